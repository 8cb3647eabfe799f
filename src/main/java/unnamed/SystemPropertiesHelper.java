/*
 * Reads an Android system property by reflection on android.os.SystemProperties, which is loaded
 * through Application's class loader. It returns the caller's default when the value is empty or
 * the reflective call fails.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesHelper {

    public static <T> T getSystemProperty(String propName, T defaultValue) {
        try {
            Class<?> systemProperties = loadClassByName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            get.setAccessible(true);
            Object value = get.invoke(null, propName);
            // The one-argument get returns an empty String for an unset property, which maps to
            // defaultValue; any other String is cast to T unchecked.
            return "".equals(value) ? defaultValue : (T) value;
        } catch(ClassNotFoundException cnfe) {
            Logger2.logError("SystemProperties ClassNotFoundException");
        } catch(NoSuchMethodException nsme) {
            Logger2.logError("SystemProperties NoSuchMethodException");
        } catch(IllegalAccessException iae) {
            Logger2.logError("SystemProperties IllegalAccessException");
        } catch(IllegalArgumentException iae2) {
            Logger2.logError("SystemProperties IllegalArgumentException");
        } catch(InvocationTargetException ite) {
            Logger2.logError("SystemProperties InvocationTargetException");
        }
        return defaultValue;
    }

    /**
     * Framework classes such as android.os.SystemProperties resolve through the loader that loaded
     * Application.
     */
    public static Class<?> loadClassByName(String className) throws ClassNotFoundException {
        return Application.class.getClassLoader().loadClass(className);
    }
}
