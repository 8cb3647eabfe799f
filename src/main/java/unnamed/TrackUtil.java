/*
 * Both methods send the same four values to DMPAReport.onEvent, so an event and an action are
 * recorded the same way.
 */
package unnamed;

import com.dorbebex.club.utils.DMPAReport;

/**
 * 事件上报：与 DMPAReport.onEvent 相同
 */
public class TrackUtil {

    public static void trackEvent(String column, String eType, String label, String value) {
        DMPAReport.onEvent(column, eType, label, value);
    }

    public static void trackAction(String column, String eType, String label, String value) {
        DMPAReport.onEvent(column, eType, label, value);
    }
}
