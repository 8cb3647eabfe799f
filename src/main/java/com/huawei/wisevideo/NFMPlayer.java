/*
 * Wraps an engine player held in mIMediaPlayer and adds an external subtitle decoder on top of its
 * subtitle properties and listeners. Each setDataSource variant records playUrl and calls
 * MediaPlayerFactory.newInstance with callback. It then checks mIMediaPlayer, wires the listeners,
 * forwards the source and reapplies the surface. When callback runs, it stores the engine type in
 * mEngine under lock and replaces mIMediaPlayer. Quality events reach sqmCountCallback: error 1004
 * on engine 0 rebuilds the player on engine 2 from the saved playUrl, and a completion event may
 * restart playback. init must run first for the variants that read sContext.
 */
package com.huawei.wisevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.huawei.wisevideo.entity.InitParam;
import com.huawei.wisevideo.entity.TrackInfo;
import com.huawei.wisevideo.entity.TrackType;
import com.huawei.wisevideo.util.common.DynamicLoadTool;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.common.WisePlayerCreateException;
import com.huawei.wisevideo.util.log.Logger;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

import unnamed.IMediaPlayer;
import unnamed.InitCallback;
import unnamed.SqmCallback;

public class NFMPlayer extends BasePlayer implements SqmCallback {

    public static final String TAG = "NFMPlayer";

    /**
     * Created lazily under lock by addSubtitleSource and both listener setters, so it stays null
     * until one of them runs; readers in getProperties, release and setProperties check for null
     * first.
     */
    public ExternalSubtitleDecodeUtil externalSubtitleDecode = null;

    /**
     * Filled only by exteranalAndEmbedSubtitleCom for key 6002, with the external track first; it
     * keeps its previous value when neither source yields anything.
     */
    public TrackInfo[] subtitleTrackInfo = null;

    /**
     * The private setDataSource() reuses this URL to rebuild the player after an engine error; for
     * the array variant it holds only the first element.
     */
    public String playUrl;

    public NFMPlayer mNextNFMPlayer;

    /**
     * Static, so one context set by init serves every instance; setDataSource(String),
     * setDataSource(String[]) and the rebuild path throw when it is null.
     */
    public static Context sContext;

    // -1 until the factory reports the created engine
    public int mEngine = -1;

    /**
     * Guards lazy creation of externalSubtitleDecode and the mEngine value, which callback writes
     * and sqmCountCallback reads.
     */
    public final Object lock = new Object();

    @Override
    public void addSubtitleSource(String url) {
        Logger.i(TAG, "addSubtitleSource");
        // The check and creation happen under lock so concurrent callers cannot create two
        // decoders; the decoder call itself runs outside the lock.
        synchronized (lock) {
            if (externalSubtitleDecode == null) {
                externalSubtitleDecode = new ExternalSubtitleDecodeUtil();
            }
        }
        externalSubtitleDecode.addSubtitleSource(url);
    }

    @Override
    public Object getProperties(int key) {
        Logger.w(TAG, "getProperties:" + key);
        // Key 6001 yields the current subtitle track and 6002 the array of all subtitle tracks;
        // every other key is answered directly by the engine.
        switch (key) {
            case 6001:
                // An active external subtitle takes precedence over the engine's embedded track.
                if (externalSubtitleDecode != null && externalSubtitleDecode
                    .getExternalSubtitleStatus()) {
                    return externalSubtitleDecode.getExternalTrackInfo();
                }
                String property = null;
                // The engine value is used only when it is a String of the form "id|desc"; for
                // example "3|English" gives id 3 and desc "English". With any other number of
                // parts the id and desc stay unset, but a subtitle-typed track is still returned.
                if (mIMediaPlayer.getProperties(key) instanceof String) {
                    property = (String) mIMediaPlayer.getProperties(key);
                }
                if (!StringTool.isEmpty(property)) {
                    String[] twoStringArray = property.split("\\|");
                    TrackInfo trackInfo = new TrackInfo();
                    if (twoStringArray.length == 2) {
                        trackInfo.setId(Integer.parseInt(twoStringArray[0]));
                        trackInfo.setDesc(twoStringArray[1]);
                    }
                    trackInfo.setType(TrackType.SUBTITLE_TYPE);
                    trackInfo.setSubtype(0);
                    return trackInfo;
                }
                // An empty or non-String engine value falls through to the final return null.
                break;
            case 6002:
                exteranalAndEmbedSubtitleCom(key);
                return subtitleTrackInfo;
            default:
                return mIMediaPlayer.getProperties(key);
        }
        return null;
    }

