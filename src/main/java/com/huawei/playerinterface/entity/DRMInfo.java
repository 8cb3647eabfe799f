package com.huawei.playerinterface.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.PEPlayerInterface.PEOttCaConfig;
import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Entity of DRM
 *
 */
public class DRMInfo implements Parcelable {
    /**
     * DRM类型常量：ChinaDrm
     */
    public static final String CHINA_DRM = "ChinaDrm";

    /**
     * DRM类型常量：PlayReady
     */
    public static final String DRM_PLAYREADY = "PlayReady";

    /**
     * DRM类型常量： widevine
     */
    public static final String WIDE_VINE = "WideVine";

    /**
     * DRM类型常量：SoftChina
     */
    public static final String SOFT_CHINA_DRM = "SoftChinaDrm";

    public static final int CA_TYPE_PLAYREADY = 1;

    public static final int CA_TYPE_WIDEVINE = 2;

    public static final int CA_TYPE_CHINADRM = 3;

    public static final int CA_TYPE_SOFT_CHINADRM = 4;

    /**
     * 解密模式常量：SM4_CBC
     */
    public static final int ALGORITHMS_MODE_SM4_CBC_INNER = 5;

    /**
     * 解密模式常量：AES_CTR
     */
    public static final int ALGORITHMS_MODE_AES_CTR_INNER = 1;

    public static final int PE_SET_DRM_TYPE = 440259486;

    public static final int PE_EOP_DRM_KEY_SET_ID = 255416147;

    public static final String TAG = "DRMInfo";

    /**
     * Maps a DRM type name to its CA_TYPE code; the names are case-sensitive keys, so "playready"
     * finds nothing. The anonymous subclass holds a reference to DRMInfo's class.
     */
    public static final Map<String, Integer> DRM_TYPE_MAP = new HashMap<String, Integer>(){
        {
            put(DRM_PLAYREADY, CA_TYPE_PLAYREADY);
            put(WIDE_VINE, CA_TYPE_WIDEVINE);
            put(CHINA_DRM, CA_TYPE_CHINADRM);
            put(SOFT_CHINA_DRM, CA_TYPE_SOFT_CHINADRM);
        }
    };

    /**
     * 0 matches no CA_TYPE constant, so a DRMInfo that no factory or PlayReady constructor has set
     * cannot be applied by setDRMInfo.
     */
    public int caType;

    // PlayReady
    public String playReadyLicenseHeader;

    public String playReadyLicenseCData;

    public String playReadyServer;

    public String playReadyWhiteList;

    /**
     * 1 enables reuse of the PlayReady decrypt id and 0 disables it; the constructors never store
     * any other value.
     */
    public int playReadyReuseDecryptId;

    // WideVine
    public String wideVineServer;

    public String wideVineHeader;

    public String wideVineCustomData;

    /**
     * AES_CTR unless changed; setDRMInfo passes this to every ca type, not only Widevine.
     */
    public int algorithmsMode = ALGORITHMS_MODE_AES_CTR_INNER;

    // WideVine Security Level, one of WIDEVINE_SECURITY_LEVEL_L1 / WIDEVINE_SECURITY_LEVEL_L2 /
    // WIDEVINE_SECURITY_LEVEL_L3, 0 when not set

    public int minSecurityLevel = 0;

    /**
     * 1 by default; only the Widevine factories set it, and only Widevine reads it in setDRMInfo.
     */
    public int talkWithPlayServer = 1;

    /**
     * Wideveine Sercurity Level,1: L1
     */
    public static final int WIDEVINE_SECURITY_LEVEL_L1 = 1;

    /**
     * Wideveine Sercurity Level,2: L2
     */
    public static final int WIDEVINE_SECURITY_LEVEL_L2 = 2;

    /**
     * Wideveine Sercurity Level,3: L3
     */
    public static final int WIDEVINE_SECURITY_LEVEL_L3 = 3;

