/*
 * Shows one forum board: a header with board details, sub-boards and sticky posts, a post list
 * that can be sorted four ways, and a bottom dialog for starting a new post. Each of the four
 * PlateDataMode objects caches its own fetched details and start offset. currentMode decides which
 * one the adapters read through the PlateDataSource methods, and tab clicks, sub-tab selection and
 * topic filters either switch it or refetch into it. Fetches run through loadAllModes, loadMode
 * and loadPlateData, whose callback feeds handlePageData, updateTopicTypes and updatePlateInfo
 * before redrawing the two adapters. Favorite and join requests write into the shared plateDetails
 * and post bus events, and receiveEvent reacts to events by locking or unlocking the page,
 * applying praise changes and reloading when the network returns.
 */
package com.dorbebex.club.module.forum.activity.plate_details;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.listener_agents.OnRecyclerScrollOfVideoPlayListenerAgent;
import com.dorbebex.club.bean.forum.AttachImg;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.SpecialStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.adapter.PlateDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.PlateListAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.parser.PlateDataMode;
import com.dorbebex.club.module.forum.popup.ForumDetailPopupWindow;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.photograph.activity.SearchActivity;
import com.dorbebex.club.view.NetRemindTipsView;
import com.dorbebex.club.view.refresh.PreLoadCoordinatorLayout;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.footer.NullRefreshFooter;
import com.dorbebex.ui_agent.UiKitSubTabWidget;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.HostHolder;
import unnamed.ActivityLifecycleAdapter;
import unnamed.AnalyticsReporter;
import unnamed.AutoPlayHelper;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import unnamed.EventBusHelper;
import unnamed.ForumRequests;
import unnamed.GetRequest;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.LoginNavigator;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.OnLoadMoreAnimalEndedListener;
import unnamed.OnSubTabSelectListener;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.PlateDataSource;
import unnamed.PlateDetailsListener;
import unnamed.PopupWindowUtils;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;
import unnamed.ShareTextUtils;
import unnamed.StringUtils;
import unnamed.SwipeBackHelper;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

/**
 * 板块详情界面
 */
