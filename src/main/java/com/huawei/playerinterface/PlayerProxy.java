/*
 * Wraps the native proxy library exposed through OTTProxy so the player can configure, steer and
 * query its download proxy, passing one proxy instance id to each native call. initProxy must run
 * first. It creates the OTTProxy object, obtains a separate quality-monitoring instance id (pdcId)
 * and the proxy id (initId), and links the two. release frees both and resets them to 0. Most
 * methods that reach native code first check isLoadSuccess; when the library is not loaded they
 * return a fixed fallback (-1, 0, null, "", false or an empty array) without calling native code.
 * stopDownload and resumeDownload share the isAppStoped flag under a lock common to all instances.
 */
package com.huawei.playerinterface;

import android.text.TextUtils;

import com.huawei.PEPlayerInterface.PEPlayInfo;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.so.OTTProxy;
import com.huawei.so.PlayerProxyListener;

public class PlayerProxy {
    public static final String TAG = "HAPlayer_PlayerProxy";
    /**
     * Static, so one lock is shared by every PlayerProxy. It serializes getEitInfo, stopDownload
     * and resumeDownload across instances, which keeps the check-then-set of isAppStoped in the
     * latter two atomic.
     */
    public static final Object SYNC_OBJECT = new Object();
    /**
     * Native proxy instance id returned by OTTProxy.initProxy. It is passed as the first argument
     * to each native call and reset to 0 by release.
     */
    public long initId;
    /**
     * Instance id on the quality-monitoring native side, set by initSQM. It is 0 when that native
     * entry point cannot be linked, and again after release.
     */
    public long pdcId;
    public OTTProxy ottProxy = null;
    /**
     * True only after stopDownload(true) stopped the download. While it is set,
     * resumeDownload(false) refuses to resume, so internal resumes cannot override a stop the app
     * asked for.
     */
    public boolean isAppStoped = false;
    /**
     * Reflects the last pause or resume call that reached native code. It is left unchanged when
     * the library is not loaded.
     */
    public boolean isInPause = false;
    public PEPlayInfo playInfo = null;

    public PlayerProxy() {
        PlayerLog.i(TAG, "PlayerProxy -> PlayerProxy()");
    }

    /**
     * Static, so the library version can be read without creating or initializing a proxy. A fixed
     * text is returned when the native library is not loaded.
     */
    public static String getVer() {
        if (OTTProxy.isLoaded()) {
            return OTTProxy.native_proxy_get_eppversion();
        }
        return "not support";
    }

    /**
     * An UnsatisfiedLinkError from the native initializer is caught so that proxy start-up
     * continues with pdcId 0 instead of failing. The id is both stored and returned.
     */
    private long initSQM() {
        try {
            this.pdcId = OTTProxy.initNative();
        } catch (UnsatisfiedLinkError e) {
            PlayerLog.w(TAG, "Failed to call sqm native function initNative");
            this.pdcId = 0;
        }
        PlayerLog.d(TAG, "PlayerProxy -> initSQM():id: " + this.pdcId);
        return this.pdcId;
    }

    /**
     * 通知Proxy SO库关闭IPV6
     *
     * @param value Telecom IPV6 Switch
     */
    public void closeIPV6(int value) {
        if (!isLoadSuccess()) {
            return;
        }
        OTTProxy.native_proxy_close_IPV6(this.initId, value);
    }

