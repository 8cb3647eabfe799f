/*
 * Returns the given context unchanged, so a skin context is always the caller's own.
 */
package unnamed;

import android.content.Context;

/**
 * 皮肤：应用只有一套皮肤，皮肤上下文就是所给的上下文
 */
public class SkinUtil {

    public static Context getSkinContext(Context context) {
        return context;
    }
}
