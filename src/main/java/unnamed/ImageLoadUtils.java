/*
 * Wraps Glide so that screens can load remote URLs, local file paths, resource ids and GIFs with
 * one call each, either into an image target or only into the caches. Most top-level static
 * methods pick a placeholder, a failure drawable, an optional pixel size and a chain of
 * transformations such as crops, rounding or blur, then hand them to one of the nested loaders.
 * Apart from the GIF loader, each nested loader turns those arguments into RequestOptions through
 * its own buildRequestOptions. It falls back to the application context when given none and skips
 * the request for a destroyed activity. It then delivers into the given target, or preloads when
 * that target is null. A few helpers instead call Glide directly to read, check or clear its disk
 * cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Each size argument of Integer.MIN_VALUE below fails the width > 0 && height > 0 test in
 * buildRequestOptions, so no override is set and Glide sizes the load from the target instead.
 */
public class ImageLoadUtils {

    /**
     * The splash drawable serves as both placeholder and failure image. The result is
     * center-cropped at the target's size and delivered to the given target, or only preloaded if
     * that target is null.
     */
    public static Target loadSplashImage(Context context, String url, DrawableImageTarget target) {
        return DrawableLoader.loadDrawableUrl(context, url, R.mipmap.splash_background, R.mipmap.splash_background, Integer.MIN_VALUE, Integer.MIN_VALUE, false, null, target, new CenterCrop());
    }

