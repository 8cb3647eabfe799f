/*
 * Static facade over the SettingsManager singleton with no state of its own. Apart from
 * getOptionalToken called with false, each method looks up SettingsManager.getInstance() at call
 * time and then reads or writes one value on the object from getSettings(). getKeys is the
 * exception: it asks the manager itself. Reads therefore show whatever the settings object holds
 * at the moment of the call, and writes pass straight through to it.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public abstract class AppSettings {
    /**
     * Returns the settings token only when enabled is true. When it is false the method returns an
     * empty string and never touches SettingsManager.
     */
    public static String getOptionalToken(final boolean enabled) {
        if (enabled) {
            return SettingsManager.getInstance().getSettings().getToken();
        } else {
            return "";
        }
    }

    /**
     * Unlike the other accessors, the key set comes from the manager itself and not from its
     * settings object.
     */
    public static Set<String> getKeys() {
        return SettingsManager.getInstance().getKeys();
    }

    public static void setAlias(String alias) {
        SettingsManager.getInstance().getSettings().setAlias(alias);
    }

    public static void setTags(String[] tags) {
        SettingsManager.getInstance().getSettings().setTags(tags);
    }

    public static String getAlias() {
        return SettingsManager.getInstance().getSettings().getAlias();
    }

    public static void setSecret(String secret) {
        SettingsManager.getInstance().getSettings().setSecret(secret);
    }

    public static void setFlag(boolean enableRunMode) {
        SettingsManager.getInstance().getSettings().setFlag(enableRunMode);
    }

    public static String getSecret() {
        return SettingsManager.getInstance().getSettings().getSecret();
    }

    public static String getCookie() {
        return SettingsManager.getInstance().getSettings().getCookie();
    }

    public static int getVersionCode() {
        return SettingsManager.getInstance().getSettings().getVersionCode();
    }

    /**
     * The Context is whatever the settings object stores; nothing here derives it from the caller.
     */
    public static Context getContext() {
        return SettingsManager.getInstance().getSettings().getContext();
    }

    public static String getChannel() {
        return SettingsManager.getInstance().getSettings().getChannel();
    }

    public static int getLevel() {
        return SettingsManager.getInstance().getSettings().getLevel();
    }

    public static String getUserName() {
        return SettingsManager.getInstance().getSettings().getUserName();
    }

    public static boolean isEnabled() {
        return SettingsManager.getInstance().getSettings().isEnabled();
    }

    public static String getRegion() {
        return SettingsManager.getInstance().getSettings().getRegion();
    }

    public static String getDeviceId() {
        return SettingsManager.getInstance().getSettings().getDeviceId();
    }

    public static String[] getTagList() {
        return SettingsManager.getInstance().getSettings().getTagList();
    }

    public static boolean isReady() {
        return SettingsManager.getInstance().getSettings().isReady();
    }

    public static boolean isDebug() {
        return SettingsManager.getInstance().getSettings().isDebug();
    }
}
