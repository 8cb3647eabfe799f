/*
 * Binds one image floor of a blog post into its recycler row. bind or bindSimple store the floor,
 * presenter, browser list and card style, set the container margins, and then call applyFloorData.
 * applyFloorData takes the first element as the image group, cancels a Glide request still running
 * from the previous binding and stops a playing GIF. In no-picture mode, if the presenter has no
 * size recorded for the URL, a tap placeholder is shown; otherwise loadImage starts a center-crop
 * load. Clicks and window attachment are handled by the two listener fields, which read the state
 * that the last bind left.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.List;

import unnamed.ActiveImageCallback;
import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.ColorConstants;
import unnamed.DensityUtils;
import unnamed.ImageLoadRecord;
import unnamed.ImageLoadUtils;
import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.ViewTextUtils;

/**
 * Fields written while binding are read later by the listeners, so a click always acts on the
 * floor from the most recent bind.
 */
public class BlogFloorSubImageHolder extends AbstractBaseViewHolder {

    public final View rootView;
    public final View contentContainer;
    public final View imageLayout;
    public final ImageView imageView;
    /**
     * Kept so that the next applyFloorData can clear a request that is still running when this
     * holder is recycled for another floor.
     */
    public Target glideTarget;

    public BlogFloorData presenter;
    public ForumBaseElementTagGroup currentTagGroup;
    /**
     * Index into browserPics that a click uses to pick the starting picture; both bind methods and
     * applyFloorData write it.
     */
    public int floorPosition;
    // 楼层数据
    public BaseBlogDetailsAdapter.BlogDetailsData floorItem;
    public List<BasePicBrowserViewPagerAdapter.BrowserPic> browserPics; // 大图浏览器需要的集合
    public CardItemProvider.CardStyle cardConfig; // 卡片样式配置

    /**
     * 图片状态
     */
    public final int stateNormal = 0;
    public final int stateNone = -1;
    public final int stateLoading = 1;

    /**
     * Refreshed from ViewTextUtils on every applyFloorData; the click listener uses it to decide
     * whether a tap means load the image or open it.
     */
    public boolean noImageMode = false; // 无图模式

    /**
     * One click listener serves both the image view and the root view and tells them apart by view
     * identity.
     */
    public BlogFloorSubImageHolder(@NonNull ViewGroup container) {
        super(container, R.layout.item_blog_floor_sub_image);

        rootView = itemView;
        contentContainer = rootView.findViewById(R.id.ll_content_container);
        imageLayout = rootView.findViewById(R.id.ly_image);
        imageView = rootView.findViewById(R.id.iv_network_imageview);
        imageView.addOnAttachStateChangeListener(attachListener);
        imageView.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
    }

    /**
     * 计算图片宽度
     * 用于处理卡片化后的宽度调整
     */
    public static int calculateImageWidth(boolean isHostPost, CardItemProvider.CardStyle cardConfig) {
        // 基础边距（dp转px）
        int baseMarginPx;
        // Host posts subtract the host margin twice, replies subtract their left plus right
        // margins; for example, a 1080px screen with a 16dp host margin at density 3 gives 1080 -
        // 96 = 984px.
        if (isHostPost) {
            baseMarginPx = DensityUtils.dp2px(LayoutConstants.getHostHorizontalMargin() * 2); // 左右各一份边距
        } else {
            baseMarginPx = DensityUtils.dp2px(LayoutConstants.getReplyLeftMargin() + LayoutConstants.getReplyRightMargin());
        }
        // 卡片额外宽度
        int cardExtra = 0;
        // Card margins and paddings are added without dp2px, so they are taken as pixels; a null
        // card style subtracts nothing.
        if (cardConfig != null) {
            // 卡片左右边距（margin）+ padding
            cardExtra = cardConfig.getMarginLeft() + cardConfig.getPaddingLeft() +
                    cardConfig.getPaddingRight() + cardConfig.getMarginRight();
        }
        // 最终宽度
        return DensityUtils.getScreenWidth() - baseMarginPx - cardExtra;
    }

