/*
 * Sets one boolean argument on a fragment and keeps any existing arguments. A null fragment is
 * ignored, and a missing Bundle is created and attached first.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Writes into a fragment's arguments before it is added, creating them when it has none.
 */
public class FragmentHelper {

    public static void putBoolean(Fragment fragment, String key, boolean value) {
        if (fragment == null) {
            return;
        }
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putBoolean(key, value);
    }
}
