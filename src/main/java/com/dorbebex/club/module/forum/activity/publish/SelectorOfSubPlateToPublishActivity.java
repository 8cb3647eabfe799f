/*
 * Lets the user pick a board or one of its sub-boards for publishing or moving a post, then
 * reports the choice on the event bus. start packs three extras into the intent: the requester's
 * event tag, the parent board as JSON and the publish flag. parseIntent unpacks them, and
 * initData2 hands the board to SubPlateAdapter, which lists the board itself followed by its
 * sub-boards. A pick that needs no subject class is posted at once. A pick that needs one opens
 * the subject selector, tagged with this page's session id; onBusEvent then catches that page's
 * result, retags it for the original requester and closes this page.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemWithIconHolder;
import com.dorbebex.club.module.forum.adapter.holder.SubTagHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.ListItem;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.NonNull;

/**
 * 分区和板块选择器
 */
@NBSInstrumented
public class SelectorOfSubPlateToPublishActivity extends BaseSingleSelectorActivity<PlateItemInfo>
{
    /**
     * Intent key for the parent board. The board travels as a JSON string made by JsonUtils, and
     * parseIntent turns it back into selectedPlate.
     */
    public static final String PLATE_MAIN_EXTRA = "plate_main";
    public PlateItemInfo selectedPlate;

    /**
     * Intent key for the mode flag: true is the publish flow, false the reselect flow. It picks
     * the fallback title and is passed on to the subject selector.
     */
    public static final String PUBLISH_OR_MOVE_EXTRA = "publish_or_move";
    public boolean isPublish = true;

    public NBSTraceUnit traceUnit;

    /**
     * 启动子版块选择页面
     */
    public static final void start(Context context, PlateItemInfo selectedPlate, boolean isPublish,
        String requesterEventTag)
    {
        // The "event_tag" extra is what getEventTag() returns on the opened page, so the result
        // event is addressed back to whoever called start.
        Intent intent = new Intent(context, SelectorOfSubPlateToPublishActivity.class);
        intent.putExtra("event_tag", requesterEventTag);
        intent.putExtra(SelectorOfSubPlateToPublishActivity.PLATE_MAIN_EXTRA, JsonUtils.toJson(selectedPlate));
        intent.putExtra(SelectorOfSubPlateToPublishActivity.PUBLISH_OR_MOVE_EXTRA, isPublish);
        context.startActivity(intent);
    }

    @Override
    public void onItemSelected(PlateItemInfo selectedItem)
    {
        // A board that requires a subject class can't be returned yet. The subject selector opens
        // instead, tagged with getSessionId() so onBusEvent can recognise its reply, and this page
        // stays open until that reply comes.
        if (selectedItem.isRequiredclass())
        {
            // 需要选择子分类，进入子分类选择页
            SelectorOfSubjectToPublishActivity.startForPlate(SelectorOfSubPlateToPublishActivity.this, selectedItem,
                isPublish, getSessionId());
        }
        else
        {
            // 发送事件：已选择分区分类信息
            PublishPlateAndSubjectInfo info = PublishPlateAndSubjectInfo.createWithSubjectDefault(selectedItem);
            // The event is tagged with the requester's event tag from the intent, not this page's
            // session id, so the requester receives it directly. The subject part is the default
            // filled in by createWithSubjectDefault.
            ForumEvent event = new ForumEvent<PublishPlateAndSubjectInfo>(getEventTag());
            event.setData(info);
            // Code CODE_DO_SELECT_SUBJECT_WITH_PLATE is the selection event shared by both selector
            // pages; the same code is matched in onBusEvent, so the two must stay equal.
            Event<ForumEvent> busEvent = new Event<>(CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE);
            busEvent.setData(event);
            BusFactory.getBus().post(busEvent);
            finish();
        }
    }

    @Override
    public void onBusEvent(Event e)
    {
        // 本页面发起的分类选择事件：转交给请求方的事件标签后关闭本页面
        if (e.getCode() == CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE
            && ForumEventUtils.isCurrentPageForumEvent(e, getSessionId()))
        {
            // The nested subject page tagged its result with this page's session id. Swapping in
            // the requester's tag lets the event reach the requester as if this page had sent it.
            // Events from other pages fail the session check and are ignored.
            ForumEventUtils.switchSourceEventTag(e, getEventTag());
            finish();
        }
    }

    @Override
    public boolean shouldRegisterBus()
    {
        // Bus registration is what lets onBusEvent receive the subject selector's result;
        // returning false would leave this page open after a subject is chosen.
        return true;
    }

    @Override
    public void parseIntent(Intent intent)
    {
        super.parseIntent(intent);
        String parentPlate = intent.getStringExtra(PLATE_MAIN_EXTRA);
        // The flag keeps its current value, true, when the extra is absent.
        isPublish = intent.getBooleanExtra(PUBLISH_OR_MOVE_EXTRA, isPublish);

        // 父级版块信息
        selectedPlate = JsonUtils.fromJson(parentPlate, PlateItemInfo.class);

        // The action bar may not exist yet at this point. initActionBar sets the same title again,
        // and both rely on selectedPlate having been parsed here.
        if (getActionBar() != null)
        {
            getActionBar().setTitle(getTitleText());
        }
    }

