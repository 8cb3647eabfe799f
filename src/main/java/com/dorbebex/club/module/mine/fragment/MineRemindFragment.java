/*
 * Shows a paged list of reminder notices loaded from the "mynotice" interface, with an edit mode
 * in which notices can be checked and marked read on the server. The first load is lazy:
 * onViewCreated and setUserVisibleHint each set a flag and call lazyRequest, which fires only once
 * both flags and isAllRed are true and then clears them. Server replies come back through
 * loadDataSuccess and loadDataError, which branch on retParam; list replies run parseNotices, then
 * finishLoad, then bindData in that order. The items list is shared state read by the adapter, the
 * selection methods and buildCheckedIds. pageStart and pageCount carry paging between onLoadMore,
 * buildPageUrl and finishLoad.
 */
package com.dorbebex.club.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.activity.MineCertificateActivity;
import com.dorbebex.club.module.mine.adapter.MineRemindAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MineRemindBean;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtils;
import unnamed.EventBusHelper;
import unnamed.HttpResponse;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NetworkUtils;
import unnamed.Nullable;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UrlUtils;
import unnamed.UserSession;

/**
 * Pages hold 20 notices; buildListUrl and onLoadMore both rely on that size.
 */
public class MineRemindFragment extends MineBaseListFragment {

    public LinearLayout editorLayout;//编辑按钮
    public LinearLayout checkLayout;
    public LinearLayout unfollowLayout;
    public LinearLayout cancelLayout;
    public ImageView checkIcon;
    public ImageView unfollowIcon;
    public TextView checkText;
    public TextView unfollowText;
    public RelativeLayout emptyLayout;
    public ImageView emptyIcon;
    public TextView emptyText;

    public MineRemindAdapter adapter;
    public List<MineRemindBean> items;
    /**
     * Set in onResume and read with pauseTime in onPause to report how long the page stayed open.
     */
    public Date resumeTime;
    public Date pauseTime;
    public boolean isViewPrepare;
    public boolean isDataVisible; //是否可见
    /**
     * Mirrors the latest visibility hint and lets getEventBus reload on CODE_ALL_READ while the
     * page is shown.
     */
    public boolean isNeedRefresh;
    public int setReadNoticeCount = -1;
    public boolean isFirstIn=true;  //是否第一次打开该页面
    /**
     * true means normal browsing, where a tap opens the notice; false means edit mode, where a tap
     * toggles its check.
     */
    public boolean isEditor=true;    //是否是非编辑状态
    /**
     * Passed to setAllChecked on each select-all tap and flipped afterwards, so taps alternate
     * between select-all and clear-all.
     */
    public boolean isAllCheck=true;// 点击全选时是否执行全选
    /**
     * Kept in step by onItemClick and setAllChecked, and compared with items.size() in
     * updateCheckAllUi.
     */
    public int checkCount=0;//已经选择个数
    /**
     * Set by onRefresh and cleared in loadDataSuccess after the accessibility announcement, so
     * only pull-refresh replies are announced.
     */
    public boolean isSmartrefresh;

    /**
     * Cleared by the first lazyRequest; after that getEventBus reloads on CODE_ALL_READ even while
     * the page is hidden.
     */
    public boolean isNeed=true;//是否首次进入 进入页面请求一次数据
    /**
     * Set false by the first lazyRequest and never set true again in this class, so the lazy load
     * runs only once.
     */
    public boolean isAllRed=true;//是否还需懒加载



    //实例化方法
    public static MineRemindFragment newInstance(){
        // The arguments bundle has no "type" key, so onCreate reads null into type.
        MineRemindFragment mineRemindFragment=new MineRemindFragment();
        Bundle bundle=new Bundle();
        mineRemindFragment.setArguments(bundle);
        return mineRemindFragment;
    }

    //带type实例化
    public static MineRemindFragment newInstance(String remindCommentType){
        MineRemindFragment mineRemindFragment=new MineRemindFragment();
        Bundle bundle=new Bundle();
        // onCreate reads this key back into type, which picks the URL form, the view tag and the
        // click behaviour.
        bundle.putString("type",remindCommentType);
        mineRemindFragment.setArguments(bundle);
        return mineRemindFragment;
    }

