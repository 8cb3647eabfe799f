package com.huawei.wisevideo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.hms.framework.network.restclient.RestClientGlobalInstance;
import com.huawei.hms.framework.network.restclient.dnkeeper.DefaultDNKeeper;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.wisevideo.entity.DataSourceOptions;
import com.huawei.wisevideo.entity.InitBitrateParam;
import com.huawei.wisevideo.entity.InitParam;
import com.huawei.wisevideo.entity.TrackInfo;
import com.huawei.wisevideo.entity.TrackType;
import com.huawei.wisevideo.util.common.Constants;
import com.huawei.wisevideo.util.common.DynamicLoadTool;
import com.huawei.wisevideo.util.common.PropertiesUtil;
import com.huawei.wisevideo.util.common.SdkToolUtils;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.common.Utils;
import com.huawei.wisevideo.util.common.WisePlayerCreateException;
import com.huawei.wisevideo.util.hianalytics.HAConfigInfo;
import com.huawei.wisevideo.util.hianalytics.HiAnalyticsHelper;
import com.huawei.wisevideo.util.log.Logger;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.IActivationService;
import unnamed.IMediaPlayer;
import unnamed.InitCallback;
import unnamed.SqmCallback;

/**
 * Media player facade which delegates all calls to an internal media player
 *
 */
public class WisePlayer implements IMediaPlayer, SqmCallback {
    /**
     * thread pool max connection count
     */
    public static final int MAX_CONNECTIONS = Utils.getCorePoolSize();
    public static final String HIMOVIE_PACKAGE_NAME = "com.huawei.himovie";
    public static final String HIMOVIE_ACTION = "com.huawei.himovie.activation";
    public static final String ACTIVATION_SERVICE =
            "com.huawei.video.boot.impl.service.ActivationService";
    public static final long KEEP_ALIVE_DURATION = 5;
    public static final String TAG = "WisePlayer";
    public static Context sContext;
    public static boolean sLogInit = false;

    public int engine = -1;
    public int videoType = 0; // 0 default, 1 TV channel
    public IMediaPlayer mInternalMediaPlayer;

    /**
     * Default constructor, creates the default internal media player
     */
    public WisePlayer() {
        Logger.i(TAG, "default constructor");
        mInternalMediaPlayer = PlayerFactory.getDefaultMediaPlayer(-1);
    }

    public WisePlayer(int type) {
        Logger.i(TAG, "constructor contain engine");
        mInternalMediaPlayer = PlayerFactory.getDefaultMediaPlayer(type);
        mInternalMediaPlayer.setSqm(this);
    }

    /**
     * the method create is to create WisePlayer object with uri and the given engine type
     *
     * @param context    Context
     * @param uri        Uri
     * @param holder     SurfaceHolder
     * @param engineType engine type
     * @return WisePlayer
     * @throws IllegalArgumentException -
     * @throws WisePlayerCreateException -
     */
    public static WisePlayer create(Context context, Uri uri, SurfaceHolder holder, int engineType)
            throws WisePlayerCreateException, IllegalArgumentException {
        Logger.i(TAG, "WisePlayer create engine:" + engineType);
        if (null == uri) {
            Logger.e(TAG, "uri is null");
            throw new IllegalArgumentException("uri is null");
        }
        // The engine constructor registers this wrapper as the SQM callback, so the engine type is
        // reported back to it. The no-arg constructor does not register it; that happens later, in
        // setDataSource or setOnErrorListener.
        WisePlayer wisePlayer = new WisePlayer(engineType);
        // An IOException from setDataSource is logged and swallowed, and the player is still
        // returned. Callers learn of a bad source only later, from prepare or the error listener.
        try {
            wisePlayer.mInternalMediaPlayer.setDataSource(context, uri, null, null);
        } catch (IOException e) {
            Logger.e(TAG, "set DataSource failed");
        }
        wisePlayer.mInternalMediaPlayer.setDisplay(holder);
        return wisePlayer;
    }

    /**
     * the method create is to create WisePlayer object with uri and the default engine
     *
     * @param context Context
     * @param uri     Uri
     * @param holder  SurfaceHolder
     * @return WisePlayer
     * @throws IllegalArgumentException -
     */
    public static WisePlayer create(Context context, Uri uri, SurfaceHolder holder)
            throws IllegalArgumentException {
        Logger.i(TAG, "WisePlayer create");
        // An engine type of -1 makes PlayerFactory choose its default engine.
        return create(context, uri, holder, -1);
    }

    /**
     * check and the update information of SDK online, it is async method
     */
    public static void checkUpdate() {
        if (isFfmpegFlavor()) {
            Logger.w(TAG, "ffmpeg sdk not support checkUpdate");
            return;
        }
        SQMPlayer.checkUpdate();
    }

