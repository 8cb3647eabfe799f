package com.huawei.wisevideo.util.display;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.huawei.wisevideo.util.FloatUtil;
import com.huawei.wisevideo.util.log.Logger;

public final class TextureViewUtil {
    public static final String TAG = "TextureViewUtil";

    public int videoWidth = 0;
    public int videoHeight = 0;
    public float videoAspectRatio = 0.0f;

    /**
     * Black borders are fractions of the video size, not pixels, and each opposite pair must sum
     * below 1.0f.
     */
    public float videoBlackLeft = 0.0f;
    public float videoBlackTop = 0.0f;
    public float videoBlackRight = 0.0f;
    public float videoBlackBottom = 0.0f;

    public int textureWidth = 0;
    public int textureHeight = 0;

    public DisplayMode displayMode = DisplayMode.KEEP;

    /**
     * Display mode enumeration
     */
    public enum DisplayMode {
        KEEP,              ///< scale in equal proportion and keep the boundary black. Applicable to the compatible mode.
        FILL,              ///< enlarge the video to overlay the output surface. The image edge will be cropped off. Applicable to the full-screen mode.
    }

    /**
     * Check the video render parameter, don't allow the parameters smaller than 0
     * @return true if no problem with params, false else.
     */
    private boolean checkInputParameters() {
        Logger.i(TAG, "videoWidth:" + videoWidth + ", videoHeight:" + videoHeight + ", videoAspectRatio:" + videoAspectRatio);
        Logger.i(TAG, "textureWidth:" + textureWidth + ", textureHeight:" + textureHeight);
        Logger.i(TAG, "vBLeft:" + videoBlackLeft + ", vBTop:" + videoBlackTop + ", vBRight:" + videoBlackRight + ", vBBottom:" + videoBlackBottom);
        Logger.i(TAG, "displayMode:" + displayMode);
        if (videoWidth <= 0 || videoHeight <= 0 || videoAspectRatio < 0.0f) {
            Logger.w(TAG, "checkInputParameters video attrs failed, some params is minus");
            return false;
        }
        if (textureWidth <= 0 || textureHeight <= 0) {
            Logger.w(TAG, "checkInputParameters video attrs failed, some params is minus");
            return false;
        }
        if (videoBlackLeft < 0.0f || videoBlackTop < 0.0f || videoBlackRight < 0.0f || videoBlackBottom < 0.0f) {
            Logger.w(TAG, "checkInputParameters video black attrs failed, some params is minus");
            return false;
        }
        // A pair summing to 1.0f or more leaves no visible width or height, which would make the
        // ratio in getTransformMatrix zero, negative or infinite.
        if (videoBlackLeft + videoBlackRight >= 1.0f || videoBlackTop + videoBlackBottom >= 1.0f) {
            Logger.w(TAG, "checkInputParameters video black attrs failed, the sum exceed 1.0f");
            return false;
        }
        return true;
    }

    /**
     * Clear all render parameter.
     */
    public void clear() {
        videoWidth = 0;
        videoHeight = 0;
        videoAspectRatio = 0.0f;

        videoBlackLeft = 0.0f;
        videoBlackTop = 0.0f;
        videoBlackRight = 0.0f;
        videoBlackBottom = 0.0f;

        textureWidth = 0;
        textureHeight = 0;

        displayMode = DisplayMode.KEEP;
    }

