/*
 * Reads a named field reflectively, ignoring access modifiers; only fields declared on the
 * object's runtime class itself are found.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static <T> T getFieldValue(Object obj, String name) throws NoSuchFieldException, IllegalAccessException, ClassCastException {
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(obj);
    }
}
