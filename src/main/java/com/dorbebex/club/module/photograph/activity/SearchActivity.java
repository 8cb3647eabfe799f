/*
 * Runs the forum search screen: a search box in the action bar drives a small state machine
 * (recommend, keyword matching, result), and each state shows one of three page containers. The
 * TextWatcher callbacks move between states and feed the suggestion list. The search icon, the IME
 * action, and taps on history, recommended or suggested terms all set searchKeyword, switch to
 * STATE_RESULT and call doSearch. doSearch posts the keyword as JSON and parses plates, users and
 * threads into fields that showSearchResult renders; load-more requests reuse the server's search
 * id and advance the begin offset. Recommended terms come from a local database and may be
 * replaced by hot keywords from the server, and each new search is written to a history database
 * whose newest ten entries are shown as tags.
 */
package com.dorbebex.club.module.photograph.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.bean.photograph.BlogInfo;
import com.dorbebex.club.bean.photograph.FormList;
import com.dorbebex.club.bean.photograph.HistorySearchTextInfo;
import com.dorbebex.club.bean.photograph.SearchTextInfo;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.photograph.adapter.search.ForumSearchResultListAdapter;
import com.dorbebex.club.module.photograph.adapter.search.SearchPlateAdapter;
import com.dorbebex.club.module.photograph.adapter.search.SearchUserAdapter;
import com.dorbebex.club.module.photograph.db.HistorySearchDBAdapter;
import com.dorbebex.club.module.photograph.db.RecommendSearchKeyWordDBAdapter;
import com.dorbebex.club.module.photograph.db.bean.UserList;
import com.dorbebex.club.module.photograph.layoutmanager.MyLinearLayoutManager;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.IntricateLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorbebex.club.module.photograph.adapter.search.SearchHistoryListAdapter;
import unnamed.OnLoadMoreListener;
import com.dorbebex.club.module.photograph.adapter.search.SearchRecommenedGridAdapter;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.AppContextHolder;
import unnamed.ActivityStateUtils;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.HttpResponse;
import com.dorbebex.club.utils.GsonUtil;
import unnamed.ListUtils;
import unnamed.GetRequestBuilder;
import unnamed.Nullable;
import unnamed.LogUtils;
import unnamed.UserSession;
import unnamed.DensityUtils;
import unnamed.PostRequest;
import unnamed.NonNull;
import unnamed.RequestFactory;

/**
 * The activity is its own listener in three roles: AdapterView item clicks for the recommend grid
 * and the matching list, TextWatcher for the search box, and quick-adapter item clicks for the
 * thread result list.
 */
