/*
 * Bridges a caller that wants an account token to the account app's screens or to AccountManager,
 * then reports the outcome as package-local broadcasts and finishes. onCreate picks one route from
 * the incoming extras: a web authorization activity when a ParamInfo is present, a login activity,
 * a get-token activity, or a direct AccountManager token request, each answering through
 * onActivityResult or an AccountManagerCallback. Successful token results may pass through a
 * delayed, once-retried updateCredentials before sendSuccessBroadcast, while failures go out
 * through ResultBroadcaster.sendError or the LoginNotifier broadcasts. The request bundle, token
 * type and transaction id are kept in fields and echoed into results, and the resultSent flag lets
 * onDestroy send a cancel error when nothing else went out.
 */
package com.hihonor.cloudservice.common.apkimpl;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.data.ParamInfo;
import com.dorbebex.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.secure.android.common.activity.SafeActivity;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.club.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Field;

import unnamed.AccountEntry;
import unnamed.AccountNameFormatter;
import unnamed.AccountSdkHelper;
import unnamed.AccountStore;
import unnamed.AccountTypeProvider;
import unnamed.AccountUpdater;
import unnamed.AuthHandler;
import unnamed.AuthHandlerHolder;
import unnamed.AuthResultParser;
import unnamed.BundleReader;
import unnamed.DeviceIdUtil;
import unnamed.DisplayAdapter;
import unnamed.DisplayConfig;
import unnamed.EventReporter;
import unnamed.LoginCallback;
import unnamed.ResultBroadcaster;
import unnamed.LogUtil;
import unnamed.SdkUtil;
import unnamed.ToastUtil;

/**
 * Holds per-request state in instance fields, so one instance serves one token or login request
 * from onCreate until finish().
 */
