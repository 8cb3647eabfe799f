// Stand-in for the maker's UI kit resources: makes a widget's device-specific variant. This machine is one device type with no variants, so the widget's own class is the one made.
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;

public class HwWidgetInstantiator {
    /** The type to use: this device's one type when the widget supports it, else the widget's default. */
    public static int getCurrentType(Context context, int supportedTypes, int defaultType) {
        return defaultType;
    }

    public static String getDeviceClassName(Context context, Class<?> widgetClass, int type) {
        return widgetClass.getName();
    }

    /** A new instance of className made with a Context, if it is a widgetClass; else null. */
    public static Object instantiate(Context context, String className, Class<?> widgetClass) {
        try {
            Class<?> type = Class.forName(className);
            if (!widgetClass.isAssignableFrom(type)) {
                return null;
            }
            return type.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