    /**
     * Shows the avatar drawable while loading and on failure, and circle-crops the result. No
     * target is passed, so the call only preloads and just the listener sees the outcome.
     */
    public static Target loadAvatarLegacy(Context context, String url, GlideRequestListener<Drawable> listener, boolean unused) {
        return DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.ic_avatar, R.mipmap.ic_avatar, listener, null, new CircleCrop());
    }

    /**
     * Sizes the request to the full screen as reported by DensityUtils, then applies CenterCrop
     * before BlurTransformation(25). With two transformations, buildRequestOptions uses
     * transforms, which runs them in the given order.
     */
    public static Target loadBlurredImage(Context context, String url, GlideRequestListener<Drawable> listener, DrawableImageTarget target) {
        return DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight(), listener, target, new CenterCrop(), new BlurTransformation(25));
    }

    /**
     * Same crop-then-blur chain, but sized by the caller. If either widthPx or heightPx is zero or
     * less, no override is set and the target's own size is used.
     */
    public static Target loadBlurredImage(Context context, String url, int widthPx, int heightPx, GlideRequestListener<Drawable> listener, DrawableImageTarget target) {
        return DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, widthPx, heightPx, listener, target, new CenterCrop(), new BlurTransformation(25));
    }

    /**
     * Passes 0 for both placeholder and error, and no transformation. An error of 0 fails the
     * error > 0 test, so a failed load shows a transparent ColorDrawable. The empty varargs array
     * makes buildRequestOptions call dontTransform. With a null target the image is only preloaded
     * for the listener.
     */
    public static Target loadPlainTarget(Context context, String url, GlideRequestListener<Drawable> listener) {
        return DrawableLoader.loadDrawableTargetDefault(context, url, 0, 0, listener, null);
    }

    public static Target loadCenterCropTarget(Context context, String path, int position, GlideRequestListener<Drawable> listener, DrawableImageTarget target) {
        UserSession.getUserId();
        // Crops to fill and then runs RoundTransform(0) over the result, in that order, at the
        // target's own size.
        return DrawableLoader.loadDrawableUrl(context, path, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, Integer.MIN_VALUE, Integer.MIN_VALUE, false, listener, target, new CenterCrop(), new RoundTransform(0));
    }

    public static Target loadTargetDefault(Context context, String path, int position, GlideRequestListener<Drawable> listener, DrawableImageTarget target) {
        int userId = UserSession.getUserId();
        // Loads a local file path rather than a URL. The ImageLoadConfig carrying position and
        // user id sits in the transformation varargs ahead of RoundTransform(8), which is fixed to
        // a 98 dp square. Both therefore go through transforms, and the config runs first.
        return DrawableLoader.loadFileDrawable(context, path, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable,
                Integer.MIN_VALUE, Integer.MIN_VALUE, false, listener, target, new ImageLoadConfig().setPosition(position).setUserId(userId),
                new RoundTransform(8).setWidth(DensityUtils.dpToPx(98f)).setHeight(DensityUtils.dpToPx(98f)));
    }

    /** {@link #loadRoundedImage} under the name the snapshot project list uses for its single picture. */
    public static Target loadTargetDefault(Context context, String url, ImageView view, int width, int height, int radius) {
        return loadRoundedImage(context, url, view, width, height, radius);
    }

    /**
     * Same chain as the file-path method above, but the string is fetched as a URL through
     * loadDrawableUrl.
     */
    public static Target loadDefaultDrawableTarget(Context context, String url, int position, GlideRequestListener<Drawable> listener, DrawableImageTarget target) {
        int userId = UserSession.getUserId();
        return DrawableLoader.loadDrawableUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable,
                Integer.MIN_VALUE, Integer.MIN_VALUE, false, listener, target, new ImageLoadConfig().setPosition(position).setUserId(userId),
                new RoundTransform(8).setWidth(DensityUtils.dpToPx(98f)).setHeight(DensityUtils.dpToPx(98f)));
    }

    /**
     * Checks whether the source bytes of url are already on disk without touching the network.
     * With onlyRetrieveFromCache, Glide fails the request when no DATA-strategy entry exists, so
     * the listener's success or failure answers the question.
     */
    public static void preloadMeta(Context context, String url, GlideRequestListener listener) {
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)
                .onlyRetrieveFromCache(true)
                .skipMemoryCache(false);

        // submit starts the request and returns a future that is dropped here, so the result
        // reaches the caller only through the listener.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .apply(options)
                .listener(listener)
                .submit();
    }

    /**
     * Returns the absolute path of Glide's cached file for url, downloading it first if needed. It
     * returns an empty string when the wait is interrupted or the load fails.
     */
    public static String getCachedFilePath(Context context, String url) {
        // Stays empty unless the get below succeeds, so this is the failure result callers must
        // test for.
        String filePath = "";
        // A null context falls back to the application instance, so a caller without a context
        // still reaches Glide's application-wide request manager.
        if (context == null) {
            context = getContext();
        }
        try {
            // get blocks the calling thread until the file is ready, and SIZE_ORIGINAL asks for no
            // resizing. Glide's future refuses an unfinished wait on the main thread, so this must
            // run on a background thread.
            filePath = Glide.with(context).asFile().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get().getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e2) {
            e2.printStackTrace();
        }
        return filePath;
    }

    /**
     * Alias of getContext, used by the nested loaders as their fallback when handed a null
     * context.
     */
    public static Context getAppContext() {
        return getContext();
    }

    /**
     * Returns the application object, which outlives any activity, so requests started with it are
     * not tied to one screen's lifecycle.
     */
    public static Context getContext() {
        return HwFansApplication.getInstance();
    }

    /**
     * Decodes the file as a bitmap with no placeholder, a transparent failure image and no
     * transformation. skipMemoryCache is true, so the decoded bitmap is not kept in the memory
     * cache. With no target, the result is only handed to the listener.
     */
    public static Target loadFileTarget(Context context, File file, GlideRequestListener<Bitmap> listener) {
        return BitmapLoader.loadFile(context, file, 0, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, true, listener, null);
    }

    /**
     * Measures Glide's default disk-cache directory and returns the total reported by
     * FileUtils.getFolderSize.
     */
    public static long getPhotoCacheSize() {
        File photoCacheDir = Glide.getPhotoCacheDir(HwFansApplication.getInstance());
        long folderSize = FileUtils.getFolderSize(photoCacheDir);
        return folderSize;
    }

    public static void noteUrl(String url) {
    }

    /**
     * Glide requires clearDiskCache to be called off the main thread, so callers must run this on
     * a background thread.
     */
    public static void clearDiskCache2() {
        Glide.get(HwFansApplication.getInstance()).clearDiskCache();
    }

    /**
     * Wraps view in a DrawableImageTarget with the default background and style. RoundTransform
     * receives the same width and height that go to override. For example, width 200 and height
     * 100 override the decode to 200 by 100, and setWidth(200) and setHeight(100) receive those
     * same numbers.
     */
    public static Target loadRoundedImage(Context context, String url, ImageView view, int width, int height, int radius) {
        return DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null,
                new DrawableImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE),
                new RoundTransform(getContext(), radius).setWidth(width).setHeight(height));
    }

    /**
     * Like loadRoundedImage, but with caller-chosen placeholder and error ids and any
     * BaseImageTarget. An error of 0 or less gives a transparent failure drawable. Nothing is
     * returned, so callers cannot clear the request through a Target.
     */
    public static void loadRoundedIntoTarget(Context context, String url, int width, int height, int placeholder, int error, int radius, BaseImageTarget target) {
        DrawableLoader.loadDrawableTargetSized(context, url, placeholder, error, width, height, null, target,
                new RoundTransform(getContext(), radius).setWidth(width).setHeight(height));
    }

    /**
     * Uses the failure drawable as the placeholder too. The target is a RoundedImageTarget that
     * takes the caller's style instead of the default one.
     */
    public static void loadRoundedWithCorner(Context context, String url, ImageView view, int width, int height, int radius, int style) {
        DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable, R.mipmap.ic_huafans_diable, width, height, null,
                new RoundedImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, style),
                new RoundTransform(getContext(), radius).setWidth(width).setHeight(height));
    }

    /**
     * mode reaches RoundTransform through setRoundType before the size is set, and the result goes
     * to a default DrawableImageTarget.
     */
    public static void loadRoundedWithMode(Context context, String url, ImageView view, int width, int height, int radius, RoundTransform.RoundType mode) {
        DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null,
                new DrawableImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE),
                new RoundTransform(getContext(), radius).setRoundType(mode).setWidth(width).setHeight(height));
    }

    /**
     * path is a local file, loaded through loadDrawableDefault, which shows the failure drawable
     * while loading as well and sets no size override.
     */
    public static void loadRoundedFile(Context context, String path, ImageView view, int radius) {
        DrawableLoader.loadDrawableDefault(context, path, null, new DrawableImageTarget(view), new RoundTransform(getContext(), radius));
    }

    /**
     * Loads a drawable resource id instead of a URL. skipMemoryCache is false, so the rounded
     * result may be kept in memory.
     */
    public static void loadRoundedResource(Context context, int resId, ImageView view, int width, int height, int radius) {
        DrawableLoader.loadResourceDrawable(context, resId, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, false, null,
                new DrawableImageTarget(view), new RoundTransform(getContext(), radius).setWidth(width).setHeight(height));
    }

    /**
     * No size is passed, so neither the override nor the RoundTransform size is set, and the
     * target decides the decode size.
     */
    public static void loadRounded(Context context, String url, ImageView view, int radius) {
        DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null, new DrawableImageTarget(view),
                new RoundTransform(getContext(), radius));
    }

    /**
     * Both width and height override the decode, provided each is positive, and also go to
     * RoundTransform.
     */
    public static void loadRoundedSized(Context context, String url, ImageView view, int width, int height, int radius) {
        DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null, new DrawableImageTarget(view),
                new RoundTransform(getContext(), radius).setWidth(width).setHeight(height));
    }

    /**
     * Differs from loadRoundedImage only in showing the failure drawable as the placeholder as
     * well.
     */
    public static Target loadRoundedImageStatic(Context context, String url, ImageView view, int width, int height, int radius) {
        return DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable, R.mipmap.ic_huafans_diable, width, height, null,
                new DrawableImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE),
                new RoundTransform(getContext(), radius).setWidth(width).setHeight(height));
    }

    public static void loadAvatar(Context context, String url, ImageView view, boolean clickable) {
        // The else branch matters when a view is bound again: without the clear, an action
        // description set by an earlier clickable call would remain.
        if (clickable) {
            AccessibilityHelper.setActionDescription(view, R.string.ass_to_open_user_center);
        } else {
            AccessibilityHelper.clearActionDescription(view);
        }
        // The default avatar drawable stands in while loading and on failure, and CircleCrop turns
        // the result into a circle before the AvatarTarget receives it.
        DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default, null, new AvatarTarget(view),
                new CircleCrop());
    }

    /**
     * An ImageLoadConfig holding only the position is the sole transformation, so
     * buildRequestOptions applies it through transform rather than transforms.
     */
    public static Target loadWithPosition(Context context, String url, int position, GlideRequestListener<Drawable> listener, DrawableImageTarget target) {
        return DrawableLoader.loadDrawableUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, Integer.MIN_VALUE,
                Integer.MIN_VALUE, false, listener, target, new ImageLoadConfig().setPosition(position));
    }

    // Shows a single frame of a video, black while loading or on failure.
    public static void loadVideoFrame(Context context, String url, ImageView view, long frame) {
        // The scale type is set on the view before the request starts, so the black placeholder
        // and the loaded frame both draw center-cropped.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        noteUrl(url);
        // frame asks Glide's video decoder for the frame at this time in microseconds. Black
        // ColorDrawables cover the loading and failure states.
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions().frame(frame).centerCrop()
                        .error(new ColorDrawable(ResourceUtils.getColor(R.color.black))).placeholder(new ColorDrawable(ResourceUtils.getColor(R.color.black))))
                .load(url).into(view);
    }

    /**
     * Loads the frame at the given time in microseconds. The transformation array then crops and
     * blurs it in array order, and the listener hears the outcome.
     */
    public static void preloadBlurredVideoFrame(Context context, ImageView view, String url, long frame, GlideRequestListener<Drawable> listener) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Unlike loadVideoFrame, the options apply to this request only, not to the manager for
        // this context. The result is only cached, and no view receives it.
        Glide.with(context).load(url)
                .apply(new RequestOptions().frame(frame).centerCrop()
                        .error(new ColorDrawable(ResourceUtils.getColor(R.color.black))).placeholder(new ColorDrawable(ResourceUtils.getColor(R.color.black)))
                        .transform(new Transformation[]{new CenterCrop(), new BlurTransformation(25)})).listener(listener).preload();
    }

    /**
     * size must hold at least two values, because size[0] and size[1] become RoundTransform's
     * width and height. The decode itself is not overridden, since both override arguments are
     * Integer.MIN_VALUE. Placeholder 0 and error 0 leave a transparent failure image.
     */
    public static void loadWithModeAndSize(Context context, String url, ImageView view, int position, RoundTransform.RoundType mode, int[] size) {
        DrawableLoader.loadDrawableTargetSized(context, url, 0, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, null, new DrawableImageTarget(view),
                new RoundTransform(8).setRoundType(mode).setWidth(size[0]).setHeight(size[1]));
    }

    /**
     * Only size[0] is read, so a one-element array is enough. The ColorBackgroundTarget gets a
     * colour from resources and the enabled flag, and the listener hears the outcome.
     */
    public static void loadWithBackground(Context context, String url, ImageView view, RoundTransform.RoundType mode, GlideRequestListener<Drawable> listener, boolean enabled, int[] size) {
        DrawableLoader.loadDrawableTargetSized(context, url, 0, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, listener,
                new ColorBackgroundTarget(view, context.getResources().getColor(R.color.color_dn_ff_00)).setEnabled(enabled),
                new RoundTransform(5).setRoundType(mode).setWidth(size[0]));
    }

    /**
     * Like loadWithModeAndSize, but only size[0] reaches RoundTransform, so the array needs just
     * one element.
     */
    public static void loadWithModeAndWidth(Context context, String url, ImageView view, int position, RoundTransform.RoundType mode, int[] size) {
        DrawableLoader.loadDrawableTargetSized(context, url, 0, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, null, new DrawableImageTarget(view),
                new RoundTransform(8).setRoundType(mode).setWidth(size[0]));
    }

    /**
     * Width and height override the decode when both are positive, and CenterCrop fills that box.
     * The failure drawable doubles as the placeholder, and the listener gets the outcome.
     */
    public static void loadCenterCropSized(Context context, String url, ImageView view, int width, int height, int radius, GlideRequestListener<Drawable> listener) {
        DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable, R.mipmap.ic_huafans_diable, width, height, listener,
                new DrawableImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE), new CenterCrop());
    }

    /**
     * With no override, the crop fills whatever size the target reports.
     */
    public static void loadCenterCrop(Context context, String url, ImageView view) {
        DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null, new DrawableImageTarget(view),
                new CenterCrop());
    }

    /**
     * No transformation is passed, so buildRequestOptions calls dontTransform. The
     * AdaptiveImageTarget, built with 0 and FIT_STYLE, receives the image unchanged.
     */
    public static void loadAdaptive(Context context, String url, ImageView view) {
        DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null,
                new AdaptiveImageTarget(view, 0, ImageTargetDefaults.FIT_STYLE));
    }

    /**
     * Passes null as the single transformation, which reaches buildRequestOptions as a one-element
     * array holding null. That branch applies neither transform nor dontTransform, unlike the
     * empty array from loadAdaptive.
     */
    public static void loadAdaptiveFile(Context context, String path, ImageView view) {
        DrawableLoader.loadDrawableDefault(context, path, null, new AdaptiveImageTarget(view), null);
    }

    /**
     * path is read as a local file and center-cropped, and the failure drawable also serves as the
     * placeholder.
     */
    public static void loadCenterCropFile(Context context, String path, ImageView view) {
        DrawableLoader.loadDrawableDefault(context, path, null, new DrawableImageTarget(view), new CenterCrop());
    }

    /**
     * The empty transformation list makes buildRequestOptions call dontTransform, and the
     * Integer.MIN_VALUE sizes set no override.
     */
    public static void loadResource(Context context, int resId, ImageView view) {
        DrawableLoader.loadResourceDrawable(context, resId, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, Integer.MIN_VALUE,
                Integer.MIN_VALUE, false, null, new DrawableImageTarget(view));
    }

    /**
     * No transformation, so dontTransform applies. The ScaledImageTarget is built with 0 and the
     * default style.
     */
    public static void loadScaled(Context context, String url, ImageView view) {
        DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null,
                new ScaledImageTarget(view, 0, ImageTargetDefaults.DEFAULT_STYLE));
    }

    /**
     * Treated as not clickable, so any accessibility action text left on the view is cleared
     * before loading.
     */
    public static void loadAvatar(Context context, String url, ImageView view) {
        loadAvatar(context, url, view, false);
    }

    /**
     * A fresh ImageLoadConfig with nothing set is the only transformation, applied through
     * transform.
     */
    public static Target loadWithConfig(Context context, String url, GlideRequestListener<Drawable> listener, DrawableImageTarget target) {
        return DrawableLoader.loadDrawableUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, Integer.MIN_VALUE,
                Integer.MIN_VALUE, false, listener, target, new ImageLoadConfig());
    }

    /**
     * The override applies only when both width and height are positive; otherwise the target's
     * size is used. No transformation is passed, so dontTransform is set.
     */
    public static void loadSized(Context context, String url, int width, int height, ImageView view) {
        DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null,
                new DrawableImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE));
    }

    /**
     * FitCenter scales the whole image to fit inside the target's bounds without cropping.
     */
    public static void loadFitCenter(Context context, String url, ImageView view) {
        DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null,
                new DrawableImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE), new FitCenter());
    }

    /**
     * Like loadScaled, but passes DEFAULT_BACKGROUND rather than 0 to the target.
     */
    public static void loadScaledDefault(Context context, String url, ImageView view) {
        DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null,
                new ScaledImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE));
    }

    /**
     * Placeholder 0 means no placeholder drawable while loading, and error 0 means a transparent
     * drawable on failure.
     */
    public static void loadCenterCropNoPlaceholder(Context context, String url, ImageView view) {
        DrawableLoader.loadDrawableTargetDefault(context, url, 0, 0, null,
                new DrawableImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE), new CenterCrop());
    }

    /**
     * Same crop and target as loadCenterCropNoPlaceholder, but with the loading and failure
     * drawables shown.
     */
    public static void loadCenterCropDefault(Context context, String url, ImageView view) {
        DrawableLoader.loadDrawableTargetDefault(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null,
                new DrawableImageTarget(view, ImageTargetDefaults.DEFAULT_BACKGROUND, ImageTargetDefaults.DEFAULT_STYLE), new CenterCrop());
    }

    /**
     * Bitmap loader whose options also carry a frame time. Any crop comes only from the
     * transformations passed in.
     */
    public static class CenterCropBitmapLoader {

        /**
         * DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
         */
        public static final DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;

        /**
         * Follows the same option rules as the other loaders' builders, but also sets frame on
         * every call, even when 0 is passed.
         */
        @NonNull
        public static RequestOptions buildRequestOptions(int placeholder, int error, int frame, int width, int height, boolean skipMemoryCache, BitmapTransformation... transformations) {
            // Each RequestOptions call below changes options in place and returns it, so the
            // discarded return values lose nothing.
            RequestOptions options = RequestOptions.diskCacheStrategyOf(cacheStrategy).placeholder(placeholder).skipMemoryCache(skipMemoryCache);
            // An error id of 0 or less means no failure image was given, so a transparent drawable
            // is used instead.
            if (error > 0) {
                options.error(error);
            } else {
                options.error(new ColorDrawable(Color.TRANSPARENT));
            }
            options.format(DecodeFormat.PREFER_ARGB_8888);
            // Both sides must be positive: 0 or Integer.MIN_VALUE in either one leaves Glide to
            // size from the target.
            if (width > 0 && height > 0) {
                options.override(width, height);
            }
            // frame takes a time in microseconds as a long, and the int argument widens to it.
            options.frame(frame);
            // A null or empty array turns transformations off. One non-null transformation is
            // applied alone, a single null one leaves the options untouched, and two or more run
            // in order through transforms.
            if (transformations == null || transformations.length == 0) {
                options.dontTransform();
            } else if (transformations.length == 1) {
                if (transformations[0] != null) {
                    options.transform(transformations[0]);
                }
            } else {
                options.transforms(transformations);
            }
            return options;
        }

        /**
         * Fixes the loading and failure drawables, frame 0 and memory caching on, leaving only
         * size, listener, target and transformations to the caller.
         */
        public static Target loadBitmapSized(Context context, String url, int width, int height, GlideRequestListener<Bitmap> listener, BaseImageTarget target, BitmapTransformation... transformations) {
            return loadBitmapFrame(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, 0, width, height, false, listener, target, transformations);
        }

        public static Target loadBitmapFrame(Context context, String url, int placeholder, int error, int frame, int width, int height, boolean skipMemoryCache, GlideRequestListener<Bitmap> listener, BaseImageTarget target, BitmapTransformation... transformations) {
            noteUrl(url);
            if (context == null) {
                context = getAppContext();
            }
            // Glide does not accept a destroyed activity, so the given target is handed back
            // without any request being started.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return target;
            }
            RequestOptions options = buildRequestOptions(placeholder, error, frame, width, height, skipMemoryCache, transformations);
            // asBitmap makes the result a Bitmap even for animated sources, which matches the
            // Bitmap-typed listener.
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(url).listener(listener);
            if (options != null) {
                builder.apply(options);
            }
            noteUrl(url);
            // A null target turns the load into a preload, and the preload's own Target is
            // returned instead.
            if (target != null) {
                return builder.into(target);
            }
            return builder.preload();
        }
    }

    /**
     * Drawable loader for URLs, resource ids and local file paths, and the one most top-level
     * methods delegate to.
     */
    public static class DrawableLoader {
        public static final DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;

        /**
         * Worked example: placeholder P, error 0, width 200, height Integer.MIN_VALUE and one
         * CenterCrop give placeholder P and a transparent error drawable. There is no override,
         * because the height fails the positive test, and CenterCrop is applied through transform.
         */
        @NonNull
        public static RequestOptions buildRequestOptions(
                int placeholder, int error, int width, int height, boolean skipMemoryCache,
                BitmapTransformation... transformations) {
            RequestOptions options = RequestOptions.diskCacheStrategyOf(cacheStrategy)
                    .placeholder(placeholder)
                    .skipMemoryCache(skipMemoryCache);
            if (error > 0) {
                options.error(error);
            } else {
                options.error(new ColorDrawable(Color.TRANSPARENT));
            }
            options.format(DecodeFormat.PREFER_ARGB_8888);
            if (width > 0 && height > 0) {
                options.override(width, height);
            }
            if (transformations == null || transformations.length == 0) {
                options.dontTransform();
            } else {
                if (transformations.length == 1) {
                    if (transformations[0] != null) {
                        options.transform(transformations[0]);
                    }
                } else {
                    options.transforms(transformations);
                }
            }
            return options;
        }

        /**
         * Central URL path that the sized and default variants forward to. It returns the Target
         * that callers can later pass to Glide to clear the request.
         */
        public static Target loadDrawableUrl(
                Context context, String url, int placeholder, int error, int width, int height,
                boolean skipMemoryCache, GlideRequestListener<Drawable> listener,
                BaseImageTarget target, BitmapTransformation... transformations) {
            // A null context falls back to the application instance, so the request is then not
            // bound to any screen.
            if (context == null) {
                context = getAppContext();
            }
            // For a destroyed activity the target is handed back untouched, which is null when the
            // caller wanted a preload.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return target;
            }
            RequestOptions options = buildRequestOptions(placeholder, error, width, height,
                    skipMemoryCache, transformations);
            RequestBuilder<Drawable> builder = Glide.with(context).load(url).listener(listener);
            if (options != null) {
                builder.apply(options);
            }
            noteUrl(url);
            // into returns the target it was given, while preload returns a target created by
            // Glide.
            return target != null ? builder.into(target) : builder.preload();
        }

        /**
         * Always sets no size override and keeps memory caching on. Only placeholder, error,
         * listener, target and transformations vary.
         */
        public static Target loadDrawableTargetDefault(
                Context context, String url, int placeholder, int error,
                GlideRequestListener<Drawable> listener, BaseImageTarget target,
                BitmapTransformation... transformations) {
            return loadDrawableUrl(context, url, placeholder, error,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, false,
                    listener, target, transformations);
        }

        /**
         * Keeps memory caching on. width and height become the override only when both are
         * positive.
         */
        public static Target loadDrawableTargetSized(
                Context context, String url, int placeholder, int error, int width, int height,
                GlideRequestListener<Drawable> listener, BaseImageTarget target,
                BitmapTransformation... transformations) {
            return loadDrawableUrl(context, url, placeholder, error, width, height, false,
                    listener, target, transformations);
        }

        /**
         * Same steps as loadDrawableUrl for a resource id, but returns nothing, so callers get no
         * Target to clear.
         */
        public static void loadResourceDrawable(
                Context context, int resId, int placeholder, int error, int width, int height,
                boolean skipMemoryCache, GlideRequestListener<Drawable> listener,
                BaseImageTarget target, BitmapTransformation... transformations) {
            if (context == null) {
                context = getAppContext();
            }
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            RequestOptions options = buildRequestOptions(placeholder, error, width, height,
                    skipMemoryCache, transformations);
            RequestBuilder<Drawable> builder = Glide.with(context).load(resId).listener(listener);
            if (options != null) {
                builder.apply(options);
            }
            if (target != null) {
                builder.into(target);
            } else {
                builder.preload();
            }
        }

        /**
         * Preloads the resource through the application context with no placeholder, a transparent
         * failure image and no transformation. Only the listener sees the drawable.
         */
        public static void preloadResource(int resId, GlideRequestListener<Drawable> listener) {
            loadResourceDrawable(getAppContext(), resId, 0, 0, Integer.MIN_VALUE,
                    Integer.MIN_VALUE, false, listener, null);
        }

        /**
         * Loads a resource untransformed into target, with no placeholder, failure image or
         * listener.
         */
        public static void loadResourceInto(Context context, int resId, BaseImageTarget target) {
            loadResourceDrawable(context, resId, 0, 0, Integer.MIN_VALUE,
                    Integer.MIN_VALUE, false, null, target);
        }

        /**
         * path is wrapped in a File, so it must name a local file, not a URL. Otherwise the flow
         * matches loadDrawableUrl.
         */
        public static Target loadFileDrawable(
                Context context, String path, int placeholder, int error, int width, int height,
                boolean skipMemoryCache, GlideRequestListener<Drawable> listener,
                BaseImageTarget target, BitmapTransformation... transformations) {
            if (context == null) {
                context = getAppContext();
            }
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return target;
            }
            RequestOptions options = buildRequestOptions(placeholder, error, width, height,
                    skipMemoryCache, transformations);
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(new File(path))
                    .listener(listener);
            if (options != null) {
                builder.apply(options);
            }
            return target != null ? builder.into(target) : builder.preload();
        }

        /**
         * Uses the failure drawable as the placeholder too and sets no override. The single
         * transformation argument becomes a one-element array, so passing null applies no
         * transformation at all rather than dontTransform.
         */
        public static void loadDrawableDefault(
                Context context, String path, GlideRequestListener<Drawable> listener,
                BaseImageTarget target, BitmapTransformation transformation) {
            loadFileDrawable(context, path, R.mipmap.ic_huafans_diable, R.mipmap.ic_huafans_diable,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, false, listener, target, transformation);
        }

        /**
         * Like loadDrawableDefault, but with caller-chosen placeholder, error and size. A null
         * transformation is handled the same way.
         */
        public static void loadDrawableWithTransform(
                Context context, String path, int placeholder, int error, int width, int height,
                GlideRequestListener<Drawable> listener, BaseImageTarget target,
                BitmapTransformation transformation) {
            loadFileDrawable(context, path, placeholder, error, width, height,
                    false, listener, target, transformation);
        }
    }

    /**
     * Bitmap counterpart of DrawableLoader for URLs and files. It follows the same option rules,
     * but its requests go through asBitmap, so listeners and targets receive a Bitmap.
     */
    public static class BitmapLoader {
        public static final DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;

        @NonNull
        public static RequestOptions buildRequestOptions(
                int placeholder, int error, int width, int height, boolean skipMemoryCache,
                BitmapTransformation... transformations) {
            RequestOptions options = RequestOptions.diskCacheStrategyOf(cacheStrategy)
                    .placeholder(placeholder)
                    .skipMemoryCache(skipMemoryCache);
            if (error > 0) {
                options.error(error);
            } else {
                options.error(new ColorDrawable(Color.TRANSPARENT));
            }
            options.format(DecodeFormat.PREFER_ARGB_8888);
            if (width > 0 && height > 0) {
                options.override(width, height);
            }
            if (transformations == null || transformations.length == 0) {
                options.dontTransform();
            } else {
                if (transformations.length == 1) {
                    if (transformations[0] != null) {
                        options.transform(transformations[0]);
                    }
                } else {
                    options.transforms(transformations);
                }
            }
            return options;
        }

        /**
         * URL form: it returns the target untouched for a destroyed activity and preloads when the
         * target is null.
         */
        public static Target loadBitmapString(
                Context context, String url, int placeholder, int error, int width, int height,
                boolean skipMemoryCache, GlideRequestListener<Bitmap> listener,
                BaseImageTarget target, BitmapTransformation... transformations) {
            if (context == null) {
                context = getAppContext();
            }
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return target;
            }
            RequestOptions options = buildRequestOptions(placeholder, error, width, height,
                    skipMemoryCache, transformations);
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(url).listener(listener);
            if (options != null) {
                builder.apply(options);
            }
            noteUrl(url);
            return target != null ? builder.into(target) : builder.preload();
        }

        /**
         * Fixed loading and failure drawables, no override and memory caching on.
         */
        public static Target loadBitmapCenter(
                Context context, String url, GlideRequestListener<Bitmap> listener,
                BaseImageTarget target, BitmapTransformation... transformations) {
            return loadBitmapString(context, url, R.mipmap.ic_huafans_diable_loading,
                    R.mipmap.ic_huafans_diable, Integer.MIN_VALUE, Integer.MIN_VALUE, false,
                    listener, target, transformations);
        }

        /**
         * Like loadBitmapCenter, plus an override that applies only when both sides are positive.
         */
        public static Target loadBitmapWithSize(
                Context context, String url, int width, int height,
                GlideRequestListener<Bitmap> listener, BaseImageTarget target,
                BitmapTransformation... transformations) {
            return loadBitmapString(context, url, R.mipmap.ic_huafans_diable_loading,
                    R.mipmap.ic_huafans_diable, width, height, false, listener,
                    target, transformations);
        }

        /**
         * Loads a File directly. Otherwise the flow matches loadBitmapString.
         */
        public static Target loadFile(
                Context context, File file, int placeholder, int error, int width, int height,
                boolean skipMemoryCache, GlideRequestListener<Bitmap> listener,
                BaseImageTarget target, BitmapTransformation... transformations) {
            if (context == null) {
                context = getAppContext();
            }
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return target;
            }
            RequestOptions options = buildRequestOptions(placeholder, error, width, height,
                    skipMemoryCache, transformations);
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(file).listener(listener);
            if (options != null) {
                builder.apply(options);
            }
            return target != null ? builder.into(target) : builder.preload();
        }
    }

    /**
     * Loads GIF resources as GifDrawable with disk caching off, always through the application
     * context.
     */
    public static class GifLoader {
        @NonNull
        public static RequestBuilder<GifDrawable> buildGif(
                Context context, int resId, GlideRequestListener<GifDrawable> listener,
                RequestOptions options) {
            // Unlike the other loaders, buildGif does not check for a destroyed activity. Both
            // callers here pass the application context.
            if (context == null) {
                context = getAppContext();
            }
            RequestBuilder<GifDrawable> builder = Glide.with(context)
                    .asGif()
                    .load(resId)
                    .listener(listener);
            if (options != null) {
                builder.apply(options);
            }
            // The builder is returned unstarted, so the caller must finish it with into or preload
            // before anything loads.
            return builder;
        }

        /**
         * DiskCacheStrategy.NONE keeps the GIF out of the disk cache, while the preload still
         * places it in the memory cache.
         */
        public static void preloadGif(int resId, GlideRequestListener<GifDrawable> listener) {
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
            buildGif(getAppContext(), resId, listener, options).preload();
        }

        /**
         * target is typed for an ImageView and a GifDrawable. A resource that does not decode as a
         * GIF fails the request, and the listener hears it.
         */
        public static void loadGif(int resId, GlideRequestListener<GifDrawable> listener,
                                   @NonNull BaseImageTarget<ImageView, GifDrawable> target) {
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
            buildGif(getAppContext(), resId, listener, options).into(target);
        }
    }

    /** {@link #loadAvatar(Context, String, ImageView)} under the name the user pages use. */
    public static void loadAvatarImage(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    /** {@link #loadRoundedSized} under the name the message and certificate pages use. */
    public static void loadImageSized(Context context, String url, ImageView view, int width, int height, int radius) {
        loadRoundedSized(context, url, view, width, height, radius);
    }

    /** {@link #loadPlainTarget} under the name the mine lists use for their icons. */
    public static Target loadDrawable(Context context, String url, GlideRequestListener<Drawable> listener) {
        return loadPlainTarget(context, url, listener);
    }

    /** A medal icon, shown whole: {@link #loadFitCenter}. */
    public static void loadImageWithGt(Context context, String url, ImageView view) {
        loadFitCenter(context, url, view);
    }

    /** A sized tile cropped to fill, with the chosen corners rounded by radiusDip (a row's ends). */
    public static void loadImageWithListener(Context context, String url, ImageView view, int width, int height, int radiusDip, RoundedCenterCrop.CornerType corners) {
        // The same width and height serve as the decode override and as RoundedCenterCrop's size.
        // The loading and failure drawables cover the other states.
        DrawableLoader.loadDrawableTargetSized(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null, new DrawableImageTarget(view),
                new RoundedCenterCrop(getContext(), radiusDip).setCorner(corners).setWidth(width).setHeight(height));
    }
}
