/*
 * Shows a one-of-many picker for feedback types and reports the user's choice back to whoever
 * opened it. A caller uses launch to pass the candidate list, the current selection and an event
 * tag through the Intent as JSON strings. parseIntent turns those strings back into objects for
 * the base selector, and initData2 hands the list to the FeedbackTypeAdapter, which draws each
 * entry as a checkable row. When a row is picked, onItemSelected posts the tagged choice on the
 * event bus and closes the screen. The lifecycle overrides wrap the base calls with NetworkBench
 * timing hooks.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.ListItem;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.UserSession;
import unnamed.NonNull;

@NBSInstrumented
public class SelectorOfFeedbackTypeToPublishActivity extends BaseSingleSelectorActivity<BaseStateInfo.NameValue> {

    /**
     * Intent extra keys; launch writes them and parseIntent reads them, so the two must stay in
     * step.
     */
    public static final String ITEM_DATAS_KEY = "item_datas";
    public static final String SELECTED_ITEM_KEY = "selected_item";
    public NBSTraceUnit traceUnit;

    /**
     * Opens nothing when the context is null or the list is empty, so callers get no picker and no
     * event in those cases.
     */
    public static final void launch(Context activity,List<BaseStateInfo.NameValue> items,BaseStateInfo.NameValue selectedItem,String eventTag){
        if (null == activity){
            return;
        }

        if (ListUtils.isEmpty(items)){
            return;
        }

        Intent intent = new Intent(activity,SelectorOfFeedbackTypeToPublishActivity.class);
        intent.putExtra("event_tag", eventTag);
        intent.putExtra(ITEM_DATAS_KEY, JsonUtils.toJson(items));
        intent.putExtra(SELECTED_ITEM_KEY, JsonUtils.toJson(selectedItem));
        activity.startActivity(intent);
    }

    @Override
    public void onItemSelected(BaseStateInfo.NameValue selectItem) {
        // The event tag set by launch rides along with the choice, so listeners can tell which
        // caller this reply belongs to.
        ForumEvent<BaseStateInfo.NameValue> forumEvent = new ForumEvent<BaseStateInfo.NameValue>(getEventTag()).setData(selectItem);
        Event event = new Event(CommonEvent.EventCode.CODE_DO_SELECT_FEEDBACK_TYPE_INFO);
        event.setData(forumEvent);
        BusFactory.getBus().post(event);

        // Finishing right after posting makes a single tap both choose and close.
        finish();
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        // The list and the selection are restored only if the list extra is present; the selection
        // is read from its own key.
        if (intent.hasExtra(ITEM_DATAS_KEY)){
            List<BaseStateInfo.NameValue> items = JsonUtils.fromJson(intent.getStringExtra(ITEM_DATAS_KEY),new TypeToken<List<BaseStateInfo.NameValue>>(){}.getType());
            BaseStateInfo.NameValue selectedItem = JsonUtils.fromJson(intent.getStringExtra(SELECTED_ITEM_KEY),BaseStateInfo.NameValue.class);

            setItems(items);
            setSelectedItem(selectedItem);
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        // The action bar can be null, so the title is set only when one exists.
        if (null != actionBar){
            actionBar.setTitle(getTitleText());
        }
    }

    @Override
    public String getTitleText() {
        return HwFansApplication.getInstance().getString(R.string.title_feedback_type_selector);
    }

    @Override
    public BaseSelectorAdapter createAdapter() {
        // The tag callback is handed on here so each row holder can get it in onBindViewHolder.
        FeedbackTypeAdapter adapter = new FeedbackTypeAdapter();
        adapter.setTagUICallback(getTagCallback());
        return adapter;
    }

    public final void setAdapterItems(List<BaseStateInfo.NameValue> items){
        // Skips silently if the adapter has not been created yet.
        if (null != getAdapter()){
            getAdapter().setData2(items);
        }
    }

    @Override
    public void initData2() {
        super.initData2();

        // Feeds the list restored in parseIntent to the adapter once the base class has set up its
        // data.
        setAdapterItems(getItems());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each wrapper runs the begin hook before the super call and the end hook after it, so the
        // timing covers the base work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public class FeedbackTypeAdapter extends BaseSelectorAdapter<List<BaseStateInfo.NameValue>>{

        /**
         * Every row is tagged with this type; onCreateViewHolder ignores the type and always
         * builds a CheckableItemHolder.
         */
        public int itemType = 1;

        @Override
        public void onDataUpdata() {
            // Appends one ListItem per entry, in order; for example, two feedback types give two
            // rows of type 1.
            int count = ListUtils.size(data);
            for (int i = 0; i < count; i++) {
                mDatas.add(new ListItem<BaseStateInfo.NameValue>(itemType).setData(data.get(i)));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            BaseStateInfo.NameValue nameValue = getItemData(position).getData();
            CheckableItemHolder itemHolder = (CheckableItemHolder)holder;
            itemHolder.setTagUICallback(getTagUICallback());
            // A row shows as checked when its value equals the current selection, so the check
            // mark depends on NameValue.equals.
            itemHolder.bindSimple(nameValue,nameValue.equals(getSelectedItem()),
                    nameValue.getName(),
                    position,
                    clickListener4);

            // Converts 16dp to pixels on each bind and pads only left and right, leaving top and
            // bottom at zero.
            int maxPadding = UserSession.dp2px(HwFansApplication.getInstance(),16.0F);
            itemHolder.setContentPadding(maxPadding,0,maxPadding,0);
        }

        @Override
        public @NonNull
        AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new CheckableItemHolder(viewGroup);
        }
    }

}
