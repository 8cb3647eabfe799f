/*
 * Resources subclass that shares the assets, display metrics and configuration of a base
 * Resources. It keeps its context only through a WeakReference, so it does not hold the context
 * alive. getDrawable routes through vq3.h().t while that context exists and falls back to the
 * plain lookup once it has been collected. getDrawableDirect always takes the plain lookup.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ThemedResources extends Resources {
    public static final int CACHE_LIMIT = 20;
    public static boolean debugEnabled = false;
    public final WeakReference<Context> contextRef;

    public ThemedResources(@NonNull Context context, @NonNull Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.contextRef = new WeakReference<>(context);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static boolean checkEnabledState() {
        isDebugEnabled();
        return false;
    }

    @Override
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        Context context = this.contextRef.get();
        if (context != null) {
            return vq3.h().t(context, this, id);
        }
        return super.getDrawable(id);
    }

    public final Drawable getDrawableDirect(int id) {
        return super.getDrawable(id);
    }
}
