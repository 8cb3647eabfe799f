/*
 * Reads one field by reflection from an object, including a private field.
 */
package com.dorbebex.club.utils;

import java.lang.reflect.Field;

public class RefectUtils {
    public static <T> T getField(Object origins, String fieldName)
            throws NoSuchFieldException, IllegalAccessException, ClassCastException {
        Class<?> msspToolControllerClass = origins.getClass();
        // 获取Field
        Field field = msspToolControllerClass.getDeclaredField(fieldName);
        field.setAccessible(true); // 修改权限
        return (T) field.get(origins);
    }
}
