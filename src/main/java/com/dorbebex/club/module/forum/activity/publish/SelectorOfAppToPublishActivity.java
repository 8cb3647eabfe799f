/*
 * Shows a searchable list of installed apps and returns the one the user picks to the page that
 * opened it. initViews first checks the installed-apps permission on API 23 and later, and
 * loadApps then reads the app list on a background thread. The result is handed to the base page
 * and to AppListAdapter, which builds one row per app and filters the rows by the search keyword.
 * Picking an app posts it on the event bus with the caller's event tag and closes the page. start
 * is the launch entry; it passes the tag and any app already chosen, and parseIntent pre-checks
 * that app.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.AppInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemWithIconHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyPageHolder;
import com.dorbebex.club.utils.AppUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Collection;
import java.util.List;

import unnamed.ActivityLifecycleAdapter;
import unnamed.CollectionUtils;
import unnamed.ListItem;
import unnamed.NonNull;
import unnamed.PermissionUtils;
import unnamed.StringUtils;

/**
 * 选择发布App应用的页面。
 */
@NBSInstrumented
public class SelectorOfAppToPublishActivity extends BaseSingleSelectorWithSearchActivity<AppInfo> {
    /**
     * Intent key for the app already chosen; parseIntent reads it back to pre-check that app.
     */
    public static final String EXTRA_SELECTED_APP_INFO = "selected_app_info";
    public NBSTraceUnit _nbs_trace;

