/*
 * Binds recommendation feed entries to list rows, choosing which parts of one shared row layout to
 * show from each entry's thread type, image count, idtype and the no-picture flag. getView
 * inflates or reuses a row and resets the parts a recycled row may have changed. It then hands the
 * image area to setImageview or setPkpost and fills the author, counters and labels itself. Clicks
 * on the row, forum label, topic label, share area and praise area open screens, show a share
 * dialog or send requests. The praise and vote callbacks write their results back into the entry,
 * so a later bind shows them. The entry list in mSIList, the click-throttle timestamps and the
 * sizing fields used by setImage are adapter state shared by all rows.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.bean.Recommend.InformationItem;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.mine.base.MineCallbackHf;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.mine.widget.PkPostView;
import com.dorbebex.club.module.mine.widget.onPkPostAddListener;
import com.dorbebex.club.module.photograph.utils.PariseAnimUtils;
import com.dorbebex.club.module.photograph.utils.PariseListener;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.module.recommend.bean.RecommendBean;
import com.dorbebex.club.module.recommend.topic.adapter.TopicRecommendAdapter;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.BIReport;
import com.dorbebex.club.utils.CommonUtils;
import com.dorbebex.club.utils.DMPAReport;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.UrlUtils;
import com.dorbebex.club.utils.exporter.third_app.ShareCountUtil;
import com.dorbebex.club.utils.exporter.third_app.ShareUrlUtils;
import com.dorbebex.club.utils.exporter.third_app.SinaAgent;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.view.AutoPlayVideoView;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eldelia.sdk.extra.TrackHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter whose rows come from mSIList rather than from ArrayAdapter's own storage. The
 * constructor passes only a context and resource id to the superclass, so every count and position
 * lookup in this class goes through mSIList.
 */
public class RecommendSubjectAdapter_new extends ArrayAdapter<InformationItem> {
    /**
     * Thread type codes compared against getThreadtype() in getView, setImageview and the row
     * click handler. Code 4 (PK_POST) rows are laid out by setPkpost instead of the image paths.
     */
    public static final int NORMAL_POST = 0;
    public static final int PHOTO_POST = 1;
    public static final int PK_POST = 4;
    public static final int QUESTION_POST = 2;
    static final String TAG = "SubjectAdapter";
    public static final int VIDEO_POST = 3;
    /**
     * One-based position of the most recently clicked row, written by the row click listener and
     * used to limit click reports to the first ten positions.
     */
    int click;
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Backing entries for the rows. The constructor stores the caller's list reference, and
     * setSubjectList replaces it. getCount, getView and the praise callback all index into
     * whatever list is held at the time.
     */
    List<RecommendBean.ListBean> mSIList = new ArrayList();
    /**
     * When true, getView takes the no-image path for every non-PK entry, even if the entry has
     * image URLs.
     */
    boolean mIsNoPic = false;
    private static final int ITEMTYPE = 2;
    private float heightRatio = 1.0f;
    /**
     * Scratch values written and read only inside setImage. They are overwritten on each call, so
     * they carry no meaning between calls.
     */
    float totalHeight;
    float height1;
    float totalWidth;
    float width1;
    /**
     * Set to 0 at the start of every getView, so the inflate branch runs for each null convertView
     * and the binding block below is always entered.
     */
    int type;
    TopicRecommendAdapter topicRecommendAdapter;
    /**
     * Host activity used to start detail, web and topic screens, to build the share dialog, and to
     * build the topic views.
     */
    Activity mActivity;

    /**
     * siList may be null, in which case getCount reports 0 rows until setSubjectList supplies a
     * non-empty list.
     */
    public RecommendSubjectAdapter_new(Context ctx, List<RecommendBean.ListBean> siList, int rId, Activity mActivity, boolean isNoPic) {
        super(ctx, rId);
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mSIList = siList;
        this.mIsNoPic = isNoPic;
        this.mActivity = mActivity;
    }

    /**
     * Row count is the size of mSIList, or 0 when it is null, so the list never asks getView for a
     * position outside it.
     */
    @Override
    public int getCount() {
        return this.mSIList != null ? this.mSIList.size() : 0;
    }

