/*
 * Binds the rows of one user's post list: convert works out a layout type per post, where the
 * privacy flag overrides the thread type, and fills in the title, counters, accessibility text,
 * media area, like toggle and share dialog. convert first hides the video icon, video area and
 * image count, then shows only the views the chosen type needs, so a reused holder never keeps
 * media from its last post. Image sizes come from the window width. totalWidth, imageWidth,
 * imageHeight and maxImageHeight are overwritten by each loadPhotoImage call. PK rows post votes
 * through submitDebateVote and write the server's counts back into the bean.
 */
package com.dorbebex.club.module.mine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.ApiUrls;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;
import com.dorbebex.club.module.mine.widget.PkPostView;
import com.dorbebex.club.view.AutoPlayVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LikeCallback;
import unnamed.LoginChecker;
import unnamed.AppContext;
import unnamed.ShareTextFormatter;
import unnamed.GsonUtils;
import unnamed.NumberUtils;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.ImageLoader;
import unnamed.Response2;
import unnamed.DialogHelper;
import unnamed.ToastUtils;
import unnamed.ClickUtils;
import unnamed.ItemActionListener;
import unnamed.DensityUtils;
import unnamed.HttpClient2;
import unnamed.DrawableUtils;
import unnamed.PkClickListener;
import unnamed.Logger;
import unnamed.CommonUtils;
import unnamed.ImageLoadListener;
import unnamed.TitleLinkBuilder;
import unnamed.CornerTransform;
import unnamed.LikeHelper;
import unnamed.LikeCallbackDefaults;
import unnamed.HttpCallback;
import unnamed.LoginHelper;

/**
 * Uses inherited members that are not declared here: listType, context, currentItem,
 * getWindowWidth, prepareItem, applyTitleIcon, reloadTitleIcon, showView and hideView. Every row
 * inflates fans_mine_item_his.
 */
public class HisPostAdapter extends MineBaseAdapter<MineHisPostBean> {

    // 普通帖子
    public static final int TYPE_NORMAL = 0;
    // 随手拍帖子
    public static final int TYPE_SNAPSHOT = 1;
    // 问题反馈帖子
    public static final int TYPE_FEEDBACK = 2;
    // 视频帖子
    public static final int TYPE_VIDEO = 3;
    // PK辩论帖子
    public static final int TYPE_PK = 4;
    // 私密帖子
    public static final int TYPE_PRIVATE = 11;

    /**
     * Host activity for the share dialog opened from each row.
     */
    public Activity activity;
    /**
     * convert overwrites this with each bound row's username, so it holds the last row bound, not
     * any one row.
     */
    public String username;

    // 板块、话题点击及视频声音开关监听
    public ItemActionListener<MineHisPostBean> audioCloseListener;
    // 点击该用户的头像时不跳转个人中心
    public int currentUid = -1;

    /**
     * The type string goes into listType. bindTitle shows the privacy icon only when it equals
     * "thread". currentUid stays -1, so any avatar whose uid is not -1 opens that user's center.
     */
    public HisPostAdapter(@Nullable List<MineHisPostBean> data, Activity mActivity, String type) {
        super(R.layout.fans_mine_item_his, data);
        this.activity = mActivity;
        this.listType = type;
    }

    /**
     * Same as the shorter constructor, but an avatar whose thread_uid equals currentUid does not
     * navigate.
     */
    public HisPostAdapter(@Nullable List<MineHisPostBean> data, Activity mActivity, String type, int currentUid) {
        super(R.layout.fans_mine_item_his, data);
        this.activity = mActivity;
        this.listType = type;
        this.currentUid = currentUid;
    }

