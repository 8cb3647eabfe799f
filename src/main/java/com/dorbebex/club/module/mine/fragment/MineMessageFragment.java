/*
 * Shows a paged list of the user's messages of one type, loaded lazily from the server, with a
 * multi-select edit mode for deleting them. Loading starts in lazyRequest only once the view
 * exists and the page is visible to the user. Requests go through requestData with URLs from
 * setPageUrl, and responses come back to loadDataSuccess or loadDataError, which call finishLoad
 * to settle paging and refresh state before appendMessages fills the adapter. The messages list is
 * shared by the adapter, the click handlers and the selection helpers, and each bean's check flag
 * holds the selection. Deleting posts the checked uids or ids and, on success, leaves edit mode
 * and reloads the first page.
 */
package com.dorbebex.club.module.mine.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.activity.MineMessageDetailsActivity;
import com.dorbebex.club.module.mine.activity.MineMessagePublicActivity;
import com.dorbebex.club.module.mine.adapter.MineMessageAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MineMessageBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.EventBusHelper;
import unnamed.Nullable;
import unnamed.ExportBackHelper;
import unnamed.UrlProvider;
import unnamed.Subscribe;
import unnamed.AnalyticsUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.NonNull;

public class MineMessageFragment extends MineBaseListFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Created on the first successful load in appendMessages, so it stays null until then;
     * setEditMode does nothing while it is null.
     */
    public MineMessageAdapter adapter;
    /**
     * Backing list handed to the adapter; finishLoad clears it on a first-page success and
     * appendMessages adds to it, so the adapter sees both changes.
     */
    public List<MineMessageBean> messages;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView bottomCheckText;
    public ImageView selectAllIcon, toolbarIcon;
    public RelativeLayout editFooter, deleteSureLayout, deleteAllLayout, deleteBreakLayout;
    public Dialog deleteDialog;
    public Date resumeTime, pauseTime;
    /**
     * Number of checked items as tracked by clicks; updateSelectAllState compares it with the list
     * size to decide whether the select-all control selects or clears.
     */
    public int checkedCount = 1;
    /**
     * Lets setUserVisibleHint skip edit-mode reset and the read event on the first hint it
     * receives.
     */
    public boolean isFirstVisibleHint = true;
    /**
     * True while the list is in normal browsing mode, false in edit mode, where item clicks toggle
     * selection instead of opening a message.
     */
    public boolean isNormalMode = true;
    /**
     * When true the select-all control checks every item; when false it unchecks them.
     */
    public boolean selectAllVisible = true;
    public boolean isRefreshing = false;
    /**
     * Together with needsLazyLoad and isViewCreated, gates lazyRequest; all three must be true for
     * the first load to run.
     */
    public boolean isVisibleToUser;
    public boolean needsLazyLoad = true;
    public boolean isViewCreated;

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
        return R.layout.fans_mine_fragment_message;
    }

    @Override
    public void initData() {
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_my_msg);
    }

    /**
     * Leaves the type argument absent, so onCreate reads null for type.
     */
    public static MineMessageFragment newInstance() {
        MineMessageFragment fragment = new MineMessageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The type string is sent to the server in buildUrl and also picks the delete parameter, the
     * load-more paging style and the activity opened on click.
     */
    public static MineMessageFragment newInstance(String type) {
        MineMessageFragment fragment = new MineMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null)
            mContext = getActivity();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            Logger2.log("我的消息：---" + type);
        }
    }

    /**
     * Builds the list URL for one chunk; num is fixed at 20, which matches the stride of 20 that
     * onLoadMore uses to compute the next start offset.
     */
    public final String buildUrl(int start) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ServerUrls.buildDefaultInterfaceUrl("mypm"));
        urlBuilder.append("&type=").append(type);
        urlBuilder.append("&start=").append(start);
        urlBuilder.append("&num=").append(20);
        Logger2.logWithTag("xiaoming", "url = " + urlBuilder.toString());
        return urlBuilder.toString();
    }

    /**
     * Records the requested start in pageCount before building the URL, so loadDataSuccess and
     * loadDataError can later tell finishLoad which request returned.
     */
    public final String setPageUrl(int page) {
        return buildUrl(pageCount = page);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers the case where the page was made visible before its view existed; lazyRequest
        // returns early unless visibility was already reported.
        lazyRequest();
    }

    @Override
    public void initView() {
        mRecyclerView = $(R.id.recycler_list);
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);
        mLoadView = $(R.id.ll_loading_progress_layout);
        deleteSureLayout = $(R.id.delete_sure);
        deleteBreakLayout = $(R.id.delete_break);
        deleteAllLayout = $(R.id.delete_all);
        editFooter = $(R.id.edit_footer);
        selectAllIcon = $(R.id.iv_network_setting);
        bottomCheckText = $(R.id.textView2);
        emptyLayout = $(R.id.data_empty_layout);
        emptyImage = $(R.id.data_empty_iv);
        emptyText = $(R.id.data_empty_tv);
        deleteAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                checkAll(selectAllVisible);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // These three views are routed to widgetClick through the shared click handler.
        setOnClick(editFooter, deleteSureLayout, deleteBreakLayout);

        // This fragment receives both pull-to-refresh and load-more callbacks from the refresh
        // layout.
        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        super.onDealActivityResult(requestCode, resultCode, data);
        // Returning from a message opened with startActivityForResult posts CODE_CLICK_READ so
        // listeners can react to a message having been read.
        EventBusHelper.getDefault().post(new Event(CommonEvent.EventCode.CODE_CLICK_READ));
    }

    public final void lazyRequest() {
        Logger2.trace("lazyRequest IS = " + (isViewCreated && isVisibleToUser && needsLazyLoad) + isViewCreated + isVisibleToUser + needsLazyLoad);
        // Runs once: after the first load all three flags are cleared, so later visibility changes
        // or view recreation do not trigger this path again.
        if (!isViewCreated || !isVisibleToUser || !needsLazyLoad)
            return;
        isViewCreated = isVisibleToUser = needsLazyLoad = false;
        if (messages == null) {
            messages = new ArrayList<MineMessageBean>();
        }
        // The layout manager and animator are set here rather than in initView, so they are
        // installed only when loading actually starts.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        configureItemAnimator();
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return setPageUrl(1);
            }
        });
    }

    @Override
    public void onViewToSetTag(View view) {
        if (view == null)
            return;
        view.setTag(3);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String tag) {
        switch (tag) {
            // A successful delete leaves edit mode, notifies other listeners with event
            // CODE_CLICK_READ, and reloads from the first page.
            case "delpm":
                setEditMode(true);
                EventBusHelper.getDefault().post(new Event(CommonEvent.EventCode.CODE_CLICK_READ));
                requestData(new UrlProvider() {
                    @Override
                    public String getUrl() {
                        return setPageUrl(1);
                    }
                });
                break;
            default:
                // Only a pull-to-refresh sets isRefreshing; its completion is announced to
                // accessibility services through the content description and a hover event.
                if (isRefreshing) {
                    mSmartrefreshLayout.setContentDescription("刷新完成");
                    mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    isRefreshing = false;
                }
                List<MineMessageBean> beans = parseMessages(response.body());
                // finishLoad must run before appendMessages: on a first-page success it clears the
                // old list, and the new beans are then added to the emptied list. An empty page
                // counts as no more data.
                finishLoad(pageCount, false, beans != null && beans.size() > 0);
                appendMessages(beans);
                Logger2.log("我的消息：-----" + pageCount);
                break;
        }
    }

    /**
     * Turns the response body into beans read from its list array; a missing list gives an empty
     * result, and a parse error returns whatever was collected before the error.
     */
    public final List<MineMessageBean> parseMessages(String jsondata) {
        Logger2.logWithTag("xiaoming", "jsondata = " + jsondata);
        List<MineMessageBean> beans = new ArrayList<MineMessageBean>();
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (null == jsonArray)
                return beans;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                MineMessageBean bean = new MineMessageBean();
                // A null array entry still adds a bean with no fields set, keeping the result the
                // same length as the array.
                if (null != object) {
                    if (object.has("title"))
                        bean.setTitle(object.optString("title"));
                    if (object.has("dateline"))
                        bean.setTime(object.optLong("dateline"), mContext);
                    if (object.has("mid"))
                        bean.setId(object.optInt("mid"));
                    if (object.has("msgfromid"))
                        bean.setFromUid(object.optInt("msgfromid"));
                    if (object.has("msgfrom"))
                        bean.setFromWho(object.optString("msgfrom"));
                    if (object.has("msgtoid"))
                        bean.setFromUid(object.optInt("msgtoid"));
                    if (object.has("tousername"))
                        bean.setToWho(object.optString("tousername"));
                    if (object.has("status"))
                        bean.setStatus(object.optInt("status"));
                    if (object.has("forward"))
                        bean.setForward(object.optInt("forward"));
                    // When an entry has both title and message, message wins because it is applied
                    // after title.
                    if (object.has("message"))
                        bean.setTitle(object.optString("message"));
                    if (object.has("avaterurl"))
                        bean.setAvaterUrl(object.optString("avaterurl"));
                    if (object.has("isVGroup"))
                        bean.setVGroup(object.optInt("isVGroup") == 1);
                    // The mid value is stored both as the id used for group deletes and as the
                    // bean's mid.
                    if (object.has("mid"))
                        bean.setMid(object.optInt("mid"));
                }
                beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String tag) {
        Logger2.log("我的消息2：---" + pageCount);
        // Only 403, 404 and server errors show a toast, 403 with its own text; other failure codes
        // finish the load silently.
        if (response.code() == 403 || response.code() == 404
                || response.code() >= 500) {
            if (response.code() == 403) {
                ToastUtils.show(R.string.data_return_403);
            } else {
                ToastUtils.show(R.string.load_photolist_error);
            }
        }
        finishLoad(pageCount, true, false);
    }

    @Override
    public void networkNotConnected() {
        // Treated like a failed request so the refresh or load-more spinner stops and the page
        // counter is rolled back.
        finishLoad(pageCount, true, false);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.delete_sure:
                showDeleteDialog();
                break;
            case R.id.delete_break:
                setEditMode(true);
                break;
            case R.id.noedit_break:
                // With more than one activity on the stack, closing this one returns to the
                // previous screen; otherwise HwFansActivity is started first with
                // needInitNotification so the user does not leave the app.
                if (ExportBackHelper.getActivityCount() > 1)
                    getActivity().finish();
                else {
                    Intent intent = new Intent(getActivity(), HwFansActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needInitNotification", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
        }
    }

    public final void showDeleteDialog() {
        // No dialog opens when nothing is checked. The title uses the checked-uid count, which
        // equals the number of checked items whatever the type.
        if (getCheckedUids().size() <= 0)
            return;
        View dialogView = View.inflate(mContext, R.layout.delete_friend_dialog, null);
        TextView deleteCalcleBtn = (TextView) dialogView.findViewById(R.id.delete_calcle);
        TextView deleteSureBtn = (TextView) dialogView.findViewById(R.id.delete_sure);
        TextView title = (TextView) dialogView.findViewById(R.id.delete_text);
        title.setText(getResources()
                .getQuantityString(R.plurals.delete_title, getCheckedUids().size(), getCheckedUids().size()));
        deleteDialog = new AlertDialog.Builder(getActivity()).create();
        // The custom content is set after show because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        deleteDialog.show();
        deleteDialog.getWindow().setContentView(dialogView);

        deleteCalcleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deleteDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        deleteSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deleteDialog.dismiss();
                sendDeleteRequest();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press in normal mode enters edit mode and checks the pressed item; setEditMode
        // resets checkedCount to 1, which accounts for this one item. In edit mode a long press
        // does nothing.
        if (isNormalMode) {
            setEditMode(false);
            messages.get(position).setCheck(true);
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineMessageBean bean = messages.get(position);
        // In edit mode a click toggles the item. For example with 3 messages and 2 checked,
        // checking the third raises checkedCount to 3, equal to the size, so the control switches
        // to unchecking all.
        if (!isNormalMode) {
            boolean isCheck = !bean.isCheck();
            if (isCheck) {
                checkedCount++;
            } else {
                checkedCount--;
            }
            messages.get(position).setCheck(isCheck);
            this.adapter.notifyItemChanged(position);
            updateSelectAllState();
        } else {
            if (messages.get(position) == null)
                return;
            if (messages.get(position).getFromWho() == null && TextUtils.isEmpty(messages.get(position).getFromWho()))
                return;
            // Marks the message as read locally before opening it so the list shows it as read
            // right away.
            messages.get(position).setStatus(1);
            this.adapter.notifyDataSetChanged();
            // Announcement messages open by message id; every other type opens a conversation with
            // the sender, started for a result so onDealActivityResult can post the read event on
            // return.
            if (type.equalsIgnoreCase("announcepm")) {
                // 公共消息
                Intent intent_Ally = new Intent(mContext,
                        MineMessagePublicActivity.class);
                intent_Ally.putExtra("id", messages.get(position).getId());
                startActivity(intent_Ally);
            } else {
                // 私信或其他消息
                Intent intent_Message = new Intent(mContext,
                        MineMessageDetailsActivity.class);
                intent_Message.putExtra("hisUid",
                        messages.get(position).getFromUid());
                intent_Message.putExtra("headUrl",
                        messages.get(position).getAvaterUrl());
                intent_Message.putExtra("nickName",
                        messages.get(position).getFromWho());
                startActivityForResult(intent_Message, 0);
            }
        }
    }

    /**
     * On the first call the adapter is created around the shared messages list and wired to this
     * fragment's click listeners; later calls only refresh the adapter because the list it holds
     * is the same object.
     */
    public final void appendMessages(List<MineMessageBean> beans) {
        if (messages == null)
            messages = new ArrayList<MineMessageBean>();
        if (beans != null)
            messages.addAll(beans);
        if (adapter == null) {
            adapter = new MineMessageAdapter(messages, type);
            adapter.setTagUICallback(getTagForUICallback());
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * pageStart is the start value of the request that finished, taken from pageCount; a value of
     * 1 means a first-page load or refresh. On error, a failed load-more rolls this.pageStart back
     * by one so the next attempt asks for the same chunk again.
     */
    public final void finishLoad(int pageStart, boolean isError, boolean canLoadmore) {
        if (messages == null)
            messages = new ArrayList<MineMessageBean>();
        if (isError) {
            if (pageStart == 1) {
                this.pageStart = 1;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                this.pageStart--;
            }
        } else {
            if (pageStart == 1) {
                messages.clear();
                emptyLayout.setVisibility(View.GONE);
                this.pageStart = 1;
                mSmartrefreshLayout.finishRefresh();
            } else {
                if (!canLoadmore) {
                    ToastUtils.show(R.string.no_more_data);
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                }
            }
            // A first page with no items shows the empty placeholder and passes 0 to
            // updateRefreshState.
            if (pageStart == 1 && !canLoadmore) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.empty_message);
                emptyText.setText(R.string.message_empty);
                mSmartrefreshLayout.finishLoadMore();
                updateRefreshState(0);
            }
        }
        // The loading view, shown during a delete, is swapped back for the list once any response
        // or failure has been handled.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * Zero durations and no change animations keep rows from flashing when a single checkbox row
     * is rebound; the cast requires the recycler's default animator to be a SimpleItemAnimator.
     */
    public void configureItemAnimator() {
        mRecyclerView.getItemAnimator().setAddDuration(0L);
        mRecyclerView.getItemAnimator().setChangeDuration(0L);
        mRecyclerView.getItemAnimator().setMoveDuration(0L);
        mRecyclerView.getItemAnimator().setRemoveDuration(0L);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void getEventBus(Event event) {
        // Event CODE_ALL_READ triggers a reload from the first page.
        if (event.getCode() == CommonEvent.EventCode.CODE_ALL_READ) {
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return setPageUrl(1);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume and pause times give the stay duration reported to analytics in onPause.
        resumeTime = NetworkUtils.getCurrentDate();
        AnalyticsUtils.trackEvent(getActivity(), "消息", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = NetworkUtils.getCurrentDate();
        AnalyticsUtils.trackEvent(getActivity(), "消息", "退出 停留时长" + NetworkUtils.getDuration(pauseTime, resumeTime));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible may start the first load, which also needs the view to have been
        // created.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            lazyRequest();
        } else
            this.isVisibleToUser = false;
        // The very first visibility hint is skipped. After that, hiding the page leaves edit mode
        // and posts event CODE_CLICK_READ.
        if (!isVisibleToUser && !isFirstVisibleHint) {
            setEditMode(true);
            EventBusHelper.getDefault().post(new Event(CommonEvent.EventCode.CODE_CLICK_READ));
        } else {
            isFirstVisibleHint = false;
        }
    }

    /**
     * Checks the beans' flags directly rather than checkedCount, so the delete request depends
     * only on what is actually checked.
     */
    public boolean hasCheckedItems() {
        for (MineMessageBean bean : messages) {
            if (bean.isCheck())
                return true;
        }
        return false;
    }

    /**
     * Sets every item and the count together, for example 5 items checked gives checkedCount 5.
     * selectAllVisible is then set to the opposite of check, so the next select-all press reverses
     * this one.
     */
    public final void checkAll(boolean check) {
        checkedCount = check ? messages.size() : 0;
        for (MineMessageBean bean : messages) {
            bean.setCheck(check);
        }
        adapter.notifyDataSetChanged();
        updateSelectAllState();
        selectAllVisible = !check;
    }

    public final void updateSelectAllState() {
        // Compares the click-tracked count with the list size: any mismatch shows the hollow icon
        // and the select-all text, a match shows the clear-all icon and text.
        selectAllVisible = checkedCount != messages.size();
        selectAllIcon.setImageResource(selectAllVisible ? R.drawable.ic_select_hollow_normal
                : R.drawable.ic_toolbar_removel_blue_normal);
        bottomCheckText.setText(selectAllVisible ? R.string.fans_bottom_all_check
                : R.string.fans_bottom_un_check);
    }

    /**
     * Passing true returns to normal mode and false enters edit mode. Either way all checks are
     * cleared, and checkedCount is then set to 1 for the long-press path that checks one item
     * right after.
     */
    public final void setEditMode(boolean normalMode) {
        if (adapter != null) {
            isNormalMode = normalMode;
            checkAll(false);
            editFooter.setVisibility(normalMode ? View.GONE : View.VISIBLE);
            checkedCount = 1;
            // The value passed to updateRefreshState depends on the mode and on whether the type
            // is forum.
            if (type.equalsIgnoreCase("forum"))
                updateRefreshState(normalMode ? 2 : 0);
            else
                updateRefreshState(normalMode ? 1 : 0);
            for (MineMessageBean bean : messages) {
                bean.setCheck(normalMode && false);
            }
            adapter.setShowCheckBox(normalMode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Marks the refresh so loadDataSuccess announces its completion for accessibility.
        isRefreshing = true;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return setPageUrl(1);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The fans type pages by page number, so pageStart goes up by one and is sent as the start
        // value.
        if ("fans".equalsIgnoreCase(type)) {
            pageStart++;
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return setPageUrl(pageStart);
                }
            });
        } else {
            // Other types page by item offset: with pageStart at 1 the request starts at 21, that
            // is 1 * 20 + 1, and pageStart becomes 2 for the next chunk.
            int index = pageStart * 20 + 1;
            pageStart++;
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return setPageUrl(index);
                }
            });
        }
    }

    /**
     * The list is hidden behind the loading view until a response arrives. Private messages are
     * deleted by uid, and every other type is deleted by group message id. The uids come from
     * getCheckedUids and the message ids from getCheckedIds.
     */
    public final void sendDeleteRequest() {
        // Does nothing when no item is checked.
        if (!hasCheckedItems())
            return;
        mLoadView.setVisibility(View.VISIBLE);
        mSmartrefreshLayout.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        if ("privatepm".equals(type))
            params.put("deletepm_deluid", getCheckedUids());
        else
            params.put("deletepm_gpmid", getCheckedIds());
        requestPostData(new UrlProvider() {
            @Override
            public String getUrl() {
                // The delete uses its own endpoint and the delpm tag, which loadDataSuccess uses
                // to take the delete branch instead of parsing a list.
                return new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("delpm")).toString();
            }
        }, params, "delpm");
    }

    /**
     * Collects the sender uid of each checked message in list order; it is used both for the
     * dialog count and for private-message deletes.
     */
    public final ArrayList<Integer> getCheckedUids() {
        ArrayList<Integer> array = new ArrayList<Integer>();
        for (MineMessageBean bean : messages) {
            if (bean.isCheck())
                array.add(bean.getFromUid());
        }
        return array;
    }

    /**
     * Collects the message id of each checked message, sent for deletes of every type other than
     * privatepm.
     */
    private ArrayList<Integer> getCheckedIds() {
        ArrayList<Integer> array = new ArrayList<Integer>();
        for (MineMessageBean bean : messages) {
            if (bean.isCheck())
                array.add(bean.getId());
        }
        return array;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while the activity is still alive and the dialog is
        // showing; the field is cleared so the dialog is not reached again.
        if (mActivity != null && !mActivity.isFinishing() && deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

}
