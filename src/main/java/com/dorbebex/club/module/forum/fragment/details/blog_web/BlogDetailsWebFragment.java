/*
 * Shows a forum thread as a server-rendered page in a WebView and links that page to native reply,
 * rating, paging, menu and image actions. loadBlogUrl builds the thread URL from the thread id,
 * the urlParams map and the current user id, and posts the load to the WebView. PageWebViewClient
 * toggles the loading layout and the pageLoading flag around each load. The page calls in through
 * WebViewJsBridge, registered as "ClientWebview". Native results go back through callJavaScript,
 * which does nothing while pageLoading is true. urlParams is shared state: the filter and page
 * values set by menus and dialogs stay in every later reload until they are removed.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureBrowseActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.forum.spans.FansURLSpan;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountRedirectUtils;
import unnamed.BaseDialog;
import unnamed.BlogViewDelegate;
import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.ActivityLifecycleAdapter;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.ImagePickerDialog;
import unnamed.Keep;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.PicturePicker;
import unnamed.PopupMenuItem;
import unnamed.PopupActionListener;
import unnamed.PopupWindowUtils;
import unnamed.JsonUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;
import unnamed.WebChromeHelper;
import unnamed.WebLogger;

/**
 * 帖子详情webview版本
 */
@NBSInstrumented
public class BlogDetailsWebFragment extends BaseBlogDetailsFragment {
    /**
     * Request code checked in onDealActivityResult: a RESULT_OK with this code shows a success
     * toast and calls the page's successJoin(); any other code goes to the base class.
     */
    public static final int REQUEST_JOIN_ACTIVITY = 1003;// 参与活动

    /**
     * Assigned in initWebView and set to null by releaseWebView, which is why posted runnables
     * check it for null before use.
     */
    public WebView webView;

    public View loadingLayout;
    /**
     * Bottom action bar; onFloorUpdate refreshes its praise state and refreshActionBar refreshes
     * it as a whole.
     */
    public BottomActionsHolder loadingView;
    /**
     * Starts true so that only the first page start shows the loading layout;
     * PageWebViewClient.setLoading clears it on every start and finish, so later reloads keep the
     * WebView visible.
     */
    public boolean showLoading = true;
    /**
     * True between onPageStarted and onPageFinished; while it is set, callJavaScript drops scripts
     * rather than queueing them.
     */
    public boolean pageLoading;
    /**
     * Created on first use by the bridge's showProgressDialog and reused after that.
     */
    public ProgressDialog progressDialog;

    /**
     * Holds values that only the bridge's parseConfig fills in, from the JSON the page passes to
     * init.
     */
    public class ThreadParams {
        public int fid;// 部落id
        public int uid;
        public int rid;
        public int tid;// 帖子id
        public int extraId;

    }

    /**
     * Extra query pairs appended to every thread URL by appendParams; they are not URL-encoded, so
     * values must already be safe to put in a query.
     */
    public HashMap<String, String> urlParams = new HashMap<>();
    /**
     * Null until the page calls init, so onRateSuccess needs init to have run first.
     */
    public ThreadParams threadParams;

    /**
     * Defaults, replaced by replyMinLength and replyMaxLength from the page's init config.
     */
    public int replyMinLength = 2;// 最小回复字数
    public int replyMaxLength = 200;// 最大回复字数

    /**
     * Built once, on the first showPagePopup; later calls only replace its items.
     */
    public BlogPopupWindow popupWindow;
    /**
     * Mirrors whether urlParams holds filter=author; it is passed to buildBlogMenu so the menu
     * matches the current view.
     */
    public boolean onlyHost;


    /**
     * The menu handler writes the literal "filter" into urlParams rather than FILTER_KEY, so the
     * two strings must stay equal.
     */
    public static final String TID_KEY = "tid";
    public static final String FILTER_KEY = "filter";
    public static final String REPLAY_KEY = "replay";
    public static final String PID_KEY = "pid";
    public static final String FLOOR_PID_KEY = "floor_pid";
    public static final String PAGE_KEY = "page";

    public Toolbar toolbar;
    public View optionsView;

