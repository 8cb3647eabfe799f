/*
 * Singleton that signs the user in to the cloud account service and caches the signed-in account's
 * identity and request token. loginFansCloudAccount first runs HasLoginAccountUtils
 * asynchronously. A result of "1" requests accounts over AIDL with handler1. Any other result
 * opens the non-AIDL dialog with handler, whose successful onLogin repeats the AIDL request with
 * handler1. Both handlers report to the one iLogListener set by the latest login or check call,
 * and handler1's login passes the account to saveAccountInfo, which stores it statically, compares
 * its service token with stored login data and refreshes the request string and access token. User
 * id, name and request string are cached lazily, and a null account empties them.
 */
package com.dorbebex.club.module.mine.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.utils.DataUtils;
import com.dorbebex.club.utils.HasLoginAccountUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.SPStorage;
import com.dorbebex.club.view.ProtocolSignatureManager;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class FansCloudAccountUtils {

    /**
     * Account type sent with every getAccountsByType request in this class.
     */
    private static final String SERVICE_TOKEN = "com.dorbebex.club";
    /**
     * Sent as "loginChannel" in every request bundle built here.
     */
    private static final int FANS_CHANEL_ID = 22010000;
    private Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * Lazily creates the shared instance on first call; the account itself is static, so
     * setAccount works without an instance.
     */
    public static FansCloudAccountUtils getInstance() {
        if (instance == null) {
            instance = new FansCloudAccountUtils();
        }
        return instance;
    }

    private static FansCloudAccountUtils instance;

    /**
     * An empty string means not cached yet; the getters refill these three fields, and
     * saveAccountInfo with a null account resets all of them to empty.
     */
    private String serviceToken = "";
    private String accountName = "";
    private String userid = "";

    public static final String ACTION_HEAD_PIC_CHANGE = "com.huawei.hwid.ACTION_HEAD_PIC_CHANGE";
    public static final String ACTION_HWID_ACCOUNT_REMOVE = "com.huawei.hwid.ACTION_REMOVE_ACCOUNT";
    public static final String ACTION_OPEN_CLOUDSERVICE = "com.huawei.hwid.ACTION_LOGIN_OPEN_CLOUDSERVICE";
    public static final String ACTION_PREPARE_LOGOUT_ACCOUNT = "com.huawei.hwid.ACTION_PREPARE_LOGOUT_ACCOUNT";
    public static final String ACTION_LOGOUT_FAIL = "com.huawei.hwid.ACTION_LOGOUT_FAIL";
    /**
     * Last string built by produceServiceToken; that method returns it unchanged when given a null
     * account.
     */
    private String tokenString = "";

    /**
     * Looks in three places in turn: the field, then SPStorage under key "an", then the static
     * account's "accountName". The storage result is assigned before it is tested, so with no
     * account the stored value is what gets returned.
     */
    public String getAccountName() {
        if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }

        accountName = SPStorage.getInstance().getAccountName("an");
        if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        if (mAccount != null) {
            accountName =
                mAccount.getAccountInfo().getString("accountName");
        }
        return accountName;
    }



    public static void setAccount(CloudAccount account) {
        mAccount = account;
    }

    /**
     * Same three-step lookup as getAccountName, using storage key "userID" and the account info
     * key "userId".
     */
    public String getUserID() {
        if (!TextUtils.isEmpty(userid)) {
            return userid;
        }

        userid = SPStorage.getInstance().getAccountName("userID");
        if (!TextUtils.isEmpty(userid)) {
            return userid;
        }
        if (mAccount != null) {
            userid = mAccount.getAccountInfo().getString("userId");
        }
        return userid;
    }

    private boolean isLogouting = false;

    /**
     * Builds the request string from the static account only on first use. If that returns empty,
     * for example with no account and no earlier string, the next call tries again.
     */
    public String getServiceToken() {

        if (!TextUtils.isEmpty(serviceToken)) {
            return serviceToken;
        }

        serviceToken = produceServiceToken(mAccount);
        return serviceToken;
    }

    /**
     * Clears the logout flag; clearLocalData calls this as part of a reset.
     */
    public void revertMarkDeafault() {
        this.isLogouting = false;
    }

    public CloudAccount getAccount() {
        return mAccount;
    }

    /**
     * Static, so every instance shares it; saveAccountInfo updates it through setAccount,
     * including to null.
     */
    private static CloudAccount mAccount;

    /*
     * Builds the request token string from the account; the site id is appended
     * only when it is not 1.
     */
    private String produceServiceToken(CloudAccount account) {
        if (account != null) {
            // Example: with siteId 2 the string ends "&terminalType=" plus the device model plus
            // "&siteID=2". With siteId 1 it ends at the model.
            tokenString = "serviceToken=" + account.getAuthToken() +
                "&deviceType=" +
                account.getAccountInfo()
                    .getString("deviceType") +
                "&deviceID=" +
                account.getAccountInfo().getString("deviceId") +
                "&appID=" + "com.dorbebex.club" + "&terminalType=" + Build.MODEL;

            int siteId = account.getAccountInfo().getInt("siteId");
            LogUtil.e("Loginlog","FansCloudAccountUtils_produceServiceToken siteId = "+siteId);
            LogUtil.e("Loginlog","FansCloudAccountUtils_produceServiceToken tokenString produced");
            if (siteId != 1) {
                tokenString = tokenString + "&siteID=" + siteId
                ;

            }
        } else {
            LogUtil.e("Loginlog","FansCloudAccountUtils_produceServiceToken account = null");
        }


        return tokenString;
    }


    /**
     * Stores the flag under key "ln", the same key getIsLogin reads.
     */
    public void saveisLogin(String islogin) {

        SPStorage.getInstance().setIsLogin("ln", islogin);
    }

    public String getIsLogin() {
        return SPStorage.getInstance().getIsLogin("ln");
    }

    /**
     * Replaces the current listener; the account request starts only when the asynchronous check
     * calls back.
     */
    public void loginFansCloudAccount(iLogListener listener) {
        this.mListener = listener;
        haslogin = new HasLoginAccountUtils(getContext().getApplicationContext());

        haslogin.setOnAsyncTaskListener(new HasLoginAccountUtils.OnAsyncTaskListener() {
            @Override
            public void requestResult(String islog) {
                islogin = islog;
                // Only the exact string "1" takes the AIDL path; "0" or any other result opens the
                // non-AIDL dialog.
                if (islogin.equals("1")) {
                    LogUtil.i("nnn--> CloudAccountReceiver-->handler1");
                    loginAidlCloudAccountDialog(handler1);
                }
                else {
                    LogUtil.i("nnn--> CloudAccountReceiver-->handler");
                    loginCloudAccountDialog(handler);
                }

            }
        });
        haslogin.execute();
    }
    /**
     * Skips the asynchronous check and goes straight to the AIDL request, reporting to the new
     * listener.
     */
    public void checkServiceToken(iLogListener listener) {
        this.mListener = listener;

        loginAidlCloudAccountDialog(handler1);
    }

    private HasLoginAccountUtils haslogin;
    /**
     * Latest result of the asynchronous check, "0" until one arrives.
     */
    private String islogin = "0";



    /**
     * Handler for the non-AIDL dialog. Its onLogin does not store anything: it requests accounts
     * again over AIDL with handler1, and handler1.onLogin does the saving.
     */
    private LoginHandler handler = new LoginHandler() {
        @Override
        public void onLogin(CloudAccount[] cloudAccounts, int loginIndex) {
            LogUtil.e("loginhandle——  onLogin");
            LogUtil.e("*+*+*+-----", "***");
            LogUtil.e("canlogin false login handler1");
            loginAidlCloudAccountDialog(handler1);
        }


        @Override
        public void onError(ErrorStatus error) {
            LogUtil.e("loginhandle——  onError");
            if (error != null) {
                LogUtil.e("*+*+*+-----", "*** == " + error.toString());
                // An error here clears isaidllogin before the code is passed to the listener.
                isaidllogin = false;
                int error_code = error.getErrorCode();
                LogUtil.e("LoginHandler  errCode " + error_code);
                if (mListener != null) {
                    mListener.onError(error_code);
                }
            } else {

                if (mListener != null) {
                    // A null error reports the fixed code 1073698, the same as onFinish and an
                    // empty logout.
                    mListener.onError(1073698);
                }

            }
        }

        @Override
        public void onLogout(CloudAccount[] paramArrayOfCloudAccount, int index) {
            LogUtil.e("loginhandle——  onLogout");
            LogUtil.e("*+*+*+-----",
                "mAccounts == null || mAccounts.length <= 0 == " + (paramArrayOfCloudAccount == null || paramArrayOfCloudAccount.length <= 0));
            if (paramArrayOfCloudAccount != null && paramArrayOfCloudAccount.length > 0) {
                LogUtil.e("*+*+*+-----", "-1 == index == " + (-1 == index));
                // Index -1 means no account was chosen. Otherwise the chosen account is passed to
                // saveAccountInfo with code 2 before the listener's logout runs.
                if (-1 == index) {

                    if (mListener != null) {
                        mListener.onError(1073698);
                    }
                } else {

                    saveAccountInfo(paramArrayOfCloudAccount[index], 2);
                    if (mListener != null) {

                        mListener.logout();

                    }

                }
            } else {

                if (mListener != null) {
                    mListener.onError(1073698);
                }
            }
        }

        @Override
        public void onFinish(CloudAccount[] paramArrayOfCloudAccount) {
            LogUtil.e("loginhandle——  onFinish");
            LogUtil.e("*+*+*+-----", "*** == " + paramArrayOfCloudAccount.toString());
            if (mListener != null) {
                mListener.onError(1073698);
            }

        }


    };



    /**
     * Set true by handler1 on onLogin (when a listener exists) or on any non-null error; reset to
     * false by handler's onError.
     */
    public boolean isaidllogin = false;
    /**
     * Handler for AIDL requests; this is where a successful login is saved.
     */
    private LoginHandler handler1 = new LoginHandler() {


        @Override
        public void onLogin(CloudAccount[] cloudAccounts, int loginIndex) {
            // With no listener, for example after revertListenerNull, the login is neither saved
            // nor reported.
            if (mListener != null) {
                isaidllogin = true;
                // The index must not be -1 and must be below the array length. With two accounts
                // and loginIndex 1, cloudAccounts[1] is saved and login(2) is reported. With
                // loginIndex 2 or -1, the data is cleared with code 3 and 1073697 is reported.
                if (cloudAccounts != null && -1 != loginIndex && cloudAccounts.length > loginIndex) {
                    saveAccountInfo(cloudAccounts[loginIndex], 0);
                    LogUtil.e("canlogin false login");
                    mListener.login(2);

                } else {
                    saveAccountInfo(null, 3);
                    mListener.onError(1073697);

                }
            }
        }


        @Override
        public void onError(ErrorStatus error) {
            if (error != null) {
                isaidllogin = true;
                int errCode = error.getErrorCode();
                LogUtil.e("LoginHandler  error  =  " + error.toString());
                // Codes 31, 39 and 40 always fall back to the non-AIDL dialog, whose onLogin
                // returns here. Code 30 falls back only when the listener allows a dialog;
                // otherwise nothing is reported. All other codes go straight to the listener.
                if (errCode == 31 || errCode == 39 || errCode == 40) {
                    loginCloudAccountDialog(handler);
                } else if (errCode == 30) {
                    if (mListener != null && mListener.isShowLoginDialog()) {
                        LogUtil.e("isLoginAccountListener loginsuccess" + mListener.isShowLoginDialog());
                        loginCloudAccountDialog(handler);
                    }
                } else {


                    if (mListener != null) {
                        mListener.onError(errCode);
                    }
                }
            } else {

                if (mListener != null) {
                    mListener.onError(1073698);
                }
            }

        }

        @Override
        public void onLogout(CloudAccount[] cloudAccounts, int loginIndex) {
            if (mListener != null) {
                // A valid index saves that account with code 1 and then calls logout; otherwise
                // 1073697 is reported.
                if (cloudAccounts != null && cloudAccounts.length > 0 && -1 != loginIndex) {
                    saveAccountInfo(cloudAccounts[loginIndex], 1);
                    if (mListener != null) {
                        mListener.logout();
                    }
                } else {
                    mListener.onError(1073697);
                }
            }
        }

        @Override
        public void onFinish(CloudAccount[] cloudAccounts) {
            if (mListener != null) {

                // A finished request with no login or logout is reported as the fixed code
                // 1073698.
                mListener.onError(1073698);

            }
        }
    };


    /**
     * Requests the accounts of the service token through the account service (AIDL),
     * or with the choose window when the account app is not installed.
     */
    private void loginAidlCloudAccountDialog(LoginHandler handler) {
        // With the account app installed, options request AIDL with client type 7 and auth.
        // Otherwise only the choose window and channel are sent.
        if (CloudAccountManager.checkIsInstallHuaweiAccount(getContext())) {
            Bundle options = new Bundle();

            options.putInt("loginChannel", FANS_CHANEL_ID);
            options.putBoolean("AIDL", true);
            options.putInt("reqClientType", 7);
            options.putBoolean("needAuth", true);
            LogUtil.e("getAccountsByType bundle1 " + options);
            LogUtil.e("getAccountsByType SERVICE_TOKEN " + SERVICE_TOKEN);
            CloudAccountManager.getAccountsByType(getContext(), SERVICE_TOKEN, options, handler);


        } else {

            LogUtil.v("aaaaaa", "l2");

            Bundle bundle = new Bundle();
            bundle.putBoolean("chooseWindow", true);
            bundle.putInt("loginChannel", FANS_CHANEL_ID);
            CloudAccountManager.getAccountsByType(getContext(), SERVICE_TOKEN,
                bundle, handler);
        }

    }


    /**
     * Requests the accounts of the service token without AIDL,
     * or with the choose window when the account app is not installed.
     */
    private void loginCloudAccountDialog(LoginHandler handler) {
        // Same as loginAidlCloudAccountDialog except that "AIDL" is false; the not-installed
        // branch is identical.
        if (CloudAccountManager.checkIsInstallHuaweiAccount(getContext())) {
            Bundle options = new Bundle();

            options.putInt("loginChannel", FANS_CHANEL_ID);
            options.putBoolean("AIDL", false);
            options.putInt("reqClientType", 7);
            options.putBoolean("needAuth", true);
            LogUtil.e("getAccountsByType bundle1 " + options);
            LogUtil.e("getAccountsByType SERVICE_TOKEN " + SERVICE_TOKEN);
            CloudAccountManager.getAccountsByType(getContext(), SERVICE_TOKEN, options, handler);


        } else {

            Bundle bundle = new Bundle();
            bundle.putBoolean("chooseWindow", true);
            bundle.putInt("loginChannel", FANS_CHANEL_ID);
            CloudAccountManager.getAccountsByType(getContext(), SERVICE_TOKEN,
                bundle, handler);
        }
    }


    /**
     * Stores the account; a null account clears the cached login data.
     *
     * @param account the account, or null
     * @param i        caller code, only logged: 0 login, 1 and 2 logout,
     *                 3 failed login, 4 cleared
     */
    public void saveAccountInfo(CloudAccount account, int i) {

        // Runs first, so the static account matches the argument even when it is null.
        setAccount(account);

        if (account != null) {
            String userid = account.getAccountInfo().getString("userId");
            String servicetoken = account.getServiceToken();
            String deviceId = account.getAccountInfo().getString("subDeviceId");


            // With stored login data present, a different service token triggers a full reset and
            // sets the "change" flag true; an equal token sets it false. With no stored data the
            // flag is left as it was.
            if (DataUtils.getLoginDataAndUpdate() != null) {

                if (!DataUtils.getLoginDataAndUpdate()
                    .optString("serviceToken").equals(servicetoken)) {

                    // clearLocalData calls back into this method with a null account, which
                    // empties the caches and the static account; setAccount is called again
                    // afterwards to restore the new account.
                    getInstance().clearLocalData();
                    setAccount(account);
                    FansCommon.clearRecomUid();
                    // 标记hwid已经修改
                    SPStorage.getInstance().setIsChangedHwid("change", true);
                } else {

                    SPStorage.getInstance().setIsChangedHwid("change", false);
                }

            }


            // Holds userid and serviceToken; requestAccessToken adds accessToken to this same
            // object and saves it again.
            JSONObject login = new JSONObject();
            try {
                login.put("userid", userid);
                login.put("serviceToken", servicetoken);
                DataUtils.udpateLoginData(login);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Rebuilt here, after any reset above, so the cached string belongs to the new
            // account.
            serviceToken = produceServiceToken(account);

            requestAccessToken(servicetoken, login, deviceId);
        } else {
            // Only the caches are reset here; the static account was already set to null at the
            // top.
            serviceToken = "";
            accountName = "";
            userid = "";
            DataUtils.clear();
            LogUtil.e("Loginlog","FansCloudAccountUtils_saveAccountInfo account1 = null i = "+i);
        }
    }

    /**
     * Order matters: stored data and account are cleared before the uid and flags. The preferences
     * are then set to show protocols again, allow login, and a last time of 0.
     */
    public void clearLocalData() {
        LogUtil.e("isLoginAccountListener clearLocalData");
        LogUtil.SubLogUtil.i("----------***********************", true);
        DataUtils.clear();
        saveAccountInfo(null, 4);
        FansCommon.clearUid();
        revertMarkDeafault();
        SPStorage.getInstance().setIsShowProtocols(true);
        SPStorage.getInstance().setIsCanLogin(true);
        SPStorage.getInstance().setLastTime(0L);
    }

    /**
     * Keeps the login and logout receiver flags true and the finger and open-login flags false
     * when releasing the account manager.
     */
    public static void releaseCloudAccountContext(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("LoginBroadcastReceiver", true);
        bundle.putBoolean("LogoutBroadcastReceiver", true);
        bundle.putBoolean("FingerBroadcastReceiver", false);
        bundle.putBoolean("OpenLoginBroadcastReceiver", false);
        CloudAccountManager.release(context, bundle);
    }

    /**
     * After this, every handler callback that checks the listener does nothing; handler1.onLogin
     * no longer saves accounts.
     */
    public void revertListenerNull() {
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * Only one listener at a time; each login or check call replaces it.
     */
    private iLogListener mListener;






    /**
     * onError receives service error codes or the fixed codes 1073697 and 1073698. login is called
     * with 2 after an AIDL login. isShowLoginDialog decides the code 30 fallback.
     */
    public interface iLogListener {
        void onError(int errorCode);

        void finish(String errorCode2);

        void login(int login);

        void logout();

        boolean isShowLoginDialog();
    }

    /**
     * Reads the access token synchronously, adds it to the login data, and saves that data again.
     */
    public void requestAccessToken(String serviceToken, JSONObject loginData,String subDeviceId) {
        new Bundle();
        String accessToken = "";
        accessToken = CloudAccountManager.getAccessToken(HwFansApplication.getContext());

        try {
            loginData.put("accessToken", accessToken);
            LogUtil.i("ProtocolSign\taccessToken obtained");
            DataUtils.udpateLoginData(loginData);
            // Posted to the main looper so the protocol check runs on the main thread, whatever
            // thread the login callback used.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new ProtocolSignatureManager(getContext()).ensureTimeInterval();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
