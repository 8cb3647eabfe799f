/*
 * Adds to PrivacyGate's preferences file an account id, stored next to the consent flag.
 */
package unnamed;

import android.content.Context;

/**
 * 隐私同意状态（见 {@link PrivacyGate}），另记下同意时登录的帐号，帐号变了就不再算作同意统计。
 */
public class PrivacyManager extends PrivacyGate {

    static final String KEY_ACCOUNT_ID = "agreed_account_id";

    public static void saveAccountId(String accountId) {
        // Same "privacy_gate" file as the consent flag, under a key of its own.
        ResourceUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT_ID, accountId).commit();
    }

    /**
     * Null until saveAccountId has stored a value.
     */
    public static String getAccountId() {
        return ResourceUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ACCOUNT_ID, null);
    }
}
