/*
 * Binds each ParseRecommenBean to a feed row for a short-video post. convert sizes the cover
 * images from the item's width and height, starts the video, and fills in the author, counts and
 * up to two comment previews. It also wires taps to post details, topic, profile, share and like
 * actions. When the video is prepared, the cover and play icon are hidden and requestClickPostData
 * reports one play to the server. State shared by all rows includes the last bound item, a mute
 * flag that any row's audio icon toggles, and one lazily built scale animation; follow results go
 * through a RefreshListener that callers must set first.
 */
package com.dorbebex.club.module.smallvideolist.adapter;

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

/**
 * Rows are bound one at a time through convert. Fields such as item, isMute and scaleAnimation are
 * held once per adapter, not once per row.
 */
public class SmallVideoAdapter_New extends GlobalAdapter<ParseRecommenBean> {
    OnItemVisibleListener onItemVisibleListener;
    /**
     * Holds the item most recently passed to convert. Later reads in convert of this field (reply
     * count, topic name, views) therefore see the row currently being bound, but only because
     * setItem runs before them.
     */
    ParseRecommenBean item;
    /**
     * Built on the first call to imageAnim and reused for every view animated afterwards.
     */
    ScaleAnimation scaleAnimation;

    /**
     * One flag for the whole adapter, flipped by the audio icon of whichever row is tapped. It is
     * not written back to SPStorage, which is only read to pick each row's initial icon and mute
     * state.
     */
    boolean isMute =false;
    public ParseRecommenBean getItem(int position) {
        return super.getItem(position);
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * Fills one recycled row for itemBean. Every widget is set on each bind, so nothing from the
     * previous item should leak through except views that a branch below leaves untouched. The
     * order matters: setItem must run before the code that reads the item field, and the sizes
     * computed first are reused for both cover images and the image group height.
     */
    @SuppressLint("ResourceAsColor")
    public void convert(final ViewHolder viewHolder, final ParseRecommenBean itemBean) {
        int width;
        int realHeight;
        // Landscape items (width strictly greater than height) span the screen minus 20dp.
        // Everything else, including square items, takes half the screen width. Example for a
        // 1920x1080 video on a 1080px screen where 20dp is 60px: scale 1080/1920 = 0.5625, width
        // 1020, height round(573.75) = 574.
        if (itemBean.getWidth() > itemBean.getHeight()) {
            // Fallback ratio used when either dimension is zero, which also avoids a division by
            // zero below.
            float heightScale = 0.5121951f;
            if (itemBean.getHeight() != 0 && itemBean.getWidth() != 0) {
                heightScale = Float.valueOf(itemBean.getHeight()) / Float.valueOf(itemBean.getWidth());
            }
            width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(20);
            realHeight = Math.round(heightScale * width);
        } else {
            // Portrait fallback is 4:3 tall. For a 720x1280 item on a 1080px screen: width 540,
            // scale 1.7778, height 960.
            float heightScale = 4f / 3f;
            if (itemBean.getHeight() != 0 && itemBean.getWidth() != 0) {
                heightScale = Float.valueOf(itemBean.getHeight()) / Float.valueOf(itemBean.getWidth());
            }
            width = DensityUtil.getScreenWidth() / 2;
            realHeight = Math.round(width * heightScale);
        }

        final ImageView imgattch = (ImageView) viewHolder.getWidget(R.id.image_item);
        final UniversalVideoView videoView = (UniversalVideoView) viewHolder.getWidget(R.id.video_view);
        final TextView zanNum = (TextView) viewHolder.getWidget(R.id.zan_num);
        ImageView image_item_group = (ImageView) viewHolder.getWidget(R.id.video_image_item2);
        // Reuses existing layout params when present, so any margins or other params the inflated
        // layout already set are kept. Only width and height are overwritten.
        final ViewGroup.LayoutParams imageparams = image_item_group.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = imageparams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : imageparams;
        layoutParams.width = width;
        layoutParams.height = realHeight;
        image_item_group.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams imgattchparams = imgattch.getLayoutParams();
        ViewGroup.LayoutParams imgattchparamss = imgattchparams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : imgattchparams;
        imgattchparamss.width = width;
        imgattchparamss.height = realHeight;
        imgattch.setLayoutParams(imgattchparamss);

        videoView.getLayoutParams();

        GlideLoaderAgent.loadImageNormalRound(mContext, itemBean.getImgurl(), (ImageView) viewHolder.getWidget(R.id.video_image_item2), width, realHeight, 8); // 占位图实际尺寸
        GlideLoaderAgent.loadImageNormalRound(mContext, itemBean.getImgurl(), (ImageView) viewHolder.getWidget(R.id.image_item),width, realHeight, 8); // 占位图实际尺寸

        final ImageView videoIcon = (ImageView) viewHolder.getWidget(R.id.video_icon);
        final ProgressBar bar = (ProgressBar) viewHolder.getWidget(R.id.video_progress);
        final ImageView audio_icon = (ImageView) viewHolder.getWidget(R.id.audio_icon);
        // The starting icon and mute state come from the stored preference. Later taps switch them
        // using the adapter's isMute field instead.
        audio_icon.setImageResource(SPStorage.getInstance().getIsMute()?R.mipmap.ic_open_voice:R.mipmap.ic_off_voice);
        videoView.setMute(SPStorage.getInstance().getIsMute());
        audio_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps only act while this row's video is playing, so tapping a paused or
                // unprepared row changes nothing.
                if(videoView!=null&&videoView.isPlaying()){
                    isMute=!isMute;
                    audio_icon.setImageResource(isMute?R.mipmap.ic_open_voice:R.mipmap.ic_off_voice);
                    videoView.setMute(isMute);
                }
            }
        });
        // Without a video URL no path, listeners or start call are set, and the cover images stay
        // visible.
        if (!TextUtils.isEmpty(itemBean.getVideourl())) {
            videoView.setVideoPath(itemBean.getVideourl());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // On prepare, the play icon, counter group, progress bar and second cover are
                    // hidden so the video surface shows. Each prepare also sends one play report.
                    videoIcon.setVisibility(View.GONE);
                    viewHolder.getWidget(R.id.image_item_num_group).setVisibility(View.GONE);
                    bar.setVisibility(View.INVISIBLE);
                    viewHolder.getWidget(R.id.video_image_item2).setVisibility(View.GONE);
                    requestClickPostData(itemBean.getTid());
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarts the player when it first finishes and then turns on looping, so the
                    // clip repeats from then on.
                    mp.start();
                    mp.setLooping(true);
                }
            });
            // Playback is requested during binding, so every bound row with a video starts loading
            // at once.
            videoView.start();

        }


        viewHolder.setTextView(R.id.replies_num, FansCommon.getNumString(itemBean.getAllreplies(), "评论"));
        ((TextView) viewHolder.getWidget(R.id.replies_num)).setContentDescription("评论数：" + itemBean.getAllreplies());

        // The share count is only written when present. A null count leaves whatever text the
        // recycled row last showed.
        if (itemBean.getSharetimes() != null) {
            viewHolder.setTextView(R.id.share_num, FansCommon.getNumString(itemBean.getSharetimes(), "分享"));
            viewHolder.getWidget(R.id.share_num).setContentDescription("分享数：" + itemBean.getSharetimes());
        }

        // Must run before the item field is read further down; see the field comment.
        setItem(itemBean);
        setTitle(itemBean, itemBean.getIconurl(), (TextView) viewHolder.getWidget(R.id.item_title), itemBean.getSubject(), false);

        viewHolder.getWidget(R.id.picture_author).setVisibility(View.VISIBLE);
        viewHolder.setTextView(R.id.picture_author, itemBean.getUsername());
        ((TextView) viewHolder.getWidget(R.id.picture_author)).getPaint().setFakeBoldText(true);
        viewHolder.getWidget(R.id.time_phone).setVisibility(View.VISIBLE);
        viewHolder.setTextView(R.id.time, itemBean.getDateline());
        viewHolder.setTextView(R.id.phone_username, itemBean.getMytype());
        viewHolder.getWidget(R.id.bottom_layout).setVisibility(View.VISIBLE);
        viewHolder.getWidget(R.id.picture_author1).setVisibility(View.GONE);
        viewHolder.getWidget(R.id.image_item_num_group).setVisibility(View.VISIBLE);
        // perfect must be a decimal integer string, or Integer.valueOf throws. A value of "0" or
        // below shows the placeholder label instead of a number.
        viewHolder.setTextView(R.id.zan_num, Integer.valueOf(itemBean.getPerfect()) > 0 ? itemBean.getPerfect() : "赞");
        ((TextView) viewHolder.getWidget(R.id.zan_num)).setContentDescription("点赞数：" + itemBean.getPerfect());
        ((TextView) viewHolder.getWidget(R.id.picture_author)).setContentDescription("作者：" + itemBean.getUsername());
        ((TextView) viewHolder.getWidget(R.id.group_name)).setContentDescription("用户组：" + itemBean.getGroupname());
        ((TextView) viewHolder.getWidget(R.id.phone_username)).setContentDescription("手机型号：" + itemBean.getMytype());
        ((TextView) viewHolder.getWidget(R.id.comments_one_name)).getPaint().setFakeBoldText(true);
        ((TextView) viewHolder.getWidget(R.id.comments_two_name)).getPaint().setFakeBoldText(true);;
        if (itemBean.getPostmsg() != null) {
            // Chooses how many comment previews to show from the size of postmsg. Each preview
            // taps through to the post details at that comment's pid, which must parse as a long.
            switch (itemBean.getPostmsg().size()) {
                // No previews: both comment rows and the view-all link are hidden.
                case 0:
                    viewHolder.getWidget(R.id.comments_more).setVisibility(View.GONE);
                    viewHolder.getWidget(R.id.one_layout).setVisibility(View.GONE);
                    viewHolder.getWidget(R.id.two_layout).setVisibility(View.GONE);
                    break;
                // One preview: only the first row is shown, and it opens the post at the first
                // comment's pid.
                case 1:
                    viewHolder.setTextView(R.id.comments_one_text,  "：" + itemBean.getPostmsg().get(0).getMessage());
                    viewHolder.setTextView(R.id.comments_one_name, itemBean.getPostmsg().get(0).getUsername());
                    GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(0).getAvatar(), ((ImageView) viewHolder.getWidget(R.id.comments_one_img)));
                    viewHolder.getWidget(R.id.comments_more).setVisibility(View.GONE);
                    viewHolder.getWidget(R.id.one_layout).setVisibility(View.VISIBLE);
                    viewHolder.getWidget(R.id.two_layout).setVisibility(View.GONE);
                    viewHolder.getWidget(R.id.one_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), Long.parseLong(itemBean.getPostmsg().get(0).getPid()), null, 0));
                        }
                    });
                    break;
                case 2:
                    // allreplies must be a decimal integer string. The view-all link only appears
                    // when the post has more than the two replies shown, e.g. 5 replies shows both
                    // previews plus "查看全部5条评论>".
                    if (Integer.valueOf(itemBean.getAllreplies()) > 2) {

                        viewHolder.setTextView(R.id.comments_one_text,  "：" + itemBean.getPostmsg().get(0).getMessage());
                        viewHolder.setTextView(R.id.comments_one_name,  itemBean.getPostmsg().get(0).getUsername());
                        GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(0).getAvatar(), ((ImageView) viewHolder.getWidget(R.id.comments_one_img)));
                        viewHolder.setTextView(R.id.comments_two_text, "：" + itemBean.getPostmsg().get(1).getMessage());
                        viewHolder.setTextView(R.id.comments_two_name, itemBean.getPostmsg().get(1).getUsername());
                        GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(1).getAvatar(), ((ImageView) viewHolder.getWidget(R.id.comments_two_img)));
                        viewHolder.setTextView(R.id.comments_more, "查看全部" + item.getAllreplies() + "条评论>");
                        viewHolder.getWidget(R.id.comments_more).setVisibility(View.VISIBLE);
                        // Without a host activity, details open through an intent from mContext
                        // with pid 0. With one, BlogDetailsActivity.ComeIn is used with the flag
                        // set to true.
                        viewHolder.getWidget(R.id.comments_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mActivity == null) {
                                    mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), 0, null, 0));
                                } else {
                                    BlogDetailsActivity.ComeIn(mActivity, Long.parseLong(itemBean.getTid()), true);
                                }

                            }
                        });

                        viewHolder.getWidget(R.id.one_layout).setVisibility(View.VISIBLE);
                        viewHolder.getWidget(R.id.two_layout).setVisibility(View.VISIBLE);

                    } else {
                        // With at most two replies, the view-all text is still set but the link
                        // stays hidden.
                        viewHolder.setTextView(R.id.comments_one_text,  "：" + itemBean.getPostmsg().get(0).getMessage());
                        viewHolder.setTextView(R.id.comments_one_name, itemBean.getPostmsg().get(0).getUsername());
                        GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(0).getAvatar(), ((ImageView) viewHolder.getWidget(R.id.comments_one_img)));
                        viewHolder.setTextView(R.id.comments_two_text, "：" + itemBean.getPostmsg().get(1).getMessage());
                        viewHolder.setTextView(R.id.comments_two_name, itemBean.getPostmsg().get(1).getUsername());
                        GlideLoaderAgent.loadAvatar(mContext, itemBean.getPostmsg().get(1).getAvatar(), ((ImageView) viewHolder.getWidget(R.id.comments_two_img)));
                        viewHolder.setTextView(R.id.comments_more, "查看全部" + item.getAllreplies() + "条评论>");
                        viewHolder.getWidget(R.id.comments_more).setVisibility(View.GONE);
                        viewHolder.getWidget(R.id.one_layout).setVisibility(View.VISIBLE);
                        viewHolder.getWidget(R.id.two_layout).setVisibility(View.VISIBLE);
                    }


                    // These listeners are set after either branch, so both previews stay tappable
                    // whether or not the view-all link shows.
                    viewHolder.getWidget(R.id.one_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), Long.parseLong(itemBean.getPostmsg().get(0).getPid()), null, 0));
                        }
                    });
                    viewHolder.getWidget(R.id.two_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), Long.parseLong(itemBean.getPostmsg().get(1).getPid()), null ,0));
                        }
                    });


                    break;
            }
        }
        // The like icon and count color follow isPraised. The click handler below updates them
        // again after a like request succeeds.
        int picturePraise = itemBean.isPraised() ? R.drawable.ic_zan_press : R.drawable.ic_zan;
        zanNum.setTextColor(HwFansApplication.getContext().getResources().getColor(itemBean.isPraised()? R.color.tab_select_text_color: R.color.title_color));
        GlideLoaderAgent.DefaultLoader.loadRes(mContext, picturePraise, new DefaultDrawableTarget(((ImageView) viewHolder.getWidget(R.id.zan_icon))));
        // The topic chip is capped at half of the screen width minus 36dp, e.g. (1080 - 108) / 2 =
        // 486px when 36dp is 108px.
        if (!TextUtils.isEmpty(item.getTopicname())) {
            viewHolder.setTextView(R.id.topic_name, itemBean.getTopicname());
            viewHolder.getWidget(R.id.topic_name).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getWidget(R.id.topic_name)).setMaxWidth((DensityUtil.getScreenWidth() - DensityUtil.dp2px(36)) / 2);
            viewHolder.getWidget(R.id.topic_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the topic page through mActivity, which only the Activity constructor
                    // sets.
                    EmptyActivity.ComeIn(mActivity, "topicrecommend", mContext.getResources().getString(R.string.input_topics), itemBean.getTopicid());
                }
            });
        } else {
            viewHolder.getWidget(R.id.topic_name).setVisibility(View.GONE);
        }

        // Applied after the earlier VISIBLE call, so the counter group ends hidden after every
        // bind until something later changes it.
        viewHolder.getWidget(R.id.image_item_num_group).setVisibility(View.GONE);

        viewHolder.setTextView(R.id.views_num, "" + itemBean.getViews());
        ((TextView) viewHolder.getWidget(R.id.views_num)).setContentDescription("浏览数：" + itemBean.getViews());
        if (TextUtils.isEmpty(itemBean.getGroupname())) {
            viewHolder.getWidget(R.id.group_name).setVisibility(View.GONE);
        } else {
            viewHolder.getWidget(R.id.group_name).setVisibility(View.VISIBLE);
            viewHolder.setTextView(R.id.group_name, itemBean.getGroupname());
        }
        // The VIP badge shows only when isVGroup is exactly 1.
        viewHolder.getWidget(R.id.is_vip).setVisibility(itemBean.isVGroup == 1 ? View.VISIBLE : View.GONE);
        // Mutates the existing params in place with no setLayoutParams call. The new height takes
        // effect whenever the view is next laid out.
        viewHolder.getWidget(R.id.image_item_group).getLayoutParams().height = realHeight;
        GlideLoaderAgent.loadAvatar(mContext, itemBean.getAvatar(), ((ImageView) viewHolder.getWidget(R.id.personal_image)));

        // Activity posts open details through the five-argument createIntent with pid 0. Other
        // posts use the single-argument form. Both require tid to parse as a long.
        if (itemBean.isIsacitvity()) { //活动帖
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored unless fastClick() returns true.
                    if (fastClick()) {
                        mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid()), 0, null, 0));
                    }
                }
            });
        } else {//普通图文帖
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastClick()) {
                        mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(itemBean.getTid())));
                    }
                }
            });
        }

        // Builds the share callbacks fresh on each tap, so they read itemBean's values at the time
        // of sharing.
        View.OnClickListener shareClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fastClick()) {
                    DMPAReport.onEvent(null, TrackHelper.ACTION.SHARE, null, String.valueOf(itemBean.getTid()));
                    ShareDialog.ShareInfoCallback mShareInfoCallback = new ShareDialog.ShareInfoCallback() {
                        @Override
                        public String getShareTitle(ShareDialog.FixedResolveInfo info, ResolveInfo resolveInfo) {
                            return itemBean.getSubject();
                        }

                        @Override
                        public String getLinkUrl() {
                            return ShareUrlUtils.getBlogUrl(itemBean.getTid());
                        }

                        @Override
                        public String getShareThumbUrl(ShareDialog.FixedResolveInfo info, ResolveInfo resolveInfo) {
                            // Only share targets whose mType is 1 to 4 get the cover URL as a
                            // thumbnail. A null info or any other type gets null.
                            boolean isWeChat = info != null && info.mType == 1;
                            boolean isWeChatCircle = info != null && info.mType == 2;
                            boolean isQQ = info != null && info.mType == 3;
                            boolean isWeiBo = info != null && info.mType == 4;

                            if (isWeChat || isWeChatCircle || isWeiBo || isQQ) {
                                return itemBean.getImgurl();
                            } else {
                                return null;
                            }
                        }

                        @Override
                        public String getShareDescription(ShareDialog.FixedResolveInfo info, ResolveInfo resolveInfo) {
                            String subject = itemBean.getSubject();
                            // With a target, the subject is used as-is, except type 4, which wraps
                            // subject and link through SinaAgent. Without a target, a generic
                            // message built from subject and link is used.
                            if (info != null) {
                                if (info.mType == 4) {
                                    subject = SinaAgent.getShareMsg(subject, getLinkUrl(), false);
                                }
                                return subject;
                            } else {
                                StringBuilder desc = AppUtils.getShareMsgOfNormal(subject, getLinkUrl());
                                return desc.toString();
                            }
                        }

                        @Override
                        public String getAuthor() {
                            return itemBean.getUsername();
                        }

                        @Override
                        public void onShared() {
                            // tid must parse as an int here. The parse happens only after a share
                            // completes.
                            ShareCountUtil.countShare(Integer.parseInt(itemBean.getTid()));
                        }
                    };

                    // The cast requires the adapter's Context to be an Activity, or the share tap
                    // throws ClassCastException.
                    ShareDialog dialog = ShareDialog.create((Activity) mContext, mShareInfoCallback);
                    DialogHelper.showDialog(dialog);
                }
            }
        };
        viewHolder.getWidget(R.id.share_linearlayout).setOnClickListener(shareClick);

        // The read badge appears only from 5000 views upward, e.g. 5000 views shows "5000阅读" and
        // 4999 hides it.
        if (item.getViews() >= 5000) {
            viewHolder.getWidget(R.id.view_name).setVisibility(View.VISIBLE);
            viewHolder.setTextView(R.id.view_name, item.getViews() + "阅读");
        } else {
            viewHolder.getWidget(R.id.view_name).setVisibility(View.GONE);
        }

        // 个人中心
        View.OnClickListener center = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // uid must parse as an int, or tapping the avatar throws.
                HisCenterActivity.comeIn(mContext, Integer.parseInt(itemBean.getUid()));
            }
        };
        viewHolder.getWidget(R.id.personal_image).setOnClickListener(center);
        viewHolder.getWidget(R.id.personal_image).setContentDescription("用户头像双击进入个人中心");

        //点赞的
        final TextView tvNumPraise = (TextView) viewHolder.getWidget(R.id.zan_num);
        final ImageView ivPraise = (ImageView) viewHolder.getWidget(R.id.zan_icon);
        final ImageView ivPraise2 = (ImageView) viewHolder.getWidget(R.id.picture_praise2);
        ivPraise.setContentDescription("点赞按钮");
        ivPraise2.setContentDescription("点赞按钮");
        // The second praise image starts hidden on every bind. PariseAnimUtils receives it
        // together with the main icon.
        ivPraise2.setVisibility(View.GONE);
        // Sends the current isPraised state with the request. On success, the count, color and
        // praised flag are adjusted locally without reloading the item.
        View.OnClickListener praiseClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fastClick()) {
                    PariseAnimUtils.requestParise(String.valueOf(itemBean.getTid()),ivPraise,ivPraise2, new PariseListener() {
                        @Override
                        public void onSuccess(boolean pariseState) {
                            DMPAReport.onEvent(null, TrackHelper.ACTION.PRAISE, null, String.valueOf(itemBean.getTid()));
                            tvNumPraise.setTextColor(HwFansApplication.getContext().getResources().getColor(pariseState? R.color.tab_select_text_color: R.color.title_color));
                            // Adds or removes one like, e.g. "12" becomes "13" when the new state
                            // is praised and "11" when it is not.
                            itemBean.setPerfect(String.valueOf(pariseState ? CommonUtils.parseInt(itemBean.getPerfect()) + 1 : (CommonUtils.parseInt(itemBean.getPerfect()) - 1)));
                            String perfect = itemBean.getPerfect();
                            tvNumPraise.setText(FansCommon.getNumString(perfect,"赞"));
                            itemBean.setPraised(pariseState);
                        }

                        @Override
                        public void onError() {

                        }
                    },itemBean.isPraised());
                }
            }
        };
        viewHolder.getWidget(R.id.zan_layout).setOnClickListener(praiseClick);

        // Leaves the play icon showing at the end of each bind. It is hidden again only when the
        // video prepares.
        videoIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a VIEW intent whose URI scheme is the app's own package name, e.g. url "topic?id=5"
     * becomes "<package>://topic?id=5".
     */
    public static Intent getPluginIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(HwFansApplication.getContext().getPackageName() + "://" + url));
    }


    /**
     * Set only by the Activity constructor. With the other constructor it stays null, and convert
     * then falls back to mContext where it checks.
     */
    Activity mActivity;

    boolean mode;

    /**
     * Use this constructor when a visibility listener is needed. It leaves mActivity null.
     */
    public SmallVideoAdapter_New(Context context, List<ParseRecommenBean> list, int position, OnItemVisibleListener onItemVisibleListener) {
        super(context, list, position);
        this.onItemVisibleListener = onItemVisibleListener;
    }

    /**
     * Use this constructor when detail and topic pages should open from the given activity.
     */
    public SmallVideoAdapter_New(Context context, List<ParseRecommenBean> list, int position, Activity activity) {
        super(context, list, position);
        this.mActivity = activity;

    }

    /**
     * Follows the user. RESULT_CODE_FOLLOW_SELF_ERROR and RESULT_CODE_FOLLOWED map to the
     * "following yourself" and "already following" messages. Every other result, including a
     * missing result (-1), is treated as success and calls refreshListener, which must be set first
     * or a NullPointerException follows. A body that is not JSON only logs.
     */
    public void addFriends(final int uid) {
        // Returns before any request when offline, showing only the no-network toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        RequestAgent.toAddFollow(mContext, uid, new JsonCallbackHf<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int result = object.optInt("result", -1);

                    if (result == ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR) {
                        ToastUtils.show(mContext.getString(R.string.focus_on_yourself));
                    } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                        ToastUtils.show(mContext.getString(R.string.focus_on_already));
                    } else {
                        ToastUtils.show(mContext.getString(R.string.focus_on_success));
                        refreshListener.refresh(uid, true);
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
     * Receives the followed or unfollowed uid: isCare is true after a successful follow and false
     * after an unfollow.
     */
    public interface RefreshListener {
        void refresh(int uid, boolean isCare);
    }

    private RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Unfollows uid. Any successful response, whatever its body, shows the cancel toast and calls
     * refreshListener with false, so the listener must be set first.
     */
    public void dellFriends(final int uid) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        RequestAgent.toDelFollow(mContext, uid, new JsonCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.show(mContext.getString(R.string.focus_on_cancel));
                refreshListener.refresh(uid, false);
            }
        });
    }

    public void setNoPictureMode(Boolean mode) {
        this.mode = mode;
    }

    /**
     * Sets the title text and draws the given drawable in front of it straight away, without
     * loading anything.
     */
    public void setTitle(TextView tvTitle, String title, Drawable drawable) {
        tvTitle.setText(title);
        updateIcon(tvTitle, title, drawable);
    }

    /**
     * Sets the plain title at once, then loads the stamp icon from iconUrl and prepends it when
     * ready. notFirst is false on the first call and true on the single retry.
     */
    public void setTitle(final ParseRecommenBean itemBean, final String iconUrl, final TextView tvTitle, final String title, final Boolean notFirst) {
        tvTitle.setText(title);
        tvTitle.setContentDescription("标题：" + title);
        // Both callbacks return true, which tells Glide the listener has handled the result, so
        // the drawable only reaches the title through updateIcon.
        GlideLoaderAgent.loadStampIcon(mContext, iconUrl, new SimpleRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // retry the stamp icon once
                if (!notFirst && TextUtils.equals(tvTitle.getText(), title)) {
                    setTitle(itemBean, iconUrl, tvTitle, title, true);
                }

                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A row rebound to another item meanwhile shows other text and keeps it.
                if (!TextUtils.equals(tvTitle.getText(), title)) {
                    return true;
                }
                updateIcon(tvTitle, title, resource);
                return true;
            }
        });
    }

    /**
     * Draws resource 15dp tall, with its width scaled from its intrinsic aspect ratio. The
     * intrinsic height must be positive. Example: a 60x30 icon at 3x density gets height 45px and
     * width 60 * 45 / 30 = 90px.
     */
    public void updateIcon(TextView tvTitle, String title, Drawable resource) {
        final int imgHeight = FansCommon.dip2px(mContext, 15);
        // Multiplies before dividing so integer division loses as little as possible.
        int imgWidth = resource.getIntrinsicWidth() * imgHeight / resource.getIntrinsicHeight();
        resource.setBounds(0, 0, imgWidth, imgHeight);
        // the leading "p" is replaced by the icon span
        SpannableString ss = new SpannableString("p " + title);
        int len = ss.length();
        // The span covers only index 0, the placeholder character, so the space and the title
        // after it stay as text.
        ss.setSpan(new VerticalImageSpan(resource, 1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(ss);
    }

    public void setItem(ParseRecommenBean item) {
        this.item = item;
    }


    /**
     * Scales the view between 100% and 110% around its center. Each pass takes 1200 ms, the first
     * starts after a 5000 ms delay, and the animation repeats 1000 times in reverse.
     */
    public void imageAnim(View view) {
        // Every call reuses this one Animation object for whichever view it is started on.
        if (scaleAnimation ==null){
            scaleAnimation = new ScaleAnimation(
                    1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1200);
            scaleAnimation.setStartOffset(5000);
            scaleAnimation.setRepeatCount(1000);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
        }
        view.startAnimation(scaleAnimation);
    }


    /**
     * Reports one video play for post id. Called from each row's onPrepared, so each prepare
     * counts once; offline, it shows a toast and sends nothing.
     */
    public void requestClickPostData(String id) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(R.string.networking_tips);
            return;
        }
        // The endpoint is the "click" JSON URL with a videoplays type appended. The body is a JSON
        // object holding only the id.
        StringBuilder apiHeader = new StringBuilder(ConstantURL.getBaseJsonUrl("click")).append("&type=videoplays");
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", id);
        String json = GsonUtil.encodeJsonRequestParameters(requestParams);
        // The request is tagged with this adapter, and both its success and error callbacks are
        // empty, so the result is never used.
        HttpRequest.post(apiHeader.toString()).tag(this)
                .upHfJson(json).execute(new MineCallbackHf<String>() {

            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {

            }

        });
    }

}
