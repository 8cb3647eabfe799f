package com.hihonor.uikit.hwarcbutton.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.dorbebex.club.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import unnamed.NonNull;
import unnamed.Nullable;

/**
 * A widget used to bring emphasis to a specific part of the UI and attract
 * user's attention and responses.
 */
public class HwArcButton extends HwTextView {
    private static final String TAG = "HwArcButton";

    private static final int SUPPORTED_TYPES = 8;

    private HwArcButtonBackgroundDrawable backgroundDrawable;

    private Rect padding;

    // Color filter applied to the background while pressed.
    private ColorFilter pressedFilter;

    /**
     * Integer.MIN_VALUE marks "not yet read". initArc replaces it with the display width before
     * any measure pass.
     */
    private int screenWidth = Integer.MIN_VALUE;

    /**
     * this(...) already runs initArc through the three-argument constructor, so this call builds
     * the background drawable, padding rect and pressed filter a second time.
     */
    public HwArcButton(@NonNull Context context) {
        this(context, null);
        initArc(context);
    }

    private void setArcPressed(boolean pressed) {
        if (pressed) {
            // Assumes the background is set. onDraw installs backgroundDrawable, so the filter
            // ends up on that drawable's paint.
            getBackground().setColorFilter(pressedFilter);
        } else {
            getBackground().clearColorFilter();
        }
        invalidate();
    }

    /**
     * get an HwArcButton on specific device.
     *
     * @param context the Context
     * @return the HwArcButton in specific device
     */
    @Nullable
    public static HwArcButton instantiate(@NonNull Context context) {
        // SUPPORTED_TYPES is passed as both arguments when picking the device type. If the
        // instantiated object is not an HwArcButton, the method returns null.
        String archButtonDeviceClassName = HwWidgetInstantiator.getDeviceClassName(context,
                HwArcButton.class, HwWidgetInstantiator.getCurrentType(context, SUPPORTED_TYPES,
                        SUPPORTED_TYPES));
        Object archButtonObject = HwWidgetInstantiator.instantiate(context,
                archButtonDeviceClassName, HwArcButton.class);
        if (archButtonObject instanceof HwArcButton) {
            return (HwArcButton) archButtonObject;
        }
        return null;
    }

    private static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HwArcButton);
    }

    /*
     * Updates the content or state of the view.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (backgroundDrawable != null && backgroundDrawable.isStateful()) {
            backgroundDrawable.setState(getDrawableState());
        }
    }

    /*
     * Manually drawing the View.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The background is reassigned on every draw. This keeps the arc drawable in place even if
        // something else replaced it.
        setBackground(backgroundDrawable);
        super.onDraw(canvas);
    }

    /*
     * Assigns the new size, shape, and position of a view.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Content is pinned to top-centre, and padding is read from the drawable on every layout.
        // With screen width 1080, that padding is left and right 259, top 36, bottom 0.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        backgroundDrawable.getPadding(padding);
        setPadding(padding.left, padding.top, padding.right, padding.bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    /*
     * Measures with the screen width and the arc height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // The requested sizes are ignored and only the modes are kept. Height becomes the arc's
        // intrinsic height and width becomes the screen width. With 1080, that is 216 by 1080.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(backgroundDrawable.getIntrinsicHeight(),
                heightMode);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, widthMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * Displays the View size and location notification when it is changed.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The drawable's bounds are set before super, so onBoundsChange rebuilds the arc path and
        // hit region for the new size.
        backgroundDrawable.setBounds(0, 0, width, height);
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /*
     * Express the press and focus to the button.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            Log.w(TAG, "onTouchEvent: MotionEvent motionEvent is null!");
            return false;
        }

        if (!isEnabled()) {
            return super.onTouchEvent(motionEvent);
        }

        // The press state depends only on the arc region, not on the view's rectangle.
        boolean isTouchInside = isTouchInArc((int) motionEvent.getX(), (int) motionEvent.getY());
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down outside the arc declines the gesture, so later events
                // of that gesture are not delivered to this view.
                if (!isTouchInside) {
                    return false;
                }
                setArcPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isTouchInside) {
                    setArcPressed(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setArcPressed(false);
                break;
            default:
                break;
        }

        return super.onTouchEvent(motionEvent);
    }

    /*
     * It is used to make drawables able to show themselves.
     */
    @Override
    public boolean verifyDrawable(@NonNull Drawable drawable) {
        // Lets invalidateSelf from backgroundDrawable redraw this view. It is needed because the
        // drawable is not always the current background.
        return super.verifyDrawable(drawable) || drawable == backgroundDrawable;
    }

    /**
     * constructor.
     *
     * @param context the context
     * @param attrs - The attributes of the XML tag that is inflating the view.
     */
    public HwArcButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwArcButtonStyle);
        initArc(context);
    }

    private void initArc(Context context) {
        setWillNotDraw(false);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ColorStateList tintList = getBackgroundTintList();
        backgroundDrawable = new HwArcButtonBackgroundDrawable(tintList, screenWidth);
        backgroundDrawable.setCallback(this);
        padding = new Rect();
        pressedFilter = new PorterDuffColorFilter(
                context.getColor(R.color.hwarcbutton_pressed_layer_color_dark),
                PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * constructor.
     *
     * @param context the context
     * @param attrs - The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr - An attribute in the current theme that contains a
     *            reference to a style resource that supplies default values for
     *            the view. Can be 0 to not look for defaults.
     */
    public HwArcButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass sees the themed wrapped context, while initArc reads resources from the
        // unwrapped one.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
        initArc(context);
    }

    /**
     * judge whether is touch in the arc area.
     *
     * @param x x axis.
     * @param y y axis.
     * @return true if touch is in arc area.
     */
    private boolean isTouchInArc(int x, int y) {
        // Coordinates are in view space. The region is built in the drawable's bounds space,
        // starting at 0,0.
        return backgroundDrawable.getArcRegion().contains(x, y);
    }

}