    /**
     * Merges the external track with the engine's "id|desc" strings, which are cast to String[].
     * For example, an external track plus {"1|en","2|fr"} gives an array of length 3: the external
     * track at slot 0, then ids 1 and 2. With engine strings only, the array has one entry per
     * string. With only an external track, it holds just that track.
     */
    private void exteranalAndEmbedSubtitleCom(int key) {
        TrackInfo trackInfo = null;
        String[] subtitles = null;
        if (externalSubtitleDecode != null) {
            trackInfo = externalSubtitleDecode.getExternalTrackInfo();
        }

        if (mIMediaPlayer.getProperties(key) != null) {
            subtitles = (String[]) mIMediaPlayer.getProperties(key);
        }

        if (null == trackInfo && null != subtitles) {
            subtitleTrackInfo = new TrackInfo[subtitles.length];
            int index = 0;
            for (String subtitle : subtitles) {
                String[] twoStringArray = subtitle.split("\\|");
                TrackInfo subtitleInfo = new TrackInfo();
                if (twoStringArray.length == 2) {
                    subtitleInfo.setId(Integer.parseInt(twoStringArray[0]));
                    subtitleInfo.setDesc(twoStringArray[1]);
                }
                subtitleInfo.setType(TrackType.SUBTITLE_TYPE);
                subtitleInfo.setSubtype(0);
                subtitleTrackInfo[index] = subtitleInfo;
                index++;
            }
        }
        if (null != trackInfo && null != subtitles) {
            subtitleTrackInfo = new TrackInfo[subtitles.length + 1];
            int index = 0;
            subtitleTrackInfo[index] = trackInfo;
            for (String subtitle : subtitles) {
                // Incrementing before filling keeps slot 0 reserved for the external track.
                index++;
                String[] twoStringArray = subtitle.split("\\|");
                TrackInfo subtitleInfo = new TrackInfo();
                if (twoStringArray.length == 2) {
                    subtitleInfo.setId(Integer.parseInt(twoStringArray[0]));
                    subtitleInfo.setDesc(twoStringArray[1]);
                }
                subtitleInfo.setType(TrackType.SUBTITLE_TYPE);
                subtitleInfo.setSubtype(0);
                subtitleTrackInfo[index] = subtitleInfo;
            }
        }
        if (null != trackInfo && null == subtitles) {
            subtitleTrackInfo = new TrackInfo[1];
            subtitleTrackInfo[0] = trackInfo;
        }
    }

    /**
     * Starts with the factory's default player for the given engine number; each setDataSource
     * call goes through the factory again, and callback may replace this player.
     */
    public NFMPlayer(int window) {
        super(window);
        Logger.i(TAG, "constructor contain ENGINE");
        mIMediaPlayer = MediaPlayerFactory.getDefaultMediaPlayer(window);
    }

    /**
     * Must be called before the setDataSource variants that rely on sContext; the parameters and
     * both listeners are handed on to DynamicLoadTool.init.
     */
    public static void init(Context context, InitParam initParam,
        OnSDKUpdateListener updateListener, InitCallback initCallback)
        throws IllegalArgumentException {
        Logger.d(TAG, "NFMPlayer init");
        sContext = context;
        DynamicLoadTool.init(context, initParam, updateListener, initCallback);
    }

    /**
     * Clears the external subtitle only when a decode path is saved, marked for decoding, and the
     * external subtitle is active. stop() is called only when getDecodeStatus() is false. Every
     * case that gets past the checks clears the status, so key 6001 then falls back to the
     * engine's track. This requires externalSubtitleDecode to be non-null, which its only caller
     * checks.
     */
    private void stopExternalSubtitleDecode() {
        if (StringTool
            .isEmpty(externalSubtitleDecode.saveExternalSubtitlePath.getPath())
            || !externalSubtitleDecode.saveExternalSubtitlePath.getDecode()) {
            return;
        }
        if (!externalSubtitleDecode.getExternalSubtitleStatus()) {
            return;
        }
        if (!externalSubtitleDecode.getDecodeStatus()) {
            externalSubtitleDecode.stop();
        }
        externalSubtitleDecode.setExternalSubtitleStatus(false);
    }

    @Override
    public void release() {
        if (null != externalSubtitleDecode) {
            Logger.i(TAG, "NFMPlayer release");
            externalSubtitleDecode.release();
        }
        mIMediaPlayer.release();
    }

