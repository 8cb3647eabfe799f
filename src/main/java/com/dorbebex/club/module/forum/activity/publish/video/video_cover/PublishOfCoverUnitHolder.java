/*
 * Edits one block of a video post that shows either the cover view (cover image, modify-cover
 * entry, video preview) or the content view (a text field plus one picture), chosen by coverMode.
 * bind stores the unit and callbacks, registers this holder on the unit, picks the first picture
 * and calls update. update switches the containers and then calls updatePics, which loads the
 * cover or the first picture through the image-loading helpers. Text edits are written back to the
 * unit and make PublishView refresh the send state. Click, key, touch and focus events go to
 * PublishView; cover and video actions go to VideoPublishCallback, which is set only when the
 * PublishView passed to bind also implements it.
 */
package com.dorbebex.club.module.forum.activity.publish.video.video_cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishUnitHolder;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;
import com.dorbebex.club.module.forum.activity.publish.video.VideoPublishCallback;
import com.dorbebex.club.module.forum.parser.GifEditText;

import java.util.List;

import unnamed.ViewTextUtils;
import unnamed.TextWatcherAdapter;
import unnamed.DensityUtils;
import unnamed.DrawableImageTarget;
import unnamed.ColorConstants;
import unnamed.ListUtils;
import unnamed.ImageLoadUtils;
import unnamed.CoverPublishUnit;
import unnamed.Nullable;
import unnamed.ImageLoadRecord;
import unnamed.ImageLoadRecord.ImageSizeInfo;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.EmojiImageBinder;
import unnamed.NonNull;
import unnamed.ClickUtils;
import unnamed.GlideRequestListener;
import unnamed.ViewClickBinder;

/**
 * 视频封面编辑模块
 *
 */
public class PublishOfCoverUnitHolder extends AbPublishUnitHolder<CoverPublishUnit> {
    /**
     * The item view itself, tagged with this holder so code that only has the view can find the
     * holder.
     */
    public View rootView;

    // 被绑定的数据对象
    public CoverPublishUnit unit;

    // 封面item
    public PicItem coverPic;

    // 封面-图像视图
    public final ImageView coverImage;

    // 封面-删除按钮
    public final ImageView coverDeleteImage;

    // 内容-编辑区域
    public ViewGroup editContainer;

    /**
     * The text field for the unit's paragraphs; its key, focus, touch and text listeners are all
     * set in the constructor.
     */
    public GifEditText contentEditText;

    // 图片-区域
    public ViewGroup picsContainer;

    // 内容-图片（点击预览）
    public final ImageView picImage;

    // 内容-图片删除按钮
    public final ImageView deleteImage;

    // 内容-上传中界面
    public final View loadingView;

    // 封面-区域（显示封面信息）
    public final ViewGroup coverContainer;

    // 封面-修改封面信息
    public final LinearLayout modifyCoverLayout;

    // 封面-视频预览图
    public final ImageView videoPreviewImage;

    // 封面-封面上传中界面
    public final View coverLoadingView;

    // 是否是封面项目 true - 显示封面信息 false - 显示内容编辑信息
    public boolean coverMode;

    // 视频发布信息
    public VideoMode videoMode;

    /**
     * Writes the text back into the unit only when it differs from the unit's current paragraphs,
     * so setting the same text again does not mark the post as changed or refresh the send state.
     */
    public TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // Text changes that happen before bind, or after binding a null unit, are not stored
            // anywhere.
            if (unit == null) {
                return;
            }

            String oldText = StringUtils.valueOf(unit != null ? StringUtils.valueOf(unit.getParagraphs()) : "");
            String newText = StringUtils.valueOf(s);

