/*
 * Loads a class by name with Class.forName, which also initialises it; a missing class throws
 * ClassNotFoundException.
 */
package unnamed;

/**
 * Looks up classes by name for the reflective status bar helpers.
 */
public class ReflectUtil {

    public static Class<?> forName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
