/*
 * Hosts the screen for one forum thread. It reads the thread id, post id, position and flags from
 * the launching intent, fetches thread data, picks one of several detail fragments from that data
 * and swaps it into the fragment container. Loading runs as a loop: refreshPage chooses between a
 * position lookup, a first-post probe and a paged fetch. Each successful response feeds
 * loadDetails, which either shows a fragment or issues another paged request. The fields position,
 * totalPages, layoutType and fullScreen are shared between these steps and the window styling, so
 * each load rewrites them before anything is shown.
 */
package com.dorbebex.club.module.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorbebex.club.R;
import com.dorbebex.club.view.NotNetViewController;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.fragment.details.blog_active.BlogDetailsActiveFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_feedback.BlogDetailsFeedbackFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_heyshow.BlogDetailsHeyShowFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_normal.BlogDetailsNormalFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_snap.BlogDetailsSnapPagerFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.BlogDetailsVideoCheckStatusFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.BlogDetailsVideoPagerFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog.BlogDetailsThemePagerFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_snap_acitive.BlogDetailsSnapShotFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_web.BlogDetailsWebFragment;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentDispatcher;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.ActivityTracker;
import unnamed.BlogDetailsCallback;
import unnamed.BlogHostCallback;
import unnamed.BlogStatistics;
import unnamed.ClickUtils;
import unnamed.ConfigUtils;
import unnamed.ErrorHandler;
import unnamed.ImmersiveUtils;
import unnamed.ExportBackHelper;
import unnamed.ForumRequests;
import unnamed.GetRequest;
import unnamed.HttpResponse;
import unnamed.IntentExtras;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PageParams;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

/**
 * Besides the two fragment-facing callbacks, the activity listens to the error view, so its retry
 * lands in doRefreshToInit. It also listens to the shared tracker, whose trim request removes the
 * hosted fragment.
 */
