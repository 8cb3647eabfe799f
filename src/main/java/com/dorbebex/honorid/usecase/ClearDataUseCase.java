/*
 * Removes locally stored account data by deleting three named entries through LocalDataUtil when
 * the use case runs. Its request type has no fields, so the parcel form is empty and the creator
 * ignores the Parcel content.
 */
package com.dorbebex.honorid.usecase;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorbebex.honorid.UseCase;

import unnamed.LocalDataUtil;

public class ClearDataUseCase extends UseCase {

    public Context context;

    public ClearDataUseCase(Context context) {
        this.context = context;
    }

    @Override
    public void runRequest(UseCase.RequestValues requestValues) {
        clearData((RequestValues) requestValues);
    }

    /**
     * Deletes the three entries in a fixed order and never calls getCallback(), so the caller gets
     * no success or failure signal. The requestValues argument is not read.
     */
    public void clearData(RequestValues requestValues) {
        LocalDataUtil.delete(context, "accounts.xml");
        LocalDataUtil.delete(context, "settings.properties");
        LocalDataUtil.delete(context, "HwAccount");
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

        /**
         * Reads nothing, which matches writeToParcel writing nothing.
         */
        public RequestValues(Parcel parcel) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // nothing to write
        }
    }

}
