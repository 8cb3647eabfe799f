// Stand-in for the maker's video ability library: the application context it was initialised with.
package com.huawei.hvi.ability.util;

import android.content.Context;

public final class AppContext {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /** The app's files folder, or "" before init. */
    public static String getFileDirPath() {
        return context == null ? "" : context.getFilesDir().getPath();
    }
}