    /**
     * Builds or rebinds one row in four steps: obtain a ViewHolder, reset views a recycled row may
     * have altered, lay out the image or PK area by entry kind, then fill the shared header and
     * footer and attach click listeners. Listeners are created again on every bind and capture
     * this position's entry, so a recycled row never keeps acting on an older entry.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecommendBean.ListBean si = this.mSIList.get(position);
        // Because this is 0, the branch below that inflates fans_subjectitem_layout runs whenever
        // convertView is null, whatever mIsNoPic holds.
        type = 0;
        ViewHolder viewHolder = null;
        // A fresh row looks up every child once and stores the holder as the row's tag. A recycled
        // row reads the holder back from that tag, so the lookups happen only once per inflated
        // row.
        if (convertView == null) {
            if (type == 0 || mIsNoPic) {
                convertView = this.mInflater.inflate(R.layout.fans_subjectitem_layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.subjectImageLayout_left = (ImageView) convertView.findViewById(R.id.subject_image_layout_left);
                viewHolder.subjectImageLayout_mid = (ImageView) convertView.findViewById(R.id.subject_image_layout_mid);
                viewHolder.subjec_item = (RelativeLayout) convertView.findViewById(R.id.subjec_item);
                viewHolder.subjectImageLayout_right = (ImageView) convertView.findViewById(R.id.subject_image_layout_right);
                viewHolder.hostHeadImage = (ImageView) convertView.findViewById(R.id.iv_blog_host_head_image);
                viewHolder.subjectImageLayout_one = (ImageView) convertView.findViewById(R.id.subject_image_one);
                viewHolder.subject_title_single = (TextView) convertView.findViewById(R.id.subject_title_single);
                viewHolder.author_layout = (RelativeLayout) convertView.findViewById(R.id.author_layout);
                viewHolder.authorTV = (TextView) convertView.findViewById(R.id.subject_author);
                viewHolder.contentTV = (TextView) convertView.findViewById(R.id.subject_content);
                viewHolder.titleTV = (TextView) convertView.findViewById(R.id.subject_title);
                viewHolder.timeTV = (TextView) convertView.findViewById(R.id.subject_time);
                viewHolder.replyTV = (TextView) convertView.findViewById(R.id.replies_num);
                viewHolder.isVip = (ImageView) convertView.findViewById(R.id.ic_vip);
                viewHolder.image_item_group = (RelativeLayout) convertView.findViewById(R.id.image_item_group);
                viewHolder.image_item = (ImageView) convertView.findViewById(R.id.image_item);
                viewHolder.image_item_num = (TextView) convertView.findViewById(R.id.image_item_num);
                viewHolder.diver_line = (TextView) convertView.findViewById(R.id.diver_line);
                viewHolder.subject_image_layout = (LinearLayout) convertView.findViewById(R.id.subject_image_layout);
                viewHolder.pkpost = (PkPostView) convertView.findViewById(R.id.pkpost);
                viewHolder.subject_image_layout_thread = (LinearLayout) convertView.findViewById(R.id.subject_image_layout_thread);
                viewHolder.thread_type = (TextView) convertView.findViewById(R.id.plate_name);
                viewHolder.subject_views_count = (TextView) convertView.findViewById(R.id.views_num);
                viewHolder.subject_zan_count = (TextView) convertView.findViewById(R.id.zan_num);
                viewHolder.subject_share_count = (TextView) convertView.findViewById(R.id.share_num);
                viewHolder.subjectImageview = (ImageView) convertView.findViewById(R.id.subject_image_view);
                viewHolder.subject_zan_img = (ImageView) convertView.findViewById(R.id.zan_icon);
                viewHolder.picture_praise2 = (ImageView) convertView.findViewById(R.id.picture_praise2);
                viewHolder.viewsTextImg = (TextView) convertView.findViewById(R.id.view_name);
                viewHolder.viewsText = (TextView) convertView.findViewById(R.id.view_text);
                viewHolder.zan_layout = (LinearLayout) convertView.findViewById(R.id.zan_layout);
                viewHolder.topic_name = (TextView) convertView.findViewById(R.id.topic_name);
                viewHolder.subject_xunzhang = (ImageView) convertView.findViewById(R.id.subject_xunzhang);
                viewHolder.image_item_play = (ImageView) convertView.findViewById(R.id.image_item_play);
                viewHolder.autoPlayVideoView = (AutoPlayVideoView) convertView.findViewById(R.id.auto_play_video_view);
                viewHolder.single_layout = (LinearLayout) convertView.findViewById(R.id.single_layout);
                viewHolder.bottom_laout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
                viewHolder.share_layout = (LinearLayout) convertView.findViewById(R.id.share_linearlayout);
                viewHolder.image_item_num_group = (LinearLayout) convertView.findViewById(R.id.image_item_num_group);
                viewHolder.topiclayout = (LinearLayout) convertView.findViewById(R.id.topic_layout);
                viewHolder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
                viewHolder.look_topic_more = (TextView) convertView.findViewById(R.id.look_topic_more);
                viewHolder.topic_recycleview = (LinearLayout) convertView.findViewById(R.id.topic_recycleview);
                // Starts a newly inflated row with the video view hidden. Only the one-image
                // VIDEO_POST branch of setImageview turns it on.
                if (viewHolder.autoPlayVideoView != null) {
                    viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                }
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<RecommendBean.ListBean.ImgurlBean> imgurlbean = si.getImgurl();
        // Hidden again on every bind, because a recycled row may still show the video view from a
        // previous video entry.
        viewHolder.autoPlayVideoView.setVisibility(View.GONE);
        // Sets an accessibility description on the row: its one-based position plus a label for
        // thread types 0 to 4. Any other type leaves the description from the row's previous use.
        switch (si.getThreadtype()) {
            case 0: {
                viewHolder.subjec_item.setContentDescription("当前第" + (position + 1) + "个选项卡,普通贴选项，");
                break;
            }
            case 1: {
                viewHolder.subjec_item.setContentDescription("当前第" + (position + 1) + "个选项卡,随手拍贴选项，");
                break;
            }
            case 2: {
                viewHolder.subjec_item.setContentDescription("当前第" + (position + 1) + "个选项卡,问题反馈贴选项，");
                break;
            }
            case 3: {
                viewHolder.subjec_item.setContentDescription("当前第" + (position + 1) + "个选项卡,视频贴选项，");
                break;
            }
            case 4: {
                viewHolder.subjec_item.setContentDescription("当前第" + (position + 1) + "个选项卡,PK贴选项，");
                break;
            }
        }
        // Restores the normal item area and hides the topic area on each bind, so a recycled
        // topic-list row returns to the ordinary layout. The topiclist case below flips both
        // again.
        viewHolder.topiclayout.setVisibility(View.GONE);
        viewHolder.item_layout.setVisibility(View.VISIBLE);
        if (type == 0 || this.mIsNoPic) {
            if (viewHolder != null) {
                RelativeLayout.LayoutParams threadItemWrapperParams;
                // PK entries skip all image handling; setPkpost hides the image containers and
                // shows the vote widget instead.
                if (si.getThreadtype() == PK_POST) {
                    setPkpost(si, viewHolder);
                } else {
                    viewHolder.pkpost.setVisibility(View.GONE);
                    // Text-only layout, used when pictures are turned off or the entry has no
                    // image list. Every image container is hidden first, and then the idtype
                    // decides the title margins and which header and footer parts stay visible.
                    // When StringUtil.isEmpty reports the idtype empty, the switch is skipped and
                    // only the hides apply.
                    if (this.mIsNoPic || si.getImgurl() == null) {
                        viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                        IsVisiable(viewHolder, false);
                        viewHolder.image_item_group.setVisibility(View.GONE);
                        viewHolder.single_layout.setVisibility(View.GONE);
                        viewHolder.contentTV.setVisibility(View.GONE);
                        viewHolder.diver_line.setVisibility(View.GONE);
                        viewHolder.subject_image_layout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (!StringUtil.isEmpty(si.getIdtype())) {
                            switch (si.getIdtype()) {
                                // Link entries show only the title, with 12dp margins on all
                                // sides. The author row, forum label and bottom counters are
                                // hidden, and the title itself is hidden too when the entry asks
                                // for it with hidetitle.
                                case "url": {
                                    viewHolder.bottom_laout.setVisibility(View.GONE);
                                    viewHolder.thread_type.setVisibility(View.GONE);
                                    viewHolder.author_layout.setVisibility(View.GONE);
                                    titleparams.setMargins(FansCommon.dip2px(mContext, 12f), FansCommon.dip2px(mContext, 12f), FansCommon.dip2px(mContext, 12f), FansCommon.dip2px(mContext, 12f));
                                    viewHolder.titleTV.setLayoutParams(titleparams);
                                    if (si.isHidetitle()) {
                                        viewHolder.titleTV.setVisibility(View.GONE);
                                    } else {
                                        viewHolder.titleTV.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                                // Topic-list entries replace the whole item area with the topic
                                // area. Each topic becomes its own vertical LinearLayout holding
                                // one TopicRecommendView, added in list order.
                                case "topiclist": {
                                    viewHolder.topiclayout.setVisibility(View.VISIBLE);
                                    viewHolder.item_layout.setVisibility(View.GONE);
                                    if (si.getTopiclist().size() > 0) {
                                        // Clears views added by an earlier bind of this recycled
                                        // row, so topics do not pile up each time the row is
                                        // reused.
                                        viewHolder.topic_recycleview.removeAllViews();
                                        for (int i = 0; i < si.getTopiclist().size(); i++) {
                                            LinearLayout linearLayout = new LinearLayout(mContext);
                                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                                            if (viewHolder.topic_recycleview != null) {
                                                viewHolder.topic_recycleview.addView(linearLayout);
                                            }
                                            TopicRecommendView view = new TopicRecommendView(mContext, mActivity);
                                            view.setData(si.getTopiclist().get(i));
                                            linearLayout.addView(view);
                                        }
                                    }
                                    // The "more" link opens the topic ranking screen in
                                    // EmptyActivity, with the "topiclist" key and a title taken
                                    // from string resources.
                                    viewHolder.look_topic_more.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EmptyActivity.ComeIn(mActivity, "topiclist", mContext.getResources().getString(R.string.text_topic_rank_title));
                                        }
                                    });
                                    break;
                                }
                                // Any other idtype gets the standard text layout: title margins of
                                // 12dp at the sides and 8dp on top, author row and forum label
                                // shown, and bottom counters shown.
                                default: {
                                    titleparams.setMargins(FansCommon.dip2px(mContext, 12f), FansCommon.dip2px(mContext, 8f), FansCommon.dip2px(mContext, 12f), 0);
                                    viewHolder.titleTV.setLayoutParams(titleparams);
                                    viewHolder.author_layout.setVisibility(View.VISIBLE);
                                    viewHolder.thread_type.setVisibility(View.VISIBLE);
                                    viewHolder.bottom_laout.setVisibility(View.VISIBLE);
                                    viewHolder.thread_type.setText(si.getForumname());
                                    viewHolder.titleTV.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Image layout. The content text is hidden and the divider and image
                        // container are shown here; setImageview then adjusts them by image count
                        // and thread type.
                        viewHolder.contentTV.setVisibility(View.GONE);
                        viewHolder.diver_line.setVisibility(View.VISIBLE);
                        viewHolder.subject_image_layout.setVisibility(View.VISIBLE);
                        // Passed on by reference to the no-image fallback below, which sets title
                        // margins of 12dp, 8dp, 12dp, 0.
                        LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Only entries whose idtype is "tid" pick a layout by thread type. Every
                        // other idtype goes straight to the multi-image path with the
                        // single-thumbnail flag off.
                        if (si.getIdtype().equals("tid")) {
                            switch (si.getThreadtype()) {
                                case RecommendSubjectAdapter_new.NORMAL_POST:
                                case RecommendSubjectAdapter_new.QUESTION_POST:
                                default: {
                                    if (si.getImgurl() != null) {
                                        // For normal, question and unknown thread types, one or
                                        // two images use the single thumbnail beside the title
                                        // (flag true), while three use the image row (flag false).
                                        // Only counts 1, 2 and 3 change the layout here.
                                        switch (si.getImgurl().size()) {
                                            case 1: {
                                                setImageview(viewHolder, imgurlbean, si.getImgurl().size(), si, true);
                                                break;
                                            }
                                            case 2: {
                                                setImageview(viewHolder, imgurlbean, si.getImgurl().size(), si, true);
                                                break;
                                            }
                                            case 3: {
                                                setImageview(viewHolder, imgurlbean, si.getImgurl().size(), si, false);
                                                break;
                                            }
                                        }
                                    } else {
                                        // Same text-only settings as the default idtype case
                                        // above, used when a tid entry has no image list.
                                        titleparams.setMargins(FansCommon.dip2px(mContext, 12f), FansCommon.dip2px(mContext, 8f), FansCommon.dip2px(mContext, 12f), 0);
                                        viewHolder.titleTV.setLayoutParams(titleparams);
                                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                                        viewHolder.thread_type.setVisibility(View.VISIBLE);
                                        viewHolder.bottom_laout.setVisibility(View.VISIBLE);
                                        viewHolder.thread_type.setText(si.getForumname());
                                        viewHolder.titleTV.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                                // Photo and video posts always use the multi-image path with the
                                // single-thumbnail flag off, so their first image is shown large
                                // through setImage.
                                case RecommendSubjectAdapter_new.PHOTO_POST:
                                case RecommendSubjectAdapter_new.VIDEO_POST: {
                                    setImageview(viewHolder, imgurlbean, si.getImgurl().size(), si, false);
                                    break;
                                }
                            }
                        } else {
                            // Link and other non-tid entries with images take the multi-image
                            // path; setImageview's one-image case then checks for the "url"
                            // idtype.
                            setImageview(viewHolder, imgurlbean, si.getImgurl().size(), si, false);
                        }
                    }
                }
                // Everything below applies to all idtypes except the topic list. A null idtype is
                // treated like any other idtype that is not the topic list.
                if (!"topiclist".equals(si.getIdtype())) {
                    // Forum label appears only when a forum name exists. Its accessibility text
                    // prefixes the name with a fixed label.
                    if (si.getForumname() != null) {
                        viewHolder.thread_type.setVisibility(View.VISIBLE);
                        viewHolder.thread_type.setText(si.getForumname());
                        viewHolder.thread_type.setContentDescription("所属板块：" + si.getForumname());
                    } else {
                        viewHolder.thread_type.setVisibility(View.GONE);
                    }
                    if (si.getTopicname() != null) {
                        viewHolder.topic_name.setVisibility(View.VISIBLE);
                        viewHolder.topic_name.setText(si.getTopicname());
                        viewHolder.topic_name.setContentDescription("所属话题：" + si.getTopicname());
                    } else {
                        viewHolder.topic_name.setVisibility(View.GONE);
                    }
                    // A worn-medal image URL, when present, is loaded into the small icon beside
                    // the author; otherwise the icon is hidden.
                    if (si.getWearmedal() != null) {
                        viewHolder.subject_xunzhang.setVisibility(View.VISIBLE);
                        GlideLoaderAgent.loadImageWearmedal(mContext, si.getWearmedal(), viewHolder.subject_xunzhang);
                    } else {
                        viewHolder.subject_xunzhang.setVisibility(View.GONE);
                    }
                    // Caps the topic and forum labels at half the screen width minus 32dp, so both
                    // fit on one line. For example, at 1080 px wide and 3 px per dp: (1080 - 96) /
                    // 2 = 492 px each.
                    viewHolder.topic_name.setMaxWidth((FansCommon.getScreenWidth(mContext) - FansCommon.dip2px(mContext, 32)) / 2);
                    viewHolder.thread_type.setMaxWidth((FansCommon.getScreenWidth(mContext) - FansCommon.dip2px(mContext, 32)) / 2);
                    // A forum-label tap on a photo post (thread type 1) posts event 65553 on the
                    // shared bus instead of opening a screen. Any other type opens the forum
                    // details screen for the entry's forum id, passing the thread type as a
                    // string.
                    viewHolder.thread_type.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (si.getThreadtype() == 1) {
                                Event event = new Event(65553);
                                BusFactory.getBus().post(event);
                            } else {
                                // Long.parseLong throws NumberFormatException if fid is null or
                                // not numeric, and nothing here catches it.
                                mContext.startActivity(ForumPlateDetailsActivity.createIntent(Long.parseLong(si.getFid()), si.getThreadtype() + ""));
                            }
                        }
                    });
                    // Topic tap opens EmptyActivity in "topicrecommend" mode for this entry's
                    // topic id, with its title taken from a string resource.
                    viewHolder.topic_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EmptyActivity.ComeIn(mActivity, "topicrecommend", mContext.getResources().getString(R.string.input_topics), si.getTopicid());
                        }
                    });
                    // The time field shows the author's group name rather than a time.
                    viewHolder.timeTV.setText(si.getGroupname());
                    viewHolder.timeTV.setContentDescription("用户组：" + si.getGroupname());
                    // A null head image URL is passed to the avatar loader as an empty string.
                    if (si.getHeadimg() != null) {
                        GlideLoaderAgent.loadAvatar(mContext, si.getHeadimg(), viewHolder.hostHeadImage);
                    } else {
                        GlideLoaderAgent.loadAvatar(mContext, "", viewHolder.hostHeadImage);
                    }
                    if (si.isIsvip()) {
                        viewHolder.isVip.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.isVip.setVisibility(View.GONE);
                    }
                    if (String.valueOf(si.getViews()) != null) {
                        viewHolder.subject_views_count.setText(String.valueOf(si.getViews()));
                        viewHolder.subject_views_count.setContentDescription("浏览数：" + String.valueOf(si.getViews()));
                    }
                    // Shows an extra "<views>阅读" label from 5000 views upward. For example, 4999
                    // hides it and 5000 shows "5000阅读".
                    if (si.getViews() >= 5000) {
                        viewHolder.viewsTextImg.setVisibility(View.VISIBLE);
                        viewHolder.viewsTextImg.setText(si.getViews() + "阅读");
                    } else {
                        viewHolder.viewsTextImg.setVisibility(View.GONE);
                    }
                    // Like and share counts are updated only when a value is present. When the
                    // value is empty, the recycled row keeps whatever text it showed before.
                    if (!StringUtil.isEmpty(si.getLikes())) {
                        viewHolder.subject_zan_count.setText(FansCommon.getNumString(si.getLikes(), "赞"));
                        viewHolder.subject_zan_count.setContentDescription("点赞数：" + si.getLikes());
                    }
                    if (!StringUtil.isEmpty(si.getSharetimes())) {
                        viewHolder.subject_share_count.setText(FansCommon.getNumString(si.getSharetimes(), "分享"));
                        viewHolder.subject_share_count.setContentDescription("分享数：" + si.getSharetimes());
                    }
                    // Opens the share dialog at most once per second across the whole adapter, and
                    // logs the share action with the entry's tid first.
                    viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (fastClick()) {
                                DMPAReport.onEvent(null, TrackHelper.ACTION.SHARE, null, String.valueOf(si.getTid()));
                                ShareDialog.ShareInfoCallback callback = new ShareDialog.ShareInfoCallback() {
                                    @Override
                                    public String getShareTitle(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
                                        return si.getSubject();
                                    }

                                    @Override
                                    public String getShareThumbUrl(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
                                        // Share targets with mType 1 to 4 get the first image's
                                        // thumbnail when the entry has at least one image. Every
                                        // other target, or a null target, gets no thumbnail.
                                        boolean isWx = fixedResolveInfo != null && fixedResolveInfo.mType == 1;
                                        boolean isWxCircle = fixedResolveInfo != null && fixedResolveInfo.mType == 2;
                                        boolean isWxCollect = fixedResolveInfo != null && fixedResolveInfo.mType == 3;
                                        boolean isWb = fixedResolveInfo != null && fixedResolveInfo.mType == 4;
                                        return (isWx || isWxCircle || isWxCollect || isWb) ? (si.getImgurl() != null && si.getImgurl().size() != 0) ? si.getImgurl().get(0).getThumb() : null : null;
                                    }

                                    @Override
                                    public String getShareDescription(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
                                        String title = si.getSubject();
                                        if (fixedResolveInfo != null) {
                                            boolean isMicroBlog = fixedResolveInfo.mType == 4;
                                            return isMicroBlog ? SinaAgent.getShareMsg(title, getLinkUrl(), false) : title;
                                        } else {
                                            return AppUtils.getShareMsgOfNormal(title, getLinkUrl()).toString();
                                        }
                                    }

                                    @Override
                                    public String getAuthor() {
                                        return si.getAuthor();
                                    }

                                    @Override
                                    public void onShared() {
                                        // Integer.parseInt throws NumberFormatException here if
                                        // tid is not numeric.
                                        ShareCountUtil.countShare(Integer.parseInt(si.getTid()));
                                    }

                                    @Override
                                    public String getLinkUrl() {
                                        // The link shared for every target is the post URL built
                                        // from the entry's tid.
                                        return ShareUrlUtils.getBlogUrl(si.getTid());
                                    }
                                };
                                DialogHelper.showDialog(ShareDialog.create(mActivity, callback));
                            }
                        }
                    });
                    // Bold is applied through the paint's fake-bold flag, so it works with any
                    // typeface in the layout.
                    viewHolder.authorTV.getPaint().setFakeBoldText(true);
                    // A null author gets an empty name. An empty-string author keeps the old text
                    // but has the time field's left margin set to 0, so it moves up against the
                    // avatar. Any other author is shown as given.
                    if (si.getAuthor() == null || si.getAuthor().equalsIgnoreCase("")) {
                        if (si.getAuthor() == null) {
                            viewHolder.authorTV.setText("");
                        } else {
                            threadItemWrapperParams = (RelativeLayout.LayoutParams) viewHolder.timeTV.getLayoutParams();
                            threadItemWrapperParams.setMargins(0, threadItemWrapperParams.topMargin, threadItemWrapperParams.rightMargin, threadItemWrapperParams.bottomMargin);
                            viewHolder.timeTV.setLayoutParams(threadItemWrapperParams);
                        }
                    } else {
                        viewHolder.authorTV.setText(si.getAuthor());
                    }
                    viewHolder.authorTV.setContentDescription("作者：" + si.getAuthor());
                    // With no reply count the label shows only the word for comments, without a
                    // number.
                    if (si.getReplies() != null) {
                        viewHolder.replyTV.setText(FansCommon.getNumString(si.getReplies(), "评论"));
                    } else {
                        viewHolder.replyTV.setText("评论");
                    }
                    viewHolder.replyTV.setContentDescription("评论数：" + si.getReplies());
                    // The subject may contain HTML markup, so both title views show it through
                    // Html.fromHtml. The accessibility text uses the raw subject.
                    viewHolder.subject_title_single.setText(Html.fromHtml(si.getSubject()));
                    viewHolder.subject_title_single.setContentDescription("标题：" + si.getSubject());
                    viewHolder.titleTV.setText(Html.fromHtml(si.getSubject()));
                    viewHolder.titleTV.setContentDescription("标题：" + si.getSubject());
                    // The click listener needs an effectively final reference to this bind's
                    // holder.
                    final ViewHolder finalViewHolder = viewHolder;
                    viewHolder.zan_layout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Sends a praise toggle for this tid with the current praise flag;
                            // PariseAnimUtils handles the request and icon animation. Only the
                            // success path updates the row and entry; onError leaves both
                            // unchanged.
                            PariseAnimUtils.requestParise(String.valueOf(si.getTid()), finalViewHolder.subject_zan_img, finalViewHolder.picture_praise2, new PariseListener() {
                                public void onSuccess(boolean ispraise) {
                                    try {
                                        DMPAReport.onEvent(null, TrackHelper.ACTION.PRAISE, null, String.valueOf(si.getTid()));
                                        int color;
                                        // Praised rows get the selected text colour and unpraised
                                        // rows the normal title colour, matching the initial state
                                        // set further down.
                                        if (ispraise) {
                                            color = R.color.tab_select_text_color;
                                        } else {
                                            color = R.color.title_color;
                                        }
                                        finalViewHolder.subject_zan_count.setTextColor(HwFansApplication.getContext().getResources().getColor(color));
                                        // Adjusts the stored like count by one in the reported
                                        // direction. For example, "12" becomes "13" after a praise
                                        // and "11" after an unpraise. Any exception in this update
                                        // is logged and the remaining steps are skipped.
                                        si.setLikes(String.valueOf(ispraise ? CommonUtils.parseInt(si.getLikes()) + 1 : CommonUtils.parseInt(si.getLikes()) - 1));
                                        String likes = si.getLikes();
                                        finalViewHolder.subject_zan_count.setText(FansCommon.getNumString(likes, "赞"));
                                        // Stores the new praise state in the list entry, so the
                                        // next bind of this position draws the matching icon and
                                        // colour.
                                        mSIList.get(position).setIsprise(ispraise);
                                    } catch (Exception e) {
                                        LogUtil.i(e.toString());
                                    }
                                }

                                public void onError() {
                                }
                            }, si.isIsprise());
                        }
                    });
                    // Draws the praise icon and count colour from the entry's stored flag. The
                    // second praise image is hidden in both states.
                    if (si.isIsprise()) {
                        viewHolder.subject_zan_img.setImageResource(R.mipmap.ic_like_hl);
                        viewHolder.subject_zan_count.setTextColor(this.mContext.getResources().getColor(R.color.tab_select_text_color));
                        viewHolder.picture_praise2.setVisibility(View.GONE);
                    } else {
                        viewHolder.subject_zan_count.setTextColor(this.mContext.getResources().getColor(R.color.title_color));
                        viewHolder.subject_zan_img.setImageResource(R.mipmap.ic_like);
                        viewHolder.picture_praise2.setVisibility(View.GONE);
                    }
                }
            }
        }
        // OnSingleClickListener handles row taps. An entry URL takes priority; without one, a
        // non-empty tid opens the post directly. Entries with neither open nothing, but the click
        // is still counted.
        convertView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String url = null;
                RecommendBean.ListBean item = mSIList.get(position);
                if (si.getUrl() != null) {
                    url = si.getUrl();
                    // Whitelisted URLs containing "tid=" open the native post screen, other
                    // whitelisted URLs go through UrlUtils.openHyperLink, and URLs outside the
                    // whitelist open in WebActivity with the entry's subject as title.
                    if (UrlUtils.isWhiteUrl(url)) {
                        if (url.contains("tid=")) {
                            // The post id is everything after the last '='. For example,
                            // "...thread?tid=123" gives "123", which parses to 123.
                            String blogId = url.substring(url.lastIndexOf("=") + 1);
                            try {
                                final int tid = Integer.parseInt(blogId);
                                if (si.getThreadtype() == VIDEO_POST) {
                                    BlogDetailsActivity.ComeIn(mActivity, tid);
                                } else {
                                    BlogDetailsActivity.ComeIn(mActivity, tid);
                                }
                            } catch (NumberFormatException e) {
                                // A tail that does not parse as an int falls back to showing the
                                // URL in WebActivity.
                                WebActivity.ComeIn(mActivity, url, item.getSubject());
                            }
                        } else {
                            UrlUtils.openHyperLink(mActivity, url, item.getSubject());
                        }
                    } else {
                        WebActivity.ComeIn(mActivity, url, item.getSubject());
                    }
                } else {
                    if (!StringUtil.isEmpty(si.getTid())) {
                        // Long.parseLong throws NumberFormatException if tid is not numeric.
                        BlogDetailsActivity.ComeIn(mActivity, Long.parseLong(si.getTid()));
                    }
                }
                // Reports only clicks on the first ten positions, with the one-based index and the
                // URL. The URL is null when the entry opened by tid.
                click = position + 1;
                if (click <= 10) {
                    BIReport.onEvent(getContext(), "首页图文feed流", "点击第" + click + "个位置，url是：" + url);
                }
            }
        });
        return convertView;
    }

    /**
     * Sets up a PK entry: image containers hidden, title margins of 12dp at the sides and 8dp top
     * and bottom, author, forum and bottom rows shown, and the vote widget filled from the entry's
     * debate data. getDebate() must be non-null, since every value below comes from it.
     */
    private void setPkpost(final RecommendBean.ListBean si, final ViewHolder finalViewHolder) {
        finalViewHolder.subjectImageview.setVisibility(View.GONE);
        finalViewHolder.image_item_group.setVisibility(View.GONE);
        finalViewHolder.diver_line.setVisibility(View.VISIBLE);
        finalViewHolder.single_layout.setVisibility(View.GONE);
        finalViewHolder.subject_image_layout.setVisibility(View.GONE);
        LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleparams.setMargins(FansCommon.dip2px(mContext, 12f), FansCommon.dip2px(mContext, 8f), FansCommon.dip2px(mContext, 12f), FansCommon.dip2px(mContext, 8f));
        finalViewHolder.titleTV.setLayoutParams(titleparams);
        finalViewHolder.author_layout.setVisibility(View.VISIBLE);
        finalViewHolder.thread_type.setVisibility(View.VISIBLE);
        finalViewHolder.bottom_laout.setVisibility(View.VISIBLE);
        finalViewHolder.thread_type.setText(si.getForumname());
        finalViewHolder.titleTV.setVisibility(View.VISIBLE);
        finalViewHolder.pkpost.setVisibility(View.VISIBLE);
        finalViewHolder.contentTV.setVisibility(View.GONE);
        // An isend of 1 shows the winner icon based on both vote counts; any other value hides it,
        // so a recycled row does not keep an old winner icon.
        if (si.getDebate().getIsend() == 1) {
            finalViewHolder.pkpost.showWinIcon(si.getDebate().getAffirmvotes(), si.getDebate().getNegavotes());
        } else {
            finalViewHolder.pkpost.hideWinIcon();
        }
        finalViewHolder.pkpost.setBlueContent(si.getDebate().getAffirmpoint());
        finalViewHolder.pkpost.setRedContent(si.getDebate().getNegapoint());
        finalViewHolder.pkpost.setRedVote(si.getDebate().getNegavotes() + "");
        finalViewHolder.pkpost.setBlueVote(si.getDebate().getAffirmvotes() + "");
        // The split bar is sized from the two vote counts, with the affirmative count first and
        // the negative second.
        finalViewHolder.pkpost.setProportion(si.getDebate().getAffirmvotes(), si.getDebate().getNegavotes());
        // The join value marks which side, if any, the user has already voted for, so the widget
        // can show that state.
        finalViewHolder.pkpost.setIsPkType(si.getDebate().getJoin());
        // The left side votes with stand 1 and the right side with stand 2; both send the same
        // request for this entry's tid.
        finalViewHolder.pkpost.setLeftClickListener(new onPkPostAddListener() {
            @Override
            public void onPkClick(View v) {
                int stand = 1;
                requestPostData(initAddDebateUrl(), initAddDebateParams(Long.parseLong(si.getTid()), stand), finalViewHolder.pkpost, si);
            }
        });
        finalViewHolder.pkpost.setRightClickListener(new onPkPostAddListener() {
            @Override
            public void onPkClick(View v) {
                int stand = 2;
                requestPostData(initAddDebateUrl(), initAddDebateParams(Long.parseLong(si.getTid()), stand), finalViewHolder.pkpost, si);
            }
        });
    }