    /**
     * Both branches request 20 notices starting at pageStart for the current uid. "system" uses
     * view=system and has no type parameter, while every other type sends its own type with
     * view=mypost. For example, type "praise" with pageStart 21 adds
     * "&start=21&num=20&type=praise&uid=<uid>&view=mypost" to the base URL.
     */
    public final String buildListUrl(int pageStart) {
        StringBuilder stringBuilder=new StringBuilder();
        switch (type){
            case "system":
                stringBuilder.append(ServerUrls.buildDefaultInterfaceUrl("mynotice"));
                stringBuilder.append("&start=")
                        .append(pageStart);
                stringBuilder.append("&num=")
                        .append(20);
                stringBuilder.append("&uid=")
                        .append(UserSession.getUid());
                stringBuilder.append("&view=")
                        .append("system");
                break;
            default:
                stringBuilder.append(ServerUrls.buildDefaultInterfaceUrl("mynotice"));
                stringBuilder.append("&start=")
                        .append(pageStart);
                stringBuilder.append("&num=")
                        .append(20);
                stringBuilder.append("&type=")
                        .append(type);
                stringBuilder.append("&uid=")
                        .append(UserSession.getUid());
                stringBuilder.append("&view=")
                        .append("mypost");
                break;
        }
        Logger2.logWithTag("remind_dev","url = "+stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Records the start in pageCount before building the URL, so the later finishLoad call gets
     * the same start. It runs inside UrlProvider.getUrl, so pageCount is set when the request
     * builds its URL.
     */
    public final String buildPageUrl(int start){
        pageCount=start;
        return buildListUrl(start);
    }

    /**
     * 判断列表中是否有已选中态的消息
     * @return true-有 false-无
     */
    public boolean hasCheckedItem() {
        // items must already exist; lazyRequest, bindData and finishLoad create it.
        for (MineRemindBean mineRemindBean:items){
            if (mineRemindBean.isCheck()){
                return true;
            }
        }
        return false;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        editorLayout = (LinearLayout) $(R.id.follow_editor_layout);
        checkLayout = (LinearLayout) $(R.id.follow_check_layout);
        unfollowLayout = (LinearLayout) $(R.id.follow_unfollow_layout);
        cancelLayout = (LinearLayout) $(R.id.follow_cencel_layout);
        checkIcon = (ImageView) $(R.id.follow_check_iv);
        unfollowIcon = (ImageView) $(R.id.follow_unfollow_iv);
        checkText = (TextView) $(R.id.follow_check_tv);
        unfollowText = (TextView) $(R.id.follow_unfollow_tv);

        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        emptyIcon = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        // The unfollow button from the shared layout is relabelled as the mark-as-read action.
        unfollowIcon.setImageResource(R.drawable.ic_read);
        unfollowText.setText(R.string.item_read);
        checkLayout.setOnClickListener(new View.OnClickListener() {// 全选
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // setAllChecked flips isAllCheck after it runs, so the next tap does the reverse.
                setAllChecked(isAllCheck);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // widgetClick handles clicks on these three views by their ids.
        setOnClick(editorLayout,unfollowLayout,cancelLayout);
        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public int initTitle() {
        return R.string.my_remind;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_remind;
    }

    /**
     * Left empty because lazyRequest starts the first load.
     */
    @Override
    public void initData() {
    }

    @Override
    public void networkNotConnected() {
        // Treated as a failed load, so the refresh or load-more spinner stops and finishLoad
        // restores pageStart.
        finishLoad(pageCount, true, false);
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String retParam) {
        Logger2.log("我的提醒2：---" + pageCount);
        // A toast appears only for 403, 404 and codes from 500 up; any other failure finishes the
        // load silently.
        if (response.code() == 403 || response.code() == 404 || response.code() >= 500) {
            if (response.code() == 403) {
                ToastUtils.showRes(R.string.data_return_403);
            } else {
                ToastUtils.show(HwFansApplication.getInstance().getResources().getString(R.string.load_photolist_error));
            }
        }
        finishLoad(pageCount, true, false);
    }
    @Override
    public void loadDataSuccess(HttpResponse<String> response, String retParam) {
        Logger2.log("stringinf mineremind = " + response.body());
        // retParam is the tag given to requestData. Only the two read-notification tags have their
        // own branch; any other reply is parsed as a notice list.
        switch (retParam){
            case "readnotification":
                // After a batch mark-read, leave edit mode, signal other listeners, and reload
                // page 1 so the read states come from the server.
                setEditorModel(true);
                EventBusHelper.getDefault().post(new Event(CommonEvent.EventCode.CODE_CLICK_READ));//EventBus 让通讯置位
                requestData(new UrlProvider() {
                    @Override
                    public String getUrl() {
                        return buildPageUrl(1);
                    }
                });
                break;
            case "readnotification_click":
                // A single tap-read has already been marked read on the item in onItemClick, so no
                // reload follows.
                setEditorModel(true);
                EventBusHelper.getDefault().post(new Event(CommonEvent.EventCode.CODE_CLICK_READ));
                break;
            default:
                // Announces "刷新完成" to accessibility services once per pull refresh.
                if (isSmartrefresh) {
                    mSmartrefreshLayout.setContentDescription("刷新完成");
                    mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    isSmartrefresh = false;
                }
                    // finishLoad must run before bindData: on page 1 it clears items, and bindData
                    // then appends the fresh page. The reverse order would wipe the new page. Any
                    // non-empty list counts as "more", so an empty later page brings the
                    // no-more-data toast.
                    List<MineRemindBean> newDatas = parseNotices(response.body());
                Logger2.log("codeallread   default   "+type);
                    finishLoad(pageCount, false, newDatas != null && newDatas.size() > 0);
                    bindData(newDatas);
                Logger2.log("我的提醒：---" + pageCount);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the base class has not supplied a context.
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if(bundle != null){
            type=bundle.getString("type");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isNeedRefresh = isVisibleToUser;
        if (isVisibleToUser) {
            isDataVisible = true;
            lazyRequest();
        } else {
            isDataVisible = false;
        }
        // Any call that makes the page visible, and the very first call, only clear isFirstIn.
        // Each later hide leaves edit mode and posts CODE_CLICK_READ.
        if (!isVisibleToUser && !isFirstIn) {
            setEditorModel(true);
            EventBusHelper.getDefault().post(new Event(CommonEvent.EventCode.CODE_CLICK_READ));//EventBus 让通讯置位
        }else{
            isFirstIn=false;
        }
    }
    /**
     * 懒加载
     *
     */
    public final void lazyRequest(){
        // The log shows the combined condition followed by the three flags.
        Logger2.logVerbose("lazyRequest IS = " + (isViewPrepare && isDataVisible && isAllRed) + isViewPrepare + isDataVisible + isAllRed);
        // The view must exist, the page must be visible and isAllRed must still be true. The flags
        // are cleared right away, so a later visibility change or view rebuild does not repeat
        // this load.
        if (isViewPrepare && isDataVisible && isAllRed) {
            isNeed = false;
            isViewPrepare = false;
            isDataVisible = false;
            isAllRed = false;

            // The list starts empty here; parseNotices and bindData fill it after the reply.
            items = new ArrayList<>();
                // The layout manager and animator are set up only on this first load, before any
                // adapter is attached.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                setupItemAnimator();
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildPageUrl(1);
                }
            });
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready, then tries the lazy load in case the page is already visible.
        isViewPrepare = true;
        lazyRequest();
    }

    @Override
    public void onViewToSetTag(View view) {
        // Types other than the four listed leave the view's tag unchanged.
        if (view == null) {
            return;
        }
        switch (type) {
            case "praise":
                view.setTag(1);
                break;
            case "system":
                view.setTag(4);
                break;
            case "at":
                view.setTag(2);
                break;
            case "post":
                view.setTag(0);
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty list when the body has no "noticelist" array. If the body is not valid
     * JSON, the JSONException is caught and the list built so far is returned, which is empty when
     * parsing fails at the root. A null entry in the array still adds a bean with default fields.
     */
    public final List<MineRemindBean> parseNotices(String string) {
        Logger2.logWithTag("remind_dev","jsondata = "+string);
        List<MineRemindBean> rewardBeanList = new ArrayList<>();
        try {
            JSONObject mineremind = new JSONObject(string);
            JSONArray mynotice = mineremind.optJSONArray("noticelist");
            if (mynotice == null) {
                return rewardBeanList;
            }
            for (int i = 0; i < mynotice.length(); i++) {
                JSONObject jsonObject = mynotice.optJSONObject(i);
                MineRemindBean rewardBean = new MineRemindBean();
                if(jsonObject != null){
                    // jump, newjump and openurl are always set, to "" when absent, because
                    // onItemClick calls equals on the jump values.
                    if(jsonObject.has("jump")){
                        rewardBean.setJump(jsonObject.optString("jump"));
                    }else {
                        rewardBean.setJump("");
                    }
                    if(jsonObject.has("newjump")){
                        rewardBean.setNewJump(jsonObject.optString("newjump"));
                    }else {
                        rewardBean.setNewJump("");
                    }
                    if(jsonObject.has("openurl")){
                        rewardBean.setOpenurl(jsonObject.optString("openurl"));
                    }else {
                        rewardBean.setOpenurl("");
                    }
                    // The remaining keys are set only when present, so a missing key leaves the
                    // bean's default value.
                    if(jsonObject.has("note")){
                        rewardBean.setNote(jsonObject.optString("note"));
                    }
                    if(jsonObject.has("title")){
                        rewardBean.setTitle(jsonObject.optString("title"));
                    }
                    if(jsonObject.has("form_posttype")){
                        rewardBean.setPosttype(jsonObject.optInt("form_posttype"));
                    }
                    if(jsonObject.has("dateline")){
                        rewardBean.setSumitTime(jsonObject.optLong("dateline"),mContext);
                    }
                    if(jsonObject.has("tid")){
                        rewardBean.setTid(jsonObject.optInt("tid"));
                    }
                    if(jsonObject.has("isVGroup")){
                        // Only a value of 1 counts as true; 0, any other number or a non-numeric
                        // value give false.
                        rewardBean.setVGroup((jsonObject.optInt("isVGroup") == 1) ? true :false);
                    }
                    if(jsonObject.has("pid")){
                        rewardBean.setPid(jsonObject.optInt("pid"));
                    }
                    if(jsonObject.has("hcid")){
                        rewardBean.setHcid(jsonObject.optInt("hcid"));
                    }
                    if(jsonObject.has("notificationid")){
                        rewardBean.setNotificationid(jsonObject.optInt("notificationid"));
                    }
                    if(jsonObject.has("fromuid")){
                        rewardBean.setFromuid(jsonObject.optInt("fromuid"));
                    }
                    if(jsonObject.has("fromuser")){
                        rewardBean.setFromuser(jsonObject.optString("fromuser"));
                    }
                    // The server's "new" value becomes readStatus. onItemClick treats 1 as unread
                    // and sets 0 once opened.
                    if(jsonObject.has("new")){
                        rewardBean.setReadStatus(jsonObject.optInt("new"));
                    }
                    if(jsonObject.has("type")){
                        rewardBean.setType(jsonObject.optString("type"));
                    }
                    if(jsonObject.has("avaterurl")){
                        rewardBean.setHeadUrl(jsonObject.optString("avaterurl"));
                    }
                    if(jsonObject.has("fid")){
                        rewardBean.setFid(jsonObject.optInt("fid"));
                    }
                }
                rewardBeanList.add(rewardBean);
                Logger2.logWithTag("remind_dev","jsondataitem = "+rewardBean.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rewardBeanList;
    }

    @Override
    public void widgetClick(View v) {
        // Ids other than these three do nothing.
        switch (v.getId()){
            case R.id.follow_editor_layout://编辑按钮
                setEditorModel(false);
                break;
            case R.id.follow_unfollow_layout://标为已读
                readCheckedItems();
                break;
            case R.id.follow_cencel_layout://取消按钮
                setEditorModel(true);
                break;
        }
    }

    /**
     * 设置是否是编辑状态/非编辑状态
     * @param isEditorModel
     */
    public final void setEditorModel(boolean isEditorModel){
        // Does nothing before the first bindData has created the adapter. This also keeps the loop
        // below from reading items too early.
        if(adapter==null){
            return;
        }

        // Each switch resets the selection: select-all is offered again, the count is zero and
        // every item below is unchecked.
        isEditor=isEditorModel;
        isAllCheck=true;
        checkCount=0;
        // The edit button shows only in browse mode; cancel, select-all and mark-read show only in
        // edit mode.
        editorLayout.setVisibility(isEditor?View.VISIBLE:View.GONE);
        cancelLayout.setVisibility(isEditor?View.GONE:View.VISIBLE);
        checkLayout.setVisibility(isEditor?View.GONE:View.VISIBLE);

        unfollowLayout.setVisibility(isEditor?View.GONE:View.VISIBLE);
        checkIcon.setImageResource (R.drawable.follow_check_false);
        checkText.setText(R.string.fans_bottom_all_check);


        for (MineRemindBean mineRemindBean:items){
            mineRemindBean.setCheck(false);
        }
        updateRefreshState(isEditor?1:0);

        // Checkboxes are hidden in browse mode and shown in edit mode.
        adapter.setHideCheckBox(isEditor);
        adapter.notifyDataSetChanged();
    }

    /**
     * 编辑状态下，全部选中
     * @param isAllChecked 是否全部选中 true：选中,false:非选中
     */
    public final void setAllChecked(boolean isAllChecked){
        // checkCount is set to the full list size even though read items are skipped below, so
        // updateCheckAllUi then shows the clear-all state.
        checkCount=isAllChecked?items.size():0;//如果是全选状态，选中的个数就是列表的个数，否则为0
        for (MineRemindBean mineRemindBean:items){
            // Read items (readStatus 0) keep their current check state.
            if(mineRemindBean.getReadStatus()==0){//isRead 是否未读，0：已读
                continue;
            }
            mineRemindBean.setCheck(isAllChecked);//设置全选、全不选属性
        }
        adapter.notifyDataSetChanged();//刷新列表
        updateCheckAllUi();//刷新按钮文字
        // Overrides the value updateCheckAllUi just computed. For example, a select-all on 3 items
        // gives checkCount 3, updateCheckAllUi sets false, and this line also gives false, so the
        // next tap clears.
        this.isAllCheck=!isAllChecked;
    }

    /**
     * 更新全选和取消全选的Button的文本/图片
     */
    public final void updateCheckAllUi(){
        // true while some items are unchecked. For example, 4 of 5 checked gives true, so the
        // button offers select-all with the unchecked icon.
        isAllCheck = checkCount != items.size();//校验状态
        checkIcon.setImageResource(isAllCheck? R.drawable.follow_check_false:R.drawable.follow_check_true);//更新全选图片
        checkText.setText(isAllCheck ? R.string.fans_bottom_all_check:R.string.fans_bottom_no_check);//更新全选文案
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The "fans" type pages by index: pageStart is increased and sent as the start value.
        if ("fans".equalsIgnoreCase(type)) {
            pageCount=++pageStart;
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildPageUrl(pageStart);
                }
            });
        } else {
            // Other types page by offset. For example, pageStart 1 sends start 21 and pageStart
            // becomes 2, so the next call sends 41. finishLoad decrements pageStart if the load
            // fails.
            int pageStart1 = pageStart * 20 + 1;
            pageCount = pageStart1;
            pageStart++;
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    // pageStart1 is captured as a final local because pageStart is a field that
                    // may change before getUrl runs.
                    return buildPageUrl(pageStart1);
                }
            });
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Reloads from start 1, so finishLoad clears the old items before the new page is bound.
        isSmartrefresh=true;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildPageUrl(1);
            }
        });
    }

    /**
     * 绑定我的提醒列表数据
     * @param datas 我的提醒列表数据java对象
     */
    public final void bindData(List<MineRemindBean> datas) {
        // Appends to items; clearing for page 1 happens earlier in finishLoad.
        if(items ==null){
            items =new ArrayList<>();
        }
        if(datas!=null){
            items.addAll(datas);
        }
        // The adapter is created once, on the first bind, with the items list and type. Later
        // binds only notify it, and items keeps the same list object from then on.
        if(adapter ==null){
            Logger2.log("codeallread   mAdapter1   "+type);
            adapter =new MineRemindAdapter(items,type);
            adapter.setTagUICallback(getTagForUICallback());
            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
        }else{
            Logger2.log("codeallread   mAdapter2   "+type);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        int code = event.getCode();
        // Reloads page 1 on CODE_ALL_READ while the page is visible, or at any time once the first
        // lazy load has run.
        if (code == CommonEvent.EventCode.CODE_ALL_READ&&(isNeedRefresh||!isNeed)) {
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildPageUrl(1);
                }
            });
        }
    }

