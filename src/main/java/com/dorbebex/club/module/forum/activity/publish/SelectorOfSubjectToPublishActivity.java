/*
 * Lets the user pick a subject class for a forum board, then posts the full board-plus-subject
 * choice on the event bus. Callers start it with either just a board or an existing
 * PublishPlateAndSubjectInfo. With only a board, requestPublishState fetches the board's classes
 * from the server; with subject info, its classes are used directly. parseIntent fills
 * selectedPlate and subjectInfo, initViews decides whether to fetch or show, and populateSubjects
 * hands subjectInfo to SubjectAdapter. Both routes keep only editable classes, and picking one
 * posts the result under the requester's event tag and closes the page.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.PublishStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.ListItem;
import unnamed.ToastUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.GetRequest;
import unnamed.ForumRequests;
import unnamed.DensityUtils;
import unnamed.NonNull;

/**
 * 发帖主题分类选择器
 */
@NBSInstrumented
public class SelectorOfSubjectToPublishActivity extends BaseSingleSelectorActivity<TopicTypeInfo>
{

    public static final String SUBJECTS_INFO_EXTRA = "selected_subjects_info";
    public static final String PLATE_INFO_EXTRA = "selected_plate_info";
    /**
     * This key string is the same one the sub-board selector uses, so a caller can pass the flag
     * to either page the same way.
     */
    public static final String PUBLISH_OR_MOVE_EXTRA = "publish_or_move";

    /**
     * True is the publish flow and false the reselect flow; only the title text depends on it
     * here.
     */
    public boolean isPublish = true;

    // 选择的子分类信息
    public PublishPlateAndSubjectInfo subjectInfo;

    /**
     * 父级已选择的板块
     */
    public PlateItemInfo selectedPlate;

    public NBSTraceUnit traceUnit;

    /**
     * 以已选择的板块启动主题分类选择页面
     */
    public static final void start(Context context, PlateItemInfo requestPlate, String requesterEventTag)
    {
        // Shorthand for startForPlate in publish mode.
        startForPlate(context, requestPlate, true, requesterEventTag);
    }

    public static final void startForPlate(Context context, PlateItemInfo requestPlate, boolean isPublish,
        String requesterEventTag)
    {
        // A null context or board returns without starting anything and without any feedback.
        if (context == null)
        {
            return;
        }
        if (requestPlate == null)
        {
            return;
        }
        Intent intent = new Intent(context, SelectorOfSubjectToPublishActivity.class);
        intent.putExtra("event_tag", requesterEventTag);
        // Only the board is sent. parseIntent then leaves subjectInfo null, and initViews fetches
        // the classes from the server.
        intent.putExtra(PLATE_INFO_EXTRA, JsonUtils.toJson(requestPlate));
        intent.putExtra(PUBLISH_OR_MOVE_EXTRA, isPublish);
        context.startActivity(intent);
    }

    /**
     * 以已有的子分类信息启动主题分类选择页面
     */
    public static final void startWithSubjects(Context context,
        PublishPlateAndSubjectInfo subjectInfo, String requesterEventTag)
    {
        // Shorthand for startForSubjects in publish mode.
        startForSubjects(context, subjectInfo, true, requesterEventTag);
    }

    public static final void startForSubjects(Context context,
        PublishPlateAndSubjectInfo subjectInfo, boolean isPublish, String requesterEventTag)
    {
        if (context == null)
        {
            return;
        }
        if (subjectInfo == null)
        {
            return;
        }
        Intent intent = new Intent(context, SelectorOfSubjectToPublishActivity.class);
        intent.putExtra("event_tag", requesterEventTag);
        // Sending subject info makes parseIntent take its SUBJECTS_INFO_EXTRA branch, which is
        // checked before the board extra.
        intent.putExtra(SUBJECTS_INFO_EXTRA, JsonUtils.toJson(subjectInfo));
        intent.putExtra(PUBLISH_OR_MOVE_EXTRA, isPublish);
        context.startActivity(intent);
    }

