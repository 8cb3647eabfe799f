/*
 * Fills one forum list row from a BlogItemInfo: title, author avatar, VIP and medal badges, topic
 * label, counts, like state and at most one square preview image. The constructor looks up every
 * child view once and attaches one shared single-click listener to the row, avatar, share area and
 * topic label. That listener forwards to the PostCallback that bind stores, so clicks rely on bind
 * having run. Each bind also gives the like area a new listener that sends a like request and,
 * when the result arrives, writes the changed count and liked flag back into the same
 * BlogItemInfo. ImageLoadListener and ReloadRunnable load the title icon with a single retry, and
 * apply a result only if the holder still shows the item that started the load.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.InputFilterUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import unnamed.Nullable;
import unnamed.PostCallback;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.StatusBarUtil;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class PlateBlogSingleImageItemHolder extends AbstractBaseViewHolder {

   /**
    * Upper bound on how many attachment urls extractImageUrls collects, so at most one image is
    * considered.
    */
   private static final int SINGLE_IMAGE_TYPE = 1;

   private final Context context;

   private final ImageView avatarView;
   private final LinearLayout zanLayout;
   private final ImageView forumImageView;
   private final TextView titleView;
   private final TextView nickNameView;
   private final TextView subjectTimeView;
   private final ImageView zanIcon;
   private final TextView zanNumView;
   private final LinearLayout shareLayout;
   private final ImageView shareIcon;
   private final ImageView viewsIcon;
   private final TextView viewsNumView;
   private final ImageView repliesIcon;
   private final TextView repliesNumView;
   private final TextView shareNumView;
   private final TextView readingNumView;
   private final TextView topicNameView;
   private final ImageView praiseIcon;
   private final TextView viewNameView;
   private final TextView viewTextView;
   private final ImageView vipIcon;
   private final ImageView medalIcon;
   /**
    * Compared with the new preview url in bind; when isSameUrl reports a match, the rounded image
    * load is skipped.
    */
   private String lastThumbKey;

   /**
    * Only its size is read, in bind, to decide whether the preview image is shown.
    */
   private ArrayList<String> imageUrls;
   /**
    * Held so ImageLoadListener can compare identities and drop a result that belongs to an item
    * this holder no longer shows.
    */
   private BlogItemInfo blogInfo;
   private PostCallback listener;
   private final View rootView;

   /**
    * Picks the action by comparing the clicked view's identity; a click on the preview image falls
    * into an empty branch, so nothing happens.
    */
   private ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {

      @Override
      public void onSingleClick(View v) {
         if (v == PlateBlogSingleImageItemHolder.this.avatarView) {
            PlateBlogSingleImageItemHolder.this.listener.onAuthorClick(PlateBlogSingleImageItemHolder.this.blogInfo);
         }else if(v == PlateBlogSingleImageItemHolder.this.forumImageView) {
            // clicks on the preview image are ignored
         } else if (v == PlateBlogSingleImageItemHolder.this.rootView) {
            PlateBlogSingleImageItemHolder.this.listener.onBlogClick(PlateBlogSingleImageItemHolder.this.blogInfo);
         } else if (v == PlateBlogSingleImageItemHolder.this.shareLayout) {
            PlateBlogSingleImageItemHolder.this.listener.onShareClick(PlateBlogSingleImageItemHolder.this.blogInfo);
         }else if(v == PlateBlogSingleImageItemHolder.this.topicNameView){
            PlateBlogSingleImageItemHolder.this.listener.onTopicClick(PlateBlogSingleImageItemHolder.this.blogInfo);
         }
      }
   };

   /**
    * Runs once per holder; every lookup here targets the inflated layout, so each id must exist in
    * it.
    */
   public PlateBlogSingleImageItemHolder(ViewGroup parent) {
      super(parent, R.layout.item_blog_list_single_image_container);
      this.context = parent.getContext();
      this.rootView = this.itemView;
      this.forumImageView = rootView.findViewById(R.id.iv_forum_image);
      this.avatarView = rootView.findViewById(R.id.avatar);
      this.titleView = rootView.findViewById(R.id.title);
      //添加话题内容
      this.topicNameView = rootView.findViewById(R.id.topic_name);
      ViewTextUtils.setBoldOutline(topicNameView);
      InputFilterUtils.setFilters(titleView, InputFilterUtils.createFilter(false));
      this.nickNameView = rootView.findViewById(R.id.nick_name);
      this.subjectTimeView = rootView.findViewById(R.id.subject_time);
      this.shareIcon = rootView.findViewById(R.id.share_icon);
      this.zanLayout = rootView.findViewById(R.id.zan_layout);
      this.zanIcon = rootView.findViewById(R.id.zan_icon);
      this.zanNumView = rootView.findViewById(R.id.zan_num);
      this.viewsIcon = rootView.findViewById(R.id.views_img);
      this.viewsNumView = rootView.findViewById(R.id.views_num);
      this.repliesIcon = rootView.findViewById(R.id.replies_img);
      this.repliesNumView = rootView.findViewById(R.id.replies_num);
      this.readingNumView = rootView.findViewById(R.id.reading_number_textview);
      this.shareNumView = rootView.findViewById(R.id.share_num);
      this.shareLayout = rootView.findViewById(R.id.share_linearlayout);
      this.praiseIcon = rootView.findViewById(R.id.picture_praise2);
      this.vipIcon = rootView.findViewById(R.id.is_vip);
      this.medalIcon = rootView.findViewById(R.id.medal_icon_img);

      //init the click callback
      this.rootView.setOnClickListener(this.clickListener);
      this.avatarView.setOnClickListener(this.clickListener);
      this.shareLayout.setOnClickListener(this.clickListener);
      this.topicNameView.setOnClickListener(this.clickListener);
      this.viewNameView = rootView.findViewById(R.id.view_name);
      this.viewTextView = rootView.findViewById(R.id.view_text);
   }

   /**
    * The item and callback are stored before the null check, so a null item still replaces the
    * previous ones while every view keeps the content of the last bind.
    */
   public void bind(final BlogItemInfo info, PostCallback listener) {
      this.blogInfo = info;
      this.listener = listener;
      if (info == null) {
         return ;
      }
      this.imageUrls = this.extractImageUrls(info);
      // Example: a post with three attachments yields a one-element list, so the image is shown
      // unless no-picture mode is on; null attachments give an empty list and hide it.
      boolean hasImage = !ViewTextUtils.isNoPictureMode() && this.imageUrls != null
              && this.imageUrls.size() > 0;

      this.bindTitle(info);

      this.avatarView.setImageResource(R.mipmap.icon_avatar_default);
      // Any non-zero VIP group value shows the badge; zero hides it. Recycled rows are reset
      // either way.
      this.vipIcon.setVisibility(ViewTextUtils.isNonZero(info.getIsVGroup()) ? View.VISIBLE : View.GONE);
      if (info.getWearmedal() != null) {
         ImageLoadUtils.loadAdaptive(this.getUIContextTag(), info.getWearmedal(), this.medalIcon);
         this.medalIcon.setVisibility(View.VISIBLE);
      } else {
         this.medalIcon.setVisibility(View.GONE);
      }

      // Example: 4999 views hides the label and 5000 shows it with the formatted count.
      if(info.getViews() >= 5000){
         this.viewNameView.setVisibility(View.VISIBLE);
         this.viewNameView.setText(UserSession.formatCount(info.getViews())+"阅读");
      }else {
         this.viewNameView.setVisibility(View.GONE);
      }
      ImageLoadUtils.loadAvatar(this.getUIContextTag(), info.getAvatar(), this.avatarView, true);
      this.nickNameView.setText(info.getAuthor());
      ViewTextUtils.setOutlineStroke(nickNameView,5);

      //添加头像的contentDescription
      this.avatarView.setContentDescription(info.getAuthor()+"的头像，单指双击可查看他的个人中心");
      this.viewsIcon.setContentDescription("浏览数");
      this.repliesIcon.setContentDescription("评论数");
      this.readingNumView.setContentDescription("阅读数");
      this.zanIcon.setContentDescription("点赞数");
      int shareCount = 0;
      // A null or non-numeric share string counts as 0; "12" parses to 12 and gives the share icon
      // its description, since only counts above 5 do.
      try {
         shareCount = info.getSharetimes() != null ? Integer.parseInt(info.getSharetimes()) : 0;
      } catch (NumberFormatException e) {
         shareCount = 0;
      }
      if(shareCount > 5){
         this.shareIcon.setContentDescription("分享数");
      }
      //添加话题内容
      if(StringUtils.isEmpty(info.getTopicname())){
         this.topicNameView.setVisibility(View.GONE);
      }else {
         this.topicNameView.setVisibility(View.VISIBLE);
         this.topicNameView.setText(info.getTopicname());
      }
      this.subjectTimeView.setText(StatusBarUtil.formatGroupName(info.getGroupname(), null));
      // A count of zero or below is shown as "0" rather than a negative number.
      this.viewsNumView.setText(info.getViews() > 0
              ? Integer.toString(info.getViews()) : "0");
      if (info.getReplies() != null) {
         this.repliesNumView.setText(UserSession.formatCountString(info.getReplies(), "评论"));
      } else {
         this.repliesNumView.setText("评论");
      }
         this.readingNumView.setText(UserSession.formatCount(info.getViews(), "阅读"));

         if (info.getRecommendnums() != null) {
            this.zanNumView.setText(UserSession.formatCountString(info.getRecommendnums(), "赞"));
         } else {
            this.zanNumView.setText("赞");
         }

         if (info.getSharetimes() != null) {
            this.shareNumView.setText(UserSession.formatCountString(info.getSharetimes(),"分享"));
         } else {
            this.shareNumView.setText("分享");
         }

         // A liked post gets the highlighted icon and text color; otherwise the plain icon and
         // color are used and the praise image is hidden.
         if (info.isIsprise()) {
            this.zanIcon.setImageResource(R.mipmap.ic_like_hl);
            this.zanNumView.setTextColor(this.context.getResources().getColor(R.color.tab_select_text_color));
         } else {
            this.zanIcon.setImageResource(R.mipmap.ic_like);
            this.zanNumView.setTextColor(this.context.getResources().getColor(R.color.list_item_bottom_text_color));
            this.praiseIcon.setVisibility(View.GONE);
         }
         // A new listener is made on each bind so that it captures the current final info and not
         // the item a recycled row showed before.
         this.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NBSActionInstrumentation.onClickEventEnter(v, this);
               LikeRequest.send(String.valueOf(info.getTid()), PlateBlogSingleImageItemHolder.this.zanIcon, PlateBlogSingleImageItemHolder.this.praiseIcon, new LikeCallback() {
                  @Override
                  public void onLikeResult(boolean liked) {
                     PlateBlogSingleImageItemHolder.this.zanNumView.setTextColor(ResourceUtils.getColor(liked ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                     // Example: recommendnums "10" becomes "11" after a like and "9" after an
                     // unlike. The changed string is stored in info so later binds show it.
                     info.setRecommendnums(String.valueOf(liked ? NetworkUtils.parseCount(info.getRecommendnums()) + 1 : NetworkUtils.parseCount(info.getRecommendnums()) - 1));
                     String recommends = info.getRecommendnums();
                     PlateBlogSingleImageItemHolder.this.zanNumView.setText(UserSession.formatCountString(recommends, "赞"));
                     info.setIsprise(liked);
                  }

                  @Override
                  public void onLikeFailed() {
                  }

                  @Override
                  public void onFinish() {
                     LikeCallbackDefaults.notifyFinish(this);
                  }
               }, info.isIsprise());
               NBSActionInstrumentation.onClickEventExit();
            }
         });

      if (hasImage) {
         this.forumImageView.setVisibility(View.VISIBLE);

         // The preview uses the first attachment's thumb field, not the attachment url that
         // extractImageUrls collected.
         String previewUrl = info.getAttachimg().get(0).getThumb();
         int windowWidth = this.getWindowWidth();
         // Three images with 42dp of margin fit across the window. For example, with a 1080px
         // window and 126px of margin, each side is (1080 - 126) / 3 = 318px.
         int imgWidth = Math.round(
                 (float) (windowWidth - DensityUtils.dp2px(42.0F)) / 3);
         // Layout params are written only when they differ, so a rebind at the same size leaves
         // them untouched.
         if (this.forumImageView.getLayoutParams().width != imgWidth) {
            this.forumImageView.getLayoutParams().width = imgWidth;
         }

         if (this.forumImageView.getLayoutParams().height != imgWidth) {
            this.forumImageView.getLayoutParams().height = imgWidth;
         }
         // The rounded load is asked for exactly the square size computed above, with a corner
         // value of 8.
         if(!StringUtils.isSameUrl(previewUrl,this.lastThumbKey,false)){
            ImageLoadUtils.loadRoundedSized(this.getUIContextTag(), previewUrl, this.forumImageView,
                    imgWidth, imgWidth,8);
         }

      } else {
         this.forumImageView.setVisibility(View.GONE);
      }
   }

   /**
    * Returns an empty list when there are no attachments; otherwise it returns the attachment urls
    * of the first min(size, SINGLE_IMAGE_TYPE) entries.
    */
   private ArrayList<String> extractImageUrls(BlogItemInfo info) {
      ArrayList<String> imageList = new ArrayList<>();
      List<AttachImg> attachments = info.getAttachimg();
      int count = 0;
      if (attachments != null) {
         count = Math.min(attachments.size(), SINGLE_IMAGE_TYPE);
      }

      for (int i = 0; i < count; i++) {
         String imgUrl = attachments.get(i).getAttachment();
         imageList.add(imgUrl);
      }
      return imageList;
   }

   /**
    * The outline is applied after the plain text is set. When an icon url exists, the text and
    * icon are handed to setTextWithSmiley; otherwise the title also becomes the content
    * description.
    */
   private void bindTitle(BlogItemInfo info) {
      String title = info.getSubject();
      titleView.setText(title);
      ViewTextUtils.setOutlineStroke(titleView,5);

      LogUtils.debug("dev3333 " + info.getIconurl());

      if (!StringUtils.isEmpty(info.getIconurl())) {
         ViewTextUtils.setTextWithSmiley(info.getIconurl(), title, titleView);
      } else {
         titleView.setContentDescription(title);
         titleView.setText(title);
      }
   }

   /**
    * Loads the item's icon url into a plain target; isReload marks the second attempt so that a
    * further failure does not schedule another one.
    */
   private void loadImage(BlogItemInfo info, String thumbKey, boolean isReload) {
      ImageLoadUtils.loadPlainTarget(getUIContextTag(), info.getIconurl(),
              new ImageLoadListener(isReload, info, thumbKey));
   }

   /**
    * Holds the item and key of one icon load so that the callbacks can retry it or discard it.
    */
   private class ImageLoadListener extends GlideRequestListener<Drawable> {

      private final boolean isReload;
      private final BlogItemInfo info;
      private final String thumbKey;

      public ImageLoadListener(boolean isReload, BlogItemInfo info, String thumbKey) {
         this.isReload = isReload;
         this.info = info;
         this.thumbKey = thumbKey;

      }

      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
         // Only a first failure posts a retry, through the title view's message queue; returning
         // true tells Glide the failure is handled here.
         if (!isReload) {
            PlateBlogSingleImageItemHolder.this.titleView.post(new
                    ReloadRunnable(this));
         }
         return true;
      }

      @Override
      public boolean onResourceReady(Drawable bitmap, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
         // Identity check: if the holder was rebound to another item while loading, the drawable
         // is dropped instead of being shown on the wrong row.
         if (this.info == PlateBlogSingleImageItemHolder.this.blogInfo) {
            ViewTextUtils.setTextWithDefaultIcon(getContext(),
                    PlateBlogSingleImageItemHolder.this.titleView, thumbKey, bitmap);
         }
         return true;
      }

      /**
       * Runs on the UI thread through post and restarts the load with isReload true, which limits
       * the chain to two attempts.
       */
      private class ReloadRunnable implements Runnable {

         private final ImageLoadListener listener;

         private ReloadRunnable(ImageLoadListener listener) {
            this.listener = listener;
         }

         @Override
         public void run() {
            PlateBlogSingleImageItemHolder.this.loadImage(this.listener.info, this.listener.thumbKey, true);
         }
      }
   }
}
