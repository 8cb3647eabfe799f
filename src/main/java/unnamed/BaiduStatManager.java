/*
 * Sets up and drives page and activity statistics reporting through StatHelper, gated by the
 * user's consent held in PrivacyManager and PrivacyGate. startStatistics configures and starts the
 * reporter once per process, recorded in the shared initialized flag, and the page and activity
 * hooks do nothing until it has run. Consent changes flow through setUserAgreement and
 * initAuthorization, which fetch an OAID when consent is on and then call updateAuthorizedState.
 * That method lifts the restriction only when both consents hold and the current account id
 * matches the one saved at consent time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;

public class BaiduStatManager {

    public static final boolean enabled = true;
    public static final String baiduInfo = 
        HwFansApplication.getInstance().getString(R.string.baidu_info);
    
    /**
     * Set by the first startStatistics call and cleared only by reset; later startStatistics calls
     * return early, so an OAID passed to them is ignored.
     */
    public static boolean initialized = false;

    public static void startStatistics(Context context, String accountId) {
        if (initialized) {
            return;
        }
        // The flag is set before any configuration runs, so a failure inside the setup still
        // leaves startStatistics unable to run again until reset is called.
        initialized = true;

        StatHelper.setAppKey(baiduInfo);
        StatHelper.setDebugEnabled(false);
        com.baidu.mobstat.b.K().T(context, false);
        StatHelper.setSendMode(context, 1);
        setDefaultMode();
        StatHelper.setLogEnabled(context, false);

        setChannel();

        // The accountId argument is forwarded as the OAID, and the authorized state is applied
        // before StatHelper.start so reporting begins with it.
        updateAuthorizedState(context, accountId);

        StatHelper.start(context);
    }

    public static void setDefaultMode() {
        StatHelper.setMode(1);
    }

    public static void trackPageStart(String pageName, String customPageName) {
        if (!initialized) {
            return;
        }
        pageName = getPageName(pageName, customPageName);
        if (StringUtils.isEmpty(pageName)) {
            return;
        }
        Logger.INSTANCE.debug("onPageStart:" + pageName);
        StatHelper.onPageStart(HwFansApplication.getInstance(), pageName);
    }

    public static void trackPageEnd(String pageName, String customPageName) {
        if (!initialized) {
            return;
        }
        pageName = getPageName(pageName, customPageName);
        if (StringUtils.isEmpty(pageName)) {
            return;
        }
        Logger.INSTANCE.debug("onPageEnd:" + pageName);
        StatHelper.onPageEnd(HwFansApplication.getInstance(), pageName);
    }

    public static void onActivityPause(Activity activity) {
        if (!initialized) {
            return;
        }
        StatHelper.onPause(activity);
    }

    public static void onActivityResume(Activity activity) {
        if (!initialized) {
            return;
        }
        StatHelper.onResume(activity);
    }

    /**
     * For "com.app.MainActivity" the last dot is at index 7, not at the end, so "MainActivity" is
     * returned; "a.b." ends with its dot and "Main" has none, so both come back unchanged, and a
     * null name stays null because nullToEmpty yields index -1.
     */
    public static String getPageName(String pageName, String customPageName) {
        //最后一个.的位置
        int index = StringUtils.nullToEmpty(pageName).lastIndexOf(".");
        //以.结尾上报pageName
        if (index >= 0 && index != (pageName.length() - 1)) {
            //在.后截取pageName
            pageName = pageName.substring(index + 1);
        }
        return pageName;
    }

    public static void setChannel() {
        String appChannel = "现网";
        Logger.INSTANCE.info("appChannel ------------------->" + appChannel);
        StatHelper.setAppChannel(HwFansApplication.getInstance(), appChannel, true);
    }

    public static void reset() {
        initialized = false;
    }

    public static void enableStatistics(Context context, String accountId) {
        startStatistics(context, accountId);
    }

    /**
     * Agreeing saves the current account id so that updateAuthorizedState's account comparison
     * matches; the state is re-applied on every call, including withdrawal.
     */
    public static void setUserAgreement(boolean agreed) {
        PrivacyManager.setAgreed(agreed);
        if (agreed) {
            String newAccountId = ResourceUtils.getAccountId();
            PrivacyManager.saveAccountId(newAccountId);
        }
        initAuthorization(HwFansApplication.getInstance());
    }

    /**
     * Only re-saves the account id while consent is on, so a later account switch keeps statistics
     * restricted until this runs again.
     */
    public static void refreshUserId() {
        if (isPermitted()) {
            String newAccountId = ResourceUtils.getAccountId();
            PrivacyManager.saveAccountId(newAccountId);
        }
    }

    public static void initAuthorization(final Context context) {
        if (isPermitted()) {
            // Runs asynchronously; both success and failure end in updateAuthorizedState, and
            // failure passes a null OAID.
            OaidHelper.getOaid(context, new OaidHelper.OaidCallback() {
                @Override
                public void onSuccess(String oaid) {
                    updateAuthState(context, oaid);
                }
                @Override
                public void onError(Exception e) {
                    updateAuthState(context, null);
                }
            });
        } else {
            updateAuthorizedState(context, null);
        }
    }

    public static void updateAuthState(Context context, String oaid) {
        updateAuthorizedState(context, oaid);
    }

    public static boolean isPermitted() {
        return PrivacyManager.isAgreed();
    }

    public static void authorize(Context context) {
        authorizeWithCallback(context, null);
    }

    public static void authorizeWithCallback(final Context context, final OaidHelper.OaidCallback callback) {
        if (isPermitted()) {
            // The OAID lookup finishes later, so the caller's callback is forwarded only after
            // enableStatistics has run with the OAID, or with null on error.
            OaidHelper.getOaid(context, new OaidHelper.OaidCallback() {
                @Override
                public void onSuccess(String oaid) {
                    enableStatistics(context, oaid);
                    if (callback != null) {
                        callback.onSuccess(oaid);
                    }
                }
                @Override
                public void onError(Exception e) {
                    enableStatistics(context, null);
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            });
        } else {
            // Without consent statistics still start, but updateAuthorizedState then marks the
            // reporter unauthorized and restricted.
            startStatistics(context, null);
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    public static void updateAuthorizedState(Context context, String oaid) {
        boolean isPermitted = isPermitted();
        boolean isUserAgreement = PrivacyGate.isUserAgreed();
        String currentAccountId = ResourceUtils.getAccountId();
        String lastAccountId = PrivacyManager.getAccountId();

        // All three conditions must hold; for example, after signing in to a different account
        // than the one saved at consent time, the ids differ and the restricted branch runs.
        if (isUserAgreement && isPermitted 
            && StringUtils.isEqual(currentAccountId, lastAccountId)) {

            Logger.INSTANCE.debug("setAuthorizedState ------------------->true");
            StatHelper.setAuthorizedState(context, true);
            StatHelper.setOaid(context, oaid);
            StatHelper.setRestricted(false);
        } else {
            Logger.INSTANCE.debug("setAuthorizedState ------------------->false");
            StatHelper.setAuthorizedState(context, false);
            // The restricted branch replaces any OAID with an empty value rather than the one
            // passed in.
            StatHelper.setOaid(context, "");
            StatHelper.setRestricted(true);
        }
    }

    /** The user-experience switch of the settings is the statistics consent. */
    public static boolean isStatEnabled() {
        return isPermitted();
    }

    public static void setStatEnabled(boolean enabled) {
        setUserAgreement(enabled);
    }
}
