/*
 * Binds recommendation feed items into seven row layouts, keyed by item view type, for a
 * multi-type list adapter. `convert` picks the layout branch and, for most types, first calls
 * `bindCommonFields`, which fills the author, counters and tags and wires the share, like and
 * navigation clicks. Image sizes are worked out from the screen width, and `bindImages` scales a
 * lead image to the available width. Debate votes go through `voteDebate`, which posts the chosen
 * side and writes the returned counts back into both the item and its view. The view fields and
 * size fields are shared across binds and are overwritten on each call, so they hold only the most
 * recent row's values.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseMultiItemQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.fragment_activity.RankFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.widget.PkPostView;
import com.dorbebex.club.module.recommend.bean.RecommendBean;
import com.dorbebex.club.view.AutoPlayVideoView;
import com.dorbebex.club.widget.TextDrawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eldelia.sdk.extra.TrackHelper;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;
import unnamed.DensityUtil;
import unnamed.EventBus;
import unnamed.HighlightUtil;
import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.ImageAlign;
import unnamed.ImageLoaderUtil;
import unnamed.JsonUtil;
import unnamed.LoginUtil;
import unnamed.Logger;
import unnamed.NumberUtil;
import unnamed.OnPkClickListener;
import unnamed.PraiseCallback;
import unnamed.PraiseUtil;
import unnamed.Response;
import unnamed.ResourceUtil;
import unnamed.ShareUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.TextFormatUtil;
import unnamed.ToastUtil;
import unnamed.TrackUtil;
import unnamed.UrlUtil;
import unnamed.ViewUtil;

public class RecommendSubjectRecycleView extends BaseMultiItemQuickAdapter<RecommendBean.ListBean, BaseViewHolder> {

    /**
     * Working values for `bindImages`; they are rewritten on every call and are only meaningful
     * right after one.
     */
    public float maxImageHeight;
    public float availableWidth;
    /**
     * View references reassigned in each `convert` call for types 0, 2 and 5, so they point at the
     * last bound row, not at any particular item.
     */
    public TextView subjectTitle;
    public float imageWidth;
    public float imageHeight;
    public RecommendBean.paramBean param;

    public LinearLayout singleLayout;
    public TextView singleTitle;
    public ImageView subjectImageOne;
    public ImageView subjectImageView;
    public LinearLayout subjectImageLayout;

    /**
     * When true, image branches are skipped and rows show text only; changing it through
     * `setTextOnly` affects rows bound afterwards.
     */
    public boolean textOnly;
    public Activity activity;

    // 上次点击分享的时间
    private long mPreClick;

    /**
     * Types 0 and 2 share the plain post layout, and `convert` handles them identically;
     * `paramBean` may be null, in which case the analytics events go out with only the content id.
     */
    public RecommendSubjectRecycleView(List<RecommendBean.ListBean> data, boolean textModel, Activity activity, RecommendBean.paramBean paramBean) {
        super(data);
        addItemType(0, R.layout.fans_subjectitem_layout_normalpost);
        addItemType(1, R.layout.fans_subjectitem_layout_photopost);
        addItemType(2, R.layout.fans_subjectitem_layout_normalpost);
        addItemType(3, R.layout.fans_subjectitem_layout_videopost);
        addItemType(4, R.layout.fans_subjectitem_layout_pkpost);
        addItemType(5, R.layout.fans_subjectitem_layout_url);
        addItemType(6, R.layout.fans_subjectitem_layout_topicpost);

        textOnly = textModel;
        this.activity = activity;
        this.param = paramBean;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * 设置ImageView实际尺寸
     *
     * @param imageView ImageView
     * @param width     实际显示宽度
     * @param height    实际显示高度
     */
    private void setImageSize(ImageView imageView, int width, int height) {
        // Mutates the existing layout params and then sets them back so the view re-measures; the
        // view must already have layout params from its inflated layout.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendBean.ListBean item) {
        if(item == null) return ;
        switch (helper.getItemViewType()) {
            case 0:
            case 2:
                // Common fields are bound before the title views are looked up, because
                // `bindCommonFields` also writes the title into `subject_title`; the branches
                // below may then rewrite or hide it.
                bindCommonFields(helper, item);

                singleLayout = helper.getView(R.id.single_layout);//第一个大图与标题
                singleTitle = helper.getView(R.id.subject_title_single);//标题
                subjectTitle = helper.getView(R.id.subject_title);
                subjectImageView = helper.getView(R.id.subject_image_view);//第一个大图
                subjectImageOne = helper.getView(R.id.subject_image_one);//第一个右边左右图
                subjectImageLayout = helper.getView(R.id.subject_image_layout);
                //图片
                if (textOnly || item.getImgurl() == null) {
                    // only show the article's title.
                    singleLayout.setVisibility(View.GONE);
                    subjectTitle.setVisibility(View.VISIBLE);
                    subjectImageLayout.setVisibility(View.GONE);
                    bindTitle(item, subjectTitle);
                    subjectTitle.setContentDescription("标题：" + item.getSubject());
                } else if(item.getImgurl().size()==1 || item.getImgurl().size()==2) {
                    //一到两张图，只显示第一张
                    singleLayout.setVisibility(View.VISIBLE);
                    subjectTitle.setVisibility(View.GONE);
                    subjectImageLayout.setVisibility(View.GONE);
                    subjectImageView.setVisibility(View.VISIBLE);

                    // One square thumbnail a third of the width left after 64dp of padding; for
                    // example, a 1080px screen at density 3 gives (1080 - 192) / 3 = 296px per
                    // side.
                    int imageWidth = (StatusBarUtil.getScreenWidth(mContext) - DensityUtil.dp2px(64)) / 3;
                    int imageHeight = imageWidth;
                    subjectImageView.getLayoutParams().height = imageHeight;
                    subjectImageView.getLayoutParams().width = imageWidth;
                    ImageLoaderUtil.loadRounded(mContext, item.getImgurl().get(0).getThumb(), subjectImageView, imageWidth, imageHeight, 8);
                    bindTitle(item, singleTitle);
                    singleTitle.setContentDescription("标题：" + item.getSubject());
                } else if(item.getImgurl().size()==3) {
                    singleLayout.setVisibility(View.GONE);
                    subjectTitle.setVisibility(View.VISIBLE);
                    subjectImageLayout.setVisibility(View.VISIBLE);

                    // three pics
                    View imageL = helper.getView(R.id.subject_image_layout_left);
                    View imageM = helper.getView(R.id.subject_image_layout_mid);
                    View imageR = helper.getView(R.id.subject_image_layout_right);
                    // Integer division happens before `Math.round`, so the width is simply
                    // truncated; at 1080px and density 3, (1080 - 108) / 3 = 324px per square.
                    int screenWidth = getScreenWidth() - DensityUtil.dp2px(36);
                    int imageWidth = Math.round(screenWidth / 3);
                    int imageHeight = imageWidth;
                    setImageSize((ImageView) imageL, imageWidth, imageHeight);
                    setImageSize((ImageView) imageM, imageWidth, imageHeight);
                    setImageSize((ImageView) imageR, imageWidth, imageHeight);
                    // Assumes exactly three entries, which the branch condition guarantees.
                    ImageLoaderUtil.loadImage(mContext, item.getImgurl().get(0).getThumb(), (ImageView) imageL);
                    ImageLoaderUtil.loadImage(mContext, item.getImgurl().get(1).getThumb(), (ImageView) imageM);
                    ImageLoaderUtil.loadImage(mContext, item.getImgurl().get(2).getThumb(), (ImageView) imageR);

                    bindTitle(item, subjectTitle);
                    subjectTitle.setContentDescription("标题：" + item.getSubject());
                }
                helper.addOnClickListener(R.id.subjec_item);
                break;
            case 1:
                // Photo posts: the image count badge shows only when `imgcount` parses to more
                // than one, and `imgcount` must be a numeric string or `Integer.valueOf` throws.
                if (textOnly || item.getImgurl() == null) {
                    helper.getView(R.id.image_item_group).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.image_item_group).setVisibility(View.VISIBLE);
                    if (Integer.valueOf(item.getImgcount()) <= 1) {
                        helper.getView(R.id.image_item_num_group).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.image_item_num_group).setVisibility(View.VISIBLE);
                    }
                    ImageView imageView = helper.getView(R.id.image_item);
                    // `bindImages` reads element 0, so a non-null but empty image list would throw
                    // here.
                    bindImages(imageView, item.getImgurl());
                    helper.setText(R.id.image_item_num, item.getImgcount() + "");
                }
                helper.addOnClickListener(R.id.subjec_item);
                bindCommonFields(helper, item);
                break;
            case 3:
                bindCommonFields(helper, item);
                helper.addOnClickListener(R.id.subjec_item);
                RelativeLayout imageGroupL = helper.getView(R.id.image_item_group);
                AutoPlayVideoView videoView = helper.getView(R.id.auto_play_video_view);
                ImageView imagePlay = helper.getView(R.id.image_item_play);
                //有视频信息且isheyshow为0时播放视频，否则用图片代替
                if (item.getVideoinfo() != null && item.getIsheyshow() == 0) {
                    imageGroupL.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    imagePlay.setVisibility(View.GONE);

                    // The tag is set to true only on this branch and is not reset in the fallback
                    // branch, so a recycled view can carry it over.
                    videoView.setTag(true);
                    if (item.getImgurl() != null) {
                        // The cover uses the first image's full attachment URL, not its thumbnail,
                        // sized by the video's own dimensions.
                        videoView.setCoverImageUrl(item.getVideoinfo().getVideowidth(), item.getVideoinfo().getVideoheight(), item.getImgurl().get(0).getAttachment());
                    }

                    videoView.setVideoTid(String.valueOf(item.getTid()));
                    videoView.setVideoUrl(item.getVideoinfo().getVideourl());
                } else {
                    // 用图片代替视频
                    imagePlay.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    imageGroupL.setVisibility(View.VISIBLE);
                }
                // The lead image is bound in both branches, so the hidden image group still gets
                // loaded when the video plays.
                if (item.getImgurl() != null) {
                    ImageView imageView = helper.getView(R.id.image_item);
                    bindImages(imageView, item.getImgurl());
                }
                break;
            case 4:
                helper.addOnClickListener(R.id.subjec_item);
                bindCommonFields(helper, item);

                PkPostView pkPostView = (PkPostView) helper.getView(R.id.pkpost);
                // Debate rows require `getDebate()` to be non-null; results show only when `isend`
                // is 1, and any other value hides them.
                int isEnd = item.getDebate().getIsend();
                if (isEnd == 1) {
                    pkPostView.showResult(item.getDebate().getAffirmvotes(), item.getDebate().getNegavotes());
                } else {
                    pkPostView.hideResult();
                }

                pkPostView.setBlueContent(item.getDebate().getAffirmpoint());
                pkPostView.setRedContent(item.getDebate().getNegapoint());
                pkPostView.setRedVote(String.valueOf(item.getDebate().getNegavotes()));
                pkPostView.setBlueVote(String.valueOf(item.getDebate().getAffirmvotes()));
                pkPostView.setProportion(item.getDebate().getAffirmvotes(), item.getDebate().getNegavotes());
                pkPostView.setIsPkType(item.getDebate().getJoin());

                // The left (blue, affirmative) side votes with stand 1 and the right (red,
                // negative) side with stand 2; `tid` must parse as a long or the click throws.
                pkPostView.setLeftClickListener(new OnPkClickListener() {
                    @Override
                    public void onClick(View v) {
                        voteDebate(getDebateUrl(), buildDebateParams(Long.parseLong(item.getTid()), 1), pkPostView, item);
                    }
                });
                pkPostView.setRightClickListener(new OnPkClickListener() {
                    @Override
                    public void onClick(View v) {
                        voteDebate(getDebateUrl(), buildDebateParams(Long.parseLong(item.getTid()), 2), pkPostView, item);
                    }
                });
                break;
            case 5:
                helper.addOnClickListener(R.id.subjec_item);
                // URL rows skip `bindCommonFields` and reuse the shared `subjectTitle` and
                // `subjectImageLayout` fields.
                subjectTitle = (TextView) helper.getView(R.id.subject_title);//标题
                ImageView urlImage = (ImageView) helper.getView(R.id.subject_image_one);//图片
                subjectImageLayout = (LinearLayout) helper.getView(R.id.subject_image_layout);
                // 文字模式只显示纯文本 或纯图片
                if (textOnly || item.getImgurl() == null) {
                    subjectImageLayout.setVisibility(View.GONE);
                    // only show the article's title.
                    subjectTitle.setVisibility(View.VISIBLE);
                    bindTitle(item, subjectTitle);
                    subjectTitle.setContentDescription("标题：" + item.getSubject());
                }else {
                    subjectImageLayout.setVisibility(View.VISIBLE);
                    if (item.isHidetitle()) {
                        subjectTitle.setVisibility(View.GONE);
                    }else {
                        subjectTitle.setVisibility(View.VISIBLE);
                        bindTitle(item, subjectTitle);
                        subjectTitle.setContentDescription("标题：" + item.getSubject());
                    }
                    if (item.getImgurl() != null) {
                        // The image spans the full width less 32dp, and its height follows the
                        // first image's aspect ratio, falling back to 0.5 when either dimension is
                        // 0. For example, a 984px width and a 600x400 image give r = 0.667 and a
                        // 656px height.
                        int screenWidth = getScreenWidth() - DensityUtil.dp2px(32);
                        int imageWidth = Math.round(screenWidth / 1);
                        float r = 0.5f;
                        if (item.getImgurl().get(0).getHeight() != 0 && item.getImgurl().get(0).getWidth() != 0) {
                            r = (float) item.getImgurl().get(0).getHeight() / (float) item.getImgurl().get(0).getWidth();
                        }
                        int imageHeight = Math.round(imageWidth * r);
                        urlImage.getLayoutParams().height = imageHeight;
                        urlImage.getLayoutParams().width = imageWidth;
                        ImageLoaderUtil.loadWithSize(mContext, item.getImgurl().get(0).getThumb(), urlImage, 0, ImageAlign.Position.TOP, new int[]{imageWidth, imageHeight});
                    }else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(StatusBarUtil.dpToPx(mContext, 12), StatusBarUtil.dpToPx(mContext, 12), StatusBarUtil.dpToPx(mContext, 12), StatusBarUtil.dpToPx(mContext, 12));
                        subjectTitle.setLayoutParams(params);
                        subjectImageLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 6:
                // Topic rows require a non-null topic list; the container is cleared only when the
                // list has entries, so an empty list leaves any children from a previous bind in
                // place.
                LinearLayout look_topic_recycleview = (LinearLayout) helper.getView(R.id.topic_recycleview);//话题列表
                if (item.getTopiclist().size() > 0) {
                    look_topic_recycleview.removeAllViews();
                    for (int i = 0; i < item.getTopiclist().size(); i++) {
                        // Each topic view is wrapped in its own vertical `LinearLayout` before
                        // being added to the container.
                        LinearLayout linearLayout = new LinearLayout(mContext);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        look_topic_recycleview.addView(linearLayout);
                        TopicRecommendView topicRecommendView = new TopicRecommendView(mContext, activity);
                        topicRecommendView.setData(item.getTopiclist().get(i));
                        linearLayout.addView(topicRecommendView);
                    }
                }
                View look_topic_more = helper.getView(R.id.look_topic_more);
                // A new listener is attached on every bind, replacing the previous one, so it
                // always uses the adapter's current `activity`.
                look_topic_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RankFragmentContainerActivity.start(activity, ResourceUtil.getString(R.string.title_rank_topic_and_hot));
                    }
                });
                break;
        }
    }

    private int getScreenWidth() {
        return DensityUtil.getScreenSize()[0];
    }

    /**
     * Body for the vote request: `stand` is 1 for the affirmative side and 2 for the negative
     * side, as passed by the PK click listeners.
     */
    private Map<String, Object> buildDebateParams(long tid, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("stand", type);
        return params;
    }

    private String getDebateUrl() {
        return UrlUtil.getUrl("adddebate");
    }

    /**
     * Returns an empty string when the body is not valid JSON or has no `resultmsg` key, so the
     * caller may show an empty toast.
     */
    public static String parseResultMessage(String body) {
        String msg = "";
        try {
            JSONObject obj = new JSONObject(body);
            msg = obj.optString("resultmsg");
        } catch (JSONException e) {
        }
        return msg;
    }

    /**
     * Accepts a click only if more than 1000 ms have passed since the last accepted one. Rejected
     * clicks do not move the window, so clicks at t, t+800 and t+1200 give accept, reject, accept.
     * The first click always passes because `mPreClick` starts at 0.
     */
    public boolean canClickShare() {
        long mClickTime = System.currentTimeMillis();
        if (mClickTime - mPreClick <= 1000) {
            return false;
        }
        mPreClick = mClickTime;
        return true;
    }

    /**
     * Caps the title at 5 lines; when an icon URL is present, the icon is combined with the
     * subject text, otherwise the plain subject is shown.
     */
    private void bindTitle(RecommendBean.ListBean item, TextView titleView) {
        ViewUtil.setMaxLines(titleView, 5);

        if (!StringUtils.isEmpty(item.getIconurl())) {
            ViewUtil.setIconText(item.getIconurl(), item.getSubject(), titleView);
        } else {
            titleView.setText(item.getSubject());
        }
    }

    public void setTextOnly(boolean textOnly) {
        this.textOnly = textOnly;
    }

    /**
     * Binds the header, counters and action buttons shared by types 0 to 4. Every listener
     * captures `item`, so each bind replaces the listeners with ones for the current row.
     */
    private void bindCommonFields(BaseViewHolder helper, RecommendBean.ListBean item) {
        ImageView avatarView = helper.getView(R.id.avatar);
        ImageView isVipView = helper.getView(R.id.is_vip);
        TextView authorView = helper.getView(R.id.nick_name);
        ImageView wearMedalView = helper.getView(R.id.medal_icon_img);
        TextView timeView = helper.getView(R.id.subject_time);
        TextView titleView = helper.getView(R.id.subject_title);
        // These casts require `topic_name` and `plate_name` to be `TextDrawable` views in every
        // layout that uses this method.
        TextView topicNameView = (TextDrawable) helper.getView(R.id.topic_name);
        TextView plateNameView = (TextDrawable) helper.getView(R.id.plate_name);
        TextView viewNaveView = helper.getView(R.id.view_name);
        TextView viewView = helper.getView(R.id.views_num);//浏览数
        TextView repliesView = helper.getView(R.id.replies_num);//评论数
        TextView sharesView = helper.getView(R.id.share_num);//分享数
        TextView likeCountView = helper.getView(R.id.zan_num);
        TextView viewCountView = helper.getView(R.id.reading_number_textview);
        ImageView pictureAnimationView = helper.getView(R.id.picture_praise2);
        ImageView imageView = helper.getView(R.id.zan_icon);
        LinearLayout zanLayout = helper.getView(R.id.zan_layout);
        LinearLayout share_linearlayout = helper.getView(R.id.share_linearlayout);

        //话题板块的处理
        if (item.getForumname() != null) {
            plateNameView.setVisibility(View.VISIBLE);
            plateNameView.setText(item.getForumname());
            plateNameView.setContentDescription("所属板块：" + item.getForumname());
        } else {
            plateNameView.setVisibility(View.GONE);
        }

        if (item.getTopicname() != null) {
            topicNameView.setVisibility(View.VISIBLE);
            topicNameView.setText(item.getTopicname());
            topicNameView.setContentDescription("所属话题：" + item.getTopicname());
        } else {
            topicNameView.setVisibility(View.GONE);
        }

        //勋章图片
        if (item.getWearmedal() != null) {
            wearMedalView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadMedal(mContext, item.getWearmedal(), wearMedalView);
        } else {
            wearMedalView.setVisibility(View.GONE);
        }
        // Each tag may take at most half of the screen width less 32dp, so both fit on one line;
        // at 1080px and density 3 that is (1080 - 96) / 2 = 492px.
        topicNameView.setMaxWidth((StatusBarUtil.getScreenWidth(mContext) - StatusBarUtil.dpToPx(mContext, 32)) / 2);
        plateNameView.setMaxWidth((StatusBarUtil.getScreenWidth(mContext) - StatusBarUtil.dpToPx(mContext, 32)) / 2);

        //板块，点击进入该板块
        plateNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `fid` must parse as a long, or the click throws.
                mContext.startActivity(ForumPlateDetailsActivity.createIntent(Long.parseLong(item.getFid()), item.getThreadtype() + ""));
            }
        });

        //话题，点击进入该话题页
        topicNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailsFragmentContainerActivity.start(activity, ResourceUtil.getString(R.string.input_topics),item.getTopicid());
            }
        });

        //头像。点击进入ta的主页
        helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `authorid` must parse as an int, or the click throws.
                HisCenterActivity.start(activity, Integer.valueOf(item.getAuthorid()));
            }
        });

        //用户组
        timeView.setText(StatusBarUtil.formatGroupName(item.getGroupname(), item.getMytype()));
        timeView.setContentDescription("用户组：" + item.getGroupname());

        if (item.getHeadimg() != null) {
            ImageLoaderUtil.load(mContext, item.getHeadimg(), avatarView);
        } else {
            ImageLoaderUtil.load(mContext, "", avatarView);
        }
        //是否是VIP
        if (item.isIsvip()) {
            isVipView.setVisibility(View.VISIBLE);
        } else {
            isVipView.setVisibility(View.GONE);
        }

        if (String.valueOf(item.getViews()) != null) {
            viewView.setText(String.valueOf(item.getViews()));
            viewView.setContentDescription("浏览数：" + String.valueOf(item.getViews()));
        }

        // The separate reading label appears only from 5000 views upward; below that it is hidden.
        if (item.getViews()>=5000) {
            viewNaveView.setVisibility(View.VISIBLE);
            viewNaveView.setText(StatusBarUtil.formatCount(String.valueOf(item.getViews()))+"阅读");
        }else {
            viewNaveView.setVisibility(View.GONE);
        }

        // Like and share counts are written only when present, so an empty value leaves the
        // recycled row's previous text showing.
        if (!StringUtils.isEmpty(item.getLikes()) ) {
            likeCountView.setText(StatusBarUtil.formatCountWithUnit(item.getLikes(), "赞"));
            likeCountView.setContentDescription("点赞数：" + item.getLikes());
        }

        if (!StringUtils.isEmpty(item.getSharetimes()) ) {
            sharesView.setText(StatusBarUtil.formatCountWithUnit(item.getSharetimes(), "分享"));
                sharesView.setContentDescription("分享数：" + item.getSharetimes());
        }

        //点击分享
        share_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced through the shared `mPreClick`, so a rapid second tap on any row's
                // share button within one second is ignored.
                if (canClickShare()) {
                    Map<String, Object> properties = new HashMap<String, Object>();
                    properties.put("contentId", String.valueOf(item.getTid()));

                    // Recommendation context from `param` is attached only when it is non-null;
                    // otherwise the event carries just the content id.
                    if (param != null) {
                        properties.put("policyDetailid", param.getPolicyDetailid());
                        properties.put("modelId", param.getModelId());
                        properties.put("contentType", param.getContentType());
                        properties.put("contentId2", param.getContentId());
                        properties.put("readTime", param.getReadtime());
                        properties.put("recSchemeId", param.getRecSchemeId());
                    } else {
                        Logger.debug("paramBean====null");
                    }

                    //推荐页分享
                    AnalyticsUtil.trackEvent("RecommendShare",properties);

                    TrackUtil.trackAction(null, TrackHelper.ACTION.SHARE, null, String.valueOf(item.getTid()));
                    ShareDialog.ShareCallback shardata = new ShareDialog.ShareCallback() {
                        @Override
                        public long getId() {
                            return StringUtils.toLong(item.getTid());
                        }

                        @Override
                        public boolean isShareable() {
                            // Sharing is disallowed when any of the `isheyshow`, PK, feedback or
                            // auction flags is set, or when `special` is 1 or 5.
                            return !(ViewUtil.isFlagSet(item.getIsheyshow()) || item.getSpecial() == 1 || item.getSpecial() == 5 ||
                                    ViewUtil.isFlagSet(item.getIspk()) || ViewUtil.isFlagSet(item.getIsfeedback()) ||
                                    ViewUtil.isFlagSet(item.getIsauction()));
                        }

                        @Override
                        public String getTitle(ShareDialog.ShareTarget target, ResolveInfo ri) {
                            return item.getSubject();
                        }

                        @Override
                        public String getContent(ShareDialog.ShareTarget target, ResolveInfo ri) {
                            // Target type 4 gets the subject combined with the share URL, other
                            // targets get the bare subject, and a null target gets the subject
                            // truncated together with the share URL.
                            String content = item.getSubject();
                            if (target != null) {
                                return target.type == 4 ?
                                        HighlightUtil.highlight(content, getShareUrl(), false) :
                                        content;
                            } else {
                                return TextFormatUtil.truncate(content, getShareUrl()).toString();
                            }
                        }

                        @Override
                        public String getImageUrl(ShareDialog.ShareTarget target, ResolveInfo ri) {
                            // Only target types 1 to 4 receive an image, namely the first
                            // thumbnail when the list is non-empty; every other type, and a null
                            // target, receives null.
                            boolean isGrid =
                                    target != null && target.type == 1;
                            boolean isImage =
                                    target != null && target.type == 2;
                            boolean isVideo =
                                    target != null && target.type == 3;
                            boolean isSpeech =
                                    target != null && target.type == 4;

                            if (isGrid || isImage || isVideo || isSpeech) {
                                return item.getImgurl() != null && !item.getImgurl().isEmpty() ? item.getImgurl().get(0).getThumb() : null;
                            }
                            return null;
                        }

                        @Override
                        public String getAuthor() {
                            return item.getAuthor();
                        }

                        @Override
                        public String getVideoUrl() {
                            String videoUrl = null;
                            if (item == null || item.getVideoinfo() == null) {
                                return null;
                            }
                            videoUrl = item.getVideoinfo().getVideourl();
                            return videoUrl;
                        }
                    };
                    ShareUtil.show(ShareDialog.create(activity, shardata));
                }
            }
        });

        // A non-empty author is shortened to 12 characters and a null author is blanked. An
        // empty-string author leaves the name text untouched and instead zeroes the group label's
        // left margin; that margin is not restored on later binds.
        if(item.getAuthor() != null && !item.getAuthor().equalsIgnoreCase("")){
            authorView.setText(StatusBarUtil.ellipsize(item.getAuthor(),12));
            ViewUtil.setMaxLines(authorView, 5);
        }else{
            if(item.getAuthor()== null){
                authorView.setText("");
            }else{
                //作者为空字符串时，去掉用户组的左边距
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
                layout.setMargins(0, layout.topMargin, layout.rightMargin, layout.bottomMargin);
                timeView.setLayoutParams(layout);
            }

        }
        authorView.setContentDescription("作者：" + item.getAuthor());

        // A null reply count shows the bare label, while any non-null value is formatted with the
        // unit.
        if (item.getReplies() != null) {
            repliesView.setText(StatusBarUtil.formatCountWithUnit(item.getReplies(), "评论"));
        }
        else {
            repliesView.setText("评论");
        }

        // This second view always shows the view count, regardless of the 5000 threshold used
        // above.
        viewCountView.setText(StatusBarUtil.formatCount(String.valueOf(item.getViews()), "阅读"));
        viewCountView.setContentDescription("阅读数：" + String.valueOf(item.getViews()));
        repliesView.setContentDescription("评论数：" + item.getReplies());

        bindTitle(item,titleView);
        titleView.setContentDescription("标题：" + item.getSubject());

        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current `isprise` state is passed so the toggle knows which direction to go;
                // the result callback then adjusts the stored count by one.
                PraiseUtil.togglePraise(String.valueOf(item.getTid()),
                        imageView,
                        pictureAnimationView, new PraiseCallback() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onResult(boolean isPraise) {
                                try {
                                    // Analytics fire only when the new state is liked, so unlikes
                                    // are not tracked.
                                    if (isPraise) {
                                        Map<String, Object> properties = new HashMap<String, Object>();
                                        properties.put("contentId", String.valueOf(item.getTid()));

                                        if (param != null) {
                                            properties.put("policyDetailid", param.getPolicyDetailid());
                                            properties.put("modelId", param.getModelId());
                                            properties.put("contentType", param.getContentType());
                                            properties.put("contentId2", param.getContentId());
                                            properties.put("readTime", param.getReadtime());
                                            properties.put("recSchemeId", param.getRecSchemeId());
                                        } else {
                                            Logger.debug("paramBean====null");
                                        }

                                        //推荐列表点赞
                                        AnalyticsUtil.trackEvent("RecommendLike",properties);

                                        TrackUtil.trackAction(null, TrackHelper.ACTION.PRAISE, null, String.valueOf(item.getTid()));
                                    }
                                    likeCountView.setTextColor(ResourceUtil.getColor(isPraise? R.color.tab_select_text_color:R.color.list_item_bottom_text_color ));//根据点赞状态设置字体颜色
                                    // Updates the model so a rebind shows the new count: "12"
                                    // becomes "13" on like and "11" on unlike, and a non-numeric
                                    // count is treated as 0, giving 1 or -1.
                                    item.setLikes(String.valueOf(isPraise ? NumberUtil.parseIntOrZero(item.getLikes()) + 1 : NumberUtil.parseIntOrZero(item.getLikes()) - 1));
                                    String num = item.getLikes();//获取到点赞的数量
                                    likeCountView.setText(StatusBarUtil.formatCountWithUnit(num, "赞"));
                                    item.setIsprise(isPraise);
                                } catch (Exception e) {
                                    Logger.error(e.toString());
                                }
                            }
                        }, item.isIsprise());
            }
        });

        // Resets the like icon and colour on every bind so recycled rows do not keep another
        // item's state; the animation view is hidden in both cases.
        if (item.isIsprise()) {
            imageView.setImageResource(R.mipmap.ic_like_hl);
            likeCountView.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
            pictureAnimationView.setVisibility(View.GONE);
        } else {
            likeCountView.setTextColor(mContext.getResources().getColor(R.color.list_item_bottom_text_color));
            imageView.setImageResource(R.mipmap.ic_like);
            pictureAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses only the first image and requires a non-empty list. Wide or square images scale to the
     * available width with no height cap, for example 800x400 at 984px becomes 984x492. Tall
     * images scale the same way but are capped at 4/3 of the width, for example 600x900 gives
     * 1476, which is cut to 1312.
     */
    public void bindImages(ImageView imageL, List<RecommendBean.ListBean.ImgurlBean> images) {
        //宽不小于高时按可用宽度缩放，否则同样按可用宽度缩放但高度有上限
        availableWidth = getScreenWidth() - DensityUtil.dp2px(32);
        // This 2/3 cap is assigned but the wide branch never applies it; the tall branch replaces
        // it with 4/3.
        maxImageHeight = availableWidth * 2 / 3;
        imageWidth = images.get(0).getWidth();
        imageHeight = images.get(0).getHeight();
        // A stored width of 0 with a positive height takes the tall branch, where the scale factor
        // is infinite, so the height is clamped to the 4/3 cap.
        if (isWidthNotLess(imageHeight, imageWidth)) {

            imageHeight = imageHeight * (availableWidth / imageWidth);
            imageWidth = availableWidth;
        } else {

            maxImageHeight = availableWidth * 4 / 3;
            imageHeight = imageHeight * (availableWidth / imageWidth);
            imageWidth = availableWidth;
            //高度最多为宽度的4/3
            if (imageHeight > maxImageHeight){

                imageHeight = maxImageHeight;
            }
        }

        imageL.setVisibility(View.VISIBLE);
        // Local ints shadow the float fields; rounding happens only here, after all the scaling.
        int imageWidth = Math.round(this.imageWidth);
        int imageHeight = Math.round(this.imageHeight);
        imageL.getLayoutParams().height = imageHeight;
        imageL.getLayoutParams().width = imageWidth;

        // The full attachment URL is used, not the thumbnail, and `.webp` is appended when the
        // image's webp status is true.
        StringBuilder sb = new StringBuilder(images.get(0).getAttachment());
        sb.append(images.get(0).getWebp_status() ? ".webp" : "");

        ImageLoaderUtil.loadImage(mContext, sb.toString(), imageL);
    }

    /**
     * Note the argument order is (height, width); it returns true for landscape or square images.
     */
    private boolean isWidthNotLess(float height, float width) {
        return width >= height;
    }

    /**
     * Logged-out users are only prompted to log in, and no request is sent. The request is tagged
     * with this adapter and carries the params as a JSON body.
     */
    public void voteDebate(String url, final Map<String, Object> params, final PkPostView pkPostView, final RecommendBean.ListBean item) {
        if (!StatusBarUtil.isLoggedIn()) {
            LoginUtil.promptLogin();
        } else {
            ((HttpRequest) ((HttpRequest) EventBus.post(url).tag(this)).setBody(JsonUtil.toJson(params))).enqueue(new HttpCallback<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    Logger.debugWithTag("tester", "adddebatejson   " + response.getBody());
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        // A missing `result` defaults to -1 and counts as failure; a negative
                        // `join` is also treated as failure, and the server's `resultmsg` is shown
                        // instead.
                        int resultCode = json.optInt("result", -1);
                        int join = json.optInt("join");
                        int affirmvotes = json.optInt("affirmvotes");
                        int negavotes = json.optInt("negavotes");
                        if (resultCode != 0 || join < 0) {
                            ToastUtil.show(parseResultMessage(response.getBody()));
                        } else {
                            // On success, the debate model is updated as well as the view, so
                            // rebinding the row shows the new side and counts; `isend` is not
                            // changed here.
                            pkPostView.setIsPkTypeAnim(join);
                            item.getDebate().setJoin(join);
                            item.getDebate().setAffirmvotes(affirmvotes);
                            item.getDebate().setNegavotes(negavotes);
                            pkPostView.animateResult(affirmvotes, negavotes);
                            pkPostView.setRedVote(String.valueOf(negavotes));
                            pkPostView.setBlueVote(String.valueOf(affirmvotes));
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onError(Response<String> response) {
                }
            });
        }
    }
}
