// Stand-in for the player SDK's quality-monitor query parameter: a name and a value that cross a Binder.
package com.huawei.sqm;

import android.os.Parcel;
import android.os.Parcelable;

public class SQMGetParam implements Parcelable {
    public static final Creator<SQMGetParam> CREATOR = new Creator<SQMGetParam>() {
        @Override
        public SQMGetParam createFromParcel(Parcel in) {
            SQMGetParam param = new SQMGetParam();
            param.name = in.readString();
            param.value = in.readString();
            return param;
        }

        @Override
        public SQMGetParam[] newArray(int size) {
            return new SQMGetParam[size];
        }
    };

    public String name;
    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
