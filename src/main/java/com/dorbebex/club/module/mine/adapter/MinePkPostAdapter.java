/*
 * Binds each PK-post list row: the title, board and topic chips, medal, author, counters,
 * screen-reader labels, like and share actions, and a two-sided vote bar. convert fills the row
 * from a MinePkPostBean and ends with bindPkPost, which sends left and right vote taps to
 * submitVote. submitVote posts the tid and the chosen side as JSON to the adddebate URL. When the
 * reply is accepted, it writes the new join state and vote counts back into the same bean and
 * PkPostView. The like callback also changes the bean's count and attitude, so later binds and
 * taps see the updated state.
 */
package com.dorbebex.club.module.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.bean.MinePkPostBean;
import com.dorbebex.club.module.mine.widget.PkPostView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.ClickUtils;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.LikeCallback;
import unnamed.LikeRequest;
import unnamed.LoginNavigator;
import unnamed.Logger2;
import unnamed.Nullable;
import unnamed.NetworkUtils;
import unnamed.OnPkClickListener;
import unnamed.PostRequest;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.ShareTextUtils;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * List adapter for PK posts. It keeps the hosting Activity next to the base adapter's mContext
 * because some actions need an Activity rather than a plain Context.
 */
public class MinePkPostAdapter extends MineBaseAdapter<MinePkPostBean> {

    /**
     * Used as the Glide lifecycle owner for medals, as the launcher for topic details, and as the
     * host of the share dialog.
     */
    public Activity activity;
    public MinePkPostAdapter(int layoutResId, @Nullable List<MinePkPostBean> data, Activity context) {
        super(layoutResId, data);
        this.activity=context;
    }

