/*
 * Binds one forum list row for a post with a cover picture: title, author, topic, medal, counters,
 * like button, avatar and one cover image sized to the window width. The adapter calls bind for
 * each position. bind stores the post and callback in fields that the shared clickListener and the
 * icon load listener read later, so clicks and async results refer to the post bound most
 * recently. URLs from the previous bind are kept in lastImageUrls, so a rebind with an unchanged
 * URL skips reloading. Title icon loads go through loadIconWithListener, whose listener may post
 * one PlateBlogIconRetryTask back through retryLoadIcon.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.AttachImg;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.InputFilterUtils;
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

/**
 * 版块 --- 列表 --- 内容 --- 带标题 --- 有图
 */
public class PlateBlogPhotoItemHolder extends AbstractBaseViewHolder {
    /**
     * Upper bound on image slots: the constructor looks up this many image and divider views, and
     * collectImageUrls and lastImageUrls are capped to it.
     */
    public static final int MAX_IMAGE_COUNT = 3;
    public BlogItemInfo blogInfo;
    public final Context context;
    public final View itemRoot;

    public final ImageView medalIcon;
    public final View divider;
    public final TextView titleView;
    public final TextView topicNameView;
    public final TextView nickNameView;
    public final TextView subjectTimeView;
    public final TextView repliesNumView;
    public final TextView zanNumView;
    public final TextView shareNumView;
    public final ImageView avatarView;
    public final ImageView vipIcon;
    public final TextView readingNumView;
    public final LinearLayout container;
    public final LinearLayout shareLayout;
    public final ImageView zanIcon;
    public final ImageView praiseIcon;
    public final ImageView shareIcon;
    public final LinearLayout zanLayout;
    public final TextView viewNameView;

    /**
     * Index-aligned with dividers: slot i holds the views found by the ids named iv_forum_image{i}
     * and iv_divider{i}, so forumImages.get(i) and dividers.get(i) belong together.
     */
    public final List<ImageView> forumImages;
    public final List<ImageView> dividers;
    public final ImageView viewsIcon;  // 浏览icon
    public final TextView viewsNumView;  // 浏览数量数
    public final ImageView repliesIcon;  // 评论icon
    public final TextView viewTextView;  // 浏览文字
    public PostCallback listener;
    /**
     * Rebuilt on every non-null bind from the post's attachments.
     */
    public ArrayList<String> imageUrls;
    /**
     * Holds at most MAX_IMAGE_COUNT URLs from the previous bind, which bind compares against to
     * skip reloading an image; it is null until a non-null bind has finished.
     */
    public List<String> lastImageUrls;

