/*
 * Wraps Glide to load images from URLs, local files, drawable resources and packaged GIFs, and to
 * measure, clear, probe and download into its disk cache. The outer helpers each fix a
 * placeholder, an error image, a target type and a transformation, and pass them to DefaultLoader
 * for Drawables or BitmapLoader for Bitmaps. Each of those loaders swaps a null context for the
 * application context and skips the request when the context is an Activity already destroyed.
 * They then build RequestOptions through their own createOptions and either draw into the given
 * target or, with no target, preload so the result reaches only the listener.
 */
package com.dorbebex.club.utils.glide_agent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.FileUtils;
import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;
import com.dorbebex.club.utils.glide_agent.target.AnimFallTarget;
import com.dorbebex.club.utils.glide_agent.target.AvatarDrawableTarget;
import com.dorbebex.club.utils.glide_agent.target.DefaultDrawableTarget;
import com.dorbebex.club.utils.glide_agent.target.FitCenterDrawableTarget;
import com.dorbebex.club.utils.glide_agent.target.SimpleCustomViewTarget;
import com.dorbebex.club.utils.glide_agent.transform.ForumScaleTransform;
import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Glide加载辅助类
 *
 */
public class GlideLoaderAgent {

    /**
     * 获取Glide背景的图片的磁盘缓存大小
     *
     * @return 单位为B
     */
    public static long getCacheSize() {
        // Uses the application context, so callers need no context of their own; the directory is
        // Glide's default photo cache folder.
        File file = Glide.getPhotoCacheDir(HwFansApplication.getContext());
        return FileUtils.readFileSize(file);
    }

    /**
     * 清除Glide背景的图片的磁盘缓存
     * 需要独立放入到非主线程中调用，例如：AsyncTask/IntentService/Thread
     */
    public static void clearCache() {
        // Glide itself throws when this is called on the main thread, so the background-thread
        // rule above is enforced at run time.
        Glide.get(HwFansApplication.getContext()).clearDiskCache();
    }

