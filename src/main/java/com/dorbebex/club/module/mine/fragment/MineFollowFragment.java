/*
 * Shows one paged list chosen by the type argument: followed users ("fans"), favorited forums
 * ("forum") or favorited threads ("thread"), optionally for another user when a uid is passed.
 * Loading runs through requestData with a URL from setPageAndBuildUrl and buildListUrl. In
 * loadDataSuccess the body goes to parseFollowList, then finishLoading settles the refresh,
 * load-more and empty state, and refreshAdapter appends rows to followList. A bottom bar switches
 * into a selection mode where item taps check rows. deleteCheckedItems then gathers ids through
 * collectCheckedIds and sends one batch delete. Single-row follow or unfollow goes through
 * sendFollowRequest, which updates or removes that row in place; followList, checkedCount and
 * allChecked must stay in step across all of these.
 */
package com.dorbebex.club.module.mine.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.adapter.MineFollowAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MineFollowBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.AnalyticsUtils;
import unnamed.HttpResponse;
import unnamed.FollowActionListener;
import unnamed.GetRequestBuilder;
import unnamed.JsonCallback;
import unnamed.LogUtils;
import unnamed.LoginNavigator;
import unnamed.NetUtil;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.RequestFactory;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 关注列表
 */
public class MineFollowFragment extends MineBaseListFragment {
    /**
     * These type values pick the endpoint, the JSON array key, the page size, the title, the
     * empty-state art and the click target; switches match them case-sensitively while several if
     * checks use equalsIgnoreCase.
     */
    private static final String TYPE_FANS = "fans";//类型：粉丝
    private static final String TYPE_FORUM = "forum";//类型：版块
    public static final String TYPE_THREAD = "thread";//类型：帖子

    /**
     * Bundle key written by the factory methods and read back in onCreate to set type.
     */
    private static final String TYPE = "type";//参数键：类型


    /**
     * getResult returns -1 when "result" is missing or the body is not JSON, so a malformed reply
     * never counts as success.
     */
    private static final int RESULT_SUCCESS = 0;//我的关注：返回操作：成功code
    private static final String RESULT_CODE = "result";//我的关注：返回操作：code
    private static final String RESULT_MSG = "resultmsg";//我的关注：返回操作：信息
    public LinearLayout editorLayout, unfollowLayout, cancelLayout, bottomEditorGroup;//底部操作
    public ViewGroup bottomLayoutGroup;
    public RelativeLayout emptyLayout;//空数据布局
    public ImageView emptyImage;//空数据图片
    public TextView emptyText;//空数据文字

    public ImageView checkImage, unfollowImage;//全选图片,取消关注图片
    public LinearLayout checkLayout;
    public TextView checkText;//全选文字
    public MineFollowAdapter followAdapter;//适配器
    public Date pauseTime;
    public Date resumeTime;
    public List<MineFollowBean> followList;//关注列表
    /**
     * Count of checked rows in selection mode, raised and lowered in onItemClick, set to the list
     * size or 0 by checkAll, reset to 0 by setEditMode, and compared with followList.size() in
     * updateCheckAllState.
     */
    public int checkedCount = 0;
    /**
     * Lets setUserVisibleHint skip resetting the mode on its first call.
     */
    public boolean isFirstVisibleHint = true;
    /**
     * True is browse mode: editor button shown, checkboxes hidden, item taps navigate; false is
     * selection mode, where taps toggle checks.
     */
    public boolean editMode = true; // 是否是编辑模式
    /**
     * Tells what the select-all button does next: true means a tap checks every row, false means
     * it clears them all.
     */
    public boolean allChecked = true; // 是否全部选中状态
    /**
     * Set by onRefresh so the next list response makes an accessibility announcement and then
     * clears it.
     */
    public boolean refreshing = false; // 下拉刷新中
    public AlertDialog deleteDialog;
    /**
     * Derived in onCreate from targetUid; the default of -1 means the current user's own list.
     */
    public boolean isOtherUser = false;
    public int targetUid = -1;
    /**
     * Filled from the response's "followshow" field; when false for another user, loadDataSuccess
     * closes the activity.
     */
    public boolean followListVisible = true;

