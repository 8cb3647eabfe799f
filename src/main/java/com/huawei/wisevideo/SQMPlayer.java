/*
 * Wraps an engine player kept in the base class, adding address resolution, playback quality
 * reporting through SqmManager, a logo overlay on the play view and a cap on how far a preview may
 * play. Plain addresses go straight to the engine through setURL, while flagged addresses and
 * id/appId sources are stored and resolved by HttpAsyncTask when prepare or prepareAsync runs; the
 * task then replays setDataSource and the remembered prepare call. The engine reports events back
 * through sqmCountCallback, which fills SqmManager timing and result fields and triggers reports.
 * Logo view work is posted to a main-looper handler, position sampling and loop restarts run on a
 * private HandlerThread, and the preview cap is polled every 500 ms on a scheduled executor.
 * Properties set before the engine exists are queued and replayed when the factory callback fires.
 */
package com.huawei.wisevideo;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.wisevideo.entity.DataSourceOptions;
import com.huawei.wisevideo.entity.InitParam;
import com.huawei.wisevideo.util.common.Constants;
import com.huawei.wisevideo.util.common.Constants.UrlType;
import com.huawei.wisevideo.util.common.DynamicLoadTool;
import com.huawei.wisevideo.util.common.HttpTool;
import com.huawei.wisevideo.util.common.SdkToolUtils;
import com.huawei.wisevideo.util.common.SdkUpdateUtils;
import com.huawei.wisevideo.util.common.SqmManager;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.common.Utils;
import com.huawei.wisevideo.util.common.WisePlayerCreateException;
import com.huawei.wisevideo.util.hianalytics.HiAnalyticsHelper;
import com.huawei.wisevideo.util.log.Logger;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.PreLoader;
import unnamed.IMediaPlayer;
import unnamed.SqmCallback;
import unnamed.InitCallback;

public class SQMPlayer extends BasePlayer implements SqmCallback {
    public static final int COMPLETE_QUIT = 0;

    public static final long CYCLE_GET_POSITION_TIME = 1000L;

    public static final int ERROR_END = 1;

    public static final int IMAGEVIEW_HEIGHT = 21;

    public static final int IMAGEVIEW_WIDTH = 78;

    public static final int MARGIN_RIGHT = 16;

    public static final int MARGIN_RIGHT_3X = 24;

    public static final int MARGIN_TOP = 8;

    public static final int MSG_CLOSE_LOGO = 3;

    public static final int MSG_CREATE_LOGO = 4;

    public static final int MSG_CYCLE_GET_POSITION_WHAT = 0;

    public static final int MSG_LAYOUT_LOGO = 5;

    public static final int MSG_LOOP_PLAYBACK = 1;

    public static final int MSG_REMOVE_LOGO = 6;

    public static final int MSG_SHOW_LOGO = 2;

    public static final int NORMAL_END = 0;

    public static final String TAG = "SQMPlayer";

    public static final int USER_QUIT = 1;

    /**
     * Set only by init; the single-path and array setDataSource overloads throw
     * WisePlayerCreateException while it is null, and logo layout and the address request also
     * read it. The sqmManager field below is built from whatever value it holds when a player is
     * constructed, so init must run before construction.
     */
    public static Context sContext;

    /**
     * Copied from InitParam in init; checkUpdate calls SdkUpdateUtils only while this is true.
     */
    public static boolean sDynamicLoad;

    /**
     * Set only by the three-argument setDataSource; when non-null, its scenario replaces the
     * scenario field just before the request in HttpAsyncTask.
     */
    public DataSourceOptions dataSourceOptions;

    /**
     * Bound to handlerThread's looper; it stays null if the looper is unavailable, and every use
     * checks for that.
     */
    public EventHandler mEventHandler = null;

    public HttpAsyncTask mHttpAsyncTask;

    public ImageView mImageView;

    /**
     * Kept from setDataSource(String[]); sqmStartPlay and sqmCdnInfo choose playUrl from it with a
     * 1-based index sent by the engine.
     */
    public String[] mUrlArray;

    /**
     * The address or id the caller supplied, while playUrl tracks what is actually being played
     * and is replaced by the resolved address or by the array entry the engine picks.
     */
    public String originUrl;

    public String playUrl;

    public String appId = "";

    public int scenario = 0;

    /**
     * Built at construction from the static context, so a player created before init gets a
     * manager with a null context.
     */
    public SqmManager sqmManager = new SqmManager(sContext);

    /**
     * Set when playback completes or the preview cap is reached; start() uses it to open a fresh
     * report cycle, and stop and release report result (0, 1) only while it is false.
     */
    public boolean isPlayComplete = false;

    /**
     * URL means the engine takes the address directly; URL_STRING and URL_JSON make prepare start
     * an address request instead. onPostExecute sets it back to URL so the replayed prepare
     * reaches the engine.
     */
    public UrlType urlType = UrlType.URL;

    public HttpTool httpTool;

    /**
     * Set whenever the source goes through the request path; it is one of the conditions in
     * showLogo and gates setSurfaceChange.
     */
    public boolean isHMMediaInfo = false;

    public boolean enableLayout = false;

    public boolean isCloseLogo = false;

    public boolean hasStarted = false;

    public boolean hasRenderStart = false;

    /**
     * Blocks a second deferred setDataSource call until reSetDataSource clears it.
     */
    public boolean isSetDataSourced = false;

    /**
     * Records that prepare was deferred behind the address request so rePrepare can replay it.
     */
    public boolean isPrepare = false;

    /**
     * Same as isPrepare, for prepareAsync.
     */
    public boolean isPrepareAsync = false;

    /**
     * Elapsed-realtime mark taken in setMediaID when the address request starts; 0 means no
     * request is being timed.
     */
    public long requestUrlStart = 0L;

    /**
     * Time from request start to the replayed prepare, added once to the engine's prepare time in
     * setPlayoutTime.
     */
    public long requestUrlTime = 0L;

    public int playMode = 0;

    /**
     * Started in the constructor and quit only in release, so reset keeps it running for reuse.
     */
    public HandlerThread handlerThread = new HandlerThread("Event_handler_thread");

    public SQMPlayer mNextSQMPlayer;

    /**
     * Stays -1 until the factory callback records the engine type; while -1, some properties are
     * queued. Read and written under lock because setProperties runs on the caller's thread.
     */
    public int saveEngineType = -1;

    /**
     * True after a seek at or past the preview limit, making getCurrentPosition report the limit;
     * cleared by start, by a seek below the limit and by release.
     */
    public boolean isLargerThanPreDuration = false;

    public boolean isLooping = false;

    /**
     * Runs the preview-cap poll; created lazily and shut down and nulled by
     * stopSeekProgressMonitor.
     */
    public ScheduledExecutorService executorService;

    public ScheduledFuture<?> scheduledSeekProgress;

    public final Object lock = new Object();

    public View mView;

    /**
     * Called by MediaPlayerFactory once an engine exists: it records the engine type under lock,
     * so setProperties stops queueing, then swaps in the new engine and replays queued properties
     * on it, and reports flag 9 with the engine type to iSqm.
     */
    public MediaPlayerFactory.Callback callback = new MediaPlayerFactory.Callback() {
        @Override
        public void postCreatePlayerCallBack(int engineType, IMediaPlayer iMediaPlayer) {
            Logger.i(TAG,
                    "engineType:" + engineType + " iMediaPlayer:" + iMediaPlayer + " iSqm:" + iSqm);
            synchronized (lock) {
                saveEngineType = engineType;
            }
            mIMediaPlayer = iMediaPlayer;
            if (mIMediaPlayer != null) {
                processSaveProperties();
            } else {
                Logger.w(TAG, "iMediaPlayer is null");
            }
            SqmCallback sqm = SQMPlayer.this.iSqm;
            if (sqm != null) {
                sqm.sqmCountCallback(9, engineType);
            }
        }
    };

