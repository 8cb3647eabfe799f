/*
 * Lists the circles under a forum id so the user can pick one and go on to choose a subject to
 * publish. initData reads fid from the arguments and loadCircles fetches with
 * ForumRequests.getMoreGroup. On success the rows are copied into circles, and bindAdapter hands
 * them to CircleAdapter, which checks the row whose fid matches the value held by
 * selectionCallback. A row click stores that item, redraws the list and opens
 * SelectorOfSubjectToPublishActivity with the item converted to PlateItemInfo. A
 * CODE_DO_SELECT_SUBJECT_WITH_PLATE event tagged for this page closes the host activity.
 * Pull-to-refresh reruns loadCircles, and load-more is turned off.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.bean.forum.CircleStateInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.circle.bean.CircleItemInfo;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemWithIconHolder;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.ErrorHandler;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.ValueHolder;

public class SelectorOfCircleFragment extends BaseActionFragment {
    public static final String ARG_FID = "fid";

    // 圈子列表
    public RecyclerView circleList;
    public SmartRefreshLayout refreshLayout;
    // 圈子列表布局管理器(recyclerview模式)
    public LinearLayoutManager layoutManager;
    // 圈子列表空布局
    public RelativeLayout emptyContainer;
    // 圈子数据空时显示的文本
    public TextView emptyText;
    // 数据空时的布局
    public LinearLayout emptyLayout;
    // 数据列表加载的圈圈
    public RelativeLayout progressView;
    // 圈子适配器
    public CircleAdapter adapter;
    // 圈子（板块）数据
    public List<CircleItemInfo> circles;
    /**
     * Stays 0 until initData reads the argument. It is sent to the server on every load.
     */
    public long fid = 0;

    /**
     * The callback is stored on this instance, not in the arguments bundle. The bundle carries
     * only fid.
     */
    public static SelectorOfCircleFragment newInstance(long fid, ValueHolder.ReadableHolder<CircleItemInfo> selectionCallback) {
        SelectorOfCircleFragment fragment = new SelectorOfCircleFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_FID, fid);
        fragment.setArguments(args);
        fragment.setSelectionCallback(selectionCallback);
        return fragment;
    }

    public ValueHolder<CircleItemInfo> selectionCallback;

    public ClickUtils.SingleClickListener2 itemClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Only views tagged with a CheckableItemHolder count as rows. Other clicks are
            // ignored.
            if (view.getTag() instanceof CheckableItemHolder) {
                // A detached fragment returns before it touches the selection or starts the next
                // screen.
                if (getActivity() == null) {
                    return;
                }
                CircleItemInfo item = (CircleItemInfo) ((CheckableItemHolder) view.getTag()).getItem();
                if (selectionCallback != null) {
                    selectionCallback.setValue(item);
                }
                // Redraws every row so the check mark moves from the previous fid to the new one.
                adapter.notifyDataSetChanged();
                PlateItemInfo plateItemInfo = PlateItemInfo.parserByCircleItem(item);
                SelectorOfSubjectToPublishActivity.start(getActivity(), plateItemInfo, getEventTag());
            }
        }
    });


    @Override
    public int bindingView() {
        return R.layout.fragment_selector_of_circle;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }


    @Override
    public void initView() {
        circleList = (RecyclerView) $(R.id.circle_listview); //圈子列表
        progressView = (RelativeLayout) $(R.id.rl_progress);// 进度圈
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);//下拉刷新
        layoutManager = new LinearLayoutManager(mContext);
        emptyContainer = (RelativeLayout) $(R.id.data_empty_layout);
        emptyText = (TextView) $(R.id.data_empty_tv);
        emptyText.setText(mContext.getString(R.string.circle_data_empty));
        ((ImageView) $(R.id.data_empty_iv)).setImageResource(R.drawable.ic_no_friends);
        emptyLayout = (LinearLayout) $(R.id.ll_data_empty);
        circleList.setLayoutManager(layoutManager);
        //enableLoadMore是否开启上拉加载功能   enableRefresh是否开启下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCircles();
            }

        });
        // The spinner shows and the list stays hidden until the first response switches them.
        progressView.setVisibility(View.VISIBLE);
        circleList.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        circles = new ArrayList<>();
        // newInstance always sets this key. Bundle.getLong returns 0 if the key is missing.
        fid = getArguments().getLong(ARG_FID);
        loadCircles();
    }

    @Override
    public void widgetClick(View view) {

    }

    public class CircleAdapter extends BaseRecyclerAdapter<CircleItemInfo> {
        // 圈子（板块）数据
        public List<CircleItemInfo> items;
        /**
         * Every row gets type 1, and onCreateViewHolder ignores the type and always builds a
         * CheckableItemWithIconHolder.
         */
        public int itemType = 1;

        public void setCircles(List<CircleItemInfo> items) {
            // Keeps the caller's list itself, which is the fragment's circles, so later in-place
            // changes to that list reach this field.
            this.items = items;
            updateData();
        }

        @Override
        public void onDataUpdata() {
            int size = ListUtils.sizeOf(items);
            for (int i = 0; i < size; i++) {
                mDatas.add(new ListItem(itemType).setData(items.get(i)));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder h, int i) {
            CircleItemInfo data = getItemData(i).getData();
            CheckableItemWithIconHolder holder = (CheckableItemWithIconHolder) h;
            // Stays 0 when no value is held. Rows are matched by fid, so a stored item checks its
            // row even when it is a different object from the row's data.
            long selectedFid = 0L;
            if (selectionCallback != null && selectionCallback.getValue() != null) {
                selectedFid = selectionCallback.getValue().getFid();
            }
            boolean isChecked = selectedFid == data.getFid();
            holder.setTagUICallback(getTagUICallback());
            holder.bindWithRemoteIcon(data, isChecked, data.getName(), null, data.getIconurl(), i, itemClickListener);
        }

        @NonNull
        @Override
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            CheckableItemWithIconHolder<CircleItemInfo> holder = new CheckableItemWithIconHolder<>(viewGroup);
            holder.setTagUICallback(getTagUICallback());
            return holder;
        }
    }

    // 加载圈子列表
    public final void loadCircles() {
        ForumRequests.getMoreGroup(this, fid, new JsonCallback<CircleStateInfo>() {
            // The server uses 0 in result to mean success. Any other value goes to the error
            // branch below.
            public static final int RESULT_OK = 0;

            @Override
            public void onError(HttpResponse<CircleStateInfo> response) {
                // On a failed request the spinner is hidden and the list is shown, with whatever
                // rows it had before.
                super.onError(response);
                ToastUtils.showToastRes(R.string.data_failed_tips);
                progressView.setVisibility(View.GONE);
                circleList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh animation that onRefresh started.
                stopSmart(refreshLayout);
            }

            @Override
            public void onSuccess(HttpResponse<CircleStateInfo> response) {
                CircleStateInfo info = response.body();
                int result = info.getResult();
                if (result == RESULT_OK) {
                    List<CircleItemInfo> grouplist = info.getGrouplist();
                    // An empty or missing group list shows the empty view. circles and the adapter
                    // are left as they were, only hidden.
                    if (!ListUtils.isEmpty(grouplist)) {
                        progressView.setVisibility(View.GONE);
                        circleList.setVisibility(View.VISIBLE);
                        emptyContainer.setVisibility(View.GONE);
                        // Refilled in place, so the adapter's items field, which points to this
                        // list, sees the new rows.
                        circles.clear();
                        circles.addAll(grouplist);
                        bindAdapter();
                    } else {
                        progressView.setVisibility(View.GONE);
                        emptyContainer.setVisibility(View.VISIBLE);
                        circleList.setVisibility(View.GONE);
                    }
                } else {
                    // The generic failure toast is shown only when checkError returns false.
                    if (!ErrorHandler.checkError(result, info.getMsg())) {
                        ToastUtils.showToastRes(R.string.data_failed_tips);
                    }
                    progressView.setVisibility(View.GONE);
                    circleList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The first load attaches the adapter and then supplies the data. Later loads update the data
     * and set the same adapter again, which makes the RecyclerView drop its views and bind them
     * again.
     */
    public final void bindAdapter() {
        if (adapter == null) {
            adapter = new CircleAdapter();
            circleList.setAdapter(adapter);
            adapter.setTagUICallback(getTagForUICallback());
            adapter.setCircles(circles);
        } else {
            adapter.setCircles(circles);
            circleList.setAdapter(adapter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws when the page becomes visible, so check marks follow the current value of the
        // shared selectionCallback.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE:
                // Events tagged for another page fall through with no effect.
                if (!ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }
                BaseActivity activity = getBaseActivity();
                if (activity == null) {
                    return;
                }
                // Before the host closes, the event's source tag is switched from this page's tag
                // to the host activity's tag.
                ForumEventUtils.switchSourceEventTag(event, activity.getEventTag());
                activity.finish();
                break;
            default:
                break;
        }
    }

    public void setSelectionCallback(ValueHolder.ReadableHolder<CircleItemInfo> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }
}
