/*
 * Loads the stored accounts from accounts.xml and returns them as a parcelable list in a Bundle
 * through the use case callback. The single request option, includeAll, is passed straight to
 * AccountFileHelper.readAccounts. runRequest casts the generic request to this class's
 * RequestValues, so only that type may be passed in.
 */
package com.dorbebex.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorbebex.honorid.UseCase;
import com.dorbebex.honorid.core.datatype.HwAccount;

import java.util.ArrayList;

import unnamed.AccountFileHelper;
import unnamed.LogUtil;

public class ReadHwAccountUseCase extends UseCase {

    public Context context;

    public ReadHwAccountUseCase(Context context) {
        this.context = context;
    }

    @Override
    public void runRequest(UseCase.RequestValues requestValues) {
        readHwAccount((RequestValues) requestValues);
    }

    public void readHwAccount(RequestValues requestValues) {
        LogUtil.info("ReadHwAccountUseCase", "readHwAccount", true);

        ArrayList<HwAccount> hwAccountList = AccountFileHelper.readAccounts("accounts.xml", context, requestValues.includeAll);

        Bundle data = new Bundle();
        // Consumers read the list under the key "account"; whatever readAccounts returns is put
        // there unchanged.
        data.putParcelableArrayList("account", hwAccountList);
        getCallback().onSuccess(data);
    }

    public static final class RequestValues extends UseCase.RequestValues {

        public static final Parcelable.Creator<RequestValues> CREATOR = new Parcelable.Creator<RequestValues>() {
            @Override
            public RequestValues createFromParcel(Parcel parcel) {
                return new RequestValues(parcel);
            }

            @Override
            public RequestValues[] newArray(int size) {
                return new RequestValues[size];
            }
        };

        public boolean includeAll;

        public RequestValues(boolean includeAll) {
            this.includeAll = includeAll;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is written as one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (includeAll ? 1 : 0));
        }

        public RequestValues(Parcel in) {
            // Only a byte equal to 1 reads back as true, and any other value becomes false, which
            // matches the 1 or 0 that writeToParcel writes.
            includeAll = in.readByte() == 1;
        }
    }

}
