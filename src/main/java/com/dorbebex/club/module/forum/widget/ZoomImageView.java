/*
 * Shows a picture fitted to the view and lets it be zoomed and panned. Each touch goes through
 * onTouchEvent to a scale detector and a gesture detector. Pinches and double taps end in zoomBy
 * and drags end in onScroll, and both then call applyMatrix, which builds the image matrix from a
 * fresh fit plus the stored zoom. Taps, double taps and long presses go to the SingleClickCallback
 * when one is set, and it forwards them to whichever of the three nested listener kinds it holds.
 */
package com.dorbebex.club.module.forum.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture view of the browsers: pinch or double tap to zoom (up to the max scale), drag a zoomed
 * picture, and taps and long presses handed to a click callback.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * Upper limit for scale; setMaxScale never lets it fall below 1.
     */
    public float maxScale = 3f;
    /**
     * Current zoom relative to the fitted picture; zoomBy keeps it between 1 and maxScale, and 1
     * means the picture is shown as fitted.
     */
    public float scale = 1f;
    /**
     * Passed with every confirmed single tap to SingleClickCallback.onTap, which uses it to choose
     * between a click and toggling the controls.
     */
    public boolean jumpClick;
    public boolean controlsShown = true;
    public ScaleType imageScaleType;
    public SingleClickCallback singleClickCallback;
    /**
     * Rebuilt on every applyMatrix call from the current drawable and view size, so a size change
     * refits the picture on the next call.
     */
    public final Matrix baseMatrix = new Matrix();
    /**
     * Holds only the zoom and pan in view pixels and is applied after baseMatrix; it survives
     * between gestures and is cleared when scale returns to 1.
     */
    public final Matrix zoomMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling around the focus keeps the point between the fingers still on screen.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap window has passed, so the taps of a double
                // tap never also count as a single tap.
                if (singleClickCallback != null) {
                    singleClickCallback.onTap(ZoomImageView.this, jumpClick);
                } else {
                    // With no callback, the tap reaches the view's ordinary OnClickListener.
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap zooms in to twice the fitted size, or back out when zoomed.
                if (scale > 1f) {
                    // For scale 2.5 the factor is 0.4 and the target comes out exactly 1, so
                    // zoomBy also clears the pan.
                    zoomBy(1f / scale, e.getX(), e.getY());
                } else {
                    // At scale 1 with maxScale 3 this zooms to 2; with maxScale 1 the target
                    // clamps to 1 and the tap changes nothing.
                    zoomBy(Math.min(2f, maxScale), e.getX(), e.getY());
                }
                if (singleClickCallback != null) {
                    singleClickCallback.onDoubleTap(ZoomImageView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (singleClickCallback != null) {
                    singleClickCallback.onLongTap(ZoomImageView.this);
                }
                // Both the callback and any OnLongClickListener receive the long press.
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // There is no panning at the fitted size, so the picture stays where the fit put
                // it.
                if (scale <= 1f) {
                    return false;
                }
                // GestureDetector reports distance as the previous position minus the current one,
                // so it is negated to move the picture with the finger; applyMatrix then pulls
                // back any edge that has come inside the view.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnSingleClickCallback(SingleClickCallback callback) {
        this.singleClickCallback = callback;
    }

    /**
     * With jump click, a single tap is handed on as a click (closing the browser); without it, a
     * single tap shows or hides the controls.
     */
    public void setJumpClick(boolean jumpClick) {
        this.jumpClick = jumpClick;
    }

    public void setMaxScale(float maxScale) {
        // For example, 0.5 becomes 1, which leaves pinch and double tap no room to zoom.
        this.maxScale = Math.max(1f, maxScale);
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The scale type the picture keeps while it is zoomed (MATRIX lets the pinch move it).
     */
    public void setImageScaleType(ScaleType scaleType) {
        this.imageScaleType = scaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The base constructor may set a picture before the fields are initialized.
        if (zoomMatrix != null) {
            // Each new picture therefore starts unzoomed and unpanned.
            resetZoom();
        }
    }

    public void resetZoom() {
        scale = 1f;
        zoomMatrix.reset();
        // Before the first zoom the view still draws with its own scale type, and that is left
        // alone; applyMatrix switches to MATRIX once zooming starts.
        if (getScaleType() == ScaleType.MATRIX) {
            applyMatrix();
        }
    }

    public void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the result, then turns it back into the factor that is still allowed. Example:
        // scale 2, maxScale 3 and pinch factor 2 give target min(3, 4) = 3 and factor 1.5.
        float target = Math.max(1f, Math.min(maxScale, scale * factor));
        factor = target / scale;
        // At a limit the target equals scale exactly, so the factor is exactly 1 and nothing is
        // redrawn.
        if (factor == 1f) {
            return;
        }
        scale = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        if (scale == 1f) {
            // Back at 1, any leftover pan is dropped so the picture returns to its fitted place.
            zoomMatrix.reset();
        }
        applyMatrix();
    }

    /**
     * Fits the drawable into the view as FIT_CENTER would, then applies the zoom, keeping the
     * picture over the view where it is larger than it.
     */
    public void applyMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Nothing is computed until the view is laid out and the drawable reports a size (some
        // drawables report -1); zoomMatrix keeps its state for the next call.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Matrix.ScaleToFit.CENTER scales the picture to fit and centres it, giving the same fit
        // as FIT_CENTER.
        baseMatrix.setRectToRect(source, new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        // After mapRect, shown holds the picture's bounds on screen after fit and zoom.
        RectF shown = new RectF(source);
        matrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        // Only an axis larger than the view is corrected. Example: in a view 1000 wide, a picture
        // 2000 wide dragged to left 50 gives dx -50, and one dragged until right is 900 gives dx
        // 100.
        if (shown.width() > viewWidth) {
            dx = shown.left > 0 ? -shown.left : (shown.right < viewWidth ? viewWidth - shown.right : 0);
        }
        if (shown.height() > viewHeight) {
            dy = shown.top > 0 ? -shown.top : (shown.bottom < viewHeight ? viewHeight - shown.bottom : 0);
        }
        // The shift also goes into zoomMatrix so the next gesture starts from the corrected place;
        // matrix was built before this line, so it gets the same shift.
        zoomMatrix.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        // ImageView uses the image matrix only in MATRIX mode.
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinches and taps are told apart from one stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag away.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Always returning true keeps the rest of each gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    /** Tap callbacks with controls shown or hidden by a single tap. */
    public interface SingleClickListener {
        void onShowControls(View view);

        void onHideControls(View view);

        void onSingleClick(View view);
    }

    /** Tap callbacks for single, double and long taps. */
    public interface ClickHandler {
        void onDoubleClick(View view);

        void onLongClick(View view);

        void onSingleClick(View view);
    }

    /** Tap callbacks for single, double and long taps. */
    public interface ClickCallback {
        void onSingleTap(View view);

        void onDoubleTap(View view);

        void onLongTap(View view);
    }

    /**
     * Hands the taps of a ZoomImageView to one of the listener kinds; release() drops the listener
     * when its screen goes away.
     */
    public static class SingleClickCallback {
        /**
         * Each constructor sets exactly one of these three.
         */
        public SingleClickListener listener;
        public ClickHandler handler;
        public ClickCallback callback;
        /**
         * Starts true, so the first tap without jump click hides the controls.
         */
        public boolean controlsShown = true;

        public SingleClickCallback(SingleClickListener listener) {
            this.listener = listener;
        }

        public SingleClickCallback(ClickHandler handler) {
            this.handler = handler;
        }

        public SingleClickCallback(ClickCallback callback) {
            this.callback = callback;
        }

        public void onTap(View view, boolean jumpClick) {
            if (listener != null) {
                if (jumpClick) {
                    listener.onSingleClick(view);
                } else {
                    controlsShown = !controlsShown;
                    if (controlsShown) {
                        listener.onShowControls(view);
                    } else {
                        listener.onHideControls(view);
                    }
                }
            }
            // handler and callback receive every single tap, whatever jumpClick is.
            if (handler != null) {
                handler.onSingleClick(view);
            }
            if (callback != null) {
                callback.onSingleTap(view);
            }
        }

        /**
         * Double and long taps never reach a SingleClickListener.
         */
        public void onDoubleTap(View view) {
            if (handler != null) {
                handler.onDoubleClick(view);
            }
            if (callback != null) {
                callback.onDoubleTap(view);
            }
        }

        public void onLongTap(View view) {
            if (handler != null) {
                handler.onLongClick(view);
            }
            if (callback != null) {
                callback.onLongTap(view);
            }
        }

        /**
         * Afterwards taps reach no listener, and while the view still holds this object a single
         * tap does not fall back to performClick either.
         */
        public void release() {
            listener = null;
            handler = null;
            callback = null;
        }
    }

    /** A SingleClickCallback around a ClickCallback. */
    public static class ClickCallbackWrapper extends SingleClickCallback {
        /**
         * Behaves exactly like new SingleClickCallback(callback).
         */
        public ClickCallbackWrapper(ClickCallback callback) {
            super(callback);
        }
    }
}
