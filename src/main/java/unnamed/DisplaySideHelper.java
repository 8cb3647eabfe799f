/*
 * Pads an activity's content view away from the display side region reported by a vendor window
 * extension, which it reaches only through reflection. findContentRoot looks up the content view,
 * switches the window attributes into a display-side mode, and then installs a listener on the
 * decor view. On every insets dispatch the listener asks the extension for the side region and
 * copies its left and right insets onto the content view as padding. Each reflection failure is
 * logged and swallowed, so on devices without the extension the layout is left untouched.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplaySideHelper {
    /**
     * Log tag used by every message in this class.
     */
    private static final String TAG = "HnUiUtil";

    public static ViewGroup findContentRoot(Activity activity) {
        LogUtil.debug(TAG, "enter initOnApplyWindowInsets", true);
        ViewGroup rootView =
                (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        // Without a content view there is nothing to pad, so neither the mode nor the listener is
        // installed.
        if (rootView == null) {
            LogUtil.debug(TAG, "rootView is null", true);
            return null;
        }
        setDisplaySideMode(activity);
        attachInsetsListener(rootView, activity);
        return rootView;
    }

    public static void setDisplaySideMode(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        try {
            Class<?> clasz =
                    Class.forName("com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
            // Wraps the window's own LayoutParams in the extension object, so the mode set below
            // is written onto those attributes.
            Constructor<?> constructor =
                    clasz.getDeclaredConstructor(new Class<?>[]{WindowManager.LayoutParams.class});
            Object extendMethod = constructor.newInstance(attributes);
            Method method = clasz.getMethod("setDisplaySideMode", new Class[]{int.class});
            // Passes mode value 1 to the extension's setDisplaySideMode.
            method.invoke(extendMethod, 1);
        } catch (ClassNotFoundException e) {
            LogUtil.error(TAG, "ClassNotFoundException setDisplaySideMode", true);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "NoSuchMethodException setDisplaySideMode", true);
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccessException setDisplaySideMode", true);
        } catch (InstantiationException e) {
            LogUtil.error(TAG, "InstantiationException setDisplaySideMode", true);
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "InvocationTargetException setDisplaySideMode", true);
        } catch (Throwable th) {
            LogUtil.error(TAG, "setDisplaySideMode--" + th.getClass().getSimpleName(), true);
        }
    }

    public static void attachInsetsListener(View rootView, Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Replaces any insets listener already on the decor view; the target view, not the decor
        // view, receives the padding.
        decorView.setOnApplyWindowInsetsListener(new SideInsetsListener(rootView));
    }

    /**
     * WindowInsets and OnApplyWindowInsetsListener exist only from API 20 (KITKAT_WATCH).
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public static class SideInsetsListener implements View.OnApplyWindowInsetsListener {
        /**
         * View that receives the side padding; it is checked for null before use.
         */
        public View mView;

        public SideInsetsListener(View view) {
            mView = view;
        }

        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
            try {
                Class layoutParamsExClz = Class.forName("com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
                Method getDisplaySideRegion = layoutParamsExClz.getMethod("getDisplaySideRegion", WindowInsets.class);
                // Invoked with a null receiver, so getDisplaySideRegion is called as a static
                // method on the extension class.
                Object object = getDisplaySideRegion.invoke(null, windowInsets);
                if (object == null) {
                    LogUtil.debug(TAG, "sideRegion is null", true);
                } else {
                    Class sideRegionClz = Class.forName("com.hihonor.android.view.DisplaySideRegionEx");
                    Method getSafeInsets = sideRegionClz.getMethod("getSafeInsets");
                    Rect sideInsets = (Rect) getSafeInsets.invoke(object);
                    LogUtil.debug(TAG, "sideRegion is not null, left: " + sideInsets.left
                            + ",right: " + sideInsets.right, true);
                    View targetView = mView;
                    if (targetView != null) {
                        // Only the horizontal side insets are applied; top and bottom padding are
                        // set to 0, which overwrites any vertical padding the view had.
                        targetView.setPadding(sideInsets.left, 0, sideInsets.right, 0);
                    }
                }
            } catch (InvocationTargetException e) {
                LogUtil.error(TAG, "InvocationTargetException onApplyWindowInsets", true);
            } catch (NoSuchMethodException e) {
                LogUtil.error(TAG, "NoSuchMethodException onApplyWindowInsets", true);
            } catch (IllegalAccessException e) {
                LogUtil.error(TAG, "IllegalAccessException onApplyWindowInsets", true);
            } catch (ClassNotFoundException e) {
                LogUtil.error(TAG, "ClassNotFoundException onApplyWindowInsets", true);
            } catch (Throwable e) {
                LogUtil.error(TAG, "onApplyWindowInsets--" + e.getClass().getSimpleName(), true);
            }
            // Installing a listener stops the view's default insets handling, so this call
            // restores it; it runs whether or not the reflection above succeeded.
            return view.onApplyWindowInsets(windowInsets);
        }
    }
}
