/*
 * Binds a list of followed-feed thread items to list rows, using one inflated row layout whose
 * views are cached in a ViewHolder. Each row shows either a horizontal strip of recommended users
 * or a post card. For a post card, the image area is chosen from the post type, the image count
 * and the thread type string, and setImageview and setImage size the image views from the screen
 * width. getView also sets the click handlers for the forum name, the topic, following the author,
 * sharing, praising, PK voting and opening the post. The network callbacks write results back into
 * the bound item and the captured row views. Items live in mSIList rather than in ArrayAdapter's
 * own storage, so getCount and setSubjectList are the only routes by which the row count changes.
 */
package com.dorbebex.club.module.recommend.focus.adapter;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.mine.base.MineCallbackHf;
import com.dorbebex.club.module.mine.bean.MineFansBean;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.mine.widget.PkPostView;
import com.dorbebex.club.module.mine.widget.onPkPostAddListener;
import com.dorbebex.club.module.photograph.utils.PariseAnimUtils;
import com.dorbebex.club.module.photograph.utils.PariseListener;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.BIReport;
import com.dorbebex.club.utils.CommonUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.DMPAReport;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.StringUtil;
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
 * The super constructor is given no objects, so every row is read from mSIList; ArrayAdapter's own
 * add, remove or getItem do not change or see what this adapter draws.
 */
public class FocusAdapter extends ArrayAdapter<FocusBean> {
    static final String TAG = "SubjectAdapter";
    /**
     * These constants are compared with getNewthreadtype() to choose the spoken row label and the
     * bind path. PK_POST (4) takes the vote view only when the item carries debate data.
     */
    public static final int NORMAL_POST = 0;
    public static final int PHOTO_POST = 1;
    public static final int QUESTION_POST = 2;
    public static final int VIDEO_POST = 3;
    public static final int PK_POST = 4;
    /**
     * Shared by getCount, getView and the praise callback, which writes the praised flag back by
     * position. The constructor and setSubjectList store the caller's list by reference, so later
     * changes the caller makes show up after notifyDataSetChanged.
     */
    List<FocusBean.RecommendedThreadsBean> mSIList = new ArrayList();
    Context mContext;
    Activity mActivity;
    LayoutInflater mInflater;
    /**
     * When true, getView skips every image layout and binds the text-only card, even for posts
     * that carry images.
     */
    boolean mIsNoPic = false;
    private float heightRatio = 1.0f;

    /**
     * Holds the views found once per inflated row so that recycled rows skip findViewById. Every
     * field is filled in the inflation branch of getView, and the holder travels with the row as
     * its view tag.
     */
    static class ViewHolder {
        LinearLayout blog_layout, user_layout;
        TextView diver_line;
        LinearLayout bottom_laout;
        RelativeLayout image_item_group;
        LinearLayout image_item_num_group;
        LinearLayout share_layout;
        ImageView subject_zan_img = null;
        ImageView picture_praise2;
        LinearLayout zan_layout = null;
        AutoPlayVideoView auto_play_video_view = null;
        ImageView isVip = null;
        TextView authorTV = null;
        TextView contentTV = null;
        TextView titleTV = null;
        TextView timeTV = null;
        TextView replyTV = null;
        TextView topic_name = null;
        TextView subject_views_count;
        TextView subject_zan_count;
        TextView subject_share_count;
        ImageView subjectImageview = null;
        RelativeLayout author_layout;
        ImageView image_item_play = null;
        TextView image_item_num;
        ImageView image_item;
        LinearLayout subject_image_layout;
        LinearLayout subject_image_layout_thread;
        TextView thread_type;
        TextView subject_title_single;
        LinearLayout single_layout, subjec_item;
        ImageView subjectImageLayout_left = null;
        ImageView subjectImageLayout_mid = null;
        ImageView subjectImageLayout_right = null;
        ImageView hostHeadImage = null;
        ImageView subject_xunzhang;
        ImageView subjectImageLayout_one = null;
        LinearLayout focus_on_group;
        LinearLayout focus_on_group_yes;
        RecyclerView user_recycleview;
        PkPostView pkpost;
    }

