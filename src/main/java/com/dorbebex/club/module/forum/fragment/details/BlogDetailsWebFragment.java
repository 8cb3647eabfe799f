/*
 * Shows a forum thread inside a WebView. It builds a viewthread URL from the thread id, the
 * collected query parameters and the logged-in uid, then requests it through ServiceLocator with a
 * ThreadPageCallback. The page calls back into the app through a JavaScript bridge registered as
 * "ClientWebview", and most of those calls are posted to the main thread as runnables that act on
 * this fragment. When a native action finishes (rating, replying, editing, commenting, joining an
 * activity), the fragment reports back by running named page functions such as successRate or
 * successReply. scoreInfo and the reply length limits are shared state: the bridge's init data
 * writes them, and the rating and reply code reads them.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.forum.spans.FansURLSpan;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClickDispatcher;
import unnamed.CollectionUtils;
import unnamed.ViewUtils;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.ServiceLocator;
import unnamed.PresenterProvider;
import unnamed.JsonUtils;
import unnamed.ShareController;
import unnamed.ShareManager;
import unnamed.Logger2;
import unnamed.ActionBarClickHandler;
import unnamed.BlogShareListener;
import unnamed.RequestUtils;
import unnamed.BlogDownloadListener;
import unnamed.DensityUtils;
import unnamed.BlogWebViewClient;
import unnamed.GradeClickTask;
import unnamed.ThreadPageCallback;
import unnamed.RunJsRunnable;
import unnamed.ApiUrls;
import unnamed.FloorPageRequest;
import unnamed.AccessibilityUtils;
import unnamed.WebBlogDetailsPresenter;
import unnamed.WebInitRunnable;
import unnamed.ScoreClickRunnable;
import unnamed.BadNetworkToastRunnable;
import unnamed.ShowProgressRunnable;
import unnamed.DismissProgressRunnable;
import unnamed.PopupUtils;
import unnamed.ReplyFloorRunnable;
import unnamed.EditReplyRunnable;
import unnamed.BlogDetailsPresenter;
import unnamed.PageSelectRunnable;

/**
 * 网页版
 */
public class BlogDetailsWebFragment extends BaseBlogDetailsFragment {

    public static final String PID_KEY = "pid";
    public static final String PAGE_KEY = "page";
    public static final String FILTER_KEY = "filter";
    public static final String TID_KEY = "tid";
    public static final String REPLAY_KEY = "replay";
    public static final String FLOOR_PID_KEY = "floor_pid";

    /**
     * Request code checked in onActivityResult. A RESULT_OK for this code shows a toast and runs
     * successJoin() in the page.
     */
    public static final int JOIN_ACTIVITY_REQUEST_CODE = 1003;

    public WebView mWebView;
    public BaseBlogDetailsFragment.BottomBar bottomBar;

    public BlogPopupWindow popupWindow;
    /**
     * Options button inside the custom action bar, assigned in initActionBar. It anchors the popup
     * and is matched in widgetClick, and updateDetailInfo hides it for missing or draft threads.
     */
    public View mCustomView;
    /**
     * 评分参数 传递给评分页面
     */
    public ScoreInfo scoreInfo;
    public View loadingLayout;
    public ProgressDialog mDialog;
    /**
     * While true, runJs drops every script, so the page receives no success callbacks.
     */
    public boolean jsDisabled;
    public boolean autoLoad = true;
    /**
     * One dispatcher is shared by the back, title and options views, and releaseListeners releases
     * it.
     */
    public final ClickDispatcher clickListener = new ClickDispatcher(new ActionBarClickHandler(this));
    /**
     * Extra query pairs appended to the thread URL in HashMap iteration order, not insertion
     * order. A repeated put on the same key replaces the earlier value, so "page" is never sent
     * twice.
     */
    public HashMap<String, String> urlParams = new HashMap<>();
    public Toolbar toolbar;
    public boolean justHost;
    /**
     * Reply length bounds start at 2 and 200 and keep these values until WebJsInterface.apply
     * overwrites them with the page's init data.
     */
    public int replyMinLength = 2;
    public int replyMaxLength = 200;

