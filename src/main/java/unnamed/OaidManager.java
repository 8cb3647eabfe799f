/*
 * Reads an OAID through reflection from a platform identifier provider. The static block looks up
 * the class, creates an instance and finds its getOAID(Context) method once, when the class is
 * initialized. If any step throws, the fields stay null and getOaid returns null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class OaidManager {

    public static Class<?> sMethodClass;

    public static Object sMethodObject;
    public static Method sOaidMethod;

    static {
        try {
            sMethodClass = Class.forName("com.android.id.impl.IdProviderImpl");
            sMethodObject = sMethodClass.newInstance();
            sOaidMethod = sMethodClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            //ignore
        }
    }

    public static String getOaidFromMethod(Context context, Method method) {
        String oaid = null;
        // Either missing piece means the provider could not be loaded, so null is returned without
        // calling invoke.
        if (sMethodObject == null || method == null) {
            return oaid;
        }
        try {
            // An exception thrown by the call is logged and leaves the result null; a non-null
            // result is cast to String.
            Object o = method.invoke(sMethodObject, context);
            if (o != null) {
                oaid = (String) o;
            }
        } catch (Exception e) {
            Log.e("IdentifierManager", "invoke exception!", e);
        }
        return oaid;
    }

    public static String getOaid(Context context) {
        return getOaidFromMethod(context, sOaidMethod);
    }
}
