/*
 * Wraps one player instance held by a media server reached through ClientBinder. Most player calls
 * are forwarded with the playerId assigned in the constructor, and exceptions from those calls are
 * caught and logged rather than thrown. Server callbacks come back through the DmpListener
 * methods. Some info codes are handled locally (background colour, codec view switch, subtitles,
 * screenshots) and the rest go to the registered listeners. Alongside the server the class keeps a
 * DisplayController for overlay windows, an optional GLRenderer with a rotation manager for VR
 * formats, a one-key pop window, and an SQM manager notified at each playback state change. A
 * display must be set before the pop window can be built, and getGLRenderer must run before
 * setDisplay for the GL surface path to be taken.
 */
package com.huawei.clientplayer;

import static com.huawei.dmpbase.DmpLog.dLogcat;
import static com.huawei.dmpbase.DmpLog.e;
import static com.huawei.dmpbase.DmpLog.eLogcat;
import static com.huawei.dmpbase.DmpLog.iLogcat;
import static com.huawei.dmpbase.DmpLog.w;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.huawei.PEPlayerInterface.PEPrepareRecordingParam;
import com.huawei.PEPlayerInterface.PEScreenShotRecord;
import com.huawei.PEPlayerInterface.PEStartRecordingParam;
import com.huawei.PEPlayerInterface.PEVideoDecoderParam;
import com.huawei.PEPlayerInterface.ScreenshotParam;
import com.huawei.oneKey.OneKeyPopWindow;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.PEVideoFormat;
import com.huawei.playerinterface.entity.CloudLienseInitParam;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.entity.DrmCertReq;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.version.PlayerVersion;
import com.huawei.remoteplayer.RemoteParameter;
import com.huawei.sqm.SQMManager;
import com.huawei.sqm.SQMManagerImpl;
import com.huawei.util.MathUtils;
import com.huawei.vr.GLRenderer;
import com.huawei.vr.RotationControllerMgr;
import com.huawei.vr.VRPosition;
import com.huawei.vr.VRRotation;
import com.huawei.vr.rotation.RotationController;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.gua;

/**
 * The same object is handed to the server as its listener in createDmpPlayer and to the
 * DisplayController in the constructor, so the app-facing API and the callback path share the
 * fields below.
 */
public class DmpClient implements DmpPlayer, DmpListener, RotationController.OnRotationChangeListener {
    public static final String TAG = "DmpClient";

    /**
     * Set true by start and resume and false by pause and suspend; onSQMBufferUpdate requires it
     * together with isStartPlay before reporting buffering to SQM.
     */
    public boolean isPlayStatus = false;
    /**
     * Set only by onStartPlaying and cleared by prepare, seekTo, pause and suspend, so buffering
     * is counted only after the server has confirmed playback since the last such call.
     */
    public boolean isStartPlay = false;

    /**
     * Holds the last ONE_KEY_SWITCH value when it was 0 or 1, otherwise -1; resetOnekeyPop reads
     * it to rebuild and restart the pop window when the display view changes.
     */
    public int mLangeType = -1;

    // OnKeyPop弹出窗
    public OneKeyPopWindow mOneKeyPop;

    /**
     * player id
     */
    public int playerId = 0;

    /**
     * client handler
     */
    public ClientBinder client = null;

    /**
     * surface view
     */
    public SurfaceView surfaceView = null;

    /**
     * texture view
     */
    public TextureView textureView = null;

    /**
     * surface holder
     */
    public SurfaceHolder holder = null;

    /**
     * java框架
     */
    public DisplayController controller = null;

    /**
     * Kept from the constructor; createRotationController uses it to look up the WindowManager for
     * the current display rotation.
     */
    public Context context = null;

    /**
     * is suspend?
     */
    public boolean isSuspend = false;

    /**
     * Set by getGLRenderer; side-by-side and top-bottom formats halve the reported width or height
     * when isFull is true, and formats valued above top-bottom get a rotation controller.
     */
    public PEVideoFormat videoFormat = PEVideoFormat.PE_VIDEO_PLANE;

    public boolean isFull = true;

    /**
     * Non-null only after getGLRenderer; its presence switches setDisplay to the GL surface path
     * and lets a gyroscope change rebuild the rotation manager.
     */
    public GLRenderer glRenderer = null;

    /**
     * Built only for VR formats; stop, reset and release release it and set it to null, and a
     * gyroscope change rebuilds it while a renderer exists.
     */
    public RotationControllerMgr rotationControllerMgr = null;

    /**
     * True when VR_CONTROLLER_GYROSCOPE was given a value of zero or more; passed to
     * createController the next time a rotation manager is built.
     */
    public boolean isGyroscopeController = false;

    /**
     * 是否拉满下载
     */
    public boolean isLoadPlayCache = false;

    /**
     * 视频信息
     */
    public String vodInfo = null;

    /**
     * 桥接设置的url
     */
    public String preloadUrl = null;

    /**
     * 渲染模式
     */
    public int renderMode = 0;

    /**
     * Built in the constructor from the server's SQM instance id, then notified of prepare, pause,
     * seek, error, buffering and other state changes.
     */
    public SQMManagerImpl sqmInstance = null;

    /**
     * Set by info codes 806 and 807 and cleared by resetPreloadInfo; together with isLoadPlayCache
     * it lets onError try removeCache.
     */
    public boolean isPreloadHit = false;

    /**
     * 双流view队列;
     */
    public View[] viewArray = new View[2];

    /**
     * Last codec string passed to updateView; repeating the same string leaves the current window
     * unchanged.
     */
    public String codecType = null;

    /**
     * 信息监听器
     */
    public OnInfoListener infoListener = null;

    /**
     * 错误监听器
     */
    public OnErrorListener errorListener = null;

    /**
     * 视频大小监听器
     */
    public OnVideoSizeChangedListener videoChangeListener = null;

    /**
     * Each listener below is stored by its setter and may be null; every callback that forwards to
     * one checks for null first.
     */
    public OnSeekListener seekListener = null;

    public OnBufferingUpdateListener bufferListener = null;

    public OnCompletionListener completionListener = null;

    public OnPreparedListener prepareListener = null;

    public OnRotationChangeListener rotationChangeListener = null;

    public OnSubtitleUpdateListener subtitleListener = null;

    public HAEventListener haEventListener = null;

    public ScreenShotListener screenShotListener = null;

    /**
     * Registers this object with the server as player and listener and keeps the returned id. The
     * SQM instance comes next because it asks the server for its id through getProperties, which
     * needs playerId. If createDmpPlayer throws, the catch skips both createSQMInstance and the
     * DisplayController, so controller and sqmInstance stay null and playerId stays 0.
     */
    public DmpClient(Context context, int type, String param) {
        client = ClientBinder.getInstance(context);
        this.context = context;

        try {
            playerId = client.createDmpPlayer(this, type, param);
            createSQMInstance();
            controller = new DisplayController(this);
        } catch (Exception e) {
            eLogcat(TAG, "DmpClient new Instance: " + e.getMessage());
        }

        iLogcat(TAG, "DmpClient new Instance:" + playerId);

    }

    /**
     * Returns the held pop window if there is one. Otherwise it builds a window on the surface
     * view in preference to the texture view, passing the client, playerId and type, and returns
     * null when neither view is set.
     */
    public OneKeyPopWindow createOneKeyPop(int type) {
        dLogcat(TAG, "createOneKeyPop 1");
        if (null != mOneKeyPop) {
            return mOneKeyPop;
        }
        if (surfaceView != null) {
            mOneKeyPop = new OneKeyPopWindow(surfaceView.getContext(), surfaceView, client, playerId, type);
        } else if (textureView != null) {
            mOneKeyPop = new OneKeyPopWindow(textureView.getContext(), textureView, client, playerId, type);
        } else {
            eLogcat(TAG, "surfaceView & textureView is null");
        }
        return mOneKeyPop;
    }