    /**
     * This changes subjectInfo in place before posting it. subjectInfo is non-null whenever rows
     * exist, because every row is built from it.
     */
    @Override
    public void onItemSelected(TopicTypeInfo selectedItem)
    {
        // 将当前已选择的子分类放入到选择信息中
        subjectInfo.setSelectedType(selectedItem);

        // 发送事件：已选择分区分类信息
        ForumEvent event = new ForumEvent<PublishPlateAndSubjectInfo>(getEventTag()).setData(subjectInfo);
        // The sub-board selector listens for this same event code. When this page was opened from
        // there, the tag is that page's session id, and that page forwards the event.
        Event<ForumEvent> busEvent = new Event<>(CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE);
        busEvent.setData(event);
        BusFactory.getBus().post(busEvent);
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        // Pull-to-refresh simply refetches the classes; refresh is turned off again after each
        // successful load.
        requestPublishState();
    }

    public final void requestPublishState() {

        // With no network nothing is requested and the progress bar stays hidden.
        if (!ViewTextUtils.checkNetworkAvailable(false)) {
            return;
        }

        // Board id 0 is sent when no board is known.
        long parentFid = selectedPlate == null ? 0 : selectedPlate.getFid();
        ForumRequests.getForumTypes(this, parentFid, null,
                new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
                    @Override
                    public void onStart(GetRequest<PublishStateInfo, ? extends GetRequest> request) {
                        super.onStart(request);
                        if (getProgressBar() != null) {
                            getProgressBar().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<PublishStateInfo> response) {
                        super.onError(response);
                        if (getRefreshLayout() != null) {
                            // On failure refresh is turned back on, a toast is shown and the page
                            // closes, so the requester gets no selection event.
                            getRefreshLayout().setRefreshEnabled(true);
                        }
                        if (getProgressBar() != null) {
                            getProgressBar().setVisibility(View.GONE);
                        }

                        ToastUtils.showToastRes(R.string.msg_load_more_fail);
                        SelectorOfSubjectToPublishActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(HttpResponse<PublishStateInfo> responseList) {
                        PublishStateInfo result = responseList.body();
                        // An empty body changes nothing; onFinish still hides the progress bar.
                        if (result == null) {
                            return;
                        }
                        int resultCode = result.getResult();
                        String msg = result.getMsg();
                        switch (resultCode) {
                            case 0: {
                                if (getRefreshLayout() != null) {
                                    getRefreshLayout().setRefreshEnabled(false);
                                }
                                // Result code 0 is the only success path. It turns refresh off and
                                // rebuilds subjectInfo from the server's class data.
                                PublishPlateAndSubjectInfo resultInfo = result.getForumtypes();

                                // 缓存可编辑的子分类
                                List<TopicTypeInfo> editableSubjects =
                                        TopicTypeInfo.getEditableTopics(resultInfo.getThreadclass());

                                // 缓存已选择的主题信息
                                TopicTypeInfo selectedSubject =
                                        subjectInfo != null ? subjectInfo.getSelectedType() : null;

                                // 设置结果
                                subjectInfo = new PublishPlateAndSubjectInfo(resultInfo);
                                // Only editable classes are kept, as parseIntent also does on the
                                // direct route.
                                subjectInfo.setThreadclass(editableSubjects);
                                subjectInfo.setSelectedType(selectedSubject);

                                // 更新界面
                                populateSubjects();
                            }
                            break;
                            default: {
                                // Any nonzero result code is passed to ErrorHandler with the
                                // server message, and the page closes.
                                ErrorHandler.handleLoadError(resultCode, msg);
                                SelectorOfSubjectToPublishActivity.this.finish();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (getProgressBar() != null) {
                            // onFinish hides the progress bar after every request, on the success
                            // and failure paths alike.
                            getProgressBar().setVisibility(View.GONE);
                        }
                    }
                });
    }

    public final void populateSubjects()
    {
        // A board that requires a class but has none editable can't be published to, so the page
        // toasts and closes. A board that doesn't require a class shows its list, even if that
        // list is empty.
        boolean isRequiredClass = subjectInfo.isRequiredclass();
        List<TopicTypeInfo> topics = subjectInfo.getThreadclass();
        // 必须选择子分类，但没有可编辑的子分类
        if (isRequiredClass && ListUtils.isEmpty(topics))
        {
            ToastUtils.showToastRes(R.string.msg_has_no_editable_subject);
            finish();
        }
        else
        {
            // 更新界面
            BaseSelectorAdapter adapter = getAdapter();
            if (adapter != null)
            {
                // setData2 followed by updateData rebuilds the rows through
                // SubjectAdapter.onDataUpdata.
                adapter.setData2(subjectInfo);
                adapter.updateData();
            }
        }
    }

    @Override
    public void initViews()
    {
        // parseIntent must have run first, because this branch depends on whether it produced
        // subjectInfo.
        if (subjectInfo == null)
        {
            requestPublishState();
        }
        else
        {
            // A class list that is required but absent has to be fetched. A list that is present,
            // even an empty one, goes to populateSubjects, which closes the page if the class is
            // required and the list is empty.
            if (subjectInfo.isRequiredclass()
                && subjectInfo.getThreadclass() == null)
            {
                requestPublishState();
            }
            else
            {
                populateSubjects();
            }
        }
    }

    @Override
    public void parseIntent(Intent intent)
    {
        super.parseIntent(intent);
        // The flag defaults to the current value, true, when the extra is absent.
        isPublish = intent.getBooleanExtra(PUBLISH_OR_MOVE_EXTRA, isPublish);
        // 有子分类信息，直接进行显示
        if (intent.hasExtra(SUBJECTS_INFO_EXTRA))
        {
            String subjectsStr = intent.getStringExtra(SUBJECTS_INFO_EXTRA);
            // The class list is filtered to editable entries, and the board is taken from the same
            // info so that a later fetch uses its fid.
            subjectInfo = JsonUtils.fromJson(subjectsStr, PublishPlateAndSubjectInfo.class);
            // 缓存有编辑权限的子分类
            List<TopicTypeInfo> editableSubjects =
                TopicTypeInfo.getEditableTopics(subjectInfo.getThreadclass());
            subjectInfo.setThreadclass(editableSubjects);
            selectedPlate = subjectInfo.getPlate();
        }
        else
        {
            // 只给进入时已选择的分区信息，请求后台获取可编辑的子分类信息
            String plateStr = intent.getStringExtra(PLATE_INFO_EXTRA);
            // Only the board is known here; subjectInfo stays null until requestPublishState fills
            // it.
            selectedPlate = JsonUtils.fromJson(plateStr, PlateItemInfo.class);
        }
    }

    @Override
    public void initActionBar()
    {
        super.initActionBar();
        if (actionBar != null)
        {
            // This sets the publish-mode title directly rather than going through getTitleText.
            actionBar.setTitle(R.string.title_topic_selector);
        }
    }

    @Override
    public String getTitleText()
    {
        // The title string depends on the mode: one for the publish flow, another for reselecting.
        return HwFansApplication.getInstance()
            .getString(isPublish ? R.string.title_topic_selector : R.string.title_subject_reselector);
    }

    @Override
    public BaseSelectorAdapter createAdapter()
    {
        SubjectAdapter adapter = new SubjectAdapter();
        adapter.setTagUICallback(getUICallback());
        return adapter;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public class SubjectAdapter extends BaseSelectorAdapter<PublishPlateAndSubjectInfo>
    {
        /**
         * 普通子分类显示类型
         */
        public int topicViewType = 1;

        public SubjectAdapter()
        {
        }

        @Override
        public void onDataUpdata()
        {
            if (data == null)
            {
                return;
            }
            boolean requiredClass = data.isRequiredclass();
            List<TopicTypeInfo> list = data.getThreadclass();

            // Each class gets one row, with no header rows; an empty class list gives no rows.
            int topoCount = ListUtils.getSize(list);
            for (int i = 0; i < topoCount; i++)
            {
                mDatas.add(new ListItem(topicViewType).setData(list.get(i)));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position)
        {
            TopicTypeInfo typeInfo = getItemData(position).getData();
            CheckableItemHolder<TopicTypeInfo> itemHolder = (CheckableItemHolder<TopicTypeInfo>)holder;
            itemHolder.setTagUICallback(getTagUICallback());
            // A row is checked when its class equals the selected type in data; when data is null,
            // no row is checked.
            itemHolder.bindSimple(typeInfo, data == null ? false : typeInfo.equals(data.getSelectedType()),
                typeInfo.getName(), position, clickListener4);

            // 设置padding
            int padding = DensityUtils.dp2px(HwFansApplication.getInstance(), 16.0F);
            itemHolder.setContentPadding(padding, 0, padding, 0);
        }

        @Override
        @NonNull
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // All rows share one holder class, which matches the single row type that onDataUpdata
            // adds.
            return new CheckableItemHolder<TopicTypeInfo>(parent);
        }
    }

}
