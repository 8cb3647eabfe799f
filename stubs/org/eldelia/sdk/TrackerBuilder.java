// Stand-in for the org.eldelia (DMPA) analytics tracker (not served): the address and site a tracker reports to.
package org.eldelia.sdk;

public class TrackerBuilder {
    final String apiUrl;
    final String siteId;

    private TrackerBuilder(String apiUrl, String siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, String siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }
}
