/*
 * Binds one forum post into a list row that shows either an inline auto-playing video or a single
 * sized preview image, together with author, counts, topic, medal and like state. bind is the
 * entry point: it stores the item and callback in fields that the shared click listener and the
 * title-icon listener read later, then picks the video or image branch and stops any playback left
 * from the row's previous item. The like toggle writes the new count and flag back into the item
 * object, so they survive rebinding. Title icons requested through loadImage report to
 * CoverLoadListener, which retries once via RetryPostRunnable and drops results for an item the
 * row no longer shows.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import unnamed.InputFilterUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.AttachImg;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.view.AutoPlayVideoView;

import java.util.List;

import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.LikeCallback;
import unnamed.LikeRequest;
import unnamed.ListUtils;
import unnamed.NetworkUtils;
import unnamed.PostCallback;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.StatusBarUtil;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class PlateBlogVideoItemHolder extends AbstractBaseViewHolder {
    private static final int ITEM_TYPE = 1;
    private final Context context;
    private final View rootView;
    private final TextView titleView;
    private final TextView topicNameView;
    private final TextView nickNameView;
    private final ImageView medalIcon;
    private final TextView subjectTimeView;
    private final ImageView forumImage;
    private final TextView repliesNumView;
    private final TextView viewsNumView;
    private final ImageView zanIcon;
    private final ImageView praiseIcon;
    private final TextView zanNumView;
    private final AutoPlayVideoView videoView;
    private final TextView shareNumView;
    private final ImageView avatarView;
    private final ImageView vipIcon;
    private final ImageView playIcon;
    private final TextView readingNumView;
    private final LinearLayout shareLayout;
    private final LinearLayout zanLayout;
    private final RelativeLayout containerLayout;
    /**
     * Callback replaced by each bind; the click listener and the video view's audio listener both
     * report to it.
     */
    private PostCallback actionListener;
    /**
     * Item currently shown. CoverLoadListener compares against it by identity to drop late images,
     * and a null bind sets it to null.
     */
    private BlogItemInfo blogInfo;
    /**
     * Scratch values for the image branch of bind, recomputed from the window width on every call
     * and not read anywhere else.
     */
    private float imageHeight;
    private float contentWidth;
    private float maxImageHeight;
    private float imageWidth;
    private String pendingUrl;


    /**
     * Listener for one title-icon request. It captures the item and text it was started for, so a
     * retry can reissue the same request and a late result can be matched against blogInfo.
     */
    private class CoverLoadListener extends GlideRequestListener<Drawable> {
        private final PlateBlogVideoItemHolder holder;
        private final boolean retried;
        private final BlogItemInfo info;
        private final String text;

        private CoverLoadListener(PlateBlogVideoItemHolder holder, boolean retried, BlogItemInfo info, String text) {
            this.holder = holder;
            this.retried = retried;
            this.info = info;
            this.text = text;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
            if (!retried) {
                // 加载失败时重试一次
                titleView.post(new RetryPostRunnable(this));
            }

            // Reports the failure as handled whether or not a retry was posted; the posted retry
            // runs from the view's message queue after this callback returns.
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            // Identity check: if the row was rebound to another item, or to null, while loading,
            // the drawable is discarded so it cannot decorate the wrong title.
            if (info == blogInfo) {
                ViewTextUtils.setTextWithDefaultIcon(holder.getContext(),
                        titleView, text, resource);
            }

            return true;
        }

    }


    /**
     * Reissues a failed icon load with isRetry true, so a second failure posts nothing; one chain
     * makes at most two attempts.
     */
    private static class RetryPostRunnable implements Runnable {
        private final CoverLoadListener coverListener;

        private RetryPostRunnable(CoverLoadListener coverListener) {
            this.coverListener = coverListener;
        }

        @Override
        public void run() {
            coverListener.holder.loadImage(coverListener.info, coverListener.text, true);
        }
    }
    /**
     * Dispatches by view identity and reads actionListener and blogInfo at click time, so it
     * follows the latest bind; the constructor registers it on the root, avatar, share layout and
     * topic name.
     */
    protected ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == avatarView){
                actionListener.onAuthorClick(blogInfo);
            }else if (v == forumImage){
            }else if (v == rootView){
                actionListener.onBlogClick(blogInfo);
            }else if (v == shareLayout){
                actionListener.onShareClick(blogInfo);
            }else if (v == topicNameView){
                //主题
                actionListener.onTopicClick(blogInfo);
            }
        }
    };

    public PlateBlogVideoItemHolder( ViewGroup parent) {
        super(parent, R.layout.item_blog_list_vedio_container);
        this.context = parent.getContext();
        this.rootView=itemView;
        this.medalIcon=rootView.findViewById(R.id.medal_icon_img);
        this.titleView=rootView.findViewById(R.id.title);
        this.topicNameView=rootView.findViewById(R.id.topic_name);
        ViewTextUtils.setBoldOutline(topicNameView);
        // Set once per holder, so the title of every later bind passes through this filter.
        InputFilterUtils.setFilters(titleView, InputFilterUtils.createFilter(false));
        this.nickNameView=rootView.findViewById(R.id.nick_name);
        this.subjectTimeView=rootView.findViewById(R.id.subject_time);
        this.forumImage=rootView.findViewById(R.id.iv_forum_image);
        this.viewsNumView =rootView.findViewById(R.id.views_num);
        this.zanIcon=rootView.findViewById(R.id.zan_icon);
        this.praiseIcon=rootView.findViewById(R.id.picture_praise2);
        this.repliesNumView=rootView.findViewById(R.id.replies_num);
        this.readingNumView=rootView.findViewById(R.id.reading_number_textview);
        this.zanNumView=rootView.findViewById(R.id.zan_num);
        this.videoView=rootView.findViewById(R.id.auto_play_video_view);
        this.shareNumView=rootView.findViewById(R.id.share_num);
        this.avatarView =rootView.findViewById(R.id.avatar);
        this.vipIcon=rootView.findViewById(R.id.is_vip);
        this.playIcon=rootView.findViewById(R.id.image_item_play);
        this.shareLayout=rootView.findViewById(R.id.share_linearlayout);
        this.containerLayout=rootView.findViewById(R.id.container);
        this.zanLayout=rootView.findViewById(R.id.zan_layout);
        rootView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        topicNameView.setOnClickListener(clickListener);
    }

    public void bind( BlogItemInfo info, PostCallback actionListener) {
        // Fields are assigned before the null check, so binding null still clears the previous
        // item and causes pending icon results for it to be ignored.
        this.blogInfo = info;
        this.actionListener = actionListener;
        if (info == null) {
            return;
        }

        bindTitle(info);
        // Reset to the default avatar first so a recycled row does not show the previous author
        // while the new avatar loads.
        avatarView.setImageResource(R.mipmap.icon_avatar_default);
        vipIcon.setVisibility(ViewTextUtils.isNonZero(info.getIsVGroup()) ? View.VISIBLE : View.GONE);
        ImageLoadUtils.loadAvatar(getUIContextTag(), info.getAvatar(),
                avatarView, true);
        nickNameView.setText(info.getAuthor());
        ViewTextUtils.setOutlineStroke(nickNameView, 5);
        subjectTimeView.setText(StatusBarUtil.formatGroupName(info.getGroupname(), null));
        // Zero or negative view counts show as "0".
        viewsNumView.setText(info.getViews() > 0 ? Integer.toString(info.getViews()) : "0");
        repliesNumView.setText(UserSession.formatCountString(info.getReplies(), "评论"));
        zanNumView.setText(UserSession.formatCountString(info.getRecommendnums(), "赞"));
        readingNumView.setText(UserSession.formatCount(info.getViews(), "阅读"));
        if (StringUtils.isEmpty(info.getTopicname())) {
            topicNameView.setVisibility(View.GONE);
        } else {
            topicNameView.setVisibility(View.VISIBLE);
            topicNameView.setText(info.getTopicname());
        }
        if (info.getWearmedal() != null) {
            ImageLoadUtils.loadAdaptive(getUIContextTag(), info.getWearmedal(),
                    medalIcon);
            medalIcon.setVisibility(View.VISIBLE);
        } else {
            medalIcon.setVisibility(View.GONE);
        }
        //处理点赞
        if (info.isIsprise() == true) {
            zanIcon.setImageResource(R.mipmap.ic_like_hl);
            zanNumView.setTextColor(context.getResources().getColor(R.color.tab_select_text_color));
        } else {
            zanIcon.setImageResource(R.mipmap.ic_like);
            zanNumView.setTextColor(context.getResources().getColor(R.color.list_item_bottom_text_color));
            praiseIcon.setVisibility(View.GONE);
        }
        // A fresh listener capturing this item is attached on every bind, so a tap toggles the
        // item now shown, and the current like flag is passed in. On success the count is parsed,
        // moved by one and written back, e.g. "12" becomes "13" on like or "11" on unlike, and the
        // item's flag is updated so the next bind and the next tap see the new state.
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeRequest.toggle(String.valueOf(info.getTid()), zanIcon, praiseIcon, new LikeCallback() {
                    @Override
                    public void onLikeResult(boolean isPrised) {
                        zanNumView.setTextColor(ResourceUtils.getColor(isPrised
                                ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                        info.setRecommendnums(String.valueOf(isPrised
                                ? NetworkUtils.parseInt(info.getRecommendnums()) + 1 : NetworkUtils.parseInt(info.getRecommendnums()) - 1));
                        String zanCount = info.getRecommendnums();
                        zanNumView.setText(UserSession.formatCountString(zanCount, "赞"));
                        info.setIsprise(isPrised);
                    }

                    @Override
                    public void onLikeFailed() {
                    }
                }, info.isIsprise());
            }
        });
        shareNumView.setText(UserSession.formatCountString(info.getSharetimes(), "分享"));

        // An empty attachment list is treated like null, so mFirstAttachImg is set only when at
        // least one image exists.
        List<AttachImg> img = ListUtils.isEmpty(info.getAttachimg()) ? null : info.getAttachimg();
        AttachImg mFirstAttachImg = null;
        if (img != null) {
            mFirstAttachImg = info.getAttachimg().get(0);
        }

        BlogItemInfo.VideoinfoBean entity = info.getVideoinfo();
        // Video mode needs video info and getIsheyshow() equal to 0; anything else takes the image
        // branch. The view tag records which mode was chosen.
        if (entity != null && info.getIsheyshow() == 0) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setTag(true);
            String coverImageUrl = mFirstAttachImg != null ? mFirstAttachImg.getAttachment() : null;
            int coverImageWidth = mFirstAttachImg != null ? mFirstAttachImg.getWidth() : 0;
            int coverImageHeight = mFirstAttachImg != null ? mFirstAttachImg.getHeight() : 0;

            // If the attachment gives no usable size, the video's own width and height are used.
            if (coverImageWidth == 0
                    || coverImageHeight == 0) {
                coverImageWidth = entity.getVideowidth();
                coverImageHeight = entity.getVideoheight();
            }
            // Width-to-height ratio, or the fixed fallback while either side is still 0. Example:
            // 1280x720 with a 1080-pixel window and 32dp = 96px gives a cover 984 wide and 984 *
            // 720 / 1280 = 553.5, rounded to 554, high.
            float ratio = coverImageWidth != 0
                    && coverImageHeight != 0
                    ? coverImageWidth * 1.0f / coverImageHeight : 1.5873016f;

            // Window width minus 32dp of horizontal margin.
            float width = getWindowWidth() - DensityUtils.dp2px(32f);
            int height = Math.round(width / ratio);

            // coverImageUrl is null when there is no attachment image; the size then comes only
            // from the video dimensions or the fallback ratio.
            videoView.setCoverImageUrl((int) width, height, coverImageUrl);
            videoView.setVideoTid(String.valueOf(info.getTid()));
            videoView.setAudioOpenCloseListener(actionListener);
            videoView.setVideoUrl(entity.getVideourl());
            forumImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);

        } else {
            videoView.setVisibility(View.GONE);
            videoView.setTag(false);

            if (mFirstAttachImg == null) {
                forumImage.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                // With neither video nor image, the row stops any previous video and returns early.
                stopVideo();
                return;
            }
            // 图片区域宽度为窗口宽度减去两侧边距
            contentWidth = getWindowWidth() - DensityUtils.dp2px(32);

            // 图片列表最大高度
            maxImageHeight = contentWidth * 2 / 3;

            // Raw pixel size of the attachment; the branches below scale it to the row width.
            imageHeight = mFirstAttachImg.getHeight();
            imageWidth = mFirstAttachImg.getWidth();

            // 宽度不小于高度时图片宽度为整个区域宽度
            if (isWidthAtLeast(imageHeight, imageWidth)) {

                // Scales to full width while keeping the aspect ratio. Example: window 1080 and
                // 32dp = 96px give contentWidth 984 and maxImageHeight 656; an 800x400 image
                // becomes 984x492, under the cap, so FIT_START. If both sizes are 0, the width
                // test still passes and the height falls back to maxImageHeight.
                imageHeight = imageWidth > 0 ? imageHeight * (contentWidth / imageWidth) : maxImageHeight;
                imageWidth = contentWidth;

                // 最大列表高度大于图片高度
                if (imageHeight < maxImageHeight) {
                    forumImage.setScaleType(ImageView.ScaleType.FIT_START);
                } else {
                    // 最大列表高度小于图片高度,限制为最大高度
                    imageHeight = maxImageHeight;
                    forumImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // 图片宽度变为区域宽度的二分之一
            } else {
                // Taller than wide: the image takes half the width, and its cap is 4/3 of that
                // half. With the same window, contentWidth is 492 and the cap 656; a 400x900 image
                // scales to 1107 high, is capped to 656 and shows at 492x656 with FIT_XY.
                contentWidth = contentWidth / 2;

                maxImageHeight = contentWidth * 4 / 3;

                imageHeight = imageHeight * (contentWidth / imageWidth);


                // 限制为最大高度
                if (imageHeight > maxImageHeight) {
                    imageHeight = maxImageHeight;
                }
                forumImage.setScaleType(ImageView.ScaleType.FIT_XY);

                imageWidth = contentWidth;

            }

            forumImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);

            // Rounded once and used for both the layout size and the load request, so the
            // requested bitmap matches the view box.
            int reqW = Math.round(imageWidth);
            int reqH = Math.round(imageHeight);
            String url = mFirstAttachImg.getAttachment();

            ViewGroup.LayoutParams lp = forumImage.getLayoutParams();
            lp.height = reqH;
            lp.width = reqW;
            ImageLoadUtils.loadSized(context, url, reqW, reqH, forumImage);

            videoView.setVisibility(View.GONE);
            videoView.setTag(Boolean.FALSE);
            forumImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);

        }

        // Both display branches reach this call, so playback from the item this row showed before
        // is stopped; the video branch has already handed the view its new URL.
        stopVideo();
    }

    /**
     * With an icon URL, title and icon are set together by setTextWithSmiley; only the plain path
     * also sets the content description.
     */
    private void bindTitle(BlogItemInfo info) {
        String title = info.getSubject();
        ViewTextUtils.setOutlineStroke(titleView, 5);
        if (StringUtils.isEmpty(info.getIconurl())) {
            titleView.setText(title);
            titleView.setContentDescription(title);
        } else {
            ViewTextUtils.setTextWithSmiley(info.getIconurl(), title,
                    titleView);
        }

    }

    /**
     * Public so code holding the holder can stop its video; bind calls it as well.
     */
    public void stopVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }


    private int getScreenWidth() {
        int[] sizes = DensityUtils.getScreenSize();
        return sizes[0];
    }

    /**
     * True on equality, so square images and 0x0 sizes take the full-width path.
     */
    private boolean isWidthAtLeast(float mHeight, float mWidth) {
        return mWidth >= mHeight;
    }
    /**
     * isRetry marks the one retry from RetryPostRunnable; the listener uses it to decide whether a
     * failure may post another attempt.
     */
    private void loadImage(BlogItemInfo info, String text, boolean isRetry) {
        ImageLoadUtils.loadPlainTarget(getUIContextTag(),
                info.getIconurl(), new CoverLoadListener(this, isRetry, info, text));
    }
}
