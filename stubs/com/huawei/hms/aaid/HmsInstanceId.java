// Stand-in for the maker's push service (HMS): there is no push server here, so no token is issued.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static HmsInstanceId instance;

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) {
            instance = new HmsInstanceId();
        }
        return instance;
    }

    /** The push token for the app: always empty, as there is no push server. */
    public String getToken(String appId, String scope) throws ApiException {
        return "";
    }
}
