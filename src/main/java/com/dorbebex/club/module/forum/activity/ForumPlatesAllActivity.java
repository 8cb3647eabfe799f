/*
 * Shows every forum plate in two linked lists: a tab list of groups and a plate list holding each
 * group's plates. loadPlates fetches the index forums and builds the groups in a fixed order:
 * recent plates read from preferences, then hot, favourite, the parsed plate groups and circles.
 * It hands the same list to both adapters, so tab index i names the same group as group i in the
 * plate list. Tapping a tab scrolls the plate list to that group, and scrolling the plate list
 * moves the tab selection. Choosing a plate updates a five-entry recent list, saves it, reloads
 * and opens the plate; follow and login bus events also reload.
 */
package com.dorbebex.club.module.forum.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.Gson;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.circle.activity.CircleListActivity;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.adapter.PlateAllAdapter;
import com.dorbebex.club.module.forum.adapter.PlateTabAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClickUtils;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.LoginRequester;
import unnamed.Logger2;
import unnamed.NetUtil;
import unnamed.PlateSelectListener;
import unnamed.PrefsCache;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.JsonUtils;
import unnamed.ViewTextUtils;

@NBSInstrumented
public class ForumPlatesAllActivity extends BaseActivity implements PlateSelectListener, PlateTabAdapter.OnTabSelectedListener {
    public ImageView backIcon;
    public View backLayout;
    /**
     * Set true just before a reload caused by choosing a plate, so onSuccess keeps the current tab
     * instead of reselecting the group at position 0; cleared after every successful parse.
     */
    public boolean dataLoaded;
    /**
     * Becomes true when a request's onFinish runs; from then on initDialog returns null, so only
     * requests started before that show a loading dialog.
     */
    public boolean loading;
    public LinearLayoutManager platesLayoutManager;
    public PlateTabAdapter tabAdapter;
    public LinearLayoutManager tabLayoutManager;
    public Toolbar toolbar;
    /**
     * Index of the tab last tapped, or 0; the scroll listener reads it so the scroll a tap causes
     * is not overridden at once.
     */
    public int selectedTab = 0;
    /**
     * Recently chosen plates, newest first, held to five entries by onPlateSelected; replaced by
     * the list parsed from preferences whenever a successful load finds a non-empty one.
     */
    public List<PlateItemInfo> recentPlates = new ArrayList<>();
    /**
     * Login state when the activity was built; login events compare against it so a reload happens
     * only when the state actually changes.
     */
    public boolean loggedIn = ViewTextUtils.isLoggedIn();
    /**
     * Bound to both the back layout and the back icon in initActionBar; a click on either finishes
     * the activity.
     */
    public ClickUtils.SingleClickListener2 clickListener3 = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == ForumPlatesAllActivity.this.backLayout || view == ForumPlatesAllActivity.this.backIcon) {
                ForumPlatesAllActivity.this.finish();
            }
        }
    });
    /**
     * Built with this activity as its listener and set as the plate adapter's callback in
     * initData2; its listener is cleared in onDestroy.
     */
    public PlateSelectListener.PlateSelectPresenter presenter = new PlateSelectListener.PlateSelectPresenter(this);
    public ProgressDialog progressDialog;
    public NBSTraceUnit traceUnit;
    public PlateAllAdapter platesAdapter;
    public RecyclerView platesRecycler;
    public View recyclersLayout;
    public RecyclerView tabRecycler;
    public TextView titleView;

    @Override
    public void onPlateSelected(PlateItemInfo plateItemInfo) {
        if (plateItemInfo != null) {
            Log.e("ForumPlatesAllActivity", "info.getJump()===" + plateItemInfo.getJump() + "info.getCircleClass()===" + plateItemInfo.getCircleClass());
            // An entry with fid 0 opens nothing: it makes the follow controls visible and reloads,
            // keeping the current tab because dataLoaded is set.
            if (plateItemInfo.getFid() == 0) {
                this.dataLoaded = true;
                this.platesAdapter.setFollowVisible(true);
                loadPlates();
                return;
            }
            // A positive fid is added to the recents only if absent. For example, with [A,B,C,D,E]
            // choosing F drops E and gives [F,A,B,C,D], while choosing C leaves the order
            // unchanged.
            if (plateItemInfo.getFid() > 0) {
                boolean alreadyRecent = false;
                // Scans the whole list with no early exit; any match marks the plate as already
                // recent.
                for (int i = 0; i < this.recentPlates.size(); i++) {
                    if (plateItemInfo.getFid() == this.recentPlates.get(i).getFid()) {
                        alreadyRecent = true;
                    }
                }
                if (!alreadyRecent) {
                    if (this.recentPlates.size() < 5) {
                        this.recentPlates.add(0, plateItemInfo);
                    } else {
                        List<PlateItemInfo> list = this.recentPlates;
                        list.remove(list.size() - 1);
                        this.recentPlates.add(0, plateItemInfo);
                    }
                }
                this.dataLoaded = true;
                loadPlates();
                // The list is saved as JSON under "recently_plates", the key onSuccess reads back.
                // commit writes synchronously, so a later read of that key sees the new list.
                saveRecentPlates(NBSGsonInstrumentation.toJson(new Gson(), this.recentPlates));
            }
            // Any plate whose jump is not "group", including negative fids, opens plate details
            // with its fid and name. A "group" plate opens the circle list only when is_group
            // equals one; otherwise nothing is started.
            if (!plateItemInfo.getJump().equals("group")) {
                startActivity(ForumPlateDetailsActivity.createIntentWithContext(this, plateItemInfo.getFid(), plateItemInfo.getName()));
            } else if (ViewTextUtils.isEqualToOne(plateItemInfo.getIs_group())) {
                // A model circle opens its circles, a tab for each of its sub-groups.
                startActivity(CircleListActivity.newIntent(this, plateItemInfo.getFid(), plateItemInfo.getName(),
                        JsonUtils.toJson(plateItemInfo.getGroupfup())));
            }
        }
    }

    @Override
    public void onBusEvent(Event event) {
        // The base class handles the event first; this override only adds reloads.
        super.onBusEvent(event);
        int code = event.getCode();
        // Adding or removing a followed plate reloads unconditionally. A login event reloads only
        // when the login state differs from the stored one and the activity is not destroyed;
        // other codes are ignored.
        if (code != CommonEvent.EventCode.CODE_DO_ADD_FOLLOW_PLATE) {
            if (code != CommonEvent.EventCode.CODE_DO_DEL_FOLLOW_PLATE) {
                if (code != CommonEvent.EventCode.CODE_DO_LOGIN_SUCCESS) {
                    return;
                }
                Logger2.logger.log("receiveEvent------------>CODE_DO_LOGIN_SUCCESS");
                boolean nowLoggedIn = ViewTextUtils.isLoggedIn();
                if (nowLoggedIn != this.loggedIn && !isDestroyed()) {
                    this.loggedIn = nowLoggedIn;
                    // The reload is queued through runOnMainDelayed with zero delay instead of
                    // being called inline from the event handler.
                    runOnMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ForumPlatesAllActivity.this.loadPlates();
                        }
                    }, 0L);
                    return;
                }
                return;
            }
            loadPlates();
            return;
        }
        loadPlates();
    }

    public final void loadPlates() {
        // Without a network only a toast is shown; no request is made and the lists keep their
        // current contents.
        boolean networkAvailable = NetUtil.isNetworkAvailable(HwFansApplication.getInstance());
        if (!networkAvailable) {
            ToastUtils.show(R.string.no_network);
        } else {
            ForumRequests.getIndexForums(this, new ForumRequests.TimedRequestCallback<String>() {
                @Override
                public Dialog initDialog() {
                    // The dialog is kept in progressDialog so onPause and onDestroy can dismiss
                    // it.
                    if (ForumPlatesAllActivity.this.loading) {
                        return null;
                    }
                    ForumPlatesAllActivity forumPlatesAllActivity = ForumPlatesAllActivity.this;
                    forumPlatesAllActivity.progressDialog = DialogUtils.createLoadingDialog(forumPlatesAllActivity);
                    return ForumPlatesAllActivity.this.progressDialog;
                }

                @Override
                public void onError(HttpResponse<String> httpResponse) {
                    super.onError(httpResponse);
                    // HTTP 403 gets its own message; every other error shows the generic
                    // load-failure text.
                    if (httpResponse.code() == 403) {
                        ToastUtils.show(R.string.data_return_403);
                    } else {
                        ToastUtils.show(R.string.msg_load_more_fail);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ForumPlatesAllActivity.this.loading = true;
                }

                @Override
                public void onSuccess(HttpResponse<String> httpResponse) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpResponse.body());
                        // A non-zero result stops here, showing the server message when it has
                        // one; the adapters are left as they were.
                        int result = CheckManagerBean.getResult(jsonObject);
                        String resultMsg = CheckManagerBean.getResultMsg(jsonObject);
                        if (result != 0) {
                            if (!StringUtils.isEmpty(resultMsg)) {
                                ToastUtils.showText(resultMsg);
                                return;
                            }
                            return;
                        }
                        // Groups are appended in this order: recent, hot, favourite, the groups
                        // from parserPlates, then circles. add(size, x) appends to the end just
                        // like add(x).
                        ArrayList<PlateItemInfo> arrayList = new ArrayList<>();
                        // Recents come from preferences rather than from the in-memory field; the
                        // field is overwritten only when the parsed recent group has at least one
                        // plate.
                        String recentJson = PrefsCache.getPrefs().getString("recently_plates", "");
                        if (!TextUtils.isEmpty(recentJson)) {
                            PlateItemInfo plateItemInfoParserRecently = PlateItemInfo.parserRecently(recentJson);
                            if (plateItemInfoParserRecently != null && plateItemInfoParserRecently.getForum() != null && plateItemInfoParserRecently.getForum().size() > 0) {
                                ForumPlatesAllActivity.this.recentPlates = plateItemInfoParserRecently.getForum();
                                arrayList.add(arrayList.size(), plateItemInfoParserRecently);
                            }
                        }
                        PlateItemInfo plateItemInfoParserHot = PlateItemInfo.parserHot(jsonObject);
                        if (plateItemInfoParserHot != null && plateItemInfoParserHot.getForum() != null && plateItemInfoParserHot.getForum().size() > 0) {
                            arrayList.add(arrayList.size(), plateItemInfoParserHot);
                        }
                        PlateItemInfo plateItemInfoParserFavor = PlateItemInfo.parserFavor(jsonObject);
                        // The favourite group is kept when it has plates, or even when empty if
                        // the user is logged out.
                        if (plateItemInfoParserFavor != null && ((plateItemInfoParserFavor.getForum() != null && plateItemInfoParserFavor.getForum().size() > 0) || !ViewTextUtils.isLoggedIn())) {
                            arrayList.add(arrayList.size(), plateItemInfoParserFavor);
                        }
                        arrayList.addAll(PlateItemInfo.parserPlates(jsonObject));
                        PlateItemInfo plateItemInfoParserCircle = PlateItemInfo.parserCircle(jsonObject);
                        // The circle group needs only a non-null forum list, so unlike the others
                        // it is added even when empty.
                        if (plateItemInfoParserCircle != null && plateItemInfoParserCircle.getForum() != null) {
                            arrayList.add(plateItemInfoParserCircle);
                        }
                        // The lists stay hidden, as set in initData2, until the first successful
                        // load.
                        ForumPlatesAllActivity.this.recyclersLayout.setVisibility(View.VISIBLE);
                        // Both adapters receive the same list, which keeps tab index i aligned
                        // with getGroupStartPosition(i) in the plate adapter.
                        ForumPlatesAllActivity.this.tabAdapter.setTabs(arrayList);
                        ForumPlatesAllActivity.this.platesAdapter.setPlateItems(arrayList);
                        // On a first load, or a follow or login reload, the tab is set to the
                        // group holding plate position 0. After a reload triggered by choosing a
                        // plate, the selection is left alone.
                        if (!ForumPlatesAllActivity.this.dataLoaded) {
                            int groupIndex = ForumPlatesAllActivity.this.platesAdapter.getGroupIndex(0);
                            ForumPlatesAllActivity.this.tabAdapter.setSelectedIndex(groupIndex);
                        }
                        ForumPlatesAllActivity.this.dataLoaded = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public final void saveRecentPlates(String str) {
        // The string is stored under "recently_plates"; commit's boolean result is not checked.
        SharedPreferences.Editor editorEdit = PrefsCache.getPrefs().edit();
        editorEdit.putString("recently_plates", str);
        editorEdit.commit();
    }

    @Override
    public void onTabSelected(PlateTabAdapter plateTabAdapter, PlateItemInfo plateItemInfo, int i) {
        // The instanceof test is true for any non-null item, so it only screens out null.
        if (plateTabAdapter == this.tabAdapter && (plateItemInfo instanceof PlateItemInfo)) {
            // The fid -1 tab requires login. A logged-out user is passed to
            // isStatusBarTranslucentFor, whose onLoggedIn callback reloads; no scrolling happens.
            if (plateItemInfo.getFid() == -1 && !ViewTextUtils.isLoggedIn()) {
                isStatusBarTranslucentFor(new LoginRequester() {
                    @Override
                    public void onLoggedIn() {
                        ForumPlatesAllActivity.this.loadPlates();
                    }
                });
                return;
            }
            // The tapped index is stored before scrolling so the scroll listener can tell this
            // scroll apart from a user's. The group's first row is then placed at the top with
            // offset 0.
            this.selectedTab = i;
            this.platesLayoutManager.scrollToPositionWithOffset(this.platesAdapter.getGroupStartPosition(i), 0);
        }
    }

    // Keeps the selected tab in sync with the group shown at the top of the plate list.
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Starts at 0; only changes in the first visible position are acted on.
        private int lastFirstVisiblePosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (ForumPlatesAllActivity.this.platesLayoutManager == null) {
                return;
            }
            int iFindFirstVisibleItemPosition = ForumPlatesAllActivity.this.platesLayoutManager.findFirstVisibleItemPosition();
            int iFindLastVisibleItemPosition = ForumPlatesAllActivity.this.platesLayoutManager.findLastVisibleItemPosition();
            if (this.lastFirstVisiblePosition != iFindFirstVisibleItemPosition) {
                this.lastFirstVisiblePosition = iFindFirstVisibleItemPosition;
                int groupIndex = ForumPlatesAllActivity.this.platesAdapter.getGroupIndex(this.lastFirstVisiblePosition);
                // After a tap, selectedTab is non-zero. The first position change landing in a
                // different group clears it and returns without moving the tab, so that single
                // change is skipped and later ones update the tab normally.
                if ((ForumPlatesAllActivity.this.selectedTab != 0) && !(ForumPlatesAllActivity.this.selectedTab == groupIndex)) {
                    ForumPlatesAllActivity.this.selectedTab = 0;
                    return;
                }
                if (ForumPlatesAllActivity.this.tabAdapter.getSelectedIndex() != groupIndex && iFindLastVisibleItemPosition != ForumPlatesAllActivity.this.platesAdapter.getItemCount()) {
                    ForumPlatesAllActivity.this.tabAdapter.setSelectedIndex(groupIndex);
                    // The tab list scrolls the group's tab to the top when it sits at or beyond
                    // either visible edge. With tabs 2 to 7 visible, group 5 causes no scroll,
                    // while group 7 or 2 scrolls to that tab.
                    if ((ForumPlatesAllActivity.this.tabLayoutManager.findFirstVisibleItemPosition() >= groupIndex) || (ForumPlatesAllActivity.this.tabLayoutManager.findLastVisibleItemPosition() <= groupIndex)) {
                        ForumPlatesAllActivity.this.tabLayoutManager.scrollToPositionWithOffset(groupIndex, 0);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            super.onScrollStateChanged(recyclerView, i);
        }
    };

    @NonNull
    public static final Intent getStartIntent() {
        // Built against the application instance with no extras; the activity needs no arguments.
        return new Intent(HwFansApplication.getInstance(), ForumPlatesAllActivity.class);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The toolbar becomes the support action bar only when the layout has one; without it the
        // action bar setup below depends on the base class.
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar supportActionBar = getSupportActionBar();
        this.actionBar = supportActionBar;
        if (supportActionBar != null) {
            // The default home, up and title are turned off so the inflated custom view alone
            // forms the bar.
            supportActionBar.setDisplayShowHomeEnabled(false);
            this.actionBar.setDisplayHomeAsUpEnabled(false);
            this.actionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.setDisplayShowCustomEnabled(true);
            // Uses the status bar colour, so the bar and status bar match.
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getStatusBarColor()));
            // The custom bar fills the whole action bar.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated with a null parent, so the layout params passed to setCustomView decide its
            // size.
            View viewInflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_actionbar_custom, null);
            this.actionBar.setCustomView(viewInflate, layoutParams);
            ImageView iconNoEdit = (ImageView) viewInflate.findViewById(R.id.noedit_break);
            this.backIcon = iconNoEdit;
            this.backLayout = viewInflate.findViewById(R.id.back_layout);
            this.backIcon.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.color_dn_00_ca)));
            TextView textView = (TextView) viewInflate.findViewById(R.id.noedit_title);
            this.titleView = textView;
            ViewTextUtils.setBoldOutline(textView);
            ViewClickBinder.bind(this.backIcon, this.clickListener3);
            ViewClickBinder.bind(this.backLayout, this.clickListener3);
            // The title comes from getTitleText, which subclasses could override.
            this.titleView.setText(getTitleText());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_all_plates;
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_all_plate_actionbar_statusbar_bg);
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_all_plate);
    }

    @Override
    public void initData2() {
        this.recyclersLayout = findViewCached(R.id.ll_recyclers);
        // The lists stay hidden until the first successful load makes them visible.
        this.recyclersLayout.setVisibility(View.GONE);
        // The tab adapter reports taps to this activity through onTabSelected, while plate taps go
        // through the presenter to onPlateSelected.
        this.tabRecycler = (RecyclerView) findViewCached(R.id.recycler_tabs);
        this.tabLayoutManager = new LinearLayoutManager(this);
        this.tabRecycler.setLayoutManager(this.tabLayoutManager);
        PlateTabAdapter plateTabAdapter = new PlateTabAdapter();
        this.tabAdapter = plateTabAdapter;
        plateTabAdapter.setTagUICallback(getTagUICallback());
        this.tabRecycler.setAdapter(this.tabAdapter);
        this.tabAdapter.setListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recycler_plates);
        this.platesRecycler = recyclerView;
        PlateAllAdapter plateAllAdapter = new PlateAllAdapter(recyclerView);
        this.platesAdapter = plateAllAdapter;
        plateAllAdapter.setTagUICallback(getTagUICallback());
        this.platesAdapter.setCallback(this.presenter);
        this.platesLayoutManager = new LinearLayoutManager(this);
        this.platesRecycler.setLayoutManager(this.platesLayoutManager);
        this.platesRecycler.setAdapter(this.platesAdapter);
        // setOnScrollListener replaces any listener set earlier rather than adding one.
        this.platesRecycler.setOnScrollListener(this.scrollListener);
    }

    @Override
    public void initViews() {
        // Starts the first load; while loading is still false, this request shows the loading
        // dialog.
        loadPlates();
    }

    @Override
    public boolean shouldRegisterBus() {
        // Registration lets onBusEvent receive the follow and login events that trigger reloads.
        return true;
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_all_plates);
    }

    @Override
    public Toolbar createToolbar() {
        // Caches the toolbar in the same field that initActionBar sets.
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        this.toolbar = toolbar;
        return toolbar;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onDestroy() {
        // The presenter's listener is cleared before teardown, and any loading dialog is dismissed
        // while holding this activity's lock.
        this.presenter.setListener(null);
        synchronized (this) {
            DialogUtils.dismiss(this.progressDialog);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While finishing, the dialog is left for onDestroy; otherwise a pause dismisses it.
        if (isFinishing()) {
            return;
        }
        DialogUtils.dismiss(this.progressDialog);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // On Android 10 and later the window gets extra setup from UserSession before creation
        // finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The monitor learns of the start before super.onStart runs, and onStop reports the stop
        // the same way.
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
