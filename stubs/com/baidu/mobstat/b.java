// Stand-in for an internal class of Baidu Mobile Statistics (not served): it keeps the one switch the app sets on it, and reports nothing.
package com.baidu.mobstat;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();
    private boolean enabled;

    public static b K() {
        return INSTANCE;
    }

    public void T(Context context, boolean enabled) {
        this.enabled = enabled;
    }
}