    /**
     * Endpoint name "adddebate" resolved against the JSON base URL, used for both vote buttons.
     */
    private String initAddDebateUrl() {
        return ConstantURL.getBaseJsonUrl("adddebate");
    }

    /**
     * Request body of tid and stand (1 or 2), later encoded to JSON by GsonUtil.
     */
    private Map<String, Object> initAddDebateParams(long tid, int stand) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tid", tid);
        params.put("stand", stand);
        return params;
    }

    /**
     * Sends a vote for a PK entry. When the user is not logged in, it starts the login flow and
     * sends nothing. On a successful reply it updates both the entry's debate data and the widget.
     * The request is tagged with this adapter.
     */
    public void requestPostData(final String url, Map<String, Object> map, final PkPostView pkpost, final RecommendBean.ListBean si) {
        if (!FansCommon.hasFansCookie()) {
            FansLoginUtils.loginAccount();
            return;
        }
        ((HfPostRequest) ((HfPostRequest) HttpRequest.post(url).tag(this))
                .upHfJson(GsonUtil.encodeJsonRequestParameters(map)))
                .execute(new MineCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.i("pkdebate", "adddebatejson   " + response.body());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            // A missing result defaults to -1, so replies without it count as
                            // failures and show the message toast. A missing join reads as 0,
                            // which still passes the join check.
                            int result = jsonObject.optInt("result", -1);
                            int isjoin = jsonObject.optInt("join");
                            int affirmvotes = jsonObject.optInt("affirmvotes");
                            int negavotes = jsonObject.optInt("negavotes");
                            // A success needs result 0 and a non-negative join. The entry is
                            // updated before the widget animates, so a later rebind shows the same
                            // counts. For example, a reply of join 1, affirmvotes 10 and negavotes
                            // 4 sets the blue count to 10 and the red to 4.
                            if (result == 0 && isjoin >= 0) {
                                int vote = isjoin;
                                pkpost.setIsPkTypeAnim(vote);
                                si.getDebate().setJoin(vote);
                                si.getDebate().setAffirmvotes(affirmvotes);
                                si.getDebate().setNegavotes(negavotes);
                                pkpost.startAnim(affirmvotes, negavotes);
                                pkpost.setRedVote(negavotes + "");
                                pkpost.setBlueVote(affirmvotes + "");
                            } else {
                                // Any other reply shows its resultmsg text; an unparseable body
                                // yields an empty message.
                                ToastUtils.show(getResultMsg(response.body()));
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /**
     * Extracts the resultmsg field from a JSON reply. It returns an empty string when the body is
     * not valid JSON, and optString also gives an empty string when the field is absent.
     */
    public static String getResultMsg(String jsonBody) {
        try {
            JSONObject jsonObject = new JSONObject(jsonBody);
            return jsonObject.optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Timestamps behind fastClick. lastTime starts at 0, so the first call always passes.
     */
    private long currentTime = 0;
    private long lastTime = 0;

    /**
     * Returns true and records the time when more than 1000 ms have passed since the last accepted
     * call; otherwise it returns false. The timestamps are adapter fields, so one window is shared
     * by the share buttons of all rows.
     */
    public boolean fastClick() {
        //防连续点击
        if ((currentTime = System.currentTimeMillis()) - lastTime > 1000L) {
            // Only accepted clicks move the window forward; rejected taps do not extend it.
            lastTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Lays out the image area of a non-PK entry. With issubject_image_layout true, the first image
     * becomes one small thumbnail beside the title and the method returns at once. Otherwise the
     * title is placed above an image area chosen by number (the image count) and the thread type.
     * Callers pass imgurlbean and number from the same list, so get(0) needs at least one image.
     */
    private void setImageview(ViewHolder viewHolder, List<RecommendBean.ListBean.ImgurlBean> imgurlbean, int number, final RecommendBean.ListBean si, boolean issubject_image_layout) {
        if (issubject_image_layout) {
            int thumbwidth;
            int thumbheight;
            viewHolder.author_layout.setVisibility(View.VISIBLE);
            viewHolder.single_layout.setVisibility(View.VISIBLE);
            viewHolder.subject_image_layout.setVisibility(View.GONE);
            viewHolder.image_item_group.setVisibility(View.GONE);
            viewHolder.titleTV.setVisibility(View.GONE);
            viewHolder.diver_line.setVisibility(View.GONE);
            viewHolder.bottom_laout.setVisibility(View.VISIBLE);
            viewHolder.subjectImageview.setVisibility(View.VISIBLE);
            viewHolder.pkpost.setVisibility(View.GONE);
            // Thumbnail width is one third of the screen minus 33dp. For example, at 1080 px and 3
            // px per dp: (1080 - 99) / 3 = 327 px with integer division, and the height is
            // round(327 * 0.6789815) = 222 px.
            thumbwidth = (FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(33f)) / 3;
            float ratio = 0.6789815f;
            thumbheight = Math.round(thumbwidth * ratio);
            viewHolder.subjectImageview.getLayoutParams().height = thumbheight;
            viewHolder.subjectImageview.getLayoutParams().width = thumbwidth;
            GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(0).getThumb(), viewHolder.subjectImageview, thumbwidth, thumbheight, 8);
            return;
        } else {
            // The title is shown above the images unless the entry asks for it to be hidden with
            // hidetitle.
            if (si.isHidetitle()) {
                viewHolder.titleTV.setVisibility(View.GONE);
            } else {
                viewHolder.titleTV.setVisibility(View.VISIBLE);
            }
            viewHolder.pkpost.setVisibility(View.GONE);
            viewHolder.diver_line.setVisibility(View.VISIBLE);
            viewHolder.single_layout.setVisibility(View.GONE);
            viewHolder.bottom_laout.setVisibility(View.VISIBLE);
            viewHolder.subject_image_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Default title margins of 12dp at the sides and none above or below; the one-image
            // link case replaces them.
            titleparams.setMargins(FansCommon.dip2px(mContext, 12f), 0, FansCommon.dip2px(mContext, 12f), 0);
            viewHolder.titleTV.setLayoutParams(titleparams);
            LinearLayout.LayoutParams image_left_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            image_left_params.setMargins(0, 0, 0, 0);
            viewHolder.subject_image_layout.setLayoutParams(image_left_params);
            // Divides the screen width minus 12dp side margins and 8dp gaps between images by the
            // count. For example, at 1080 px and 3 px per dp: three images give (1080 - 120) / 3 =
            // 320 px, two give 492 px, and one gives 1008 px.
            int imgWidth = Math.round((float) (FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px((number - 1) * 8 + 12 + 12)) / number);
            // The height ratio depends on the count: 0.5 for one image, 0.5625 for two, and about
            // 0.679 otherwise. For example, 1008 px gives 504, 492 gives 277 (276.75 rounded), and
            // 320 gives 217.
            int thumbheight = Math.round(imgWidth * (number == 1 ? 0.5f : number == 2 ? 0.5625f : 0.6787037037037036f));
            // These calls read the first image's size and discard the result. They are skipped for
            // an empty list, which case 0 handles.
            if (!imgurlbean.isEmpty()) {
                imgurlbean.get(0).getWidth();
                imgurlbean.get(0).getHeight();
            }
            switch (number) {
                // No images: both the single image and the image row are hidden, and nothing is
                // loaded.
                case 0: {
                    viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                    IsVisiable(viewHolder, false);
                    break;
                }
                case 1: {
                    // A one-image link entry shows only the title and one wide rounded image, with
                    // 6dp above and below the image area. It returns here, skipping the shared
                    // block that follows.
                    if (si.getIdtype().equals("url")) {
                        viewHolder.bottom_laout.setVisibility(View.GONE);
                        viewHolder.subjectImageLayout_one.setVisibility(View.VISIBLE);
                        viewHolder.subjectImageLayout_one.getLayoutParams().height = thumbheight;
                        viewHolder.subjectImageLayout_one.getLayoutParams().width = imgWidth;
                        viewHolder.image_item_group.setVisibility(View.GONE);
                        viewHolder.image_item_num_group.setVisibility(View.GONE);
                        viewHolder.thread_type.setVisibility(View.GONE);
                        viewHolder.author_layout.setVisibility(View.GONE);
                        viewHolder.diver_line.setVisibility(View.GONE);
                        titleparams.setMargins(FansCommon.dip2px(mContext, 12f), FansCommon.dip2px(mContext, 8f), FansCommon.dip2px(mContext, 12f), 0);
                        viewHolder.titleTV.setLayoutParams(titleparams);
                        // The same LayoutParams object was applied with zero margins above, so it
                        // is changed here and applied again to take effect.
                        image_left_params.setMargins(0, FansCommon.dip2px(mContext, 6f), 0, FansCommon.dip2px(mContext, 6f));
                        viewHolder.subject_image_layout.setLayoutParams(image_left_params);
                        GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(0).getThumb(), viewHolder.subjectImageLayout_one, imgWidth, thumbheight, 8);
                        return;
                    } else {
                        viewHolder.diver_line.setVisibility(View.VISIBLE);
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.thread_type.setVisibility(View.VISIBLE);
                        viewHolder.thread_type.setText(si.getForumname());
                        // Other one-image entries pick their image view by thread type and then
                        // continue into the shared block below.
                        switch (si.getThreadtype()) {
                            case NORMAL_POST: {
                                viewHolder.image_item_play.setVisibility(View.GONE);
                                viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                                viewHolder.autoPlayVideoView.setTag(false);
                                viewHolder.subjectImageLayout_one.setVisibility(View.VISIBLE);
                                IsVisiable(viewHolder, false);
                                viewHolder.image_item_group.setVisibility(View.GONE);
                                viewHolder.subject_image_layout.setVisibility(View.VISIBLE);

                                break;
                            }
                            // One-image photo posts show the large image sized by setImage, along
                            // with the entry's image count.
                            case PHOTO_POST: {
                                viewHolder.image_item_play.setVisibility(View.GONE);
                                viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                                viewHolder.autoPlayVideoView.setTag(false);
                                viewHolder.author_layout.setVisibility(View.VISIBLE);
                                viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                                IsVisiable(viewHolder, false);
                                viewHolder.image_item_group.setVisibility(View.VISIBLE);
                                setImage(viewHolder.image_item, imgurlbean);
                                viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                                viewHolder.image_item_num.setText(si.getImgcount() + "");
                                break;
                            }
                            // One-image question posts show the single image view at the one-image
                            // size computed above.
                            case QUESTION_POST: {
                                viewHolder.author_layout.setVisibility(View.VISIBLE);
                                viewHolder.image_item_play.setVisibility(View.GONE);
                                viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                                viewHolder.autoPlayVideoView.setTag(false);
                                viewHolder.subjectImageLayout_one.setVisibility(View.VISIBLE);
                                IsVisiable(viewHolder, false);
                                viewHolder.image_item.setVisibility(View.GONE);

                                viewHolder.subjectImageLayout_one.getLayoutParams().height = thumbheight;
                                viewHolder.subjectImageLayout_one.getLayoutParams().width = imgWidth;
                                GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(0).getThumb(), viewHolder.subjectImageLayout_one, imgWidth, thumbheight, 8);
                                break;
                            }
                            case VIDEO_POST: {
                                // A one-image video post shows the autoplay view only when it has
                                // video info and getIsheyshow() returns 0. The view gets the cover
                                // size and attachment from the first image, plus the tid and video
                                // URL, and its tag is set to true. Every other path sets that tag
                                // to false.
                                if (si.getVideoinfo() != null && si.getIsheyshow() == 0) {
                                    viewHolder.author_layout.setVisibility(View.VISIBLE);
                                    viewHolder.image_item_play.setVisibility(View.GONE);
                                    viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                                    IsVisiable(viewHolder, false);
                                    viewHolder.image_item_group.setVisibility(View.GONE);
                                    viewHolder.image_item_num_group.setVisibility(View.GONE);
                                    viewHolder.image_item.setVisibility(View.GONE);

                                    viewHolder.autoPlayVideoView.setVisibility(View.VISIBLE);
                                    viewHolder.autoPlayVideoView.setTag(true);
                                    viewHolder.autoPlayVideoView.setCoverImageUrl(imgurlbean.get(0).getWidth(), imgurlbean.get(0).getHeight(), imgurlbean.get(0).getAttachment());
                                    viewHolder.autoPlayVideoView.setVideoTid(String.valueOf(si.getTid()));
                                    viewHolder.autoPlayVideoView.setVideoUrl(si.getVideoinfo().getVideourl());
                                } else {
                                    viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                                    viewHolder.author_layout.setVisibility(View.VISIBLE);
                                    viewHolder.image_item_play.setVisibility(View.VISIBLE);
                                    viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                                    viewHolder.autoPlayVideoView.setTag(false);
                                    IsVisiable(viewHolder, false);
                                    viewHolder.image_item_group.setVisibility(View.VISIBLE);
                                    viewHolder.image_item_num_group.setVisibility(View.GONE);
                                    setImage(viewHolder.image_item, imgurlbean);
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                // Case 1 falls through into this block only through its inner paths that end with
                // break. Counts other than 0, 1 and 3 land here too, so the normal and question
                // types hide the third image view when the count is 2.
                case 2:
                // Normal and question posts fill the three-image row. They load images 0 and 1
                // unconditionally, so this path needs at least two images. Photo and video posts
                // use the large single image from setImage instead.
                default: {
                    switch (si.getThreadtype()) {
                        case NORMAL_POST:
                        case QUESTION_POST: {
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.image_item_group.setVisibility(View.GONE);
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setTag(false);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder, true);
                            ImageviewParam(viewHolder.subjectImageLayout_left, imgWidth, thumbheight);
                            ImageviewParam(viewHolder.subjectImageLayout_mid, imgWidth, thumbheight);
                            ImageviewParam(viewHolder.subjectImageLayout_right, imgWidth, thumbheight);
                            GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(0).getThumb(), viewHolder.subjectImageLayout_left, imgWidth, thumbheight, 8);
                            GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(1).getThumb(), viewHolder.subjectImageLayout_mid, imgWidth, thumbheight, 8);
                            // The third image view is shown and loaded only when a third image
                            // exists, so a recycled row does not keep an old third picture.
                            viewHolder.subjectImageLayout_right.setVisibility(imgurlbean.size() > 2 ? View.VISIBLE : View.GONE);
                            if (imgurlbean.size() > 2) {
                                GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(2).getThumb(), viewHolder.subjectImageLayout_right, imgWidth, thumbheight, 8);
                            }
                            break;
                        }
                        case PHOTO_POST: {
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder, false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            setImage(viewHolder.image_item, imgurlbean);
                            viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num.setText(si.getImgcount() + "");
                            break;
                        }
                        case VIDEO_POST: {
                            setImage(viewHolder.image_item, imgurlbean);
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder, false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.GONE);
                            break;
                        }
                    }
                    break;
                }
                // Three images: normal and question posts load all three into the image row at the
                // sizes computed above. Photo posts show the large first image with the image
                // count, and video posts show the large image without it.
                case 3: {
                    switch (si.getThreadtype()) {
                        case NORMAL_POST:
                        case QUESTION_POST: {
                            viewHolder.subjectImageLayout_right.setVisibility(View.VISIBLE);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.image_item_group.setVisibility(View.GONE);
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setTag(false);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder, true);
                            ImageviewParam(viewHolder.subjectImageLayout_left, imgWidth, thumbheight);
                            ImageviewParam(viewHolder.subjectImageLayout_mid, imgWidth, thumbheight);
                            ImageviewParam(viewHolder.subjectImageLayout_right, imgWidth, thumbheight);
                            GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(0).getThumb(), viewHolder.subjectImageLayout_left, imgWidth, thumbheight, 8);
                            GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(1).getThumb(), viewHolder.subjectImageLayout_mid, imgWidth, thumbheight, 8);
                            GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(2).getThumb(), viewHolder.subjectImageLayout_right, imgWidth, thumbheight, 8);
                            break;
                        }
                        case PHOTO_POST: {
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder, false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num.setText(si.getImgcount() + "");
                            setImage(viewHolder.image_item, imgurlbean);
                            break;
                        }
                        case VIDEO_POST: {
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setVisibility(View.GONE);
                            viewHolder.autoPlayVideoView.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder, false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.GONE);
                            setImage(viewHolder.image_item, imgurlbean);
                            break;
                        }
                    }
                    break;

                }
            }
            return;
        }
    }

    /**
     * Shows or hides the container that holds the left, middle and right images.
     */
    private void IsVisiable(ViewHolder viewHolder, boolean isvisible) {
        if (isvisible) {
            viewHolder.subject_image_layout_thread.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subject_image_layout_thread.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the view from the first image's dimensions, then loads its full attachment rather than
     * its thumbnail. Landscape and square images span the screen width minus 24dp, with height
     * capped at two thirds of that width. Portrait images take half that width, with height capped
     * at four thirds of the half. At 1080 px and 3 px per dp, an 800x400 image becomes 1008x504
     * with FIT_START, and a 300x600 image becomes 504x672 with FIT_XY.
     */
    public void setImage(ImageView view, List<RecommendBean.ListBean.ImgurlBean> imgurlbean) {
        totalWidth = FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(12f + 12f);
        totalHeight = totalWidth * 2 / 3;
        width1 = imgurlbean.get(0).getWidth();
        height1 = imgurlbean.get(0).getHeight();
        if (isHorizontal(height1, width1)) {
            height1 = height1 * (totalWidth / width1);
            width1 = totalWidth;
            // FIT_START is used only while the scaled height stays under the cap. Once the height
            // is clamped, FIT_XY stretches the image to fill the reduced box.
            if (height1 < totalHeight) {
                view.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                height1 = totalHeight;
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            // Portrait box: half the usable width, with height at most four thirds of that half.
            // For example, 1008 becomes 504 wide and at most 672 tall.
            totalWidth = totalWidth / 2;
            totalHeight = totalWidth * 4 / 3;
            height1 = height1 * (totalWidth / width1);
            width1 = totalWidth;
            if (height1 > totalHeight) {
                height1 = totalHeight;
            }
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        view.setVisibility(View.VISIBLE);
        // Fractional sizes are rounded to whole pixels, and the same values are passed to the
        // loader so the request matches the view size.
        int thumbwidth = Math.round(width1);
        int thumbheight = Math.round(height1);
        view.getLayoutParams().height = thumbheight;
        view.getLayoutParams().width = thumbwidth;
        GlideLoaderAgent.loadImageNormalRound(mContext, imgurlbean.get(0).getAttachment(), view, thumbwidth, thumbheight, 8);
    }

    /**
     * Writes the width and height into the view's existing params and sets them again, so the view
     * asks for a new layout.
     */
    private void ImageviewParam(ImageView view, int imgwidth, int imgheight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = imgwidth;
        lp.height = imgheight;
        view.setLayoutParams(lp);
    }

    /**
     * Expects exactly 14 characters laid out as year (4), month (2), day (2), hour (2), minute (2)
     * and second (2). It returns "year/month/day hour:minute" and drops the seconds. A null string
     * or any other length returns null, and the characters are copied without checking that they
     * are digits.
     */
    String convertDateFormat(String updateDate) {
        StringBuilder sb = new StringBuilder();
        if (updateDate == null || updateDate.length() != 14) {
            return null;
        }
        sb.append(updateDate.substring(0, 4)).append("/").append(updateDate.substring(4, 6)).append("/").append(updateDate.substring(6, 8)).append(" ").append(updateDate.substring(8, 10)).append(":").append(updateDate.substring(10, 12));
        return sb.toString();
    }

    /**
     * Replaces the entries only when the new list is non-null and non-empty. A null or empty list
     * keeps the rows that are showing.
     */
    public void setSubjectList(List<RecommendBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            mSIList = list;
        }
    }

    /**
     * Reads the same 14-character layout as convertDateFormat into a Calendar in the device's
     * default time zone, then formats the result through FansCommon.utcToLocalTime. It returns
     * null for a null string or a wrong length. A non-digit field throws NumberFormatException.
     */
    String convertToLocalTime(String updateDate) {
        if (updateDate == null || updateDate.length() != 14) {
            return null;
        }
        int year = Integer.parseInt(updateDate.substring(0, 4));
        int month = Integer.parseInt(updateDate.substring(4, 6));
        int day = Integer.parseInt(updateDate.substring(6, 8));
        int hour = Integer.parseInt(updateDate.substring(8, 10));
        int minute = Integer.parseInt(updateDate.substring(10, 12));
        int second = Integer.parseInt(updateDate.substring(12, 14));
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Calendar months start at 0, hence month - 1. This set call leaves the millisecond field
        // at the value from getInstance.
        calendar.set(year, month - 1, day, hour, minute, second);
        return FansCommon.utcToLocalTime(calendar.getTimeInMillis(), mContext, 131093, 2);
    }

    /**
     * A square image counts as horizontal, so it takes the full-width box in setImage.
     */
    private boolean isHorizontal(float height, float width) {
        return width >= height;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Holds the views found once in a newly inflated row, stored as that row's tag so rebinding
     * skips repeated findViewById calls. Every field is filled in getView's inflate branch.
     */
    static class ViewHolder {
        TextView diver_line;
        LinearLayout subject_image_layout;
        RelativeLayout image_item_group;
        ImageView image_item;
        TextView image_item_num;
        LinearLayout image_item_num_group;
        TextView viewsText;
        TextView thread_type;
        TextView subject_share_count;
        TextView subject_views_count;
        LinearLayout subject_image_layout_thread;
        ImageView subjectImageview;
        TextView titleTV;
        LinearLayout share_layout;
        LinearLayout zan_layout;
        TextView subject_zan_count;
        ImageView subject_zan_img;
        ImageView picture_praise2;
        ImageView subject_xunzhang;
        TextView viewsTextImg;
        LinearLayout bottom_laout;
        LinearLayout item_layout;
        LinearLayout topiclayout;
        LinearLayout topic_recycleview;
        RelativeLayout subjec_item;
        TextView look_topic_more;

        ImageView image_item_play;
        RelativeLayout author_layout;
        ImageView isVip = null;
        TextView authorTV = null;
        TextView contentTV = null;
        TextView timeTV = null;
        ImageView hostHeadImage = null;
        TextView replyTV = null;
        LinearLayout single_layout;
        AutoPlayVideoView autoPlayVideoView = null;
        ImageView subjectImageLayout_left = null;
        ImageView subjectImageLayout_mid = null;
        ImageView subjectImageLayout_right = null;
        ImageView subjectImageLayout_one = null;
        TextView subject_title_single;
        TextView topic_name;
        PkPostView pkpost;

        ViewHolder() {
        }
    }

}