    // ChinaDRM
    public String chinaDrmProvisionUrl;
    public String chinaDrmKeyRequestUrl;
    public String chinaDrmLicenseUrl;
    public String chinaDrmCustomHeader;

    /**
     * The creator
     */
    public static final Creator<DRMInfo> CREATOR = new Creator<DRMInfo>() {
        @Override
        public DRMInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel order.
            return new DRMInfo(source);
        }

        @Override
        public DRMInfo[] newArray(int size) {
            return new DRMInfo[size];
        }
    };

    /**
     * create ChinaDRM DRMinfo
     *
     * @param chinaDrmProvisionUrl chinaDrmProvisionUrl
     * @param chinaDrmKeyRequestUrl chinaDrmKeyRequestUrl
     * @param chinaDrmLicenseUrl chinaDrmLicenseUrl
     * @param chinaDrmCustomHeader chinaDrmCustomHeader
     * @return DRMInfo
     **/
    public static DRMInfo createChinaDRMInfo(String chinaDrmProvisionUrl, String chinaDrmKeyRequestUrl,
        String chinaDrmLicenseUrl, String chinaDrmCustomHeader) {
        // All three URLs must pass the check; if any one fails, nothing is built and null is
        // returned, so callers must handle null.
        if (CommonUtil.isHttpUrlStrValid(chinaDrmProvisionUrl) && CommonUtil.isHttpUrlStrValid(chinaDrmKeyRequestUrl)
            && CommonUtil.isHttpUrlStrValid(chinaDrmLicenseUrl)) {
            DRMInfo drmInfo = new DRMInfo();
            drmInfo.caType = CA_TYPE_CHINADRM;
            drmInfo.chinaDrmProvisionUrl = chinaDrmProvisionUrl;
            drmInfo.chinaDrmKeyRequestUrl = chinaDrmKeyRequestUrl;
            drmInfo.chinaDrmLicenseUrl = chinaDrmLicenseUrl;
            drmInfo.chinaDrmCustomHeader = chinaDrmCustomHeader;
            return drmInfo;
        } else {
            PlayerLog.e(TAG, "createChinaDRMInfo() error invalid argument");
            return null;
        }
    }

    /**
     * createSoftChinaDRMInfo
     *
     * @param chinaDrmProvisionUrl chinaDrmProvisionUrl
     * @param chinaDrmLicenseUrl chinaDrmLicenseUrl
     * @param chinaDrmCustomHeader chinaDrmCustomHeader
     * @return DRMInfo
     **/
    public static DRMInfo createSoftChinaDRMInfo(String chinaDrmProvisionUrl, String chinaDrmLicenseUrl,
        String chinaDrmCustomHeader) {
        // Soft ChinaDrm needs only the provision and license URLs; the key request URL stays null.
        if (CommonUtil.isHttpUrlStrValid(chinaDrmProvisionUrl)
            && CommonUtil.isHttpUrlStrValid(chinaDrmLicenseUrl)) {
            DRMInfo drmInfo = new DRMInfo();
            drmInfo.caType = CA_TYPE_SOFT_CHINADRM;
            drmInfo.chinaDrmProvisionUrl = chinaDrmProvisionUrl;
            drmInfo.chinaDrmLicenseUrl = chinaDrmLicenseUrl;
            drmInfo.chinaDrmCustomHeader = chinaDrmCustomHeader;
            return drmInfo;
        } else {
            PlayerLog.e(TAG, "createSoftChinaDRMInfo() error invalid argument");
            return null;
        }
    }

    /**
     * createWidevineDRMInfo
     *
     * @param widevineServerUrl : Widevine service address
     * @param widevineHeader :http header of Widevine license service,include following component { http
     *            header }:{ http header field } or `http url parameter`:`{ http url parameter value }
     * @param widevineCustomData customData Widevine DRM CDM,it use the format to parse flow parameter,the format is as follow:
     *        cencVersion:{0/1},keyID:{KeyID},drmProxyUrl:{DRM licence transfer service address},sapInfo:{SAP sign information}
     * @return DRMInfo DRMInfo
     */
    public static DRMInfo createWidevineDRMInfo(String widevineServerUrl, String widevineHeader,
            String widevineCustomData) {
        // Only the server URL is checked; a null header or custom data is accepted and stored as
        // is.
        if (!CommonUtil.isHttpUrlStrValid(widevineServerUrl)) {
            PlayerLog.e(TAG, "createWidevineDRMInfo() error invalid argument");
            return null;
        }

        DRMInfo drmInfo = new DRMInfo();
        drmInfo.caType = CA_TYPE_WIDEVINE;
        drmInfo.wideVineServer = widevineServerUrl;
        drmInfo.wideVineHeader = widevineHeader;
        drmInfo.wideVineCustomData = widevineCustomData;
        // The three-argument Widevine factory always uses L3 and turns play server talk off,
        // unlike the default constructor, where it is 1.
        drmInfo.minSecurityLevel = WIDEVINE_SECURITY_LEVEL_L3;
        drmInfo.talkWithPlayServer = 0;

        return drmInfo;
    }

    /**
     * createWidevineDRMInfo(with minSecurityLevel and isTalkWithPlayServer)
     *
     * @param widevineServerUrl : Widevine service address
     * @param widevineHeader :http header of Widevine license service,include following component { http
     *            header }:{ http header field } or `http url parameter`:`{ http url parameter value }
     * @param minSecurityLevel <Widevine CDM Security level( 1: WIDEVINE_SECURITY_LEVEL_L1, 2: WIDEVINE_SECURITY_LEVEL_L2, 3: WIDEVINE_SECURITY_LEVEL_L3 ) >
     * @param isTalkWithPlayServer <Whether Widevine CDM play server (true: Talk with play server, false:means do not talk with play server)>
     * @return DRMInfo DRMInfo
     */
    public static DRMInfo createWidevineDRMInfo(String widevineServerUrl, String widevineHeader,
            int minSecurityLevel, boolean isTalkWithPlayServer) {
        if (!CommonUtil.isHttpUrlStrValid(widevineServerUrl)) {
            PlayerLog.e(TAG, "createWidevineDRMInfo() error invalid argument");
            return null;
        }

        DRMInfo drmInfo = new DRMInfo();
        drmInfo.caType = CA_TYPE_WIDEVINE;
        drmInfo.wideVineServer = widevineServerUrl;
        drmInfo.wideVineHeader = widevineHeader;

        // Any level outside 1..3, including 0 or negative values, falls back to L3; for example 5
        // becomes 3.
        if (minSecurityLevel < WIDEVINE_SECURITY_LEVEL_L1 || minSecurityLevel > WIDEVINE_SECURITY_LEVEL_L3) {
            minSecurityLevel = WIDEVINE_SECURITY_LEVEL_L3;
        }
        drmInfo.minSecurityLevel = minSecurityLevel;
        // Stored as 1 or 0 because the field is an int that is written to the parcel and passed on
        // as an int flag.
        drmInfo.talkWithPlayServer = isTalkWithPlayServer ? 1 : 0;

        return drmInfo;
    }

    /**
     * Construction method
     */
    public DRMInfo() {
        // These match the field initialisers, so every construction path starts from the same
        // defaults: no decrypt id reuse, AES_CTR, no minimum level, talk with play server on.
        this.playReadyReuseDecryptId = 0;
        this.algorithmsMode = ALGORITHMS_MODE_AES_CTR_INNER;
        this.minSecurityLevel = 0;
        this.talkWithPlayServer = 1;
    }

    /**
     * PlayReady DRM Info
     *
     * @param drmType should be {@link #DRM_PLAYREADY}.
     * @param playReadyServer PlayReady server address.
     * @param playReadyLicenseHeader http header for PlayReady license server.
     * @param localPlayReadyLicenseCData customer's encrypted data for PlayReady license server.
     * @param playReadyWhiteList White List for PlayReady
     */
    public DRMInfo(String drmType, String playReadyServer, String playReadyLicenseHeader,
            String localPlayReadyLicenseCData, String playReadyWhiteList) {
        this.playReadyReuseDecryptId = 0;
        this.algorithmsMode = ALGORITHMS_MODE_AES_CTR_INNER;
        this.minSecurityLevel = 0;
        this.talkWithPlayServer = 1;

        // drmType must not be null or this throws. Any value other than DRM_PLAYREADY leaves
        // caType at 0, and setDRMInfo then fails on the wrong ca type.
        if (drmType.equals(DRM_PLAYREADY)) {
            this.caType = CA_TYPE_PLAYREADY;
            this.playReadyServer = playReadyServer;
            this.playReadyLicenseHeader = playReadyLicenseHeader;
            this.playReadyLicenseCData = localPlayReadyLicenseCData;
            this.playReadyWhiteList = playReadyWhiteList;
        }
    }

    /**
     * PlayReady DRM Info
     *
     * @param drmType should be {@link #DRM_PLAYREADY}.
     * @param playReadyServer PlayReady server address.
     * @param playReadyLicenseHeader http header for PlayReady license server.
     * @param localPlayReadyLicenseCData customer's encrypted data for PlayReady license server.
     * @param playReadyWhiteList White List for PlayReady
     * @param playReadyReuseDecryptIdFlag PlayReady reuse decrypt id switch, 1 enables it, anything else disables it
     */
    public DRMInfo(String drmType, String playReadyServer, String playReadyLicenseHeader,
            String localPlayReadyLicenseCData, String playReadyWhiteList, int playReadyReuseDecryptIdFlag) {
        this.playReadyReuseDecryptId = 0;
        this.algorithmsMode = ALGORITHMS_MODE_AES_CTR_INNER;
        this.minSecurityLevel = 0;
        this.talkWithPlayServer = 1;

        // As in the five-argument constructor, a non-PlayReady drmType leaves every PlayReady
        // field unset and caType at 0.
        if (drmType.equals(DRM_PLAYREADY)) {
            this.caType = CA_TYPE_PLAYREADY;
            this.playReadyServer = playReadyServer;
            this.playReadyLicenseHeader = playReadyLicenseHeader;
            this.playReadyLicenseCData = localPlayReadyLicenseCData;
            this.playReadyWhiteList = playReadyWhiteList;
            // Only the exact value 1 turns reuse on; every other value, for example 2 or -1, is
            // stored as 0.
            this.playReadyReuseDecryptId = (1 == playReadyReuseDecryptIdFlag ? 1 : 0);
        }
    }

    public DRMInfo(Parcel source) {
        this.playReadyReuseDecryptId = 0;
        this.algorithmsMode = ALGORITHMS_MODE_AES_CTR_INNER;
        this.minSecurityLevel = 0;
        this.talkWithPlayServer = 1;

        // Reads follow the same order as writeToParcel; any change to one side must be mirrored on
        // the other. The defaults set above are overwritten here by whatever was written.
        caType = source.readInt();
        playReadyLicenseHeader = source.readString();
        playReadyLicenseCData = source.readString();
        playReadyServer = source.readString();
        playReadyWhiteList = source.readString();
        playReadyReuseDecryptId = source.readInt();
        wideVineServer = source.readString();
        wideVineHeader = source.readString();
        wideVineCustomData = source.readString();
        chinaDrmProvisionUrl = source.readString();
        chinaDrmKeyRequestUrl = source.readString();
        chinaDrmLicenseUrl = source.readString();
        chinaDrmCustomHeader = source.readString();
        algorithmsMode = source.readInt();
        minSecurityLevel = source.readInt();
        talkWithPlayServer = source.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder drmInfo = new StringBuilder("DRMInfo:");

        switch (caType) {
            case CA_TYPE_PLAYREADY:
                drmInfo.append(" drmType= playready");
                drmInfo.append("    server=" + playReadyServer);
                // The PlayReady header and custom data are masked in logs, while the other types
                // print their values in full.
                drmInfo.append("    header=*****");
                drmInfo.append("    licenseCData=*****");
                drmInfo.append("    whilelist=" + playReadyWhiteList);
                break;
            case CA_TYPE_WIDEVINE:
                drmInfo.append(" drmType= widevine");
                drmInfo.append("    widevineUrl=" + wideVineServer);
                drmInfo.append("    widevineHeader=" + wideVineHeader);
                drmInfo.append("    widevineCustomData=" + wideVineCustomData);
                drmInfo.append("    widevineMinSecurityLevel=" + minSecurityLevel);
                drmInfo.append("    widevineTalkWithPlayServer=" + talkWithPlayServer);
                break;
            case CA_TYPE_CHINADRM:
                drmInfo.append(" drmType= chinadrm");
                drmInfo.append("    ChinaDrmProvisonUrl=" + this.chinaDrmProvisionUrl);
                drmInfo.append("    ChinaDrmKeyRequestUrl=" + this.chinaDrmKeyRequestUrl);
                drmInfo.append("    ChinaDrmLicRequestUrl=" + this.chinaDrmLicenseUrl);
                break;
            case CA_TYPE_SOFT_CHINADRM:
                drmInfo.append(" drmType= SoftChinadrm");
                drmInfo.append("    SoftChinaDrmProvisonUrl=" + this.chinaDrmProvisionUrl);
                drmInfo.append("    SoftChinaDrmLicRequestUrl=" + this.chinaDrmLicenseUrl);
                break;

            // caType 0 or an unknown value prints only the "DRMInfo:" prefix.
            default:
                break;
        }
        return drmInfo.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in DRMInfo(Parcel) exactly; inserting,
        // removing or reordering a write shifts every later read and silently corrupts the rebuilt
        // object.
        dest.writeInt(caType);
        dest.writeString(playReadyLicenseHeader);
        dest.writeString(playReadyLicenseCData);
        dest.writeString(playReadyServer);
        dest.writeString(playReadyWhiteList);
        dest.writeInt(playReadyReuseDecryptId);
        dest.writeString(wideVineServer);
        dest.writeString(wideVineHeader);
        dest.writeString(wideVineCustomData);
        dest.writeString(chinaDrmProvisionUrl);
        dest.writeString(chinaDrmKeyRequestUrl);
        dest.writeString(chinaDrmLicenseUrl);
        dest.writeString(chinaDrmCustomHeader);
        dest.writeInt(algorithmsMode);
        dest.writeInt(minSecurityLevel);
        dest.writeInt(talkWithPlayServer);
    }

    /**
     * getChinadrmProvisionUrl
     *
     * @return String String
     */
    public String getChinaDrmProvisionUrl() {
        return chinaDrmProvisionUrl;
    }

    /**
     * getChinaDrmLicenseUrl
     *
     * @return String String
     */
    public String getChinaDrmLicenseUrl() {
        return chinaDrmLicenseUrl;
    }

    /**
     * getChinaDrmCustomHeader
     *
     * @return String String
     */
    public String getChinaDrmCustomHeader() {
        return chinaDrmCustomHeader;
    }

    /**
     * getChinaDrmKeyRequestUrl
     *
     * @return String String
     */
    public String getChinaDrmKeyRequestUrl() {
        return chinaDrmKeyRequestUrl;
    }
    /**
     * isPlayReady
     *
     * @return boolean boolean
     */
    public boolean isPlayReady() {
        return caType == CA_TYPE_PLAYREADY;
    }

    /**
     * isChinaDrm
     *
     * @return boolean boolean
     */
    public boolean isChinaDrm() {
        return caType == CA_TYPE_CHINADRM;
    }

    /**
     * isSoftChinaDrm
     *
     * @return boolean boolean
     */
    public boolean isSoftChinaDrm() {
        return caType == CA_TYPE_SOFT_CHINADRM;
    }

    /**
     * isWidevine
     *
     * @return boolean boolean
     */
    public boolean isWidevine() {
        return caType == CA_TYPE_WIDEVINE;
    }

    /**
     * Get PlayReady license http header
     *
     * @return String
     */
    public String getPlayReadyLicenseHeader() {
        return playReadyLicenseHeader;
    }

    /**
     * Get PlayReady license server url
     *
     * @return String
     */
    public String getPlayReadyServer() {
        return playReadyServer;
    }

    /**
     * Get PlayReady license customer's encrypted data
     *
     * @return String
     */
    public String getPlayReadyLicenseCData() {
        return playReadyLicenseCData;
    }

    /**
     * setDRMInfo
     *
     * @param player : PlayerClient
     * @return int: 0-success,-1 fail
     */
    public int setDRMInfo(PEPlayer player) {
        PlayerLog.d(TAG,"setDRMInfo()");
        // A null player is rejected before any config is built, so nothing is logged about the
        // config in that case.
        if(player == null) {
            PlayerLog.e(TAG,"setDRMInfo(): fail, invalid playerClient");
            return -1;
        }
        PEOttCaConfig caConfig = null;
        switch (caType) {
            case CA_TYPE_PLAYREADY:
                // set ca config
                caConfig = new PEOttCaConfig(playReadyLicenseHeader, playReadyLicenseCData, playReadyServer,
                        playReadyWhiteList);
                // Only 1 or 0 can reach here through the PlayReady constructors, since the flag is
                // normalised there.
                caConfig.setReuseDecryptIdFlag(playReadyReuseDecryptId);
                break;
            case CA_TYPE_WIDEVINE:
                // Widevine passes null for the first two slots and the server, header and custom
                // data in the last three, so this layout differs from the PlayReady constructor.
                caConfig = new PEOttCaConfig(null, null, wideVineServer, wideVineHeader, wideVineCustomData);
                caConfig.setMinSecurityLevel(minSecurityLevel);
                caConfig.setTalkWithPlayServerFlag(talkWithPlayServer);
                break;
            case CA_TYPE_CHINADRM:
                // ChinaDrm fills the provision, key request and license URLs plus the custom
                // header, with an empty final argument.
                caConfig = new PEOttCaConfig(this.chinaDrmProvisionUrl, this.chinaDrmKeyRequestUrl,
                        this.chinaDrmLicenseUrl, this.chinaDrmCustomHeader, "");
                break;
            case CA_TYPE_SOFT_CHINADRM:
                // SoftChinaDrm has no key request URL, so that slot is null; everything else
                // matches the ChinaDrm layout.
                caConfig = new PEOttCaConfig(this.chinaDrmProvisionUrl, null, this.chinaDrmLicenseUrl,
                        this.chinaDrmCustomHeader, "");
                break;
            default:
                PlayerLog.e(TAG,"setDRMInfo(): fail, wrong ca type");
                return -1;
        }


        // caConfig is non-null here because every case either builds it or returns -1 from the
        // default branch.
        caConfig.setAlgorithmsMode(algorithmsMode);
        caConfig.setHttpTraceId(player.getHttpTraceId());
        PlayerLog.d(TAG,"setDRMInfo():" + caConfig);

        // The ca type is set before the config; if this call fails the config is never passed, and
        // -1 is returned.
        if(player.pePlayerSetParam(244181210,caType) != 0) {
            PlayerLog.e(TAG,"setDRMInfo(): fail, wrong ca type");
            return -1;
        }
        // Both parameter calls must return 0 for setDRMInfo to report success; any nonzero result
        // ends with -1.
        if(player.pePlayerSetParam(244163292,caConfig) != 0) {
            PlayerLog.e(TAG,"setDRMInfo(): fail, wrong ca config");
            return -1;
        }

        return 0;
    }
}
