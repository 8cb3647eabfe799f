/*
 * Gives a context fit for inflating themed views: activities and existing theme wrappers are
 * returned unchanged, and any other context is wrapped with R.style.AppTheme.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.dorbebex.club.R;

/**
 * 主题上下文: layouts inflated from a context that has no theme (the application) get the app's
 * theme, an activity keeps its own.
 */
public class ContextUtils {

    public static Context wrap(Context context) {
        if (context instanceof Activity || context instanceof ContextThemeWrapper) {
            return context;
        }
        return new ContextThemeWrapper(context, R.style.AppTheme);
    }

    /**
     * Same result as wrap; an unthemed context gets a new wrapper on every call.
     */
    public static Context getThemeContext(Context context) {
        return wrap(context);
    }
}
