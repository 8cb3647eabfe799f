/*
 * Shows a paged feed of posts from followed users in a pull-to-refresh ListView, with video
 * autoplay driven by scrolling. loadData always fetches page 1, parses it into a FocusBean, builds
 * the adapter on the first success and replaces its data; loadMore asks for the next page with the
 * showType from the last first-page response and appends it. A PostCallback handed to the adapter
 * turns row taps into navigation, share and setting dialogs. Event-bus events, visibility changes
 * and network recovery decide when to reload or hide video, and the dataLoaded flag keeps initData
 * from reloading once page 1 has succeeded.
 */
package com.dorbebex.club.module.recommend.focus.fragment;

import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.RefreshState;
import unnamed.ResourceUtils;
import unnamed.ActivityStateUtils;
import unnamed.ToastUtils;
import unnamed.ShareTextUtils;
import unnamed.NavigationUtils;
import unnamed.ConfigUtils;
import unnamed.HttpResponse;
import unnamed.AutoPlayHelper;
import unnamed.OnRefreshListener;
import unnamed.JsonUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.Nullable;
import unnamed.PrefsCache;
import unnamed.FocusAdapter;
import unnamed.ForumRequests;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.PushTokenManager;
import unnamed.RecyclerClickHelper;
import unnamed.NonNull;
import unnamed.ScrollHelper;
import unnamed.DeviceInfo2;
import unnamed.AnalyticsReporter;
import unnamed.ClickUtils;
import unnamed.SwipeBackHelper;
import unnamed.OnLoadMoreListener;
import unnamed.PostCallback;
import unnamed.DialogUtils;

/**
 * Also listens to the fans settings preferences so a change of the no-picture flag can reach the
 * adapter; the listener is registered in initView and removed in onDestroy.
 */
