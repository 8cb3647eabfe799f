/*
 * Draws player video frames onto a textured plane or sphere with OpenGL ES 2.0. onSurfaceCreated
 * builds the shader program, an external OES texture, and the SurfaceTexture and Surface the
 * player decodes into. onFrameAvailable flags each new frame, and onDrawFrame latches it on the GL
 * thread. It then draws with the orthographic projection from onSurfaceChanged, or with the matrix
 * given to setMVPMatrix in sphere mode. Three locks split the shared state: surfaceMutex for the
 * surface and player, the instance monitor for the frame and start flags, and matrixDataMutex for
 * the matrix data.
 */
package com.huawei.vr;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.dmpbase.DmpLog;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.PEVideoFormat;
import com.huawei.vr.objects.Plane;
import com.huawei.vr.objects.Sphere;
import com.huawei.vr.objects.VideoObject;
import com.huawei.vr.utils.ShaderUtils;
import com.huawei.wisevideo.util.FloatUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * <opengl绘制部分>
 *
 */
public class GLRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener
{
    public static final String TAG = "GLRenderer";

    public int programId;

    public int aPositionHandle;

    public int aTextureCoordHandle;

    public int uTextureSamplerHandle;

    public int uMatrixHandle;

    public int uSTMMatrixHandle;

    public int textureId;

    /**
     * Texture transform from the SurfaceTexture, refreshed with each latched frame and uploaded as
     * uSTMatrix to map texture coordinates.
     */
    public float[] mSTMatrix = new float[16];

    public RotationControllerMgr rotationController = null;

    /**
     * 投影矩阵 作用：透视
     */
    public float[] projectionMatrix = new float[16];

    /**
     * 用来接收z轴旋转位移|摄像机矩阵
     */
    public float[] mMVPMatrix = new float[16];

    /**
     * SurfaceTexture
     */
    public SurfaceTexture surfaceTexture = null;

    /**
     * Guards surface, dmpPlayer and surfaceView, which getSurface and onSurfaceCreated can touch
     * from different threads.
     */
    public final Object surfaceMutex = new Object();

    /**
     * Surface
     */
    public Surface surface = null;

    /**
     * 手机屏幕的宽和高
     */
    public int screenWidth, screenHeight;

    /**
     * 是否更新视频帧
     */
    public boolean updateSurface = false;

    public VideoObject videoObject;

    public DmpPlayer dmpPlayer = null;

    public SurfaceView surfaceView = null;

    /**
     * Starts at 16:9 and is replaced by the surface aspect only in sphere mode.
     */
    public float ratio = FloatUtil.divide(16.0F, 9.0F);

    public final Object matrixDataMutex = new Object();

    public VRPosition matrixData;

    /**
     * Read and written with needDraw under the instance monitor; a frame is drawn only when both
     * are true.
     */
    public boolean isStarted = true;

    /**
     * 控制是否绘制，避免有数据时surface还没有准备好
     */
    public boolean needDraw = true;

    /**
     * 是否是2D平面播放模式
     */
    public boolean planeMode;