    /**
     * Arguments come from the base class's createArgs, which is how getTid and getInitPid get
     * their values later.
     */
    public static BlogDetailsWebFragment newInstance(DetailsInitDataAgent agent) {
        BlogDetailsWebFragment fragment = new BlogDetailsWebFragment();

        fragment.setArguments(createArgs(agent));

        return fragment;
    }

    /**
     * Enables JavaScript for the page and the bridge, turns off file, content and geolocation
     * access, and sets LOAD_NO_CACHE so every load asks the server for a fresh copy.
     */
    @SuppressLint("JavascriptInterface")
    public final void initWebView() {
        webView = (WebView) $(R.id.blog_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);


        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setSavePassword(false);
        // The page reaches WebViewJsBridge methods through the global name "ClientWebview";
        // renaming it breaks every call the page makes.
        webView.addJavascriptInterface(new WebViewJsBridge(), "ClientWebview");

        // 下载链接交给浏览器处理
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Sends the download URL to any activity that can open a browsable link, so the
                // WebView never downloads anything itself.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        webView.setWebChromeClient(new WebChromeHelper());
        // The client is installed through the instrumentation wrapper instead of a direct
        // setWebViewClient call.
        NBSWebLoadInstrument.setWebViewClient(webView, new PageWebViewClient(this));
    }

    /**
     * Appends each entry as "&key=value" in HashMap order, which is unspecified; for example,
     * {filter=author, page=3} adds "&filter=author&page=3" or the same pairs the other way round.
     */
    public final void appendParams(final StringBuilder builder) {
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
    }

    /**
     * For tid 123, no extra params, user id 45 and initial pid 678 this gives head + base +
     * "webview/viewthread.php?tid=123&version=1&uid=45#pid678". The uid pair is added only when
     * the id is above zero. The "#pid" part is a URL fragment, which is not sent to the server.
     */
    public final StringBuilder buildBlogUrl() {
        final StringBuilder builder = new StringBuilder();
        builder.append(ServerUrls.getApiHead());
        builder.append(ServerUrls.getHonorBase());
        builder.append("webview/viewthread.php?");
        builder.append("tid=").append(getTid());
        builder.append("&version=").append(1);

        appendParams(builder);

        long uid = ViewTextUtils.getCurrentUserId();
        if (ViewTextUtils.getCurrentUserId() > 0) {
            builder.append("&").append("uid").append("=").append(uid);
        }
        if (getInitPid() > 0) {
            builder.append("#pid" + getInitPid());
        }

        return builder;
    }