    /**
     * updateDetailInfo runs here before any view exists, so mCustomView is still null and only the
     * base class update takes effect.
     */
    public static BlogDetailsWebFragment newInstance(BlogDetailInfo info) {
        BlogDetailsWebFragment fragment = new BlogDetailsWebFragment();
        fragment.bindDetailInfo(info, true);
        fragment.updateDetailInfo(info);
        return fragment;
    }

    public BlogDetailsWebFragment bindDetailInfo(BlogDetailInfo info, boolean z) {
        setBlogDetailInfo(info);
        return this;
    }

    /**
     * Without a host activity no ShareController is created, so mController keeps whatever value
     * it had. Otherwise share events go to a BlogShareListener bound to this fragment until
     * releaseListeners detaches it.
     */
    private void initController() {
        if (getBaseActivity() == null) {
            return;
        }
        mController = ShareController.get(getBaseActivity());
        mController.setListener(new BlogShareListener(this));
    }

    /**
     * The script is posted to the WebView's message queue, so callers on the bridge's background
     * thread still evaluate it on the UI thread.
     */
    private void runJs(String script) {
        if (!jsDisabled) {
            mWebView.post(new RunJsRunnable(this, script));

        }
    }

    private void loadThreadPage() {

        // The URL is rebuilt on every load so current urlParams and login state are included, and
        // the callback receives the same builder.
        StringBuilder url = getUrl();
        ServiceLocator.INSTANCE.request(url.toString(), false,
                new ThreadPageCallback(this, url));
    }