    /**
     * The plain, side-by-side and top-bottom plane formats get a Plane, and every other format
     * gets a Sphere.
     */
    public GLRenderer(PEVideoFormat videoFormat) {
        DmpLog.iLogcat(TAG,"videoFormat: "+videoFormat);
        planeMode = videoFormat == PEVideoFormat.PE_VIDEO_PLANE ||
                videoFormat == PEVideoFormat.PE_VIDEO_PLANE_SBS ||
                videoFormat == PEVideoFormat.PE_VIDEO_PLANE_TB;
        if(planeMode) {
            videoObject = new Plane(videoFormat);
        }else{
            videoObject = new Sphere(18.0F, 75, 150, videoFormat);
        }
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Stores the player and view so a later onSurfaceCreated can give the player the new surface.
     * Returns the current surface, which stays null until onSurfaceCreated has run.
     */
    public Surface getSurface(DmpPlayer dmpPlayer, SurfaceView surfaceView) {
        DmpLog.dLogcat(TAG, "getSurface");
        synchronized (surfaceMutex) {
            this.dmpPlayer = dmpPlayer;
            this.surfaceView = surfaceView;
            return surface;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (videoObject == null) {
            return;
        }
        // 视角
        GLES20.glViewport(0, 0, screenWidth, screenHeight);

        // 设置清屏 黑色 清楚屏幕  GL_DEPTH_BUFFER_BIT|GL_COLOR_BUFFER_BIT
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        // 刷新纹理 OnFrameAvailableListener
        synchronized (this) {
            // updateTexImage has to run on the GL thread, so onFrameAvailable only sets a flag and
            // the frame is latched here.
            if (updateSurface) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(mSTMatrix);
                updateSurface = false;
                // needDraw becomes true only when a frame is latched while started. After
                // setStarted(false) and then setStarted(true), nothing is drawn until the next
                // frame arrives.
                if(isStarted) {
                    needDraw = true;
                }
            }
            if(!isStarted || !needDraw) {
                DmpLog.dLogcat(TAG, "onDrawFrame, no need to draw");
                return;
            }
        }
        GLES20.glUseProgram(programId);
        // 投影？obj三维变二维
        GLES20.glUniformMatrix4fv(uMatrixHandle, 1, false, projectionMatrix, 0);
        GLES20.glUniformMatrix4fv(uSTMMatrixHandle, 1, false, mSTMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // 初始化 0
        GLES20.glUniform1i(uTextureSamplerHandle, 0);

        synchronized (matrixDataMutex){
            // In sphere mode, stored matrix data replaces the projection just uploaded to uMatrix.
            // An empty array leaves the previous mMVPMatrix in use (all zeros at first), and a
            // non-empty array must hold at least 16 values.
            if(!planeMode && matrixData != null)
            {
                if (matrixData.getMatrixData().length > 0)
                {
                    // 将源数组中从原点开始的16个元素复制到目标数组中从原点开始的16个位置上
                    System.arraycopy(matrixData.getMatrixData(), 0, mMVPMatrix, 0, 16);
                }
                GLES20.glUniformMatrix4fv(uMatrixHandle, 1, false, mMVPMatrix, 0);
            }
        }

        // Vertex and texture-coordinate buffers go to the attribute handles looked up in
        // onSurfaceCreated before the object draws.
        videoObject.uploadVerticesBuffer(aPositionHandle);
        videoObject.uploadTexCoordinateBuffer(aTextureCoordHandle);

        videoObject.draw();
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        updateSurface = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        DmpLog.iLogcat(TAG, "onSurfaceChanged: width=" + width + ", height=" + height);
        screenWidth = width;
        screenHeight = height;
        // Plane mode uses an orthographic box spanning -1 to 1 on every axis, so plane coordinates
        // map straight to clip space and ratio keeps its default.
        if(planeMode){
            if (width > height) {
                Matrix.orthoM(projectionMatrix, 0, -1f, 1, -1f, 1, -1, 1);
            } else {
                Matrix.orthoM(projectionMatrix, 0, -1f, 1f, -1f, 1f, -1, 1);
            }
        }else {
            // A zero dimension returns before the division. Otherwise, for example, 1920x1080
            // gives a ratio of about 1.778, which is forwarded to the rotation controller.
            if((width == 0) || (height == 0)) {
                DmpLog.wLogcat(TAG, "onSurfaceChanged: width or height is 0");
                return;
            }
            this.ratio = (float) width / height;
            // 以宽高比例为屏幕比例
            if (rotationController != null) {
                rotationController.setAspect(ratio);
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        DmpLog.iLogcat(TAG, "onSurfaceCreated");
        // 着色器位置
        programId = ShaderUtils.createProgram("attribute vec4 aPosition; // \u9876\u70b9\u4f4d\u7f6e\nattribute vec4 aTexCoord; // \u7eb9\u7406\u4f4d\u7f6e\nvarying vec2 vTexCoord; // \u7eb9\u7406\u4f4d\u7f6e  \u4e0efragment_shader\u4ea4\u4e92\nuniform mat4 uMatrix; // \u6295\u5f71\u77e9\u9635\nuniform mat4 uSTMatrix;\nvoid main() {\n    vTexCoord = (uSTMatrix * aTexCoord).xy;\n    gl_Position = uMatrix * aPosition;\n}",
                "#extension GL_OES_EGL_image_external : require //\u4efb\u4f55\u9700\u8981\u4ece\u8be5\u7eb9\u7406\u7c7b\u578b\u91c7\u6837\u7684OpenGL ES 2.0\u7248\u672c\u7684\u7740\u8272\u5668\uff0c\u5fc5\u987b\u58f0\u660e\u5bf9\u8be5\u6269\u5c55\u7684\u4f7f\u7528\nprecision mediump float;\nvarying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture,vTexCoord);\n}");

        // 这里返回的int值，就是着色器内对应的变量的引用。
        aPositionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        // The vertex shader multiplies aPosition by uMatrix and aTexCoord by uSTMatrix, and the
        // fragment shader samples sTexture, so these names must match the shader sources.
        uMatrixHandle = GLES20.glGetUniformLocation(programId, "uMatrix");
        uSTMMatrixHandle = GLES20.glGetUniformLocation(programId, "uSTMatrix");
        uTextureSamplerHandle = GLES20.glGetUniformLocation(programId, "sTexture");
        aTextureCoordHandle = GLES20.glGetAttribLocation(programId, "aTexCoord");

        // One external OES texture is created, the target a SurfaceTexture needs, with nearest
        // filtering when minified and linear filtering when magnified.
        int[] textures = new int[1];
        // 创建纹理

        GLES20.glGenTextures(1, textures, 0);
        DmpLog.iLogcat(TAG,"textures:"+textures[0]);
        ShaderUtils.checkGlError("glGenTextures");

        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        ShaderUtils.checkGlError("glBindTexture mTextureID");
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // surface显示纹理图像
        synchronized (surfaceMutex) {
            // Built under surfaceMutex to pair with getSurface. If the player and view were stored
            // first, the player gets the new surface at once; otherwise only a warning is logged
            // and the caller has to fetch the surface through getSurface.
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            surface = new Surface(surfaceTexture);
            if(dmpPlayer != null && surfaceView != null) {
                DmpLog.iLogcat(TAG, "dmpPlayer.setSurfaceSize surface:" + surface);
                dmpPlayer.setSurfaceSize(surface, surfaceView.getHolder().getSurfaceFrame(), 2);
            } else {
                DmpLog.wLogcat(TAG, "dmpPlayer or surfaceView is null");
            }
        }
    }

    /**
     * Replaces the matrix data used by the next onDrawFrame; the lock keeps this swap from
     * interleaving with the copy made during drawing.
     */
    public void setMVPMatrix(VRPosition matrixData) {
        // 添加锁
        synchronized (matrixDataMutex) {
            this.matrixData = new VRPosition(matrixData.getMatrixData());
        }
    }

    /**
     * Pushes the current ratio at once, so a controller attached after onSurfaceChanged still gets
     * the aspect.
     */
    public void setRotationController(RotationControllerMgr rotationController) {
        this.rotationController = rotationController;
        if (rotationController != null) {
            rotationController.setAspect(ratio);
        }
    }

    /**
     * Stopping also clears needDraw, so onDrawFrame returns early at once; starting takes effect
     * only once a new frame is latched.
     */
    public void setStarted(boolean start) {
        DmpLog.iLogcat(TAG, "setStarted:" + start);
        synchronized (this) {
            this.isStarted = start;
            if (!isStarted) {
                needDraw = false;
            }
        }
    }
}
