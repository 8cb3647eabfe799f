/*
 * Three flows, getAccounts, loginWithPrompt and loginWithCallback, each call the listener's
 * onStart on the caller's thread and then send one SDK request. Each request carries a
 * CallbackRelay that reposts every SDK callback onto the shared main-thread Handler. There an
 * anonymous AccountCallback turns it into listener calls. Each delivered outcome calls one result
 * method and then onComplete, whose flag depends on the flow and the error code.
 * cancelPendingCallbacks empties that shared Handler's queue, which drops relayed results not yet
 * run.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

import java.util.Arrays;
import java.util.List;

public class LoginHelper {
    /**
     * Read once when the class initializes and passed to the SDK calls below, so a later change in
     * AppContextHolder is not seen here.
     */
    public static final String appTag = AppContextHolder.getAppTag();
    /**
     * Shared by every CallbackRelay. Because it is bound to the main Looper, every listener method
     * except onStart runs on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Listener for getAccounts. onStatusError may receive a null ErrorStatus together with code
     * 1073698 when the SDK gives no usable status.
     */
    public interface AccountListener {
        void onAccountLoaded(AccountInfo accountInfo);

        void onCodeError(int errorCode);

        void onComplete(boolean finish);

        void onStart();

        void onStatusError(ErrorStatus errorStatus, int errorCode);
    }

    /**
     * Same shape as AccountListener but used by loginWithPrompt, where the onComplete flag follows
     * different rules.
     */
    public interface BindListener {
        void onAccountLoaded(AccountInfo accountInfo);

        void onCodeError(int errorCode);

        void onComplete(boolean finish);

        void onStart();

        void onStatusError(ErrorStatus errorStatus, int errorCode);
    }

    /**
     * Listener for loginWithCallback. Every failure arrives through onError, with no separate code
     * callback.
     */
    public interface LoginListener {
        void onAccountLoaded(AccountInfo accountInfo);

        void onComplete(boolean finish);

        void onError(ErrorStatus errorStatus, int errorCode);

        void onStart();
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * Forwards step markers to logSdk. Plain numbers mark entry into a flow, and strings such as
     * "3---5--------2" mark branches, with the leading number matching that flow's entry marker.
     */
    public static void logStep(Object msg) {
        HonorLoginHelper.logSdk(msg);
    }

    /**
     * Asks the SDK whether an account exists for appTag, using the context from AppContextHolder.
     */
    public static boolean isAccountAvailable() {
        logStep(1);
        return AccountSdk.hasAccount(AppContextHolder.getContext(), appTag);
    }

    /**
     * On success the account at index type is delivered, followed by onComplete(false). A null
     * array, an out-of-range or negative type, or a null entry is reported as onStatusError(null,
     * 1073698) with onComplete(true).
     */
    public static void getAccounts(AccountListener listener) {
        logStep(2);
        if (listener != null) {
            listener.onStart();
        }
        getAccountsByType(new CallbackRelay().setCallback(new AccountCallback() {
            @Override
            public void onLogin(AccountInfo[] accountInfoList, int type) {
                LoginHelper.logStep("2---1");
                // Example: a two-element array with type 2 meets length <= type (2 <= 2) and takes
                // the error path instead of indexing past the end.
                if (accountInfoList == null || accountInfoList.length <= type || type < 0 || accountInfoList[type] == null) {
                    LoginHelper.logStep("2---1--------2");
                    if (listener != null) {
                        listener.onStatusError((ErrorStatus) null, 1073698);
                        listener.onComplete(true);
                        return;
                    }
                    return;
                }
                LoginHelper.logStep("2---1--------1");
                if (listener != null) {
                    listener.onAccountLoaded(accountInfoList[type]);
                    listener.onComplete(false);
                }
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                LoginHelper.logStep("2---4");
                if (errorStatus != null) {
                    LoginHelper.logStep("2---5");
                    LogHelper.logger.log("荣耀帐号登陆失败 " + JsonUtils.toJson(errorStatus));
                    int error = errorStatus.getErrorCode();
                    LoginHelper.logStep("2---5--------1");
                    LogHelper.logger.log("荣耀帐号登陆--------------->errCode:" + error);
                    if (listener != null) {
                        // Codes 40 and 35 go to onCodeError with onComplete(false). Any other code
                        // goes to onStatusError with the original status and onComplete(true).
                        if (error != 40 && error != 35) {
                            LoginHelper.logStep("2---5--------4");
                            listener.onStatusError(errorStatus, error);
                            listener.onComplete(true);
                        } else {
                            LoginHelper.logStep("2---5--------2");
                            listener.onCodeError(error);
                            listener.onComplete(false);
                        }
                    }
                } else {
                    LoginHelper.logStep("2---6");
                    if (listener != null) {
                        listener.onStatusError((ErrorStatus) null, 1073698);
                        listener.onComplete(true);
                    }
                }
                LoginHelper.logStep("2---7");
            }

            // In this flow onFinish and onLogout carry no account and both report the generic code
            // 1073698.
            @Override
            public void onFinish(AccountInfo[] accountInfos) {
                LoginHelper.logStep("2---3");
                if (listener != null) {
                    listener.onStatusError((ErrorStatus) null, 1073698);
                    listener.onComplete(true);
                }
            }

            @Override
            public void onLogout(AccountInfo[] accountInfos, int type) {
                LoginHelper.logStep("2---2");
                if (listener != null) {
                    listener.onStatusError((ErrorStatus) null, 1073698);
                    listener.onComplete(true);
                }
            }
        }));
    }

    /**
     * promptOnly matters only for error codes 30 and 68. When it is true they go to onCodeError
     * with onComplete(false); otherwise they go to onStatusError with onComplete(true).
     */
    public static void loginWithPrompt(boolean promptOnly, BindListener listener) {
        logStep(3);
        if (listener != null) {
            listener.onStart();
        }
        loginWithScopes(new CallbackRelay().setCallback(new AccountCallback() {
            @Override
            public void onError(ErrorStatus errorStatus) {
                LoginHelper.logStep("3---4");
                if (errorStatus != null) {
                    int error = errorStatus.getErrorCode();
                    LogHelper.logger.log("荣耀帐号登陆--------------->error " + error);
                    LoginHelper.logStep("3---5");
                    if (error == 30 || error == 68) {
                        LoginHelper.logStep("3---5--------1");
                        if (promptOnly) {
                            LoginHelper.logStep("3---5--------2");
                            if (listener != null) {
                                listener.onCodeError(error);
                                listener.onComplete(false);
                            }
                        } else {
                            LoginHelper.logStep("3---5--------3");
                            if (listener != null) {
                                listener.onStatusError(errorStatus, error);
                                listener.onComplete(true);
                            }
                        }
                    } else if (error == 40 || error == 35) {
                        LoginHelper.logStep("3---5--------4");
                        if (listener != null) {
                            listener.onCodeError(error);
                            listener.onComplete(false);
                        }
                    } else {
                        LoginHelper.logStep("3---5--------5");
                        if (listener != null) {
                            listener.onStatusError(errorStatus, error);
                            listener.onComplete(true);
                        }
                    }
                } else {
                    LoginHelper.logStep("3---6");
                    if (listener != null) {
                        listener.onStatusError((ErrorStatus) null, 1073698);
                        listener.onComplete(true);
                    }
                }
                LoginHelper.logStep("3---7");
            }

            @Override
            public void onLogin(AccountInfo[] accountInfoList, int type) {
                LoginHelper.logStep("3---1");
                if (accountInfoList == null || accountInfoList.length <= type || accountInfoList[type] == null) {
                    LoginHelper.logStep("3---1--------2");
                    if (listener != null) {
                        listener.onStatusError((ErrorStatus) null, 1073698);
                        listener.onComplete(true);
                        return;
                    }
                    return;
                }
                LoginHelper.logStep("3---1--------1");
                if (listener != null) {
                    listener.onAccountLoaded(accountInfoList[type]);
                    // A successful login here ends with onComplete(true), whereas a success in
                    // getAccounts ends with onComplete(false).
                    listener.onComplete(true);
                }
            }

            @Override
            public void onFinish(AccountInfo[] accountInfos) {
                LoginHelper.logStep("3---3");
                if (listener != null) {
                    listener.onStatusError((ErrorStatus) null, 1073698);
                    listener.onComplete(true);
                }
            }

            @Override
            public void onLogout(AccountInfo[] accountInfos, int type) {
                LoginHelper.logStep("3---2");
                if (listener != null) {
                    listener.onStatusError((ErrorStatus) null, 1073698);
                    listener.onComplete(true);
                }
            }
        }));
    }

    /**
     * Takes the SDK callback as is, so callers wrap it in a CallbackRelay first. 22010000 is the
     * same number that getAccountsByType stores under loginChannel and that startLogin passes to
     * login, so keep all three in step.
     */
    public static void loginWithScopes(AccountCallback callback) {
        List scopes = Arrays.asList(HonorLoginConfig.DEFAULT_SCOPES);
        Bundle options = AccountSdk.buildLoginBundle("YOUR_APP_ID", 22010000, scopes, true, true);
        AccountSdk.loginWithBundle(AppContextHolder.getContext(), appTag, options, callback, "0");
    }

    /**
     * Builds the options Bundle by hand instead of through buildLoginBundle and logs it before the
     * request is sent.
     */
    public static void getAccountsByType(AccountCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginChannel", 22010000);
        bundle.putBoolean("AIDL", false);
        bundle.putInt("reqClientType", 7);
        bundle.putBoolean("needAuth", true);
        LogHelper.info("getAccountsByType bundle1 " + bundle);
        AccountSdk.getAccountsByType(AppContextHolder.getContext(), appTag, bundle, callback, "0");
    }

    /**
     * state goes unchanged through startLogin to AccountSdk.login. Every failure, including
     * onLogout and onFinish, reaches listener.onError, and every outcome, success or failure, ends
     * with onComplete(true).
     */
    public static void loginWithCallback(Activity activity, String state, LoginListener listener) {
        logStep(4);
        if (listener != null) {
            listener.onStart();
        }
        startLogin(activity, new CallbackRelay().setCallback(new AccountCallback() {
            @Override
            public void onLogin(AccountInfo[] accountInfoList, int type) {
                LoginHelper.logStep("4---1");
                if (accountInfoList == null || accountInfoList.length <= type || accountInfoList[type] == null) {
                    LoginHelper.logStep("4---1--------2");
                    if (listener != null) {
                        listener.onError((ErrorStatus) null, 1073698);
                        listener.onComplete(true);
                        return;
                    }
                    return;
                }
                LoginHelper.logStep("4---1--------1");
                if (listener != null) {
                    listener.onAccountLoaded(accountInfoList[type]);
                    listener.onComplete(true);
                }
            }

            @Override
            public void onLogout(AccountInfo[] accountInfos, int type) {
                LoginHelper.logStep("4---2");
                if (listener != null) {
                    listener.onError((ErrorStatus) null, 1073698);
                    listener.onComplete(true);
                }
            }

            @Override
            public void onFinish(AccountInfo[] accountInfos) {
                LoginHelper.logStep("4---3");
                if (listener != null) {
                    listener.onError((ErrorStatus) null, 1073698);
                    listener.onComplete(true);
                }
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                LoginHelper.logStep("4---4");
                LogHelper.info("LoginHandler  onError  =  " + errorStatus);
                LoginHelper.logStep("4---5");
                // A null status is reported as code 1073698, while the null status itself is still
                // passed to onError.
                int error = errorStatus != null ? errorStatus.getErrorCode() : 1073698;
                LogHelper.logger.log("荣耀帐号登陆--------------->error " + error);
                if (listener != null) {
                    listener.onError(errorStatus, error);
                    listener.onComplete(true);
                }
                LoginHelper.logStep("4---7");
            }
        }), state);
    }

    /**
     * Starts the settings activity with request code 1 in the package the SDK reports for this
     * activity. FLAG_ACTIVITY_CLEAR_TOP reuses a running instance in the task by finishing the
     * activities above it. Any exception, such as no activity matching the action, is caught and
     * dropped, so the caller gets no signal.
     */
    public static void openAccountSettings(Activity activity) {
        logStep(5);
        try {
            Intent intent = new Intent();
            intent.setAction("com.hihonor.id.ACTION_MAIN_SETTINGS");
            intent.setPackage(AccountSdk.getSettingsPackage(activity));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
        }
    }

    /**
     * The callback is passed to the SDK unwrapped, so the caller must supply a CallbackRelay if
     * results should reach the main thread, as loginWithCallback does.
     */
    public static void startLogin(Activity activity, AccountCallback callback, String state) {
        AccountSdk.login(activity, callback, 22010000, state);
    }

    /**
     * Removes every pending Runnable and message on the shared main Handler. Relayed results
     * already posted but not yet run are dropped, so their listeners never get onComplete.
     * Anything else posted through getHandler is dropped as well.
     */
    public static void cancelPendingCallbacks() {
        mainHandler.removeCallbacksAndMessages((Object) null);
    }

    /** Forwards every callback to the delegate on the main thread. */
    public static class CallbackRelay implements AccountCallback {
        /**
         * Read when each posted Runnable runs, not when it is posted, so clearing it after a post
         * still stops that delivery.
         */
        private AccountCallback delegate;

        /**
         * Private, so relays are created only inside LoginHelper. setCallback returns this so that
         * creation and wiring fit in one expression.
         */
        private CallbackRelay() {
        }

        public CallbackRelay setCallback(AccountCallback callback) {
            this.delegate = callback;
            return this;
        }

        /**
         * After this, results arriving later or still queued are discarded, because each Runnable
         * checks the delegate for null.
         */
        public void clearCallback() {
            setCallback((AccountCallback) null);
        }

        @Override
        public void onLogin(final AccountInfo[] accountInfoList, final int type) {
            // Whatever thread the SDK calls from, posting moves the delegate call onto the main
            // Looper, behind anything already queued there.
            LoginHelper.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (CallbackRelay.this.delegate != null) {
                        CallbackRelay.this.delegate.onLogin(accountInfoList, type);
                    }
                }
            });
        }

        @Override
        public void onLogout(final AccountInfo[] accountInfoList, final int type) {
            LoginHelper.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (CallbackRelay.this.delegate != null) {
                        CallbackRelay.this.delegate.onLogout(accountInfoList, type);
                    }
                }
            });
        }

        @Override
        public void onFinish(final AccountInfo[] accountInfoList) {
            LoginHelper.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (CallbackRelay.this.delegate != null) {
                        CallbackRelay.this.delegate.onFinish(accountInfoList);
                    }
                }
            });
        }

        @Override
        public void onError(final ErrorStatus errorStatus) {
            LoginHelper.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (CallbackRelay.this.delegate != null) {
                        CallbackRelay.this.delegate.onError(errorStatus);
                    }
                }
            });
        }
    }

    /** Opens the account settings ({@link #openAccountSettings}); then the page redraws through the listener. */
    public static void openAccountCenter(Activity activity, OnLoginSuccessListener listener) {
        // onLoginSuccess fires as soon as openAccountSettings returns, even if it swallowed an
        // exception, and not when the user leaves the settings screen.
        openAccountSettings(activity);
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }
}
