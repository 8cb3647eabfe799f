/*
 * Shared constants for the player's SDK code. They cover storage folder names, preference keys,
 * init result codes, log levels and small enums for SDK flavour, URL form and video container.
 * DynamicLoadTool writes the init codes as bare literals, so their values must stay as they are.
 */
package com.huawei.wisevideo.util.common;

public final class Constants {

    /**
     * Each of these folder names begins and ends with a slash, so it can be placed between a base
     * directory and a file name.
     */
    public static final String APKFILEPATH = "/WisePlayerCore/";

    public static final String APKFILEPATH_BACKUP = "/WisePlayerCoreBackUp/";

    public static final String APKFILETMPPATH = "/WisePlayerCoreTmp/";

    public static final String APK_FILE_VERSION = "apkversion";

    public static final String APPID = "App-ID";

    public static final String APPIDNAME = "WisePlayerSDK";

    public static final String CHECK_VIDEO_SERVICE_DATE = "check_date";

    public static final String DMPBASE_OPEN_FAIL = "DmpBase open fail";

    public static final int EXTERNAL_SUBTITLE_ID = 100000;

    public static final String INSTALLSTATE = "installstate";

    /**
     * DynamicLoadTool.init reports 2 when DmpBase.open returns -1. Startup reports 2 or 0 for its
     * startup result.
     */
    public static final int INIT_FAIL = 2;

    public static final int INIT_SUCCESS = 0;

    public static final int INIT_SUCCESS_API_NOT_MATCH = 1;

    /**
     * Levels rise from debug 0 through error 3. Close is 10, above every other level, so comparing
     * against a level threshold can turn all output off.
     */
    public static final int LEVEL_CLOSE = 10;

    public static final int LEVEL_DEBUG = 0;

    public static final int LEVEL_ERROR = 3;

    public static final int LEVEL_INFO = 1;

    public static final int LEVEL_WARN = 2;

    public static final String PATH = "path";

    public static final String SETTING_PROPERT = "/setting.properties";

    public static final String SP_DMPBASE = "dmpbase";

    public static final String SP_KEY_UUID = "wiseplayer_uuid";

    public static final String TAG = "Wisevideo:";

    /**
     * These two type codes are strings, not ints, so they are compared as text.
     */
    public static final String TYPE_COMPLETE_VIDEO = "0";

    public static final String TYPE_PREVIEW_VIDEO = "1";

    public static final int UPDATE_SEEK_BAR_DELAY = 500;

    public static final String WISEPLAYERCORE = "wiseplayercore";

    public static final String WISEPLAYERCORE_FPK = "wiseplayercore.fpk";

    public static class ScenarioType {
        public static final int ONLINE = 0;
    }

    /**
     * Each flavour carries a lowercase string in val, which getVal returns.
     */
    public enum SdkType {
        BASE("base"),
        FULL("full"),
        FFMPEG("ffmpeg");

        public String getVal() {
            return val;
        }

        public String val;

        private SdkType(String value) {
            this.val = value;
        }
    }

    public enum UrlType {
        URL,
        URL_STRING,
        URL_JSON
    }

    public enum VideoType {
        UNKNOWN,
        MP4,
        DASH,
        HLS,
        FLV,
        OFFLINE
    }
}
