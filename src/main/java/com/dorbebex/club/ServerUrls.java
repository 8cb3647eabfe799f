/*
 * Builds the club's server URLs from string resources, fixed path pieces and device details, and
 * supplies the host lists used elsewhere. The API, web and client-request bases are read once,
 * when the class is first loaded, into static fields that the builder methods join to query
 * parameters. getRootPath returns an empty string, so the file names come right after the base
 * URL. Host lists come from string-array resources, except getWhiteHostList, which prefers a
 * white-host list cached in shared preferences.
 */
package com.dorbebex.club;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbebex.club.bean.WhiteHostBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsReporter;
import unnamed.DeviceInfo2;
import unnamed.DeviceUtils;
import unnamed.PrefsCache;
import unnamed.ResourceUtils;


public class ServerUrls {

    public static final String honorPath = "honor/";
    public static final String cnPath = "cn/";

    /**
     * authName and authCookieName currently hold the same value; getAuthName returns authName.
     */
    public static final String authName = "a3ps_2132_auth";
    public static final String authCookieName = "a3ps_2132_auth";

    public static final int defaultVer = 1; // 接口版本号

    public static final int defaultSeq = 1; // 接口执行号

    public static final String clubName = "HonorClub";
	public static final String clubCode = "0001";
    /**
     * These bases are read from resources when the class is initialized, so the resources must be
     * available the first time any member is used.
     */
    public static final String testApiHeadUrl = ResourceUtils.getString(R.string.server_https_url_head_test);
    public static final String apiHeadUrl = ResourceUtils.getString(R.string.server_https_url_head);
    public static final String webHeadUrl = ResourceUtils.getString(R.string.server_https_web_head);
    public static final String testWebHeadUrl = ResourceUtils.getString(R.string.server_https_web_head_test);

    /**
     * Worked out at class load as "" + "honor/" + "apk/clientreq.php", that is
     * "honor/apk/clientreq.php", which is later added to the API base.
     */
    public final static String clientReqUrl = getHonorBase() + "apk/clientreq.php";