    /**
     * disbale epp proxy agent
     */
    public void disableProxyAgent(boolean isSeamless) {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to disable epp proxy agent, because Load epp fail");
            return;
        }
        PlayerLog.i(TAG, "Disable epp proxy agent");
        // Resumes with isResumeByApp false before disabling the agent. A download the app itself
        // stopped therefore stays stopped, while one stopped internally is resumed first.
        resumeDownload(false);
        OTTProxy.native_proxy_disable_agent(this.initId, isSeamless);
    }

    public String getActualPlayUrl() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to getActualPlayUrl, because loaded epp failed");
            return "";
        }
        return OTTProxy.native_proxy_get_actual_playurl(this.initId);
    }

    /**
     * 获取音轨信息
     *
     * @return 音轨
     */
    public String[] getAudioList() {
        String[] audioList = new String[0];
        if (!isLoadSuccess()) {
            return audioList;
        }
        // The native result is a comma-separated list, e.g. "eng,fra" gives {"eng","fra"}. The
        // string is split as returned, so an empty result splits into a one-element array holding
        // "".
        return OTTProxy.native_proxy_get_language_list(this.initId).split(",");
    }

    public long getDownloadBytes() {
        if (isLoadSuccess()) {
            PlayerLog.d(TAG, "PlayerProxy -> getDownloadBytes():  id:" + this.initId);
            return OTTProxy.native_proxy_get_http_received_bytes(this.initId);
        }
        PlayerLog.e(TAG, "loaded  EPP fail");
        // -1 marks an unloaded library, which keeps it distinct from a real byte count of 0.
        return -1;
    }

    public long getEffectiveTimeDownloadSpeed() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to getEffectiveTimeDownloadSpeed() ,because loaded epp failed");
            return -1;
        }
        PlayerLog.i(TAG, "getEffectiveTimeDownloadSpeed id:" + this.initId);
        return OTTProxy.native_proxy_get_effectivetimedownloadRate(this.initId);
    }

    public String getEitInfo() {
        // The lock is held for the whole call, so this query never overlaps a stopDownload or
        // resumeDownload on any instance.
        synchronized (SYNC_OBJECT) {
            if (!isLoadSuccess()) {
                PlayerLog.i(TAG, "fail to getEitInfo() ,because loaded epp failed");
                return null;
            }
            return OTTProxy.native_proxy_get_eitinfo(this.initId);
        }
    }

    /**
     * 获取最终的播放地址
     *
     * @return 最终PlayUrl
     */
    public String getFinalUrl() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to getFinalUrl() ,because loaded epp failed");
            return null;
        }
        return OTTProxy.native_proxy_get_real_playurl(this.initId);
    }

    /**
     * 获取第一包时间
     *
     * @return time
     */
    public long getFirstPackageTime() {
        if (isLoadSuccess()) {
            PlayerLog.i(TAG, "getFirstPackageTime:  id:" + this.initId);
            // The value comes from the native stop-time getter for this proxy id; 0 is returned
            // when the library is not loaded.
            return OTTProxy.native_proxy_get_stop_time(this.initId);
        }
        PlayerLog.i(TAG, "getFirstPackageTime failed ,because load epp failed");
        return 0;
    }

    public long getInitId() {
        return this.initId;
    }

    public String getLastErrorHost() {
        if (!isLoadSuccess()) {
            return null;
        }
        return OTTProxy.native_proxy_get_last_err_host(this.initId);
    }

    public PEPlayInfo getPlayInfo() {
        return this.playInfo;
    }

    public long getSQMInstanceId() {
        return this.pdcId;
    }

    public String getSegmentDownloadInfo() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to getSegmentDownloadInfo, because loaded epp failed");
            return "";
        }
        return OTTProxy.native_proxy_get_segment_download_info(this.initId);
    }

    public String getSegmentMediaInfo() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to getSegmentMediaInfo, because loaded epp failed");
            return "";
        }
        return OTTProxy.nativeProxyGetSegmentMediaInfo(this.initId);
    }

    /**
     * 获取字幕信息
     *
     * @return 字幕
     */
    public String[] getSubtitleList() {
        String[] subtitleLanguageList = new String[0];
        if (!isLoadSuccess()) {
            return subtitleLanguageList;
        }
        String strSubtitle = OTTProxy.native_proxy_get_subtitle_language_list(this.initId);
        // A null or empty native result yields an empty array rather than a single empty entry.
        // Otherwise, e.g., "chi,eng" yields two entries.
        if (TextUtils.isEmpty(strSubtitle)) {
            return subtitleLanguageList;
        }
        return strSubtitle.split(",");
    }

    public String getTraceHeader() {
        if (!isLoadSuccess()) {
            return null;
        }
        return OTTProxy.native_proxy_get_trace_header(this.initId);
    }

    public long getTsDownloadSpeed() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to getTsDownloadSpeed() ,because loaded epp failed");
            return -1;
        }
        PlayerLog.i(TAG, "getTsDownloadSpeed id:" + this.initId);
        return OTTProxy.native_proxy_get_tsdownloadrate(this.initId);
    }

    public String getTsHMSAddress() {
        if (!isLoadSuccess()) {
            return null;
        }
        return OTTProxy.native_proxy_get_ts_ip(this.initId);
    }

    public String getTsHMSPort() {
        if (!isLoadSuccess()) {
            return null;
        }
        // The native port number is converted to text. null, rather than any text, marks an
        // unloaded library.
        return String.valueOf(OTTProxy.native_proxy_get_ts_port(this.initId));
    }

    /**
     * proxy初始化
     *
     * @param eppListener PlayerProxy listener
     * @return true则初始化成功，false初始化失败
     */
    public boolean initProxy(PlayerProxyListener eppListener) {
        PlayerLog.d(TAG, "PlayerProxy -> initProxy():initProxy() OTTProxy.isLibSuccess() = " + isLoadSuccess());
        if (isLoadSuccess()) {
            // Order matters here. initSQM must set pdcId before both ids go to setEppProxyIdNative
            // and native_proxy_set_pdc_addr, and initId must come from this new OTTProxy before
            // the listener and ids are attached to it.
            this.ottProxy = new OTTProxy();
            initSQM();
            this.initId = this.ottProxy.initProxy();
            this.ottProxy.setEppListener(eppListener);
            this.ottProxy.setEppProxyIdNative(this.pdcId, this.initId);
            this.ottProxy.native_proxy_set_pdc_addr(this.initId, this.pdcId);
            PlayerLog.d(TAG, "PlayerProxy -> initProxy(): eppProxyId:" + this.initId + ", pdcId:" + this.pdcId);
            // A new session starts with no app-requested stop, so internal resumes are allowed
            // again.
            this.isAppStoped = false;
            return true;
        }
        PlayerLog.d(TAG, "loaded  EPP fail");
        return false;
    }

    /**
     * An error is logged on every failed check, so each guarded call on an unloaded library also
     * leaves an error log line.
     */
    public boolean isLoadSuccess() {
        if (OTTProxy.isLoaded()) {
            return true;
        }
        PlayerLog.e(TAG, "isLoadSuccess() loaded =" + OTTProxy.isLoaded());
        return false;
    }

    public boolean isPaused() {
        return this.isInPause;
    }

    public void pause() {
        if (isLoadSuccess()) {
            // The flag is set only on this loaded path, so isPaused stays false when pause is
            // called without the library.
            this.isInPause = true;
            PlayerLog.i(TAG, "PlayerProxy -> setSeekTime():native_proxy_pause = " + this.initId);
            OTTProxy.native_proxy_pause(this.initId);
            return;
        }
        PlayerLog.d(TAG, "loaded  EPP fail");
    }

    /**
     * 获取是否是新的快退模式
     *
     * @return 新的快退
     */
    public int proxyGetNewQuickSeek() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to proxyGetNewQuickSeek() ,because Load epp fail");
            return 0;
        }
        return OTTProxy.native_proxy_get_new_quickseek(this.initId);
    }

    public long proxyGetQuickSeekAbsoluteTime() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to proxyGetQuickSeekAbsoluteTime() ,because Load epp fail");
            return 0;
        }
        return OTTProxy.native_proxy_get_new_quickseek_OnPDT(this.initId);
    }

    public int proxyGetVideoHeigth(int percent) {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to proxyGetVideoHeigth() ,because loaded epp failed");
            return 0;
        }
        return OTTProxy.native_proxy_get_resolution_height(this.initId, percent);
    }

    /**
     * 获取视频宽度
     *
     * @param percent percent
     * @return 宽度
     */
    public int proxyGetVideoWidth(int percent) {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to proxyGetVideoWidth(),because loaded epp failed");
            return 0;
        }
        return OTTProxy.native_proxy_get_resolution_width(this.initId, percent);
    }

    public void proxySeek(int msec) {
        if (isLoadSuccess()) {
            PlayerLog.i(TAG, "proxySeek:native_proxy_set_seektime = " + (msec / 1000) + " id:" + this.initId);
            // msec is divided by 1000 using integer division before the native call. For example,
            // 12345 becomes 12, and anything below 1000 becomes 0.
            OTTProxy.native_proxy_set_seektime(this.initId, (long) (msec / 1000));
            return;
        }
        PlayerLog.d(TAG, "loaded  EPP fail");
    }

    public void proxySetFixBitrate(int bandwidth) {
        PlayerLog.d(TAG,
                "PlayerProxy -> proxySetFixBitrate(): native_proxy_set_manualbitrate,bitrate ="
                        + bandwidth
                        + " id:"
                        + this.initId);
        if (isLoadSuccess()) {
            OTTProxy.native_proxy_set_manualbitrate(this.initId, bandwidth);
        } else {
            PlayerLog.i(TAG, "Load epp fail");
        }
    }

    /**
     * set proxy log level
     *
     * @param level Proxy log level
     */
    public void proxySetLogLevel(int level) {
        if (isLoadSuccess()) {
            OTTProxy.native_proxy_set_loglevel(this.initId, level);
        } else {
            PlayerLog.i(TAG, "set log level failed, because loaded epp failed");
        }
    }

    /**
     * Set play type
     *
     * @param type Play type
     */
    public void proxySetPlayType(int type) {
        OTTProxy.native_proxy_set_source_type(this.initId, type);
    }

    public void proxySetPreferedAudioLang(String lang) {
        PlayerLog.i(TAG, "proxySetPreferedAudioLang:" + lang + " id:" + this.initId);
        if (isLoadSuccess()) {
            OTTProxy.native_proxy_set_audio_preferedLang(this.initId, lang);
        } else {
            PlayerLog.i(TAG, "fail to proxySetPreferedAudioLang() ,because Load epp fail");
        }
    }

    public void proxySetPreferedSubtitleLang(String lang) {
        PlayerLog.i(TAG, "proxySetPreferedSubtitleLang:" + lang + " id:" + this.initId);
        if (isLoadSuccess()) {
            OTTProxy.native_proxy_set_subtitle_preferedLang(this.initId, lang);
        } else {
            PlayerLog.i(TAG, "fail to proxySetPreferedSubtitleLang() , because Load epp fail");
        }
    }

    /**
     * set time zone
     *
     * @param ntpDiff time zone
     */
    public void proxySetTimeZone(int ntpDiff) {
        if (isLoadSuccess()) {
            OTTProxy.native_proxy_set_ntpdiff(this.initId, ntpDiff);
        } else {
            PlayerLog.i(TAG, "set time zone failed, because loaded epp failed");
        }
    }

    /**
     * 释放proxy_so
     *
     */
    public void release() {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to release() ,because Load epp fail");
            return;
        }
        PlayerLog.i(TAG, "releaseProxy ");
        // Both native instances are released with the ids they held before those ids are reset to
        // 0. A call with no live proxy, before initProxy or after an earlier release, does nothing.
        if (this.ottProxy == null) {
            return;
        }
        this.ottProxy.releaseProxy(this.initId);
        this.ottProxy.releaseNative(this.pdcId);
        this.ottProxy = null;
        this.initId = 0;
        this.pdcId = 0;
        this.isAppStoped = false;
        this.playInfo = null;
    }

    public void resume() {
        if (isLoadSuccess()) {
            this.isInPause = false;
            PlayerLog.i(TAG, "PlayerProxy -> resume():native_proxy_resume = " + this.initId);
            OTTProxy.native_proxy_resume(this.initId);
            return;
        }
        PlayerLog.d(TAG, "loaded  EPP fail");
    }

    /**
     * 恢复下载
     *
     * @param isResumeByApp isDownloadResumeFromApp
     */
    public void resumeDownload(boolean isResumeByApp) {
        if (!isLoadSuccess()) {
            return;
        }
        synchronized (SYNC_OBJECT) {
            // The download resumes when no app stop is recorded, or when the app itself asks; only
            // an internal request made during an app stop is refused. Example: stopDownload(true)
            // followed by resumeDownload(false) only logs, while resumeDownload(true) resumes and
            // clears the flag.
            if (!this.isAppStoped || isResumeByApp) {
                PlayerLog.i(TAG, "native_proxy_resume_download ");
                OTTProxy.native_proxy_resume_download(this.initId);
                this.isAppStoped = false;
            } else {
                PlayerLog.i(TAG, "stoped download by app, cant resume by internal");
            }
        }
    }

    /**
     * cdn恢复设置，当前仅记录日志
     *
     * @param recoveryValue cdn recovery value
     */
    public void setCDNrecovery(int recoveryValue) {
        PlayerLog.i(TAG, "setCDNrecovery()");
    }

    /**
     * 设置Cookie
     *
     * @param cookie ott Cookie
     */
    public void setCookie(String cookie) {
        if (!isLoadSuccess()) {
            return;
        }
        OTTProxy.native_proxy_set_manual_cookie(this.initId, cookie);
    }

    /**
     * 切换ts直播时延
     *
     * @param shencLevel 快慢直播时延异化
     */
    public int setLiveDelaySwitch(int shencLevel) {
        if (!isLoadSuccess()) {
            return -1;
        }
        OTTProxy.native_proxy_shorten_living_delay(this.initId, shencLevel);
        // The native call's result is not examined. 1 only means the call was made, and -1 means
        // the library is not loaded.
        return 1;
    }

    /**
     * @param enable enable/disable http long connection
     */
    public void setLongConnetion(int enable) {
        if (!isLoadSuccess()) {
            return;
        }
        OTTProxy.native_proxy_set_long_connection(this.initId, enable);
    }

    /**
     * @param iNoCache 不缓存，每次从CDN拉取
     */
    public void setNoCache(int iNoCache) {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to setNoCache() ,because Load epp fail");
            return;
        }
        OTTProxy.native_proxy_set_with_no_cache(this.initId, iNoCache);
    }

    /**
     * 设置PlayInfo
     *
     * @param playInfo ott play info
     */
    public void setPlayInfo(PEPlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public void setPlayType(int playType) {
        if (!isLoadSuccess()) {
            return;
        }
        OTTProxy.native_proxy_set_play_type(this.initId, playType);
    }

    /**
     * 设置signal验证接口的跳转信息
     *
     * @param id 验证
     */
    public void setPlayVerifyId(String id) {
        if (!isLoadSuccess()) {
            return;
        }
        OTTProxy.native_proxy_set_play_verifyId(this.initId, id);
    }

    public void setSeekTime(long seekTime) {
        if (isLoadSuccess()) {
            PlayerLog.i(
                    TAG,
                    "PlayerProxy -> setSeekTime():native_proxy_set_seektime_onPDT = "
                            + this.initId
                            + " pdtTime:"
                            + (seekTime / 1000));
            // seekTime is divided by 1000 using long division before the native call, e.g. 90500
            // becomes 90.
            OTTProxy.native_proxy_set_seektime_onPDT(this.initId, seekTime / 1000);
            return;
        }
        PlayerLog.d(TAG, "loaded  EPP fail");
    }

    /**
     * 设置ts分片时长
     *
     * @param duration ts分片时长
     */
    public void setSegmentLength(int duration) {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to setSegmentLength() ,because Load epp fail");
            return;
        }
        OTTProxy.native_proxy_set_download_segLen(this.initId, duration);
    }

    /**
     * 设置session ID
     */
    public void setSessionId(String sId) {
        if (isLoadSuccess()) {
            PlayerLog.d(TAG, "native_proxy_set_sessionID id= " + this.initId + " sessionId:" + sId);
            OTTProxy.native_proxy_set_sessionID(this.initId, sId);
            return;
        }
        PlayerLog.d(TAG, "loaded  EPP fail");
    }

    /**
     * 设置下载线程数目
     *
     * @param number 线程数
     */
    public void setThreadNum(int number) {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to setThreadNum() ,because Load epp fail");
            return;
        }
        OTTProxy.native_proxy_set_download_thread_num(this.initId, number);
    }

    /**
     * 设置内容跟踪需要的TraceHeader信息
     *
     * @param traceHeader traceHeader
     */
    public void setTraceHeader(String traceHeader) {
        if (!isLoadSuccess()) {
            return;
        }
        OTTProxy.native_proxy_set_trace_header(this.initId, traceHeader);
    }

    /**
     * 设置UserAgent
     *
     * @param agent user_agent
     */
    public void setUserAgent(String agent) {
        if (!isLoadSuccess()) {
            return;
        }
        OTTProxy.native_proxy_set_manual_user_agent(this.initId, agent);
    }

    /**
     * 设asset VOD信息
     *
     * @param asset asset id
     */
    public void setVodInfo(String asset) {
        if (!isLoadSuccess()) {
            return;
        }
        OTTProxy.native_proxy_set_vod_info(this.initId, asset);
    }

    /**
     * 设置上报的host
     *
     * @param host 视频播放host
     */
    public void setXOnlineHost(String host) {
        if (!isLoadSuccess()) {
            PlayerLog.i(TAG, "fail to setXOnlineHost() ,because Load epp fail");
            return;
        }
        OTTProxy.native_proxy_set_x_online_host(this.initId, host);
    }

    /**
     * 暂停下载
     *
     * @param isStopDownloadFromApp isStopDownloadFromApp
     */
    public void stopDownload(boolean isStopDownloadFromApp) {
        if (!isLoadSuccess()) {
            return;
        }
        synchronized (SYNC_OBJECT) {
            // A further stop is skipped while an app stop is recorded. Otherwise the download
            // stops and the flag records who stopped it. After stopDownload(false) the flag stays
            // false, so a later internal resumeDownload(false) may restart the download.
            if (this.isAppStoped) {
                PlayerLog.i(TAG, "already stoped download by app");
            } else {
                PlayerLog.i(TAG, "native_proxy_stop_download ");
                OTTProxy.native_proxy_stop_download(this.initId);
                this.isAppStoped = isStopDownloadFromApp;
            }
        }
    }
}