    /**
     * Example: tid 42, urlParams {page=1}, uid 7 and pid 9 give server + web path +
     * "webview/viewthread.php?tid=42&version=1&page=1&uid=7#pid9". The "#pid" fragment is appended
     * last so it always follows every query parameter.
     */
    private StringBuilder getUrl() {

        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getServerUrl());
        url.append(ApiUrls.getWebPath());
        url.append("webview/viewthread.php?" + "tid=" + getTid() + "&version=1");
        appendUrlParams(url);
        long uid = ViewUtils.getLoginUid();
        // The uid parameter is added only for a positive uid, so a uid of 0 or below leaves it
        // out.
        if (ViewUtils.getLoginUid() > 0) {
            url.append("&").append("uid").append("=").append(uid);
        }
        // A positive pid becomes a fragment such as "#pid9". With pid 0 the URL has no fragment.
        if (getPid() > 0) {
            url.append("#pid" + getPid());
        }
        return url;
    }

    private void appendUrlParams(StringBuilder url) {
        // Keys and values are appended exactly as stored, each pair prefixed by "&" because "tid"
        // always opens the query.
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            url.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
    }

    @Override
    public void updateDetailInfo(BlogDetailInfo detailInfo) {
        super.updateDetailInfo(detailInfo);
        if (mCustomView != null) {
            if (detailInfo == null) {
                mCustomView.setVisibility(View.GONE);
            } else {
                boolean isDraft = ViewUtils.toBoolean(detailInfo.getIsdrafts());
                mCustomView.setVisibility(isDraft ? View.GONE : View.VISIBLE);
            }
        }

    }


    private void showPopupMenu() {

        BlogDetailInfo info = getBlogDetailInfo();
        // Missing info or a draft thread opens no menu.
        if (info == null || ViewUtils.toBoolean(info.getIsdrafts())) {
            return;
        }
        // The popup is created once, with its listener and anchor, and reused. Its items are
        // recomputed on every show from justHost, at offsets of 6dp and 16dp.
        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.setListener(mPopupListener);
            popupWindow.setAnchorView(mCustomView);
        }
        popupWindow.setData(BlogPopupWindow.getMenuItems(justHost));
        PopupUtils.show(popupWindow, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // JavaScript is on so the bridge works. File, content and geolocation access are off, and
        // LOAD_NO_CACHE makes each load fetch the thread page fresh.
        mWebView = (WebView) $(R.id.blog_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowContentAccess(false);
        mWebView.getSettings().setGeolocationEnabled(false);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSavePassword(false);
        // The page script reaches WebJsInterface under the name "ClientWebview". WebView invokes
        // these methods on a background thread, which is why most of them post runnables to the
        // main thread.
        mWebView.addJavascriptInterface(new WebJsInterface(), "ClientWebview");
        mWebView.setDownloadListener(new BlogDownloadListener(this));
        mWebView.setWebViewClient(new BlogWebViewClient(this));
    }

    /**
     * 底部栏更新
     */
    @Override
    public void refreshBottomBar() {
        // bottomBar is null until initView runs, so an earlier refresh does nothing.
        if (bottomBar != null) {
            bottomBar.update();
        }
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // The popup is dismissed after the base release so it does not remain on screen once the
        // views are gone.
        PopupUtils.dismiss(popupWindow);
    }

    @Override
    public boolean onRefreshRequested() {
        // A refresh always returns to the first page by overwriting "page" in urlParams, then
        // reloads the whole thread page.
        urlParams.put("page", String.valueOf(1));
        loadThreadPage();
        return true;
    }

    private void loadFloorPage(int floorPage) {

        // The floor request runs only when checkNetAndLoginState passes. Otherwise the call ends
        // without a request.
        if (checkNetAndLoginState()) {
            RequestUtils.execute(new FloorPageRequest(this, this, floorPage));
        }
    }

    /**
     * Rating parameters filled by WebJsInterface.apply from the page's init data. pid is not set
     * there and stays 0, and replyId is passed back to the page in successRate.
     */
    public class ScoreInfo {
        public int fid;
        public int uid;
        public int replyId;
        public int tid;
        public int pid;
    }

    /**
     * 是否允许评分
     */
    private boolean canGrade() {

        // With no host floor loaded, rating is allowed. An invisible value of -2 shows a toast and
        // blocks it.
        if (getHostFloorInfo() == null) {
            return true;
        }
        if (getHostFloorInfo().getInvisible() == -2) {
            ToastUtils.show(R.string.msg_circle_status_applyed);
            return false;
        }
        return true;

    }

    @Override
    @PresenterProvider
    public BlogDetailsPresenter createPresenter() {
        return new WebBlogDetailsPresenter(this);
    }

    /**
     * Checks run in this order, and the first failing one stops the click, most of them with a
     * toast: network and login, canGrade, loaded data, own post, repeat rating, then floor status.
     */
    @Override
    public void onGradeClick(View view) {
        if (!checkNetAndLoginState() || !canGrade()) {
            return;
        }
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        BlogFloorInfo hostFloorInfo = getHostFloorInfo();
        if (detailInfo == null || hostFloorInfo == null) {
            return;
        }

        if (isSelf(detailInfo.getAuthorid())) {
            ToastUtils.show(R.string.msg_grade_for_self);
            return;
        }

        // A repeat is refused only when dupkarmarate is 0 and isscore is 1. With dupkarmarate 1 an
        // already-scored thread can be rated again.
        if (detailInfo.getDupkarmarate() == 0 && detailInfo.getIsscore() == 1) {
            ToastUtils.show(R.string.msg_grade_again);
            return;
        }

        int status = hostFloorInfo.getStatus();
        // Status 1 on the host floor blocks rating.
        if (status == 1) {
            ToastUtils.show(R.string.msg_banpost_for_grade);
            return;
        }


        GradeClickTask clickRunnable = new GradeClickTask(this, this,
                hostFloorInfo);
        // The grade task is run with the clicked view as its anchor.
        RequestUtils.executeWithAnchor(this, clickRunnable, view);

    }

    @Override
    public void widgetClick(View v) {
        // Only the options button is handled here, and a click on it opens the popup menu.
        if (v == mCustomView) {
            showPopupMenu();
        }
    }

    @Override
    public void onRateSuccess() {
        // Relies on scoreInfo having been set from the page's init data. For example, a replyId of
        // 15 runs "successRate(15)".
        runJs("successRate(" + scoreInfo.replyId + ")");
    }


    @Override
    public void releaseListeners() {
        // Teardown clears the click dispatcher, the detail info and the share callbacks before the
        // base class releases its own listeners.
        if (clickListener != null) {
            clickListener.release();
        }
        setBlogDetailInfo((BlogDetailInfo) null);
        if (mController != null) {
            mController.setListener((ShareController.Listener) null);
        }
        if (mShareManager != null) {
            mShareManager.setCallback((ShareManager.Callback) null);
        }
        super.releaseListeners();

    }

    @Override
    public void destroyWebView() {
        // Teardown order: pause, swap to a blank page, clear cache and history, detach from the
        // parent, then destroy. The field is then set to null so later code can see that the
        // WebView is gone.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.loadUrl("about:blank");
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public String getShareImageUrl(ShareDialog.ShareItem shareItem, ResolveInfo resolveInfo) {
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (detailInfo == null || !detailInfo.isShareuseimg()) {
            return null;
        }
        boolean imageShare = shareItem != null
                && (shareItem.mType == 1 || shareItem.mType == 2 || shareItem.mType == 3 || shareItem.mType == 4);
        if (imageShare && getHostFloorInfo() != null) {
            List<List<ForumBaseElement>> showGroups = getHostFloorInfo().getShowGroups();
            if (!CollectionUtils.isEmpty(showGroups)) {
                for (List<ForumBaseElement> group : showGroups) {
                    if (CollectionUtils.isEmpty(group)) {
                        continue;
                    }
                    for (IForumElement element : group) {
                        // 分享时取主楼第一张图片
                        if (element instanceof ForumBaseElementTagGroup && element.isImage()) {
                            return ((ForumBaseElementTagGroup) element).getImageUrl();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onScrollChanged(int l, int t) {

    }

    @Override
    public void onPageResult(boolean success, int page) {

    }

    @Override
    public void onPageChanged(int page) {

    }

    @Override
    public String getPageName() {
        // The page name is read from resources through the application context, so it does not
        // depend on the fragment being attached.
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details_active);

    }

    @Override
    public void onItemClicked(BlogItemInfo item) {

    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_active_web;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Replaces the standard action bar content with a custom layout. Its back, title and options
     * views all route clicks through clickListener.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar == null) {
            return;
        }
        //隐藏ActionBar原标题
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        //自定义ActionBar布局
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);
        mActionBar.setCustomView(view, lp);
        //找到自定义ActionBar中的id为noedit_break的返回按钮
        mBackView = (ImageView) view.findViewById(R.id.noedit_break);
        //找到自定义ActionBar中的id为noedit_title的标题
        mTitleView = (TextView) view.findViewById(R.id.noedit_title);
        //设置返回按钮的点击事件监听器
        mBackView.setOnClickListener(clickListener);
        mTitleView.setOnClickListener(clickListener);
        ViewUtils.setBold(mTitleView, true);
        mCustomView = view.findViewById(R.id.ab_options);
        mCustomView.setVisibility(View.VISIBLE);
        mCustomView.setOnClickListener(clickListener);
        AccessibilityUtils.setContentDescription(mCustomView, R.string.ass_option_more);
        // Re-applied now that mCustomView exists, because earlier calls ran while it was null and
        // the button's visibility depends on the draft state.
        updateDetailInfo(getBlogDetailInfo());
    }


    @Override
    public void initData() {
        // Details are loaded from page 1 only when no host floor is available yet.
        if (getHostFloorInfo() == null) {
            loadDetails(1);
        }

    }

    @Override
    public void initView() {
        // The WebView is set up first. The bottom bar's action layout is hidden, and the bar is
        // bound last, after initCommonViews.
        initWebView();
        loadingLayout = $(R.id.ll_loading_progress_layout);
        bottomBar = new BaseBlogDetailsFragment.BottomBar(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));
        bottomBar.actionLayout.setVisibility(View.GONE);
        initController();

        initCommonViews();
        bottomBar.bind(this);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The thread page is requested once the host activity exists, independently of initData's
        // detail load.
        loadThreadPage();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onItemBound(BlogItemInfo item) {

    }

    @Override
    public void onFloorBound(BlogFloorInfo itemInfo) {

    }

    @Override
    public void onFloorLoaded(BlogFloorInfo floorInfo, boolean refresh) {
        // Floor results are ignored until detail info is present. Otherwise the bottom bar
        // refreshes with the given flag.
        if (getBlogDetailInfo() == null) {
            return;
        }
        if (bottomBar != null) {
            bottomBar.refresh(refresh);

        }

    }

    @Override
    public void onDataEmpty() {
    }

    /**
     * A new reply runs successReply(pid) and an edit runs successEdit(pid). A pid of 0 or below
     * sends nothing to the page.
     */
    @Override
    public void onReplySuccess(boolean isCreateRequest, long pid) {
        if (isCreateRequest) {
            if (pid > 0) {
                runJs("successReply" + "(" + pid + ")");
            }
        } else {
            if (pid > 0) {
                runJs("successEdit" + "(" + pid + ")");

            }
        }
    }

    @Override
    public void onCommentSuccess(long replyPid, CommentInfos.CommentItemInfo infos) {
        // For example, a comment with pid 10 and id 3 runs "successComment(10,3)". replyPid is
        // only checked to be positive, not passed on.
        if (replyPid > 0 && infos != null) {
            runJs("successComment(" + infos.getPid() + "," + infos.getId() + ")");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the join-activity code is handled here, and only RESULT_OK notifies the page. Every
        // other request code goes to the base class.
        if (requestCode == JOIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.show(R.string.msg_join_activity_success);
                runJs("successJoin()");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Methods the page script calls through the "ClientWebview" bridge. Those that touch fragment
     * state or UI post runnables. toast, gotoUserCenter, openNewBlog and onClickImg act directly
     * on the calling thread.
     */
    public class WebJsInterface {

        public FansURLSpan urlSpan;

        public WebJsInterface() {
        }

        /**
         * 解析页面传来的评分参数和回复长度限制
         */
        private void apply(JSONObject object) throws JSONException {
            // scoreInfo is replaced before any key is read. getInt throws JSONException for a
            // missing or non-numeric key, so a failure part-way leaves a partly filled scoreInfo
            // and the old reply limits.
            scoreInfo = new ScoreInfo();
            scoreInfo.fid = object.getInt("fid");
            scoreInfo.uid = object.getInt("uid");
            scoreInfo.replyId = object.getInt("rid");
            scoreInfo.tid = object.getInt("tid");

            Logger2.i("fid=" + scoreInfo.fid + " uid=" + scoreInfo.uid + " rid=" + scoreInfo.replyId);
            replyMinLength = object.getInt("replyMinLength");
            replyMaxLength = object.getInt("replyMaxLength");
        }


        @JavascriptInterface
        public void init(String param) {
            Logger2.i("webview init: " + param);
            // The raw parameter string is handed to WebInitRunnable on the main thread with no
            // delay.
            postMainRunnable(new WebInitRunnable(this, param), 0L);


        }

        //点击图片监听并查看大图
        @JavascriptInterface
        public void onClickImg(final String msg) {

            Logger2.i(msg);

            try {
                // Expects JSON such as {"index":2,"urlList":["a","b","c"]}. optString converts
                // each entry to a string, and malformed input is only logged.
                JSONObject jsonObject = new JSONObject(msg);
                int index = jsonObject.getInt("index");
                JSONArray images = jsonObject.getJSONArray("urlList");
                ArrayList<String> srcList = new ArrayList<>();
                for (int i = 0; i < images.length(); i++) {
                    srcList.add(images.optString(i));
                }
                showImages(srcList, index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * //评分绑定按钮
         */
        @JavascriptInterface
        public void onClickScoreBtn(final String data) {
            postMainRunnable(new ScoreClickRunnable(this, data), 0L);

        }

        @JavascriptInterface
        public void openNewBlog(String url) {
            Logger2.i("#openNewBlog#url = " + url);
            // An in-app thread link is tried first, and the system browser is used only when no
            // thread id is found.
            if (!openThreadUrl(url)) {
                openExternalUrl(url);
            }
        }

        /**
         * 设置页码提示框
         */
        @JavascriptInterface
        public void popupPageSelectDialg(final String param) {

            Logger2.i("popupPageSelectDialg->" + param);
            if (TextUtils.isEmpty(param)) {
                return;
            }

            // The parameter must split on "#" into exactly two parts, for example "3#10", or the
            // call is ignored. split drops trailing empty strings, so "3#" gives one part.
            String[] params = param.split("#");
            if (params.length == 2) {
                BaseFragment.M_MAIN_HANDLER.post(new PageSelectRunnable(this, params));
            }

        }

        @JavascriptInterface
        public void editReply(final String data) {

            Logger2.i(data);
            // Data that fails to parse yields null and is ignored.
            final BlogFloorInfo floorinfo = JsonUtils.parse(data, BlogFloorInfo.class);
            if (floorinfo != null) {
                postMainRunnable(new EditReplyRunnable(this, floorinfo), 0L);

            }

        }

        @JavascriptInterface
        public void replyFloor(final String action, final String url, final String dataPattern, final String data) {
            postMainRunnable(new ReplyFloorRunnable(this, action, url, dataPattern, data), 0L);

        }

        @JavascriptInterface
        public void joinActivity() {
            // Only logs. Joining goes through the request code handled in onActivityResult.
            Logger2.i("#joinActivity");
        }

        @JavascriptInterface
        public void showProgressDialog() {
            postMainRunnable(new ShowProgressRunnable(this), 0L);

        }

        @JavascriptInterface
        public void gotoUserCenter(String uid) {
            Intent intent = new Intent(getActivity(), HisCenterActivity.class);
            Bundle bundle = new Bundle();
            // The uid string must parse as a decimal int, otherwise Integer.parseInt throws
            // NumberFormatException.
            bundle.putInt("uid", Integer.parseInt(uid));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void dismissProgressDialog() {
            postMainRunnable(new DismissProgressRunnable(this), 0L);

        }

        @JavascriptInterface
        public void toast(String tip) {
            // The text is shown as given, without posting to the main thread.
            ToastUtils.showText(tip);
        }

        @JavascriptInterface
        public void toastBadNetwork() {
            postMainRunnable(new BadNetworkToastRunnable(this), 0L);

        }

        /**
         * Only forum URLs are considered. The "thread-<digits>-" form wins over "tid=<digits>":
         * ".../thread-123-1-1.html" opens thread 123 and "...&tid=456" opens 456. A URL matching
         * neither returns false, so the caller falls back to the browser.
         */
        private boolean openThreadUrl(String url_1) {
            if (UrlUtils.isForumUrl(url_1)) {
                Pattern threadPattern = Pattern.compile("thread-(\\d+)-");
                String regex = "tid=(\\d+)";
                Pattern tidPattern = Pattern.compile(regex);
                Matcher threadMatcher = threadPattern.matcher(url_1);
                Matcher tidMatcher = tidPattern.matcher(url_1);
                String tid = null;
                if (threadMatcher.find()) {
                    tid = threadMatcher.group(1);
                } else if (tidMatcher.find()) {
                    tid = tidMatcher.group(1);
                }

                Logger2.i("static url #tid=" + tid);

                if (!TextUtils.isEmpty(tid)) {
                    BlogDetailsActivity.start(getActivity(), Long.valueOf(tid).longValue());
                    return true;
                }
            }
            return false;
        }

        //调用系统浏览器
        private void openExternalUrl(String url){
            // Opens the URL through UrlUtils with the fragment's context and a null third
            // argument.
            UrlUtils.openInBrowser(mContext, url, null);
        }

    }

}