    /**
	 * 接口拼装<br>
	 * contains MagicUIVer, MachineID, versionCode <br>
	 * 
	 * 指定版本号
	 * 
	 * @param interfaceName 接口名
	 * @param useVer 接口版本号
	 * @return 接口url
	 */
	public final static String buildInterfaceUrl(String interfaceName, int useVer) {
        String ip = DeviceInfo2.getMachineModel();
        String encodeIp = ip;
        try {
            // If encoding fails, the raw model string is sent unchanged; with encoding, a model
            // like "AB C" becomes "AB+C".
            encodeIp = URLEncoder.encode(ip, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        StringBuffer buffer = new StringBuffer();
        // Example with interface "x" and version 1: apiHead +
        // "honor/apk/clientreq.php?ver=1&seq=1&MagicUIVer=…&MachineID=…&versionCode=10025010&club_id=…&interface=x".
        // interfaceName is added without encoding.
        buffer.append(getApiHead() // 根目录
                + getClientReqUrl() // 文件路径
                + "?" // ?
				+ "ver" + "=" + useVer // 接口版本号
                + "&" + "seq" + "=" + defaultSeq // 接口执行号
				+ "&" + "MagicUIVer" + "=" + DeviceUtils.getMagicUiVersion()
				+ "&" + "MachineID" + "=" + encodeIp
				+ "&" + "versionCode" + "=" + 10025010 // 客户端版本号
				+ "&" + "club_id" + "=" + AnalyticsReporter.buildTid()
				+ "&" + "interface" + "=" + interfaceName); //
		String url = buffer.toString();

        return url;
    }

    /**
	 * 使用默认版本号
	 */
	public final static String buildDefaultInterfaceUrl(String interfaceName) {
        return buildInterfaceUrl(interfaceName, defaultVer);
    }

	public final static String buildPluginUrl(String fileName) {
		StringBuffer buffer = new StringBuffer();
		// Result is apiHead + "plugin.php?id=" + fileName, with fileName added as given.
		buffer.append(getApiHead())
				.append("plugin.php") // plugin.php
				.append("?") // ?
				.append("id").append("=").append(fileName); // id
		return buffer.toString();
	}

	public final static String getGardenUrl() {
		StringBuffer buffer = new StringBuffer(getApiHead());
		buffer.append(getRootPath()).append("cashew_garden-garden.html");
		return buffer.toString();
	}

    public final static List<String> getAppHosts() {
        List<String> hosts = new ArrayList<String>();
        String[] phoneHosts = ResourceUtils.getStringArray(R.array.honor_club_app_hosts);
		// Copies the array into a new list on each call, so callers can change the result without
		// touching the resource array.
		for (String host : phoneHosts) {
			hosts.add(host);
		}
		return hosts;
	}

	public final static List<String> getSelfHosts() {
		List<String> hosts = new ArrayList<String>();
		String[] phoneHosts = ResourceUtils.getStringArray(R.array.honor_self_hosts);
		for (String host : phoneHosts) {
			hosts.add(host);
		}
		return hosts;
	}

    public final static List<String> getWhiteHosts() {
        // Reads the built-in white-host array through the application context; getWhiteHostList
        // uses it as the fallback.
        Context context = HwFansApplication.getInstance();
        List<String> hosts = new ArrayList<String>();
        String[] phoneHosts = context.getResources().getStringArray(R.array.honor_white_hosts);
        for (String phoneHost : phoneHosts) {
            hosts.add(phoneHost);
        }
        return hosts;
    }

    /**
     * 国内
     */
    public static String getWebCnBase() {
        return new StringBuffer() //
                .append(webHeadUrl) // 跟目录
                .append(cnPath) // cn
                .toString();
    }

    /**
     * sports_sports.html
     * 
     * @param sportId
     * @return
     */
    public final static String buildSportsUrl(int sportId) {
        // For sportId 5 this gives webHeadUrl + "cn/sports_sports.html?sport_id=5", because the
        // root path is empty.
        StringBuffer buffer = new StringBuffer(getWebCnBase()).append(getRootPath()).append("sports_sports.html") // sports_sports.html
                .append("?") //
                .append("sport_id").append("=").append(sportId) //
        ;
        return buffer.toString();
    }

    /**
     * member.php?mod=logging&action=login
     */
	public final static String buildLoginUrl() {
        StringBuffer buffer = new StringBuffer();
        // Result is apiHead + "member.php?mod=logging&action=login".
        buffer.append(ServerUrls.getApiHead()).append(ServerUrls.getRootPath()) //
                .append("member.php") //
                .append("?") //
                .append("mod").append("=").append("logging") //
                .append("&") //
                .append("action").append("=").append("login"); //

        return buffer.toString();
    }

    /**
     * 白名单host<br>
     * List<String>
     * 
     * @return
     */
	public final static List<String> getWhiteHostList() {
		SharedPreferences preferences = PrefsCache.getDefaultPrefs();
		List<String> hostList = new ArrayList<String>();
		// An empty string is the default, so a missing key skips parsing and goes straight to the
		// built-in list.
		String str = preferences.getString("white_host", "");
		if (!TextUtils.isEmpty(str)) {
			WhiteHostBean bean = WhiteHostBean.parserWhiteHostStr(str);
			// A null bean, a null host list or an empty host list all leave hostList empty, which
			// triggers the fallback below.
			if ((bean != null) && (bean.getWhiteHost() != null) && (bean.getWhiteHost().size() > 0)) {
				hostList.addAll(bean.getWhiteHost());
			}
		}
		// 没有缓存的白名单时使用内置的
		if (hostList.isEmpty()) {
			hostList.addAll(ServerUrls.getWhiteHosts());
		}
		return hostList;
	}

	public final static String getAuthName() {
		return authName;
	}

    public static String getHonorBase() {
        // With the empty root path this is just "honor/", a path relative to a base URL rather
        // than a full URL.
        return getRootPath() + ServerUrls.honorPath;
    }

    /**
     * 第三方登录的host
     * 
     * @return
     */
    public static String getThirdLoginHost() {
        return ResourceUtils.getString(R.string.honor_third_login_host);
    }

    /**
     * 第三方登录的path
     * 
     * @return
     */
    public static String getThirdLoginPath() {
        return ResourceUtils.getString(R.string.honor_third_login_path);
    }

    public static String getClubName() {
        return clubName;
    }

    /**
     * api客户端请求url
     */
    public static String getClientReqUrl() {
        return clientReqUrl;
    }

    /**
     * Every URL builder adds this value, so a non-empty return would insert a path segment into
     * all of them, including clientReqUrl when the class is loaded.
     */
    public static String getRootPath() {
        return "";
    }

    /**
     * api根目录
     * 
     * @return
     */
    public static String getApiHead() {
        return apiHeadUrl;
    }
}
