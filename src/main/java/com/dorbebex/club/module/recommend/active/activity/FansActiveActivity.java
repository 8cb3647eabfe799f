/*
 * Shows a list of fan activities backed by a local SQLite cache and a paged server list. Setup
 * reads cached rows into the shared `activities` vector (which the adapter also displays), shows a
 * loading layout and requests the first rows. Each network response is parsed into entities and
 * posted to `handler`. The handler uses the `state` field, set by the pull-down and pull-up
 * listeners, to either replace the list and rewrite the cache or append and cache only the new
 * rows. Item clicks open the item's link, and for status 0 also report a view so the item's count
 * goes up.
 */
package com.dorbebex.club.module.recommend.active.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.recommend.active.adapter.ActiveListViewAdapter;
import com.dorbebex.club.module.recommend.active.bean.ActivityItemEntity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.AnalyticsUtils;
import unnamed.FansDatabaseHelper;
import unnamed.GetRequestBuilder;
import unnamed.HttpResponse;
import unnamed.Logger2;
import unnamed.NetUtil;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PrefsCache;
import unnamed.PullDownListener;
import unnamed.PullUpListener;
import unnamed.RefreshLayout;
import unnamed.RequestFactory;
import unnamed.JsonCallback;
import unnamed.TimeStampUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.UserSession;

@NBSInstrumented
public class FansActiveActivity extends BaseActivity {

	/**
	 * Sent as the `num` query value, so each list request asks for at most 10 rows.
	 */
	public static final int PAGE_SIZE = 10;
	public ListView listView;
	public ActiveListViewAdapter adapter;
	/**
	 * The same vector instance is handed to the adapter, so every add, clear or `addAll` here
	 * changes what the list shows once `notifyDataSetChanged` runs.
	 */
	public Vector<ActivityItemEntity> activities = new Vector();
	public SmartRefreshLayout refreshLayout;
	public View emptyView;
	public static final String ACTIVITY_LIST_ACTION = "getactivitylist";
	public static final String ACTIVITY_VIEWS_ACTION = "getactivityviews";
	public static final String INTERFACE_PATH = "interface";
	public static final int MSG_DEFAULT = 0;
	public static final int MSG_LOAD_DATA = 1;
	public static final int MSG_LOAD_FAILED = 2;
	public static final int MSG_HIDE_PROGRESS = 4;
	public Boolean noPictureMode = false;
	public LinearLayout loadingLayout;
	/**
	 * Tells `handler` whether an arriving batch should be appended (PULL_UP) or should replace the
	 * list (PULL_DOWM). IDLE makes a data message only reveal the list.
	 */
	public RefreshState state;
	public NBSTraceUnit _nbs_trace;
	/**
	 * Set in `onPause` and paired with `resumeTime` from `onResume` to log how long the screen
	 * stayed visible.
	 */
	public Date pauseTime;
	public Date resumeTime;
	public FansActiveActivity() {

	}
	/**
	 * Each branch of the data message handler first checks this state and then sets it back to
	 * IDLE, so one message runs at most one branch.
	 */
	public enum RefreshState {
		IDLE,
		PULL_UP,
		PULL_DOWM

	}
	/**
	 * Adds the activity id to the base interface URL for the view-count action, for example
	 * `...&activityid=42`.
	 */
	public static String getActivityViewsUrl(Context context, int activityID) {
		String viewUrl = getRequestUrl(context, ACTIVITY_VIEWS_ACTION);
		viewUrl = viewUrl + "&" + "activityid" + "=" + activityID;
		return viewUrl;
	}

	/**
	 * `start` is a row offset rather than a page index: pull-up passes `count + 1`, so with 10
	 * rows loaded the URL ends in `&start=11&num=10&needtotal=1`.
	 */
	public static String getActivityListUrl(Context context, int start) {
		String getActivityUrl = getRequestUrl(context, ACTIVITY_LIST_ACTION);
		getActivityUrl = getActivityUrl + "&" + "start" + "=" + start + "&" + "num" + "=" + PAGE_SIZE + "&" + "needtotal" + "=" + 1;
		return getActivityUrl;
	}

