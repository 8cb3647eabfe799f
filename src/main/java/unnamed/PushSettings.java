/*
 * Reads and writes two boolean flags in the fans push settings preferences. When unset, the push
 * state defaults to true and the vendor push flag to false.
 */
package unnamed;

public class PushSettings {
    /**
     * The keys are public and not final, so reassigning one redirects every later read and write.
     */
    public static String PUSH_STATE_KEY = "push_state_module";
    public static String PUSH_BY_VENDOR_KEY = "push_by_honor";

    public static boolean isPushStateEnabled(){
        return PrefsCache.getBooleanSafe(PrefsCache.getFansPushSettingsPrefs(), PUSH_STATE_KEY, true);
    }

    public static boolean isVendorPush(){
        return PrefsCache.getBooleanSafe(PrefsCache.getFansPushSettingsPrefs(), PUSH_BY_VENDOR_KEY, false);
    }

    public static void setVendorPush(boolean state){
        PrefsCache.putBoolean2(PrefsCache.getFansPushSettingsPrefs(), PUSH_BY_VENDOR_KEY, state);
    }

    public static void setPushStateEnabled(boolean state){
        PrefsCache.putBoolean2(PrefsCache.getFansPushSettingsPrefs(), PUSH_STATE_KEY, state);
    }
}
