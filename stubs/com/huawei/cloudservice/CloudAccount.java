// Stand-in for the maker's account SDK: one signed-in account, with the service token the forum server checks. Made by a test or a run through CloudAccountManager.signIn.
package com.huawei.cloudservice;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public class CloudAccount {
    private final String serviceToken;
    private final String accessToken;
    private final Bundle accountInfo = new Bundle();

    public CloudAccount(String userId, String serviceToken, String accessToken) {
        this.serviceToken = serviceToken;
        this.accessToken = accessToken;
        accountInfo.putString("userId", userId);
        accountInfo.putString("deviceId", "local-device");
        accountInfo.putString("subDeviceId", "local-device");
        accountInfo.putString("deviceType", "0");
        accountInfo.putInt("siteId", 1);
    }

    public String getServiceToken() {
        return serviceToken;
    }

    /** The token the account hands to a service: here the service token itself. */
    public String getAuthToken() {
        return serviceToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** userId, deviceId, subDeviceId, deviceType (strings) and siteId (int). */
    public Bundle getAccountInfo() {
        return accountInfo;
    }

    /** There is no real-name verification service here, so this always answers with an error. */
    public void getRealNameVerifyIntent(Context context, int type, IntentResultHandler handler) {
        handler.onError(new ErrorStatus(ErrorStatus.NOT_SUPPORTED, "real-name verification is not available"));
    }
}