    /**
     * Notifies and stops the window, then drops the reference so the next createOneKeyPop builds a
     * fresh one; does nothing when no window is held.
     */
    private void exitOneKeyPop() {
        if (null != mOneKeyPop) {
            mOneKeyPop.notifyRelease();
            mOneKeyPop.stop();
            mOneKeyPop = null;
        }
    }

    /**
     * If a pop window exists it is torn down first. A new one is then created on the current view
     * and started when mLangeType is 0 or 1.
     */
    private void resetOnekeyPop(View oldView, View newView) {
        dLogcat(TAG, "resetOnekeyPop 1");
        if (null != mOneKeyPop) {
            exitOneKeyPop();
        }
        if (mLangeType == 0 || mLangeType == 1) {
            OneKeyPopWindow pop = createOneKeyPop(mLangeType);
            if (null != pop && pop.isSupport()) {
                pop.start();
            }
        }
    }

    /**
     * The surface view takes priority; the texture view, which may also be null, is returned only
     * when no surface view is set.
     */
    private View getDisplayView() {
        if (surfaceView != null) {
            return surfaceView;
        } else {
            return textureView;
        }
    }

    /**
     * 设置参数到player core
     * 
     * @param key 参数key
     * @param value 参数value
     * @return 0：成功，其他：失败
     */
    @Override
    public int setProperties(HASetParam key, Object value) {

        dLogcat(TAG, "setProperties:" + key + " value:" + value);

        int result = 0;

        // The value is wrapped once; the same wrapper is read locally for subtitle tracks and sent
        // to the server at the end.
        RemoteParameter innerParam = new RemoteParameter(value);

        // Local handling runs only when a controller exists; with no controller every key goes
        // straight to the server. Cases that return here report 0 and never reach the server:
        // FINGER_PRINT, SET_SHOW_HARD_SUBTITLE, the three VR keys and a non-Integer
        // ONE_KEY_SWITCH. Cases that break fall through to the server call below.
        if (controller != null) {
            // Called for every key before the switch, so the controller sees each setting even
            // when the switch does not handle that key.
            controller.setFingerPrintsetProperties(key, value);
            switch (key) {
                case FINGER_PRINT: {
                    // value.equals(1) is true only for an Integer 1; a Long 1 or the string "1"
                    // turns the window off.
                    controller.enable(WindowType.FINGER_PRINT, value.equals(1));
                    dLogcat(TAG, "set FingerPrint switch");
                    return result;
                }
                case SWITCH_SUBTITLES_TRACK:
                case SWITCH_EXTERNAL_SUBTITLES_TRACK: {
                    Object obj = innerParam.getInnerData();
                    // The inner data is cast to String, so a null value closes subtitles and any
                    // non-empty string shows them.
                    String url = (String) obj;

                    if ((url != null) && !TextUtils.isEmpty(url) && (url.length() != 0)) {
                        iLogcat(TAG, "show subtitle");
                        controller.enable(WindowType.SUBTITLE, true);
                        controller.selectSubtitle(true);
                    } else {
                        iLogcat(TAG, "close subtitle");
                        controller.enable(WindowType.SUBTITLE, false);
                        controller.selectSubtitle(false);
                    }
                    break;
                }
                case SET_SHOW_HARD_SUBTITLE: {
                    iLogcat(TAG, "enable subtitle when hardware");
                    return result;
                }
                case SET_BLACK_SWITCH: {
                    // Only an Integer 1 turns black-out on, and the key is still sent to the
                    // server afterwards.
                    controller.setBlackOut(value.equals(1));
                    break;
                }
                case ONE_KEY_SWITCH: {
                    // A type of 0 or 1 is recorded and starts a window if the view supports it.
                    // Any other Integer, for example -1 or 2, resets mLangeType to -1 and tears
                    // the window down. createOneKeyPop reuses a held window, so switching from 0
                    // to 1 keeps the window that was built with type 0.
                    if (value instanceof Integer) {
                        int type = (Integer) value;
                        if (type == 0 || type == 1) {
                            mLangeType = type;
                            createOneKeyPop(mLangeType);
                            OneKeyPopWindow window = mOneKeyPop;
                            if (null != window && window.isSupport()) {
                                window.start();
                            }
                        } else {
                            mLangeType = -1;
                            exitOneKeyPop();
                        }
                    } else {
                        eLogcat(TAG, "value not instance of Integer");
                        return result;
                    }
                    break;
                }
                // The three VR controller keys are handled only on the client and return before
                // the server call.
                case VR_CONTROLLER_GYROSCOPE: {
                    setVrControllerGyroscope(value);
                    return result;
                }
                case VR_CONTROLLER_TOUCH: {
                    setVrControllerTouch(value);
                    return result;
                }
                case VR_CONTROLLER_RESET: {
                    resetVrController(value);
                    return result;
                }
                case SET_SURFACE_SIZE: {
                    // The controller learns of the parent change before the server call, and
                    // showSubtitleAfterParentViewChange runs only after that call returns without
                    // throwing.
                    controller.onParentViewChange();
                    break;
                }
                case TEXT_PREFER_LANG: {
                    // A null or empty preferred language leaves the subtitle window as it is; only
                    // a non-empty one enables it.
                    if (!TextUtils.isEmpty((String) value)) {
                        controller.enable(WindowType.SUBTITLE, true);
                    }
                    break;
                }
                case VOD_INFO: {
                    // An empty string is ignored, so a previous vodInfo stays until
                    // resetPreloadInfo clears it; a non-empty vodInfo is what makes setDataSource
                    // register the URL through setURLInternal.
                    if (value != null && !TextUtils.isEmpty((String) value)) {
                        vodInfo = (String) value;
                        dLogcat(TAG, "vodInfo:" + vodInfo);
                    }
                    break;
                }
                case LOAD_PLAY_CACHE: {
                    if (value instanceof Integer) {
                        // Only an Integer 1 turns cache loading on; other Integers turn it off,
                        // and non-Integers leave it unchanged.
                        isLoadPlayCache = ((Integer) value == 1);
                        iLogcat(TAG, "isLoadPlayCache:" + isLoadPlayCache);
                    }
                    break;
                }
                case RENDER_MODE: {
                    if (value instanceof Integer) {
                        renderMode = (Integer) value;
                        iLogcat(TAG, "renderMode:" + renderMode);
                    }
                    break;
                }
                case SET_PLAY_MODE: {
                    setPlayMode(value);
                    break;
                }
                case VIEW_MARGINS: {
                    controller.setViewMarginProperties(value);
                    break;
                }
                case VIDEO_DECODER_PARAM: {
                    // Only op type 2 is rewritten, inside convertDecoderParam, where the view
                    // objects are replaced by surfaces before the param goes to the server.
                    if (value instanceof PEVideoDecoderParam) {
                        PEVideoDecoderParam param = (PEVideoDecoderParam) value;
                        convertDecoderParam(param);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        try {
            // Sent for every key that did not return above, using the original wrapper; result
            // stays 0 if the call throws.
            result = client.getMediaServer().setParameter(playerId, key.getValue(), innerParam);

            if (controller != null) {
                switch (key) {
                    case SET_SURFACE_SIZE: {
                        controller.showSubtitleAfterParentViewChange();
                        break;
                    }
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            eLogcat(TAG, "setProperties: " + e.getMessage());
        }

        return result;
    }

    /**
     * For op type 2 this puts the controller into two-view mode and stores the AVC and HEVC views
     * in viewArray for updateView. It then replaces the view entries in the param with their
     * surfaces, so only surfaces and sizes go to the server.
     */
    private void convertDecoderParam(PEVideoDecoderParam param) {
        if (param.getOpType() != 2) {
            return;
        }

        dLogcat(TAG, "convertDecoderParam");

        controller.setSingleView(false);

        // Index 0 holds the AVC view and index 1 the HEVC view; updateView picks between them by
        // codec string.
        viewArray[0] = (View) param.getObject("avcView");
        viewArray[1] = (View) param.getObject("hevcView");
        param.removeObject("avcView");
        param.removeObject("hevcView");

        if (viewArray[0] instanceof TextureView) {
            TextureView tv = (TextureView) viewArray[0];
            // A TextureView gets a new Surface over its SurfaceTexture, while a SurfaceView reuses
            // its holder's surface. Width and height come only from the AVC view. For a
            // SurfaceView they are the right and bottom of the surface frame, so a frame of
            // (0,0,1920,1080) gives 1920 and 1080.
            Surface surf = new Surface(tv.getSurfaceTexture());
            param.putObject("avcSurface", surf);
            param.putInt("width", tv.getWidth());
            param.putInt("height", tv.getHeight());
        } else if (viewArray[0] instanceof SurfaceView) {
            SurfaceView sv = (SurfaceView) viewArray[0];
            Surface surf = sv.getHolder().getSurface();
            param.putObject("avcSurface", surf);
            param.putInt("width", sv.getHolder().getSurfaceFrame().right);
            param.putInt("height", sv.getHolder().getSurfaceFrame().bottom);
        }

        // The HEVC view contributes only a surface; a null or other view type adds no entry for
        // that slot.
        if (viewArray[1] instanceof TextureView) {
            TextureView tv = (TextureView) viewArray[1];
            Surface surf = new Surface(tv.getSurfaceTexture());
            param.putObject("hevcSurface", surf);
        } else if (viewArray[1] instanceof SurfaceView) {
            SurfaceView sv = (SurfaceView) viewArray[1];
            Surface surf = sv.getHolder().getSurface();
            param.putObject("hevcSurface", surf);
        }

    }

    /**
     * A negative Integer resets the controller, and zero or more is passed to restart as a time.
     * Non-Integer values, or no manager, do nothing.
     */
    private void resetVrController(Object value) {
        if (value instanceof Integer && rotationControllerMgr != null) {
            int time = (Integer) value;
            if (time < 0) {
                rotationControllerMgr.reset();
            } else {
                rotationControllerMgr.restart(time);
            }
        }
    }

    /**
     * Forwards the x and y increments of a VRPosition as a touch move; other value types are
     * ignored.
     */
    private void setVrControllerTouch(Object value) {
        if (value instanceof VRPosition && rotationControllerMgr != null) {
            VRPosition pos = (VRPosition) value;
            rotationControllerMgr.setTouchPosition(pos.getxIncrease(), pos.getyIncrease());
        }
    }

    /**
     * Any negative Integer turns the gyroscope off and zero or more turns it on. The manager is
     * rebuilt only when a renderer exists; otherwise the flag waits until getGLRenderer creates
     * the controller.
     */
    private void setVrControllerGyroscope(Object value) {
        if (value instanceof Integer) {
            if ((Integer) value < 0) {
                isGyroscopeController = false;
            } else {
                isGyroscopeController = true;
            }
            if (glRenderer != null) {
                if (rotationControllerMgr != null) {
                    // The old manager is released before createRotationController builds its
                    // replacement.
                    rotationControllerMgr.release();
                }
                createRotationController();
            }
        }
    }

    /**
     * Parses the value's text, so Integer 0 and the string "0" both show subtitles and 1 closes
     * them. Anything unparsable becomes -1 and is only logged, and the key still goes to the
     * server.
     */
    private void setPlayMode(Object value) {
        int type = MathUtils.parseInt(value.toString(), -1);
        if (type == 0) {
            controller.showSubtitle();
        } else if (type == 1) {
            controller.closeSubtitle();
        } else {
            eLogcat(TAG, "SET_PLAY_MODE value Invalid");
        }
    }

    /**
     * 从player core获取参数
     * 
     * @param key 参数key
     * @return 参数值
     */
    @Override
    public Object getProperties(HAGetParam key) {

        // Returns the unwrapped inner data, or null when the server returns no wrapper or the call
        // throws; callers check the type of the result themselves.
        try {
            RemoteParameter parameter = client.getMediaServer().getParameter(playerId, key.getValue());
            if (parameter != null) {
                dLogcat(TAG, "getProperties:" + key + " value:" + parameter.getInnerData());
                return parameter.getInnerData();
            }
        } catch (Exception e) {
            eLogcat(TAG, "getProperties: " + e.getMessage());
        }

        return null;
    }

    /**
     * 设置展示设备
     * 
     * @param surface 展示view
     */
    @Override
    public void setDisplay(SurfaceView surface) {

        iLogcat(TAG, "setDisplay:" + surface);

        // Stored before the controller and pop window are reset, because createOneKeyPop reads
        // this field.
        surfaceView = surface;

        // For a GLSurfaceView, PUSH_BLANK_BUFFERS_ON_STOP is set to 0 through setProperties, so it
        // also passes through the local switch.
        if (surface instanceof GLSurfaceView) {
            setProperties(HASetParam.PUSH_BLANK_BUFFERS_ON_STOP, 0);
        }

        if (controller != null) {
            controller.createWindow(surfaceView);
        }

        // Rebuilds the pop window; while surfaceView is non-null it is placed on it rather than on
        // any texture view.
        resetOnekeyPop(textureView, surfaceView);

        if (surface != null) {
            holder = surface.getHolder();

            // Without a renderer, the holder's own surface is sent with type 0. With one, the
            // renderer's surface for this view is sent with type 2, and nothing is sent if the
            // renderer returns none. The rectangle is the holder's current surface frame in both
            // cases.
            if (glRenderer == null) {
                iLogcat(TAG, "setDisplay:SurfaceView Surface");

                setSurfaceSize(holder.getSurface(), holder.getSurfaceFrame(), 0);
            } else {
                Surface glSurface = glRenderer.getSurface(this, surface);
                iLogcat(TAG, "setDisplay:GLSurfaceView Surface=" + glSurface);

                if (glSurface != null) {
                    setSurfaceSize(glSurface, holder.getSurfaceFrame(), 2);
                }
            }
        } else {
            eLogcat(TAG, "setDisplay surface is null");
        }

    }

    /**
     * 设置展示设备
     * 
     * @param surface 展示view
     * @param rect 位置信息
     */
    @Override
    public void setSurfaceSize(Surface surface, Rect rect) {
        // The public overload always tags the surface with type 3.
        setSurfaceSize(surface, rect, 3);
    }

    /**
     * 设置展示设备Surface的位置和大小
     * 
     * @param surface 展示Surface
     * @param rect 位置信息
     * @param surfaceType 窗口类型
     */
    public void setSurfaceSize(Surface surface, Rect rect, int surfaceType) {
        // All display setters end here: callers pass 0 for a holder or bare surface, 1 for a
        // texture view, 2 for a GL surface and 3 from the public overload.
        try {
            iLogcat(TAG, "setSurfaceSize surface:" + surface + " rect:" + rect);
            client.getMediaServer().setSurfaceSize(playerId, surface, rect, surfaceType);
        } catch (Exception e) {
            eLogcat(TAG, "setSurfaceSize: " + e.getMessage());
        }
    }

    /**
     * 设置展示设备
     * 
     * @param surface 展示view
     */
    @Override
    public void setSurfaceView(Surface surface) {
        if (surface != null) {
            // A bare surface is sent with a null rectangle and type 0, the same type used for a
            // holder surface.
            setSurfaceSize(surface, null, 0);
        } else {
            eLogcat(TAG, "setSurfaceView surface is null");
        }
    }

    /**
     * 设置渲染设备
     * 
     * @param textureView 渲染view
     * @param surface surface
     */
    @Override
    public void setTextureView(TextureView textureView, Surface surface) {

        iLogcat(TAG, "setTextureView:" + textureView);

        // Stored first so that the controller window and the pop window are built on the new view.
        this.textureView = textureView;

        if (controller != null) {
            controller.createWindow(textureView);
        }

        resetOnekeyPop(surfaceView, textureView);

        // The rectangle spans the view's current size from the origin, so a view that has not been
        // laid out yet sends 0 by 0.
        if (surface != null && textureView != null) {
            setSurfaceSize(surface,
                    new Rect(0, 0, textureView.getWidth(), textureView.getHeight()),
                    1);
        } else {
            eLogcat(TAG, "setTextureView surface is null");
        }

    }

    /**
     * 设置dataSource
     * 
     * @param dataSource 设置dataSource
     */
    @Override
    public void setDataSource(String dataSource) {
        try {

            dLogcat(TAG, "setDataSource isLoadPlayCache:" + isLoadPlayCache + " vodInfo:" + vodInfo);
            // Only when both vodInfo and the URL are non-empty is the URL kept as preloadUrl and
            // registered with the cache flag. setMediaUrl follows in every case, so VOD_INFO and
            // LOAD_PLAY_CACHE must be set before this call to take effect.
            if (!TextUtils.isEmpty(vodInfo) && !TextUtils.isEmpty(dataSource)) {
                preloadUrl = dataSource;
                client.getMediaServer().setURLInternal(playerId, vodInfo, dataSource, isLoadPlayCache);
            }

            client.getMediaServer().setMediaUrl(playerId, dataSource);
        } catch (Exception e) {
            eLogcat(TAG, "setDataSource: " + e.getMessage());
        }
    }

    /**
     * 设置多段dataSource
     * 
     * @param dataSource 设置多段dataSource
     */
    @Override
    public void setMultiDataSource(String[] dataSource) {

        try {

            dLogcat(TAG, "setMultiDataSource isLoadPlayCache:" + isLoadPlayCache + " vodInfo:" + vodInfo);

            // Same preload registration as setDataSource, but only the first URL is registered and
            // kept. It runs when vodInfo is non-empty and gua.K returns false for the array.
            if (!TextUtils.isEmpty(vodInfo) && !gua.K(dataSource)) {
                preloadUrl = dataSource[0];
                client.getMediaServer().setURLInternal(playerId, vodInfo, dataSource[0], isLoadPlayCache);
            }

            client.getMediaServer().setMediaUrlArray(playerId, dataSource);
        } catch (Exception e) {
            eLogcat(TAG, "setMultiDataSource: " + e.getMessage());
        }
    }

    /**
     * 准备播放
     */
    @Override
    public void prepare() {

        try {
            iLogcat(TAG, "prepare");
            // Clearing isStartPlay keeps buffering out of the SQM counts until onStartPlaying
            // fires again; SQM hears of the prepare before the server call.
            isStartPlay = false;
            sqmInstance.notifyPrepare();
            client.getMediaServer().prepare(playerId);
        } catch (Exception e) {
            eLogcat(TAG, "prepare: " + e.getMessage());
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        // The flag is set before the server call, so it stays true even if that call throws.
        isPlayStatus = true;

        try {
            iLogcat(TAG, "start");
            client.getMediaServer().start(playerId);
        } catch (Exception e) {
            eLogcat(TAG, "start: " + e.getMessage());
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {

        // Stop also drops the rotation manager, which the log marks as unregistering the sensor. A
        // later VR play needs getGLRenderer or a gyroscope change to build a new one.
        isSuspend = false;

        if (controller != null) {
            controller.pause();
        }

        if (rotationControllerMgr != null) {
            iLogcat(TAG, "stop unregisterListener sensor");
            rotationControllerMgr.release();
            rotationControllerMgr = null;
        }

        try {
            iLogcat(TAG, "stop");
            client.getMediaServer().stop(playerId);
        } catch (Exception e) {
            eLogcat(TAG, "stop: " + e.getMessage());
        }
    }

    /**
     * seek 指定位置
     * 
     * @param mode rate 倍速
     * @param seekPos 跳转时间
     */
    @Override
    public void seekTo(int mode, int seekPos) {
        try {

            if (controller != null) {
                // The controller gets the target position before the server seeks. isStartPlay is
                // cleared so buffering after the seek is not counted until onStartPlaying.
                controller.seek(seekPos);
            }

            iLogcat(TAG, "seekTo:" + seekPos);

            isStartPlay = false;
            client.getMediaServer().seek(playerId, mode, seekPos);
        } catch (Exception e) {
            eLogcat(TAG, "seekTo: " + e.getMessage());
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {

        // Both flags drop before the server call; SQM hears of the pause only if the server call
        // returned without throwing.
        isPlayStatus = false;
        isStartPlay = false;

        if (controller != null) {
            controller.pause();
        }

        try {
            iLogcat(TAG, "pause");
            client.getMediaServer().pause(playerId);
            sqmInstance.notifyPause();
        } catch (Exception e) {
            eLogcat(TAG, "pause: " + e.getMessage());
        }
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        releaseInternal(false);
    }

    /**
     * 异步释放
     */
    @Override
    public void releaseAsync() {
        releaseInternal(true);
    }

    /**
     * Tears down client-side helpers first: the controller, the rotation manager, the pop window
     * and the binder-side SQM instance. It then releases the player on the server and clears
     * preload state on the server using vodInfo and preloadUrl. clearURL must run before
     * resetPreloadInfo, otherwise vodInfo would already be null and it would be skipped. Any
     * exception stops the remaining steps and is only logged.
     */
    private void releaseInternal(boolean isAsync) {
        isSuspend = false;

        try {
            iLogcat(TAG, "_release_ begin");

            if (holder != null) {
                holder = null;
            }

            if (controller != null) {
                controller.release();
            }

            if (rotationControllerMgr != null) {
                iLogcat(TAG, " unregisterListener sensor");
                rotationControllerMgr.release();
                rotationControllerMgr = null;
            }
            exitOneKeyPop();

            releaseSQMInstance();

            // isAsync goes straight to the binder: release passes false and releaseAsync passes
            // true.
            client.releaseDmpPlayer(playerId, isAsync);

            if (surfaceView != null) {
                surfaceView = null;
            }

            if (vodInfo != null) {
                client.getMediaServer().clearURL(vodInfo, preloadUrl, isLoadPlayCache);
            }

            resetPreloadInfo();

            // The SQM object itself is kept; it only gets a release notice after its binder-side
            // instance was released above.
            if (sqmInstance != null) {
                sqmInstance.notifyRelease();
            }

            iLogcat(TAG, "_release_ end");
        } catch (Exception e) {
            eLogcat(TAG, "_release_: " + e.getMessage());
        }
    }

    /**
     * reset 强制停止
     */
    @Override
    public void reset() {

        // Unlike stop, reset also clears the preload fields, so a later setDataSource registers no
        // preload unless VOD_INFO is set again.
        isSuspend = false;

        if (controller != null) {
            controller.reset();
        }

        if (rotationControllerMgr != null) {
            iLogcat(TAG, "reset unregisterListener sensor");
            rotationControllerMgr.release();
            rotationControllerMgr = null;
        }

        resetPreloadInfo();

        try {
            iLogcat(TAG, "reset");
            client.getMediaServer().reset(playerId);
            sqmInstance.notifyReset();
        } catch (Exception e) {
            eLogcat(TAG, "reset: " + e.getMessage());
        }
    }

    /**
     * 恢复
     */
    @Override
    public void resume(int seekPos) {
        // The renderer restarts only after the server call, the reverse of suspend, which stops
        // the renderer first.
        isPlayStatus = true;
        isSuspend = false;

        if (controller != null) {
            controller.resume();
        }

        try {
            iLogcat(TAG, "resume:" + seekPos);
            client.getMediaServer().resume(playerId, seekPos);
        } catch (Exception e) {
            eLogcat(TAG, "resume: " + e.getMessage());
        }

        if (glRenderer != null) {
            glRenderer.setStarted(true);
        }
    }

    /**
     * 暂停
     */
    @Override
    public void suspend() {

        if (glRenderer != null) {
            glRenderer.setStarted(false);
        }

        isPlayStatus = false;
        // isSuspend makes onOrientionChange ignore sensor updates until resume, stop, reset or
        // release clears it.
        isSuspend = true;
        isStartPlay = false;

        if (controller != null) {
            controller.pause();
            controller.suspend();
        }

        try {
            iLogcat(TAG, "suspend");
            client.getMediaServer().suspend(playerId);
            sqmInstance.notifySuspend();
        } catch (Exception e) {
            eLogcat(TAG, "suspend: " + e.getMessage());
        }
    }

    /**
     * 开始录制
     * 
     * @param param 开始录制参数
     * @return 任务ID
     */
    @Override
    public int startRecording(PEStartRecordingParam param) {
        // Returns -1 when the server call throws, otherwise whatever task id the server reports.
        int taskId = -1;

        RemoteParameter remoteParameter = new RemoteParameter(param);

        try {
            iLogcat(TAG, "startRecording: param=" + param);
            taskId = client.getMediaServer().startRecording(playerId, remoteParameter);
            iLogcat(TAG, "startRecording: result=" + taskId);
        } catch (Exception e) {
            eLogcat(TAG, "startRecording: " + e.getMessage());
        }

        return taskId;
    }

    /**
     * 预录制
     * 
     * @param param 预录制参数
     * @return 任务ID
     */
    @Override
    public int prepareRecording(PEPrepareRecordingParam param) {
        // As with startRecording, -1 is returned when the server call throws.
        int taskId = -1;

        RemoteParameter remoteParameter = new RemoteParameter(param);

        try {
            iLogcat(TAG, "prepareRecording: param=" + param);
            taskId = client.getMediaServer().prepareRecording(playerId, remoteParameter);
            iLogcat(TAG, "prepareRecording: taskId=" + taskId);
        } catch (Exception e) {
            eLogcat(TAG, "prepareRecording: " + e.getMessage());
        }

        return taskId;
    }

    /**
     * 取消预录制
     * 
     * @param taskId 录制任务ID
     */
    @Override
    public void cancelPrepareRecording(int taskId) {
        try {
            iLogcat(TAG, "cancelPrepareRecording: taskId=" + taskId);
            client.getMediaServer().cancelPrepareRecording(playerId, taskId);
        } catch (Exception e) {
            eLogcat(TAG, "cancelPrepareRecording: " + e.getMessage());
        }
    }

    /**
     * 取消录制
     * 
     * @param taskId 录制任务ID
     */
    @Override
    public void cancelRecording(int taskId) {
        try {
            iLogcat(TAG, "cancelRecording: taskId=" + taskId);
            client.getMediaServer().cancelRecording(playerId, taskId);
        } catch (Exception e) {
            eLogcat(TAG, "cancelRecording: " + e.getMessage());
        }
    }

    /**
     * 截屏
     * 
     * @param param 截屏参数
     * @return 文件名
     */
    @Override
    public String screenshot(ScreenshotParam param) {
        // Returns an empty string when the server call throws.
        String filePath = "";

        RemoteParameter remoteParameter = new RemoteParameter(param);

        try {
            iLogcat(TAG, "screenshot param: " + param);
            filePath = client.getMediaServer().screenshot(playerId, remoteParameter);
        } catch (Exception e) {
            eLogcat(TAG, "screenshot: " + e.getMessage());
        }

        return filePath;
    }

    /**
     * 设置dmp信息的监听器
     * 
     * @param listener 监听器
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * 设置dmp播放错误的监听器
     * 
     * @param listener 监听器
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * 设置视频大小改变的监听器
     * 
     * @param listener 监听器
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoChangeListener = listener;
    }

    /**
     * 设置seek完成的监听器
     * 
     * @param listener 监听器
     */
    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    /**
     * 设置数据加载的监听器
     * 
     * @param listener 监听器
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferListener = listener;
    }

    /**
     * 设置播放完成的监听器
     * 
     * @param listener 监听器
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * 设置播放准备的监听器
     * 
     * @param listener 监听器
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        prepareListener = listener;
    }

    @Override
    public void setOnSubtitleUpdateListener(OnSubtitleUpdateListener listener) {
        subtitleListener = listener;
    }

    @Override
    public void setOnRotationChangeListener(OnRotationChangeListener listener) {
        rotationChangeListener = listener;
    }

    @Override
    public void setHAEventListener(HAEventListener listener) {
        haEventListener = listener;
    }

    @Override
    public void setScreenShotListener(ScreenShotListener listener) {
        screenShotListener = listener;
    }

    /**
     * 通过视频码率获取对应的视频高度
     * 
     * @param videoBitrate 视频码率
     * 
     * @return 视频高度
     */
    @Override
    public int getVideoHeightByBitrate(int videoBitrate) {
        // 0 is returned if the server call throws; the width query below behaves the same way.
        int height = 0;
        try {
            dLogcat(TAG, "getVideoHeightByBitrate:" + videoBitrate);
            height = client.getMediaServer().getVideoHeightByBitrate(playerId, videoBitrate);
        } catch (Exception e) {
            eLogcat(TAG, "getVideoHeightByBitrate: " + e.getMessage());
        }
        return height;
    }

    /**
     * 通过视频码率获取对应的视频宽度
     * 
     * @param videoBitrate 视频码率
     * 
     * @return 视频宽度
     */
    @Override
    public int getVideoWidthByBitrate(int videoBitrate) {
        int width = 0;
        try {
            dLogcat(TAG, "getVideoWidthByBitrate:" + videoBitrate);
            width = client.getMediaServer().getVideoWidthByBitrate(playerId, videoBitrate);
        } catch (Exception e) {
            eLogcat(TAG, "getVideoWidthByBitrate: " + e.getMessage());
        }
        return width;
    }

    /**
     * 截屏通知
     * 
     * @param obj 通知参数
     */
    public void onScreenShotGenerated(Object obj) {

        // With no screenshot listener, the record is ignored and its temporary file is neither
        // read nor deleted.
        if (screenShotListener == null) {
            return;
        }

        // A payload that is not a PEScreenShotRecord is reported with an empty task id, error code
        // 7 and no bitmap, the same form used for read failures below.
        if (!(obj instanceof PEScreenShotRecord)) {
            eLogcat(TAG, "onScreenShotFinished failed, error record");
            onScreenShotFinished("", 7, null);
            return;
        }

        PEScreenShotRecord record = (PEScreenShotRecord) obj;

        String taskId = record.getTaskId();
        String imageFileName = record.getFilePath();

        dLogcat(TAG, "onScreenShotFinished taskId:" + taskId + " filePath:" + imageFileName);

        FileInputStream fis = null;
        BufferedInputStream bis = null;

        try {
            // The path is made canonical, decoded into a bitmap and handed to the listener with
            // code 0 before the file is deleted; a failed delete is only logged. BitmapFactory
            // returns null for data it cannot decode, and that null is passed on with code 0.
            File imageFile = new File(imageFileName).getCanonicalFile();
            fis = new FileInputStream(imageFile);
            bis = new BufferedInputStream(fis);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            onScreenShotFinished(taskId, 0, bitmap);

            if (!imageFile.delete()) {
                w(TAG, "delete temp bmp file failed, will delete it next time.");
            }

        } catch (IOException e) {
            e("DmpClient", "onScreenShotFinished IOException:" + e.getMessage());
            // On a failure the task id is not passed on; the listener gets an empty id, code 7 and
            // no bitmap.
            onScreenShotFinished("", 7, null);
        } catch (Exception e) {
            e("DmpClient", "onScreenShotFinished:" + e.getMessage());
            onScreenShotFinished("", 7, null);
        } finally {
            // Both streams are closed in the finally block, and an error while closing is only
            // logged.
            try {
                if (fis != null) {
                    fis.close();
                }

                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e("DmpClient", "onScreenShotFinished IOException:" + e.getMessage());
            }
        }
    }

    @Override
    public void onOrientionChange(float[] orientation) {
        // Sensor orientation reaches the renderer's matrix only while not suspended and only when
        // a renderer exists.
        if (orientation != null && !isSuspend) {
            VRPosition vrPos = new VRPosition(orientation);
            if (glRenderer != null) {
                glRenderer.setMVPMatrix(vrPos);
            }
        }
    }

    /**
     * @param dmpPlayer dmpPlayer
     * @param what 信息类型
     * @param extra 信息值
     * @param obj 对象
     * 
     * @return true/false
     */
    @Override
    public boolean onInfo(DmpPlayer dmpPlayer, int what, int extra, Object obj) {
        iLogcat(TAG, "onInfo what:" + what + " extra:" + extra + " obj:" + obj);

        boolean result = false;

        // Codes are handled by number. Most still reach infoListener and set the return value, but
        // 803, 804, 1102, 805 and 1304 are consumed here and return false.
        switch (what) {
            // 黑屏开关
            case 820: {
                View view = getDisplayView();
                if (view != null) {
                    // Extra 1 paints the view black and 0 makes it transparent; any other extra
                    // leaves the background alone, but the event is still forwarded.
                    if (extra == 1) {
                        dLogcat(TAG, "handleMessage black out ");
                        view.setBackgroundColor(Color.BLACK);
                    } else if (extra == 0) {
                        dLogcat(TAG, "handleMessage black in ");
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                if (infoListener != null) {
                    result = infoListener.onInfo(dmpPlayer, what, extra, obj);
                }
                break;
            }
            case 803: {
                // 803 blacks the view and 804 clears it, the same colours as code 820 with extra 1
                // and 0.
                setMovieVisible(false);
                break;
            }
            case 804: {
                setMovieVisible(true);
                break;
            }
            case 806:
            case 807: {
                // Either code marks the preload as used, which lets a later onError remove the
                // cache.
                isPreloadHit = true;
                if (infoListener != null) {
                    result = infoListener.onInfo(dmpPlayer, what, extra, obj);
                }
                break;
            }
            // 解码类型切换
            case 1303: {
                // A String payload is the codec name that selects the AVC or HEVC view in
                // updateView.
                if (obj instanceof String) {
                    updateView((String) obj);
                }
                if (infoListener != null) {
                    result = infoListener.onInfo(dmpPlayer, what, extra, obj);
                }
                break;
            }
            case 903: {
                // 903 notifies SQM and is still forwarded, while 1102 below only notifies SQM.
                sqmInstance.notifyReceivedHmsDataOk();
                if (infoListener != null) {
                    result = infoListener.onInfo(dmpPlayer, what, extra, obj);
                }
                break;
            }
            case 1102: {
                sqmInstance.notifyActionMayBuffer();
                break;
            }
            // 字幕更新
            case 805: {

                // A registered subtitle listener receives the cues instead of the built-in
                // controller; the payload is cast to Parcelable[] in either branch.
                if (subtitleListener != null) {
                    onSubtitleUpdate(this, (Parcelable[]) obj);
                } else if (controller != null) {
                    controller.onSubtitleChange((Parcelable[]) obj);
                }
                break;
            }
            // 截屏完成
            case 1304: {
                onScreenShotGenerated(obj);
                break;
            }
            default: {
                if (infoListener != null) {
                    result = infoListener.onInfo(dmpPlayer, what, extra, obj);
                }
                break;
            }
        }

        return result;
    }

    /**
     * @param dmpPlayer dmpPlayer
     * @param what 信息类型
     * @param extra 信息值
     * @param obj 对象
     * 
     * @return true/false
     */
    @Override
    public boolean onError(DmpPlayer dmpPlayer, int what, int extra, Object obj) {
        dLogcat(TAG, "onError:" + what + " extra:" + extra);
        boolean result = false;

        // SQM and the subtitle window are updated before the app's error listener runs.
        sqmInstance.notifyError();

        if (controller != null) {
            controller.closeSubtitle();
        }

        // Cache removal is tried only when the play used a preload hit or full cache load;
        // removeCache then acts only for error 106.
        if (isPreloadHit || isLoadPlayCache) {
            removeCache(what);
        }

        if (errorListener != null) {
            result = errorListener.onError(dmpPlayer, what, extra, obj);
        }

        return result;
    }

    /**
     * @param dmpPlayer dmpPlayer
     * @param width 视频宽度
     * @param height 视频高度
     */
    @Override
    public void onVideoSizeChanged(DmpPlayer dmpPlayer, int width, int height) {
        dLogcat(TAG, "onVideoSizeChanged: WxH=" + width + "x" + height);

        int mWidth = width;
        int mHeight = height;

        // In full mode a side-by-side frame of 3840x1080 is reported as 1920x1080 and a top-bottom
        // frame of 1920x2160 as 1920x1080. Other formats, or isFull false, pass the size through
        // unchanged.
        if (videoFormat.equals(PEVideoFormat.PE_VIDEO_PLANE_SBS) && isFull) {
            mWidth = width / 2;
        } else if (videoFormat.equals(PEVideoFormat.PE_VIDEO_PLANE_TB) && isFull) {
            mHeight = height / 2;
        }

        if (videoChangeListener != null) {
            videoChangeListener.onVideoSizeChanged(dmpPlayer, mWidth, mHeight);
        }
    }

    /**
     * @param dmpPlayer dmpPlayer
     */
    @Override
    public void onSeekStart(DmpPlayer dmpPlayer) {
        dLogcat(TAG, "onSeekStart");

        // SQM hears of the seek before the app listener does.
        sqmInstance.notifySeek();

        if (seekListener != null) {
            seekListener.onSeekStart(dmpPlayer);
        }
    }

    /**
     * @param dmpPlayer dmpPlayer
     */
    @Override
    public void onSeekComplete(DmpPlayer dmpPlayer) {
        dLogcat(TAG, "onSeekComplete");
        if (seekListener != null) {
            seekListener.onSeekComplete(dmpPlayer);
        }
    }

    /**
     * @param dmpPlayer dmpPlayer
     * @param percent 更新百分比
     */
    @Override
    public void onBufferingUpdate(DmpPlayer dmpPlayer, int percent) {
        dLogcat(TAG, "_onBufferingUpdate_:" + percent + "  isPlayStatus:" + isPlayStatus);
        if (bufferListener != null) {
            bufferListener.onBufferingUpdate(dmpPlayer, percent);
        }
    }

    /**
     * @param dmpPlayer dmpPlayer
     */
    @Override
    public void onCompletion(DmpPlayer dmpPlayer) {
        dLogcat(TAG, "onCompletion");

        // SQM and the subtitle window are updated before the app's completion listener runs.
        sqmInstance.notifyComplete();

        if (controller != null) {
            controller.closeSubtitle();
        }

        if (completionListener != null) {
            completionListener.onCompletion(dmpPlayer);
        }
    }

    /**
     * @param dmpPlayer dmpPlayer
     */
    @Override
    public void onPrepared(DmpPlayer dmpPlayer) {
        dLogcat(TAG, "onPrepared");

        if (prepareListener != null) {
            prepareListener.onPrepared(dmpPlayer);
        }
    }

    /**
     * Is playing?
     * 
     * @return true / false
     */
    @Override
    public boolean isPlaying() {

        // Any failure, including inner data that is not a Boolean, makes this return false.
        try {
            dLogcat(TAG, "isPlaying");

            RemoteParameter retParameter =
                    client.getMediaServer()
                            .getParameter(playerId, HAGetParam.IS_PLAYING.getValue());

            if (retParameter != null) {
                return (Boolean) retParameter.getInnerData();
            }
        } catch (Exception e) {
            dLogcat(TAG, "isPlaying: " + e.getMessage());
        }

        return false;
    }

    /**
     * 获取当前播放位置
     * 
     * @return 播放位置
     */
    @Override
    public int getCurrentPosition() {
        try {
            RemoteParameter retParameter =
                    client.getMediaServer().getParameter(playerId,
                            HAGetParam.CURRENT_POSITION.getValue());

            if (retParameter != null) {
                // Returns 0 when the server has no value or the call fails; getDuration below
                // follows the same rule.
                int pos = (Integer) retParameter.getInnerData();
                dLogcat(TAG, "getCurrentPosition:" + pos);
                return pos;
            }
        } catch (Exception e) {
            dLogcat(TAG, "getCurrentPosition: " + e.getMessage());
        }

        return 0;
    }

    /**
     * 获取当前总时间
     * 
     * @return 总时间
     */
    @Override
    public int getDuration() {
        try {
            RemoteParameter retParameter =
                    client.getMediaServer().getParameter(playerId,
                            HAGetParam.MEDIA_DURATION.getValue());

            if (retParameter != null) {
                int duration = (Integer) retParameter.getInnerData();
                dLogcat(TAG, "getDuration:" + duration);
                return duration;
            }
        } catch (Exception e) {
            dLogcat(TAG, "getDuration: " + e.getMessage());
        }

        return 0;

    }

    /**
     * 获取视频宽度
     * 
     * @return 视频宽度
     */
    @Override
    public int getVideoWidth() {

        try {
            dLogcat(TAG, "getVideoWidth");

            RemoteParameter retParameter =
                    client.getMediaServer()
                            .getParameter(playerId, HAGetParam.MEDIA_WIDTH.getValue());

            if (retParameter != null) {
                // Matches onVideoSizeChanged: only side-by-side in full mode halves the width,
                // with integer division, so 1921 becomes 960.
                if (videoFormat.equals(PEVideoFormat.PE_VIDEO_PLANE_SBS) && isFull) {
                    return (Integer) retParameter.getInnerData() / 2;
                } else {
                    return (Integer) retParameter.getInnerData();
                }
            }

        } catch (Exception e) {
            eLogcat(TAG, "getVideoWidth: " + e.getMessage());
        }

        return 0;

    }

    /**
     * 获取视频高度
     * 
     * @return 视频高度
     */
    @Override
    public int getVideoHeight() {

        try {
            dLogcat(TAG, "getVideoHeight");

            RemoteParameter retParameter =
                    client.getMediaServer().getParameter(playerId,
                            HAGetParam.MEDIA_HEIGHT.getValue());

            if (retParameter != null) {
                // Only top-bottom in full mode halves the height, matching onVideoSizeChanged.
                if (videoFormat.equals(PEVideoFormat.PE_VIDEO_PLANE_TB) && isFull) {
                    return (Integer) retParameter.getInnerData() / 2;
                } else {
                    return (Integer) retParameter.getInnerData();
                }
            }
        } catch (Exception e) {
            eLogcat(TAG, "getVideoHeight: " + e.getMessage());
        }

        return 0;

    }

    /**
     * 异常信息通知
     * 
     * @param name 信息名称
     * @param value 信息值
     */
    public void onHAEvent(String name, String value) {
        dLogcat(TAG, "onHAEvent:" + name + " value:" + value);

        if (haEventListener != null) {
            haEventListener.onHAEvent(name, value);
        }
    }

    /**
     * 播放器版本
     * 
     * @return 播放器版本
     */
    public static String getDmpPlayerVersion() {

        String version = PlayerVersion.getVersion();

        iLogcat(TAG, "dmp player version is " + version);

        return version;

    }

    @Override
    public GLSurfaceView.Renderer getGLRenderer(PEVideoFormat videoFormat, boolean isFull) {
        dLogcat(TAG, "getGLRenderer: videoFormat=" + videoFormat + ", isFull=" + isFull);

        // Format and full flag are stored first because createRotationController and the size
        // getters read them. Each call builds a new renderer, while a rotation manager is created
        // only when none exists yet.
        this.videoFormat = videoFormat;
        this.isFull = isFull;

        glRenderer = new GLRenderer(videoFormat);

        if (rotationControllerMgr == null) {
            createRotationController();
        }

        return glRenderer;
    }

    /**
     * 开启调试代理模式
     * @param param DEBUG参数
     * @return DEBUG结果码
     */
    public static int startDebugAgent(String param) {
        // Runs action 1103 on the shared binder with no player id; the reply is parsed as an int,
        // falling back to -1000 when it cannot be parsed. getPlayerCPU uses the same fallback.
        RemoteParameter parameter  = new RemoteParameter(param);

        return MathUtils.parseInt(ClientBinder.getInstance(null).dmpExecute(1103, parameter), -1000);
    }

    /**
     * 停止debug调试模式
     */
    public static void stopDebugAgent() {
        ClientBinder.getInstance(null).dmpExecute(1104, null);
    }

    /**
     * 注册水印
     * @param param 取证水印参数
     */
    public static void registVeriMatrix(DRMInfo param) {
        // Unlike startDebugAgent, stopDebugAgent, getPlayerCPU and loadDmpLibrary, this helper and
        // the DRM and parameter helpers below catch and log exceptions.
        ClientBinder binder = ClientBinder.getInstance(null);

        try {
            RemoteParameter parameter  = new RemoteParameter(param);
            binder.dmpExecute(1102, parameter);
        } catch (Exception e) {
            eLogcat(TAG, "registVeriMatrix : " + e.getMessage());
        }
    }

    /**
     * 获取player CPU使用情况
     * @return 播放器CPU使用率
     */
    public static int getPlayerCPU() {
        return MathUtils.parseInt(ClientBinder.getInstance(null).dmpExecute(1105, null), -1000);
    }

    /**
     * 加载dmp库
     */
    public static void loadDmpLibrary() {
        ClientBinder binder = ClientBinder.getInstance(null);

        binder.dmpExecute(1106, null);
    }

    public static void setDrmCertReqParam(DrmCertReq certReq) {
        ClientBinder clientBinder = ClientBinder.getInstance(null);

        try {
            RemoteParameter param = new RemoteParameter(certReq);
            clientBinder.dmpExecute(1109, param);
        } catch (Exception e) {
            eLogcat(TAG, "setDrmCertReqParam: " + e.getMessage());
        }
    }

    public static void setAlgPara(String algPara) {
        ClientBinder clientBinder = ClientBinder.getInstance(null);
        try {
            RemoteParameter parameter = new RemoteParameter(algPara);
            clientBinder.dmpExecute(1110, parameter);
        } catch (Exception e) {
            eLogcat(TAG, "ACTION_SET_ALG_PARA: " + e.getMessage());
        }
    }

    public static void cloudLicenseInit(String playUrl, String fileName) {
        ClientBinder clientBinder = ClientBinder.getInstance(null);
        try {
            // The play URL and file name are packed into one parameter object for action 1108.
            CloudLienseInitParam param = new CloudLienseInitParam(playUrl, fileName);
            RemoteParameter parameter = new RemoteParameter(param);
            clientBinder.dmpExecute(1108, parameter);
        } catch (Exception e) {
            eLogcat(TAG, "ACTION_CLOUD_LICENSE_INIT: " + e.getMessage());
        }
    }

    @Override
    public DmpPlayer getDmpPlayer() {
        dLogcat(TAG, "getDmpPlayer");
        return this;
    }

    /**
     * ************************内部实现*************************
     */
    private void setMovieVisible(boolean isVisible) {

        // Uses the same view priority as getDisplayView; with no view set, nothing changes.
        View view = getDisplayView();
        if (view != null) {
            if (isVisible) {
                view.setBackgroundColor(Color.TRANSPARENT);
            } else {
                view.setBackgroundColor(Color.BLACK);
            }
        }

    }

    private void updateView(String codeType) {

        iLogcat(TAG, "updateView codeType:" + codeType);

        // Acts only when the codec string changes: "avc" selects viewArray[0], "hevc" selects
        // viewArray[1], and the controller window is rebuilt on that view. Any other string still
        // becomes codecType, so a later "avc" after it counts as a change.
        if (!codeType.equals(this.codecType)) {
            View view = null;
            if (codeType.equals("avc")) {
                view = viewArray[0];
            } else if (codeType.equals("hevc")) {
                view = viewArray[1];
            }
            if (controller != null && view != null) {
                controller.createWindow(view);
            }
            this.codecType = codeType;
        }
    }

    private void createRotationController() {
        // Formats whose value is not above PE_VIDEO_PLANE_TB's create nothing. Otherwise the
        // manager starts with the display's current rotation and this object as its rotation
        // listener, and is attached to glRenderer, which every caller has set beforehand.
        if (videoFormat.value() > PEVideoFormat.PE_VIDEO_PLANE_TB.value()) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            rotationControllerMgr = new RotationControllerMgr(context,
                    windowManager.getDefaultDisplay().getRotation(),
                    true, this);

            rotationControllerMgr.createController(isGyroscopeController);
            glRenderer.setRotationController(rotationControllerMgr);
        }
    }

    private void removeCache(int errorType) {

        // Only error 106 with both vodInfo and preloadUrl set asks the server to remove the
        // locally cached file.
        if (errorType == 106 &&
                !TextUtils.isEmpty(vodInfo) && !TextUtils.isEmpty(preloadUrl)) {

            // 本地删除视频文件
            try {
                client.getMediaServer().removeCache(vodInfo, preloadUrl);
            } catch (Exception e) {
                eLogcat(TAG, "removeCache: " + e.getMessage());
            }
        }

    }

    private void resetPreloadInfo() {

        // Called by reset and release to clear all four preload fields together, so the next play
        // starts with no preload registration or cache flags.
        vodInfo = null;
        isLoadPlayCache = false;
        preloadUrl = null;
        isPreloadHit = false;

    }

    private void createSQMInstance() {
        // Runs from the constructor after playerId is set; if the server returns no Long, the id
        // stays 0. The new instance is told of its creation straight away.
        Object value = getProperties(HAGetParam.SQMMANAGER_INSTANCE_ID);

        long instanceId = 0;
        if (value instanceof Long) {
            instanceId = (Long) value;
        }

        sqmInstance = new SQMManagerImpl(client);
        sqmInstance.setInstanceId(instanceId);
        sqmInstance.notifyCreate();
    }

    private void releaseSQMInstance() {
        iLogcat(TAG, "releaseSQMInstance");

        ClientBinder binder = ClientBinder.getInstance(null);

        if (binder != null && sqmInstance != null) {
            long instanceId = sqmInstance.getInstanceId();
            // Sends action 203 with the instance id as text to the binder; the SQMManagerImpl
            // object is kept for the notifyRelease call in releaseInternal.
            binder.sqmExecute(203, 0, String.valueOf(instanceId), "");
        }
    }

    public void onSQMBufferUpdate(int percent) {
        dLogcat(TAG, "onSQMBufferUpdate:" + percent + "  isPlayStatus:" + isPlayStatus);

        // Below 100 percent, a buffering start is reported only while playing after
        // onStartPlaying. At 100 or more, the buffer end with the current play mode is reported
        // under the same condition, and notifyPlay is sent in every case. For example, 40 while
        // paused sends nothing, and 100 while paused sends only notifyPlay.
        if (percent < 100 && isPlayStatus && isStartPlay) {
            sqmInstance.notifyStartBuffer();
        } else if (percent >= 100) {
            if (isPlayStatus && isStartPlay) {
                int playMode = 0;
                // Play mode falls back to 0 when the server returns no Integer.
                Object obj = getProperties(HAGetParam.GET_PLAY_MODE);
                if (null != obj && obj instanceof Integer) {
                    playMode = (int) obj;
                }
                sqmInstance.setPlayMode(playMode);
                sqmInstance.notifyBufferFinish();
            }
            sqmInstance.notifyPlay();
        }

    }

    public boolean isInPlaying() {
        return isPlayStatus;
    }

    public SQMManager getSQMManager() {
        return this.sqmInstance;
    }

    @Override
    public void onStartPlaying(DmpPlayer dmpPlayer) {
        dLogcat(TAG, "onStartPlaying");

        // Sets the flag that lets onSQMBufferUpdate count buffering from now on.
        isStartPlay = true;

        if (bufferListener != null) {
            bufferListener.onStartPlaying(dmpPlayer);
        }

        // SQM hears of playback start only when a controller exists, since that call sits inside
        // this check.
        if (controller != null) {
            controller.start();
            controller.showSubtitle();
            sqmInstance.notifyStartPlaying();
        }

    }

    @Override
    public void onSubtitleUpdate(DmpPlayer dmpPlayer, Parcelable[] obj) {
        dLogcat(TAG, "onSubtitleUpdate");

        if (subtitleListener != null) {
            subtitleListener.onSubtitleUpdate(dmpPlayer, obj);
        }
    }

    @Override
    public void onRotationChange(VRRotation rotation) {
        // Relays the rotation manager's callback to the app listener, if one is set.
        if (rotationChangeListener != null) {
            rotationChangeListener.onRotationChange(rotation);
        }
    }

    @Override
    public void onScreenShotFinished(String taskId, int errorCode, Bitmap fileBmp) {
        // Also reached from onScreenShotGenerated, both on success and on the code 7 failure path.
        if (screenShotListener != null) {
            screenShotListener.onScreenShotFinished(taskId, errorCode, fileBmp);
        }
    }

}
