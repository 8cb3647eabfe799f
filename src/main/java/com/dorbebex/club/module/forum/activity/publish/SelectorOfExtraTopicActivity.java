/*
 * Picks a single extra topic for a post, with paged loading and a keyword search. loadTopics asks
 * TokenApi for one page at a time. It uses the view ranking when keyword is empty and the search
 * endpoint otherwise. A successful response moves pageIndex on and is handed to ExtraTopicAdapter,
 * which replaces its data on a refresh and merges it on load-more. The adapter flattens the data
 * into rows: a recent group, a main group, or one empty row. Tapping a topic posts a
 * CODE_DO_ADD_TALK event that carries the caller's event tag, then closes the screen. threadType,
 * keyword and pageIndex are the state shared across the loads.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.DateStateInfo;
import com.dorbebex.club.bean.forum.ExtraTopicData;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyPageHolder;
import com.dorbebex.club.module.forum.adapter.holder.SubTagHolder;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.HttpResponse;
import unnamed.AppContextHolder;
import unnamed.ListItem;
import unnamed.ToastUtils;
import unnamed.DensityUtils;
import unnamed.ErrorHandler;
import unnamed.ColorConstants;
import unnamed.ListUtils;
import unnamed.ImageLoadUtils;
import unnamed.StringUtils;
import unnamed.TokenApi;
import unnamed.IntentExtras;
import unnamed.NonNull;
import unnamed.DrawableImageTarget;

/**
 * 可搜索的单选额外话题选择器
 */
@NBSInstrumented
public class SelectorOfExtraTopicActivity extends BaseSingleSelectorWithSearchActivity<ExtraTopicData.ExtraTopic> {
    /**
     * Intent keys shared by start and parseIntent, one for the preselected topic and one for the
     * thread type.
     */
    public static final String SELECTED_TOPIC_KEY = "selected_extra_topic";
    public static final String SELECTED_THREAD_TYPE_KEY = "selected_extra_thread_type";
    /**
     * Used as the page size for both the ranking query and the search query.
     */
    public static final int PAGE_SIZE = 20;

    public static final void start(Context context, final ExtraTopicData.ExtraTopic curSelectedItem, final PublishType.Type threadType, final String eventTag) {
        Intent intent = new Intent(context, SelectorOfExtraTopicActivity.class);
        intent.putExtra("event_tag", eventTag);
        // The extra is left out when nothing is preselected, so parseIntent reads null and no row
        // starts checked.
        if (curSelectedItem != null)
            intent.putExtra(SELECTED_TOPIC_KEY, curSelectedItem);
        intent.putExtra(SELECTED_THREAD_TYPE_KEY, threadType);

        context.startActivity(intent);
    }

