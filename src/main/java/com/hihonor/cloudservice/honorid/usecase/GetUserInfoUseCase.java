/*
 * Fetches user info for a Honor account, first getting a service token when no cookie is cached
 * for the user. executeUseCase checks the in-memory cookie from AccountManager. With a cookie it
 * calls fetchUserInfo directly; otherwise reauthorize requests a service token, and
 * ServiceTokenCallback calls fetchUserInfo once that succeeds. Results and errors from either
 * request go to the listener given at construction. The token for the user-info request comes from
 * the RequestValues held by the base class.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorbebex.honorid.UseCase;
import com.hihonor.honorid.core.data.HonorAccount;
import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

import unnamed.AccountManager;
import unnamed.AccountRequest;
import unnamed.LogUtil;
import unnamed.ResultCallback;
import unnamed.UserInfoRequest;

public class GetUserInfoUseCase extends UseCase<GetUserInfoUseCase.RequestValues> {
    public Context mContext;

    /**
     * Supplies the user id, device, site and account fields for both requests; fetchUserInfo and
     * reauthorize use it without a null check, so they rely on executeUseCase having checked it.
     */
    public HonorAccount mHnAccount;

    /**
     * Receives the user-info result, and errors from either request after ServiceTokenCallback has
     * remapped them.
     */
    public ResultCallback mListener;

    /**
     * GetUserInfoUseCase construction method
     *
     * @param context Applied context
     * @param mHnAccount Current honor account
     * @param listener Result callback
     */
    public GetUserInfoUseCase(Context context, HonorAccount mHnAccount, ResultCallback listener) {
        this.mContext = context;

        this.mHnAccount = mHnAccount;
        this.mListener = listener;
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        LogUtil.info("GetUserInfoUseCase", "GetUserInfoUseCase", true);
        if (mHnAccount != null) {
            String cookie = AccountManager.getInstance(mContext).getCookie(mHnAccount.getUserId());
            if (TextUtils.isEmpty(cookie)) {
                LogUtil.info("GetUserInfoUseCase", "memery has no cookie,need stauth", true);
                reauthorize();
            } else {
                fetchUserInfo();
            }
        } else {
            // With no account nothing is requested and the listener is not called.
            LogUtil.info("GetUserInfoUseCase", "mHnAccount is null", true);
        }
    }

    public class ServiceTokenCallback implements ResultCallback {

        @Override
        public void onError(ErrorStatus errorStatus) {
            if (errorStatus != null) {
                int errorCode = errorStatus.getErrorCode();
                LogUtil.info("GetUserInfoUseCase", "service token error:" + errorCode, true);
                // These two service token error codes are both reported to the listener as
                // ErrorStatus 4099 "token invalid"; any other code is passed on unchanged, and a
                // null errorStatus is dropped without notifying the listener.
                if (70002016 == errorCode || 70002015 == errorCode) {
                    mListener.onError(new ErrorStatus(
                        4099, "token invalid"));
                } else {
                    mListener.onError(errorStatus);
                }
            }
        }

        @Override
        public void onSuccess(Bundle authData) {
            // The token request succeeded, so the user-info request runs along the same path as
            // the cookie case; authData itself is not read.
            fetchUserInfo();
        }
    }

    public final void fetchUserInfo() {
        UserInfoRequest userInfoRequest = new UserInfoRequest(mContext, mHnAccount.getUserId(),
                getRequestValues().token, null, mHnAccount.getDeviceId());
        userInfoRequest.requestUserInfo(mContext, userInfoRequest,
                mHnAccount.getSiteId(), mListener);
    }

    public final void reauthorize() {
        AccountRequest accountRequest = new AccountRequest(mContext, mHnAccount.getAccountName(),
                mHnAccount.getAccountType(), mHnAccount.getDeviceId(), mHnAccount.getDeviceType(),
                mHnAccount.getAppId());
        accountRequest.requestServiceToken(mContext, accountRequest, mHnAccount.getSiteId(),
                new ServiceTokenCallback());

    }


    public static final class RequestValues extends UseCase.RequestValues {
        public String token;

        /**
         * RequestValues construction method
         *
         * @param token User token
         */
        public RequestValues(String token) {

            this.token = token;
        }

        /**
         * Reads the token with readString in the same position writeToParcel writes it, so a null
         * token round-trips as null.
         */
        public RequestValues(Parcel parcel) {
            this.token = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.token);
        }

        public static final Parcelable.Creator<GetUserInfoUseCase.RequestValues> CREATOR =
                new Parcelable.Creator<GetUserInfoUseCase.RequestValues>() {
                    @Override
                    public GetUserInfoUseCase.RequestValues createFromParcel(Parcel parcel) {
                        return new GetUserInfoUseCase.RequestValues(parcel);
                    }

                    @Override
                    public GetUserInfoUseCase.RequestValues[] newArray(int size) {
                        return new GetUserInfoUseCase.RequestValues[size];
                    }
                };
    }
}