    /**
     * 检查缓存是否存在
     */
    public static void checkCache(Context context, String url, SimpleRequestListener listener) {
        // DATA caches only the original source bytes, and onlyRetrieveFromCache makes the request
        // fail instead of going to the network. The listener's failure callback therefore means
        // "not cached" and its success means "cached".
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA);
        options.onlyRetrieveFromCache(true);
        // downloadOnly fetches the cached File without decoding an image. The future returned by
        // submit() is dropped, so the outcome arrives only through the listener.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .apply(options)
                .listener(listener).submit();
    }

    /**
     * 同步下载图片（耗时操作）
     *
     * @return 下载图片的本地保存路径
     */
    public static String downPic(Context context, String url) {
        // Stays empty if the download is interrupted or fails, so callers must check the result
        // before using it as a path.
        String mPath = "";
        if (context == null) {
            context = getContext();
        }
        try {
            // get() blocks the calling thread until the file is ready, and Glide throws if that
            // wait happens on the main thread. The returned file lives in Glide's disk cache, so
            // clearCache can later delete it.
            File file = Glide.with(context)
                    .asFile()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            mPath = file.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return mPath;
    }

    /**
     * 加载文件，获取Bitmap
     */
    public static Target loadFileToUpload(Context context, File file, SimpleRequestListener<Bitmap> listener) {
        // Zero placeholder and zero error mean no placeholder and a transparent error drawable. No
        // transformations are passed, so createOptions calls dontTransform and the bitmap keeps
        // its original size. skipMem true keeps it out of the memory cache, and the null target
        // makes this a preload, so the bitmap reaches only the listener.
        return BitmapLoader.loadFile(context, file, 0, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, true, listener, null);
    }

    /**
     * 获取章战易点图标
     * 需要自行对Bitmap图片处理成圆角形
     */
    public static Target loadStampIcon(Context context, String url, SimpleRequestListener<Drawable> listener) {
        // Zero placeholder and zero error with no transformation and a null target, so this is a
        // preload and the drawable arrives only through the listener.
        return DefaultLoader.loadUrl(context, url, 0, 0, listener, null);
    }

    /**
     * Unlike the three-argument overload, this uses the avatar resource as both placeholder and
     * error image and circle-crops the drawable before the listener receives it.
     */
    public static Target loadStampIcon(Context context, String url, SimpleRequestListener<Drawable> listener, boolean showByte) {
        return DefaultLoader.loadUrl(context, url, R.mipmap.ic_avatar, R.mipmap.ic_avatar, listener, null, new CircleCrop());
    }

    /**
     * 加载圆形图标
     */
    public static void loadAvatar(@Nullable Context context, String url, ImageView imageView) {
        loadAvatar(context, url, imageView, false);
    }

    /**
     * The assist flag only decides which AssistUtils call runs on the view before the load; the
     * request itself is identical either way.
     */
    public static void loadAvatar(@Nullable Context context, String url, ImageView imageView, boolean assist) {
        if (assist) {
            AssistUtils.setAssist(imageView, R.string.ass_to_open_user_center);
        } else {
            AssistUtils.setViewAssistUnable(imageView);
        }
        // The default avatar serves as both placeholder and error image, so a failed load still
        // shows an avatar rather than the transparent fallback.
        DefaultLoader.loadUrl(context, url, R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default, null, new AvatarDrawableTarget(imageView), new CircleCrop());
    }

    /**
     * 加载圆形小图标：全圆
     */
    public static void loadCircleIcon(@Nullable Context context, String url, ImageView imageView) {
        // Uses the same target type and background constant as loadImageNormal, but with 0 in
        // place of PADDING_NORMAL, and circle-crops the result. The placeholder and error images
        // differ.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.drawable.icon_circle, null, new DefaultDrawableTarget(imageView, 0,
                GlideConstance.COLOR_BACKGROUND_GRAY), new CircleCrop());
    }

    /**
     * 加载图标：正常显示图片
     */
    public static void loadImageNormal(@Nullable Context context, String url, ImageView imageView) {
        // CenterCrop fills the decoded size and cuts off the overflow; loadImage below is
        // identical except that it uses FitCenter.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null, new DefaultDrawableTarget(imageView, GlideConstance.PADDING_NORMAL,
                GlideConstance.COLOR_BACKGROUND_GRAY), new CenterCrop());
    }

    /**
     * 链接内推
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // FitCenter keeps the whole image inside the bounds, so nothing is cropped.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null, new DefaultDrawableTarget(imageView, GlideConstance.PADDING_NORMAL,
                GlideConstance.COLOR_BACKGROUND_GRAY), new FitCenter());
    }

    /**
     * 我的勋章加载
     */
    public static void loadImageWearmedal(Context context, String url, ImageView imageView) {
        // No transformation is passed, so createOptions calls dontTransform, and scaling is left
        // to the FitCenterDrawableTarget with a transparent background.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null, new FitCenterDrawableTarget(imageView, 0,
                GlideConstance.COLOR_BACKGROUND_TRANSPARENT));
    }

    /**
     * 加载图标：heyshow图标加载
     */
    public static void loadImageHeyshow(@Nullable Context context, String url, ImageView imageView) {
        // Zero placeholder and zero error, so nothing shows while loading and a failure clears to
        // transparent.
        DefaultLoader.loadUrl(context, url, 0, 0, null, new DefaultDrawableTarget(imageView, GlideConstance.PADDING_NORMAL,
                GlideConstance.COLOR_BACKGROUND_GRAY), new CenterCrop());
    }

    /**
     * 加载图标：将缩略图裁剪至控件大小
     */
    public static void loadImageSmall(@Nullable Context context, String url, ImageView imageView) {
        // Uses the target's plain constructor instead of the padding and background arguments used
        // by loadImageNormal.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null, new DefaultDrawableTarget(imageView), new CenterCrop());
    }

    /**
     * 加载圆角边矩形
     *
     * @param radio  圆角度
     */
    public static void loadImageNormalRound(@Nullable Context context, String url, ImageView imageView, int width, int height, int radio) {
        // width and height go both to override, which only applies when both are positive, and to
        // RoundTransform, so the rounding works on the same size. For example, width 200 with
        // height 0 skips override but still hands 200 and 0 to the transform. RoundTransform
        // always gets the application context, whatever context was passed.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null, new DefaultDrawableTarget(imageView, GlideConstance.PADDING_NORMAL,
                GlideConstance.COLOR_BACKGROUND_GRAY), new RoundTransform(getContext(), radio).setWidth(width).setHeight(height));
    }

    /**
     * 加载圆角边矩形
     */
    public static void loadImageNormalRound(@Nullable Context context, String url, ImageView imageView, int width, int height, int radio, int color) {
        // Same as the overload above, except that the caller's color replaces the gray background.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null, new DefaultDrawableTarget(imageView, GlideConstance.PADDING_NORMAL,
                color), new RoundTransform(getContext(), radio).setWidth(width).setHeight(height));
    }

    /**
     * 加载圆角边矩形
     */
    public static void loadImageNormalRound(@Nullable Context context, String url, int width, int height, int load, int error, int radio, SimpleCustomViewTarget target) {
        // The caller supplies the placeholder, the error image and the target; an error of 0 or
        // less falls back to transparent.
        DefaultLoader.loadUrl(context, url, load, error, width, height, null, target, new RoundTransform(getContext(), radio).setWidth(width).setHeight(height));
    }

    /**
     * 加载图片并监听加载结果（CenterCrop 裁剪）
     */
    public static void loadImageNormalRoundListener(@Nullable Context context, String url, ImageView imageView, int width, int height, int radio, SimpleRequestListener<Drawable> listener) {
        // The image is cropped with CenterCrop rather than RoundTransform, and the listener sees
        // the outcome of the request alongside the target.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, listener, new DefaultDrawableTarget(imageView, GlideConstance.PADDING_NORMAL,
                GlideConstance.COLOR_BACKGROUND_GRAY), new CenterCrop());
    }


    /**
     * 加载圆角边矩形
     */
    public static void loadImageNormalRoundWithAnimal(@Nullable Context context, String url, ImageView imageView, int width, int height, int radio) {
        // Same request as loadImageNormalRound, but drawn through an AnimFallTarget with -1 as its
        // third argument.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable,
                width, height, null,
                new AnimFallTarget(imageView, GlideConstance.PADDING_NORMAL, -1, GlideConstance.COLOR_BACKGROUND_GRAY),
                new RoundTransform(getContext(), radio).setWidth(width).setHeight(height));
    }

    /**
     * 加载圆角边矩形
     */
    public static void loadImageNormalRound(@Nullable Context context, String url, ImageView imageView, int width, int height, int radio, RoundTransform.RoundType roundType) {
        // roundType is set on the transform before its width and height.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null, new DefaultDrawableTarget(imageView, GlideConstance.PADDING_NORMAL,
                GlideConstance.COLOR_BACKGROUND_GRAY), new RoundTransform(getContext(), radio).setRoundType(roundType).setWidth(width).setHeight(height));
    }

    /**
     * 加载圆角小图标
     */
    public static void loadRoundSmallIcon(@Nullable Context context, String url, ImageView imageView, int radio) {
        // No override and no size on the transform, so the rounding works on whatever size Glide
        // decodes for the target.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, null, new DefaultDrawableTarget(imageView), new RoundTransform(getContext(), radio));
    }

    /**
     * 加载圆角小图标
     */
    public static void loadRoundSmallIcon(@Nullable Context context, String url, ImageView imageView, int width, int height, int radio) {
        // Sized variant: override applies when width and height are both positive, and the
        // transform receives the same values.
        DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, null, new DefaultDrawableTarget(imageView), new RoundTransform(getContext(), radio).setWidth(width).setHeight(height));
    }

    /**
     * 图片浏览大图
     */
    public static Target loadBrowersImage(Context context, String url, SimpleRequestListener<Drawable> listener, DefaultDrawableTarget drawableTarget) {
        // SIZE_ORIGINAL is negative, so createOptions skips override and the full image is decoded
        // before ForumScaleTransform runs with no limits. If the context is a destroyed Activity,
        // drawableTarget is returned without any load.
        return DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable
                , Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, listener, drawableTarget, new ForumScaleTransform());
    }

    /**
     * 图片详情对图片做缩放处理
     */
    public static Target loadBlogDetailsImage(Context context, String url, int maxWidth, SimpleRequestListener<Drawable> listener, DefaultDrawableTarget drawableTarget) {
        // Same as loadBrowersImage, except that ForumScaleTransform is capped at maxWidth.
        return DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable
                , Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, listener, drawableTarget, new ForumScaleTransform().setMaxWidth(maxWidth));
    }

    /**
     * 发帖加载图片 图片高度最大为屏幕高度
     *
     * @param context     上下文
     * @param url         图片地址
     * @param maxWidth    加载的图片最大宽度
     * @param listener    RequestListener 监听
     * @param drawableTarget Target
     */
    public static Target loadPublishImage(Context context, String url, int maxWidth, SimpleRequestListener<Drawable> listener, DefaultDrawableTarget drawableTarget) {
        // The height cap is the screen height, read through the application context rather than
        // the caller's context.
        int maxHeight = FansCommon.getScreenHeight(HwFansApplication.getContext());
        return DefaultLoader.loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable
                , Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, listener, drawableTarget, new ForumScaleTransform().setMaxWidth(maxWidth).setMaxHeight(maxHeight));
    }

    /**
     * 加载本地文件路径 图片高度最大为屏幕高度
     *
     * @param context     上下文
     * @param filePath    加载的地址路径
     * @param maxWidth    加载的图片最大宽度
     * @param listener    RequestListener 监听
     * @param drawableTarget Target
     */
    public static Target loadLocalPublishImage(Context context, String filePath, int maxWidth, SimpleRequestListener<Drawable> listener, DefaultDrawableTarget drawableTarget) {
        // Same limits as loadPublishImage, but the path is wrapped in a File by loadLocal instead
        // of being loaded as a URL string.
        int maxHeight = FansCommon.getScreenHeight(HwFansApplication.getContext());
        return DefaultLoader.loadLocal(context, filePath, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable
                , Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, listener, drawableTarget, new ForumScaleTransform().setMaxWidth(maxWidth).setMaxHeight(maxHeight));
    }

    /**
     * 加载本地小类型圆角图片
     */
    public static void loadRoundLocalSmall(@Nullable Context context, String filePath, ImageView imageView, int radio) {
        // This loadLocal overload uses the same drawable as placeholder and error image and
        // requests the original size.
        DefaultLoader.loadLocal(context, filePath, null, new DefaultDrawableTarget(imageView), new RoundTransform(getContext(), radio));
    }

    /**
     * 加载本地小类型
     */
    public static void loadLocalSmall(@Nullable Context context, String filePath, ImageView imageView) {
        // Same as loadRoundLocalSmall, but with CenterCrop in place of rounding.
        DefaultLoader.loadLocal(context, filePath, null, new DefaultDrawableTarget(imageView), new CenterCrop());
    }

    /**
     * 加载本地小类型
     */
    public static void loadLocal(@Nullable Context context, String filePath, ImageView imageView) {
        // Passing a null transformation gives createOptions a one-element array holding null. The
        // single-element branch then skips it, and dontTransform is not called either, so Glide's
        // defaults decide any transformation.
        DefaultLoader.loadLocal(context, filePath, null, new FitCenterDrawableTarget(imageView), null);
    }

    /*
     *加载瀑布流
     */
    public static void loadFalls1(@Nullable Context context, String url, ImageView imageView, int color, RoundTransform.RoundType roundType, int[] size) {
        // Placeholder R.mipmap.icon with error 0, which becomes transparent. The radius-5
        // transform is built without a context, and size must hold at least one element or
        // indexing it throws.
        DefaultLoader.loadUrl(context, url, R.mipmap.icon, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, null, new DefaultDrawableTarget(imageView), new RoundTransform(5).setRoundType(roundType).setWidth(size[0]));
    }

    /**
     * 加载瀑布图片
     *
     * @param showAnim    是否显示出图动画
     * @param size        图片展现大小
     */
    public static void loadFalls(@Nullable Context context, String url, ImageView imageView, RoundTransform.RoundType roundType, SimpleRequestListener<Drawable> responseLis,
                                 boolean showAnim, int[] size) {
        // A null context falls back to the application context for the color lookup here, as
        // loadUrl does for the request itself.
        DefaultLoader.loadUrl(context, url, 0, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, responseLis, new AnimFallTarget(imageView, (context == null ? getContext() : context).getResources().getColor(R.color.color_dn_ff_00)).setWithAnim(showAnim),
                new RoundTransform(5).setRoundType(roundType).setWidth(size[0]));
    }

    /**
     * 加载瀑布流
     */
    public static void loadFalls(@Nullable Context context, String url, ImageView imageView, int color, RoundTransform.RoundType roundType, int[] size) {
        // Same shape as loadFalls1, but with a radius of 8 and no placeholder.
        DefaultLoader.loadUrl(context, url, 0, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, null, new DefaultDrawableTarget(imageView), new RoundTransform(8).setRoundType(roundType).setWidth(size[0]));
    }

    /**
     * Application context used as the fallback whenever a caller passes null, and as the fixed
     * context for RoundTransform and GifLoader.
     */
    private static Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * Builds Drawable requests from a local file, a URL or a drawable resource, sharing one
     * createOptions.
     */
    public static class DefaultLoader {
        /**
         * ALL writes both the original data and the transformed result to disk.
         */
        private static final DiskCacheStrategy DiskCacheStrategyValue = DiskCacheStrategy.ALL;

        // 从本地
        public static Target loadLocal(@Nullable Context context, String filePath, int load, int error, int width, int height, boolean skipMem,
                                       SimpleRequestListener<Drawable> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation transformation) {
            // With a null context, Glide.with binds the request to the application lifecycle, so
            // it is not cancelled when a screen closes.
            if (context == null) { // 可在任意线程中调用
                context = getContext();
            }
            // 如果Activity已经销毁，则直接返回传入的target
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
                // Glide.with throws for a destroyed Activity, so the load is skipped and the
                // caller's target comes back untouched. That is null when no target was given.
                if (((Activity) context).isDestroyed()) {
                    return customViewTarget;
                }
            }
            RequestOptions options = createOptions(load, error, width, height, skipMem, transformation);
            // The File constructor throws on a null path. The listener is attached before the
            // options, and both end up on the same builder.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(new File(filePath)).listener(responseLis);
            if (options != null) {
                requestBuilder.apply(options);
            }
            // into() starts the load and returns that same target. preload() loads with no view,
            // and the result reaches only the listener and the caches.
            if (customViewTarget != null) {
                return requestBuilder.into(customViewTarget);
            } else {
                return requestBuilder.preload();
            }
        }

        /**
         * Convenience overload that drops the returned Target and never skips the memory cache.
         */
        public static void loadLocal(@Nullable Context context, String filePath, int load, int error, int width, int height, SimpleRequestListener<Drawable> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation transformation) {
            loadLocal(context, filePath, load, error, width, height, false, responseLis, customViewTarget, transformation);
        }

        /**
         * Uses one drawable as both placeholder and error image, and loads at the original size
         * without skipping the memory cache.
         */
        public static void loadLocal(@Nullable Context context, String filePath, SimpleRequestListener<Drawable> requestListener, SimpleCustomViewTarget target, BitmapTransformation transformation) {
            loadLocal(context, filePath, R.mipmap.ic_huafans_diable, R.mipmap.ic_huafans_diable, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, requestListener, target, transformation);
        }

        // 从URL地址加载
        public static Target loadUrl(@Nullable Context context, String url, int load, int error, int width, int height, boolean skipMem, SimpleRequestListener<Drawable> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation... transformations) {
            // Same flow as loadLocal, except that the model is the URL string itself, so Glide
            // chooses how to fetch it.
            if (context == null) { // 可在任意线程中调用
                context = getContext();
            }
            // 如果Activity已经销毁，则直接返回传入的target
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return customViewTarget;
                }
            }
            RequestOptions options = createOptions(load, error, width, height, skipMem, transformations);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).listener(responseLis);
            if (options != null) {
                requestBuilder.apply(options);
            }
            if (customViewTarget != null) {
                return requestBuilder.into(customViewTarget);
            } else {
                return requestBuilder.preload();
            }
        }

        /**
         * Defaults skipMem to false and keeps the caller's sizes.
         */
        public static Target loadUrl(@Nullable Context context, String url, int load, int error, int width, int height, SimpleRequestListener<Drawable> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation... transformations) {
            return loadUrl(context, url, load, error, width, height, false, responseLis, customViewTarget, transformations);
        }

        /**
         * Defaults to the original size and false for skipMem.
         */
        public static Target loadUrl(@Nullable Context context, String url, int load, int error, SimpleRequestListener<Drawable> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation... transformations) {
            return loadUrl(context, url, load, error, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, responseLis, customViewTarget, transformations);
        }

        // 从资源文件中加载
        public static void loadRes(@DrawableRes int resId, SimpleRequestListener<Drawable> requestListener) {
            // Always uses the application context, with no placeholder, no transformation and no
            // target, so the resource is only preloaded.
            loadRes(getContext(), resId, 0, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, requestListener, null);
        }

        /**
         * Unlike the other loaders, this returns nothing, so a destroyed Activity simply ends the
         * call.
         */
        public static void loadRes(@Nullable Context context, @DrawableRes int resId, int load, int error, int width, int height, boolean skipMem, SimpleRequestListener<Drawable> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation... transformations) {
            if (context == null) { // 可在任意线程中调用
                context = getContext();
            }
            // 如果Activity已经销毁，则不再加载
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
            RequestOptions options = createOptions(load, error, width, height, skipMem, transformations);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(resId).listener(responseLis);
            if (options != null) {
                requestBuilder.apply(options);
            }
            if (customViewTarget != null) {
                requestBuilder.into(customViewTarget);
            } else {
                requestBuilder.preload();
            }
        }

        /**
         * Zero placeholder and zero error with original size; the error therefore falls back to
         * transparent.
         */
        public static void loadRes(@Nullable Context context, @DrawableRes int resId, SimpleCustomViewTarget customViewTarget) {
            loadRes(context, resId, 0, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, null, customViewTarget);
        }

        @NonNull
        private static RequestOptions createOptions(int load, int error, int width, int height, boolean skipMem, BitmapTransformation... transformations) {
            // Each call builds a new options object, so nothing leaks between requests. A load
            // value of 0 sets no placeholder, since 0 is not a resource id.
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategyValue);
            options.placeholder(load);
            options.skipMemoryCache(skipMem);
            // Without an explicit error drawable, Glide would leave the placeholder on screen
            // after a failure. The transparent drawable clears it instead.
            if (error > 0) {
                options.error(error);
            } else {
                options.error(new ColorDrawable(Color.TRANSPARENT));   // 使之默认背景显示透明色
            }
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 image decoded at original size
            // takes 8,294,400 bytes.
            options.format(DecodeFormat.PREFER_ARGB_8888);
            // SIZE_ORIGINAL is Integer.MIN_VALUE, so original-size requests fail this test and
            // keep the source dimensions.
            if (width > 0 && height > 0) {
                options.override(width, height);
            }
            // Null or empty turns transformations off; one non-null element is applied alone; two
            // or more are chained in array order.
            if ((transformations == null) || (transformations != null && transformations.length == 0)) {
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
    }

    /**
     * Same loading flow as DefaultLoader, but decodes to Bitmap through asBitmap, with its own
     * copy of createOptions.
     */
    public static class BitmapLoader {
        /**
         * Separate from DefaultLoader's constant but holds the same ALL strategy.
         */
        private static final DiskCacheStrategy DiskCacheStrategyValue = DiskCacheStrategy.ALL;

        public static Target loadUrl(@Nullable Context context, String url, int load, int error, int width, int height, boolean skipMem, SimpleRequestListener<Bitmap> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation... transformations) {
            // A null context falls back to the application context, which also avoids the
            // destroyed-Activity path below.
            if (context == null) { // 可在任意线程中调用
                context = getContext();
            }
            // 如果Activity已经销毁，则直接返回传入的target
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    // Returns the caller's target, or null, without starting a load, because
                    // Glide.with throws for a destroyed Activity.
                    return customViewTarget;
                }
            }
            // Options follow the same rules as DefaultLoader: transparent error when error is 0 or
            // less, and override only when both sizes are positive.
            RequestOptions options = createOptions(load, error, width, height, skipMem, transformations);
            // asBitmap must come before load, so the request and the listener are typed to Bitmap.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(url).listener(responseLis);
            if (options != null) {
                requestBuilder.apply(options);
            }
            if (customViewTarget != null) {
                return requestBuilder.into(customViewTarget);
            } else {
                return requestBuilder.preload();
            }
        }

        /**
         * Fills in the default placeholder and error drawables and keeps the memory cache.
         */
        public static Target loadUrl(@Nullable Context context, String url, int width, int height, SimpleRequestListener<Bitmap> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation... transformations) {
            return loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, width, height, false, responseLis, customViewTarget, transformations);
        }

        /**
         * Same defaults as above, at the original size.
         */
        public static Target loadUrl(@Nullable Context context, String url, SimpleRequestListener<Bitmap> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation... transformations) {
            return loadUrl(context, url, R.mipmap.ic_huafans_diable_loading, R.mipmap.ic_huafans_diable, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false, responseLis, customViewTarget, transformations);
        }

        /**
         * Same as loadUrl, but loads from a File. loadFileToUpload reaches this with skipMem true
         * and a null target.
         */
        public static Target loadFile(@Nullable Context context, File file, int load, int error, int width, int height, boolean skipMem, SimpleRequestListener<Bitmap> responseLis, SimpleCustomViewTarget customViewTarget, BitmapTransformation... transformations) {
            if (context == null) { // 可在任意线程中调用
                context = getContext();
            }
            // 如果Activity已经销毁，则直接返回传入的target
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return customViewTarget;
                }
            }
            RequestOptions options = createOptions(load, error, width, height, skipMem, transformations);
            // A null file reaches Glide as a null model, which Glide reports as a failed load
            // through the listener.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(file)
                    .listener(responseLis);
            if (options != null) {
                requestBuilder.apply(options);      // 设置参数
            }
            if (customViewTarget != null) {
                return requestBuilder.into(customViewTarget);
            } else {
                return requestBuilder.preload();
            }
        }

        @NonNull
        private static RequestOptions createOptions(int load, int error, int width, int height, boolean skipMem, BitmapTransformation... transformations) {
            // Refers to BitmapLoader's constant explicitly, although DefaultLoader's holds the
            // same strategy.
            RequestOptions options = RequestOptions.diskCacheStrategyOf(BitmapLoader.DiskCacheStrategyValue);
            options.placeholder(load);
            options.skipMemoryCache(skipMem);
            if (error > 0) {
                options.error(error);
            } else {
                options.error(new ColorDrawable(Color.TRANSPARENT));   // 使之默认背景显示透明色
            }
            options.format(DecodeFormat.PREFER_ARGB_8888);
            if (width > 0 && height > 0) {
                options.override(width, height);
            }
            if ((transformations == null) || (transformations != null && transformations.length == 0)) {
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
    }

    /**
     * Loads GIF drawable resources with the application context and no disk caching, into a target
     * or as a preload.
     */
    public static class GifLoader {
        public static void loadRes(@DrawableRes int resId, SimpleRequestListener<GifDrawable> responseLis, @NonNull SimpleCustomViewTarget<ImageView, GifDrawable> customViewTarget) {
            // NONE writes nothing to disk, so each load decodes again from the packaged resource.
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
            // Always uses the application context, so no destroyed-Activity check is needed; the
            // target must be non-null.
            createBuilder(getContext(), resId, responseLis, options).into(customViewTarget);
        }

        public static void loadRes(@DrawableRes int resId, SimpleRequestListener<GifDrawable> responseLis) {
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
            // Same request with no target, so the GifDrawable reaches only the listener.
            createBuilder(getContext(), resId, responseLis, options).preload();
        }

        @NonNull
        private static RequestBuilder<GifDrawable> createBuilder(@Nullable Context context, @DrawableRes int resId, SimpleRequestListener<GifDrawable> responseLis, RequestOptions options) {
            // asGif makes a resource that is not a GIF fail the request, and the failure is
            // reported through the listener.
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(context == null ? getContext() : context).asGif().load(resId).listener(responseLis);
            if (options != null) {
                requestBuilder.apply(options);
            }
            return requestBuilder;
        }
    }
}
