/*
 * Works out theme colours and builds view intents for the app's own URI scheme. An immersion-style
 * class is looked up once by reflection under a lock, and its two static methods are cached.
 * isCurrentColorfulTheme asks that class for the primary colour, stores it in sLastPrimaryColor
 * and reports whether it differs from the theme's colorPrimary. The colour getters then return
 * that stored value, or otherwise a named colour resource or a fixed fallback.
 */
package com.dorbebex.club.module.photograph.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.utils.EmuiUtil;
import com.dorbebex.club.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginUtils {
    /**
     * Cached reflective handles, filled by initImmersionStyleClassReflection; they are only
     * invoked while sImmersionStyleClassAvailable is true.
     */
    private static Method sGetPrimaryColorMethod = null;
    private static Method sGetSuggestionForgroundColorStyleMethod = null;
    private static Class<?> sImmersionStyleClass = null;
    /**
     * Starts true and is set false on the first failed class or method lookup, after which no
     * lookup or invocation is attempted again.
     */
    private static boolean sImmersionStyleClassAvailable = true;
    private static Object sImmersionStyleLock = new Object();
    /**
     * Last non-zero primary colour from the reflected call; it stays 0 until one is seen and is
     * updated even when no colourful theme is reported.
     */
    private static int sLastPrimaryColor = 0;
    private static String sScheme = null;

    static String getScheme() {
        if (sScheme == null) {
            sScheme = HwFansApplication.getContext().getPackageName();
            LogUtil.v("Scheme: " + sScheme);
        }
        return sScheme;
    }

    public static int getCurrentColorfulThemeColor(Context context) {
        // isCurrentColorfulTheme has just refreshed sLastPrimaryColor, so the returned value is
        // the current primary colour.
        if (isCurrentColorfulTheme(context)) {
            LogUtil.v("getCurrentColorfulThemeColor isColorfulTheme: " + sLastPrimaryColor);
            return sLastPrimaryColor;
        }
        if (EmuiUtil.isIsEmui4()) {
            Resources res = context.getApplicationContext().getResources();
            // getIdentifier returns 0 when no colour of that name is found, so the fixed fallback
            // value is used instead.
            int i = res.getIdentifier("emui_action_bar_background", "color", null);
            if (i > 0) {
                i = res.getColor(i);
            } else {
                i = -986896;
            }
            LogUtil.v("getCurrentColorfulThemeColor emui_action_bar_background");
            return i;
        } else {
            Resources res = context.getApplicationContext().getResources();
            int i = res.getIdentifier("emui_green_background", "color", null);
            if (i > 0) {
                i = res.getColor(i);
            } else {
                i = -14106426;
            }
            LogUtil.v("getCurrentColorfulThemeColor emui_green_background");
            return i;
        }
    }

    public static int getCurrentColorfulThemeSpanColor(Context context) {
        if (isCurrentColorfulTheme(context)) {
            LogUtil.v("getCurrentColorfulThemeColor isColorfulTheme: " + sLastPrimaryColor);
            return sLastPrimaryColor;
        }
        // Unlike the colour getter above, this always uses the green background resource, whatever
        // isIsEmui4 reports.
        Resources res = context.getApplicationContext().getResources();
        int i = res.getIdentifier("emui_green_background", "color", null);
        if (i > 0) {
            i = res.getColor(i);
        } else {
            i = -14106426;
        }
        return i;
    }

    public static int getSuggestionForgroundColorStyle(int style) {
        initImmersionStyleClassReflection();
        // Every path returns 0 except a successful reflected call with a colourful theme, which
        // returns that method's Integer for style.
        if (!isCurrentColorfulTheme(getInstance())) {
            if (EmuiUtil.isIsEmui4()) {
                LogUtil.v("getSuggestionForgroundColorStyle :0");
                return 0;
            }
        } else if (EmuiUtil.isIsEmui4() && sImmersionStyleClassAvailable) {
            try {
                Object value = sGetSuggestionForgroundColorStyleMethod.invoke(sImmersionStyleClass,
                        new Object[]{style});
                if (value instanceof Integer) {
                    int i = (Integer) value;
                    LogUtil.v("getSuggestionForgroundColorStyle isCurrentColorfulTheme:" + i);
                    return i;
                }
            } catch (IllegalAccessException e) {
                LogUtil.e("Method of getSuggestionForgroundColorStyle invoke IllegalAccessException");
            } catch (IllegalArgumentException e) {
                LogUtil.e("Method of getSuggestionForgroundColorStyle invoke IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e("Method of getSuggestionForgroundColorStyle invoke InvocationTargetException");
            }
        }
        LogUtil.v("getSuggestionForgroundColorStyle :1");
        return 0;
    }

    public static boolean isCurrentColorfulTheme(Context context) {
        initImmersionStyleClassReflection();
        if (EmuiUtil.isIsEmui4() && sImmersionStyleClassAvailable) {
            try {
                // The method is static, so Method.invoke ignores the class object passed as
                // receiver; the application context is the only argument.
                Object value = sGetPrimaryColorMethod.invoke(sImmersionStyleClass,
                        new Object[]{context.getApplicationContext()});
                if (value instanceof Integer) {
                    int i = (Integer) value;
                    // Zero counts as no colour: it neither updates sLastPrimaryColor nor makes the
                    // theme colourful.
                    if (i != 0) {
                        sLastPrimaryColor = i;
                        // android.R.attr.colorPrimary
                        TypedArray array = context.getApplicationContext().getTheme()
                                .obtainStyledAttributes(new int[]{16843827});
                        int j = array.getColor(0, -14606047);
                        array.recycle();
                        // True only when the reflected colour differs from the theme's
                        // colorPrimary, or from the fallback when that attribute is unset; equal
                        // colours give false.
                        return j != i;
                    }
                }
            } catch (IllegalAccessException e) {
                LogUtil.e("Method of getPrimaryColor invoke IllegalAccessException");
            } catch (IllegalArgumentException e) {
                LogUtil.e("Method of getPrimaryColor invoke IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e("Method of getPrimaryColor invoke InvocationTargetException");
            }
        }
        return false;
    }

    private static void initImmersionStyleClassReflection() {
        if (EmuiUtil.isIsEmui4() && sImmersionStyleClassAvailable) {
            Class<?>[] clas = new Class[]{Integer.TYPE};
            Class<?>[] cli = new Class[]{Context.class};

            // The lock lets only one thread perform the lookup; a non-null sImmersionStyleClass
            // marks it as done.
            synchronized (sImmersionStyleLock) {
                if (sImmersionStyleClass == null) {
                    try {
                        sImmersionStyleClass = HwFansApplication.class.getClassLoader()
                                .loadClass("com.huawei.android.immersion.ImmersionStyle");
                        sGetPrimaryColorMethod = sImmersionStyleClass.getMethod("getPrimaryColor", cli);
                        sGetSuggestionForgroundColorStyleMethod = sImmersionStyleClass
                                .getMethod("getSuggestionForgroundColorStyle", clas);
                    } catch (ClassNotFoundException e) {
                        LogUtil.e("Class of ImmersionStyle does not exist");
                        sImmersionStyleClassAvailable = false;
                        // The class field stays null here, but the false flag keeps the outer
                        // check from entering this block again.
                        return;
                    } catch (NoSuchMethodException e) {
                        LogUtil.e(
                                "Method of getPrimaryColor or getSuggestionForgroundColorStyle invoke NoSuchMethodException");
                        // The class is loaded but a method is missing; the false flag keeps
                        // callers from invoking the method fields.
                        sImmersionStyleClassAvailable = false;
                    }
                }
            }
        }
    }

    public static Intent getPluginIntent(String path) {
        // Example: with path "photo/list", the URI is <package name>://photo/list.
        return new Intent("android.intent.action.VIEW", Uri.parse(getScheme() + "://" + path));
    }

    private static HwFansApplication getInstance() {
        return HwFansApplication.getContext();
    }

}
