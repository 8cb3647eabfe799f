// Stand-in for the org.eldelia (DMPA) analytics tracker (not served): one site's tracker: the common fields that go with every event, and the dispatcher the events are handed to.
package org.eldelia.sdk;

import org.eldelia.sdk.dispatcher.Dispatcher;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String apiUrl;
    private final Map<String, String> common = new HashMap<>();
    private final Dispatcher dispatcher = new Dispatcher();

    Tracker(TrackerBuilder builder) {
        apiUrl = builder.apiUrl;
        common.put("siteId", builder.siteId);
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void dispatch() {
        dispatcher.dispatch();
    }

    /** Hands one event, with the common fields, to the dispatcher. */
    public void track(String type, Map<String, String> fields) {
        Map<String, String> event = new HashMap<>(common);
        event.putAll(fields);
        event.put("type", type);
        dispatcher.submit(event);
    }

    public void setSiteId(String value) {
        common.put("siteId", value);
    }

    public void setIP(String value) {
        common.put("iP", value);
    }

    public void setUserID(String value) {
        common.put("userID", value);
    }

    public void setSessionId(String value) {
        common.put("sessionId", value);
    }

    public void setUserLevel(String value) {
        common.put("userLevel", value);
    }

    public void setNewUser(String value) {
        common.put("newUser", value);
    }

    public void setRegion(String value) {
        common.put("region", value);
    }

    public void setCountryName(String value) {
        common.put("countryName", value);
    }

    public void setCountryCode(String value) {
        common.put("countryCode", value);
    }

    public void setGender(String value) {
        common.put("gender", value);
    }

    public void setAge(String value) {
        common.put("age", value);
    }

    public void setCountry(String value) {
        common.put("country", value);
    }

    public void setProvince(String value) {
        common.put("province", value);
    }

    public void setCity(String value) {
        common.put("city", value);
    }

    public void setSiteLanguage(String value) {
        common.put("siteLanguage", value);
    }

    public void setSiteName(String value) {
        common.put("siteName", value);
    }

    public void setAccountId(String value) {
        common.put("accountId", value);
    }

    public void setAccountStatus(String value) {
        common.put("accountStatus", value);
    }

    public void setTimeStamp(String value) {
        common.put("timeStamp", value);
    }

    public void setSn(String value) {
        common.put("sn", value);
    }

    public void setImei(String value) {
        common.put("imei", value);
    }

    public void setOSName(String value) {
        common.put("oSName", value);
    }

    public void setOSVersion(String value) {
        common.put("oSVersion", value);
    }

    public void setResolution(String value) {
        common.put("resolution", value);
    }

    public void setBrand(String value) {
        common.put("brand", value);
    }

    public void setPhoneNum(String value) {
        common.put("phoneNum", value);
    }

    public void setDeviceType(String value) {
        common.put("deviceType", value);
    }

    public void setMccmnc(String value) {
        common.put("mccmnc", value);
    }

    public void setRec(String value) {
        common.put("rec", value);
    }

    public void setAndroidId(String value) {
        common.put("androidId", value);
    }

    public void setUdid(String value) {
        common.put("udid", value);
    }

    public void setImsi(String value) {
        common.put("imsi", value);
    }

    public void setMac(String value) {
        common.put("mac", value);
    }

    public void setIp(String value) {
        common.put("ip", value);
    }

    public void setUdidType(String value) {
        common.put("udidType", value);
    }

    public void setUserId(String value) {
        common.put("userId", value);
    }

    public void setAndroidv(String value) {
        common.put("androidv", value);
    }

    public void setOsv(String value) {
        common.put("osv", value);
    }

    public void setDeviceModel(String value) {
        common.put("deviceModel", value);
    }

    public void setLanguage(String value) {
        common.put("language", value);
    }

    public void setRes(String value) {
        common.put("res", value);
    }

    public void setSitev(String value) {
        common.put("sitev", value);
    }

    public void setIdts(String value) {
        common.put("idts", value);
    }

    public void setIdvc(String value) {
        common.put("idvc", value);
    }
}
