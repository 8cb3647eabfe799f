// Stand-in for the maker's video ability library: free space checks.
package com.huawei.hvi.ability.util;

import android.content.Context;

public final class StorageUtils {
    /** Whether the app's files folder has more than size bytes free. */
    public static boolean isHaveStorageSize(long size) {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        return context.getFilesDir().getUsableSpace() > size;
    }
}