    /**
     * The resource argument reaches only the superclass; getView always inflates
     * focus_listitem_layout whatever is passed here. The activity is kept separately from the
     * context because the navigation helpers and the share dialog are given it.
     */
    public FocusAdapter(Context context, List<FocusBean.RecommendedThreadsBean> subjectInfoList, int resource, Activity activity, boolean isNoPic) {
        super(context, resource);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mSIList = subjectInfoList;
        this.mIsNoPic = isNoPic;
        this.mActivity = activity;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position and never
        // dereferences the null list.
        if (mSIList != null) {
            return mSIList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ITEMTYPE;
    }

    /**
     * type is reset to 0 at the start of every getView call, so every check on it there passes.
     * click holds the 1-based position of the last tapped row and is used only for the tap report.
     */
    int type, click;
    private static final int ITEMTYPE = 2;
    /**
     * Scratch values written and read only inside setImage; they are fields, not locals, so they
     * hold meaning only during one setImage call.
     */
    float totalWidth, totalHeight, width1, height1;

    @Override
    public View getView(final int position, View convertView,ViewGroup parent) {
        // The item is read before any view work, so a position past the end of mSIList throws here
        // before a row is inflated.
        final FocusBean.RecommendedThreadsBean si = mSIList.get(position);
        type = 0;
        ViewHolder viewHolder = null;
        // A new row inflates the layout once and looks up every view. The holder is stored as the
        // row's tag so that a recycled row reaches the same views through getTag.
        if (convertView == null) {
            // type was just set to 0, so this branch runs for every new row whether or not
            // mIsNoPic is set.
            if (type == 0 || mIsNoPic) {
                convertView = mInflater.inflate(R.layout.focus_listitem_layout, parent, false);
               viewHolder = new ViewHolder();
                viewHolder.subjectImageLayout_left = (ImageView) convertView.findViewById(R.id.subject_image_layout_left);
                viewHolder.subject_xunzhang = (ImageView) convertView.findViewById(R.id.subject_xunzhang);
                viewHolder.pkpost =  convertView.findViewById(R.id.pkpost);
                viewHolder.subjectImageLayout_mid = (ImageView) convertView.findViewById(R.id.subject_image_layout_mid);
                viewHolder.subjectImageLayout_right = (ImageView) convertView.findViewById(R.id.subject_image_layout_right);
                viewHolder.hostHeadImage = (ImageView) convertView.findViewById(R.id.iv_blog_host_head_image);
                viewHolder.subjectImageLayout_one = convertView.findViewById(R.id.subject_image_one);
                viewHolder.subjec_item = convertView.findViewById(R.id.subjec_item);
                viewHolder.user_layout = convertView.findViewById(R.id.user_layout);
                viewHolder.blog_layout = convertView.findViewById(R.id.blog_layout);
                viewHolder.focus_on_group_yes = convertView.findViewById(R.id.focus_on_group_yes);
                viewHolder.focus_on_group = convertView.findViewById(R.id.focus_on_group);
                viewHolder.user_recycleview = convertView.findViewById(R.id.user_recycleview);
                viewHolder.author_layout = convertView.findViewById(R.id.author_layout);
                viewHolder.authorTV = (TextView) convertView.findViewById(R.id.subject_author);

                viewHolder.contentTV = (TextView) convertView.findViewById(R.id.subject_content);
                viewHolder.titleTV = (TextView) convertView.findViewById(R.id.subject_title);
                viewHolder.timeTV = (TextView) convertView.findViewById(R.id.subject_time);
                viewHolder.replyTV = (TextView) convertView.findViewById(R.id.replies_num);
                viewHolder.isVip = (ImageView) convertView.findViewById(R.id.ic_vip);
                viewHolder.image_item_group = convertView.findViewById(R.id.image_item_group);
                viewHolder.image_item = convertView.findViewById(R.id.image_item);
                viewHolder.image_item_num = convertView.findViewById(R.id.image_item_num);
                viewHolder.diver_line =convertView.findViewById(R.id.diver_line);
                viewHolder.subject_image_layout = convertView.findViewById(R.id.subject_image_layout);
                viewHolder.subject_image_layout_thread = convertView.findViewById(R.id.subject_image_layout_thread);
                viewHolder.thread_type = convertView.findViewById(R.id.plate_name);
                viewHolder.topic_name = convertView.findViewById(R.id.topic_name);
                viewHolder.subject_views_count =  convertView.findViewById(R.id.views_num);
                viewHolder.subject_zan_count = convertView.findViewById(R.id.zan_num);
                viewHolder.subject_share_count = convertView.findViewById(R.id.share_num);
                viewHolder.subjectImageview = convertView.findViewById(R.id.subject_image_view);
                viewHolder.image_item_play =convertView.findViewById(R.id.image_item_play);
                viewHolder.subject_title_single = convertView.findViewById(R.id.subject_title_single);
                viewHolder.single_layout =  convertView.findViewById(R.id.single_layout);
                viewHolder.bottom_laout =  convertView.findViewById(R.id.bottom_layout);
                viewHolder.share_layout =  convertView.findViewById(R.id.share_linearlayout);
                viewHolder.image_item_num_group =  convertView.findViewById(R.id.image_item_num_group);
                viewHolder.picture_praise2 = convertView.findViewById(R.id.picture_praise2);
                viewHolder.subject_zan_img = convertView.findViewById(R.id.zan_icon);
                viewHolder.zan_layout =  convertView.findViewById(R.id.zan_layout);
                viewHolder.auto_play_video_view =  convertView.findViewById(R.id.auto_play_video_view);
                // The video view starts hidden; only the single-image path for thread type "3" in
                // setImageview shows it.
                viewHolder.auto_play_video_view.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            }

        } else {
               // A recycled row still carries the visibility, text and listeners of the post it
               // last showed, so each path below must set every view it depends on again.
               viewHolder = (ViewHolder) convertView.getTag();

        }
        // May be null. It is only indexed on the image paths, which run only after the list has
        // been checked to be non-empty.
        final List<FocusBean.RecommendedThreadsBean.ImgurlBean> attachmentInfoList = si.getImgurl();
        // 处理通过re-use得到的view对象
        viewHolder.auto_play_video_view.setVisibility(View.GONE);
        // Sets a spoken label with a 1-based index, so position 0 is announced as item 1. A type
        // outside 0 to 4 matches no case and keeps the label the recycled row already had.
        switch (si.getNewthreadtype()) {
            case NORMAL_POST:
                viewHolder.subjec_item.setContentDescription("当前第"+(position+1)+"个选项卡,普通贴选项，");
                break;
            case PHOTO_POST:
                viewHolder.subjec_item.setContentDescription("当前第"+(position+1)+"个选项卡,随手拍贴选项，");
                break;
            case VIDEO_POST:
                viewHolder.subjec_item.setContentDescription("当前第"+(position+1)+"个选项卡,视频贴选项，");
                break;
            case QUESTION_POST:
                viewHolder.subjec_item.setContentDescription("当前第"+(position+1)+"个选项卡,问题反馈贴选项，");
                break;
            case PK_POST:
                viewHolder.subjec_item.setContentDescription("当前第"+(position+1)+"个选项卡,PK贴选项，");
                break;
        }
        // Items that carry recommended users show only the user strip and skip the whole post-card
        // bind below, including its listeners.
        if (si.getRecommended() != null && si.getRecommended().size() >0) {
            viewHolder.user_layout.setVisibility(View.VISIBLE);
            viewHolder.blog_layout.setVisibility(View.GONE);

            // A new FocusUserAdapter and a horizontal layout manager are made on each bind of this
            // row, recycled or not, so the strip always reflects this item's list.
            FocusUserAdapter focusUserAdapter=new FocusUserAdapter(R.layout.focususeritem,si.getRecommended());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.user_recycleview.setLayoutManager(linearLayoutManager);
            viewHolder.user_recycleview.setAdapter(focusUserAdapter);
        } else {

            viewHolder.user_layout.setVisibility(View.GONE);
            viewHolder.blog_layout.setVisibility(View.VISIBLE);
            // Always true here because type is 0; mIsNoPic is consulted again only at the image
            // check further down.
            if (type == 0 || mIsNoPic) {
                if (viewHolder != null) {
                    // Any exception thrown while binding the card, for example a null thread type
                    // reaching a string switch in setImageview, is caught here and the row is
                    // returned with whatever was bound before it.
                    try {
                        // A PK post without debate data is bound as a plain post.
                        if (si.getNewthreadtype()==PK_POST && si.getDebate()!=null){
                          setPKpost(si,viewHolder);
                        }else{
                            viewHolder.pkpost.setVisibility(View.GONE);
                            // Image layouts are used only when pictures are allowed and the item
                            // has at least one image. Every other case takes the text-only card in
                            // the else branch.
                            if (!mIsNoPic && si.getImgurl()!= null && !si.getImgurl().isEmpty()) {

                                // With an image layout the body text is always hidden and the
                                // divider and image container are shown; setImageview then narrows
                                // what is visible inside the container.
                                viewHolder.contentTV.setVisibility(View.GONE);
                                viewHolder.diver_line.setVisibility(View.VISIBLE);
                                viewHolder.subject_image_layout.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                switch (si.getNewthreadtype()) {
                                    case NORMAL_POST: //普通帖子
                                    case QUESTION_POST: //问答反馈
                                        // Posts with 1, 2 or 3 images use the single layout for 1
                                        // or 2 and the three-image row for 3. Four or more images
                                        // show the first three in the three-image row.
                                        if (si.getImgurl() != null) {
                                            switch (si.getImgurl().size()) {
                                                default:
                                                    setImageview(viewHolder, attachmentInfoList,3,si,false);
                                                    break;

                                                case 1:
                                                    setImageview(viewHolder, attachmentInfoList,1,si,true);
                                                    break;

                                                case 2:
                                                    setImageview(viewHolder, attachmentInfoList,2,si,true);
                                                    break;

                                                case 3:
                                                    setImageview(viewHolder, attachmentInfoList,3,si,false);
                                                    break;

                                            }
                                        }else{
                                            layoutParams.setMargins(FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8), FansCommon.dip2px(mContext, 12), 0);
                                            viewHolder.titleTV.setLayoutParams(layoutParams);
                                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                                            viewHolder.bottom_laout.setVisibility(View.VISIBLE);
                                            viewHolder.titleTV.setVisibility(View.VISIBLE);
                                        }

                                        break;

                                    case PHOTO_POST: //摄影
                                        // Photo posts pass their real image count, so
                                        // setImageview's size switch picks the layout. For
                                        // example, two images fall to its default branch and each
                                        // image takes half the row width.
                                        setImageview(viewHolder, attachmentInfoList,si.getImgurl().size(),si,false);
                                        break;

                                    case VIDEO_POST://（视频帖）
                                        // Video posts follow the same count-driven path as photo
                                        // posts; the thread type string inside setImageview
                                        // decides whether a video view or a play icon is shown.
                                        setImageview(viewHolder, attachmentInfoList,si.getImgurl().size(),si,false);

                                        break;
                                    // Reached by type values outside 0 to 4 and by a PK post
                                    // without debate data. Counts of 1 and 2 take the single
                                    // layout and 3 takes the three-image row, while 4 or more
                                    // match no case and no image view is set for them.
                                    default:
                                        if (si.getImgurl() != null) {
                                            switch (si.getImgurl().size()) {
                                                case 1:
                                                    setImageview(viewHolder, attachmentInfoList,1,si,true);
                                                    break;

                                                case 2:
                                                    setImageview(viewHolder, attachmentInfoList,2,si,true);
                                                    break;

                                                case 3:
                                                    setImageview(viewHolder, attachmentInfoList,3,si,false);
                                                    break;

                                            }
                                        }else{
                                            layoutParams.setMargins(FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8), FansCommon.dip2px(mContext, 12), 0);
                                            viewHolder.titleTV.setLayoutParams(layoutParams);
                                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                                            viewHolder.thread_type.setVisibility(View.VISIBLE);
                                            viewHolder.bottom_laout.setVisibility(View.VISIBLE);
                                            viewHolder.thread_type.setText(si.getForumname());
                                            viewHolder.titleTV.setVisibility(View.VISIBLE);
                                        }
                                }

                            } else {
                                // Text-only card: hides every image container and gives the title
                                // margins of 12, 8, 12 and 0 dp (left, top, right, bottom), with
                                // the author row, forum name and bottom bar visible.
                                viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                                IsVisiable(viewHolder,false);
                                viewHolder.image_item_group.setVisibility(View.GONE);
                                viewHolder.single_layout.setVisibility(View.GONE);
                                viewHolder.contentTV.setVisibility(View.GONE);
                                viewHolder.diver_line.setVisibility(View.GONE);
                                viewHolder.subject_image_layout.setVisibility(View.GONE);
                                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8), FansCommon.dip2px(mContext, 12),0);
                                viewHolder.titleTV.setLayoutParams(layoutParams);
                                viewHolder.author_layout.setVisibility(View.VISIBLE);
                                viewHolder.thread_type.setVisibility(View.VISIBLE);
                                viewHolder.bottom_laout.setVisibility(View.VISIBLE);
                                viewHolder.thread_type.setText(si.getForumname());
                                viewHolder.titleTV.setVisibility(View.VISIBLE);
                            }
                        }

                        // Runs after every layout path, so a null forum name hides the label even
                        // where setPKpost or the text-only branch made it visible.
                        if (si.getForumname()!= null) {
                            viewHolder.thread_type.setVisibility(View.VISIBLE);
                            viewHolder.thread_type.setText(si.getForumname());
                            viewHolder.thread_type.setContentDescription("所属板块："+si.getForumname());
                        } else {
                            viewHolder.thread_type.setVisibility(View.GONE);
                        }
                        if (si.getTopicname()!= null) {
                            viewHolder.topic_name.setVisibility(View.VISIBLE);
                            viewHolder.topic_name.setText(si.getTopicname());
                            viewHolder.topic_name.setContentDescription("所属话题："+si.getTopicname());
                        } else {
                            viewHolder.topic_name.setVisibility(View.GONE);
                        }
                        // Each label is capped at half of the screen width less 32 dp. For
                        // example, on a 1080 px wide screen where 32 dp is 96 px, the cap is (1080
                        // - 96) / 2 = 492 px.
                        viewHolder.topic_name.setMaxWidth((FansCommon.getScreenWidth(mContext)-FansCommon.dip2px(mContext,32))/2);
                        viewHolder.thread_type.setMaxWidth((FansCommon.getScreenWidth(mContext)-FansCommon.dip2px(mContext,32))/2);
                        // Thread type "1" posts bus event 65553 instead of opening a screen. Other
                        // types open the forum plate screen with the fid parsed as a long, so a
                        // null thread type or a non-numeric fid throws inside the tap.
                        viewHolder.thread_type.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (si.getThreadtype().equals("1")){
                                    Event event = new Event<>(65553);
                                    BusFactory.getBus().post(event);
                                }else {
                                    mContext.startActivity(ForumPlateDetailsActivity.createIntent(Long.parseLong(si.getFid()), si.getThreadtype()));
                                }

                            }
                        });
                        viewHolder.topic_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the topic recommendation screen with the localized topic
                                // title and the topic id converted to a string.
                                EmptyActivity.ComeIn(mActivity, "topicrecommend",mContext.getResources().getString(R.string.input_topics),si.getTopicid()+"");
                            }
                        });
                        // For an author who is already followed, neither follow control shows.
                        // Otherwise only the unfollowed button shows, and a successful followFans
                        // call swaps it for the "yes" group.
                        if (si.isIsfollow()) {
                            viewHolder.focus_on_group.setVisibility(View.GONE);
                            viewHolder.focus_on_group_yes.setVisibility(View.GONE);
                        } else {
                            viewHolder.focus_on_group.setVisibility(View.VISIBLE);
                            viewHolder.focus_on_group_yes.setVisibility(View.GONE);
                        }
                        // timeTV shows the author's group name, not a time, and announces it with
                        // a group label.
                        viewHolder.timeTV.setText(si.getGroupname());
                        viewHolder.timeTV.setContentDescription("用户组："+si.getGroupname());

                        // A null avatar URL is passed on as an empty string rather than skipping
                        // the load, so the avatar view is always given a new request for this
                        // item.
                        if (si.getHeadimg() != null) {
                            GlideLoaderAgent.loadAvatar(mContext, si.getHeadimg(), viewHolder.hostHeadImage);
                        } else {
                            GlideLoaderAgent.loadAvatar(mContext, "", viewHolder.hostHeadImage);
                        }
                        // The medal view is shown only when a medal URL exists; otherwise it is
                        // hidden so a recycled row does not keep another author's medal.
                        if (si.getWearmedal() != null) {//玩家勋章
                            GlideLoaderAgent.loadImageWearmedal(mContext, si.getWearmedal(), viewHolder.subject_xunzhang);
                            viewHolder.subject_xunzhang.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.subject_xunzhang.setVisibility(View.GONE);
                        }

                        if (si.isIsvip()) {//VIP标示
                            viewHolder.isVip.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.isVip.setVisibility(View.GONE);
                        }

                        if (String.valueOf(si.getViews()) != null) {
                            viewHolder.subject_views_count.setText(String.valueOf(si.getViews()));
                            viewHolder.subject_views_count.setContentDescription("浏览数："+String.valueOf(si.getViews()));
                        }
                        // The like and share counts are written only when non-empty; an empty
                        // value leaves the text the row already had. FansCommon.getNumString turns
                        // the raw count and a unit word into the displayed text.
                        if (!StringUtil.isEmpty(si.getLikes())) {
                            viewHolder.subject_zan_count.setText(FansCommon.getNumString(si.getLikes(), "赞"));
                            viewHolder.subject_zan_count.setContentDescription("点赞数："+si.getLikes());
                        }
                        if (!StringUtil.isEmpty(si.getSharetimes())){
                            viewHolder.subject_share_count.setText(FansCommon.getNumString(si.getSharetimes(), "分享"));
                            viewHolder.subject_share_count.setContentDescription("分享数："+si.getSharetimes());
                        }

                        // Captured by the tap and network callbacks below. The holder belongs to
                        // the row, not the item, so a reply that arrives after the row is recycled
                        // updates whatever post the row now shows.
                        final ViewHolder finalViewHolder = viewHolder;

                        // With no login cookie the tap starts login and sends nothing. Otherwise
                        // it builds the addfollow URL with the author id as uid and asks
                        // followFans to show the "yes" group on success.
                        viewHolder.focus_on_group_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!FansCommon.hasFansCookie()) {
                                    FansLoginUtils.loginAccount();
                                } else {
                                    String JsonUrl = ConstantURL.getBaseJsonUrl("addfollow");
                                    String mId = si.getAuthorid();
                                    String filnsUrl = JsonUrl + "&uid=" + mId;
                                    followFans(filnsUrl, finalViewHolder.focus_on_group, finalViewHolder.focus_on_group_yes, true);

                                }
                            }
                        });
                        // The same request as the handler above: log in first if needed, then call
                        // addfollow for this author and switch to the "yes" group when the server
                        // returns result 0.
                        viewHolder.focus_on_group.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!FansCommon.hasFansCookie()) {
                                    FansLoginUtils.loginAccount();
                                } else {
                                    String JsonUrl = ConstantURL.getBaseJsonUrl("addfollow");
                                    String mId = si.getAuthorid();
                                    String filnsUrl = JsonUrl + "&uid=" + mId;
                                    followFans(filnsUrl, finalViewHolder.focus_on_group, finalViewHolder.focus_on_group_yes, true);
                                }
                            }
                        });

                        // The share dialog opens only when fastClick returns true. The callback
                        // reads this item only when the dialog asks for each value, so it uses the
                        // item's fields at that time.
                        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (fastClick()) {

                                    ShareDialog.ShareInfoCallback callback = new ShareDialog.ShareInfoCallback() {
                                        @Override
                                        public String getShareTitle(ShareDialog.FixedResolveInfo fixedInfo, ResolveInfo info) {
                                            return si.getSubject();
                                        }

                                        @Override
                                        public String getShareThumbUrl(ShareDialog.FixedResolveInfo fixedInfo, ResolveInfo info) {
                                            // Only fixed share targets of type 1 to 4 get a
                                            // thumbnail; a null or other target gets null. Within
                                            // those types, an item without images gets an empty
                                            // string instead of a URL.
                                            boolean isType1 = fixedInfo != null && fixedInfo.mType == 1;
                                            boolean isType2 = fixedInfo != null && fixedInfo.mType == 2;
                                            boolean isType3 = fixedInfo != null && fixedInfo.mType == 3;
                                            boolean isType4 = fixedInfo != null && fixedInfo.mType == 4;
                                            if (!isType1 && !isType2 && !isType3 && !isType4) {
                                                return null;
                                            }

                                            if (si.getImgurl() != null && !si.getImgurl().isEmpty()) {
                                                // Only the first image is used.
                                                return si.getImgurl().get(0).getThumb();
                                            } else {
                                                return "";
                                            }
                                        }

                                        @Override
                                        public String getShareDescription(ShareDialog.FixedResolveInfo fixedInfo, ResolveInfo info) {
                                            // Type 4 targets get a SinaAgent message built from
                                            // the subject and the link. Other fixed types get the
                                            // bare subject, and a null fixedInfo gets the normal
                                            // share message from AppUtils, converted to a string.
                                            String subject = si.getSubject();
                                            String desc = subject;
                                            if (fixedInfo != null) {
                                                if (fixedInfo.mType == 4) {
                                                    desc = SinaAgent.getShareMsg(subject, getLinkUrl(), false);
                                                } else {
                                                    desc = subject;
                                                }
                                            } else {
                                                desc = AppUtils.getShareMsgOfNormal(subject, getLinkUrl()).toString();
                                            }

                                            return desc;
                                        }

                                        @Override
                                        public String getAuthor() {
                                            return si.getAuthor();
                                        }

                                        @Override
                                        public void onShared() {
                                            // The share counter takes the tid parsed as an int, so
                                            // a non-numeric or out-of-range tid throws inside this
                                            // callback.
                                            ShareCountUtil.countShare(Integer.parseInt(si.getTid()));
                                        }

                                        @Override
                                        public String getLinkUrl() {
                                            // The link is derived only from the tid, and
                                            // getShareDescription also calls it for the type 4 and
                                            // non-fixed messages.
                                            return ShareUrlUtils.getBlogUrl(si.getTid());
                                        }
                                    };
                                    DialogHelper.showDialog(ShareDialog.create(mActivity, callback));
                                }

                            }
                        });
                        // The author name is drawn with fake bold through the paint rather than a
                        // bold typeface.
                        viewHolder.authorTV.getPaint().setFakeBoldText(true);
                        LogUtil.e("si.getAuthor() = " + si.getAuthor());
                        // A non-empty author is shown and a null author clears the text. An empty
                        // author keeps the old text and removes timeTV's left margin so the group
                        // name moves to the start of the row.
                        if (si.getAuthor() != null && !si.getAuthor().equalsIgnoreCase("")) {
                            viewHolder.authorTV.setText(si.getAuthor());
                        } else if (si.getAuthor() == null) {

                            viewHolder.authorTV.setText("");
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.timeTV.getLayoutParams();
                            layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                            viewHolder.timeTV.setLayoutParams(layoutParams);

                        }
                        viewHolder.authorTV.setContentDescription("作者："+si.getAuthor());
                        // getNumString formats the reply count with its unit word, and the spoken
                        // label uses the raw count.
                        viewHolder.replyTV.setText(FansCommon.getNumString(si.getReplies(), "评论"));
                        viewHolder.replyTV.setContentDescription("评论数："+String.valueOf(si.getReplies()));


                         // The subject is parsed as HTML into both title views because
                         // setImageview shows one or the other; an empty subject leaves both with
                         // their previous text.
                         if (!StringUtil.isEmpty(si.getSubject())) {
                             viewHolder.subject_title_single.setText(Html.fromHtml(si.getSubject()));
                             viewHolder.titleTV.setText(Html.fromHtml(si.getSubject()));
                         }
                        viewHolder.subject_title_single.setContentDescription("标题："+si.getSubject());
                        viewHolder.titleTV.setContentDescription("标题："+si.getSubject());
                         // requestParise is given the item's current praised flag. On success the
                         // stored count moves by one, so likes "12" becomes "13" on a praise and
                         // "11" on an unpraise, and the colour and displayed count follow.
                         viewHolder.zan_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PariseAnimUtils.requestParise(String.valueOf(si.getTid()), finalViewHolder.subject_zan_img,
                                        finalViewHolder.picture_praise2, new PariseListener() {
                                            @Override
                                            public void onSuccess(boolean praiseStatus) {
                                                //点赞上报
                                                DMPAReport.onEvent(null, TrackHelper.ACTION.PRAISE, null, String.valueOf(si.getTid()));
                                                finalViewHolder.subject_zan_count.setTextColor(HwFansApplication.getContext().getResources().getColor(praiseStatus ? R.color.tab_select_text_color : R.color.title_color));
                                                si.setLikes(String.valueOf(praiseStatus ? CommonUtils.parseInt(si.getLikes()) + 1 : CommonUtils.parseInt(si.getLikes()) - 1));
                                                String likes = si.getLikes();
                                                finalViewHolder.subject_zan_count.setText(FansCommon.getNumString(likes, "赞"));
                                                // Written through mSIList by the captured position.
                                                // This is the same object as si unless the list was
                                                // replaced before the reply arrived.
                                                mSIList.get(position).setIsprise(praiseStatus);
                                            }

                                            @Override
                                            public void onError() {

                                            }
                                        }, si.isIsprise());
                            }
                        });
                        // Sets the initial praise icon and count colour from the item, so a
                        // recycled row does not keep another post's praised state. The second
                        // praise image is hidden only on the unpraised path.
                        if (si.isIsprise()) {
                            viewHolder.subject_zan_img.setImageResource(R.mipmap.ic_like_hl);
                            viewHolder.subject_zan_count.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
                         } else {
                            viewHolder.subject_zan_count.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            viewHolder.subject_zan_img.setImageResource(R.mipmap.ic_like);
                            viewHolder.picture_praise2.setVisibility(View.GONE);
                         }
                        // A row tap opens the post details with the tid parsed as a long, so a
                        // non-numeric tid throws inside the tap. Only the first ten positions
                        // produce a feed report.
                        convertView.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                BlogDetailsActivity.ComeIn(mActivity, Long.parseLong(si.getTid()));
                                click = position + 1;
                                if (click <= 10) {
                                    String url= null;
                                    BIReport.onEvent(getContext(),"首页图文feed流","点击第" +click+"个位置，url是："+  url);
                                }
                            }
                        });

                    } catch (Exception e) {

                    }


                }
            }
        }
        return convertView;
    }

    /**
     * Binds a PK post. It hides the image layouts, gives the title margins of 12, 8, 12 and 8 dp,
     * and fills the vote view from the debate: the affirm side is blue and the negative side is
     * red. The winner icon shows only when isend is 1, and the left and right taps vote with stand
     * 1 and stand 2.
     */
    private void setPKpost(final FocusBean.RecommendedThreadsBean si,final ViewHolder viewHolder) {
        viewHolder.subjectImageview.setVisibility(View.GONE);
        viewHolder.image_item_group.setVisibility(View.GONE);
        viewHolder.diver_line.setVisibility(View.VISIBLE);
        viewHolder.single_layout.setVisibility(View.GONE);
        viewHolder.contentTV.setVisibility(View.GONE);
        viewHolder.subject_image_layout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8), FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 8));
        viewHolder.titleTV.setLayoutParams(layoutParams);
        viewHolder.author_layout.setVisibility(View.VISIBLE);
        viewHolder.thread_type.setVisibility(View.VISIBLE);
        viewHolder.bottom_laout.setVisibility(View.VISIBLE);
        viewHolder.thread_type.setText(si.getForumname());
        viewHolder.titleTV.setVisibility(View.VISIBLE);
        viewHolder.pkpost.setVisibility(View.VISIBLE);
        viewHolder.pkpost.setBlueContent(si.getDebate().getAffirmpoint());
        viewHolder.pkpost.setRedContent(si.getDebate().getNegapoint());
        viewHolder.pkpost.setRedVote(String.valueOf(si.getDebate().getNegavotes()));
        viewHolder.pkpost.setBlueVote(String.valueOf(si.getDebate().getAffirmvotes()));
        // The proportion is computed inside PkPostView from the two raw vote counts, in
        // affirm-then-negative order.
        viewHolder.pkpost.setProportion(si.getDebate().getAffirmvotes(),si.getDebate().getNegavotes());
        viewHolder.pkpost.setIsPkType(si.getDebate().getJoin());
        if(si.getDebate().getIsend()==1){
            viewHolder.pkpost.showWinIcon(si.getDebate().getAffirmvotes(),si.getDebate().getNegavotes());
        }else
        {
            viewHolder.pkpost.hideWinIcon();
        }
        viewHolder.pkpost.setLeftClickListener(new onPkPostAddListener() {
            @Override
            public void onPkClick(View v) {
                // Each tap builds a new request from the item's tid, parsed as a long, with stand
                // 1 on the left side and stand 2 on the right.
                requestPostData(initAddDebateUrl(),initAddDebateParams(Long.parseLong(si.getTid()),1),viewHolder.pkpost,si);
            }
        });
        viewHolder.pkpost.setRightClickListener(new onPkPostAddListener() {
            @Override
            public void onPkClick(View v) {
                requestPostData(initAddDebateUrl(),initAddDebateParams(Long.parseLong(si.getTid()),2),viewHolder.pkpost,si);
            }
        });

    }

    /**
     * Loads a stamp icon for the rank and, once it is ready, passes it with the title to
     * CorelUtils.updateText. Both listener methods return true, which tells Glide the event is
     * handled, so Glide never sets a drawable itself and a failed load leaves the text unchanged.
     */
    private void settitle(String articleExtraRank, final TextView textView, final String title) {
        GlideLoaderAgent.loadStampIcon(mContext, articleExtraRank, new SimpleRequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                CorelUtils.updateText(getContext(), textView, title, resource);
                return true;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return true;
            }
        });
    }

    /**
     * 发起辩论接口
     */
    private String initAddDebateUrl() {
        return ConstantURL.getBaseJsonUrl("adddebate");
    }

    /**
     * Request body fields: the thread id and the chosen side (1 or 2). GsonUtil encodes this map
     * to JSON in requestPostData.
     */
    private Map<String, Object> initAddDebateParams(long tid, int stand) {
        Map<String, Object> mParamMap = new HashMap<>();
        mParamMap.put("tid", tid);
        mParamMap.put("stand", stand);
        return mParamMap;
    }

    /**
     * Without a login cookie this starts login and sends nothing. On a reply with result 0 and
     * join >= 0, the item's debate is updated and the view animates to the new counts; for
     * example, {"result":0,"join":1,"affirmvotes":5,"negavotes":3} sets blue to 5 and red to 3.
     * Any other result shows the server's resultmsg, and unparsable JSON or a request error
     * changes nothing.
     */
    public void requestPostData(String mUrl, Map<String, Object> mParamMap, final PkPostView pkPostView, final FocusBean.RecommendedThreadsBean si) {
        if (!FansCommon.hasFansCookie()) {
            FansLoginUtils.loginAccount();
            return;
        }
        String json = GsonUtil.encodeJsonRequestParameters(mParamMap);
        HttpRequest.<String>post(mUrl).tag(this).upHfJson(json).execute(new MineCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.i("guoshuai", "adddebatejson" + "   " + response.body());
                try {

                    JSONObject jb = new JSONObject(response.body());
                    int result = jb.optInt("result", -1);
                    // A missing join, affirmvotes or negavotes reads as 0, so a reply that has
                    // only result 0 passes the check and sets both vote counts to 0.
                    final int join = jb.optInt("join");
                    final int affirmvotes = jb.optInt("affirmvotes");
                    final int negavotes = jb.optInt("negavotes");
                    if (result==0 && join >= 0) {
                        si.getDebate().setJoin(join);
                        si.getDebate().setAffirmvotes(affirmvotes);//正方票数
                        si.getDebate().setNegavotes(negavotes);//反方票数
                        pkPostView.setIsPkTypeAnim(join);
                        pkPostView.startAnim(affirmvotes,negavotes);
                        pkPostView.setRedVote(String.valueOf(negavotes));
                        pkPostView.setBlueVote(String.valueOf(affirmvotes));
                     } else {
                         ToastUtils.show(getResultMsg(response.body()));
                    }
                } catch (
                        JSONException e) {
                }

            }

            @Override
            public void onError(Response<String> response) {
            }

        });
    }

    /**
     * Checks the network first and shows a toast if it is down. A GET reply with result 0 swaps
     * the two follow groups in the direction given by isfollow; any other result, including
     * unparsable JSON (-1), shows the already-followed message. Request errors are ignored.
     */
    private void followFans(String FollowFans, final LinearLayout focus_on_group, final LinearLayout focus_on_group_yes, final boolean isfollow) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(R.string.networking_tips);
            return;
        }
        HttpRequest.<String>get(FollowFans).tag(this).execute(new MineCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                int result = getResult(response.body());
                if (result == 0) {
                    if (isfollow) {
                        focus_on_group.setVisibility(View.GONE);
                        focus_on_group_yes.setVisibility(View.VISIBLE);
                    } else {
                        focus_on_group.setVisibility(View.VISIBLE);
                        focus_on_group_yes.setVisibility(View.GONE);
                    }

                } else {
                   ToastUtils.show(mContext.getResources().getString(R.string.alr_follow));
                }

            }

            @Override
            public void onError(Response<String> response) {

            }

        });
    }

    public boolean fastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - 0;
        if (!(timeD <= 1000))
            time = System.currentTimeMillis();
        return !(timeD <= 1000);
    }

    /**
     * isone shows the single layout with one thumbnail sized to a third of the screen width less
     * 33 dp. For example, on a 1080 px screen where 33 dp is 99 px, that is 327 px wide and
     * round(327 * 0.6789815) = 222 px high. Otherwise the image container is laid out by size and
     * thread type.
     */
    private void setImageview(ViewHolder viewHolder, List<FocusBean.RecommendedThreadsBean.ImgurlBean> attachmentInfoList, int size, FocusBean.RecommendedThreadsBean si,boolean isone) {

        if (isone) {
            viewHolder.author_layout.setVisibility(View.VISIBLE);
            viewHolder.single_layout.setVisibility(View.VISIBLE);
            viewHolder.subject_image_layout.setVisibility(View.GONE);
            viewHolder.image_item_group.setVisibility(View.GONE);
            viewHolder.titleTV.setVisibility(View.GONE);
            viewHolder.diver_line.setVisibility(View.GONE);
            viewHolder.bottom_laout.setVisibility(View.VISIBLE);
            viewHolder.pkpost.setVisibility(View.GONE);
            int screenWidth = (FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px( 11 * 3)) / 3;
            int screenHeight = Math.round(screenWidth * 0.6789815f);
            viewHolder.subjectImageview.getLayoutParams().height = screenHeight;
            viewHolder.subjectImageview.getLayoutParams().width = screenWidth;
            viewHolder.subjectImageview.setVisibility(View.VISIBLE);
            GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(0).getThumb(),  viewHolder.subjectImageview, screenWidth, screenHeight, 8);

        } else {
            viewHolder.diver_line.setVisibility(View.VISIBLE);
            viewHolder.single_layout.setVisibility(View.GONE);
            viewHolder.titleTV.setVisibility(View.VISIBLE);
            viewHolder.bottom_laout.setVisibility(View.VISIBLE);
            viewHolder.subject_image_layout.setVisibility(View.VISIBLE);
            viewHolder.pkpost.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(FansCommon.dip2px(mContext, 12), 0, FansCommon.dip2px(mContext, 12), 0);
            viewHolder.titleTV.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, 0, 0, 0);
            viewHolder.subject_image_layout.setLayoutParams(layoutParams2);
            // The row width is the screen width less 12 dp on each side and 8 dp between images.
            // For example, with size 3 and 1 dp = 3 px, that is 1080 - 120 = 960, so each image is
            // 320 px wide; with size 2 it is 1080 - 96 = 984, so each image is 492 px wide.
            float layoutwidth = FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px( 12 + (size-1) * 8+12);
            int screenWidthnew = Math.round(layoutwidth / size);
            int screenHeightnew=0;
            // Each count uses its own aspect ratio. With the widths above, three images get
            // round(320 * 733 / 1080) = 217 px and two images get round(492 * 1152 / 2048) = 277
            // px.
            if (size==1){
                screenHeightnew = Math.round(screenWidthnew * 0.39880952f);
            }else if (size==2){
                screenHeightnew = Math.round(screenWidthnew *(1152f / 2048f));
            }else {
                screenHeightnew = Math.round(screenWidthnew *(733f /1080f));
            }
            attachmentInfoList.get(0).getWidth();
            attachmentInfoList.get(0).getHeight();
            switch (size) {
                case 0:
                    viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                    IsVisiable(viewHolder,false);
                    break;

                case 1:
                    // A single image is switched on the thread type string. "0" shows
                    // subjectImageLayout_one, "1" shows the large image with an image-count badge,
                    // "2" sizes and loads the thumbnail into subjectImageLayout_one, and "3" shows
                    // video. Any other value matches no case, and a null value throws.
                    switch (si.getThreadtype()) {
                        case "0":
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            // The boolean tag records whether this row's video view is currently
                            // active; every non-video path sets it to false so a recycled row does
                            // not keep true.
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.subjectImageLayout_one.setVisibility(View.VISIBLE);
                            IsVisiable(viewHolder,false);
                            viewHolder.image_item_group.setVisibility(View.GONE);
                            viewHolder.subject_image_layout.setVisibility(View.VISIBLE);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            break;

                        case "1":  //单张缩略图 显示张数
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder,false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num.setText(""+si.getImgcount());
                            setImage(viewHolder.image_item, attachmentInfoList);
                            break;

                        case "2":
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.subjectImageLayout_one.setVisibility(View.VISIBLE);
                            IsVisiable(viewHolder,false);
                            viewHolder.image_item.setVisibility(View.GONE);
                            viewHolder.subjectImageLayout_one.getLayoutParams().height = screenHeightnew;
                            viewHolder.subjectImageLayout_one.getLayoutParams().width = screenWidthnew;
                            GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(0).getThumb(), viewHolder.subjectImageLayout_one, screenWidthnew, screenHeightnew, 8);
                            break;

                        case "3"://视频缩略图 显示播放按钮
                              // An autoplay video is shown only when video info exists and
                              // isheyshow is 0; its cover uses the first attachment's full URL and
                              // size. Otherwise the large static image is shown with a play icon.
                              if (si.getVideoinfo()!=null && si.getIsheyshow()==0){
                                  viewHolder.author_layout.setVisibility(View.VISIBLE);
                                  viewHolder.image_item_play.setVisibility(View.GONE);
                                  viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                                  IsVisiable(viewHolder,false);
                                  viewHolder.image_item_group.setVisibility(View.GONE);
                                  viewHolder.image_item_num_group.setVisibility(View.GONE);
                                  viewHolder.image_item.setVisibility(View.GONE);
                                  viewHolder.auto_play_video_view.setVisibility(View.VISIBLE);
                                  viewHolder.auto_play_video_view.setTag(true);
                                  viewHolder.auto_play_video_view.setCoverImageUrl(attachmentInfoList.get(0).getWidth(), attachmentInfoList.get(0).getHeight(), attachmentInfoList.get(0).getAttachment());
                                 viewHolder.auto_play_video_view.setVideoTid(String.valueOf(si.getTid()));
                                 viewHolder.auto_play_video_view.setVideoUrl(si.getVideoinfo().getVideourl());

                              }else{
                                  viewHolder.author_layout.setVisibility(View.VISIBLE);
                                  viewHolder.image_item_play.setVisibility(View.VISIBLE);
                                  viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                                  viewHolder.auto_play_video_view.setVisibility(View.GONE);
                                  viewHolder.auto_play_video_view.setTag(false);
                                  IsVisiable(viewHolder,false);
                                  viewHolder.image_item_group.setVisibility(View.VISIBLE);
                                  viewHolder.image_item_num_group.setVisibility(View.GONE);
                                  setImage(viewHolder.image_item, attachmentInfoList);
                              }

                            break;
                    }
                    break;

                // Exactly three images. Types "0" and "2" load all three thumbnails at the
                // computed size. The right view is made visible explicitly because the default
                // branch may have hidden it on this recycled row.
                case 3:
                    switch (si.getThreadtype()) {
                        case "0":
                        case "2": //三张缩略图
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.image_item_group.setVisibility(View.GONE);
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder,true);
                            ImageviewParam(viewHolder.subjectImageLayout_left,screenWidthnew,screenHeightnew);
                            ImageviewParam(viewHolder.subjectImageLayout_mid,screenWidthnew,screenHeightnew);
                            ImageviewParam(viewHolder.subjectImageLayout_right,screenWidthnew,screenHeightnew);
                            viewHolder.subjectImageLayout_right.setVisibility(View.VISIBLE);
                            GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(0).getThumb(), viewHolder.subjectImageLayout_left, screenWidthnew, screenHeightnew, 8);
                            GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(1).getThumb(),  viewHolder.subjectImageLayout_mid, screenWidthnew, screenHeightnew, 8);
                            GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(2).getThumb(),  viewHolder.subjectImageLayout_right, screenWidthnew, screenHeightnew, 8);
                            break;

                        // Type "1" shows only the first image, large through setImage, with the
                        // post's total image count as the badge.
                        case "1":  //单张缩略图 显示张数
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder,false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num.setText(""+si.getImgcount());
                            setImage(viewHolder.image_item, attachmentInfoList);
                            break;

                        // Type "3" shows the first image large with no count badge and no play
                        // icon.
                        case "3":
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder,false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.GONE);
                            setImage(viewHolder.image_item, attachmentInfoList);
                            break;
                    }
                    break;

                // Counts other than 0, 1 or 3 (for example 2, or 4 and above) use the same layout
                // as three images. Under "0" or "2", the right view is hidden if there are fewer
                // than three images.
                default:
                    switch (si.getThreadtype()) {
                        case "0":
                        case "2": //三张缩略图
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.image_item_group.setVisibility(View.GONE);
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder,true);
                            ImageviewParam(viewHolder.subjectImageLayout_left,screenWidthnew,screenHeightnew);
                            ImageviewParam(viewHolder.subjectImageLayout_mid,screenWidthnew,screenHeightnew);
                            ImageviewParam(viewHolder.subjectImageLayout_right,screenWidthnew,screenHeightnew);
                            GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(0).getThumb(),  viewHolder.subjectImageLayout_left, screenWidthnew, screenHeightnew, 8);
                            GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(1).getThumb(), viewHolder.subjectImageLayout_mid, screenWidthnew, screenHeightnew, 8);
                            if (attachmentInfoList.size() > 2) {
                                viewHolder.subjectImageLayout_right.setVisibility(View.VISIBLE);
                                GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(2).getThumb(),  viewHolder.subjectImageLayout_right, screenWidthnew, screenHeightnew, 8);
                            } else {
                                viewHolder.subjectImageLayout_right.setVisibility(View.GONE);
                            }
                            break;

                        case "1":  //单张缩略图 显示张数
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder,false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            setImage(viewHolder.image_item, attachmentInfoList);
                            viewHolder.image_item_num_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num.setText(""+si.getImgcount());
                            break;

                        case "3":
                            setImage(viewHolder.image_item, attachmentInfoList);
                            viewHolder.image_item_play.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setVisibility(View.GONE);
                            viewHolder.auto_play_video_view.setTag(false);
                            viewHolder.author_layout.setVisibility(View.VISIBLE);
                            viewHolder.subjectImageLayout_one.setVisibility(View.GONE);
                            IsVisiable(viewHolder,false);
                            viewHolder.image_item_group.setVisibility(View.VISIBLE);
                            viewHolder.image_item_num_group.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }
            }
    }

    /**
     * Shows or hides the three-image row; every path in setImageview that does not use three
     * thumbnails passes false so a recycled row does not keep it.
     */
    private void IsVisiable(ViewHolder viewHolder,boolean flag) {
        if (flag){
            viewHolder.subject_image_layout_thread.setVisibility(View.VISIBLE);
        }else{
            viewHolder.subject_image_layout_thread.setVisibility(View.GONE);
        }
    }


    /**
     * Sizes the view from the first attachment's real width and height and loads its full
     * attachment URL. The parameter named View hides android.view.View, so View.VISIBLE below is
     * read through the instance; it is still the static constant.
     */
    public void setImage(ImageView View, List<FocusBean.RecommendedThreadsBean.ImgurlBean> attachmentInfoList) {

        // On a 1080 px screen where 24 dp is 72 px, the landscape box is 1008 px wide with a
        // height cap of 672 px (two thirds of the width).
        totalWidth = FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(24);
        totalHeight = 2 * totalWidth / 3;
        width1 = attachmentInfoList.get(0).getWidth();//图原宽
        height1 = attachmentInfoList.get(0).getHeight();//图原高
        // Landscape case: the image is scaled to the full width. For example, 1600x900 becomes
        // 1008x567, which is under the cap and uses FIT_START; 1000x900 would be 907 px high, so
        // it is capped at 672 and uses FIT_XY.
        if (isHorizontal(height1, width1)) {//横向
            height1 = height1 * (totalWidth / width1);
            width1 = totalWidth;
            if (height1 < totalHeight) {
                View.setScaleType(ImageView.ScaleType.FIT_START);

            } else {
                height1 = totalHeight;
                View.setScaleType(ImageView.ScaleType.FIT_XY);
            }

        } else {
            // Portrait case: the box is half as wide and at most 4/3 of that width high. For
            // example, with 1008 px the width is 504 and the cap is 672, so 600x700 becomes
            // 504x588 and 600x1200 is capped at 504x672.
            totalWidth = totalWidth / 2;
            totalHeight = (float) 4 * totalWidth / 3;
            height1 = height1 * (totalWidth / width1);
            width1 = totalWidth;
            if (height1 > totalHeight) {//y轴会超出4：3
                height1 = totalHeight;
            }
            View.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        View.setVisibility(View.VISIBLE);
        int width2 = Math.round(width1);
        int height2 = Math.round(height1);
        View.getLayoutParams().height = height2;
        View.getLayoutParams().width = width2;

        GlideLoaderAgent.loadImageNormalRound(mContext,attachmentInfoList.get(0).getAttachment(), View, width2, height2, 8);

    }

    /**
     * Writes the size into the existing layout params and sets them again; setLayoutParams
     * requests a new layout, so the new size takes effect.
     */
    private void ImageviewParam(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams Params = imageView.getLayoutParams();
        Params.width = width;
        Params.height = height;
        imageView.setLayoutParams(Params);
    }

    /**
     * Accepts only a 14-character yyyyMMddHHmmss string and returns "yyyy/MM/dd HH:mm", dropping
     * the seconds. null and any other length return null; the characters themselves are not
     * checked to be digits.
     */
    String convertDateFormat(String subject_time) {
        StringBuilder sb = new StringBuilder();
        if (subject_time != null && subject_time.length() == 14) {
            sb.append(subject_time.substring(0, 4)).append("/")
                    .append(subject_time.substring(4, 6)).append("/")
                    .append(subject_time.substring(6, 8)).append(" ")
                    .append(subject_time.substring(8, 10)).append(":")
                    .append(subject_time.substring(10, 12));

        } else
            return null;
        return sb.toString();
    }

    /**
     * A null or empty list keeps the current rows, but notifyDataSetChanged still runs, so the
     * list redraws either way.
     */
    public void setSubjectList(List<FocusBean.RecommendedThreadsBean> subjectInfoList) {
        if (null != subjectInfoList && subjectInfoList.size() > 0)
            mSIList = subjectInfoList;
        notifyDataSetChanged();
    }

    /**
     * Parses a 14-character yyyyMMddHHmmss string. The month is reduced by one because Calendar
     * months start at 0, and a non-digit character throws NumberFormatException. The Locale only
     * affects calendar rules; the time zone is the device default. Any other length returns null.
     */
    String convertToLocalTime(String time) {
        if (time != null && time.length() == 14) {
            int mYear = Integer.parseInt(time.substring(0, 4));
            int mMonth = Integer.parseInt(time.substring(4, 6));
            int mDay = Integer.parseInt(time.substring(6, 8));
            int mHour = Integer.parseInt(time.substring(8, 10));
            int mMinute = Integer.parseInt(time.substring(10, 12));
            int mSecond = Integer.parseInt(time.substring(12, 14));
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(mYear, mMonth - 1, mDay, mHour, mMinute, mSecond);
            long milliseconds = calendar.getTimeInMillis();
            return FansCommon.utcToLocalTime(milliseconds, mContext, 131093, 2);
        }
        return null;
    }

    /**
     * Returns the "result" field of a JSON reply, or -1 when the field is missing or the text is
     * not a JSON object, so callers treat an unparsable reply as a failure.
     */
    public static int getResult(String json) {
        JSONObject jb;
        int result = -1;
        try {
            jb = new JSONObject(json);
            result = jb.optInt("result", -1);
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Returns the "resultmsg" field, or an empty string when it is missing or the text does not
     * parse, so the toast callers never receive null.
     */
    public static String getResultMsg(String json) {
        JSONObject jb;
        String resultMsg = "";
        try {
            jb = new JSONObject(json);
            resultMsg = jb.optString("resultmsg");
        } catch (JSONException e) {
        }
        return resultMsg;
    }

    /**
     * Follows a user from a MineFansBean. Both result 0 and RESULT_CODE_FOLLOWED store isFollow on
     * the item and refresh, and RESULT_CODE_FOLLOWED also shows an error toast. Any other result
     * shows the server message.
     */
    private void followFans(String FollowFans, final MineFansBean item, final int isFollow) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(R.string.networking_tips);
            return;
        }
        HttpRequest.<String>get(FollowFans).tag(this).execute(new MineCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                int result = getResult(response.body());
                LogUtil.i("guoshuai", response.body());
                if (result == 0) {
                    item.setMutual(isFollow);
                    notifyDataSetChanged();
                } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                    ToastUtils.show(R.string.msg_followed_error);
                    item.setMutual(isFollow);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.show(getResultMsg(response.body()));
                }


            }

            @Override
            public void onError(Response<String> response) {

            }

        });
    }

    /**
     * A square image counts as landscape, so an 800x800 image takes the full-width branch of
     * setImage.
     */
    private boolean isHorizontal(float mHeight, float mWidth) {// 高不大于宽
        boolean isHorizontal = true;
        if (!(mWidth >= mHeight)) {
            isHorizontal = false;
        }
        return isHorizontal;
    }

}
