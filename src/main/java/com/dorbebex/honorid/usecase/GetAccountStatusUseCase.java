/*
 * Reads the account status from a content provider and returns it in a Bundle through the use case
 * callback. runRequest casts the generic request to this class's empty RequestValues and calls
 * queryAccountStatus. That method queries the provider URI, takes the accountstatus column of the
 * first row, and then calls onSuccess. It still calls onSuccess, with a null value, when the query
 * throws or returns no rows.
 */
package com.dorbebex.honorid.usecase;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorbebex.honorid.UseCase;

import unnamed.LogUtil;

public class GetAccountStatusUseCase extends UseCase {

    public Context context;

    public GetAccountStatusUseCase(Context context) {
        this.context = context;
    }

    @Override
    public void runRequest(UseCase.RequestValues requestValues) {
        queryAccountStatus((RequestValues) requestValues);
    }

    public void queryAccountStatus(RequestValues requestValues) {
        LogUtil.info("GetAccountStatusUseCase", "GetAccountStatusUseCase", true);
        Bundle data = new Bundle();

        ContentResolver contentResolver = context.getContentResolver();
        String uriStr = "content://com.hihonor.id.api.provider/honor_id_account_status";
        Uri uri = Uri.parse(uriStr);
        Cursor cursor = null;

        // Stays null unless a first row exists, so the callback can receive null as the status.
        String accountStatus = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                accountStatus = cursor.getString(cursor.getColumnIndex("accountstatus"));
            }
        } catch (RuntimeException e1) {
            LogUtil.error("GetAccountStatusUseCase", "RuntimeException", true);
        } catch (Exception e2) {
            LogUtil.error("GetAccountStatusUseCase", "Exception", true);
        } finally {
            // Closing the cursor in finally releases it on both the normal path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }

        // The result is stored under the same key as the column name, so consumers read
        // "accountstatus" from the result Bundle.
        data.putString("accountstatus", accountStatus);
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

        public RequestValues() {
        }

        public RequestValues(Parcel parcel) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing because the request has no fields, and the Parcel constructor reads
         * nothing back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

}