	public static String getRequestUrl(Context context, String action) {
		return ServerUrls.buildDefaultInterfaceUrl(action);
	}

	/**
	 * The `title` extra stored here is read back by `getTitleText` for the toolbar.
	 */
	public static void startActivity3(Activity context, String title) {
		Intent intent = new Intent(context, FansActiveActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * Re-reads the preference on every resume and redraws only when the value changed. It skips
	 * all work until `initData2` has created the adapter.
	 */
	private void refreshNoPictureMode() {
		if (adapter == null) {
			return;
		}
		boolean cur = PrefsCache.getBooleanSafe(PrefsCache.getFansSettingsPrefs(), "no_picture_module", false);
		if (!noPictureMode.equals(cur)) {
			noPictureMode = cur;
			adapter.setNoPictureMode(noPictureMode);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Empties the cached activity table. Pull-down calls it before writing a fresh first batch, so
	 * stale rows do not mix with the new list.
	 */
	public void clearCache() {
		SQLiteOpenHelper sqLiteOpenHelper = new FansDatabaseHelper(getApplicationContext());
		SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
		FansDatabaseHelper.clearActivityTable(db);
		sqLiteOpenHelper.close();
		db.close();
	}

	/**
	 * Appends cached rows to the current list instead of replacing it, so calling it twice would
	 * duplicate them.
	 */
	public void loadCachedActivities() {
		SQLiteOpenHelper sqLiteOpenHelper = new FansDatabaseHelper(getApplicationContext());
		SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
		Vector<ActivityItemEntity> result = FansDatabaseHelper.queryActivities(db);
		activities.addAll(result);
		sqLiteOpenHelper.close();
		db.close();
	}

	/**
	 * Persists `activities[start, end)`, so callers must add the rows to the vector before
	 * calling. Each row gets the timestamp of the moment it was written. A new helper is opened
	 * per call and closed with its database afterwards.
	 */
	public void saveActivities(int start, int end) {
		SQLiteOpenHelper sqLiteOpenHelper = new FansDatabaseHelper(getApplicationContext());
		SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
		for (int i = start; i < end; i++) {
			ActivityItemEntity activityItemEntity = activities.get(i);
			ContentValues values = new ContentValues();
			values.put("title", activityItemEntity.getActivityTitle());
			values.put("time", activityItemEntity.getActivityTime());
			values.put("apply_number", activityItemEntity.getApplyCount());
			double time = TimeStampUtils.currentTimeStamp();
			values.put("time_stamp", time);
			values.put("img_url", activityItemEntity.getImageUrl());
			values.put("point_url", activityItemEntity.getPointUrl());
			values.put("status", activityItemEntity.getStatus());
			values.put("views", activityItemEntity.getviews());
			values.put("tid", activityItemEntity.getTid());
			FansDatabaseHelper.insertActivityRow(values, db);
		}
		sqLiteOpenHelper.close();
		db.close();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_poll;
	}

	@Override
	public void initViews() {
		loadActivityList(1);
	}

	/**
	 * Runs list and cache updates from network callbacks through messages. Data messages carry a
	 * Vector of parsed entities in `obj`.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_LOAD_DATA:
					if (state == RefreshState.PULL_UP) {
						// Taken before appending, so it marks the first new index. For example,
						// with 10 shown and 7 received, rows 10 to 16 are saved.
						int preCount = adapter.getCount();
						@SuppressWarnings("unchecked")
						Vector<ActivityItemEntity> temp = (Vector) msg.obj;
						if(temp.isEmpty()){
							finishRefreshEmptyPullUp(refreshLayout);
							state = RefreshState.IDLE;
							return;
						}
						activities.addAll(temp);
						adapter.notifyDataSetChanged();
						finishRefreshPullUp(refreshLayout);
						state = RefreshState.IDLE;
						// After the append, `state` is IDLE, so the pull-down check below is
						// skipped for this same message.
						int newCount = adapter.getCount();
						saveActivities(preCount, newCount);
					}
					if (state == RefreshState.PULL_DOWM) {
						if (msg.obj != null && msg.obj instanceof Vector) {
							Vector temp = (Vector) msg.obj;
							if (temp.isEmpty()) {
								finishRefreshEmptyPullDown(refreshLayout);
								state = RefreshState.IDLE;
								return;
							}
							// The list is refilled before `saveActivities`, because that method
							// reads rows from `activities` by index.
							activities.clear();
							activities.addAll(temp);
							clearCache();
							saveActivities(0, temp.size());
						}
						adapter.notifyDataSetChanged();
						finishRefreshPullDown(refreshLayout);
						state = RefreshState.IDLE;
					}
					// Reached for every data message, including IDLE, which only makes the list
					// visible.
					listView.setVisibility(View.VISIBLE);
					break;
				case MSG_LOAD_FAILED:
				// Both failure and hide-progress swap the loading layout for the list and end any
				// running refresh animation. `state` is left as it was.
				case MSG_HIDE_PROGRESS:
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					finishRefreshFromHandler(refreshLayout);
					break;
			}
		}
	};

	/**
	 * Always returns a vector and never null; it is empty when `activitylist` is missing or empty.
	 * The loop stops at the first entry that is not an object, so later entries are dropped.
	 * Missing string fields come back as empty strings through `optString`.
	 */
	public Vector<ActivityItemEntity> parseActivityList(JSONObject responseJson) throws JSONException {
		Vector<ActivityItemEntity> datas = new Vector<ActivityItemEntity>();
		JSONArray responseArray = responseJson.optJSONArray("activitylist");
		if (responseArray != null && responseArray.length() > 0) {
			for (int i = 0; i < responseArray.length(); i++) {
				JSONObject tempdata;
				if ((tempdata = responseArray.optJSONObject(i)) != null) {
					String status = tempdata.optString("status");
					String imageurl = tempdata.optString("imageurl");
					String activityurl = tempdata.optString("activityurl");
					String title = tempdata.optString("title");
					String startTime = tempdata.optString("starttime");
					String endTime = tempdata.optString("endtime");
					String applyNumber = tempdata.optString("applynumber");
					String views = tempdata.optString("views");
					String bigImageUrl = tempdata.optString("largeimg");
					int tid = tempdata.optInt("activityid");
					String timeStringStart = TimeUtils.formatTime(startTime, getApplicationContext(), 2);
					String timeStringEnd = TimeUtils.formatTime(endTime, getApplicationContext(), 2);
					String a;
					//因为有些活动没有结束日期，所以不显示结束日期
					if (endTime.compareTo("0") != 0) {
						a = timeStringStart + " ~ " + timeStringEnd;
					} else {
						a = timeStringStart;
					}
					ActivityItemEntity temp = new ActivityItemEntity(imageurl, activityurl, title, a, applyNumber, bigImageUrl, status, views, tid);
					datas.add(temp);
				} else {
					break;
				}
			}
			return datas;
		} else {
			return datas;
		}
	}

	/**
	 * `page` is passed straight through as the `start` offset. With no network it posts the
	 * failure message, so the loading layout is still hidden, and then it toasts.
	 */
	private void loadActivityList(int page) {
		if (!NetUtil.isNetworkAvailable(this)) {
			this.handler.sendEmptyMessage(MSG_LOAD_FAILED);
			ToastUtils.show(R.string.no_network);
			return;
		}

		// Skips the request when the activity is no longer usable, so no callback later touches
		// dead views.
		if (ActivityStateUtils.isActivityInvalid(this)) return;
		String url = getActivityListUrl(getApplicationContext(), page);
		GetRequestBuilder request = (GetRequestBuilder) RequestFactory.get(url)
				.setTag(this);
		request.enqueue(new JsonCallback<String>() {
			@Override
			public void onError(HttpResponse<String> response) {
				super.onError(response);
				ToastUtils.show(R.string.load_photolist_error);
				if (refreshLayout != null) {
					finishRefreshAfterLoadError(refreshLayout);
				}
				handler.sendEmptyMessage(MSG_LOAD_FAILED);
			}
			@Override
			public void onSuccess(HttpResponse<String> response) {
				// The loading layout gives way to the list on any successful HTTP reply, even
				// before the body is parsed.
				loadingLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				if (refreshLayout != null) {
					finishRefreshAfterSuccess(refreshLayout);
				}
				String responseString = response.getBody();
				Vector<ActivityItemEntity> datas = new Vector<ActivityItemEntity>();
				JSONObject responseJson;
				try {
					responseJson = new JSONObject(responseString);
					datas = parseActivityList(responseJson);
				} catch (JSONException e) {
					Logger2.error("getDataFromNetWork JSONException");
				}

				// A malformed body leaves `datas` as the empty vector from above. Like an empty
				// list, it takes the failure path with a "no more data" toast, so empty batches
				// are not posted as data from here.
				if (datas == null || datas.isEmpty()) {
					handler.sendEmptyMessage(MSG_LOAD_FAILED);
					ToastUtils.show(FansActiveActivity.this.getString(R.string.load_more_fail_no_more_data), Toast.LENGTH_SHORT);
				} else {
					Message msg = new Message();
					msg.obj = datas;
					msg.what = MSG_LOAD_DATA;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Reports one view of an activity to the server. `position` is the list index captured at
	 * click time and is used to find the entity to bump.
	 */
	private void updateActivityViews(int activityID, int position) {
		Logger2.debug("updateViewsOfActiveItem");
		if (ActivityStateUtils.isActivityInvalid(this)) return;
		String url = getActivityViewsUrl(getApplicationContext(), activityID);
		GetRequestBuilder request = (GetRequestBuilder) RequestFactory.get(url)
				.setTag(this);
		request.enqueue(new JsonCallback<String>() {
			@Override
			public void onError(HttpResponse<String> response) {
				super.onError(response);
				ToastUtils.show(R.string.load_photolist_error);
				if (refreshLayout != null) {
					finishRefreshAfterViewsError(refreshLayout);
				}
			}

			@Override
			public void onSuccess(HttpResponse<String> response) {
				String responseString = response.getBody();
				JSONObject responseJson;
				try {
					responseJson = new JSONObject(responseString);
					// `getInt` throws when `result` is absent; the catch below then logs it and
					// the count stays unchanged. Only result 0 increments the local view count.
					int ret = responseJson.getInt("result");
					if (ret == 0) {
						ActivityItemEntity activityItemEntity = activities.get(position);
						if (activityItemEntity != null) {
							activityItemEntity.updateViews();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					}
				} catch (JSONException e) {
					Logger2.error("updateViewsOfActiveItem JSONException");
				}
				if (refreshLayout != null) {
					finishRefreshAfterViewsUpdate(refreshLayout);
				}
			}
		});

	}

	@Override
	public Toolbar createToolbar() {
		toolbar = (Toolbar) findViewCached(R.id.toolbar);
		return toolbar;
	}

	@Override
	public void initData2() {
		// Starts in pull-down mode, so the first data message replaces the cached rows loaded just
		// below and rewrites the cache.
		state = RefreshState.PULL_DOWM;

		loadCachedActivities();

		refreshLayout = (SmartRefreshLayout) findViewCached(R.id.smart_active_layout);
		UserSession.setupRefresh(refreshLayout);
		// The list stays hidden behind the loading layout until a response or a failure message
		// swaps them.
		refreshLayout.setVisibility(View.GONE);
		loadingLayout = findViewById(R.id.ll_loading_progress_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		refreshLayout.setOnRefreshListener(new PullDownListener() {
			@Override
			public void onPullDown(@NonNull RefreshLayout refreshLayout) {
				// Page 1 is offset 1, so a pull-down always reloads from the top.
				requestPage(1);
				state = RefreshState.PULL_DOWM;
			}
		});
		refreshLayout.setOnLoadMoreListener(new PullUpListener() {
			@Override
			public void onPullUp(@NonNull RefreshLayout refreshLayout) {
				// Uses the adapter count as the number already shown. For example, 20 rows request
				// start 21.
				requestPage(adapter.getCount() + 1);
				state = RefreshState.PULL_UP;
			}
		});

		// The adapter takes its host activity in the constructor.
		adapter = new ActiveListViewAdapter(this, activities, this);
		listView = (ListView) findViewCached(R.id.active_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// A view is reported only for items whose status is 0. Items with an empty link do
				// nothing on click.
				ActivityItemEntity activityItemEntity = activities.get(position);
				if (activityItemEntity != null) {
					String url = activityItemEntity.getPointUrl();
					if (!TextUtils.isEmpty(url)) {
						if (activityItemEntity.getStatus() == 0) {
							updateViewsOfItem(activityItemEntity.getTid(), position);
						}

						// `UrlUtils.openUrl` is tried first. When it returns false, the link opens
						// in the in-app web screen with the fans-activity title.
						if (UrlUtils.openUrl(FansActiveActivity.this, url, null)) {

						} else {
							WebActivity.start(FansActiveActivity.this, url, getString(R.string.fans_active));
						}
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}

		});
		// Sets the initial mode so the first `refreshNoPictureMode` on resume only redraws if the
		// preference later changes.
		noPictureMode = PrefsCache.getBooleanSafe(PrefsCache.getFansSettingsPrefs(), "no_picture_module", false);
		adapter.setNoPictureMode(noPictureMode);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The tracing agent's begin and end calls bracket the lifecycle work. The light status bar
		// is applied only on Android Q and newer.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			UserSession.setLightStatusBar(this.getWindow());
		}
		NBSAppInstrumentation.activityCreateEndIns();

	}

	private void updateViewsOfItem(int tid, int position) {
		updateActivityViews(tid, position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public String getTitleText() {
		return this.getIntent().getStringExtra("title");
	}

	private void requestPage(int page) {
		loadActivityList(page);
	}

	@Override
	public void widgetClick(View v) {
	}

	/**
	 * Every `finishRefresh…` helper below simply calls `refreshFinish` on the given layout, so the
	 * success, error, empty and handler paths all end the refresh animation in the same way.
	 */
	private void finishRefreshAfterLoadError(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}
	private void finishRefreshAfterSuccess(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}
	private void finishRefreshAfterViewsError(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}
	private void finishRefreshAfterViewsUpdate(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}
	private void finishRefreshEmptyPullUp(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}
	private void finishRefreshPullUp(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}
	private void finishRefreshEmptyPullDown(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}
	private void finishRefreshPullDown(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}
	private void finishRefreshFromHandler(SmartRefreshLayout smtForm)
	{
		refreshFinish(smtForm);
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		// The resume time is stored for the stay-duration event logged in `onPause`.
		resumeTime = NetworkUtils.currentDate();
		AnalyticsUtils.recordEvent(FansActiveActivity.this, "星辰粉丝活动", "启动");
		refreshNoPictureMode();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseTime = NetworkUtils.currentDate();
		// Logs the time between this pause and the last resume; it relies on `onResume` having set
		// `resumeTime` first.
		AnalyticsUtils.recordEvent(FansActiveActivity.this, "星辰粉丝活动", "退出 停留时长"+NetworkUtils.formatDuration(pauseTime, resumeTime));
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

}