    /**
     * according to check update result to update SDK online
     */
    public static void update() {
        if (isFfmpegFlavor()) {
            Logger.w(TAG, "ffmpeg sdk not support update");
            return;
        }
        SQMPlayer.update();
    }

    /**
     * cancel SDK update
     *
     * @return result
     */
    public static boolean cancelUpdate() {
        // On the ffmpeg build there is nothing to cancel, so this reports success (true) rather
        // than failure.
        if (isFfmpegFlavor()) {
            Logger.w(TAG, "ffmpeg sdk not support cancelUpdate");
            return true;
        }
        return SQMPlayer.cancelUpdate();
    }

    public static boolean isFfmpegFlavor() {
        return Constants.SdkType.FFMPEG.getVal().equals("full");
    }

    /**
     * get WisePlayer version
     *
     * @return version code
     */
    public static String getVersionCode() {
        return String.valueOf(10210301);
    }

    /**
     * initialize Wisevideo, it must be at first use video, best in use method before every method
     * once init
     *
     * @param context    Context
     * @param listener   OnSDKUpdateListener
     * @param logLevel   the log level
     * @param logPath    the log path
     * @param dynamicLoad the dynamic load
     * @throws IllegalArgumentException the IllegalArgumentException
     */
    public static void init(Context context, int logLevel, String logPath, boolean dynamicLoad, OnSDKUpdateListener listener)
            throws IllegalArgumentException {

        InitParam param = new InitParam();
        param.setLogLevel(logLevel);
        param.setLogPath(logPath);
        // A file count and size of 0 are passed through unchanged. How 0 is treated is decided by
        // the logger.
        param.setLogFileNum(0);
        param.setLogFileSize(0);
        param.setDynamicLoad(dynamicLoad);
        init(context, param, listener, null);
    }

    /**
     * initialize Wisevideo with log file settings
     *
     * @param context     Context
     * @param logLevel    the log level
     * @param logPath     the log path
     * @param logFileNum  the log file count
     * @param logFileSize the log file size
     * @param dynamicLoad the dynamic load
     * @param listener    OnSDKUpdateListener
     * @throws IllegalArgumentException the IllegalArgumentException
     */
    public static void init(Context context, int logLevel, String logPath, int logFileNum, int logFileSize,
            boolean dynamicLoad, OnSDKUpdateListener listener) throws IllegalArgumentException {
        InitParam param = new InitParam();
        param.setLogLevel(logLevel);
        param.setLogPath(logPath);
        param.setLogFileNum(logFileNum);
        param.setLogFileSize(logFileSize);
        param.setDynamicLoad(dynamicLoad);
        init(context, param, listener, null);
    }

    public static void init(Context context, InitParam initParam, OnSDKUpdateListener listener, InitCallback callback) throws IllegalArgumentException {
        if (context == null) {
            Logger.w(TAG, "init context is null");
            return;
        }
        // The application context is kept instead of the caller's, so a static field does not hold
        // on to an Activity. It is set before any check that can fail, so later calls see it even
        // when logging fails to initialize.
        sContext = context.getApplicationContext();
        InitParam params = initParam;
        if (params == null) {
            params = new InitParam();
            // Without params, logging is closed and dynamic loading is off. Logger.init still runs
            // with an empty path.
            params.setLogLevel(Logger.Level.CLOSE.getVal());
            params.setLogPath("");
            params.setLogFileNum(0);
            params.setLogFileSize(0);
            params.setDynamicLoad(false);
        }

        // Logging is attempted only until it succeeds once. After that, later init calls keep the
        // first log path and level and ignore the new ones.
        if (!sLogInit) {
            sLogInit =
                    Logger.init(sContext, "Wisevideo:", params.getLogPath(),
                            Logger.Level.valueOf(params.getLogLevel()));
        }
        Logger.i(TAG,
                "WisePlayer init versionCode:" + getVersionCode() + " android version:"
                        + SdkToolUtils.getAndroidVersion() + " sLogInit:" + sLogInit
                        + " FLAVOR:full");

        // Which player is set up depends only on build constants, so the same branch is taken on
        // every call within one build.
        if (isFfmpegFlavor()) {
            NFMPlayer.init(sContext, params, listener, callback);
        } else {
            SQMPlayer.init(sContext, params, listener, callback);
        }
        initRestClient(sContext);
        // The bind is skipped inside the process whose name ends in ":player", so that process
        // never binds to the activation service. Elsewhere it binds only when Utils reports that a
        // check is needed.
        if (!Utils.getCurProcessName(sContext).endsWith(":player")
                && Utils.isNeedCheckService(sContext)) {
            Intent intent = new Intent();
            intent.setAction(HIMOVIE_ACTION);
            intent.setPackage(HIMOVIE_PACKAGE_NAME);
            sContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            Logger.i(TAG, "WisePlayer init need check");

        }
        // This throws only after the player, rest client and service bind are all set up. A caller
        // that catches it still has a working player, just without file logging.
        if (!sLogInit) {
            throw new IllegalArgumentException("init log fail");
        }
    }

