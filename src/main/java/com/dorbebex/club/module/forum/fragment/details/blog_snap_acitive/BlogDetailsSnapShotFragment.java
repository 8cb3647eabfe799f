/*
 * Shows a photo-activity thread as a two-column staggered grid: the host post's detail is fetched
 * by loadDetail, and pages of participant items are fetched by requestFloors and handed to
 * BlogSnapDetailsAdapter. initData either parses a detail it already holds and requests page one,
 * or asks the refresh layout to refresh; this fragment is that layout's listener, so onRefresh
 * reloads the detail and then the first page. floorStart, canLoadMore and loadingFloors are shared
 * paging state that requestFloors, onLoadMore and the scroll check all read and write. A join
 * button opens a bottom dialog, animated with cached ObjectAnimators, that starts the publish
 * screen for a photo or video entry. Event-bus codes for new posts, scores and praise trigger
 * reloads or adapter updates.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_snap_acitive;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.HandPhotoActiveDetailInfo;
import com.dorbebex.club.bean.forum.HandPhotoItemInfo;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.adapter.BlogSnapDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableStaggeredGridLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.card_recycler.BaseCardItemDecoration;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;
import com.dorbebex.ui_agent.UiKitTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.ResourceUtils;
import unnamed.PageCallbacks;
import unnamed.ActivityStateUtils;
import unnamed.ToastUtils;
import unnamed.DensityUtils;
import unnamed.ConfigUtils;
import unnamed.HttpResponse;
import unnamed.PopupWindowUtils;
import unnamed.ListUtils;
import unnamed.ActivityLifecycleAdapter;
import androidx.core.view.ViewCompat;
import unnamed.BlogDetailView;
import unnamed.LoginCallbackDefaults;
import unnamed.StateListener;
import unnamed.ForumRequests;
import unnamed.UserSession;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.RecyclerClickHelper;
import unnamed.NonNull;
import unnamed.LoginNavigator;
import unnamed.ClickUtils;
import unnamed.ViewClickBinder;
import unnamed.BlogDetailsPresenter;

public class BlogDetailsSnapShotFragment extends BaseBlogDetailsFragment<BlogDetailsPresenter> implements BlogDetailView, PageCallbacks {
    /**
     * Used both as the page size sent to the server and as the step added to floorStart after each
     * non-empty page; it is static and not final, so a change affects every instance.
     */
    public static int PAGE_SIZE = 20;//每页显示的楼层数
    public SmartRefreshLayout refreshLayout;
    public ImageView optionsView;
    public BlogPopupWindow popupWindow;
    public ImageView joinActiveButton;
    public LinearLayout publishLayout, publishDialogLayout, addVideoLayout;
    /**
     * Set to true by requestFloors whenever forSimpleList is true, and to false when a successful
     * page comes back empty; while false, onLoadMore shows a no-more-data toast instead of
     * requesting.
     */
    public boolean canLoadMore;
    /**
     * One-based start index of the next page to request. It is reset to 1 on refresh and on a
     * publish-success event, and advanced by PAGE_SIZE after each non-empty page, so after two
     * full pages it is 1 + 20 + 20 = 41.
     */
    public int floorStart = 1;
    /**
     * Replaced on every successful floor response, before the result code is checked. It feeds the
     * join-button visibility, the publish intents and the two getters near the end of the class.
     */
    public HandPhotoActiveDetailInfo activeDetailInfo;

    public RecyclerView recyclerView;

    public StaggeredGridLayoutManager layoutManager;
    public boolean paused;
    /**
     * True from the start of requestFloors until a successful response arrives; onRefresh and the
     * publish-success event also clear it. While it is true, onLoadMore only stops the refresh
     * animation, which keeps scroll-triggered checks from stacking requests.
     */
    public boolean loadingFloors;

    public List<ParseRecommenBean> recommendBeans;

    public Toolbar toolbar;
    /**
     * When true, the first fromCreate page load scrolls to the adapter's section start and then
     * clears the flag, so the jump happens once.
     */
    public boolean fromDraft;

    /**
     * Built by initAddPostDialog; each call replaces it, along with publishLayout,
     * publishDialogLayout and addVideoLayout, with the new dialog's views.
     */
    public Dialog addPostDialog;

    public ImageView closeAddPostView;


    /**
     * The arguments bundle holds only the base class's data-agent arguments; fromDraft goes into
     * an instance field through setFromDraft.
     */
    public static BlogDetailsSnapShotFragment createFragment(DetailsInitDataAgent dataAgent, boolean fromDraft) {
        BlogDetailsSnapShotFragment fragment = new BlogDetailsSnapShotFragment();
        fragment.setArguments(BaseBlogDetailsFragment.createArgs(dataAgent));
        fragment.setFromDraft(fromDraft);
        return fragment;
    }

    @Override
    public void onPageHidden() {
        // The adapter is created in initRecyclerView, so these page callbacks check for null in
        // case they arrive before it exists.
        if (adapter != null) {
            adapter.pauseMedia();
        }
    }

    @Override
    public void onPageShown() {
        if (adapter != null) {
            adapter.resumeMedia();
        }
    }

    /**
     * One debounced listener serves the action-bar views and the join button. The back views and
     * the title are matched by object identity before any id is checked, so mBackLayout, mBackView
     * and mTitleView must already be assigned, as initActionBar does.
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mBackLayout || v == mBackView) {
                //后退
                finishActivity();
            } else if (v == mTitleView) {
                onForumClick();
            } else {
                switch (v.getId()) {
                    case R.id.praise://点赞
                        onPraiseClick(getHostFloorInfo());
                        break;
                    case R.id.share://分享
                        onShareAction(getBlogDetail());
                        break;
                    case R.id.ab_options://操作
                        showPagePopup(v);
                        break;
                    case R.id.btn_join_active:
                        // Joining goes ahead only after the network and login check passes;
                        // onJoinActiveClicked then checks the login state once more itself.
                        if (!checkNetAndLoginState()) {
                            return;
                        }
                        onJoinActiveClicked(v);
                        break;
                }
            }
        }
    });
    /**
     * Taken from the server's postvideoshow field and kept unchanged when a response lacks that
     * key; when the result is 0 it decides whether the dialog's video entry is shown.
     */
    public boolean postVideoShow = false;


    @Override
    public void releaseHost() {
        // Releases the click listener and the adapter, then detaches the refresh listener and the
        // RecyclerView adapter so neither keeps calling into this fragment. The base release runs
        // last, after this class's own parts are torn down.
        clickListener.release();
        if (adapter != null) {
            adapter.release();
        }

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.releaseHost();
    }

    @Override
    public BlogDetailsPresenter createPresenter() {
        // The presenter receives this fragment in four roles. initRecyclerView later reads it
        // through getPresenter() and points the adapter's floor, comment, share and action
        // callbacks back at it.
        BlogDetailsPresenter presenter = new BlogDetailsPresenter();
        presenter.setDetailView(this);
        presenter.setFloorView(this);
        presenter.setSnapView(this);
        presenter.setPageCallbacks(this);
        return presenter;
    }

    @Override
    public void updateTitle(BlogDetailInfo detail) {
        super.updateTitle(detail);
        if (optionsView != null) {
            // The options button is hidden when isdrafts is non-zero by ViewTextUtils.isNonZero.
            // It is shown otherwise, including when detail is null.
            if (detail != null && ViewTextUtils.isNonZero(detail.getIsdrafts())) {
                optionsView.setVisibility(View.GONE);
            } else {
                optionsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int initTitle() {
        // No title resource or toolbar is supplied here; the title bar is built as a custom view
        // in initActionBar.
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_snap;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details_snap);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The base setup can leave mActionBar null, and in that case none of the custom title bar
        // is built.
        if (mActionBar == null) return;
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with no parent; the MATCH_PARENT params passed to setCustomView size it
        // instead. The back, title and options views are found here and bound to the shared
        // clickListener.
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);
        mActionBar.setCustomView(titleView, layoutParams);
        mBackLayout = titleView.findViewById(R.id.back_layout);
        mBackView = (ImageView) titleView.findViewById(R.id.noedit_break);
        mTitleView = (TextView) titleView.findViewById(R.id.noedit_title);
        ViewClickBinder.bindClick(mBackLayout, clickListener);
        ViewClickBinder.bindClick(mBackView, clickListener);
        ViewClickBinder.bindClick(mTitleView, clickListener);
        ViewTextUtils.setBold(mTitleView, true);
        optionsView = (ImageView) titleView.findViewById(R.id.ab_options);
        // Shown by default; updateTitle hides it later when the loaded detail is a draft.
        optionsView.setVisibility(View.VISIBLE);
        ViewClickBinder.bindClick(optionsView, clickListener);
        AssistUtils.setAssist(optionsView, R.string.ass_option_more);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) $(R.id.waterfall);
        recyclerView.setContentDescription(" ");
        recyclerView.setBackgroundResource(R.color.theme_color_background);
        // Card styling is looked up per position from the adapter; before initRecyclerView creates
        // the adapter, every position gets null.
        recyclerView.addItemDecoration(new BaseCardItemDecoration() {
            @Override
            public CardItemProvider getCardItem(int position) {
                if (adapter != null) {
                    return adapter.getCardItem(position);
                }
                return null;
            }
        });

        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        // Manual load-more on the refresh layout stays off. Paging is driven by
        // checkLoadMoreOnScroll calling onLoadMore, and setLoadMoreConfig keeps it off as well.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setAutoPreCountLoadMore(4);
        refreshLayout.setAutoMinTotalCountLoadMore(10);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        joinActiveButton = (ImageView) $(R.id.btn_join_active);
        closeAddPostView = (ImageView) $(R.id.close_addpost);
        // The dialog is built here and again in onActivityCreated; whichever call runs last owns
        // the views that the join animation and the close button act on.
        initAddPostDialog();
        closeAddPostView.setOnClickListener(clickListener);
        joinActiveButton.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAddPostDialog();
    }

    @Override
    public void onPause() {
        // paused is true from onPause until the next onResume clears it.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
        }
    }

    /**
     * Needs an attached activity for the Dialog constructor. Each entry starts the publish screen
     * with the current detail, activeDetailInfo, a video flag (true for video, false for photo)
     * and this page's event tag, then dismisses the dialog. The close button only starts the
     * rotate animation; the dismissal happens when that animation ends.
     */
    public final void initAddPostDialog() {
        // Captured as a final local so the click lambdas below can use it.
        final Activity activity = getActivity();
        addPostDialog = new Dialog(activity, R.style.add_post_alertDialog_style);
        addPostDialog.setContentView(R.layout.add_post_detail_dialog_layout);
        final ImageView closeButton = (ImageView) addPostDialog.findViewById(R.id.close_addpost);
        publishLayout = (LinearLayout) addPostDialog.findViewById(R.id.publish_layout);
        publishDialogLayout = (LinearLayout) addPostDialog.findViewById(R.id.publish_dialog_layout);
        //          拍摄
        final LinearLayout addFrame = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_photo);
        //          视频
        addVideoLayout = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_video);
        addVideoLayout.setOnClickListener((View v) -> {
            {
                startActivity(BlogPublishActivity.createHandPhotoIntent(activity, getBlogDetail(), activeDetailInfo, true, getEventTag()));
                addPostDialog.dismiss();
            }
        });
        addFrame.setOnClickListener((View v) -> {
            {
                startActivity(BlogPublishActivity.createHandPhotoIntent(activity, getBlogDetail(), activeDetailInfo, false, getEventTag()));
                addPostDialog.dismiss();
            }
        });
        closeButton.setOnClickListener((View v) -> rotateAndShowDialog(closeButton));
        Window window = addPostDialog.getWindow();
        // Pins the dialog to the bottom of the screen at full width and content height, with its
        // own enter and exit animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.add_post_dialog_animation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 参与活动按钮点击事件
     */
    public final void onJoinActiveClicked(View view) {
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.navigateToLogin();
        } else {
            AnimationSet set = new AnimationSet(true);
            RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
            alphaAnimation.setDuration(500);
            set.addAnimation(rotateAnimation);
            set.addAnimation(alphaAnimation);
            joinActiveButton.startAnimation(set);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // Runs 300 ms after the rotation starts. The video-config request is
                    // asynchronous, so the video entry's visibility may change after the dialog is
                    // already on screen. The dialog is shown only while the activity is alive, but
                    // the slide-in and fade-in start either way.
                    postMainRunnable(() -> {
                        requestPostVideoShow();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            addPostDialog.show();
                        }
                        showBottomBarIn(publishLayout);
                        fadeInView(publishDialogLayout);
                    }, 300);
                }
            });
        }
    }

    /**
     * bottomBarInAnimator is created on the first call, bound to that call's view, and reused
     * afterwards; later calls use the view argument only for the null check. It slides from 40 dp
     * below to 0 over 300 ms, so at a density of 3 that is 120 px to 0.
     */
    public final void showBottomBarIn(View view) {
        if (view == null) return;
        AnimatorSet inAnim = new AnimatorSet();
        if (bottomBarInAnimator == null) {
            bottomBarInAnimator = ObjectAnimator.ofFloat(view, "translationY", UserSession.dpToPx(HwFansApplication.getContext(), 40f), 0f);
        }
        inAnim.play(bottomBarInAnimator);
        inAnim.setDuration(300);
        inAnim.start();
    }

    /**
     * Same caching as showBottomBarIn, sliding from 0 down to 35 dp over 400 ms.
     */
    public final void hideBottomBarOut(View view) {
        if (view == null) return;
        AnimatorSet outAnim = new AnimatorSet();
        if (bottomBarOutAnimator == null) {
            bottomBarOutAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, UserSession.dpToPx(HwFansApplication.getContext(), 35f));
        }
        outAnim.play(bottomBarOutAnimator);
        outAnim.setDuration(400);
        outAnim.start();
    }

    /**
     * Cached like the bar animators: alpha goes from 0 to 1 over 200 ms; fadeOutView below goes
     * from 1 to 0 over 400 ms.
     */
    public final void fadeInView(View view) {
        if (view == null) return;
        if (fadeInAnimator == null) {
            fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        }
        fadeInAnimator.setDuration(200);
        fadeInAnimator.start();
    }

    public final void fadeOutView(View view) {
        if (view == null) return;
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        }
        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.start();
    }

    /**
     * Closes the add-post dialog. The close button turns -45 degrees over 350 ms; the fade-out and
     * slide-out start with it, and the dialog is dismissed when the 350 ms rotation ends, before
     * their 400 ms run is complete.
     */
    public final void rotateAndShowDialog(final View view) {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(350);
        animationSet.addAnimation(rotateAnimation);
        view.startAnimation(animationSet);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fadeOutView(publishDialogLayout);
                hideBottomBarOut(publishLayout);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addPostDialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The adapter must exist before any load callback fills it, so initRecyclerView runs first.
     * With a detail and a host floor already present, they are parsed and page one is requested
     * with forSimpleList and fromCreate both true. Otherwise the refresh layout's refresh leads
     * through onRefresh to loadDetail(true), which requests the floors once the detail has
     * arrived.
     */
    @Override
    public void initData() {
        initRecyclerView();
        BlogDetailInfo detailInfo = getBlogDetail();
        BlogFloorInfo floor = getHostFloorInfo();
        if (null != detailInfo && null != floor) {
            parseFloorsAsync(detailInfo);
            loadFloors((int) getTid(), 1, PAGE_SIZE, true, true);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    public final void initRecyclerView() {
        // Two columns. The decoration below gives spacing and a shared background only to items
        // whose view type is 42.
        recyclerView.setLayoutManager(new TextClickableStaggeredGridLayoutManager(
                2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public int spacing = DensityUtils.dpToPx(6.0f);
            public Paint paint = new Paint();

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The view type is read from the adapter's item data for this child's adapter
                // position, so the adapter must already be set.
                int viewType = adapter.getItemData(position).viewType;
                if (viewType == 42) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    float left = view.getX();
                    boolean first = layoutParams.getSpanIndex() == 0;
                    // When getSpanIndex() returns 0 the item gets the full spacing on the left and half on
                    // the right; otherwise the sides swap. With 6 dp spacing, the outer edges get
                    // 6 and the middle gap 3 + 3 = 6.
                    outRect.left = (first ? 1 : 0) != 0 ? spacing : spacing / 2;
                    outRect.right = (first ? 1 : 0) != 0 ? spacing / 2 : spacing;
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                paint.setColor(ResourceUtils.getColor(R.color.color_dn_f7_26));
                final int childCount = parent.getChildCount();
                final int width = parent.getWidth();
                //上顶端
                int top = 0;
                int bot = 0;
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int childAdapterPosition = parent.getChildAdapterPosition(child);
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
                    int viewType = adapter.getItemViewType(childAdapterPosition);
                    if (viewType == 42) {
                        float left = child.getX();
                        layoutParams.getSpanIndex();
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // Adds the translation so the band follows items while they animate.
                        int childTop = child.getTop() + Math.round(ViewCompat.getTranslationY(child));
                        bot = childTop + child.getMeasuredHeight();
                        if (top == 0) top = childTop;
                    }
                    // 遍历到最后一个子项时绘制背景
                    if (i == childCount - 1) {
                        c.drawRect(0, top, width, bot, paint);
                    }
                }


            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
        // Stored in the base class's adapter field. The casts to BlogSnapDetailsAdapter elsewhere
        // in this class depend on it being this type.
        adapter = new BlogSnapDetailsAdapter();
        adapter.setTagUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());
        BlogDetailsPresenter presenter = getPresenter();
        adapter.setFloorCallback(presenter);
        adapter.setCommentCallback(presenter);
        adapter.setShareCallback(presenter);
        adapter.setActionCallback(presenter);
        recyclerView.setAdapter(adapter);
        // Every scroll event runs checkLoadMoreOnScroll through this listener.
        recyclerView.addOnScrollListener(scrollListener);
        adapter.updateData();
        // Refreshes the adapter when a blog detail is already held; the same call follows each
        // later detail update.
        onHostPostChecked(null, false);
        RecyclerClickHelper.attachClickListener(recyclerView, getTopClick());
    }

    public final void loadFloors(int tid, int start, int pageSize, boolean forSimpleList, boolean fromCreate) {

        // orderBy is fixed to -1 for every caller.
        requestFloors(tid, start, pageSize, forSimpleList, -1, fromCreate);
    }

    /**
     * 视频显示权限
     */
    public final void requestPostVideoShow() {

        // Reads result, msg and postvideoshow from the response. For result 0 the video entry is
        // toggled from postVideoShow. For result 6201 a login check runs, and when its listener
        // reports the login UI as visible, the request is sent again. Any other result leaves the
        // dialog unchanged.
        ForumRequests.getPostVideoConfig(this, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                JSONObject jsonData = response.getData();
                int result = jsonData.optInt("result");
                String message = "";
                if (jsonData.has("msg")) {
                    message = jsonData.optString("msg");
                }
                if (jsonData.has("postvideoshow")) {
                    postVideoShow = jsonData.optBoolean("postvideoshow");
                }
                if (0 == result) {
                    if (addVideoLayout != null) {
                        addVideoLayout.setVisibility(postVideoShow ? View.VISIBLE : View.GONE);
                    }

                } else if (6201 == result) {
                    if (ActivityStateUtils.isActivityFinishing(getActivity())) return;
                    ConfigUtils.checkLoginState(getActivity(), true, new StateListener() {
                        @Override
                        public void onStart() {
                            LoginCallbackDefaults.onShow(this);
                        }

                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onComplete() {
                            LoginCallbackDefaults.onDismiss(this);
                        }

                        @Override
                        public void onVisibilityChanged(boolean isVisible) {
                            if (isVisible) {

                                requestPostVideoShow();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadingFloors = false;
        floorStart = 1;
        loadDetail(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (loadingFloors) {
            stopSmart(this.refreshLayout);
            return;
        }
        if (canLoadMore) {
            loadFloors((int) getTid(), floorStart, PAGE_SIZE, false, false);
        } else {
            stopSmart(this.refreshLayout);
            ToastUtils.showToast(R.string.load_more_fail_no_more_data);
        }
    }

    @Override
    public void setLoadMoreConfig(boolean enableAutoPreLoadMore, int minTotalCount, int preCount) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoPreLoadMore(enableAutoPreLoadMore);
            refreshLayout.setAutoMinTotalCountLoadMore(minTotalCount);
            refreshLayout.setAutoPreCountLoadMore(preCount);
        }
    }

    public final void loadDetail(final boolean fromCreate) {
        // convertResponse parses the floors into the detail before onSuccess receives it; any
        // failure stops the refresh animation.
        ForumRequests.viewThreadByOrder(getActivity(), 0L, getTid(), 1, 1, new ForumRequests.TimedRequestCallback<BlogDetailInfo>() {
            @Override
            public BlogDetailInfo convertResponse(Response response) throws Throwable {
                BlogDetailInfo detailInfo = super.convertResponse(response);
                BlogDetailInfo.parserFloors(detailInfo);
                return detailInfo;
            }

            @Override
            public void onError(HttpResponse<BlogDetailInfo> response) {
                super.onError(response);
                stopSmart(refreshLayout);
            }

            @Override
            public void onSuccess(HttpResponse<BlogDetailInfo> response) {
                BlogDetailInfo newly = response.getData();
                // Stores the device clock minus the server's Date header on the poll, so a device
                // 5 s ahead of the server gives 5000 ms.
                if (newly.getPoll() != null) {
                    Date date = response.getRawResponse().headers().getDate("Date");
                    long time = date.getTime();
                    long OffsetTime = System.currentTimeMillis() - time;
                    newly.getPoll().setCs_OffsetTime(OffsetTime);
                }
                // A non-zero result changes nothing on screen. On success the detail is merged,
                // trimmed to its first floor and stripped of guess-like items, then the title and
                // adapter are refreshed. If fromCreate is set, the page at floorStart is requested
                // with forSimpleList true.
                if (0 == newly.getResult()) {
                    updateDetailInfo(BlogDetailInfo.update(null, newly, null));
                    updateTitle(newly);
                    adapter.updateData();
                    onHostPostChecked(null, false);
                    if (fromCreate)
                        loadFloors((int) getTid(), floorStart, PAGE_SIZE, true, true);
                }
            }
        });
    }

    public final void requestFloors(final int tid, int start, int pageSize,
                                    boolean forSimpleList, int orderBy, final boolean fromCreate) {
        // Marks a request as running before it is sent; with forSimpleList, paging is re-enabled
        // up front, and an empty result turns it off again.
        loadingFloors = true;
        if (forSimpleList)
            canLoadMore = true;
        ForumRequests.getInHandPhotoThreads(getActivity(), tid, start, pageSize, new JsonCallback<JSONObject>() {
            @Override
            public void onError(HttpResponse<JSONObject> response) {
                super.onError(response);
                stopSmart(refreshLayout);
            }

            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                // The fragment may be gone when the response arrives, so nothing is touched then.
                if (isDestroyed()) return;
                stopSmart(refreshLayout);
                loadingFloors = false;
                JSONObject jsonData = response.getData();
                int result = -1;
                if (null != jsonData) {
                    // result stays -1 when the body or the result key is missing, which skips the
                    // list update but still replaces activeDetailInfo with the parsed body.
                    result = jsonData.optInt("result", -1);
                }
                loadingFloors = false;
                if (isDestroyed()) return;
                BlogSnapDetailsAdapter snapAdapter = (BlogSnapDetailsAdapter) adapter;
                activeDetailInfo = HandPhotoActiveDetailInfo.parser(tid, jsonData);
                if (0 == result) {//成功
                    List<HandPhotoItemInfo> item = activeDetailInfo.getList();
                    // An empty page ends paging but is still passed to the adapter with
                    // forSimpleList. The toast appears only for a plain load-more, where both
                    // fromCreate and forSimpleList are false.
                    if (ListUtils.isEmpty(item)) {
                        canLoadMore = false;
                        snapAdapter.refreshSnapItems(item, forSimpleList);
                        if (!fromCreate && !forSimpleList) {
                            ToastUtils.showToast(R.string.load_more_fail_no_more_data);
                        }
                    } else {
                        // Advances the start index by one page, so 1 becomes 21.
                        floorStart += PAGE_SIZE;
                        snapAdapter.refreshSnapItems(item, forSimpleList);
                    }
                }
                //设置参与按钮状态
                updateJoinVisibility();
                // The draft flag is consumed on the first fromCreate page, so the saved-position
                // scroll happens once.
                if (fromCreate && fromDraft) {
                    fromDraft = false;
                    scrollToSavedPosition();
                }
            }
        });
    }

    /**
     * 详情处理
     *
     * @param detailInfo
     */
    public final void updateDetailInfo(BlogDetailInfo detailInfo) {
        // The detail is stored even when it is null; the trimming steps run only for a non-null
        // one.
        setBlogDetail(detailInfo);
        if (detailInfo != null) {
            keepFirstFloor();
            clearGuessLike();
        }
    }

    /**
     * Empties the guess-like list in place rather than replacing it.
     */
    public final void clearGuessLike() {
        if (getBlogDetail().getGuesslike() != null) {
            if (getBlogDetail().getGuesslike().size() > 0) {
                getBlogDetail().getGuesslike().clear();
            }
        }
    }

    /**
     * Trims the post list in place to its first floor: the first element is copied aside, every
     * element is removed through the iterator, and the copy is added back, so [A, B, C] becomes
     * [A]. A list that ListUtils.isEmpty reports as empty is left alone.
     */
    public final void keepFirstFloor() {
        List<BlogFloorInfo> singleFloor = new ArrayList<>();
        List<BlogFloorInfo> datas = getBlogDetail().getPostlist();

        if (!ListUtils.isEmpty(datas)) {
            singleFloor.add(datas.get(0));
            Iterator<BlogFloorInfo> iterator = datas.iterator();
            while (iterator.hasNext()) {
                BlogFloorInfo next = iterator.next();
                iterator.remove();
            }
            datas.addAll(singleFloor);
        }
    }

    @Override
    public void dismissPopups() {
        // Also closes this fragment's options popup along with the base class's popups.
        super.dismissPopups();
        PopupWindowUtils.dismissListPopup(popupWindow);
    }

    @Override
    public void onHostPostChecked(BlogFloorInfo floor, boolean force) {
        // Refreshes the adapter whenever a blog detail is held, or when the given floor is not the
        // host post.
        if ((floor != null && !floor.isHostPost()) || getBlogDetail() != null) {
            refreshAdapter(false);
        }
    }

    @Override
    public void refreshList(boolean reset, int position) {
        // Calls after the fragment is destroyed are ignored.
        if (isDestroyed()) {
            return;
        }
        onHostPostChecked(null, false);
        if (reset) {
            // A reset clears the adapter data and sets the adapter again to force a full rebind;
            // otherwise it only updates. Either way the list length may change, so the load-more
            // check runs afterwards.
            adapter.resetData();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData();
        }
        checkLoadMoreOnScroll();
    }

    public final void scrollToSavedPosition() {
        // Delayed 300 ms so the newly added items can lay out first; the section start then sits
        // at the top with no offset.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                manager.scrollToPositionWithOffset(((BlogSnapDetailsAdapter) adapter).getSectionStart(), 0);
            }
        }, 300);
    }

    /////////////////////////actionbar点击事件////////////////////////
    @Override
    public void showPagePopup(View v) {
        if (getActivity() == null) {
            return;
        }
        // The popup is created once, anchored to the first view passed in, and dismissed whenever
        // the activity pauses.
        if (popupWindow == null) {
            final BlogPopupWindow blogPopupWindow = new BlogPopupWindow(getActivity());
            blogPopupWindow.setListener(orderMenuListener);
            blogPopupWindow.setAnchorView(v);
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(blogPopupWindow);
                }
            });
            popupWindow = blogPopupWindow;
        }
        BlogFloorInfo topFloor = getHostFloorInfo();
        // Without a host floor nothing is shown, though the popup object has already been created.
        if (topFloor == null) {
            return;
        }
        BlogDetailInfo detail = getBlogDetail();
        boolean isSelf = isSelf(topFloor.getAuthorid());
        // The menu items are rebuilt on each call from the current detail and whether the host
        // author is the current user.
        popupWindow.setItems(BlogPopupWindow.buildMyBlogMenu(isSelf, detail));
        PopupWindowUtils.show(popupWindow, -DensityUtils.dpToPx(6.0f),
                DensityUtils.dpToPx(16.0f));
    }

    /////////////////////////actionbar点击事件////////////////////////

    @Override
    public void onSnapItemClick(HandPhotoItemInfo info) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Each grid item opens its own thread, but only while the activity is alive.
            BlogDetailsActivity.openBlog(getActivity(), info.getTid());
        }
    }

    public ViewGroup createJoinInfoView(HandPhotoActiveDetailInfo info) {
        ViewGroup group = (ViewGroup) LayoutInflater.from(mActivity)
                .inflate(R.layout.forum_blog_details_floor_message_text, null);
        UiKitTextView messageView = (UiKitTextView) group.findViewById(R.id.tv_floor_message);
        messageView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        // When the join count is non-zero, two plural strings are joined and parsed as HTML; the
        // first is chosen by the join count and the second by the number from getNum. When the
        // info is null or the join count is 0, the empty-activity text is shown instead.
        if (info != null && info.getJoinnum() != 0) {
            messageView.setText(Html.fromHtml(HwFansApplication.getContext().getResources()
                    .getQuantityString(R.plurals.joined_num, info.getJoinnum(), info.getJoinnum())
                    + HwFansApplication.getContext().getResources()
                    .getQuantityString(R.plurals.published_num, info.getNum(), info.getNum())));
        } else {
            messageView.setText(mContext.getString(R.string.active_empty));
        }
        return group;
    }

    @Override
    public void onSizeChanged(int viewWidth, int viewHeight) {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    /**
     * 用于分享参数的处理
     */
    @Override
    public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
        // A summary is returned only when the detail allows sharing by image and the target type
        // is 1 through 4; a null target yields null. The value is the adapter's firstImageUrl.
        if (getBlogDetail() == null || !getBlogDetail().isShareuseimg()) {
            return null;
        }
        boolean wechatFriends = target != null && target.type == 1;
        boolean wechatCircle = target != null && target.type == 2;
        boolean qq = target != null && target.type == 3;
        boolean weibo = target != null && target.type == 4;
        if (!wechatFriends && !wechatCircle && !qq && !weibo) {
            return null;
        }
        return adapter != null ? adapter.firstImageUrl : null;
    }

    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Handled like onRefresh: paging restarts at 1 and the detail reloads together with
            // the first page.
            case CommonEvent.EventCode.CODE_DO_PUBLISH_NEW_SUCCESS:
                //刷新数据
                loadingFloors = false;
                floorStart = 1;
                loadDetail(true);
                break;
            case CommonEvent.EventCode.CODE_DO_SCORE_RESULT:
                // Events from other pages are ignored; for this page the detail reloads without
                // requesting floors.
                if (!ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                    break;
                }
                loadDetail(false);
                break;
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE:
                if (adapter != null) {
                    // The event data is assumed to be a BlogPraiseInfo and is handed to the
                    // adapter to update the praise state.
                    BlogPraiseInfo praiseInfo = (BlogPraiseInfo) event.getData();
                    ((BlogSnapDetailsAdapter) adapter).updatePraise(praiseInfo);
                }
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    @Override
    public void onTrimmedHook() {

    }

    @Override
    public void onTrimmedHookTwo() {

    }

    public final BlogDetailsSnapShotFragment setFromDraft(boolean fromDraft) {
        // Returns this so the call can be chained, as createFragment does.
        this.fromDraft = fromDraft;
        return this;
    }

    @Override
    public HandPhotoActiveDetailInfo getActiveDetailInfo() {
        // Both getters return the same field, which stays null until the first successful floor
        // response.
        return activeDetailInfo;
    }

    @Override
    public HandPhotoActiveDetailInfo getActiveInfo() {
        return activeDetailInfo;
    }

    public final void updateJoinVisibility() {
        // The button is visible only when activity info exists and its expired value is 0. Before
        // the first successful page it keeps the visibility it already has.
        joinActiveButton.setVisibility(isActiveOngoing() ? View.VISIBLE : View.GONE);
    }

    public final boolean isActiveOngoing() {
        return activeDetailInfo != null && 0 == activeDetailInfo
                .getExpired();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onBlogItemClicked(BlogItemInfo info) {
    }

    @Override
    public void onBlogItemExposed(BlogItemInfo info) {
    }

    @Override
    public void onLoadComplete() {
        // Stops the pull or load-more spinner when the presenter reports that loading has
        // finished.
        stopSmart(refreshLayout);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onCommentClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        // Comment taps go through the base class's reply flow for that floor.
        super.onReplyToFloor(floor, comment);
    }

    @Override
    public void onReplyComment(long tid, int position, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Every scroll event checks whether the end of the list has been reached.
            checkLoadMoreOnScroll();
        }
    };
    /**
     * Each animator is created on first use, bound to the view passed to that first call, and
     * reused afterwards.
     */
    public ObjectAnimator bottomBarInAnimator;
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator bottomBarOutAnimator;
    public ObjectAnimator fadeOutAnimator;

    /**
     * With two columns, findLastVisibleItemPositions fills one entry per column. Loading triggers
     * when either entry reaches getLastPosition() and that value is above 0; for example, a last
     * position of 39 with visible positions [37, 39] calls onLoadMore. Further scrolling past that
     * point calls it again, and loadingFloors keeps those calls from sending duplicate requests.
     */
    public final void checkLoadMoreOnScroll() {
        if (recyclerView == null) return;
        StaggeredGridLayoutManager l = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] pos = new int[2];
        l.findLastVisibleItemPositions(pos);
        if (getLastPosition() > 0 && ((pos[0] >= getLastPosition()) || (pos[1] >= getLastPosition()))) {
            onLoadMore(refreshLayout);
        }
    }
}