    /**
     * 加载数据完毕回调
     *  @param pageStart  页码
     * @param isError    是否加载失败
     * @param isLoadMore 是否加载更多
     */
    public final void finishLoad(int pageStart, boolean isError, boolean isLoadMore) {
        // The pageStart parameter is the start value recorded in pageCount, which is 1 for
        // refreshes and the first load. The field this.pageStart is the page index used by
        // onLoadMore.
        if(items ==null){
            items =new ArrayList<>();
        }
        Logger2.log("page = "+pageStart+",isError="+isError+",isMore="+isLoadMore);
        if (isError) {
            // A failed refresh resets the index to 1. A failed load-more undoes the increment made
            // in onLoadMore, so retrying asks for the same page.
            if(pageStart==1){
                this.pageStart=pageStart;
                mSmartrefreshLayout.finishRefresh();
            }else {
                mSmartrefreshLayout.finishLoadMore();
                this.pageStart--;
            }
        } else {
            if (pageStart == 1) {
                // A successful first page clears the old notices so that bindData, called next,
                // shows only the new ones.
                items.clear();
                this.pageStart = pageStart;
                emptyLayout.setVisibility(View.GONE);
                mSmartrefreshLayout.finishRefresh();
                Logger2.log("codeallread   finishRefresh   "+type);
            }else if (!isLoadMore) {//没有更多数据
                ToastUtils.show(HwFansApplication.getInstance().getResources().getString(R.string.no_more_data));
                mSmartrefreshLayout.finishLoadMore();
                emptyLayout.setVisibility(View.GONE);
            } else {
                mSmartrefreshLayout.finishLoadMore();
                emptyLayout.setVisibility(View.GONE);
            }
            Logger2.logDebug("??-+-+-+++" + isLoadMore);
            // An empty first page shows the empty view. For example, a refresh that returns zero
            // notices arrives with start 1 and isLoadMore false, which clears the list and shows
            // the empty-message icon and text.
            if(pageStart==1&&!isLoadMore){
                emptyLayout.setVisibility(View.VISIBLE);
                emptyIcon.setImageResource(R.mipmap.empty_message);
                emptyText.setText(R.string.message_empty);
                mSmartrefreshLayout.finishLoadMore();
                updateRefreshState(0);
            }
        }
        // The initial loading view is swapped for the list on the first completed load, whether it
        // succeeded or failed.
        if(mLoadView.getVisibility() == View.VISIBLE){
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /***
     * 将被选中的提醒消息置为已读
     */
    public final void readCheckedItems() {
        // Without a checked item, no request is sent and edit mode stays open.
        if(!hasCheckedItem()){
            return;
        }
        String[] checkedIds = buildCheckedIds();
        // The "post" type uses the postid/pcommentid form at index 1; every other type uses the
        // notificationid list at index 0. isClick false tags the reply "readnotification", which
        // reloads the list.
        requestReadNotification("post".equals(type)?checkedIds[1]:checkedIds[0],false);
    }

    /**
     * 置位消息。
     *
     */
    public final void markNotificationRead(String id,String type) {
        // For example, id 42 with type "post" appends "&notificationid=42&type=post". isClick true
        // gives the "readnotification_click" tag, so the reply only leaves edit mode without a
        // reload.
        requestReadNotification("&notificationid="+id+"&type="+type,true);
    }

    /***
     * 置位消息服务。
     *
     */
    public final void requestReadNotification(String ids,boolean isClick){
        // ids is appended directly to the readnotification interface URL, so it must begin with
        // "&".
        Logger2.log("setReadnotification  notificationid = "+ids);
        // Refreshes the list first so that checks cleared by buildCheckedIds are shown at once.
        adapter.notifyDataSetChanged();
        clearPending();
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return ServerUrls.buildDefaultInterfaceUrl("readnotification")+ids;
            }
        },isClick? "readnotification_click":"readnotification");
    }

    public final void clearPending() {
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_my_remind);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the timing that onPause reports.
        resumeTime = NetworkUtils.currentDate();
        AnalyticsUtils.onEvent(getActivity(), "提醒", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = NetworkUtils.currentDate();
        AnalyticsUtils.onEvent(getActivity(), "提醒", "退出 停留时长" + NetworkUtils.getDuration(pauseTime, resumeTime));
    }

    /**
     * Builds both id parameter strings from the checked items. Index 0 is
     * "&type=<type>&notificationid=" plus comma-joined ids. Index 1 is
     * "&allread=moreclear&postid=...&pcommentid=...". For example, checked post notices 5 and 7
     * and a pcomment 9 give "&allread=moreclear&postid=5,7&pcommentid=9".
     */
    public final String[] buildCheckedIds() {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbss = new StringBuilder();
        StringBuilder postid = new StringBuilder();
        StringBuilder pcommentid = new StringBuilder();
        // Used only for types other than "post"; every checked item's id is added,
        // comma-separated.
        sb.append("&type=").append(type).append("&notificationid=");
        postid.append("&allread=moreclear");
        postid.append("&postid=");
        pcommentid.append("&pcommentid=");
        boolean isPost=false;
        boolean isComment=false;
        for (MineRemindBean mineRemindBean:items){
            if(!mineRemindBean.isCheck()){
                continue;
            }
            // For the "post" type, only checked items of type "post" or "pcomment" are collected,
            // and only they are unchecked here. Other item types add nothing.
            if("post".equals(type)){
                if("post".equals(mineRemindBean.getType())){
                    postid.append(mineRemindBean.getNotificationid()).append(",");
                    mineRemindBean.setCheck(false);
                    isPost=true;
                }
                if("pcomment".equals(mineRemindBean.getType())){
                    pcommentid.append(mineRemindBean.getNotificationid()).append(",");
                    mineRemindBean.setCheck(false);
                    isComment=true;
                }
            }else {
                sb.append(mineRemindBean.getNotificationid()).append(",");
            }
        }
        // A group with no ids gets a "0" placeholder. For example, only pcomment 9 checked gives
        // "&allread=moreclear&postid=0&pcommentid=9".
        if(!isPost){
            postid.append("0,");
        }
        if(!isComment){
            pcommentid.append("0,");
        }
        // Drops the trailing comma from each group before joining the two groups.
        sbss.append(postid.toString().substring(0,postid.toString().length()-1)).append(pcommentid.toString().substring(0,pcommentid.toString().length()-1));
        // For example, type "at" with checked notices 3 and 8 gives "&type=at&notificationid=3,8"
        // at index 0.
        return new String[]{sb.length()>0?sb.toString().substring(0,sb.toString().length()-1):"",sbss.toString()};
    }

    /**
     * 截取字符串指定开始和结束字符之间的字符串
     *
     * @param str   字符串
     * @param start 开始字符
     * @param end   结束字符
     * @return  返回截取后的字符串，如果找不到开始或结束字符 返回空字符串。
     */
    public String substringBetween(String str, String start, String end) {
        // Uses the first occurrence of start and of end, and returns "" when either is missing.
        // For example, ("a[b]c", "[", "]") gives "b".
        if (str.indexOf(start) >= 0) {
            if (str.indexOf(end) >= 0) {
                return str.substring(str.indexOf(start) + start.length(), str.indexOf(end));
            }
        }else {
            return "";
        }
        return "";
    }

    /**
     * @param position 位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final MineRemindBean mineRemindBean = items.get(position);
        // In edit mode, a tap toggles the item's check and adjusts checkCount, then refreshes only
        // that row and the select-all button.
        if (!isEditor) {
            boolean check = !mineRemindBean.isCheck();
            if(check){
                checkCount++;
            }else{
                checkCount--;
            }
            items.get(position).setCheck(check);
            adapter.notifyItemChanged(position);
            updateCheckAllUi();
        } else {
           if(mineRemindBean!=null){
               // System notices check newjump first, then fall back to jump. Any jump value other
               // than "" or "group" opens a thread with the notice's tid and pid.
               if ("system".equalsIgnoreCase(type)) {
                   if(mineRemindBean.getNewJump().equals("adetail")){
                       Bundle bundle = new Bundle();
                       bundle.putInt("tid", mineRemindBean.getTid());
                       Intent intent = new Intent(mActivity, PetalShopGoodsDetailsActivity.class);
                       intent.putExtras(bundle);
                       startActivity(intent);
                   }else if(mineRemindBean.getNewJump().equals("crowdsource")){
                       String openurl=mineRemindBean.getOpenurl();
                       UrlUtils.openUrl(mContext,openurl, "");
                   }else if(mineRemindBean.getNewJump().equals("honor_cert")){
                       MineCertificateActivity.launchWithId(mContext, mineRemindBean.getHcid());
                   }else if(mineRemindBean.getNewJump().equals("amygift")){
                       startActivity(PetalShopGiftActivity.class);
                   }else if(mineRemindBean.getNewJump().equals("medal")){
                       NavigationUtils.openMineMedal(mContext, (int) UserSession.getUid());
                   }else if(mineRemindBean.getJump().equals("")){
                       return;
                   }else if(mineRemindBean.getJump().equals("group")){
                       startActivity(ForumPlateDetailsActivity.createIntentWithContext(mContext,mineRemindBean.getFid(),null));
                   }else{
                       // Only this fallback branch marks the system notice read locally; no read
                       // request is sent for it.
                       mineRemindBean.setReadStatus(0);//标记为已读
                       this.adapter.notifyDataSetChanged();//更新列表状态
                       int tid = mineRemindBean.getTid();//详情页参数;
                       int pid = mineRemindBean.getPid();//详情页参数;
                       BlogDetailsActivity.openBlogWithPid(mActivity, tid, pid, null, 0);
                   }
                   // Posted after every handled system notice, so listeners can refresh their read
                   // state.
                   EventBusHelper.getDefault().post(new Event(CommonEvent.EventCode.CODE_CLICK_READ));//EventBus 让通讯置位
               }else{
                   int tid = mineRemindBean.getTid();//详情页参数;
                   int pid = mineRemindBean.getPid();//详情页参数;
                   String notificationtype=mineRemindBean.getType();
                   // Only unread notices (readStatus 1) are marked read locally and on the server,
                   // and the thread opens either way.
                   if (mineRemindBean.getReadStatus() == 1) {
                       mineRemindBean.setReadStatus(0);//标记为已读
                       markNotificationRead(String.valueOf(mineRemindBean.getNotificationid()),notificationtype);
                   }
                   BlogDetailsActivity.openBlogWithPid(mActivity, tid, pid, null, 0);
               }
           }
        }
    }

    /**
     * 关闭列表条目动画
     */
    public void setupItemAnimator() {
        // Zero durations and no change animations stop rows from flashing when the frequent
        // notifyDataSetChanged calls redraw them. The cast relies on RecyclerView's default
        // animator, which extends SimpleItemAnimator.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
