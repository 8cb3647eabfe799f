/*
 * Holds a single public constant string for the HMS push app id.
 */
package com.dorbebex.android.hms.agent;

public class HMSConstance {
    /**
     * 推送使用的 app_id。
     */
    public static final String HMS_ID="YOUR_HMS_APP_ID";
}