    public PlateBlogPhotoItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_normal_container);

        this.context = parent.getContext();
        this.itemRoot = itemView;
        this.medalIcon = (ImageView) itemRoot.findViewById(R.id.medal_icon_img);
        this.divider = itemRoot.findViewById(R.id.divider);
        this.titleView = (TextView) itemRoot.findViewById(R.id.title);
        this.topicNameView = (TextView) itemRoot.findViewById(R.id.topic_name);
        ViewTextUtils.setBoldOutline(topicNameView);
        InputFilterUtils.setFilters(titleView, new InputFilter[]{InputFilterUtils.createFilter(false)});
        this.nickNameView = (TextView) itemRoot.findViewById(R.id.nick_name);
        this.subjectTimeView = (TextView) itemRoot.findViewById(R.id.subject_time);
        this.viewsIcon = itemRoot.findViewById(R.id.views_img);
        this.viewsNumView = (TextView) itemRoot.findViewById(R.id.views_num);
        this.repliesNumView = (TextView) itemRoot.findViewById(R.id.replies_num);
        this.repliesIcon = itemRoot.findViewById(R.id.replies_img);
        this.zanNumView = (TextView) itemRoot.findViewById(R.id.zan_num);
        this.shareNumView = (TextView) itemRoot.findViewById(R.id.share_num);
        this.avatarView = (ImageView) itemRoot.findViewById(R.id.avatar);
        this.vipIcon = (ImageView) itemRoot.findViewById(R.id.is_vip);
        this.readingNumView = (TextView) itemRoot.findViewById(R.id.reading_number_textview);
        this.container = (LinearLayout) itemRoot.findViewById(R.id.container);
        this.shareLayout = (LinearLayout) itemRoot.findViewById(R.id.share_linearlayout);
        this.zanIcon = (ImageView) itemRoot.findViewById(R.id.zan_icon);
        this.praiseIcon = itemRoot.findViewById(R.id.picture_praise2);
        this.shareIcon = itemRoot.findViewById(R.id.share_icon);
        this.zanLayout = (LinearLayout) itemRoot.findViewById(R.id.zan_layout);
        this.viewNameView = itemRoot.findViewById(R.id.view_name);
        this.viewTextView = itemRoot.findViewById(R.id.view_text);
        this.forumImages = new ArrayList<ImageView>();
        this.dividers = new ArrayList<ImageView>();

        // Ids are resolved by name at run time, so the layout must define iv_forum_image0 to
        // iv_forum_image2 and iv_divider0 to iv_divider2 for these lists to hold those views.
        for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
            final String imgIdFormat = "iv_forum_image" + i;
            final String dividerFormat = "iv_divider" + i;
            int imgId = ResourceUtils.getResourceId(imgIdFormat, "id");
            int dividerId = ResourceUtils.getResourceId(dividerFormat, "id");
            forumImages.add((ImageView) itemRoot.findViewById(imgId));

            dividers.add((ImageView) itemRoot.findViewById(dividerId));
        }
        // clickListener is declared further down, but instance field initializers run before the
        // constructor body, so it is already assigned here.
        topicNameView.setOnClickListener(clickListener);
    }

    /**
     * Fills the views from info and remembers info and listener for clicks and async callbacks; a
     * null info still stores the nulls but returns before touching any view, so the row keeps what
     * the previous bind showed.
     */
    public void bind(final BlogItemInfo info, PostCallback listener) {
        this.blogInfo = info;
        this.listener = listener;
        if (info == null) {
            return;
        }
        this.imageUrls = collectImageUrls(info);
        final boolean isNoPictureMode = ViewTextUtils.isNoPictureMode();
        // The cover counts only outside no-picture mode and when its URL is non-empty; this flag
        // sets the container's visibility below.
        final boolean hasCoverImage = !isNoPictureMode && info.getCoverimg() != null && !StringUtils.isEmpty(info.getCoverimg().getImgurl());

        bindTitle(info);

        nickNameView.setText(info.getAuthor());
        ViewTextUtils.setOutlineStroke(nickNameView, 5);

        if (StringUtils.isEmpty(info.getTopicname())) {
            topicNameView.setVisibility(View.GONE);
        } else {
            topicNameView.setVisibility(View.VISIBLE);
            topicNameView.setText(info.getTopicname());
        }


        avatarView.setContentDescription(info.getAuthor() + "的头像，单指双击可查看他的个人中心");
        viewsIcon.setContentDescription("浏览数");
        repliesIcon.setContentDescription("评论数");
        readingNumView.setContentDescription("阅读数");
        zanIcon.setContentDescription("点赞数");

        // A share count that is not a plain integer string is ignored here.
        try {
            if (info.getSharetimes() != null && Integer.parseInt(info.getSharetimes().trim()) > 5) {
                shareIcon.setContentDescription("分享数");
            }
        } catch (NumberFormatException ignored) {
        }

        //设置勋章
        if (null != info.getWearmedal()) {
            ImageLoadUtils.loadAdaptive(getUIContextTag(), info.getWearmedal(), medalIcon);
            medalIcon.setVisibility(View.VISIBLE);
        } else {
            medalIcon.setVisibility(View.GONE);
        }

        //格式化时间，搭配groupname
        subjectTimeView.setText(StatusBarUtil.formatGroupName(info.getGroupname(), null));

        // Zero or negative counts show as "0"; e.g. 1234 shows as "1234".
        viewsNumView.setText(info.getViews() > 0 ? Integer.toString(info.getViews()) : "0");

        // The separate reading label appears only from 5000 views upward: 4999 hides it, 5000
        // shows it with the formatted count.
        if (info.getViews() >= 5000) {
            viewNameView.setVisibility(View.VISIBLE);
            viewNameView.setText(UserSession.formatCount(info.getViews()) + "阅读");
        } else {
            viewNameView.setVisibility(View.GONE);
        }

        // A null or empty reply count shows the bare label instead of a number.
        if (info.getReplies() == null || StringUtils.isEmpty(info.getReplies())) {
            repliesNumView.setText("评论");
        } else {
            repliesNumView.setText(UserSession.formatCountString(info.getReplies(), "评论"));
        }

        readingNumView.setText(UserSession.formatCount(info.getViews(), "阅读"));
        if (info.getRecommendnums() != null) {
            zanNumView.setText(UserSession.formatCountString(info.getRecommendnums(), "赞"));
        } else {
            zanNumView.setText("赞");
        }
        zanLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The current like state is passed last so the request knows whether this tap
                // likes or unlikes; the callback writes the new count and state back into the same
                // info object, so a later rebind shows them.
                LikeRequest.sendLike(String.valueOf(info.getTid()), zanIcon, praiseIcon, new LikeCallback() {
                    @Override
                    public void onLikeResult(boolean status) {
                        zanNumView.setTextColor(ResourceUtils.getColor(status ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                        // Moves the stored count by one in the direction of the result, e.g. "12"
                        // becomes "13" on a like and "11" on an unlike.
                        info.setRecommendnums(String.valueOf(status ? NetworkUtils.parseCount(info.getRecommendnums()) + 1 : NetworkUtils.parseCount(info.getRecommendnums()) - 1));

                        String likeNum = UserSession.formatCountString(info.getRecommendnums(), "赞");
                        zanNumView.setText(likeNum);
                        info.setIsprise(status);
                    }

                    @Override
                    public void onLikeFailed() {
                    }
                }, info.isIsprise());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Like state is reapplied on each bind because rows are recycled; praiseIcon visibility is
        // set only in the not-liked branch, so in the liked branch it keeps its earlier
        // visibility.
        if (info.isIsprise()) {
            zanIcon.setImageResource(R.mipmap.ic_like_hl);
            zanNumView.setTextColor(context.getResources().getColor(R.color.tab_select_text_color));
        } else {
            zanIcon.setImageResource(R.mipmap.ic_like);
            zanNumView.setTextColor(context.getResources().getColor(R.color.list_item_bottom_text_color));
            praiseIcon.setVisibility(View.GONE);
        }


        if (info.getSharetimes() != null) {
            shareNumView.setText(UserSession.formatCountString(info.getSharetimes(), "分享"));
        } else {
            shareNumView.setText("分享");
        }
        shareLayout.setOnClickListener(clickListener);

        // The default avatar is set first so a recycled row does not keep the previous author's
        // picture while the new one loads.
        avatarView.setImageResource(R.mipmap.icon_avatar_default);
        vipIcon.setVisibility(ViewTextUtils.isNonZero(info.getIsVGroup()) ? View.VISIBLE : View.GONE);
        ImageLoadUtils.loadAvatar(getUIContextTag(), info.getAvatar(), avatarView, true);
        avatarView.setOnClickListener(clickListener);

        // Only the cover is laid out: the count is 1 when a cover object exists and 0 otherwise,
        // and is then capped by MAX_IMAGE_COUNT.
        int showImageCount = 1;
        container.setVisibility(hasCoverImage ? View.VISIBLE : View.GONE);

        if (info.getCoverimg() == null)
            showImageCount = 0;
        // All dividers are hidden first; with one image the loop keeps slot 0's divider hidden
        // too, since i < imageCount - 1 is false for i = 0.
        final int divider_count = ListUtils.size(dividers);
        for (int i = 0; i < divider_count; i++) {
            dividers.get(i).setVisibility(View.GONE);
        }

        final int imageCount = Math.min(showImageCount, MAX_IMAGE_COUNT);
        // In no-picture mode the loop body never runs, so the image views keep their earlier state
        // while the container is hidden.
        for (int i = 0; !isNoPictureMode && i < imageCount; i++) {
            ImageView imageView = forumImages.get(i);
            ImageView dividerImageView = dividers.get(i);
            imageView.setVisibility(i < imageCount ? View.VISIBLE : View.GONE);
            dividerImageView.setVisibility(i < (imageCount - 1) ? View.VISIBLE : View.GONE);
            if (i < imageCount) {
                String imgUrl = info.getCoverimg().getImgurl();
                int width = info.getCoverimg().getWidth();
                int height = info.getCoverimg().getHeight();
                // The target box is the window width minus 32 dp by at most 462 dp; e.g. at 3x
                // density with a 1080 px window it is 984 by 1386 px, a height-to-width limit of
                // about 1.41.
                int maxImageHeight = DensityUtils.dpToPx(462);
                int maxImageWidth = getWindowWidth() - DensityUtils.dpToPx(32);
                // Images taller than the box ratio keep the max height; for 800x1600 the ratio 2.0
                // exceeds 1.41, so the height becomes 1386. A zero width with a positive height
                // gives an infinite ratio and takes this branch too.
                if ((height * 1.0f) / width > (maxImageHeight * 1.0f) / maxImageWidth) {
                    // 超长图,按照宽度适配，截取图片
                    height = maxImageHeight;
                } else {
                    // Otherwise the image is scaled to the full width; for 1200x600 the height is
                    // round(984 * 0.5) = 492.
                    height = Math.round(maxImageWidth * (height * 1.0f) / width);
                }
                width = maxImageWidth;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // A relayout is requested only when the size changes, so a recycled row getting an
                // image of the same size skips it.
                if (layoutParams.width != width || layoutParams.height != height) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    imageView.requestLayout();
                }
                // Reads the URL stored at this index by the previous bind; a missing list or index
                // counts as null, and the load runs only when the URLs differ.
                String lastUrl = lastImageUrls == null || i >= lastImageUrls.size() ? null : lastImageUrls.get(i);
                if (!StringUtils.isEqual(imgUrl, lastUrl, false)) {
                    ImageLoadUtils.loadSized(getUIContextTag(), imgUrl, maxImageWidth, height, imageView);
                }
            }
        }
        // Saved after the loop so the next bind compares against this bind's URLs; subList is a
        // view of the list built in this bind, which the next bind replaces with a new list
        // instead of changing it.
        lastImageUrls = imageUrls == null ? null : imageUrls.subList(0, Math.min(imageUrls.size(), MAX_IMAGE_COUNT));
        itemRoot.setOnClickListener(clickListener);
    }

    /**
     * Takes the attachment URLs of at most the first MAX_IMAGE_COUNT attached images, in order; a
     * null attachment list gives an empty list, not null.
     */
    public final ArrayList<String> collectImageUrls(BlogItemInfo info) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        List<AttachImg> coverImgs = info.getAttachimg();
        int imageCount = coverImgs == null ? 0 : Math.min(coverImgs.size(), MAX_IMAGE_COUNT);
        for (int i = 0; i < imageCount; i++) {
            imageUrls.add(coverImgs.get(i).getAttachment());
        }
        return imageUrls;
    }

    /**
     * With an icon URL the title goes through the smiley helper together with that URL; otherwise
     * it is set as plain text and is also used as the accessibility description.
     */
    public final void bindTitle(final BlogItemInfo info) {
        String title = info.getSubject();
        ViewTextUtils.setOutlineStroke(titleView, 5);
        if (!StringUtils.isEmpty(info.getIconurl())) {
            ViewTextUtils.setTextWithSmiley(info.getIconurl(), title, titleView);
        } else {
            titleView.setText(title);
            titleView.setContentDescription(title);
        }
    }

    /**
     * Shared by the row's clickable views and dispatched by view identity. It reads blogInfo and
     * listener when the click happens, so a click acts on the post bound most recently; image
     * views match the third branch and do nothing.
     */
    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == avatarView) {
                listener.onAuthorClick(blogInfo);
            } else if (v == itemRoot) {
                listener.onBlogClick(blogInfo);
            } else if (forumImages.indexOf(v) >= 0) {
                // TODO 暂时没用
            } else if (v == shareLayout) {
                listener.onShareClick(blogInfo);
            } else if (v == topicNameView) {
                listener.onTopicClick(blogInfo);
            }
        }
    };

    /**
     * Static entry that PlateBlogIconRetryTask uses to rerun the icon load on a given holder.
     */
    public static void retryLoadIcon(PlateBlogPhotoItemHolder holder, final BlogItemInfo info, final String text, final boolean isRetry) {
        holder.loadIconWithListener(info, text, isRetry);
    }

    /**
     * Starts the title icon load with a listener that captures this holder, the post and the text;
     * isRetry false allows one retry after a failure, true allows none.
     */
    public final void loadIconWithListener(final BlogItemInfo info, final String text, boolean isRetry) {
        ImageLoadUtils.loadPlainTarget(getUIContextTag(), info.getIconurl(), new PlateBlogPhotoItemLoadListener(this, isRetry, info, text));
    }
}
