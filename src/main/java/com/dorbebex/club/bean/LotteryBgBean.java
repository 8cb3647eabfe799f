/*
 * Turns a JSON string into the lottery page's three image settings through the static
 * parserLotteryBgStr, which always returns an object.
 */
package com.dorbebex.club.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖页的背景图、分享图标和按钮图标（接口 getlotterybg 的结果）。
 */
public class LotteryBgBean {

    private String background;
    private String shareicon;
    private String buttonicon;

    /** 解析失败时各项为空串。 */
    public static LotteryBgBean parserLotteryBgStr(String json) {
        LotteryBgBean bean = new LotteryBgBean();
        try {
            JSONObject object = new JSONObject(json);
            // optString yields an empty string for a key the JSON lacks. A valid object with
            // missing keys therefore also ends with "", never null.
            bean.background = object.optString("background");
            bean.shareicon = object.optString("shareicon");
            bean.buttonicon = object.optString("buttonicon");
        } catch (JSONException | NullPointerException e) {
            bean.background = "";
            bean.shareicon = "";
            bean.buttonicon = "";
        }
        return bean;
    }

    public String getBackground() {
        return background;
    }

    public String getShareicon() {
        return shareicon;
    }

    public String getButtonicon() {
        return buttonicon;
    }
}
