/*
 * Reads static fields of the platform's internal R classes by reflection and returns the caller's
 * default whenever the class or field cannot be read. Two lookups build on this: the app's memory
 * class and the web user-agent string.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Field;

public class InternalResources {

  public static <T> T getInternalId(String name, T defaultValue) {
    try {
      Class<?> rid = SystemPropertiesHelper.loadClassByName("com.android.internal.R$id");
      Field field = rid.getDeclaredField(name);
      // The field is static, so null is the receiver. The cast to T is unchecked, so a type
      // mismatch surfaces at the caller rather than in this catch.
      return (T) field.get((Object)null);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static <T> T getInternalColor(String name, T defaultValue) {
    try {
      Class<?> rid = SystemPropertiesHelper.loadClassByName("com.android.internal.R$color");
      Field field = rid.getDeclaredField(name);
      return (T) field.get((Object)null);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static <T> T getInternalString(String name, T defaultValue) {
    try {
      Class<?> rid = SystemPropertiesHelper.loadClassByName("com.android.internal.R$string");
      Field field = rid.getDeclaredField(name);
      return (T) field.get((Object)null);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static int getMemoryClass() {
    // "activity" is the ACTIVITY_SERVICE name; getMemoryClass reports the app's approximate heap
    // limit in megabytes.
    return ((ActivityManager) ResourceUtils.getContext().getSystemService("activity")).getMemoryClass();
  }

  public static String getWebUserAgent(Context context) {
    int id = getInternalString("web_user_agent", 0);
    // A failed lookup returns the default 0, so any id not above zero yields null instead of
    // calling getString.
    return id <= 0 ? null : context.getString(id);
  }
}