    /**
     * 绑定数据（带卡片样式）
     */
    public void bind(BaseBlogDetailsAdapter.BlogDetailsData data,
                     BlogFloorData presenter,
                     List<BasePicBrowserViewPagerAdapter.BrowserPic> browserPics,
                     CardItemProvider.CardStyle cardConfig) {
        this.presenter = presenter;
        this.floorItem = data;
        this.floorPosition = data.position;
        this.browserPics = browserPics;
        this.cardConfig = cardConfig;

        BlogFloorInfo postDetailInfo = data.floorInfo;

        // 设置边距
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        // The expanded flag selects the top and bottom margins that LayoutConstants returns for
        // image mode.
        boolean isImageMode = data.expanded;

        // Host floors use the same margin on both sides, while replies take separate left and
        // right values.
        if (postDetailInfo.isHostPost()) { // 楼主帖
            marginLayoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getHostHorizontalMargin());
            marginLayoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getHostHorizontalMargin());
            marginLayoutParams.topMargin = DensityUtils.dp2px(LayoutConstants.getHostTopMargin(isImageMode));
            marginLayoutParams.bottomMargin = DensityUtils.dp2px(LayoutConstants.getHostBottomMargin(isImageMode));
        } else {
            marginLayoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getReplyRightMargin());
            marginLayoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getReplyLeftMargin());
            marginLayoutParams.topMargin = DensityUtils.dp2px(LayoutConstants.getReplyTopMargin(isImageMode));
            marginLayoutParams.bottomMargin = DensityUtils.dp2px(LayoutConstants.getReplyBottomMargin(isImageMode));
        }

        applyFloorData(data, postDetailInfo, floorPosition);
    }

    /**
     * 绑定数据（简化模式，不设置卡片样式）
     * 左右边距统一使用楼主帖的水平边距
     *
     * @param data         楼层数据
     * @param presenter    Presenter
     * @param browserPics  大图浏览器需要的集合
     */
    public void bindSimple(BaseBlogDetailsAdapter.BlogDetailsData data,
                           BlogFloorData presenter,
                           List<BasePicBrowserViewPagerAdapter.BrowserPic> browserPics) {
        // cardConfig is not assigned here, so loadImage uses whatever an earlier bind left, or
        // null on a new holder; top and bottom margins also keep their previous values.
        this.presenter = presenter;
        this.floorItem = data;
        this.floorPosition = data.position;
        this.browserPics = browserPics;

        BlogFloorInfo postDetailInfo = data.floorInfo;

        // 设置边距：左右统一使用楼主帖的水平边距
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        marginLayoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getHostHorizontalMargin());
        marginLayoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getHostHorizontalMargin());

        applyFloorData(data, postDetailInfo, floorPosition);
    }

    /**
     * 应用楼层数据（复用逻辑）
     */
    public final void applyFloorData(BaseBlogDetailsAdapter.BlogDetailsData data,
                                     BlogFloorInfo postDetailInfo,
                                     int floorPosition) {
        List<ForumBaseElement> tagGroupElements = data.elements;

        // With no elements the method returns before any state changes, so the view keeps the
        // image from its previous binding.
        if (ListUtils.isEmpty(tagGroupElements)) return;

        // The first element must be a ForumBaseElementTagGroup; any other type throws
        // ClassCastException at this cast.
        ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) tagGroupElements.get(0);

        tagGroup.isGif();
        String imgUrl = tagGroup.getImageUrl();
        this.currentTagGroup = tagGroup;
        this.floorPosition = floorPosition;

        // A non-null size means the presenter has already recorded this URL as loaded, which lets
        // no-picture mode skip the placeholder.
        ImageLoadRecord.ImageSizeInfo imageSizeInfo = presenter.getImageLoaded(imgUrl);

        // Clearing before the new load stops an old request from finishing into a view that now
        // shows a different floor.
        if (glideTarget != null && glideTarget.getRequest() != null && glideTarget.getRequest().isRunning()) {
            glideTarget.getRequest().clear();
        }

        // A GIF from the previous floor would keep animating in the recycled view unless it is
        // stopped here.
        if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) imageView.getDrawable();
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }

        noImageMode = ViewTextUtils.isNoPictureMode();
        if (noImageMode && imageSizeInfo == null) {
            showClickPlaceholder(imageView);
        } else {
            loadImage(data, postDetailInfo, imgUrl);
        }
    }

    /**
     * 加载图片
     */
    public final void loadImage(BaseBlogDetailsAdapter.BlogDetailsData data, BlogFloorInfo postDetailInfo, String imgUrl) {
        // The computed width is the target size passed to the loader, so it matches the space left
        // after margins and card insets.
        int screenWidth = calculateImageWidth(postDetailInfo.isHostPost(), cardConfig);
        int maximumBitmapHeight = new Canvas().getMaximumBitmapHeight() / 32;

        ActiveImageCallback imageCallback = new ActiveImageCallback(imageView, imgUrl, postDetailInfo, data, cardConfig);
        imageCallback.setPresenter(presenter);
        // The loading drawable is shown at once, before the request starts, so the old bitmap is
        // replaced right away.
        imageCallback.onResourceLoading(ColorConstants.loadingDrawable);

        // The activity argument is null when the presenter has no fragment.
        glideTarget = ImageLoadUtils.loadCenterCropTarget(
                presenter.getFragment() != null ? presenter.getFragment().getActivity() : null,
                imgUrl,
                screenWidth,
                null,
                imageCallback
        );
    }

    /**
     * 显示带点击图标的占位图
     *
     * 点击图标后会加载图片
     */
    public final void showClickPlaceholder(ImageView imageView) {
        // The layout params are changed in place to a fixed 98dp square, and the size stays until
        // something else resizes the view.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(98);
        layoutParams.height = DensityUtils.dp2px(98);
        int p = ColorConstants.clickIconPadding;

        this.imageView.setImageResource(R.mipmap.ic_click);
        imageView.setPadding(p, p, p, p);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setBackgroundColor(ColorConstants.placeholderBackgroundColor);
    }

    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // A recycled or scrolled-back image view restarts its GIF here, because applyFloorData
            // stops GIFs when a new floor is bound.
            if (v == imageView) {
                Drawable background = imageView.getDrawable();
                if (background != null && background instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) background;
                    if (!gifDrawable.isRunning()) {
                        gifDrawable.start();
                    }
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /**
     * 点击事件处理
     */
    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The URL is read again from the current group, so the click uses the floor from the
            // latest bind.
            if (v == imageView) {
                String imgUrl = currentTagGroup.getImageUrl();
                ImageLoadRecord.ImageSizeInfo loadedHeight = presenter.getImageLoaded(imgUrl);

                // Tapping the placeholder in no-picture mode starts the real load, and a later tap
                // after loading opens the picture.
                if (noImageMode && loadedHeight == null) {
                    loadImage(floorItem, floorItem.floorInfo, imgUrl);
                } else if (presenter != null && currentTagGroup != null) {
                    if (!currentTagGroup.isLink()) {
                        // floorPosition must be a valid index into browserPics, or get throws
                        // IndexOutOfBoundsException.
                        presenter.openPictureBrowser(browserPics, browserPics.get(floorPosition));
                    } else {
                        presenter.openLink(currentTagGroup.getUrl());
                    }
                }
            } else if (v == rootView) {
                // 根布局点击不做处理
            }
        }
    };
}
