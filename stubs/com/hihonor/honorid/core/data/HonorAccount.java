// Stand-in for the maker's account SDK (HONOR ID): one account's data, kept in a Bundle under the field names, so an account read from a Bundle keeps every field it carries.
package com.hihonor.honorid.core.data;

import android.os.Bundle;

/**
 * Each getter reads its field from the one Bundle, so an absent field gives null, or 0 for siteId,
 * homeZone and lastUpdateTime. Several fields have no setter and can only arrive through
 * readFromBundle.
 */
public class HonorAccount {
    private final Bundle data = new Bundle();

    /** Takes every field the bundle carries; returns this account. */
    public HonorAccount readFromBundle(Bundle bundle) {
        if (bundle != null) {
            // putAll merges, so fields from an earlier bundle stay unless the new one carries the
            // same key, and a key carried with a null value overwrites the old value.
            data.putAll(bundle);
        }
        return this;
    }

    public String getAccessToken() {
        return data.getString("accessToken");
    }

    public String getAccountName() {
        return data.getString("accountName");
    }

    public void setAccountName(String value) {
        data.putString("accountName", value);
    }

    public String getAccountType() {
        return data.getString("accountType");
    }

    public void setAccountType(String value) {
        data.putString("accountType", value);
    }

    public String getAppId() {
        return data.getString("appId");
    }

    public String getAsServerDomain() {
        return data.getString("asServerDomain");
    }

    public void setAsServerDomain(String value) {
        data.putString("asServerDomain", value);
    }

    public String getCasServerDomain() {
        return data.getString("casServerDomain");
    }

    public void setCasServerDomain(String value) {
        data.putString("casServerDomain", value);
    }

    public String getCode() {
        return data.getString("code");
    }

    public String getCookie() {
        return data.getString("cookie");
    }

    public String getCountryIsoCode() {
        return data.getString("countryIsoCode");
    }

    public void setCountryIsoCode(String value) {
        data.putString("countryIsoCode", value);
    }

    public String getDeviceId() {
        return data.getString("deviceId");
    }

    public void setDeviceId(String value) {
        data.putString("deviceId", value);
    }

    public String getDeviceType() {
        return data.getString("deviceType");
    }

    public void setDeviceType(String value) {
        data.putString("deviceType", value);
    }

    public String getLoginUserName() {
        return data.getString("loginUserName");
    }

    public void setLoginUserName(String value) {
        data.putString("loginUserName", value);
    }

    public String getOpenId() {
        return data.getString("openId");
    }

    public String getServiceCountryCode() {
        return data.getString("serviceCountryCode");
    }

    public String getServiceToken() {
        return data.getString("serviceToken");
    }

    public void setServiceToken(String value) {
        data.putString("serviceToken", value);
    }

    public String getSiteDomain() {
        return data.getString("siteDomain");
    }

    public void setSiteDomain(String value) {
        data.putString("siteDomain", value);
    }

    public String getStValidStatus() {
        return data.getString("stValidStatus");
    }

    public void setStValidStatus(String value) {
        data.putString("stValidStatus", value);
    }

    public String getSubDeviceId() {
        return data.getString("subDeviceId");
    }

    public void setSubDeviceId(String value) {
        data.putString("subDeviceId", value);
    }

    public String getTokenType() {
        return data.getString("tokenType");
    }

    public void setTokenType(String value) {
        data.putString("tokenType", value);
    }

    public String getUserId() {
        return data.getString("userId");
    }

    public void setUserId(String value) {
        data.putString("userId", value);
    }

    public String getUuid() {
        return data.getString("uuid");
    }

    public void setUuid(String value) {
        data.putString("uuid", value);
    }

    public int getSiteId() {
        return data.getInt("siteId");
    }

    public void setSiteId(int siteId) {
        data.putInt("siteId", siteId);
    }

    public int getHomeZone() {
        return data.getInt("homeZone");
    }

    public void setHomeZone(int homeZone) {
        data.putInt("homeZone", homeZone);
    }

    public long getLastUpdateTime() {
        return data.getLong("lastUpdateTime");
    }
}
