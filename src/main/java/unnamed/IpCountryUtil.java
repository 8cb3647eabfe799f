/*
 * Loads site configuration XML from app assets or from internal storage, picks the copy with the
 * higher file code, and pull-parses it, sending each start tag to handleTag. handleTag appends to
 * the caller's site list, fills the default-site object and collects whitelist domains; the static
 * currentSiteInfo points at the most recent site element. The integer codes 1, 2 and 3 select the
 * same three file names in both readAssetXml and readDataFileXml. writeSmsCountryXml stores a
 * string under a given file name in internal storage, which is where readDataFileXml later looks.
 */
package unnamed;

import android.content.Context;

import com.hihonor.cloudservice.honorid.core.data.SiteDefaultInfo;
import com.hihonor.cloudservice.honorid.core.data.SiteListInfo;
import com.hihonor.honorid.core.data.ReadWhiteListInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IpCountryUtil {
    private static final String TAG = "IpCountryUtil";
    private static final String XML_SITE_LIST = "honorservicelist.xml";
    private static final String TYPE_SMS = "globalCityList.xml";
    private static final String TYPE_SITE = "global_cfg_for_android_mobile_honor.xml";

    /**
     * Shared across all callers: parseSites sets it to null before each parse and handleTag
     * replaces it at every site element, so after a parse it refers to the last site read, or
     * stays null if none matched. No synchronization guards it.
     */
    public static SiteListInfo currentSiteInfo;

    /**
     * 读取assets目录下的xml文件
     *
     * @param context 上下文
     * @param which   type
     * @return String
     */
    public static String readAssetXml(Context context, int which) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        String line;
        StringBuilder result = new StringBuilder();

        try {
            // Code 1 opens the site config, 2 the city list and 3 the service list; any other code
            // leaves the reader null, so the method returns an empty string.
            if (which == 1) {
                inputReader = new InputStreamReader(
                    context.getResources().getAssets().open(TYPE_SITE), "UTF-8");
            } else if (which == 2) {
                inputReader = new InputStreamReader(
                    context.getResources().getAssets().open(TYPE_SMS), "UTF-8");
            } else if (which == 3) {
                inputReader = new InputStreamReader(
                    context.getResources().getAssets().open(XML_SITE_LIST), "UTF-8");
            } else {
                AppLogger.debug(TAG, "other", true);
            }
            if (inputReader == null) {
                // Returning here still runs the finally block, where closeQuietly ignores the null
                // reader.
                return "";
            }
            bufReader = new BufferedReader(inputReader);

            // readLine drops line terminators, so the lines are joined with no separator between
            // them.
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            AppLogger.error(TAG, "UnsupportedEncodingException" + e.getClass().getSimpleName(), true);
            return "";
        } catch (IOException e) {
            AppLogger.error(TAG, "IOException " + e.getClass().getSimpleName(), true);
            return "";
        } finally {
            // Runs on success and on every early return; the stream argument is null because the
            // asset stream is owned by inputReader and closed with it.
            closeQuietly(inputReader, bufReader, null);
        }

        return result.toString();
    }

    /**
     * Chooses between the stored copy and the bundled asset copy by the file code of each. The
     * asset copy wins only when its code is strictly higher. For example, data 3 and assets 5
     * selects the assets, while data 5 and assets 5 keeps the stored data.
     */
    public static XmlPullParser chooseParser(Context context, String oldXMLContent,
        String newXMLContent) throws UnsupportedEncodingException, XmlPullParserException {
        final int xmlDataFileCode = getFileCode(context, oldXMLContent);
        final int xmlAssetsFileCode = getFileCode(context, newXMLContent);
        AppLogger.info(TAG, "parseSiteCountryXML xmlDataFileCode " + xmlDataFileCode, true);
        AppLogger.info(TAG, "parseSiteCountryXML xmlAssetsFileCode " + xmlAssetsFileCode, true);

        XmlPullParser parser;
        // 取较新版本
        if (xmlDataFileCode < xmlAssetsFileCode) {
            AppLogger.info(TAG, "parseSiteCountryXML xmlDataFileCode < xmlAssetsFileCode", true);
            // Both copies were read as UTF-8 text, so they are encoded back to UTF-8 bytes for the
            // parser.
            parser = XmlParserFactory.newParser(newXMLContent.getBytes("UTF-8"));
        } else {
            AppLogger.info(TAG, "parseSiteCountryXML else ", true);
            parser = XmlParserFactory.newParser(oldXMLContent.getBytes("UTF-8"));
        }
        return parser;
    }

    public static int getFileCode(Context context, String xmlContent) {
        return FileCodeUtil.parseFileCode(context, xmlContent);
    }

    /**
     * 记录xml信息
     *
     * @param siteList objects
     * @param sitedefault objects
     * @param whiteDomainList objects
     * @throws IOException 异常
     * @throws XmlPullParserException 异常
     */
    public static void parseSites(Context context, List<SiteListInfo> siteList,
        SiteDefaultInfo sitedefault, ArrayList<String> whiteDomainList)
        throws IOException, XmlPullParserException {
        // With no context nothing is read and the caller's collections are left unchanged.
        if (context == null) {
            AppLogger.error(TAG, "parseSiteCountryXML mContext == null", true);
            return;
        }
        AppLogger.debug(TAG, "getFromDataFile", true);
        // Cleared first so that a document with no matching site element leaves no object from an
        // earlier parse.
        currentSiteInfo = null;
        // Both reads use code 1, so the internal-storage copy of the site config is compared with
        // the bundled asset of the same name. A missing stored file yields an empty string instead
        // of an exception.
        String oldContent = readDataFileXml(context, 1);
        String newContent = readAssetXml(context, 1);
        XmlPullParser parser = chooseParser(context, oldContent, newContent);
        int event = parser.getEventType();

        // 是否为测试地址
        String oldTag = "";
        // The test check runs first, so if both environments report true the suffix is "-test". In
        // production the suffix stays empty and plain tag names are matched.
        if (AppUtils.isTestEnvironment(context)) {
            oldTag = "-test";
        } else if (AppUtils.isDevEnvironment(context)) {
            oldTag = "-dev";
        }

        final long start = System.currentTimeMillis();
        AppLogger.debug(TAG, "start to Parser", true);
        // getName is read for every event, but only START_TAG events are handled; text and end
        // tags are skipped. Items are appended to the caller's lists, which are never cleared
        // here.
        while (XmlPullParser.END_DOCUMENT != event) {
            final String tagName = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                handleTag(context, parser, siteList, sitedefault, whiteDomainList, tagName, oldTag);
            }
            // Advances the parser. If handleTag has already consumed events, this continues from
            // wherever it left the parser.
            event = parser.next();
        }
        AppLogger.debug(TAG,
            "end to Parser time:" + (System.currentTimeMillis() - start), true);
    }

    /**
     * Each resource is closed in its own try, so a failure on one does not skip the others.
     * BufferedReader.close also closes the reader it wraps; closing an already closed stream has
     * no effect.
     */
    public static void closeQuietly(InputStreamReader inputReader, BufferedReader bufReader,
        InputStream inputStream) {
        try {
            if (inputReader != null) {
                inputReader.close();
            }
        } catch (final IOException e) {
            AppLogger.error(TAG, "IOException" + e.getClass().getSimpleName(), true);
        }
        try {
            if (bufReader != null) {
                bufReader.close();
            }
        } catch (final IOException e) {
            AppLogger.debug(TAG, "IOException" + e.getClass().getSimpleName(), true);
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (final IOException e) {
            AppLogger.error(TAG, "IOException" + e.getClass().getSimpleName(), true);
        }
    }

    /**
     * 读取内部存储空间xml文件
     *
     * @param context 上下文
     * @param type 区分读取那个文件
     * @return String
     */
    public static String readDataFileXml(Context context, int type) {
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        String line;
        StringBuilder result = new StringBuilder();
        try {
            // The canonical path of the app's private files directory is the folder that
            // Context.openFileOutput writes into, so files saved by writeSmsCountryXml are found
            // here.
            final String filePath = context.getFilesDir().getCanonicalPath() + '/';
            if (type == 1) {
                inputStream = new FileInputStream(filePath + TYPE_SITE);
            } else if (type == 2) {
                inputStream = new FileInputStream(filePath + TYPE_SMS);
            } else if (type == 3) {
                inputStream = new FileInputStream(filePath + XML_SITE_LIST);
            } else {
                AppLogger.debug(TAG, "other", true);
            }

            // Reached only for an unknown type code. A missing file makes FileInputStream throw
            // FileNotFoundException, an IOException, which returns an empty string below.
            if (inputStream == null) {
                return "";
            }

            inputReader = new InputStreamReader(inputStream, "UTF-8");
            bufReader = new BufferedReader(inputReader);
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            AppLogger.debug(
                TAG,
                "getFromDataFile UnsupportedEncodingException " + e
                    .getClass().getSimpleName(), true);
            return "";
        } catch (IOException e) {
            AppLogger.debug(TAG,
                "getFromDataFile IOException " + e.getClass().getSimpleName(), true);
            return "";
        } finally {
            // All three are passed because here this method opened the raw FileInputStream itself.
            closeQuietly(inputReader, bufReader, inputStream);
        }
        return result.toString();
    }

    /**
     * 写入内部存储空间xml文件
     *
     * @param context 上下文
     * @param type 文件名
     * @param xmString 要写到内存储部中的内容
     * @return boolean
     */
    public static boolean writeSmsCountryXml(Context context, String type, String xmString) {
        // Despite the parameter name, type is the file name. Returns true only when the write and
        // the first close both succeed.
        FileOutputStream out = null;
        boolean commit = false;
        try {
            // The old file is deleted before writing, so if the write then fails the previous
            // content is already gone.
            context.deleteFile(type);
            out = context.openFileOutput(type, Context.MODE_PRIVATE);
            out.write(xmString.getBytes("UTF-8"));
            // Closed inside the try so that a flush or close failure is reported as false before
            // commit becomes true; the second close in finally then has no effect.
            out.close();
            commit = true;
        } catch (FileNotFoundException e) {
            AppLogger.info(TAG, "writeSMSAvailableCountryXML FileNotFoundException", true);
            commit = false;
        } catch (IOException e) {
            AppLogger.info(TAG, "writeSMSAvailableCountryXML IOException", true);
            commit = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AppLogger.info(TAG, "IOException", true);
                }
            }
        }
        return commit;
    }

    /**
     * 处理标签
     *
     * @param context 上下文
     * @param parser parser
     * @param siteInfoList siteInfoList
     * @param siteDefaultInfo siteDefaultInfo
     * @param majorUkDomainList majorUkDomainList
     * @param tagName tagName
     * @param oldTag 环境后缀
     */
    public static void handleTag(Context context, XmlPullParser parser,
        List<SiteListInfo> siteInfoList, SiteDefaultInfo siteDefaultInfo,
        ArrayList<String> majorUkDomainList, String tagName, String oldTag) {
        // Site tag names carry the environment suffix. With "-test" only "site-test" and
        // "site-list-test" match, and plain "site" elements are ignored. "domain" carries no
        // suffix and matches in every environment.
        final String curSite = "site" + oldTag;
        final String curSiteList = "site-list" + oldTag;
        if (curSite.equals(tagName)) {
            // A new object is created for each site element, handed to SiteListInfo.f with the
            // parser, then appended, and it also becomes the shared currentSiteInfo.
            currentSiteInfo = new SiteListInfo();
            SiteListInfo.f(context, parser, currentSiteInfo, tagName);
            siteInfoList.add(currentSiteInfo);
            return;
        }
        if (curSiteList.equals(tagName)) {
            SiteDefaultInfo.d(parser, siteDefaultInfo);
            return;
        }
        if ("domain".equals(tagName)) {
            ReadWhiteListInfo.a(parser, majorUkDomainList, tagName);
        }
    }
}
