/*
 * Lets the user pick the forum plate a post will be published to, or moved to, and hands the
 * choice back over the event bus. Plates either arrive serialized in the launching intent or come
 * from a server request. They fill a left tab list of sections and a right list of plates, and the
 * two lists are kept in step: tapping a tab scrolls the plates, and scrolling the plates moves the
 * tab highlight. Picking a plate either ends here with a default subject or opens a circle,
 * sub-plate or subject selector tagged with this page's session id, whose reply is re-posted under
 * the caller's event tag. Views built in initData2 must exist before initViews or the load
 * callback fill them.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType.Type;
import com.dorbebex.club.module.forum.adapter.PlateSelectorAdapter;
import com.dorbebex.club.module.forum.adapter.PlateTabAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClickUtils;
import unnamed.HttpResponse;
import unnamed.AccountRedirectUtils;
import unnamed.ForumRequests;
import unnamed.GetRequest;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.PlateSelectListener;
import unnamed.PrefsCache;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 发布前的板块选择器
 */
@NBSInstrumented
public class SelectorOfPlateToPublishActivity extends BaseActivity
        implements PlateSelectListener, PlateTabAdapter.OnTabSelectedListener {
    /**
     * Left-hand list with one tab per section; its selection follows the plate list's scroll
     * position.
     */
    private RecyclerView tabsRecycler;
    private LinearLayoutManager tabsLayoutManager;
    private PlateTabAdapter tabAdapter;
    /**
     * Right-hand list of plates grouped in sections; the adapter maps item positions to section
     * indexes and section indexes to first positions.
     */
    private RecyclerView platesRecycler;
    private LinearLayoutManager platesLayoutManager;
    private PlateSelectorAdapter plateAdapter;
    /**
     * Section index of the last tapped tab, with 0 meaning no tap is pending; the scroll listener
     * uses it to ignore the scroll the tap itself starts, so a tap on tab 0 never suppresses
     * syncing.
     */
    private int currentTab = 0;

    private View contentView;
    private View progressBar;

    private ImageView breakButton;
    private TextView titleView;

    /**
     * Login state captured when the activity is constructed; each login event compares against it
     * so plates are reloaded only when the state actually flipped.
     */
    private boolean isLoggedIn = UserSession.isLogin();
    private List<PlateItemInfo> plates;
    /**
     * Receives the plate adapter's clicks and is given this activity as listener; onDestroy
     * detaches it.
     */
    private PlateSelectPresenter plateSelectPresenter = new PlateSelectPresenter(this);
    private Type publishType = Type.MODE_NORMAL;
    /**
     * True to publish, false to move an existing topic; it picks the title, goes to the plate
     * parser, and decides whether a recent plate may be added.
     */
    private boolean isPublishMode = true;
    /**
     * Gates getRecentPlate; while false no recent-plate section is inserted.
     */
    private boolean showRecentPlate = false;

    public NBSTraceUnit traceUnit;

    /**
     * Intent extra keys; createIntent writes them and parseIntent reads them back.
     */
    public static final String EXTRA_PUBLISH_OR_MOVE = "publish_or_move";
    public static final String EXTRA_PLATE_PUBLISH_ALL = "plate_publish_all";
    public static final String EXTRA_PUBLISH_TYPE = "publish_type";

    @Override
    public int getStatusBarColor() {
        // Also used by initActionBar as the action bar background, so the bar and the status bar
        // share one color.
        return ResourceUtils.getColor(R.color.color_dn_all_plate_actionbar_statusbar_bg);
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_all_plate);
    }

    /**
     * Generate an intent to launch an activity for select a plate to publish
     *
     * @param context       Context
     * @param plates        list of plates data to display, if null,
     *                      then the plates will load from server before select
     * @param isPublishMode publish or move mode
     * @param publishType   the type of publishing info.
     * @param eventTag      task tag
     * @return create specially publish selector plate intent
     */
    @NonNull
    public static final Intent createIntent(Context context, List<PlateItemInfo> plates,
                                            boolean isPublishMode, Type publishType, String eventTag) {
        // The caller's event tag travels with the intent; results are posted back under it through
        // getEventTag.
        Intent intent = new Intent(context, SelectorOfPlateToPublishActivity.class);
        intent.putExtra("event_tag", eventTag);
        // An empty list is not written, so it is treated like null and the launched page fetches
        // plates from the server.
        if (!ListUtils.isEmpty(plates)) {
            intent.putExtra(EXTRA_PLATE_PUBLISH_ALL, JsonUtils.toJson(plates));
        }
        intent.putExtra(EXTRA_PUBLISH_OR_MOVE, isPublishMode);
        // Stored as its int code; parseIntent turns it back with PublishType.getType, defaulting
        // to MODE_NORMAL's code.
        intent.putExtra(EXTRA_PUBLISH_TYPE, publishType.type);
        return intent;
    }

    /**
     * Generate an intent to launch an activity for publish a topic
     *
     * @param context     Context
     * @param plates      list of plates data to display, if null,
     *                    then the plates will load from server before select
     * @param publishType the type of publishing info.
     * @param eventTag    task tag
     * @return create specially publish selector plate intent
     */
    @NonNull
    public static final Intent createPublishIntent(Context context, List<PlateItemInfo> plates,
                                                   Type publishType, String eventTag) {
        return createIntent(context, plates, true, publishType, eventTag);
    }

    /**
     * Generate an intent to launch an activity for move a topic to another plate
     *
     * @param context  Context
     * @param plates   list of plates data to display, if null,
     *                 then the plates will load from server before select
     * @param eventTag task tag
     * @return create specially move selector plate intent
     */
    @NonNull
    public static final Intent createMoveIntent(Context context, List<PlateItemInfo> plates,
                                                String eventTag) {
        // Move mode passes MODE_NORMAL whatever kind of topic is being moved.
        return createIntent(context, plates, false, Type.MODE_NORMAL, eventTag);
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        String allPlatesJson = intent.getStringExtra(EXTRA_PLATE_PUBLISH_ALL);
        // Falls back to the field's current value, true, when the extra is absent.
        isPublishMode = intent.getBooleanExtra(EXTRA_PUBLISH_OR_MOVE, isPublishMode);
        publishType = PublishType.getType(
                intent.getIntExtra(EXTRA_PUBLISH_TYPE, Type.MODE_NORMAL.type));
        // initViews decides from this list whether plates must be fetched from the server.
        plates = JsonUtils.fromJson(allPlatesJson, new TypeToken<List<PlateItemInfo>>() {
        }.getType());
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The toolbar is optional; the setup below works on whatever getSupportActionBar returns
        // and is skipped if that is null.
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 自己实现 ActionBar 的 titile 是隐藏的
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            // 自己实现 ActionBar 的背景色
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getStatusBarColor()));

            // The inflated custom view fills the whole bar and supplies the back button and the
            // title.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            View customView = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.view_actionbar_custom, null);
            actionBar.setCustomView(customView, params);
            breakButton = (ImageView) customView.findViewById(R.id.noedit_break);
            titleView = (TextView) customView.findViewById(R.id.noedit_title);
            ViewTextUtils.setBold(titleView, true);

            breakButton.setOnClickListener(breakClickListener);
            // Reads isPublishMode, so parseIntent must have run first for move mode to show the
            // reselector title.
            titleView.setText(isPublishMode ? R.string.title_plate_publish_selector
                    : R.string.title_plate_reselector);
        }
    }

    @Override
    public void initViews() {
        // An empty list means nothing came with the intent, so the plates are requested and shown
        // from the request callback instead.
        if (ListUtils.isEmpty(plates)) {
            loadPlates();
        } else {
            if (isPublishMode) {
                // 如果是发布模式，有最近访问的板块，就把它插入到 plate 列表
                PlateItemInfo recentItem = getRecentPlate();
                if (recentItem != null) {
                    // Inserted at index 0 so the recent entry becomes the first section and the
                    // first tab.
                    plates.add(0, recentItem);
                }
            }
            contentView.setVisibility(View.VISIBLE);
            tabAdapter.setTabs(plates);
            plateAdapter.setPlates(plates);
            // Selects the tab of whatever section holds plate position 0, which is the recent
            // section when one was inserted.
            int section = plateAdapter.getSectionAt(0);
            tabAdapter.setSelectedIndex(section);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_of_plates_to_publish;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData2() {
        // The lists stay hidden until plates are shown, and the progress view until a request
        // starts.
        contentView = findViewCached(R.id.ll_recyclers);
        contentView.setVisibility(View.GONE);
        progressBar = findViewCached(R.id.layout_progressBar);
        progressBar.setVisibility(View.GONE);
        // 侧边的 tabs RecyclerView
        tabsRecycler = (RecyclerView) findViewCached(R.id.recycler_tabs);
        tabsLayoutManager = new LinearLayoutManager(this);
        tabsRecycler.setLayoutManager(tabsLayoutManager);
        tabAdapter = new PlateTabAdapter();
        tabAdapter.setTagUICallback(getTagUICallback());
        tabsRecycler.setAdapter(tabAdapter);
        // Tab taps come back to onTabSelected, which scrolls the plate list.
        tabAdapter.setListener(this);
        // 右侧的 plates，sections 为 custom or favor or ...
        platesRecycler = (RecyclerView) findViewCached(R.id.recycler_plates);
        platesLayoutManager = new LinearLayoutManager(this);
        platesRecycler.setLayoutManager(platesLayoutManager);
        plateAdapter = new PlateSelectorAdapter();
        plateAdapter.setTagUICallback(getTagUICallback());
        // Plate clicks are handed to the presenter rather than to this activity directly.
        plateAdapter.setClickListener(plateSelectPresenter);
        platesRecycler.setAdapter(plateAdapter);
        // Keeps the tab highlight in step with the first visible plate.
        platesRecycler.setOnScrollListener(plateScrollListener);
    }

    private RecyclerView.OnScrollListener plateScrollListener = new RecyclerView.OnScrollListener() {
        // First visible plate position seen at the last scroll event; starts at 0, matching the
        // initial selection made from position 0.
        int lastFirstVisible;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (platesLayoutManager == null) {
                return;
            }
            int firstVisibleItemPosition = platesLayoutManager
                    .findFirstVisibleItemPosition();
            int lastVisibleItemPosition = platesLayoutManager
                    .findLastVisibleItemPosition();
            // Work is done only when the first visible plate changes, not on every pixel of
            // scroll.
            if (lastFirstVisible != firstVisibleItemPosition) {
                lastFirstVisible = firstVisibleItemPosition;
                int section = plateAdapter
                        .getSectionAt(lastFirstVisible);
                // A pending tab tap wins: if the scroll lands outside the tapped section, the
                // marker is cleared and the highlight stays on the tapped tab. Example: tab 5 is
                // tapped but the list can only scroll until section 4 is first; section 4 here
                // resets currentTab to 0 instead of moving the highlight to 4.
                if (currentTab != 0 && currentTab != section) {
                    currentTab = 0;
                } else if (tabAdapter.getSelectedIndex() != section
                        && lastVisibleItemPosition != plateAdapter.getItemCount()) {
                    tabAdapter.setSelectedIndex(section);
                    // 滑动tab
                    if (tabsLayoutManager.findFirstVisibleItemPosition() >= section
                            || tabsLayoutManager.findLastVisibleItemPosition() <= section) {
                        tabsLayoutManager.scrollToPositionWithOffset(section, 0);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Builds one extra section from the cached recently used plates, or returns null when
     * disabled, when nothing is cached, when parsing yields nothing, or when filtering leaves no
     * plate.
     */
    private PlateItemInfo getRecentPlate() {
        if (!showRecentPlate) {
            return null;
        }
        // step1，取出缓存
        String recentPlate = PrefsCache.getString(PrefsCache.getPrefs(), "recently_plates", "");
        if (!TextUtils.isEmpty(recentPlate)) {
            // step2，parser
            PlateItemInfo recentData = PlateItemInfo.parserRecently(recentPlate);
            //  step3，缓存不为空的话，开始过滤不可用板块
            if (recentData != null && !ListUtils.isEmpty(recentData.getForum())) {
                // Drops plates that do not pass the filter; the second flag is false only when
                // publishing a video, and every other case passes true.
                List<PlateItemInfo> relists = PlateItemInfo
                        .getSkipItems(recentData.getForum(),
                                !(isPublishMode && publishType == Type.MODE_VIDEO), true);
                if (!ListUtils.isEmpty(relists)) {
                    // step4，过滤完毕，不为空的话，return recentData
                    recentData.setForum(relists);
                    // The returned item reuses the parsed entry with its plate list replaced by
                    // the filtered one.
                    return recentData;
                }
            }
        }
        return null;
    }

    private void loadPlates() {
        // Without network nothing is requested, so the lists stay hidden.
        if (!ViewTextUtils.checkNetworkAvailable(true)) {
            return;
        }
        ForumRequests.getPostForums(this, false,
                new ForumRequests.TimedRequestCallback<String>() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        // A 403 gets a permission message; every other failure gets a generic
                        // load-failure message.
                        if (response.getCode() == 403) { // 如果请求权限出错
                            ToastUtils.showResource(R.string.data_return_403);
                        } else { // 如果非权限原因出错
                            ToastUtils.showResource(R.string.msg_load_more_fail);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart(GetRequest<String, ? extends GetRequest> request) {
                        super.onStart(request);
                        // The progress view is shown for the request's duration and hidden again
                        // in onFinish.
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getBody());
                            int result = CheckManagerBean.getResult(jsonObject);
                            String resultMessage = CheckManagerBean.getResultMsg(jsonObject);
                            if (result == 0) {
                                // The raw body is posted under the caller's tag before parsing, so
                                // the caller receives the server response itself.
                                postPlatesEvent(response.getBody());
                                // Parsed for the current mode and publish type; this replaces any
                                // earlier list, including one from a reload after login.
                                plates = PlateItemInfo.parserPlateItems(jsonObject,
                                        isPublishMode, publishType);
                                if (isPublishMode) {
                                    PlateItemInfo recentItem = getRecentPlate();
                                    if (recentItem != null) {
                                        plates.add(0, recentItem);
                                    }
                                }
                                contentView.setVisibility(View.VISIBLE);
                                tabAdapter.setTabs(plates);
                                plateAdapter.setPlates(plates);
                                int section = plateAdapter.getSectionAt(0);
                                tabAdapter.setSelectedIndex(section);
                            } else {
                                // Result code 10000 redirects to the account URL from the
                                // response; any other nonzero code only shows the server message,
                                // when there is one.
                                if (result == 10000) {// 如果返回值为10000，走接口
                                    String returnAcountUrl = CheckManagerBean
                                            .getAccounturl(jsonObject);
                                    AccountRedirectUtils.redirect(SelectorOfPlateToPublishActivity.this, returnAcountUrl);
                                } else {
                                    if (!StringUtils.isEmpty(resultMessage)) {
                                        ToastUtils.showMessage(resultMessage);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged; the lists keep whatever they showed
                            // before.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void postPlatesEvent(String platesData) {
        // Tagged with getEventTag, the tag the launcher put in the intent.
        ForumEvent<String> result = new ForumEvent<>(getEventTag());
        result.setData(platesData);
        Event<ForumEvent<String>> event = new Event<ForumEvent<String>>(CommonEvent.EventCode.CODE_DO_SEND_ALL_PUBLISH_PLATE_DATA);
        event.setData(result);
        BusFactory.getBus().post(event);
    }

    // PlateTabAdapter 的选中事件
    @Override
    public void onTabSelected(PlateTabAdapter pluginAdapter, PlateItemInfo pluginEntity,
                              int selectedIndex) {
        // Only tab taps from this page's own tab adapter are handled.
        if (pluginAdapter == tabAdapter) {
            // tab 被选中了
            if (pluginEntity instanceof PlateItemInfo) {
                // Recorded so the scroll listener does not move the highlight while the plate list
                // scrolls to this section.
                currentTab = selectedIndex;
                // Scrolls the first plate of the tapped section to the top of the plate list.
                int firstPosition = plateAdapter.getFirstPositionOfType(selectedIndex);
                platesLayoutManager.scrollToPositionWithOffset(firstPosition, 0);
            }
        }
    }

    // PlateSelectorAdapter 的点击事件
    @Override
    public void onPlateSelected(PlateItemInfo plate) {
        // Null clicks are ignored.
        if (plate == null) {
            return;
        }
        String jump = plate.getJump();
        String circleType = plate.getCircleClass();
        Log.e("ForumPlatesAllActivity","info.getJump()==="+jump+"info.getCircleClass()==="+circleType);
        // Positive fids are real plates, fid 0 is the follow entry, and negative fids do nothing.
        if (plate.getFid() > 0) {
            if (ViewTextUtils.isEqualToOne(plate.getIs_group())) { // 如果是集团圈
                // Each further selector gets this page's session id so its reply can be matched in
                // onBusEvent.
                SelectorOfCircleToPublishActivity
                        .start(this, plate, getSessionId());
            } else if (ListUtils.isEmpty(plate.getSub())) { // 如果是个板块
                // A plate that requires a subject opens the subject selector; otherwise a default
                // subject is used and the choice ends here.
                if (plate.isRequiredclass()) {
                    SelectorOfSubjectToPublishActivity
                            .startForPlate(this, plate, isPublishMode, getSessionId());
                } else {
                    PublishPlateAndSubjectInfo publishObj = PublishPlateAndSubjectInfo
                            .createWithSubjectDefault(plate);
                    ForumEvent<PublishPlateAndSubjectInfo> result = new ForumEvent<>(getEventTag());
                    result.setData(publishObj);
                    Event<ForumEvent<PublishPlateAndSubjectInfo>> event = new Event<ForumEvent<PublishPlateAndSubjectInfo>>(CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE);
                    event.setData(result);
                    BusFactory.getBus().post(event);
                    // Finishing right after posting returns the user to the page that launched
                    // this selector.
                    finish();
                }
            } else { // 有子版块，进入子版块选择
                SelectorOfSubPlateToPublishActivity
                        .start(this, plate, isPublishMode, getSessionId());
            }
        } else if (plate.getFid() == 0) {// "关注"的点击事件
            // Enables the follow section and redraws all plate rows.
            plateAdapter.setFollowEnabled(true);
            plateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBusEvent(Event event) {
        super.onBusEvent(event);
        int code = event.getCode();
        switch (code) {
            case CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE: {
                // Acts only when ForumEventUtils reports the event belongs to this page's session
                // id; the data is re-posted unchanged under the caller's tag and this page closes,
                // so a choice made in a deeper selector reaches whoever launched this page.
                if (ForumEventUtils.isCurrentPageForumEvent(event, getSessionId())) {
                    PublishPlateAndSubjectInfo data = (PublishPlateAndSubjectInfo) ForumEventUtils.getForumEventData(event).getData();
                    ForumEvent<PublishPlateAndSubjectInfo> result = new ForumEvent<PublishPlateAndSubjectInfo>(getEventTag());
                    result.setData(data);
                    Event<ForumEvent<PublishPlateAndSubjectInfo>> event2 = new Event<ForumEvent<PublishPlateAndSubjectInfo>>(CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE);
                    event2.setData(result);
                    BusFactory.getBus().post(event2);
                    finish();
                }
                break;
            }
            case CommonEvent.EventCode.CODE_DO_LOGIN_SUCCESS: {
                Logger2.logger.log("receiveEvent------------>CODE_DO_LOGIN_SUCCESS");
                // 登录状态发生了变化
                boolean currentStatus = UserSession.isLogin();
                // Reloads only when the login state really changed and the activity is still
                // alive; the new state is saved first so a repeated event does not reload twice.
                if (currentStatus != isLoggedIn && !isDestroyed()) {
                    isLoggedIn = currentStatus;
                    // Queued with a zero delay rather than called inline from the event handler.
                    runOnMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPlates();
                        }
                    }, 0);
                }
                break;
            }

        }
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from the presenter before the base teardown.
        plateSelectPresenter.setListener(null);
        super.onDestroy();

    }

    private ClickUtils.SingleClickListener2 breakClickListener = new ClickUtils.SingleClickListener2(
            new ClickUtils.SingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    // Finishes only for the custom back button in the action bar.
                    if (v == breakButton) {
                        finish();
                    }
                }
            });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the super call with NBS instrumentation calls: the
        // tracing start comes before super and the end mark after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