@NBSInstrumented
public class ForumPlateDetailsActivity extends BaseActivity implements PlateDetailsListener, PlateDataSource,
        OnRefreshLoadMoreListener, OnLoadMoreAnimalEndedListener, OnSubTabSelectListener {
    /**
     * Intent extra key for the board name, read back in parseIntent and shown as the title until
     * the server's forum name arrives.
     */
    public static final String KEY_PLATE_NAME = "key_plate_name";
    public static final int PLATE_CODE = 267;
    /**
     * Board id that parseIntent compares against to set isSpecialPlate.
     */
    public static final int SPECIAL_PLATE_ID = 141;
    /**
     * Intent extra key for the board id; parseIntent reads a missing id as 0.
     */
    public static final String KEY_PLATE_ID = "key_plate_id";
    public static final boolean ENABLED_FLAG = true;
    public static final boolean DISABLED_FLAG = false;
    public static final int DEFAULT_ONE = 1;

    /**
     * One data holder per sort tab. Each keeps its own fetched details, thread list and start
     * offset, so switching tabs can redraw from the cache when getTotalCount() is above zero
     * instead of refetching. The string passed in is the display type sent with every fetch for
     * that mode.
     */
    public final PlateDataMode stickMode = new PlateDataMode("stick");
    public final PlateDataMode stampMode = new PlateDataMode("stamp");
    public final PlateDataMode lastPostMode = new PlateDataMode("lastpost");
    public final PlateDataMode datelineMode = new PlateDataMode("dateline");
    /**
     * Starts on the first tab. Only applyTabType and switchTab reassign it, always to one of the
     * four modes. Every response callback compares its own mode against it to decide whether to
     * touch the UI.
     */
    public PlateDataMode currentMode = stickMode;

    /**
     * Board identity built from the intent. getFid, getPlateName and the publish intents read it,
     * falling back to id 0 and an empty name while it is null.
     */
    public PlateItemInfo plateItem;

    /**
     * Topic filters from the last refreshed response, with the "all" entry put first.
     * updateTopicTypes assigns a new list on each refresh, so code holding the old reference keeps
     * the old contents.
     */
    public List<TopicTypeInfo> topicTypes = new ArrayList<>();
    // 当前选择的话题
    public TopicTypeInfo selectedType;

    public TextView titleView;

    // 是否是必选主题
    public boolean isRequiredClass = true;

    /**
     * Number of posts per request, and also the step added to the start offset for each load-more.
     */
    public int pageSize = 20;

    /**
     * Set from the last refreshed response of the current mode, true when its forum status is 3.
     * isGroupRestricted combines it with isGroupOpen and groupStatus.
     */
    public boolean isSpecialForum;
    public boolean isGroupOpen;
    // 是否已经关注
    public boolean isFavorite;
    // 板块收藏关注夹的id值
    public long favoriteId;

    // 是否需要重新加载数据
    public boolean needsReload = true;

    /**
     * Flags read back through isShowSearch and isShowMoreTop; their setters redraw the details
     * adapter. postVideoShow keeps the last value the video config request returned.
     */
    public boolean showSearch = false;
    public boolean showMoreTop = false;
    public boolean postVideoShow = false;

    /**
     * 第一次进来的时候是true，第一次加载时显示加载进度后置为false
     */
    public boolean isFirstPage = true;

    /**
     * Membership value taken from the server's inthisgroup field. joinPlateGroup only sends a
     * request while it is 0, and sets it to 1 on success or to 2 when the server answers 8210. A
     * value of 1 lifts the limit in isGroupRestricted.
     */
    public int groupStatus;

    /**
     * Helper bound to this activity at construction; onDestroy binds it to null.
     */
    public final HostHolder activityHelper = new HostHolder().bind(this);
    /**
     * Both adapters reach this activity's data through this holder rather than holding the
     * activity directly. onDestroy sets its source to null.
     */
    public PlateDataSource.Holder plateDataSourceHolder = new PlateDataSource.Holder(this);
    /**
     * Drives video auto-play in the post list. When scrolling stops, AutoPlayHelper.onScrollIdle
     * decides what plays, and each scroll step is reported through onScrolled. The anonymous
     * delegate reads scrollListener only when a scroll event arrives, after the field has been
     * assigned, so the reference inside its own initializer is already set. onDestroy removes the
     * delegate.
     */
    public OnRecyclerScrollOfVideoPlayListenerAgent scrollListener =
            new OnRecyclerScrollOfVideoPlayListenerAgent().setDelegate(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Only the idle state asks for a play decision; dragging and settling states
                    // pass through untouched.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        AutoPlayHelper.onScrollIdle(ForumPlateDetailsActivity.this, recyclerView, scrollListener);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    AutoPlayHelper.onScrolled(ForumPlateDetailsActivity.this, recyclerView, scrollListener);
                }
            });
    /**
     * True only when the intent's board id equals SPECIAL_PLATE_ID.
     */
    public boolean isSpecialPlate;
    /**
     * Title string ids for tab indexes 0 to 3. initTabs applies them to the views tab_tv0 to
     * tab_tv3, and the same indexes map to modes in applyTabType.
     */
    public final int[] tabTitles = {
            R.string.tab_stick,
            R.string.tab_selected,
            R.string.tab_lastpost,
            R.string.tab_dateline
    };
    public ImageView backIcon;
    public View backLayout;
    public ImageView searchIcon;
    /**
     * Three groups of chips that the shared selectorClickListener tells apart by which list holds
     * the clicked view. updateSelectorViews fills topicTabViews, and bindDataSource wires the
     * views in modeTabViews.
     */
    public List<TextView> topicTabViews;
    public List<TextView> selectorViews;
    public List<TextView> modeTabViews;
    /**
     * Number of topic chips that already existed when refreshSelectors last ran; it is passed to
     * updateSelectorViews as the first index to create.
     */
    public int selectorTabCount;
    public int topicTypeCount;
    public LinearLayout selectorContainer;
    /**
     * Tab index taken from the data source in bindDataSource. A mode-chip click at this same index
     * is ignored.
     */
    public int selectedTabIndex;
    /**
     * Index of the highlighted topic chip; a click on the chip already at this index changes
     * nothing.
     */
    public int selectedTopicIndex = 0;
    public List<TopicTypeInfo> topicTypeList;
    /**
     * Source bound by a CODE_DO_PLATE_TAB event, so it is null until one arrives. The click
     * listener checks it for null. refreshSelectors and updateSelectorViews use it directly, which
     * is only safe once it is set.
     */
    public PlateDataSource dataSource;
    public UiKitSubTabWidget subTabWidget;
    public ImageView addPostIcon;
    public ImageView closePostIcon;
    public RecyclerView detailsRecycler;
    public RecyclerView listRecycler;
    public View alphaView;
    public View alphaLeftView;
    public View emptyView;
    public PreLoadCoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public View appBarChild;
    /**
     * Layout params of the app bar's first child. They are fetched on the first lock or unlock
     * event and reused when later events change the scroll flags.
     */
    public AppBarLayout.LayoutParams appBarChildParams;
    public ViewGroup progressLayout;
    public SmartRefreshLayout refreshLayout;
    public PlateDetailsInfo plateDetails;
    public PlateDetailsAdapter detailsAdapter;
    public PlateListAdapter listAdapter;
    public View headContainer;
    public View tabLayoutView;
    public LinearLayout extraLayout;
    public int pendingCount;
    public boolean blockedFlag;
    /**
     * Flipped on every startPublish call, so successive calls alternate between two publish types.
     */
    public boolean feedbackToggle;
    public ForumDetailPopupWindow forumPopup;
    /**
     * Start time returned by ErrorReporter.start in onCreate and passed back to ErrorReporter.end
     * in onDestroy.
     */
    public Date traceStart;
    public NBSTraceUnit traceUnit;
    public boolean unusedFlag = false;

    public Dialog addPostDialog;
    public LinearLayout publishLayout;
    public LinearLayout publishDialogLayout;
    public LinearLayout addPublishVideo;
    public TextView postMsgText;

    /**
     * Parallel lists filled by initTabs, four entries each, all indexed by tab position.
     * updateTabSelection depends on them staying aligned.
     */
    public List<View> tabIndicators;
    public List<View> tabContainers;
    public List<TextView> tabTexts;

    /**
     * Created on the first call of slideIn, slideOut, fadeIn and fadeOut and reused afterwards.
     * Each one stays bound to the view passed on that first call.
     */
    public ObjectAnimator translateInAnimator;
    public ObjectAnimator translateOutAnimator;
    public ObjectAnimator alphaInAnimator;
    public ObjectAnimator alphaOutAnimator;

    // 话题筛选项与选项卡的点击处理
    public ClickUtils.SingleClickListener selectorClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Playback pauses before any branch runs, so a playing video stops whatever the list
            // does next.
            ForumPlateDetailsActivity.this.onCommonPause();
            // Topic chip: collapse the app bar, scroll the list to the top, move the highlight,
            // then give the data source the TopicTypeInfo stored in the chip's tag by
            // updateSelectorViews.
            if (topicTabViews.contains(view)) {
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false);
                }
                if (listRecycler != null) {
                    listRecycler.scrollToPosition(0);
                }
                int indexOf = topicTabViews.indexOf(view);
                // A click on the chip that is already highlighted still collapses and scrolls, but
                // triggers no reload.
                if (selectedTopicIndex != indexOf) {
                    selectedTopicIndex = indexOf;
                    int size = topicTabViews.size();
                    for (int i = 0; i < size; i++) {
                        topicTabViews.get(i).setSelected(i == selectedTopicIndex);
                    }
                    if (dataSource != null) {
                        dataSource.onTopicTypeSelected((TopicTypeInfo) view.getTag());
                    }
                }
            } else if (modeTabViews.contains(view)) {
                // The chip's position in modeTabViews is passed on as the tab index; a click on
                // the current index is dropped.
                if (dataSource != null && modeTabViews.indexOf(view) != selectedTabIndex) {
                    dataSource.onTabTypeSelected(modeTabViews.indexOf(view));
                }
            } else if (selectorViews.contains(view)) {
                // Same handling as topic chips, applied to the second selector group.
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false);
                }
                if (listRecycler != null) {
                    listRecycler.scrollToPosition(0);
                }
                int indexOf = selectorViews.indexOf(view);
                if (selectedTopicIndex != indexOf) {
                    selectedTopicIndex = indexOf;
                    int size = selectorViews.size();
                    for (int i = 0; i < size; i++) {
                        selectorViews.get(i).setSelected(i == selectedTopicIndex);
                    }
                    if (dataSource != null) {
                        dataSource.onTopicTypeSelected((TopicTypeInfo) view.getTag());
                    }
                }
            }
        }
    };

    /**
     * 板块详情页提供通用Intent
     *
     * @param context 上下文
     * @param plateId 板块ID
     * @param name    板块名称
     * @return Intent对象
     */
    @NonNull
    public static final Intent createIntentWithContext(Context context, long plateId, String name) {
        // A null context falls back to the context from ResourceUtils.
        context = context == null ? ResourceUtils.getContext() : context;
        Intent intent = new Intent(context, ForumPlateDetailsActivity.class);
        intent.putExtra(KEY_PLATE_ID, plateId);
        intent.putExtra(KEY_PLATE_NAME, name);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity, as the fallback context here may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Same intent as createIntentWithContext, built without a caller context.
     */
    @NonNull
    public static final Intent createIntent(long plateId, String name) {
        return createIntentWithContext(ResourceUtils.getContext(), plateId, name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup falls inside the traced span, and
        // activityCreateEndIns closes that span at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The window style is applied only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        traceStart = ErrorReporter.start(isSpecialForum);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Returns an empty string while no board has been parsed.
     */
    public final String getPlateName() {
        return plateItem != null ? plateItem.getName() : "";
    }

    /**
     * Returns 0 while no board is known; addFavorite and removeFavorite refuse any id at or below
     * 0.
     */
    public final long getFid() {
        return plateItem != null ? plateItem.getFid() : 0L;
    }

    /**
     * Returns 0 while no topic filter is chosen. Once a refresh returns topics, selectedType is at
     * least the prepended "all" entry. Every fetch sends this value.
     */
    public final long getTypeId() {
        return selectedType != null ? selectedType.getTypeid() : 0L;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra reads as 0, which builds a board with fid 0; favorite requests skip such
        // a board.
        long plateId = intent.getLongExtra(KEY_PLATE_ID, 0L);
        isSpecialPlate = plateId == SPECIAL_PLATE_ID;
        plateItem = PlateItemInfo.createPlateItem(plateId, intent.getStringExtra(KEY_PLATE_NAME));
    }

    @Override
    public int getStatusBarColor() {
        // The status bar and navigation bar both use the grey window background color.
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getNavigationBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The toolbar becomes the support action bar only when the layout contains one; the code
        // below also needs getSupportActionBar to return non-null.
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        mToolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar bar = getSupportActionBar();
        actionBar = bar;
        if (bar != null) {
            // Built-in home, up and title display are switched off so the inflated custom view can
            // supply its own back button, title and search icon.
            bar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View customView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            actionBar.setCustomView(customView, layoutParams);
            backLayout = customView.findViewById(R.id.back_layout);
            backIcon = (ImageView) customView.findViewById(R.id.noedit_break);
            titleView = (TextView) customView.findViewById(R.id.noedit_title);
            // Long board names stay on a single line and end with an ellipsis.
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            searchIcon = (ImageView) customView.findViewById(R.id.ab_options);
            searchIcon.setImageResource(R.mipmap.forum_plate_toolbar_search);
            searchIcon.setContentDescription("\u641c\u7d22\u7248\u5757\uff0c\u70b9\u51fb\u4e24\u6b21\u8fdb\u5165\u7248\u5757\u641c\u7d22\u9875");

            // The back icon and back layout share one listener, so both touch areas navigate back
            // through onNavigationClick.
            ClickUtils.SingleClickListener listener = new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ForumPlateDetailsActivity.this.onNavigationClick();
                }
            };

            ViewClickBinder.bind(backIcon, listener);
            ViewClickBinder.bind(backLayout, listener);
            searchIcon.setVisibility(View.VISIBLE);
            // Clicks on the search icon go to this activity's widgetClick, which opens board
            // search for getFid().
            ViewClickBinder.bind(searchIcon, this);
            // The intent's name shows until a refreshed response replaces it with the server's
            // forum name in updatePlateInfo.
            if (plateItem != null && !StringUtils.isEmpty(plateItem.getName())) {
                setTitleText(plateItem.getName());
            }
        }
    }

    /**
     * Does nothing until initActionBar has assigned titleView, so early updates are dropped.
     */
    public final void setTitleText(String name) {
        if (titleView != null) {
            titleView.setText(name);
        }
    }

    /**
     * Builds one topic chip: wrap-content size with an 8 dp gap on the right, 12 sp single-line
     * text, and 12 dp by 7 dp padding. Its background and text color lists change with the
     * selected state that updateSelectorViews sets.
     */
    public final TextView createSelectorTab() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.rightMargin = DensityUtils.dp2px(8.0f);
        // The chip is created with the application instance as its context, not with this
        // activity.
        TextView textView = new TextView(HwFansApplication.getInstance());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        textView.setSingleLine(true);
        textView.setPadding(
                DensityUtils.dp2px(12.0f),
                DensityUtils.dp2px(7.0f),
                DensityUtils.dp2px(12.0f),
                DensityUtils.dp2px(7.0f)
        );
        textView.setBackgroundResource(R.drawable.state_btn_topic_bg_transp_gray);
        textView.setTextColor(ResourceUtils.getResources().getColorStateList(R.color.state_textcolor_transp_gray));
        return textView;
    }

    @Override
    public int getLayoutId() {
        // Returns 0; initContent calls setContentView with the board layout itself.
        return 0;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // The order matters. The layout must be set before views are looked up. parseIntent must
        // fill plateItem before initActionBar shows its name. initData2 must create the views and
        // adapters that the first load started by initViews writes into.
        initSessionId();
        setPortrait();
        initWindow();
        setContentView(R.layout.activity_plate_details);
        Intent intent = getIntent();
        if (intent != null) {
            parseIntent(intent);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                onReadExtras(bundle);
            }
        }
        initActionBar();
        initData2();
        initViews();
    }

    @Override
    public void initViews() {
        // Forces the first load through the branch of loadAllModes that walks every mode with
        // refreshTopics true.
        needsReload = true;
        loadAllModes(false);
    }

    /**
     * Asks the server whether video posting is offered. postVideoShow keeps its previous value
     * when the response has no such key. Text and visibility change only when result is 0, and a
     * non-empty msg replaces the hint text in the dialog.
     */
    public final void loadPostVideoConfig() {
        ForumRequests.getPostVideoConfig(this, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> res) {
                JSONObject jsonObject = res.body();
                int result = jsonObject.optInt("result");
                String msg;
                if (jsonObject.has("msg")) {
                    msg = jsonObject.optString("msg");
                } else {
                    msg = "";
                }
                if (jsonObject.has("postvideoshow")) {
                    postVideoShow = jsonObject.optBoolean("postvideoshow");
                }
                if (result == 0) {
                    if (!TextUtils.isEmpty(msg) && addPublishVideo != null) {
                        postMsgText.setText(msg);
                    }
                    if (addPublishVideo != null) {
                        addPublishVideo.setVisibility(postVideoShow ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Builds the bottom publish dialog once, during initData2, so clicks on the add button only
     * need to show it. Each option row starts BlogPublishActivity with a fixed publish type for
     * plateItem, then dismisses the dialog.
     */
    public final void initAddPostDialog() {
        addPostDialog = new Dialog(this, R.style.add_post_alertDialog_style);
        addPostDialog.setContentView(R.layout.add_post_dialog_layout);
        final ImageView closeIcon = (ImageView) addPostDialog.findViewById(R.id.close_addpost);
        closeIcon.setContentDescription("\u5173\u95ed\u53d1\u8868\u6309\u94ae\uff0c\u70b9\u51fb\u4e24\u6b21\u5173\u95ed\u53d1\u8868\u9009\u62e9\u9875\u9762");
        publishLayout = (LinearLayout) addPostDialog.findViewById(R.id.publish_layout);
        publishDialogLayout = (LinearLayout) addPostDialog.findViewById(R.id.publish_dialog_layout);
        View addPublishPost = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_post);
        View addPublishPhote = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_photo);
        View addPublishVoice = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_problem_feedback);
        // Boards accepted by isHandPhotoFid hide the feedback and plain-post rows and keep the
        // photo and video rows. The video row's visibility is set later by loadPostVideoConfig.
        if (ViewTextUtils.isHandPhotoFid(getPlateId())) {
            addPublishVoice.setVisibility(View.GONE);
            addPublishPost.setVisibility(View.GONE);
        } else {
            addPublishVoice.setVisibility(View.VISIBLE);
            addPublishPost.setVisibility(View.VISIBLE);
        }
        addPublishVideo = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_video);
        addPublishVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click body sits between the agent's enter and exit calls so the click is
                // timed. The other rows below use the same pattern.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(BlogPublishActivity.createTypeIntent(ForumPlateDetailsActivity.this,
                        PublishType.Type.MODE_VIDEO, plateItem, null));
                DialogUtils.dismissDialog(addPostDialog, ENABLED_FLAG);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        addPublishPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(BlogPublishActivity.createTypeIntent(ForumPlateDetailsActivity.this,
                        PublishType.Type.MODE_NORMAL, plateItem, null));
                DialogUtils.dismissDialog(addPostDialog, ENABLED_FLAG);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addPublishPhote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(BlogPublishActivity.createTypeIntent(ForumPlateDetailsActivity.this,
                        PublishType.Type.MODE_SNAPSHOT, plateItem, null));
                DialogUtils.dismissDialog(addPostDialog, ENABLED_FLAG);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addPublishVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(BlogPublishActivity.createTypeIntent(ForumPlateDetailsActivity.this,
                        PublishType.Type.MODE_FEEDBACK, plateItem, null));
                DialogUtils.dismissDialog(addPostDialog, ENABLED_FLAG);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        postMsgText = (TextView) addPostDialog.findViewById(R.id.post_msg);

        // The close icon does not dismiss at once; animateCloseDialog closes the dialog when its
        // rotation ends.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                animateCloseDialog(closeIcon);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The dialog docks to the bottom at full width and content height, with its own window
        // animation style.
        Window window = addPostDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.add_post_dialog_animation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dismisses the dialog when the destroyed callback fires, so it does not stay attached to
        // a window that is going away.
        registerLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                DialogUtils.dismissDialog(addPostDialog, ENABLED_FLAG);
            }
        });
    }

    /**
     * Finds the four tab parts by resource names built from the index; for example, index 2 gives
     * tab_tv2, tab_item_indicator2 and tab2. Each title comes from tabTitles, and container clicks
     * go to widgetClick. The three lists end up aligned by index, which updateTabSelection relies
     * on.
     */
    public final void initTabs() {
        tabTexts = new ArrayList<>(4);
        tabContainers = new ArrayList<>(4);
        tabIndicators = new ArrayList<>(4);
        tabLayoutView = findViewCached(R.id.tab_layout);
        for (int i = 0; i < 4; i++) {
            int viewId = ResourceUtils.getIdentifier("tab_tv" + i, "id");
            TextView tabTextView = (TextView) findViewCached(viewId);
            int titleId = tabTitles[i];
            tabTextView.setText(ResourceUtils.getString(titleId));
            tabTexts.add(tabTextView);
            int indicatorViewId = ResourceUtils.getIdentifier("tab_item_indicator" + i, "id");
            View indicator = findViewCached(indicatorViewId);
            tabIndicators.add(indicator);
            int tabContainerId = ResourceUtils.getIdentifier("tab" + i, "id");
            View tabContainer = findViewCached(tabContainerId);
            tabContainers.add(tabContainer);
            tabContainer.setOnClickListener(this);
        }
    }

    /**
     * Turns the close icon 45 degrees counter-clockwise about its center over 350 ms. When the
     * rotation starts, the option panel fades out and slides down. When it ends, the dialog closes
     * and the page's add icon takes the close icon's place.
     */
    public final void animateCloseDialog(View closeIcon) {
        AnimationSet alphaAnimation = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, -45,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(350);
        alphaAnimation.addAnimation(rotateAnimation);
        closeIcon.startAnimation(alphaAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fadeOut(publishDialogLayout);
                slideOut(publishLayout);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DialogUtils.dismissDialog(addPostDialog, ENABLED_FLAG);
                closePostIcon.setVisibility(View.GONE);
                addPostIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Ignores a click on the tab already shown. Otherwise it switches mode without pausing
     * playback or scrolling. A mode with cached data is redrawn on the details adapter. An empty
     * mode calls refreshPlate(false), which starts the refresh layout's autoRefresh.
     */
    @Override
    public void onTabTypeSelected(int mode) {
        if (currentMode.tabType != mode) {
            applyTabType(mode);
            if (currentMode.getTotalCount() > 0) {
                detailsAdapter.updateData();
            } else {
                refreshPlate(false);
            }
        }
    }

    /**
     * Only maps a tab index to its mode and toggles the selector row and edge fade views: tab 0
     * hides them, tabs 1 to 3 show them. Any other index leaves currentMode and visibility
     * unchanged.
     */
    public final void applyTabType(int mode) {
        switch (mode) {
            case 0:
                selectorContainer.setVisibility(View.GONE);
                currentMode = stickMode;
                alphaView.setVisibility(View.GONE);
                alphaLeftView.setVisibility(View.GONE);
                break;
            case 1:
                selectorContainer.setVisibility(View.VISIBLE);
                currentMode = stampMode;
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                break;
            case 2:
                selectorContainer.setVisibility(View.VISIBLE);
                currentMode = lastPostMode;
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                break;
            case 3:
                selectorContainer.setVisibility(View.VISIBLE);
                currentMode = datelineMode;
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBlogClick(BlogItemInfo blog) {
        // Reports the thread click with the thread id as a string, then opens the thread's
        // details.
        Map<String, Object> eventmap = new HashMap<>();
        eventmap.put("帖子id", String.valueOf(blog.getTid()));
        AnalyticsReporter.onEvent("ForumThreadClick", eventmap);
        NavigationUtils.openBlogDetailsById(this, blog.getTid());
    }

    @Override
    public void onTopicClick(BlogItemInfo blog) {
        // Opens topic details with the localized topic title and the post's topic id.
        TopicDetailsFragmentContainerActivity.start(
                getActivityContext(),
                ResourceUtils.getString(R.string.input_topics),
                blog.getTopicid()
        );
    }

    @Override
    public void onShareClick(final BlogItemInfo blog) {
        // Without a network connection the click does nothing.
        if (NetworkUtils.isConnected()) {
            ShareDialog shareDialog = ShareDialog.createShareDialogDefault(this,
                    new ShareDialog.AbstractIdShareContent() {
                        @Override
                        public boolean isTextOnly() {
                            // The share is text-only unless the post is one of the flagged kinds.
                            // For example, special 5 gives false, while special 0 with none of the
                            // four flags equal to one gives true.
                            return !(ViewTextUtils.isEqualToOne(blog.getIsheyshow())
                                    || blog.getSpecial() == 1
                                    || blog.getSpecial() == 5
                                    || ViewTextUtils.isEqualToOne(blog.getIspk())
                                    || ViewTextUtils.isEqualToOne(blog.getIsfeedback())
                                    || ViewTextUtils.isEqualToOne(blog.getIsauction()));
                        }

                        @Override
                        public String getContentFor(ShareDialog.ShareTarget target, ResolveInfo info) {
                            String content = blog.getSubject();
                            // With no target, the subject and the link are formatted together.
                            // Target type 4 gets the subject joined with the link by
                            // ShareTextUtils, and any other target gets the bare subject.
                            if (target != null) {
                                if (target.type == 4) {
                                    return ShareTextUtils.getShareMessage(content, getLink(), false);
                                } else {
                                    return content;
                                }
                            }
                            return DeviceInfo2.formatShareText(content, getLink()).toString();
                        }

                        @Override
                        public String getTitleFor(ShareDialog.ShareTarget target, ResolveInfo info) {
                            return blog.getSubject();
                        }

                        @Override
                        public String getSummaryFor(
                                ShareDialog.ShareTarget target,
                                ResolveInfo resolveInfo
                        ) {
                            // Only target types 1 to 4 get a summary: the thumbnail of the first
                            // attached image. With no images, or for another target, the summary
                            // is null.
                            boolean isSupportMoment = target != null && target.type == 1;
                            boolean isWeChat = target != null && target.type == 2;
                            boolean isWeiBo = target != null && target.type == 3;
                            boolean isQQ = target != null && target.type == 4;
                            if (isSupportMoment || isWeiBo || isWeChat || isQQ) {
                                if (blog.getAttachimg() != null && blog.getAttachimg().size() > 0) {
                                    return blog.getAttachimg().get(0).getThumb();
                                }
                            }
                            return null;
                        }

                        @Override
                        public String getDescription() {
                            // Returns the post's video URL, or null when there is no post or no
                            // video info.
                            if (blog == null) {
                                return null;
                            }
                            BlogItemInfo.VideoinfoBean video = blog.getVideoinfo();
                            if (video == null) {
                                return null;
                            }
                            return video.getVideourl();
                        }

                        @Override
                        public long getContentId() {
                            return blog.getTid();
                        }

                        @Override
                        public String getShareTag() {
                            return blog.getAuthor();
                        }
                    });
            DialogUtils.show(shareDialog);
        }
    }

    @Override
    public void onAuthorClick(BlogItemInfo blog) {
        //去个人中心
        int uid = (int) (long) blog.getAuthorid();
        Intent intent = new Intent(ForumPlateDetailsActivity.this, HisCenterActivity.class);
        Bundle bundle = new Bundle();
        // The author id goes in as an int after the narrowing cast above, so ids above 2147483647
        // wrap to a different value.
        bundle.putInt("uid", uid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Full tab change, used by tab clicks and sub-tab selection. It maps the index to a mode as
     * applyTabType does and pauses playback. It then redraws the list from the mode's cache, or
     * fetches through loadAllModes(false) when the mode has no data. Finally it collapses the app
     * bar, returns the list to the top and saves the index to TabStateStore so the next launch
     * restores it.
     */
    public final void switchTab(int mode) {
        switch (mode) {
            case 0:
                selectorContainer.setVisibility(View.GONE);
                alphaView.setVisibility(View.GONE);
                alphaLeftView.setVisibility(View.GONE);
                currentMode = stickMode;
                break;
            case 1:
                selectorContainer.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                currentMode = stampMode;
                break;
            case 2:
                selectorContainer.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                currentMode = lastPostMode;
                break;
            case 3:
                selectorContainer.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                currentMode = datelineMode;
                break;
        }
        onCommonPause();

        if (currentMode.getTotalCount() > 0) {
            listAdapter.updateData();
        } else {
            refreshPlate(true);
        }

        if (appBarLayout != null) {
            appBarLayout.setExpanded(false);
        }
        if (listRecycler != null) {
            listRecycler.scrollToPosition(0);
        }
        TabStateStore.setSelectedTab(mode);
    }

    @Override
    public void onFavoriteClick(PlateDetailsInfo plateDetails) {
        // The passed details become the shared plateDetails that the favorite callbacks write back
        // into. The toggle direction follows their current favorite flag.
        this.plateDetails = plateDetails;
        if (plateDetails.isIsfavorite()) {
            removeFavorite();
        } else {
            addFavorite();
        }
    }

    @Override
    public void onJoinClick(PlateDetailsInfo plateDetails) {
        // Stores the details for joinPlateGroup's callback before the guard. joinPlateGroup checks
        // the same guard again, along with groupStatus.
        this.plateDetails = plateDetails;
        if (!isStatusBarTranslucent()) {
            return;
        }
        joinPlateGroup();
    }

    // The header row's button: 关注 on a plate, 加入 on a circle.
    @Override
    public void onFollowClick(PlateDetailsInfo plateDetails) {
        onFavoriteClick(plateDetails);
    }

    @Override
    public void onJoinGroup(PlateDetailsInfo plateDetails) {
        // Header join button; routes to the same path as onJoinClick.
        onJoinClick(plateDetails);
    }

    /**
     * Recolors the tabs so only the tab at mode shows the selected color and its indicator.
     * Returns early until initTabs has filled the lists with four entries. With flag true it runs
     * the full switchTab, fetch and scroll included; with false it only sets the mode, which is
     * how startup restores the saved tab.
     */
    public final void updateTabSelection(int mode, boolean flag) {
        if (tabContainers == null || tabTexts == null || tabIndicators == null
                || tabContainers.size() < 4 || tabIndicators.size() < 4 || tabIndicators.size() < 4) {
            return;
        }

        for (int i = 0; i < tabContainers.size(); i++) {
            if (i == mode) {
                tabTexts.get(i).setTextColor(ResourceUtils.getColor(R.color.hot_ranking_text_selected));
                tabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                tabTexts.get(i).setTextColor(ResourceUtils.getColor(R.color.snap_hwsubtab_title_emui));
                tabIndicators.get(i).setVisibility(View.GONE);
            }
        }
        if (flag) {
            switchTab(mode);
        } else {
            applyTabType(mode);
        }
    }

    /**
     * Slides a view up from 40 dp below into place over 300 ms. The animator is built for the view
     * given on the first call and reused, so later calls replay it on that first view.
     */
    public final void slideIn(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (translateInAnimator == null) {
            translateInAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    UserSession.dp2px(HwFansApplication.getInstance(), 40.0f),
                    0.0f);
        }
        animatorSet.play(translateInAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Slides a view down from its place to 35 dp below over 400 ms. The first call's view is kept,
     * as in slideIn.
     */
    public final void slideOut(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (translateOutAnimator == null) {
            translateOutAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    0.0f,
                    UserSession.dp2px(HwFansApplication.getInstance(), 35.0f));
        }
        animatorSet.play(translateOutAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    /**
     * Fades from transparent to opaque over 200 ms, reusing the animator built for the first view
     * passed.
     */
    public final void fadeIn(View view) {
        if (view == null) {
            return;
        }
        if (alphaInAnimator == null) {
            alphaInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        }
        alphaInAnimator.setDuration(200);
        alphaInAnimator.start();
    }

    /**
     * Fades from opaque to transparent over 400 ms, reusing the animator built for the first view
     * passed.
     */
    public final void fadeOut(View view) {
        if (view == null) {
            return;
        }
        if (alphaOutAnimator == null) {
            alphaOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        }
        alphaOutAnimator.setDuration(400);
        alphaOutAnimator.start();
    }

    /**
     * Reports the banner click with the board id and name, then lets UrlUtils route the image
     * link. When UrlUtils does not handle it, the link opens in WebActivity.
     * ErrorReporter.reportClick runs even when topImage is null.
     */
    @Override
    public void onTopImageClick(PlateDetailsInfo.TopImage topImage) {
        if (topImage != null) {
            Map<String, Object> eventmap = new HashMap<>();
            eventmap.put("板块id", getFid());
            eventmap.put("板块name", getPlateName());
            AnalyticsReporter.onEvent("ForumAdvClick", eventmap);
            String link = topImage.getImgurl();
            boolean re = UrlUtils.dispatchUrl(
                    this,
                    link,
                    null,
                    null
            );
            if (!re) {
                openTopImage(topImage);
            }
        }
        ErrorReporter.reportClick();
    }

    /**
     * Finds and configures the views, adapters and refresh layout. initContent calls it before
     * initViews starts loading, so everything loadPlateData touches exists by then.
     */
    @Override
    public void initData2() {
        // Shows or hides the offline tip once at startup; the network events in receiveEvent
        // update it later.
        updateNetTip();
        emptyView = findViewCached(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        coordinatorLayout = (PreLoadCoordinatorLayout) findViewCached(R.id.coordinator_layout);
        // Tells the coordinator which inner scroller is the post list.
        coordinatorLayout.setmSubScrollId(R.id.rc_plate_list);
        progressLayout = (ViewGroup) findViewCached(R.id.layout_progressBar);
        // The spinner stays hidden until the first refresh of the current mode reaches onStart.
        progressLayout.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) findViewCached(R.id.refresh_layout);
        UserSession.initRefreshLayout(refreshLayout);

        appBarLayout = (AppBarLayout) findViewCached(R.id.appbar_layout);
        headContainer = findViewCached(R.id.head_container);
        alphaView = findViewCached(R.id.iv_alph);
        alphaLeftView = findViewCached(R.id.iv_alph_left);
        detailsRecycler = (RecyclerView) findViewCached(R.id.rc_plate_details);
        listRecycler = (RecyclerView) findViewCached(R.id.rc_plate_list);
        topicTabViews = new ArrayList<>();
        selectorViews = new ArrayList<>();
        modeTabViews = new ArrayList<>();
        selectorContainer = (LinearLayout) findViewCached(R.id.ll_selectors_container);
        subTabWidget = (UiKitSubTabWidget) findViewCached(R.id.hw_subtab_widget);
        subTabWidget.setVisibility(View.GONE);
        // initTabs must run before updateTabSelection, which returns early while the tab lists are
        // empty. The tab bar stays hidden until a request for the current mode reaches onFinish.
        initTabs();
        tabLayoutView.setVisibility(View.GONE);
        // The saved index restores the last chosen sort. updateTabSelection with false only sets
        // the mode and colors and starts no fetch.
        int position = TabStateStore.getSelectedTab();
        updateTabSelection(position, false);
        applyTabType(position);
        // Both adapters read through the same holder, so both always show whichever mode is
        // current.
        detailsAdapter = new PlateDetailsAdapter(plateDataSourceHolder, this);
        detailsAdapter.setTagUICallback(getTagUICallback());
        detailsAdapter.setSizeCallback(getSizeCallback());
        listAdapter = new PlateListAdapter(plateDataSourceHolder);
        listAdapter.setTagUICallback(getTagUICallback());
        listAdapter.setSizeCallback(getSizeCallback());
        detailsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        detailsRecycler.setAdapter(detailsAdapter);
        listRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listRecycler.setAdapter(listAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setLoadMoreAnimalEnded(this);
        // Pull-to-refresh starts on. Load-more starts off until a CODE_DO_ADD_FOLLOW_PLATE event
        // enables it, and an empty footer class is set for the load-more footer.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setRefreshFooter(new NullRefreshFooter(this));
        refreshLayout.setEnableAutoLoadMore(true);
        // The cast assumes the layout gives the app bar an AppBarLayout.Behavior. Returning true
        // from canDrag lets the user drag the app bar itself.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
        addPostIcon = (ImageView) findViewCached(R.id.add_post);
        addPostIcon.setContentDescription("\u53d1\u8868\u6309\u94ae\uff0c\u70b9\u51fb\u4e24\u6b21\u6253\u5f00\u53d1\u8868\u9009\u62e9\u9875\u9762");
        closePostIcon = (ImageView) findViewCached(R.id.close_addpost);
        closePostIcon.setContentDescription("\u5173\u95ed\u53d1\u8868\u6309\u94ae\uff0c\u70b9\u51fb\u4e24\u6b21\u5173\u95ed\u53d1\u8868\u9009\u62e9\u9875\u9762");
        // Clicks on the add icon reach widgetClick, which checks login before running the open
        // animation.
        addPostIcon.setOnClickListener(this);
        initAddPostDialog();
        // The click helper and the auto-play scroll listener are attached only to the post list,
        // not to the details list.
        RecyclerClickHelper.attach(listRecycler, getClickHelper());
        listRecycler.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean hasTopImage() {
        // A banner counts only when it has a non-empty image URL.
        PlateDetailsInfo.TopImage topImage = getTopImage();
        return topImage != null && !StringUtils.isEmpty(topImage.getImgurl());
    }

    @Override
    public boolean isShowMoreTop() {
        return showMoreTop;
    }

    @Override
    public void setShowMoreTop(boolean show) {
        // Each setter stores its flag and redraws the details adapter at once.
        showMoreTop = show;
        detailsAdapter.updateData();
    }

    @Override
    public void setShowSearch(boolean show) {
        showSearch = show;
        detailsAdapter.updateData();
    }

    @Override
    public PlateDetailsInfo.TopImage getTopImage() {
        // Reads the current mode's details, so the result is null until that mode has loaded.
        PlateDetailsInfo plateDetails = currentMode != null ? currentMode.getPlateDetails() : null;
        return plateDetails != null ? plateDetails.getTopimg() : null;
    }

    @Override
    public List<PlateItemInfo> getSubPlates() {
        PlateDetailsInfo plateDetails = currentMode != null ? currentMode.getPlateDetails() : null;
        // A fresh empty list comes back when the current mode has no details, so callers never get
        // null.
        return plateDetails != null ? plateDetails.getSubforums() : new ArrayList<PlateItemInfo>();
    }

    @Override
    public List<BlogItemInfo> getStickyThreads() {
        PlateDetailsInfo plateDetails = currentMode != null ? currentMode.getPlateDetails() : null;
        return plateDetails != null ? plateDetails.getStickythreadlist() : new ArrayList<BlogItemInfo>();
    }

    @Override
    public List<BlogItemInfo> getThreads() {
        // currentMode starts as stickMode and is only reassigned to one of the four modes, so it
        // is never null here.
        PlateDetailsInfo plateDetails = currentMode.getPlateDetails();
        return plateDetails != null ? plateDetails.getThreadlist() : new ArrayList<BlogItemInfo>();
    }

    // The post rows read the list as PlateDataSource's getBlogList.
    @Override
    public List<BlogItemInfo> getBlogList() {
        return getThreads();
    }

    @Override
    public boolean isShowSearch() {
        return showSearch;
    }

    @Override
    public boolean isGroupRestricted() {
        // For example, a board with forum status 3, a closed group and groupStatus 0 is
        // restricted; the same board with groupStatus 1, or with an open group, is not.
        return isSpecialForum && !isGroupOpen && !ViewTextUtils.isEqualToOne(groupStatus);
    }

    @Override
    public long getPlateId() {
        return getFid();
    }

    @Override
    public void onSearchClick(boolean flag) {
        // The flag is ignored; search always opens for the current board id.
        startActivity(SearchActivity.createPlateIntent(this, getFid()));
    }

    @Override
    public void onDestroy() {
        // Dismisses the popup and closes the error-report span first. It then passes null to the
        // scroll delegate, the data-source holder, the refresh listener and the helper binding,
        // all before super.onDestroy runs.
        dismissForumPopup();
        ErrorReporter.end(isSpecialForum, traceStart);
        scrollListener.setDelegate(null);
        plateDataSourceHolder.setSource(null);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }
        activityHelper.bind(null);
        super.onDestroy();
    }

    public void dismissForumPopup() {
        PopupWindowUtils.dismiss(forumPopup);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull pauses playback, then fetches with needMoreData true.
        onCommonPause();
        loadAllModes(true);
    }

    @Override
    public void setBlocked(boolean blocked) {
        this.blockedFlag = blocked;
    }

    @Override
    public boolean isBlocked() {
        return blockedFlag;
    }

    /**
     * When needsReload is set, loadMode runs for all four modes with refreshTopics true, in an
     * order that depends on currentMode. loadPlateData returns at once for any mode other than
     * currentMode, so only the current mode's request goes out; the other calls just end the
     * refresh animation.
     */
    public final void loadAllModes(boolean flag) {
        if (needsReload) {
            if (currentMode == stickMode) {
                loadMode(true, stickMode, true, flag);
                loadMode(true, datelineMode, true, flag);
                loadMode(true, stampMode, true, flag);
                loadMode(true, lastPostMode, true, flag);
            } else if (currentMode == stampMode) {
                loadMode(true, stickMode, true, flag);
                loadMode(true, datelineMode, true, flag);
                loadMode(true, stampMode, true, flag);
                loadMode(true, lastPostMode, true, flag);
            } else if (currentMode == datelineMode) {
                loadMode(true, stickMode, true, flag);
                loadMode(true, datelineMode, true, flag);
                loadMode(true, lastPostMode, true, flag);
                loadMode(true, stampMode, true, flag);
            } else {
                loadMode(true, stickMode, true, flag);
                loadMode(true, lastPostMode, true, flag);
                loadMode(true, stampMode, true, flag);
                loadMode(true, datelineMode, true, flag);
            }
            // Cleared after the calls, so later refreshes fetch only currentMode until a topic
            // change, a rejoin or a network reconnect sets it again.
            needsReload = false;
        } else {
            // Later refreshes leave topics as they are, because refreshTopics is false here.
            loadMode(true, currentMode, false, flag);
        }
    }

    public final void loadMode(boolean refresh, PlateDataMode mode, boolean refreshTopics, boolean needMoreData) {
        // Maps the short argument list onto loadPlateData in its order: refresh, mode,
        // needMoreData, refresh3 always false, refreshTopics, and the last argument is the inverse
        // of refresh. With refresh true, as in every caller here, no follow-up page is chained.
        loadPlateData(refresh, mode, needMoreData, false, refreshTopics, !refresh);
    }

    /**
     * 加载板块数据
     */
    public final void loadPlateData(
            final boolean refresh,
            final PlateDataMode mode,
            final boolean needMoreData,
            final boolean refresh3,
            final boolean refreshTopics,
            final boolean flag
    ) {
        // A mode that is no longer current gets no request, but the refresh animation is still
        // ended.
        if (!(mode == currentMode)) {
            refreshFinish(refreshLayout);
            return;
        }

        // 不是刷新时，起始位置在原来的基础上加pageSize
        int currentPage = refresh ? 1 : (mode.getBeginPage() + pageSize);
        // 用局部变量保存当前的currentPage用于内部类中引用
        final int startPage = currentPage;

        // With pageSize 20, a refresh asks from 1. The first load-more then asks from 21 and the
        // next from 41, because handlePageData stores each startPage as the mode's begin page.
        ForumRequests.getForumDisplay(ForumPlateDetailsActivity.this,
                getTypeId(),
                getFid(),
                currentPage,
                pageSize,
                mode.displayType,
                new ForumRequests.TimedRequestCallback<PlateDetailsInfo>() {

                    // The spinner appears only once: on the first refresh request of the current
                    // mode, after which isFirstPage stays false.
                    @Override
                    public void onStart(GetRequest<PlateDetailsInfo, ? extends GetRequest> request) {
                        super.onStart(request);
                        // 第一次加载的数据的时候，显示一个加载的动画
                        if (isFirstPage && refresh && mode == currentMode) {
                            isFirstPage = false;
                            progressLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // A failure toast appears only when the failed mode is still current.
                    @Override
                    public void onError(HttpResponse<PlateDetailsInfo> res) {
                        super.onError(res);
                        if (mode == currentMode) {
                            ToastUtils.showShort(R.string.msg_load_more_fail);
                        }
                    }

                    // The refresh animation always ends. For the current mode, the spinner also
                    // hides and the tab bar becomes visible, which first happens after the initial
                    // load.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ForumPlateDetailsActivity.this.refreshFinish(refreshLayout);
                        if (mode == currentMode) {
                            progressLayout.setVisibility(View.GONE);
                            tabLayoutView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Returning null means this request shows no loading dialog.
                    @Override
                    public Dialog initDialog() {
                        return null;
                    }

                    // A null body is ignored. With result 0, a load-more that brings no normal
                    // posts shows a no-more-data toast and leaves the cache unchanged.
                    @Override
                    public void onSuccess(HttpResponse<PlateDetailsInfo> res) {
                        PlateDetailsInfo plateDetails = res.body();
                        if (plateDetails == null) {
                            return;
                        }
                        int result = plateDetails.getResult();
                        String msg = plateDetails.getMsg();

                        if (result == 0) {
                            if (!refresh && plateDetails.getNormalCount() <= 0) {
                                ToastUtils.showShort(R.string.msg_load_more_fail_no_more_data);
                                return;
                            }
                            // These steps run for whichever mode answered. The details adapter
                            // receives these details even when the mode is no longer current.
                            handlePageData(refresh, mode, plateDetails, startPage, needMoreData, flag);
                            updateTopicTypes(refresh, mode, plateDetails, refreshTopics);
                            updatePlateInfo(refresh, mode, plateDetails);
                            plateDetails.setPlateDataMode(mode);
                            detailsAdapter.setDetails(plateDetails);
                            if (mode == currentMode) {
                                detailsAdapter.setShowSearch(true);
                                listAdapter.setShowFooter(true);
                            }
                            // Only the current mode redraws. Load-more passes refresh3 true and
                            // redraws only the list; a refresh redraws both adapters.
                            if (currentMode == mode) {
                                if (refresh3) {
                                    listAdapter.updateData();
                                } else {
                                    detailsAdapter.updateData();
                                    listAdapter.updateData();
                                }
                            }
                        } else if (mode == currentMode && !ErrorHandler.handleLoadError(
                                result,
                                msg
                        ) && !ForumPlateDetailsActivity.this.isDestroyed()) {
                            // For the current mode, a non-zero result that
                            // ErrorHandler.handleLoadError does not handle closes the page, unless
                            // the activity is already destroyed.
                            ForumPlateDetailsActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Records startPage as the mode's begin page, so the next load-more steps on from it. A
     * refresh replaces the mode's details completely. A load-more merges only the thread list and
     * keeps the other fields from the earlier page.
     */
    public final void handlePageData(
            boolean refresh,
            PlateDataMode mode,
            PlateDetailsInfo plateDetails,
            int startPage,
            boolean needMoreData,
            boolean flag
    ) {
        if (plateDetails == null) {
            return;
        }
        mode.setBeginPage(startPage);
        if (refresh) {
            mode.setPlateDetails(plateDetails);
        } else {
            if (mode.getPlateDetails() == null) {
                mode.setPlateDetails(plateDetails);
            } else {
                // 去除重复数据
                List<BlogItemInfo> newThreads = plateDetails.getThreadlist();
                List<BlogItemInfo> oldThreads = mode.getPlateDetails().getThreadlist();
                // In the append branch, emptyFlag ends true only when the old list was non-empty
                // and the new page had posts, none of them new by equals. For example, a page of
                // 20 that all repeat earlier rows leaves it true.
                boolean emptyFlag = !ListUtils.isEmpty(newThreads);
                if (ListUtils.isEmpty(oldThreads)) {
                    oldThreads = newThreads;
                } else if (!ListUtils.isEmpty(newThreads)) {
                    for (BlogItemInfo newThread : newThreads) {
                        if (!oldThreads.contains(newThread)) {
                            oldThreads.add(newThread);
                            emptyFlag = false;
                        }
                    }
                }
                mode.getPlateDetails().setThreadlist(oldThreads);
                // The follow-up request passes flag false, so a repeated page chains at most one
                // more fetch, from begin page plus pageSize.
                if (!refresh && flag && emptyFlag) {
                    // 加载更多，但是没有新的数据时，需要进一步加载数据
                    loadPlateData(refresh, mode, needMoreData, false, false, false);
                }
            }

        }
    }

    /**
     * Only a refresh of the current mode updates board state. Null details leave isSpecialForum
     * false through the default status 1 and leave the other fields as they were. The title
     * switches to the server's forum name.
     */
    public final void updatePlateInfo(boolean refresh, PlateDataMode mode, PlateDetailsInfo plateDetails) {
        if (refresh && mode == currentMode) {
            isSpecialForum = (plateDetails != null ? plateDetails.getForumstatus() : 1) == 3;
            if (plateDetails != null) {
                isGroupOpen = ViewTextUtils.isEqualToOne(plateDetails.getGroupisopen());
                groupStatus = plateDetails.getInthisgroup();
                isFavorite = plateDetails.isIsfavorite();
                favoriteId = plateDetails.getFavid();
                setTitleText(plateDetails.getForumname());
            }
        }
    }

    /**
     * Runs only on refresh. isRequiredClass follows every refreshed mode, but the topic list is
     * rebuilt only when refreshTopics is false or the mode is current. For example, server topics
     * [A, B] become [all, A, B]; a selectedType equal to B is kept, while one that matches nothing
     * falls back to the "all" entry. An empty or missing server list leaves topicTypes empty and
     * selectedType unchanged.
     */
    public final void updateTopicTypes(boolean refresh, PlateDataMode mode, PlateDetailsInfo plateDetails, boolean refreshTopics) {
        // 处理主题分类数据
        if (refresh == false) {
            return;
        }
        isRequiredClass = plateDetails.isRequiredclass();
        if (refreshTopics && mode != currentMode) {
            return;
        }
        topicTypes = new ArrayList<>();
        List<TopicTypeInfo> topicInfos = plateDetails.getThreadclass();
        if (topicInfos != null) {
            topicTypes.addAll(topicInfos);
        }
        if (topicTypes.size() > 0) {
            // 最前方插入"全部"选项
            topicTypes.add(0, TopicTypeInfo.createAll());

            boolean flag = false;
            if (selectedType != null) {
                for (int i = 0, size = topicTypes.size(); i < size; i++) {
                    if (topicTypes.get(i).equals(selectedType)) {
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) {
                selectedType = topicTypes.get(0);
            }

        }
    }

    /**
     * Shows the offline tip when the network is unavailable and hides it otherwise. Does nothing
     * if the layout has no tip view.
     */
    public final void updateNetTip() {
        boolean netOK = NetUtil.isNetworkAvailable(ResourceUtils.getContext());
        View netTip = (NetRemindTipsView) findViewCached(R.id.net_tip);
        if (netTip == null) {
            return;
        }

        if (netOK) {
            netTip.setVisibility(View.GONE);
        } else {
            Logger2.info("no net");
            netTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more always targets currentMode. refresh3 true limits the redraw to the list, and
        // flag true lets a page of only repeated posts chain one more request.
        loadPlateData(false, currentMode, true, true, false, true);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back handling is delegated entirely to SwipeBackHelper.
        return SwipeBackHelper.isEnabled(this);
    }

    @Override
    public void onSwipeBack() {
        SwipeBackHelper.onBack(this);
    }

    @Override
    public void onSwipeBackItem(BlogItemInfo blog, Object data, int number, int position) {
        SwipeBackHelper.onItemAction(this, blog, data, number, position);
    }

    @Override
    public void onLoadMoreAnimalEnded() {
        //do nothing
    }

    /**
     * true fetches directly through loadAllModes(false) without starting the pull animation. false
     * starts the refresh layout's autoRefresh instead.
     */
    public final void refreshPlate(boolean refreshAll) {
        if (refreshAll) {
            loadAllModes(false);
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onTopicTypeSelected(TopicTypeInfo selectedType) {
        // The new filter is sent by getTypeId with every later request. All modes are marked for
        // reload and fetched again from the first offset.
        this.selectedType = selectedType;
        needsReload = true;
        refreshFinish(refreshLayout);
        refreshPlate(true);
    }

    /**
     * Sends a join only while isStatusBarTranslucent() returns true and groupStatus is 0. The
     * callback writes into plateDetails, so onJoinClick must have set it first.
     */
    public final void joinPlateGroup() {
        if (!isStatusBarTranslucent()) {
            return;
        }
        if (groupStatus != 0) {
            return;
        }
        ForumRequests.joinGroup(
                this,
                getFid(),
                new ForumRequests.TimedRequestCallback<BaseStateInfo>() {
                    public static final int RESULT_SUCCESS = 0;
                    public static final int RESULT_JOINED = 8210;

                    @Override
                    public void onSuccess(HttpResponse<BaseStateInfo> res) {
                        BaseStateInfo baseInfo = res.body();
                        if (null == baseInfo) {
                            return;
                        }
                        int result = baseInfo.getResult();
                        // Result 0 sets status 1, redraws the header, reloads through
                        // onTopicTypeSelected and posts CODE_DO_ADD_FOLLOW_PLATE. 8210 sets status
                        // 2 and only redraws. Any other result shows the server's message when it
                        // has one.
                        switch (result) {
                            case RESULT_SUCCESS:
                                groupStatus = 1;
                                plateDetails.setInthisgroup(groupStatus);
                                detailsAdapter.updateDetails(plateDetails);
                                onTopicTypeSelected(selectedType);
                                EventBusHelper.getDefault().post(new Event<>(CommonEvent.EventCode.CODE_DO_ADD_FOLLOW_PLATE, plateItem));
                                break;
                            case RESULT_JOINED:
                                groupStatus = 2;
                                plateDetails.setInthisgroup(groupStatus);
                                detailsAdapter.updateDetails(plateDetails);
                                break;
                            default:
                                String msg = baseInfo.getMsg();
                                if (!StringUtils.isEmpty(msg)) {
                                    ToastUtils.showMessage(msg);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(HttpResponse<BaseStateInfo> res) {
                        super.onError(res);
                        ToastUtils.showShort(R.string.msg_operation_fail);
                    }

                    @Override
                    public Dialog initDialog() {
                        // A loading dialog stays up while the join request runs.
                        return DialogUtils.createLoadingDialog(ForumPlateDetailsActivity.this);
                    }
                }
        );

    }

    /**
     * Needs a board, a positive fid and isStatusBarTranslucent() true. The callback writes into
     * plateDetails, which onFavoriteClick sets before calling.
     */
    public final void addFavorite() {
        if (plateItem == null || currentMode == null) {
            return;
        }
        if (getFid() <= 0) {
            return;
        }
        if (!isStatusBarTranslucent()) {
            return;
        }
        ForumRequests.favoriteForum(
                this,
                getFid(),
                new ForumRequests.TimedRequestCallback<SpecialStateInfo>() {
                    @Override
                    public void onSuccess(HttpResponse<SpecialStateInfo> res) {
                        SpecialStateInfo specialState = res.body();
                        if (specialState == null) {
                            return;
                        }
                        switch (specialState.getResult()) {
                            // Results 0 and 3203 both count as success. The returned favid becomes
                            // favoriteId, which removeFavorite later sends, and the favorite flag
                            // is true only when that id is positive.
                            case 0:
                            case 3203:
                                favoriteId = specialState.getFavid();
                                isFavorite = favoriteId > 0;
                                plateDetails.setIsfavorite(isFavorite);
                                detailsAdapter.updateDetails(plateDetails);
                                EventBusHelper.getDefault().post(new Event<>(CommonEvent.EventCode.CODE_DO_DEL_FOLLOW_PLATE, plateItem));
                                break;
                            default:
                                // On failure, the server's message is preferred, with a generic
                                // failure toast as fallback.
                                String msg = specialState.getMsg();
                                if (!StringUtils.isEmpty(msg)) {
                                    ToastUtils.showMessage(msg);
                                } else {
                                    ToastUtils.showShort(R.string.msg_operation_fail);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(HttpResponse<SpecialStateInfo> res) {
                        super.onError(res);
                        ToastUtils.showShort(R.string.msg_operation_fail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }
        );
    }

    /**
     * Removes by favoriteId, not by fid. favoriteId comes from the last refreshed board info or
     * from addFavorite. The same guards as addFavorite apply.
     */
    public final void removeFavorite() {
        if (plateItem == null || currentMode == null) {
            return;
        }
        if (getFid() <= 0) {
            return;
        }
        if (!isStatusBarTranslucent()) {
            return;
        }
        ForumRequests.removeFavorite(
                this,
                favoriteId,
                new ForumRequests.TimedRequestCallback<SpecialStateInfo>() {
                    @Override
                    public void onSuccess(HttpResponse<SpecialStateInfo> res) {
                        // The body is read as its BaseStateInfo supertype, since only result and
                        // msg are needed.
                        BaseStateInfo baseStateInfo = res.body();
                        if (baseStateInfo == null) {
                            return;
                        }
                        int result = baseStateInfo.getResult();
                        switch (result) {
                            // Result 0 clears the flag and the id, redraws the header, broadcasts
                            // the change and confirms with a toast.
                            case 0:
                                isFavorite = false;
                                favoriteId = 0;
                                plateDetails.setIsfavorite(isFavorite);
                                detailsAdapter.updateDetails(plateDetails);
                                EventBusHelper.getDefault().post(new Event<>(CommonEvent.EventCode.CODE_DO_ADD_FOLLOW_PLATE, plateItem));
                                ToastUtils.showShort(R.string.msg_follow_del_success);
                                break;
                            default:
                                String msg = baseStateInfo.getMsg();
                                if (!StringUtils.isEmpty(msg)) {
                                    ToastUtils.showMessage(msg);
                                } else {
                                    ToastUtils.showShort(R.string.msg_operation_fail);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(HttpResponse<SpecialStateInfo> res) {
                        super.onError(res);
                        ToastUtils.showShort(R.string.msg_operation_fail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }
        );

    }

    /**
     * Alternates the publish type on each call: the first call, with feedbackToggle false, opens
     * MODE_FEEDBACK, the next opens MODE_NORMAL, and so on. The intent carries plateItem and
     * getEventTag() and is started for a result with request code 0.
     */
    public final void startPublish() {
        if (!isStatusBarTranslucent()) {
            return;
        }
        boolean toggle = this.feedbackToggle;
        PublishType.Type type = toggle ? PublishType.Type.MODE_NORMAL : PublishType.Type.MODE_FEEDBACK;
        this.feedbackToggle = !toggle;
        startActivityForResult(BlogPublishActivity.createTypeIntent(this, type, plateItem, getEventTag()), 0);
    }

    /**
     * Creates chips for indexes from start up to count, then rebinds every chip. The first count
     * chips get a topic, its name and visible state; the rest are hidden with a null tag. For
     * example, with 3 chips and 5 topics two chips are added; with 5 chips and 3 topics none are
     * added and the last two are hidden.
     */
    public void updateSelectorViews(int start, int count) {
        int max = Math.max(count, start);
        for (; start < max; start++) {
            TextView view = createSelectorTab();
            view.setOnClickListener(selectorClickListener);
            topicTabViews.add(view);
            selectorContainer.addView(view);
        }
        int size = topicTabViews.size();
        // The highlight follows the data source's selected index, so dataSource must already be
        // bound.
        selectedTopicIndex = dataSource.getSelectedTopicTypeIndex();
        for (int i = 0; i < size; i++) {
            TextView view = topicTabViews.get(i);
            TopicTypeInfo info = i < count ? topicTypeList.get(i) : null;
            view.setTag(info);
            view.setVisibility(i < count ? View.VISIBLE : View.GONE);
            view.setSelected(i == selectedTopicIndex);
            view.setText(info != null ? info.getName() : null);
        }
    }

    /**
     * A null source clears the binding and stops there. Otherwise the tab index and topic chips
     * are refreshed from the source, and every mode chip gets its selected state and the shared
     * click listener.
     */
    public void bindDataSource(PlateDataSource source) {
        dataSource = source;
        if (source == null) {
            return;
        }
        selectedTabIndex = source.getTabType();
        refreshSelectors();
        for (int i = 0; i < modeTabViews.size(); i++) {
            modeTabViews.get(i).setSelected(selectedTabIndex == i);
            modeTabViews.get(i).setOnClickListener(selectorClickListener);
        }
    }

    /**
     * Without topics, the header is hidden. With topics, it is shown and chips are created or
     * rebound, starting after those already present. The empty view is hidden in both cases.
     */
    public final void refreshSelectors() {
        List<TopicTypeInfo> list = dataSource.getTopicTypes();
        topicTypeList = list;
        topicTypeCount = list != null ? list.size() : 0;
        selectorTabCount = topicTabViews.size();
        if (topicTypeCount == 0) {
            emptyView.setVisibility(View.GONE);
            headContainer.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            headContainer.setVisibility(View.VISIBLE);
            updateSelectorViews(selectorTabCount, topicTypeCount);
        }
    }

    /**
     * Returns the position of the first entry in topicTypes that equals selectedType. Returns 0
     * when either is null or nothing matches; after a refresh with topics, 0 is the prepended
     * "all" entry.
     */
    @Override
    public int getSelectedTopicTypeIndex() {
        List<TopicTypeInfo> list = topicTypes;
        if (list != null && selectedType != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (topicTypes.get(i).equals(selectedType)) {
                    int index = topicTypes.indexOf(selectedType);
                    return index >= 0 ? index : 0;
                }
            }
        }
        return 0;
    }

    @Override
    public List<TopicTypeInfo> getTopicTypes() {
        return topicTypes;
    }

    @Override
    public int getTabType() {
        // The current mode's tab index, which bindDataSource stores as selectedTabIndex.
        return currentMode.tabType;
    }

    @Override
    public PlateDetailsInfo getPlateDetailsInfo() {
        // Always null here; the details adapter receives details through setDetails in the
        // response callback.
        return null;
    }

    /**
     * Takes the frequency classes from the first of the dateline, stamp and lastpost modes that
     * has loaded details, in that order. stickMode is never consulted, and the result is null when
     * none of the three has loaded.
     */
    public final List<BaseStateInfo.NameValue> getFrequencyClasses() {
        if (datelineMode.getPlateDetails() != null) {
            return datelineMode.getPlateDetails().getFrequencyclass();
        }
        if (stampMode.getPlateDetails() != null) {
            return stampMode.getPlateDetails().getFrequencyclass();
        }
        if (lastPostMode.getPlateDetails() != null) {
            return lastPostMode.getPlateDetails().getFrequencyclass();
        }
        return null;
    }

    @Override
    public void receiveEvent(Event event) {
        // The base handler sees every event before the board-specific cases below.
        onBaseEvent(event);
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_ADD_FOLLOW_PLATE: {
                // Unlocks the page: refresh, load-more and over-scroll turn on, and the list, add
                // button, selectors and fades become visible. Scroll flag 1 is AppBarLayout's
                // SCROLL_FLAG_SCROLL, so the header scrolls away with the list again.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableOverScrollDrag(true);
                refreshLayout.setEnableOverScrollBounce(true);
                listRecycler.setVisibility(View.VISIBLE);
                addPostIcon.setVisibility(View.VISIBLE);
                selectorContainer.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                if (appBarChild == null) {
                    appBarChild = appBarLayout.getChildAt(0);
                }
                if (appBarChildParams == null) {
                    appBarChildParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
                }
                appBarChildParams.setScrollFlags(1);
                appBarChild.setLayoutParams(appBarChildParams);
                break;
            }
            case CommonEvent.EventCode.CODE_DO_PLATE_TAB:
                bindDataSource((PlateDataSource) event.getData());
                break;
            case CommonEvent.EventCode.CODE_DO_NO_PUBLIC_CICLE: {
                // Reverse of the unlock case: gestures off, list and controls hidden, and scroll
                // flags cleared so the header no longer scrolls.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableOverScrollDrag(false);
                refreshLayout.setEnableOverScrollBounce(false);
                listRecycler.setVisibility(View.GONE);
                addPostIcon.setVisibility(View.GONE);
                selectorContainer.setVisibility(View.GONE);
                alphaView.setVisibility(View.GONE);
                alphaLeftView.setVisibility(View.GONE);
                if (appBarChild == null) {
                    appBarChild = appBarLayout.getChildAt(0);
                }
                if (appBarChildParams == null) {
                    appBarChildParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
                }
                appBarChildParams.setScrollFlags(0);
                break;
            }
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE:
                // Applies a praise change from elsewhere to the matching rows and redraws the
                // list.
                if (listAdapter != null) {
                    BlogPraiseInfo data = (BlogPraiseInfo) event.getData();
                    listAdapter.setPraiseInfo(data);
                    listAdapter.updateData();
                }
                break;
            case CommonEvent.EventCode.CODE_DO_JOIN_OR_EXIST_INTO_CIRCLE:
                // Only a membership value that differs from groupStatus triggers a reload; equal
                // values and non-Integer data are ignored.
                if (event.getData() instanceof Integer && ((Integer) event.getData()).intValue() != groupStatus) {
                    refreshFinish(refreshLayout);
                    refreshPlate(true);
                }
                break;
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
                // Queued with zero delay rather than run inline. On reconnect, the tip updates and
                // every mode is marked for reload and fetched again.
                runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateNetTip();
                        needsReload = true;
                        loadAllModes(false);
                    }
                }, 0L);
                break;
            case CommonEvent.EventCode.CODE_NETWORK_DISCONNECT:
                // On disconnect, only the offline tip changes; cached data stays on screen.
                runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateNetTip();
                    }
                }, 0L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisplayChanged(int width, int height, boolean sizeChanged, boolean rectChanged) {
        super.onDisplayChanged(width, height, sizeChanged, rectChanged);
        // Rebinds every list row after a display change, so rows can size themselves for the new
        // dimensions.
        RecyclerView.Adapter<?> adapter = listAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void openTopImage(PlateDetailsInfo.TopImage topImage) {
        // Fallback for a banner link that UrlUtils did not handle; the page opens under the app
        // name as its title.
        WebActivity.start(
                this,
                topImage.getImgurl(),
                ResourceUtils.getString(R.string.fans_app_name)
        );
    }

    @Override
    public void onSubPlateClick(PlateItemInfo info) {
        // Opens a new instance of this same page for the sub-board's id and name.
        startActivity(createIntentWithContext(this, info.getFid(), info.getName()));
    }

    @Override
    public void pauseAutoPlay() {
        // Both pause paths stop auto-play in the post list with the same scroll listener.
        AutoPlayHelper.pause(this, listRecycler, scrollListener);
    }

    @Override
    public void onCommonPause() {
        AutoPlayHelper.pause(this, listRecycler, scrollListener);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onRecommendClick(BlogItemInfo.recommendBean bean) {
        // Opens a recommendation's URL in WebActivity, with its title.
        WebActivity.start(this, bean.getUrl(), bean.getTitle());
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.title_plate_details);
    }

    @Override
    public void onPlateClick(BlogItemInfo blog) {
        // Opens another board's page for the post's board id.
        NavigationUtils.openForumPlateDetails(this, blog.getFid());
    }

    /**
     * Tab containers save their index and run the full switch, and switchTab saves the index
     * again. The switch has no early return, so the search and add-post checks below run for every
     * click; tab containers match neither.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tab0:
                TabStateStore.setSelectedTab(0);
                updateTabSelection(0, true);
                break;
            case R.id.tab1:
                TabStateStore.setSelectedTab(1);
                updateTabSelection(1, true);
                break;
            case R.id.tab2:
                TabStateStore.setSelectedTab(2);
                updateTabSelection(2, true);
                break;
            case R.id.tab3:
                TabStateStore.setSelectedTab(3);
                updateTabSelection(3, true);
                break;
            default:
                break;
        }
        if (v == searchIcon) {
            startActivity(SearchActivity.createPlateIntent(this, getFid()));
        } else if (v == addPostIcon) {
            // Logged-out users go to login. onAddPostClick checks login again on its own.
            if (!UserSession.isLogin()) {
                LoginNavigator.login();
            } else {
                onAddPostClick(v);
            }
        }
    }

    /**
     * Acts only for the add_post view. The icon turns 90 degrees over 1000 ms while fading to half
     * opacity over 500 ms.
     */
    public final void onAddPostClick(View v) {
        if (v.getId() == R.id.add_post) {
            if (!UserSession.isLogin()) {
                LoginNavigator.login();
            } else {
                AnimationSet alphaAnimation = new AnimationSet(true);
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0, 90,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.5f);
                alphaAnimation1.setDuration(500);
                alphaAnimation.addAnimation(rotateAnimation);
                alphaAnimation.addAnimation(alphaAnimation1);
                addPostIcon.startAnimation(alphaAnimation);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // 300 ms after the rotation starts, the video option config is requested,
                        // the dialog shows unless the activity is finishing, and the option panel
                        // slides up and fades in.
                        runOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadPostVideoConfig();
                                if (!isFinishing()) {
                                    addPostDialog.show();
                                }

                                slideIn(publishLayout);
                                fadeIn(publishDialogLayout);
                            }
                        }, 300);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is left entirely to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start wrap their super calls in the NBS instrumentation's begin and
        // end hooks; stop reports to its state monitor.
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

    @Override
    public void onSubTabReselected(HwSubTab tab, FragmentTransaction transaction) {
    }

    @Override
    public void onSubTabSelected(HwSubTab tab, FragmentTransaction transaction) {
        // The sub-tab's position is used as the tab index for the full switchTab path.
        switchTab(tab.getPosition());
    }

    @Override
    public void onSubTabUnselected(HwSubTab tab, FragmentTransaction transaction) {
    }
}
