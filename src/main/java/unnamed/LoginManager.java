/*
 * Keeps the app's login state in one shared instance. The access token and a query string of
 * account fields are cached in fields and rebuilt on demand from the static account info that
 * setAccountInfo sets. clearLocalData wipes those caches together with the stored login
 * preferences. It then posts a login-state-changed event on the event bus when a login was
 * reported beforehand. Callers reach the instance through getInstance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

import org.json.JSONObject;

public class LoginManager {
    public static final int VERSION_CODE = 22010000;

    public static final String APP_PACKAGE = "com.dorbebex.club";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String ACTION_PREPARE_LOGOUT_ACCOUNT = "com.hihonor.id.ACTION_PREPARE_LOGOUT_ACCOUNT";

    public static final String ACTION_REMOVE_ACCOUNT = "com.hihonor.id.ACTION_REMOVE_ACCOUNT";

    public static final String ACTION_LOGIN_OPEN_CLOUDSERVICE = "com.hihonor.id.ACTION_LOGIN_OPEN_CLOUDSERVICE";

    public static final String ACTION_HEAD_PIC_CHANGE = "com.hihonor.id.ACTION_HEAD_PIC_CHANGE";

    public static final String ACTION_LOGOUT_FAIL = "com.hihonor.id.ACTION_LOGOUT_FAIL";

    public LoginCallback callback;

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    public static LoginManager instance;
    public LoginStateTask loginListener;

    // login info
    public String cachedQueryParams = "";
    public String userId = "";
    public String nickname = "";
    public String queryParams = "";
    public String accessToken = "";
    public boolean loggedIn = false;
    public boolean loginPending = false;
    /**
     * Static, so every instance shares it; setAccountInfo writes it, and the token and
     * query-string builders read it.
     */
    public static AccountInfo accountInfo;
    public String loginType = "0";

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    /**
     * Starts the account SDK with a bundle of four receiver flags, enabling the login and logout
     * receivers and disabling the other two.
     */
    public static void startAccountSdk(Context context) {
        Bundle bd = new Bundle();
        bd.putBoolean("LoginBroadcastReceiver", true);
        bd.putBoolean("LogoutBroadcastReceiver", true);
        bd.putBoolean("FingerBroadcastReceiver", false);
        bd.putBoolean("OpenLoginBroadcastReceiver", false);
        AccountSdk.start(context, bd);
    }


    public interface LoginCallback {

        void onTokenRefreshed(String token);

        void logout();

        void onStateChanged(int state);

        void onError(int code, String message);

        boolean isLoginCancelled();

    }

    public void clearLocalData() {
        logMessage("isLoginAccountListener clearLocalData");
        Logger2.instance.info("----------***********************", true);
        // Read before the caches are cleared, so the event below is posted only if a login was
        // reported beforehand.
        boolean needSendEvent = AccountChecker.isLoggedIn() || AccountChecker.isLoggedIn();
        LoginCache.clearLoginCache();
        LoginPrefs.setShowProtocols(true);
        LoginPrefs.setCanLogin(true);
        LoginPrefs.setLastTime(0L);
        LoginPrefs.clearLogin();
        LoginStatus.setStatus(false);
        // Emptying these fields makes getAccessToken and getQueryParams rebuild their values from
        // the next account info instead of returning stale ones.
        this.accessToken = "";
        this.cachedQueryParams = "";
        this.queryParams = "";
        accountInfo = null;
        if (needSendEvent) {
            EventBusHelper.getInstance().post(new Event<>(CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED));
            Logger2.instance.debug("----------CODE_LOGINSTATE_CHANGED");
        }
    }


    public static void logMessage(final String str) {

    }


    /**
     * An empty token counts as missing and is reloaded from the static account info; with a null
     * account info an empty string is returned.
     */
    public String getAccessToken() {
        if (!TextUtils.isEmpty(this.accessToken)) {
            return this.accessToken;
        } else if (accountInfo == null) {
            return "";
        } else {
            this.accessToken = this.loadAccessToken(accountInfo);
            return this.accessToken;
        }
    }

    /**
     * An empty cache triggers a rebuild. With null account info, buildQueryParams hands back the
     * previous queryParams field, which is empty after clearLocalData, so the cache stays empty
     * and is rebuilt on the next call.
     */
    public String getQueryParams() {
        if (!TextUtils.isEmpty(this.cachedQueryParams)) {
            return this.cachedQueryParams;
        } else {
            this.cachedQueryParams = this.buildQueryParams(accountInfo);
            return this.cachedQueryParams;
        }
    }

    public final String buildQueryParams(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // Fields are joined in a fixed order, and Build.MODEL is used as the terminal type.
            this.queryParams = "serviceToken=" + accountInfo.getServiceToken() + "&deviceType=" + accountInfo.getDeviceType() +
                    "&deviceID=" + accountInfo.getDeviceId() + "&appID=" + APP_PACKAGE + "&accessToken=" +
                    accountInfo.getAccessToken() + "&terminalType=" + Build.MODEL;
            int siteId = accountInfo.getSiteId();
            // Site 1 adds nothing; any other id is appended, so siteId 3 ends the string with
            // "&siteID=3".
            if (siteId != 1) {
                this.queryParams = this.queryParams + "&siteID=" + siteId;
            }
        }

        return this.queryParams;
    }


    public static void setAccountInfo(AccountInfo account) {
        accountInfo = account;
    }


    public void clearCallback() {
        if (this.callback != null) {
            this.callback = null;
        }
    }

    public final Context getContext() {
        return HwFansApplication.getInstance();
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Requires non-null account info; getAccessToken calls it only after its null check. The token
     * is stored in the field as well as returned.
     */
    public final String loadAccessToken(AccountInfo accountInfo) {
        this.accessToken = accountInfo.getAccessToken();
        return this.accessToken;
    }

    public void onAccountResponse(String requestStr, JSONObject responseData, String errorMessage) {

    }


}
