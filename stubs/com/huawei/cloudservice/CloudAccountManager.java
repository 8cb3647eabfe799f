// Stand-in for the maker's account SDK: a local sign-in service. Signed out until a test or a run calls signIn with an account; signOut ends it. It answers the app's requests from that state.
package com.huawei.cloudservice;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public class CloudAccountManager {
    private static CloudAccount signedIn;

    public static synchronized void signIn(CloudAccount account) {
        signedIn = account;
    }

    public static synchronized void signOut() {
        signedIn = null;
    }

    /** The account the service holds, or null: the one state the sign-in stand-ins answer from. */
    public static synchronized CloudAccount current() {
        return signedIn;
    }

    /** The account service is this stand-in, so it is always there. */
    public static boolean checkIsInstallHuaweiAccount(Context context) {
        return true;
    }

    public static void initial(Context context, Bundle bundle, CloudRequestHandler handler) {
        handler.onFinish(new Bundle());
    }

    public static void release(Context context, Bundle bundle) {
    }

    /** The signed-in account, or error 31 when nobody is signed in. */
    public static void getAccountsByType(Context context, String tokenType, Bundle bundle, LoginHandler handler) {
        CloudAccount account = current();
        if (account == null) {
            handler.onError(new ErrorStatus(ErrorStatus.ACCOUNT_NOT_LOGGED_IN, "no account is signed in"));
            return;
        }
        handler.onLogin(new CloudAccount[] {account}, 0);
    }

    /** The signed-in account's access token, or "" when nobody is signed in. */
    public static String getAccessToken(Context context) {
        CloudAccount account = current();
        return account == null ? "" : account.getAccessToken();
    }

    /** Answers for the signed-in user only; the stand-in keeps no phone number or e-mail address. */
    public static void getVerifiedPhoneOrEmail(Context context, String userId, CloudRequestHandler handler,
            Bundle bundle) {
        CloudAccount account = current();
        if (account == null || !account.getAccountInfo().getString("userId").equals(userId)) {
            handler.onError(new ErrorStatus(ErrorStatus.ACCOUNT_NOT_LOGGED_IN, "user is not signed in"));
            return;
        }
        handler.onFinish(new Bundle());
    }
}
