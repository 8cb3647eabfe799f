/*
 * Binds topic post entries to reusable list rows, choosing per row among a text-only layout, a
 * one-thumbnail layout, a three-image row, a large image with a count badge, an auto-play video
 * and a two-sided vote widget. The choice depends on the post's new-thread type, its thread type
 * and its image count. getView inflates one row layout and caches its views in a ViewHolder stored
 * as the view's tag. On every bind it resets the visibility of the views each layout uses, because
 * a recycled row keeps whatever the previous post left. Row taps open the post and the forum label
 * opens the forum, while like, share and vote taps go through helper utilities or a JSON POST
 * whose reply is written back into the same list entry, and the list lives in this adapter rather
 * than in ArrayAdapter's own storage.
 */
package com.dorbebex.club.module.recommend.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.Recommend.InformationItem;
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
import com.dorbebex.club.module.recommend.topic.bean.TopicListBean;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.BIReport;
import com.dorbebex.club.utils.CommonUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.DMPAReport;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.TimeUtils;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.exporter.third_app.ShareCountUtil;
import com.dorbebex.club.utils.exporter.third_app.ShareUrlUtils;
import com.dorbebex.club.utils.exporter.third_app.SinaAgent;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;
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
 * Extends ArrayAdapter but keeps its rows in mSIList; the super constructor gets no items, so
 * ArrayAdapter's own item list stays empty, and counting and binding read mSIList instead.
 */
public class TopicListAdapter_new extends ArrayAdapter<InformationItem> {
    static final String TAG = "SubjectAdapter";
    /**
     * Reported by getViewTypeCount, while getView itself inflates a single row layout for every
     * post.
     */
    private static final int ITEMTYPE = 2;
    /**
     * Values of a post's new-thread type; they pick the accessibility label and, together with the
     * image count, the row layout.
     */
    public static final int NORMAL_POST = 0;
    public static final int PHOTO_POST = 1;
    public static final int QUESTION_POST = 2;
    public static final int VIDEO_POST = 3;
    public static final int PK_POST = 4;
    /**
     * 1-based position of the most recently tapped row, used to limit analytics reporting to the
     * first ten rows.
     */
    int click;
    int type;
    Context mContext;
    /**
     * Backing list for all rows; the constructor replaces this empty default with its argument,
     * which may be null, so getCount guards against null.
     */
    List<TopicListBean.ListBean> mSIList = new ArrayList<>();
    LayoutInflater mInflater;
    /**
     * When true, image layouts are skipped and every non-vote post gets the text-only layout.
     */
    boolean mIsNoPic = false;
    private float heightRatio = 1.0F;
    Activity mActivity;
    /**
     * Time of the last share tap accepted by fastClick; it is shared by all rows, so an accepted
     * share tap on one row blocks share taps on any row for a second.
     */
    private long lastClick = 0;

    /**
     * The resource id goes to ArrayAdapter only, and rows are always inflated from
     * topic_listitem_layout. The list is kept by reference, not copied.
     */
    public TopicListAdapter_new(Context context, List<TopicListBean.ListBean> list, int resource, Activity activity, boolean isNoPic) {
        super(context, resource);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSIList = list;
        mIsNoPic = isNoPic;
        mActivity = activity;
    }

    /**
     * Counts mSIList instead of ArrayAdapter's internal list; a null list reports zero rows.
     */
    public int getCount() {
        if (mSIList != null)
            return mSIList.size();
        else
            return 0;
    }

