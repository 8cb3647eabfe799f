/*
 * Reads fields and extras from an Intent without letting a null intent or an exception from the
 * lookup reach the caller. Each getter checks isValid first and wraps the Intent call in a try
 * block. In both failure cases it returns the supplied default, or null for object results. The
 * OrFalse, OrNul, OrZero and OrNull variants pass fixed defaults to the general getter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

public class IntentExtras {
    public static String getAction(Intent intent) {
        if (isValid(intent)) {
            try {
                return intent.getAction();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static boolean getBooleanExtraOrFalse(Intent intent, String name) {
        return getBooleanExtra(intent, name, false);
    }

    /**
     * defValue comes back for a null intent, for a missing extra, and for any exception thrown
     * while unpacking the extras.
     */
    public static boolean getBooleanExtra(Intent intent, String name, boolean defValue) {
        if (isValid(intent)) {
            try {
                return intent.getBooleanExtra(name, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static char getCharExtraOrNul(Intent intent, String name) {
        return getCharExtra(intent, name, (char) 0);
    }

    public static char getCharExtra(Intent intent, String name, char defValue) {
        if (isValid(intent)) {
            try {
                return intent.getCharExtra(name, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static ComponentName getComponent(Intent intent) {
        if (isValid(intent)) {
            try {
                return intent.getComponent();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static Uri getData(Intent intent) {
        if (isValid(intent)) {
            try {
                return intent.getData();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static int getIntExtraOrZero(Intent intent, String name) {
        return getIntExtra(intent, name, 0);
    }

    public static int getIntExtra(Intent intent, String name, int defValue) {
        if (isValid(intent)) {
            try {
                return intent.getIntExtra(name, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static long getLongExtraOrZero(Intent intent, String name) {
        return getLongExtra(intent, name, 0L);
    }

    public static long getLongExtra(Intent intent, String name, long defValue) {
        if (isValid(intent)) {
            try {
                return intent.getLongExtra(name, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * Passes null as the default, so a missing extra and a failed lookup both give null.
     */
    public static <T> T getSerializableExtraOrNull(Intent intent, String name) {
        return (T) getSerializableExtra(intent, name, null);
    }

    /**
     * The cast to T is unchecked and cannot fail here. A stored value of the wrong type surfaces
     * as ClassCastException where the caller assigns it, outside this try block. A missing extra
     * returns null from getSerializableExtra rather than defValue. defValue is used only for a
     * null intent or an exception.
     */
    public static <T> T getSerializableExtra(Intent intent, String name, T defValue) {
        if (isValid(intent)) {
            try {
                return (T) intent.getSerializableExtra(name);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static String getStringExtra(Intent intent, String name) {
        if (isValid(intent)) {
            try {
                return intent.getStringExtra(name);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Only null is rejected; any non-null intent counts as valid.
     */
    public static boolean isValid(Intent intent) {
        return intent != null;
    }
}
