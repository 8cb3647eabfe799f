/*
 * Builds event bundles through EventBundleFactory and hands them, keyed by apspkey, to the
 * EventTracker singleton. logEvent uses the short bundle and passes true as the third trackEvent
 * argument. logEventDetailed and logEventExtended use the twelve-argument detailed bundle and pass
 * false; they differ only in which slots get their extras and which get empty strings. Holds no
 * state beside the lazily created shared instance.
 */
package unnamed;

import android.os.Bundle;

public class AnalyticsSender {

    public static AnalyticsSender instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized AnalyticsSender getInstance() {
        if (instance == null) {
            instance = new AnalyticsSender();
        }
        return instance;
    }

    public void logEvent(String apsppvercode, String apspkey, String maincategory, String subcategory, String operation, String action){
        // The factory order differs from the parameter order here: apspkey moves to fifth, after
        // operation.
        Bundle bundle = EventBundleFactory.buildBundle(
                apsppvercode,
                maincategory,
                subcategory,
                operation,
                apspkey,
                action
        );
        EventTracker.getInstance().trackEvent(bundle, apspkey, true);
    }
    public void logEventDetailed(String apsppvercode, String apspkey, String maincategory, String subcategory, String operation, String action,
                                 String extra1, String extra2){
        // The detailed factory takes subcategory and operation before maincategory; extra1 and
        // extra2 fill the eighth and ninth slots, and the seventh, tenth, eleventh and twelfth are
        // empty strings.
        Bundle bundle = EventBundleFactory.buildDetailedBundle(
                apsppvercode,
                subcategory,
                operation,
                maincategory,
                apspkey,
                action,
                "",
                extra1,
                extra2,
                "",
                "",
                ""
        );
        EventTracker.getInstance().trackEvent(bundle, apspkey, false);
    }
    public void logEventPlaceholder(int showStatusBar, String apspcloud, String maincategory, String subcategory, String operation, Long differ,
                                    int storageArea, int vibrationStrength, String soundFileName) {
    }
    public void logEventExtended(String apsppvercode, String apspkey, String maincategory, String subcategory, String operation, String action,
                                 String extra1, String extra2, String extra3, String extra4){
        // Here extra1 goes to the seventh slot and extra2 to extra4 to the tenth through twelfth,
        // leaving the eighth and ninth empty, the reverse of logEventDetailed.
        Bundle bundle = EventBundleFactory.buildDetailedBundle(
                apsppvercode,
                subcategory,
                operation,
                maincategory,
                apspkey,
                action,
                extra1,
                "",
                "",
                extra2,
                extra3,
                extra4
        );
        EventTracker.getInstance().trackEvent(bundle, apspkey, false);
    }

}