    public static void initRestClient(Context context) {
        Logger.i(TAG, "init rest client ");
        RestClientGlobalInstance.getInstance().init(context);
        RestClientGlobalInstance.getInstance()
                .initConnectionPool(MAX_CONNECTIONS, KEEP_ALIVE_DURATION, TimeUnit.MINUTES);
        DNManager.getInstance().init(context, DefaultDNKeeper.getInstance(context));
    }

    /**
     * commit abnormal event data through the default SQM player
     */
    public static void commitAbnormalData() {
        // Abnormal data is committed only when DynamicLoadTool reports an init result of -1, and
        // only if the default player is an SQMPlayer.
        if (DynamicLoadTool.getInitResult() == -1) {
            Logger.i(TAG, "commitAbnormalData ");
            IMediaPlayer mediaPlayer = PlayerFactory.getDefaultMediaPlayer(-1);
            if (mediaPlayer instanceof SQMPlayer) {
                ((SQMPlayer) mediaPlayer).commitAbnormalEvent();
            }
        }
    }

    public static void enableDataReport(Context context, HAConfigInfo config) {
        if (isFfmpegFlavor()) {
            Logger.w(TAG, "ffmpeg sdk not support enableDataReport");
            return;
        }
        // Reporting is set up before the commit, so the abnormal event has an analytics instance
        // to go to.
        HiAnalyticsHelper.getInstance().initAnalyticsSdk(context, config);
        // commit
        commitAbnormalData();
    }

    public static void disableDataReport() {
        if (isFfmpegFlavor()) {
            Logger.w(TAG, "ffmpeg sdk not support disableDataReport");
            return;
        }
        HiAnalyticsHelper.getInstance().setEnableReport(false);
    }