    /**
     * Properties held until the engine is created; LinkedHashMap keeps call order for the replay,
     * and putting a key again replaces its values but keeps its first position.
     */
    public Map<Integer, Object[]> switchModeProcessMap = new LinkedHashMap<>();

    /**
     * Runs logo messages on the main looper because the ImageView and its parent may only be
     * changed on the UI thread; every logo operation from other threads posts one of the
     * MSG_*_LOGO codes here.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Logger.d(TAG, "mHandler handleMessage what:" + message.what);
            switch (message.what) {
                case MSG_SHOW_LOGO:
                    SQMPlayer.this.showLogo();
                    break;
                case MSG_CLOSE_LOGO:
                    SQMPlayer.this.closeLogo();
                    break;
                case MSG_CREATE_LOGO:
                    SQMPlayer.this.createLogo();
                    break;
                case MSG_LAYOUT_LOGO:
                    SQMPlayer.this.layoutLogo();
                    break;
                case MSG_REMOVE_LOGO:
                    SQMPlayer.this.removeLogo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts with the factory's default engine for the given type, starts the event thread, builds
     * the event handler on its looper and installs the buffering listener that applies the preview
     * cap.
     */
    public SQMPlayer(int engineType) {
        super(engineType);
        Logger.i(TAG, "constructor contain ENGINE");
        this.mIMediaPlayer = MediaPlayerFactory.getDefaultMediaPlayer(engineType);
        this.handlerThread.start();
        Looper looper = this.handlerThread.getLooper();
        if (looper != null) {
            this.mEventHandler = new EventHandler(looper);
        } else {
            Logger.e(TAG, "failed to getLooper.");
        }
        initBufferingUpdateListener();
    }

    private void callBackError() {
        if (this.mOnErrorListener != null) {
            // Reports what 201 with the HTTP tool's error code; httpTool is set by the address
            // request before onPostExecute calls this.
            int extra = this.httpTool.getErrorCode();
            Logger.i(TAG, "reportError what:201 extra:" + extra);
            this.mOnErrorListener.onError(this, 201, extra);
        }
    }

    public static boolean cancelUpdate() {
        // Below the version SdkToolUtils checks for, nothing is cancelled and true is returned.
        if (!SdkToolUtils.isLeastLVersion()) {
            Logger.w(TAG, "current android api not support cancelUpdate");
            return true;
        }
        return SdkUpdateUtils.cancelUpdate();
    }

    private void checkSeekProgressMonitor() {
        // Called from buffering updates in preview mode: a position at or past the limit ends the
        // preview, otherwise the poll is restarted if its future or executor has gone and playback
        // has not completed.
        if (getCurrentPosition() >= getPreviewDuration()) {
            pausePreview();
            return;
        }
        if (this.scheduledSeekProgress == null || this.scheduledSeekProgress.isCancelled()
                || this.executorService == null || this.executorService.isTerminated()) {
            if (!this.isPlayComplete) {
                Logger.d(TAG, "seek progress monitor is killed");
                if (getCurrentPosition() < getPreviewDuration()) {
                    startSeekProgressMonitor();
                }
            }
        }
    }

    public static void checkUpdate() {
        if (!SdkToolUtils.isLeastLVersion()) {
            Logger.w(TAG, "current android api not support checkUpdate");
            return;
        }
        // Update checks only run for dynamically loaded setups.
        if (sDynamicLoad) {
            SdkUpdateUtils.checkUpdate();
        }
    }

