/*
 * Upgrade listener that logs an error and returns when the new version is not above the old one.
 * Otherwise it logs and passes the old version to upgradeSettings.
 */
package unnamed;

import android.content.Context;

public class PropertiesDbUpgrader implements DatabaseUpgradeListener {

    @Override
    public void onUpgrade(Context context, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            LogUtil.error("PropertiesGrade", "newVersion is less then oldVersion, onUpgrade error", true);
            return;
        }
        LogUtil.info("PropertiesGrade", "update settings.properties when version update", true);
        this.upgradeSettings(context, oldVersion);
    }

    public final void upgradeSettings(Context context, int oldVersion) {
    }

}
