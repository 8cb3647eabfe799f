// Stand-in for the maker's UI kit: calls a method by reflection, null when it is missing or fails.
package com.hihonor.uikit.hwcommon.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HwReflectUtil {
    /** Calls type's method name(paramTypes) on receiver (null for a static one) and returns its result. */
    public static Object callMethod(Object receiver, String name, Class<?>[] paramTypes, Object[] args,
            Class<?> type) {
        try {
            Method method = type.getDeclaredMethod(name, paramTypes);
            method.setAccessible(true);
            return method.invoke(receiver, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException
                | IllegalArgumentException | SecurityException e) {
            return null;
        }
    }
}
