/*
 * Fetches the user information of a stored account, first authenticating its service token when no
 * cookie is cached for the user. getUserInfo looks up the account's user id in CookieCache. With a
 * cookie, it sends the user-info request directly. Without one, it sends an StAuth request, and
 * ServiceTokenCallback sends the user-info request after that finishes. Results and errors go to
 * callback2, not to the use case callback. fetchUserInfo casts getRequestValues() to this class's
 * RequestValues to read accountName, so those request values must be in place before it runs.
 */
package com.dorbebex.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorbebex.honorid.UseCase;
import com.dorbebex.honorid.core.datatype.HwAccount;
import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

import unnamed.CookieCache;
import unnamed.LogUtil;
import unnamed.RequestCallback;
import unnamed.StAuthRequestHandler;
import unnamed.UserInfoRequestHandler;

public class GetUserInfoUseCase extends UseCase {

    public Context context;

    public HwAccount mHwAccount;

    /**
     * Receives the user-info result directly from UserInfoRequestHandler, plus the errors
     * forwarded or mapped by ServiceTokenCallback.
     */
    public RequestCallback callback2;

    public GetUserInfoUseCase(Context context, HwAccount hwAccount, RequestCallback callback2) {
        this.context = context;
        mHwAccount = hwAccount;
        this.callback2 = callback2;
    }

    @Override
    public void runRequest(UseCase.RequestValues requestValues) {
        getUserInfo((RequestValues) requestValues);
    }

    public void getUserInfo(RequestValues requestValues) {
        LogUtil.info("GetUserInfoUseCase", "GetUserInfoUseCase", true);
        // With a null account, nothing is sent and no callback is invoked; only a log line is
        // written.
        if (mHwAccount != null) {
            // A null cookie and an empty cookie both count as missing, because TextUtils.isEmpty
            // treats them alike.
            if (TextUtils.isEmpty(CookieCache.getInstance(context).getCookie(mHwAccount.getUserId()))) {
                LogUtil.info("GetUserInfoUseCase", "memery has no cookie,need stauth", true);
                authenticateAndFetch();
            } else {
                fetchUserInfo();
            }
        } else {
            LogUtil.info("GetUserInfoUseCase", "mHwAccount is null", true);
        }

    }

    private void authenticateAndFetch() {
        // Builds the StAuth request from the account's name, token type, service token and device
        // fields. The handler instance is then passed to its own sendRequest together with the
        // account's site id.
        StAuthRequestHandler stAuthRequestHandler = new StAuthRequestHandler(context, mHwAccount.getAccountName(),
                mHwAccount.getTokenType(), mHwAccount.getServiceToken(), mHwAccount.getDeviceId(),
                mHwAccount.getDeviceType());
        stAuthRequestHandler.sendRequest(context, stAuthRequestHandler, mHwAccount.getSiteId(),
                new ServiceTokenCallback());
    }

    private void fetchUserInfo() {
        // The user id and service token come from the stored account, but the account name comes
        // from the current request values. The fourth argument is passed as null.
        UserInfoRequestHandler userInfoRequestHandler = new UserInfoRequestHandler(context, mHwAccount.getUserId(),
                ((RequestValues) getRequestValues()).accountName, null, mHwAccount.getServiceToken());
        userInfoRequestHandler.sendRequest(context, userInfoRequestHandler, mHwAccount.getSiteId(), callback2);
    }

    /**
     * Requests the user info once the service token authentication has finished.
     */
    private class ServiceTokenCallback implements RequestCallback {

        /**
         * The Bundle from authentication is ignored; success only triggers the user-info request,
         * which then reports to callback2.
         */
        @Override
        public void onFinish(Bundle bundle) {
            fetchUserInfo();
        }

        @Override
        public void onError(ErrorStatus errorStatus) {
            // A null status is only dropped, and callback2 is not told anything.
            if (errorStatus != null) {
                int errorCode = errorStatus.getErrorCode();
                LogUtil.info("GetUserInfoUseCase", "service token error:" + errorCode, true);
                // these server codes are reported as an invalid token
                if (70002016 == errorCode || 70002015 == errorCode) {
                    // For example, errorCode 70002015 reaches callback2 as 4099, while 1002 takes
                    // the else branch and arrives unchanged.
                    callback2.onError(new ErrorStatus(4099, "token invalid"));
                } else {
                    callback2.onError(errorStatus);
                }
            }
        }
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

        public String accountName;

        public RequestValues(String accountName) {
            this.accountName = accountName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accountName);
        }

        /**
         * Reads accountName back in the same single-string layout that writeToParcel writes.
         */
        public RequestValues(Parcel in) {
            accountName = in.readString();
        }
    }

}
