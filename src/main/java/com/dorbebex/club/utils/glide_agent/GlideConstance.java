/*
 * Holds shared constants for the Glide image-loading helpers: placeholder and failure drawables,
 * background colors, padding, corner radii and a scale factor. Drawables and colors are read from
 * the application context while the class initializes, so that context must be ready before any
 * field here is touched.
 */
package com.dorbebex.club.utils.glide_agent;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.util.DensityUtil;

/**
 * glide常量类
 */
public class GlideConstance {

    /**
     * One Drawable object is made at class load, and every use of this field gets that same
     * object.
     */
    public static final Drawable DRAWABLE_DEFAULT_LOADING = HwFansApplication.getContext().getResources().getDrawable(R.mipmap.ic_huafans_diable_loading);
    public static final Drawable DRAWABLE_DEFAULT_LOAD_FAILED = HwFansApplication.getContext().getResources().getDrawable(R.mipmap.ic_huafans_diable);
    /**
     * 默认填充色COLOR_ID_BACKGROUND_GRAY，转换成color值所用
     */
    private static final int COLOR_ID_BACKGROUND_GRAY = R.color.color_pic_bg_no_pic_mode;
    /**
     * Holds a resource id, not a color value.
     */
    private static final int COLOR_ID_BACKGROUND_TRANSPARENT = R.color.theme_color_transparent;
    /**
     * Resolved color value of the transparent resource.
     */
    public static final int COLOR_BACKGROUND_TRANSPARENT =  HwFansApplication.getContext().getResources().getColor(R.color.theme_color_transparent);
    public static final int COLOR_BACKGROUND_GRAY =  HwFansApplication.getContext().getResources().getColor(COLOR_ID_BACKGROUND_GRAY);
    public static final int COLOR_BACKGROUND_WHITE = Color.WHITE;
    /**
     * 原始尺寸，加载原始大小，不需要进行转换
     */
    public static final int SIZE_ORIGINAL = Target.SIZE_ORIGINAL;
    /**
     * padding
     */
    public static final int PADDING_NORMAL = DensityUtil.dp2px(8);
    /**
     * Same padding in dp, beside the pixel value above.
     */
    public static final int PADDING_NORMAL_DP = 8;
    /**
     * 所有切割圆角统一为8dp
     */
    public static final int ROUND_NORMAL_DP = 8;

    /**
     * The result of DensityUtil.px2dp(24) is cast to int, so any fractional part is dropped.
     */
    public static final int ROUND_FORUM_TOP_DP=(int) DensityUtil.px2dp(24);
    /**
     * 小圆角
     * <ul>
     * <li> 5dp
     * </ul>
     */
    public static final int ROUND_SNAP_DP = 5;
    /**
     * 缩放系数
     */
    public static final float SCALE_VALUE = 0.2f;
}
