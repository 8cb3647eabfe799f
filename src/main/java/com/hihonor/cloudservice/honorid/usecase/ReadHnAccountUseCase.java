/*
 * Loads the stored Honor accounts and returns them as a bundle. executeUseCase passes the
 * "accounts.xml" name, the context and the request's refresh flag to AccountStorage.readAccounts.
 * It stores the resulting list under the "account" key and reports it through the base class
 * callback's onSuccess. RequestValues carries only the refresh flag, parcelled as a single byte.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorbebex.honorid.UseCase;
import com.hihonor.honorid.core.data.HonorAccount;

import java.util.ArrayList;

import unnamed.AccountStorage;
import unnamed.LogUtil;

public class ReadHnAccountUseCase extends  UseCase <ReadHnAccountUseCase.RequestValues> {
    public Context mContext;

    /**
     * ReadHnAccountUseCase construction method
     *
     * @param context Applied context
     */
    public ReadHnAccountUseCase(Context context) {
        this.mContext = context;
    }

    public static final class RequestValues extends UseCase.RequestValues {
        /**
         * Forwarded unchanged as the third argument of AccountStorage.readAccounts.
         */
        public boolean refresh;

        /**
         * RequestValues construction method
         *
         * @param refresh Whether to refresh
         */
        public RequestValues(boolean refresh) {
            this.refresh = refresh;
        }


        public RequestValues(Parcel parcel) {
            // Only a byte equal to 1 reads as true and every other value becomes false, which must
            // stay in step with the 1/0 encoding in writeToParcel.
            this.refresh = parcel.readByte() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeByte((byte) (this.refresh ? 1 : 0));
        }

        public static final Parcelable.Creator<RequestValues> CREATOR =
                new Parcelable.Creator<RequestValues>() {
                    @Override
                    public RequestValues createFromParcel(Parcel parcel) {
                        return new RequestValues(parcel);
                    }

                    @Override
                    public RequestValues[] newArray(int size) {
                        return new RequestValues[size];
                    }
                };
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        LogUtil.info("ReadHnAccountUseCase", "readHnAccount", true);
        // requestValues is dereferenced directly, so a null request throws here before any
        // callback is made.
        ArrayList<HonorAccount> honorAccounts = AccountStorage.readAccounts(
                "accounts.xml",
                mContext, requestValues.refresh);

        Bundle resultBundle = new Bundle();
        // The list is stored as returned; if readAccounts gives null, the bundle holds null under
        // "account" and onSuccess still runs.
        resultBundle.putParcelableArrayList("account", honorAccounts);
        getCallback().onSuccess(resultBundle);

    }
}