    @Override
    public void convert(BaseViewHolder helper, final MinePkPostBean item) {

        // The title text set here may be replaced later in convert when the item has an iconurl.
        helper.setText(R.id.his_title, item.getTitle());
        ViewTextUtils.setBoldOutline((TextView) helper.getView(R.id.his_title));
        if (!TextUtils.isEmpty(item.getFidname())) {
            helper.setText(R.id.plate_name, item.getFidname());
            ViewTextUtils.setBoldOutline((TextView) helper.getView(R.id.plate_name));
            helper.setVisible(R.id.plate_name,true);
            ((TextView) helper.getView(R.id.plate_name)).setMaxWidth((getWindowWidth() - UserSession.dp2px(mContext, 36.0F)) / 2);
            helper.getView(R.id.plate_name).setOnClickListener(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    Context context = mContext;
                    // Opens the board page for this item's fid and board name through the base
                    // adapter's mContext.
                    context.startActivity(ForumPlateDetailsActivity.createIntent(item.getFid(), item.getFidname()));
                }
            });
        }else{
            helper.getView(R.id.plate_name).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTopicname())) {
            helper.setText(R.id.topic_name, item.getTopicname());
            ViewTextUtils.setBoldOutline((TextView) helper.getView(R.id.topic_name));
            helper.setVisible(R.id.topic_name,true);
            ((TextView) helper.getView(R.id.topic_name)).setMaxWidth((getWindowWidth() - UserSession.dp2px(mContext, 36.0F)) / 2);
            helper.getView(R.id.topic_name).setOnClickListener(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Opens topic details under the input_topics label, keyed by the item's topic
                    // id.
                    TopicDetailsFragmentContainerActivity.launch(activity, ResourceUtils.getString(R.string.input_topics),item.getTopicid());
                }
            });
        }else{
            helper.getView(R.id.topic_name).setVisibility(View.GONE);
        }

        // The medal view is shown only when a medal URL is present and is hidden otherwise, so a
        // reused row does not keep another item's medal.
        if(!TextUtils.isEmpty(item.getWearmedal())){//设置勋章显示
            loadMedal(item.getWearmedal(), (ImageView) helper.getView(R.id.medal_icon_img));
            showViews(helper.getView( R.id.medal_icon_img));
        } else {
            hideViews( helper.getView(R.id.medal_icon_img));
        }
        TextView tv_title= (TextView) helper.getView(R.id.his_title);
        TextView tv_name= (TextView) helper.getView(R.id.nick_name);
        TextView tv_view_restnum= (TextView) helper.getView(R.id.views_num);
        TextView tv_answer_restnum= (TextView) helper.getView(R.id.replies_num);
        TextView tv_zan_restnum= (TextView) helper.getView(R.id.zan_num);
        TextView tv_share_num = (TextView) helper.getView(R.id.share_num);
        TextView tv_forumname= (TextView) helper.getView(R.id.subject_time);
        TextView tv_category_name= (TextView) helper.getView(R.id.plate_name);
        TextView tv_isess_name= (TextView) helper.getView(R.id.topic_name);
        TextView tv_reading_num= (TextView) helper.getView(R.id.reading_number_textview);
        //设置tts(文本朗读器)标签
        tv_title.setContentDescription("标题："+item.getTitle());
        tv_name.setContentDescription("用户名："+item.getUsername());
        tv_view_restnum.setContentDescription("浏览数："+String.valueOf(item.getViews()));
        tv_reading_num.setContentDescription("阅读数"+String.valueOf(item.getViews()));
        tv_answer_restnum.setContentDescription("评论数："+String.valueOf(item.getAllreplies()));
        tv_zan_restnum.setContentDescription("点赞数："+item.getRecommend_add());
        // The share count is spoken only when it is above five. For example, 12 shares read as
        // "分享数：12", while 3 shares read as the bare "分享" label.
        tv_share_num.setContentDescription(item.getSharetimes() > 5 ? "分享数：" + String.valueOf(item.getSharetimes()) : "分享");
        tv_forumname.setContentDescription("用户组：" + item.getGroupname());
        tv_category_name.setContentDescription("所属板块：" + item.getFidname());
        tv_isess_name.setContentDescription("所属话题：" + item.getTopicname());
        helper.getView(R.id.content).setContentDescription("标题："+item.getTitle()+";pk贴");

        helper.setText(R.id.nick_name, item.getUsername());
        // 设置昵称描边
        ViewTextUtils.setOutlineStroke((TextView) helper.getView(R.id.nick_name), 5);
        helper.setText(R.id.views_num, UserSession.formatCount(item.getViews()));
        helper.setText(R.id.replies_num, UserSession.formatCount(item.getAllreplies(), "评论"));
        // recommend_add is a String and may be null. In that case the row shows only the like
        // label, with no count.
        if(item.getRecommend_add()!=null) {
            helper.setText(R.id.zan_num, UserSession.formatCountString(item.getRecommend_add(), "赞"));
        }else {
            helper.setText(R.id.zan_num, "赞");
        }

        // The separate view_name label appears only from 5000 views upward. For example, 4999
        // views hide it, and 5000 views show the formatted count followed by the reading label.
        if(item.getViews()>=5000){
            helper.getView(R.id.view_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.view_name,UserSession.formatCount(item.getViews())+"阅读");
        }else {
            helper.getView(R.id.view_name).setVisibility(View.GONE);
        }
        helper.setText(R.id.reading_number_textview, UserSession.formatCount(item.getViews(), "阅读"));
        helper.setText(R.id.share_num, UserSession.formatCount(item.getSharetimes(), "分享"));
        helper.setText(R.id.subject_time, StatusBarUtil.formatGroupName(item.getGroupname(), item.getMytype()));
        // The VIP badge is shown only when isVGroup equals exactly 1.
        helper.getView(R.id.is_vip).setVisibility(item.getIsVGroup() == 1 ? View.VISIBLE : View.GONE);

        final TextView zanNumText = (TextView) helper.getView(R.id.zan_num);
        // Attitude 1 marks an item the user has already liked. The picture_praise2 view is hidden
        // only in the not-liked branch.
        if(item.getAttitude()==1){//是点赞过
            helper.setImageResource(R.id.zan_icon,R.mipmap.ic_like_hl);
            zanNumText.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));

        }else{
            helper.setImageResource( R.id.zan_icon,R.mipmap.ic_like);
            zanNumText.setTextColor(ResourceUtils.getColor(R.color.list_item_bottom_text_color));
            helper.getView( R.id.picture_praise2).setVisibility(View.GONE);
        }
        //赞
        helper.getView( R.id.zan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument passes the current liked state, so requestLike can tell a like
                // from an unlike. The icon views are handed over so that requestLike can update
                // them itself.
                LikeRequest.requestLike(String.valueOf(item.getTid()), (ImageView)helper.getView( R.id.zan_icon), (ImageView) helper.getView( R.id.picture_praise2), new LikeCallback() {
                    @Override
                    public void onLikeResult(boolean didLike) {

                        zanNumText.setTextColor(ResourceUtils.getColor(didLike
                                ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));

                        // The count is adjusted locally from the parsed string rather than read
                        // from the server. For example, "12" becomes "13" after a like and "11"
                        // after an unlike.
                        item.setRecommend_add(String.valueOf(didLike ? NetworkUtils.parseInt(item.getRecommend_add()) + 1
                                : NetworkUtils.parseInt(item.getRecommend_add()) - 1));
                        String likeCount = item.getRecommend_add();
                        zanNumText.setText(UserSession.formatCountString(likeCount, "赞"));
                        // The attitude is stored back on the bean so the next tap sends the
                        // updated liked state and a rebind shows the right icon colour.
                        item.setAttitude(didLike?1:0);

                    }

                    @Override
                    public void onLikeFailed() {
                    }
                }, item.getAttitude()==1);

            }
        });

        View.OnClickListener hisCenterOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thread author's uid is stored as a string. It is parsed as a long and passed
                // as an int to open that user's page.
                HisCenterActivity.openMedalPage(mContext, (int) StringUtils.parseLong(item.getThread_uid()));
            }
        };
        helper.getView(R.id.avatar).setOnClickListener(hisCenterOnClickListener);
        helper.getView(R.id.avatar).setContentDescription("用户头像双击进入个人中心");
        // getUIContextTag comes from the base adapter and ties the avatar load to the current UI
        // context.
        ImageLoadUtils.loadAvatarImage(getUIContextTag(), item.getAvatar(), (ImageView) helper.getView(R.id.avatar));

        //分享
        helper.getView( R.id.share_linearlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.AbstractIdShareContent insideContent = new ShareDialog.AbstractIdShareContent() {
                    @Override
                    public long getContentId() {
                        return item.getTid();
                    }

                    @Override
                    public boolean isTextOnly() {
                        // This returns true only when none of these flags is set: heyshow, special
                        // equal to 1 or 5, pk, feedback or auction. A plain thread with every flag
                        // zero shares as text only; any PK post with a nonzero ispk does not.
                        return !(ViewTextUtils.isNonZero(item.getIsheyshow()) || ViewTextUtils.isEqualToOne(item.getSpecial())|| item.getSpecial()==1|| item.getSpecial()==5 || ViewTextUtils.isNonZero(item.getIspk()) || ViewTextUtils.isNonZero(item.getIsfeedback()) || ViewTextUtils.isNonZero(item.getIsauction()));
                        //分享纯文本

                    }

                    @Override
                    public String getTitleFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {

                        return item.getTitle();
                    }

                    @Override
                    public String getSummaryFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {

                        return null;
                    }

                    @Override
                    public String getContentFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
                        String msg = item.getTitle();
                        // The content depends on the target. Type 4 gets a share message built
                        // with the link, any other non-null target gets only the title, and a null
                        // target gets formatted text that includes the link.
                        if (shareTarget != null) {
                            if (shareTarget.type == 4) {
                                return ShareTextUtils.getShareMessage(msg, getLink(), false);
                            }

                            return msg;
                        }
                        StringBuilder str = DeviceInfo2.formatShareText(msg, getLink());
                        return str.toString();
                    }

                    @Override
                    public String getCoverUrl() {
                        return null;
                    }

                    @Override
                    public String getShareTag() {
                        return null;
                    }
                };
                // The dialog is built on the adapter's Activity, not on mContext.
                DialogUtils.show(ShareDialog.createShareDialogDefault(activity, insideContent));
            }
        });

        // setItem is called before loadIconThenSetText, so the base adapter holds this item while
        // the icon-loading path runs.
        this.setItem(item);//加载勋章
        if (!TextUtils.isEmpty(item.getIconurl())) {//网络图片转成角标
            // When an icon URL exists, the title view and text are handed to the base adapter's
            // loadIconThenSetText, which turns the remote image into a badge on the title.
            loadIconThenSetText(item, item.getIconurl(), tv_title, item.getTitle(),false);
        }
        //绑定pk贴数据
        bindPkPost(helper,item);

    }

    /**
     * Builds the vote request body. For example, tid 123 with the right side gives {tid=123,
     * stand=2}. The left side sends 1 and the right side sends 2.
     */
    public final Map<String, Object> createParams(long tid, int type){
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("stand", type);
        return params;
    }


    //绑定数据
    public final void bindPkPost(final BaseViewHolder helper, final MinePkPostBean item) {

        // The whole PK block is driven through the custom PkPostView. Every setter below runs on
        // each bind, so a reused view is overwritten with this item's state.
        final PkPostView pkPostView = (PkPostView) helper.getView(R.id.pkpost);
        if (!TextUtils.isEmpty(item.getAffirmpoint())) {
            pkPostView.setBlueContent(item.getAffirmpoint());

        } else {
            // A blank affirmative point is replaced with a single space instead of being left
            // empty. The same applies to the negative side below.
            pkPostView.setBlueContent(" ");

        }
        if (!TextUtils.isEmpty(item.getNegapoint())) {
            pkPostView.setRedContent(item.getNegapoint());

        } else {
            pkPostView.setRedContent(" ");
        }
        pkPostView.setRedVote(String.valueOf(item.getNegavotes()));
        pkPostView.setBlueVote(String.valueOf(item.getAffirmvotes()));
        // The bar is split from the two raw vote counts, affirmative first and negative second,
        // matching the blue and red sides.
        pkPostView.setProportion(item.getAffirmvotes(), item.getNegavotes());//红蓝进度条显示
        //已结束或者false没显示  1的话就显示出来
        if(item.getIsend()==1){
            pkPostView.showResult(item.getAffirmvotes(), item.getNegavotes());//pk结束
        }else{
            pkPostView.resetResult();//pk进行中
        }
        // The join value from the bean selects which side is highlighted. submitVote later updates
        // it with the server's join value.
        pkPostView.setIsPkType(item.getJoin());//设置左右选中
        pkPostView.setLeftClickListener(new OnPkClickListener() {
            @Override
            public void onClick(View view) {
                // Voting requires a logged-in user. Otherwise the tap goes to login and no request
                // is sent.
                if(!UserSession.isLogin()){
                    LoginNavigator.toLogin();
                    return;
                }
                // Ended PKs only show a toast. Open PKs submit stand 1 for the left side and stand
                // 2 for the right side.
                if(item.getIsend()==1){
                    ToastUtils.show(R.string.mine_pk_post_is_end);
                }else {
                    MinePkPostAdapter.this.submitVote(buildDebateUrl(),
                            createParams(item.getTid(), 1),
                            pkPostView, item);
                }
            }
        });
        pkPostView.setRightClickListener(new OnPkClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserSession.isLogin()){
                    LoginNavigator.toLogin();
                    return;
                }
                if(item.getIsend()==1){
                    ToastUtils.show(R.string.mine_pk_post_is_end);
                }else {
                    MinePkPostAdapter.this.submitVote(buildDebateUrl(),
                            createParams(item.getTid(), 2),
                            pkPostView, item);
                }
            }
        });

    }

    /**
     * Loads the medal without any disk cache, using the same local drawable as placeholder and
     * error image. The load is skipped when mContext is null, even though Glide is bound to
     * activity.
     */
    public final void loadMedal(String medalUrl, ImageView medalImg) {
        RequestOptions requestOptions = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable)//占位图（准备的本地占位图）
                .error(R.mipmap.ic_huafans_diable);
        if(mContext!=null) {
            Glide.with(activity).
                    load(medalUrl).
                    apply(requestOptions)
                    .listener(imageListener)
                    .into(medalImg);
        }
    }

    /**
     * Both callbacks return false, which lets Glide carry on with its default handling of setting
     * the loaded or error drawable on the target.
     */
    public GlideRequestListener<Drawable> imageListener = new GlideRequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
            return false;
        }
    };

    public void submitVote(String url, Map<String, Object> params, final PkPostView pkPostView, final MinePkPostBean item) {
        // Nothing is sent once the UI context is destroyed, so no callback can later touch views
        // of a dead screen.
        if (ActivityStateUtils.isActivityDestroyed(getUIContextTag())) {
            return;
        }

        // The request is tagged with this adapter instance, and the params map is serialized to a
        // JSON body.
        PostRequest request = (PostRequest) RequestFactory.post(url).tag(this);

        request.upJson(JsonUtils.toJson(params))
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onError(final HttpResponse<String> response) {
                    }

                    @Override
                    public void onSuccess(final HttpResponse<String> response) {
                        Logger2.debug("zhangsan", "adddebatejson   "+response.body());

                        try {
                            JSONObject json = new JSONObject(response.body());
                            // A missing result field reads as -1, which falls into the toast
                            // branch.
                            int result = json.optInt("result", -1);

                            // Missing fields read as 0; the item keeps its join and vote counts
                            // unless the vote is accepted.
                            int join = json.optInt("join");
                            int  affirmvotes = json.optInt("affirmvotes");
                            int  negavotes = json.optInt("negavotes");
                            // The item, bar and counts update only when the result is 0 and join is
                            // not negative. Otherwise the server message from the body is shown as a
                            // toast.
                            if (result == 0&&join>=0) {
                                // For example, a reply of
                                // {"result":0,"join":1,"affirmvotes":10,"negavotes":4} stores join
                                // 1 and the 10/4 counts, animates the selection and bar, and
                                // rewrites both vote labels.
                                item.setJoin(join);
                                item.setAffirmvotes(affirmvotes);
                                item.setNegavotes(negavotes);
                                pkPostView.setIsPkTypeAnim(join);
                                pkPostView.updateLineProportion(affirmvotes, negavotes);//更新进度条,更新进度

                                pkPostView.setRedVote(String.valueOf(negavotes));//更新页面，更新字数
                                pkPostView.setBlueVote(String.valueOf(affirmvotes));
                            } else {
                                // The message shown is whatever parseResultMsg extracts from the
                                // same body.
                                ToastUtils.showText(MineBaseAdapter.parseResultMsg(response.body()));
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                });
    }

    /**
     * Resolves the endpoint for the adddebate interface through ServerUrls. Both vote directions
     * use the same URL.
     */
    public final String buildDebateUrl() {
        return ServerUrls.buildDefaultInterfaceUrl("adddebate");
    }
}
