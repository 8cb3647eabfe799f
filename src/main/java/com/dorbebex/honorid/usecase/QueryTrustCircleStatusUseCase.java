/*
 * Asks for the trust circle status of a user and app, and passes a result on only when it holds a
 * non-empty tcisAT value. execute hands the RequestValues fields to
 * QueryTrustCircleRequestHandler. TrustCircleCallback then turns the outcome into calls on the
 * callback field: a bundle with tcisAT is forwarded as it is, while an empty value or any handler
 * error becomes ErrorStatus 48. context and callback are public fields that this code reads but
 * never assigns, so a caller has to set both before runRequest.
 */
package com.dorbebex.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorbebex.honorid.UseCase;
import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

import unnamed.LogUtil;
import unnamed.QueryTrustCircleRequestHandler;
import unnamed.RequestCallback;

public class QueryTrustCircleStatusUseCase extends UseCase {

    public Context context;

    public RequestCallback callback;

    @Override
    public void runRequest(UseCase.RequestValues requestValues) {
        execute((RequestValues) requestValues);
    }

    public void execute(final RequestValues requestValues) {
        LogUtil.info("QueryTrustCircleStatusUseCase", "QueryTrustCircleStatusUseCase", true);
        queryStatus(requestValues);
    }

    private void queryStatus(final RequestValues requestValues) {
        QueryTrustCircleRequestHandler queryTrustCircleRequestHandler = new QueryTrustCircleRequestHandler(context,
                requestValues.userId, requestValues.accessToken, requestValues.clientId,
                requestValues.packageName, requestValues.flags);
        // The site id argument is null here, whereas GetUserInfoUseCase passes the account's site
        // id.
        queryTrustCircleRequestHandler.sendRequest(context, queryTrustCircleRequestHandler,
                null, new TrustCircleCallback());
    }

    private class TrustCircleCallback implements RequestCallback {

        @Override
        public void onFinish(Bundle bundle) {
            LogUtil.info("QueryTrustCircleStatusUseCase", "QueryTrustCircleRequestHandler onFinish ", true);
            // A missing key and an empty string are treated alike. The check also dereferences
            // bundle, so the handler is expected to pass a non-null Bundle.
            if (TextUtils.isEmpty(bundle.getString("tcisAT"))) {
                callback.onError(new ErrorStatus(ErrorStatus.ERROR_TRUST_CIRCLE_NOT_VERIFIED, "trust circle is not verified"));
            } else {
                callback.onFinish(bundle);
            }
        }

        @Override
        public void onError(ErrorStatus errorStatus) {
            // The incoming code and reason are discarded, and every handler error reaches the
            // callback as code 48, so callers cannot tell which error occurred.
            LogUtil.info("QueryTrustCircleStatusUseCase", "QueryTrustCircleRequestHandler error ", true);
            callback.onError(new ErrorStatus(ErrorStatus.ERROR_TRUST_CIRCLE_NOT_VERIFIED, "trust circle is not verified"));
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

        public String userId, accessToken, clientId, packageName;

        /**
         * Passed unchanged to the request handler; this code gives it no meaning of its own.
         */
        public int flags;

        /**
         * Reads in the same order that writeToParcel writes: the four strings userId, accessToken,
         * clientId and packageName, then the int flags.
         */
        public RequestValues(Parcel in) {
            userId = in.readString();
            accessToken = in.readString();
            clientId = in.readString();
            packageName = in.readString();
            flags = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(accessToken);
            dest.writeString(clientId);
            dest.writeString(packageName);
            // this.flags is needed because the parameter named flags, the Parcelable write flags,
            // shadows the field.
            dest.writeInt(this.flags);
        }
    }

}
