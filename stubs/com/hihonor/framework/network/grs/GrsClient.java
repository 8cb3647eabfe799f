// Stand-in for the maker's route service (GRS): a client for one set of facts; it answers with this machine's server like GrsApi.
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsClient {
    public GrsClient(Context context, GrsBaseInfo info) {
    }

    public String synGetGrsUrl(String serviceName, String key) {
        // Both arguments are ignored, and unlike GrsApi this answers even before grsSdkInit.
        return GrsApi.getServerUrl();
    }
}
