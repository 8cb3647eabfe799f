/*
 * Holds the shared parameter names, fixed request values, string keys and integer message codes,
 * and builds the query-string URLs for server calls. Each of the three URL builders joins
 * ConstantURL's server URL and path with the interface, ver, seq and channelID parameters. It then
 * appends the UTF-8 URL-encoded machine ID from AppUtils, the EmuiVer value and a literal
 * versionCode. getBaseUrl also inserts a deviceid parameter, and getClickAdvertisingUrl also
 * inserts type=advertising.
 */
package com.dorbebex.club.common;

import android.content.Context;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CodeFinal {
    /**
     * SEQUENCE, VERSION, CHANNELID and EMUI_VERSION are query parameter names; the M-prefixed
     * constants below are the fixed values every builder sends for them.
     */
    public static final String SEQUENCE = "seq";
    public static final String VERSION = "ver";
    public static final String CHANNELID = "channelID";
    public static final String EMUI_VERSION = "EmuiVer";
    public static final String MVERSION = "10";
    public static final String MSEQUENCE = "100";
    public static final String MCHANNELID = "0001";
    public static final String MEMUIVER = "3.0";
    public static final String MINTERFACE = "getforumall";
    public static final String ELEMENT_ITEMS = "items";
    public static final String ELEMENT_ITEMS_HASUPDATE = "hasUpdate";
    public static final String ELEMENT_ITEMS_NAME = "name";
    public static final String ELEMENT_ITEMS_TYPE = "type";
    public static final String INFORMATION_INTERFACE = "getphonetypeimgtext";
    public static final String INFORMATION_INTERFACE_NEW = "homerecommend";
    public static final String INFORMATION_INTERFACE_NEW_2 = "intelligentrecommend";
    public static final String MOREEXCITING_INTERFACE = "moreexciting";
    public static final String SIGN = "sign";
    public static final String VIDEOSHOW = "videoshow";
    public static final String RAKE = "rake";
    public static final String HEY_SHOW = "heyshow";
    public static final String FREETRAL = "freetral";
    public static final String PERSONALCENTER = "personalcenter";
    public static final String DARENRENZHENG = "certified";
    public static final String MEDAL = "medal";
    public static final String TASK = "task";

    public static final String FOCUS = "focusfragment";
    public static final String RECOMMEND = "recommend";
    public static final String FULI_LIST = "fulilist";
    public static final String TOPIC = "topicrecommend";
    public static final String PETAL_SHOP = "shop";
    /**
     * Holds the same string as SIGN, so code comparing against either constant matches the same
     * input.
     */
    public static final String SING_EVERY_DAY = "sign";

    public static final String PLATEPAGE = "platepage";
    /**
     * Parameter name under which the builders send the encoded machine ID.
     */
    public static final String MACHINEID = "MachineID";
    public static final String ELEMENT_IMG = "img";
    public static final String ELEMENT_IMGURL_L = "l";
    public static final String ELEMENT_IMGURL_M = "m";
    public static final String ELEMENT_IMGURL_H = "h";
    public static final String ELEMENT_IMGURL_USER = "url";
    /**
     * Link and LINK both hold "link" and are interchangeable wherever only the value matters.
     */
    public static final String Link = "link";
    public static final String MORE = "more";
    public static final String NO_TIP_ONCE = "no_tip_once";
    public static final String NET_SWITCH_TIP = "net_switch_tip";

    public static final String UPDATE_PLUGIN_NUM = "updatepluginnum";

    /**
     * Sent as the type value only by getClickAdvertisingUrl.
     */
    public static final String ADVERTISING = "advertising";
    public static final String LINK = "link";
    /**
     * Name of the query parameter that carries the interfaceName argument in all three builders.
     */
    public static final String INTERFACE = "interface";
    public static final String ADVERTISEMENT_INTERFACE = "getTopInformationlist";
    public static final String ADVMVERSION = "1";
    /**
     * Shares its value with REFRESH_OPENBATE_ACTIVITY, so a receiver switching on these codes
     * cannot tell the two apart, and both cannot be case labels in one switch.
     */
    public static final int LOAD_ADVERTISEMENT_TYPE = 17895697;

    /**
     * For interfaceName "sign" the result ends in
     * "?interface=sign&ver=10&seq=100&channelID=0001&deviceid=<id>&MachineID=<encoded
     * id>&EmuiVer=3.0&versionCode=10000010". The deviceid value is appended as returned, without
     * URL encoding, unlike MachineID.
     */
    public static String getBaseUrl(Context mContext, String interfaceName) {
        String forUmUrl = ConstantURL.getServerUrl() + ConstantURL.getServerHttpsUrlPath() + "?" + INTERFACE + "=" + interfaceName + "&" + VERSION
                + "=" + MVERSION + "&" + SEQUENCE + "=" + MSEQUENCE + "&" + CHANNELID + "=" + MCHANNELID + "&" + "deviceid" + "=" + AppUtils.getAndroidId2();
        String android_id = getDeviceMachineID(mContext);
        try {
            // Encoding keeps characters such as '&', '=' or spaces in the ID from splitting the
            // query. If the exception path is taken, the unencoded ID is appended instead.
            android_id = java.net.URLEncoder.encode(android_id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(" Exception  " + e);
        }
        // versionCode is a literal repeated in all three builders, so changing it means editing
        // each one.
        forUmUrl = forUmUrl + "&" + MACHINEID + "=" + android_id + "&" + EMUI_VERSION + "=" + MEMUIVER + "&" + "versionCode" + "=" + 10000010;
        return forUmUrl;
    }

    /**
     * Delegates to AppUtils without reading the context, so any Context, including null, gives the
     * same result here.
     */
    public static String getDeviceMachineID(Context context) {
        return AppUtils.getDeviceMachineID();
    }

    /**
     * Builds the same query as getBaseUrl but without the deviceid parameter, so only the encoded
     * MachineID identifies the device.
     */
    public static String getPluginUrl(Context mContext, String interfaceName, String Name) {
        String forUmUrl = ConstantURL.getServerUrl() + ConstantURL.getServerHttpsUrlPath() + "?" + INTERFACE + "=" + interfaceName + "&" + VERSION
                + "=" + MVERSION + "&" + SEQUENCE + "=" + MSEQUENCE + "&" + CHANNELID + "=" + MCHANNELID;
        String android_id = getDeviceMachineID(mContext);
        try {
            android_id = java.net.URLEncoder.encode(android_id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(" Exception  " + e);
        }
        forUmUrl = forUmUrl + "&" + MACHINEID + "=" + android_id + "&" + EMUI_VERSION + "=" + MEMUIVER + "&" + "versionCode" + "=" + 10000010;
        return forUmUrl;
    }

    /**
     * Same parameters as getPluginUrl, with "type=advertising" inserted between EmuiVer and
     * versionCode.
     */
    public static String getClickAdvertisingUrl(Context mContext, String interfaceName) {
        String forUmUrl = ConstantURL.getServerUrl() + ConstantURL.getServerHttpsUrlPath() + "?" + INTERFACE + "=" + interfaceName + "&" + VERSION
                + "=" + MVERSION + "&" + SEQUENCE+ "=" + MSEQUENCE + "&" + CHANNELID + "=" + MCHANNELID;
        String android_id = getDeviceMachineID(mContext);
        try {
            android_id = java.net.URLEncoder.encode(android_id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(" Exception  " + e);
        }
        forUmUrl = forUmUrl + "&" + MACHINEID + "=" + android_id + "&" + EMUI_VERSION + "=" + MEMUIVER + "&" + "type=" + ADVERTISING + "&" + "versionCode" + "=" + 10000010;
        return forUmUrl;
    }

    /**
     * Shares 17895696 with REFRESH_APP_MANAGER, so these two codes cannot be told apart by value.
     */
    public static final int LOAD_INFORMATION_TYPE = 17895696;
    public static final int LOAD_MORE_INFORMATION_TYPE = 1118498;
    public static final int DOWNLOAD_SUCCESS = 268431361;
    public static final int DOWNLOAD_FAILED = 268431362;
    public static final String PLUGIN_XML_NEED_DOWNLOAD = "need_download_plugin";
    public static final String PUBLIC_ADS_DATA = "public_ads_sava_data";
    public static final int STRAR_TIMER = 17895698;
    public static final int STOP_TIMER = 17895699;
    public static final int REFRESH_OPENBATE_ACTIVITY = 17895697;
    public static final String PRIVATEBETA = "beta_activity";
    public static final String NO_PICTURE_MODULE = "no_picture_module";
    public static final String PICTURE_AUTO_MODULE = "picture_auto_module";
    public static final int REFRESH_APP_MANAGER = 17895696;
    public static final int REFRESHRECOMMEND = 17895713;
    public static final int REFRESH_FULI = 17895701;
    public static final int REFRESH_TOPIC = 17895714;
    public static final int REFRESH_ADIMG = 17895700;
    public static final int PULLTOREFRESHTEXT = 17895716;
    public static final int PULLTOREFRESHTEXT_ERROR = 286331461;
    public static final int REFRESH_ADVERTISEMENT = 1118485;
    public static final int SHOW_NEXT_AD = 1118483;
    public static final int SHOW_AD_EVENT = 2;
    public static final int REFRESH_FASTIN_PLUGIN = 1118484;
    /**
     * Flag values 1 and 0, not message codes, so they can coincide with other small integers such
     * as SHOW_AD_EVENT.
     */
    public static final int LOAD_ADVERTISEMENT_YES = 1;
    public static final int LOAD_ADVERTISEMENT_NO = 0;
    public static final int REFRESH_INFORMATION = 1118486;
    public static final int REFRESH_MORE_INFORMATION = 1118489;
    public static final int LOAD_MORE_INFORMATION = 1118488;
    public static final int REFRESH_FIRST_PAGE = 1118487;
    public static final int DATA_BASE_VERSION = 5;
    public static final String PLUGIN_DETAIL = "detail:";
    public static final String PLUGIN_ABSTRACT = "abstract:";
    /**
     * Plugin kinds are numbered 0 to 4 in this order, and a code outside that range matches none
     * of them.
     */
    public static final int PLUGIN_LIBRARY_TYPE = 0;
    public static final int PLUGIN_FRAGMENT_TYPE = 1;
    public static final int PLUGIN_WEB_TYPE = 2;
    public static final int PLUGIN_APP_TYPE = 3;
    public static final int PLUGIN_LINK_TYPE = 4;
    /**
     * Install states run 0 to 2, so they overlap numerically with the plugin kind codes above. The
     * two sets must not be compared against each other.
     */
    public static final int PLUGIN_UNINSTALLED = 0;
    public static final int PLUGIN_INSTALLED = 1;
    public static final int PLUGIN_NEED_UPDATE = 2;
    public static final String FORUM_BLOG_WEB_DETAIL_ID = "forum.web.detail";
    public static final String FORUM_BLOG_DETAIL_ID = "forum.plate.blog.detail";
    public static final int MSG_DATA_LOADED = 0x12345;

    //我的关注(合作关系)
    public static final String FANS_FORUM = "forum";

    public static final String FANS_SNAPSHOT = "snapshot";

    public static final String FANS_VOTE = "fansvote";

    // 活跃榜
    public static final String FANS_ACTIVE = "fansactive";

    public static final String FANS_SETTINGS = "fans_my_setttings";

    public static final String FANS_SETTINGS_SP = "settings";

    //本版，主题推荐，直播，首页单独插件时下
    public static final String TOPICLIST = "topiclist";

    public static final String HOT_VIDEO = "hotvideo";
}