@NBSInstrumented
public class BlogDetailsActivity extends BaseActivity implements BlogDetailsCallback, BlogHostCallback, NotNetViewController.ControllerCallback, ActivityTracker.ActivityLimitListener {
    /**
     * Layout codes that loadDetails picks and showFragment maps to a fragment; any code without
     * its own case falls through to the normal fragment.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_WEB = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_SNAP_PAGER = 10;
    public static final int TYPE_VIDEO_PAGER = 11;
    public static final int TYPE_VIDEO_CHECK = -1;
    public static final int TYPE_SNAP_SHOT = -2;
    public static final int TYPE_ACTIVE = -3;
    public static final int TYPE_HEYSHOW = -4;
    public static final int TYPE_THEME = -5;
    public static final int TYPE_FEEDBACK = -6;
    public static final int TYPE_UNKNOWN = 127;
    /**
     * Intent extra keys, written together by buildIntentFull and read back in parseIntent.
     */
    public static final String EXTRA_PLATE_NAME = "blog_plate_name";
    public static final String EXTRA_TID = "blog_tid";
    public static final String EXTRA_POSITION = "blog_position";
    public static final String EXTRA_SNAP_ACTIVE = "blog_snap_active";
    public static final String EXTRA_COMMENT_TAG = "blog_comment_tag";
    public static final String EXTRA_PID = "blog_pid";
    public static final String EXTRA_PUBLIC_BETA = "blog_public_beta";
    /**
     * Static, so one tracker is shared by every instance of this activity; each instance registers
     * itself in onCreate.
     */
    public static final ActivityTracker activityTracker = new ActivityTracker();
    /**
     * The progress, refresh and error views are bound in initData2; every request callback below
     * dereferences progressBar and networkErrorView, so they must exist before any request starts.
     */
    public ViewGroup progressBar;
    public ViewGroup refreshLayout;
    public NotNetViewController networkErrorView;
    /**
     * Becomes true the first time loadDetails receives non-null data; until then applyWindowStyle
     * keeps the plain loading style.
     */
    public boolean dataLoaded;
    /**
     * Page number derived from position in loadPageIndex; 0 means no page is pinned, which lets
     * loadDetails show whatever params it receives.
     */
    public int totalPages;
    /**
     * Posts per page, used only by the page arithmetic in loadPageIndex; requestBlogPage takes its
     * size from the PageParams instead.
     */
    public int pageSize = 20;
    public String plateName;
    public long blogTid;
    /**
     * Index of the post to open, as given by the intent or the server; values of 1 or less load
     * the default first page.
     */
    public int position;
    public boolean snapActive;
    public boolean commentTag;
    public boolean publicBeta;
    /**
     * Last code chosen by loadDetails, which may downgrade it to TYPE_NORMAL when a later page is
     * being shown.
     */
    public int layoutType = 0;
    /**
     * Null while the video-check fragment is shown, after trimming, and after destroy; every
     * caller checks for null before use.
     */
    public BaseBlogDetailsFragment currentFragment;
    public TextView titleView;
    public ImageView backButton;
    /**
     * Set only when the shared tracker trims this instance; onStart then reloads through
     * onDetached, which clears it again.
     */
    public boolean needRefresh = false;
    /**
     * Computed by loadDetails or pushed by the fragment through setFullScreen; read by
     * applyWindowStyle once data is loaded.
     */
    public boolean fullScreen;
    /**
     * Used instead of currentFragment when the thread has a video that has not yet passed its view
     * check.
     */
    public BlogDetailsVideoCheckStatusFragment videoStatusFragment;
    public long blogPid;
    public NBSTraceUnit traceUnit;
    /**
     * Both the title and the back button are bound to this listener, but only the back button
     * reacts, by finishing the activity.
     */
    public ClickUtils.SingleClickListener2 clickListener2 = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == backButton) {
                finish();
            }
        }
    });

    /**
     * Packs every launch argument under the EXTRA_ keys. When the caller is an Activity that
     * isActivityAlive reports as not alive, the keyboard of its window is hidden first.
     */
    public static final Intent buildIntentFull(Context context, long blogTid, long blogPid, String plateName, int position, boolean snapActive, boolean commentTag, boolean publicBeta) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!ActivityStateUtils.isActivityAlive(activity)) {
                ViewTextUtils.hideKeyboardOfWindow(activity.getWindow());
            }
        }
        Intent intent = new Intent(context, BlogDetailsActivity.class);
        intent.putExtra(EXTRA_TID, blogTid);
        intent.putExtra(EXTRA_PID, blogPid);
        intent.putExtra(EXTRA_PLATE_NAME, plateName);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SNAP_ACTIVE, snapActive);
        intent.putExtra(EXTRA_COMMENT_TAG, commentTag);
        intent.putExtra(EXTRA_PUBLIC_BETA, publicBeta);
        return intent;
    }

    /**
     * Builds the init agent from the given info plus the activity's own tid, pid and comment flag,
     * then replaces the container content. A null info with TYPE_NORMAL is how resetFragment shows
     * an empty normal page.
     */
    public final void showFragment(BlogDetailInfo blogInfo, int type, int totalPages, int position) {

        // Reapplies the window style first, since loadDetails has already updated dataLoaded and
        // fullScreen for this thread.
        initWindow();
        DetailsInitDataAgent detailsInitDataAgent = new DetailsInitDataAgent.Builder()
                .setDetailsInfo(blogInfo)
                .setTid(getBlogTid())
                .setPage(totalPages)
                .setPosition(position)
                .setPid(getBlogPid())
                .setToCommentTag(commentTag)
                .build();

        // Every branch but the video check sets a pending scroll on the new fragment, so it can
        // scroll once it has laid out.
        switch (type) {
            case TYPE_ACTIVE:
                currentFragment = BlogDetailsActiveFragment.newInstance(detailsInitDataAgent);
                currentFragment.setPendingScroll(true);
                break;
            case TYPE_HEYSHOW:
                currentFragment = BlogDetailsHeyShowFragment.newInstance(detailsInitDataAgent);
                currentFragment.setPendingScroll(true);
                break;
            // Clears currentFragment so that back handling, ticks and results skip the status
            // fragment, which receives only the raw info.
            case TYPE_VIDEO_CHECK:
                currentFragment = null;
                videoStatusFragment = BlogDetailsVideoCheckStatusFragment.newInstance(blogInfo);
                break;
            case TYPE_THEME:
                currentFragment = BlogDetailsThemePagerFragment.newInstance(detailsInitDataAgent);
                currentFragment.setPendingScroll(true);
                break;
            case TYPE_FEEDBACK:
                currentFragment = BlogDetailsFeedbackFragment.newInstance2(detailsInitDataAgent);
                currentFragment.setPendingScroll(true);
                break;
            case TYPE_VIDEO_PAGER:
                currentFragment = BlogDetailsVideoPagerFragment.newInstance(detailsInitDataAgent);
                currentFragment.setPendingScroll(true);//待定滚动
                break;
            case TYPE_SNAP_PAGER:
                currentFragment = BlogDetailsSnapPagerFragment.newInstance(detailsInitDataAgent);
                currentFragment.setPendingScroll(true);//待定滚动
                break;
            case TYPE_WEB:
                currentFragment = BlogDetailsWebFragment.newInstance(detailsInitDataAgent);
                currentFragment.setPendingScroll(true);//待定滚动
                break;
            case TYPE_SNAP_SHOT:
                currentFragment = BlogDetailsSnapShotFragment.createFragment(detailsInitDataAgent, snapActive);
                currentFragment.setPendingScroll(true);
                break;
            // TYPE_NORMAL and every unmatched code, including the forced downgrade for later
            // pages, land here.
            case TYPE_NORMAL:
            default:
                currentFragment = BlogDetailsNormalFragment.newInstance(detailsInitDataAgent);
                currentFragment.setPendingScroll(true);//待定滚动
                break;
        }

        // commitAllowingStateLoss lets the swap go through even when it runs from a network
        // callback after the state has been saved.
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, currentFragment)
                    .commitAllowingStateLoss();
        } else {
            if (videoStatusFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_fragment_container, videoStatusFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDataLoaded(BlogDetailInfo details, PageParams params, int position, int page) {
        // Zeroing both fields makes loadDetails see page 0, so any non-null params show the
        // fragment at once instead of triggering another fetch; the position and page arguments
        // are not used.
        this.position = 0;
        this.totalPages = 0;
        loadDetails(details, params);

    }

    /**
     * Classifies the thread from its flags, then either shows the matching fragment or requests
     * the page it needs. Results of that request come back here through updateFromResult.
     */
    public final void loadDetails(BlogDetailInfo info, PageParams params) {
        // Responses can arrive after the activity is gone; returning here keeps fragment
        // transactions off a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        int type = 0;
        boolean isWebPage = false;
        boolean isHeyShow;
        boolean isSnapShot = false;
        boolean isVideo = false;
        boolean videoChecked = false;
        boolean isUnknownVideo = false;
        boolean isActive = false;
        boolean isTheme = false;
        boolean isFeedback = false;
        // With null info every flag stays false, so the type ends up as TYPE_NORMAL, and
        // dataLoaded and fullScreen keep their old values.
        if (info != null) {
            dataLoaded = true;
            isWebPage = info.getSpecial() == 4;
            // The snapshot flag must equal one here, whereas isSpecialBlog accepts any nonzero
            // value.
            isSnapShot = ViewTextUtils.isEqualToOne(info.getHandphoto_activity());
            isVideo = info.getVideo() != null;
            videoChecked = isVideo && info.getVideo().getViewvideo() == 1;
            isUnknownVideo = info.getSpecial() == 10;
            isActive = info.getActivity_data() != null;
            isTheme = ViewTextUtils.isNonZero(info.getIstheme()) && info.getTheme_thread() != null;
            isFeedback = ViewTextUtils.isNonZero(info.getIsfeedback());
            isHeyShow = ViewTextUtils.isNonZero(info.getIsheyshow());
            // Because && binds tighter than ||, the exclusions qualify only the special==10 case.
            // A theme thread or a checked video is full screen regardless of the other flags.
            fullScreen = isTheme || videoChecked || isUnknownVideo && !isSnapShot && !isWebPage && !isHeyShow && !isActive && !isVideo;
        } else {
            isHeyShow = false;

        }
        // A video outranks every other flag: it goes to the pager when its view flag is 1 and to
        // the status check otherwise.
        if (isVideo) {
            if (videoChecked) {
                type = TYPE_VIDEO_PAGER;
            } else {
                type = TYPE_VIDEO_CHECK;
            }
        } else {
            // Without a video, the first true flag in this order wins: snapshot, theme, activity,
            // web, heyshow, special 10, then feedback, and finally normal.
            if (isSnapShot) {
                type = TYPE_SNAP_SHOT;
            } else if (isTheme) {
                type = TYPE_THEME;
            } else if (isActive) {
                type = TYPE_ACTIVE;
            } else if (isWebPage) {
                type = TYPE_WEB;
            } else if (isHeyShow) {
                type = TYPE_HEYSHOW;
            } else if (isUnknownVideo) {
                type = TYPE_SNAP_PAGER;
            } else if (isTheme) {
                type = TYPE_THEME;
            } else {
                if (isFeedback) {
                    type = TYPE_FEEDBACK;
                } else {
                    type = TYPE_NORMAL;
                }
            }
        }

        // The derived type is stored even when a fetch follows, so applyWindowStyle and later
        // loads see it.
        layoutType = type;
        int page = totalPages;
        int position = this.position;
        // Shows directly when params were given and no page is pinned, or when the params report
        // the pinned page. For example, with totalPages 3 and params for page 3, the layout is
        // forced to normal and the fragment is shown.
        if (params != null
                && (page == 0
                || params.getPage() == page)) {
            if (page > 1) {
                layoutType = TYPE_NORMAL;
            }
            showFragment(info, layoutType, page, position);
        } else if (type == TYPE_THEME) {
            showFragment(info, type, page, position);
        } else if (type == TYPE_SNAP_PAGER) {
            showFragment(info, type, page, position);
        } else if (type == TYPE_VIDEO_PAGER) {
            showFragment(info, type, page, position);
        } else if (type == TYPE_FEEDBACK) {
            showFragment(info, type, page, position);
        } else {
            // Any other type needs a paged fetch. For example, totalPages 3 with position 45
            // requests page 3 around post 45, while page 0 or 1 requests the default first page.
            if (page > 1) {
                requestBlogPage(info, PageParams.create(null, page, position));
            } else {
                requestBlogPage(info, PageParams.createDefault(null));
            }
        }

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the hosted fragment, but not to the video status fragment.
        super.handleActivityResult(requestCode, resultCode, data);
        //回调给fragment
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * A non-empty export_source extra is reported to the forum service; a missing or empty one is
     * ignored.
     */
    public final void handleExportSource(Intent intent) {
        String source = intent.getStringExtra("export_source");
        if (!StringUtils.isEmpty(source)) {
            ForumRequests.reportHoistingApp(this, source);
        }
    }

    /**
     * Fetches one page of posts and feeds the merged result back into loadDetails. Null params
     * cancel the request before any network call.
     */
    public final void requestBlogPage(BlogDetailInfo blogInfo, PageParams params) {
        if (params == null) {
            return;
        }
        int pageSize = params.getPageSize();
        // Converts the page to a 1-based start index: page 3 with a page size of 20 gives (3 - 1)
        // * 20 + 1 = 41; page 1 gives 1.
        int startnum = (params.getPage() - 1) * pageSize + 1;
        ForumRequests.viewThreadByOrder(this, 0L, getBlogTid(), startnum, pageSize, new ForumRequests.TimedRequestCallback<BlogDetailInfo>() {

            @Override
            public BlogDetailInfo convertResponse(Response response) throws Throwable {
                BlogDetailInfo bsi = super.convertResponse(response);
                // Logs a timing label once the response has been converted.
                logTime("\u8bf7\u6c42\u6570\u636e\u5904\u7406\u8f6c\u6362\u6b65\u9aa4\u4e8c\uff08\u5e16\u5b50\uff0c\u56de\u5e16\u89e3\u6790\uff09--->");
                return bsi;
            }

            @Override
            public void onError(HttpResponse<BlogDetailInfo> response) {
                super.onError(response);
                // On failure an empty normal fragment replaces the content, and the error view is
                // told the refresh failed.
                progressBar.setVisibility(View.GONE);
                BlogDetailsActivity.this.resetFragment();
                networkErrorView.refreshed(false);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
                super.onFinish();
            }

            @Override
            public void onStart(GetRequest<BlogDetailInfo, ? extends GetRequest> request) {
                progressBar.setVisibility(View.VISIBLE);
                super.onStart(request);
            }

            @Override
            public void onSuccess(HttpResponse<BlogDetailInfo> response) {
                progressBar.setVisibility(View.GONE);
                // Tells the error view the refresh succeeded before the body is even checked.
                networkErrorView.refreshed(true);
                BlogDetailInfo blogInfoNew = response.body();
                //加上数据拉取后计时
                if (blogInfoNew != null && blogInfoNew.getPoll() != null) {
                    // Stores on the poll how far the local clock is from the server's Date header;
                    // for example, a local 10,000 ms against a server 9,400 ms gives an offset of
                    // 600.
                    Headers retrofitMetaData = response.getRawResponse().headers();
                    long responseTime = retrofitMetaData.getDate("Date").getTime();
                    long localTime = System.currentTimeMillis();
                    long offsetTime = localTime - responseTime;
                    blogInfoNew.getPoll().setCs_OffsetTime(offsetTime);
                }
                // An empty body resets to an empty normal fragment; a nonzero result code reports
                // the error and closes the screen.
                if (blogInfoNew == null) {
                    BlogDetailsActivity.this.resetFragment();
                } else {
                    int result = blogInfoNew.getResult();
                    String msg = blogInfoNew.getMsg();
                    if (result != 0) {
                        ErrorHandler.handleLoadError(result, msg);
                        BlogDetailsActivity.this.finish();
                    } else {
                        // Merges the new page into the earlier info for these params and attaches
                        // the merged data to the params before loadDetails sees them.
                        BlogDetailInfo newData = BlogDetailInfo.update(blogInfo, blogInfoNew, params);
                        params.setBlogInfo(newData);
                        BlogDetailsActivity.updateFromResult(BlogDetailsActivity.this, newData, params);
                    }
                }

            }
        });
    }

    /**
     * Re-enters loadDetails, which may show a fragment or, for a normal thread, issue yet another
     * paged request.
     */
    public static void updateFromResult(BlogDetailsActivity activity, BlogDetailInfo blogInfoNew, PageParams params) {
        activity.loadDetails(blogInfoNew, params);
    }

    /**
     * Tells a normal fragment that the loaded data belongs to a special layout. Any other fragment
     * class, including subclasses of the normal one because the class is compared exactly, gets
     * false at once.
     */
    @Override
    public boolean isSpecialBlog(BlogDetailInfo info, BaseBlogDetailsFragment targetfragment) {
        boolean isWebPage = false;
        boolean isSnapShot = false;
        boolean isHeyShow = false;
        boolean isFeedback;
        boolean isVideo = false;
        boolean isActive = false;
        boolean isTheme = false;
        if (targetfragment.getClass() != BlogDetailsNormalFragment.class) {
            return false;
        }
        if (info != null) {
            // Here any nonzero snapshot flag counts, unlike the equal-to-one test in loadDetails.
            isSnapShot = ViewTextUtils.isNonZero(info.getHandphoto_activity());
        }
        if (info != null) {
            isWebPage = info.getSpecial() == 4;
        }
        if (info != null) {
            isActive = info.getActivity_data() != null;
        }
        if (info != null) {
            isVideo = info.getVideo() != null;
        }
        if (info != null) {
            isTheme = ViewTextUtils.isNonZero(info.getIstheme()) && info.getTheme_thread() != null;
        }
        isFeedback = ViewTextUtils.isNonZero(info.getIsfeedback());
        isHeyShow = ViewTextUtils.isNonZero(info.getIsheyshow());
        // Any single special flag is enough; unlike loadDetails, the special==10 case is not
        // counted.
        return isSnapShot || isActive || isWebPage || isHeyShow || isVideo || isTheme || isFeedback;
    }

    /**
     * Retry from the network error view restarts the whole load sequence.
     */
    @Override
    public void doRefreshToInit() {
        refreshPage();
    }

    /**
     * Picks how to start loading: a known position goes through page arithmetic, a known post id
     * asks the server for its position, and otherwise the default first page is requested.
     */
    public final void refreshPage() {
        int position = getCurrentPosition();
        if (position > 0) {
            loadPageIndex(position);
        } else {
            if (getBlogPid() > 0) {
                loadPositionFromServer();
            } else {
                requestBlogPage(null, PageParams.createDefault(null));
            }
        }
    }

    /**
     * Maps a 1-based post index to its page. With a page size of 20, post 45 gives (44 / 20) + 1 =
     * 3, post 20 gives 1, and post 0 gives 0 + 1 = 1, because integer division truncates toward
     * zero.
     */
    public final void loadPageIndex(int startnum) {
        int page = (startnum - 1) / getPageSize() + 1;
        position = startnum;
        totalPages = page;
        // For later pages only the first post is fetched here; loadDetails then sees totalPages
        // and requests the real page.
        if (page > 1) {
            loadFirstPage();
        } else {
            // Page 1 still carries the start index when the post is past the first one; index 1 or
            // less uses defaults.
            if (startnum > 1) {
                requestBlogPage(null, PageParams.create(null, page, startnum));
            } else {
                requestBlogPage(null, PageParams.createDefault(null));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Styles the window in one of three ways. Before data arrives it uses a grey background with
     * the action bar hidden. In full screen it uses black with the fullscreen flag set and the bar
     * hidden. Otherwise it uses the normal colours with the bar shown.
     */
    public final void applyWindowStyle() {
        if (!dataLoaded) {
            getWindow().setBackgroundDrawable(new ColorDrawable(getWindowBackgroundColor()));
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE;
            // Dark status bar icons are requested only when day and night colours do not differ.
            if (!ViewTextUtils.isDayNightColorDifferent()) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(vis);
            StatusBarUtils.setStatusBarColor(this, getWindowBackgroundColor(), 0);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (fullScreen) {
            // Adding SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; black window and status
            // colours avoid a light edge around full-screen media.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            StatusBarUtils.setStatusBarColor(this, Color.BLACK, 0);
            ImmersiveUtils.setup(this);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            // Same flags as the loading style, but the status bar takes the action bar colour and
            // the bar becomes visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(getWindowBackgroundColor()));
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE;
            if (!ViewTextUtils.isDayNightColorDifferent()) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(vis);
            StatusBarUtils.setStatusBarColor(this, getStatusBarColor(), 0);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Drops the hosted fragment to free it. Only a trim from the tracker flags a reload on the
     * next onStart; calls from onNewIntent and onDestroy pass false.
     */
    @Override
    public void onTrimmed(boolean fromActivityTracker) {
        if (fromActivityTracker) {
            needRefresh = true;
        }
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(currentFragment)
                    .commitAllowingStateLoss();
            currentFragment = null;
        }
    }

    /**
     * The fragment can switch full screen on or off at any time; the window is restyled at once.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        applyWindowStyle();
    }

    /**
     * Opens the thread at a given post, with all three flags off.
     */
    public static final void openBlogWithPid(Activity activity, long tid, long pid, String plateName, int position) {
        NavigationUtils.openBlogDetails(activity, tid, pid, plateName, position, false, false, false);
    }

    /**
     * Shortest form: thread id only, with no post, plate name, position or flags.
     */
    public static final Intent buildIntent(Context context, long blogTid) {
        return buildIntentFull(context, blogTid, 0L, null, 0, false, false, false);
    }

    /**
     * Same as the full builder, with the public beta flag always off.
     */
    public static final Intent buildIntentWithPid(Context context, long blogTid, long blogPid, String plateName, int position, boolean snapActive, boolean commentTag) {
        return buildIntentFull(context, blogTid, blogPid, plateName, position, snapActive, commentTag, false);
    }

    /**
     * Launch helpers delegate to the navigation utility rather than building the intent here.
     */
    public static void openBlog(Activity activity, long blogTid) {
        NavigationUtils.openBlogDetailsById(activity, blogTid);
    }

    public static void openBlogSnapActive(Activity activity, long blogTid) {
        NavigationUtils.openBlogDetails(activity, blogTid, 0L, null, 0, true, false, false);
    }

    @Override
    public long getBlogTid() {
        return blogTid;
    }

    public long getBlogPid() {
        return blogPid;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Asks for a single post from index 1, just enough to learn the thread's type before the real
     * page is requested.
     */
    public final void loadFirstPage() {
        ForumRequests.viewThreadByOrder(this, 0L, getBlogTid(), 1, 1, new JsonCallback<BlogDetailInfo>() {
            @Override
            public BlogDetailInfo convertResponse(Response response) throws Throwable {
                return super.convertResponse(response);
            }

            @Override
            public void onError(HttpResponse<BlogDetailInfo> response) {
                super.onError(response);
                progressBar.setVisibility(View.GONE);
                BlogDetailsActivity.this.resetFragment();
                networkErrorView.refreshed(false);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
                super.onFinish();
            }

            @Override
            public void onStart(GetRequest<BlogDetailInfo, ? extends GetRequest> request) {
                progressBar.setVisibility(View.VISIBLE);
                super.onStart(request);
            }

            @Override
            public void onSuccess(HttpResponse<BlogDetailInfo> response) {
                // Only this callback's success path guards against a destroyed activity before
                // touching views.
                if (BlogDetailsActivity.this.isDestroyed()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                networkErrorView.refreshed(true);

                BlogDetailInfo blogInfoNew = response.body();
                //加上数据拉取后计时
                if (blogInfoNew != null && blogInfoNew.getPoll() != null) {
                    Headers retrofitMetaData = response.getRawResponse().headers();
                    long responseTime = retrofitMetaData.getDate("Date").getTime();
                    long localTime = System.currentTimeMillis();
                    long offsetTime = localTime - responseTime;
                    blogInfoNew.getPoll().setCs_OffsetTime(offsetTime);
                }
                if (blogInfoNew != null) {
                    final int result = blogInfoNew.getResult();
                    String msg = blogInfoNew.getMsg();
                    if (result != 0) {
                        ErrorHandler.handleLoadError(result, msg);
                        BlogDetailsActivity.this.finish();
                    } else {
                        // Nothing is merged here: both the base info and the params are null.
                        BlogDetailInfo newData = BlogDetailInfo.update(null, blogInfoNew, null);
                        // Null params send loadDetails to its fallback branches, where a normal
                        // thread with totalPages above 1 requests its real page.
                        BlogDetailsActivity.updateFromResult(BlogDetailsActivity.this, newData, null);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_details;
    }

    /**
     * Installs a custom action bar view with a back button and a bold title taken from the plate
     * name.
     */
    @Override
    public void initActionBar() {
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dn_blog_details_actionbar_statusbar_bg)));

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            // Inflated with the application context and no parent, then sized to fill the bar
            // through explicit layout params.
            View customView = LayoutInflater.from(getApplicationContext()).inflate((R.layout.view_actionbar_custom_blog_details), null);
            actionBar.setCustomView(customView, params);
            backButton = customView.findViewById(R.id.noedit_break);
            titleView = customView.findViewById(R.id.noedit_title);
            ViewTextUtils.setBold(titleView, true);
            ViewClickBinder.bind(titleView, clickListener2);
            ViewClickBinder.bind(backButton, clickListener2);
            // A single space stands in when no plate name was passed, so neither the title view
            // nor the activity title is empty.
            if (!StringUtils.isEmpty(plateName)) {
                titleView.setText(plateName);
                setTitle(plateName);
            } else {
                titleView.setText(" ");
                setTitle(" ");
            }
            // Kept hidden until applyWindowStyle decides whether this thread shows the bar.
            actionBar.hide();
        }
    }

    /**
     * Reads the launch arguments into fields. Thread id, position and post id fall back to the
     * current field values, so a new intent lacking them keeps the previous ones.
     */
    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        plateName = IntentExtras.getStringExtra(intent, EXTRA_PLATE_NAME);
        blogTid = IntentExtras.getLongExtra(intent, EXTRA_TID, blogTid);
        position = IntentExtras.getIntExtra(intent, EXTRA_POSITION, position);
        blogPid = IntentExtras.getLongExtra(intent, EXTRA_PID, blogPid);
        snapActive = IntentExtras.getBooleanExtra(intent, EXTRA_SNAP_ACTIVE, false);
        commentTag = IntentExtras.getBooleanExtra(intent, EXTRA_COMMENT_TAG, false);
        publicBeta = IntentExtras.getBooleanExtra(intent, EXTRA_PUBLIC_BETA, false);
        handleExportSource(intent);

        // When the beta flag is set and the config check passes, the beta screen is opened and the
        // flag cleared so it is not handled twice.
        if (publicBeta && ConfigUtils.isEnabled()) {
            NavigationUtils.openOpenBeta(this, blogTid);
            publicBeta = false;
        }

    }

    /**
     * Without a network the error view is shown and no load starts; its retry later calls
     * doRefreshToInit.
     */
    @Override
    public void initViews() {
        if (!ViewTextUtils.checkNetworkAvailable(false)) {
            networkErrorView.show();
            return;
        }
        refreshPage();
        // The thread id is recorded only after a load has been started.
        BlogStatistics.recordTid(getBlogTid());
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_blog_details_actionbar_statusbar_bg);
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    /**
     * Every window reset also restyles, so onResume and onNewIntent reapply the current style.
     */
    @Override
    public void initWindow() {
        super.initWindow();
        applyWindowStyle();
    }

    /**
     * Reached from onStart after a trim; clears the flag and reloads from the stored position.
     */
    @Override
    public void onDetached() {
        needRefresh = false;
        refreshPage();
    }

    /**
     * The new and old sizes are passed in the slots that hold page and position elsewhere.
     */
    @Override
    public void onSizeChanged(BlogDetailInfo blogInfo, int currentsize, int oldsize) {
        requestBlogPage(blogInfo, PageParams.create(null, currentsize, oldsize));
    }

    /**
     * Forwards each tick's diff to the hosted fragment, if any.
     */
    @Override
    public void onTick2(long diff) {
        super.onTick2(diff);
        if (currentFragment != null) {
            currentFragment.onShared(diff);
        }
    }

    /**
     * Back handling, in order: return to an active export task, leave an export, let the fragment
     * consume back, then defer to the base class. It returns false when back is not allowed at
     * all.
     */
    @Override
    public boolean handleBackExport() {
        if (isBackAllowed()) {
            if (ExportIntentDispatcher.isActiveTask(getTaskId())) {
                ExportBackHelper.backToTask(getTaskId());
                return true;
            }

            if (isExportImmBack()) {
                ExportBackHelper.exitExport();
                return true;
            }

            BaseFragment homeFragment = currentFragment;
            if (homeFragment != null && homeFragment.dealCustomKeyBackUp()) {
                return true;
            }

            return super.handleBackExport();
        }

        return false;
    }

    /**
     * Binds the progress, refresh and error views and registers this activity as the error view's
     * callback.
     */
    @Override
    public void initData2() {
        progressBar = (ViewGroup) findViewCached(R.id.layout_progressBar);
        progressBar.setVisibility(View.GONE);
        refreshLayout = (ViewGroup) findViewCached(R.id.smartrefresh_layout);
        ViewGroup networkContainer;
        networkContainer = (ViewGroup) findViewCached(R.id.no_net_container);
        networkErrorView = new NotNetViewController(this, networkContainer);
        networkErrorView.setControllerCallback(this);

    }

    /**
     * Open popups are dismissed on configuration changes so they are not left anchored to the old
     * layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseBlogDetailsFragment current = currentFragment;
        if (current != null) {
            current.dismissPopups();
        }
    }


    /**
     * Wraps creation in tracing calls and registers with the shared tracker before the base
     * onCreate runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        activityTracker.trackActivity(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImmersiveUtils.setup(this);
        }
        // On API 26 and above, any fragments the framework restored are removed, so the screen
        // starts empty and the load sequence rebuilds the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            if (!ListUtils.isEmpty(fragments)) {
                FragmentTransaction transaction = manager.beginTransaction();
                int fragmentsSize = ListUtils.size(fragments);
                for (int i = 0; i < fragmentsSize; i++) {
                    transaction.remove(fragments.get(i));
                }
                transaction.commitAllowingStateLoss();
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reuses this instance for a new thread only when the intent carries a thread id: it drops the
     * old fragment, shows the bar, reparses and reloads.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The window is restyled even when the intent carries no thread id.
        initWindow();
        if (intent.hasExtra(EXTRA_TID)) {
            onTrimmed(false);
            getSupportActionBar().show();
            parseIntent(intent);
            initViews();
        }

    }

    /**
     * Popups are dismissed before the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        if (currentFragment != null) {
            currentFragment.dismissPopups();
        }
        super.onPause();
    }

    /**
     * Restyles on every resume, between the tracing begin and end calls.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        initWindow();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * When a trim happened while stopped, onDetached reloads before the tracing end call.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        if (needRefresh) {
            onDetached();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Removes the fragment without flagging a reload, releases the click listener, unhooks the
     * error view callback and empties the refresh layout before the base onDestroy.
     */
    @Override
    public void onDestroy() {
        onTrimmed(false);
        if (clickListener2 != null) {
            clickListener2.release();
        }
        if (networkErrorView != null) {
            networkErrorView.setControllerCallback(null);
        }
        if (refreshLayout != null) {
            refreshLayout.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Shows a normal fragment with no data, used when a load fails or returns an empty body.
     */
    public final void resetFragment() {
        showFragment(null, TYPE_NORMAL, 0, 0);
    }

    /**
     * Asks the server where the requested post sits in the thread, then loads that position. Any
     * failure falls back to position 0, which loadPageIndex turns into the default first page.
     */
    public void loadPositionFromServer() {
        ForumRequests.getPosition(this, getBlogTid(), getBlogPid(), new ForumRequests.TimedRequestCallback<JSONObject>() {

            @Override
            public void onError(HttpResponse<JSONObject> response) {
                super.onError(response);
                progressBar.setVisibility(View.GONE);
                applyPosition(0);
                networkErrorView.refreshed(false);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
                super.onFinish();
            }

            @Override
            public void onStart(GetRequest<JSONObject, ? extends GetRequest> request) {
                super.onStart(request);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                progressBar.setVisibility(View.GONE);
                networkErrorView.refreshed(true);
                JSONObject json = response.body();
                // A missing result counts as -1, which is a failure; a missing position defaults
                // to 1, the first post.
                int result = json.optInt("result", -1);
                if (result == 0) {
                    int startnum = json.optInt("position", 1);
                    applyPosition(startnum);
                } else {
                    ErrorHandler.showToastRes(R.string.msg_load_more_fail);
                    applyPosition(0);
                }
            }
        });
    }

    /**
     * Routes every outcome of the position lookup through the same page arithmetic.
     */
    private void applyPosition(int position) {
        loadPageIndex(position);
    }

    // The details fragment reaches its host through BlogHostCallback: the same steps as
    // BlogDetailsCallback under the fragment's names.
    @Override
    public void setFetchNew(boolean fetchNew) {
        setFullScreen(fetchNew);
    }

    @Override
    public boolean shouldHandle(BlogDetailInfo detail, BaseBlogDetailsFragment fragment) {
        return isSpecialBlog(detail, fragment);
    }

    @Override
    public void handleDetail(BlogDetailInfo detail, PageParams params, int page, int position) {
        onDataLoaded(detail, params, position, page);
    }

    @Override
    public long getScrollOffset() {
        // The activity keeps no scroll position of its own.
        return 0L;
    }
}
