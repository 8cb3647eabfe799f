// Stand-in for the Weibo SDK (not served): authorization results, in the older (onSuccess/cancel/onFailure) and the newer (onComplete/onCancel/onError) forms the callers use; each does nothing unless overridden.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    default void onSuccess(Oauth2AccessToken token) {
    }

    default void cancel() {
    }

    default void onFailure(WbConnectErrorMessage message) {
    }

    default void onComplete(Oauth2AccessToken token) {
    }

    default void onCancel() {
    }

    default void onError(UiError error) {
    }
}