    @Override
    public void initActionBar()
    {
        super.initActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(getTitleText());
        }
    }

    @Override
    public String getTitleText()
    {
        // With a parsed parent board, the title is that board's name. Only when selectedPlate is
        // null does the title fall back to a string chosen by isPublish.
        if (selectedPlate != null)
        {
            // 具体分区名称
            return selectedPlate.getName();
        }
        else
        {
            // 兜底逻辑，显示选择分区的文字
            return HwFansApplication.getInstance().getResources().getString(
                    isPublish ? R.string.title_plate_publish_selector : R.string.title_plate_reselector);
        }
    }

    @Override
    public void initData2()
    {
        super.initData2();
        if (getAdapter() != null)
        {
            // The parent board becomes the adapter's data, and SubPlateAdapter.onDataUpdata
            // expands it into rows.
            getAdapter().setData2(selectedPlate);
        }
    }

    @Override
    public BaseSelectorAdapter createAdapter()
    {
        SubPlateAdapter adapter = new SubPlateAdapter();
        adapter.setTagUICallback(getUICallback());
        return adapter;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The networkbench agent's tracing calls bracket each lifecycle super call; keep each one
        // on the same side of the super call.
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

    /**
     * 二级适配器
     */
    public class SubPlateAdapter extends BaseSelectorAdapter<PlateItemInfo>
    {
        /**
         * These four values are the row kinds stored in mDatas. onCreateViewHolder and
         * onBindViewHolder switch on the same values, so a new kind must be added to all three
         * places.
         */
        public static final int TYPE_HEADER = 1; // 主版块的标题项
        public static final int TYPE_PARENT_PLATE = 2; // 代表父级版块信息
        public static final int TYPE_TAG = 3; // 子版块列表的标题项
        public static final int TYPE_SUB_PLATE = 4; // 代表其子版块信息

        public SubPlateAdapter()
        {
        }

        @Override
        public void onDataUpdata()
        {
            // Without a parent board no rows are added at all.
            if (data == null)
            {
                return;
            }

            // 添加父级版块信息
            mDatas.add(new ListItem(TYPE_HEADER));
            // The parent board is itself a selectable row, so the user can choose it instead of
            // any sub-board.
            mDatas.add(new ListItem(TYPE_PARENT_PLATE).setData(data));

            // 添加子版块标题及子版块列表
            mDatas.add(new ListItem(TYPE_TAG));
            // Rows are appended in a fixed order: header, parent board, sub-board heading, then
            // one row per sub-board. A board with 3 sub-boards gives 6 rows; one with an empty sub
            // list gives 3.
            List<PlateItemInfo> subs = data != null ? data.getSub() : null;
            int sub_count = ListUtils.getSize(data.getSub());
            for (int i = 0; i < sub_count; i++)
            {
                mDatas.add(new ListItem(TYPE_SUB_PLATE).setData(subs.get(i)));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position)
        {
            // The UI callback is set on every holder before binding, whatever its type.
            holder.setTagUICallback(getTagUICallback());
            int holderType = getItemViewType(position);
            switch (holderType)
            {
                case TYPE_HEADER:
                    SubTagHolder headerHolder = (SubTagHolder)holder;
                    headerHolder.bindMainPlate();
                    break;
                case TYPE_PARENT_PLATE:
                {
                    PlateItemInfo plateItemInfo = getItemData(position).getData();
                    CheckableItemWithIconHolder<PlateItemInfo> itemHolder =
                        (CheckableItemWithIconHolder<PlateItemInfo>)holder;
                    // A row shows as checked when its board equals selectedItem, the current
                    // choice. Both board row types bind the same way with clickListener4, so a tap
                    // on either kind is handled alike.
                    itemHolder.bindWithRemoteIcon(plateItemInfo, plateItemInfo.equals(selectedItem),
                        plateItemInfo.getName(), null, plateItemInfo.getIconurl(), position, clickListener4);
                    break;
                }
                case TYPE_TAG:
                {
                    SubTagHolder tagHolder = (SubTagHolder)holder;
                    tagHolder.bindSubPlate();
                    break;
                }
                case TYPE_SUB_PLATE:
                {
                    PlateItemInfo plateItemInfo = getItemData(position).getData();
                    CheckableItemWithIconHolder<PlateItemInfo> itemHolder =
                        (CheckableItemWithIconHolder<PlateItemInfo>)holder;
                    itemHolder.bindWithRemoteIcon(plateItemInfo, plateItemInfo.equals(selectedItem),
                        plateItemInfo.getName(), null, plateItemInfo.getIconurl(), position, clickListener4);
                    break;
                }
            }
        }

        @Override
        @NonNull
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            switch (viewType)
            {
                case TYPE_HEADER:
                    return new SubTagHolder(parent);
                case TYPE_PARENT_PLATE:
                    return new CheckableItemWithIconHolder<>(parent);
                case TYPE_TAG:
                    return new SubTagHolder(parent);
                case TYPE_SUB_PLATE:
                    return new CheckableItemWithIconHolder<>(parent);
            }
            // An unknown view type yields null; onDataUpdata only ever stores the four constants
            // above.
            return null;
        }
    }

}