    /**
     * The empty bundle carries no type or uid, so onCreate reads a null type and a targetUid of
     * -1.
     */
    public static MineFollowFragment newInstance() {
        MineFollowFragment fragment = new MineFollowFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //返回给定type的fragment实例
    public static MineFollowFragment newInstanceOfType(String type) {
        // The type is the only argument, so onCreate sees targetUid -1 and isOtherUser stays
        // false.
        MineFollowFragment fragment = new MineFollowFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    //返回给定uid的用户某一类型的关注列表
    public static MineFollowFragment newInstanceOfTypeAndUid(String type, int uid) {
        // Any uid of 0 or more makes onCreate treat the list as another user's; it is then
        // appended to the fans list URL.
        MineFollowFragment fragment = new MineFollowFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parses the whole body and returns the "result" int. For example {"result":0} gives 0
     * (RESULT_SUCCESS), while a missing field or non-JSON text gives -1.
     */
    public static int getResult(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            return jsonObject.optInt(RESULT_CODE, -1);
        } catch (JSONException jsonException) {
            return -1;
        }
    }

    //获取返回的错误信息
    public static String getResultMsg(String responseStr) {
        // optString yields an empty string when "resultmsg" is absent, and a parse failure also
        // yields an empty string, so callers never get null.
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            return jsonObject.optString(RESULT_MSG);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_follow;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * The thread type gets the my-post title; every other type gets the follow list title.
     */
    @Override
    public int initTitle() {
        return TYPE_THREAD.equals(type) ? R.string.my_post : R.string.follow_list;
    }

    //    页面名称
    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_my_follow);
    }

    /**
     * Sets all four durations to zero and turns off change animations so the check-state redraws
     * from notifyItemChanged and notifyDataSetChanged are not animated. The cast relies on the
     * RecyclerView's current item animator being a SimpleItemAnimator.
     */
    public void configureItemAnimator() {
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initData() {
        // The list must exist before the first response, because finishLoading, refreshAdapter and
        // checkAll all read it.
        followList = new ArrayList<>();
        // Catches IndexOutOfBoundsException during layout and only logs a warning, so an
        // out-of-range index while laying out children does not crash the fragment.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException IOOBE) {
                    LogUtils.w("meet a IOOBE in RecyclerView");
                }
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        configureItemAnimator();
        // The first load asks for 1; setPageAndBuildUrl stores it in pageCount, and finishLoading
        // treats 1 as a refresh that clears the list.
        requestData(() -> setPageAndBuildUrl(1));
    }

    @Override
    public void initView() {
        mRecyclerView = $(R.id.recycler_list);//recycler
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);//smartRefresh
        mLoadView = $(R.id.ll_loading_progress_layout);//网络请求加载动画
        bottomEditorGroup = $(R.id.bottom_editor_group);
        bottomLayoutGroup = $(R.id.bottom_layout_group);
        editorLayout = $(R.id.follow_editor_layout);//编辑布局
        // These content descriptions give the bottom-bar buttons spoken labels for accessibility.
        editorLayout.setContentDescription("编辑");

        TextView followUnfollowTextView = $(R.id.follow_unfollow_tv);//取消关注TV
        followUnfollowTextView.setText(TYPE_THREAD.equals(type) ? R.string.fans_bottom_collection : R.string.fans_bottom_unfollow);

        checkLayout = $(R.id.follow_check_layout);//全选布局
        unfollowLayout = $(R.id.follow_unfollow_layout);//取消关注布局
        cancelLayout = $(R.id.follow_cencel_layout);//取消布局
        checkLayout.setContentDescription("全选");
        unfollowLayout.setContentDescription("取消关注");
        cancelLayout.setContentDescription("取消");

        checkImage = $(R.id.follow_check_iv);//全选图片
        unfollowImage = $(R.id.follow_unfollow_iv);//取消关注图片
        checkText = $(R.id.follow_check_tv);//全选文字

        emptyLayout = $(R.id.data_empty_layout);//数据为空布局
        emptyImage = $(R.id.data_empty_iv);//数据为空布局图片
        emptyText = $(R.id.data_empty_tv);//数据为空文字

        // Same value choice that setEditMode makes for browse mode, 2 for forums and 1 for other
        // types; selection mode passes 0 instead.
        if (type.equalsIgnoreCase(TYPE_FORUM)) {
            updateRefreshState(2);
        } else {
            updateRefreshState(1);
        }
//各控件事件
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAll(allChecked);
            }
        });
        // widgetClick switches on the ids of these three layouts.
        setOnClick(editorLayout, unfollowLayout, cancelLayout);

        // The fans type hides both bottom groups, so its list has no selection mode or batch
        // delete from this bar.
        if (TYPE_FANS.equals(type)) {
            bottomEditorGroup.setVisibility(View.GONE);
            bottomLayoutGroup.setVisibility(View.GONE);
        } else {
            bottomEditorGroup.setVisibility(View.VISIBLE);
            bottomLayoutGroup.setVisibility(View.VISIBLE);
        }
    }

    //全选时间处理
    public final void checkAll(boolean allChecked) {
        // The count jumps straight to the size or to zero. For example, with 5 rows and allChecked
        // true, checkedCount becomes 5 and every bean is checked.
        checkedCount = allChecked ? followList.size() : 0;
        for (MineFollowBean item : followList) {
            item.setCheck(allChecked);
        }
        followAdapter.notifyDataSetChanged();
        updateCheckAllState();
        // For a non-empty list this matches what updateCheckAllState just computed. In the 5-row
        // example both set false, so the next tap clears everything.
        this.allChecked = !allChecked;
    }

    /**
     * 更新选中状态
     */
    public final void updateCheckAllState() {
        // True while at least one row is unchecked. For example, 3 of 5 checked gives true and the
        // button offers select all; 5 of 5 gives false and it offers uncheck all.
        allChecked = checkedCount != followList.size();
        checkImage.setImageResource(allChecked ? R.drawable.follow_check_false : R.drawable.follow_check_true);
        checkText.setText(allChecked ? R.string.fans_bottom_all_check : R.string.fans_bottom_un_check);
    }

    /**
     * 设置编辑模式
     *
     * @param editMode 编辑模式
     */
    public final void setEditMode(boolean editMode) {
        // Before the first list response the adapter does not exist, so mode changes are ignored
        // and editMode stays as it was.
        if (followAdapter == null) {
            return;
        }

        this.editMode = editMode;
        // The editor button shows only in browse mode; cancel, select all and unfollow show only
        // in selection mode.
        editorLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        cancelLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        checkLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        unfollowLayout.setVisibility(!editMode ? View.VISIBLE : View.GONE);
        // The select-all button is reset to its select state to match the cleared checks below.
        allChecked = true;
        checkImage.setImageResource(R.drawable.follow_check_false);
        checkText.setText(R.string.fans_bottom_all_check);
        if (type.equalsIgnoreCase(TYPE_FORUM)) {
            updateRefreshState(editMode ? 2 : 0);
        } else {
            updateRefreshState(editMode ? 1 : 0);
        }
        // Every check is cleared here, so checkedCount restarts at 0.
        checkedCount = 0;
        for (MineFollowBean item : followList) {
            item.setCheck(false);
        }
        // In browse mode the adapter is told to hide checkboxes, and the full redraw shows the
        // cleared checks.
        followAdapter.setCheckHidden(editMode);
        followAdapter.notifyDataSetChanged();
    }

    /**
     * 设置页面和URL
     *
     * @param page 页面
     * @return url
     */
    public final String setPageAndBuildUrl(int page) {
        // pageCount keeps the last requested value so the response handlers can pass it to
        // finishLoading. For forum and thread lists the value is a start offset rather than a page
        // number.
        pageCount = page;
        return buildListUrl(page);
    }

    /**
     * On a page-1 response finishLoading has already cleared followList, so this append replaces
     * the rows; on load-more it extends them.
     */
    public final void refreshAdapter(List<MineFollowBean> list) {

        if (list != null) {
            followList.addAll(list);
        }

        if (followAdapter == null) {
            // The adapter is built only once, on the first response, with callbacks for single-row
            // actions; later responses just redraw.
            followAdapter = new MineFollowAdapter(followList, type, new FollowActionListener() {
                @Override
                public void onDelete(int id, int position) {
                    // A delete first asks for confirmation, and only the dialog's confirm button
                    // goes on to deleteFollow.
                    showDeleteDialog(id, position);
                }

                @Override
                public void onUnfollow(int uid, int position) {
                    // This callback builds an addfollow URL and sends it with isAddFollow true, so
                    // a success updates the row's follow state for another user's list or removes
                    // the row from one's own.
                    String url = buildAddFollowUrl(uid);
                    sendFollowRequest(url, position, true);
                }

            }, isOtherUser);
            followAdapter.setTagUICallback(getTagForUICallback());
            followAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(followAdapter);
        } else {
            followAdapter.notifyDataSetChanged();
        }
    }

    //添加关注地址
    public final String buildAddFollowUrl(int uid) {
        // For example, uid 42 yields the addfollow interface URL followed by "&uid=42".
        return ServerUrls.buildDefaultInterfaceUrl("addfollow") + "&uid=" + uid;
    }

    //删除关注弹窗
    public final void showDeleteDialog(int id, int position) {
        // Builds a custom dialog anchored bottom-left, offset 10 px across and 16 dp up. It is
        // kept in deleteDialog so onDestroy can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);//先得到构造器
        View view = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.del_fans_dialog, null);
        TextView next = (TextView) view.findViewById(R.id.edit_username_next);
        TextView title = (TextView) view.findViewById(R.id.dialog_title_tv);
        title.setText(R.string.confirm_whether_cancel_attention);
        TextView cancel = (TextView) view.findViewById(R.id.edit_username_cancel);
        builder.setView(view);
        deleteDialog = builder.create();
        // The window attributes are changed after create and before show.
        WindowManager.LayoutParams wl = deleteDialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wl.x = 10;//x轴上的偏移量
        wl.y = UserSession.dpToPx(mContext, 16.f);//y轴上的偏移量
        deleteDialog.show();// 显示对话框
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // The dialog is dismissed before the request so it does not stay open while the
                // network call runs.
                deleteFollow(id, position);
            }
        });
    }

    //删除
    public final void deleteFollow(int id, int position) {
        // Sends the delete with isAddFollow false, so for another user's list the row's isfollow
        // becomes 0 on success.
        String url = ServerUrls.buildDefaultInterfaceUrl("dellfollow") + "&uid=" + id;
        sendFollowRequest(url, position, false);
    }

    //关注或删除关注请求
    public final void sendFollowRequest(String url, int position, boolean isAddFollow) {
        // Each guard returns silently except two: no network shows a toast, and a logged-out user
        // is sent to login. A destroyed activity or a negative position also stops the request.
        if (!NetUtil.isNetworkConnected(mContext)) {//没联网提示
            ToastUtils.show(R.string.networking_tips);
            return;
        }
        if (!UserSession.isLogin()) {//没登录则跳转
            LoginNavigator.toLogin();
            return;
        }
        if (ActivityStateUtils.isDestroyed(mActivity)) {
            return;
        }
        if (position < 0) {
            return;
        }
        ((GetRequestBuilder) RequestFactory.get(url)
                .tag(this))
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        int result = getResult(response.body());
                        LogUtils.log("mingyu", response.body());
                        boolean isUnFollow = false;
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // opposite_isfollow is read separately and stays false if the body is
                            // not JSON or the key is missing.
                            isUnFollow = json.optBoolean("opposite_isfollow");
                        } catch (JSONException e) {
                        }
                        if (result == RESULT_SUCCESS) {
                            // For another user's list the row stays and its isfollow becomes 2 for
                            // a follow with opposite_isfollow true, 1 for a follow without it, and
                            // 0 for an unfollow. One's own list instead drops the row at the
                            // captured position, after a bounds check.
                            if (isOtherUser) {
                                MineFollowBean bean = followList.get(position);
                                int isFollow = 0;
                                if (isAddFollow && isUnFollow) {
                                    isFollow = 2;
                                } else if (isAddFollow && !isUnFollow) {
                                    isFollow = 1;
                                }
                                bean.setIsfollow(isFollow);
                            } else {
                                if (followList.size() > position && position >= 0) {
                                    followList.remove(position);
                                }
                            }
                            followAdapter.notifyDataSetChanged();
                        } else {//操作失败
                            // On failure the server's resultmsg is shown as the toast text.
                            ToastUtils.showText(getResultMsg(response.body()));
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {

                    }
                });
    }

    /**
     * 处理列表数据
     */
    public final List<MineFollowBean> parseFollowList(String responseStr) {
        // Reads "followshow" (0 means visible) and then the "list" array for fans or
        // "favoritelist" for other types. A missing array returns an empty list, and a parse error
        // is printed and returns the list as built so far.
        LogUtils.d("mingyu", "followjsondata = " + responseStr.toString());
        List<MineFollowBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            if (jsonObject.has("followshow")) {
                followListVisible = jsonObject.optInt("followshow") == 0;
            }
            JSONArray jsonArray = jsonObject.optJSONArray(TYPE_FANS.equals(type) ? "list" : "favoritelist");
            if (jsonArray == null) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.optJSONObject(i);
                // A bean is added for every array element, even one that is not an object, so the
                // row count matches the array length.
                MineFollowBean followBean = new MineFollowBean();
                if (itemJson != null) {
                    // Only keys that are present are copied, so an absent field keeps the bean's
                    // own default.
                    if (itemJson.has("displayorder")) {
                        followBean.setDisplayorder(itemJson.optInt("displayorder"));
                    }
                    if (itemJson.has("favid")) {
                        followBean.setFavid(itemJson.optInt("favid"));
                    }
                    if (itemJson.has("id")) {
                        followBean.setId(itemJson.optInt("id"));
                    }
                    if (itemJson.has("heatlevel")) {
                        followBean.setHeatlevel(itemJson.optInt("heatlevel"));
                    }
                    if (itemJson.has("handphoto_activity")) {
                        followBean.setHandphoto_activity(itemJson.optInt("handphoto_activity"));
                    }
                    if (itemJson.has("favtype")) {
                        followBean.setFavtype(itemJson.optString("favtype"));
                    }
                    if (itemJson.has("fid")) {
                        followBean.setFid(itemJson.optInt("fid"));
                    }
                    if (itemJson.has("founderuid")) {
                        followBean.setFounderuid(itemJson.optInt("founderuid"));
                    }
                    if (itemJson.has("isfounder")) {
                        followBean.setIsfounder(itemJson.optInt("isfounder"));
                    }
                    if (itemJson.has("username")) {
                        followBean.setFollwoname(itemJson.optString("username"));
                    }
                    if (itemJson.has("uid")) {
                        followBean.setmUserId(itemJson.optInt("uid"));
                    }
                    if (itemJson.has("avatar")) {
                        followBean.setFaceUrl(itemJson.optString("avatar"));
                    }
                    if (itemJson.has("title")) {
                        followBean.setTitle(itemJson.optString("title"));
                    }
                    if (itemJson.has("isVGroup")) {
                        // Only the value 1 marks the item as a V group; any other number gives
                        // false.
                        followBean.setVGroup(itemJson.optInt("isVGroup") == 1);
                    }
                    if (itemJson.has("mutual")) {
                        followBean.setMutual(itemJson.optInt("mutual"));
                    }
                    if (itemJson.has("status")) {
                        followBean.setStatus(itemJson.optInt("status"));
                    }
                    if (itemJson.has("isfollow")) {
                        followBean.setIsfollow(itemJson.optInt("isfollow"));
                    }
                    if (itemJson.has("groupname")) {
                        followBean.setFollow_groupname(itemJson.optString("groupname"));
                    }
                }
                LogUtils.i("MineFollowFragment_json------->\n" + followBean.toString() + "\nMineFollowFragment_json------->" + type);
                list.add(followBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 加载更多
     *
     * @param refreshView 刷新控件
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshView) {
        // Fans lists are paged by page number, so pageStart is incremented and sent as is.
        if (TYPE_FANS.equalsIgnoreCase(type)) {
            pageStart++;
            requestData(() -> setPageAndBuildUrl(pageStart));
        } else {
            // 接口是start,num
            int start = pageStart * (TYPE_FORUM.equalsIgnoreCase(type) ? 51 : 20) + 1;
            pageStart ++;
            requestData(() -> setPageAndBuildUrl(start));
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshView) {
        // The flag is read in loadDataSuccess to announce that the refresh finished.
        refreshing = true;
        requestData(() -> setPageAndBuildUrl(1));
    }

    //获取followList
    public final String buildListUrl(int page) {
        // For example, the thread type with 21 produces the myfavorite URL with
        // "&type=thread&start=21&num=20". Fans use getfollowlist with page and length 20, plus uid
        // for another user, and an unknown type yields an empty string.
        StringBuilder url = new StringBuilder();
        switch (type) {
            case TYPE_FORUM:
                url.append(ServerUrls.buildDefaultInterfaceUrl("myfavorite"));
                url.append("&type=");
                url.append(type);
                url.append("&start=");
                url.append(page);
                url.append("&num=");
                url.append(51);
                break;
            case TYPE_THREAD:
                url.append(ServerUrls.buildDefaultInterfaceUrl("myfavorite"));
                url.append("&type=");
                url.append(type);
                url.append("&start=");
                url.append(page);
                url.append("&num=");
                url.append(20);
                break;
            case TYPE_FANS:
                url.append(ServerUrls.buildDefaultInterfaceUrl("getfollowlist"));
                url.append("&type=");
                url.append(type);
                url.append("&page=");
                url.append(page);
                url.append("&length=");
                url.append(20);
                if (isOtherUser) {
                    url.append("&uid=").append(targetUid);
                }
                break;
            default:
                break;
        }
        LogUtils.d("mingyu", "url = " + url.toString());
        return url.toString();
    }

    /**
     * String [favid fid userid]
     */
    public final String[] collectCheckedIds() {

        // Returns {favids, fids, userids} as comma-joined strings of the checked rows. Fans rows
        // give user ids; other rows give fid when favtype is "group", otherwise favid.
        StringBuilder fidStringBuilder = new StringBuilder();
        StringBuilder favidStringBuilder = new StringBuilder();
        StringBuilder useridStringBuilder = new StringBuilder();
        for (MineFollowBean item : followList) {
            if (item.isCheck()) {
                if (TYPE_FANS.equalsIgnoreCase(type)) {// 粉丝
                    useridStringBuilder.append(item.getmUserId() + "").append(",");
                } else if (item.isCheck() && "group".equalsIgnoreCase(item.getFavtype())) {
                    fidStringBuilder.append(item.getFid()).append(",");
                } else {
                    favidStringBuilder.append(item.getFavid()).append(",");
                }
            }
        }

        LogUtils.print("GETUNFOLLOWID:\n" + "fidString:" + fidStringBuilder.toString() + "\n" + "favidString:" + favidStringBuilder.toString()
                + "\n" + "useridString:" + useridStringBuilder.toString());

        // Each builder ends with a comma, which is cut off. For example, "3,7," becomes "3,7", and
        // a builder with nothing checked stays "".
        String fidString = "";
        if (fidStringBuilder.toString().length() > 0) {
            fidString = fidStringBuilder.toString().substring(0, fidStringBuilder.toString().length() - 1);
        }
        String favidString = "";
        if (favidStringBuilder.toString().length() > 0) {
            favidString = favidStringBuilder.toString().substring(0, favidStringBuilder.toString().length() - 1);
        }
        String useridString = "";
        if (useridStringBuilder.toString().length() > 0) {
            useridString = useridStringBuilder.toString().substring(0, useridStringBuilder.toString().length() - 1);
        }
        return new String[]{favidString, fidString, useridString};
    }

    /**
     * 请求删除，三个参数至少要有一个不为""
     */
    public final void requestDelete(String userid, String favParam, String fidParam) {
        // The task code is "dellfollow" whatever the type, so loadDataSuccess handles the reply
        // only by redrawing the adapter.
        requestData(() -> buildDeleteFollowUrl(userid, favParam, fidParam), "dellfollow");
    }

    public final String buildDeleteFollowUrl(String userId, String favParam, String fidParam) {
        // Only null leaves out the fid part; an empty string still appends "&fid=" with no value.
        String fid = fidParam == null ? "" : "&fid=" + fidParam;
        StringBuilder url = new StringBuilder();
        // Forum and thread build the same delfavorite URL, while fans use dellfollow with the uid
        // list. For example, favParam "3,7" and fidParam "" give "&favid=3,7&fid=".
        switch (type) {
            case TYPE_FORUM:
                url.append(ServerUrls.buildDefaultInterfaceUrl("delfavorite"));
                url.append("&favid=");
                url.append(favParam);
                url.append(fid);
                break;
            case TYPE_THREAD:
                url.append(ServerUrls.buildDefaultInterfaceUrl("delfavorite"));
                url.append("&favid=");
                url.append(favParam);
                url.append(fid);
                break;
            case TYPE_FANS:
                url.append(ServerUrls.buildDefaultInterfaceUrl("dellfollow"));
                url.append("&uid=");
                url.append(userId);
                break;
            default:
                break;
        }
        LogUtils.d("mingyu", "followjsonUrl = " + url.toString());
        return url.toString();
    }

    public boolean hasCheckedItems() {
        // Stops at the first checked row.
        for (MineFollowBean item : followList) {
            if (item.isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除已选数据
     */
    public final void deleteCheckedItems() {
        // Nothing is sent when no row is checked.
        if (!hasCheckedItems()) {
            return;
        }
        // The loading view replaces the list until a later finishLoading call swaps them back.
        mLoadView.setVisibility(View.VISIBLE);
        mSmartrefreshLayout.setVisibility(View.GONE);
        String[] params = collectCheckedIds(); // [0] favid [1] fid [2] 粉丝id

        // The same URL builder is used in both branches, but the task code differs. "delfavorite"
        // makes loadDataSuccess leave selection mode and reload from 1, while "dellfollow" only
        // redraws.
        if (TYPE_FANS.equalsIgnoreCase(type)) {
            requestData(() -> buildDeleteFollowUrl(params[2], params[0], params[1]), "dellfollow");
        } else {
            requestData(() -> buildDeleteFollowUrl(params[2], params[0], params[1]), "delfavorite");
        }
    }

    /**
     * 完成加载
     *
     * @param requestCode 请求页数
     * @param isError     是否请求失败
     * @param noMoreData  本次请求是否返回了数据
     */
    public final void finishLoading(int requestCode, boolean isError, boolean noMoreData) {
        // requestCode 1 means an initial load or refresh, and anything else means load-more.
        // noMoreData is passed true when the response held rows, so the !noMoreData branches
        // handle an empty page.
        if (isError) {// 请求失败
            if (requestCode == 1) {
                // A failed refresh resets pageStart to 1 so the next load-more starts after the
                // first page.
                pageStart = requestCode;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                // Rolling back makes the next load-more ask for the same page or offset again.
                pageStart--; //请求失败，页数要回滚
            }
        } else {
            if (requestCode == 1) {// 如果是下拉刷新
                // Cleared here on a successful refresh, before refreshAdapter appends the new
                // rows.
                followList.clear();
                pageStart = requestCode;
                mSmartrefreshLayout.finishRefresh();
            } else if (!noMoreData) {
                ToastUtils.show(R.string.no_more_data);
                mSmartrefreshLayout.finishLoadMore();
            } else {
                mSmartrefreshLayout.finishLoadMore();
            }

            // Only an empty first page shows the empty view; for thread lists the image changes
            // but the text is left as it was. The bottom bar is hidden and 0 is passed to
            // updateRefreshState.
            if (requestCode == 1 && !noMoreData) {// 请求到的数据为0条
                if (TYPE_FANS.equalsIgnoreCase(type)) {// 粉丝
                    emptyImage.setImageResource(R.mipmap.empty_follow);
                    emptyText.setText(R.string.follow_empty);
                } else if (TYPE_FORUM.equalsIgnoreCase(type)) {// 版块
                    emptyImage.setImageResource(R.mipmap.empty_plate);
                    emptyText.setText(R.string.plate_empty);
                } else if (TYPE_THREAD.equalsIgnoreCase(type)) {// 帖子
                    emptyImage.setImageResource(R.drawable.mine_follow_not_thread);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                mSmartrefreshLayout.finishLoadMore();
                bottomEditorGroup.setVisibility(View.GONE);
                bottomLayoutGroup.setVisibility(View.GONE);
                updateRefreshState(0);
            }
        }
        // Undoes the loading-view swap made by deleteCheckedItems.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 列表项点击：编辑状态下切换选中，否则打开对应页面
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In selection mode a tap flips the row's check, adjusts checkedCount to match and
        // refreshes the select-all button.
        MineFollowBean bean = followList.get(position);
        if (!editMode) {
            boolean isChecked = !bean.isCheck();
            if (isChecked) {
                checkedCount++;
            } else {
                checkedCount--;
            }
            followList.get(position).setCheck(isChecked);
            adapter.notifyItemChanged(position);
            updateCheckAllState();
        } else {
            // In browse mode, forum rows with favtype "group" open by fid and other forum rows by
            // id. Thread rows open by id, and fans rows open the user's center by uid.
            switch (type) {
                case TYPE_FORUM://社区内点击
                    if ("group".equalsIgnoreCase(followList.get(position).getFavtype())) {
                        // 这里fid为分组id
                        LogUtils.i("emmmmmmF----->" + followList.get(position).getFid());
                        startActivity(ForumPlateDetailsActivity.createIntentWithContext(mContext, followList.get(position).getFid(), followList.get(position).getTitle()));
                    } else {
                        LogUtils.i("emmmmmmI----->" + followList.get(position).getFid());
                        startActivity(ForumPlateDetailsActivity.createIntentWithContext(mContext, followList.get(position).getId(), followList.get(position).getTitle()));
                    }
                    break;
                case TYPE_THREAD:
                    if (followList.get(position) != null) {//点击帖子跳转
                        int pid = followList.get(position).getId();
                        BlogDetailsActivity.openBlogWithPid(mActivity, pid, 0, null, 0);
                    }
                    break;
                case TYPE_FANS:
                    HisCenterActivity.openMedalPage(mContext, followList.get(position).getmUserId());
                    break;
                default:
            }
        }
    }

    @Override
    public void onViewToSetTag(View view) {
        // A null view is left alone; otherwise the tag is 0 for fans, 1 for forum and 2 for
        // thread, and no tag for other types.
        if (view == null) {
            return;
        }
        switch (type) {
            case TYPE_FANS:
                view.setTag(0);
                break;
            case TYPE_FORUM:
                view.setTag(1);
                break;
            case TYPE_THREAD:
                view.setTag(2);
                break;
            default:
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first call, and any call that makes the fragment visible, only clears the flag. Each
        // later call that hides it returns to browse mode, which also clears all checks.
        if (!isVisibleToUser && !isFirstVisibleHint) {
            setEditMode(true);
        } else {
            isFirstVisibleHint = false;
        }
    }

    /**
     * 底部编辑栏点击
     *
     * @param v view
     */
    @Override
    public void widgetClick(View v) {
        // The editor button enters selection mode, cancel returns to browse mode, and unfollow
        // sends the batch delete for the checked rows.
        switch (v.getId()) {
            case R.id.follow_editor_layout://编辑
                setEditMode(false);
                break;
            case R.id.follow_cencel_layout:// 取消编辑
                setEditMode(true);
                break;
            case R.id.follow_unfollow_layout://取消关注
                deleteCheckedItems();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String taskCode) {
        // Task codes other than the three named ones are treated as list responses.
        switch (taskCode) {
            case "dellfollow":
                if (getResult(response.body()) == RESULT_SUCCESS) {
                    if (followAdapter != null) {//更新adapter
                        followAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "addfollow":
                getResult(response.body());
                break;
            case "delfavorite":
                setEditMode(true);
                // After a favorite delete, selection mode ends and the list reloads from 1, which
                // clears followList and refetches it.
                requestData(() -> setPageAndBuildUrl(1));
                break;
            default:
                if (refreshing) {
                    mSmartrefreshLayout.setContentDescription("刷新完成");
                    mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    refreshing = false;
                }

                List<MineFollowBean> list = parseFollowList(response.body());
                // finishLoading must run before refreshAdapter, because on a first page it clears
                // followList, which refreshAdapter then refills.
                finishLoading(pageCount, false, list != null && list.size() > 0);
                // When another user hides their lists, a toast is shown and the hosting activity
                // is closed.
                if (!followListVisible && isOtherUser) {
                    ToastUtils.showText("该用户不允许其他用户查看Ta的粉丝和关注。");
                    mActivity.finish();
                }
                refreshAdapter(list);
                LogUtils.w("我的关注：---" + pageCount);
                break;
        }
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String taskCode) {
        // Failed single deletes are ignored. Other failures toast 403 separately from 404 and 5xx,
        // then finishLoading rolls back the page and stops the spinners.
        switch (taskCode) {
            case "dellfollow":
                break;
            default:
                LogUtils.w("我的关注2：---" + pageCount);
                if (response.code() == 403 || response.code() == 404 || response.code() >= 500) {
                    if (response.code() == 403) {//无权访问
                        ToastUtils.show(R.string.data_return_403);
                    } else {
                        ToastUtils.show(R.string.load_photolist_error);
                    }
                }
                finishLoading(pageCount, true, false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext falls back to the host activity if it has not been set yet.
        if (mContext == null) {
            mContext = getActivity();
        }
        // The arguments are read before super.onCreate, so type, targetUid and isOtherUser are set
        // by the time it runs. A uid of 0 or more marks another user's list.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString(TYPE);
            targetUid = arguments.getInt("uid", -1);
            isOtherUser = targetUid >= 0;
            LogUtils.w("我的关注：---" + type);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while the activity is not finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
                deleteDialog = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stay duration is measured from resumeTime, which onResume sets, to this pause.
        pauseTime = NetworkUtils.now();
        AnalyticsUtils.onEvent(getActivity(), "关注", "退出 停留时长" + NetworkUtils.formatDuration(pauseTime, resumeTime));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded here so the next onPause can compute the stay duration.
        resumeTime = NetworkUtils.now();
        AnalyticsUtils.onEvent(getActivity(), "关注", "启动");
    }

    @Override
    public void networkNotConnected() {
        finishLoading(pageCount, true, false);
    }
}