    /**
     * Calculate the matrix for TextureView view. The matrix will intercept the video image with the black border and fill the output.
     * This interface must be called by TextureView. The scaling rate will be distorted when SurfaceView is called.
     *
     * @return Matrix, or null if the parameters are invalid
     */
    public Matrix getTransformMatrix() {
        if (!this.checkInputParameters()) {
            return null;
        }

        float videoDisplayRatio; /* video display width / video display height*/
        // Aspect ratio of only the visible part, e.g. 1920x1080 with 0.1 cut left and right gives
        // (1920*0.8)/1080 = 1.42.
        float noBlackVideoRatio = (videoWidth * (1.0f - videoBlackLeft - videoBlackRight))
                / (videoHeight * (1.0f - videoBlackTop - videoBlackBottom)); /* not black video width / not black video height*/
        float textureRatio;

        float clipLeft;
        float clipTop;
        float clipRight;
        float clipBottom;

        float displayLeft = 0.0f;
        float displayTop = 0.0f;
        float displayRight = 0.0f;
        float displayBottom = 0.0f;

        // scale from video size to texture size
        float rateW = (float)textureWidth / (float)videoWidth;
        float rateH = (float)textureHeight / (float)videoHeight;

        // Borders are mapped into texture pixels because the TextureView matrix works in view
        // coordinates where the video already fills the whole texture.
        clipLeft = videoBlackLeft * videoWidth * rateW;
        clipTop =videoBlackTop * videoHeight * rateH;
        clipRight = videoBlackRight * videoWidth * rateW;
        clipBottom = videoBlackBottom * videoHeight * rateH;

        RectF clipRect = new RectF(clipLeft, clipTop, textureWidth - clipRight, textureHeight - clipBottom);
        Logger.i(TAG, "clip rect, left:" + clipLeft + ", top:" + clipTop + ", right:" + clipRight + ", bottom:" + clipBottom);

        videoDisplayRatio = noBlackVideoRatio;

        if (!FloatUtil.isZero(videoAspectRatio)) {
            // A nonzero videoAspectRatio replaces the pixel ratio: dividing by width/height
            // removes the stored shape before the given ratio is applied, e.g. 1.777 * 1.42 *
            // (1080/1920) = 1.42.
            videoDisplayRatio = videoAspectRatio * noBlackVideoRatio * ((float)videoHeight / (float)videoWidth);
            Logger.i(TAG, "using aspectRatio, videoDisplayRatio:" + videoDisplayRatio + ", noBlackRatio:" + noBlackVideoRatio);
        }

        textureRatio = (float)textureWidth / (float)textureHeight;

        if (displayMode == DisplayMode.KEEP) {
            /* black screen on both sides of the video*/
            if (FloatUtil.isZero(videoDisplayRatio - textureRatio)) {
                displayRight = textureWidth;
                displayBottom = textureHeight;
            } else if (videoDisplayRatio < textureRatio) {
                // Video is narrower than the texture, so it spans full height and the extra width
                // is split into two side bars, e.g. texture 2000x1000 and ratio 1.5 gives
                // (2.0-1.5)*1000/2 = 250 per side.
                displayLeft = (textureRatio - videoDisplayRatio) * textureHeight / 2.0f;
                displayRight = textureWidth - displayLeft;
                displayBottom = textureHeight;
            } else {
                // Video is wider than the texture, so it spans full width and the extra height is
                // split into top and bottom bars.
                displayTop = (1 / textureRatio - 1 / videoDisplayRatio) * textureWidth / 2.0f;
                displayRight = textureWidth;
                displayBottom = textureHeight - displayTop;
            }
        } else if (displayMode == DisplayMode.FILL) {// enlarge to fill, edges cropped
            if (videoDisplayRatio > textureRatio) {
                displayLeft = (textureRatio - videoDisplayRatio) * textureHeight / 2.0f;
            } else {
                displayTop = (1 / textureRatio - 1 / videoDisplayRatio) * textureWidth / 2.0f;
            }
            displayRight = textureWidth - displayLeft;
            displayBottom = textureHeight - displayTop;
        }

        Logger.i(TAG, "final display rect, left:" + displayLeft + ", top:" + displayTop + ", right:" + displayRight + ", bottom:" + displayBottom);
        RectF displayRect = new RectF(displayLeft, displayTop, displayRight, displayBottom);

        Matrix matrix = new Matrix();
        // FILL scaling maps the clipped rect exactly onto the display rect, which both crops the
        // black borders and positions the image.
        matrix.setRectToRect(clipRect, displayRect, Matrix.ScaleToFit.FILL);
        return matrix;
    }

    /**
     * Obtain the rectangular area of the current video display on the screen
     *
     * @param matrix input the Matrix returned by TextureViewUtil.getTransformMatrix()
     * @param viewRect input the display Rect of the View， left&top is the screen position，available as (0，0)
     * @return RectF the rectangular area on the screen
     */
    public RectF getVideoDisplayArea(Matrix matrix, Rect viewRect) {
        // Returns null when either input is null or the mapped video does not overlap the view.
        if (matrix == null || viewRect == null) {
            return null;
        }

        RectF viewRectF = new RectF();
        RectF destRectF = new RectF();
        viewRectF.set(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);
        destRectF.set(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);

        matrix.mapRect(destRectF);

        Logger.d(TAG, "viewRect is:" + viewRect + ", destRectF is " + destRectF);

        // intersection of the video and view
        if (destRectF.intersect(viewRectF)) {
            Logger.i(TAG, "intersect success, rect is:" + destRectF);
            return destRectF;
        } else {
            Logger.w(TAG, "intersect failed");
        }
        return null;
    }

    /**
     * Set output window display mode.
     *
     * @param mode KEEP mode is implemented in compatible mode, while FILL mode is full-screen.
     */
    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
    }

    /**
     * Set the black border. Normalized ratio is used (The black border proportion is within the [0, 1.0f) range.)
     * @param left left-side black border proportion
     * @param top top-side black border proportion
     * @param right right-side black border proportion
     * @param bottom bottom-side black border proportion
     *
     * @see #setTextureWH(int, int)
     * @see #setVideoWH(int, int)
     */
    public void setVideoBlackBorder(float left, float top, float right, float bottom) {
        this.videoBlackLeft = left;
        this.videoBlackTop = top;
        this.videoBlackRight = right;
        this.videoBlackBottom = bottom;
    }

    /**
     * Set the video width and height.
     * @param width video width
     * @param height video height
     *
     * @see #setVideoBlackBorder(float, float, float, float)
     * @see #setTextureWH(int, int)
     */
    public void setVideoWH(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * Set the video width and height ratio
     * @param width video width
     * @param height video height
     * @param ratio aspectRatio, equals 0.0f if you have no idea(sar or dar).
     */
    public void setVideoWH(int width, int height, float ratio) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.videoAspectRatio = ratio;
    }

    /**
     * Set the video render rectangular area width and height.
     * @param width TextureView or SurfaceView width
     * @param height TextureView or SurfaceView height
     *
     * @see #setVideoWH(int, int)
     * @see #setVideoBlackBorder(float, float, float, float)
     */
    public void setTextureWH(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }
}
