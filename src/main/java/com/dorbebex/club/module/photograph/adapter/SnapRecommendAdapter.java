/*
 * Binds recommended-post beans to the rows of a photo and video feed. convert sizes the media area
 * from the item's own width and height, loads the cover twice (still image and video cover), and
 * wires an optional looping video. It then fills in author, counts, comment previews, topic and
 * reply avatars, and attaches click handlers for details, share, praise and profile. The adapter
 * shares mutable state across all rows: item (the bean most recently bound), isMute and one lazily
 * built animation, so convert reads these from the current bind. Follow requests report back
 * through the RefreshListener, and titles gain a stamp icon that loads asynchronously.
 */
package com.dorbebex.club.module.photograph.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.GlobalAdapter;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.spans.VerticalImageSpan;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.base.MineCallbackHf;
import com.dorbebex.club.module.photograph.OnItemVisibleListener;
import com.dorbebex.club.module.photograph.utils.PariseAnimUtils;
import com.dorbebex.club.module.photograph.utils.PariseListener;
import com.dorbebex.club.module.photograph.widget.UniversalVideoView;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.CommonUtils;
import com.dorbebex.club.utils.DMPAReport;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.RequestAgent;
import com.dorbebex.club.utils.SPStorage;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.exporter.third_app.ShareCountUtil;
import com.dorbebex.club.utils.exporter.third_app.ShareUrlUtils;
import com.dorbebex.club.utils.exporter.third_app.SinaAgent;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;
import com.dorbebex.club.utils.glide_agent.target.DefaultDrawableTarget;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eldelia.sdk.extra.TrackHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapRecommendAdapter extends GlobalAdapter<ParseRecommenBean> {
    /**
     * Bean most recently passed to convert; setItem at the start of each bind makes later reads of
     * item in that bind refer to the same bean as itemBean.
     */
    ParseRecommenBean item;
    /**
     * Created on the first imageAnim call and then reused for every view it animates.
     */
    ScaleAnimation scaleAnimation;
    /**
     * Shared by all rows; convert reloads it from SPStorage on each bind, and the audio icon's
     * click handler flips it.
     */
    boolean isMute = false;
    boolean mode;
    /**
     * Receives the outcome of addFriends and dellFriends; read only inside their success
     * callbacks.
     */
    private RefreshListener refreshListener;
    OnItemVisibleListener onItemVisibleListener;
    /**
     * Set only by the first constructor and null with the second one; the "view all comments"
     * click tests it to choose how to open the post.
     */
    Activity mActivity;

    /**
     * Keeps an Activity for navigation; onItemVisibleListener stays null with this constructor.
     */
    public SnapRecommendAdapter(Context context, List<ParseRecommenBean> mItems, int layoutId, Activity activity) {
        super(context, mItems, layoutId);
        this.mActivity = activity;
    }

    /**
     * Stores the visibility listener; mActivity stays null, so clicks that test it fall back to
     * starting activities from mContext.
     */
    public SnapRecommendAdapter(Context context, List<ParseRecommenBean> mItems, int layoutId, OnItemVisibleListener onItemVisibleListener) {
        super(context, mItems, layoutId);
        this.onItemVisibleListener = onItemVisibleListener;
    }

    /**
     * Delegates straight to the base adapter's lookup by position.
     */
    @Override
    public ParseRecommenBean getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Fills one row. It first derives width and height for the media area, then applies the
     * layout, loads images and sets up video. After that it fills the text, counts and comment
     * previews, and ends by attaching click listeners. Several views are shown or hidden more than
     * once during one bind, so the last write decides what appears; reordering the blocks changes
     * the visible result.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(ViewHolder holder, final ParseRecommenBean itemBean) {
        // Fallback height/width ratio, used only for a landscape video whose width or height is
        // zero.
        float radio = 0.5121951f;
        int width = 0;
        int height = 0;
        // Landscape items (width strictly greater than height) take nearly the full screen width.
        // Square items, and items with both dimensions zero, fall to the branches below.
        if (itemBean.getWidth() > itemBean.getHeight()) {
            if (itemBean.isIsvideoshow()) {
                if (itemBean.getHeight() != 0 && itemBean.getWidth() != 0) {
                    // Values are converted to float so the ratio is not truncated. Example: a
                    // 1920x1080 video gives 1080/1920 = 0.5625; on a 1080px screen at density 3,
                    // the width is 1080 - 60 = 1020 and the height is round(573.75) = 574.
                    radio = Float.valueOf(itemBean.getHeight()) / Float.valueOf(itemBean.getWidth());
                }
                width = FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(20);
                height = Math.round(width * radio);
            } else {
                // Fallback ratio for landscape pictures with a zero dimension; when both
                // dimensions are present, it is replaced by their real ratio.
                radio = 0.75f;
                if (itemBean.getHeight() != 0 && itemBean.getWidth() != 0) {
                    radio = Float.valueOf(itemBean.getHeight()) / Float.valueOf(itemBean.getWidth());
                }
                width = FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(20);
                height = Math.round(width * radio);
            }
        } else if (itemBean.isIsvideoshow()) {
            // A portrait or square video uses half the screen width. Example: a 1080x1920 video on
            // a 1080px screen gives ratio 1.7778, width 540 and height 960. If either dimension is
            // zero, the fallback ratio applies.
            radio = 1.3333334f;
            if (itemBean.getHeight() != 0 && itemBean.getWidth() != 0) {
                radio = Float.valueOf(itemBean.getHeight()) / Float.valueOf(itemBean.getWidth());
            }
            width = FansCommon.getScreenWidth(mContext) / 2;
            height = Math.round(width * radio);
        } else {
            // A portrait or square picture ignores its real size and uses a fixed 4:3 height with
            // integer math, so a width of 1020 gives 1360.
            width = FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(20);
            height = width * 4 / 3;
        }
        final ImageView imageItem = (ImageView) holder.getWidget(R.id.image_item);
        final TextView zanNum = (TextView) holder.getWidget(R.id.zan_num);
        final UniversalVideoView videoView = (UniversalVideoView) holder.getWidget(R.id.video_view);
        final ImageView videoImageItem2 = (ImageView) holder.getWidget(R.id.video_image_item2);
        // Rows with no layout params get new WRAP_CONTENT params whose size is then replaced, so
        // the cover always ends up at the computed width and height.
        ViewGroup.LayoutParams videoImageParams = videoImageItem2.getLayoutParams();
        if (videoImageParams == null) {
            videoImageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        videoImageParams.width = (int) (width);
        videoImageParams.height = (int) (height);
        videoImageItem2.setLayoutParams(videoImageParams);
        ViewGroup.LayoutParams imageParams = imageItem.getLayoutParams();
        if (imageParams == null) {
            imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        imageParams.width = (int) (width);
        imageParams.height = (int) (height);
        imageItem.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutVideoParams = videoView.getLayoutParams();
        if (layoutVideoParams == null) {
            layoutVideoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The same image URL is loaded into both the still image and the video cover at the
        // computed size, so either can be shown without waiting for another load.
        GlideLoaderAgent.loadImageNormalRound(mContext, itemBean.getImgurl(), (ImageView) holder.getWidget(R.id.image_item), width, height, 8);
        GlideLoaderAgent.loadImageNormalRound(mContext, itemBean.getImgurl(), (ImageView) holder.getWidget(R.id.video_image_item2), width, height, 8);
        final ImageView viedoIcon = (ImageView) holder.getWidget(R.id.video_icon);
        final ProgressBar progressBar = (ProgressBar) holder.getWidget(R.id.video_progress);
        final ImageView audio_icon = (ImageView) holder.getWidget(R.id.audio_icon);

        // Re-reading the stored flag on every bind puts each newly bound row in step with the
        // saved mute choice, whatever was toggled in earlier rows.
        isMute = SPStorage.getInstance().getIsMute();
        audio_icon.setImageResource(isMute ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
        audio_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mute toggles only while this row's video is playing; otherwise the click does
                // nothing, and the icon and flag stay as they are.
                if (videoView != null && videoView.isPlaying()) {
                    isMute = !isMute;
                    audio_icon.setImageResource(isMute ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
                    videoView.setMute(isMute);
                }
            }
        });
        // Only a video item with a non-empty URL gets a video path and listeners; any other item
        // takes the else branch and shows its still image.
        if (itemBean.isIsvideoshow() && !TextUtils.isEmpty(itemBean.getVideourl())) {
            videoView.setVideoPath(itemBean.getVideourl());
            UniversalVideoView universalVideoView = videoView;
            universalVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once the player is ready, the cover, play icon, picture counter and progress
                    // bar are hidden so the video shows. A play is then reported to the server for
                    // this tid.
                    viedoIcon.setVisibility(View.GONE);
                    holder.getWidget(R.id.image_item_num_group).setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    holder.getWidget(R.id.video_image_item2).setVisibility(View.GONE);
                    requestClickPostData(itemBean.getTid());

                }
            });
            universalVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // On the first completion, the player is restarted and set to loop, so later
                    // plays repeat without calling this listener again.
                    player.start();
                    player.setLooping(true);

                }
            });
        } else {
            // These views are made visible here, but the handphoto branch and the picture-count
            // block below can hide the counter group again later in the same bind.
            holder.getWidget(R.id.image_item_num_group).setVisibility(View.VISIBLE);
            holder.getWidget(R.id.image_item).setVisibility(View.VISIBLE);
        }
        // The video flag is stored as the image view's tag, so any code holding the view can tell
        // video rows from picture rows.
        imageItem.setTag(itemBean.isIsvideoshow());
        holder.setTextView(R.id.replies_num, FansCommon.getNumString(itemBean.getAllreplies(), "评论"));
        ((TextView) holder.getWidget(R.id.replies_num)).setContentDescription("评论数：" + itemBean.getAllreplies());
        holder.setTextView(R.id.share_num, FansCommon.getNumString(itemBean.getSharetimes(), "分享"));
        holder.getWidget(R.id.share_num).setContentDescription("分享数：" + itemBean.getSharetimes());
        holder.getWidget(R.id.video_icon).setVisibility(itemBean.isIsvideoshow() ? View.VISIBLE : View.GONE);
        // Must run before any read of item in this method; the comment-count text, topic check and
        // views threshold all read item rather than itemBean.
        setItem(itemBean);
        setTitle(itemBean, itemBean.getIconurl(), (TextView) holder.getWidget(R.id.item_title), itemBean.getSubject(), false);
        // An ishandphoto value of 0 selects a compact row with only the author name in
        // picture_author1 and no time, phone model or counters. Any other value shows the full
        // author line, praise count and comment previews.
        if (itemBean.getIshandphoto() == 0) {
            holder.getWidget(R.id.picture_author).setVisibility(View.GONE);
            holder.getWidget(R.id.time_phone).setVisibility(View.GONE);
            holder.getWidget(R.id.read_like_share_group).setVisibility(View.GONE);
            holder.getWidget(R.id.picture_author1).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.picture_author1, itemBean.getUsername());
            holder.getWidget(R.id.image_item_num_group).setVisibility(View.GONE);
        } else {
            holder.getWidget(R.id.picture_author).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.picture_author, itemBean.getUsername());
            ((TextView) holder.getWidget(R.id.picture_author)).getPaint().setFakeBoldText(true);
            holder.getWidget(R.id.time_phone).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.time, itemBean.getDateline());
            holder.setTextView(R.id.phone_username, itemBean.getMytype());
            holder.getWidget(R.id.bottom_layout).setVisibility(View.VISIBLE);
            holder.getWidget(R.id.picture_author1).setVisibility(View.GONE);
            holder.getWidget(R.id.image_item_num_group).setVisibility(View.VISIBLE);


            // The praise count must be a decimal string, because Integer.valueOf is applied to it.
            // A value of 0 or less shows the literal praise label instead of the number.
            holder.setTextView(R.id.zan_num, Integer.valueOf(itemBean.getPerfect()) > 0 ? itemBean.getPerfect() : "赞");
            ((TextView) holder.getWidget(R.id.zan_num)).setContentDescription("点赞数：" + itemBean.getPerfect());
            ((TextView) holder.getWidget(R.id.picture_author)).setContentDescription("作者：" + itemBean.getUsername());
            ((TextView) holder.getWidget(R.id.group_name)).setContentDescription("用户组：" + itemBean.getGroupname());
            ((TextView) holder.getWidget(R.id.phone_username)).setContentDescription("手机型号：" + itemBean.getMytype());

            ((TextView) holder.getWidget(R.id.comments_one_name)).getPaint().setFakeBoldText(true);
            ((TextView) holder.getWidget(R.id.comments_two_name)).getPaint().setFakeBoldText(true);
            // Only sizes 0, 1 and 2 are handled. For a null list, or a size above 2, the preview
            // views keep whatever state the recycled row already had.
            if (itemBean.getPostmsg() != null) {
                int size = itemBean.getPostmsg().size();
                switch (size) {
                    case 0:
                        holder.getWidget(R.id.comments_more).setVisibility(View.GONE);
                        holder.getWidget(R.id.one_layout).setVisibility(View.GONE);
                        holder.getWidget(R.id.two_layout).setVisibility(View.GONE);
                        break;
                    case 1:
                        // With one preview, only the first row is filled. Clicking it opens the
                        // post at that comment's pid, which must parse as a long, as must the tid.
                        holder.setTextView(R.id.comments_one_text, "：" + itemBean.getPostmsg().get(0).getMessage());
                        holder.setTextView(R.id.comments_one_name, itemBean.getPostmsg().get(0).getUsername());
                        GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(0).getAvatar(), (ImageView) holder.getWidget(R.id.comments_one_img));
                        holder.getWidget(R.id.comments_more).setVisibility(View.GONE);
                        holder.getWidget(R.id.one_layout).setVisibility(View.VISIBLE);
                        holder.getWidget(R.id.two_layout).setVisibility(View.GONE);
                        holder.getWidget(R.id.one_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), Long.parseLong(itemBean.getPostmsg().get(0).getPid()), null, 0));
                            }
                        });
                        break;
                    case 2:
                        // With two previews, the "view all" link appears only when the total reply
                        // count is above 2. Example: allreplies "5" shows the link with 5 in its
                        // text, while "2" hides it. In both cases, both preview rows are filled
                        // and shown.
                        if (Integer.valueOf(itemBean.getAllreplies()) > 2) {
                            holder.setTextView(R.id.comments_one_text, "：" + itemBean.getPostmsg().get(0).getMessage());
                            holder.setTextView(R.id.comments_one_name, itemBean.getPostmsg().get(0).getUsername());
                            GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(0).getAvatar(), (ImageView) holder.getWidget(R.id.comments_one_img));
                            holder.setTextView(R.id.comments_two_text, "：" + itemBean.getPostmsg().get(1).getMessage());
                            holder.setTextView(R.id.comments_two_name, itemBean.getPostmsg().get(1).getUsername());
                            GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(1).getAvatar(), (ImageView) holder.getWidget(R.id.comments_two_img));
                            holder.setTextView(R.id.comments_more, "查看全部" + item.getAllreplies() + "条评论>");
                            holder.getWidget(R.id.comments_more).setVisibility(View.VISIBLE);
                            holder.getWidget(R.id.comments_more).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without an Activity (second constructor), the post is opened
                                    // with createIntent from mContext and comment id 0; otherwise
                                    // it goes through ComeIn on the stored Activity.
                                    if (mActivity == null) {
                                        mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), 0L, null, 0));
                                    } else
                                        BlogDetailsActivity.ComeIn(mActivity, Long.parseLong(itemBean.getTid()),true);
                                }
                            });
                            holder.getWidget(R.id.one_layout).setVisibility(View.VISIBLE);
                            holder.getWidget(R.id.two_layout).setVisibility(View.VISIBLE);
                        } else {
                            holder.setTextView(R.id.comments_one_text, "：" + itemBean.getPostmsg().get(0).getMessage());
                            holder.setTextView(R.id.comments_one_name, itemBean.getPostmsg().get(0).getUsername());
                            GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(0).getAvatar(), (ImageView) holder.getWidget(R.id.comments_one_img));
                            holder.setTextView(R.id.comments_two_text, "：" + itemBean.getPostmsg().get(1).getMessage());
                            holder.setTextView(R.id.comments_two_name, itemBean.getPostmsg().get(1).getUsername());
                            GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(1).getAvatar(), (ImageView) holder.getWidget(R.id.comments_two_img));
                            holder.setTextView(R.id.comments_more, "查看全部" + item.getAllreplies() + "条评论>");
                            holder.getWidget(R.id.comments_more).setVisibility(View.GONE);
                            holder.getWidget(R.id.one_layout).setVisibility(View.VISIBLE);
                            holder.getWidget(R.id.two_layout).setVisibility(View.VISIBLE);
                        }
                        // These click handlers are set for both two-comment cases, and each opens
                        // the post at its own comment's pid.
                        holder.getWidget(R.id.one_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), Long.parseLong(itemBean.getPostmsg().get(0).getPid()), null, 0));
                            }
                        });
                        holder.getWidget(R.id.two_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), Long.parseLong(itemBean.getPostmsg().get(1).getPid()), null, 0));
                            }
                        });
                        break;
                }
            }
        }
        // The praise icon and count color reflect the stored praised state. These are reset on
        // every bind because rows are recycled.
        int zanid = itemBean.isPraised() ? R.drawable.ic_zan_press : R.drawable.ic_zan;
        zanNum.setTextColor(HwFansApplication.getContext().getResources().getColor(itemBean.isPraised() ? R.color.tab_select_text_color : R.color.title_color));
        GlideLoaderAgent.DefaultLoader.loadRes(mContext, zanid, new DefaultDrawableTarget((ImageView) holder.getWidget(R.id.zan_icon)));
        // The topic label is capped at half of the screen width minus 36dp. For example, on a
        // 1080px screen at density 3, (1080 - 108) / 2 = 486px. Clicking it opens the topic page
        // for this item's topicid.
        if (!TextUtils.isEmpty(item.getTopicname())) {
            holder.setTextView(R.id.topic_name, itemBean.getTopicname());
            holder.getWidget(R.id.topic_name).setVisibility(View.VISIBLE);
            ((TextView) holder.getWidget(R.id.topic_name)).setMaxWidth((FansCommon.getScreenWidth(mContext) - FansCommon.dip2px(mContext, 36)) / 2);
            holder.getWidget(R.id.topic_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmptyActivity.ComeIn(mActivity, "topicrecommend", mContext.getResources().getString(R.string.input_topics), itemBean.getTopicid());
                }
            });
        } else holder.getWidget(R.id.topic_name).setVisibility(View.GONE);
        // Final say on the picture counter. It is shown only for non-video items with more than
        // one image, and hidden otherwise, overriding the earlier writes in this bind. multigraph
        // must parse as an integer.
        if (!itemBean.isIsvideoshow()) {
            if (Integer.valueOf(itemBean.getMultigraph()) > 1) {
                holder.getWidget(R.id.image_item_num_group).setVisibility(View.VISIBLE);
                holder.setTextView(R.id.image_item_num, itemBean.getMultigraph());
                ((TextView) holder.getWidget(R.id.image_item_num)).setContentDescription("图片数：" + itemBean.getMultigraph() + "张");
            } else
                holder.getWidget(R.id.image_item_num_group).setVisibility(View.GONE);
        } else holder.getWidget(R.id.image_item_num_group).setVisibility(View.GONE);

        holder.setTextView(R.id.views_num, itemBean.getViews() + "");
        ((TextView) holder.getWidget(R.id.views_num)).setContentDescription("浏览数：" + itemBean.getViews());

        // Exactly one of three footers is shown. Example: 6000 views shows the read count. Fewer
        // than 5000 views with zero replies shows view_text. Fewer than 5000 views with some
        // replies shows the reply-user avatars.
        if (item.getViews() >= 5000) {
            holder.getWidget(R.id.view_name).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.view_name, item.getViews() + "阅读");
            holder.getWidget(R.id.view_text).setVisibility(View.GONE);
            holder.getWidget(R.id.user_head_img_list).setVisibility(View.GONE);
        } else if (Integer.valueOf(itemBean.getAllreplies()) == 0 && item.getViews() < 5000) {
            holder.getWidget(R.id.view_name).setVisibility(View.GONE);
            holder.getWidget(R.id.view_text).setVisibility(View.VISIBLE);
            holder.getWidget(R.id.user_head_img_list).setVisibility(View.GONE);

        } else {
            holder.getWidget(R.id.view_name).setVisibility(View.GONE);
            holder.getWidget(R.id.view_text).setVisibility(View.GONE);
            holder.getWidget(R.id.user_head_img_list).setVisibility(View.VISIBLE);
            // Up to three reply-user avatars are loaded, and unused avatar slots are hidden. This
            // branch needs getReplyuser to be non-null.
            if (itemBean.getReplyuser().size() >= 3) {
                GlideLoaderAgent.loadAvatar(mContext, itemBean.getReplyuser().get(0).getAvatar(), (ImageView) holder.getWidget(R.id.header1));
                GlideLoaderAgent.loadAvatar(mContext, itemBean.getReplyuser().get(1).getAvatar(), (ImageView) holder.getWidget(R.id.header2));
                GlideLoaderAgent.loadAvatar(mContext, itemBean.getReplyuser().get(2).getAvatar(), (ImageView) holder.getWidget(R.id.header3));
                holder.getWidget(R.id.header1).setVisibility(View.VISIBLE);
                holder.getWidget(R.id.header2).setVisibility(View.VISIBLE);
                holder.getWidget(R.id.header3).setVisibility(View.VISIBLE);
            } else if (itemBean.getReplyuser().size() == 2) {
                GlideLoaderAgent.loadAvatar(mContext, itemBean.getReplyuser().get(0).getAvatar(), (ImageView) holder.getWidget(R.id.header1));
                GlideLoaderAgent.loadAvatar(mContext, itemBean.getReplyuser().get(1).getAvatar(), (ImageView) holder.getWidget(R.id.header2));
                holder.getWidget(R.id.header1).setVisibility(View.VISIBLE);
                holder.getWidget(R.id.header2).setVisibility(View.VISIBLE);
                holder.getWidget(R.id.header3).setVisibility(View.GONE);

            } else if (itemBean.getReplyuser().size() == 1) {
                GlideLoaderAgent.loadAvatar(mContext, itemBean.getReplyuser().get(0).getAvatar(), (ImageView) holder.getWidget(R.id.header1));
                holder.getWidget(R.id.header1).setVisibility(View.VISIBLE);
                holder.getWidget(R.id.header2).setVisibility(View.GONE);
                holder.getWidget(R.id.header3).setVisibility(View.GONE);
            } else {
                holder.getWidget(R.id.view_name).setVisibility(View.GONE);
                holder.getWidget(R.id.view_text).setVisibility(View.VISIBLE);
                holder.getWidget(R.id.header1).setVisibility(View.GONE);
                holder.getWidget(R.id.header2).setVisibility(View.GONE);
                holder.getWidget(R.id.header3).setVisibility(View.GONE);
                holder.getWidget(R.id.user_head_img_list).setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(itemBean.getGroupname())) {
            holder.getWidget(R.id.group_name).setVisibility(View.GONE);
        } else {
            holder.getWidget(R.id.group_name).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.group_name, itemBean.getGroupname());
        }
        if (!itemBean.isIsself()) {
            itemBean.isFollow();
        }
        if (!itemBean.isIsself()) {
            itemBean.isFollow();
        }
        // The VIP badge is shown only when isVGroup equals exactly 1.
        holder.getWidget(R.id.is_vip).setVisibility(itemBean.isVGroup == 1 ? View.VISIBLE : View.GONE);


        // The image container is given the computed height so the row fits the media area chosen
        // above.
        holder.getWidget(R.id.image_item_group).getLayoutParams().height = height;
        GlideLoaderAgent.loadAvatar(mContext, itemBean.getAvatar(), (ImageView) holder.getWidget(R.id.personal_image));
        // Activity posts open with the extended createIntent (comment id 0); other posts use the
        // tid-only overload. Both paths pass through fastClick and need a numeric tid.
        if (itemBean.isIsacitvity()) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastClick()) {
                        mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), 0L, null, 0));
                    }
                }
            });
        } else {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastClick()) {
                        mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid())));
                    }
                }
            });
        }
        // The share dialog reads its title, thumbnail, description and link from this callback,
        // using the appInfo of whichever target the user picks.
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fastClick()) {
                    ShareDialog.ShareInfoCallback shareCallback = new ShareDialog.ShareInfoCallback() {
                        @Override
                        public String getShareTitle(ShareDialog.FixedResolveInfo appInfo, ResolveInfo ri) {
                            return itemBean.getSubject();
                        }

                        @Override
                        public String getShareThumbUrl(ShareDialog.FixedResolveInfo appInfo, ResolveInfo ri) {
                            // A thumbnail URL is returned only for target types 1 to 4; any other
                            // type, or a null appInfo, gets null.
                            boolean isType1 = appInfo != null && appInfo.mType == 1;
                            boolean isType2 = appInfo != null && appInfo.mType == 2;
                            boolean isType3 = appInfo != null && appInfo.mType == 3;
                            boolean isType4 = appInfo != null && appInfo.mType == 4;
                            if (isType1 || isType2 || isType3 || isType4) {
                                return itemBean.getImgurl();
                            }
                            return null;
                        }

                        @Override
                        public String getShareDescription(ShareDialog.FixedResolveInfo appInfo, ResolveInfo ri) {
                            String subject = itemBean.getSubject();
                            // Type 4 gets a message built by SinaAgent that includes the link.
                            // Other non-null types get the bare subject, and a null appInfo gets
                            // the general share message with the link.
                            if (appInfo != null) {
                                if (appInfo.mType == 4) {
                                    return SinaAgent.getShareMsg(subject, getLinkUrl(), false);
                                } else {
                                    return subject;
                                }
                            }
                            return AppUtils.getShareMsgOfNormal(subject, getLinkUrl()).toString();
                        }

                        @Override
                        public String getAuthor() {
                            return itemBean.getUsername();
                        }

                        @Override
                        public void onShared() {
                            // Counts the share under the tid, which must parse as an int.
                            ShareCountUtil.countShare(Integer.parseInt(itemBean.getTid()));
                        }

                        @Override
                        public String getLinkUrl() {
                            return ShareUrlUtils.getBlogUrl(itemBean.getTid());
                        }

                    };
                    // mContext must be an Activity here, because it is cast for
                    // ShareDialog.create. A share event is reported whenever the dialog is shown.
                    DialogHelper.showDialog(ShareDialog.create((Activity) mContext, shareCallback));
                    DMPAReport.onEvent(null, TrackHelper.ACTION.SHARE, null, String.valueOf(itemBean.getTid()));
                }
            }
        };
        holder.getWidget(R.id.share_linearlayout).setOnClickListener(shareClickListener);
        View.OnClickListener onClickLListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile; uid must parse as an int.
                HisCenterActivity.comeIn(mContext, Integer.parseInt(itemBean.getUid()));
            }
        };
        holder.getWidget(R.id.personal_image).setOnClickListener(onClickLListener);
        holder.getWidget(R.id.personal_image).setContentDescription("用户头像双击进入个人中心");
        final TextView tvNumPraise = (TextView) holder.getWidget(R.id.zan_num);
        ImageView ivPraise = (ImageView) holder.getWidget(R.id.zan_icon);
        ImageView ivPraise2 = (ImageView) holder.getWidget(R.id.picture_praise2);
        ivPraise.setContentDescription("点赞按钮");
        ivPraise2.setContentDescription("点赞按钮");
        // The second praise image starts hidden; it is passed to PariseAnimUtils along with the
        // main icon.
        ivPraise2.setVisibility(View.GONE);
        View.OnClickListener onPraiseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fastClick()) {
                    // The current praised state is passed in, so the request flips it. onError
                    // leaves the views and bean unchanged.
                    PariseAnimUtils.requestParise(String.valueOf(itemBean.getTid()), ivPraise, ivPraise2, new PariseListener() {
                        @Override
                        public void onSuccess(boolean isParise) {
                            tvNumPraise.setTextColor(HwFansApplication.getContext().getResources().getColor(isParise ? R.color.tab_select_text_color : R.color.title_color));
                            // Adjusts the stored count by one in the direction of the new state;
                            // for example, "12" becomes "13" on praise and "11" on unpraise. The
                            // bean is updated too, so a later rebind shows the new count and
                            // color.
                            itemBean.setPerfect(String.valueOf(isParise ? CommonUtils.parseInt(itemBean.getPerfect()) + 1 : CommonUtils.parseInt(itemBean.getPerfect()) - 1));
                            String perfectNum = itemBean.getPerfect();
                            tvNumPraise.setText(FansCommon.getNumString(perfectNum, "赞"));
                            itemBean.setPraised(isParise);
                            DMPAReport.onEvent(null, TrackHelper.ACTION.PRAISE, null, String.valueOf(item.getTid()));
                        }

                        @Override
                        public void onError() {

                        }
                    }, itemBean.isPraised());
                }
            }
        };
        holder.getWidget(R.id.zan_layout).setOnClickListener(onPraiseClickListener);

    }

    /**
     * Builds a VIEW intent whose URI scheme is the app's package name, so a path "x/y" becomes
     * "<package>://x/y".
     */
    public static Intent getPluginIntent(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(HwFansApplication.getContext().getPackageName() + "://" + path));
    }

    /**
     * 添加好友
     */
    public void addFriends(final int uid) {
        // Without a connection, a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getResources().getString(R.string.net_no_available));
            return;
        }

        RequestAgent.toAddFollow(mContext, uid, new JsonCallbackHf<String>() {
            // The body is parsed as JSON, and only its "result" field is checked; unparseable JSON
            // is printed and produces no toast and no refresh.
            @Override
            public void onSuccess(Response<String> jsonObjectResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonObjectResponse.body());
                    int result = jsonObject.optInt("result", -1);
                    // RESULT_CODE_FOLLOW_SELF_ERROR means the target is the user themself, and
                    // RESULT_CODE_FOLLOWED means they are already followed. Any other result,
                    // including a missing one (-1), counts as success. refreshListener must be set
                    // before a follow can succeed, or the success path throws.
                    if (result == ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR) {
                        ToastUtils.show(mContext.getString(R.string.focus_on_yourself));
                    } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                        ToastUtils.show(mContext.getString(R.string.focus_on_already));
                    } else {
                        ToastUtils.show(mContext.getString(R.string.focus_on_success));
                        refreshListener.refresh(uid,true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 删除好友
     */
    public void dellFriends(final int uid) {
        // Same connection check as addFriends. Any success response counts as unfollowed, with no
        // check of a result code.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        RequestAgent.toDelFollow(mContext, uid, new JsonCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> stringResponse) {
                ToastUtils.show(mContext.getString(R.string.focus_on_cancel));
                refreshListener.refresh(uid,false);
            }
        });
    }

    /**
     * Called with the uid and its new follow state: true after a follow, false after an unfollow.
     */
    public interface RefreshListener {
        void refresh(int uid, boolean isFollow);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Only stores the flag in mode.
     */
    public void setNoPictureMode(Boolean imageModle) {
        mode = imageModle;
    }

    /**
     * Shows the text, then replaces it at once with the icon-prefixed version from updateIcon, so
     * drawable must not be null.
     */
    public void setTitle(TextView textView, String contentText, Drawable drawable) {
        textView.setText(contentText);
        updateIcon(textView, contentText, drawable);
    }

    /**
     * Sets plain text first, so the callbacks can tell whether the view still shows this title.
     * The stamp icon then loads asynchronously and replaces the text with an icon-prefixed span.
     */
    public void setTitle(final ParseRecommenBean _item, final String iconUrl, final TextView textView, final String contentText, final Boolean isAgain) {
        textView.setText(contentText);
        textView.setContentDescription("标题：" + contentText);
        GlideLoaderAgent.loadStampIcon(mContext, iconUrl, new SimpleRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load is retried once, and only if the view still shows this title.
                // isAgain is true on the retry, so a second failure stops there.
                if (!isAgain && TextUtils.equals(textView.getText(), contentText)) {
                    setTitle(_item, iconUrl, textView, contentText, true);
                }
                // Returning true tells Glide the listener handled the result, so Glide does not
                // also put anything into the target.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A row rebound to another item meanwhile shows other text and keeps it.
                if (!TextUtils.equals(textView.getText(), contentText)) {
                    return true;
                }
                updateIcon(textView, contentText, resource);
                return true;
            }
        });
    }

    public void updateIcon(TextView textView, String contentText, Drawable drawable) {
        // The icon is scaled to 15dp tall and keeps its aspect ratio using integer math. At
        // density 3, a 60x30 drawable gets height 45 and width 45 * 60 / 30 = 90. The drawable
        // needs a nonzero intrinsic height.
        int height = FansCommon.dip2px(mContext, 15);
        int width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);

        // The leading "p" is a placeholder that the image span covers; the space keeps the icon
        // apart from the title.
        String text = "p " + contentText;
        SpannableString spannableString = new SpannableString(text);
        int length = spannableString.length();
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // The span covers only index 0, the placeholder, so the title text after it stays
        // unchanged.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void setItem(ParseRecommenBean item) {
        this.item = item;
    }

    /**
     * All views share one animation: a scale from 1 to 1.1 about the center over 1200ms, starting
     * after 5000ms and reversing for up to 1000 repeats.
     */
    public void imageAnim(final View view) {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1200);
            scaleAnimation.setStartOffset(5000);
            scaleAnimation.setRepeatCount(1000);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
        }
        view.startAnimation(scaleAnimation);
    }

    /**
     * Reports one video play for the given tid. Without a network connection it shows a toast and
     * sends nothing.
     */
    public void requestClickPostData(String tid) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(R.string.networking_tips);
            return;
        }
        // Posts to the "click" endpoint with type=videoplays. The JSON body holds only the id, and
        // the request is tagged with this adapter. Both success and error responses are ignored.
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("click"));
        url.append("&type=videoplays");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", tid);
        ((HfPostRequest) ((HfPostRequest) HttpRequest.post(url.toString()).tag(this)).upHfJson(GsonUtil.encodeJsonRequestParameters(bodyMap))).execute(new MineCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    /**
     * Required by the base adapter; this adapter handles its clicks through listeners set in
     * convert.
     */
    @Override
    public void widgetClick(View v) {
    }
}