    public PublishType.Type threadType;

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        threadType = (PublishType.Type) IntentExtras.getSerializableExtraOrNull(intent, SELECTED_THREAD_TYPE_KEY);
        // A missing thread type falls back to MODE_NORMAL, so both API calls always get a non-null
        // type.
        if (threadType == null) threadType = PublishType.Type.MODE_NORMAL;
        setSelectedItem((ExtraTopicData.ExtraTopic) IntentExtras.getSerializableExtraOrNull(intent, SELECTED_TOPIC_KEY));
    }

    @Override
    public void onItemSelected(ExtraTopicData.ExtraTopic topicData) {
        // The event is sent only when an adapter exists; without one the tap does nothing and the
        // screen stays open.
        if (getAdapter() != null) {
            //发送事件：已选话题
            final ForumEvent<ExtraTopicData.ExtraTopic> forumEvent = new ForumEvent<ExtraTopicData.ExtraTopic>(getEventTag()).setData(topicData);
            // Listeners tell this choice apart by the event tag given to start, since the event
            // code itself is shared.
            final Event<ForumEvent<ExtraTopicData.ExtraTopic>> event = new Event<>(CommonEvent.EventCode.CODE_DO_ADD_TALK);
            event.setData(forumEvent);
            BusFactory.getBus().post(event);

            finish();
        }
    }

    /**
     * Turns an ExtraTopicData into a flat list of ListItem rows typed by the constants below, and
     * binds each row to its holder.
     */
    public class ExtraTopicAdapter extends BaseSelectorWithSearchAdapter<ExtraTopicData> {
        public static final int TYPE_EMPTY = 0;            //空列表项
        public static final int TYPE_SUB_TAG_HEADER = 1;   //子标题
        /**
         * onDataUpdata uses this type to head the recent group, and binds it with
         * bindRecentlyRead.
         */
        public static final int TYPE_SUB_TAG_FOOTER = 2;   //子标题
        public static final int TYPE_TOPIC = 3;            //一个选项

        /**
         * Reset and set by onDataUpdata; header binding passes !hasRecent, so it is true when the
         * main group is the first group shown.
         */
        public boolean hasRecent; //是否有最近浏览数据

        public ExtraTopicAdapter() {
            super();
        }

        /**
         * 设置过滤的关键字，并触发刷新
         */
        @Override
        public void setKeyword(String keyword) {
            this.keyword = keyword;
            // updateData is called right after storing the keyword, so the next row build filters
            // with it.
            updateData();
        }

        /**
         * 向列表添加额外话题项，筛选与过滤后
         * <p>
         * 产生 {@link #TYPE_TOPIC} 项
         *
         * @param isSearchResult 是否为过滤后的搜索结果
         * @param topics 待添加的话题
         * @return 过滤后有匹配的数据，返回true
         */
        public final boolean addTopics(final boolean isSearchResult, final List<ExtraTopicData.ExtraTopic> topics) {
            // hasOK becomes true only when a search match is added; a non-search call adds every
            // topic but still returns false.
            boolean hasOK = false;
            final int size = ListUtils.size(topics);
            ExtraTopicData.ExtraTopic topic;

            for (int i = 0; i < size; i++) {
                topic = topics.get(i);
                if (!isSearchResult) {//非搜索结果，直接添加
                    this.mDatas.add((new ListItem(TYPE_TOPIC)).setData(topic));
                } else if (isSearchResult && topic.getTopic_name().contains(keyword)) {
                    this.mDatas.add((new ListItem(TYPE_TOPIC)).setData(topic));
                    hasOK = true;//有数据
                }
            }

            return hasOK;
        }

        public void mergeData(ExtraTopicData newData, boolean isRefresh) {
            // The first load or a refresh replaces everything through setData2; only load-more
            // merges into the lists already held.
            if (data == null || isRefresh) { // 第一次加载数据或刷新
                setData2(newData);
            } else { //数据合并
                if (newData == null)
                    return;

                final ExtraTopicData data_ = data;

                //-----------------------------处理子列表 list数据
                List<ExtraTopicData.ExtraTopic> topics = newData.getList(); //最新数据
                List<ExtraTopicData.ExtraTopic> curTopics = data_.getList();
                if (!ListUtils.isEmpty(topics)) {
                    // An empty current list takes the new list object itself instead of copying
                    // its elements.
                    if (ListUtils.isEmpty(curTopics)) {//如果当前数据为空，直接替换为新获取的数据
                        data_.setList(topics);
                    } else {//将最新的内容增加到老数据后面去
                        //循环最新数据，对比老数据，如不存在则加入
                        for (ExtraTopicData.ExtraTopic forumForyouExtraTopic : topics) {
                            if (forumForyouExtraTopic == null)
                                continue;
                            boolean isExist = false;
                            //对比 topic_id是否相同
                            for (ExtraTopicData.ExtraTopic forumForyouExtraTopic_current : curTopics) {
                                // Topics match by topic_id: with current ids 1,2 and new ids 2,3
                                // the merged list is 1,2,3.
                                if (forumForyouExtraTopic.getTopic_id() == forumForyouExtraTopic_current.getTopic_id()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            //将不存在的数据加入
                            if (!isExist) {
                                // Added topics become part of curTopics right away, so a topic_id
                                // repeated inside one new page is also added only once.
                                curTopics.add(forumForyouExtraTopic);
                            }
                        }
                    }
                }


                //-----------------------------处理最近浏览recently数据
                List<ExtraTopicData.ExtraTopic> recentTopics = newData.getRecently();
                List<ExtraTopicData.ExtraTopic> curRecentTopics = data_.getRecently();
                // The recent list follows the same rule as the main list: take the new list when
                // the current one is empty, otherwise append only unseen topic_ids.
                if (!ListUtils.isEmpty(recentTopics)) {
                    if (ListUtils.isEmpty(curRecentTopics)) {// 若当前为空，则直接覆盖
                        data_.setRecently(recentTopics);
                    } else { //合并数据
                        //循環最新数据，对比老数据，如不存在则加入
                        for (ExtraTopicData.ExtraTopic forumForyouExtraTopic : recentTopics) {
                            if (forumForyouExtraTopic == null)
                                continue;
                            boolean isExist = false;
                            //对比 topic_id是否相同
                            for (ExtraTopicData.ExtraTopic forumForyouExtraTopic_current : curRecentTopics) {
                                if (forumForyouExtraTopic.getTopic_id() == forumForyouExtraTopic_current.getTopic_id()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            //将不存在的数据加入
                            if (!isExist) {
                                curRecentTopics.add(forumForyouExtraTopic);
                            }
                        }
                    }
                }

                // Rows are rebuilt from the merged lists only on this merge path.
                updateData();
            }
        }

        @Override
        public void onDataUpdata() {
            // Any non-empty keyword switches to search mode: headers are left out and topics are
            // filtered by name.
            boolean isSearchResult = !StringUtils.isEmpty(keyword);
            boolean isDataEmpty;
            // hasRecent is cleared before the null check, so with no data the header binding
            // treats recent as absent.
            hasRecent = false;

            if (null == data)
                return;

            final ExtraTopicData data_ = data;

            //--------------------------最近浏览的频道作为第一个分组显示
            List<ExtraTopicData.ExtraTopic> list = data_.getRecently();
            if (!ListUtils.isEmpty(list)) {
                hasRecent = true;
                if (!isSearchResult) {
                    // The recent group gets its header only outside search; in search mode the
                    // matching rows follow each other with no headers.
                    this.mDatas.add(new ListItem(TYPE_SUB_TAG_FOOTER));
                }
                addTopics(isSearchResult, list);
                isDataEmpty = false;
            } else {
                // isDataEmpty tracks whether the source lists are empty, not whether any topic
                // matched; a search with no hits therefore adds no rows and no empty row.
                isDataEmpty = true;
            }

            //--------------------------主列表数据不为空，则显示第二个分组
            list = data_.getList();
            if (!ListUtils.isEmpty(list)) {
                if (!isSearchResult) {
                    this.mDatas.add(new ListItem(TYPE_SUB_TAG_HEADER));
                }
                addTopics(isSearchResult, list);
                isDataEmpty = false;
            }

            // The empty row appears only when both the recent list and the main list are empty.
            if (isDataEmpty) { // 两个分组都没有数据时，增加空标签页
                this.mDatas.add(new ListItem(TYPE_EMPTY));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            ListItem item = this.getItemData(position);
            // The tag callback is set again on every bind, so a recycled holder always carries the
            // adapter's current callback.
            holder.setTagUICallback(getTagUICallback());//标签点击回调接口

            switch (item.getViewType()) {
                case TYPE_EMPTY:
                    final EmptyPageHolder eholder = (EmptyPageHolder) holder;
                    eholder.showSearchEmpty();
                    break;
                case TYPE_SUB_TAG_HEADER:
                    final SubTagHolder h = (SubTagHolder) holder;
                    h.bindExtraTopic(!hasRecent);
                    break;
                case TYPE_SUB_TAG_FOOTER:
                    final SubTagHolder h1 = (SubTagHolder) holder;
                    h1.bindRecentlyRead();
                    break;

                case TYPE_TOPIC:
                    final ExtraTopicHolder exholder = (ExtraTopicHolder) holder;
                    ExtraTopicData.ExtraTopic curT = (ExtraTopicData.ExtraTopic) item.getData();
                    // A row is checked when its topic_id equals the selected item's, so two copies
                    // of a topic from different lists both show as checked.
                    boolean isSelected = selectedItem != null && selectedItem.getTopic_id() == curT.getTopic_id();
                    exholder.setSizeCallback(this.getSizeCallback());
                    // The adapter's keyword is passed on so the holder can highlight the matching
                    // part of the title.
                    exholder.bindWithDefaultHeight(curT, isSelected, curT.getTopic_name(), this.keyword, position, clickListener4);
                    break;
            }
        }

        @Override
        public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case TYPE_EMPTY:
                    return new EmptyPageHolder(parent);
                case TYPE_SUB_TAG_HEADER:
                case TYPE_SUB_TAG_FOOTER:
                    return new SubTagHolder(parent);
                case TYPE_TOPIC:
                    return new ExtraTopicHolder(parent);
            }
            // An unknown view type gets no holder.
            return null;
        }
    }

    @Override
    public BaseSelectorAdapter createAdapter() {
        ExtraTopicAdapter adapter = new ExtraTopicAdapter();
        // Both callbacks are set on the adapter before it is returned; the adapter then hands them
        // on to each holder at bind time.
        adapter.setTagUICallback(getTagUICallback()); //设置(频道标签点击回调) 接口
        adapter.setSizeCallback(getSizeCallback());
        return adapter;
    }

    public static class ExtraTopicHolder extends CheckableItemHolder<ExtraTopicData.ExtraTopic> {
        public ImageView imageView;
        public TextView titleView;
        public TextView infoView;

        public ExtraTopicHolder(ViewGroup parent) {
            super(parent, R.layout.item_selector_of_topic_checkable);
            imageView = (ImageView) itemView.findViewById(R.id.item_img);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            infoView = (TextView) itemView.findViewById(R.id.item_info);
        }

        @Override
        public void bindWithDefaultHeight(ExtraTopicData.ExtraTopic extraTopic, boolean isSelected, String title, String keyword, int position, View.OnClickListener clickListener4) {
            setItem(extraTopic);
            setBoundPosition(position);
            rootLayout.setOnClickListener(clickListener4);
            setChecked(isSelected);
            textView.setText(null);

            //图片宽高
            int imgWidth = (getWindowWidth() - DensityUtils.dp2px(33.0F)) / 3;
            int height = Math.round(imgWidth * 0.6789815F);
            imageView.getLayoutParams().height = height;
            imageView.getLayoutParams().width = imgWidth;
            ImageLoadUtils.loadRoundedIntoTarget(this.getUIContextTag(), extraTopic.getTopic_bg(), imgWidth, height,
                    R.mipmap.ic_huafans_diable_loading, R.drawable.ic_paihang_moren_for_selector, 8, new DrawableImageTarget(imageView, 0, ColorConstants.DEFAULT_COLOR));

            // With no keyword or no title, the title is shown in one colour with no span.
            if (StringUtils.isEmpty(keyword) || StringUtils.isEmpty(title)) { //未过滤时原值显示
                titleView.setTextColor(AppContextHolder.getColor(R.color.tc_dn_1a_8d));
                titleView.setText(title);
            } else { //过滤时对应关键字高亮显示
                titleView.setTextColor(AppContextHolder.getColor(R.color.textcolor_8d));
                final SpannableString text = new SpannableString(title);
                // In search mode addTopics adds only names that contain the keyword, so start is
                // not negative; title "Night photos" with keyword "photo" gives start 6 and end
                // 11.
                final int start = title.indexOf(keyword);
                final int end = start + StringUtils.length(keyword);
                text.setSpan(new ForegroundColorSpan(AppContextHolder.getColor(R.color.tc_dn_1a_8d)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(text);
            }

            final int resId = extraTopic.getResId();
            // A resId of 0 means the topic has no icon, and the info line then shows no drawable.
            final Drawable drawable = resId == 0 ? null : HwFansApplication.getInstance().getResources().getDrawable(resId);
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //添加底部显示
            infoView.setCompoundDrawables(null, null, drawable, null);
            infoView.setCompoundDrawablePadding(20);

            String forumTopic_posts = HwFansApplication.getInstance().getResources().getString(R.string.text_taolun);
            String forumTopic_views = HwFansApplication.getInstance().getResources().getString(R.string.text_yuedu);
            // Produces text such as "12 <posts label> ·340 <views label>", using the two string
            // resources for the labels.
            infoView.setText(extraTopic.getPosts() + " " + forumTopic_posts + " ·" + extraTopic.getViews() + " " + forumTopic_views);
        }
    }

    //----------data---------------
    public String keyword;
    /**
     * Last page loaded with a success result; it changes only in onSuccess, so a failed request
     * leaves it where it was.
     */
    public int pageIndex = 1;  // 页码，默认从第1页开始

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadTopics(false); //加载下一页
    }

    @Override
    public void search(CharSequence query) {
        // The keyword is stored here, but the adapter receives it only when the response arrives,
        // so until then the rows keep the old filter.
        keyword = StringUtils.valueOf(query);
        loadTopics(true); //加载第一页，作为过滤结果展现
    }


    public final void loadTopics(final boolean isRefresh) {
        // Copies the current page and treats 0 or less as 1, so pageToSet is always 1 or more.
        int curPageIndex = pageIndex;  //防止访问中改变
        if (curPageIndex <= 0) {
            curPageIndex = 1;
        }
        // A refresh always asks for page 1; load-more asks for the page after the last one loaded,
        // so a pageIndex of 3 asks for page 4.
        final int pageToSet = isRefresh ? 1 : curPageIndex + 1;

        JsonCallback<DateStateInfo<ExtraTopicData>> cb = new JsonCallback<DateStateInfo<ExtraTopicData>>() {

            @Override
            public void onError(HttpResponse<DateStateInfo<ExtraTopicData>> response) {
                super.onError(response);
                ToastUtils.show(R.string.load_more_fail);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // onFinish hides the spinner and stops the refresh or load-more indicator whether
                // the request succeeded or failed.
                if (getProgressBar() != null)
                    getProgressBar().setVisibility(View.GONE);

                finishLoading(SelectorOfExtraTopicActivity.this, getRefreshLayout());
            }

            @Override
            public void onSuccess(HttpResponse<DateStateInfo<ExtraTopicData>> response) {
                final DateStateInfo<ExtraTopicData> d = response.body();

                // A result of 0 means success; any other value goes to ErrorHandler.
                if (d.getResult() == 0) { // success, goto next page
                    pageIndex = pageToSet;
                    ExtraTopicAdapter adapter = (ExtraTopicAdapter) getAdapter();
                    if (adapter != null) {
                        // The keyword is set before the merge, and setKeyword runs updateData as
                        // well.
                        adapter.setKeyword(keyword);
                        adapter.mergeData(d.getDate(), isRefresh);
                    }
                    if (!isRefresh) {
                        ExtraTopicData data = d.getDate();
                        // pageIndex has already moved on at this point, so an empty page still
                        // counts as loaded.
                        boolean noMoreData = ListUtils.isEmpty(data == null ? null : data.getList());
                        if (noMoreData) //已无更多数据
                            ToastUtils.show(R.string.no_more_data);
                    }
                } else {
                    // The generic failure toast is shown only when ErrorHandler reports that it
                    // did not handle the code.
                    boolean handleMessage = ErrorHandler.checkError(d.getResult(), d.getMsg());
                    if (!handleMessage) {
                        ToastUtils.show(R.string.load_more_fail);
                    }
                }
            }
        };

        if (StringUtils.isEmpty(keyword)) {
            // The two endpoints take the page number and the page size in opposite argument order.
            TokenApi.getTopicRankingByViewed(this, threadType, isRefresh, pageToSet, PAGE_SIZE, cb);
        } else {
            TokenApi.searchTopicRanking(this, threadType, keyword, PAGE_SIZE, pageToSet, cb);
        }
    }

    @Override
    public String getTitleText() {
        return HwFansApplication.getInstance().getString(R.string.title_extra_topic_selector);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        ActionBar bar = actionBar;
        if (bar != null) {
            // The title is applied only when the inherited actionBar exists.
            bar.setTitle(getTitleText());
        }
    }

    @Override
    public void initData2() {
        super.initData2();
        getSearchInput().setHint(R.string.msg_search_topic);
        // Pull-to-refresh and load-more are both turned on, and this activity receives both
        // callbacks through onRefresh and onLoadMore.
        getRefreshLayout().setEnableRefresh(true);
        getRefreshLayout().setEnableLoadMore(true);
        getRefreshLayout().setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initViews() {
        // The spinner stays visible until onFinish of the first request hides it.
        if (getProgressBar() != null)
            getProgressBar().setVisibility(View.VISIBLE);
        loadTopics(true); //加载第一页
    }

    @Override
    public void onWindowSizeChanged(int fragmentCount, int i, boolean b, boolean needToMessageOnSuccess) {
        // Redraws only when the size changed, since the rows are sized from the window width.
        if (!b) return;
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A pull refresh reloads page 1 with the current keyword, which replaces the adapter's
        // data.
        loadTopics(true); //加载第一页
    }

    /**
     * Static helper that forwards to refreshFinish on the given activity, used from the request
     * callback.
     */
    public static void finishLoading(SelectorOfExtraTopicActivity selectorOfExtraTopicActivity, SmartRefreshLayout refreshLayout) {
        selectorOfExtraTopicActivity.refreshFinish(refreshLayout);
    }

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // As in the other overrides, the agent is notified before super and, where present, the
        // end hook runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
