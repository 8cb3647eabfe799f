// Stand-in for the maker's account SDK (HONOR ID): the web sign-in request an app hands to the account screen, carried in an Intent as a Parcelable.
package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds seven values and carries them through a Parcel: writeToParcel writes them in one fixed
 * order, and the Parcel constructor reads them back in that same order, with the two flags as 1 or
 * 0.
 */
public class ParamInfo implements Parcelable {
    private final String clientId;
    private final String hostClientId;
    private final String scope;
    private final int loginChannel;
    private final String packageName;
    private final boolean requireAuthCode;
    private final boolean requireToken;

    public ParamInfo(String clientId, String hostClientId, String scope, int loginChannel, String packageName,
            boolean requireAuthCode, boolean requireToken) {
        this.clientId = clientId;
        this.hostClientId = hostClientId;
        this.scope = scope;
        this.loginChannel = loginChannel;
        this.packageName = packageName;
        this.requireAuthCode = requireAuthCode;
        this.requireToken = requireToken;
    }

    private ParamInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(), in.readInt() != 0,
                in.readInt() != 0);
    }

    public static final Creator<ParamInfo> CREATOR = new Creator<ParamInfo>() {
        @Override
        public ParamInfo createFromParcel(Parcel in) {
            return new ParamInfo(in);
        }

        @Override
        public ParamInfo[] newArray(int size) {
            return new ParamInfo[size];
        }
    };

    public String getClientId() {
        return clientId;
    }

    public String getHostClientId() {
        return hostClientId;
    }

    public String getScope() {
        return scope;
    }

    public int getLoginChannel() {
        return loginChannel;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean getRequireAuthCode() {
        return requireAuthCode;
    }

    public boolean getRequireToken() {
        return requireToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(hostClientId);
        dest.writeString(scope);
        dest.writeInt(loginChannel);
        dest.writeString(packageName);
        dest.writeInt(requireAuthCode ? 1 : 0);
        dest.writeInt(requireToken ? 1 : 0);
    }
}
