// Stand-in for the maker's push service (HMS): there is no push server here, so each install gets a random token of its own.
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

    private final String token = "hms-" + java.util.UUID.randomUUID();

    /** The push token of this install, the same on each call. */
    public String getToken(String appId, String scope) throws ApiException {
        // Unlike the HMS getToken, which blocks on a request to the push server and can throw,
        // this returns at once.
        return token;
    }
}
