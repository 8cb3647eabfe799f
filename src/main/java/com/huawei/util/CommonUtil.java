/*
 * Static helpers for resolving file paths, a short check on URL strings, detecting List types by
 * reflection, and rendering objects as log text. objectToString relies on isList to decide when to
 * walk a collection element by element.
 */
package com.huawei.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CommonUtil {
    public static final int HTTP_URL_SHORTEST_LENGTH = 4;

    /**
     * A null file gives null. If canonical resolution fails with an IOException, the absolute path
     * is returned instead, since it needs no filesystem lookup.
     */
    public static String getCanonicalPath(File file) {
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /**
     * True only for a non-null string of at least four characters with no '@'. For example, "http"
     * passes and "a@bc" fails.
     */
    public static boolean isHttpUrlStrValid(String str) {
        return str != null && str.length() >= 4 && !str.contains("@");
    }

    /**
     * Compares only the interfaces declared directly on cls, then recurses up the superclass chain
     * until Object. A class that reaches List only through a sub-interface is not matched.
     */
    public static boolean isList(Class<?> cls) {
        boolean found = false;
        Class[] interfaces = cls.getInterfaces();
        int length = interfaces.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (interfaces[i] == List.class) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        Class<?> superclass = cls.getSuperclass();
        if (found || superclass == null || superclass == Object.class) {
            return found;
        }
        return isList(superclass);
    }

    public static String objectToString(Object obj) {
        String str = "null";
        if (obj == null) {
            return str;
        }
        String empty = "";
        // Only int[] and String[] are rendered; any other array type, such as long[], yields an
        // empty string.
        if (obj.getClass().isArray()) {
            Class<?> componentType = obj.getClass().getComponentType();
            if (componentType == Integer.TYPE) {
                return Arrays.toString((int[]) obj);
            }
            if (componentType == String.class) {
                return Arrays.toString((String[]) obj);
            }
            return empty;
        } else if (!isList(obj.getClass())) {
            return obj.toString();
        } else {
            List<?> list = (List<?>) obj;
            StringBuilder sb = new StringBuilder();
            sb.append("ArrayList:");
            for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
                // A null element is written as "null"; every element, including the
                // last, is followed by a comma.
                sb.append(String.valueOf(it.next()) + ",");
            }
            return sb.toString();
        }
    }
}