@NBSInstrumented
public class BroadcastDummyActivity extends SafeActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult routes on them, and a reply
     * with any other code is ignored and leaves the activity open.
     */
    public static final int GETTOKENACTIVITY_RESULT = 1;

    public static final int LOGINACTIVITY_RESULT = 2;

    public static final int WEBVIEW_AUTH_RESULT = 3;

    private static final String TAG = "DummyActivity";

    /**
     * Created in onCreate only after the web-auth branch has returned, so it stays null for
     * ParamInfo requests; onDestroy checks it before sending a cancel, and the login-cancel path
     * uses it directly.
     */
    private LoginNotifier callback;
    public NBSTraceUnit _nbs_trace;
    /**
     * Assigned in onCreate before any AccountManager route starts; updateCredentials and
     * fetchAccountsByType dereference it.
     */
    private AccountManager accountManager = null;
    /**
     * Comes from the requestTokenType extra; onCreate stops when it is empty, and it is written as
     * ServiceType into echoed bundles and used as the auth token type for updateCredentials.
     */
    private String tokenType = "";
    /**
     * authToken and accountName start empty and are filled from the authenticator's reply by
     * parseAuthResult or AuthTokenCallback; onAuthTokenReady needs both non-empty to continue.
     */
    private String authToken = "";
    private String accountName = "";
    private String loginUserName = "";
    private String countryIsoCode = "";
    /**
     * Taken from the bundle extra, or replaced by an empty Bundle when absent, so later getString
     * and putString calls have a non-null target; it is echoed back under
     * bundle_key_for_get_bundle_dummyactivity.
     */
    private Bundle bundle = null;
    private boolean transNavigationBar;
    private String accountType;
    /**
     * Set only from the get-token activity reply; when true, onAuthTokenReady broadcasts the
     * returned nested bundle instead of calling updateCredentials, and sendSuccessBroadcast
     * attaches an HonorAccount without checking service availability.
     */
    private boolean useSelfAccount = false;
    /**
     * Last success bundle, set by onAuthTokenReady or UpdateCredentialsCallback just before it is
     * broadcast.
     */
    private Bundle resultBundle;

    /**
     * Holds the incoming intent, wrapped as SafeIntent, until startGetTokenActivity overwrites it
     * with the outgoing request.
     */
    private Intent intent = null;
    /**
     * Read from the request bundle, defaulting to empty, and attached to each EventReporter call.
     */
    private String transId;

    /**
     * Must run before any content is added, because requestWindowFeature throws once the window
     * has content; onCreate calls it right after the null-intent check. The status bar is always
     * made translucent, and the navigation bar only when transNavigationBar is set.
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (transNavigationBar) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        if (SdkUtil.needsSystemBarStyle(this, true)) {
            SdkUtil.applySystemBarStyle(this, true);
        }
    }

    /**
     * Runs the display adaptation only when DisplayConfig reports it enabled; onCreate calls it
     * before reading any extras.
     */
    public void applyDisplayPolicy() {
        if (DisplayConfig.isEnabled()) {
            DisplayAdapter.adapt(this);
        }
    }

    /**
     * Launches the web authorization screen, whose answer comes back under WEBVIEW_AUTH_RESULT and
     * is handled by dealAuthResult. The caller's client id wins, and host_client_id is added only
     * when a client id exists: with clientId "a" and host "h" the extras carry client_id=a and
     * host_client_id=h, while with an empty clientId they carry only client_id=h.
     */
    private void startWebAuth(ParamInfo paramInfo) {
        String clientId = paramInfo.getClientId();
        String hostClientId = paramInfo.getHostClientId();
        Intent intent = new Intent();
        intent.setAction("com.hihonor.id.ACTION.WEBAUTH");
        intent.setPackage("com.hihonor.id");
        intent.putExtra("client_id", TextUtils.isEmpty(clientId) ? hostClientId : clientId);
        intent.putExtra("scope", paramInfo.getScope());
        intent.putExtra("loginChannel", paramInfo.getLoginChannel());
        intent.putExtra("packageName", paramInfo.getPackageName());
        if (!TextUtils.isEmpty(clientId)) {
            intent.putExtra("host_client_id", hostClientId);
        }
        intent.putExtra("requireAuthCode", paramInfo.getRequireAuthCode());
        intent.putExtra("requireToken", paramInfo.getRequireToken());
        startActivityForResult(intent, WEBVIEW_AUTH_RESULT);
    }

    /**
     * Common continuation once authToken and accountName have been parsed. With both present and
     * useSelfAccount set, the nested bundle plus envExtra is broadcast at once and the activity
     * finishes; otherwise updateCredentials fetches full account data first, with a 500 ms delay
     * and one retry allowed. Missing values end in an error broadcast carrying errorCode, which
     * both callers pass as 0 on this path.
     */
    private void onAuthTokenReady(String authToken, String accountName, int errorCode, BundleReader reader) {
        if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(accountName)) {
            if (useSelfAccount) {
                if (reader != null) {
                    Bundle result = reader.getBundle("bundle");
                    if (result != null) {
                        // envExtra is copied from the outer reply into the nested bundle because
                        // sendSuccessBroadcast reads it from the bundle it is given.
                        result.putBundle("envExtra", reader.getBundle("envExtra"));
                    }
                    resultBundle = result;
                    sendSuccessBroadcast(result);
                }
                finish();
                return;
            }
            updateCredentials(accountName, true, 500L);
            return;
        }
        LogUtil.warn(TAG, "authToken or accountName is null.", true);
        reportUserInfoError(errorCode, "authToken or accountName is null.");
    }

    /**
     * Asks AccountManager to update credentials for the named account, passing this activity so
     * any authenticator UI can be launched, with getUserId set in the options. new Handler() binds
     * to the calling thread's looper; the shown callers run on the main thread. Example: the first
     * call runs after 500 ms and fails with IOException, the retry runs 1000 ms later with retry
     * false, and a second failure reports error 53.
     */
    private void updateCredentials(final String name, final boolean retry, long delay) {
        LogUtil.info(TAG, "updateCredentials start.", true);
        final Account account = new Account(name, AccountTypeProvider.getInstance(this).getAccountType());
        final Bundle options = new Bundle();
        options.putBoolean("getUserId", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                accountManager.updateCredentials(account, tokenType, options, BroadcastDummyActivity.this,
                        new UpdateCredentialsCallback(name, retry), null);
            }
        }, delay);
    }

    /**
     * Route used when no get-token activity exists: requests a token straight from AccountManager,
     * and AuthTokenCallback receives the result on the main thread because no handler is given.
     * With no account of the type, getAuthTokenByFeatures lets AccountManager add one, using the
     * account type as the token type and the request bundle as both option sets; otherwise only
     * the first listed account is used, with this app's package name as the token type.
     */
    private void fetchAccountsByType() {
        LogUtil.info(TAG, "getAccountsByType start.", true);
        // getAuthToken
        AuthTokenCallback callback = new AuthTokenCallback();
        String honorAccountType = AccountTypeProvider.getInstance(this).getAccountType();
        Account tmpAccount[] = accountManager.getAccountsByType(honorAccountType);
        String[] features = new String[]{
                ""
        };
        if (tmpAccount == null || tmpAccount.length <= 0) {
            accountManager.getAuthTokenByFeatures(honorAccountType, honorAccountType, features, this, bundle, bundle, callback,
                    null);
        } else {
            // This mutates the shared request bundle, so chooseAccount is also echoed back in
            // result broadcasts.
            bundle.putBoolean("chooseAccount", true);
            accountManager.getAuthToken(tmpAccount[0], getPackageName(), bundle, this, callback,
                    null);
        }
    }

    /**
     * Turns the get-token activity's reply into the success continuation or an error broadcast.
     * RESULT_OK with an intent is parsed by parseAuthResult; RESULT_CANCELED sends 3002 at once;
     * any other code, or RESULT_OK with a null intent, leaves mbundle null and sends 3002 with
     * "bundle is null". Only a parsed status of code 0 with non-null extras reaches
     * onAuthTokenReady.
     */
    private void handleTokenResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.info(TAG, "requestCode is " + requestCode + " resultCode is " + resultCode,
                true);

        Bundle mbundle = null;
        String exception = "";
        // Default code for each non-OK reply; it is replaced only when parseAuthResult runs.
        int exceptCode = 3002;
        LogUtil.info(TAG, "onActivityResult::resultCode ==> " + resultCode, true);
        if (Activity.RESULT_OK == resultCode && null != intent) {
            mbundle = intent.getExtras();

            ErrorStatus status = parseAuthResult(mbundle);
            exceptCode = status.getErrorCode();
            exception = status.getErrorReason();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            exception = "getAuthTokenByFeatures : OperationCanceledException occur";
            if (TextUtils.isEmpty(bundle.getString("ServiceType", ""))) {
                bundle.putString("ServiceType", tokenType);
            }

            // A cancelled get-token screen is reported straight away with code 3002 and the cancel
            // message, skipping the shared error block below.
            ErrorStatus status = new ErrorStatus(exceptCode, exception);

            Intent errorIntent = new Intent();
            errorIntent.setPackage(getPackageName());
            errorIntent.putExtra("isUseSDK", false);
            errorIntent.putExtra("parce", status);

            errorIntent.putExtra("bundle_key_for_get_bundle_dummyactivity", bundle);
            ResultBroadcaster.sendError(this, errorIntent);
            resultSent = true;
            finish();
            return;
        } else {
            LogUtil.info(TAG, "OperationCanceledException", true);
        }

        // Precedence groups this as (code set and message set) or no bundle; parseAuthResult
        // always pairs a non-zero code with a non-empty message, so any parse failure lands here.
        if (exceptCode != 0 && !TextUtils.isEmpty(exception) || mbundle == null) {
            if (mbundle == null) {
                LogUtil.info(TAG, "AuthTokenCallBack:run bundle is null", true);
                exception = "bundle is null";
            } else {
                LogUtil.info(TAG, "AuthTokenCallBack:error", true);
            }
            ErrorStatus status = new ErrorStatus(exceptCode, exception);
            if (TextUtils.isEmpty(bundle.getString("ServiceType", ""))) {
                bundle.putString("ServiceType", tokenType);
            }

            Intent errorIntent = new Intent();
            errorIntent.setPackage(getPackageName());
            errorIntent.putExtra("isUseSDK", false);
            errorIntent.putExtra("parce", status);

            errorIntent.putExtra("bundle_key_for_get_bundle_dummyactivity", bundle);
            ResultBroadcaster.sendError(this, errorIntent);
            resultSent = true;
            finish();
            return;
        } else {
            // BundleReader wraps the extras so onAuthTokenReady can pull the nested bundle and
            // envExtra from them.
            final BundleReader mSimpleBundle = new BundleReader(mbundle);

            onAuthTokenReady(authToken, accountName, exceptCode, mSimpleBundle);
        }
    }

    /**
     * Dispatches on the request code. Login and token replies end in a broadcast and set
     * resultSent; the web-auth reply goes to dealAuthResult and then finishes without setting
     * resultSent, so onDestroy still runs its cancel check, but callback is null on that route and
     * nothing more is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.info(TAG, "onActivityResult::requestCode==>", true);
        EventReporter.report(BroadcastDummyActivity.this, bundle,
                907114505, 2000,
                "call dummpyActivity onActivityResult",
                tokenType, transId,
                "ret_sdk_activity");
        // Blocks the calling thread for 50 ms before handling the result; an interrupt only cuts
        // the wait short and is logged.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "InterruptedException", true);
        }
        if (GETTOKENACTIVITY_RESULT == requestCode) {
            handleTokenResult(requestCode, resultCode, intent);
        } else if (LOGINACTIVITY_RESULT == requestCode) {
            // A login reply counts only when it is RESULT_OK with non-null extras; anything else
            // goes through the callback as the 3002 cancel error.
            if ((resultCode == Activity.RESULT_OK) && (intent != null) && (intent.getExtras() != null)) {
                handleLoginResult(requestCode, resultCode, intent);
            } else {
                LogUtil.info(TAG, "loginResult#cancel", true);

                ErrorStatus status = new ErrorStatus(3002,
                        "getAuthTokenByFeatures : OperationCanceledException occur");

                callback.onError(status);
                EventReporter.report(BroadcastDummyActivity.this, bundle,
                        907114505, 3002,
                        "getAuthTokenByFeatures : OperationCanceledException occur",
                        tokenType, transId,
                        "api_ret");
                resultSent = true;
                finish();
            }
        } else if (WEBVIEW_AUTH_RESULT == requestCode) {
            dealAuthResult(resultCode, intent);
            finish();
        }
    }

    /**
     * Handles a successful login reply: the account from the extras is stored, the stored list is
     * read back, and the entry matching the login name is broadcast through LoginNotifier.onLogin
     * as notifyType 1. The local bundle shadows the request-bundle field, which is why the event
     * report uses this.bundle.
     */
    private void handleLoginResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.info(TAG, "loginResult#ok", true);
        LogUtil.info(TAG, "requestCode is " + requestCode + " resultCode is " + resultCode,
                true);

        Bundle bundle = intent.getExtras();
        HonorAccount account = new HonorAccount().readFromBundle(bundle);

        String loginAccount = "";
        if (!TextUtils.isEmpty(account.getAccountName())) {
            loginAccount = account.getAccountName();
        }
        String uuid = account.getUuid();
        // A missing uuid, whether empty or the text null in any case, is replaced before saving by
        // one from DeviceIdUtil, or by an empty string when that returns null.
        if (TextUtils.isEmpty(uuid) || "null".equalsIgnoreCase(uuid)) {

            String temp = DeviceIdUtil.getUuid(this, 0);
            if (temp == null) {
                temp = "";
            }

            account.setUuid(temp);
        }
        AccountStore.getInstance(BroadcastDummyActivity.this).saveAccount(account);
        AccountEntry[] resultAccArr = AccountSdkHelper.getAccounts(this);
        // buildResultIntent uses this index; an index outside the array is caught there and yields
        // a broadcast without account extras.
        int resultIndex = AccountSdkHelper.findAccountIndex(resultAccArr, loginAccount);
        callback.onLogin(resultAccArr, resultIndex);
        EventReporter.report(BroadcastDummyActivity.this, this.bundle,
                907114505, 200,
                "getTokenActivityBySdkResult_onLogin",
                tokenType, transId,
                "api_ret");
        // The account goes to AccountUpdater only after the login broadcast has been sent.
        AccountUpdater.getInstance(BroadcastDummyActivity.this).update(this, account);
        resultSent = true;
        finish();
    }

    /**
     * Reads the get-token reply and, on success, stores accountName, authToken, useSelfAccount,
     * loginUserName and countryIsoCode into fields for onAuthTokenReady. The Exception extra
     * decides the outcome: absent, or no extras at all, maps to 3002; a non-empty value goes
     * through mapExceptionToStatus; and only a present but empty value takes the success branch,
     * which returns code 0 with an empty message.
     */
    private ErrorStatus parseAuthResult(Bundle mbundle) {
        LogUtil.info(TAG, "resultOk ==", true);

        String exceptionResult = null;
        // finish() only schedules the activity to close; parsing below still runs and its status
        // is still used by handleTokenResult.
        if (callback == null) {
            ToastUtil.show(this,
                    getString(R.string.CS_system_error_tip), Toast.LENGTH_LONG);
            LogUtil.error(TAG, "callback is null, please login again!", true);
            finish();
        }
        BundleReader bundle = null;
        if (null != mbundle) {
            bundle = new BundleReader(mbundle);
            exceptionResult = (String) bundle.get("Exception");
        }

        // This also guards the success branch: when mbundle is null, exceptionResult stays null,
        // so the reader below is reached only when it is non-null.
        if (null == exceptionResult || !"".equals(exceptionResult)) {
            return mapExceptionToStatus(exceptionResult);
        } else {

            try {
                accountName = (String) bundle.get("authAccount");
                String accType = (String) bundle.get("accountType");
                authToken = (String) bundle.get("authtoken");
                useSelfAccount = bundle.getBoolean("useSelfAccount", false);
                if (bundle.containsKey("loginUserName")) {
                    loginUserName = bundle.getString("loginUserName");
                }
                if (bundle.containsKey("countryIsoCode")) {
                    countryIsoCode = bundle.getString("countryIsoCode");
                }
                return new ErrorStatus(0, "");
            } catch (ClassCastException e) {
                return mapExceptionToStatus("ClassCastException");
            }
        }
    }

    /**
     * Maps the authenticator's exception name to an error code and message; null or any unlisted
     * name falls back to 3002 with the cancel message. For example, IOException gives 3004 and
     * AreaNotAllowException gives 23.
     */
    private ErrorStatus mapExceptionToStatus(String exceptionResult) {
        LogUtil.info(TAG, "exceptionResult ==", true);
        int exceptCode;
        String exceptionDetail;
        if ("AuthenticatorException".equals(exceptionResult)) {
            exceptCode = 3003;
            LogUtil.info(TAG, "AuthenticatorException", true);
            exceptionDetail = "getAuthTokenByFeatures : AuthenticatorException occur";
        } else if ("IOException".equals(exceptionResult)) {
            exceptCode = 3004;
            LogUtil.info(TAG, "IOException", true);
            exceptionDetail = "getAuthTokenByFeatures : IOException occur";
        } else if ("AccessException".equals(exceptionResult)) {
            exceptCode = 15;
            LogUtil.info(TAG, "AccessError:appID is not allowed", true);
            exceptionDetail = "Access is not allowed";
        } else if ("AreaNotAllowException".equals(exceptionResult)) {
            exceptCode = 23;
            LogUtil.info(TAG, "AreaNotAllowError: Area is not allowed", true);
            exceptionDetail = "AreaNotAllowError: Area is not allowed";
        } else if ("HnIDNotAllowException".equals(exceptionResult)) {
            exceptCode = 24;
            LogUtil.info(TAG, "HnIDNotAllowError: HnID is not allowed",
                    true);
            exceptionDetail = "HnIDNotAllowError: HnID is not allowed";
        } else if ("ClassCastException".equals(exceptionResult)) {
            exceptCode = 54;
            LogUtil.info(TAG, "getAuthTokenFailed : ClassCastException occur",
                    true);
            exceptionDetail = "getAuthTokenFailed : ClassCastException occur";
        } else if ("onSignNotMatchedException".equals(exceptionResult)) {
            exceptCode = 59;
            LogUtil.info(TAG, "getAuthTokenFailed : onSignNotMatchedException",
                    true);
            exceptionDetail = "getAuthTokenFailed : onSignNotMatchedException occur";
        } else {
            exceptCode = 3002;
            LogUtil.info(TAG, "OperationCanceledException", true);
            exceptionDetail = "getAuthTokenByFeatures : OperationCanceledException occur";
        }
        return new ErrorStatus(exceptCode, exceptionDetail);
    }

    /**
     * Delivers the web-auth reply either to the LoginCallback held by AuthHandlerHolder or, when
     * none is held, as a loginNotify broadcast limited to this package. resultCode 57 becomes
     * error 57. resultCode 56 reads err_code and server_err_desc from the extras, maps server code
     * 1101 to 67 and 1202 to 68, and passes other codes through, so err_code 1202 yields error 68
     * with the server description.
     */
    private void dealAuthResult(int resultCode, Intent intent) {
        AuthHandler handler = AuthHandlerHolder.getHandler();
        if (handler instanceof LoginCallback) {
            LoginCallback callback = (LoginCallback) handler;
            if (Activity.RESULT_OK == resultCode) {
                // On success, the account parsed from the reply intent is handed to onAuthorized.
                callback.onAuthorized(AuthResultParser.parseAccount(this, intent));
            } else if (57 == resultCode) {
                callback.onError(new ErrorStatus(57, "error \uff1a mcp auth fail"));
            } else if (56 == resultCode) {
                Bundle bundle = intent.getExtras();
                int errCode = 56;
                // Fixed default message used when the reply has no extras; with extras, the
                // server_err_desc value or the English fallback replaces it.
                String serverErrDesc = "\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef";
                if (bundle != null) {
                    errCode = bundle.getInt("err_code", 56);
                    serverErrDesc = bundle.getString("server_err_desc", "access server return error");
                }

                if (1101 == errCode) {
                    callback.onError(new ErrorStatus(67, serverErrDesc));
                } else if (1202 == errCode) {
                    callback.onError(new ErrorStatus(68, serverErrDesc));
                } else {
                    callback.onError(new ErrorStatus(errCode, serverErrDesc));
                }
            }
        } else {

            LogUtil.debug(TAG, "dealAuth : handler is null!", true);
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.hihonor.cloudserive.loginNotify");
            broadcastIntent.setPackage(getPackageName());
            // On the broadcast path, success is notifyType 5 and both error cases are notifyType
            // 4.
            if (Activity.RESULT_OK == resultCode) {
                broadcastIntent.putExtra("notifyType", 5);
            } else if (57 == resultCode) {
                ErrorStatus status = new ErrorStatus(57, "error \uff1a mcp auth fail");

                broadcastIntent.putExtra("notifyType", 4);
                broadcastIntent.putExtra("errorCode", status.getErrorCode());
                broadcastIntent.putExtra("errorMsg", status.getErrorReason());
            } else if (56 == resultCode) {
                broadcastIntent.putExtra("notifyType", 4);
                Bundle bundle = intent.getExtras();
                int errCode = 56;
                String serverErrDesc = "\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef";
                if (bundle != null) {
                    errCode = bundle.getInt("err_code", 56);
                    serverErrDesc = bundle.getString("server_err_desc", "access server return error");
                }
                if (1101 == errCode) {
                    broadcastIntent.putExtra("errorCode", 67);
                    broadcastIntent.putExtra("errorMsg", serverErrDesc);
                } else if (1202 == errCode) {
                    broadcastIntent.putExtra("errorCode", 68);
                    broadcastIntent.putExtra("errorMsg", serverErrDesc);
                } else {
                    broadcastIntent.putExtra("errorCode", errCode);
                    broadcastIntent.putExtra("errorMsg", serverErrDesc);
                }
            }
            // Also sent for result codes outside the three handled ones, in which case the intent
            // carries no notifyType extra.
            sendBroadcast(broadcastIntent);
        }
    }

    private boolean pendingSend = false;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        LogUtil.info(TAG, "onResume", true);
        if (pendingSend) {
            pendingSend = false;
            sendSuccessBroadcast(resultBundle);
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Starts the login screen directly, targeted at the package named by the account type. Only
     * the navigation-bar flag is forwarded, not the request bundle. The reply comes back as
     * LOGINACTIVITY_RESULT, and a failure to start is reported as access denied with code 15.
     */
    private void startLoginBySdkActivity() {
        LogUtil.info(TAG, "startLoginBySDKActivity start.", true);
        Intent loginIntent = new Intent("com.hihonor.id.LOGIN_BY_SDK");
        loginIntent.setPackage(AccountTypeProvider.getInstance(this).getAccountType());
        loginIntent.putExtra("isTransNavigationBar", transNavigationBar);
        try {
            startActivityForResult(loginIntent, LOGINACTIVITY_RESULT);
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception:" + e.getClass().getSimpleName(), true);
            sendAccessDenied();
        }
    }

    /**
     * Error route for a child activity that cannot be started: broadcasts ErrorStatus 15 with the
     * echoed request bundle, marks the result as sent so onDestroy stays silent, and finishes.
     */
    private void sendAccessDenied() {
        LogUtil.error(TAG, "SDK can not start intent for GETTOKEN", true);
        // Makes sure the echoed bundle names the service, defaulting to the requested token type;
        // the same step comes before every ResultBroadcaster call.
        if (TextUtils.isEmpty(bundle.getString("ServiceType", ""))) {
            bundle.putString("ServiceType", tokenType);
        }
        ErrorStatus status = new ErrorStatus(15,
                "Access is not allowed");

        Intent errorIntent = new Intent();
        errorIntent.setPackage(getPackageName());
        errorIntent.putExtra("isUseSDK", false);
        errorIntent.putExtra("parce", status);

        errorIntent.putExtra("bundle_key_for_get_bundle_dummyactivity", bundle);
        ResultBroadcaster.sendError(this, errorIntent);
        resultSent = true;
        finish();
    }

    /**
     * Builds the success broadcast from a result bundle plus the token fields. A null bundle only
     * logs and returns, without setting resultSent. The HonorAccount with the copied fields and
     * envExtra is attached, and the intent limited to this package, only when useSelfAccount is
     * set or one of the two cloud service actions is available; otherwise the intent carries just
     * isUseSDK and the echoed request bundle.
     */
    private void sendSuccessBroadcast(Bundle bundle) {
        if (bundle == null) {
            LogUtil.info(TAG, "bundle is null", true);
            return;
        }
        String userId = (String) bundle.get("userId");
        int siteId = bundle.getInt("siteId", 0);
        String deviceId = (String) bundle.get("deviceId");
        String subDeviceId = (String) bundle.get("subDeviceId");
        String deviceType = (String) bundle.get("deviceType");
        String accountType = (String) bundle.get("accountType");
        String stValidStatus = bundle.getString("STValidStatus");
        String uuid = bundle.getString("uuid");

        LogUtil.info(TAG, "sendSuccess", true);
        String asServerDomain = bundle.getString("as_server_domain");
        String casServerDomain = bundle.getString("cas_server_domain");
        String siteDomain = bundle.getString("siteDomain");
        int homeZone = bundle.getInt("homeZone", 0);
        // The local accountType from the result, not the field, decides whether accountName is
        // reformatted, and the formatted name is written back into the field.
        if (SdkUtil.needsAccountNameFormat(accountType)) {
            if (!TextUtils.isEmpty(accountName)) {
                accountName = AccountNameFormatter.format(accountName,
                        accountType);
            }
        }
        // Both fields start as empty strings but can be set to null from a reply; with either
        // null, no broadcast is sent and resultSent stays false.
        if (accountName != null && authToken != null) {
            Intent broadcastIntent = new Intent();
            if (useSelfAccount || SdkUtil.isServiceAvailable(this,
                    "com.hihonor.id.ICloudService") || SdkUtil.isServiceAvailable(this,
                    "com.hihonor.id.HnICloudService")) {
                HonorAccount account = new HonorAccount();
                account.setAccountName(accountName);
                account.setDeviceId(deviceId);
                account.setSubDeviceId(subDeviceId);
                account.setDeviceType(deviceType);
                account.setSiteId(siteId);
                account.setServiceToken(authToken);
                account.setUserId(userId);
                account.setTokenType(tokenType);
                account.setAccountType(accountType);
                account.setLoginUserName(loginUserName);
                account.setCountryIsoCode(countryIsoCode);
                account.setStValidStatus(stValidStatus);
                account.setUuid(uuid);
                account.setAsServerDomain(asServerDomain);
                account.setCasServerDomain(casServerDomain);
                account.setSiteDomain(siteDomain);
                account.setHomeZone(homeZone);

                broadcastIntent.setPackage(getPackageName());
                broadcastIntent.putExtra("hnaccount", account);
                broadcastIntent.putExtra("envExtra",
                        bundle.getBundle("envExtra"));
            }
            if (TextUtils.isEmpty(this.bundle.getString("ServiceType", ""))) {
                this.bundle.putString("ServiceType", tokenType);
            }
            broadcastIntent.putExtra("isUseSDK", false);
            broadcastIntent.putExtra("bundle_key_for_get_bundle_dummyactivity",
                    this.bundle);
            ResultBroadcaster.sendSuccess(this,
                    broadcastIntent);
            resultSent = true;
        }
    }

    /**
     * Shared error exit when token data could not be completed: broadcasts ErrorStatus(code,
     * message) with the echoed request bundle, marks the result as sent and finishes. It is used
     * for missing token fields and for an updateCredentials that failed twice, with code 53.
     */
    private void reportUserInfoError(int code, String message) {
        LogUtil.info(TAG, "handlerUserInfoError errCode:" + code, true);
        if (TextUtils.isEmpty(bundle.getString("ServiceType", ""))) {
            bundle.putString("ServiceType", tokenType);
        }

        ErrorStatus status = new ErrorStatus(code, message);
        Intent errorIntent = new Intent();
        errorIntent.setPackage(getPackageName());
        errorIntent.putExtra("isUseSDK", false);
        errorIntent.putExtra("parce", status);

        errorIntent.putExtra("bundle_key_for_get_bundle_dummyactivity", bundle);
        ResultBroadcaster.sendError(this, errorIntent);

        resultSent = true;
        finish();
    }

    /**
     * Sets the window's layoutInDisplayCutoutMode to short-edges by reflection on the current
     * LayoutParams object; if the field is missing or cannot be set, the exception is logged and
     * the field is left as it was.
     */
    public static void enableCutoutLayout(Activity activity) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field field = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            int savedShortEdgesMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            field.set(lp, savedShortEdgesMode);
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "RuntimeException: " + e.getClass().getSimpleName(), true);
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception: " + e.getClass().getSimpleName(), true);
        }
    }

    /**
     * Chooses the single route for this request. Order matters: display policy and window setup
     * come before any content, the intent is wrapped before extras are read, and the web-auth
     * branch returns before tokenType, accountManager and callback exist. An empty
     * requestTokenType finishes with no result broadcast, because callback is still null when
     * onDestroy runs. Each return is paired with activityCreateEndIns for the tracing hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        LogUtil.info(TAG, "onCreate", true);
        super.onCreate(savedInstanceState);
        enableCutoutLayout(this);
        applyDisplayPolicy();
        intent = getIntent();
        if (null == intent) {
            LogUtil.error(TAG, "we got a wrong intent", true);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        setupWindow();

        // Storing the SafeIntent wrapper with setIntent means later getIntent calls see the
        // wrapper too.
        if (!(intent instanceof SafeIntent)) {
            intent = new SafeIntent(intent);
            setIntent(intent);
        }
        bundle = intent.getBundleExtra("bundle");
        if (null == bundle) {
            bundle = new Bundle();
        }
        ParamInfo paramInfo = intent.getParcelableExtra("key_param_info");
        if (paramInfo != null) {
            startWebAuth(paramInfo);
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // transId and transNavigationBar are read only on routes other than web auth.
        transId = bundle.getString("bundle_key_for_transid_getaccounts_by_type", "");
        transNavigationBar = bundle.getBoolean("isTransNavigationBar", false);

        accountManager = AccountManager.get(this);
        this.tokenType = intent.getStringExtra(
                "requestTokenType");
        if (TextUtils.isEmpty(this.tokenType)) {
            // 参数非法
            LogUtil.error(TAG, "params invalid: tokenType is null", true);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        if (null == callback) {
            callback = new LoginNotifier(this);
        }
        // 直接启登录页
        if (bundle.getBoolean("IS_LOGIN_BY_ACTIVITY", false)) {
            startLoginBySdkActivity();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        boolean isNeedUpdatePermission = SdkUtil.isActivityAvailable(this,
                "com.hihonor.id.GET_AUTH_TOKEN");
        if (isNeedUpdatePermission) {
            // The login callback is registered before the get-token screen starts, and ServiceType
            // is set to tokenType unconditionally, overwriting any caller value, before the bundle
            // is copied into the request.
            AccountSdkHelper.registerLoginCallback(this,
                    callback, null);
            bundle.putString("ServiceType", tokenType);
            startGetTokenActivity();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // request authtoken

        fetchAccountsByType();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Forwards the whole request bundle plus the navigation-bar flag to the GET_AUTH_TOKEN
     * activity in the package named by the account type, and reuses the intent field for this
     * request. The reply arrives as GETTOKENACTIVITY_RESULT and goes to handleTokenResult; if the
     * start throws, sendAccessDenied reports code 15.
     */
    private void startGetTokenActivity() {
        LogUtil.info(TAG, "startGetTokenActivity start.", true);
        intent = new Intent("com.hihonor.id.GET_AUTH_TOKEN");
        intent.putExtras(bundle);
        intent.putExtra("isTransNavigationBar", transNavigationBar);
        String packageName = AccountTypeProvider.getInstance(this).getAccountType();
        intent.setPackage(packageName);
        try {
            startActivityForResult(intent, GETTOKENACTIVITY_RESULT);
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception:" + e.getClass().getSimpleName(), true);
            sendAccessDenied();
        }
    }

    /**
     * Set after each ResultBroadcaster send and on the login-result paths; onDestroy sends the
     * 3002 cancel only while it is still false.
     */
    private boolean resultSent = false;

    /**
     * When no result went out and a callback exists, a 3002 cancel is reported through the
     * callback and the event log, for example when the activity is destroyed before any child
     * reply arrives. Receiver cleanup is posted to the main looper 1000 ms later with the
     * LoginBroadcastReceiver flag, so it runs after this method has returned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy", true);
        if (!resultSent) {
            LogUtil.info(TAG, "loginResult#cancel", true);

            ErrorStatus status = new ErrorStatus(
                    3002,
                    "getAuthTokenByFeatures : OperationCanceledException occur");

            if (callback != null) {
                callback.onError(status);
                EventReporter.report(BroadcastDummyActivity.this, bundle,
                        907114505, 3002,
                        "onDestroy getAuthTokenByFeatures : OperationCanceledException occur",
                        tokenType, transId,
                        "api_ret");
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle broadcastBundle = new Bundle();
                broadcastBundle.putBoolean("LoginBroadcastReceiver", true);

                AccountSdkHelper.unregisterReceivers(
                        BroadcastDummyActivity.this,
                        broadcastBundle);
                LogUtil.info(TAG, "unregister broadcast", true);
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A LoginCallback that turns each event into a loginNotify broadcast limited to the given
     * context's package, with notifyType 1 for login, 2 for logout, 3 for an account list, 4 for
     * an error and 6 for a raw result.
     */
    public static class LoginNotifier implements LoginCallback {
        private Context context = null;

        public LoginNotifier(Context context) {
            this.context = context;
        }

        /**
         * Builds the base intent and, when the array has a usable entry at index, copies that
         * account's fields into extras. A null or empty array, or an index outside the array,
         * whose exception is caught and logged, returns the base intent with only the action,
         * package and notifyType. For example, onAccountList with two entries always reports entry
         * 0.
         */
        private Intent buildResultIntent(int notifyType, final AccountEntry[] result, int index) {
            Intent response = new Intent();
            response.setAction("com.hihonor.cloudserive.loginNotify");
            response.setPackage(context.getPackageName());
            response.putExtra("notifyType", notifyType);

            Bundle mbundle = new Bundle();

            if (null != result) {
                if (result.length <= 0) {
                    return response;
                }
                AccountEntry ues = null;
                try {
                    ues = result[index];
                } catch (Exception e) {
                    LogUtil.debug(TAG,
                            e.getMessage(), true);
                }

                if (null == ues) {
                    return response;
                }
                HonorAccount account = ues.getHonorAccount();
                mbundle.putString("requestTokenType",
                        account.getTokenType());
                mbundle.putString("serviceToken",
                        account.getServiceToken());
                mbundle.putString("accountName", account.getAccountName());
                mbundle.putString("userId", account.getUserId());
                mbundle.putInt("siteId", account.getSiteId());

                mbundle.putString("Cookie", account.getCookie());
                mbundle.putString("deviceId",
                        account.getDeviceId());
                mbundle.putString("subDeviceId",
                        account.getSubDeviceId());
                mbundle.putString("deviceType",
                        account.getDeviceType());
                mbundle.putString("accountType", account.getAccountType());
                mbundle.putString("loginUserName", account.getLoginUserName());
                mbundle.putString("countryIsoCode",
                        account.getCountryIsoCode());
                mbundle.putString("STValidStatus",
                        account.getStValidStatus());
                mbundle.putString("serviceCountryCode",
                        account.getServiceCountryCode());
                mbundle.putString("uuid", account.getUuid());
                mbundle.putString("as_server_domain",
                        account.getAsServerDomain());
                mbundle.putString("cas_server_domain",
                        account.getCasServerDomain());
                mbundle.putString("siteDomain",
                        account.getSiteDomain());
                mbundle.putInt("homeZone", account.getHomeZone());
                mbundle.putString("lastupdatetime",
                        account.getLastUpdateTime());

                mbundle.putString("access_token",
                        account.getAccessToken());
                mbundle.putString("code", account.getCode());
                mbundle.putString("open_id",
                        account.getOpenId());
                // putExtras copies the bundle's entries into the intent, so receivers read them as
                // top-level extras rather than as a nested bundle.
                return response.putExtras(mbundle);
            }
            return response;
        }

        @Override
        public void onLogin(final AccountEntry[] result,
                      int index) {
            Intent response = buildResultIntent(
                    1, result, index);
            context.sendBroadcast(response);
        }

        @Override
        public void onLogout(final AccountEntry[] result,
                      int index) {
            Intent response = buildResultIntent(
                    2, result, index);
            context.sendBroadcast(response);

        }

        @Override
        public void onAuthorized(AccountEntry result) {

        }

        @Override
        public void onAccountList(final AccountEntry[] result) {
            Intent response = buildResultIntent(
                    3, result, 0);
            context.sendBroadcast(response);
        }

        /**
         * Errors carry no account data: buildResultIntent gets a null array, and the code and
         * reason are added as errorCode and errorMsg.
         */
        @Override
        public void onError(ErrorStatus errResult) {
            Intent response = buildResultIntent(
                    4, null, 0);
            response.putExtra("errorCode", errResult.getErrorCode());
            response.putExtra("errorMsg", errResult.getErrorReason());
            context.sendBroadcast(response);
        }

        /**
         * The raw bundle is nested under result rather than flattened into the intent.
         */
        @Override
        public void onResult(Bundle result) {
            Intent response = buildResultIntent(6, null, 0);
            response.putExtra("result", result);
            context.sendBroadcast(response);

        }


    }

    /**
     * The lifecycle overrides below only add tracing-hook calls around the framework methods.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Any Exception from the default back handling, which the log attributes to FragmentManager,
     * is logged and swallowed instead of crashing the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            LogUtil.error(TAG, "catch Exception throw by FragmentManager!", true);
        }
    }

    /**
     * Receives the updateCredentials result. Success stores the bundle as resultBundle, broadcasts
     * it and finishes, and a null future does nothing. Each of the three failure types retries
     * once through updateCredentials with retry false and a 1000 ms delay, and a second failure
     * reports error 53 with the exception's name.
     */
    public class UpdateCredentialsCallback implements AccountManagerCallback<Bundle> {
        private String accountName;
        private boolean retry;

        public UpdateCredentialsCallback(String name, boolean retrys) {
            accountName = name;
            retry = retrys;
        }

        @Override
        public void run(final AccountManagerFuture<Bundle> future) {
            try {
                if (null != future) {
                    Bundle resultBundle = future.getResult();
                    BroadcastDummyActivity.this.resultBundle = resultBundle;
                    sendSuccessBroadcast(BroadcastDummyActivity.this.resultBundle);
                    finish();
                }
            } catch (OperationCanceledException e) {
                LogUtil.error(TAG, "OperationCanceledException / ",
                        true);
                if (retry) {
                    updateCredentials(accountName, false, 1000L);
                } else {
                    reportUserInfoError(53, "OperationCanceledException");
                }
            } catch (AuthenticatorException e) {
                LogUtil.error(TAG, "AuthenticatorException / ",
                        true);
                if (retry) {
                    updateCredentials(accountName, false, 1000L);
                } else {
                    reportUserInfoError(53, "AuthenticatorException");
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "IOException / ",
                        true);
                if (retry) {
                    updateCredentials(accountName, false, 1000L);
                } else {
                    reportUserInfoError(53, "IOException");
                }
            } finally {
                LogUtil.error(TAG, "finally", true);
            }
        }
    }

    /**
     * Result handler for the direct AccountManager route, running on the main thread. A successful
     * future supplies authAccount, accountType and authtoken, which are stored in fields and
     * passed to onAuthTokenReady; since useSelfAccount is set only by parseAuthResult, this route
     * continues into updateCredentials.
     */
    public class AuthTokenCallback implements AccountManagerCallback<Bundle> {

        @Override
        public void run(final AccountManagerFuture<Bundle> future) {
            LogUtil.info("AuthTokenCallBack", "AuthTokenCallBack::run==>",
                    true);
            Bundle mbundle = null;
            String exception = "";
            int exceptCode = 0;
            if (null != future) {
                try {
                    mbundle = future.getResult();
                } catch (OperationCanceledException e) {
                    exceptCode = 3002;
                    exception = "getAuthTokenByFeatures : OperationCanceledException occur";
                    LogUtil.error("AuthTokenCallBack",
                            "AuthTokenCallBack OperationCanceledException:",
                            true);
                } catch (AuthenticatorException e) {
                    exceptCode = 3003;
                    exception = "getAuthTokenByFeatures : AuthenticatorException occur";
                    LogUtil.error("AuthTokenCallBack",
                            "AuthTokenCallBack AuthenticatorException:",
                            true);
                } catch (IOException e) {
                    exceptCode = 3004;
                    exception = "getAuthTokenByFeatures : IOException occur";
                    LogUtil.error("AuthTokenCallBack",
                            "AuthTokenCallBack IOException:",
                            true);
                }
            }

            // A thrown exception leaves mbundle null, so the message is replaced by "bundle is
            // null" while the code keeps its value: an IOException becomes 3004 with "bundle is
            // null", and a null future gives code 0.
            if (exceptCode != 0 && !TextUtils.isEmpty(exception) || mbundle == null) {
                if (mbundle == null) {
                    LogUtil.info("AuthTokenCallBack",
                            "AuthTokenCallBack:run bundle is null", true);
                    exception = "bundle is null";
                } else {
                    LogUtil.info("AuthTokenCallBack", "AuthTokenCallBack:error", true);
                }
                ErrorStatus status = new ErrorStatus(exceptCode, exception);
                if (TextUtils.isEmpty(bundle.getString("ServiceType", ""))) {
                    bundle.putString("ServiceType", tokenType);
                }

                Intent errorIntent = new Intent();
                errorIntent.setPackage(getPackageName());
                errorIntent.putExtra("isUseSDK", false);
                errorIntent.putExtra("parce", status);
                errorIntent.putExtra("bundle_key_for_get_bundle_dummyactivity", bundle);
                ResultBroadcaster.sendError(BroadcastDummyActivity.this, errorIntent);
                // resultSent is set on this path, so onDestroy does not report a 3002 cancel
                // through the callback.
                resultSent = true;
                finish();
            } else {
                final BundleReader mSimpleBundle = new BundleReader(mbundle);
                accountName = (String) mSimpleBundle.get("authAccount");
                accountType = (String) mSimpleBundle.get("accountType");
                authToken = (String) mSimpleBundle.get("authtoken");
                onAuthTokenReady(authToken, accountName, exceptCode, mSimpleBundle);
            }
        }
    }

}
