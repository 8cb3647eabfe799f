/*
 * Binds one forum post from a BlogItemInfo onto a list row with a title, author, counts, a like
 * toggle and up to three thumbnails. The constructor looks up every child view once, and bind()
 * fills them and attaches click handlers that report to the PostCallback passed in. Clicks on the
 * avatar, row, share layout and topic label all go through one listener that dispatches on which
 * view was clicked. The like layout sends a LikeRequest and updates the count in place.
 * lastImageUrls keeps the URLs from the previous bind, and a thumbnail is requested only when its
 * URL differs from the stored one at the same position.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.AttachImg;
import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.InputFilterUtils;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.NetworkUtils;
import unnamed.Nullable;
import unnamed.PostCallback;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.StatusBarUtil;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 版块帖子列表
 */

public class PlateBlogNormalItemHolder extends AbstractBaseViewHolder {
    /**
     * Caps both the image slots looked up in the constructor and the attachments collected and
     * shown per post, so the layout must define ids iv_forum_image0 to iv_forum_image2 and
     * iv_divider0 to iv_divider2.
     */
    public final static int MAX_IMAGE_COUNT = 3;
     
    /**
     * Replaced on every bind and read by clickListener, so a click on the topic label before the
     * first bind would find it null.
     */
    public PostCallback listener;
    /**
     * The post currently bound; loadTopicIcon compares against it to drop an icon that arrives
     * after the row was rebound.
     */
    public BlogItemInfo blogInfo;
    public final View rootView;
    public final TextView titleView;
    public final TextView viewsNumView;
    public final TextView repliesNumView;
    public final TextView viewNameView;
    public final TextView viewTextView;
    public final TextView zanNumView;
    public final TextView shareNumView;
    public final ImageView avatarView;
    public final ImageView vipIconView;
    public final TextView topicNameView;
    public final TextView nickNameView;
    public final TextView subjectTimeView;
    public final ImageView medalIcon;
    public final LinearLayout container;
    public final List<ImageView> forumImageViews;
    public final List<ImageView> dividerViews;
    public final Context context;
    public final View divider;
    public final TextView readingNumView;
    public final LinearLayout shareLayout; //转发布局
    public final ImageView repliesIcon;
    public final ImageView viewsIcon;
    public final ImageView zanIcon;
    public final ImageView praiseIcon;
    public final ImageView shareIcon;
    public final LinearLayout zanLayout;   //点赞布局
    /**
     * Attachment URLs for the current bind, at most MAX_IMAGE_COUNT of them.
     */
    public ArrayList<String> imageUrls;
    /**
     * URLs saved at the end of the previous bind, compared per index to skip reloading an
     * unchanged thumbnail.
     */
    public List<String> lastImageUrls;