    /**
     * Builds or reuses the row and its holder, sets the accessibility label, picks the layout,
     * fills counts, author, time and title, and wires the forum, share, like and row click
     * listeners. The listeners capture si and position, so they act on the entry bound by this
     * call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TopicListBean.ListBean si = mSIList.get(position);
        // type is only ever set to NORMAL_POST, so the checks on it below are always true and a
        // holder is always created for a new row.
        type = NORMAL_POST;

        int newthreadtype = si.getNewthreadtype();
        ViewHolder viewHolder = null;
        // A new row has its views looked up once and cached in a ViewHolder stored as the view's
        // tag; a recycled row gets its holder back from that tag.
        if (convertView == null) {
            if (type == NORMAL_POST || mIsNoPic) {
                convertView = mInflater.inflate(R.layout.topic_listitem_layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.subject_xunzhang = convertView.findViewById(R.id.subject_xunzhang);
                viewHolder.pkpost = convertView.findViewById(R.id.pkpost);
                viewHolder.subjectImageLayout_left = convertView.findViewById(R.id.subject_image_layout_left);
                viewHolder.subjectImageLayout_mid = convertView.findViewById(R.id.subject_image_layout_mid);
                viewHolder.subjectImageLayout_right = convertView.findViewById(R.id.subject_image_layout_right);
                viewHolder.hostHeadImage = convertView.findViewById(R.id.iv_blog_host_head_image);
                viewHolder.subjectImageLayout_one = convertView.findViewById(R.id.subject_image_one);
                viewHolder.author_layout = convertView.findViewById(R.id.author_layout);
                viewHolder.authorTV = convertView.findViewById(R.id.subject_author);
                viewHolder.contentTV = convertView.findViewById(R.id.subject_content);
                viewHolder.titleTV = convertView.findViewById(R.id.subject_title);
                viewHolder.timeTV = convertView.findViewById(R.id.subject_time);
                viewHolder.replyTV = convertView.findViewById(R.id.replies_num);
                viewHolder.isVip = convertView.findViewById(R.id.ic_vip);
                viewHolder.image_item_group = convertView.findViewById(R.id.image_item_group);
                viewHolder.image_item = convertView.findViewById(R.id.image_item);
                viewHolder.image_item_num = convertView.findViewById(R.id.image_item_num);
                viewHolder.diver_line = convertView.findViewById(R.id.diver_line);
                viewHolder.subject_image_layout = convertView.findViewById(R.id.subject_image_layout);
                viewHolder.subject_image_layout_thread = convertView.findViewById(R.id.subject_image_layout_thread);
                viewHolder.thread_type = convertView.findViewById(R.id.plate_name);
                viewHolder.topic_name = convertView.findViewById(R.id.topic_name);
                viewHolder.subject_views_count = convertView.findViewById(R.id.views_num);
                viewHolder.subject_zan_count = convertView.findViewById(R.id.zan_num);
                viewHolder.subject_share_count = convertView.findViewById(R.id.share_num);
                viewHolder.subjectImageview =  convertView.findViewById(R.id.subject_image_view);
                viewHolder.image_item_play =  convertView.findViewById(R.id.image_item_play);
                viewHolder.subject_title_single = convertView.findViewById(R.id.subject_title_single);
                viewHolder.single_layout = convertView.findViewById(R.id.single_layout);
                viewHolder.bottom_laout = convertView.findViewById(R.id.bottom_layout);
                viewHolder.share_layout = convertView.findViewById(R.id.share_linearlayout);
                viewHolder.image_item_num_group = convertView.findViewById(R.id.image_item_num_group);
                viewHolder.picture_praise2 = convertView.findViewById(R.id.picture_praise2);
                viewHolder.subject_zan_img = convertView.findViewById(R.id.zan_icon);
                viewHolder.zan_layout = convertView.findViewById(R.id.zan_layout);
                viewHolder.subjec_item = convertView.findViewById(R.id.subjec_item);
                viewHolder.auto_play_video_view = convertView.findViewById(R.id.auto_play_video_view);
                // The video view starts hidden; only the auto-play video layout in setImageview
                // shows it.
                viewHolder.auto_play_video_view.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Accessibility label naming the 1-based tab position and the post kind; for example,
        // position 4 yields the number 5 in the text.
        if (newthreadtype != NORMAL_POST){
            switch (newthreadtype){
                case PHOTO_POST:
                    viewHolder.subjec_item
                            .setContentDescription("当前第" + (position + 1) +
                                "个选项卡,随手拍贴选项，");
                    break;
                case VIDEO_POST:
                    viewHolder.subjec_item
                            .setContentDescription("当前第" + (position + 1) +
                                    "个选项卡,视频贴选项，");
                    break;
                case QUESTION_POST:
                    viewHolder.subjec_item
                            .setContentDescription("当前第" + (position + 1) +
                                    "个选项卡,问题反馈贴选项，");
                    break;
                case PK_POST:
                    viewHolder.subjec_item
                            .setContentDescription("当前第" + (position + 1) +
                                    "个选项卡,PK贴选项，");
                default:
                    break;
            }
        }else {
            viewHolder.subjec_item
                    .setContentDescription("当前第" + (position + 1) +
                            "个选项卡,普通贴选项，");
        }
        List<TopicListBean.ListBean.ImgurlBean> imgList = si.getImgurl();
        // Hidden again on every bind because a recycled row may still show the video view of an
        // earlier video post.
        viewHolder.auto_play_video_view.setVisibility(View.GONE);
        if ((type == NORMAL_POST || mIsNoPic) && viewHolder != null) {
            // Vote posts get their own layout; every other kind picks an image layout or the
            // text-only layout below.
            if (si.getNewthreadtype() == PK_POST) {
                setPKpost(si, viewHolder);
            } else {
                viewHolder.pkpost.setVisibility(View.GONE);
                // Images are shown only outside no-picture mode and when the entry has an image
                // list; otherwise the row falls to the text-only layout in the else branch.
                if (!mIsNoPic && si.getImgurl() != null) {
                    viewHolder.contentTV.setVisibility(View.GONE);
                    viewHolder.diver_line.setVisibility(View.VISIBLE);
                    viewHolder.subject_image_layout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Photo and video posts always take the multi-image path whatever their count,
                    // while normal and question posts choose by count below.
                    switch (si.getNewthreadtype()) {
                        case PHOTO_POST:
                            setImageview(viewHolder, imgList, si.getImgurl().size(), si, false);
                            break;
                        case VIDEO_POST:
                            setImageview(viewHolder, imgList, si.getImgurl().size(), si, false);
                            break;
                        case NORMAL_POST:
                        case QUESTION_POST:
                            if (si.getImgurl() != null) {
                                // One or two images use the single-thumbnail layout beside the
                                // title, and three use the three-image row. Any other count
                                // changes no layout here, so only the settings made just above
                                // apply.
                                switch (si.getImgurl().size()) {
                                    case 1:
                                        setImageview(viewHolder, imgList, si.getImgurl().size(), si, true);
                                        break;
                                    case 2:
                                        setImageview(viewHolder, imgList, si.getImgurl().size(), si, true);
                                        break;
                                    case 3:
                                        setImageview(viewHolder, imgList, si.getImgurl().size(), si, false);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                tlp.setMargins(FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8), FansCommon.dip2px(mContext, 12), 0);
                                viewHolder.titleTV.setLayoutParams(tlp);
                                viewHolder.author_layout.setVisibility(View.VISIBLE);
                                viewHolder.bottom_laout.setVisibility(View.VISIBLE);
                                viewHolder.titleTV.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Text-only layout: every image container is hidden, and the title gets 12dp
                    // side margins and an 8dp top margin, converted to pixels by dip2px.
                    viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                    IsVisiable(viewHolder, false);
                    viewHolder.image_item_group.setVisibility(View.GONE);
                    viewHolder.single_layout.setVisibility(View.GONE);
                    viewHolder.contentTV.setVisibility(View.GONE);
                    viewHolder.diver_line.setVisibility(View.GONE);
                    viewHolder.subject_image_layout.setVisibility(View.GONE);
                    LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tlp.setMargins(FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8), FansCommon.dip2px(mContext, 12), 0);
                    viewHolder.titleTV.setLayoutParams(tlp);
                    viewHolder.author_layout.setVisibility(View.VISIBLE);
                    viewHolder.thread_type.setVisibility(View.VISIBLE);
                    viewHolder.bottom_laout.setVisibility(View.VISIBLE);
                    viewHolder.thread_type.setText(si.getForumname());
                    viewHolder.titleTV.setVisibility(View.VISIBLE);
                }
            }
            // Runs for every post kind, vote posts included, after the layout is chosen; a null
            // forum name hides the label.
            if (si.getForumname() != null) {
                viewHolder.thread_type.setVisibility(View.VISIBLE);
                viewHolder.thread_type.setText(si.getForumname());
                viewHolder.thread_type.setContentDescription("所属板块：" + si.getForumname());
            } else {
                viewHolder.thread_type.setVisibility(View.GONE);

            }
            // The topic label stays hidden in both branches; only its text and description are
            // kept current.
            if (si.getTopicname() != null) {
                viewHolder.topic_name.setVisibility(View.GONE);
                viewHolder.topic_name.setText(si.getTopicname());
                viewHolder.topic_name.setContentDescription("所属话题：" + si.getTopicname());
            } else {
                viewHolder.topic_name.setVisibility(View.GONE);
            }

            // Caps the topic label at half of the screen width less 32dp; for example, a 1080px
            // screen where 32dp is 96px gives (1080 - 96) / 2 = 492px.
            viewHolder.topic_name.setMaxWidth((FansCommon.getScreenWidth(mContext) - FansCommon.dip2px(mContext, 32)) / 2);
            // Thread type "1" opens EmptyActivity with "snapshot" and the forum name. Any other
            // type parses fid as a long and opens the forum details screen, so a non-numeric fid
            // throws NumberFormatException there.
            viewHolder.thread_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (si.getThreadtype().equals("1")) {
                        EmptyActivity.ComeIn(mActivity,
                                "snapshot",
                                si.getForumname());
                    } else {
                        mContext.startActivity(ForumPlateDetailsActivity
                                .createIntent(Long.parseLong(si.getFid()), si.getThreadtype()));
                    }
                }
            });

            // The medal shows only when the entry carries one; the else branch hides it, so a
            // recycled row drops an earlier post's medal.
            if (si.getWearmedal() != null) {
                GlideLoaderAgent.loadImageWearmedal(mContext, si.getWearmedal(), viewHolder.subject_xunzhang);
                viewHolder.subject_xunzhang.setVisibility(View.VISIBLE);
            }else {
                viewHolder.subject_xunzhang.setVisibility(View.GONE);
            }
            // Appending "" turns the dateline into a string whatever its type, so Long.parseLong
            // accepts either a number or numeric text.
            String timeNew = TimeUtils.getLastTime_InSecond(Long.parseLong(si.getDateline() + ""));
            viewHolder.timeTV.setText(timeNew);
            // A null head image URL is passed as an empty string, so the avatar loader is still
            // called for this row.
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
            // Views are shown as plain digits, while likes and shares below go through
            // getNumString with a unit label; an empty likes or share value leaves the current
            // text unchanged.
            if (String.valueOf(si.getViews()) != null) {
                viewHolder.subject_views_count.setText(String.valueOf(si.getViews()));
                viewHolder.subject_views_count.setContentDescription("浏览数：" + String.valueOf(si.getViews()));
            }
            if (!StringUtil.isEmpty(si.getLikes())) {
                viewHolder.subject_zan_count.setText(FansCommon.getNumString(si.getLikes(), "赞"));
                viewHolder.subject_zan_count.setContentDescription("点赞数：" + si.getLikes());
            }
            if (!StringUtil.isEmpty(si.getSharetimes())) {
                viewHolder.subject_share_count.setText(FansCommon.getNumString(si.getSharetimes(), "分享"));
                viewHolder.subject_share_count.setContentDescription("分享数：" + si.getSharetimes());
            }
            // A share tap passes only when fastClick reports more than a second since the last
            // accepted one. Each accepted tap logs a share event and opens a share dialog whose
            // callback reads from this entry.
            viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastClick()) {
                        DMPAReport.onEvent(null, TrackHelper.ACTION.SHARE, null,String.valueOf(si.getTid()));
                        ShareDialog.ShareInfoCallback callback = new ShareDialog.ShareInfoCallback() {
                            @Override
                            public String getShareTitle(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
                                return si.getSubject();
                            }

                            @Override
                            public String getShareThumbUrl(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
                                // Dialog targets of type 1 to 4 get the first image's thumbnail
                                // URL, or an empty string when there is no image; any other
                                // target, and a null target, gets null.
                                boolean isSina_Weixin = fixedResolveInfo!=null&&fixedResolveInfo.mType == 1;
                                boolean isWeixin_pengyouquan = fixedResolveInfo!=null&&fixedResolveInfo.mType ==2;
                                boolean isSina = fixedResolveInfo!=null&&fixedResolveInfo.mType ==3;
                                boolean isQQ_qzone = fixedResolveInfo!=null&&fixedResolveInfo.mType ==4;
                                if(isSina_Weixin||isWeixin_pengyouquan||isSina||isQQ_qzone) {
                                    if (si.getImgurl() != null && !si.getImgurl().isEmpty()) {
                                        // The image list holds at least one entry here.
                                        return si.getImgurl().get(0).getThumb();
                                    } else
                                        return "";
                                }
                                else  return null;

                            }

                            @Override
                            public String getShareDescription(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
                                String content = si.getSubject();
                                // A type 4 target gets a message built from the subject and the
                                // post link, any other target gets the bare subject, and a null
                                // target gets the normal share message with the link.
                                if(fixedResolveInfo!=null){
                                    if (fixedResolveInfo.mType == 4) {
                                        return SinaAgent.getShareMsg(content, getLinkUrl(), false);
                                    }else
                                        return content;
                                }
                                return AppUtils.getShareMsgOfNormal(content, getLinkUrl()).toString();
                            }

                            @Override
                            public String getAuthor() {
                                return si.getAuthor();
                            }

                            @Override
                            public void onShared() {
                                // Counts the share by tid parsed as an int, so a tid that is
                                // non-numeric or beyond int range throws here.
                                ShareCountUtil.countShare(Integer.parseInt(si.getTid()));
                            }

                            @Override
                            public String getLinkUrl() {
                                // The same tid-based link feeds both share descriptions above.
                                return ShareUrlUtils.getBlogUrl(si.getTid());
                            }
                        };
                        DialogHelper.showDialog(ShareDialog.create(mActivity, callback));
                    }
                }
            });
            // Fake bold makes the paint draw the author name bold without switching to a bold
            // font.
            viewHolder.authorTV.getPaint().setFakeBoldText(true);
            // A non-empty author is shown and a null author clears the text. An empty string
            // leaves the text as it is and clears only the time view's left margin, which requires
            // the time view's params to be RelativeLayout params.
            if (si.getAuthor() != null && !si.getAuthor().equalsIgnoreCase("")) {
                viewHolder.authorTV.setText(si.getAuthor());
            } else {
                if (si.getAuthor() == null) {
                    viewHolder.authorTV.setText("");
                } else {
                    RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) viewHolder.timeTV.getLayoutParams();
                    rParams.setMargins(0, rParams.topMargin, rParams.rightMargin, rParams.bottomMargin);
                    viewHolder.timeTV.setLayoutParams(rParams);
                }

            }
            viewHolder.authorTV.setContentDescription("作者：" + si.getAuthor());
            // Replies use the same getNumString formatting as likes and shares, with the comment
            // unit.
            viewHolder.replyTV.setText(FansCommon.getNumString(si.getReplies(), "评论"));
            viewHolder.replyTV.setContentDescription("评论数：" + String.valueOf(si.getReplies()));

            // Both title views first get the HTML-rendered subject; settitle may replace it once a
            // stamp icon loads, while the descriptions keep the subject text unrendered.
            viewHolder.subject_title_single.setText(Html.fromHtml(si.getSubject()));
            viewHolder.titleTV.setText(Html.fromHtml(si.getSubject()));
            viewHolder.subject_title_single.setContentDescription("标题：" + si.getSubject());
            viewHolder.titleTV.setContentDescription("标题：" + si.getSubject());

            settitle(si.getIconurl(),viewHolder.titleTV,si.getSubject());
            settitle(si.getIconurl(),viewHolder.subject_title_single,si.getSubject());
            // Text colors for the liked and not-liked count, applied at the end of this bind.
            int LightBlue = mContext.getResources().getColor(R.color.tab_select_text_color);
            int DarkGrey = mContext.getResources().getColor(R.color.title_color);
            // The like callback updates the holder captured here and the list entry at this
            // position, so the model keeps the new state when the row is bound again.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.zan_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current like state is passed last. The callback treats isSuccess as the
                    // new like state, so the count moves by one and the color follows; for
                    // example, likes "12" becomes "13" when liked and "11" when unliked.
                    PariseAnimUtils.requestParise(String.valueOf(si.getTid()), finalViewHolder.subject_zan_img, finalViewHolder.picture_praise2, new PariseListener() {
                        @Override
                        public void onSuccess(boolean isSuccess) {
                            DMPAReport.onEvent(null, TrackHelper.ACTION.PRAISE, null, String.valueOf(si.getTid()));
                            finalViewHolder.subject_zan_count.setTextColor(HwFansApplication.getContext().getResources().getColor(isSuccess ? R.color.tab_select_text_color : R.color.title_color));
                            si.setLikes(String.valueOf(isSuccess ? CommonUtils.parseInt(si.getLikes()) + 1 : CommonUtils.parseInt(si.getLikes()) - 1));
                            String nums = si.getLikes();
                            finalViewHolder.subject_zan_count.setText(FansCommon.getNumString(nums, "赞"));
                            mSIList.get(position).setIsprise(isSuccess);
                        }

                        // Errors change nothing; the count, color and model keep their values.
                        @Override
                        public void onError() {

                        }
                    }, si.isIsprise());
                }
            });
            // Sets the initial like icon and color from the model; the second praise image is
            // hidden only in the not-liked case.
            if (si.isIsprise()) {
                viewHolder.subject_zan_img.setImageResource(R.mipmap.ic_like_hl);
                viewHolder.subject_zan_count.setTextColor(LightBlue);
            } else {
                viewHolder.subject_zan_count.setTextColor(DarkGrey);
                viewHolder.subject_zan_img.setImageResource(R.mipmap.ic_like);
                viewHolder.picture_praise2.setVisibility(View.GONE);
            }
        }
        // Row taps go through OnSingleClickListener, open the post details with tid parsed as a
        // long, and record the 1-based position; only the first ten positions send an analytics
        // event.
        convertView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                long start = System.currentTimeMillis();
                TopicListBean.ListBean blog = mSIList.get(position);
                BlogDetailsActivity.ComeIn(mActivity, Long.parseLong(si.getTid()));
                click = position + 1;
                if(click<=10){
                    BIReport.onEvent(TopicListAdapter_new.this.getContext(), "首页图文feed流", "点击第" + click + "个位置，url是：" + (String) null);
                }
            }
        });

        return convertView;
    }

    /**
     * Shows the vote widget in place of every image layout and fills it from the entry's debate,
     * which must be non-null: the affirm side is blue and the negative side red, with vote counts,
     * their ratio and this user's join state. The win icon shows only when isend is 1, and left
     * and right taps post a vote with stand 1 and 2.
     */
    private void setPKpost(final TopicListBean.ListBean si, final ViewHolder viewHolder) {
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.subjectImageview.setVisibility(View.GONE);
        viewHolder.image_item_group.setVisibility(View.GONE);
        viewHolder.diver_line.setVisibility(View.VISIBLE);
        viewHolder.single_layout.setVisibility(View.GONE);
        viewHolder.subject_image_layout.setVisibility(View.GONE);
        // Title margins of 12dp left and right and 8dp top and bottom, converted to pixels.
        tlp.setMargins(FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8), FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8));
        viewHolder.titleTV.setLayoutParams(tlp);
        viewHolder.author_layout.setVisibility(View.VISIBLE);
        viewHolder.thread_type.setVisibility(View.VISIBLE);
        viewHolder.bottom_laout.setVisibility(View.VISIBLE);
        viewHolder.thread_type.setText(si.getForumname());
        viewHolder.titleTV.setVisibility(View.VISIBLE);
        viewHolder.contentTV.setVisibility(View.GONE);
        viewHolder.pkpost.setVisibility(View.VISIBLE);
        viewHolder.pkpost.setBlueContent(si.getDebate().getAffirmpoint());
        viewHolder.pkpost.setRedContent(si.getDebate().getNegapoint());
        viewHolder.pkpost.setRedVote(String.valueOf(si.getDebate().getNegavotes()));
        viewHolder.pkpost.setBlueVote(String.valueOf(si.getDebate().getAffirmvotes()));
        viewHolder.pkpost.setProportion(si.getDebate().getAffirmvotes(), si.getDebate().getNegavotes());
        viewHolder.pkpost.setIsPkType(si.getDebate().getJoin());
        if (si.getDebate().getIsend() == 1) {
            viewHolder.pkpost.showWinIcon(si.getDebate().getAffirmvotes(), si.getDebate().getNegavotes());
        } else {
            viewHolder.pkpost.hideWinIcon();
        }
        viewHolder.pkpost.setLeftClickListener(new onPkPostAddListener() {
            @Override
            public void onPkClick(View view) {
                requestPostData(initAddDebateUrl(), initAddDebateParams(Long.parseLong(si.getTid()), 1), viewHolder.pkpost,si);
            }
        });
        viewHolder.pkpost.setRightClickListener(new onPkPostAddListener() {
            @Override
            public void onPkClick(View view) {
                requestPostData(initAddDebateUrl(), initAddDebateParams(Long.parseLong(si.getTid()), 2), viewHolder.pkpost,si);
            }
        });
    }

    /**
     * Vote endpoint, built from the base JSON URL with the adddebate action.
     */
    private String initAddDebateUrl() {
        return ConstantURL.getBaseJsonUrl("adddebate");
    }

    /**
     * Request body fields: the post id and the chosen side, 1 for the left tap and 2 for the
     * right.
     */
    private Map<String, Object> initAddDebateParams(long tid, int stand) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("stand", stand);
        return params;
    }

    /**
     * Parses the given text as JSON and returns its resultmsg value; a missing key or a parse
     * failure gives an empty string, which the failure toast then shows.
     */
    public static String getResultMsg(String tid) {
        String result = "";
        try {
            JSONObject object = new JSONObject(tid);
            result = object.optString("resultmsg");
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Without the fan cookie the user is sent to login and no vote is posted. Otherwise the params
     * go as JSON, and a successful reply updates both the model and the widget, so a later rebind
     * shows the same counts.
     */
    public void requestPostData(String url, Map<String, Object> params, final PkPostView pkPostView,TopicListBean.ListBean si) {
        if (!FansCommon.hasFansCookie()) {
            FansLoginUtils.loginAccount();
        } else {
            HttpRequest.post(url).tag(this)
                .upHfJson(GsonUtil.encodeJsonRequestParameters(params))
                .execute(new MineCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.i("guoshuai", "adddebatejson   " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing result defaults to -1 and counts as failure, while join
                            // defaults to 0, which passes the join >= 0 check.
                            int result = jsonObject.optInt("result", -1);
                            int join = jsonObject.optInt("join");
                            int affirmvotes = jsonObject.optInt("affirmvotes");
                            int negavotes = jsonObject.optInt("negavotes");
                            // The model is updated first, then the widget animation and vote
                            // labels, so the entry and the view agree; any other reply shows the
                            // server message instead.
                            if (result == 0 && join >= 0) {
                                si.getDebate().setJoin(join);
                                si.getDebate().setAffirmvotes(affirmvotes);
                                si.getDebate().setNegavotes(negavotes);
                                pkPostView.setIsPkTypeAnim(join);
                                pkPostView.startAnim(affirmvotes, negavotes);
                                pkPostView.setRedVote(String.valueOf(negavotes));
                                pkPostView.setBlueVote(String.valueOf(affirmvotes));
                            } else {
                                ToastUtils.show(getResultMsg(response.body()));
                            }
                        } catch (JSONException e) {

                        }
                    }

                    // Network errors are dropped with no feedback and no change to the model.
                    @Override
                    public void onError(Response<String> response) {
                    }
                });
        }
    }

    /**
     * Returns true and records the time only when more than 1000 ms have passed since the last
     * accepted tap. For example, lastClick starts at 0, so the first tap passes; a tap 800 ms
     * later fails and leaves lastClick unchanged, so a tap 1100 ms after the first passes again.
     */
    public boolean fastClick() {
        long timeD = System.currentTimeMillis() - lastClick;
        if (timeD <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    /**
     * Loads the stamp icon for iconurl and, once it arrives, redraws the title with it through
     * CorelUtils. Both callbacks return true, which tells Glide the listener handled the event; on
     * failure the plain title set earlier stays.
     */
    private void settitle(String iconurl, final TextView textView, final String title) {
        GlideLoaderAgent.loadStampIcon(mContext, iconurl, new SimpleRequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(final Drawable resource,Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
                    CorelUtils.updateText(getContext(), textView, title,resource);
                return true;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean b) {
                return true;
            }
        });
    }

    /**
     * Holds the row's views looked up once at inflate time; getView reads it back from the view
     * tag instead of calling findViewById on each bind.
     */
    static class ViewHolder {
        TextView image_item_num;
        TextView diver_line;
        ImageView subjectImageLayout_one;
        LinearLayout subjec_item;
        ImageView hostHeadImage;
        AutoPlayVideoView auto_play_video_view;
        PkPostView pkpost;
        RelativeLayout author_layout;
        ImageView subjectImageLayout_left;
        LinearLayout subject_image_layout_thread;
        ImageView subjectImageLayout_mid;
        ImageView subjectImageLayout_right;
        ImageView subject_zan_img = null;
        LinearLayout zan_layout = null;
        LinearLayout subject_image_layout;
        ImageView subjectImageview;
        ImageView image_item_play;
        ImageView image_item;
        ImageView isVip;
        ImageView picture_praise2;
        LinearLayout single_layout;
        RelativeLayout image_item_group;
        LinearLayout image_item_num_group;
        LinearLayout bottom_laout;
        LinearLayout share_layout;
        TextView subject_share_count;
        TextView subject_zan_count;
        TextView thread_type;
        TextView topic_name;
        TextView subject_views_count;
        TextView subject_title_single;
        TextView authorTV = null;
        TextView contentTV = null;
        TextView titleTV = null;
        TextView timeTV = null;
        TextView replyTV = null;
        ImageView subject_xunzhang;
    }

    /**
     * Shows or hides the three-image row container; only the three-image layouts pass true.
     */
    private void IsVisiable(ViewHolder holder, boolean flag){
        if(flag){
            holder.subject_image_layout_thread.setVisibility(View.VISIBLE);
        }
        else {
            holder.subject_image_layout_thread.setVisibility(View.GONE);
        }
    }

    /**
     * Working values for setImage; they live on the adapter but are recomputed at the start of
     * each call, so nothing carries over between rows.
     */
    float totalWidth = 0, totalHeight = 0, width1 = 0, height1 = 0;

    /**
     * Sizes imageview from the first image's width and height and loads its attachment at that
     * size with a radius of 8. Wide or square images take the full width less 24dp, with the
     * height capped at two thirds of that width; tall images take half of that width, with the
     * height capped at four thirds of the half width.
     */
    public void setImage(ImageView imageview, List<TopicListBean.ListBean.ImgurlBean> image_item) {
        totalWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(24);
        totalHeight = totalWidth * 2 / 3;
        width1 = image_item.get(0).getWidth();
        height1 = image_item.get(0).getHeight();
        // Example with a 1080px screen where 24dp is 72px: the full width is 1008 and the cap is
        // 672. An 800x600 image scales to 1008x756, which exceeds the cap, so it becomes 1008x672
        // with FIT_XY; a 1000x400 image becomes 1008x403 and keeps FIT_START.
        boolean b = isHorizontal(height1,width1);//横图
        if (b) {
            height1 = height1 * (totalWidth / width1);
            width1 = totalWidth;
            // A zero width makes the scale infinite, so the height becomes NaN or infinity; both
            // end at the cap, because NaN fails the < check here and infinity passes the > check
            // in the tall branch.
            if (height1 < totalHeight) {
                imageview.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                height1 = totalHeight;
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            // Tall case on the same screen: width 504 and cap 672, so a 600x900 image scales to
            // 504x756 and is capped at 504x672.
            totalWidth = totalWidth / 2;
            totalHeight = totalWidth * 4 / 3;
            height1 = height1 * (totalWidth / width1);
            width1 = totalWidth;
            if (height1 > totalHeight) {
                height1 = totalHeight;
            }
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageview.setVisibility(View.VISIBLE);
        int width_int = Math.round(width1);
        int height_int = Math.round(height1);
        // The layout params are changed in place, and the same rounded size goes to the loader.
        imageview.getLayoutParams().height = height_int;
        imageview.getLayoutParams().width = width_int;
        GlideLoaderAgent.loadImageNormalRound(mContext, image_item.get(0).getAttachment(), imageview, width_int, height_int, 8);
    }

    /**
     * Lays out the image area for a post with i images. With isSingImg it shows one thumbnail
     * beside a single-line title block and hides the image area. Otherwise it shows the title
     * above the image area and picks a layout from i and the thread type: nothing, one image or
     * video, three images, or a large image with a count badge.
     */
    private void setImageview(ViewHolder viewHolder, List<TopicListBean.ListBean.ImgurlBean> imgList, int i, final TopicListBean.ListBean si, boolean isSingImg) {
        boolean isHide = false;
        if (isSingImg) {
            viewHolder.author_layout.setVisibility(View.VISIBLE);
            viewHolder.single_layout.setVisibility(View.VISIBLE);
            viewHolder.subject_image_layout.setVisibility(View.GONE);
            viewHolder.image_item_group.setVisibility(View.GONE);
            viewHolder.titleTV.setVisibility(View.GONE);
            viewHolder.diver_line.setVisibility(View.GONE);
            viewHolder.bottom_laout.setVisibility(View.VISIBLE);
            viewHolder.pkpost.setVisibility(View.GONE);
            // Single thumbnail: a third of the screen width less 33dp, at a fixed aspect; for
            // example, 1080px with 33dp as 99px gives 981 / 3 = 327px wide and round(327 *
            // 0.6789815) = 222px high.
            int preWidth = (FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(33)) / 3;
            int preHeight = Math.round(preWidth * 0.6789815f);
            viewHolder.subjectImageview.getLayoutParams().height = preHeight;
            viewHolder.subjectImageview.getLayoutParams().width = preWidth;
            viewHolder.subjectImageview.setVisibility(View.VISIBLE);
            GlideLoaderAgent.loadImageNormalRound(mContext, imgList.get(0).getThumb(), viewHolder.subjectImageview, preWidth, preHeight, 8);
        } else {
            viewHolder.subjectImageview.setVisibility(View.GONE);
            viewHolder.diver_line.setVisibility(View.VISIBLE);
            viewHolder.single_layout.setVisibility(View.GONE);
            viewHolder.titleTV.setVisibility(View.VISIBLE);
            viewHolder.bottom_laout.setVisibility(View.VISIBLE);
            viewHolder.subject_image_layout.setVisibility(View.VISIBLE);
            viewHolder.pkpost.setVisibility(View.GONE);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(FansCommon.dip2px(mContext, 12), 0, FansCommon.dip2px(mContext, 12), 0);
            viewHolder.titleTV.setLayoutParams(titleParams);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(0, 0, 0, 0);
            viewHolder.subject_image_layout.setLayoutParams(tlp);
            // each image shares the screen width minus 12dp side margins and 8dp gaps
            int itm = 12 + 8 * (i - 1) + 12;
            // For three images itm is 12 + 16 + 12 = 40dp; with 40dp as 120px on a 1080px screen
            // each image gets (1080 - 120) / 3 = 320px. One image gets 1080 - 72 = 1008px and two
            // get (1080 - 96) / 2 = 492px. With i of 0 the float division gives infinity, but the
            // rounded width goes unused because the i == 0 branch only hides views.
            int preWidth = Math.round(((float) (DensityUtil.getScreenWidth() - DensityUtil.dp2px(itm)) / i));
            float rate22 = 9 / 16f;
            float rate33 = 0.6787037f;
            float rate2233 = 0;
            // Height ratio by count: 0.39880952 for one image, 9/16 for two, 0.6787037 for three
            // or more. For example, 320px at 0.6787037 rounds to 217px, 492px at 9/16 rounds to
            // 277px, and 1008px at 0.39880952 rounds to 402px.
            if(i==1){
                rate2233 = 0.39880952f;
            }
            else if(i==2){
                rate2233 = rate22;
            }
            else{
                rate2233=rate33;
            }
            int preHeight = Math.round( preWidth * rate2233);
            // No images: the single image view and the three-image row are both hidden.
            if (i == 0) {
                viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                IsVisiable(viewHolder, false);
            } else if (i == 1) {//单图样式
                switch (si.getThreadtype()) {
                    case "0":
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        // The video view's tag records whether it is active; it is false in every
                        // layout except the auto-play video one, which sets true.
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.subjectImageLayout_one.setVisibility(View.VISIBLE);
                        IsVisiable(viewHolder, false);
                        viewHolder.image_item_group.setVisibility(View.GONE);
                        viewHolder.subject_image_layout.setVisibility(View.VISIBLE);
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                        IsVisiable(viewHolder, false);
                        viewHolder.image_item_group.setVisibility(View.VISIBLE);
                        viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                        viewHolder.image_item_num.setText(si.getImgcount() + "");
                        setImage(viewHolder.image_item, imgList);
                        break;
                    case "2":
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.subjectImageLayout_one.setVisibility(View.VISIBLE);
                        IsVisiable(viewHolder, false);
                        viewHolder.image_item.setVisibility(View.GONE);
                        viewHolder.subjectImageLayout_one.getLayoutParams().height = preHeight;
                        viewHolder.subjectImageLayout_one.getLayoutParams().width = preWidth;
                        GlideLoaderAgent.loadImageNormalRound(mContext, imgList.get(0).getThumb(), viewHolder.subjectImageLayout_one, preWidth, preHeight, 8);
                        break;
                    case "3":
                        // Auto-play needs video info and an isheyshow of 0, and it uses the first
                        // image's size and attachment as its cover, plus the tid and the video
                        // URL. Otherwise a plain play icon is shown over the large image.
                        if (si.getVideoinfo() != null && si.getIsheyshow() == 0) {
                            //视频消息体存在并且没被隐藏
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder, false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.GONE);
                            viewHolder.subject_image_layout.setVisibility(View.GONE);
                            viewHolder.image_item.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.VISIBLE);
                            viewHolder.auto_play_video_view.setTag(true);
                            viewHolder.auto_play_video_view.setCoverImageUrl(imgList.get(0).getWidth(), imgList.get(0).getHeight(), imgList.get(0).getAttachment());
                            viewHolder.auto_play_video_view.setVideoTid(String.valueOf(si.getTid()));
                            viewHolder.auto_play_video_view.setVideoUrl(si.getVideoinfo().getVideourl());
                        } else {
                            //视频消息体不存在或者将被隐藏
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.image_item_play.setVisibility(View.VISIBLE);//普通播放按钮
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(isHide);
                            IsVisiable(viewHolder, false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.GONE);
                            setImage(viewHolder.image_item, imgList);
                        }
                        break;
                    default:
                        break;
                }
            } else if (i == 3) {//三图模式
                switch (si.getThreadtype()) {
                    case "0":
                    case "2":
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.image_item_group.setVisibility(View.GONE);
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                        //动态设置控件的大小
                        IsVisiable(viewHolder, true);
                        ImageviewParam(viewHolder.subjectImageLayout_left, preWidth, preHeight);
                        ImageviewParam(viewHolder.subjectImageLayout_mid, preWidth, preHeight);
                        ImageviewParam(viewHolder.subjectImageLayout_right, preWidth, preHeight);
                        GlideLoaderAgent.loadImageNormalRound(mContext, imgList.get(0).getThumb(), viewHolder.subjectImageLayout_left, preWidth, preHeight, 8);
                        GlideLoaderAgent.loadImageNormalRound(mContext, imgList.get(1).getThumb(), viewHolder.subjectImageLayout_mid, preWidth, preHeight, 8);
                        GlideLoaderAgent.loadImageNormalRound(mContext, imgList.get(2).getThumb(), viewHolder.subjectImageLayout_right, preWidth, preHeight, 8);
                        break;
                    case "1":
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                        IsVisiable(viewHolder, false);
                        viewHolder.image_item_group.setVisibility(View.VISIBLE);
                        viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                        viewHolder.image_item_num.setText(si.getImgcount() + "");
                        setImage(viewHolder.image_item, imgList);
                        break;
                    case "3":
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                        IsVisiable(viewHolder, false);
                        viewHolder.image_item_group.setVisibility(View.VISIBLE);
                        viewHolder.image_item_num_group.setVisibility(View.GONE);
                        setImage(viewHolder.image_item, imgList);
                        break;
                    default:
                        break;
                }
            } else {
                switch (si.getThreadtype()) {
                    case "0":
                    case "2":
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.image_item_group.setVisibility(View.GONE);
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                        //动态设置控件的大小
                        IsVisiable(viewHolder, true);
                        ImageviewParam(viewHolder.subjectImageLayout_left, preWidth, preHeight);
                        ImageviewParam(viewHolder.subjectImageLayout_mid, preWidth, preHeight);
                        ImageviewParam(viewHolder.subjectImageLayout_right, preWidth, preHeight);
                        GlideLoaderAgent.loadImageNormalRound(mContext, imgList.get(0).getThumb(), viewHolder.subjectImageLayout_left, preWidth, preHeight, 8);
                        GlideLoaderAgent.loadImageNormalRound(mContext, imgList.get(1).getThumb(), viewHolder.subjectImageLayout_mid, preWidth, preHeight, 8);
                        GlideLoaderAgent.loadImageNormalRound(mContext, imgList.get(2).getThumb(), viewHolder.subjectImageLayout_right, preWidth, preHeight, 8);
                        break;
                    case "1":
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                        IsVisiable(viewHolder, false);
                        viewHolder.image_item_group.setVisibility(View.VISIBLE);
                        setImage(viewHolder.image_item, imgList);
                        viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                        viewHolder.image_item_num.setText(si.getImgcount() + "");
                        break;
                    case "3":
                        setImage(viewHolder.image_item, imgList);
                        viewHolder.image_item_play.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setVisibility(View.GONE);
                        viewHolder.auto_play_video_view.setTag(isHide);
                        viewHolder.author_layout.setVisibility(View.VISIBLE);
                        viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                        IsVisiable(viewHolder, false);
                        viewHolder.image_item_group.setVisibility(View.VISIBLE);
                        viewHolder.image_item_num_group.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Writes the size into the view's existing layout params and sets them back, which makes the
     * view request a new layout.
     */
    private void ImageviewParam(ImageView iv, int preWidth, int preHeight) {
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        para.width = preWidth;
        para.height = preHeight;
        iv.setLayoutParams(para);
    }

    @Override
    public int getViewTypeCount() {
        return ITEMTYPE;
    }

    /**
     * Turns a 14-character YYYYMMDDhhmmss string into YYYY/MM/DD hh:mm, dropping the seconds; null
     * or any other length gives null, and the characters are copied without being checked as
     * digits.
     */
    String convertDateFormat(String s) {
        StringBuilder sb = new StringBuilder();
        if (s != null && s.length() == 14) {
            sb.append(s.substring(0, 4)).append("/").append(s.substring(4, 6)).append("/").append(
                    s.substring(6, 8)).append(" ").append(s.substring(8, 10)).append(":").append(
                    s.substring(10, 12));
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Replaces the list and the no-picture flag only for a non-empty list; null or empty input
     * keeps both. It sends no change notice, so the caller has to call notifyDataSetChanged for
     * the rows to change.
     */
    public void setSubjectList(List<TopicListBean.ListBean> mSIList, boolean isNoPic) {
        if (mSIList != null && mSIList.size() > 0) {
            this.mSIList = mSIList;
            mIsNoPic = isNoPic;
        }
    }

    /**
     * Parses a 14-digit YYYYMMDDhhmmss string into calendar fields and passes the resulting millis
     * to utcToLocalTime; null or another length gives null, and non-digit text throws
     * NumberFormatException.
     */
    String convertToLocalTime(String s) {
        if (s != null && s.length() == 14) {
            int year = Integer.parseInt(s.substring(0, 4));
            int month = Integer.parseInt(s.substring(4, 6));
            int date = Integer.parseInt(s.substring(6, 8));
            int hour = Integer.parseInt(s.substring(8, 10));
            int minute = Integer.parseInt(s.substring(10, 12));
            int second = Integer.parseInt(s.substring(12, 14));
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // Calendar months are zero-based, hence month - 1; the calendar uses the default time
            // zone, because the Locale argument does not change the zone.
            calendar.set(year, month - 1, date, hour, minute, second);
            return FansCommon.utcToLocalTime(calendar.getTimeInMillis(), mContext,
                    131093, 2);
        }
        return null;
    }

    /**
     * Square images count as horizontal, since equal sides pass the >= check.
     */
    private boolean isHorizontal(float height,float width){
        if(width>=height){
            return true;
        }
        return false;
    }
}
