// Stand-in for the maker's UI kit resources: gives a widget a themed context when its host theme lacks the style.
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class HwWidgetCompat {
    /** The context itself when its theme sets defStyleAttr, else the context wrapped in themeResId. */
    public static Context wrapContext(Context context, int defStyleAttr, int themeResId) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(defStyleAttr, value, true)) {
            return context;
        }
        return new ContextThemeWrapper(context, themeResId);
    }
}
