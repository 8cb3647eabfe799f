/*
 * Stores the launch screen's privacy consent as one boolean in the private "privacy_gate"
 * preferences file. The readers are aliases of isAgreed and the writers aliases of setAgreed, so
 * every name touches the same key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户是否同意了启动页的隐私声明。未同意前应用只显示声明，不初始化统计等服务。
 */
public class PrivacyGate {

    static final String PREFS_NAME = "privacy_gate";
    static final String KEY_AGREED = "agreed";

    private static SharedPreferences prefs() {
        return ResourceUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAgreed() {
        // False until a consent has been stored.
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public static boolean isUserAgreed() {
        return isAgreed();
    }

    public static boolean isAllowed() {
        return isAgreed();
    }

    public static void setAgreed(boolean agreed) {
        // commit writes synchronously, so the value is stored before the next step runs.
        prefs().edit().putBoolean(KEY_AGREED, agreed).commit();
    }

    public static void agree() {
        setAgreed(true);
    }

    public static void onAgreed() {
        setAgreed(true);
    }

    /** 用户拒绝：不记同意，下次启动还会询问。 */
    public static void onRefused() {
        setAgreed(false);
    }

    /** The user withdraws the privacy agreement: the next start asks again. */
    public static void revokeAgreement(PrivacyCallback.Listener listener) {
        // Cleared before the listener runs, so onComplete reads the withdrawn state.
        setAgreed(false);
        if (listener != null) {
            listener.onComplete();
        }
    }
}