    /**
     * Static route into the private loadApps, used by the permission callback in initViews.
     */
    public static void retryLoadApps(SelectorOfAppToPublishActivity activity) {
        activity.loadApps();
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            actionBar.setTitle(getTitleText());
        }
    }

    @Override
    public String getTitleText() {
        return HwFansApplication.getContext().getString(com.dorbebex.club.R.string.title_app_selector);
    }

    @Override
    public BaseSingleSelectorActivity.BaseSelectorAdapter createAdapter() {
        return new AppListAdapter();
    }

    /**
     * Rows have view type 0, one app each, or view type 1, the single empty-page row used when the
     * app list is empty.
     */
    public class AppListAdapter extends BaseSelectorWithSearchAdapter<List<AppInfo>> {
        private static final int VIEW_TYPE_EMPTY = 1;
        private static final int VIEW_TYPE_ITEM = 0;

        private AppListAdapter() {
            super();
        }

        @Override
        public void setKeyword(String text) {
            // Stores the filter and asks the base adapter to rebuild the rows through updateData.
            this.keyword = text;
            updateData();
        }

        @Override
        public void onDataUpdata() {
            boolean haveMatch = false;
            // An empty keyword means no filtering. Any other keyword keeps only apps whose name
            // contains it, case-sensitively, so "Mail" matches "Mail" but not "Gmail".
            boolean isSearching = !StringUtils.isEmpty(this.keyword);
            // When CollectionUtils reports the app list empty, one empty-page row is added instead
            // of app rows.
            if (CollectionUtils.isEmpty((Collection<?>) ((List) this.data))) {
                this.mDatas.add(new ListItem(1));
            } else {
                int size = CollectionUtils.size((Collection<?>) ((List) this.data));
                for (int i = 0; i < size; i++) {
                    AppInfo item = (AppInfo) ((List) this.data).get(i);
                    if (!isSearching) {
                        this.mDatas.add(new ListItem(0).setData(item));
                    } else if (isSearching && item.getAppName().contains(this.keyword)) {
                        this.mDatas.add(new ListItem(0).setData(item));
                        haveMatch = true;
                    }
                }
            }
            if (SelectorOfAppToPublishActivity.this.getNoResultView() != null) {
                // The no-result view shows only when a search keyword matches no app.
                int visibility = View.GONE;
                if (isSearching && !haveMatch) {
                    visibility = View.VISIBLE;
                }
                SelectorOfAppToPublishActivity.this.getNoResultView().setVisibility(visibility);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder viewHolder, int position) {
            ListItem data = getItemData(position);
            switch (data.getViewType()) {
                case 0:
                    CheckableItemWithIconHolder<AppInfo> holder = (CheckableItemWithIconHolder) viewHolder;
                    AppInfo appInfo = (AppInfo) data.getData();
                    boolean checked = false;
                    // Checked state compares package names, so the AppInfo taken from the intent
                    // matches its list entry even when it is a different object.
                    if (getSelectedItem() != null && getSelectedItem().getPackageName().equals(appInfo.getPackageName())) {
                        checked = true;
                    }
                    // The keyword is passed along with the name, icon and position of each app
                    // row.
                    holder.bindWithIconAndSubtitle(appInfo, checked, appInfo.getAppName(), this.keyword, appInfo.getIcon(), position, clickListener4);
                    return;
                case 1:
                    ((EmptyPageHolder) viewHolder).showSearchEmpty();
                    return;
                default:
                    return;
            }
        }

        @Override
        public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new CheckableItemWithIconHolder(parent);
            }
            // View types other than 0 and 1 get no holder.
            if (viewType != 1) {
                return null;
            }
            return new EmptyPageHolder(parent);
        }
    }

    private void loadApps() {
        // App info is read on the thread pool, off the main thread. onPreExecute and onPostExecute
        // run on the main thread and show and hide the progress bar around the load.
        final AsyncTask loadTask = new AsyncTask<Void, Void, List<AppInfo>>() {
            @Override
            public List<AppInfo> doInBackground(Void... params) {
                return AppUtils.getAppInfo(SelectorOfAppToPublishActivity.this.getApplicationContext());
            }

            @Override
            public void onPostExecute(List<AppInfo> result) {
                super.onPostExecute(result);
                if (SelectorOfAppToPublishActivity.this.getProgressBar() != null) {
                    SelectorOfAppToPublishActivity.this.getProgressBar().setVisibility(View.GONE);
                }
                // The result goes to setItems and, when an adapter exists, to its setData2 as
                // well.
                SelectorOfAppToPublishActivity.this.setItems(result);
                if (SelectorOfAppToPublishActivity.this.getAdapter() != null) {
                    SelectorOfAppToPublishActivity.this.getAdapter().setData2(result);
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (SelectorOfAppToPublishActivity.this.getProgressBar() != null) {
                    SelectorOfAppToPublishActivity.this.getProgressBar().setVisibility(View.VISIBLE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // Cancels the task in the destroy callback, so under AsyncTask's rules onPostExecute,
        // which touches views, does not run after that. Each call to loadApps registers its own
        // callback.
        registerLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                if (!loadTask.isCancelled()) {
                    loadTask.cancel(true);
                }
            }
        });
    }

    @Override
    public void onItemSelected(AppInfo selectApp) {
        // With no adapter the selection is ignored: nothing is posted and the page stays open.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
            // The event carries the page's event tag and the chosen app and goes out on the shared
            // bus under CODE_DO_SELECT_APP_INFO before the page closes.
            ForumEvent<AppInfo> event = new ForumEvent<>(getEventTag());
            event.setData(selectApp);
            Event<ForumEvent<AppInfo>> busEvent = new Event<>(CommonEvent.EventCode.CODE_DO_SELECT_APP_INFO);
            busEvent.setData(event);
            BusFactory.getBus().post(busEvent);
            finish();
        }
    }

    @Override
    public void parseIntent(Intent data) {
        super.parseIntent(data);
        // Pre-selects the app passed to start; the adapter later matches it by package name.
        setSelectedItem((AppInfo) data.getParcelableExtra(EXTRA_SELECTED_APP_INFO));
    }

    @Override
    public void initViews() {
        // On API 23 and later, apps load only after the installed-apps permission is reported as
        // granted; on older versions they load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermission(this, false, new PermissionUtils.EmptyPermissionCallback() {
                // A refused request and a denial both ask again through requestRuntimePermissions
                // with request code 100. The answer to that request arrives in
                // onRequestPermissionsResult.
                @Override
                public void onPermissionUnGettedByRequestResult(Activity activity, String[] permissionArr) {
                    super.onPermissionUnGettedByRequestResult(activity, permissionArr);
                    PermissionUtils.requestRuntimePermissions(SelectorOfAppToPublishActivity.this, 100, "com.android.permission.GET_INSTALLED_APPS");
                }

                @Override
                public void onPermissionRefused() {
                    super.onPermissionRefused();
                    PermissionUtils.requestRuntimePermissions(SelectorOfAppToPublishActivity.this, 100, "com.android.permission.GET_INSTALLED_APPS");
                }

                @Override
                public void onPermissionGetted() {
                    SelectorOfAppToPublishActivity.retryLoadApps(SelectorOfAppToPublishActivity.this);
                }
            }, "com.android.permission.GET_INSTALLED_APPS");
        } else {
            loadApps();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads when the answer is for request code 100 and its first permission is the
        // installed-apps one. grantResults is checked only for being non-empty, not for its value.
        if (requestCode == 100 && permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0 && "com.android.permission.GET_INSTALLED_APPS".equals(permissions[0])) {
            loadApps();
        }
    }

    /**
     * Launch helper: appTag goes under "event_tag" and selectedApp under EXTRA_SELECTED_APP_INFO.
     */
    public static final void start(Context context, AppInfo selectedApp, String appTag) {
        Intent intent = new Intent(context, SelectorOfAppToPublishActivity.class);
        intent.putExtra("event_tag", appTag);
        intent.putExtra(EXTRA_SELECTED_APP_INFO, selectedApp);
        context.startActivity(intent);
    }

    /**
     * NBS agent tracing calls wrap the super lifecycle calls here and in onRestart, onResume,
     * onStart and onStop.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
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
}