    @Override
    public void setDataSource(String path)
        throws IllegalStateException, IllegalArgumentException, IOException,
        SecurityException, WisePlayerCreateException {
        Logger.i(TAG, "setDataSource path");
        // Fails before any factory call when init has not stored a context.
        if (sContext == null) {
            throw new WisePlayerCreateException(
                "context is null, please invoke init");
        }
        playUrl = path;
        // mIMediaPlayer is checked only after this call, because callback, when it runs, replaces
        // that field.
        MediaPlayerFactory.newInstance(sContext,
            Uri.parse(path), 0, this, callback);
        if (mIMediaPlayer != null) {
            setListeners(this);
            mIMediaPlayer.setDataSource(path);
            // The surface is reapplied after the data source so that the player now held in
            // mIMediaPlayer renders to the current view.
            setSurface();
        } else {
            throw new WisePlayerCreateException("mIMediaPlayer is null");
        }
    }

    @Override
    public void setPlayView(View view) {
        Logger.i(TAG, "setPlayView");
        // A SurfaceView supplies its holder, and a TextureView's SurfaceTexture is wrapped in a
        // new Surface; any other view is only logged and no surface is set.
        if (view instanceof SurfaceView) {
            SurfaceHolder surfaceHolder = ((SurfaceView) view).getHolder();
            setDisplay(surfaceHolder);
        } else if (view instanceof TextureView) {
            SurfaceTexture surfaceTexture = ((TextureView) view)
                .getSurfaceTexture();
            Surface surface = new Surface(surfaceTexture);
            setSurface(surface);
        } else {
            Logger.w(TAG, "setPlayView: please set available view");
        }
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next)
        throws IllegalArgumentException {
        Logger.i(TAG, "setNextMediaPlayer");
        // The argument must be an NFMPlayer, or the cast throws ClassCastException; the chaining
        // is then done between the underlying engine players.
        this.mNextNFMPlayer = (NFMPlayer) next;
        this.mNextMediaPlayer = this.mNextNFMPlayer.mIMediaPlayer;
        mIMediaPlayer.setNextMediaPlayer(mNextMediaPlayer);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.InfoListener listener) {
        Logger.i(TAG, "setOnSubtitleUpdateListener");
        // The listener is registered in three places: the base class, the external decoder (with
        // this player) and the engine, so both external and embedded events reach it.
        super.setOnInfoListener(listener);
        synchronized (lock) {
            if (externalSubtitleDecode == null) {
                externalSubtitleDecode = new ExternalSubtitleDecodeUtil();
            }
        }
        externalSubtitleDecode.setInfoListener(this, listener);
        mIMediaPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnSubtitleUpdateListener(
        IMediaPlayer.SubtitleListener subtitleListener) {
        Logger.i(TAG, "setOnSubtitleUpdateListener");
        super.setOnSubtitleUpdateListener(subtitleListener);
        synchronized (lock) {
            if (externalSubtitleDecode == null) {
                externalSubtitleDecode = new ExternalSubtitleDecodeUtil();
            }
        }
        externalSubtitleDecode.setSubtitleListener(this, subtitleListener);
        mIMediaPlayer.setOnSubtitleUpdateListener(subtitleListener);
    }

    @Override
    public int setProperties(int key, Object... args) {
        // track id 100000 stands for the external subtitle
        switch (key) {
            case 6000:
                // Selecting id 100000 as the only argument switches the decoder to the external
                // subtitle, and any other integer stops external decoding. In both cases the call
                // still reaches the engine below.
                if (args[0] instanceof Integer && externalSubtitleDecode != null) {
                     if (((int) args[0]) == 100000
                            && args.length == 1) {
                        externalSubtitleDecode.switchSubtitle();
                    } else {
                        stopExternalSubtitleDecode();
                    }
                }
                break;
            case 6003:
                // Deselecting the external track returns 1 without reaching the engine; any other
                // id passes through to the engine.
                if (args[0] instanceof Integer
                    && (int) args[0] == 100000
                    && externalSubtitleDecode != null && args.length == 1) {
                    Logger.i(TAG, "deselect is external subtitle");
                    externalSubtitleDecode.setExternalSubtitleStatus(false);
                    return 1;
                }
                break;
            default:
        }
        return mIMediaPlayer.setProperties(key, args);
    }

    @Override
    public void sqmCountCallback(int key, Object object) {
        // Key 7 carries an error code and key 6 a completion flag; all other keys are ignored.
        if (key == 7) {
            Logger.d(TAG, "sqmCountCallback media error errorcode: " + object);
            int engine;
            // mEngine is read under lock because callback may write it from the factory's side.
            synchronized (lock) {
                engine = this.mEngine;
            }
            // object must be an Integer here. The fallback releases the engine and takes the
            // default player for engine 2. It re-attaches listeners and surface, then rebuilds
            // through the private setDataSource() and prepares again. Any failure stops the player
            // and reports error 102 with extra 1006.
            if (engine == 0
                && (int) object == 1004
            ) {
                this.mIMediaPlayer.release();
                this.mIMediaPlayer = MediaPlayerFactory.getDefaultMediaPlayer(2);
                setListeners(this);
                setSurface();
                try {
                    setDataSource();
                    prepareAsync();
                } catch (Exception e) {
                    Logger.e(TAG, "Exception:" + e.getMessage());
                    this.mIMediaPlayer.stop();
                    mOnErrorListener.onError(mIMediaPlayer,
                        102,
                        1006
                    );
                }
            }
        } else if (key == 6) {
            Logger.d(TAG, "sqmCountCallback media play complete");
            // The completion object must be a Boolean; only true restarts playback.
            boolean isContinue = (boolean) object;
            if (isContinue) {
                start();
            }
        }
    }

    /**
     * Stores the engine type under lock, adopts the created player and, when iSqm is set, forwards
     * event 9 carrying the engine type.
     */
    public MediaPlayerFactory.Callback callback = new MediaPlayerFactory.Callback() {
        @Override
        public void postCreatePlayerCallBack(int engineType,
            IMediaPlayer player) {
            Logger.i(TAG, "setEngineType : " + engineType);
            synchronized (NFMPlayer.this.lock) {
                NFMPlayer.this.mEngine = engineType;
            }
            NFMPlayer.this.mIMediaPlayer = player;
            if (null != NFMPlayer.this.iSqm) {
                NFMPlayer.this.iSqm.sqmCountCallback(
                    9,
                    engineType
                );
            }
        }
    };

    @Override
    public void setDataSource(Context context, Uri uri,
        Map<String, String> headers, List<HttpCookie> cookies)
        throws IllegalStateException, IllegalArgumentException, IOException,
        SecurityException, WisePlayerCreateException {
        Logger.i(TAG, "setDataSource uri");
        // Uses the given context rather than sContext, so this variant does not need init to have
        // run.
        playUrl = uri.toString();
        MediaPlayerFactory.newInstance(context, uri,
            0, this, callback);
        if (mIMediaPlayer != null) {
            setListeners(this);
            mIMediaPlayer.setDataSource(context, uri, headers, cookies);
            setSurface();
        } else {
            throw new WisePlayerCreateException("mIMediaPlayer is null");
        }
    }

    @Override
    public void setDataSource(String[] urlArray)
        throws IllegalStateException, IllegalArgumentException, IOException,
        SecurityException {
        Logger.i(TAG, "setDataSource urlArray");
        if (sContext == null) {
            throw new WisePlayerCreateException(
                "context is null, please invoke init");
        }
        // Only the first URL is used; an empty array throws ArrayIndexOutOfBoundsException before
        // any factory call.
        playUrl = urlArray[0];
        MediaPlayerFactory.newInstance(sContext,
            Uri.parse(playUrl), 0, this, callback);
        if (mIMediaPlayer != null) {
            setListeners(this);
            mIMediaPlayer.setDataSource(this.playUrl);
            setSurface();
        } else {
            throw new WisePlayerCreateException("mIMediaPlayer is null");
        }
    }

    /**
     * Rebuild path for sqmCountCallback: it reuses playUrl and passes lastPosition to the factory
     * along with the usual arguments.
     */
    private void setDataSource()
        throws IllegalStateException, IllegalArgumentException, IOException,
        SecurityException, WisePlayerCreateException {
        Logger.i(TAG, "setDataSource");
        if (sContext == null) {
            throw new WisePlayerCreateException(
                "context is null, please invoke init");
        }
        MediaPlayerFactory.newInstance(sContext, Uri.parse(playUrl),
            0, this, callback, lastPosition);
        if (mIMediaPlayer != null) {
            setListeners(this);
            mIMediaPlayer.setDataSource(playUrl);
            setSurface();
        } else {
            throw new WisePlayerCreateException("mIMediaPlayer is null");
        }
    }

}
