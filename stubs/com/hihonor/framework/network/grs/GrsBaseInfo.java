// Stand-in for the maker's route service (GRS): the app and device facts a lookup is made with.
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Objects;

public class GrsBaseInfo {
    private String androidVersion;
    private String appName;
    private String deviceModel;
    private String romVersion;
    private String serCountry;
    private String issueCountry;
    private String regCountry;
    private String uid;
    private String versionName;

    public GrsBaseInfo() {
    }

    /**
     * The context is ignored, so every field stays null until a setter fills it.
     */
    public GrsBaseInfo(Context context) {
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    public void setIssueCountry(String issueCountry) {
        this.issueCountry = issueCountry;
    }

    public String getRegCountry() {
        return regCountry;
    }

    public void setRegCountry(String regCountry) {
        this.regCountry = regCountry;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /** A hash of all the facts: equal facts give equal codes. */
    public int uniqueCode() {
        // Objects.hash counts null fields as 0, so two infos left all null share one code.
        return Objects.hash(androidVersion, appName, deviceModel, romVersion, serCountry, issueCountry, regCountry,
                uid, versionName);
    }
}
