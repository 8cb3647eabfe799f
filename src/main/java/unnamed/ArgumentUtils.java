/*
 * Writes an int into a fragment's arguments, creating the argument bundle when the fragment has
 * none, and ignoring a null fragment.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 读写 Fragment 参数
 */
public class ArgumentUtils {

    /**
     * Stores the value in the fragment's arguments, creating them when the fragment has none.
     */
    public static void putInt(Fragment fragment, String key, int value) {
        if (fragment == null) {
            return;
        }
        // An existing bundle is reused, so other arguments already stored stay in place.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            // A fragment refuses setArguments once its state is saved, so this must run before
            // that.
            fragment.setArguments(args);
        }
        args.putInt(key, value);
    }
}
