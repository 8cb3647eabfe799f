/*
 * Holds one site's connection settings and endpoint URLs, fills the id and URLs from an XML site
 * element, and carries the whole record between processes as a Parcelable. parseSiteAttributes
 * picks the element name expected for the current environment, ignores any other element, then
 * reads an id attribute and a JSON domain attribute whose as, cas, tms, address, wisedevice and
 * qrs values become the URL fields. writeToParcel and createFromParcel must stay in step field by
 * field. The public fields can also be set directly or through static helpers that return what
 * they assign.
 */
package com.hihonor.cloudservice.honorid.core.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppEnvironment;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.NumberUtils;

public class SiteListInfo implements Parcelable {
    public static final String TAG = "SiteListInfo";

    /**
     * Numeric settings start at 0 except status, versionCode and lastSync at -1, and strings start
     * empty except qrsUrl; a record filled only by parseSiteAttributes keeps these defaults for
     * everything but id and the URL fields.
     */
    public int id = 0;
    public String name = "";
    public String code = "";
    public int port = 0;
    public int maxRetry = 0;
    public int connectTimeout = 0;
    public int readTimeout = 0;
    public int flags = 0;
    public String host = "";
    public int sortOrder = 0;
    public int status = -1;
    public String token = "";
    public String authUrl = "";
    public String casUrl = "";
    /**
     * Starts null rather than empty, so readers must expect null until the domain attribute or a
     * parcel sets it; it is written and read last in the parcel.
     */
    public String qrsUrl;
    public String tmsUrl = "";
    public int versionCode = -1;
    public String serviceUrl = "";
    public String wisedeviceUrl = "";
    /**
     * createFromParcel fills this existing list in place through readStringList, so it must be
     * non-null when unparceling starts.
     */
    public ArrayList<String> dataList = new ArrayList<String>();
    public int mode = 0;
    public int state = 0;
    public int errorCode = 0;
    public int retryMode = 0;
    public int lastSync = -1;

    /**
     * Parses the attributes of a site element whose name matches the current environment.
     */
    public static void parseSiteAttributes(Context context, XmlPullParser myParser,
        SiteListInfo siteInfo, String attrSiteName) {
        String siteVal;
        String descriptor;
        // A missing parser, target or element name ends the call silently, leaving siteInfo
        // untouched.
        if (myParser == null || siteInfo == null || attrSiteName == null) {
            return;
        }
        // Test is checked before dev, so if both report true the element must be named site-test.
        if (AppEnvironment.isTest(context)) {
            siteVal = "site-test";
        } else if (AppEnvironment.isDev(context)) {
            siteVal = "site-dev";
        } else {
            siteVal = "site";
        }
        // For example, outside test and dev an element named site-test returns here and none of
        // its attributes are read.
        if (!siteVal.equals(attrSiteName)) {
            return;
        }
        // Every attribute is visited; names other than id and domain are ignored, and a repeated
        // name overwrites what an earlier one set.
        for (int i = 0; i < myParser.getAttributeCount(); i++) {
            if (myParser.getAttributeName(i).equals("id")) {
                // Goes through parseIdValue, so an unparsable id is stored as 0 instead of
                // aborting the loop.
                siteInfo.setId(siteInfo.parseIdValue(myParser.getAttributeValue(i)));
            } else if (myParser.getAttributeName(i).equals("domain")) {
                // Both catch blocks only log the exception class; since the assignments run in
                // order, a failure part-way leaves the URLs before it updated and the rest
                // unchanged, and malformed JSON changes none of them.
                try {
                    descriptor = myParser.getAttributeValue(i);
                    LogUtil.log(TAG, "TAG_DOMAIN::=" + descriptor, false);
                    JSONObject rootJSON = new JSONObject(descriptor);

                    siteInfo.authUrl = (JsonUtils.getString(rootJSON, "as")).trim();
                    siteInfo.casUrl = (JsonUtils.getString(rootJSON, "cas")).trim();
                    siteInfo.tmsUrl = (JsonUtils.getString(rootJSON, "tms")).trim();
                    // The trimmed address gets the https scheme in front and the /rest.php path
                    // after it, while wisedevice below gets only the scheme.
                    siteInfo.serviceUrl = "https://"
                        + ((JsonUtils.getString(rootJSON, "address")).trim()) + "/rest.php";
                    // Goes through the setter while the other URLs are assigned directly; both end
                    // in the same field write.
                    siteInfo.setWisedeviceUrl("https://"
                        + (JsonUtils.getString(rootJSON, "wisedevice")).trim());
                    siteInfo.qrsUrl = (JsonUtils.getString(rootJSON, "qrs")).trim();
                } catch (JSONException exception) {
                    LogUtil.log(TAG,
                        "parseJSONArrayInfos JSONException: " + exception.getClass().getSimpleName(),
                        true);
                } catch (Exception exception) {
                    LogUtil.log(TAG,
                        "parseJSONArrayInfos Exception: " + exception.getClass().getSimpleName(),
                        true);
                }
            }
        }
    }

