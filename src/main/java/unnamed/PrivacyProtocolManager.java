/*
 * Keeps two choices in the private "privacy_protocol" preferences file: whether the recommend
 * service is on, with a flag that says it was asked, and the protocol update reminder switch.
 * showAd and ensureProtocol read these flags to decide whether to ask. askProtocol shows the
 * dialog and stores an agreement, and checkAgreement turns both choices off.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 个性化推荐服务协议：首次同意隐私声明后询问一次是否开启推荐服务，记下用户的选择；
 * 以及"协议更新提醒"开关。
 */
public class PrivacyProtocolManager {

    /**
     * A different file from PrivacyGate's, so its consent calls never touch these keys.
     */
    static final String PREFS_NAME = "privacy_protocol";
    static final String KEY_RECOMMEND = "recommend_service_on";
    static final String KEY_RECOMMEND_ASKED = "recommend_service_asked";
    static final String KEY_UPDATE_NOTIFY = "protocol_update_notify";

    private static SharedPreferences prefs() {
        return ResourceUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 推荐服务已开启。 */
    public static boolean hasPrivacyAgreed() {
        return prefs().getBoolean(KEY_RECOMMEND, false);
    }

    public static boolean isRecommendNeeded() {
        return hasPrivacyAgreed();
    }

    /** 用户已经回答过是否开启推荐服务。 */
    public static boolean isRecommendAsked() {
        return prefs().getBoolean(KEY_RECOMMEND_ASKED, false);
    }

    /** 记下用户对推荐服务的选择。 */
    public static void updateRecommend(boolean on) {
        // A single commit stores the choice and the asked flag together, so any answer, even off,
        // stops showAd from opening the guide again.
        prefs().edit().putBoolean(KEY_RECOMMEND, on).putBoolean(KEY_RECOMMEND_ASKED, true).commit();
    }

    public static void updateRecommendNeeded(boolean on) {
        updateRecommend(on);
    }

    /** 用户在引导页选择开启推荐服务。 */
    public static void resetPrivacy() {
        updateRecommend(true);
    }

    public static boolean isUpdateRequired() {
        return prefs().getBoolean(KEY_UPDATE_NOTIFY, false);
    }

    /**
     * Writes the update reminder key that isUpdateRequired reads; the recommend keys stay as they
     * are.
     */
    public static void updateRecommendAgreed(boolean on) {
        prefs().edit().putBoolean(KEY_UPDATE_NOTIFY, on).commit();
    }

    /**
     * 同意隐私声明后的一步：还没问过推荐服务时打开引导（onAdClick），否则直接结束（onAdClose）。
     */
    public static void showAd(Activity activity, AdConfig.Builder builder) {
        // With no listener, or with an activity that is missing or finishing, nothing is called
        // and the flow stops here.
        AdConfig.Listener listener = builder == null ? null : builder.getListener();
        if (listener == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Only the asked flag decides this; the stored answer itself is not read.
        if (!isRecommendAsked()) {
            listener.onAdClick();
        } else {
            listener.onAdClose();
        }
    }

    /**
     * Asks for the recommend service only while it is off: agreeing turns it on. The listener is
     * told when the dialog closes either way.
     */
    public static void ensureProtocol(Activity activity, PrivacyCallback.Listener listener) {
        // Already on: no dialog is shown, and onComplete runs at once.
        if (hasPrivacyAgreed()) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        askProtocol(activity, com.dorbebex.club.R.string.protocol_recommend_user_title_start, true, listener);
    }

    /**
     * Shows the protocol before the update reminder is switched on: agreeing turns it on. The
     * listener is told when the dialog closes either way.
     */
    public static void verifyProtocolWithDialog(Activity activity, PrivacyCallback.Listener listener) {
        askProtocol(activity, com.dorbebex.club.R.string.protocal_of_honor_recommend_newversion, false, listener);
    }

    private static void askProtocol(Activity activity, int titleRes, final boolean recommend, final PrivacyCallback.Listener listener) {
        // In this case the listener is never told, so a caller that waits for onComplete does not
        // go on.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(com.dorbebex.club.R.string.guide_recommend_service_tip2)
                .setPositiveButton(com.dorbebex.club.R.string.sure, (dialog, which) -> {
                    // The button handler runs before the dialog dismisses, so onComplete below
                    // reads the stored choice; cancel stores nothing.
                    if (recommend) {
                        updateRecommend(true);
                    } else {
                        updateRecommendAgreed(true);
                    }
                })
                .setNegativeButton(com.dorbebex.club.R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                })
                .show();
    }

    /** Before app data is cleared: the recommend service is turned off, then the listener is told. */
    public static void checkAgreement(PrivacyCallback.Listener listener) {
        // Leaves the asked flag true, so afterwards showAd goes straight to onAdClose; the
        // reminder switch is turned off as well.
        updateRecommend(false);
        updateRecommendAgreed(false);
        if (listener != null) {
            listener.onComplete();
        }
    }
}
