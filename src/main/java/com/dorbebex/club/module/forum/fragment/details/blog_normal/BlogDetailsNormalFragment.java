/*
 * Shows a normal blog post as a paged list of floors in a RecyclerView, under a custom action bar,
 * with pull-to-refresh, load-more, a bottom actions bar and a reply editor for pictures and
 * mentions. The presenter from createPresenter serves as the adapter's floor data source and vote
 * listener, and initView binds the bottom bar to it. Load results come back through refreshList,
 * onDetailsLoaded and onFloorUpdated. Paging state lives in the base class's PageParams: onRefresh
 * and requestPageData pick the page to load, and scrolling asks checkLoadMore whether the next
 * page is needed. releaseHost drops listeners, adapter and views before the base class release
 * runs.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_normal;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogNormalDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.card_recycler.BaseCardItemDecoration;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import com.dorbebex.club.module.forum.dialog.BlogFeedbackGuideDialog;
import unnamed.ActivityLifecycleAdapter;
import unnamed.BaseDialog;
import unnamed.BlogDetailPresenter;
import unnamed.BlogDetailView;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.ImagePickerDialog;
import unnamed.ListUtils;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.PageParams;
import unnamed.PicturePicker;
import unnamed.PopupWindowUtils;
import unnamed.PreferenceHelper;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

public class BlogDetailsNormalFragment
        extends BaseBlogDetailsFragment<BlogDetailPresenter>
        implements BlogDetailView {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public BlogPopupWindow popupWindow;
    public BottomActionsHolder actionsHolder;

    public TextView publicSurveyView;
    public ImageView optionsView;

    /**
     * 点击事件回调 (监听多种view合并)
     */
    public ClickUtils.SingleClickEvent2Listener clickListener = new ClickUtils.SingleClickEvent2Listener(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Both the back view and the back layout finish the activity. The title opens the
            // forum, the options icon anchors the page popup, and the survey button goes through
            // onCollectClicked. Any other view falls through with no action.
            if (v == mBackLayout || v == mBackView) {
                finishActivity();
            } else if (v == mTitleView) {
                onForumClick();
            } else if (v == optionsView) {
                showPagePopup(optionsView);
            } else if (v == publicSurveyView) {
                onCollectClicked();
            }
        }
    });

    /**
     * Gates the survey hint animations: the fade-in runs only while this is true, and the fade-out
     * only while it is false.
     */
    public boolean isSurveyShown = false;

    /**
     * Packs the data agent into the fragment arguments through createArgs, so the values travel
     * with the fragment through framework recreation.
     */
    public static BlogDetailsNormalFragment newInstance(DetailsInitDataAgent dataAgent) {
        BlogDetailsNormalFragment f = new BlogDetailsNormalFragment();
        f.setArguments(createArgs(dataAgent));
        return f;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_normal;
    }

    /**
     * Media pause, resume and stop just forward to the adapter. Each is null-checked because the
     * adapter is only created in initView.
     */
    public void pauseAdapter() {
        if (adapter != null) {
            adapter.pauseMedia();
        }
    }

    public void resumeAdapter() {
        if (adapter != null) {
            adapter.resumeMedia();
        }
    }

    /**
     * Tears down in a set order. Callbacks and listeners are cleared first, so no late event
     * reaches a released adapter. The scroll listener is then removed while recyclerView is still
     * non-null, and the base class release runs last.
     */
    @Override
    public void releaseHost() {
        clickListener.release();
        if (adapter != null) {
            adapter.release();
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (editor != null) {
            editor.setCallback(null);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }
        // Closes any dialog tracked by DialogUtils, such as the feedback guide or the page picker
        // shown through it.
        DialogUtils.clearCurrentDialog();
        if (popupWindow != null) {
            popupWindow = null;
        }
        // The listener must be removed before the field is nulled; otherwise it stays registered
        // on the view.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
        if (scrollListener != null) {
            scrollListener = null;
        }
        super.releaseHost();
    }

    @Override
    public void dismissPopups() {
        super.dismissPopups();
        PopupWindowUtils.dismissListPopup(popupWindow);
    }

    /**
     * Returns 0 here, and initToolbar returns null, because the title and back controls come from
     * the custom action bar view built in initActionBar.
     */
    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * The survey button shows only when the post has a non-zero public-beta flag and its validity
     * is exactly 1. Any other validity, or no beta at all, hides it. The adapter then refreshes
     * its public-beta part.
     */
    public void handlePublicBetaValidity() {
        if (ViewTextUtils.isNonZero(getBlogDetail().getIs_publicbeta())) {
            if (getBlogDetail().getIs_publicbeta_validity() == 1) {
                publicSurveyView.setVisibility(View.VISIBLE);
            } else {
                publicSurveyView.setVisibility(View.GONE);
            }
        } else {
            publicSurveyView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.refreshPublicBeta();
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        // The cast requires the host to be an AppCompatActivity. All built-in title, home and up
        // displays are turned off, so only the custom view shows.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            // Inflated with the application context and no parent. The MATCH_PARENT params passed
            // to setCustomView supply the size instead.
            LayoutInflater inflater = LayoutInflater.from(getContext().getApplicationContext());
            View actionView = inflater.inflate(R.layout.view_actionbar_custom_blog_details, null);
            mActionBar.setCustomView(actionView, params);

            mBackView  = actionView.findViewById(R.id.noedit_break);
            mBackLayout = actionView.findViewById(R.id.back_layout);

            mTitleView = actionView.findViewById(R.id.noedit_title);
            ViewTextUtils.setBoldOutline(mTitleView);

            ViewClickBinder.bind(mBackLayout, clickListener);
            ViewClickBinder.bind(mBackView, clickListener);
            ViewClickBinder.bind(mTitleView, clickListener);

            optionsView = actionView.findViewById(R.id.ab_options);
            optionsView.setVisibility(View.VISIBLE);
            ViewClickBinder.bind(optionsView, clickListener);
            AssistUtils.setAssist(optionsView, R.string.ass_option_more);

            // Runs after optionsView was forced visible above, so updateTitle can hide it again
            // for drafts.
            updateTitle(getBlogDetail());
        }
    }

    @Override
    public void initData() {
        BlogDetailInfo detailInfo = getBlogDetail();
        if (detailInfo != null) {
            // A missing host floor loads floor 1. On the first pass it also opens the comments and
            // scrolls to the bottom after 100 ms. An existing host floor just re-applies the
            // detail.
            if (getHostFloorInfo() == null) {
                loadFloor(1);
                adapter.updateData();
                if (!areCommentsVisible()) {
                    setCommentsVisible(true);
                    scrollToBottomDelayed(recyclerView, adapter, 100);
                }
            } else {
                setBlogDetail(detailInfo);
            }
            if (ViewTextUtils.isNonZero(detailInfo.getIs_publicbeta())) {
                if (detailInfo.getIs_publicbeta_validity() == 1) {
                    publicSurveyView.setVisibility(View.VISIBLE);
                } else {
                    publicSurveyView.setVisibility(View.GONE);
                }
            } else {
                publicSurveyView.setVisibility(View.GONE);
            }
        } else {
            // With no detail yet, a refresh starts unless a scroll to a stored position is
            // pending; onActivityCreated deals with that case.
            if (!isPendingScroll()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        recyclerView = (RecyclerView) $(R.id.recycler_view);

        publicSurveyView = (TextView) $(R.id.join_public_survey);
        publicSurveyView.setOnClickListener(clickListener);

        // FOCUS_AFTER_DESCENDANTS gives the list focus only when none of its rows takes it.
        recyclerView.setContentDescription(" ");
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        recyclerView.addOnScrollListener(scrollListener);

        // The bottom bar is built before the adapter and is bound to the presenter at the end of
        // initView.
        actionsHolder = new BottomActionsHolder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));

        // Creates the reply editor. If there is no base activity yet, editor is not assigned here,
        // and releaseHost skips it when null.
        initPictureSelector();
        bindHeaderView();

        recyclerView.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));

        // createAdapter reads getPresenter() to wire the floor data and vote listener, so the
        // presenter must exist by this point.
        adapter = createAdapter();
        // With a cache size of 0, off-screen rows are not kept in the view cache and are rebound
        // when they scroll back.
        recyclerView.setItemViewCacheSize(0);
        // Each position's card item comes from the adapter. The null check covers decoration
        // passes when no adapter is set.
        recyclerView.addItemDecoration(new BaseCardItemDecoration() {
            @Override
            public CardItemProvider getCardItem(int position) {
                return adapter != null ? adapter.getItem(position) : null;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.updateData();

        // Auto load-more tuning. setSmartPreload can replace both values, along with the enable
        // switch, later.
        refreshLayout.setAutoPreCountLoadMore(10);
        refreshLayout.setAutoMinTotalCountLoadMore(20);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        BlogDetailPresenter presenter = getPresenter();

        /*
         * 绑定Actions
         */
        actionsHolder.bind(presenter);

        RecyclerClickHelper.attach(recyclerView);
    }

    private void initPictureSelector() {
        // Routes the editor's actions. The camera opens only while checkPicCount allows another
        // picture. Picture review goes to the selector with request code 11001, and mentions go to
        // the follow-users screen with request code 0. Send calls onImageSelected with false, and
        // removing a picture drops it from imageUploader.
        if (getBaseActivity() == null) return;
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
            public void submitPics(ArrayList<String> imageList, int maxSize) {
                PictureSelectorActivity.startForResult(getActivity(), getEventTag(), imageList,
                        maxSize, false, 11001);
            }

            @Override
            public void onUsersMentioned(List<Long> atUids) {
                startActivityForResult(FollowUsersActivity.newIntent(getEventTag(), atUids), 0);
            }

            @Override
            public void onSendButtonClick(View btn) {
                BlogDetailsNormalFragment.this.onImageSelected(btn, false);
            }

            @Override
            public void onPicRemoved(PicItem model) {
                imageUploader.remove(model);
            }

            @Override
            public FansConfigInfo getFansConfig() {
                return BlogDetailsNormalFragment.this.getReplyFansConfig();
            }

            @Override
            public boolean canSend() {
                return publishing;
            }
        });
    }

    @Override
    public BlogDetailPresenter createPresenter() {
        // The fragment is attached both as the view and through attachAll before the presenter is
        // returned, so callbacks work from the first request.
        BlogDetailPresenter presenter = new BlogDetailPresenter();
        presenter.attachView(this);
        presenter.attachAll(this);
        return presenter;
    }

    public BaseBlogDetailsAdapter createAdapter() {
        // One presenter acts as both the floor data source and the vote listener. The UI tag and
        // size callbacks come from the base class.
        BlogNormalDetailsAdapter adapter = new BlogNormalDetailsAdapter();
        adapter.setTagUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());

        BlogDetailPresenter presenter = getPresenter();
        adapter.setFloorData(presenter);
        adapter.setVoteListener(presenter);
        return adapter;
    }

    public final BlogDetailsNormalFragment setupPage(BlogDetailInfo info, int page, int totalPages) {
        // Seeds a one-page range plus the total page count and the detail, then returns this for
        // chaining. Example: setupPage(info, 3, 7) gives a page range of 3 to 3 out of 7 pages.
        getPageParams().setPageRange(page, page).setTotalPages(totalPages);
        getPageParams().setBlogDetail(info);
        return this;
    }

    @Override
    public String getPageName() {
        // Resolved through the application instance rather than the fragment's own context.
        return HwFansApplication.getInstance().getString(R.string.page_name_blog_details);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A pending scroll jumps to the stored position once the activity exists. scrollToPosition
        // itself delays the actual jump by 50 ms.
        if (isPendingScroll()) {
            scrollToPosition(getPosition(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showFeedbackGuide();
    }

    /**
     * Shows the feedback guide only for posts with a non-zero feedback flag, and only while the
     * preference is true. The preference defaults to true and is written false before the dialog
     * shows, so later calls from onResume or refreshList skip it.
     */
    private void showFeedbackGuide() {
        if (getBlogDetail() == null) {
            return;
        }
        if (ViewTextUtils.isNonZero(getBlogDetail().getIsfeedback())) {
            if (PreferenceHelper.getForumPrefs().getBoolean("guide_feedback", true)) {
                PreferenceHelper.getForumPrefs().putBoolean("guide_feedback", false);
                DialogUtils.show(BlogFeedbackGuideDialog.create(getActivity()), true);
            }
        }
    }

    @Override
    public void refreshList(boolean mode, int floor) {

        // Results can arrive after the fragment is destroyed, so returning early keeps released
        // views untouched.
        if (isDestroyed()) {
            return;
        }

        showFeedbackGuide();

        refreshActionBar();

        if (floor != 0) {
            adapter.updateData();
            if (!areCommentsVisible()) {
                setCommentsVisible(true);
                scrollToPosition(floor, 0);
            }
        } else {
            if (isToCommentTag()) {
                if (!areCommentsVisible()) {
                    setCommentsVisible(true);
                    scrollToBottomDelayed(recyclerView, adapter, 100);
                }
            } else {
                if (mode) {
                    adapter.resetData();
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    adapter.updateData();
                }
                checkLoadMore();
            }
        }
    }

    public void stopPlayback() {
        if (adapter != null) {
            adapter.stopMedia();
        }
    }

    /**
     * Every scroll event re-runs checkLoadMore. State changes only call the default.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            checkLoadMore();
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
        }
    };

    private void checkLoadMore() {
        // Requests the next page when the last visible row reaches getLastPosition, which must be
        // positive so an empty list never triggers it. Example: with getLastPosition at 24, seeing
        // row 24 or later calls onLoadMore, while 0 calls nothing. The cast requires a
        // LinearLayoutManager.
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        if (last >= getLastPosition() && getLastPosition() > 0) {
            onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // With a pending scroll, loads a copy of the page params flagged true; otherwise
        // requestPageData picks the page. onLoadMore loads the same kind of copy flagged false.
        if (isPendingScroll()) {
            loadPage(PageParams.createWithFlag(getPageParams(), true));
        } else {
            requestPageData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        loadPage(PageParams.createWithFlag(getPageParams(), false));
    }

    @Override
    public void onDetailsLoaded() {
        // Announces completion to accessibility by setting a content description and sending a
        // hover-enter event, then stops the refresh animation through stopSmart.
        refreshLayout.setContentDescription("刷新完成");
        refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        stopSmart(refreshLayout);
    }

    /**
     * 请求页面数据
     */
    private void requestPageData() {
        // The page for a stored position counted from 1 is (position - 1) / pageSize + 1. Example:
        // position 45 with page size 20 gives 44 / 20 + 1 = 3. With no position, a positive
        // initial pid starts the refresh indicator and loads that floor's position; otherwise the
        // default page loads.
        if (getPosition() > 0) {
            int page = (getPosition() - 1) / getPageParams().getPageSize() + 1;
            loadPage(PageParams.createForPage(getPageParams(), page, getPosition()));
        } else if (getInitPid() > 0) {
            refreshLayout.autoRefresh();
            loadFloorPosition(getInitPid(), false);
        } else {
            loadPage(PageParams.createDefault(getPageParams()));
        }
    }

    private void fadeInSurveyHint() {
        if (isSurveyShown) {
            // Fades the survey button in from transparent over 2 s.
            ObjectAnimator animator = ObjectAnimator.ofFloat(publicSurveyView, "alpha", 0f, 1f);
            animator.setDuration(2000L);
            animator.start();
        }
    }

    private void fadeOutSurveyHint() {
        if (!isSurveyShown) {
            // The repeated keyframe 1 keeps the button opaque for the first part of the 5 s before
            // it fades to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(publicSurveyView, "alpha", 1f, 1f, 0f);
            animator.setDuration(5000L);
            animator.start();
        }
    }

    public void onCollectClicked() {
        // Opens the open-beta page only for a positive tid, and only when checkNetAndLoginState
        // passes.
        if (getTid() > 0 && checkNetAndLoginState()) {
            NavigationUtils.openOpenBeta(getActivity(), getTid());
        }
    }

    @Override
    public void showPagePopup(View anchor) {
        // Needs the detail, the host floor and an attached activity, and returns quietly if any is
        // missing.
        BlogDetailInfo detailInfo = getBlogDetail();
        if (detailInfo == null) {
            return;
        }
        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The popup is built once and reused. Its lifecycle callback dismisses it whenever the
        // activity pauses, while the menu items are rebuilt on every open.
        if (popupWindow == null) {
            BlogPopupWindow popupWindow = new BlogPopupWindow(getActivity());
            popupWindow.setListener(orderMenuListener);
            popupWindow.setAnchorView(anchor);
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(popupWindow);
                }
            });
            this.popupWindow = popupWindow;
        }

        boolean isBlackBlog, self, hasVote, hasEdit;
        isBlackBlog = StringUtils.isSpecialType(floorInfo.getMtype());
        self = isSelf(floorInfo.getAuthorid());
        hasVote = detailInfo.getDebate() != null;
        // Edit is offered only for your own post that is neither a special type nor carries a
        // debate. Example: your own post with a debate gives hasEdit false.
        hasEdit = !isBlackBlog && !hasVote && self;

        boolean isNormal, isAd;
        isNormal = getPageParams().isLoadingPage();
        isAd = getPageParams().isPageMode();

        // The moderator menu needs both a non-zero moderator flag and a non-empty menu list.
        boolean hasMenu = ViewTextUtils.isNonZero(detailInfo.getIsmoderator()) &&
                !ListUtils.isEmpty(detailInfo.getModemenus());

        popupWindow.setItems(BlogPopupWindow.buildManagerMenu(
                self, isNormal, isAd, hasEdit, hasMenu, detailInfo));

        // The x and y offsets of -6 dp and 16 dp are converted to pixels, so the gap stays the
        // same across screen densities.
        int xOff = -DensityUtils.dp2px(6.0F);
        int yOff = DensityUtils.dp2px(16.0F);
        PopupWindowUtils.show(popupWindow, xOff, yOff);
    }

    @Override
    public void jumpPage() {
        // Ignored while a page is loading. The picker needs a loaded detail and a known page
        // count, and a single page only shows a toast. It opens on the page currently visible.
        if (getPageParams().isLoadingPage()) return;
        if (getBlogDetail() == null || getPageParams() == null || getPageParams().getTotalPages() == 0) {
            ToastUtils.showToast(R.string.msg_direct_page_need_init_data);
            return;
        }
        if (getPageParams() != null &&
                getPageParams().getTotalPages() == 1) {
            ToastUtils.showToast(R.string.msg_direct_page_only_one_page);
            return;
        }
        PicturePicker dialog = PicturePicker.create(getActivity(),
                getCurrentPageIndex(), getPageParams().getTotalPages());
        DialogUtils.show(dialog.setCallback(new BaseDialog.ConfirmListener.DialogClickCallback<PicturePicker, Integer>() {
            @Override
            public void onSelectedChanged(PicturePicker dialog, Integer page, int option) {
                PageParams pageParams = getPageParams();
                // 在当前页无需重新加载
                if (pageParams != null && page <= pageParams.getMaxPage() && page >= pageParams.getMinPage()) {
                    scrollToPage(page);
                } else {
                    // A page outside the loaded min-to-max range loads fresh with position 0.
                    // Example: with pages 2 to 4 loaded, choosing 3 scrolls, while choosing 6
                    // loads page 6.
                    PageParams pageInfo = PageParams.createForPage(getPageParams(), page, 0);
                    loadPage(pageInfo);
                }
            }
        }));
    }

    /**
     * 获取当前RecyclerView显示的页码
     */
    public final int getCurrentPageIndex() {
        // Searches forward from the first visible row for a row with floor info and returns that
        // row's page. If none is found, it searches backward toward the top, and falls back to 1.
        // Rows without data or floor info are skipped.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        for (int i = first; i < adapter.getItemCount(); i++) {
            if (adapter.getItemData(i).getData() != null) {
                BlogFloorInfo floorInfo = adapter.getItemData(i).getData().floorInfo;
                if (floorInfo != null) {
                    return floorInfo.getAtPageIndex();
                }
            }
        }
        for (int i = first; i > 0; i--) {
            if (adapter.getItemData(i).getData() != null) {
                BlogFloorInfo floorInfo = adapter.getItemData(i).getData().floorInfo;
                if (floorInfo != null) {
                    return floorInfo.getAtPageIndex();
                }
            }
        }
        return 1;
    }

    /**
     * RecyclerView Scroll to {@link BlogFloorInfo#atPageIndex}
     */
    public void scrollToPage(int page) {
        // Scrolls to the first row whose page index is at least the target, so a page with no rows
        // lands on the next page's first row. Rows without a floor count as page 0 and never match
        // a positive page. If nothing matches, the list stays put.
        for (int index = 0; index < adapter.getItemCount(); index++) {
            BlogFloorInfo floorInfo = null;
            BaseBlogDetailsAdapter.BlogDetailsData data = adapter.getItemData(index).getData();
            if (data != null) {
                floorInfo = data.floorInfo;
            }
            int at = floorInfo != null ? floorInfo.getAtPageIndex() : 0;
            if (at >= page) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                break;
            }
        }
    }

    public void setSmartPreload(boolean enable, int minTotal, int preCount) {
        // All three preload settings apply together. The call is ignored before initView creates
        // refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoPreLoadMore(enable);
            refreshLayout.setAutoMinTotalCountLoadMore(minTotal);
            refreshLayout.setAutoPreCountLoadMore(preCount);
        }
    }

    @Override
    public void scrollToPosition(int floor, int offset) {
        // Matches floor against each row's floor position, not the adapter index. The first match
        // is posted to the main thread and, after 50 ms, scrolled to the top of the list.
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = adapter.getItemCount();
        for (int index = 0; index < count; index++) {
            BaseBlogDetailsAdapter.BlogDetailsData data = adapter.getItemData(index).getData();
            BlogFloorInfo floorInfo = data != null ? data.floorInfo : null;
            if (floorInfo != null && floorInfo.getPosition() == floor) {
                final int target = index;
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        manager.scrollToPositionWithOffset(target, 0);
                    }
                }, 50L);
                break;
            }
        }
    }

    @Override
    public void updateTitle(BlogDetailInfo info) {
        // Drafts, marked by a non-zero isdrafts, hide the options icon; anything else, including
        // null info, shows it. This is skipped until initActionBar creates optionsView.
        super.updateTitle(info);
        if (optionsView != null) {
            if (info != null && ViewTextUtils.isNonZero(info.getIsdrafts())) {
                optionsView.setVisibility(View.GONE);
            } else {
                optionsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFloorUpdated(BlogFloorInfo floorInfo, boolean praise) {
        // A null floor or the host post refreshes the praise state in the bottom bar. Every call
        // then refreshes the adapter with false.
        if (floorInfo == null || floorInfo.isHostPost()) {
            if (actionsHolder != null) {
                actionsHolder.refreshPraise(praise);
            }
        }
        refreshAdapter(false);
    }

    @Override
    public void refreshActionBar() {
        if (actionsHolder != null) {
            actionsHolder.refresh();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void switchToComments(boolean isToFloor) {
        // Always scrolls the list to its bottom.
        scrollToBottom(recyclerView, adapter);
    }

    @Override
    public void onItemClick(BlogItemInfo itemInfo) {
    }

    public void onItemLongClick(BlogItemInfo itemInfo) {
    }

    @Override
    public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
        // Returns the adapter's first image URL only when the post allows image sharing and the
        // target type is 1 to 4. It returns null for other types, a null target, missing detail or
        // no adapter.
        BlogDetailInfo detailInfo = getBlogDetail();
        if ((detailInfo == null || !detailInfo.isShareuseimg())) {
            return null;
        }
        boolean isQSecurity = target != null && target.type == 1;
        boolean isFakeQSecurity = target != null && target.type == 2;

        boolean isWeChat = target != null && target.type == 3;
        boolean isWeChatMoments = target != null && target.type == 4;
        if (!isQSecurity && !isFakeQSecurity && !isWeChat && !isWeChatMoments) {
            return null;
        }
        return adapter != null ? adapter.firstImageUrl : null;
    }
}