    private void closeLogo() {
        Logger.i(TAG, "closeLogo");
        // The flag survives later showLogo calls, so once closed the logo stays hidden until reset
        // clears it.
        this.isCloseLogo = true;
        try {
            if (this.mImageView != null) {
                this.mImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.e(TAG, "closeLogo:" + e.getMessage());
        }
    }

    private void createLogo() {
        // Runs on the main handler after setPlayView stored the view.
        if (this.mView == null) {
            Logger.w(TAG, "createLogo view is null");
            return;
        }
        try {
            // A logo from an earlier view is removed first so repeated setPlayView calls do not
            // stack overlays.
            if (this.mImageView != null) {
                ViewParent parent = this.mImageView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.mImageView);
                    this.mImageView = null;
                }
            }
            this.mImageView = new ImageView(this.mView.getContext());
            this.mImageView.setBackgroundResource(R.drawable.hw_himovie_logo);
            // Hidden until layoutLogo and showLogo decide it may appear.
            this.mImageView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = this.mView.getLayoutParams();
            ViewGroup parent = (ViewGroup) this.mView.getParent();
            if (parent != null) {
                try {
                    // Index -1 appends the logo as the last child of the video view's parent, so
                    // it draws above the video, using the view's layout params as a start.
                    parent.addView(this.mImageView, -1, params);
                } catch (Exception e) {
                    Logger.e(TAG, "addView:" + e.getMessage());
                }
            } else {
                Logger.w(TAG, "view.getParent is null");
            }
            layoutLogo();
        } catch (Exception e) {
            Logger.e(TAG, "createLogo:" + e.getMessage());
        }
    }

    public static void init(Context context, InitParam initParam, OnSDKUpdateListener listener,
                            InitCallback callback) throws IllegalArgumentException {
        Logger.d(TAG, "SQMPlayer init");
        // Stored before anything else so later setDataSource calls can pass their context check.
        sContext = context;
        sDynamicLoad = initParam.isDynamicLoad();
        // Below the version SdkToolUtils checks for, the callback gets (0, "", 0) at once; on
        // newer versions DynamicLoadTool.init runs only when one of the SdkType conditions holds,
        // and otherwise the callback is not called here.
        if (!SdkToolUtils.isLeastLVersion()) {
            if (callback != null) {
                callback.onResult(0, "", 0);
            }
        } else if (Constants.SdkType.FULL.getVal().equals("full")
                || ((sDynamicLoad) && (Constants.SdkType.BASE.getVal().equals("full")))) {
            DynamicLoadTool.init(context, initParam, listener, callback);
        }
        // Runs in every branch, after any load setup.
        Utils.getUUID(context);
    }

    private void initBufferingUpdateListener() {
        this.mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (SQMPlayer.this.mOnPlayBufferListenerList != null) {
                    // In preview mode the percent is capped to the preview share of the duration;
                    // the cross-multiplied comparison avoids division. Example: duration 100000
                    // ms, preview 30000 ms, percent 50 gives 5000000 > 3000000, so 30000 * 100 /
                    // 100000 = 30 is reported instead.
                    if (SQMPlayer.this.isPreviewMode()
                            && SQMPlayer.this.getDuration() * percent > SQMPlayer.this.getPreviewDuration() * 100) {
                        SQMPlayer.this.mOnPlayBufferListenerList
                                .onBufferingUpdate(mp,
                                        SQMPlayer.this.getPreviewDuration() * 100 / SQMPlayer.this.getDuration());
                    } else {
                        SQMPlayer.this.mOnPlayBufferListenerList.onBufferingUpdate(mp, percent);
                    }
                }
                if (SQMPlayer.this.isPreviewMode()) {
                    // Buffering updates double as a check that the preview poll is still alive.
                    SQMPlayer.this.checkSeekProgressMonitor();
                }
            }
        };
    }

    private boolean isDensity3xorHigher() {
        boolean is3xorHigher = false;
        if (sContext != null) {
            Resources res = sContext.getResources();
            DisplayMetrics loMetrics = res.getDisplayMetrics();
            // The comparison is strict, so a density of exactly 3.0 uses the smaller margin.
            if (loMetrics.density > 3.0f) {
                is3xorHigher = true;
            }
        }
        return is3xorHigher;
    }

    private boolean isNeedRequestUrl(String url) {
        // Besides answering, this switches the player to the request path: urlType becomes
        // URL_STRING, playUrl is set and the logo gate isHMMediaInfo is turned on.
        if (StringTool.isNeedRequestUrl(url)) {
            this.urlType = UrlType.URL_STRING;
            this.playUrl = url;
            if (!isHMMediaInfo) {
                isHMMediaInfo = true;
            }
            return true;
        }
        return false;
    }

    private boolean isPreviewMode() {
        // Preview mode exists only after an address request built httpTool and its response
        // carried a preview code.
        return this.httpTool != null && this.httpTool.isPreviewCode();
    }

    private void layoutImageView(ViewGroup.MarginLayoutParams params) {
        if (this.mImageView == null || sContext == null) {
            Logger.w(TAG, "layoutImageView view is null");
            return;
        }
        // The logo is a fixed 78 x 21 dp box; the margins below pin it to the top corner of the
        // video view on the reading-direction end.
        int width = Utils.dp2px(sContext, IMAGEVIEW_WIDTH);
        int height = Utils.dp2px(sContext, IMAGEVIEW_HEIGHT);
        params.width = width;
        params.height = height;
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        // Right-to-left layouts measure from the real screen width minus the view's right edge; in
        // landscape on a notched screen the status bar height is subtracted as well.
        if (Utils.isRTL()) {
            if (Utils.hasNotchInScreen() && !Utils.isPortrait(sContext)) {
                if (isDensity3xorHigher()) {
                    params.rightMargin = metrics.widthPixels - this.mView.getRight()
                            - Utils.getStatusBarHeight(sContext) + Utils.dp2px(sContext, MARGIN_RIGHT_3X);
                } else {
                    params.rightMargin = metrics.widthPixels - this.mView.getRight()
                            - Utils.getStatusBarHeight(sContext) + Utils.dp2px(sContext, MARGIN_RIGHT);
                }
            } else {
                if (isDensity3xorHigher()) {
                    params.rightMargin =
                            metrics.widthPixels - this.mView.getRight() + Utils.dp2px(sContext, MARGIN_RIGHT_3X);
                } else {
                    params.rightMargin =
                            metrics.widthPixels - this.mView.getRight() + Utils.dp2px(sContext, MARGIN_RIGHT);
                }
            }
        } else {
            if (isDensity3xorHigher()) {
                // Left-to-right places the logo's left edge inside the view's right edge. Example:
                // right edge 1080 px, width 234 px, margin 48 px gives leftMargin 1080 - 234 - 48
                // = 798.
                params.leftMargin = this.mView.getRight() - width - Utils.dp2px(sContext, MARGIN_RIGHT_3X);
            } else {
                params.leftMargin = this.mView.getRight() - width - Utils.dp2px(sContext, MARGIN_RIGHT);
            }
        }
        // Vertical placement is the view's top plus MARGIN_TOP dp in both directions.
        params.topMargin = this.mView.getTop() + Utils.dp2px(sContext, MARGIN_TOP);
        this.mImageView.setLayoutParams(params);
    }

    private void layoutLogo() {
        if (this.mView == null) {
            Logger.w(TAG, "layoutLogo view is null");
            return;
        }
        try {
            ViewGroup.LayoutParams params = this.mView.getLayoutParams();
            // Only FrameLayout and RelativeLayout parents get a positioned logo; any other layout
            // sets enableLayout false, which keeps the logo hidden.
            if (params instanceof FrameLayout.LayoutParams) {
                layoutImageView(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                this.enableLayout = true;
            } else if (params instanceof RelativeLayout.LayoutParams) {
                layoutImageView(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                this.enableLayout = true;
            } else {
                this.enableLayout = false;
            }
            // Applies the current visibility rules now that layout is known.
            showLogo();
        } catch (Exception e) {
            Logger.e(TAG, "layoutLogo:" + e.getMessage());
        }
    }

    private void pausePreview() {
        // Synchronized because the poll thread, seekTo and buffering updates can all call this;
        // the isPlayComplete check makes the cap fire once per play-through.
        synchronized (this.lock) {
            if (!this.isPlayComplete) {
                pause();
                this.isPlayComplete = true;
                // Listeners see a finished seek and a completion, then sqmPlayComplete(false)
                // closes the report without looping, and the poll is stopped.
                this.mOnSeekCompleteListener.onSeekComplete(this.mIMediaPlayer);
                this.mOnCompletionListener.onCompletion(this.mIMediaPlayer);
                sqmPlayComplete(false);
                stopSeekProgressMonitor();
            }
        }
    }

    private void processSaveProperties() {
        // Each queued property is applied to the engine in call order and removed through the
        // iterator, leaving the map empty.
        if (!this.switchModeProcessMap.isEmpty()) {
            Iterator<Map.Entry<Integer, Object[]>> iterator = this.switchModeProcessMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Object[]> entry = iterator.next();
                int key = entry.getKey();
                Object[] value = entry.getValue();
                specialProcessProperties(key, value);
                iterator.remove();
            }
        }
    }

    private void rePrepare() throws IOException {
        // Replays whichever prepare variant was deferred; with neither flag set the resolved
        // source is set but stays unprepared.
        if (this.isPrepare) {
            prepare();
        } else if (this.isPrepareAsync) {
            prepareAsync();
        }
    }

    private void reSetDataSource(String[] urls) throws IOException, WisePlayerCreateException {
        // The flag must be cleared first, because a one-entry array reaches setDataSource(String),
        // which returns early while it is set.
        if (this.isSetDataSourced) {
            this.isSetDataSourced = false;
            setDataSource(urls);
        }
    }

    private void removeLogo() {
        try {
            if (this.mImageView != null) {
                ViewParent parent = this.mImageView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.mImageView);
                    Logger.d(TAG, "removeLogo");
                    this.mImageView = null;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "removeLogo:" + e.getMessage());
        }
    }

    private void reportError() {
        if (this.mOnErrorListener != null) {
            // Besides the listener call, flag 7 goes through sqmCountCallback so sqmPlayError
            // files a report with the same HTTP error code; without a listener neither happens.
            int extra = this.httpTool.getErrorCode();
            Logger.i(TAG, "reportError what:201 extra:" + extra);
            this.mOnErrorListener.onError(this, 201, extra);
            sqmCountCallback(7, extra);
        }
    }

    /**
     * setDataSource数据
     */
    private void setDataValue(Object... values) {
        // Used for property 6005: two values become url and appId through String.valueOf, so a
        // null element turns into the text "null"; a third value is used only if it is
        // DataSourceOptions.
        if (values == null) {
            Logger.d(TAG, "current setDataSource parameter is empty");
            return;
        }
        if (values.length == 2) {
            setDataSource(String.valueOf(values[0]), String.valueOf(values[1]), null);
        } else if (values.length == 3) {
            if (values[2] instanceof DataSourceOptions) {
                setDataSource(String.valueOf(values[0]), String.valueOf(values[1]),
                        (DataSourceOptions) values[2]);
            } else {
                setDataSource(String.valueOf(values[0]), String.valueOf(values[1]), null);
            }
        } else {
            Logger.i(TAG, "current parameter is invalid");
        }
    }

    private void setLargerThanPreDuration(boolean largerThanPreDuration) {
        this.isLargerThanPreDuration = largerThanPreDuration;
    }

    private void setMediaID() {
        // The report's media id comes from the stored address or id, by whichever request type is
        // pending.
        if (this.urlType == Constants.UrlType.URL_STRING) {
            this.sqmManager.setMediaID(this.playUrl);
        } else if (this.urlType == Constants.UrlType.URL_JSON) {
            this.sqmManager.setMediaIDJson(this.playUrl);
        }
        // Marks the request start for requestUrlTime; the task runs only when there is an address
        // to send.
        this.requestUrlStart = SystemClock.elapsedRealtime();
        this.mHttpAsyncTask = new HttpAsyncTask();
        if (this.playUrl != null) {
            this.mHttpAsyncTask.execute(new String[] {this.playUrl});
        }
    }

    private void setPlayoutTime(long outTime) {
        // Request time is added once and then cleared. Example: request started at 10000 ms,
        // prepare replayed at 10350 ms gives requestUrlTime 350; an engine prepare time of 800
        // reports 1150.
        if (this.requestUrlTime != 0L) {
            this.sqmManager.setPlayoutTime(this.requestUrlTime + outTime);
            this.requestUrlTime = 0L;
        } else {
            this.sqmManager.setPlayoutTime(outTime);
        }

    }

    private void setSurfaceChange() {
        Logger.i(TAG, "setSurfaceChange");
        // Property 5008 re-lays out the logo only for request-path sources that already have a
        // view and a logo.
        if (this.isHMMediaInfo && this.mView != null && this.mImageView != null) {
            this.mHandler.sendEmptyMessage(MSG_LAYOUT_LOGO);
        }
    }

    private void setURL(final Context context, final Uri uri, Map<String, String> headers,
                        List<HttpCookie> cookies)
            throws
            IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException {
        // The factory calls callback with the created engine; mIMediaPlayer must be non-null
        // afterwards or creation fails.
        MediaPlayerFactory.newInstance(context, uri, this.videoType, this, this.callback);
        if (this.mIMediaPlayer == null) {
            throw new WisePlayerCreateException("mIMediaPlayer is null");
        }
        this.sqmManager.setPlayUrl(this.playUrl);
        this.sqmManager.setServerIP();
        // Listeners, video info and the preloader entry are all set up before the engine receives
        // the data source.
        setListeners(this);
        setVodInfo();
        if (WisePlayerCache.getPreLoader() != null) {
            WisePlayerCache.getPreLoader().setURL(this.originUrl, this.playUrl);
        }
        this.mIMediaPlayer.setDataSource(context, uri, headers, cookies);
        setSurface();
    }

    private void setVodInfo() {
        try {
            // The first time, key 5014 gets playUrl and originUrl is filled from it; later it gets
            // originUrl followed by appId. Error is caught as well as Exception, so an engine
            // without this property does not stop setup.
            if (this.originUrl == null) {
                this.mIMediaPlayer.setProperties(5014,
                        this.playUrl);
                this.originUrl = this.playUrl;
            } else {
                this.mIMediaPlayer.setProperties(5014,
                        this.originUrl + this.appId);
            }
        } catch (Error e) {
            Logger.e(TAG, "setVodInfo error:" + e.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, "setVodInfo exception:" + e.getMessage());
        }
        // Reapplies a looping choice made through setLooping to the engine just set up.
        if (this.isLooping) {
            this.mIMediaPlayer.setLooping(this.isLooping);
        }
    }

    private void showLogo() {
        if (this.mImageView == null) {
            return;
        }
        Logger.d(TAG, "showLogo isCloseLogo:" + this.isCloseLogo + " hasRenderStart:" + this.hasRenderStart
                + " isHMMediaInfo:" + this.isHMMediaInfo + " enableLayout:" + this.enableLayout + " playMode:"
                + this.playMode);
        // The logo shows only when all five hold: not closed by property 5007, first frame
        // rendered, request-path source, supported parent layout and playMode 0.
        boolean show = (!this.isCloseLogo && this.hasRenderStart && this.isHMMediaInfo && this.enableLayout
                && this.playMode == 0);
        try {
            if (show) {
                Logger.i(TAG, "showLogo");
                this.mImageView.setVisibility(View.VISIBLE);
            } else {
                this.mImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.e(TAG, "showLogo:" + e.getMessage());
        }
    }

    private int specialProcessProperties(int key, Object... values) {
        Logger.i(TAG, "specialProcessProperties:" + key);
        try {
            // Property 5006 with one Integer also updates playMode and re-posts the logo check,
            // removing any pending one first so only one runs.
            if (key == 5006 && values != null && values.length == 1
                    && (values[0] instanceof Integer)) {
                this.playMode = ((Integer) values[0]);
                this.mHandler.removeMessages(MSG_SHOW_LOGO);
                this.mHandler.sendEmptyMessage(MSG_SHOW_LOGO);
                this.sqmManager.setPlayModeEventLog(this.playMode);
            }
            return this.mIMediaPlayer.setProperties(key, values);
        } catch (AbstractMethodError e) {
            Logger.e(TAG, "specialProcessProperties unsupport key:" + key);
        } catch (Error e) {
            Logger.e(TAG, "specialProcessProperties Error error:" + e.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, "specialProcessProperties Exception e:" + e.getMessage());
        }
        return 1;
    }

    private void sqmCdnInfo(Object value) {
        // Expects "info|index": the first part goes to the report as CDN info, the second is a
        // 1-based index into mUrlArray. Example: "node|2" with three URLs makes playUrl
        // mUrlArray[1]. Any other number of parts is ignored.
        String[] cdnInfo = value.toString().split("\\|");
        if (cdnInfo.length == 2) {
            this.sqmManager.setCDNInfo(cdnInfo[0]);
            try {
                int index = Integer.parseInt(cdnInfo[1]);
                if (this.mUrlArray != null && this.mUrlArray.length >= index) {
                    this.playUrl = this.mUrlArray[index - 1];
                    this.sqmManager.setPlayUrl(this.playUrl);
                    this.sqmManager.stopSetServerIp();
                    // Server address lookup is stopped and restarted for the newly chosen URL.
                    this.sqmManager.setServerIP();
                }
                Logger.d(TAG,
                        "sqmCountCallback CDN info cdnInfo[0]:" + cdnInfo[0] + " playUrl:" + this.playUrl);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "sqmCdnInfo:" + e.getMessage());
            }
        }
    }

    private void sqmDmpVersion(Object value) {
        if (value instanceof String) {
            this.sqmManager.setDmpVersion((String) value);
        } else {
            Logger.e(TAG, "sqmCountCallback dmp version error");
        }
    }

    private void sqmPlayComplete(Object value) {
        // The Boolean says whether to loop; any other type is only logged.
        if (value instanceof Boolean) {
            this.sqmManager.stopSetServerIp();
            this.isPlayComplete = true;
            this.sqmManager.setPlayDuration(getCurrentPosition());
            this.sqmManager.setPlayTime();
            this.sqmManager.setPlayEndTime();
            // Result (0, 0) marks a normal end; the report is sent before any loop restart.
            this.sqmManager.setPlayResult(0, 0);
            this.sqmManager.sqmReport();
            if (this.mEventHandler != null) {
                this.mEventHandler.removeCallbacksAndMessages(null);
                // A loop restart is posted to the event thread, which calls start(), and skips the
                // next-player setup below.
                if ((Boolean) value) {
                    this.mEventHandler.sendEmptyMessage(MSG_LOOP_PLAYBACK);
                    return;
                }
            }
            // With a chained player, its report timing starts here using this player's duration.
            if (this.mNextMediaPlayer != null && this.mNextSQMPlayer != null) {
                this.mNextSQMPlayer.sqmManager.setStartTime();
                this.mNextSQMPlayer.sqmManager.setContentDuration(getDuration());
                this.mNextSQMPlayer.sqmManager.setPlayStartTime();
            }
        } else {
            Logger.e(TAG, "sqmCountCallback media play complete error");
        }
    }

    private void sqmPlayError(Object value) {
        // Queued position sampling stops so the error report's duration is not overwritten.
        if (this.mEventHandler != null) {
            this.mEventHandler.removeCallbacksAndMessages(null);
        }
        this.sqmManager.stopSetServerIp();
        if (getCurrentPosition() != 0) {
            Logger.d(TAG, "sqmCountCallback media error errorcode getCurrentPosition");
            this.sqmManager.setPlayDuration(getCurrentPosition());
        }
        if (value instanceof Integer) {
            // Integer values are reported as the error code; anything else is reported as 1006.
            this.sqmManager.setPlayResult(1, (Integer) value);
            // This code also attaches the library load error message to the report.
            if ((Integer) value == 101001000) {
                String tempErrorMessage = DynamicLoadTool.getLoadSoErrorMessage();
                Logger.d(TAG, "tempErrorMessage: " + tempErrorMessage);
                this.sqmManager.setErrorMessage(tempErrorMessage);
            }
        } else {
            this.sqmManager.setPlayResult(1, 1006);
        }
        this.sqmManager.setStallingDuration();
        this.sqmManager.setPlayTime();
        this.sqmManager.setPlayEndTime();
        this.sqmManager.sqmReport();
        // Cleared after sending so the message does not carry into later reports.
        this.sqmManager.setErrorMessage("");
    }

    private void sqmPrepareComplete(Object value) {
        if (value instanceof Long) {
            // The engine's prepare time arrives as a Long and is combined with any request time.
            setPlayoutTime((Long) value);
        } else {
            Logger.e(TAG, "sqmCountCallback prepare complete error");
        }
    }

    private void sqmStartPlay(Object value) {
        // The value is the 1-based index of the array entry that started; an empty or non-String
        // value means entry 1, and out-of-range indexes leave playUrl unchanged.
        if (this.mUrlArray != null && value != null) {
            int index = 1;
            if (value instanceof String && !StringTool.isEmpty((String) value)) {
                index = Integer.parseInt((String) value);
            }
            if (this.mUrlArray.length >= index && index >= 1) {
                // Server address lookup restarts only when the entry actually changed.
                if (!this.playUrl.equals(this.mUrlArray[index - 1])) {
                    this.playUrl = this.mUrlArray[index - 1];
                    this.sqmManager.setPlayUrl(this.playUrl);
                    this.sqmManager.stopSetServerIp();
                    this.sqmManager.setServerIP();
                }
            }
        }
        this.sqmManager.setStartResult();
        // The start report is sent only when the analytics helper has reporting enabled.
        if (HiAnalyticsHelper.getInstance().isEnableReport()) {
            this.sqmManager.sqmReportForStart();
        }
    }

    private void startSeekProgressMonitor() {
        Logger.d(TAG, "start seek progress monitor");
        // The executor is created lazily and a single task is scheduled; a live future is not
        // duplicated.
        if (this.executorService == null) {
            this.executorService = Executors.newSingleThreadScheduledExecutor();
        }
        if (this.scheduledSeekProgress == null || this.executorService.isTerminated()) {
            this.scheduledSeekProgress = this.executorService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Exceptions are caught inside the task because scheduleWithFixedDelay stops
                    // all later runs once a run throws.
                    try {
                        if (SQMPlayer.this.mIMediaPlayer != null && SQMPlayer.this.mIMediaPlayer.isPlaying()
                                && (SQMPlayer.this.getCurrentPosition() >= SQMPlayer.this.getPreviewDuration())) {
                            SQMPlayer.this.pausePreview();
                        }
                    } catch (Exception e) {
                        Logger.w(TAG, "seek progress monitor error " + e.getMessage());
                    }
                }
            }, 0L, 500L, TimeUnit.MILLISECONDS);
        }
    }

    private void stopAsyncTask() {
        // Cancelling with true interrupts a running request.
        if (this.mHttpAsyncTask != null && this.mHttpAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.mHttpAsyncTask.cancel(true);
        }
        // Clears position sampling and pending loop restarts on the event thread, then any pending
        // logo messages on the main thread.
        if (this.mEventHandler != null) {
            this.mEventHandler.removeCallbacksAndMessages(null);
        }

        mHandler.removeCallbacksAndMessages(null);
        this.sqmManager.stopSetServerIp();
        // Dropping the task lets later cancel checks see nothing running.
        this.mHttpAsyncTask = null;
    }

    private void stopSeekProgressMonitor() {
        Logger.d(TAG, "stop seek progress monitor");
        try {
            if (this.scheduledSeekProgress != null) {
                // Both the future and the executor are nulled so the next startSeekProgressMonitor
                // builds a fresh executor.
                this.scheduledSeekProgress.cancel(true);
                this.scheduledSeekProgress = null;
            }
            if (this.executorService != null) {
                this.executorService.shutdownNow();
                this.executorService = null;
            }
        } catch (Exception e) {
            Logger.i(TAG, "close executorService error :" + e.getMessage());
        }

    }

    public static void update() {
        // Below the version SdkToolUtils checks for, no update is attempted.
        if (!SdkToolUtils.isLeastLVersion()) {
            Logger.w(TAG, "current android api not support update");
            return;
        }
        SdkUpdateUtils.update();
    }

    /**
     * 业务接口，为上层业务提供异常事件上报接口
     */
    public void commitAbnormalEvent() {
        Logger.d(TAG, "commitAbnormalEvent");
        String tempErrorMessage = DynamicLoadTool.getErrorMessage();
        // The load error text is classified by substring into one of the three ErrorTypeConst
        // values and sent as an abnormal report for the init scene; an empty text sends nothing.
        if (!tempErrorMessage.isEmpty()) {
            if (tempErrorMessage.contains("Dmp_UnsatisfiedLinkError")) {
                this.sqmManager.setErrorType(ErrorTypeConst.UNSATISFIED_LINK_ERROR);
            } else if (tempErrorMessage.contains("Dmp_SecurityException")) {
                this.sqmManager.setErrorType(ErrorTypeConst.SECURITY_EXCEPTION);
            } else {
                this.sqmManager.setErrorType(ErrorTypeConst.INIT_INCOMPATIBLE_EXCEPTION);
            }
            this.sqmManager.setSdkVersion(BasePlayer.getVersionCode());
            this.sqmManager.setErrorScene(ErrorSceneConst.INIT_SCENE);
            this.sqmManager.setErrorMessage(tempErrorMessage);
            this.sqmManager.sqmReportAbnormal();
            // Cleared after sending so the message does not leak into later reports.
            this.sqmManager.setErrorMessage("");
        } else {
            Logger.d(TAG, "tempErrorMessage isEmpty");
        }
    }

    @Override
    public int getCurrentPosition() {
        // After a seek past the preview limit, the limit itself is reported instead of the engine
        // position.
        if (this.isLargerThanPreDuration) {
            return getPreviewDuration();
        }
        return super.getCurrentPosition();

    }

    @Override
    public int getDuration() {
        // In preview mode the duration from the address response is used when it is non-zero.
        if (this.isPreviewMode() && this.httpTool.getDuration() != 0) {
            return this.httpTool.getDuration();
        }
        return super.getDuration();
    }

    public int getPreviewDuration() {
        // Outside preview this is 0; a preview with zero length means no cap and returns the full
        // duration, so comparisons against it never trigger a pause.
        if (this.isPreviewMode()) {
            if (this.httpTool.getPreviewDuration() == 0) {
                Logger.d(TAG, "preview is empty, not limit");
                return getDuration();
            }
            return this.httpTool.getPreviewDuration();
        } else {
            return 0;
        }
    }

    @Override
    public Object getProperties(int key) {
        // Property 6004 is answered locally with the preview length.
        if (key == 6004) {
            return getPreviewDuration();
        } else {
            return super.getProperties(key);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        Logger.i(TAG, "pause");
        // Play time is recorded before the engine pauses.
        this.sqmManager.setPlayTime();
        this.mIMediaPlayer.pause();
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        Logger.i(TAG, "prepare");
        // For a direct address, the elapsed request time is measured once if a request ran, then
        // the engine prepares; for request-path sources the call is remembered and the address
        // request starts, to be replayed by rePrepare.
        if (this.urlType == UrlType.URL) {
            if (this.requestUrlStart != 0L) {
                this.requestUrlTime = SystemClock.elapsedRealtime() - this.requestUrlStart;
                this.requestUrlStart = 0L;
            }
            this.mIMediaPlayer.prepare();
            this.isPrepare = false;
        } else {
            this.isPrepare = true;
            setMediaID();
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException, IOException {
        Logger.i(TAG, "prepareAsync");
        // Same split as prepare, for the asynchronous variant.
        if (this.urlType == UrlType.URL) {
            if (this.requestUrlStart != 0L) {
                this.requestUrlTime = SystemClock.elapsedRealtime() - this.requestUrlStart;
                this.requestUrlStart = 0L;
            }
            this.mIMediaPlayer.prepareAsync();
            this.isPrepareAsync = false;
        } else {
            this.isPrepareAsync = true;
            setMediaID();
        }
    }

    @Override
    public void release() {
        Logger.i(TAG, "SQMPlayer release");
        // Stops the request and queued work before the thread quits, so nothing runs against the
        // released engine.
        stopAsyncTask();
        this.handlerThread.quit();
        this.sqmManager.setPlayTime();
        this.sqmManager.setPlayEndTime();
        this.sqmManager.setStallingDuration();
        // Result (0, 1) is set only when playback did not complete; a completed play already
        // reported its own result.
        if (!this.isPlayComplete) {
            this.sqmManager.setPlayResult(0, 1);
        }
        this.sqmManager.sqmReport();
        // Posted after stopAsyncTask cleared the main handler, so the removal is not lost.
        this.mHandler.sendEmptyMessage(MSG_REMOVE_LOGO);
        this.mIMediaPlayer.release();
        this.sqmManager.resetSQM();
        this.playUrl = null;
        this.originUrl = null;
        this.isPlayComplete = false;
        this.hasRenderStart = false;
        this.isLooping = false;
        releaseSurface();
        this.mNextMediaPlayer = null;
        // Properties still waiting for an engine are dropped along with the other session state.
        this.switchModeProcessMap.clear();
        stopSeekProgressMonitor();
        setLargerThanPreDuration(false);
        this.mOnBufferingUpdateListener = null;
    }

    @Override
    public void reset() {
        Logger.i(TAG, "reset");
        // Unlike release, the event thread keeps running so the player can be reused.
        stopAsyncTask();
        this.mIMediaPlayer.reset();
        this.sqmManager.resetSQM();
        this.mHandler.sendEmptyMessage(MSG_REMOVE_LOGO);
        this.mSurfaceHolder = null;
        this.mSurface = null;
        this.mView = null;
        this.mNextMediaPlayer = null;
        this.isPlayComplete = false;
        this.isCloseLogo = false;
        this.requestUrlStart = 0L;
        this.requestUrlTime = 0L;
        // Back to -1, so properties set afterwards are queued until the next engine callback.
        this.saveEngineType = -1;
        // Session state returns to its starting values, including the logo flags and the
        // deferred-source flags.
        this.urlType = UrlType.URL;
        this.isHMMediaInfo = false;
        this.hasStarted = false;
        this.hasRenderStart = false;
        this.enableLayout = false;
        this.playMode = 0;
        this.isSetDataSourced = false;
        this.isPrepare = false;
        this.isPrepareAsync = false;
        this.playUrl = null;
        this.originUrl = null;
        this.mUrlArray = null;
        this.isLooping = false;
        stopSeekProgressMonitor();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Logger.i(TAG, "seekTo");
        // Any stall in progress is closed before the seek.
        this.sqmManager.setStallingDuration();
        // In preview a target at or past the limit is clamped to it. Example: preview 30000 ms and
        // seekTo(45000) seeks the engine to 30000, marks the position as capped and, once playback
        // has started and not completed, ends the preview.
        if (this.isPreviewMode() && msec >= getPreviewDuration()) {
            Logger.d(TAG, "seek to preview duration");
            setLargerThanPreDuration(true);
            this.mIMediaPlayer.seekTo(getPreviewDuration());
            if (this.hasStarted && !this.isPlayComplete) {
                pausePreview();
            }
        } else {
            setLargerThanPreDuration(false);
            this.mIMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public void setDataSource(String path)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource path");
        // A deferred source already stored blocks further calls until it has been replayed.
        if (this.isSetDataSourced) {
            Logger.e(TAG, "path is already set");
            return;
        }
        if (sContext == null) {
            throw new WisePlayerCreateException("context is null, please invoke init");
        }
        this.playUrl = path;
        this.sqmManager.setSdkVersion(BasePlayer.getVersionCode());
        // Flagged addresses are kept for the request run in prepare; others go to the engine at
        // once with the static context.
        if (isNeedRequestUrl(path)) {
            this.originUrl = path;
            this.isSetDataSourced = true;
        } else {
            setURL(sContext, Uri.parse(path), null, null);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) throws IllegalStateException {
        Logger.i(TAG, "setDisplay");
        // Stored before passing on to the engine so base-class code can reach it.
        this.mSurfaceHolder = sh;
        this.mIMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setLooping(boolean isLooping) {
        Logger.d(TAG, "setLooping:" + isLooping);
        // Preview mode forces looping off and does not store the request, so setVodInfo will not
        // reapply it.
        if (this.isPreviewMode()) {
            super.setLooping(false);
        } else {
            this.isLooping = isLooping;
            super.setLooping(isLooping);
        }
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next) throws IllegalArgumentException {
        Logger.i(TAG, "setNextMediaPlayer");
        // The argument must be an SQMPlayer, or the cast throws ClassCastException; the wrapper is
        // kept so completion can start its report timing, and its engine is chained to this one.
        this.mNextSQMPlayer = (SQMPlayer) next;
        this.mNextMediaPlayer = ((SQMPlayer) next).mIMediaPlayer;
        this.mIMediaPlayer.setNextMediaPlayer(this.mNextMediaPlayer);
    }

    @Override
    public void setPlayView(View view) throws IllegalStateException {
        Logger.i(TAG, "setPlayView");
        if (view == null) {
            Logger.w(TAG, "setPlayView view is null");
            return;
        }
        // A SurfaceView gives its holder and a TextureView a new Surface from its texture; other
        // view types, or a texture the Surface constructor rejects, leave the view unset.
        if (view instanceof SurfaceView) {
            setDisplay(((SurfaceView) view).getHolder());
        } else if (view instanceof TextureView) {
            try {
                setSurface(new Surface(((TextureView) view).getSurfaceTexture()));
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "setSurface:" + e.getMessage());
                return;
            }
        } else {
            Logger.w(TAG, "setPlayView: please set available view");
            return;
        }
        this.mView = view;
        // The logo is created on the main thread once the view is stored.
        this.mHandler.sendEmptyMessage(MSG_CREATE_LOGO);
    }

    @Override
    public int setProperties(int key, Object... values) {
        Logger.i(TAG, "setProperties:" + key);
        // Property 5010 with one Integer also sets the video type passed to the factory and to
        // reports, then continues to the queued path.
        if (key == 5010 && values != null && values.length == 1
                && (values[0] instanceof Integer)) {
            this.videoType = (Integer) values[0];
            this.sqmManager.setVideoType(this.videoType);
            Logger.d(TAG, "videoType = " + this.videoType);
        }
        // Keys 5002, 5003, 5012 and 5013 skip this block and go straight to the queue-or-apply
        // step below.
        if (key != 5002 && key != 5003 && key != 5012 && key != 5013) {
            if (key == 6004) {
                return specialProcessProperties(key, values);
            } else if (key == 6005) {
                // Property 6005 first sets the data source from its values, then passes them to
                // the engine too.
                setDataValue(values);
                return specialProcessProperties(key, values);
            }
            // Keys 5006, 5009 and 5010 break to the queue-or-apply step; 5007 and 5008 are handled
            // locally and return -1 without reaching the engine; any other key is applied at once.
            switch (key) {
                case 5006:
                case 5009:
                case 5010:
                    break;
                case 5007:
                    this.mHandler.sendEmptyMessage(MSG_CLOSE_LOGO);
                    return -1;
                case 5008:
                    setSurfaceChange();
                    return -1;
                default:
                    return specialProcessProperties(key, values);
            }
        }
        // Keep the property until the engine has been created; it is applied in processSaveProperties
        synchronized (this.lock) {
            // Checking and queueing under the same lock the callback uses to record the engine
            // type means a property is either queued before that point, and so replayed, or
            // applied directly.
            if (this.saveEngineType == -1) {
                Logger.i(TAG, "save setProperties: " + key);
                this.switchModeProcessMap.put(key, values);
                return 0;
            }
        }
        return specialProcessProperties(key, values);
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        Logger.i(TAG, "setSurface");
        // Stored before passing on to the engine so base-class code can reach it.
        this.mSurface = surface;
        this.mIMediaPlayer.setSurface(surface);
    }

    @Override
    public void sqmCountCallback(int flag, Object value) {
        // Flags come from the engine: 0 version, 1 prepare done, 3 and 4 stall start and end, 5
        // start, 6 complete, 7 error, 8 CDN info, 10 first frame, 11 preload match. Flag 2 is only
        // logged, and flag 9, sent by the factory callback, is ignored here.
        switch (flag) {
            case 0:
                Logger.d(TAG, "sqmCountCallback dmp version: " + value);
                sqmDmpVersion(value);
                break;
            case 1:
                Logger.d(TAG, "sqmCountCallback prepare complete requestUrlTime:" + this.requestUrlTime + " value:" + value);
                sqmPrepareComplete(value);
                break;
            case 2:
                Logger.d(TAG, "sqmCountCallback seek complete");
                break;
            case 3:
                Logger.d(TAG, "sqmCountCallback buffer start");
                this.sqmManager.setStallingStartTime();
                this.sqmManager.setStallingCount();
                break;
            case 4:
                Logger.d(TAG, "sqmCountCallback buffer end");
                this.sqmManager.setStallingDuration();
                break;
            case 5:
                Logger.d(TAG, "sqmCountCallback start play value:" + value);
                sqmStartPlay(value);
                break;
            case 6:
                Logger.d(TAG, "sqmCountCallback media play complete");
                sqmPlayComplete(value);
                break;
            case 7:
                Logger.d(TAG, "sqmCountCallback media error errorcode: " + value);
                sqmPlayError(value);
                break;
            case 8:
                Logger.d(TAG, "sqmCountCallback CDN info value:" + value);
                sqmCdnInfo(value);
                break;
            case 10:
                Logger.d(TAG, "sqmCountCallback RENDERING_START");
                // The first rendered frame is one of the logo conditions, so the check is
                // re-posted now.
                this.hasRenderStart = true;
                this.mHandler.removeMessages(MSG_SHOW_LOGO);
                this.mHandler.sendEmptyMessage(MSG_SHOW_LOGO);
                break;
            case 11:
                Logger.d(TAG, "sqmCountCallback MATCH_PRELOAD");
                this.sqmManager.setMatchPreload();
                break;
            default:
                break;
        }
    }

    @Override
    public void start() throws IllegalStateException {
        Logger.i(TAG, "start");
        // The first start only marks the flag; later starts re-post the logo check.
        if (!this.hasStarted) {
            this.hasStarted = true;
        } else {
            this.mHandler.removeMessages(MSG_SHOW_LOGO);
            this.mHandler.sendEmptyMessage(MSG_SHOW_LOGO);
        }
        // After a completion a new report cycle opens: server lookup restarts and the reported
        // flag is cleared.
        if (this.isPlayComplete) {
            this.sqmManager.setServerIP();
            this.sqmManager.setIsSqmReport(false);
            this.isPlayComplete = false;
            this.sqmManager.setContentDuration(getDuration());
            this.sqmManager.setPlayStartTime();
            this.sqmManager.setStartTime();
            // While a past-limit seek's flag is still on, getCurrentPosition returns the limit, so
            // this is true and the preview restarts from 0 on the first array entry.
            if (this.isPreviewMode() && getCurrentPosition() >= getPreviewDuration()) {
                Logger.d(TAG, "reset seek progress");
                this.mIMediaPlayer.seekTo(0);
                sqmStartPlay("1");
            }
        } else {
            this.sqmManager.setContentDuration(getDuration());
            this.sqmManager.setPlayStartTime();
            this.sqmManager.setStartTime();
        }
        this.mIMediaPlayer.start();
        if (this.mEventHandler != null) {
            // Position sampling restarts every second from a clean queue, which also drops a
            // pending loop restart.
            this.mEventHandler.removeCallbacksAndMessages(null);
            this.mEventHandler.sendEmptyMessage(MSG_CYCLE_GET_POSITION_WHAT);
        }
        // The flag is cleared before the check below so it compares the engine's real position.
        setLargerThanPreDuration(false);
        if (isPreviewMode() && getCurrentPosition() < getPreviewDuration()) {
            startSeekProgressMonitor();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.i(TAG, "stop");
        stopAsyncTask();
        // Duration and result are recorded before the engine stops; the report is sent after.
        this.sqmManager.setPlayDuration(getCurrentPosition());
        if (!this.isPlayComplete) {
            this.sqmManager.setPlayResult(0, 1);
        }
        this.sqmManager.setStallingDuration();
        this.sqmManager.setPlayTime();
        this.sqmManager.setPlayEndTime();
        this.mIMediaPlayer.stop();
        this.sqmManager.sqmReport();
        // Preloader entries for this source are cleared, with both Error and Exception caught so a
        // failing preloader does not break stop.
        if (WisePlayerCache.getPreLoader() != null) {
            PreLoader preLoader = WisePlayerCache.getPreLoader();
            try {
                preLoader.clearURL(this.originUrl, this.playUrl);
            } catch (Error e) {
                Logger.e(TAG, "clearURL:" + e.getMessage());
            } catch (Exception e) {
                Logger.e(TAG, "clearURL:" + e.getMessage());
            }
        }
    }

    @Override
    public void setDataSource(final Context context, Uri uri, Map<String, String> headers,
                              List<HttpCookie> cookies)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource uri");
        if (this.isSetDataSourced) {
            Logger.e(TAG, "uri is already set");
            return;
        }
        // Same flow as setDataSource(String) but with the caller's context, so it does not require
        // init's context.
        this.playUrl = uri.toString();
        this.sqmManager.setSdkVersion(BasePlayer.getVersionCode());
        if (isNeedRequestUrl(uri.toString())) {
            this.originUrl = uri.toString();
            this.isSetDataSourced = true;
        } else {
            setURL(context, uri, headers, cookies);
        }
    }

    @Override
    public void setDataSource(String id, String source, int scenario)
            throws IllegalStateException, IllegalArgumentException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource playParam");
        if (this.isSetDataSourced) {
            Logger.e(TAG, "playParam is already set");
            return;
        }
        // Id sources always take the JSON request path; source becomes the appId sent with the
        // request.
        this.urlType = UrlType.URL_JSON;
        this.appId = source;
        this.scenario = scenario;
        this.playUrl = id;
        this.sqmManager.setSdkVersion(BasePlayer.getVersionCode());
        this.sqmManager.setAppId(this.appId);
        if (!this.isHMMediaInfo) {
            this.isHMMediaInfo = true;
        }
        this.originUrl = id;
        this.isSetDataSourced = true;
    }

    public void setDataSource(String url, String appId, DataSourceOptions dataSourceOptions)
            throws IllegalArgumentException {
        // Same as the id overload, but the scenario comes from the options when they are given.
        if (this.isSetDataSourced) {
            Logger.e(TAG, "playParam is already set");
            return;
        }
        Logger.d(TAG, "set authentication url");
        this.urlType = UrlType.URL_JSON;
        this.appId = appId;
        this.dataSourceOptions = dataSourceOptions;
        this.playUrl = url;
        this.sqmManager.setSdkVersion(BasePlayer.getVersionCode());
        this.sqmManager.setAppId(appId);
        if (!this.isHMMediaInfo) {
            this.isHMMediaInfo = true;
        }
        this.originUrl = url;
        this.isSetDataSourced = true;
    }

    @Override
    public void setDataSource(String[] urlArray)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException {
        Logger.i(TAG, "setDataSource urlArray");
        // No deferred-source guard here; a one-entry array goes through setDataSource(String)
        // instead.
        if (sContext == null) {
            throw new WisePlayerCreateException("context is null, please invoke init");
        }
        this.mUrlArray = urlArray;
        this.playUrl = urlArray[0];
        this.sqmManager.setSdkVersion(BasePlayer.getVersionCode());
        if (urlArray.length == 1) {
            setDataSource(urlArray[0]);
        } else {
            // With several entries, the first one picks the engine and starts the report, and the
            // engine gets the whole array; later start and CDN events say which entry is playing.
            MediaPlayerFactory.newInstance(sContext, Uri.parse(urlArray[0]), this.videoType, this,
                    this.callback);
            if (this.mIMediaPlayer == null) {
                throw new WisePlayerCreateException("mIMediaPlayer is null");
            }
            this.sqmManager.setPlayUrl(this.playUrl);
            this.sqmManager.setServerIP();
            setListeners(this);
            setVodInfo();
            if (WisePlayerCache.getPreLoader() != null) {
                WisePlayerCache.getPreLoader().setURL(this.originUrl, this.playUrl);
            }
            this.mIMediaPlayer.setDataSource(urlArray);
            setSurface();
        }
    }

    public static class ErrorSceneConst {
        public static final int INIT_SCENE = 0;
    }

    public static class ErrorTypeConst {
        public static final int INIT_INCOMPATIBLE_EXCEPTION = 2;

        public static final int SECURITY_EXCEPTION = 1;

        public static final int UNSATISFIED_LINK_ERROR = 0;
    }

    /**
     * Runs on handlerThread. Position sampling writes the play duration and re-posts itself every
     * CYCLE_GET_POSITION_TIME ms until its queue is cleared; MSG_LOOP_PLAYBACK calls start() for
     * looping.
     */
    private class EventHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_CYCLE_GET_POSITION_WHAT:
                    SQMPlayer.this.sqmManager.setPlayDuration(getCurrentPosition());
                    sendEmptyMessageDelayed(MSG_CYCLE_GET_POSITION_WHAT, CYCLE_GET_POSITION_TIME);
                    break;
                case MSG_LOOP_PLAYBACK:
                    SQMPlayer.this.start();
                    break;
                default:
                    break;
            }
        }

        private EventHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Resolves a deferred source in the background, then on the UI thread replays setDataSource
     * with the resolved addresses and the remembered prepare call. Failures are reported as error
     * 201.
     */
    class HttpAsyncTask extends AsyncTask<String, Void, String[]> {
        public HttpAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String[] doInBackground(String... params) {
            // Cancellation, a missing context or an unknown request type each return an empty
            // array, which onPostExecute treats as a failure unless the task was cancelled.
            if (isCancelled()) {
                Logger.d(TAG, "Cancel doInBackground");
                return new String[0];
            }
            if (sContext == null) {
                Logger.d(TAG, "context is null, please invoke init");
                return new String[0];
            }
            // A new HttpTool per request; isPreviewMode, getDuration and the error reports read it
            // afterwards.
            SQMPlayer.this.httpTool = new HttpTool();
            SQMPlayer.this.sqmManager.updateStartTs();
            String[] res;
            if (SQMPlayer.this.urlType == UrlType.URL_STRING) {
                res = SQMPlayer.this.httpTool.requestUrl(sContext, params[0]);
            } else if (SQMPlayer.this.urlType == UrlType.URL_JSON) {
                if (SQMPlayer.this.dataSourceOptions != null) {
                    SQMPlayer.this.scenario = SQMPlayer.this.dataSourceOptions.getScenario();
                }
                res = SQMPlayer.this.httpTool.requestUrlNew(sContext, params[0], appId, scenario,
                        dataSourceOptions);
            } else {
                res = new String[0];
            }
            // The first resolved address becomes playUrl; the preview flag goes to the report as
            // "1" or "0".
            if (res.length > 0) {
                SQMPlayer.this.playUrl = res[0];
                SQMPlayer.this.sqmManager.setPlayUrl(SQMPlayer.this.playUrl);
                SQMPlayer.this.sqmManager
                        .setPreviewMode(SQMPlayer.this.isPreviewMode() ? "1" : "0");
            }
            // HTTP details are recorded and reported even when no address came back, so failures
            // carry their server and client codes.
            SQMPlayer.this.sqmManager.updateEndTs();
            SQMPlayer.this.sqmManager.setXTraceId(SQMPlayer.this.httpTool.getTraceId());
            SQMPlayer.this.sqmManager.setDomainName(SQMPlayer.this.httpTool.getDomainName());
            SQMPlayer.this.sqmManager.setServerErrorCode(SQMPlayer.this.httpTool.getServerCode());
            SQMPlayer.this.sqmManager.setHttpProtocol(SQMPlayer.this.httpTool.getProtocol());
            SQMPlayer.this.sqmManager.setHttpCode(SQMPlayer.this.httpTool.getHttpCode());
            SQMPlayer.this.sqmManager.setClientCode(SQMPlayer.this.httpTool.getClientCode());
            SQMPlayer.this.sqmManager.sqmReportOM100HttpInfo();
            return res;
        }

        @Override
        public void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Reset before the cancel check, so the player leaves the request path in every case.
            SQMPlayer.this.urlType = UrlType.URL;
            if (isCancelled()) {
                Logger.d(TAG, "Cancel onPostExecute");
                return;
            }
            if (result.length <= 0) {
                SQMPlayer.this.reportError();
                return;
            }
            // In preview mode the listener also gets error 201 with the tool's code before
            // playback is set up.
            if (SQMPlayer.this.isPreviewMode()) {
                SQMPlayer.this.callBackError();
            }
            try {
                // Replay order matters: the data source must be set before the deferred prepare
                // runs.
                SQMPlayer.this.reSetDataSource(result);
                SQMPlayer.this.rePrepare();
            } catch (IOException e) {
                Logger.e(TAG, e.getMessage());
                SQMPlayer.this.reportError();
            } catch (WisePlayerCreateException e) {
                Logger.e(TAG, e.getMessage());
                SQMPlayer.this.reportError();
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
                SQMPlayer.this.reportError();
            }
        }
    }
}
