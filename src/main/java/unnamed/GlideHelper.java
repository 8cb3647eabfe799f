/*
 * Static pass-throughs to Glide's own entry points for setup, teardown, cache directories and
 * obtaining request managers from a context, view, activity or fragment. Every with method casts
 * Glide's result to GlideRequestManager, so those calls depend on Glide handing out that subtype;
 * otherwise the cast throws ClassCastException.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {

    @SuppressLint({"VisibleForTests"})
    @rx4
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Installs the global Glide instance built from the given builder.
        Glide.init(context, builder);
    }

    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @rx4
    public static void initWithGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @rx4
    public static void tearDownGlide() {
        // Releases the global Glide instance; a later Glide.get sets one up again.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequestManager withFragmentActivity(@NonNull FragmentActivity fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager withView(@NonNull View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    @NonNull
    public static GlideRequestManager withContext(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    @Deprecated
    @NonNull
    public static GlideRequestManager withFragment(@NonNull Fragment fragment) {
        // Takes the platform android.app.Fragment, unlike withSupportFragment which takes the
        // AndroidX one.
        return (GlideRequestManager) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static GlideRequestManager withActivity(@NonNull Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String dirName) {
        // Nullable result: callers must handle the case where no cache directory is available.
        return Glide.getPhotoCacheDir(context, dirName);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        // Glide.get returns the shared instance, creating it on first use.
        return Glide.get(context);
    }

    @SuppressLint({"VisibleForTests"})
    @rx4
    public static void enableHardwareBitmaps() {
        Glide.enableHardwareBitmaps();
    }
}
