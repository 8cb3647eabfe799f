/*
 * Asks an account service over AIDL to refresh a token for the calling package and turns its
 * answer into a success or failure report on a LoginCallback. execute sends the request with a
 * callback adapter, whose onResult drops answers that arrive after cancellation and otherwise
 * cancels the task and passes the code and bundle to dealLoginResult. Code 666 with data leads
 * through parseLoginBundle, which fills this task's account fields, then handleAuthResult and
 * sendSuccess, which read those fields to build the result; other outcomes map to an ErrorStatus.
 * onError forwards a failure and substitutes a timeout status when given none.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.honorid.core.data.HonorAccount;
import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

public class LoginByTempServiceTokenTask extends OaIdTask {
    /**
     * Called without a null check by onError and sendSuccess, so it must be non-null for those
     * paths.
     */
    public final LoginCallback callback;

    public final int callerType;

    public final Bundle extras;

    /**
     * packageName is set in execute; the fields below are written by parseLoginBundle and read
     * later by sendSuccess, so parsing must come first.
     */
    public String packageName;

    public String authAccount;

    public String authToken;

    public boolean useSelfAccount;

    public String loginUserName;

    public String countryIsoCode;

    public LoginByTempServiceTokenTask(Context context, int callerType, Bundle extras, LoginCallback callback) {
        super(context);
        this.callerType = callerType;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public void execute() {
        LogUtil.d("LoginByTempServiceTokenTask", "LoginByTempServiceTokenTask execute", true);
        AidlClientManager aidlClientManager = AidlClientManager.getInstance(this.context);
        // Either null check ends the task without calling the callback.
        if (aidlClientManager == null) {
            LogUtil.e("LoginByTempServiceTokenTask", "aidlClientManager is null", true);
            return;
        }
        if (this.context == null) {
            LogUtil.e("LoginByTempServiceTokenTask", "context is null", true);
            return;
        }
        this.packageName = this.context.getPackageName();
        CloudAccount account = aidlClientManager.getCloudAccount();
        try {
            // A RemoteException is only logged; the callback is not told about it here.
            account.refreshToken(this.packageName, this.callerType, this.extras, createCallback(this.callback));
        } catch (RemoteException e) {
            LogUtil.d("LoginByTempServiceTokenTask", "remote exception", true);
        }
    }

    @Override
    public void onError(ErrorStatus errorStatus) {
        // A null status is replaced by code 39 with a timeout message before it is reported.
        if (errorStatus == null) {
            errorStatus = new ErrorStatus(39, "timeout. retry again");
        }
        LogUtil.i("LoginByTempServiceTokenTask", "timeout. retry again", true);
        this.callback.onFailure(errorStatus);
    }

    public final void dealLoginResult(int retCode, Bundle data, LoginCallback callback) {
        // Only 666 leads to parsing, and only with a non-null bundle; each listed code maps to its
        // own ErrorStatus, and unmatched codes to code 5.
        if (666 == retCode) {
            if (data == null) {
                callback.onFailure(new ErrorStatus(5, "service error, retInfo is null"));
                return;
            }
            parseLoginBundle(data, callback);
        } else if (8 == retCode) {
            LogUtil.d("LoginByTempServiceTokenTask", "dealLoginResult: call package no match", true);
            callback.onFailure(new ErrorStatus(44, "the calling app package name was not matched"));
        } else if (-1 == retCode) {
            LogUtil.d("LoginByTempServiceTokenTask", "dealLoginResult honor id has logged in", true);
            callback.onFailure(new ErrorStatus(70, "HonorAccount has login"));
        } else if (1 == retCode) {
            LogUtil.d("LoginByTempServiceTokenTask", "dealLoginResult signature invalid", true);
            callback.onFailure(new ErrorStatus(29, "Signature invalid"));
        } else if (((ResultCodes.Code) null).value == retCode) {
            LogUtil.d("LoginByTempServiceTokenTask", "dealLoginResult invalid ", true);
            callback.onFailure(new ErrorStatus(44, "Params invalid"));
        } else {
            callback.onFailure(new ErrorStatus(5, "service error"));
        }
    }

    public final void sendSuccess(Bundle data) {
        if (data == null) {
            LogUtil.d("LoginByTempServiceTokenTask", "bundle is null", true);
            return;
        }
        // The bundle is either the raw reply or, for self accounts, its nested "bundle" entry;
        // missing ints default to 0, and these String casts throw if an entry holds another type.
        String userId = (String) data.get("userId");
        int siteId = data.getInt("siteId", 0);
        String deviceId = (String) data.get("deviceId");
        String subDeviceId = (String) data.get("subDeviceId");
        String deviceType = (String) data.get("deviceType");
        String accountType = (String) data.get("accountType");
        String stValidStatus = data.getString("STValidStatus");
        String uuid = data.getString("uuid");
        LogUtil.d("LoginByTempServiceTokenTask", "sendSuccess", true);
        String asServerDomain = data.getString("as_server_domain");
        String casServerDomain = data.getString("cas_server_domain");
        String siteDomain = data.getString("siteDomain");
        int homeZone = data.getInt("homeZone", 0);
        // authAccount is normalized only for account types AppEnvironment accepts, and only when
        // it is non-empty.
        if (AppEnvironment.isHonorAccountType(accountType) && !TextUtils.isEmpty(this.authAccount)) {
            this.authAccount = AccountNameUtils.normalize(this.authAccount, accountType);
        }
        HonorAccount honorAccount = new HonorAccount();
        // The account is filled only when both values are present and either the self-account flag
        // is set or one of two account services is installed; otherwise an unfilled HonorAccount
        // still goes to onSuccess.
        if (this.authAccount != null && this.authToken != null) {
            boolean bConnect = (this.useSelfAccount || (AppEnvironment.isServiceInstalled(this.context, "com.hihonor.id.ICloudService") || AppEnvironment.isServiceInstalled(this.context, "com.hihonor.id.HnICloudService"))) ? true : false;
            if (bConnect) {
                honorAccount.o(this.authAccount);
                honorAccount.A(deviceId);
                honorAccount.k0(subDeviceId);
                honorAccount.D(deviceType);
                honorAccount.k(siteId);
                honorAccount.n0(this.authToken);
                honorAccount.y0(userId);
                honorAccount.q0(this.packageName);
                honorAccount.r(accountType);
                honorAccount.P(this.loginUserName);
                honorAccount.J(this.countryIsoCode);
                honorAccount.V(stValidStatus);
                honorAccount.t0(uuid);
                honorAccount.f(asServerDomain);
                honorAccount.u(casServerDomain);
                honorAccount.h0(siteDomain);
                honorAccount.e(homeZone);
            }
        }
        // Runs for filled and unfilled accounts alike and may replace the value passed to t0
        // above.
        fillServiceToken(honorAccount);
        AuthResult[] result = new AuthResult[1];
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccount(honorAccount);
        result[0] = new AuthResult(accountInfo);
        LogUtil.d("LoginByTempServiceTokenTask", "loginResult", true);
        this.callback.onSuccess(result, 0);
    }

    public final void fillServiceToken(HonorAccount honorAccount) {
        String serviceToken = honorAccount.u0();
        // TextUtils.isEmpty also covers null, and "null" matches in any letter case; t0 then gets
        // what AccountIdUtils.getStoredAccountId returns for 0, or an empty string when that is
        // null.
        if (TextUtils.isEmpty(serviceToken) || "null".equalsIgnoreCase(serviceToken)) {
            String serviceTokenLocal = AccountIdUtils.getStoredAccountId(this.context, 0);
            if (serviceTokenLocal != null) {
                honorAccount.t0(serviceTokenLocal);
            } else {
                honorAccount.t0("");
            }
        }
    }

    public final void parseLoginBundle(Bundle data, LoginCallback callback) {
        // loginUserName and countryIsoCode change only when their keys are present, so otherwise
        // values from an earlier parse remain.
        BundleWrapper retInfo = new BundleWrapper(data);
        try {
            this.authAccount = (String) retInfo.getObject("authAccount");
            this.authToken = (String) retInfo.getObject("authtoken");
            this.useSelfAccount = retInfo.getBoolean("useSelfAccount", false);
            if (retInfo.contains("loginUserName")) {
                this.loginUserName = retInfo.getString("loginUserName");
            }
            if (retInfo.contains("countryIsoCode")) {
                this.countryIsoCode = retInfo.getString("countryIsoCode");
            }
        } catch (ClassCastException e) {
            callback.onFailure(new ErrorStatus(5, "service error, classCastException"));
        }
        handleAuthResult(this.authToken, this.authAccount, retInfo, callback);
    }

    public final void handleAuthResult(String authToken, String accountName, BundleWrapper retInfo, LoginCallback callback) {
        // Null and empty count the same, so either missing value ends in failure code 5.
        if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(accountName)) {
            LogUtil.w("LoginByTempServiceTokenTask", "authToken or accountName is null.", true);
            callback.onFailure(new ErrorStatus(5, "authToken or accountName is null."));
        } else if (this.useSelfAccount) {
            // For self accounts the account data sits under "bundle", and the outer envExtra is
            // copied into it; a missing nested bundle reaches sendSuccess as null, which only
            // logs, so the callback is not called.
            if (retInfo != null) {
                Bundle retBundle = retInfo.getBundle("bundle");
                if (retBundle != null) {
                    retBundle.putBundle("envExtra", retInfo.getBundle("envExtra"));
                }
                sendSuccess(retBundle);
            }
        } else {
            sendSuccess(retInfo.getRawBundle());
        }
    }

    public final AccountCallback createCallback(final LoginCallback callback) {
        return new AccountCallback.Adapter() {
            @Override
            public void onResult(int retCode, Bundle data) {
                LogUtil.d("LoginByTempServiceTokenTask", "getCallback retCode:" + retCode, true);
                // An answer after cancellation is dropped; otherwise the task is cancelled before
                // the result is handled.
                if (LoginByTempServiceTokenTask.this.cancelledFlag.get()) {
                    LogUtil.d("LoginByTempServiceTokenTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                LoginByTempServiceTokenTask.this.cancel();
                if (callback == null) {
                    LogUtil.d("LoginByTempServiceTokenTask", "handler is null, check your params", true);
                    return;
                }
                LoginByTempServiceTokenTask.this.dealLoginResult(retCode, data, callback);
            }

            // The remaining callbacks are not used by this task.
            @Override
            public void onStatus(int retCode) {}

            @Override
            public void onIntentResult(int retCode, Intent intent) {}

            @Override
            public void onStringResult(int retCode, String message) {}

            @Override
            public void onBundleResult(int retCode, Bundle data) {}

            @Override
            public void onExtraResult(int retCode, Bundle data) {}

            @Override
            public void onMessage(int retCode, String message) {}
        };
    }
}
