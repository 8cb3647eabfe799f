/*
 * Runs a topic detail screen: it loads the topic's header data and a paged post list, caches each
 * successful response as JSON in the app's files directory, and offers a floating back-to-top
 * button that also starts and stops autoplay videos in the list rows. initView must run first; it
 * binds the list and refresh layout, adds the header and wires pull-to-refresh to initData and
 * load-more to initMoreData. initData resets paging to page 1 and rebuilds the header and adapter,
 * while initMoreData asks for the page after mLoadMoreIndex and appends it to mTopicList. SetSP
 * must run before onDestroy, since only SetSP assigns firstPageSP. The nested TopBtnPopup is built
 * by getOverAll and takes over the list's scroll and touch listeners.
 */
package com.dorbebex.club.module.recommend.topic.moudle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.Recommend.AdvertisementItem;
import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.common.CodeFinal;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.mine.base.MineCallbackHf;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.recommend.topic.adapter.TopicListAdapter_new;
import com.dorbebex.club.module.recommend.topic.bean.TopicListBean;
import com.dorbebex.club.module.recommend.topic.fragment.TopicListFragment;
import com.dorbebex.club.request.HfGetRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.CommonUtils;
import com.dorbebex.club.utils.FileUtils;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.SPStorage;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.exporter.third_app.ShareUrlUtils;
import com.dorbebex.club.utils.exporter.third_app.SinaAgent;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.view.AutoPlayVideoView;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.listener.OnLoadMoreListener;
import com.dorbebex.club.view.refresh.listener.OnRefreshListener;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by the network callbacks and the click handlers; mTopicList, mSubjectAdapter and
 * mLoadMoreIndex are read and rewritten by initData, initMoreData and onSharedPreferenceChanged
 * alike.
 */
public class TopicModule {

    public boolean cache = false;
    List<AppManagerBean> appmanagerlist = new ArrayList<AppManagerBean>();
    /**
     * Mirrors the "no_picture_module" preference and is handed to every adapter this class creates
     * or updates.
     */
    boolean mIsNoPic = false;
    SharedPreferences firstPageSP = null;
    /**
     * Backs the adapter; initData replaces it with page 1, and initMoreData appends later pages to
     * it in place.
     */
    List<TopicListBean.ListBean> mTopicList = new ArrayList<TopicListBean.ListBean>();
    /**
     * Holds only the most recent page that initMoreData received.
     */
    List<TopicListBean.ListBean> mMoreTopicListBean = new ArrayList<TopicListBean.ListBean>();
    ArrayList<AdvertisementItem> advertisementImageList = new ArrayList<AdvertisementItem>();
    String jsonDataUrl = "";
    Map<String, String> map = new HashMap<String, String>();
    boolean isVideoShow = false;
    TopicListAdapter_new mSubjectAdapter;
    LinearLayout publish_layout;
    LinearLayout colose_layout;
    LinearLayout mAdvertisementIndicator;
    Dialog raffleDialog;
    String topic_id;
    View topLayout;
    ActionBar mActionBar;
    TextView topic_jianjie;
    TextView topic_jianjie_zhankai;
    LinearLayout topic_text_fenxiang;
    TextView topic_list_name;
    TextView topic_num;
    TextView topic_text_zhankai;
    TextView topic_text_shouqi;
    RelativeLayout topic_top;
    RelativeLayout topic_top_zhankai;
    RelativeLayout topic_empty;
    LinearLayout topic_text_taolun;
    ImageView topic_top_img_bg;
    /**
     * Number of the last page loaded: initData sets it to 1, and initMoreData raises it before
     * each request and lowers it again when the request fails.
     */
    int mLoadMoreIndex = 0;
    /**
     * Cleared once initData has sent its request, whether or not a response ever arrives.
     */
    public boolean isFirst = true;
    private Context mContext;
    private Activity mActivity;
    private ListView mRecommend_listView;
    SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener;
    private TopicListFragment fragment;
    TextView post_msg;
    LinearLayout publishVideo;

    /**
     * Only stores references; no views are bound and no request is sent here. topicId must be
     * non-null because initData calls equals on it, and it must be numeric for the discussion
     * click, which parses it as a long.
     */
    public TopicModule(Context context, Activity activity, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, TopicListFragment fragment, String topicId, ActionBar actionBar) {
        this.mContext = context;
        this.mActivity = activity;
        this.mOnSharedPreferenceChangeListener = onSharedPreferenceChangeListener;
        this.fragment = fragment;
        this.topic_id = topicId;
        this.mActionBar = actionBar;
    }

    /**
     * Reads the no-picture flag once and registers the caller's listener, which presumably
     * forwards to onSharedPreferenceChanged below; onDestroy later unregisters it through the same
     * firstPageSP.
     */
    public void SetSP() {
        //初始化首页SharedPreferences
        this.firstPageSP = mContext.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        if (this.firstPageSP != null) {
            mIsNoPic = firstPageSP.getBoolean("no_picture_module", false);
            //注册onSharedPreferenceChangeListener接听器
            this.firstPageSP.registerOnSharedPreferenceChangeListener(
                    mOnSharedPreferenceChangeListener);
        }
    }