    /**
     * One shared static connection is used for every bind made by init. Only a connection whose
     * class name equals ACTIVATION_SERVICE is acted on.
     */
    public static ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            String className = name.getClassName();
            Logger.i(TAG, "onServiceConnected.");
            if (className.equals(ACTIVATION_SERVICE)) {
                IActivationService mHiMovieService = IActivationService.Stub.asInterface(service);
                try {
                    // A connection can arrive while sContext is still null. In that case nothing
                    // is notified and no check date is stored.
                    if (null != sContext) {
                        mHiMovieService.notifyPackageName(sContext.getPackageName());
                        // The check date is written only after notifyPackageName returns. If the
                        // remote call throws, the date is left unchanged.
                        PropertiesUtil.setProperties(sContext, "check_date", Utils.getCurrentDate());
                    }
                } catch (RemoteException e) {
                    Logger.w(TAG, "onServiceConnected RemoteException:" + e.getMessage());
                } catch (Exception e) {
                    Logger.w(TAG, "onServiceConnected Exception:" + e.getMessage());
                }
            } else {
                Logger.w(TAG, "onServiceConnected:" + name + ", but it is invalid.");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.i(TAG, "onServiceDisconnected:" + name);
        }
    };


    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> httpHeader,
                              List<HttpCookie> cookies)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource uri");
        if (null == uri) {
            Logger.e(TAG, "uri is empty");
            throw new IllegalArgumentException("uri is empty");
        }
        // Each data-source setter re-registers this wrapper before delegating. That way a player
        // built with the no-arg constructor still gets engine-type callbacks.
        mInternalMediaPlayer.setSqm(this);
        mInternalMediaPlayer.setDataSource(context, uri, httpHeader, cookies);
    }

    @Override
    public void setDataSource(String path)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource path");
        if (StringTool.isEmpty(path)) {
            Logger.e(TAG, "path is empty");
            throw new IllegalArgumentException("path is empty");
        }
        mInternalMediaPlayer.setSqm(this);
        mInternalMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(String[] urlArray)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource urlArray");
        // Both a null array and a zero-length array are rejected before anything is delegated.
        if (null == urlArray || urlArray.length <= 0) {
            Logger.e(TAG, "urlArray is null");
            throw new IllegalArgumentException("urlArray is empty");
        }
        mInternalMediaPlayer.setSqm(this);
        mInternalMediaPlayer.setDataSource(urlArray);
    }

    /**
     * set data source with play params
     *
     * @param playParam  String
     * @param sessionId  String
     * @param playToken  int
     * @throws IllegalStateException    -
     * @throws IllegalArgumentException -
     * @throws SecurityException        -
     * @throws WisePlayerCreateException -
     */
    @Override
    public void setDataSource(String playParam, String sessionId, int playToken)
            throws IllegalStateException, IllegalArgumentException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource playParam");
        // Both the play parameter and the session id must be non-empty. The token is passed
        // through unchecked.
        if (StringTool.isEmpty(playParam) || StringTool.isEmpty(sessionId)) {
            Logger.e(TAG, "playParam or appId is empty");
            throw new IllegalArgumentException("playParam or appId is empty");
        }
        mInternalMediaPlayer.setSqm(this);
        mInternalMediaPlayer.setDataSource(playParam, sessionId, playToken);
    }

    /**
     * set data source with play params and options
     *
     * @param playParam  String
     * @param sessionId  String
     * @param options DataSourceOptions
     * @throws IllegalStateException    -
     * @throws IllegalArgumentException -
     * @throws SecurityException        -
     * @throws WisePlayerCreateException -
     */
    public void setDataSource(String playParam, String sessionId, DataSourceOptions options)
            throws IllegalStateException, IllegalArgumentException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource playParam");
        if (StringTool.isEmpty(playParam) || StringTool.isEmpty(sessionId)) {
            Logger.e(TAG, "playParam or appId is empty");
            throw new IllegalArgumentException("playParam or appId is empty");
        }
        if (null != mInternalMediaPlayer) {
            mInternalMediaPlayer.setSqm(this);
            // This form goes through setProperties with a fixed key rather than through an
            // interface method. Its return value is ignored.
            mInternalMediaPlayer.setProperties(6005, playParam, sessionId, options);
        }
    }

    /**
     * set surface view
     *
     * @param holder SurfaceHolder
     * @throws IllegalStateException -
     */
    @Override
    public void setDisplay(SurfaceHolder holder) throws IllegalStateException {
        Logger.i(TAG, "setDisplay");
        // A null target on a TV service (videoType 1) throws, because audio-only mode is not
        // allowed there. On other types null is passed through.
        if (isTVService() && null == holder) {
            throw new IllegalStateException("live broadcast not support audio-only mode");
        }
        mInternalMediaPlayer.setDisplay(holder);
    }

    /**
     * set surface
     *
     * @param surface Surface
     * @throws IllegalStateException -
     */
    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        Logger.i(TAG, "setSurface");
        if (isTVService() && null == surface) {
            throw new IllegalStateException("live broadcast not support audio-only mode");
        }
        mInternalMediaPlayer.setSurface(surface);
    }

    /**
     * set play view
     *
     * @param view View
     * @throws IllegalStateException -
     */
    @Override
    public void setPlayView(View view) throws IllegalStateException {
        Logger.i(TAG, "setPlayView");
        if (isTVService() && null == view) {
            throw new IllegalStateException("live broadcast not support audio-only mode");
        }
        mInternalMediaPlayer.setPlayView(view);
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener bufferingUpdateListener) {
        Logger.i(TAG, "setOnBufferingUpdateListener");
        mInternalMediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
    }

    /**
     * set the next media player, it must be a WisePlayer
     *
     * @param nextMediaplayer next player
     */
    @Override
    public void setNextMediaPlayer(IMediaPlayer nextMediaplayer) throws IllegalArgumentException {
        // Only another WisePlayer is accepted, because the chain is built between the internal
        // players. Any other IMediaPlayer, or null, throws.
        if (!(nextMediaplayer instanceof WisePlayer)) {
            Logger.w(TAG, "wrong next media player type");
            throw new IllegalArgumentException("wrong next media player type");
        }
        Logger.i(TAG, "setNextMediaPlayer");
        WisePlayer player = (WisePlayer) nextMediaplayer;
        mInternalMediaPlayer.setNextMediaPlayer(player.mInternalMediaPlayer);
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener sizeChangedListener) {
        Logger.i(TAG, "setOnVideoSizeChangedListener");
        mInternalMediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
    }

    /**
     * set seek complete listener
     *
     * @param seekCompleteListener seek complete listener
     */
    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener seekCompleteListener) {
        Logger.i(TAG, "setOnSeekCompleteListener");
        mInternalMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
    }

    @Override
    public void setOnPreparedListener(PreparedListener preparedListener) {
        Logger.i(TAG, "setOnPreparedListener");
        mInternalMediaPlayer.setOnPreparedListener(preparedListener);
    }

    @Override
    public void setOnSubtitleUpdateListener(SubtitleListener subtitleListener) {
        Logger.i(TAG, "setOnSubtitleUpdateListener");
        mInternalMediaPlayer.setOnSubtitleUpdateListener(subtitleListener);
    }

    @Override
    public void setOnCompletionListener(CompletionListener completionListener) {
        Logger.i(TAG, "setOnCompletionListener");
        mInternalMediaPlayer.setOnCompletionListener(completionListener);
    }

    @Override
    public void setOnErrorListener(ErrorListener errorListener) {
        Logger.i(TAG, "setOnErrorListener");
        mInternalMediaPlayer.setSqm(this);
        mInternalMediaPlayer.setOnErrorListener(errorListener);
    }

    /**
     * set wake mode
     *
     * @param wakeMode WakeCpuWakeLock
     * @param context  Context
     */
    @Override
    public void setWakeMode(Context context, int wakeMode) {
        mInternalMediaPlayer.setWakeMode(context, wakeMode);
    }

    /**
     * keep screen on while playing
     *
     * @param screenOn screen on
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * set Looping, not applied for TV service
     *
     * @param looping loop play
     */
    @Override
    public void setLooping(boolean looping) {
        // On a TV service this call is ignored silently. isLooping still reports whatever the
        // internal player holds.
        if (!isTVService()) {
            mInternalMediaPlayer.setLooping(looping);
        }
    }

    /**
     * get loop state
     *
     * @return loop state
     */
    @Override
    public boolean isLooping() {
        return mInternalMediaPlayer.isLooping();
    }

    /**
     * set volume
     *
     * @param minvolume 0.00~1.0
     * @param maxvolume 0.00~1.0
     */
    @Override
    public void setVolume(float minvolume, float maxvolume) {
        mInternalMediaPlayer.setVolume(minvolume, maxvolume);
    }

    @Override
    public void setOnInfoListener(InfoListener infoListener) {
        Logger.i(TAG, "setOnInfoListener");
        mInternalMediaPlayer.setOnInfoListener(infoListener);
    }

    @Override
    public void setSqm(SqmCallback sqmCallback) {
        // This deliberately does nothing. The wrapper is always its own internal player's
        // callback, and an outer caller cannot replace it.
        Logger.i(TAG, "setSqm");
    }

    /**
     * set play rate, not applied for TV service
     *
     * @param rate play rate, 1.0 normal speed
     * @throws IllegalStateException    -
     * @throws IllegalArgumentException -
     */
    @Override
    public void setPlaySpeed(float rate) throws IllegalStateException, IllegalArgumentException {
        // On a TV service the rate is dropped without error, so getPlaySpeed keeps returning the
        // previous value.
        if (!isTVService()) {
            mInternalMediaPlayer.setPlaySpeed(rate);
        }
    }

    /**
     * get play rate
     *
     * @return play rate
     * @throws IllegalStateException -
     */
    @Override
    public float getPlaySpeed() throws IllegalStateException {
        return mInternalMediaPlayer.getPlaySpeed();
    }

    /**
     * get playing state
     *
     * @return true means playing, false means not playing
     * @throws IllegalStateException -
     */
    @Override
    public boolean isPlaying() throws IllegalStateException {
        return mInternalMediaPlayer.isPlaying();
    }

    /**
     * get current play position
     *
     * @return current play time
     */
    @Override
    public int getCurrentPosition() {
        return mInternalMediaPlayer.getCurrentPosition();
    }

    /**
     * get duration
     *
     * @return 0 for live stream
     */
    @Override
    public int getDuration() {
        // A TV service always reports 0, whatever the internal player knows.
        if (!isTVService()) {
            return mInternalMediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * get playing state metrics
     *
     * @return metrics
     */
    @Override
    public PersistableBundle getMetrics() {
        return mInternalMediaPlayer.getMetrics();
    }

    /**
     * get properties, default return null
     *
     * @param key setProperty key
     * @return default null
     */
    @Override
    public Object getProperties(int key) {
        // The wrapper itself answers no property keys. Typed getters below query the internal
        // player directly instead.
        Logger.i(TAG, "getProperties is NA");
        return null;
    }

    @Override
    public int setProperties(int key, Object... objs) {
        Logger.i(TAG, "setProperties is NA");
        // A return of 1 means not supported, the same value selectTrack returns for an unsupported
        // type.
        return 1;
    }

    /**
     * prepareAsync
     *
     * @throws IllegalStateException -
     * @throws IOException           -
     */
    @Override
    public void prepareAsync() throws IllegalStateException, IOException {
        Logger.i(TAG, "prepareAsync");
        mInternalMediaPlayer.prepareAsync();
    }

    /**
     * prepare synchronously
     *
     * @throws IllegalStateException -
     * @throws IOException           -
     */
    @Override
    public void prepare() throws IllegalStateException, IOException {
        Logger.i(TAG, "prepare");
        mInternalMediaPlayer.prepare();
    }

    /**
     * start play, if pause return，start again.
     *
     * @throws IllegalStateException -
     */
    @Override
    public void start() throws IllegalStateException {
        Logger.i(TAG, "start");
        mInternalMediaPlayer.start();
    }

    /**
     * stop play ，must start again
     *
     * @throws IllegalStateException -
     */
    @Override
    public void stop() throws IllegalStateException {
        Logger.i(TAG, "stop");
        mInternalMediaPlayer.stop();
    }

    /**
     * pause play
     *
     * @throws IllegalStateException -
     */
    @Override
    public void pause() throws IllegalStateException {
        Logger.i(TAG, "pause");
        mInternalMediaPlayer.pause();
    }

    /**
     * seekTo
     *
     * @param timeOfSecond: The offset in milliseconds from the start to seek to
     * @throws IllegalStateException -
     */
    @Override
    public void seekTo(int timeOfSecond) throws IllegalStateException {
        Logger.i(TAG, "seekTo");
        // On a TV service a seek is ignored silently, and no seek-complete callback comes from
        // this call.
        if (!isTVService()) {
            mInternalMediaPlayer.seekTo(timeOfSecond);
        }
    }

    @Override
    public int getVideoHeight() {
        return mInternalMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mInternalMediaPlayer.getVideoWidth();
    }

    /**
     * release play and source
     */
    @Override
    public void release() {
        Logger.i(TAG, "WisePlayer release");
        mInternalMediaPlayer.release();
    }

    @Override
    public void reset() {
        Logger.i(TAG, "reset");
        mInternalMediaPlayer.reset();
    }

    @Override
    public void setVideoScalingMode(int mode) {
        mInternalMediaPlayer.setVideoScalingMode(mode);
    }

    @Override
    public void sqmCountCallback(int type, Object data) {
        // Only callback type 9 is handled; it carries the engine type. Its data must be an
        // Integer, or the unboxing cast throws.
        if (type == 9) {
            Logger.d(TAG, "sqmCountCallback engine type");
            engine = (int) data;
        }
    }

    /**
     * Close and clear logo
     */
    public void closeLogo() {
        Logger.i(TAG, "closeLogo");
        if (null != mInternalMediaPlayer) {
            mInternalMediaPlayer.setProperties(5007, "");
        }
    }

    /**
     * get streaming info
     *
     * @return streaming info ,the info delivered by player
     */
    public String getVideoFlowList() {
        Logger.i(TAG, "getVideoFlowList");
        String mediaAddress = null;
        Object value = mInternalMediaPlayer.getProperties(5000);
        // Any result that is not a String yields null, so callers must handle null.
        if (value instanceof String) {
            mediaAddress = (String) value;
            Logger.i(TAG, "streamInfo: " + mediaAddress);
        }
        return mediaAddress;
    }

    /**
     * refresh dataSource
     *
     * @param uri : uri url
     */
    public void refreshDataSource(Uri uri) {
        Logger.i(TAG, "refreshDataSource");
        // Only a TV service forwards the new uri; for other types this does nothing. uri must not
        // be null on a TV service.
        if (isTVService()) {
            mInternalMediaPlayer.setProperties(5011, uri.toString());
        }
    }

    /**
     * Set algorithm parameter
     *
     * @param algPara algPara
     */
    public void setAlgPara(String algPara) {
        Logger.i(TAG, "setAlgPara");
        mInternalMediaPlayer.setProperties(5012, algPara);
    }

    /**
     * smooth switch stream
     *
     * @param index :index stand for the streamInfo
     * @return result
     */
    public int switchBitrateSmooth(int index) {
        Logger.i(TAG, "switchBitrateSmooth birate: " + index);
        return mInternalMediaPlayer.setProperties(5001, index);
    }

    /**
     * switch stream to the designated bitrate
     *
     * @param birate: switching stream of the birate
     * @return result
     */
    public int switchBitrateDesignated(int birate) {
        Logger.i(TAG, "switchBitrateDesignated birate: " + birate);
        return mInternalMediaPlayer.setProperties(5004, birate);
    }

    /**
     * switch bandwidth mode
     *
     * @param mode :mode
     * @return result
     */
    public int setBandwidthSwitchMode(int mode) {
        Logger.i(TAG, "setSwitchBandwidthMode birate: " + mode);
        return mInternalMediaPlayer.setProperties(5003, mode);
    }

    /**
     * get play birate
     *
     * @return 0 if not exist
     */
    public int getPlayBitrate() {
        int currentBitrate = 0;
        Logger.i(TAG, "getPlayBitrate");
        Object bitrate = mInternalMediaPlayer.getProperties(5005);
        // Any result that is not an Integer, including null, is reported as bitrate 0.
        if (null != bitrate && bitrate instanceof Integer) {
            currentBitrate = (int) bitrate;
            Logger.i(TAG, "currentBitrate: " + currentBitrate);
        }
        return currentBitrate;
    }

    /**
     * get current play mode
     *
     * @return -1 is not exist
     */
    public int getPlayMode() {
        Logger.i(TAG, "getPlayMode ");
        Object mode = mInternalMediaPlayer.getProperties(5006);
        int currentMode = -1;
        // An Integer -1 from the player is mapped to 0. So -1 comes back only when the player
        // returns no Integer at all. Example: the player reports -1, this returns 0; the player
        // reports null, this returns -1.
        if (mode instanceof Integer) {
            currentMode = (int) mode;
            Logger.i(TAG, "currentBitrate: " + currentMode);
            if (currentMode == -1) {
                currentMode = 0;
            }
        }
        return currentMode;
    }

    /**
     * set initial bitrate
     *
     * @param params InitBitrateParam
     * @return int
     */
    public int setInitBitrate(InitBitrateParam params) {
        Logger.i(TAG, "setInitBitrate start ");
        // Type, bitrate, width and height are forwarded in this fixed order as one call. params
        // must not be null.
        int type = params.getType();
        int index1 = params.getBitrate();
        int index2 = params.getWidth();
        int index3 = params.getHeight();
        return mInternalMediaPlayer.setProperties(5009, type, index1, index2,
                index3);
    }

    /**
     * set range of play mode birate
     *
     * @param minMode :low bitrate of switch range mode
     * @param maxMode :high bitrate of switch range mode
     * @return result
     */
    public int setRangePlayerBitrate(int minMode, int maxMode) {
        Logger.i(TAG, "setRangePlayerBitrate");

        return mInternalMediaPlayer.setProperties(5002, minMode, maxMode);
    }

    /**
     * set source format mode
     *
     * @param sourceFormat :upstream service source format
     */
    public void setSourceFormat(int sourceFormat) {
        Logger.i(TAG, "setSourceFormat");
        mInternalMediaPlayer.setProperties(5013, sourceFormat);
    }

    /**
     * notify the internal player that the surface has changed
     */
    public void setSurfaceChange() {
        Logger.i(TAG, "setSurfaceSize");
        if (null != mInternalMediaPlayer) {
            mInternalMediaPlayer.setProperties(5008, "");
        }
    }

    public void setVideoType(int videoType) {
        Logger.i(TAG, "setVideoType:" + videoType);
        // Stored locally before being forwarded, because isTVService reads this field to gate
        // seek, loop, speed, duration and null surfaces.
        this.videoType = videoType; // judge the type which is from upper layer
        mInternalMediaPlayer.setProperties(5010, videoType);
    }

    private boolean isTVService() {
        // Only value 1 counts as a TV service; any other value behaves as the default type.
        return videoType == 1;
    }

    /**
     * get engine type
     *
     * @return engine type reported by the player, -1 if not reported
     */
    public int getEngineType() {
        return engine;
    }

    @Override
    public void addSubtitleSource(String filePath) {
        Logger.i(TAG, "addSubtitleSource111");
        mInternalMediaPlayer.addSubtitleSource(filePath);
    }

    /**
     * Select track
     *
     * @param index multi-track: The index of the type of Track to be selected
     *              TRACK_TYPE_VIDEO: index of the video track
     *              TRACK_TYPE_AUDIO: index of the audio track
     *              TRACK_TYPE_SUBTITLE: index of the subtitle track
     */
    @Deprecated
    public void selectTrack(int index) {
        Logger.i(TAG, "selectTrack");
        if (null != mInternalMediaPlayer) {
            mInternalMediaPlayer.setProperties(6000, index);
        }
    }

    /**
     * select track
     *
     * @param type      enum type of
     * @param typeIndex The index of the type of Track to be selected
     *                  VIDEO_TYPE: index of the video track
     *                  AUDIO_TYPE: index of the audio track
     *                  SUBTITLE_TYPE/ALL_TYPE: index of the subtitle track
     * @return result, 1 if not supported
     */
    public int selectTrack(TrackType type, int typeIndex) {
        Logger.i(TAG, "selectTrack");
        // Audio uses its own key. Subtitle and all-types share the deprecated selectTrack key.
        // Video is not supported and falls through to 1.
        switch (type) {
            case AUDIO_TYPE:
                if (null != mInternalMediaPlayer) {
                    return mInternalMediaPlayer.setProperties(7002, typeIndex);
                }
                break;
            case SUBTITLE_TYPE:
            case ALL_TYPE:
                if (null != mInternalMediaPlayer) {
                    return mInternalMediaPlayer.setProperties(6000, typeIndex);
                }
                break;
            case VIDEO_TYPE:
                break;
        }
        return 1;
    }

    /**
     * deselect track
     *
     * @param index The index of the type of Track to be deselected
     *              TRACK_TYPE_VIDEO: index of the video track
     *              TRACK_TYPE_AUDIO: index of the audio track
     *              TRACK_TYPE_SUBTITLE: index of the subtitle track
     */
    @Deprecated
    public void deselectTrack(int index) {
        Logger.i(TAG, "deselectTrack");
        if (null != mInternalMediaPlayer) {
            mInternalMediaPlayer.setProperties(6003, index);
        }
    }


    /**
     * deselect track
     *
     * @param type      enum type of
     * @param typeIndex Track to be deselected
     *                  VIDEO_TYPE: index of the video track
     *                  AUDIO_TYPE: index of the audio track
     *                  SUBTITLE_TYPE/ALL_TYPE: index of the subtitle track
     */
    public void deselectTrack(TrackType type, int typeIndex) {
        Logger.i(TAG, "deselectTrack");
        // Only subtitle and all-types deselect anything. Audio and video are accepted and ignored
        // silently.
        switch (type) {
            case SUBTITLE_TYPE:
            case ALL_TYPE:
                if (null != mInternalMediaPlayer) {
                    mInternalMediaPlayer.setProperties(6003, typeIndex);
                }
                break;
            case AUDIO_TYPE:
            case VIDEO_TYPE:
                break;
        }
    }

    /**
     * get track info by type
     *
     * @param type enum type of
     *             VIDEO_TYPE: video type
     *             AUDIO_TYPE: audio type
     *             SUBTITLE_TYPE/ALL_TYPE : subtitle type
     * @return default empty array
     */
    public TrackInfo[] getTrackInfo(TrackType type) {
        Logger.i(TAG, "selectTrack");
        switch (type) {
            case VIDEO_TYPE:
            case AUDIO_TYPE:
                if (null != mInternalMediaPlayer) {
                    Object obj = mInternalMediaPlayer
                            .getProperties(7001);
                    // For video and audio the player's result must be a String, which is parsed by
                    // type. A non-null result of another type throws on the cast.
                    if (null != obj) {
                        return StringTool.getTrackInfoInType((String) obj, type);
                    }
                }
                break;
            case SUBTITLE_TYPE:
            case ALL_TYPE:
                if (null != mInternalMediaPlayer) {
                    Object obj = mInternalMediaPlayer.getProperties(6002);
                    if (obj instanceof TrackInfo[]) {
                        return (TrackInfo[]) obj;
                    }
                }
                break;
        }
        // An empty array, never null, is returned when nothing usable comes back.
        return new TrackInfo[0];
    }


    /**
     * get track info
     *
     * @return TrackInfo
     */
    public TrackInfo getSelectedTrack(TrackType type) {
        Logger.i(TAG, "getSelectedTrack");
        switch (type) {
            case VIDEO_TYPE:
                if (null != mInternalMediaPlayer) {
                    Object obj = mInternalMediaPlayer
                            .getProperties(7003);
                    // Video and audio selections come back as an Integer and are turned into a
                    // TrackInfo. Subtitles come back as a TrackInfo directly. Any other result
                    // gives null.
                    if (obj instanceof Integer) {
                        return StringTool.getTrackInfo((Integer) obj);
                    }
                }
                break;
            case SUBTITLE_TYPE:
            case ALL_TYPE:
                if (null != mInternalMediaPlayer) {
                    Object obj = mInternalMediaPlayer
                            .getProperties(6001);
                    if (obj instanceof TrackInfo) {
                        return (TrackInfo) obj;
                    }
                }
                break;
            case AUDIO_TYPE:
                if (null != mInternalMediaPlayer) {
                    Object obj = mInternalMediaPlayer
                            .getProperties(7004);
                    if (obj instanceof Integer) {
                        return StringTool.getTrackInfo((Integer) obj);
                    }
                }
                break;
        }
        return null;
    }

    /**
     * get the preview duration of current video
     *
     * @return default 0
     */
    public int getPreviewDuration() {
        Logger.d(TAG, "get current video preview duration");
        if (null != mInternalMediaPlayer) {
            Object obj = mInternalMediaPlayer.getProperties(6004);
            // Any result that is not an Integer is reported as a preview duration of 0.
            if (obj instanceof Integer) {
                return (Integer) obj;
            }
        }
        return 0;
    }

}
