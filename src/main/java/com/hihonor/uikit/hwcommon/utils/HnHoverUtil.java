/*
 * Adds hover feedback to views and builds vendor mouse pointer icons. The setHoverEnable overloads
 * turn a corner radius, color and optional rect into a StateListDrawable that shows a
 * HnHoveredDrawable only while the view is enabled and hovered, then stack it on top of the view's
 * current background. A view tag makes sure this is applied once per view. Default hover, press
 * and cursor colors follow the current night mode. Pointer icons come from PointerIcon by
 * reflection, and any failed lookup falls back to system icon type 1000.
 */
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.Layout;
import android.view.InputDevice;
import android.view.PointerIcon;
import android.view.View;
import android.widget.EditText;

import com.dorbebex.club.R;
import com.hihonor.uikit.hwcommon.drawable.HnHoveredDrawable;

import unnamed.NonNull;

/**
 * HnHoverUtil
 */
public class HnHoverUtil {
    /**
     * Radius in dp. The overloads that take no radius multiply it by display density, so density
     * 3.0 gives 24 px.
     */
    public static final int DEFAULT_CORNER_RADIUS = 8;

    /**
     * ARGB values: the alpha byte sets the strength, e.g. 0x1A is about 10% white and 0x61 is
     * about 38%.
     */
    public static final int DEFAULT_HOVER_COLOR_DARK = 0x1AFFFFFF;

    public static final int DEAFULT_PRESS_COLOR_DARK = 0x26FFFFFF;

    public static final int DEAFULT_CURSOR_COLOR_DARK = 0x61FFFFFF;

    public static final int DEFAULT_HOVER_COLOR_LIGHT = 0x07000000;

    public static final int DEAFULT_PRESS_COLOR_LIGHT = 0x14000000;

    public static final int DEAFULT_CURSOR_COLOR_LIGHT = 0x61000000;

    /**
     * Hover color when night mode is undefined; here the dark value wins, while the press and
     * cursor defaults fall back to light.
     */
    public static final int DEAFULT_HOVER_COLOR_DEFAULT = DEFAULT_HOVER_COLOR_DARK;

    /**
     * loadVendorIcon
     *
     * @param view view
     * @param name name
     * @param posX posX
     * @param posY posY
     * @return icon
     */
    private static PointerIcon loadVendorIcon(@NonNull View view,
            String name, int posX, int posY) {
        int customType = 0;
        try {
            // Reads the static int field called name from PointerIcon; if the field is missing,
            // inaccessible or not an Integer, the catch returns the fallback system icon.
            customType = (Integer) PointerIcon.class.getField(name).get(null);
        } catch (Exception ignored) {
            return PointerIcon.getSystemIcon(view.getContext(), 1000);
        }

        // These types must match the getAnimateIcon(View, int, int, int) signature exactly, and
        // the argument array follows the same order.
        Class[] clazzes = new Class[]{View.class, int.class, int.class, int.class};
        Object reuslt = HwReflectUtil.callMethod(null, "getAnimateIcon",
                clazzes, new Object[]{view, customType, posX, posY}, PointerIcon.class);

        // Any result that is not a PointerIcon, including null, gives the same fallback as a
        // failed field lookup.
        if (reuslt instanceof PointerIcon) {
            return (PointerIcon) reuslt;
        } else {
            return PointerIcon.getSystemIcon(view.getContext(), 1000);
        }
    }

    /**
     * Seven-argument form: it also passes a scale factor and a width and height to the longer
     * getAnimateIcon signature.
     */
    private static PointerIcon loadVendorIcon(@NonNull View view, String name,
            float scaleFactor, int posX, int posY, int width, int height) {
        int customType = 0;
        try {
            customType = (Integer) PointerIcon.class.getField(name).get(null);
        } catch (Exception ignored) {
            return PointerIcon.getSystemIcon(view.getContext(), 1000);
        }

        Class[] clazzes = new Class[]{View.class, int.class, float.class, int.class, int.class,
            int.class, int.class};
        Object reuslt = HwReflectUtil.callMethod(null, "getAnimateIcon",
                clazzes, new Object[]{view, customType, scaleFactor, posX, posY,
                        width, height}, PointerIcon.class);

        if (reuslt instanceof PointerIcon) {
            return (PointerIcon) reuslt;
        } else {
            return PointerIcon.getSystemIcon(view.getContext(), 1000);
        }
    }

    /**
     * getAnimateTextIcon
     *
     * @param view view
     * @return PointerIcon
     */
    public static PointerIcon getAnimateTextIcon(@NonNull View view) {
        // Uses the four-parameter getAnimateIcon, so no size is passed for the text icon.
        return loadVendorIcon(view, "TYPE_VENDOR_TEXT", 0, 0);
    }