    /**
     * Returns this so it can be chained. The listener gets plate and topic clicks and is also
     * passed to each row's AutoPlayVideoView. While it is null, plate and topic clicks do nothing.
     */
    public HisPostAdapter setAudioCloseListener(ItemActionListener<MineHisPostBean> audioCloseListener) {
        this.audioCloseListener = audioCloseListener;
        return this;
    }
    /**
     * Runs once per bound row. It fills the plate and topic chips, medal and counters, then picks
     * itemType, binds the title into his_msg or his_title, and switches on itemType to pick the
     * video, snapshot, PK, private or image layout. Last it wires the like toggle and the share
     * dialog, both of which read and update the same bean.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void convert(BaseViewHolder holder, final MineHisPostBean bean) {
        // 板块名称
        if(!TextUtils.isEmpty(bean.getFidname())){
            // The plate chip is shown only when the plate name is non-empty, and an empty name
            // sets it GONE. Each chip's max width is half of the window width less 36dp, so plate
            // and topic fit on one line. For example, a 1080px window at 3x density gives (1080 −
            // 108) / 2 = 486px.
            holder.setText(R.id.plate_name,bean.getFidname());
            UiUtils.applyTextStyle(holder.getView(R.id.plate_name));
            holder.setVisible(R.id.plate_name,true);
            // 控制字段长短
            ((TextView)holder.getView(R.id.plate_name)).setMaxWidth(
                    (getWindowWidth() - CommonUtils.dip2px(context, 36f)) / 2);
            // Hands the listener the value of bean.translate(), not the bean itself. The topic
            // chip below does the same with onTopicClick.
            holder.getView(R.id.plate_name).setOnClickListener(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (audioCloseListener != null) {
                    audioCloseListener.onPlateClick(bean.translate());
                    }
                }
            });
        }else{
            holder.getView(R.id.plate_name).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getTopicname())){
            holder.setText(R.id.topic_name,bean.getTopicname());
            UiUtils.applyTextStyle(holder.getView(R.id.topic_name));
            holder.setVisible(R.id.topic_name,true);
            ((TextView)holder.getView(R.id.topic_name)).setMaxWidth(
                    (getWindowWidth() - CommonUtils.dip2px(context, 36f)) / 2);
            holder.getView(R.id.topic_name).setOnClickListener(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (audioCloseListener != null) {
                        audioCloseListener.onTopicClick(bean.translate());
                    }
                }
            });
        }else {
            holder.getView(R.id.topic_name).setVisibility(View.GONE);

        }

        // 徽章功能
        if (!TextUtils.isEmpty(bean.getMedalIconUrl())){
            // With no medal URL the image view is hidden, so a recycled row does not keep the last
            // post's medal.
            loadMedalIcon(bean.getMedalIconUrl(), ((ImageView) holder.getView(R.id.medal_icon_img)));
            showView(holder.getView(R.id.medal_icon_img));
        }else {
            hideView(holder.getView(R.id.medal_icon_img));
        }

        TextView hisTitleTV = (TextView) holder.getView(R.id.his_title);
        TextView nickName = (TextView) holder.getView(R.id.nick_name);
        TextView viewsNum = (TextView) holder.getView(R.id.views_num);
        TextView repliesNum = (TextView) holder.getView(R.id.replies_num);
        TextView zanNum = (TextView) holder.getView(R.id.zan_num);
        TextView readingNumberView = (TextView) holder.getView(R.id.reading_number_textview);
        TextView shareNum = (TextView) holder.getView(R.id.share_num);
        TextView subjectTime = (TextView) holder.getView(R.id.subject_time);
        TextView plateNameTV = (TextView) holder.getView(R.id.plate_name);
        TextView topicNameTV = (TextView) holder.getView(R.id.topic_name);
        ViewGroup rootLayout = (ViewGroup) holder.getView(R.id.root_layout);
        String groupname = bean.getGroupname();
        setItemDescription(rootLayout, bean);
        // Each bind overwrites this field.
        username = bean.getUsername();
        hisTitleTV.setContentDescription("标题：" + bean.getTitle());
        nickName.setContentDescription("用户名：" + username);
        viewsNum.setContentDescription("浏览数：" + String.valueOf(bean.getViews()));
        readingNumberView.setContentDescription("阅读数：" + String.valueOf(bean.getViews()));
        repliesNum.setContentDescription("评论数：" + String.valueOf(bean.getReplies()));
        zanNum.setContentDescription("点赞数：" + bean.getRecommend_add());
        // The share count is read aloud only above 5. Three shares read "分享", and six read
        // "分享数：6".
        shareNum.setContentDescription(bean.getSharetimes() > 5?"分享数：" + String.valueOf(bean.getSharetimes()):"分享");
        subjectTime.setContentDescription("用户组" + bean.getGroupname());
        plateNameTV.setContentDescription("所属板块：" + bean.getFidname());
        topicNameTV.setContentDescription("所属话题：" + bean.getTopicname());
        // Replaces the type-based description that setItemDescription set above. This summary of
        // user, group, title and counters is the text that stays on the root view.
        rootLayout.setContentDescription("用户名：" + bean.getUsername() + ";用户组" + groupname + ";标题：" + bean.getTitle() + ";浏览数：" + bean.getViews() + ";评论数：" + bean.getReplies() + ";点赞数：" + bean.getRecommend_add());
        // The reading badge appears only from 5000 views. 4999 hides it, and 5000 shows the
        // formatted count followed by "阅读".
        if (bean.getViews() >= 5000) {
            holder.getView(R.id.view_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.view_name, CommonUtils.formatCount(bean.getViews()) + "阅读");
        } else {
            holder.getView(R.id.view_name).setVisibility(View.GONE);
        }
        holder.setText(R.id.nick_name, bean.getUsername());
        holder.setText(R.id.subject_time, CommonUtils.formatGroupName(bean.getGroupname()));
        // Runs after the nickname text is set, so it works on the new text.
        UiUtils.limitTextLength(nickName, 5);
        holder.setText(R.id.views_num, String.valueOf(bean.getViews()));
        holder.setText(R.id.reading_number_textview,CommonUtils.formatCountLabel(bean.getViews(),"阅读"));
        holder.setText(R.id.replies_num, CommonUtils.formatCountLabel(bean.getReplies(),"评论"));
        holder.setText(R.id.zan_num, CommonUtils.formatCountLabelText(bean.getRecommend_add(),"赞"));
        holder.setText(R.id.share_num,CommonUtils.formatCountLabel(bean.getSharetimes(),"分享"));
        // The VIP mark shows only when getIsVGroupX() is exactly 1.
        holder.getView(R.id.is_vip).setVisibility(bean.getIsVGroupX() == 1 ? View.VISIBLE : View.GONE);
        // A local copy that the like callback below can capture.
        TextView finalZanNumTV = zanNum;
        ImageLoader.loadAvatar(getUIContextTag(), bean.getAvatar(), (ImageView) holder.getView(R.id.avatar));
        holder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf parses the uid string, and != then unboxes it to compare by
                // value. The user's own avatar, when it matches currentUid, stays put.
                if (Integer.valueOf(bean.getThread_uid()) != currentUid) {
                    HisCenterActivity.start(context, Integer.valueOf(bean.getThread_uid()));
                }
            }
        });

        // These three are reset before the type switch. Only the video and snapshot branches turn
        // them back on.
        holder.getView(R.id.video_icon).setVisibility(View.GONE);
        holder.getView(R.id.video_layout).setVisibility(View.GONE);
        holder.getView(R.id.image_item_num_group).setVisibility(View.GONE);
        final int itemType;
        // The privacy flag wins over the thread type. A private video post, with threadtype 3 and
        // isprivacy 1, becomes TYPE_PRIVATE and shows no media.
        if (bean.getIsprivacy() == 1) {
            itemType = TYPE_PRIVATE;
        } else {
            itemType = bean.getThreadtype();
        }
        prepareItem(bean);
        AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) holder.getView(R.id.auto_play_video_view);
        autoPlayVideoView.setAudioOpenCloseListener(audioCloseListener);
        autoPlayVideoView.setVisibility(View.GONE);
        // The tag records whether the raw thread type is video. The TYPE_VIDEO branch below sets
        // it again to true or false depending on whether inline playback is used.
        autoPlayVideoView.setTag(bean.getThreadtype() == TYPE_VIDEO);
        // A normal or feedback post with exactly one or two images puts its title in his_msg
        // inside text_Layout. That row shows the single square thumb from bindImageLayout. Any
        // other case, such as three images or a video post, uses his_title.
        if ((itemType == 0 || itemType == TYPE_FEEDBACK) && (bean.getImgurl().size() == 1 || bean.getImgurl().size() == 2)) {
            holder.getView(R.id.text_Layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.his_title).setVisibility(View.GONE);
            holder.getView(R.id.his_msg).setVisibility(View.VISIBLE);
            bindTitle(bean,holder.getView(R.id.his_msg));
        } else {
            holder.getView(R.id.text_Layout).setVisibility(View.GONE);
            holder.getView(R.id.his_title).setVisibility(View.VISIBLE);
            holder.getView(R.id.his_msg).setVisibility(View.GONE);
            bindTitle(bean,holder.getView(R.id.his_title));
        }
        switch (itemType) {
            case TYPE_VIDEO:
                holder.getView(R.id.pkpost).setVisibility(View.GONE);
                holder.getView(R.id.video_icon).setVisibility(View.GONE);
                holder.getView(R.id.image_Layout).setVisibility(View.GONE);
                holder.getView(R.id.video_layout).setVisibility(View.GONE);
                autoPlayVideoView.setVisibility(View.VISIBLE);
                // 视频帖子
                if (bean.getImgurl().size() > 0 && bean.getIsheyshow() == 0 && !StringUtils.isEmpty(bean.getVideourl())) {
                    // Inline playback needs a first image for the cover, isheyshow 0 and a
                    // non-empty video URL. The cover is laid out using the video's own width and
                    // height.
                    autoPlayVideoView.setTag(true);
                    autoPlayVideoView.setCoverImageUrl(bean.getVideowidth(), bean.getVideoheight(), bean.getImgurl().get(0).getAttachment());
                    autoPlayVideoView.setVideoTid(String.valueOf(bean.getTid()));
                    autoPlayVideoView.setVideoUrl(bean.getVideourl());
                } else {
                    // If any of those is missing, the row falls back to a static cover. Passing
                    // true to bindVideoLayout shows the play icon and hides the image count.
                    autoPlayVideoView.setVisibility(View.GONE);
                    autoPlayVideoView.setTag(false);
                    bindVideoLayout(holder, bean, true);
                }
                break;
            case TYPE_SNAPSHOT:
                // 随手拍帖子
                autoPlayVideoView.setVisibility(View.GONE);
                holder.getView(R.id.pkpost).setVisibility(View.GONE);
                // Snapshot posts reuse video_layout as one large image with an image-count badge
                // and no play icon.
                bindVideoLayout(holder, bean);
                break;
            case TYPE_PRIVATE:
                // 私密帖子
                autoPlayVideoView.setVisibility(View.GONE);
                holder.getView(R.id.pkpost).setVisibility(View.GONE);
                // Private posts show no media. video_layout and the count badge are already GONE
                // from the reset above.
                holder.getView(R.id.image_Layout).setVisibility(View.GONE);
                break;
            case TYPE_PK:
                // PK辩论帖子
                autoPlayVideoView.setVisibility(View.GONE);
                holder.getView(R.id.pkpost).setVisibility(View.VISIBLE);
                holder.getView(R.id.video_layout).setVisibility(View.GONE);
                holder.getView(R.id.image_Layout).setVisibility(View.GONE);
                bindPkPost(holder, bean);
                break;
            case TYPE_NORMAL:
            case TYPE_FEEDBACK:
            default:
                autoPlayVideoView.setVisibility(View.GONE);
                holder.getView(R.id.pkpost).setVisibility(View.GONE);
                // Thread types not listed above also fall through to the image grid.
                bindImageLayout(holder, bean);
                break;
        }
        // An attitude of 1 means liked, which gives the highlighted icon and text color. Other
        // values also hide picture_praise2.
        if (bean.getAttitude() == 1) {
            holder.setImageResource(R.id.zan_icon, R.mipmap.ic_like_hl);
            zanNum.setTextColor(AppContext.getColor(R.color.tab_select_text_color));
        } else {
            holder.setImageResource(R.id.zan_icon, R.mipmap.ic_like);
            zanNum.setTextColor(AppContext.getColor(R.color.list_item_bottom_text_color));
            holder.getView(R.id.picture_praise2).setVisibility(View.GONE);
        }
        holder.getView(R.id.zan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current liked state, attitude == 1, so LikeHelper can send the
                // opposite action. On change the callback updates both the bean and the views, so
                // a rebind shows the new state. For example, "12" likes become "13" after liking,
                // or "11" after unliking.
                LikeHelper.toggleLike(String.valueOf(bean.getTid()),
                        (ImageView) holder.getView(R.id.zan_icon),
                        ((ImageView) holder.getView(R.id.picture_praise2)),
                        new LikeCallback() {
                            @Override
                            public void onLikeChanged(boolean isLike) {
                                finalZanNumTV.setTextColor(AppContext.getColor(isLike ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                                bean.setRecommend_add(String.valueOf(isLike
                                        ? NumberUtils.parseInt(bean.getRecommend_add()) + 1
                                        : NumberUtils.parseInt(bean.getRecommend_add()) - 1));
                                String add = bean.getRecommend_add();
                                finalZanNumTV.setText(CommonUtils.formatCountLabelText(add, "赞"));
                                // Storing the new attitude makes the next click toggle back.
                                bean.setAttitude(isLike ? 1 : 0);
                            }

                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onFinish() {
                                LikeCallbackDefaults.onFinish(this);
                            }
                        }, bean.getAttitude() == 1);
            }
        });
        holder.getView(R.id.share_linearlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // displayorder 为 -2 表示帖子正在审核中
                if (bean.getDisplayorder() == -2){
                    // Stops here, so a post under review never opens the share dialog.
                    ToastUtils.show("帖子正在审核中");
                    return;
                }

                // The dialog reads the post's fields through this ShareContent when it needs them.
                DialogHelper.show(ShareDialog.create(activity, new ShareDialog.ShareContent() {
                    @Override
                    public long getTid() {
                        return bean.getTid();
                    }

                    @Override
                    public String getShareTitle(ShareDialog.SharePlatform f, ResolveInfo resolveInfo) {
                        return bean.getTitle();
                    }

                    @Override
                    public String getShareDesc(ShareDialog.SharePlatform f, ResolveInfo resolveInfo) {
                        // No description or image is supplied, so the dialog gets null for both.
                        return null;
                    }

                    @Override
                    public boolean isShareable() {
                        // A post cannot be shared when isheyshow is true, special is 1 or 5, or it
                        // is flagged PK, feedback or auction. Any one of these is enough.
                        return !(UiUtils.isTrue(bean.getIsheyshow()) ||
                                bean.getSpecial() == 1 ||
                                bean.getSpecial() == 5 ||
                                UiUtils.isTrue(bean.getIspk()) ||
                                UiUtils.isTrue(bean.getIsfeedback()) ||
                                UiUtils.isTrue(bean.getIsauction()));
                    }

                    @Override
                    public String getImageUrl() {
                        return null;
                    }

                    @Override
                    public String getShareText(ShareDialog.SharePlatform f, ResolveInfo resolveInfo) {
                        String content;
                        String title = bean.getTitle();
                        // The share text depends on the platform. A null platform gets the title
                        // with a link from TitleLinkBuilder. A platform of type 4 gets
                        // ShareTextFormatter with the URL and false. Every other platform gets the
                        // bare title.
                        if (f == null) {
                            content = TitleLinkBuilder.build(title, getShareUrl()).toString();
                        } else {
                            if (f.type == 4) {
                                content = ShareTextFormatter.format(title, getShareUrl(), false);
                            } else {
                                content = title;
                            }
                        }
                        return content;
                    }

                    @Override
                    public String getVideoUrl() {
                        return bean == null ? null : bean.getVideourl();
                    }
                }));
            }
        });
    }

    /**
     * Fills the PK widget. The affirmative side is blue and the negative side is red. It shows
     * both vote counts and their proportion, then either the end result or the in-progress state,
     * and the user's join state. The left button votes stand 1 and the right button votes stand 2.
     */
    public final void bindPkPost(BaseViewHolder holder, final MineHisPostBean bean) {
        final PkPostView pkView = (PkPostView) holder.getView(R.id.pkpost);
        if (!TextUtils.isEmpty(bean.getAffirmpoint())) {
            pkView.setBlueContent(bean.getAffirmpoint());
        } else {
            // An empty or null affirmative point is shown as a single space.
            pkView.setBlueContent(" ");
        }
        if (!TextUtils.isEmpty(bean.getNegapoint())) {
            pkView.setRedContent(bean.getNegapoint());
        } else {
            pkView.setRedContent(" ");
        }
        pkView.setRedVote(String.valueOf(bean.getNegavotes()));
        pkView.setBlueVote(String.valueOf(bean.getAffirmvotes()));
        pkView.setProportion(bean.getAffirmvotes(), bean.getNegavotes());
        // isend 1 shows the final result. Any other value is treated as still running.
        if (bean.getIsend() == 1) {//已结束
            pkView.showEndResult(bean.getAffirmvotes(), bean.getNegavotes());
        } else {//活动中
            pkView.showInProgress();
        }
        pkView.setIsPkType(bean.getJoin());
        pkView.setLeftClickListener(new PkClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: login, then the ended state, then the request. A logged-out
                // user or an ended PK never reaches the network.
                if (!CommonUtils.isLoggedIn()) {
                    LoginHelper.toLogin();
                    return;
                }
                if (bean.getIsend() == 1) {
                    ToastUtils.showRes(R.string.mine_pk_post_is_end);
                    return;
                }
                String url = buildAddDebateUrl();
                // Stand 1 is the affirmative (blue) side. The right-hand listener sends stand 2
                // for the negative (red) side.
                Map<String, Object> params = createParams(bean.getTid(), 1);
                submitDebateVote(url, params, pkView, bean);
            }
        });
        pkView.setRightClickListener(new PkClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isLoggedIn()) {
                    LoginHelper.toLogin();
                    return;
                }
                if (bean.getIsend() == 1) {
                    ToastUtils.showRes(R.string.mine_pk_post_is_end);
                    return;
                }
                String url = buildAddDebateUrl();
                Map<String, Object> params = createParams(bean.getTid(), 2);
                submitDebateVote(url, params, pkView, bean);
            }
        });
    }

    /**
     * The square side is (window width − margin) / 3, where the margin is 72dp for three columns
     * and 56dp otherwise. For example, 1080px at 3x density with 72dp = 216px gives 864 / 3 =
     * 288px. The placeholder is passed on as the error image.
     */
    public final void loadSquareImage(ImageView view, int maxColumnCount, String imageUrl, int placeholder) {
        // 计算正方形图片的尺寸
        int imageSize = (getWindowWidth() - CommonUtils.dip2px(context, maxColumnCount == 3 ? 72f : 56f)) / 3;
        loadImageSized(view, imageUrl, placeholder, imageSize, imageSize);
    }

    /**
     * Sets the size before loading, so the view is laid out at the requested size. A view with no
     * layout params gets new WRAP_CONTENT params, which are then overwritten with the exact width
     * and height.
     */
    public final void loadImageSized(ImageView view, String url, int errorResId, int width, int height) {
        // 获取ImageView的布局参数，如果为空则创建新的布局参数
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 设置新的宽度和高度
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        // 加载图片
        ImageLoader.loadSized(getUIContextTag(), url, view, width, height, errorResId);
    }
    /**
     * 加载并显示勋章图标
     * @param iconUrl 图标地址
     * @param iconImageView 用于显示图标的ImageView
     */
    public final void loadMedalIcon(String iconUrl, ImageView iconImageView) {
        // Disk caching is turned off, so the icon is fetched again rather than read from disk. The
        // same drawable is used as placeholder and error image.
        RequestOptions errorOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable)
                .error(R.mipmap.ic_huafans_diable);
        // Nothing is loaded while context is null, so the view keeps its earlier drawable.
        if (context != null) {
            Glide.with(getUIContextTag())
                    .load(iconUrl)
                    .apply(errorOptions)
                    .listener(glideListener)
                    .into(iconImageView);
        }
    }
    /**
     * Checks login again through LoginChecker before posting. The body is the params map as JSON,
     * such as {"tid":123,"stand":1}. The request is tagged with this adapter. Error responses are
     * ignored, so the widget stays as it was.
     */
    public void submitDebateVote(String url, Map<String, Object> params, final PkPostView pkView, final MineHisPostBean bean) {
        if(LoginChecker.needLogin(getUIContextTag())){
            return;
        }
        HttpClient2.post(url)
                .tag(this)
                .upJson(GsonUtils.toJson(params))
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(Response2<String> response) {
                        // Logs the raw response body under a fixed tag before it is parsed.
                        Logger.logTagged("linfeng", "adddebatejson   " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int result = jsonObject.optInt("result", -1);
                            int join = jsonObject.optInt("join");
                            int affirmVotes = jsonObject.optInt("affirmvotes");
                            int negaVotes = jsonObject.optInt("negavotes");
                            // The bean takes the server's join and vote counts only for an
                            // accepted vote, so a rejected vote keeps the stored counts.
                            // The view is animated only when result is 0 and join is not negative.
                            // A missing result defaults to -1 and goes to the error toast. Bodies
                            // that are not JSON are dropped silently.
                            if (result == 0 && join >= 0) {
                                bean.setJoin(join);
                                bean.setAffirmvotes(affirmVotes);
                                bean.setNegavotes(negaVotes);
                                pkView.setIsPkTypeAnim(join);
                                pkView.updateVotes(affirmVotes, negaVotes);
                                pkView.setRedVote(String.valueOf(negaVotes));
                                pkView.setBlueVote(String.valueOf(affirmVotes));
                            } else {
                                ToastUtils.show(MineBaseAdapter.parseErrorMessage(response.body()));
                            }
                        } catch (JSONException ignored) {
                        }
                    }

                    @Override
                    public void onError(Response2<String> response) {

                    }
                });
    }

    /**
     * 构建PK投票请求参数
     * @param tid 帖子ID
     * @param stand 投票立场
     * @return 包含参数的Map对象
     */
    public final Map<String, Object> createParams(long tid, int stand) {
        // Builds the vote body from the post id and stand. For example, tid 123 with stand 2 gives
        // {tid=123, stand=2}, with tid boxed as a Long.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("stand", stand);
        return params;
    }
    /**
     * 构建PK投票请求地址
     */
    public final String buildAddDebateUrl() {
        // Resolves the "adddebate" endpoint through ApiUrls.build.
        String tail = ApiUrls.build("adddebate");
        return tail;

    }


    /**
     * Prefix for the debug logs written while laying out photo and video covers.
     */
    private static final String LOG_TAG = "setPhotoPostImgadapter";
    /**
     * Scratch values for loadPhotoImage. Each call overwrites them, so they describe only the last
     * image laid out.
     */
    public float totalWidth;
    public float imageWidth;
    public float imageHeight;
    public float maxImageHeight;

    /**
     * 设置图片帖布局
     *
     * @param mImgItem 图片列表
     */
    public void loadPhotoImage(List<ImgurlBean> mImgItem, ImageView mImageView) {
        // Fits the first image to the content width, which is the window width less 32dp. A
        // landscape or square image is capped at two-thirds of that width. It uses FIT_START below
        // the cap and FIT_XY at the cap. A portrait image is capped at four-thirds of the width
        // and always uses FIT_XY. The list must have at least one entry.
        totalWidth = getWindowWidth() - DensityUtils.dp2px(32f);
        Logger.debug(LOG_TAG + "    totalWidth            =" + totalWidth);
        Logger.debug(LOG_TAG + "    getScreenWidth        =" + getWindowWidth());
        // 设置图片容器的最大高度
        maxImageHeight = totalWidth * 2 / 3;
        // 获取图片原始宽高尺寸（单位：像素）
        imageWidth = mImgItem.get(0).getWidth();
        // Only the first image is used, for its size and its attachment URL.
        String imgUrl = mImgItem.get(0).getAttachment();
        imageHeight = mImgItem.get(0).getHeight();

        // 判断图片是否为横图（宽度不小于高度）
        if (isWidthFitting(imageHeight, imageWidth)) {
            // 按比例缩放图片高度
            imageHeight = imageHeight * (totalWidth / imageWidth);
            // 设置图片宽度为屏幕宽度
            imageWidth = totalWidth;

            // 判断高度是否超出最大范围
            if (imageHeight < maxImageHeight) {
                // 设置图片适应起始位置显示
                mImageView.setScaleType(ImageView.ScaleType.FIT_START);

            } else {
                // 设置图片高度为最大允许高度
                imageHeight = maxImageHeight;
                // 设置图片自适应容器尺寸
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            // 重新计算图片尺寸（限制最大高度）
            maxImageHeight = totalWidth * 4 / 3;
            // A worked example: width 984 with a 600×1200 image scales to 1968, which is clamped
            // to 1312. If the width is 0 and the height positive, the scaled height is Infinity,
            // which is also clamped to 1312.
            imageHeight = (imageHeight * (totalWidth / imageWidth));
            imageWidth = totalWidth;
            // 限制最大高度
            if (imageHeight > maxImageHeight) {
                imageHeight = maxImageHeight;
            }
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        }
        mImageView.setVisibility(View.VISIBLE);
        // 四舍五入为整数像素
        int imageWidth1 = Math.round(imageWidth);
        int imageHeight1 = Math.round(imageHeight);
        // 设置图片控件尺寸
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.height = imageHeight1;
        lp.width = imageWidth1;
        mImageView.setLayoutParams(lp);

        // 加载图片
        ImageLoader.load(getUIContextTag(), imgUrl, mImageView);

    }

    /**
     * 判断图片宽度是否不小于高度
     *
     * @param height 图片原始高度（像素）
     * @param width  图片原始宽度（像素）
     * @return 宽度不小于高度时返回 true
     */
    public final boolean isWidthFitting(float height, float width) {
        // Equal sides count as landscape, so a square image takes the two-thirds cap.
        return width >= height;
    }

    /**
     * The view must already have layout params, which are changed in place and set back.
     */
    public final void setImageSize(final ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = height;
        lp.width = width;
        imageView.setLayoutParams(lp);
    }

    /**
     * Uses the raw thread type and ignores the privacy flag. The username, title and label are
     * joined with no separator. For example, user A with title B on a video post gives "AB视频帖",
     * and any unlisted type gets "帖子".
     */
    public final void setItemDescription(View rootLayout, MineHisPostBean bean) {
        switch (bean.getThreadtype()) {
            case TYPE_NORMAL:
                rootLayout.setContentDescription(bean.getUsername() + bean.getTitle() + "普通帖");
                break;
            case TYPE_SNAPSHOT:
                rootLayout.setContentDescription(bean.getUsername() + bean.getTitle() + "随手拍帖");
                break;
            case TYPE_FEEDBACK:
                rootLayout.setContentDescription(bean.getUsername() + bean.getTitle() + "问题反馈帖");
                break;
            case TYPE_VIDEO:
                rootLayout.setContentDescription(bean.getUsername() + bean.getTitle() + "视频帖");
                break;
            case TYPE_PK:
                rootLayout.setContentDescription(bean.getUsername() + bean.getTitle() + "PK帖");
                break;
            default:
                rootLayout.setContentDescription(bean.getUsername() + bean.getTitle() + "帖子");
                break;
        }
    }

    /**
     * One or two images show only the first thumb in post_iv4, at the three-column square size.
     * Exactly three images show three equal rounded squares, with corners on the left, all around
     * and on the right. Zero or four or more images hide image_Layout.
     */
    public final void bindImageLayout(BaseViewHolder holder, MineHisPostBean bean) {
        switch (bean.getImgurl().size()) {
            case 1:
            case 2:
                // 一张或两张图片时 显示一张图片
                holder.getView(R.id.image_Layout).setVisibility(View.GONE);
                holder.getView(R.id.video_layout).setVisibility(View.GONE);
                if (bean.getImgurl().size() != 0) {
                    loadSquareImage((ImageView) holder.getView(R.id.post_iv4), 3, bean.getImgurl().get(0).getThumb(), 4);
                }
                break;
            case 3:
                // 三张 显示多张图片
                holder.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
                holder.getView(R.id.post_iv2).setVisibility(View.VISIBLE);
                holder.getView(R.id.post_iv3).setVisibility(View.VISIBLE);
                holder.getView(R.id.image_Layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.video_layout).setVisibility(View.GONE);
                if (bean.getImgurl().size() != 0) {
                    // Each square is (window width − 64dp) / 3. For example, 1080px at 3x density
                    // gives (1080 − 192) / 3 = 296px.
                    final int squareWidth = (getWindowWidth() - CommonUtils.dip2px(context, 64f)) / 3;
                    final int squareHeight = squareWidth;
                    setImageSize((ImageView) holder.getView(R.id.post_iv1), squareWidth, squareHeight);
                    setImageSize((ImageView) holder.getView(R.id.post_iv2), squareWidth, squareHeight);
                    setImageSize((ImageView) holder.getView(R.id.post_iv3), squareWidth, squareHeight);
                    ImageLoader.loadRounded(getUIContextTag(), bean.getImgurl().get(0).getThumb(), (ImageView) holder.getView(R.id.post_iv1), squareWidth, squareHeight, 0, CornerTransform.CornerType.LEFT);
                    ImageLoader.loadRounded(getUIContextTag(), bean.getImgurl().get(1).getThumb(), (ImageView) holder.getView(R.id.post_iv2), squareWidth, squareHeight, 0, CornerTransform.CornerType.ALL);
                    ImageLoader.loadRounded(getUIContextTag(), bean.getImgurl().get(2).getThumb(), (ImageView) holder.getView(R.id.post_iv3), squareWidth, squareHeight, 0, CornerTransform.CornerType.RIGHT);
                }
                break;
            default:
                // 图片数量不符合条件
                holder.getView(R.id.image_Layout).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows one large cover in video_layout. The count badge appears only when imgcount is above
     * 1, so 1 hides it and 4 shows "4". Any true value in isVideo shows the play icon and hides
     * the badge. Calling it with no flags leaves the badge rule as it is.
     */
    public final void bindVideoLayout(BaseViewHolder holder, MineHisPostBean bean, boolean... isVideo) {
        holder.getView(R.id.image_Layout).setVisibility(View.GONE);
        holder.getView(R.id.video_layout).setVisibility(View.VISIBLE);
        holder.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
        holder.getView(R.id.post_iv2).setVisibility(View.GONE);
        holder.getView(R.id.post_iv3).setVisibility(View.GONE);
        ImageView imgView = holder.getView(R.id.video_img);
        holder.getView(R.id.video_icon).setVisibility(View.GONE);

        if (Integer.valueOf(bean.getImgcount()) <= 1) {
            holder.getView(R.id.image_item_num_group).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.image_item_num_group).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.image_item_num, String.valueOf(bean.getImgcount()));
        // Checked after the badge is set, so a video flag always wins over the image count.
        for (boolean b : isVideo) {
            if (b) {
                holder.getView(R.id.video_icon).setVisibility(View.VISIBLE);
                holder.getView(R.id.image_item_num_group).setVisibility(View.GONE);
            }
        }
        List<ImgurlBean> imgUrl = bean.getImgurl();
        // loadPhotoImage needs at least one image. A post with none hides the whole video area.
        if (imgUrl.size() > 0) {
            Logger.debug(LOG_TAG + "    getRight1              =" + holder.getView(R.id.video_layout).getRight());
            Logger.debug(LOG_TAG + "    getWidth1              =" + holder.getView(R.id.video_layout).getWidth());
            loadPhotoImage(imgUrl, imgView);
            Logger.debug(LOG_TAG + "    getRight2              =" + holder.getView(R.id.video_layout).getRight());
            Logger.debug(LOG_TAG + "    getWidth2              =" + holder.getView(R.id.video_layout).getWidth());
        } else {
            hideView(holder.getView(R.id.video_layout));
        }
    }
    /**
     * Tags the view with the bean, so async icon loads can check that the view still shows this
     * post. displayorder −4 to −1 each get a fixed local icon. Otherwise a private post in a
     * "thread" list gets the privacy icon, a post with an icon URL loads it remotely, and any
     * other post gets the plain title.
     */
    public final void bindTitle(MineHisPostBean bean, TextView title) {
        title.setTag(bean);
        UiUtils.applyTextStyle(title);
        switch (bean.getDisplayorder()) {
            case -4:
                Drawable draft = DrawableUtils.getDrawable(context, R.drawable.list_ic_draft);
                setTitleWithIcon(title, bean.getTitle(), draft);
                break;
            case -3:
                Drawable normal = DrawableUtils.getDrawable(context, R.drawable.list_ic_noraml);
                setTitleWithIcon(title, bean.getTitle(), normal);
                break;
            case -2:
                Drawable checking = DrawableUtils.getDrawable(context, R.drawable.list_ic_checking);
                setTitleWithIcon(title, bean.getTitle(), checking);
                break;
            case -1:
                Drawable delete = DrawableUtils.getDrawable(context, R.drawable.list_ic_delete);
                setTitleWithIcon(title, bean.getTitle(), delete);
                break;
            default:
                // 隐私帖在 thread 列表中显示隐私图标
                if (bean.getIsprivacy() == 1 && "thread".equals(listType)) {
                    Drawable privacy = DrawableUtils.getDrawable(context, R.drawable.list_ic_privacy);
                    setTitleWithIcon(title, bean.getTitle(), privacy);
                } else if (!TextUtils.isEmpty(bean.getIconurl())){
                    loadTitleIconWithFallback(bean, bean.getIconurl(), title, bean.getTitle(), false);
                }else {
                    title.setText(bean.getTitle());
                }
                break;
        }
    }

    /**
     * Nine spaces go before the title. applyTitleIcon receives the unpadded title together with
     * the drawable.
     */
    public final void setTitleWithIcon(TextView tv, String title, Drawable drawable) {
        tv.setText("         " + title);
        applyTitleIcon(tv, title, drawable);
    }
    /**
     * Puts six spaces before the title and sets the icon only when the drawable arrives. Returning
     * true reports that the listener has already handled the resource. An empty URL leaves the
     * padded text without an icon.
     */
    public final void loadTitleIcon(TextView tv, String title,  String iconUrl) {
        tv.setText("      " + title);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadDrawable(getUIContextTag(), iconUrl, new ImageLoadListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
                    applyTitleIcon(tv,title,resource);
                    return true;
                }
            });
        }
    }
    /**
     * Both callbacks return false, so Glide goes on with its normal handling and puts the loaded
     * or error drawable into the target view.
     */
    public ImageLoadListener<Drawable> glideListener = new ImageLoadListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean b) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
            return false;
        }
    };

    /**
     * The first failure, with the flag false, hands off to reloadTitleIcon with the flag set to
     * true. A failure with the flag true gives up and shows the title without padding. Both
     * callbacks return true, so the result is applied only through this code.
     */
    public final void loadTitleIconWithFallback(MineHisPostBean bean, String iconUrl, TextView tv, String title, Boolean shouldloadFallback) {
        tv.setTag(bean);
        tv.setText("         " + title);
        ImageLoader.loadDrawable(getUIContextTag(), iconUrl, new ImageLoadListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean b) {
                Logger.verbose("minebaseadapter_onLoadFailed" + !shouldloadFallback);
                if (!shouldloadFallback) {
                    reloadTitleIcon(bean, iconUrl, tv, title,true);
                } else {
                    // Drops the nine-space padding, since no icon will sit in front of the text.
                    tv.setText(title);
                }
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
                Logger.verbose("minebaseadapter_updateIcon" + (bean != currentItem));
                // The tag is compared by reference. If the recycled view has since been bound to
                // another post, this late icon is dropped instead of showing on the wrong row.
                if (tv.getTag() != bean) {
                    return true;
                }
                applyTitleIcon(tv,title,resource);
                return true;
            }
        });
    }
}