            if (!StringUtils.isEquals(oldText, newText, true)) {
                unit.setParagraphs(newText);
                if (callback != null) {
                    callback.refreshSendState(true);
                }
            }
        }
    };

    // 内容中的首张图片
    public PicItem firstPic;

    // 发布事件回调
    public PublishView callback;

    // 视频专用的回调
    public VideoPublishCallback videoCallback;

    /**
     * 图片加载目标
     */
    public Target target;

    /**
     * 构造器
     *
     * @param parent 对应视图的父容器
     */
    public PublishOfCoverUnitHolder(@NonNull final ViewGroup parent) {
        super(parent, R.layout.item_publish_unit_cover);

        // 界面init
        this.rootView = this.itemView;

        // Lets code that only holds the item view get back to this holder.
        this.rootView.setTag(this);

        // 内容-编辑区域
        this.contentEditText = (GifEditText) $(R.id.ev_content);
        this.editContainer = (ViewGroup) $(R.id.layout_ev_container);
        this.picsContainer = (ViewGroup) $(R.id.pics_container);

        this.picImage = (ImageView) $(R.id.iv_pic);
        this.deleteImage = (ImageView) $(R.id.iv_del);
        this.loadingView = $(R.id.fl_loading);

        // 封面-区域
        this.coverContainer = (ViewGroup) $(R.id.ll_cover);
        this.coverImage = (ImageView) $(R.id.iv_cover);
        this.coverDeleteImage = (ImageView) $(R.id.iv_cover_del);
        this.modifyCoverLayout = (LinearLayout) $(R.id.ll_modify_cover);
        this.videoPreviewImage = (ImageView) $(R.id.iv_video_preview);
        this.coverLoadingView = $(R.id.fl_cover_loading);

        // 注册点击事件-只对内容-编辑区域
        this.contentEditText.setOnKeyListener(this.keyListener);
        this.contentEditText.setOnFocusChangeListener(this.focusListener);
        this.contentEditText.addTextChangedListener(this.textWatcher);
        // 焦点
        this.contentEditText.setOnCustomTouchListener(touchListener);

        // The delete icon shows by default and is hidden while there is no picture; it is wired before any picture is bound,
        // and the click sends a null firstPic to toDelPic if there is none.
        this.deleteImage.setVisibility(View.VISIBLE); // 删除按钮显示

        // Every clickable view shares clickListener, which tells them apart by comparing view
        // identity.
        ViewClickBinder.setOnClick(this.deleteImage, this.clickListener);
        ViewClickBinder.setOnClick(this.picImage, this.clickListener);

        // 注册视频/封面专用的点击事件
        ViewClickBinder.setOnClick(modifyCoverLayout, this.clickListener);
        ViewClickBinder.setOnClick(this.videoPreviewImage, this.clickListener);

        // 封面-区域
        this.coverContainer.setVisibility(View.GONE);
        // The cover container starts hidden and only update decides which region shows.
        ViewClickBinder.setOnClick(this.coverDeleteImage, this.clickListener);
        ViewClickBinder.setOnClick(this.coverImage, this.clickListener);

        // 设置内容描述
        EmojiImageBinder.setContentDescription(this.picImage, R.string.ass_image);

        EmojiImageBinder.setContentDescription(this.deleteImage, R.string.ass_publish_del_img);
    }

    /**
     * 截取掉光标之后的文本 <br>
     *
     * @return CharSequence
     */
    @Override
    public CharSequence cutTextAfterCursor() {
        // Works only while the field has focus; otherwise it returns an empty string and leaves
        // the text alone. It returns the text after the selection end and keeps the text before
        // the selection start, so any selected text is dropped. For example, "abcdef" with
        // selection 2 to 4 returns "ef" and leaves "ab". A negative start is treated as 0, and an
        // end below start is raised to start. setText fires textWatcher, so the unit's paragraphs
        // become the kept part.
        CharSequence after = "";

        if (this.contentEditText.hasFocus()) {
            int start = this.contentEditText.getSelectionStart();
            if (start < 0) {
                start = 0;
            }

            int end = this.contentEditText.getSelectionEnd();
            if (end < start) {
                end = start;
            }

            CharSequence sequence = this.contentEditText.getText();
            if (!StringUtils.isEmpty(sequence)) {
                // 截取掉光标之后的文本
                after = this.contentEditText.getText().subSequence(end, sequence.length());
                this.contentEditText.setText(this.contentEditText.getText().subSequence(0, start));
            }
        }

        return after;
    }

    /**
     * 绑定回调到对应的Holder上。 <br>
     *
     * @param unit 对应的数据对象
     * @param callback 回调
     */
    @Override
    public void bind(CoverPublishUnit unit, PublishView callback) {
        this.unit = unit;
        this.callback = callback;

        // 视频相关的时候用的回调
        this.videoCallback = (callback instanceof VideoPublishCallback) ? (VideoPublishCallback) callback : null;

        // Both callbacks are replaced even for a null unit; the rest of the bind, including the
        // view refresh, is then skipped.
        if (unit == null) {
            return;
        }

        // 更新关联
        unit.setHolder(this);

        // 首个item
        List<PicItem> pics = this.unit.getPictures();

        // Set here for key and click handling before the first update; updatePics computes it
        // again in content mode.
        this.firstPic = ListUtils.isEmpty(pics) ? null : pics.get(0);

        // Reports the unit to the callback with focus false, meaning binding alone does not count
        // as the user focusing it.
        if (this.callback != null) {
            // 设置编辑框的焦点
            this.callback.onUnitFocusChanged(this.unit, false);
        }

        // 更新数据
        update();
    }

    /**
     * 设置是否为封面模式并刷新
     */
    public void setCoverMode(boolean mode) {
        // Switching mode runs a full update, so the containers and the loaded image follow the new
        // mode right away.
        this.coverMode = mode;
        update();
    }

    /**
     * 根据绑定的数据，更新界面内容
     */
    @Override
    public void update() {
        // Exactly one of the two regions is visible: cover mode hides the picture and text areas,
        // and content mode hides the cover area.
        if (this.coverMode) {
            // 处理封面

            // 隐藏图片区域
            this.picsContainer.setVisibility(View.GONE);

            // 隐藏编辑区域
            this.editContainer.setVisibility(View.GONE);

            this.coverContainer.setVisibility(View.VISIBLE);
        } else {
            // 处理内容

            // 显示编辑区
            this.editContainer.setVisibility(View.VISIBLE);

            this.picsContainer.setVisibility(View.VISIBLE);

            this.coverContainer.setVisibility(View.GONE);

            // 设置光标
            ViewTextUtils.moveCursorToEnd(this.contentEditText);
        }

        // Runs after the visibility switch so the image for the region now shown is loaded.
        updatePics();
    }

    @Override
    public ViewGroup getEditContainer() {
        return this.editContainer;
    }

    @Override
    public EditText getEditText() {
        return this.contentEditText;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public ViewGroup getPictsContainer() {
        return this.picsContainer;
    }

    /**
     * 判断内容是否为空
     *
     * @return true - 没有图片或文字为空
     */
    public boolean isContentEmpty() {
        // Returns true when there is no picture or the text is empty, so a unit with text but no
        // picture also counts as empty.
        return (this.firstPic == null) || StringUtils.isEmpty(this.contentEditText.getText());
    }

    /**
     * 更新图片列表
     */
    @Override
    public void updatePics() {
        // With no unit bound the views keep whatever they last showed.
        if (this.unit == null) {
            return;
        }

        final List<PicItem> items = this.unit.getPictures();

        // 封面模式
        if (this.coverMode) {
            // The cover picture is read from the unit on every refresh, so a cover changed on the
            // unit shows on the next update.
            this.coverPic = this.unit.getCoverPic();

            this.coverLoadingView.setVisibility(View.GONE);

            PicItem pic = this.coverPic;

            if (pic == null) {
                // Resource id 0 clears any cover image left from an earlier bind.
                this.coverImage.setImageResource(0);
            } else {
                if (pic.isFromLocalOrNet()) {
                    this.coverPic.getCoverUrlInfo();
                }

                // The cover goes through loadPicture, which has no size listener, so the cover
                // view is not resized from the image dimensions.
                this.coverLoadingView.setVisibility(View.GONE);
                // 设置封面图的加载
                this.target = loadPicture(this.coverPic, this.coverImage);
            }
        } else {
            // 内容模式

            this.firstPic = ListUtils.isEmpty(items) ? null : items.get(0);

            // Without a picture there is nothing to preview or delete, so the image is cleared and
            // both overlays are hidden.
            if (this.firstPic == null) {
                // With no picture the image is cleared and the loading view and delete icon are hidden.
                this.picImage.setImageDrawable(null);
                this.loadingView.setVisibility(View.GONE);
                this.deleteImage.setVisibility(View.GONE);
                return;
            }

            this.deleteImage.setVisibility(View.VISIBLE);

            // The loading overlay shows only for a local or network picture that has no tag yet.
            this.loadingView.setVisibility(
                    this.firstPic.isFromLocalOrNet() && (this.firstPic.getTag() == null) ? View.VISIBLE : View.GONE);

            // The returned target is kept in the target field.
            this.target = loadPictureWithCallback(this.firstPic, this.picImage);
        }
    }

    /**
     * Returns null for a null picture. Local or network pictures load from their file path with a
     * center-crop request; others load from their image URL as a drawable. Both are limited to
     * getMaxWidth.
     */
    public final Target loadPicture(final PicItem pic, final ImageView picture) {
        if (pic == null) {
            return null;
        }

        final String oPath = pic.isFromLocalOrNet() ? pic.getFilePath() : pic.getImageUrl();

        // 弹性控制宽度，最大值为控件所在容器的最大值
        final int maxWidth = getMaxWidth();

        final boolean isFileOrNet = pic.isFromLocalOrNet();

        if (isFileOrNet) {
            // 按来源选择加载方式
            return ImageLoadUtils.loadCenterCropTarget(getUIContextTag(), oPath, maxWidth, null, new DrawableImageTarget(picture));
        } else {
            return ImageLoadUtils.loadDrawableTarget(getUIContextTag(),
                    oPath, maxWidth, null, new DrawableImageTarget(picture));
        }
    }

    /**
     * 内容-加载图片，并监听加载结果
     */
    public final Target loadPictureWithCallback(final PicItem pic, final ImageView picture) {
        // Chooses the path the same way as loadPicture, but routes the result through a
        // CoverImageTarget so the view can be resized to the image.
        if (pic == null) {
            return null;
        }

        final String oPath = pic.isFromLocalOrNet() ? pic.getFilePath() : pic.getImageUrl();

        // 弹性控制宽度，最大值为控件所在容器的最大值
        final int maxWidth = getMaxWidth();

        final boolean isFileOrNet = pic.isFromLocalOrNet();

        // The callback must be non-null here; its cached size for this path seeds the target's
        // layout info.
        CoverImageTarget target = new CoverImageTarget(picture, oPath, this.callback.getImageLoaded(oPath));
        target.setCallBack(this.callback);
        // Applies the placeholder state before the request starts: the cached size if it is valid,
        // otherwise a 98dp square.
        target.onResourceLoading(ColorConstants.loadingDrawable);

        if (isFileOrNet) {
            // 按来源选择加载方式
            return ImageLoadUtils.loadTargetWithTransform(getUIContextTag(), oPath, maxWidth, target, null);
        } else {
            return ImageLoadUtils.loadDrawableTarget(getUIContextTag(), oPath, maxWidth, target, null);
        }
    }

    /**
     * 获取图片最大宽度
     */
    public static int getMaxWidth() {
        // 弹性控制宽度，最大值为控件所在容器的最大值
        return DensityUtils.getScreenWidth() - UserSession.cachedString(
                HwFansApplication.getInstance(), 32.0F);
    }

    /**
     * 图片加载监听，按图片尺寸调整控件布局
     */
    public static class CoverImageTarget extends GlideRequestListener<Drawable> {
        public ImageView imageView;

        public final String filePath;

        /**
         * Counts as valid only when width, height, show width and show height are all greater than
         * 0.
         */
        public ImageSizeInfo layoutInfo;

        public ImageLoadRecord imageLoadCallback;

        public CoverImageTarget(ImageView view, String vPath, ImageSizeInfo layoutInfo) {
            this.imageView = view;
            this.filePath = vPath;
            this.layoutInfo = layoutInfo;
        }

        /**
         * The local info is read before any reset, so when it starts invalid the default state is
         * shown even if reset stores a new size. For example, with info null and a record holding
         * 200 by 100 for the path, reset stores a 98dp square in layoutInfo, yet info is still
         * null and the placeholder shows.
         */
        public void onResourceLoading(@Nullable Drawable placeholder) {
            ImageSizeInfo info = this.layoutInfo;

            if ((info == null) || (info.width <= 0) || (info.height <= 0)
                    || (info.getShowWidth() <= 0) || (info.getShowHeight() <= 0)) {

                // 尝试从回调中获取
                if (this.imageLoadCallback != null) {
                    ImageSizeInfo sInfo = this.imageLoadCallback.getImageLoaded(this.filePath);
                    if ((sInfo != null) && (sInfo.width > 0) && (sInfo.height > 0)) {
                        reset(this.layoutInfo, sInfo.width, sInfo.height);
                    }
                }
            }

            if ((info == null) || (info.width <= 0) || (info.height <= 0)
                    || (info.getShowWidth() <= 0) || (info.getShowHeight() <= 0)) {
                setDefaultState(placeholder);
            } else {
                setLoadedLayout(info);
                return;
            }
        }

        /**
         * Any invalid lInfo is replaced by a 98dp square for both the real and the shown size and
         * stored as layoutInfo; a valid lInfo is returned unchanged.
         */
        public final ImageSizeInfo reset(ImageSizeInfo lInfo, int oWidth, int oHeight) {
            if ((lInfo == null) || (lInfo.width <= 0) || (lInfo.height <= 0)
                    || (lInfo.getShowWidth() <= 0) || (lInfo.getShowHeight() <= 0)) {
                lInfo = new ImageSizeInfo(this.filePath, DensityUtils.dp2px(98.0F), DensityUtils.dp2px(98.0F));

                lInfo.setShowSize(DensityUtils.dp2px(98.0F), DensityUtils.dp2px(98.0F));
                this.layoutInfo = lInfo;
            }

            return lInfo;
        }

        /**
         * Fixes the view at 98dp square with default padding, centres the drawable without scaling
         * it up, and fills the background with the default colour.
         */
        public void setDefaultState(Drawable placeholder) {
            ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
            params.width = DensityUtils.dp2px(98.0F);
            params.height = DensityUtils.dp2px(98.0F);

            int pd = ColorConstants.defaultPadding;
            this.imageView.setPadding(pd, pd, pd, pd);

            this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            this.imageView.setImageDrawable(placeholder);

            int bColor = ColorConstants.defaultBgColor;

            this.imageView.setBackgroundColor(bColor);
        }

        /**
         * Sizes the view to the shown size, removes padding and crops to fill, undoing
         * setDefaultState.
         */
        public final void setLoadedLayout(ImageSizeInfo info) {
            ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
            params.width = info.getShowWidth();
            params.height = info.getShowHeight();

            this.imageView.setPadding(0, 0, 0, 0);

            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            this.imageView.setBackgroundColor(ColorConstants.loadedBgColor);
        }

        /**
         * 资源就绪：处理GIF动画并设置布局
         */
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            // 特殊处理下动画
            if ((resource != null) && (resource instanceof GifDrawable)) {
                // A GIF drawable only animates after start, so a stopped one is started here.
                GifDrawable d = (GifDrawable) resource;

                if (!d.isRunning()) {
                    ((GifDrawable) resource).start();
                }
            }

            ImageSizeInfo info = this.layoutInfo;

            // With no valid size yet, a size is derived through reset and reported through
            // onImageLoaded; onResourceLoading looks the same record up by path with
            // getImageLoaded.
            if ((info == null) || (info.width <= 0) || (info.height <= 0)
                    || (info.getShowWidth() <= 0) || (info.getShowHeight() <= 0)) {
                int rWidth = resource.getIntrinsicWidth();
                int rHeight = resource.getIntrinsicHeight();

                info = reset(this.layoutInfo, rWidth, rHeight);

                if (this.imageLoadCallback != null) {
                    this.imageLoadCallback.onImageLoaded(info);
                }
            }

            // Uses the field rather than the local info, which is valid here because reset has
            // just replaced any invalid value.
            setLoadedLayout(this.layoutInfo);

            this.imageView.setImageDrawable(resource);

            return true;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            // 加载失败，设置为默认状态
            setDefaultState(ColorConstants.failedDrawable);

            // A failed load shows the failed drawable in the same 98dp default layout as the
            // placeholder.
            return true;
        }

        public void setCallBack(ImageLoadRecord callback) {
            this.imageLoadCallback = callback;
        }
    }

    /**
     * 触摸抬起时通知焦点变化
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Reports focus when the finger lifts and returns false, so the text field still handles
        // the touch itself.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if ((callback != null) && (event.getAction() == MotionEvent.ACTION_UP)) {
                // 获取焦点
                callback.onUnitFocusChanged(unit, true);
            }

            return false;
        }
    };

    /**
     * 嵌入键盘焦点处理
     */
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        // A delete key pressed with the cursor at position 0 and no selection removes the picture
        // through the callback, and the event is consumed. Key-up events and the case without a
        // picture fall through to normal text deletion.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 删除按键，而且是用户输入内容清空，且存在图片的时候
            if ((keyCode == KeyEvent.KEYCODE_DEL) && (contentEditText.getSelectionStart() == 0)
                    && (contentEditText.getSelectionEnd() == 0)) {
                // 抬起的时候，不处理
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }

                // 删除图片移到这里处理
                if (firstPic != null) {

                    if (callback != null) {
                        callback.toDelPic(unit, firstPic);
                    }

                    // 吃掉此事件
                    return true;
                }
            }

            return false;
        }
    };

    /**
     * 输入框获得焦点时处理
     */
    public final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        // Only gaining focus is reported; losing focus is ignored.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 获得焦点
            if (hasFocus && (callback != null)) {
                callback.onUnitFocusChanged(unit, true);
            }
        }
    };

    /**
     * 点击事件监听
     */
    public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
        // Dispatches by the clicked view. Picture delete and preview go to PublishView and may
        // pass a null firstPic. Cover delete, modify cover and video preview go to videoCallback
        // and do nothing without it. Clicking the cover image does nothing.
        @Override
        public void onSingleClick(View v) {
            // 删除按钮
            if (v == deleteImage) {
                resetTime();
                // 删除图片, 通过调用相关回调来统一处理
                if (callback != null) {
                    callback.toDelPic(unit, firstPic);
                }
            } else if (v == picImage) {
                // 预览图片, 通过调用相关回调来统一处理
                if (callback != null) {
                    callback.preview(firstPic);
                }
            } else if (v == coverDeleteImage) {
                resetTime();

                if (videoCallback != null) {
                    videoCallback.toDelCover(unit, coverPic);
                }
            } else if (v == coverImage) {
                if (videoCallback != null) {
                    // 点击封面图不做处理
                }
            } else if (v == modifyCoverLayout) {
                // 修改封面
                if (videoCallback != null) {
                    videoCallback.onModifyVideoCover(videoMode);
                }
            } else if (v == videoPreviewImage) {
                // 预览视频
                if (videoCallback != null) {
                    // videoMode is whatever setVideoMode last stored, and is null if it was never
                    // set.
                    videoCallback.previewVideo(videoMode);
                }
            }
        }
    };

    /**
     * 显示封面图片 <br>
     *
     * @param vPath 图片地址
     */
    public void showCoverImage(Context context, String vPath) {
        // 显示封面的logo
        Glide.with(context).load(vPath).into(this.coverImage);
    }

    /**
     * Sets the bitmap straight on the cover view without going through updatePics.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        this.coverImage.setImageBitmap(bitmap);
    }

    public CoverPublishUnit getUnit() {
        return unit;
    }

    /**
     * The stored mode is the one passed to the modify-cover and video-preview callbacks on click.
     */
    public void setVideoMode(VideoMode videoMode) {
        this.videoMode = videoMode;
    }

    public VideoMode getVideoMode() {
        return videoMode;
    }
}