    /**
     * getAnimateAnimationIcon
     *
     * @param view view
     * @param posX posX
     * @param posY posY
     * @param width width
     * @param height height
     * @return animation icon
     */
    public static PointerIcon getAnimateAnimationIcon(@NonNull View view, int posX, int posY,
                                                      int width, int height) {
        // Uses the same vendor type as the FAB icon, but with a fixed scale of 1.0.
        return loadVendorIcon(view, "TYPE_VENDOR_ANIMATION", 1.0f, posX, posY, width, height);
    }

    /**
     * getAnimateFabIcon
     *
     * @param view view
     * @param scaleFactor scaleFactor
     * @param posX posX
     * @param posY posY
     * @param width width
     * @param height height
     * @return fab icon
     */
    public static PointerIcon getAnimateFabIcon(@NonNull View view, float scaleFactor, int posX,
                                                int posY, int width, int height) {
        // Same lookup as the animation icon; only the caller-supplied scale factor differs.
        return loadVendorIcon(view, "TYPE_VENDOR_ANIMATION", scaleFactor,
                posX, posY, width, height);
    }

    /**
     * isTouchPadConnected
     *
     * @return boolean
     */
    public static boolean isTouchPadConnected() {
        int[] inputDeviceIds = InputDevice.getDeviceIds();
        boolean isTouchPadConnected = false;

        for (int inputDeviceId : inputDeviceIds) {
            InputDevice inputDevice = InputDevice.getDevice(inputDeviceId);
            //Sdk版本不低于android Q(29)，需要鼠标才判定为触控板
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && inputDevice != null) {
                // Below Q no device can qualify, so the result is false. The name test is
                // case-sensitive, and the loop stops at the first match.
                if (!inputDevice.isVirtual() && inputDevice.isExternal()
                        && inputDevice.getName() != null && inputDevice.getName().contains("Mouse")) {
                    isTouchPadConnected = true;
                    break;
                }
            }
        }
        return isTouchPadConnected;
    }

    /**
     * setHoverEnable
     *
     * @param view view
     */
    public static void setHoverEnable(View view) {
        // 默认8dp
        setHoverEnable(view, view.getContext().getResources().getDisplayMetrics().density
                * DEFAULT_CORNER_RADIUS);
    }

    /**
     * setIconHeight
     *
     * @param pointIcon pointIcon
     * @param height height
     */
    public static void setIconHeight(PointerIcon pointIcon, int height) {
        // Calls setHeight on the icon instance by reflection; any return value is ignored.
        HwReflectUtil.callMethod(pointIcon, "setHeight", new Class[]{int.class},
                new Object[] {height}, PointerIcon.class);
    }

    /**
     * setHoverEnable
     *
     * @param view view
     * @param cursorColor cursorColor
     */
    public static void setHoverEnable(View view, int cursorColor) {
        // 默认8dp
        setHoverEnable(view, view.getContext().getResources().getDisplayMetrics().density
                * DEFAULT_CORNER_RADIUS, cursorColor);
    }

    /**
     * setHoverEnable
     *
     * @param view view
     * @param cornerRadius cornerRadius
     */
    public static void setHoverEnable(View view, float cornerRadius) {
        // The color is picked from the context's current night mode through getDefaultHoverColor.
        setHoverEnable(view, cornerRadius, getDefaultHoverColor(view.getContext()));
    }

    /**
     * setHoverEnable
     *
     * @param view view
     * @param drawable drawable
     */
    public static void setHoverEnable(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }

        // The background is detached before it is wrapped, so the same drawable is not held by
        // both the view and the new layer. setVisible(true, false) makes it visible without
        // restarting it.
        Drawable oldDrawable = view.getBackground();
        view.setBackground(null);
        if (oldDrawable != null) {
            oldDrawable.setVisible(true, false);
        }

        // The old background is the bottom layer and the hover drawable draws above it. This
        // overload has no tag check, so each direct call nests the current background inside
        // another layer.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { oldDrawable, drawable });
        view.setBackground(layerDrawable);
    }

    /**
     * 获取当前模式下悬浮时的默认颜色
     *
     * @param context 上下文
     * @return int 颜色值
     */
    public static int getDefaultHoverColor(Context context) {
        // The mask keeps only the night bits of uiMode, leaving YES, NO or UNDEFINED for the
        // switch.
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                return DEFAULT_HOVER_COLOR_DARK;
            case Configuration.UI_MODE_NIGHT_NO:
                return DEFAULT_HOVER_COLOR_LIGHT;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                return DEAFULT_HOVER_COLOR_DEFAULT;
        }
    }

    /**
     * 获取当前模式下按压时的默认颜色
     *
     * @param context 上下文
     * @return int 颜色值
     */
    public static int getDefaultPressColor(Context context) {
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        // Unlike the hover default, undefined night mode maps to the light press color.
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                return DEAFULT_PRESS_COLOR_DARK;
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                return DEAFULT_PRESS_COLOR_LIGHT;
        }
    }

    /**
     * 获取当前模式下光标的默认颜色
     *
     * @param context 上下文
     * @return int 颜色值
     */
    public static int getDefaultCursorColor(Context context) {
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        // Cursor color follows the same rule as press: only explicit night mode gets the dark
        // value.
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                return DEAFULT_CURSOR_COLOR_DARK;
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                return DEAFULT_CURSOR_COLOR_LIGHT;
        }
    }

    /**
     * setHoverEnable
     *
     * @param view view
     * @param cornerRadius cornerRadius
     * @param color color
     */
    public static void setHoverEnable(View view, float cornerRadius, int color) {
        setHoverEnable(view, cornerRadius, color, null);
    }

    /**
     * setHoverEnable
     *
     * @param view view
     * @param cornerRadius cornerRadius
     * @param color color
     * @param rect rect
     */
    public static void setHoverEnable(View view, float cornerRadius, int color, Rect rect) {
        // Disabled views return before the tag is set, so calling again after enabling the view
        // still applies hover.
        if (view == null || !view.isEnabled()) {
            return;
        }
        // Only the first call on a view gets through; a later call with another radius, color or
        // rect is ignored.
        if (!markHoverEnabled(view)) {
            return;
        }
        setHoverEnable(view, getStateListDrawable(view.getContext(),
                cornerRadius, color, rect));
    }

    /**
     * 给控件标记悬浮框效果已设置
     *
     * @param view View
     * @return 是否成功
     */
    private static boolean markHoverEnabled(View view) {
        Object hoverEnableTag = view.getTag(R.id.isHoverEnabled);
        // Only a Boolean true tag blocks. Any other tag value under this key is overwritten with
        // true.
        if (hoverEnableTag instanceof Boolean && (Boolean) hoverEnableTag) {
            return false;
        } else {
            view.setTag(R.id.isHoverEnabled, true);
            return true;
        }
    }

    /**
     * getLineHeight
     *
     * @param editText TEdittext
     * @param hoverY hoveredY
     * @return int lineHeight
     */
    public static int getLineHeight(EditText editText, float hoverY) {
        if (editText == null) {
            return -1;
        }

        // The index already accounts for scroll, because getLineIndexAtY adds getScrollY.
        int lineIndex = getLineIndexAtY(editText, hoverY);
        Layout layout = editText.getLayout();
        // -1 means no line: null view, no layout yet, or Y below the view.
        if (lineIndex < 0 || layout == null) {
            return -1;
        }

        int lineTop = layout.getLineTop(lineIndex);
        int lineBottom = layout.getLineBottom(lineIndex);
        // Height comes from the layout's line bounds, e.g. top 40 and bottom 88 give 48.
        return lineBottom - lineTop;
    }

    private static int getLineIndexAtY(EditText editText, float hoverY) {
        if (editText == null) {
            return -1;
        }

        // Negative Y is clamped to 0. Y past the height gives -1. Y equal to the height is clamped
        // to the last pixel, e.g. height 100 and hoverY 100 give 99.
        float mY = Math.max(0, hoverY);
        if (mY > editText.getHeight()) {
            return -1;
        } else {
            mY = Math.min(editText.getHeight() - 1, mY);
        }
        // Adding the scroll offset turns a view-space Y into a layout-space Y.
        mY += editText.getScrollY();
        Layout layout = editText.getLayout();
        if (layout == null) {
            return -1;
        }
        // The cast truncates, so 57.9 looks up the line at 57.
        return layout.getLineForVertical((int) mY);
    }

    /**
     * getStateListDrawable
     *
     * @param context Context
     * @param cornerRadius cornerRadius
     * @param color color
     * @param rect rect
     * @return StateListDrawable
     */
    public static StateListDrawable getStateListDrawable(Context context,
            float cornerRadius, int color, Rect rect) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        HnHoveredDrawable hoveredDrawable = new HnHoveredDrawable(context,
                cornerRadius, color);
        // Passing a null rect is allowed by the setHoverEnable overloads that take no rect.
        hoveredDrawable.setRect(rect);
        // This is the only state entry, so in any other state, such as not hovered or disabled,
        // nothing is drawn.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_hovered},
                hoveredDrawable);
        // Hover fades in over 100 ms and out over 50 ms.
        stateListDrawable.setEnterFadeDuration(100);
        stateListDrawable.setExitFadeDuration(50);
        return stateListDrawable;
    }

    /**
     * 鼠标点击动画开关
     *
     * @param context context
     * @return boolean
     */
    public static boolean isCursorAnimOn(Context context) {
        if (context == null) {
            return false;
        }

        // 1 is both the value that means on and the default when the setting is missing, so an
        // unset setting counts as on.
        int switchOn = 1;

        return switchOn == Settings.Global.getInt(context.getContentResolver(),
                "cursor_animation", switchOn);
    }

    /**
     * 强制刷新鼠标光标样式
     *
     * @param view view
     */
    public static void refreshPointer(View view) {
        // Calls the update method of PointerIcon with a null receiver, in the same way
        // getAnimateIcon is called, passing the view whose pointer is refreshed.
        HwReflectUtil.callMethod(null, "update", new Class[]{View.class},
                new Object[] {view}, PointerIcon.class);
    }
}
