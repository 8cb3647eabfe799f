/*
 * Shows a paged list of polls that is filled first from a local SQLite cache and then from a
 * network request, and opens a poll's page in WebActivity when a row is tapped. loadPollList asks
 * ForumRequests for rows and, on success, posts either a MSG_DATA_LOADED message carrying a Vector
 * of parsed items or a status code to the main-thread handler. The handler reads refreshState to
 * decide whether a pull-down result replaces the list and rewrites the cache, or a pull-up result
 * is appended and only the new rows are cached. The no-picture preference is read when views are
 * set up and checked again on every resume.
 */
package com.dorbebex.club.module.recommend.vote.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.recommend.vote.adapter.PollListViewAdapter;
import com.dorbebex.club.module.recommend.vote.bean.PollItemEntity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.RefreshListener;
import unnamed.Nullable;
import unnamed.PrefsCache;
import unnamed.ForumRequests;
import unnamed.TimeUtils;
import unnamed.AnalyticsUtils;
import unnamed.PollDbHelper;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.PullUpListener;
import unnamed.NetUtil;

@NBSInstrumented
public class FansVoteActivity extends BaseActivity {
    /**
     * Message codes exchanged between loadPollList and the handler; MSG_NONE is not sent anywhere
     * in this class.
     */
    public static final String FRAGMENT_TAG = "FansPollFragment";
    public static final int MSG_DATA_LOADED = 1;
    public static final int MSG_LOAD_FAILED = 2;
    public static final int MSG_NONE = 0;
    public static final int MSG_NO_DATA = 3;
    public LinearLayout loadingLayout;
    public PollListViewAdapter adapter;
    public Date resumeTime;
    public SharedPreferences preferences;
    public SmartRefreshLayout refreshLayout;
    public Date pauseTime;
    public NBSTraceUnit _nbs_trace;
    /**
     * Upper bound used by MSG_NO_DATA to decide whether to show the "no more data" toast; it stays
     * 1000 until a response carries a totalnum field.
     */
    public int totalCount = 1000;
    public static final int PAGE_SIZE = 10;
    /**
     * Set by the refresh and load-more listeners so that the handler knows how to merge the next
     * MSG_DATA_LOADED result; the handler sets it back to IDLE once the result is applied.
     */
    public RefreshState refreshState;
    public List<PollItemEntity> pollItems = new ArrayList<PollItemEntity>();
    public View footerView = null;
    public View placeholderView;
    /**
     * Last applied picture mode; syncPictureMode compares it with the freshly read noPictureMode
     * so the adapter is only redrawn when the setting really changed.
     */
    public Boolean cachedNoPictureMode = false;
    public Boolean noPictureMode = cachedNoPictureMode;
    public ListView listView;
    public Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA_LOADED:
                    // itemCount is captured before appending, so the later saveCachedPolls call
                    // writes only the new rows: with 10 rows shown and 10 received, indexes 10 to
                    // 19 are stored.
                    if (RefreshState.PULL_UP == refreshState) {
                        int itemCount = adapter.getCount();
                        if (msg.obj != null && msg.obj instanceof Vector<?>) {
                            Vector<PollItemEntity> newItems = (Vector<PollItemEntity>) msg.obj;
                            // An empty page returns early, before refreshFinish is called and
                            // before the footer and list visibility below are updated.
                            if (newItems.isEmpty()) {
                                refreshState = RefreshState.IDLE;
                                return;
                            } else {
                                pollItems.addAll(newItems);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        refreshFinish(refreshLayout);
                        refreshState = RefreshState.IDLE;
                        int toindex = adapter.getCount();

                        saveCachedPolls(itemCount, toindex);
                    }
                    // A pull-down result replaces everything: the cache is cleared first so it
                    // then holds exactly the rows from index 0 to the size of the new page.
                    if (RefreshState.PULL_DOWM == refreshState) {
                        if (msg.obj != null && msg.obj instanceof Vector<?>) {
                            Vector<PollItemEntity> newItems = (Vector<PollItemEntity>) msg.obj;
                            // When the new page is empty, the rows already shown are kept and only
                            // the refresh spinner is stopped.
                            if (newItems.isEmpty()) {
                                refreshFinish(refreshLayout);
                                refreshState = RefreshState.IDLE;
                                return;
                            } else {
                                pollItems.clear();
                                pollItems.addAll(newItems);
                                clearCache();
                                saveCachedPolls(0, newItems.size());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        refreshFinish(refreshLayout);
                        refreshState = RefreshState.IDLE;
                    }
                    if (null != footerView) {
                        footerView.setVisibility(View.GONE);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_LOAD_FAILED:
                    if (null != footerView) {
                        footerView.setVisibility(View.GONE);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshFinish(refreshLayout);
                    break;
                case MSG_NO_DATA:
                    if (null != footerView) {
                        footerView.setVisibility(View.GONE);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshFinish(refreshLayout);
                    // Both checks can pass in the same message, in which case two toasts are shown
                    // in turn.
                    if (null != adapter && 0 == adapter.getCount() ) {
                        ToastUtils.showToast(R.string.data_empty);
                    }
                    if (null != adapter && adapter.getCount() >= totalCount ) {
                        ToastUtils.showToast(R.string.load_more_fail_no_more_data);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The title extra set here is what getTitleText reads back for the toolbar.
     */
    public static Intent createIntent(Context from, String title) {
        Intent intent = new Intent(from, FansVoteActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    public static void start(Activity from, String title) {
        from.startActivity(createIntent(from, title));
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote;
    }

    @Override
    public void initViews() {
        // The first request always asks for page 1; its result is merged according to the
        // PULL_DOWM state that initData2 assigns.
        loadPollList(1);
    }

    @Override
    public void initData2() {
        // Cached rows are loaded into pollItems before the adapter is built, so the list can show
        // them before any network answer arrives.
        refreshState = RefreshState.PULL_DOWM;
        loadCachedPolls();
        loadingLayout = (LinearLayout) this.findViewById(R.id.ll_loading_progress_layout);
        refreshLayout = (SmartRefreshLayout) findViewCached(R.id.smart_vote_layout);
        UserSession.initRefreshLayout(refreshLayout);
        // The loading layout stays visible and the list stays hidden until a network callback or a
        // handler message shows the refresh layout again.
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // loadPollList is called before refreshState is set, but the result reaches the
                // handler as a queued message, so the state is already set when the handler reads
                // it.
                loadPollList(1);
                refreshState = RefreshState.PULL_DOWM;
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullUpListener() {
            @Override
            public void onPullUp(@NonNull RefreshLayout layout) {
                // The value sent as the page argument is the current item count plus one, so with
                // 20 rows shown the request uses 21 with PAGE_SIZE 10.
                int itemCount = adapter.getCount();
                loadPollList(itemCount + 1);
                refreshState = RefreshState.PULL_UP;
            }
        });
        // The adapter loads its images through the Glide agent itself.
        adapter = new PollListViewAdapter(this, pollItems, this);
        listView = (ListView) this.findViewCached(R.id.vote_listview);

        listView.setAdapter(adapter);

        preferences = PrefsCache.getFansSettingsPrefs();
        cachedNoPictureMode = preferences.getBoolean("no_picture_module", false);
        adapter.setNoPictureMode(cachedNoPictureMode);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position indexes pollItems directly, so the list and the adapter must hold the
                // same rows in the same order.
                WebActivity.start(FansVoteActivity.this, pollItems.get(position).getAddr(), getString(R.string.vote_content));
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // The picture mode is read a second time through PrefsCache.getBooleanSafe and applied to
        // the adapter again after the click listener is set.
        cachedNoPictureMode = PrefsCache.getBooleanSafe(PrefsCache.getFansSettingsPrefs(), "no_picture_module", false);
        adapter.setNoPictureMode(cachedNoPictureMode);
    }

    @Override
    public Toolbar createToolbar() {
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The extra window style is applied only on Android 10 (API level 29) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(this.getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The duration reported here is measured from the resumeTime recorded in the last onResume
        // up to this pause.
        pauseTime = NetworkUtils.now();
        AnalyticsUtils.onEvent(FansVoteActivity.this, "星辰粉丝投票", "退出 停留时长" + NetworkUtils.formatDuration(pauseTime, resumeTime));
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        resumeTime = NetworkUtils.now();
        AnalyticsUtils.onEvent(FansVoteActivity.this, "星辰粉丝投票", "启动");

        //处理无图模式切换
        syncPictureMode();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public final void syncPictureMode() {
        // Before the adapter exists there is nothing to redraw; preferences is assigned only after
        // the adapter is created, so this guard also keeps it from being read too early.
        if (adapter == null) {
            return;
        }

        noPictureMode = preferences.getBoolean("no_picture_module", false);
        if (!cachedNoPictureMode.equals(noPictureMode)) {
            cachedNoPictureMode = noPictureMode;
            //在此处实现数据的刷新
            adapter.setNoPictureMode(cachedNoPictureMode);
            // The adapter is notified only when the stored value differs from the last applied
            // one, which avoids a redraw on every resume.
            adapter.notifyDataSetChanged();
        }
    }

    public void clearCache() {
        // Each cache operation opens its own helper and database and closes both before returning,
        // so no database handle is held between calls.
        SQLiteOpenHelper dbHelper = new PollDbHelper(this.getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        PollDbHelper.clearPolls(db);
        dbHelper.close();
        db.close();
    }

    public final void loadPollList(int page) {
        // Without a connection, MSG_LOAD_FAILED stops any running refresh and the request is never
        // sent; refreshState is left as the caller set it.
        if (!NetUtil.isConnected(this.getApplicationContext())) {
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
            ToastUtils.showToast(this.getString(R.string.networking_tips), Toast.LENGTH_SHORT);

            return;
        }
        ForumRequests.getPollList(this, page, PAGE_SIZE, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                String result = response.body();
                Vector<PollItemEntity> vector = null;
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing result field counts as success; any value other than 0 is reported
                    // as MSG_NO_DATA and the body is not parsed.
                    if (object.has("result")) {
                        int resultCode = object.getInt("result");
                        if (resultCode != 0) {
                            handler.sendEmptyMessage(MSG_NO_DATA);
                            return;
                        }
                    }
                    // totalnum from each response replaces totalCount, so the "no more data" check
                    // uses the most recent total.
                    if (object.has("totalnum")) {
                        totalCount = object.getInt("totalnum");
                    }
                    vector = parsePollList(object);
                } catch (JSONException e) {
                    Logger2.error("getDataFromNetWork JSONException");
                }
                if (vector == null || vector.isEmpty()) {
                    handler.sendEmptyMessage(MSG_NO_DATA);
                } else {
                    Message message = new Message();
                    message.obj = vector;
                    message.what = MSG_DATA_LOADED;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // On failure the handler gets no message; the loading view is hidden and the
                // refresh finished directly here.
                super.onError(response);
                ToastUtils.showToast(R.string.load_photolist_error);
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshFinish(refreshLayout);
                }
            }
        });
    }

    /**
     * Returns an empty Vector when pollList is absent or empty, and entries that are not JSON
     * objects are logged and skipped, so the result may hold fewer items than the array.
     */
    public Vector<PollItemEntity> parsePollList(JSONObject object) {
        Vector<PollItemEntity> vector = new Vector<PollItemEntity>();
        JSONArray pollList = object.optJSONArray("pollList");
        if (pollList != null && pollList.length() > 0) {
            for (int i = 0; i < pollList.length(); i++) {
                JSONObject item = pollList.optJSONObject(i);
                if (item == null) {
                    Logger2.error("optJSONObject error: item:" + i);
                } else {
                    String voteTitle = item.optString("subject");
                    String imageUrl = item.optString("image");
                    // Both imageUrl and title are read from the same image key.
                    String title = item.optString("image");
                    String startTime = item.optString("starttime");
                    String endtime = item.optString("endtime");
                    String count = item.optString("voters");
                    String message = item.optString("message");
                    String status = item.optString("status");
                    String addr = item.optString("addr");
                    int tid = item.optInt("tid");
                    startTime = TimeUtils.formatTime(startTime, getApplicationContext(), 1);
                    String end = TimeUtils.formatTime(endtime, getApplicationContext(), 1);
                    // The end time is appended only when the raw endtime string is not "0": a
                    // start formatted as S and an end formatted as E give the label "S ~ E".
                    if (endtime.compareTo("0") != 0) {
                        startTime = startTime + " ~ " + end;
                    }
                    vector.add(new PollItemEntity(voteTitle, startTime, imageUrl, count, title, message, status, addr, tid));
                }
            }
        }
        return vector;
    }

    public void loadCachedPolls() {
        SQLiteOpenHelper dbHelper = new PollDbHelper(this.getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The cached rows are appended to whatever pollItems already holds rather than replacing
        // it.
        Vector<PollItemEntity> vector = PollDbHelper.queryPolls(db);
        pollItems.addAll(vector);
        dbHelper.close();
        db.close();
    }

    public void saveCachedPolls(int fromIndex, int toIndex) {
        SQLiteOpenHelper dbHelper = new PollDbHelper(this.getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows are stored in index order from fromIndex up to but not including toIndex; an empty
        // range (fromIndex equal to toIndex) writes nothing.
        for (int i = fromIndex; i < toIndex; i++) {
            try {
                PollItemEntity item = pollItems.get(i);
                ContentValues values = new ContentValues();
                values.put("title", item.getVoteTitle());
                values.put("time", item.getTime());
                values.put("apply_number", item.getVoteCount());
                // Each row is stamped with the time it was written, not with any time sent by the
                // server.
                values.put("time_stamp", TimeUtils.currentTimestamp());
                values.put("img_url", item.getImageUrl());
                values.put("adr", item.getAddr());
                values.put("status", item.getStatus());
                values.put("largeimg", item.getLargeImage());
                values.put("vote_message", item.getVoteMessage());
                values.put("tid", item.getTid());
                PollDbHelper.insertPoll(values, db);
            } catch (Exception e) {
                // Any failure, such as an index past the end of pollItems, stops the loop; rows
                // inserted before it stay in the database.
                e.printStackTrace();
                break;
            }
        }
        dbHelper.close();
        db.close();
    }

    /**
     * PULL_UP appends the next page and PULL_DOWM replaces the list; IDLE means no merge is
     * pending and a data message then changes only the visibility of the views.
     */
    public enum RefreshState {
        IDLE,
        PULL_UP, PULL_DOWM
    }

}
