// Stand-in for the maker's account SDK: a local sign-in service. It answers every request from the account the service holds (CloudAccountManager.signIn by a test or a run), signed out without one.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import java.util.ArrayList;
import java.util.List;

public class AccountSdk {
    private static AccountInfo current() {
        CloudAccount held = CloudAccountManager.current();
        if (held == null) {
            return null;
        }
        Bundle info = held.getAccountInfo();
        return new AccountInfo(info.getString("userId"), info.getString("userId"), held.getServiceToken(),
                held.getAccessToken(), info.getString("deviceId"), info.getString("deviceType"), info.getInt("siteId"));
    }

    public static boolean hasAccount(Context context, String appTag) {
        return current() != null;
    }

    public static Bundle buildLoginBundle(String appId, int loginChannel, List scopes, boolean needAuth, boolean needAccessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putInt("loginChannel", loginChannel);
        bundle.putStringArrayList("scopes", scopes == null ? new ArrayList<String>() : new ArrayList<String>(scopes));
        bundle.putBoolean("needAuth", needAuth);
        bundle.putBoolean("needAccessToken", needAccessToken);
        return bundle;
    }

    /** The signed-in account, or error 31 when nobody is signed in. */
    public static void getAccountsByType(Context context, String appTag, Bundle bundle, AccountCallback callback, String state) {
        AccountInfo account = current();
        if (account == null) {
            callback.onError(new ErrorStatus(ErrorStatus.ERROR_CODE_31, "no account is signed in"));
            return;
        }
        callback.onLogin(new AccountInfo[] {account}, 0);
    }

    /** There is no sign-in page: the answer is the signed-in account, or error 31. */
    public static void loginWithBundle(Context context, String appTag, Bundle bundle, AccountCallback callback, String state) {
        getAccountsByType(context, appTag, bundle, callback, state);
    }

    public static void login(Activity activity, AccountCallback callback, int loginChannel, String state) {
        getAccountsByType(activity, null, null, callback, state);
    }

    /** The account settings screen belongs to no installed package here. */
    public static String getSettingsPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * Starts the service with the app's receiver switches (login, logout, fingerprint, open
     * login); the local service sends no broadcasts, so it only keeps them.
     */
    private static Bundle receiverOptions;

    public static synchronized void start(Context context, Bundle options) {
        receiverOptions = options;
    }
}
