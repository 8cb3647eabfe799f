/*
 * Holds a Context, and optionally an Activity, to read and write a few boolean display and
 * network-tip switches. It also offers a static parser that turns a JSON response into
 * InformationItem objects. Every setter and getter opens the same private preferences file,
 * "fans_my_setttings", so values written through one Manager are read by any other in the process.
 * Setters commit synchronously, so the write has finished before they return. The parser needs no
 * instance and keeps no state.
 */
package com.dorbebex.club.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorbebex.club.bean.Recommend.InformationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分发管理类
 */
public class Manager {

    private static final String SHAREDPREFERENCES_NAME = "settings";

    private static final String ADVERTISEMENT_UPDATE_TIME = "advertisement_update_time";
    private static final String REQUEST_ADVERTISEMENT_TIME = "request_advertisement_time";
    private static final String INFORMATION_UPDATE_TIME = "information_update_time";

    /**
     * Stays null when the one-argument constructor is used; mContext is what every preference
     * method needs.
     */
    Activity mActivity;
    Context mContext;

    String informationEncodeString;
    String informationDecodedString;

    /**
     * Keeps both references as given, without checking them for null.
     */
    public Manager(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    public Manager(Context context) {
        mContext = context;
    }

    /**
     * 为了View而进行的数据封装
     *
     * @param jsoninformation
     * @return list
     */
    public static ArrayList<InformationItem> getInformationList(JSONObject jsoninformation) {
        ArrayList<InformationItem> itemList = new ArrayList<>();
        InformationItem updateitem = null;
        // 获得资讯列表paramsArray
        JSONArray paramsArray = jsoninformation.optJSONArray("informationlist");
        // A missing "informationlist" key or an empty array gives an empty list, never null; a
        // null jsoninformation throws NullPointerException.
        if (paramsArray != null) {
            if (paramsArray.length() > 0) {
                for (int i = 0, len = paramsArray.length(); i < len; i++) {
                    JSONObject params = paramsArray.optJSONObject(i);
                    // Elements that are not JSON objects are skipped, so the list can be shorter
                    // than the array.
                    if (params != null) {
                        String author = params.optString("author");
                        String title = params.optString("title");
                        String dateline = params.optString("dateline");
                        String informationurl = params.optString("informationurl");
                        int informationid = params.optInt("informationid");
                        int replies = params.optInt("replies");
                        String summary = params.optString("summary");
                        String special = params.optString("special", "0");
                        // optString applies its fallback only when the key is absent, so an
                        // explicit empty "special" is also forced to "0".
                        if (special == null || "".equals(special)) {
                            special = "0";
                        }
                        int isheyshow = params.optInt("isheyshow");
                        int mPattern = params.optInt("pattern", 0);
                        int mType = params.optInt("type", 0);
                        String mUserpic = params.optString("userpic", "");
                        int mDigest = params.optInt("digest", 0);
                        int mDisplayorder = params.optInt("displayorder", 0);
                        int mHeats = params.optInt("heats", 0);
                        int isVGroup = params.optInt("isVGroup");
                        // Missing integer fields default to 0 and the other missing strings to an
                        // empty string, so an item is built even from an empty object.
                        updateitem = new InformationItem(author, informationid, title, dateline,
                                replies, informationurl, summary, special, isVGroup, isheyshow);
                        updateitem.setmPattern(mPattern);
                        updateitem.setmType(mType);
                        updateitem.setmUserpic(mUserpic);
                        updateitem.setmDigest(mDigest);
                        updateitem.setmDisplayorder(mDisplayorder);
                        updateitem.setmHeats(mHeats);

                        JSONObject mObjet = params.optJSONObject("imageurl");
                        if (mObjet != null) {
                            // The list always holds three entries in img1, img2, img3 order, with
                            // an empty string for any missing key; without "imageurl" the setter
                            // is not called.
                            List<String> imageUrlList = new ArrayList<>();
                            String img1 = mObjet.optString("img1");
                            String img2 = mObjet.optString("img2");
                            String img3 = mObjet.optString("img3");
                            imageUrlList.add(img1);
                            imageUrlList.add(img2);
                            imageUrlList.add(img3);

                            updateitem.setmImageUrlList(imageUrlList);
                        }

                        // The item is appended only after its optional image list is set, so the
                        // caller receives finished objects.
                        itemList.add(updateitem);

                    }
                }
            }
        }
        return itemList;
    }

    /**
     * 设置无图模式
     *
     * @param isNoPicMode
     */
    public void setNoPicMode(boolean isNoPicMode) {
        LogUtil.v("setNoPicMode " + isNoPicMode);
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("no_picture_module", isNoPicMode);
        // commit blocks until the write finishes, and its boolean result is ignored; every setter
        // here does the same.
        editor.commit();
    }

    /**
     * 获取无图模式开关
     */
    public boolean getNoPicMode() {
        LogUtil.v("getNoPicMode ");
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        // Returns false when the switch has never been stored.
        return sharedPreferences.getBoolean("no_picture_module", false);
    }

    /**
     * 获取图片自动模式开关
     */
    public boolean getPicAutoMode() {
        LogUtil.v("getNoPicMode ");
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        // Reads "picture_auto_module", a key that no method in this class writes, so it returns
        // false until something stores that key.
        return sharedPreferences.getBoolean("picture_auto_module", false);
    }

    /**
     * 网络切换提示开关
     *
     * @param isNetSwitchTip
     */
    public void setNetSwitchTip(boolean isNetSwitchTip) {
        LogUtil.v("setNetSwitchTip " + isNetSwitchTip);
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("net_switch_tip", isNetSwitchTip);
        editor.commit();
    }

    public boolean getNetSwitchTip() {
        LogUtil.v("getNetSwitchTip ");
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("net_switch_tip", false);
    }



    /**
     * 单次不提示开关
     *
     * @param noTipOnce
     */

    public void setNoTipOnce(boolean noTipOnce) {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("no_tip_once", noTipOnce);
        editor.commit();
    }

    public boolean getNoTipOnce() {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        // Returns the stored flag as is; nothing here resets it after it is read.
        return sharedPreferences.getBoolean("no_tip_once", false);
    }

}