    /**
     * Matches the clicked view by identity; thumbnail clicks fall into an empty branch, and any
     * other view does nothing.
     */
    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == avatarView) {
                listener.onAuthorClick(blogInfo);
            } else if (v == rootView) {
                listener.onBlogClick(blogInfo);
            } else if (forumImageViews.indexOf(v) >= 0) {
                // 点击图片不做处理
            } else if (v == shareLayout) {
                listener.onShareClick(blogInfo);
            } else if (v == topicNameView) {
                listener.onTopicClick(blogInfo);
            }
        }
    }; 
    public  PlateBlogNormalItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_normal_container);
        context = parent.getContext();
        rootView = itemView; 
        medalIcon = rootView.findViewById(R.id.medal_icon_img);
        divider = rootView.findViewById(R.id.divider);
        titleView = rootView.findViewById(R.id.title);
             
        topicNameView = rootView.findViewById(R.id.topic_name);
        ViewTextUtils.setBoldOutline(topicNameView);
        InputFilterUtils.setFilters(titleView, new InputFilter[]{InputFilterUtils.createFilter(false)});
        nickNameView = rootView.findViewById(R.id.nick_name);
        subjectTimeView = rootView.findViewById(R.id.subject_time);
        viewsIcon = rootView.findViewById(R.id.views_img);
        viewsNumView = rootView.findViewById(R.id.views_num);
        repliesNumView = rootView.findViewById(R.id.replies_num);
        repliesIcon = rootView.findViewById(R.id.replies_img);
        zanNumView = rootView.findViewById(R.id.zan_num);
        shareNumView = rootView.findViewById(R.id.share_num);
        avatarView = rootView.findViewById(R.id.avatar);
        vipIconView = rootView.findViewById(R.id.is_vip);
        readingNumView = rootView.findViewById(R.id.reading_number_textview);
        container = rootView.findViewById(R.id.container);
        shareLayout = rootView.findViewById(R.id.share_linearlayout);  //转发布局
        zanIcon = rootView.findViewById(R.id.zan_icon);
        praiseIcon = rootView.findViewById(R.id.picture_praise2);
        shareIcon = rootView.findViewById(R.id.share_icon);
        zanLayout = rootView.findViewById(R.id.zan_layout);  //点赞布局
        viewNameView = rootView.findViewById(R.id.view_name);
        viewTextView = rootView.findViewById(R.id.view_text);
              
        forumImageViews = new ArrayList<>();
        dividerViews = new ArrayList<>();
        for (int index = 0; index < MAX_IMAGE_COUNT; index++) {
            int forumImage = ResourceUtils.getIdentifier("iv_forum_image" + index, "id");
            int dividerImage = ResourceUtils.getIdentifier("iv_divider" + index, "id");
            forumImageViews.add((ImageView) rootView.findViewById(forumImage));
            dividerViews.add((ImageView) rootView.findViewById(dividerImage));
        }
         
        // Attached once here because the topic label never changes; the other views get this
        // listener again in bind.
        topicNameView.setOnClickListener(clickListener);
    }

    /**
     * A null info still clears blogInfo and listener but returns before touching any view, so the
     * row keeps its previous content.
     */
    public void bind(final BlogItemInfo info, PostCallback listener) {
        this.blogInfo = info;
        this.listener = listener;
        if (info == null) {
            return;
        }

        imageUrls = collectAttachUrls(info);

        boolean noPictureMode = ViewTextUtils.isNoPictureMode();
        // The image container is shown only for one or more collected URLs, and never in
        // no-picture mode.
        boolean showImage = !noPictureMode && imageUrls != null && imageUrls.size() > 0;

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
        // The share icon's description is set only when the share count parses to more than 5, for
        // example "6" but not "5".
        if (info.getSharetimes() != null && NetworkUtils.toInt(info.getSharetimes()) > 5) {
            shareIcon.setContentDescription("分享数");
        }

        if (info.getWearmedal() != null) {
            ImageLoadUtils.loadAdaptive(getUIContextTag(), info.getWearmedal(), medalIcon);
            medalIcon.setVisibility(View.VISIBLE);
        } else {
            medalIcon.setVisibility(View.GONE);
        }
        subjectTimeView.setText(StatusBarUtil.formatGroupName(info.getGroupname(), null));
        // A zero or negative view count is shown as "0".
        viewsNumView.setText(info.getViews() > 0 ? Integer.toString(info.getViews()) : "0");

        //浏览数大于等于5000显示阅读
        if (info.getViews() >= 5000) {
            viewNameView.setVisibility(View.VISIBLE);
            viewNameView.setText(UserSession.formatCount(info.getViews()) + "阅读");
        } else {
            viewNameView.setVisibility(View.GONE);
        }                                    
                                                  
        // A null or empty reply count shows the bare label "评论".
        if ( info.getReplies() != null && !StringUtils.isEmpty(info.getReplies())) {
            repliesNumView.setText(UserSession.formatCountString(info.getReplies(), "评论"));
        } else {
            repliesNumView.setText("评论");
        }
        readingNumView.setText(UserSession.formatCount(info.getViews(), "阅读"));
        if (info.getRecommendnums() != null) {
            zanNumView.setText(UserSession.formatCountString(info.getRecommendnums(), "赞"));
        } else {
            zanNumView.setText("赞");
        }

        // A new listener is built on each bind so the callback captures this post rather than one
        // from an earlier bind.
        zanLayout.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {  
               // The post's current like state is passed as the last argument, and the callback
               // below reports whether the like was added.
               LikeRequest.send(String.valueOf(info.getTid()), zanIcon, praiseIcon, new LikeCallback() {
                    @Override
                    public void onLikeResult(boolean isAdd) {
                        zanNumView.setTextColor(ResourceUtils.getColor(isAdd ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                        // The count changes locally by one without a reload, for example "12"
                        // becomes "13" on add and "11" on removal.
                        info.setRecommendnums(String.valueOf(isAdd ? NetworkUtils.toInt(info.getRecommendnums()) + 1 : NetworkUtils.toInt(info.getRecommendnums()) - 1));
                        String zanNum = info.getRecommendnums();
                        zanNumView.setText(UserSession.formatCountString(zanNum, "赞"));
                        // Storing the new state makes the next tap pass the toggled value to
                        // LikeRequest.
                        info.setIsprise(isAdd);
                    }

                    @Override
                    public void onLikeFailed() {

                    }

                    @Override public void onFinish()  { LikeCallbackDefaults.onFinish(this); } 
                }, info.isIsprise());
            }
        });
        // Only the unliked branch hides praiseIcon; the liked branch leaves its visibility as it
        // was.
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

      
        // Resetting to the default first keeps a reused row from showing the previous author's
        // avatar while the new one loads.
        avatarView.setImageResource(R.mipmap.icon_avatar_default);
        vipIconView.setVisibility(ViewTextUtils.isNonZero(info.getIsVGroup()) ? View.VISIBLE : View.GONE);
        ImageLoadUtils.loadAvatar(getUIContextTag(), info.getAvatar(), avatarView, true);
        avatarView.setOnClickListener(clickListener);

        container.setVisibility(showImage ? View.VISIBLE : View.GONE);

        // Clamped to MAX_IMAGE_COUNT, so five attachments show three slots.
        int imageSize = 0;
        if (info.getAttachimg() != null) {
            imageSize = info.getAttachimg().size() > MAX_IMAGE_COUNT ? MAX_IMAGE_COUNT : info.getAttachimg().size();
        }

        // In no-picture mode the loop exits at once and leaves slot visibility untouched, which is
        // hidden anyway with the container.
        for (int index = 0; index < MAX_IMAGE_COUNT; index++) {
            if (noPictureMode) {
                break;
            }
            final ImageView imageView = forumImageViews.get(index);
            final ImageView dividerImage = dividerViews.get(index);
            imageView.setVisibility(index < imageSize ? View.VISIBLE : View.GONE);
            // Dividers appear only between images: with imageSize 3, dividers 0 and 1 are visible
            // and divider 2 is hidden.
            dividerImage.setVisibility(index < imageSize - 1 ? View.VISIBLE : View.GONE);
            if (index < imageSize) {
                String thumbUrl = info.getAttachimg().get(index).getThumb();
                // 计算出要显示的图片所占显示框的最大范围
                float windowWidth = getWindowWidth() - DensityUtils.dp2px(16 + 16 + (imageSize - 1) * 2); //两边的margin + 图片的间距
                float itemWidth = windowWidth / imageSize;
                // Rate is height over width: 1 keeps three images square (324 by 324 in the
                // example), two images use 9:16, and one image uses a flatter fixed ratio.
                float rate = 1;
                if (imageSize == 1) {
                    rate = 0.39880952f;
                } else if (imageSize == 2) {
                    //高宽比9:16
                    rate = 0.5625f;
                }
                int width = Math.round(itemWidth);
                int height = Math.round(rate * itemWidth);
                // requestLayout is called only when the size really changes, sparing a layout pass
                // on rebinds with the same image count.
                if (imageView.getLayoutParams().width != width || imageView.getLayoutParams().height != height) {
                    imageView.getLayoutParams().width = width;
                    imageView.getLayoutParams().height = height;
                    imageView.requestLayout();
                }
                String lastUrl = null;
                if (lastImageUrls != null && index < lastImageUrls.size()) {
                    lastUrl = lastImageUrls.get(index);
                }
                // The stored URL list is built from getAttachment while this compares getThumb
                // values, so the skip happens only where those two strings match.
                if (!StringUtils.isSame(thumbUrl, lastUrl, false)) {
                    // Every branch here issues the same center-crop load.
                    if (imageSize == 3) {
                        if (index == 1) {
                            ImageLoadUtils.loadCenterCropDefault(getUIContextTag(), thumbUrl, imageView);
                        } else {
                            ImageLoadUtils.loadCenterCropDefault(getUIContextTag(), thumbUrl, imageView);
                        }
                    } else {
                       ImageLoadUtils.loadCenterCropDefault(getUIContextTag(), thumbUrl, imageView);
                    }
                }
            }
        }

        // Keeps at most the first three entries as a view of this bind's list; the next bind
        // assigns a new list, so this view is not modified.
        lastImageUrls = imageUrls != null ? imageUrls.subList(0, Math.min(imageUrls.size(), MAX_IMAGE_COUNT)) : null;
         
        rootView.setOnClickListener(clickListener);

    }

    /**
     * Takes getAttachment from the first three attachments at most; a null attachment list yields
     * an empty list, never null.
     */
    public final ArrayList<String> collectAttachUrls(BlogItemInfo info) {
        ArrayList<String> l = new ArrayList<>();
        List<AttachImg> list = info.getAttachimg();
        int size = list != null ? list.size() : 0;
        size = Math.min(size, MAX_IMAGE_COUNT);
        for (int i = 0; i < size; i++) {
            l.add(list.get(i).getAttachment());
        }
        return l;
    }

    /**
     * Without an icon URL the subject is set as plain text and as the content description;
     * otherwise the helper draws it with the icon.
     */
    public final void bindTitle(final BlogItemInfo info) {
        final String subject = info.getSubject();
        ViewTextUtils.setOutlineStroke(titleView, 5);
        if (StringUtils.isEmpty(info.getIconurl())) {
            titleView.setText(subject);
            titleView.setContentDescription(subject);
        } else {
            ViewTextUtils.setTextWithSmiley(info.getIconurl(), subject, titleView);
        }
    }

    /**
     * On a failed load one retry is posted to titleView's queue with retry true, so each call
     * makes at most two attempts. Both callbacks return true, which under Glide's listener
     * contract stops Glide from updating the target itself.
     */
    public final void loadTopicIcon(final BlogItemInfo info, final String subject, final boolean retry) {
        ImageLoadUtils.loadPlainTarget(getUIContextTag(), info.getIconurl(), new GlideRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                 
                if (!retry) {
                    titleView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadTopicIcon(info, subject, true);
                        }
                    });
                }
                 
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                 
                // The holder may have been rebound while the icon loaded, so the icon is applied
                // only if the same post is still bound.
                if (info == blogInfo) {
                    ViewTextUtils.setTextWithDefaultIcon(PlateBlogNormalItemHolder.this.getContext(), titleView, subject, resource);
                }
                 
                return true;
            }
        });
    }

}