@NBSInstrumented
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Read in parseIntent with a default of 0; any positive value makes this a plate-scoped
     * search, which hides the recommend and matching panes, skips hot keywords and adds srchfid to
     * the request body.
     */
    public static final String EXTRA_PLATE_ID = "extra_plateId";
    public static final String FORUM_SEARCH_FRAGMENT_TAG = "ForumSearchFragment";
    public static final String HOT_KEYWORD_KEY = "hotkeyword";
    public static final String SEARCH_ALL_KEY = "searchall";
    public static final String SEARCH_MODULE_KEY = "search_module";
    public static final String SEARCH_TEXT_KEY = "srchtxt";
    /**
     * begin and length form the paging window in the request URL; length is always PAGE_SIZE.
     */
    public static final String BEGIN_KEY = "begin";
    public static final String LENGTH_KEY = "length";
    /**
     * doSearch steps the begin offset by a literal 20, not by this constant, so the two values
     * have to change together.
     */
    public static final int PAGE_SIZE = 20;
    public static final String SEARCH_ID_KEY = "searchid";
    public static final String SEARCH_FID_KEY = "srchfid";
    private long plateId;
    /**
     * Holds one of the STATE_* values; after construction it is only written through
     * setSearchState, which also refreshes which page container is visible.
     */
    private int searchState;
    /**
     * Backs both the recommend grid adapter and the recommend tags, so it is cleared and refilled
     * in place rather than replaced, keeping the adapter on the same list.
     */
    private List<SearchTextInfo> recommendList;
    /**
     * Source list for the keyword matching adapter; filterKeywordSuggestions refills it in place
     * for the same reason.
     */
    private List<SearchTextInfo> keywordSourceList;
    /**
     * loadHistory replaces this with a new, trimmed list, so the history tag listener reads the
     * field when a tap happens instead of capturing a list.
     */
    private List<HistorySearchTextInfo> historyList;
    /**
     * Thread results for the current search: replaced with a new list whenever the result pane is
     * shown, cleared on each new-search response and appended to on load more.
     */
    private List<BlogInfo> blogList;
    /**
     * Parsed only from new-search responses and set to null when that response has no forumlist;
     * load-more responses leave it untouched.
     */
    private FormList forumList;
    private UserList userResult;
    private SearchRecommenedGridAdapter recommendAdapter;
    private SearchHistoryListAdapter keywordMatchingAdapter;
    private HistorySearchDBAdapter historyDb;
    private ForumSearchResultListAdapter resultAdapter;
    private SearchPlateAdapter plateAdapter;
    private SearchUserAdapter userAdapter;
    /**
     * forumCount and userCount keep the last value parsed from a new search; threadCount is reset
     * on every response by parseThreads.
     */
    private int forumCount;
    private int userCount;
    private int threadCount;
    /**
     * True while the request in flight is a new search; showSearchResult only rebuilds or hides
     * the user and plate sections when it is set.
     */
    private boolean isRefresh;
    /**
     * Taken from the incesor_keyword flag of each response; when set, the empty-result text gets a
     * trailing exclamation mark.
     */
    private boolean isKeywordCorrected;
    private RelativeLayout plateHeader2;
    private RelativeLayout userContainer;
    private TextView plateHeaderText;
    private LinearLayout recommendPageContainer;
    private LinearLayout recommendListContainer;
    private LinearLayout historyContainer;
    private TextView clearHistoryText;
    private RecyclerView resultList;
    private RecyclerView plateList;
    private RecyclerView userList;
    private RelativeLayout plateHeader;
    private RelativeLayout userHeader;
    private TextView userHeaderText;

    private View resultHeader;
    private LinearLayout emptyTipContainer;
    private TextView emptyTipText;
    private TextView suggestion1Text;
    private TextView suggestion2Text;
    private ImageView backIcon;
    private ImageView clearIcon;
    private TextView searchIcon;
    private EditText searchEdit;
    private View searchInputView;
    private GridView recommendGrid;
    private ListView keywordMatchingList;
    private RelativeLayout resultPageContainer;
    private LinearLayout morePlateLayout;
    private TextView moreText;
    private ImageView moreIcon;
    private LinearLayout retractPlateLayout;
    private TextView retractText;
    private ImageView retractIcon;
    private NestedScrollView scrollView;
    private TextView emptyText;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout keywordMatchingContainer;
    private TextView threadHeaderText;
    private ViewGroup searchContent;
    private Dialog progressDialog;
    private Context context;

    /**
     * searchText mirrors the edit box on every change and is what saveHistory stores;
     * searchKeyword is the term of the running search that is sent to the server and highlighted
     * in results.
     */
    private String searchText;
    /**
     * Text before the latest edit, captured in beforeTextChanged so afterTextChanged can tell an
     * edit that empties the box from one that starts typing into an empty box.
     */
    private String previousText;
    private String searchKeyword;
    private NBSTraceUnit traceUnit;
    /**
     * DEFAULT_VALUE below is also 0, and updatePageVisibility compares against it, so it stands
     * for STATE_RECOMMEND there.
     */
    public static final int STATE_RECOMMEND = 0;
    public static final int STATE_KEYWORD_MATCHING = 1;
    public static final int STATE_SEARCHING = 2;
    public static final int STATE_RESULT = 3;
    public static final int DEFAULT_VALUE = 0;
    /**
     * This result code is compared both in the response handler and in showSearchResult, where it
     * selects its own suggestion text.
     */
    public static final int ERROR_FORUM_CLOSED = 3402;
    /**
     * Limits only how many history tags loadHistory shows; the history database itself is never
     * trimmed here.
     */
    public static final int MAX_HISTORY_SIZE = 10;
    /**
     * Item count of the last accepted page; -1 means no page yet, and 0 makes doSearch refuse
     * further load-more requests.
     */
    private int lastPageCount;
    /**
     * Holds the begin offset of the last accepted page, not a page index; doSearch derives the
     * next offset from it.
     */
    private int pageNumber;
    /**
     * Server-issued search id from the last accepted page, sent with load-more requests and reset
     * to 0 for each new search.
     */
    private int searchId;

    /**
     * lastPageCount starts at -1 so the first load-more is not blocked, and pageNumber starts at 1
     * so a new search begins at offset 1.
     */
    public SearchActivity() {
        pageNumber = 1;
        searchId = 0;
        searchState = 0;
        previousText = null;
        searchKeyword = "";
        lastPageCount = -1;
        threadCount = 0;
    }

    // The IME action runs the same search as tapping the search icon.
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Returns true to consume the action, so the default IME handling does not run after
            // the search click.
            searchIcon.performClick();
            return true;
        }
    };

    /**
     * Builds the intent from the application context and passes no plate id, so parseIntent reads
     * 0 and runs a global search.
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(activity.getApplicationContext(), SearchActivity.class);
    }

    /**
     * With a null activity the application singleton supplies the context, so callers without an
     * activity can still build the intent.
     */
    public static Intent createPlateIntent(Activity activity, long plateId) {
        Intent intent;
        if (activity == null) {
            intent = new Intent(HwFansApplication.getInstance().getApplicationContext(), SearchActivity.class);
        } else {
            intent = new Intent(activity.getApplicationContext(),
                    SearchActivity.class);
        }
        intent.putExtra(EXTRA_PLATE_ID, plateId);
        return intent;
    }

    @Override
    public void initActionBar() {
        // The toolbar is optional; if it is missing, the action bar already attached to the window
        // is used, and without either the search box is never inflated.
        toolbar = findViewCached(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (actionBar == null) {
            actionBar = getSupportActionBar();
        }
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            View searchBarView = LayoutInflater.from(context)
                    .inflate(R.layout.forum_search_box, null);
            // searchEdit and searchInputView point at the same view, one typed for text calls and
            // one used for visibility and clicks.
            searchEdit = searchBarView.findViewById(R.id.et_seach_text);
            searchInputView = searchBarView.findViewById(R.id.et_seach_text);
            searchInputView.setVisibility(View.VISIBLE);
            searchContent = searchBarView.findViewById(R.id.search_content);
            // Only plate searches get the alternative hint and content description.
            if (plateId != 0) {
                searchEdit.setHint(AppContextHolder.getString(R.string.search_box_search_activity_tips));
                searchContent.setContentDescription("搜索帖子;单指双击即可执行");
            }
            searchEdit.setOnEditorActionListener(editorActionListener);
            searchEdit.addTextChangedListener(this);
            // Search paths call setFocusable(false) on the box, so tapping it re-enables focus
            // before asking for the keyboard.
            searchInputView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    searchEdit.setFocusable(true);
                    searchEdit.setFocusableInTouchMode(true);
                    showSearchKeyboard();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            searchIcon = searchBarView.findViewById(R.id.iv_search);
            searchIcon.setOnClickListener(this);
            clearIcon = searchBarView.findViewById(R.id.iv_clear);
            clearIcon.setOnClickListener(this);
            clearIcon.setContentDescription("清除");
            searchIcon.setContentDescription("搜索");
            backIcon = searchBarView.findViewById(R.id.noedit_break);
            backIcon.setContentDescription("返回");
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setOnClickListener(this);
            searchBarView.setBackgroundColor(getResources().getColor(R.color.background_translate));
            // 16 is DISPLAY_SHOW_CUSTOM and the mask 26 covers SHOW_HOME, SHOW_TITLE and
            // SHOW_CUSTOM, so home and title are turned off and the custom search bar on.
            actionBar.setDisplayOptions(16, 26);
            actionBar.setCustomView(searchBarView);
        }
        // Asks the window to show the soft keyboard when the screen becomes visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void hideSearchKeyboard() {
        // Hides the cursor along with the keyboard; showSearchKeyboard turns the cursor back on.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            searchEdit.setCursorVisible(false);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        // updatePageVisibility touches the containers bound in initData2, so those views have to
        // be found before this runs.
        historyList = new ArrayList();
        updatePageVisibility();
    }

    /**
     * Reloads history from the database, keeps at most MAX_HISTORY_SIZE entries, then redraws the
     * tags and shows the container when there is anything to show.
     */
    private void loadHistory() {
        try {
            historyList.clear();
            // Any exception from the query is swallowed; the tags are then drawn from whatever the
            // list holds.
            historyList.addAll(historyDb.queryAll());
            LogUtils.d(historyList == null ? "历史记录为空" : "历史记录长度+" + historyList.size());
            if (historyList != null && historyList.size() > 0) {
                // Newest entries first, at most MAX_HISTORY_SIZE of them.
                Collections.reverse(historyList);
                List<HistorySearchTextInfo> tempList = new ArrayList();
                int size = historyList.size();
                for (int i = 0; i < size && i < MAX_HISTORY_SIZE; i++) {
                    tempList.add(historyList.get(i));
                }
                historyList = tempList;
            }
        } catch (Exception e) {
        }
        showHistoryTags();
        showHistoryContainer();
    }

    private void showHistoryTags() {
        // Rebuilds the history tag views from scratch on each call, one TextView per entry.
        IntricateLayout intricateLayout = findViewCached(R.id.intricateLayout_hisory);
        if (intricateLayout.getChildCount() != 0) {
            intricateLayout.removeAllViews();
        }
        InputFilter[] inputFilters = new InputFilter[1];
        // The length filter is applied by setText, cutting each tag to 13 characters; single-line
        // and end ellipsis handle text that still overflows.
        inputFilters[0] = new InputFilter.LengthFilter(13);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(context, 24.0F));
        params.rightMargin = DensityUtils.dp2px(context, 12.0F);
        params.bottomMargin = DensityUtils.dp2px(context, 12.0F);
        for (int i = 0; i < historyList.size(); i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(params);
            textView.setBackgroundResource(
                    R.drawable.shape_rect_cornor_gray_f2f2f2_15dp_padding);
            textView.setTextColor(context.getResources().getColor(R.color.search_text_000000));
            textView.setTextSize(12.0f);
            textView.setFilters(inputFilters);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(historyList.get(i).getText());
            textView.setContentDescription(historyList.get(i).getText());
            intricateLayout.addView(textView);
        }
        intricateLayout.setOnIntricateClickListener(new IntricateLayout.OnIntricateClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Tag position matches the list index because the children were added in list
                // order.
                if (historyList == null || historyList.size() == 0) {
                    return;
                }
                SearchTextInfo info = historyList.get(position);
                if (info != null && !TextUtils.isEmpty(info.getText())) {
                    // setSearchState comes before setText so the text watcher sees STATE_RESULT
                    // and does not switch to keyword matching; setText comes before doSearch so
                    // searchText, which saveHistory stores, already holds the term.
                    searchKeyword = info.getText();
                    setSearchState(STATE_RESULT);
                    searchEdit.setText(searchKeyword);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                    searchEdit.setFocusable(false);
                    doSearch(true);
                }
            }
        });
    }


    /**
     * Same tag layout as the history tags, drawn from recommendList.
     */
    private void showRecommendTags() {
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(13);
        IntricateLayout intricateLayout = findViewCached(R.id.intricateLayout);
        if (intricateLayout.getChildCount() != 0) {
            intricateLayout.removeAllViews();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(context, 24.0F));
        params.rightMargin = DensityUtils.dp2px(context, 12.0F);
        params.bottomMargin = DensityUtils.dp2px(context, 12.0F);

        for (int i = 0; i < recommendList.size(); i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(params);
            textView.setBackgroundResource(
                    R.drawable.shape_rect_cornor_gray_f2f2f2_15dp_padding);
            textView.setTextColor(context.getResources().getColor(R.color.search_text_000000));
            textView.setTextSize(12.0f);
            textView.setFilters(inputFilters);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(recommendList.get(i).getText());
            textView.setContentDescription(recommendList.get(i).getText());
            intricateLayout.addView(textView);
        }
        intricateLayout.setOnIntricateClickListener(new IntricateLayout.OnIntricateClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (recommendAdapter == null) {
                    return;
                }
                // Reads from recommendAdapter, which wraps recommendList, so positions line up
                // with the tags; taps are ignored until the adapter exists.
                SearchTextInfo item = (SearchTextInfo) recommendAdapter.getItem(position);
                if (item != null && !TextUtils.isEmpty(item.getText())) {
                    searchKeyword = item.getText();
                    setSearchState(STATE_RESULT);
                    searchEdit.setText(searchKeyword);
                    searchEdit.setSelection(searchKeyword.length());
                    doSearch(true);
                }
            }
        });
    }

    @Override
    public void initData2() {
        // Binds the page views and wires clicks; the result header, user header and plate header
        // each contain their own tv_search_result_statistics_content text view.
        recommendPageContainer = findViewCached(R.id.ll_search_recommend_page_container);
        historyContainer = findViewCached(R.id.ll_search_history_container);
        recommendListContainer = findViewCached(R.id.ll_search_recommed_container);
        recommendGrid = findViewCached(R.id.gv_search_recommend);
        recommendGrid.setOnItemClickListener(this);
        keywordMatchingContainer = findViewCached(R.id.ll_search_keyword_matching_page_container);
        keywordMatchingList = findViewCached(R.id.lv_keywoed_matching);
        keywordMatchingList.setOnItemClickListener(this);
        emptyText = findViewCached(R.id.search_empty_text);
        resultPageContainer = findViewCached(R.id.ll_search_result_page_container);
        emptyTipContainer = findViewCached(R.id.ll_search_result_empty_tip_container);
        emptyTipText = findViewCached(R.id.tv_search_result_empty_tip);
        suggestion1Text = findViewCached(R.id.tv_suggestion1);
        suggestion2Text = findViewCached(R.id.tv_suggestion2);
        clearHistoryText = findViewById(R.id.tv_clear_history);
        clearHistoryText.setOnClickListener(this);
        resultHeader = findViewCached(R.id.forum_search_result_header);
        threadHeaderText = resultHeader.findViewById(R.id.tv_search_result_statistics_content);
        plateHeader = findViewCached(R.id.forum_search_result_header_plate);
        userHeader = findViewCached(R.id.forum_search_result_header_user);
        userHeaderText = userHeader.findViewById(R.id.tv_search_result_statistics_content);
        plateHeader2 = findViewCached(R.id.plateRel);
        userContainer = findViewCached(R.id.userR);
        plateHeaderText = plateHeader.findViewById(R.id.tv_search_result_statistics_content);
        resultList = findViewCached(R.id.lv_search_result);
        plateList = findViewCached(R.id.lv_search_plate);
        userList = findViewCached(R.id.lv_search_user);
        morePlateLayout = findViewCached(R.id.ll_more_plate);
        moreText = findViewCached(R.id.tv_more);
        moreIcon = findViewCached(R.id.iv_more);
        moreText.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        retractPlateLayout = findViewCached(R.id.ll_retract_plate);
        retractText = findViewCached(R.id.tv_retract);
        retractIcon = findViewCached(R.id.iv_retract);
        retractText.setOnClickListener(this);
        retractIcon.setOnClickListener(this);
        scrollView = findViewCached(R.id.scrollView);
        refreshLayout = findViewCached(R.id.smart);
        // Pull-to-refresh and the footer stay off; load-more is only switched on by
        // showSearchResult once there are thread results.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableFooter(false);
        refreshLayout.setEnableAutoPreLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        showSearchKeyboard();
    }

    /**
     * Stores searchText with the current time; called once per new search from doSearch.
     */
    private void saveHistory() {
        HistorySearchTextInfo historySearchTextInfo = new HistorySearchTextInfo(searchText,
                System.currentTimeMillis());
        historyDb.insert(historySearchTextInfo);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (intent != null) {
            super.parseIntent(intent);
            plateId = intent.getLongExtra(EXTRA_PLATE_ID, 0);
            LogUtils.d("mPlateId", plateId + "");
        }
        // Recommended terms are read from the local database up front; a null or empty result
        // becomes a new empty list so later code can clear and add without checks.
        RecommendSearchKeyWordDBAdapter recommentKeywordDbAdapter = new RecommendSearchKeyWordDBAdapter(context);
        recommentKeywordDbAdapter.open();
        recommendList = recommentKeywordDbAdapter.queryAll();
        recommentKeywordDbAdapter.close();
        if (recommendList == null || recommendList.size() == 0) {
            recommendList = new ArrayList();
        }
        historyDb = new HistorySearchDBAdapter(context);
        // Hot keywords are fetched only for a global search, since plate searches never show the
        // recommend pane.
        if (plateId == 0) {
            loadHotKeywords();
        }
        keywordSourceList = new ArrayList();
        blogList = new ArrayList();
    }

    /**
     * Copies every recommended entry with non-empty text into keywordSourceList, then posts
     * updateKeywordMatching with the typed keyword for the adapter's highlighting.
     */
    private void filterKeywordSuggestions(final String keyword) {
        keyword.toLowerCase(Locale.getDefault());
        List<SearchTextInfo> suggestions = new ArrayList();
        if (recommendList != null && recommendList.size() > 0) {
            suggestions.clear();
            for (SearchTextInfo tag : recommendList) {
                if (!TextUtils.isEmpty(tag.getText())) {
                    suggestions.add(tag);
                }
            }
        }
        keywordSourceList.clear();
        keywordSourceList.addAll(suggestions);
        // Posting runs the adapter update on the main thread after the current text change has
        // finished, and updateKeywordMatching checks the state again when it runs.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                updateKeywordMatching(keyword);
            }
        });
    }

    @Override
    public String getTitleText() {
        return null;
    }

    private void loadHotKeywords() {
        // Skips the request once the activity is gone; the request is tagged with this activity so
        // onDestroy can cancel it.
        if (ActivityStateUtils.isActivityDestroyed(SearchActivity.this)) {
            return;
        }
        ((GetRequestBuilder) RequestFactory.get(getHotKeywordUrl()).tag(this)).enqueue(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    List<SearchTextInfo> tempList = parseHotKeywords(jsonObject);
                    // An empty or failed response keeps the database recommendations; on success
                    // the list is refilled in place and both history and recommend tags are
                    // redrawn.
                    if (tempList != null && tempList.size() > 0) {
                        recommendList.clear();
                        recommendList.addAll(tempList);
                        loadHistory();
                        refreshRecommend();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * History is only reloaded while the recommend pane is the current state.
     */
    private void showHistoryIfDefault() {
        if (searchState == STATE_RECOMMEND) {
            loadHistory();
        }
    }

    /**
     * Three cases in the recommend state: an existing adapter is refreshed, a non-empty list gets
     * a new adapter, and an empty list hides the recommend container.
     */
    private void refreshRecommend() {
        if (searchState == STATE_RECOMMEND) {
            if (recommendAdapter != null) {
                showRecommendTags();
                recommendAdapter.notifyDataSetChanged();
                return;
            }
            if (recommendList != null && recommendList.size() > 0) {
                recommendListContainer.setVisibility(View.VISIBLE);
                showRecommendTags();
                recommendAdapter = new SearchRecommenedGridAdapter(context, recommendList);
                recommendGrid.setAdapter(recommendAdapter);
                return;
            }
            recommendListContainer.setVisibility(View.GONE);
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // A new main-looper Handler is made per call; the runnable runs on a later main-thread
        // turn, not immediately.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * State 0 shows the recommend pane, STATE_KEYWORD_MATCHING the matching pane, and
     * STATE_SEARCHING or STATE_RESULT the result pane; each branch hides the other two.
     */
    private void updatePageVisibility() {
        if (searchState != DEFAULT_VALUE) {
            if (searchState != STATE_KEYWORD_MATCHING) {
                if (searchState == STATE_SEARCHING || searchState == STATE_RESULT) {
                    updateRecommendVisibility(false);
                    updateKeywordMatchingVisibility(false);
                    updateResultVisibility(true);

                }
            } else {
                updateRecommendVisibility(false);
                updateKeywordMatchingVisibility(true);
                updateResultVisibility(false);
            }
        } else {
            updateRecommendVisibility(true);
            updateKeywordMatchingVisibility(false);
            updateResultVisibility(false);

        }
    }

    private void setSearchState(int i) {
        // Re-setting the current state does nothing, so a new search started from STATE_RESULT
        // keeps the existing result list and adapter instead of rebuilding them.
        if (searchState != i) {
            searchState = i;
            updatePageVisibility();
            return;
        }
    }

    private void updateRecommendVisibility(boolean z) {
        // Plate searches always keep this pane hidden; when it is shown, the refresh is posted and
        // both steps check the state again when they run.
        if (!z || isPlateSearch()) {
            recommendPageContainer.setVisibility(View.GONE);
        } else {
            recommendPageContainer.setVisibility(View.VISIBLE);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshRecommend();
                    showHistoryIfDefault();
                }
            });
        }
    }

    private void updateKeywordMatchingVisibility(boolean z) {
        // Plate searches never show the matching pane either.
        if (!z || isPlateSearch()) {
            keywordMatchingContainer.setVisibility(View.GONE);
        } else {
            keywordMatchingContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateResultVisibility(boolean z) {

        // Hiding the result page also hides the user and plate sections, so they start hidden the
        // next time results are shown.
        if (!z) {
            resultPageContainer.setVisibility(View.GONE);
            resultHeader.setVisibility(View.GONE);
            userHeader.setVisibility(View.GONE);
            userContainer.setVisibility(View.GONE);
            plateHeader.setVisibility(View.GONE);
            plateHeader2.setVisibility(View.GONE);
            return;
        }
        resultPageContainer.setVisibility(View.VISIBLE);
        resultPageContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        // Showing the page creates a fresh blogList and result adapter, so results from an earlier
        // search do not carry over; the header count is blanked until a response arrives.
        blogList = new ArrayList();
        resultAdapter = new ForumSearchResultListAdapter(R.layout.forum_search_result_list_item,
                blogList);
        resultAdapter.setKeyword(searchKeyword);
        resultAdapter.setTagUICallback(getTagForUICallback());
        resultAdapter.setOnItemClickListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        myLinearLayoutManager.setScrollEnabled(false);
        resultList.setLayoutManager(myLinearLayoutManager);
        resultList.setAdapter(resultAdapter);
        resultList.setNestedScrollingEnabled(false);
        if (threadHeaderText != null) {
            threadHeaderText.setText("");
        }

    }

    private void showHistoryContainer() {
        // Only ever shows the container; it is hidden again by the clear-history action.
        if (historyList.size() > 0) {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            searchEdit.requestFocus();
            searchEdit.setCursorVisible(true);
            imm.showSoftInput(searchEdit, 0);
        }
    }

    private void updateKeywordMatching(final String keyword) {
        // Only acts in the matching state; the adapter is created the first time there are
        // suggestions and afterwards only gets the new keyword and a refresh.
        if (searchState == STATE_KEYWORD_MATCHING) {
            if (keywordMatchingAdapter != null) {
                keywordMatchingAdapter.setKeywordString(keyword);
                keywordMatchingAdapter.notifyDataSetChanged();
            } else if (keywordSourceList != null && keywordSourceList.size() > 0) {
                keywordMatchingAdapter = new SearchHistoryListAdapter(context,
                        keywordSourceList);
                keywordMatchingAdapter.setKeywordString(keyword);
                keywordMatchingList.setAdapter(keywordMatchingAdapter);
                keywordMatchingList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void widgetClick(View view) {
        if (view.getId() == R.id.iv_search) {
            // A null, empty or whitespace-only box shows a toast instead of searching.
            if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(searchText.trim())) {
                ToastUtils.showToast(R.string.no_relative_suggestion_change_check_spelling);
                return;
            }
            searchEdit.setFocusable(false);
            searchKeyword = searchText;
            setSearchState(STATE_RESULT);
            doSearch(true);
        } else if (view.getId() == R.id.iv_clear) {
            // Clearing the text fires afterTextChanged, which returns to STATE_RECOMMEND when the
            // box held text before.
            searchEdit.setText("");
        } else if (view.getId() == R.id.noedit_break) {
            finish();
        } else if (view.getId() == R.id.tv_clear_history) {
            // Clears the database and the in-memory list and hides the history container.
            historyDb.deleteAll();
            historyList.clear();
            historyContainer.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_more || view.getId() == R.id.iv_more) {
            // more and retract swap visibility with each other and set the plate adapter's compact
            // flag; both do nothing until plates have been shown once.
            if (plateAdapter != null) {
                plateAdapter.setCompact(false);
                plateAdapter.notifyDataSetChanged();
                morePlateLayout.setVisibility(View.GONE);
                retractPlateLayout.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.tv_retract || view.getId() == R.id.iv_retract) {
            if (plateAdapter != null) {
                plateAdapter.setCompact(true);
                plateAdapter.notifyDataSetChanged();
                retractPlateLayout.setVisibility(View.GONE);
                morePlateLayout.setVisibility(View.VISIBLE);
                // After collapsing the plate grid the scroll view jumps back to the top.
                scrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Routes by the id of the clicked AdapterView: android.R.id.list opens a thread, while the
        // recommend grid and matching list start a new search with the chosen term.
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        int id = adapterView.getId();
        if (id == android.R.id.list) {
            BlogInfo blogInfo = (BlogInfo) adapterView.getItemAtPosition(i);
            if (blogInfo != null && blogInfo.getTid() > 0) {
                NavigationUtils.openBlogDetailsById(SearchActivity.this, blogInfo.getTid());
            }
        } else if (id == R.id.gv_search_recommend) {
            if (recommendAdapter != null) {
                SearchTextInfo recommentInfo = (SearchTextInfo) recommendAdapter.getItem(i);
                if (recommentInfo != null && !TextUtils.isEmpty(recommentInfo.getText())) {
                    searchKeyword = recommentInfo.getText();
                    setSearchState(STATE_RESULT);
                    searchEdit.setText(searchKeyword);
                    doSearch(true);
                }
            }
        } else if (id == R.id.lv_keywoed_matching && keywordMatchingAdapter != null) {
            SearchTextInfo keywordInfo = (SearchTextInfo) keywordMatchingAdapter.getItem(i);
            if (keywordInfo != null && !TextUtils.isEmpty(keywordInfo.getText())) {
                searchKeyword = keywordInfo.getText();
                setSearchState(STATE_RESULT);
                searchEdit.setText(searchKeyword);
                doSearch(true);
                setSearchState(STATE_RESULT);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }


    /**
     * Called by the refresh layout's load-more listener; runs the next page of the current search.
     */
    public void loadMore() {
        doSearch(false);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Each time the window gains focus the keyboard and cursor are hidden; tapping the input
        // shows them again.
        if (z) {
            hideSearchKeyboard();
        }
    }

    /**
     * Plate searches use the searchall interface and others search_module. For begin 21 and
     * searchId 57 it appends &begin=21&length=20&searchid=57; a searchId of 0 leaves searchid off.
     * The keyword travels in the JSON body, not in the URL.
     */
    private String buildSearchUrl(String keyword, int begin, int searchId) {
        String buildDefaultInterfaceUrl;
        if (plateId > 0) {
            buildDefaultInterfaceUrl = ServerUrls.buildDefaultInterfaceUrl(SEARCH_ALL_KEY);
        } else {
            buildDefaultInterfaceUrl = ServerUrls.buildDefaultInterfaceUrl(SEARCH_MODULE_KEY);
        }
        StringBuilder sb = new StringBuilder(buildDefaultInterfaceUrl);
        sb.append("&").append(BEGIN_KEY).append("=").append(begin);
        sb.append("&").append(LENGTH_KEY).append("=").append(PAGE_SIZE);
        if (searchId > 0) {
            sb.append("&").append(SEARCH_ID_KEY).append("=").append(searchId);
        }
        return sb.toString();
    }

    public String getHotKeywordUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ServerUrls.buildDefaultInterfaceUrl(HOT_KEYWORD_KEY));
        return stringBuilder.toString();
    }

    /**
     * A new search resets paging and records history before the request; a load-more request is
     * refused when the last accepted page was empty.
     */
    private void doSearch(boolean z) {
        hideSearchKeyboard();
        if (z) {
            showLoading();
            pageNumber = 1;
            searchId = 0;
            saveHistory();
        } else if (lastPageCount == 0) {
            finishLoading();
            ToastUtils.showToast(R.string.load_more_fail_no_more_data);
            return;
        }
        isRefresh = z;
        emptyTipContainer.setVisibility(View.GONE);
        final boolean isNewSearch = z;
        // A new search starts at the first item; loading more advances one page.
        int itemCount = 0;
        // Trace: a new search sends begin 0+1=1 and stores 1 on success; the next load-more sends
        // 20+1=21 and stores 21, the one after sends 41.
        if (!isNewSearch) {
            itemCount = 20;
        }
        itemCount += pageNumber;
        final int currentPageStartIndex = itemCount;
        String finalUrl = buildSearchUrl(searchKeyword, itemCount, searchId);
        Map<String, String> params = new HashMap();
        // The body carries the keyword, the stype value as written, and srchfid only for plate
        // searches.
        params.put(SEARCH_TEXT_KEY, searchKeyword);
        params.put("stype", "thread|stamps|user");
        if (plateId > 0) {
            params.put(SEARCH_FID_KEY, String.valueOf(plateId));
        }
        if (ActivityStateUtils.isActivityDestroyed(SearchActivity.this)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(params);
        ((PostRequest) RequestFactory.post(finalUrl).tag(this)).jsonBody(jsonObject)
                .enqueue(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String result = response.body();
                LogUtils.json(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing result field counts as -1, which takes the error path below.
                    int resultCode = jsonObject.optInt("result", -1);
                    isKeywordCorrected = jsonObject.optBoolean("incesor_keyword");
                    String msg = jsonObject.optString("resultmsg");
                    // Plate and user sections are parsed only for a new search, so load-more
                    // responses leave them as they were.
                    if (isNewSearch) {
                        if (jsonObject.optJSONObject("forumlist") != null) {
                            forumList = GsonUtil.fromJson(
                                    String.valueOf(jsonObject.optJSONObject("forumlist")),
                                    FormList.class);
                            forumCount = forumList.getCount();
                        } else {
                            forumList = null;
                        }
                        if (jsonObject.optJSONObject("userlist") != null) {
                            userResult = GsonUtil.fromJson(
                                    String.valueOf(jsonObject.optJSONObject("userlist")),
                                    UserList.class);
                            userCount = userResult.getCount();
                        } else {
                            userResult = null;
                        }
                    }
                    // blogList is emptied only once the new response has arrived, so old results
                    // stay listed while the request is running.
                    if (isNewSearch) {
                        blogList.clear();
                    }
                    if (resultCode == 0) {
                        List<BlogInfo> newList = new ArrayList();
                        // The page is accepted only when the response carries a positive searchid;
                        // it then updates lastPageCount, appends threads, renders, and stores the
                        // offset and id for the next page.
                        int searchId = parseThreads(jsonObject, newList, isNewSearch);
                        if (searchId > 0) {
                            lastPageCount = newList.size();
                            if (!isNewSearch && lastPageCount == 0) {
                                ToastUtils.showToast(AppContextHolder.getString(R.string.load_more_fail_no_more_data));
                            }
                            blogList.addAll(newList);
                            applyResultEmptyState(true);
                            // The offset advances only for an accepted page, so a failed load-more
                            // repeats the same begin value next time.
                            pageNumber = currentPageStartIndex;
                            SearchActivity.this.searchId = searchId;
                        } else {
                            applyResultEmptyState(false);
                        }
                    } else if (ERROR_FORUM_CLOSED == resultCode) {
                        SearchActivity.this.showSearchResult(false, ERROR_FORUM_CLOSED, msg);
                    } else {
                        SearchActivity.this.showSearchResult(false, resultCode, msg);
                    }
                    // A new search closes the progress dialog and a load-more ends the footer
                    // loading state; this runs for all result codes.
                    if (isNewSearch) {
                        dismissProgressDialog();
                    } else {
                        finishLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // Network failure renders the empty state with code 0 and no message, which
                // selects the check-network suggestion.
                SearchActivity.this.applyResultEmptyState(false);
                if (isNewSearch) {
                    dismissProgressDialog();
                } else {
                    finishLoading();
                }
            }

        });
    }

    private void applyResultEmptyState(boolean b) {
        // Renders with code 0 and no message; success true gives the no-results tips, false gives
        // the network suggestion.
        showSearchResult(b, 0, null);
    }

    private int parseThreads(JSONObject jsonObject, List<BlogInfo> list,
                             boolean z) {
        int resultCode = jsonObject.optInt("result", -1);
        // Returns searchid with a default of -1 whatever the result code is, and the caller treats
        // any value of 0 or less as no page.
        int searchId = jsonObject.optInt("searchid", -1);
        // threadCount is reset first, so a response without tidlist reports 0 threads.
        threadCount = 0;
        if (resultCode == 0) {
            JSONObject tidList = jsonObject.optJSONObject("tidlist");
            if (tidList != null) {
                threadCount = tidList.optInt("count");
                JSONArray threads = tidList.optJSONArray("threads");
                if (threads != null && threads.length() > 0) {
                    int length = threads.length();
                    List<BlogInfo> temp = new ArrayList();
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the threads array.
                    for (int i = 0; i < length; i++) {
                        JSONObject threadJson = threads.optJSONObject(i);
                        if (threadJson != null) {
                            temp.add(BlogInfo.parseBlogInfo(threadJson));
                        }
                    }
                    if (temp.size() > 0) {
                        list.addAll(temp);
                    }
                }
            } else if (z) {
                threadCount = 0;
            }
            // Closing the dialog here is repeated by the caller; dismissProgressDialog ignores a
            // dialog that is already gone.
            if (list.size() > 0) {
                dismissProgressDialog();
            }
        }
        return searchId;
    }

    private List<SearchTextInfo> parseHotKeywords(JSONObject jsonObject) {
        // Returns an empty list when the result is not 0 or the array is missing; empty strings
        // are dropped.
        List<SearchTextInfo> tags = new ArrayList();
        int resultCode = -1;
        if (jsonObject != null) {
            resultCode = jsonObject.optInt("result", -1);
        }
        if (resultCode == 0) {
            JSONArray keywords = jsonObject.optJSONArray("hotkeywords");
            if (keywords != null && keywords.length() > 0) {
                int length = keywords.length();
                for (int i = 0; i < length; i++) {
                    String keyword = keywords.optString(i);
                    if (!TextUtils.isEmpty(keyword)) {
                        tags.add(new SearchTextInfo(keyword));
                    }
                }
            }
        }
        return tags;
    }

    private void showProgressDialog(DialogInterface.OnCancelListener onCancelListener) {
        // A new dialog is made only when none is showing, so overlapping new searches share one;
        // back cancels it but touches outside do not.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, null,
                    context.getString(R.string.loading_progress_tip));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            if (onCancelListener != null) {
                progressDialog.setOnCancelListener(onCancelListener);
            }
        }
    }

    private void showLoading() {
        showProgressDialog(null);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog create a fresh dialog.
            progressDialog = null;
        }
    }

    public void finishLoading() {
        // Ends the load-more state of the refresh layout after a page request finishes.
        refreshFinish(refreshLayout);
    }

    /**
     * Renders the result page. It does nothing unless the state is STATE_RESULT. success true
     * means the search succeeded, and an empty list then shows the "no results" tips. Otherwise
     * errorCode and errorMessage select the failure text.
     */
    private void showSearchResult(final boolean success, int errorCode, final String errorMessage) {
        String format;
        UserList userList2;
        int threadTotal = 0;
        // Nothing is rendered unless the state is still STATE_RESULT when the response arrives.
        if (searchState == STATE_RESULT) {
            boolean usersShown = false;

            // The user section is rebuilt only for a new search with a non-empty user list; a new
            // search without users hides it, and load-more leaves it alone.
            if (isRefresh && (userList2 = userResult) != null && userList2.getUsers() != null && userResult.getUsers().size() > 0) {
                if (plateId > 0) {
                    return;
                } else {
                    userHeader.setVisibility(View.VISIBLE);
                    userContainer.setVisibility(View.VISIBLE);
                    if (userAdapter == null) {
                        userAdapter = new SearchUserAdapter(R.layout.item_search_user, userResult.getUsers());
                        userAdapter.setTagUICallback(getTagForUICallback());
                        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                if (userResult != null && !ListUtils.isEmpty(userResult.getUsers()) && userResult.getUsers().get(i).getUid() != null) {
                                    context.startActivity(HisCenterActivity.createIntent(context, Integer.parseInt(userResult.getUsers().get(i).getUid())));
                                }
                            }
                        });
                        // Orientation 0 lays the users out in a horizontal row.
                        userList.setLayoutManager(new LinearLayoutManager(context, 0, false));
                        userList.setAdapter(userAdapter);
                        userList.setNestedScrollingEnabled(false);
                    } else {
                        userAdapter.setNewData(userResult.getUsers());
                    }
                    // usersShown and platesShown decide later whether the empty tip may appear
                    // when there are no threads.
                    usersShown = true;
                    format = AppContextHolder.getString(R.string.rank_tab_yonghu);
                    userHeaderText.setText(format + "（" + userCount + "）");
                }
            } else if (isRefresh) {
                userHeader.setVisibility(View.GONE);
                userContainer.setVisibility(View.GONE);

            }
            boolean platesShown = false;
            if (isRefresh && forumList != null && forumList.getForums() != null && forumList.getForums().size() > 0) {
                if (plateId > 0) {
                    return;
                } else {
                    plateHeader2.setVisibility(View.VISIBLE);
                    plateHeader.setVisibility(View.VISIBLE);
                    if (plateAdapter == null) {
                        plateAdapter = new SearchPlateAdapter(R.layout.item_search_plate, forumList.getForums());
                        plateAdapter.setTagUICallback(getTagForUICallback());
                        plateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                if (forumList != null && forumList.getForums() != null) {
                                    startActivity(
                                            ForumPlateDetailsActivity.createIntentWithContext(SearchActivity.this,
                                                    Long.parseLong(forumList.getForums().get(i).getFid()),
                                                    forumList.getForums().get(i).getName()));

                                }
                            }
                        });
                        // Four columns with vertical scrolling off, so the grid grows to full
                        // height inside the outer NestedScrollView.
                        plateList.setLayoutManager(new GridLayoutManager(context, 4) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        plateList.setAdapter(plateAdapter);
                        plateList.setNestedScrollingEnabled(false);
                    } else {
                        plateAdapter.setNewData(forumList.getForums());
                    }
                    // Each new search resets the toggle: retract hidden, and more shown only for a
                    // large result, e.g. forumCount 12 gives a compact grid with more, 8 gives the
                    // full grid.
                    retractPlateLayout.setVisibility(View.GONE);
                    platesShown = true;
                    // More than eight plates: show a collapsed grid with a "more" toggle.
                    if (forumCount > 8) {
                        plateAdapter.setCompact(true);
                        morePlateLayout.setVisibility(View.VISIBLE);
                    } else {
                        plateAdapter.setCompact(false);
                        morePlateLayout.setVisibility(View.GONE);
                    }
                    format = AppContextHolder.getString(R.string.search_plate_tip);
                    // Header reads the label plus the count in full-width brackets, e.g. a count
                    // of 5 gives label（5）.
                    plateHeaderText.setText(format + "（" + forumCount + "）");
                }
            } else if (isRefresh) {
                plateHeader.setVisibility(View.GONE);
                plateHeader2.setVisibility(View.GONE);
            }
            // With threads, the header count comes from threadCount and load-more is switched on;
            // the adapter is reused when it exists and only gets the keyword and a refresh.
            if (blogList != null && blogList.size() > 0) {
                resultHeader.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.VISIBLE);
                emptyTipContainer.setVisibility(View.GONE);
                threadTotal = threadCount;
                if (resultAdapter == null) {
                    resultAdapter = new ForumSearchResultListAdapter(R.layout.forum_search_result_list_item,
                            blogList);
                    resultAdapter.setKeyword(searchKeyword);
                    resultAdapter.setTagUICallback(getTagForUICallback());
                    resultAdapter.setOnItemClickListener(this);
                    MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
                    myLinearLayoutManager.setScrollEnabled(false);
                    resultList.setLayoutManager(myLinearLayoutManager);
                    resultList.setAdapter(resultAdapter);
                    resultList.setNestedScrollingEnabled(false);
                } else {
                    resultAdapter.setKeyword(searchKeyword);
                    resultAdapter.notifyDataSetChanged();
                }
                refreshLayout.setEnableLoadMore(true);
            } else {
                // Without threads, load-more is switched off and the thread header and list are
                // hidden.
                refreshLayout.setEnableLoadMore(false);
                resultHeader.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                // The empty tip appears only when neither users nor plates were shown, and it
                // takes accessibility focus.
                if (!(usersShown || platesShown)) {
                    if (isKeywordCorrected) {
                        emptyText.setText(AppContextHolder.getString(R.string.search_thread_empty) + "!");
                    } else {
                        emptyText.setText(AppContextHolder.getString(R.string.search_thread_empty));
                    }
                    emptyTipContainer.setVisibility(View.VISIBLE);
                    emptyTipContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    emptyTipContainer.requestFocus();
                }
                // Tip text order: success gives the no-results suggestions, then the
                // ERROR_FORUM_CLOSED text, then a server message if any, and otherwise the
                // check-network suggestion.
                if (success) {
                    emptyTipText.setText(context.getString(R.string.no_relative_blog));
                    suggestion1Text.setText(context.getString(R.string.no_relative_suggestion_change_check_spelling));
                    suggestion2Text.setText(context.getString(R.string.no_relative_suggestion_change_word));
                } else if (errorCode == ERROR_FORUM_CLOSED) {
                    emptyTipText.setText(context.getString(R.string.search_fail_tips));
                    suggestion1Text.setText(context.getString(R.string.search_fail_suggestion_search_forum_closed));
                    suggestion2Text.setText("");
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    emptyTipText.setText(context.getString(R.string.search_fail_tips));
                    suggestion1Text.setText(errorMessage);
                    suggestion2Text.setText("");
                } else {
                    emptyTipText.setText(context.getString(R.string.search_fail_tips));
                    suggestion1Text.setText(context.getString(R.string.search_fail_suggestion_check_network));
                    suggestion2Text.setText("");
                }
                // For codes 3404 and 3403 the server message is also shown as a toast.
                if (errorCode == 3404) {
                    ToastUtils.showToast(errorMessage);
                } else if (errorCode == 3403) {
                    ToastUtils.showToast(errorMessage);
                }
            }
            // The header is rewritten on every call; without threads it shows a count of 0, and
            // the content description gives a spoken form of the same count.
            format = AppContextHolder.getString(R.string.search_thread_tip);
            String headerText = new StringBuilder(format).append("（").append(threadTotal).append("）").toString();
            threadHeaderText.setText(headerText);
            threadHeaderText.setContentDescription(format + "共" + threadTotal + "篇");

        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Captures the text before the edit for the state checks in afterTextChanged.
        previousText = charSequence.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        searchText = editable.toString();
        // Emptying a non-empty box returns to recommend; typing into an empty box switches to
        // matching unless in STATE_RESULT. E.g. typing a into an empty box gives matching, and
        // deleting it back to empty gives recommend.
        if (TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(previousText) && searchState != STATE_RECOMMEND) {
            setSearchState(STATE_RECOMMEND);
        } else if (!(TextUtils.isEmpty(searchText) || !TextUtils.isEmpty(previousText) || STATE_RESULT == searchState)) {
            setSearchState(STATE_KEYWORD_MATCHING);
        }
        // While in the matching state every non-empty edit refreshes the suggestions.
        if (!TextUtils.isEmpty(searchText) && STATE_KEYWORD_MATCHING == searchState) {
            filterKeywordSuggestions(searchText);
        }
        if (TextUtils.isEmpty(searchText)) {
            clearIcon.setVisibility(View.GONE);
        } else {
            clearIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // context is assigned before super.onCreate so it is already set if the base class's
        // onCreate calls the overridden setup methods that use it.
        context = this;
        super.onCreate(savedInstanceState);
        // The extra window setup runs only on Android Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity so their callbacks do not touch a
        // finished screen; exceptions from dismissing the dialog during teardown are ignored.
        RequestFactory.getInstance().cancel(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    private boolean isPlateSearch() {
        // A positive plate id marks a plate-scoped search.
        return plateId > 0;
    }

    private boolean isForumSearchType(int i, String str) {
        // True only for a positive number together with the type forum or sub.
        return i > 0 && ("forum".equals(str) || "sub".equals(str));
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Handles taps in the thread result list: the box loses focus and a thread with a positive
        // tid opens its details.
        if (baseQuickAdapter.getData() == null) {
            return;
        }
        searchEdit.setFocusable(false);
        BlogInfo blogInfo = (BlogInfo) baseQuickAdapter.getItem(i);
        if (blogInfo != null && blogInfo.getTid() > 0) {
            NavigationUtils.openBlogDetailsById(SearchActivity.this, blogInfo.getTid());
        }
    }
}
