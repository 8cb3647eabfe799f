/*
 * Answers action-bar layout questions from the current Context's resources, configuration and
 * application info. Each query reads fresh values on every call and caches nothing, so results
 * follow configuration changes. The only state kept is the Context passed at construction.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.appcompat.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ActionBarPolicy {

    public Context context;

    public ActionBarPolicy(Context context) {
        this.context = context;
    }

    public static ActionBarPolicy create(Context context) {
        return new ActionBarPolicy(context);
    }

    public int getTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(
                R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    public boolean hasEmbeddedTabs() {
        return context.getResources().getBoolean(
                R.bool.abc_action_bar_embed_tabs);
    }

    /**
     * Navigation is reported as enabled unconditionally, without reading any resource.
     */
    public boolean isNavigationEnabled() {
        return true;
    }

    /**
     * Sorts the screen into categories 2 to 5 by its dp size. The tests run from the largest size
     * down and return on the first match. Example: a screen 411 dp wide and 731 dp tall, with
     * smallest width 411, fails the first test because no value exceeds 600. It fails the second
     * because 411 is under both 500 and 480. So 411 >= 360 gives 3.
     */
    public int getScreenSizeCategory() {
        final Configuration configuration = context.getResources().getConfiguration();
        final int width = configuration.screenWidthDp;
        final int height = configuration.screenHeightDp;
        final int smallestWidth = configuration.smallestScreenWidthDp;

        if (smallestWidth > 600 || width > 600 || (width > 960 && height > 720) ||
                (width > 720 && height > 960)) {
            return 5;
        }
        if (width >= 500 || (width > 640 && height > 480) || (width > 480 && height > 640)) {
            return 4;
        }
        if (width >= 360) {
            return 3;
        }

        return 2;
    }

    /**
     * Integer division rounds down, so a display 1081 px wide gives 540.
     */
    public int getHalfScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * Compares against the target SDK declared by the app, not the device's platform version.
     */
    public boolean isLegacyTargetSdk() {
        final ApplicationInfo appInfo = context.getApplicationInfo();
        return appInfo.targetSdkVersion < 14;
    }

    /**
     * Starts from the height set in the actionBarStyle theme style, or 0 if none is set. When tabs
     * are stacked rather than embedded, the result is capped at the stacked max height dimension.
     */
    public int getActionBarHeight() {
        final TypedArray a = context.obtainStyledAttributes(
                null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        int height = a.getLayoutDimension(R.styleable.ActionBar_height, 0);
        final Resources r = context.getResources();
        if (!hasEmbeddedTabs()) {
            // If we don't have embedded tabs, constrain the max height
            height = Math.min(height, r.getDimensionPixelSize(
                    R.dimen.abc_action_bar_stacked_max_height));
        }
        // Returns the TypedArray once the height has been read; it must not be used after this.
        a.recycle();
        return height;
    }
}