    /**
     * Rebuilds the URL on each call so that the current urlParams apply. The load is posted, so
     * the null check covers a WebView released between posting and running.
     */
    public final void loadBlogUrl() {
        final StringBuilder url = buildBlogUrl();
        WebLogger.execute(new WebLogger.LogTask(url.toString()) {
            @Override
            public void onExecute() {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        webView.loadUrl(url.toString());
                    }
                });
            }
        });
    }

    @Override
    public void releaseHost() {
        if (clickListener != null) {
            clickListener.release();
        }
        if (editor != null) {
            editor.setListener(null);
        }

        super.releaseHost();
    }

    @Override
    public void dismissPopups() {
        super.dismissPopups();
        PopupWindowUtils.dismissListPopup(popupWindow);
    }

    /**
     * Returns false and shows a toast when the host floor's invisible value is -2; a missing host
     * floor passes.
     */
    private boolean checkNotApplied() {
        if (getHostFloorInfo() != null) {
            if (getHostFloorInfo().getInvisible() == -2) {
                ToastUtils.show(R.string.msg_circle_status_applyed);
                return false;
            }
        }
        return true;
    }

    /**
     * Each gate shows its own toast and stops. The gates are, in order: network and login, the -2
     * state, loaded data, not the user's own thread, not already scored when repeat scoring is off
     * (dupkarmarate 0 and isscore 1), and host floor status not 1. Only then does the account
     * check run, which opens the score form for the host floor's pid.
     */
    public void onGradeClick(View anchor) {
        if (!checkNetAndLoginState() || !checkNotApplied()) {
            return;
        }

        final BlogDetailInfo blog = getBlogDetail();
        final BlogFloorInfo floor = getHostFloorInfo();
        if ((blog == null) || (floor == null)) {
            return;
        }

        if (isSelf(blog.getAuthorid())) {
            ToastUtils.show(R.string.msg_grade_for_self);
            return;
        }

        if ((blog.getDupkarmarate() == 0) && (blog.getIsscore() == 1)) {
            ToastUtils.show(R.string.msg_grade_again);
            return;
        }

        if (floor.getStatus() == 1) {
            ToastUtils.show(R.string.msg_banpost_for_grade);
            return;
        }

        AccountRedirectUtils.check(this, new AccountRedirectUtils.Callback(this) {
            @Override
            public void onChecked() {
                showScoreSubmit(floor.getPid());
            }
        }, anchor);
    }

    /**
     * Routes single clicks: back finishes the activity, the title scrolls to the top and the
     * options view opens the page menu. Other bound views match no branch.
     */
    public final ClickHandler.ClickGuard clickListener = new ClickHandler.ClickGuard(new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mBackView) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            } else if (v == mTitleView) {
                scrollToTop();
            } else if (v == optionsView) {
                showPagePopup(v);
            }
        }
    });

    /**
     * Blanks the page, clears cache and history, detaches the view from its parent and only then
     * destroys it. Setting the field to null makes pending posted runnables and PageWebViewClient
     * callbacks return early.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.onPause();
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();

            if(webView != null && webView.getParent() != null){
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            webView.destroy();
            webView = null;
        }
    }

    /**
     * The floor argument is ignored; once the thread detail has loaded, only the bottom bar's
     * praise state is refreshed.
     */
    public void onFloorUpdate(BlogFloorInfo floor, boolean isLoading) {
        if (getBlogDetail() == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.refreshPraise(isLoading);
        }
    }

    @Override
    public BlogViewDelegate createPresenter() {
        BlogViewDelegate presenter = new BlogViewDelegate();
        presenter.attachAll(this);
        return presenter;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_active_web;
    }


    /**
     * Replaces the default title and home views with a custom layout and binds its back, title and
     * options views to clickListener. updateTitle then decides whether the options view shows.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();

        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);

            mActionBar.setCustomView(view, params);

            mBackLayout = view.findViewById(R.id.back_layout);
            mBackView = (ImageView) view.findViewById(R.id.noedit_break);
            mTitleView = (TextView) view.findViewById(R.id.noedit_title);

            ViewClickBinder.bind(mBackLayout, clickListener);
            ViewClickBinder.bind(mBackView, clickListener);
            ViewClickBinder.bind(mTitleView, clickListener);
            ViewTextUtils.setBold(mTitleView, true);

            optionsView = view.findViewById(R.id.ab_options);
            optionsView.setVisibility(View.VISIBLE);
            ViewClickBinder.bind(optionsView, clickListener);
            AssistUtils.setAssist(optionsView, R.string.ass_option_more);

            updateTitle(getBlogDetail());
        }
    }

    @Override
    public void initData() {
        // Loads page 1 only when no host floor exists yet, so re-initialising does not fetch
        // again.
        if (getHostFloorInfo() == null) {
            loadFloor(1); // 从第一页开始
        }
    }

    /**
     * The WebView is set up first. The reply editor is created in initMediaHelper before the
     * header is bound, and the bottom bar is bound last, once all the views it may touch exist.
     */
    @Override
    public void initView() {
        initWebView();
        loadingLayout = $(R.id.ll_loading_progress_layout);

        loadingView = new BottomActionsHolder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));
        loadingView.commentSwitchView.setVisibility(View.GONE);
        initMediaHelper();
        bindHeaderView();

        loadingView.bind(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == optionsView) {
            showPagePopup(v);
        }
    }

    /**
     * Does nothing before the thread detail loads or for drafts. The popup is created once and
     * dismissed whenever the activity pauses. Its items are rebuilt on every call, so the author
     * and onlyHost state are current; it appears 6dp to the left of and 16dp below the anchor.
     */
    @Override
    public void showPagePopup(View v) {
        if (getActivity() == null) {
            return;
        }
        final BlogDetailInfo ti = getBlogDetail();
        if ((ti == null) || (ViewTextUtils.isNonZero(ti.getIsdrafts()))) {
            return;
        }
        if (popupWindow == null) {
            final BlogPopupWindow popup = new BlogPopupWindow(getActivity());
            popup.setListener(orderMenuListener);
            popup.setAnchorView(v);
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(popup);
                }
            });
            popupWindow = popup;
        }

        boolean isAuthor = isSelf(getHostFloorInfo().getAuthorid());
        popupWindow.setItems(BlogPopupWindow.buildBlogMenu(isAuthor, onlyHost, ti));

        PopupWindowUtils.show(popupWindow, -DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    /**
     * The camera opens only if checkPicCount allows it. Picking images starts the selector with
     * request 11001, and mentions open the follow list with request 0. canSend returns the
     * publishing flag.
     */
    public final void initMediaHelper() {
        if (getBaseActivity() == null) {
            return;
        }
        editor = ImagePickerDialog.create(getBaseActivity());
        editor.setListener(new ImagePickerDialog.ReplyActions() {
            @Override
            public void doOpenCamera() {
                if (!checkPicCount()) {
                    return;
                }
                openCamera();
            }

            @Override
            public void submitPics(ArrayList<String> list, int max) {
                PictureSelectorActivity.startForResult(BlogDetailsWebFragment.this.getActivity(),
                        BlogDetailsWebFragment.this.getEventTag(), list, max, false, 11001);
            }

            @Override
            public void onUsersMentioned(List<Long> list) {
                BlogDetailsWebFragment fragment = BlogDetailsWebFragment.this;
                fragment.startActivityForResult(FollowUsersActivity.newIntent(fragment.getEventTag(), list), 0);
            }

            @Override
            public void onSendButtonClick(View view) {
                onImageSelected(view, false);
            }

            @Override
            public void onPicRemoved(PicItem item) {
                imageUploader.remove(item);
            }

            @Override
            public FansConfigInfo getFansConfig() {
                return BlogDetailsWebFragment.this.getReplyFansConfig();
            }

            @Override
            public boolean canSend() {
                return publishing;
            }
        });
    }


    /**
     * The first load of the page happens here, after initView has created the WebView.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        loadBlogUrl();
    }

    /**
     * Adds the page's call prefix, so "successReply(42)" runs
     * "javascript:WEBVIEW.client.successReply(42)". The check runs when the call is made, not when
     * it runs, and a script sent during a page load is dropped.
     */
    public final void callJavaScript(final String script) {
        if (!pageLoading) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.info("callJavaScript:" + script);
                    if (BlogDetailsWebFragment.this.webView == null) {
                        return;
                    }
                    BlogDetailsWebFragment.this.webView.loadUrl("javascript:WEBVIEW.client." + script);
                }
            });
        }
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_JOIN_ACTIVITY) {
            super.onDealActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            ToastUtils.show(R.string.msg_join_activity_success);

            callJavaScript("successJoin()");
        }
    }


    /**
     * Actions are chosen by the item's text id. "All" and "just host" change the filter in
     * urlParams and reload the page. "Jump page" asks the page to run getPage(), and the
     * page-number dialog itself is opened by the bridge's popupPageSelectDialg. The popup is
     * dismissed after any item, including ones with no case.
     */
    @Override
    @Keep
    public PopupActionListener createMainPopupListener() {
        return new PopupActionListener<PopupMenuItem>() {
            @Override
            public void onItemClick(BasePopupWindow popup, PopupMenuItem item, int position) {
                switch (item.getTextId()) {
                    case R.string.popup_all:
                        onlyHost = false;
                        urlParams.remove("filter");
                        loadBlogUrl();
                        break;
                    case R.string.popup_just_host:
                        onlyHost = true;
                        urlParams.put("filter", "author");
                        loadBlogUrl();
                        break;
                    case R.string.popup_jump_page:
                        callJavaScript("getPage()");
                        break;
                    case R.string.popup_mananger:
                        manageFloor(getHostFloorInfo());
                        break;
                    case R.string.popup_to_del_my_thread:
                        confirmDeleteThread();
                        break;
                    case R.string.popup_follow_add:
                    case R.string.popup_favorit_to_add:
                        onFavoriteClick();
                        break;
                    case R.string.popup_follow_cancel:
                    case R.string.popup_favorited_to_del:
                        onFavoriteRemove();
                        break;
                    case R.string.popup_jubao:
                        reportFloor(getHostFloorInfo());
                        break;

                }

                PopupWindowUtils.dismissListPopup(popup);
            }
        };
    }


    /**
     * Returns a summary only when the thread allows image shares and the target type is 1 to 4.
     * The summary is the image URL of the first image tag group in the host floor's show groups,
     * searched group by group. In every other case the result is null.
     */
    @Override
    public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo info) {
        final BlogDetailInfo ti = getBlogDetail();
        final boolean isUseimg = ti != null && ti.isShareuseimg();
        if (!isUseimg) {
            return null;
        }


        boolean isWechat = target != null && target.type == 1;

        boolean isWechatM = target != null && target.type == 2;

        boolean isQQ = target != null && target.type == 3;

        boolean isQZ = target != null && target.type == 4;

        if (isWechat || isWechatM || isQQ || isQZ) {
            if (getHostFloorInfo() != null) {
                List<List<ForumBaseElement>> showGroups = getHostFloorInfo().getShowGroups();
                if (!ListUtils.isEmpty(showGroups)) {
                    for (List<ForumBaseElement> groups : showGroups) {
                        if (!ListUtils.isEmpty(groups)) {
                            for (ForumBaseElement group : groups) {
                                if ((group instanceof ForumBaseElementTagGroup) && group.isImage()) {
                                    return ((ForumBaseElementTagGroup) group).getImageUrl();
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // 回复或编辑完成后回调到这里
    public void onReplyOrEditResult(boolean isReply, long pid) {
        if (isReply) {
            if (pid > 0) {
                callJavaScript("successReply(" + pid + ")");
            }
            return;
        }
        if (pid > 0) {
            callJavaScript("successEdit(" + pid + ")");
        }
    }

    // 楼层评论回复完成后回调到这里
    public void onCommentResult(long pid, CommentInfos.CommentItemInfo commentInfo) {
        if ((pid > 0) && (commentInfo != null)) {
            callJavaScript("successComment(" + commentInfo.getPid() + "," + commentInfo.getId() + ")");
        }
    }

    public void onRateSuccess() {
        // 评分成功后通知页面
        callJavaScript("successRate(" + threadParams.rid + ")");
    }

    /**
     * The options button is hidden when there is no thread detail or the thread is a draft.
     */
    @Override
    public void updateTitle(BlogDetailInfo blog) {
        super.updateTitle(blog);

        if (optionsView != null) {
            if (blog == null) {
                optionsView.setVisibility(View.GONE);
            } else {
                boolean isDrafts = ViewTextUtils.isNonZero(blog.getIsdrafts());
                optionsView.setVisibility(isDrafts ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void onScrollStateChanged(boolean isScrolling, int state) {
    }

    public void onBlogItemUpdated(BlogItemInfo item) {
    }

    public void onDarkModeChanged(boolean dark) {
    }

    /**
     * Opens the score form for the given rid after the network, login and account checks; unlike
     * onGradeClick, no anchor view is passed.
     */
    public final void rateFloor(final int rid) {
        if (!checkNetAndLoginState()) {
            return;
        }
        AccountRedirectUtils.check(this, new AccountRedirectUtils.Callback(this) {
            @Override
            public void onChecked() {
                showScoreSubmit(rid);
            }
        }, null);
    }

    public class WebViewJsBridge {
        public FansURLSpan urlSpan;

        // 客户端初始化调用的函数
        @JavascriptInterface
        public void init(final String jsonString) {
            Logger2.info("webview init: " + jsonString);

            BlogDetailsWebFragment.this.postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject joj = new JSONObject(jsonString);
                        parseConfig(joj);
                    } catch (JSONException e) {
                        Logger2.error(e);
                    }
                }
            }, 0L);
        }

        @JavascriptInterface
        public void gotoUserCenter(String param) {
            Intent intent = new Intent(BlogDetailsWebFragment.this.getActivity(), HisCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", Integer.parseInt(param));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        // 页面只想客户端，执行提示信息
        @JavascriptInterface
        public void toast(String msg) {
            ToastUtils.showText(msg);
        }

        // 网络错误信息提示
        @JavascriptInterface
        public void toastBadNetwork() {
            BlogDetailsWebFragment.this.postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(R.string.msg_load_more_fail);
                }
            }, 0L);

        }

        // Js脚本读取url数据的接口函数
        @JavascriptInterface
        public void onClickImg(String msg) {
            Logger2.info(msg);
            try {
                JSONObject jsData = new JSONObject(msg);
                int index = jsData.getInt("index");
                JSONArray urlList = jsData.getJSONArray("urlList");
                List<String> imageUrls = new ArrayList<String>();
                for (int i = 0; i < urlList.length(); i++) {
                    imageUrls.add(urlList.optString(i));
                }
                openPictureBrowser(imageUrls, index);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void openPictureBrowser(List<String> urlList, int curIndex) {
            startActivity(PictureBrowseActivity.createIntent(getActivity(), urlList, curIndex));
        }

        // Js脚本读取url数据的接口函数
        @JavascriptInterface
        public void openNewBlog(String url) {
            Logger2.info("#openNewBlog#url = " + url);
            if (!handleThreadUrl(url)) {
                openUrl(url);
            }
        }

        /**
         * Only local URLs are checked. "thread-12345-1-1.html" gives tid 12345 through the first
         * pattern, and "...?tid=678" gives 678 through the second. A URL matching neither returns
         * false.
         */
        public final boolean handleThreadUrl(String url) {
            if (UrlUtils.isLocalUrl(url)) {
                Pattern TID_PATTERN = Pattern.compile("thread-(\\d+)-");
                Pattern TID_PATTERN1 = Pattern.compile("tid=(\\d+)");
                Matcher matcher = TID_PATTERN.matcher(url);
                Matcher matcher1 = TID_PATTERN1.matcher(url);
                String tid = null;
                if (matcher.find()) {
                    tid = matcher.group(1);
                } else if (matcher1.find()) {
                    tid = matcher1.group(1);
                }
                Logger2.info("static url #tid=" + tid);
                if (!TextUtils.isEmpty(tid)) {
                    BlogDetailsActivity.openBlog(getActivity(), Long.valueOf(tid));
                    return true;
                }
            }
            return false;
        }

        public final void openUrl(String url) {
            UrlUtils.openUrl(getActivity(), url, null);
        }

        /**
         * threadParams is replaced before any field is read, so a missing key such as "rid" throws
         * with fid and uid already set and the reply limits unchanged.
         */
        public final void parseConfig(JSONObject jo) throws JSONException {

            threadParams = new ThreadParams();
            threadParams.fid = jo.getInt("fid");
            threadParams.uid = jo.getInt("uid");
            threadParams.rid = jo.getInt("rid");
            threadParams.tid = jo.getInt("tid");

            Logger2.info("fid=" + threadParams.fid + " uid="
                    + threadParams.uid + " rid=" + threadParams.rid);

            replyMinLength = jo.getInt("replyMinLength");
            replyMaxLength = jo.getInt("replyMaxLength");
        }


        // js脚本调用后，客户端弹出输入框
        @JavascriptInterface
        public void replyFloor(final String pid, final String authorId, final String author, final String anonymous) {
            BlogDetailsWebFragment.this.postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    int myPid = Integer.parseInt(pid);
                    int myAuthorId = Integer.parseInt(authorId);
                    BlogFloorInfo floor = new BlogFloorInfo();
                    floor.setPid(myPid);
                    floor.setTid(getTid());
                    floor.setFid(getBlogDetail().getFid());

                    CommentInfos.CommentItemInfo commentInfo = new CommentInfos.CommentItemInfo();
                    commentInfo.setPid(myPid);
                    commentInfo.setId(myAuthorId);
                    String name = ResourceUtils.getString(R.string.floor_position, author);
                    commentInfo.setAuthor("1".equals(anonymous) ? name : author);
                    onReplyToFloor(floor, commentInfo);
                }
            }, 0L);
        }

        @JavascriptInterface
        public void editReply(final String jsonStr) {
            Logger2.info(jsonStr);
            final BlogFloorInfo floor = JsonUtils.fromJson(jsonStr, BlogFloorInfo.class);
            if (floor != null) {
                BlogDetailsWebFragment.this.postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        editFloor(floor);
                    }
                }, 0L);
            }
        }


        @JavascriptInterface
        public void showProgressDialog() {
            BlogDetailsWebFragment.this.postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = DialogUtils.createLoadingDialog(getActivity());
                    }
                    DialogUtils.show(progressDialog);
                }
            }, 0L);
        }

        @JavascriptInterface
        public void dismissProgressDialog() {
            BlogDetailsWebFragment.this.postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        DialogUtils.dismiss(progressDialog);
                    }
                }
            }, 0L);
        }

        @JavascriptInterface
        public void onClickScoreBtn(final String rid) {
            BlogDetailsWebFragment.this.postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    Logger2.info("onClickScoreBtn#" + rid);
                    rateFloor(Integer.parseInt(rid));
                }
            }, 0L);
        }

        // JS脚本调用弹出页码选择框
        @JavascriptInterface
        public void popupPageSelectDialg(final String text) {
            Logger2.info("popupPageSelectDialg->" + text);
            if (TextUtils.isEmpty(text)) {
                return;
            }

            final String[] arr = text.split("#");
            if (arr.length != 2) {
                return;
            }
            BlogDetailsWebFragment.this.postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    if (BlogDetailsWebFragment.this.webView == null) {
                        return;
                    }
                    int curPage = Integer.parseInt(arr[0]);
                    int maxPage = Integer.parseInt(arr[1]);

                    PicturePicker dialog = PicturePicker.create(getActivity(), curPage, maxPage);
                    DialogUtils.show(dialog.setCallback(new BaseDialog.ConfirmListener.DialogClickCallback<PicturePicker, Integer>() {
                        @Override
                        public void onSelectedChanged(PicturePicker dialog, Integer attach, int which) {
                            urlParams.put(PAGE_KEY, String.valueOf(attach));
                            loadBlogUrl();
                        }
                    }));
                }
            }, 0L);
        }

        @JavascriptInterface
        public void joinActivity() {
            Logger2.info("#joinActivity");

        }

    }

    /**
     * These static accessors let PageWebViewClient, LoadUrlTask and RequestLayoutRunnable read and
     * set the fragment's load state; both setters return the value they were given.
     */
    public static WebView getWebView(BlogDetailsWebFragment fragment) {
        return fragment.webView;
    }

    public static boolean isShowLoading(BlogDetailsWebFragment fragment) {
        return fragment.showLoading;
    }

    public static boolean setShowLoading(BlogDetailsWebFragment fragment, boolean showLoading) {
        fragment.showLoading = showLoading;
        return showLoading;
    }

    public static View getLoadingLayout(BlogDetailsWebFragment fragment) {
        return fragment.loadingLayout;
    }

    public static void hideProgress(BlogDetailsWebFragment fragment) {
        fragment.hideLoadingProgressDialog();
    }

    public static boolean setPageLoading(BlogDetailsWebFragment fragment, boolean pageLoading) {
        fragment.pageLoading = pageLoading;
        return pageLoading;
    }

    public void onPageChanged(int index, int count) {

    }

    public void onFloorsChanged() {

    }

    public void onCommentsChanged() {

    }

    public void onPageSelected(int index) {

    }

    /**
     * Refreshes the bottom action bar rather than the toolbar.
     */
    @Override
    public void refreshActionBar() {
        if (loadingView != null) {
            loadingView.refresh();
        }
    }

    public void onHeaderChanged() {

    }

    public void onBlogItemLoaded(BlogItemInfo data) {

    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_blog_details_active);
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Resets the page to 1 and reloads while keeping any filter. The enter and exit
     * instrumentation calls must stay paired around the handler body.
     */
    @Override
    public ClickHandler createTopBtnClick() {
        return new ClickHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                urlParams.put(PAGE_KEY, String.valueOf(1));
                loadBlogUrl();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void onRefreshed() {

    }
}