    /**
     * 数据请求
     */
    public void initData() {
        // A topic id of "0" toasts and closes the activity without sending any request.
        if (this.topic_id.equals("0")) {
            ToastUtils.show(mContext.getResources().getString(R.string.text_no_topic));
            //退出页面
            mActivity.finish();
            return;
        }
        // A refresh always starts over from page 1, so pages added by load-more are dropped when
        // the new page 1 replaces mTopicList.
        mLoadMoreIndex = 1;
        //网络请求呈现数据
        jsonDataUrl = ConstantURL.getBaseJsonUrl("topicdetails") + "&topicid=" + this.topic_id + "&begin=" + mLoadMoreIndex;
        ((HfGetRequest) HttpRequest.get(jsonDataUrl).tag(this))
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        // A null body returns here, before finishRefresh at the end of this method
                        // runs.
                        if (json == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String result = jsonObject.optString("result");
                            String msg = jsonObject.optString("resultmsg");
                            // Only result "0000" counts as success; any other code shows resultmsg
                            // when it is not empty.
                            if (result.equals("0000")) {
                                ///菊花------》》》》》》》》内容
                                if (ll_loading_progress_layout != null && mRefreshLayout != null) {
                                    ll_loading_progress_layout.setVisibility(View.GONE);
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                }
                                if (!jsonObject.equals("")) {
                                    //本地缓存
                                    saveJsonData(jsonObject, "topiclist", "topiclist");
                                    TopicListBean bean = GsonUtil.fromJson(
                                            getJsonData("topiclist", "topiclist").toString(),
                                            TopicListBean.class, new GsonUtil.ExclusionClass[0]);
                                    // A null bean returns before the header is filled and before
                                    // finishRefresh runs.
                                    if (bean == null) {
                                        return;
                                    }
                                    String jianjie = bean.getIntroduction();
                                    if (!StringUtil.isEmpty(jianjie)) {
                                        // Introductions longer than 45 characters are cut and the
                                        // expand link is shown; a 60-character introduction shows
                                        // its first 45 characters plus "...", and the full text is
                                        // only reachable through topic_text_zhankai.
                                        if (jianjie.length() > 45) {
                                            topic_text_zhankai.setVisibility(View.VISIBLE);
                                            topic_jianjie.setText(jianjie.substring(0, 45) + "...");
                                            topic_jianjie.setContentDescription("简介：" + jianjie.substring(0, 45) + "...");
                                        } else {
                                            topic_text_zhankai.setVisibility(View.GONE);

                                            topic_jianjie.setText(jianjie);
                                            topic_jianjie.setContentDescription("简介：" + jianjie);
                                        }
                                    } else {
                                        // With no introduction, topic_jianjie is hidden and
                                        // topic_num is pinned to the parent's bottom with a 12dp
                                        // left and 20dp bottom margin, so the count takes the
                                        // place the text would have used.
                                        topic_jianjie.setVisibility(View.GONE);
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                        layoutParams.setMargins(FansCommon.dip2px(mContext, 12f), 0, 0, FansCommon.dip2px(mActivity, 20f));
                                        topic_num.setLayoutParams(layoutParams);
                                    }
                                    // The listener is set again on every successful refresh, so it
                                    // always uses the latest bean. Closed topics (getIsclose() ==
                                    // 1) only toast, logged-out users are sent to login, and
                                    // everyone else gets the publish dialog bound to this topic.
                                    topic_text_taolun.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (bean.getIsclose() == 1) {
                                                ToastUtils.show(mContext.getResources().getString(R.string.text_topic_close_toast));
                                            } else {
                                                //是否登录判断
                                                if (!FansCommon.hasFansCookie()) {
                                                    FansLoginUtils.loginAccount();
                                                } else {
                                                    LinkItem linkItem = new LinkItem();
                                                    linkItem.setTopic_name(bean.getTopicname());
                                                    // Long.parseLong throws NumberFormatException if
                                                    // topic_id is not a decimal number.
                                                    linkItem.setTopic_id(Long.parseLong(topic_id));
                                                    // The post-message request is sent first, but its
                                                    // response handler writes to post_msg and
                                                    // publishVideo, which initaddDialog assigns on the
                                                    // next line.
                                                    requestGetPostMsg();
                                                    initaddDialog(linkItem);
                                                }
                                            }
                                        }
                                    });

                                    topic_list_name.setText("#" + bean.getTopicname() + "#");
                                    topic_list_name.setContentDescription("话题名称：#" + bean.getTopicname() + "#");

                                    topic_text_fenxiang.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A second share click within 1000 ms of the last
                                            // accepted one is ignored.
                                            if (!fastClick()) return;
                                            final ShareDialog.ShareInfoCallback callback = new ShareDialog.ShareInfoCallback() {

                                                @Override
                                                public String getShareTitle(ShareDialog.FixedResolveInfo fixedInfo, ResolveInfo resolveInfo) {
                                                    return !StringUtil.isEmpty(bean.getTopicname()) ? bean.getTopicname() : "";
                                                }

                                                @Override
                                                public String getShareThumbUrl(ShareDialog.FixedResolveInfo fixedInfo, ResolveInfo resolveInfo) {
                                                    // For fixedInfo types 1 through 4 the thumbnail is
                                                    // the topic background, or "" when there is none; a
                                                    // null fixedInfo or any other type yields null.
                                                    boolean isType1 = fixedInfo != null && fixedInfo.mType == 1;
                                                    boolean isType2 = fixedInfo != null && fixedInfo.mType == 2;
                                                    boolean isType3 = fixedInfo != null && fixedInfo.mType == 3;
                                                    boolean isType4 = fixedInfo != null && fixedInfo.mType == 4;
                                                    if (isType1 || isType2 || isType3 || isType4) {
                                                        if (!StringUtil.isEmpty(bean.getTopicbg()))
                                                            return bean.getTopicbg();
                                                        else {
                                                            return "";
                                                        }
                                                    }
                                                    return null;
                                                }

                                                @Override
                                                public String getShareDescription(ShareDialog.FixedResolveInfo fixedInfo, ResolveInfo resolveInfo) {
                                                    // The text is the introduction, or the topic name
                                                    // when the introduction is empty. Type 4 wraps it
                                                    // with the link through SinaAgent, other non-null
                                                    // types get the bare text, and a null fixedInfo
                                                    // falls through to AppUtils.getShareMsgOfNormal with
                                                    // the link.
                                                    String text = bean.getIntroduction();
                                                    if (!StringUtil.isEmpty(text)) {
                                                        if (fixedInfo != null) {
                                                            if (fixedInfo.mType == 4) {
                                                                return SinaAgent.getShareMsg(text, getLinkUrl(), false);
                                                            }
                                                            return text;
                                                        }
                                                    } else {
                                                        text = bean.getTopicname();
                                                        if (fixedInfo != null) {
                                                            if (fixedInfo.mType == 4) {
                                                                return SinaAgent.getShareMsg(text, getLinkUrl(), false);
                                                            }
                                                            return text;
                                                        }
                                                    }
                                                    return AppUtils.getShareMsgOfNormal(text, getLinkUrl()).toString();
                                                }

                                                @Override
                                                public String getLinkUrl() {
                                                    return ShareUrlUtils.getTopicUrl(topic_id);
                                                }

                                                @Override
                                                public String getAuthor() {
                                                    return "";
                                                }

                                                @Override
                                                public void onShared() {

                                                }
                                            };
                                            DialogHelper.showDialog(ShareDialog.create(mActivity, callback));
                                        }
                                    });
                                    // With 12 posts and 340 views this reads "12 <text_taolun> ·
                                    // 340 <text_yuedu>", and the same string is used as the
                                    // accessibility description.
                                    topic_num.setText(bean.getPosts() + " " + mContext.getResources().getString(R.string.text_taolun) + " · " + bean.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu));
                                    topic_num.setContentDescription(bean.getPosts() + " " + mContext.getResources().getString(R.string.text_taolun) + " · " + bean.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu));
                                    Drawable drawables_zhankai = mContext.getResources().getDrawable(R.drawable.ic_zhankai);
                                    // setCompoundDrawables draws a drawable only within bounds
                                    // that are already set, so the bounds are fixed at the
                                    // drawable's minimum size first.
                                    drawables_zhankai.setBounds(0, 0, drawables_zhankai.getMinimumWidth(), drawables_zhankai.getMinimumHeight());
                                    topic_text_zhankai.setCompoundDrawables(null, null, drawables_zhankai, null);
                                    topic_text_zhankai.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Expanding swaps the collapsed header for the
                                            // expanded one and fills it with the full, uncut
                                            // introduction captured in jianjie.
                                            topic_top.setVisibility(View.GONE);
                                            topic_top_zhankai.setVisibility(View.VISIBLE);
                                            topic_jianjie_zhankai.setText(jianjie);
                                            topic_jianjie_zhankai.setContentDescription("详细内容：" + jianjie);
                                        }
                                    });
                                    // The background image is loaded only when the topic provides
                                    // one; otherwise the previous image, if any, stays.
                                    if (bean.getTopicbg() != null) {
                                        GlideLoaderAgent.loadImage(mContext, bean.getTopicbg(), topic_top_img_bg);
                                    }

                                    Drawable drawables_shouqi = mContext.getResources().getDrawable(R.drawable.ic_shouqi);
                                    drawables_shouqi.setBounds(0, 0, drawables_shouqi.getMinimumWidth(), drawables_shouqi.getMinimumHeight());

                                    topic_text_shouqi.setCompoundDrawables(null, null, drawables_shouqi, null);

                                    // Collapsing restores the collapsed header; the expanded text
                                    // is kept for the next expand.
                                    topic_text_shouqi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            topic_top.setVisibility(View.VISIBLE);
                                            topic_top_zhankai.setVisibility(View.GONE);
                                        }
                                    });

                                    // Page 1 replaces the whole list, and every item's isprise
                                    // flag is reset to false before display; an empty or missing
                                    // list shows topic_empty instead.
                                    mTopicList = bean.getList();
                                    if (mTopicList != null && mTopicList.size() > 0) {
                                        for (int i = 0; i < mTopicList.size(); i++) {
                                            mTopicList.get(i).setIsprise(false);
                                        }
                                        topic_empty.setVisibility(View.GONE);
                                    } else {
                                        topic_empty.setVisibility(View.VISIBLE);
                                    }
                                    // The adapter is created once and bound to the list; later
                                    // refreshes pass it the new list and notify it.
                                    if (mSubjectAdapter == null) {
                                        mSubjectAdapter = new TopicListAdapter_new(mContext,
                                                mTopicList, R.layout.topic_listitem_layout, mActivity, mIsNoPic);
                                        mRecommend_listView.setAdapter(mSubjectAdapter);
                                    } else {
                                        mSubjectAdapter.setSubjectList(mTopicList, mIsNoPic);
                                        mSubjectAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (!msg.isEmpty()) {
                                    ToastUtils.show(msg);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the refresh animation is ended on this path; the load-more
                        // animation is left as it is.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A 403 gets its own message; every other error shows the generic failure
                        // text.
                        if (response.code() == 403) {
                            ToastUtils.show(R.string.data_return_403);
                        } else {
                            ToastUtils.show(R.string.data_failed_tips);
                        }

                        ///菊花--------》》》》
                        if (ll_loading_progress_layout != null && mRefreshLayout != null) {
                            ll_loading_progress_layout.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            //  结束下拉刷新...
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                });


        // Runs as soon as the request is queued, before any callback fires.
        isFirst = false;
    }

    /**
     * 加载更多
     */
    public void initMoreData() {
        // Load-more needs a cached page; with no cached file it returns without ending the
        // load-more animation.
        if (this.getJsonData("topiclist",
                "topiclist") == null) {
            return;
        }
        //网络请求呈现数据

        jsonDataUrl = CodeFinal.getBaseUrl(mActivity, "topicdetails") + "&topicid=" + this.topic_id + "&begin=" + (mLoadMoreIndex + 1);
        mLoadMoreIndex++;
        // 判断无网情况
        if (!CommonUtils.hasActiveNetwork(mContext)) {
            mLoadMoreIndex--;
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
            Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        ((HfGetRequest) HttpRequest.get(jsonDataUrl).tag(this))
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (json == null) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String result = jsonObject.optString("result");
                            String msg = jsonObject.optString("resultmsg");
                            if (result.equals("0000")) {
                                ///菊花------》》》》》》》》内容
                                if (ll_loading_progress_layout != null && mRefreshLayout != null) {
                                    ll_loading_progress_layout.setVisibility(View.GONE);
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                }
                                // Ends only the animations that the layout has enabled, and only
                                // while an activity is attached.
                                stopSmart(mRefreshLayout);
                                // This page is parsed from the response itself, not from the
                                // cache.
                                TopicListBean bean = GsonUtil.fromJson(jsonObject.toString(), TopicListBean.class, new GsonUtil.ExclusionClass[0]);

                                mMoreTopicListBean = bean.getList();

                                // A non-empty page overwrites the cache file with this page's
                                // response, replacing the earlier one, and its items are appended
                                // to mTopicList in order.
                                if (mMoreTopicListBean != null && mMoreTopicListBean.size() != 0) {
                                    //本地缓存
                                    saveJsonData(jsonObject, "topiclist",
                                            "topiclist");
                                    // 将加载更多后的数据追加到当前mTopicList集合中
                                    int mTopicListSize = mMoreTopicListBean.size();
                                    for (int i = 0; i < mTopicListSize; i++) {
                                        TopicListBean.ListBean mainTopSectionItem = mMoreTopicListBean.get(i);
                                        mTopicList.add(mainTopSectionItem);
                                    }
                                    // The adapter is reused when it exists; it is given the grown
                                    // list and notified so the appended rows appear.
                                    if (mSubjectAdapter == null) {
                                        mSubjectAdapter = new TopicListAdapter_new(mContext,
                                                mTopicList, R.layout.topic_listitem_layout, mActivity, mIsNoPic);
                                        mRecommend_listView.setAdapter(mSubjectAdapter);
                                    } else {
                                        mSubjectAdapter.setSubjectList(mTopicList, mIsNoPic);
                                        mSubjectAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty page only toasts; mLoadMoreIndex keeps its
                                    // incremented value on this path.
                                    Toast.makeText(mActivity, mContext.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                // A non-success result rolls the index back so that the next
                                // load-more retries the same page.
                                mLoadMoreIndex--;
                                if (!msg.isEmpty()) {
                                    ToastUtils.show(msg);
                                }
                            }

                        } catch (JSONException e) {
                            // A parse failure rolls the index back in the same way.
                            mLoadMoreIndex--;
                            e.printStackTrace();
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response.code() == 403) {
                            ToastUtils.show(R.string.data_return_403);
                        } else {
                            ToastUtils.show(R.string.data_failed_tips);
                        }

                        ///菊花--------》》》》
                        if (ll_loading_progress_layout != null && mRefreshLayout != null) {
                            ll_loading_progress_layout.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            //  结束下拉刷新...
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        // A network error also rolls the index back, after the animations are
                        // ended.
                        mLoadMoreIndex--;

                    }
                });

    }


    /**
     * Builds a new dialog on every call and replaces raffleDialog. Each entry opens
     * BlogPublishActivity in its own mode, carrying the topic's linkItem, and then dismisses the
     * dialog.
     */
    private void initaddDialog(LinkItem linkItem) {
        raffleDialog = new Dialog(mContext,
                R.style.add_post_alertDialog_style);
        raffleDialog.setContentView(R.layout.add_post_dialog_layout);
        // 取消按钮
        ImageView terminal = (ImageView) raffleDialog
                .findViewById(R.id.close_addpost);
        terminal.setContentDescription("关闭按钮");
        publish_layout = (LinearLayout)raffleDialog.findViewById(R.id.publish_layout);
        colose_layout = (LinearLayout)raffleDialog.findViewById(R.id.publish_dialog_layout);
        LinearLayout raffleDialog_submit_text = (LinearLayout) raffleDialog
                .findViewById(R.id.add_publish_post);
        LinearLayout raffleDialog_rule_text = (LinearLayout) raffleDialog
                .findViewById(R.id.add_publish_photo);
        LinearLayout raffleDialog_pk_text = (LinearLayout) raffleDialog
                .findViewById(R.id.add_publish_problem_feedback);
        // The feedback entry is hidden, so its click listener below cannot be reached from the
        // dialog.
        raffleDialog_pk_text.setVisibility(View.GONE);
        //视频

        publishVideo  = (LinearLayout) raffleDialog
                .findViewById(R.id.add_publish_video);
        publishVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mActivity.startActivity(BlogPublishActivity.createIntent(
                    mContext, PublishType.Type.MODE_VIDEO, null,linkItem,""));
                raffleDialog.dismiss();
            }
        });

        raffleDialog_submit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(BlogPublishActivity.createIntent(
                        mContext, PublishType.Type.MODE_NORMAL, null,linkItem,""));
                raffleDialog.dismiss();
            }
        });
        raffleDialog_rule_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(BlogPublishActivity.createIntent(
                        mContext, PublishType.Type.MODE_SNAPSHOT, null,linkItem,""));
                raffleDialog.dismiss();
            }
        });

        raffleDialog_pk_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(BlogPublishActivity.createIntent(
                        mContext, PublishType.Type.MODE_FEEDBACK, null,linkItem,""));
                raffleDialog.dismiss();
            }
        });
        // Kept in a field so that requestGetPostMsg's response can fill in the message text.
        post_msg = (TextView) raffleDialog.findViewById(R.id.post_msg);

        terminal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                raffleDialog.dismiss();

            }
        });
        // Bottom gravity with full width and wrapped height makes the dialog appear as a panel
        // along the bottom edge of the screen.
        Window window = raffleDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        raffleDialog.show();

    }

    /**
     * Dereferences firstPageSP directly, so SetSP must have run before this is called.
     */
    public void onDestroy() {
        firstPageSP
                .unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);

    }

    /**
     * Assigned in initView; the network callbacks null-check them so that a response arriving
     * before initView does not touch missing views.
     */
    private SmartRefreshLayout mRefreshLayout;
    LinearLayout ll_loading_progress_layout;

    public void initView(View rootView) {
        mRecommend_listView = (ListView) rootView.findViewById(R.id.topic_listView);
        mRefreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.topic_refresh);
        ll_loading_progress_layout = (LinearLayout) rootView.findViewById(R.id.ll_loading_progress_layout);

        // The loader stays visible until the first successful response or an error swaps it for
        // the list.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initMoreData();
            }
        });


        // Must run after mRecommend_listView is bound, because the header is added to that list.
        initTopView();
    }

    private void initTopView() {

        // Inflated without a parent and attached as a list header instead of being part of the
        // fragment layout.
        topLayout = LayoutInflater.from(mActivity).inflate(R.layout.topic_top_layout, null);

        topic_jianjie = (TextView) topLayout.findViewById(R.id.topic_jianjie);
        topic_text_taolun = (LinearLayout) topLayout.findViewById(R.id.topic_text_taolun);
        topic_text_fenxiang = (LinearLayout) topLayout.findViewById(R.id.topic_text_fenxiang);
        topic_top_img_bg = (ImageView) topLayout.findViewById(R.id.topic_top_img_bg);
        topic_num = (TextView) topLayout.findViewById(R.id.topic_list_num);
        topic_list_name = (TextView) topLayout.findViewById(R.id.topic_list_name);
        topic_jianjie_zhankai = (TextView) topLayout.findViewById(R.id.topic_jianjie_zhankai);
        topic_text_shouqi = (TextView) topLayout.findViewById(R.id.topic_text_shouqi);
        topic_text_zhankai = (TextView)topLayout.findViewById(R.id.topic_text_zhankai);
        // The expand link stays hidden until initData finds an introduction longer than 45
        // characters.
        topic_text_zhankai.setVisibility(View.GONE);
        topic_top = (RelativeLayout) topLayout.findViewById(R.id.topic_top);
        // The same padding helper is applied to both header states so that they line up when
        // swapped.
        FansCommon.setCurvedSurfacePadding(topic_top);
        topic_top_zhankai = (RelativeLayout) topLayout.findViewById(R.id.topic_top_zhankai);
        FansCommon.setCurvedSurfacePadding(topic_top_zhankai);
        topic_empty = (RelativeLayout) topLayout.findViewById(R.id.topic_empty);
        topic_top_zhankai.setVisibility(View.GONE);
        // The header becomes list position 0, which is what TopBtnPopup's scroll listener checks
        // when it decides whether the list is at the top.
        mRecommend_listView.addHeaderView(topLayout);
    }



    /**
     * Returns a new popup on each call; it replaces the list's scroll and touch listeners, passes
     * -1 offsets so the default placement is used, and needs initView to have run first.
     */
    public TopBtnPopup getOverAll() {
        return TopBtnPopup.getInstance(mActivity, mRecommend_listView, -1, -1, null, true);
    }

    private String initUrl() {
        return ConstantURL.getBaseJsonUrl("getpostmsg");
    }

    /**
     * Any result other than 0, and any network error, leaves the dialog as it is.
     */
    private void requestGetPostMsg() {
        ((HfGetRequest) HttpRequest.get(initUrl()).tag(this))
                .execute(new MineCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.i("dev_log", response.body());
                        JSONObject json;
                        try {
                            json = new JSONObject(response.body());
                            int result = json.optInt("result");
                            String mag = "";
                            if (json.has("msg")) {
                                mag = json.optString("msg");
                            }
                            if (json.has("postvideoshow")) {
                                // When the field is absent, isVideoShow keeps its earlier value,
                                // which starts as false.
                                isVideoShow = json.optBoolean("postvideoshow");
                            }
                            if (result == 0) {
                                // post_msg and publishVideo are assigned together in
                                // initaddDialog, so checking publishVideo also covers post_msg.
                                if (!TextUtils.isEmpty(mag) && publishVideo!=null) {
                                    post_msg.setText(mag);
                                }
                                if (publishVideo!=null){
                                    publishVideo.setVisibility(isVideoShow ? View.VISIBLE : View.GONE);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        //判断改变的key值
        if (key.equalsIgnoreCase("no_picture_module")) {
            if (this.firstPageSP != null) {
                //重新获取值
                mIsNoPic = this.firstPageSP.getBoolean("no_picture_module",
                        false);

                // Clearing the adapter first means the branch below always builds a new adapter
                // carrying the new no-picture flag.
                mSubjectAdapter = null;
                if (this.getJsonData("topiclist",
                        "topiclist") != null) {
                    // The list is rebuilt from the cached file, so it shows whichever response was
                    // saved last; without a cache the page is loaded again from the network.
                    mTopicList = GsonUtil.fromJson(
                            this.getJsonData("topiclist",
                                    "topiclist").toString(),
                            TopicListBean.class, new GsonUtil.ExclusionClass[0]).getList();
                    //重置页面
                    if (mSubjectAdapter == null) {
                        mSubjectAdapter = new TopicListAdapter_new(mContext,
                                mTopicList, R.layout.topic_listitem_layout, mActivity, mIsNoPic);
                        mRecommend_listView.setAdapter(mSubjectAdapter);
                    } else {
                        mSubjectAdapter.setSubjectList(
                                mTopicList, mIsNoPic);
                        mSubjectAdapter.notifyDataSetChanged();
                    }

                } else {
                    initData();
                }

            }
        }
    }

    /**
     * Accepts a click only if more than 1000 ms have passed since the last accepted one: clicks at
     * t=5000, 5500 and 6100 give true, false and true, because a rejected click does not update
     * lastClickTime.
     */
    public boolean fastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= 1000) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    long lastClickTime = 0;

    protected void stopSmart(RefreshLayout refreshLayout) {

        // The checks against isEnableRefresh and isEnableLoadMore keep it from ending an animation
        // the layout has switched off.
        if (mActivity != null && refreshLayout != null) {
            if (refreshLayout.isEnableRefresh()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isEnableLoadMore()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 保存json数据到文件
     */
    private void saveJsonData(JSONObject jsonObject, String mDirName,
                              String fileName) {

        // The "iscache" flag is set before the write is attempted, whether or not the write
        // succeeds.
        SPStorage.getInstance().setMyBoolen("iscache", true);

        //创建的文件夹在应用files目录下
        File cacheDir = new File(mActivity.getFilesDir(), mDirName);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdir()) {
                LogUtil.e("saveJsonImageList mkdir fail ");
            }
        }
        if (cacheDir.isDirectory() && cacheDir.exists()) {
            String path = "";
            try {
                path = cacheDir.getCanonicalPath() + File.separator + fileName
                        + ".json";
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileUtils.writeJsonToFile(jsonObject, path);
        } else {
            LogUtil.e("saveJsonImageList cacheDir not exsit ");
        }

    }


    /**
     * 从本地获取已经缓存的json文件
     */
    private JSONObject getJsonData(String mDirName, String fileName) {
        //文件夹在应用files目录下
        File cacheDir = new File(mActivity.getFilesDir(), mDirName);
        String path = "";
        try {
            path = cacheDir.getCanonicalPath() + File.separator + fileName
                    + ".json";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return FileUtils.readJsonFromFile(path);
    }

    public ListView getmRecommend_listView() {
        return mRecommend_listView;
    }



    /**
     * A floating back-to-top button for a ListView. It shows when the list comes to rest away from
     * the top, hides at the top, on click, or 7000 ms after a scroll settles, and it also starts
     * and stops autoplay videos in the visible rows. It dismisses itself when a BaseActivity stops
     * and releases its references when that activity is destroyed.
     */
    public static class TopBtnPopup extends PopupWindow implements View.OnClickListener {


        /**
         * Only LISTVIEW is ever assigned by the constructor; type otherwise stays 0.
         */
        private static final int SCROLLVIEW = 1;
        private static final int LISTVIEW = 2;
        private static final int GRIDVIEW = 3;
        private static final int RECYCLERVIEW = 4;
        private static final int NESTEDSCROLLVIEW = 5;
        public static final int HEIGHT_ADD_BUTTON = 100;
        public static final int HEIGHT_BACK_BUTTON = 38;
        public static final int HEIGHT_MAIN_BOTTOM = 50;
        public static final int HEIGHT_SPACE_16 = 16;
        public static final int WIDTH_ADD_BUTTON = 100;
        public static final int WIDTH_BACK_BUTTON = 38;
        public static final int WIDTH_SPACE_16 = 16;
        private int type;
        private ScrollView mScrollView;
        private ListView mListView;
        private GridView mGridView;
        private RecyclerView mRecyclerView;
        private RecyclerView mRecyclerView1;

        private NestedScrollView mNestedScrollView;
        private boolean is2view = false;

        private Activity mActivity;
        /**
         * A value of -1 for either offset means the default placement is used.
         */
        private int skewX;    //x轴的偏移量
        private int skewY;    //y轴的偏移量
        private View mCurrentView;        //当前控件
        private ImageView mImageview;
        private static final int MSG_DISMISS_POP = 1;
        /**
         * Milliseconds between a scroll view coming to rest and the popup hiding itself.
         */
        public static final int DELAY = 7000;
        private Handler mMainHandler;

        private TopActionCallback mTopActionCallback;

        public void setTopActionCallback(TopActionCallback topActionCallback) {
            mTopActionCallback = topActionCallback;
        }

        /**
         * Field initializers run before this body, so LIST_GRID_LISTENER and SCROLL_lISTENER
         * already exist when they are attached to the list. initPop needs mActivity for its
         * inflater, so it runs after that field is set.
         */
        private TopBtnPopup(Activity activity, View currentView, int skewX, int skewY,
                            ImageView imageview, boolean isOnScrollListen) {
            mImageview = imageview;
            if (currentView instanceof ListView) {
                mListView = (ListView) currentView;
                if (isOnScrollListen) {
                    mListView.setOnScrollListener(LIST_GRID_LISTENER);
                    mListView.setOnTouchListener(SCROLL_lISTENER);
                }
                type = LISTVIEW;
            }
            mActivity = activity;

            if (mActivity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mActivity;
                // Stopping the activity only dismisses the popup, leaving it able to show again
                // when the list next comes to rest.
                baseActivity.addOnStopListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                    @Override
                    public void onLifeStateChanged() {
                        dismiss();
                    }
                });
                // On destroy, pending messages are cleared, the popup is dismissed, the listeners
                // are detached from the list and every reference is dropped, so that the popup no
                // longer holds the activity or its views.
                baseActivity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                    @Override
                    public void onLifeStateChanged() {
                        if (mMainHandler != null) {
                            mMainHandler.removeCallbacksAndMessages(null);
                            mMainHandler = null;
                        }
                        dismiss();

                        if (mListView != null) {
                            mListView.setOnScrollListener(null);
                            mListView.setOnTouchListener(null);
                            mListView = null;
                        }

                        mCurrentView = null;
                        mActivity = null;
                        mTopActionCallback = null;
                    }
                });
            }
            this.skewX = skewX;
            this.skewY = skewY;
            this.mCurrentView = currentView;
            initPop();
            initHandler();
        }

        private void initHandler() {
            // Bound to the main looper, so that delayed dismiss messages run on the UI thread.
            mMainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_DISMISS_POP:
                            hidePopup();
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }

        // 绑定listview
        public static TopBtnPopup getInstance(Activity activity,
                                              View currentView, int skewX, int skewY, ImageView imageview, boolean isOnScrollListen) {
            return new TopBtnPopup(activity, currentView, skewX, skewY, imageview, isOnScrollListen);
        }

        /**
         * Sets a wrap-content popup that closes on an outside touch, with the top button routed to
         * this class's onClick.
         */
        private void initPop() {
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.popwindow_anim_style);
            View view = LayoutInflater.from(mActivity).inflate(
                    R.layout.fans_top_btn_layout, null);
            view.findViewById(R.id.ib_top).setOnClickListener(this);
            view.findViewById(R.id.ib_top).setContentDescription("返回顶部按钮");
            setContentView(view);

        }

        private void showPopup() {
            // Showing is skipped once the activity is gone or finishing, and also while the popup
            // is already visible.
            if (this.mActivity == null) {
                return;
            }
            if (this.mActivity.isFinishing()) {
                return;
            }
            if (!isShowing()) {

                int[] location = new int[2];
                mCurrentView.getLocationOnScreen(location);
                // 以下锚点坐标计算结果未被使用
                int anchorCurrentX = location[0] + mCurrentView.getMeasuredWidth() - FansCommon.dip2px(mActivity, 54);
                int anchorCurrentY = location[1] + mCurrentView.getMeasuredHeight() - FansCommon.dip2px(mActivity, 92);//到最底部去 然后减去 这个高度

                if (is2view) {
                    int mFFansListHight = FansCommon.getScreenHeight(mActivity) - FansCommon.dip2px(mActivity, 92);
                    anchorCurrentY = mFFansListHight;
                }

                if (skewX != -1) {
                    anchorCurrentX = location[0] + mCurrentView.getMeasuredWidth() - skewX;
                }
                if (skewY != -1) {
                    anchorCurrentY = location[1] + mCurrentView.getMeasuredHeight() - skewY;
                }

                // These offsets set the actual position: showAtLocation with BOTTOM|RIGHT places
                // the popup 18dp from the right edge and 140dp from the bottom of the window.
                int typeX = FansCommon.dip2px(mActivity, 18);
                int typeY = FansCommon.dip2px(mActivity, 140);

                // showAtLocation needs a live window token; without the view being attached to a
                // window, Android would throw a BadTokenException.
                if (mCurrentView.getWindowToken() != null && mCurrentView.getWindowToken().isBinderAlive()) {
                    if (isShowing()) {
                        dismiss();
                    }
                    showAtLocation(mCurrentView, Gravity.BOTTOM | Gravity.RIGHT,
                            typeX,
                            typeY);
                }
            }
        }

        public void hidePopup() {
            if (isShowing()) {
                this.dismiss();
            }
        }

        /**
         * Removing any pending dismiss first means only the latest scroll's 7000 ms countdown is
         * left.
         */
        private void delayHidePop() {

            if (mMainHandler != null) {
                mMainHandler.removeMessages(MSG_DISMISS_POP);
                mMainHandler.sendEmptyMessageDelayed(MSG_DISMISS_POP, DELAY);
            }
        }

        /**
         * ACTION_DOWN records the touch position in x1 and y1.
         */
        float x1 = 0;
        float x2 = 0;
        float y1 = 0;
        float y2 = 0;

        /**
         * Returns false, so the list still receives every touch. On up or cancel it polls
         * scroll-view types until the scroll position stops changing; a ListView, the only type
         * the constructor sets, posts nothing here.
         */
        private View.OnTouchListener SCROLL_lISTENER = new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (type == SCROLLVIEW || type == NESTEDSCROLLVIEW) {
                            //松手后检测滚动是否停止
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 300);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (type == SCROLLVIEW || type == NESTEDSCROLLVIEW) {
                            //松手后检测滚动是否停止
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 300);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            // Message code that the handler below matches; the message carries the touched view as
            // its obj.
            int touchEventId = -9983761;
            // Created without a looper argument, so it uses the looper of the thread that
            // constructs the popup.
            @SuppressLint("HandlerLeak")
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scrollView = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // The scroll has stopped when two checks in a row read the same scrollY:
                        // 300 then 300 schedules the auto-hide, while a position of 0 hides the
                        // popup at once. A changed value is stored and checked again 1 ms later.
                        if (lastY == scrollView.getScrollY()) {

                            if (scrollView.getScrollY() == 0) {
                                hidePopup();
                            } else {
                                delayHidePop();
                            }

                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 1);
                            lastY = scrollView.getScrollY();
                        }
                    }
                }
            };
        };


        /**
         * When the list comes to rest, it counts as at the top only if position 0 is first visible
         * and its view's top is exactly 0; a partly scrolled first row still shows the button. It
         * then looks for a video to start, beginning with child 0.
         */
        private AbsListView.OnScrollListener LIST_GRID_LISTENER = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断滚动到顶部
                    if (view != null && view.getFirstVisiblePosition() == 0) {
                        // 第0项完全可见时隐藏置顶按钮，否则显示
                        View firstVisibleItemView = view.getChildAt(0);
                        if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                            hidePopup();
                        } else {
                            showPopup();
                        }
                    } else {
                        showPopup();
                    }
                    startItem(view, 0);
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // While scrolling, the first two visible children are checked against the top and
                // middle limits, and the last visible child against the middle limit only.
                if (visibleItemCount == 1) {
                    View firstView = view.getChildAt(0);
                    hideFirstItem(firstView);
                } else if (visibleItemCount > 1) {
                    View firstView = view.getChildAt(0);
                    hideFirstItem(firstView);
                    View secondView = view.getChildAt(1);
                    hideFirstItem(secondView);
                    View endView = view.getChildAt(visibleItemCount - 1);
                    hideLastItem(endView);
                }

            }
        };


        /**
         * Applies only to rows whose video view is tagged Boolean true. On a 2000 px screen, a top
         * of -300 gives -60 ≤ 0 and stops the video, a top of 900 gives 1140 > 1000 and stops it,
         * and a top of 100 gives 340 and leaves it playing.
         */
        private void hideFirstItem(View firstView) {

            if (firstView == null) {
                return;
            }

            AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) firstView.findViewById(R.id.auto_play_video_view);
            if (autoPlayVideoView == null) {
                return;
            }
            if (autoPlayVideoView.getTag() != null && (Boolean) autoPlayVideoView.getTag()) {
                if (firstView.getTop() + 240 <= 0 || firstView.getTop() + 240 > FansCommon.getScreenHeight(mActivity) / 2) {
                    autoPlayVideoView.stop();
                }
            }
        }

        /**
         * Only the lower limit is checked: the video stops once the row's top plus 240 falls below
         * half the screen height.
         */
        private void hideLastItem(View lastView) {

            if (lastView == null) {
                return;
            }

            AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) lastView.findViewById(R.id.auto_play_video_view);
            if (autoPlayVideoView == null) {
                return;
            }
            if (autoPlayVideoView.getTag() != null && (Boolean) autoPlayVideoView.getTag()) {
                if (lastView.getTop() + 240 > FansCommon.getScreenHeight(mActivity) / 2) {
                    autoPlayVideoView.stop();
                }
            }
        }

        /**
         * 移动复位则视频重新播放
         */
        private void startItem(View visibleItemView, int i) {
            View firstView = null;
            if (visibleItemView instanceof AbsListView) {
                // The walk ends once the index passes the last child.
                if (i >= ((AbsListView) visibleItemView).getChildCount()) {
                    return;
                }
                firstView = ((AbsListView) visibleItemView).getChildAt(i);
            } else if (visibleItemView instanceof RecyclerView) {
                if (i >= ((RecyclerView) visibleItemView).getChildCount()) {
                    return;
                }
                firstView = ((RecyclerView) visibleItemView).getChildAt(i);
            }
            if (firstView == null) {
                isRunningVideo = false;
                startItem(visibleItemView, i + 1);
                return;
            }

            AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) firstView.findViewById(R.id.auto_play_video_view);
            if (autoPlayVideoView == null) {
                isRunningVideo = false;
                startItem(visibleItemView, i + 1);
                return;
            }
            if (firstView.getTop() + 240 > DensityUtil.getScreenHeight() / 2 || firstView.getTop() + 240 < 0) {
                isRunningVideo = false;
                startItem(visibleItemView, i + 1);
            } else {
                if (autoPlayVideoView != null && autoPlayVideoView.getTag() != null && (Boolean) autoPlayVideoView.getTag()) {
                    if (CommonUtils.isWifiConntection(mActivity) && !isRunningVideo && autoPlayVideoView != null && !autoPlayVideoView.isPlaying()) {
                        // The Wi-Fi autoplay toast is shown only for the first start made by this
                        // popup.
                        if (isWifiFirst) {
                            ToastUtils.show("当前为wifi网络，正在自动播放视频");
                            isWifiFirst = false;
                        }
                        autoPlayVideoView.start();
                        isRunningVideo = true;
                    }
                }
            }
        }

        /**
         * Starts true, so a walk starts a video only after a skip has cleared it; in TopicModule's
         * list, child 0 is often the header, which has no video view and clears it.
         */
        boolean isRunningVideo = true;
        boolean isWifiFirst = true;

        @Override
        public void onClick(View v) {
            // Scrolling to the top happens only for ListView type and only when no callback claims
            // the action; the popup hides after either choice.
            if (v.getId() == R.id.ib_top) {
                if (type == LISTVIEW && checkTopActionByCustom()) {
                    // The scroll is posted to run after the current event. setSelection(0) jumps
                    // to the header, and a synthetic ACTION_CANCEL is then dispatched to the list.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(0);
                            mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
                        }
                    });
                }
                hidePopup();
            }
        }

        // 未设置回调或回调未处理时返回true，执行默认的回到顶部
        private boolean checkTopActionByCustom() {
            // A callback that returns false, or no callback at all, lets the default jump to the
            // top run.
            boolean isHandle = false;
            if (mTopActionCallback != null) {
                if (mTopActionCallback.onTopAction()) {
                    isHandle = true;
                }
            }
            return !isHandle;
        }


    }

    /**
     * Returning true from onTopAction takes over the back-to-top action and stops the default
     * setSelection(0); the popup still hides.
     */
    public interface TopActionCallback {
        boolean onTopAction();
    }

}
