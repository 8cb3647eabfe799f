/*
 * Reads the current account status from a content provider and returns it as a bundle.
 * executeUseCase queries the provider URI and takes the "accountstatus" column of the first row.
 * It then closes the cursor and reports the value through the base class callback's onSuccess. The
 * value is null when no row came back or the query threw. RequestValues carries no fields, so
 * parcelling it writes and reads nothing.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorbebex.honorid.UseCase;

import unnamed.LogUtil;

public class GetAccountStatusUseCase extends UseCase<GetAccountStatusUseCase.RequestValues> {
    /**
     * Used here only to get the ContentResolver for the query, and set once by the constructor.
     */
    public Context mContext;


    /**
     * GetAccountStatusUseCase construction method
     *
     * @param context Applied context
     */
    public GetAccountStatusUseCase(Context context) {
        this.mContext = context;
    }

    @Override
    public void executeUseCase(GetAccountStatusUseCase.RequestValues requestValues) {
        LogUtil.info("GetAccountStatusUseCase", "GetAccountStatusUseCase", true);

        Bundle resultBundle = new Bundle();
        String accountStatus = null;
        Cursor cursor = null;
        ContentResolver cr = mContext.getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.id.api.provider/honor_id_account_status");
        try {
            cursor = cr.query(uri, null, null, null, null);
            // moveToFirst returns false on an empty result, so a null or empty cursor leaves
            // accountStatus null, and only the first row is ever read.
            if (cursor != null && cursor.moveToFirst()) {
                int accountStatusIndex = cursor.getColumnIndex("accountstatus");
                accountStatus = cursor.getString(accountStatusIndex);
            }
        } catch (RuntimeException e) {
            LogUtil.error("GetAccountStatusUseCase", "RuntimeException", true);
        } catch (Exception e) {
            LogUtil.error("GetAccountStatusUseCase", "Exception", true);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Errors are only logged, so onSuccess runs on every path, and a null "accountstatus" is
        // how an empty or failed read shows up to the callback.
        resultBundle.putString("accountstatus", accountStatus);
        getCallback().onSuccess(resultBundle);
    }

    public static final class RequestValues extends UseCase.RequestValues {
        public static final Parcelable.Creator<GetAccountStatusUseCase.RequestValues> CREATOR =
                new Parcelable.Creator<GetAccountStatusUseCase.RequestValues>() {
                    @Override
                    public GetAccountStatusUseCase.RequestValues createFromParcel(Parcel parcel) {
                        return new GetAccountStatusUseCase.RequestValues(parcel);
                    }

                    @Override
                    public GetAccountStatusUseCase.RequestValues[] newArray(int size) {
                        return new GetAccountStatusUseCase.RequestValues[size];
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

        @Override
        public void writeToParcel(Parcel parcel, int i) {
        }
    }
}