    /**
     * Parses a site id, returning 0 if it cannot be parsed.
     */
    public final int parseIdValue(String siteId) {
        int id = 0;
        // Any exception from NumberUtils.parseInt is logged and turns into 0, so a real id of 0
        // and a bad value look the same to callers.
        try {
            id = NumberUtils.parseInt(siteId);
        } catch (Exception e) {
            LogUtil.log(TAG, "e = " + e.getClass().getSimpleName(), true);
        }
        return id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns 0 because the parcel carries only ints, strings and a string list, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthUrl() {
        return this.authUrl;
    }

    public String getCasUrl() {
        return this.casUrl;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public void setWisedeviceUrl(String wisedeviceUrl) {
        this.wisedeviceUrl = wisedeviceUrl;
    }

    /**
     * Rebuilds a record by reading fields in exactly the order writeToParcel writes them; a change
     * to one side must be mirrored on the other, or values land in the wrong fields or reading
     * fails.
     */
    public static final Parcelable.Creator<SiteListInfo> CREATOR =
        new Parcelable.Creator<SiteListInfo>() {
            @Override
            public SiteListInfo createFromParcel(Parcel source) {
                SiteListInfo siteInfo = new SiteListInfo();
                SiteListInfo.assignId(siteInfo, source.readInt());
                SiteListInfo.setName(siteInfo, source.readString());
                SiteListInfo.setCode(siteInfo, source.readString());
                SiteListInfo.setPort(siteInfo, source.readInt());
                SiteListInfo.setMaxRetry(siteInfo, source.readInt());
                SiteListInfo.setConnectTimeout(siteInfo, source.readInt());
                SiteListInfo.setReadTimeout(siteInfo, source.readInt());
                SiteListInfo.setFlags(siteInfo, source.readInt());
                SiteListInfo.setHost(siteInfo, source.readString());
                SiteListInfo.setSortOrder(siteInfo, source.readInt());
                SiteListInfo.setStatus(siteInfo, source.readInt());
                SiteListInfo.setToken(siteInfo, source.readString());
                // authUrl, casUrl and tmsUrl sit between token and dataList on both sides, while
                // qrsUrl, though parsed with them, travels last.
                siteInfo.authUrl = source.readString();
                siteInfo.casUrl = source.readString();
                siteInfo.tmsUrl = source.readString();
                source.readStringList(SiteListInfo.getDataList(siteInfo));
                SiteListInfo.setVersionCode(siteInfo, source.readInt());
                SiteListInfo.setServiceUrl(siteInfo, source.readString());
                SiteListInfo.assignWisedeviceUrl(siteInfo, source.readString());
                SiteListInfo.setMode(siteInfo, source.readInt());
                SiteListInfo.setState(siteInfo, source.readInt());
                SiteListInfo.setErrorCode(siteInfo, source.readInt());
                SiteListInfo.setRetryMode(siteInfo, source.readInt());
                SiteListInfo.setLastSync(siteInfo, source.readInt());
                siteInfo.qrsUrl = source.readString();
                return siteInfo;
            }

            @Override
            public SiteListInfo[] newArray(int size) {
                return new SiteListInfo[size];
            }
        };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeInt(port);
        dest.writeInt(maxRetry);
        dest.writeInt(connectTimeout);
        dest.writeInt(readTimeout);
        // this. is required here: the parameter flags shadows the field, and the bare name would
        // write the parcelable flags argument instead of the stored value.
        dest.writeInt(this.flags);
        dest.writeString(this.host);
        dest.writeInt(this.sortOrder);
        dest.writeInt(status);
        dest.writeString(token);
        dest.writeString(authUrl);
        dest.writeString(casUrl);
        dest.writeString(tmsUrl);
        dest.writeStringList(dataList);
        dest.writeInt(versionCode);
        dest.writeString(serviceUrl);
        dest.writeString(wisedeviceUrl);
        dest.writeInt(mode);
        dest.writeInt(state);
        dest.writeInt(errorCode);
        dest.writeInt(retryMode);
        dest.writeInt(lastSync);
        dest.writeString(qrsUrl);
    }

    /**
     * Each static helper writes one field of the given record and returns the value written, with
     * no null check on the record and no validation; createFromParcel uses them and ignores the
     * return values.
     */
    public static int setFlags(SiteListInfo siteListInfo, int flags) {
        siteListInfo.flags = flags;
        return flags;
    }

    public static int setSortOrder(SiteListInfo siteListInfo, int sortOrder) {
        siteListInfo.sortOrder = sortOrder;
        return sortOrder;
    }

    /**
     * Static counterpart of setId; both write the same id field.
     */
    public static int assignId(SiteListInfo siteListInfo, int id) {
        siteListInfo.id = id;
        return id;
    }

    public static String setName(SiteListInfo siteListInfo, String name) {
        siteListInfo.name = name;
        return name;
    }

    /**
     * Returns the live list itself as a raw ArrayList, not a copy, so createFromParcel can read
     * strings straight into it.
     */
    public static ArrayList getDataList(SiteListInfo siteListInfo) {
        return siteListInfo.dataList;
    }

    public static int setStatus(SiteListInfo siteListInfo, int status) {
        siteListInfo.status = status;
        return status;
    }

    public static String setToken(SiteListInfo siteListInfo, String token) {
        siteListInfo.token = token;
        return token;
    }

    public static int setVersionCode(SiteListInfo siteListInfo, int versionCode) {
        siteListInfo.versionCode = versionCode;
        return versionCode;
    }

    public static String setServiceUrl(SiteListInfo siteListInfo, String serviceUrl) {
        siteListInfo.serviceUrl = serviceUrl;
        return serviceUrl;
    }

    public static int setMode(SiteListInfo siteListInfo, int mode) {
        siteListInfo.mode = mode;
        return mode;
    }

    /**
     * Static counterpart of setWisedeviceUrl, used when unparceling.
     */
    public static String assignWisedeviceUrl(SiteListInfo siteListInfo, String wisedeviceUrl) {
        siteListInfo.wisedeviceUrl = wisedeviceUrl;
        return wisedeviceUrl;
    }

    public static int setState(SiteListInfo siteListInfo, int state) {
        siteListInfo.state = state;
        return state;
    }

    public static String setCode(SiteListInfo siteListInfo, String code) {
        siteListInfo.code = code;
        return code;
    }

    public static int setErrorCode(SiteListInfo siteListInfo, int errorCode) {
        siteListInfo.errorCode = errorCode;
        return errorCode;
    }

    public static String setHost(SiteListInfo siteListInfo, String host) {
        siteListInfo.host = host;
        return host;
    }

    public static int setRetryMode(SiteListInfo siteListInfo, int retryMode) {
        siteListInfo.retryMode = retryMode;
        return retryMode;
    }

    public static int setLastSync(SiteListInfo siteListInfo, int lastSync) {
        siteListInfo.lastSync = lastSync;
        return lastSync;
    }

    public static int setPort(SiteListInfo siteListInfo, int port) {
        siteListInfo.port = port;
        return port;
    }

    public static int setMaxRetry(SiteListInfo siteListInfo, int maxRetry) {
        siteListInfo.maxRetry = maxRetry;
        return maxRetry;
    }

    public static int setConnectTimeout(SiteListInfo siteListInfo, int connectTimeout) {
        siteListInfo.connectTimeout = connectTimeout;
        return connectTimeout;
    }

    public static int setReadTimeout(SiteListInfo siteListInfo, int readTimeout) {
        siteListInfo.readTimeout = readTimeout;
        return readTimeout;
    }
}
