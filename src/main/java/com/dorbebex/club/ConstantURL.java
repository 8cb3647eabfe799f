/*
 * Builds the server URLs the client calls and the host allow lists it uses. Several base URLs are
 * read from string resources in static initializers, so the class can only load once
 * HwFansApplication has a context. Constant.TEST_ENVIRONMENT picks test or production values in
 * each getter. getBaseJsonUrl joins the chosen base, the fixed path and a device-specific query
 * into one request URL. getWhiteHostList prefers a list stored in SharedPreferences and falls back
 * to the resource list.
 */
package com.dorbebex.club;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbebex.club.bean.WhiteHostBean;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.EmuiUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ConstantURL {
    private static final String LOG_TAG = "HonorClub";

    public static final int INTERFACE_VERSION = 1;
    /**
     * Sent as channelID=0001 in every JSON request URL.
     */
    private static final String CHANNEL_ID = "0001";   //渠道号
    private static final int SEQ = 1;

    /**
     * getServerPCUrl appends this after the PC base URL.
     */
    public static final String HOST_CN = "cn/";
    private static final String TEST_AUTH_KEY = "a3ps_2132_auth";
    /**
     * Same value as the test key, so getAuthKey returns the same string in either environment.
     */
    private static final String AUTH_KEY = "a3ps_2132_auth";


    private static final String SERVER_HTTPS_TEST_API_URL = HwFansApplication.getContext().getResources().getString(R.string.server_https_url_head_test); //测试
    private static final String SERVER_HTTPS_API_URL = HwFansApplication.getContext().getResources().getString(R.string.server_https_url_head); //正式
    private static final String SERVER_HTTPS_PC_URL = HwFansApplication.getContext().getResources().getString(R.string.server_https_web_head); //正式
    private static final String SERVER_HTTPS_TEST_PC_URL = HwFansApplication.getContext().getResources().getString(R.string.server_https_web_head_test); //测试

    /**
     * getHostCN returns an empty string, so BRAND is honor/ and the request path is
     * honor/apk/clientreq.php.
     */
    private static final String BRAND = ConstantURL.getHostCN() + "honor/";

    private static final String SERVER_HTTPS_URL_PATH = BRAND + "apk/clientreq.php";

    public static String getBRAND() {
        return BRAND;
    }

    public static String getServerUrl() {

        if (Constant.TEST_ENVIRONMENT) {
            return SERVER_HTTPS_TEST_API_URL;
        } else {
            return SERVER_HTTPS_API_URL;
        }

    }

    /**
     * E.g. in production, the server_https_web_head resource value followed by cn/.
     */
    public static String getServerPCUrl() {
        StringBuffer pcStringBuffer = new StringBuffer();
        if (Constant.TEST_ENVIRONMENT) {
            pcStringBuffer.append(SERVER_HTTPS_TEST_PC_URL);
        } else {
            pcStringBuffer.append(SERVER_HTTPS_PC_URL);
        }
        pcStringBuffer.append(HOST_CN);
        return pcStringBuffer.toString();
    }

    public static String getServerHttpsUrlPath() {
        return SERVER_HTTPS_URL_PATH;
    }

    public static String getAuthKey() {
        if (Constant.TEST_ENVIRONMENT) {
            return TEST_AUTH_KEY;
        }
        return AUTH_KEY;
    }

    /**
     * Uses interface version 1; e.g. gethandphotolist yields base +
     * honor/apk/clientreq.php?ver=1&seq=1&EmuiVer=...&channelID=0001&MachineID=...&versionCode=10000010&deviceid=...&interface=gethandphotolist.
     */
    public static String getBaseJsonUrl(String StrInterface) {
        return getBaseJsonUrl(StrInterface, INTERFACE_VERSION);
    }

    private static String getBaseJsonUrl(String StrInterface, int interfaceVersion) {
        StringBuffer stringBuffer = new StringBuffer();
        //一级目录：服务器域名+协议名称
        String deviceMachineID = "";
        deviceMachineID = AppUtils.getDeviceMachineID();
        try {
            // Only the machine id is URL-encoded, and if encoding throws the raw value stays; the
            // EMUI version, Android id and interface name are appended as they are.
            deviceMachineID = URLEncoder.encode(deviceMachineID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        stringBuffer.append(getServerUrl()).//getServerUrl
                append(getServerHttpsUrlPath()).//apk/clientreq.php
                append("?").//?
                append("ver").//ver=
                append("=").
                append(interfaceVersion).//1&
                append("&").
                append("seq").//seq=
                append("=").
                append(SEQ).//1
                append("&").
                append("EmuiVer").//EmuiVer=
                append("=").
                append(EmuiUtil.getEmuiVer()).//EMUI10.0&
                append("&").
                append("channelID").//channelID=
                append("=").
                append(CHANNEL_ID).//0001&
                append("&").
                append("MachineID").//MachineID=
                append("=").
                append(deviceMachineID).//设备机器码&
                append("&").
                append("versionCode").//versionCode=
                append("=").
                append(10000010).//版本号&
                append("&").
                append("deviceid").//安卓id
                append("=").
                append(AppUtils.getAndroidId2()).//android id&
                append("&").
                append("interface").//interface=
                append("=").
                append(StrInterface);//接口名称
        return stringBuffer.toString();
    }


    /**
     * Gives base + plugin.php?id= + id, without the honor/ path; id is appended unencoded.
     */
    public static String getBasePluginUrl(String id) {

        StringBuffer stringBuffer = new StringBuffer();
        //一级目录：服务器域名+协议名称
        stringBuffer.append(getServerUrl()).//xxx/
                append("plugin.php").//请求服务端
                append("?").//?
                append("id").//id=
                append("=").
                append(id);//插件id
        return stringBuffer.toString();

    }

    public static String getHostCN() {
        return "";
    }

    /**
     * With getHostCN empty, this is base + member.php?mod=logging&action=login.
     */
    public static String getWebLoginUrl() {
        String serverUrl = getServerUrl();
        StringBuffer webUrl = new StringBuffer(serverUrl);
        webUrl.append(getHostCN()).append("member.php");
        webUrl.append("?");
        webUrl.append("mod").append("=").append("logging").append("&").append("action").append("=").append("login");
        return webUrl.toString();
    }

    public static List<String> getWhiteHostList(){
        // The stored value is JSON kept under white_host in the app's private preferences.
        SharedPreferences sharedPreferences = HwFansApplication.getContext().getSharedPreferences(HwFansApplication.getSharedPreferencesKey(),Context.MODE_PRIVATE);
        List<String> whiteHosts=   new ArrayList<>();
        String whiteHostJsonStr = sharedPreferences.getString(Constant.WHITE_HOST,"");
        if(!TextUtils.isEmpty(whiteHostJsonStr)){
            WhiteHostBean whiteHostBean = WhiteHostBean.parserWhiteHostStr(whiteHostJsonStr);
            if(whiteHostBean!=null && whiteHostBean.getWhiteHost()!=null && whiteHostBean.getWhiteHost().size()>0){
                whiteHosts.addAll(whiteHostBean.getWhiteHost());
            }

        }
        // The resource list is used when nothing is stored, when parsing gives null, or when the
        // parsed list is null or empty.
        if(whiteHosts.isEmpty()){
            //本地保存的白名单无法获取时使用本地配置的荣耀白名单
            whiteHosts.addAll(getLocalHonorWhiteHosts());
        }
        // Returns a new mutable list on every call.
        return whiteHosts;


    }

    /**
     * 获取本地配置的荣耀白名单。
     */
    public static List<String> getLocalHonorWhiteHosts(){
        // Copies the honor_white_hosts resource array into a new list, in resource order.
        List<String> hostList = new ArrayList<>();
        String[] hosts = HwFansApplication.getContext().getResources().getStringArray(R.array.honor_white_hosts);
        for(String host:hosts){
            hostList.add(host);
        }
        return hostList;

    }
    /**
     * Copies the honor_self_hosts resource array into a new list, one entry per item, in resource
     * order.
     */
    public static List<String> getHonorClubSelfHosts(){
        List<String> hostList = new ArrayList<>();
        //本地配置的自有域名
        String[] hosts = HwFansApplication.getContext().getResources().getStringArray(R.array.honor_self_hosts);
        for(String host:hosts){
            hostList.add(host);
        }
        return hostList;

    }


    public static String getLogTag() {
        return LOG_TAG;
    }

}
