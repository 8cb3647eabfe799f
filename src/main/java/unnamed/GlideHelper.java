package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static pass-throughs to Glide, so callers get the typed GlideRequestManager without casting at
 * each call site.
 */
public final class GlideHelper {

    @SuppressLint({"VisibleForTests"})
    @rx4
    public static void initGlide(@wr2 Context context, @wr2 GlideBuilder builder) {
        // Glide.init, Glide.tearDown and enableHardwareBitmaps change the process-wide Glide
        // singleton and affect every later request.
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
        Glide.tearDown();
    }

    @wr2
    public static GlideRequestManager withFragmentActivity(@wr2 FragmentActivity fragment) {
        // The cast only holds while the Glide module in use creates GlideRequestManager instances;
        // otherwise it throws ClassCastException.
        return (GlideRequestManager) Glide.with(fragment);
    }

    @wr2
    public static GlideRequestManager withSupportFragment(@wr2 androidx.fragment.app.Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @wr2
    public static GlideRequestManager withView(@wr2 View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    @wr2
    public static GlideRequestManager withContext(@wr2 Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    @Deprecated
    @wr2
    public static GlideRequestManager withFragment(@wr2 Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @Deprecated
    @wr2
    public static GlideRequestManager withActivity(@wr2 Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }

    /**
     * The nullable return means no cache directory could be provided.
     */
    @lv2
    public static File getPhotoCacheDir(@wr2 Context context, @wr2 String dirName) {
        return Glide.getPhotoCacheDir(context, dirName);
    }

    @lv2
    public static File getPhotoCacheDir(@wr2 Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @wr2
    public static Glide getGlide(@wr2 Context context) {
        return Glide.get(context);
    }

    @SuppressLint({"VisibleForTests"})
    @rx4
    public static void enableHardwareBitmaps() {
        Glide.enableHardwareBitmaps();
    }
}
