/*
 * Receives a feed type on its own, with a feature string, or with a progress string.
 */
package unnamed;

public interface ReportActionListener {
    void onAction(String feedType);

    void onActionWithExtra(String feedType, String feature);

    void onChange(String feedType, String progress);
}