public class FocusFragment extends SubTabClickRefreshChildFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Carries both the pull-down refresh and the pull-up load-more listeners set in initView; it
     * is shown and the loading layout hidden once a first-page response arrives.
     */
    private SmartRefreshLayout refreshLayout;

    public LinearLayout loadingLayout;
    /**
     * Holds only the latest page-1 response; pages added by loadMore go straight to the adapter
     * and are not kept here, so loadMore reads showtype from the first page.
     */
    public FocusBean focusBean;

    private ListView listView;

    /**
     * Created lazily on the first successful page-1 load and then reused, so later refreshes
     * replace its data rather than building a new adapter.
     */
    private FocusAdapter adapter;

    /**
     * Set when the fragment is shown or resumed; inside HwFansActivity, initData loads only after
     * this is true and the fragment is visible.
     */
    public boolean refreshPending;

    /**
     * Read once from the preferences in initView and passed to the adapter's constructor when the
     * adapter is built.
     */
    private boolean noPictureMode = false;
    public SharedPreferences preferences = null;


    @Override
    public int bindingView() {
        return R.layout.focuslistfragment;
    }

    /**
     * Row callbacks given to the adapter on its creation; onDestroy detaches the inner callback
     * from the builder.
     */
    private PostCallback.Builder blogListener = new PostCallback.Builder().setCallback(new PostCallback() {

        private boolean videoStarted = false;

        @Override
        public void setVideoStarted(boolean videoStarted) {
            this.videoStarted = videoStarted;
        }

        @Override
        public boolean isVideoStarted() {
            return videoStarted;
        }

        @Override
        public void onHideVideo() {
            hideVideoView();
        }

        @Override
        public void onBlogClick(BlogItemInfo info) {
            // Null rows are ignored, and the activity check below keeps a post from opening once
            // the host activity is no longer usable.
            if (info == null) return;
            FragmentActivity activity = getActivity();
            if (ActivityStateUtils.isActivityInvalid(activity)) {
                return;
            }
            BlogDetailsActivity.openBlog(activity, info.getTid());
        }

        @Override
        public void onItemAction(BlogItemInfo info, Object data, int pos, int value) {
            // Item actions and the intercept decision below are both handed to SwipeBackHelper
            // together with this callback object.
            SwipeBackHelper.onItemAction(this, info, data, pos, value);
        }

        @Override
        public boolean shouldIntercept() {
            return SwipeBackHelper.shouldIntercept(this);
        }

        @Override
        public void onFollowSettingClick() {
            // While PushTokenManager reports push as on, a tap here shows nothing; otherwise the
            // follow-setting dialog opens with the "follow_setting" tag.
            if (PushTokenManager.isPushOn()) {
                return;
            }

            FocusUserSettingDialog dialog = FocusUserSettingDialog.createWithoutCallback(getActivity(), "follow_setting");
            DialogUtils.show(dialog);
        }

        @Override
        public void onShareClick(final BlogItemInfo blogInfo) {
            if (blogInfo == null) return;

            // The share content is built lazily from the tapped post: its tid is the id, its
            // author the tag and its subject the title.
            ShareDialog.AbstractIdShareContent content = new ShareDialog.AbstractIdShareContent() {

                @Override
                public long getContentId() {
                    return blogInfo.getTid();
                }

                @Override
                public String getShareTag() {
                    return blogInfo.getAuthor();
                }

                @Override
                public String getTitleFor(ShareDialog.ShareTarget target, ResolveInfo info) {
                    return blogInfo.getSubject();
                }

                @Override
                public String getContentFor(ShareDialog.ShareTarget target, ResolveInfo info) {
                    String subject = blogInfo.getSubject();
                    // A target of type 4 gets the subject wrapped with the link by ShareTextUtils,
                    // any other target gets the bare subject, and a null target gets DeviceInfo2's
                    // formatted subject plus link.
                    if (target != null) {
                        if (target.type == 4) {
                            return ShareTextUtils.getShareMessage(subject, getLink(), false);
                        }
                        return subject;
                    }

                    return DeviceInfo2.formatShareText(subject, getLink()).toString();
                }

                @Override
                public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo info) {
                    boolean qzone = (target != null && target.type == 1);
                    boolean msgBox = (target != null && target.type == 2);
                    boolean para = (target != null && target.type == 3);
                    boolean weiBo = (target != null && target.type == 4);

                    // Only targets of types 1 to 4 get a summary; for them it is the first image's
                    // thumb, or "" when the post has no images, e.g. a type 2 target on a post
                    // with three images gets the first image's thumb.
                    if (!qzone && !msgBox && !para && !weiBo) return null;
                    if (blogInfo.getImgurl() != null && !blogInfo.getImgurl().isEmpty()) {
                        return blogInfo.getImgurl().get(0).getThumb();
                    }
                    return "";
                }

                @Override
                public String getDescription() {
                    if (blogInfo == null) return null;
                    BlogItemInfo.VideoinfoBean videoInfo = blogInfo.getVideoinfo();
                    if (videoInfo == null) return null;
                    return videoInfo.getVideourl();
                }
                @Override
                    public boolean isTextOnly() {
                        // A post counts as text only when none of the heyshow, pk, feedback or
                        // auction flags is non-zero and its special value is neither 1 nor 5.
                        return !ViewTextUtils.isNonZero(blogInfo.getIsheyshow())
                                && blogInfo.getSpecial() != 1
                                && blogInfo.getSpecial() != 5
                                && !ViewTextUtils.isNonZero(blogInfo.getIspk())
                                && !ViewTextUtils.isNonZero(blogInfo.getIsfeedback())
                                && !ViewTextUtils.isNonZero(blogInfo.getIsauction());
                    }
            };
            ShareDialog dialog = ShareDialog.createShareDialogDefault(getActivity(), content);
            DialogUtils.show(dialog);
        }

        @Override
        public void onTopicClick(BlogItemInfo info) {
            if (info == null) return;
            // The topic id is turned into a string by concatenation, and the title comes from the
            // input_topics string resource.
            TopicDetailsFragmentContainerActivity.startTopicDetails(getActivity(), ResourceUtils.getString(R.string.input_topics), info.getTopicid() + "");
        }

        @Override
        public void onAuthorClick(BlogItemInfo info) {
            if (info == null) return;
            FragmentActivity activity = getActivity();
            if (ActivityStateUtils.isActivityInvalid(activity)) {
                return;
            }
            NavigationUtils.openHisCenter(activity, Integer.valueOf(info.getAuthorid()));
        }

        @Override
        public void onForumClick(BlogItemInfo info) {
            FragmentActivity activity = getActivity();
            if (ActivityStateUtils.isActivityInvalid(activity)) {
                return;
            }
            if (info == null) return;
            // A hand-photo forum id inside HwFansActivity switches that activity to its tab 2
            // instead of opening the forum plate page.
            if ((ViewTextUtils.isHandPhotoFid(info.getFid()))
                    && (activity instanceof HwFansActivity)) {
                ((HwFansActivity) activity).switchToTab(2);
            } else {
                NavigationUtils.openForumPlateDetails(activity, info.getFid());
            }
        }
    });

    /**
     * Shared with the list click binding and AutoPlayHelper, which receive this same instance so
     * autoplay can read scroll state.
     */
    private ScrollHelper scrollListener = new ScrollHelper().setListener(
            new ScrollHelper.ScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                    // Auto play is checked again once the list has come to rest.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        AutoPlayHelper.onScrollIdle(getActivity(), view, scrollListener);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Scroll callbacks while the state is 0 (idle) are skipped, so only real
                    // scrolling drives autoplay; settling is handled by onScrollStateChanged.
                    if (getScrollState() == 0) {
                        return;
                    }
                    AutoPlayHelper.onListScroll(getActivity(), view, scrollListener);
                }
            });

    /**
     * Last requested page: loadData resets it to 1, loadMore increments it before its request and
     * steps it back on error.
     */
    public int page = 0;
    /**
     * Sent with each load-more request; it copies the page-1 showtype when one has been loaded,
     * and stays 0 otherwise.
     */
    public int showType = 0;
    /**
     * True from the start of a loadData request until its onFinish; a non-forced loadData returns
     * early while it is set.
     */
    private boolean loading = false;
    /**
     * Set only when page 1 comes back with result "0000", and cleared by login-state events so the
     * page is fetched again.
     */
    private boolean dataLoaded = false;
    public boolean extraState = false;

    /**
     * The position is stored through TabClickRefreshChildFragment.putPosition; newDefaultInstance
     * passes -1.
     */
    public static FocusFragment newInstance(int activityPosition) {
        FocusFragment fragment = new FocusFragment();
        TabClickRefreshChildFragment.putPosition(fragment, activityPosition);
        return fragment;
    }

    public static FocusFragment newDefaultInstance() {
        return newInstance(-1);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
            case CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED:
            case CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT:
                // A sign-in (or out) reloads the page now when the config is ready and the
                // fragment is visible; otherwise its next showing loads it.
                dataLoaded = false;
                if (ConfigUtils.isReady() && isUserVisible()) {
                    loadData(true);
                }
                break;
            // Following someone reloads page 1 without forcing, so the call is skipped while
            // another page-1 load is still running.
            case CommonEvent.EventCode.FOCUS_FOLLOW_USER:
                loadData(false);
                break;
            // Another fragment becoming the first one shown stops any video playing in this list.
            case CommonEvent.EventCode.FIRST_FRAGMENT_ISSHOW:
                hideVideoView();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Outside HwFansActivity the first call loads at once; inside it, loading waits until the
        // fragment is visible and refreshPending is set.
        if (dataLoaded) return;
        if ((getActivity() instanceof HwFansActivity)
                && (!refreshPending || !isUserVisible())) {
            return;
        }
        loadData(false);
    }

    @Override
    public void hideVideoView() {
        AutoPlayHelper.hideVideo(getActivity(), listView, scrollListener);
    }

    @Override
    public void onVisibilityChanged(boolean tabReClick, final int activityPosition, boolean tabLoading) {
        if (isUserVisible()) {
            // When the tab itself is still loading, neither the pending flag, the report nor
            // initData run; hiding the fragment stops its video.
            if (!tabLoading) {
                refreshPending = true;
                if ((getActivity() instanceof HwFansActivity)) {
                    AnalyticsReporter.reportHome("HomeFollowDisplay", null);
                }
                initData();
            }
        } else {
            hideVideoView();
        }

    }

    @Override
    public void resumePending() {
        refreshPending = true;
        if ((getActivity() instanceof HwFansActivity)) {
            AnalyticsReporter.reportHome("HomeFollowDisplay", null);
        }
        initData();
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initView() {
        // The preferences may be null, in which case the no-picture flag stays false and no change
        // listener is registered.
        preferences = PrefsCache.getFansSettingsPrefs();
        if (preferences != null) {
            noPictureMode = preferences.getBoolean("no_picture_module", false);
            preferences.registerOnSharedPreferenceChangeListener(this);
        }
        loadingLayout = $(R.id.ll_loading_progress_layout);
        refreshLayout = $(R.id.focus_refresh);
        listView = $(R.id.focus_listView);
        UserSession.applyTheme(listView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // The top-button click from getTopClick, built by createTopBtnClick, is bound to the list
        // together with the scroll listener.
        RecyclerClickHelper.bind(listView, scrollListener, getTopClick());
    }

    @Override
    public void onNetConnected() {
        // A reconnect only triggers initData while visible, and initData still returns early once
        // page 1 has loaded.
        if (isUserVisible()) {
            initData();
        }
    }

    @Override
    public void scrollToTop() {
        // Nothing happens while a load-more is in progress; otherwise the list jumps to row 0
        // before load-more is closed and a refresh starts.
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Loading) {
            if (listView != null) {
                listView.setSelection(0);
                // The cancel ends any touch or fling in progress before the list jumps to the top
                // and refreshes.
                listView.dispatchTouchEvent(
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
            }
            refreshLayout.finishLoadMore();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public ClickUtils createTopBtnClick() {
        // The instrumentation enter and exit calls wrap the click; the body closes any load-more
        // and starts a refresh, like scrollToTop without the jump.
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.autoRefresh();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        // A root size change makes the adapter rebind every visible row so item sizes are computed
        // again.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * refresh true bypasses the in-flight guard, so a pull-down always sends a new request; both
     * paths ask for 10 items of page 1.
     */
    public void loadData(final boolean refresh) {
        if (!refresh && loading) {
            return;
        }
        loading = true;
        page = 1;
        ForumRequests.getHomeFollowSince(getActivity(), 10, page, new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);

                // A 403 gets its own message; every other failure shows the generic data-failed
                // text before the views are restored.
                if (response.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.data_failed_tips);
                }
                // The callback can arrive after the views are gone, so the layout changes are made
                // only when both views exist.
                if (loadingLayout == null || refreshLayout == null) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (refreshLayout != null) {
                    stopSmart(refreshLayout);
                }
                // Only a user-driven refresh sets the fixed content description and sends a
                // hover-enter accessibility event so the completion is announced.
                if (refresh) {
                    refreshLayout.setContentDescription("\u5237\u65b0\u5b8c\u6210");
                    refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                String data = response.body();
                // An empty body ends here with the loading view already hidden and the refresh
                // layout visible.
                if (data == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.optString("result");
                    String resultMsg = jsonObject.optString("resultmsg");
                    // Only result "0000" counts as success; any other code shows resultmsg when it
                    // is non-empty and leaves the current list unchanged.
                    if (result.equals("0000")) {
                        dataLoaded = true;
                        if (loadingLayout != null && refreshLayout != null) {
                            focusBean = null;
                            focusBean = JsonUtils.fromJson(data, FocusBean.class);
                            if (adapter == null) {
                                adapter = new FocusAdapter(getActivity(), noPictureMode);
                                adapter.setTagForUICallback(getTagForUICallback());
                                adapter.setSizeCallback(getSizeCallback());
                                adapter.setBlogListener(blogListener);
                                listView.setAdapter(adapter);
                            }
                            // true means the adapter replaces its rows with this page instead of
                            // appending.
                            adapter.setData(focusBean, true);
                        }
                    } else {
                        if (!resultMsg.isEmpty()) {
                            ToastUtils.show(resultMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The refresh header is closed after parsing, including when the JSON could not be
                // parsed.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Example: after page 1, this asks for page 2; if that request fails, page returns to 1 so the
     * next pull-up asks for page 2 again.
     */
    public void loadMore() {
        page++;
        if (focusBean != null) {
            // A showtype of 0 yields 0 and any other value is copied, so showType always equals
            // the page-1 showtype.
            showType = focusBean.getShowtype() == 0 ? 0 : focusBean.getShowtype();
        }

        ForumRequests.getHomeFollow(getActivity(), 10, page, showType, new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                ToastUtils.show(R.string.load_photolist_error);
                page--;
                if (refreshLayout != null) {
                    stopSmart(refreshLayout);
                }
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                if (refreshLayout != null) {
                    stopSmart(refreshLayout);
                }
                FocusBean temp = JsonUtils.fromJson(data, FocusBean.class);

                try {
                    // An empty or missing thread list shows the no-more-data toast and leaves the
                    // adapter untouched; page keeps its advanced value.
                    if (temp.getRecommended_threads() == null || temp.getRecommended_threads().size() == 0) {
                        ToastUtils.showToast(getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        return;
                    }

                    if (adapter != null) {
                        // false makes the adapter append this page to the rows it already holds.
                        adapter.setData(temp, false);
                    }
                } catch (Exception e) {
                    // Any exception while reading the page is logged instead of being thrown from
                    // the callback.
                    Logger2.error(e.toString());
                }
            }

        });

    }

    @Override
    public void onDestroy() {
        // After the base teardown, the row callback, scroll helper, refresh listeners and
        // preference listener are all released.
        super.onDestroy();
        if (blogListener != null) {
            blogListener.setCallback((PostCallback) null);
        }
        if (scrollListener != null) {
            scrollListener.clear();
        }
        if (refreshLayout != null) {
            refreshLayout.setMultiListener(null);
        }
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // key is null when the preferences are cleared
        if ("no_picture_module".equalsIgnoreCase(key)) {
            if (preferences != null) {
                final boolean nopic = preferences.getBoolean("no_picture_module", false);
                // The adapter is refreshed only when the stored flag differs from the mode read in
                // initView.
                if (noPictureMode != nopic) {
                    if (adapter != null) {
                        adapter.refresh();
                    }
                }
            }
        }
    }
}
