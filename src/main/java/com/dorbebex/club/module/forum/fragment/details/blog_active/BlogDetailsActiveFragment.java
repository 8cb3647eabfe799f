/*
 * Shows a forum post that carries a sign-up form: a refreshable list of the post's floors and form
 * fields, an agreement checkbox, and submit and share buttons. createPresenter attaches the
 * fragment to the presenter as its view, its activity view and its host; the presenter then loads
 * pages and supplies floor data to the adapter. Each refreshList copies the user's earlier answers
 * from getBlogDetail() into the form fields, then sets the submit button's text and enabled state.
 * submitActivityForm posts the answers and reloads the first page on success. The flag
 * suppressCheckToggle is shared between onClicked and widgetClick so that a tap on the agreement
 * link does not also toggle the checkbox.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.KeyValuePair;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BlogActiveDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.holder.active_join.JoinSubEditHolder;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.forum.spans.FansURLSpan;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.card_recycler.BaseCardItemDecoration;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginManager;
import unnamed.ActiveDetailsView;
import unnamed.ActiveJoinCallback;
import unnamed.BlogDetailsActivePresenter;
import unnamed.BlogViewDelegate;
import com.dorbebex.club.module.forum.dialog.BlogFeedbackGuideDialog;
import unnamed.ActivityLifecycleAdapter;
import unnamed.ActivityStateUtils;
import unnamed.BlogDetailView;
import unnamed.ClickUtils;
import unnamed.ConfigUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.ForumRequests;
import unnamed.ImagePickerDialog;
import unnamed.ListUtils;
import unnamed.LoginRequester;
import unnamed.NonNull;
import unnamed.PageParams;
import unnamed.PopupWindowUtils;
import unnamed.PreferenceHelper;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.StateListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewTextUtils;
import unnamed.HttpResponse;

public class BlogDetailsActiveFragment extends BaseBlogDetailsFragment<BlogDetailsActivePresenter>
    implements BlogDetailView, FansURLSpan.SpanClickListener, ActiveDetailsView {
    /**
     * Plain flag, read and written only through isInteractive and setInteractive.
     */
    public boolean interactive;

    /**
     * Built on the first showPagePopup and reused after that; only its items are replaced on each
     * later call.
     */
    public BlogPopupWindow popupWindow;

    /**
     * Its checked state is the first condition in canSubmitActivity. widgetClick toggles it by
     * hand, and only after the login check passes.
     */
    public CheckedTextView protocolCheckBox;

    public View submitContainer;

    public TextView submitButton;

    public TextView shareButton;

    public ImageView optionsButton;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    /**
     * Set by onClicked and cleared by the next agreement-box click in widgetClick, so that click
     * does not also flip the box.
     */
    public boolean suppressCheckToggle;

    /**
     * 登陆检测回调
     */
    public LoginRequester checkCallback = new LoginRequester() {
        // After a login that was asked for through checkNetAndLogin, reloads the list from the
        // first page.
        @Override
        public void onLoggedIn() {
            loadPage(PageParams.firstPage(getPageParams()));
        }

        // A failed login changes nothing here; the page stays as it was.
        @Override
        public void onLoginFailed(int source) {
        }
    };

    /**
     * Every tap on the custom action bar views goes through this single-click wrapper. It is
     * released first in releaseHost.
     */
    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener(
            new ClickUtils.SingleClickHandler() {
        @Override
        public void onSingleClick(View view) {
            // Back closes the whole host activity, not just this fragment.
            if (view == mBackView) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (view == mTitleView) {
                scrollToTop();
            } else if (view == optionsButton) {
                showPagePopup(optionsButton);
            }
        }
    });

    /**
     * Each scroll event checks whether the last loaded row is on screen and, if so, asks for the
     * next page; load-more is off in the refresh layout.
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

    /**
     * The arguments come from BaseBlogDetailsFragment.createArgs, so the base class reads the
     * initial post data back from them.
     */
    public static BlogDetailsActiveFragment newInstance(DetailsInitDataAgent initData) {
        BlogDetailsActiveFragment fragment = new BlogDetailsActiveFragment();
        Bundle bundle = BaseBlogDetailsFragment.createArgs(initData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_active;
    }

    /**
     * Returns no title resource and no toolbar; the title bar is built as a custom action bar view
     * in initActionBar.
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
     * The same fragment is attached in three roles, so the presenter reports list, form and host
     * events back here.
     */
    @Override
    public BlogDetailsActivePresenter createPresenter() {
        BlogDetailsActivePresenter activePresenter = new BlogDetailsActivePresenter();
        activePresenter.attachView(this);
        activePresenter.attachActiveView(this);
        activePresenter.attachHost(this);
        return activePresenter;
    }

    /**
     * Replaces the default action bar content with the custom back/title/options layout. It does
     * nothing when the host has no support action bar, and it assumes the host is an
     * AppCompatActivity.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();

        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (mActionBar == null) {
            return;
        }

        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        // 布局文件
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with no parent; the layout params passed to setCustomView make it fill the bar.
        View mCustomView = LayoutInflater.from(getContext().getApplicationContext()).inflate(
                R.layout.view_actionbar_custom_blog_details, null);
        mActionBar.setCustomView(mCustomView, params);
        mBackView = (ImageView) mCustomView.findViewById(R.id.noedit_break);
        mTitleView = (TextView) mCustomView.findViewById(R.id.noedit_title);
        ViewTextUtils.setBoldOutline(mTitleView);
        mTitleView.setOnClickListener(clickListener);
        mBackView.setOnClickListener(clickListener);
        optionsButton = (ImageView) mCustomView.findViewById(R.id.ab_options);
        optionsButton.setVisibility(View.VISIBLE);
        optionsButton.setOnClickListener(clickListener);
        AssistUtils.setAssist(optionsButton, R.string.ass_option_more);

        // Called once the views exist so the options button is hidden straight away if the post is
        // a draft.
        updateTitle(getBlogDetail());
    }

    /**
     * When post details are already present, they are parsed into floors, and floor 1 is loaded
     * first if the host floor is missing. With no details, the refresh layout is told to refresh
     * itself (this fragment is its refresh listener), unless a scroll to a saved position is
     * pending.
     */
    @Override
    public void initData() {
        BlogDetailInfo blogDetailInfo = getBlogDetail();

        if (null != blogDetailInfo) {
            if (getHostFloorInfo() == null) {
                loadFloor(1);
            }

            parseFloorsAsync(blogDetailInfo);
        } else {
            if (!isPendingScroll()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void initView() {
        // Uses the form views looked up here, and refreshList calls them at the end of this
        // method, so they must be bound before that call.
        protocolCheckBox = (CheckedTextView) $(R.id.ctv_protocal_remind);
        submitContainer = $(R.id.ll_submit);
        submitButton = (TextView) $(R.id.btn_submit);
        shareButton = (TextView) $(R.id.btn_share);

        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        recyclerView = (RecyclerView) $(R.id.recycler_view);
        recyclerView.setContentDescription(" ");
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        recyclerView.addOnScrollListener(scrollListener);

        initPictureSelector();
        bindHeaderView();

        // ActiveLayoutManager has to stay a LinearLayoutManager, because checkLoadMore and
        // onEditTextFocused cast to that type.
        recyclerView.setLayoutManager(new ActiveLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });

        adapter = new BlogActiveDetailsAdapter(); // 创建适配器
        BlogDetailsActivePresenter presenter = getPresenter();
        adapter.setTagUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());
        // The presenter acts as the adapter's source of floor data.
        adapter.setFloorData(presenter);
        // The form's fields take answers while the activity is open; a choice asks for the login
        // as the agreement's box does, and each answer rechecks the submit button.
        adapter.setJoinCallback(new ActiveJoinCallback() {
            @Override
            public boolean isItemEnabled() {
                return isActivityOpen();
            }

            @Override
            public boolean isSelectable() {
                return checkNetAndLogin();
            }

            @Override
            public void notifyChanged() {
                updateSubmitState();
            }
        });
        // With a cache of 0, rows that scroll off go straight to the recycled pool and are bound
        // again when they return.
        recyclerView.setItemViewCacheSize(0); // 设置item预留空间

        // Card shapes are drawn per row from the adapter's card item; it returns null for every
        // row once the adapter is gone.
        recyclerView.addItemDecoration(new BaseCardItemDecoration() {

            @Override
            public CardItemProvider getCardItem(int position) {
                if (null != BlogDetailsActiveFragment.this.adapter) {
                    return BlogDetailsActiveFragment.this.adapter.getCardItem(position);
                }
                return null;
            }
        });
        recyclerView.setAdapter(adapter); // 设置adapter
        adapter.updateData();

        refreshLayout.setAutoPreCountLoadMore(10);
        refreshLayout.setAutoMinTotalCountLoadMore(20);
        refreshLayout.setEnableRefresh(true);
        // The layout's own load-more is off, so paging depends only on checkLoadMore, called from
        // the scroll listener and refreshList.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        protocolCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // First fill from whatever details are already present; this also sets the submit button
        // text and state.
        refreshList(false, 0);
        RecyclerClickHelper.bindTopClick(recyclerView, getTopClick());
    }

    @Override
    public void onDetailsLoaded() {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * A pull-to-refresh, or the autoRefresh from initData, reloads through loadInitialData.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadInitialData();
    }

    /**
     * 初始化图片选择器
     */
    public final void initPictureSelector() {
        if (null == getBaseActivity()) {
            return;
        }

        editor = ImagePickerDialog.create(getBaseActivity());
        editor.setListener(new ImagePickerDialog.ReplyActions() {
            @Override
            public void doOpenCamera() {
                // checkPicCount must pass before the camera opens; otherwise the tap is ignored.
                if (!checkPicCount()) {
                    return;
                }

                openCamera();
            }

            @Override
            public void submitPics(ArrayList<String> paths, int currentIndex) {
                // Opens the picture selector for a result, passing the current paths and the
                // tapped index.
                PictureSelectorActivity.startForResult(getActivity(),
                        getEventTag(),
                        paths,
                        currentIndex,
                        false,
                        11001);
            }

            @Override
            public void onUsersMentioned(List<Long> selectedUids) {
                // 切换到@人界面
                startActivityForResult(FollowUsersActivity.newIntent(getEventTag(), selectedUids), 0);
            }

            @Override
            public void onSendButtonClick(View anchor) {
                // The send action goes to onImageSelected with the button as anchor and false as
                // its flag.
                onImageSelected(anchor, false);
            }

            @Override
            public void onPicRemoved(PicItem picItem) {
                // Removing a picture from the dialog also drops it from the pending image uploads.
                imageUploader.remove(picItem);
            }

            @Override
            public FansConfigInfo getFansConfig() {
                return BlogDetailsActiveFragment.this.getReplyFansConfig();
            }

            @Override
            public boolean canSend() {
                return publishing;
            }
        });
    }

    /**
     * Passes the change to the base class only when both width and height differ. Going from
     * 1080x1920 to 1080x1200 keeps the width, so nothing is forwarded.
     */
    @Override
    public void onRootViewSizeChanged(int w, int h, int oldW, int oldH) {
        if (w == oldW || h == oldH) {
            return;
        }
        super.onRootViewSizeChanged(w, h, oldW, oldH);
    }

    /**
     * 加载初始化数据
     */
    public final void loadInitialData() {
        if (getPosition() > 0) {
            int page = 1 + (getPosition() - 1) / getPageParams().getPageSize();
            loadPage(PageParams.forPage(getPageParams(), page, getPosition()));
        } else {
            if (getInitPid() > 0) {
                // The refresh animation is started here because loadFloorPosition does not go
                // through onRefresh.
                refreshLayout.autoRefresh();
                loadFloorPosition(getInitPid(), false);
            } else {
                loadPage(PageParams.firstPage(getPageParams()));
            }
        }
    }

    /**
     * Requests the next page once the last visible row has reached the last loaded position. On an
     * empty list the last visible position is -1, and a last position of 0 is never paged past.
     */
    public final void checkLoadMore() {
        if (null == recyclerView) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() >= getLastPosition()) {
            if (getLastPosition() > 0) {
                loadNextPage();
            }
        }
    }


    /**
     * Scrolls to the bottom whatever the login state passed in.
     */
    @Override
    public void onScrollToEnd(boolean isLogin) {
        // 滚动到末尾
        scrollToBottom(recyclerView, adapter);
    }

    @Override
    public void onBlogItemUpdated(BlogItemInfo blogItemInfo) {
    }

    @Override
    public void onReplyCompleted() {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Ends the refresh layout's refreshing state through the base class helper.
     */
    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    @Override
    public void onFloorUpdated(BlogFloorInfo blogFloorInfo, boolean floorFirst) {
    }

    @Override
    public void scrollToPosition(int floorPage, int floorPageIndex) {
    }

    @Override
    public void onPageChanged(int pageNumber) {
    }

    @Override
    public void onBlogItemClicked(BlogItemInfo blogItemInfo) {
    }

    /**
     * Only sets the flag; the agreement box click that follows in widgetClick clears it instead of
     * toggling.
     */
    @Override
    public void onClicked() {
        suppressCheckToggle = true;
    }

    /**
     * The page name is read from the application's resources, so it works even when the fragment
     * is detached.
     */
    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_blog_details_active);
    }

    /**
     * Detaches listeners and views before the base class releases the rest. The adapter is removed
     * from the recycler view before the scroll listener is unregistered and both are nulled, so no
     * scroll or bind callback reaches a released adapter. Later calls that null-check these fields
     * then do nothing.
     */
    @Override
    public void releaseHost() {
        clickListener.release();

        if (null != adapter) {
            adapter.release();
        }

        if (null != recyclerView) {
            recyclerView.setAdapter(null);
        }

        if (null != editor) {
            editor.setCallback(null);
        }

        if (null != refreshLayout) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }

        DialogUtils.clearCurrentDialog();

        if (null != popupWindow) {
            popupWindow = null;
        }
        if (null != recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }

        if (null != scrollListener) {
            scrollListener = null;
        }

        super.releaseHost();
    }

    /**
     * The button is enabled only while the activity is open and canSubmitActivity passes. Any call
     * before initView has bound the button is ignored.
     */
    @Override
    public void updateSubmitState() {
        if (null == submitButton) {
            return;
        }
        boolean result = canSubmitActivity();
        submitButton.setEnabled(isActivityOpen() && result);
    }

    /**
     * Also closes this fragment's own options menu, which the base class does not know about.
     */
    @Override
    public void dismissPopups() {
        super.dismissPopups();

        PopupWindowUtils.dismissListPopup(popupWindow);
    }

    @Override
    public void resumeAdapter() {
        // Media playback in the list follows the host's resume and pause through these two
        // methods.
        if (adapter != null) {
            adapter.resumeMedia();
        }
    }

    @Override
    public void pauseAdapter() {
        if (adapter != null) {
            adapter.pauseMedia();
        }
    }

    /**
     * 显示反馈指导弹窗
     */
    public final void showFeedbackGuide() {
        if (null == getBlogDetail()) {
            return;
        }
        boolean result = ViewTextUtils.isNonZero(getBlogDetail().getIsfeedback());
        if (result && PreferenceHelper.getForumPrefs().getBoolean("guide_feedback", true)) {
            PreferenceHelper.getForumPrefs().putBoolean("guide_feedback", false);
            DialogUtils.show(BlogFeedbackGuideDialog.create(getActivity()), true);
        }
    }

    /**
     * Drafts lose the options button; any other post, or a null post, shows it.
     */
    @Override
    public void updateTitle(BlogDetailInfo detailInfo) {
        super.updateTitle(detailInfo);

        final boolean draft = detailInfo != null && ViewTextUtils.isNonZero(detailInfo.getIsdrafts());
        if (optionsButton != null) {
            if (draft) {
                optionsButton.setVisibility(View.GONE);
            } else {
                optionsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the submit button text from whether the activity is open and from the user's sign-up
     * status. While open: no saved answers gives the commit text, status 3 gives checking, 4 gives
     * failed, 0 gives success, and any other status gives checking. After closing: no answers or
     * status 3 gives completed, 4 gives completed-failed, 0 gives completed-success, and anything
     * else gives completed.
     */
    @Override
    public void updateSubmitButton() {
        BlogDetailInfo detail = getBlogDetail();

        List<KeyValuePair<List<String>>> userResult = detail == null ? null : detail.getActivity_userinfo();
        boolean resultCanbit = ListUtils.isEmpty(userResult) ? false : true;

        // The agreement text is rebuilt on each call and made link-clickable. The box is shown
        // only while sign-up is open.
        protocolCheckBox.setText(buildProtocolText());
        ViewTextUtils.enableLinkMovement(protocolCheckBox);
        protocolCheckBox.setVisibility(isActivityOpen() ? View.VISIBLE : View.GONE);

        if (isActivityOpen()) {
            int textResId = 0;
            if (!resultCanbit) {
                textResId = R.string.msg_active_state_commit;
            } else {
                // Safe to read here: the user info list is non-empty only when detail is non-null.
                int userStatus = detail.getActivity_userstatus();
                if (userStatus == 3) {
                    textResId = R.string.msg_active_state_commit_checking;
                } else if (userStatus == 4) {
                    textResId = R.string.msg_active_state_commit_checked_failed;
                } else if (userStatus == 0) {
                    textResId = R.string.msg_active_state_commit_checked_success;
                } else {
                    textResId = R.string.msg_active_state_commit_checking;
                }
            }
            submitButton.setText(textResId);
        } else {
            int textResId = 0;
            int userStatus = detail == null ? 3 : detail.getActivity_userstatus();
            if (!resultCanbit || userStatus == 3) {
                textResId = R.string.msg_active_state_completed;
            } else {
                if (userStatus == 3) {
                    textResId = R.string.msg_active_state_completed;
                } else if (userStatus == 4) {
                    textResId = R.string.msg_active_state_completed_checked_failed;
                } else if (userStatus == 0) {
                    textResId = R.string.msg_active_state_completed_success;
                } else {
                    textResId = R.string.msg_active_state_completed;
                }
            }
            submitButton.setText(textResId);
        }

        updateSubmitState();
    }

    /**
     * Each override passes straight to TextClickableLinearLayoutManager with the same arguments.
     */
    public class ActiveLayoutManager extends TextClickableLinearLayoutManager {

        public ActiveLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void measureChild(@NonNull View child, int widthSpec, int heightSpec) {
            super.measureChild(child, widthSpec, heightSpec);
        }

        @Override
        public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
            super.measureChildWithMargins(child, widthUsed, heightUsed);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int
            widthSpec, int heightSpec) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    /**
     * Runs on every resume, but showFeedbackGuide's preference check shows the dialog only the
     * first time.
     */
    @Override
    public void onResume() {
        super.onResume();

        showFeedbackGuide();
    }

    /**
     * Returns the adapter's first image URL as the share summary. This happens only when the post
     * has shareuseimg set and the target type is 1, 2, 3 or 4; every other case returns null, as
     * does a missing adapter.
     */
    @Override
    public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo info) {
        BlogDetailInfo detail = getBlogDetail();
        boolean availableUserDefinedTitle = detail != null && detail.isShareuseimg();
        if (!availableUserDefinedTitle) {
            return null;
        }

        boolean messenger = target != null && target.type == 1;
        boolean callback = target != null && target.type == 2;
        boolean copy = target != null && target.type == 3;
        boolean report = target != null && target.type == 4;

        if (!(messenger || callback || copy || report)) {
            // 不显示该分享标题的分享类型
            return null;
        }

        return adapter != null ? adapter.firstImageUrl : null;
    }

    /**
     * Sets the window to resize for the soft keyboard and watches layouts for the keyboard
     * opening, so a focused form field can be brought into view. The host activity and the
     * fragment's view must exist here, because neither is null-checked.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        if (activity.isDestroyed()) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver
            .OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            }
        });

        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Starts from the keyboard state at registration, so the first layout does not count
            // as a change.
            public boolean wasKeyboardShowing = ViewTextUtils.isKeyboardShowing(activity);

            @Override
            public void onGlobalLayout() {
                Activity act = BlogDetailsActiveFragment.this.getActivity();
                if (act == null || act.isDestroyed()) {
                    return;
                }

                // Acts only on a hidden-to-shown change. If the keyboard is hidden, or was already
                // showing on the previous layout, the method returns after saving the new state.
                boolean originState = wasKeyboardShowing;
                wasKeyboardShowing = ViewTextUtils.isKeyboardShowing(act);
                if (!wasKeyboardShowing) {
                    return;
                }

                // 前后两次状态保持一致，不做处理
                if (originState == wasKeyboardShowing) {
                    return;
                }
                // Only an EditText inside the list is handled; focus elsewhere is ignored.
                View view = recyclerView.findFocus();
                if (view instanceof EditText) {
                    onEditTextFocused(((EditText) view), false);
                }
            }
        });

        if (isPendingScroll()) {
            scrollToPosition(getPosition(), 0);
        }
    }

    /**
     * Shows the keyboard and, for form fields tagged with a JoinSubEditHolder, scrolls the list to
     * that row unless the row is already fully visible. Untagged fields only get the keyboard, and
     * the force flag is not used.
     */
    @Override
    public void onEditTextFocused(EditText editText, boolean force) {
        if (null == editText) {
            return;
        }

        ViewTextUtils.showKeyboardDelayed(editText);

        Rect frame = new Rect();
        recyclerView.getGlobalVisibleRect(frame);
        Rect img = new Rect();
        editText.getGlobalVisibleRect(img);

        Object ainfo = editText.getTag();
        if (ainfo instanceof JoinSubEditHolder) {
            int adapterPos = ((JoinSubEditHolder) ainfo).getItemPosition();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // A row that is only partly visible counts as not visible, because the check uses the
            // completely-visible positions.
            if (adapterPos >= firstPosition && adapterPos <= lastPosition) {
                // 当前位置已经可见
                return;
            } else {
                layoutManager.scrollToPosition(adapterPos);
            }
        }
    }

    /**
     * Submit needs a network connection and a login before the form is posted. Share needs a
     * presenter. The agreement box toggles only after the login check passes, unless a link tap
     * has just set suppressCheckToggle.
     */
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);

        if (view == submitButton) {
            // 提交表单
            // 登录检测
            if (checkNetAndLogin()) {
                submitActivityForm();
            }
        } else if (view == shareButton) {
            // 帖子分享
            BlogViewDelegate presenter = getPresenter();
            if (null == presenter) {
                return;
            }
            presenter.onShareAction(getBlogDetail());
        } else if (view == protocolCheckBox) {
            if (suppressCheckToggle) {
                suppressCheckToggle = false;
            } else if (checkNetAndLogin()) {
                boolean checked = protocolCheckBox.isChecked();
                protocolCheckBox.setChecked(!checked);
                // Toggling the box changes canSubmitActivity, so the button state is computed
                // again at once.
                updateSubmitState();
            }
        }
    }

    /**
     * Opens the post options menu under the anchor. It needs the post details, the host floor and
     * an attached activity. The popup is built once and dismisses itself whenever the activity
     * pauses. Its items are rebuilt on each open from whether the viewer wrote the post and
     * whether the viewer is a moderator with moderation menus.
     */
    @Override
    public void showPagePopup(View anchor) {
        BlogDetailInfo detail = getBlogDetail();
        if (null == detail) {
            return;
        }

        final BlogFloorInfo firstFloorInfo = getHostFloorInfo();
        if (firstFloorInfo == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }


        if (popupWindow == null) {
            BlogPopupWindow menu = new BlogPopupWindow(getActivity());
            menu.setListener(orderMenuListener);
            menu.setAnchorView(anchor);
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(menu);
                }
            });
            popupWindow = menu;
        }

        boolean self = isSelf(firstFloorInfo.getAuthorid());
        boolean manager = ViewTextUtils.isNonZero(detail.getIsmoderator())
                && !ListUtils.isNullOrEmpty(detail.getModemenus());

        popupWindow.setItems(BlogPopupWindow.buildOwnerMenuAlt(self, manager, detail));
        // Shown with a horizontal offset of -6dp and a vertical offset of 16dp, converted to
        // pixels for the current screen density.
        PopupWindowUtils.show(popupWindow, -DensityUtils.dp2px(6f), DensityUtils.dp2px(16f));
    }

    /**
     * Builds the agreement sentence: the plain prefix text, followed by the document name as a
     * link. The link span covers the whole name and points at the activity privacy URL for this
     * post.
     */
    public final SpannableStringBuilder buildProtocolText() {
        SpannableStringBuilder result = new SpannableStringBuilder();
        String prefixText = HwFansApplication.getInstance().getString(R.string.remind_of_protocal_reader);
        result.append(prefixText);

        String text = ForumRequests.getActivityPrivacyUrl(getTid());
        String name = HwFansApplication.getInstance().getString(R.string.remind_of_protocal_reader_file);
        SpannableString tailShow = new SpannableString(name);
        FansURLSpan span = new FansURLSpan(text, true, true);
        span.setClickListener(this);
        tailShow.setSpan(span, 0, tailShow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.append(tailShow);
        return result;
    }

    /**
     * When the net or login check fails, the login manager is marked as pending and false is
     * returned. checkCallback reloads the page once a login follows.
     */
    @Override
    public boolean checkNetAndLogin() {
        if (checkNetAndLoginState(checkCallback)) {
            return true;
        }

        LoginManager.getInstance().loginPending = true;
        return false;
    }

    /**
     * Sign-up is open only when the post has activity data, is not marked verified (1), has a
     * member limit above 0, and the current time is before the expiration. The expiration is
     * compared with System.currentTimeMillis, so it is read as epoch milliseconds; an expiration
     * 1000 ms before now counts as closed.
     */
    @Override
    public boolean isActivityOpen() {
        BlogDetailInfo detail = getBlogDetail();
        long now = System.currentTimeMillis();
        BlogActivityData activityData = detail == null ? null : detail.getActivity_data();

        if (activityData == null
            || detail.getActivity_isverified() == 1
            || now >= activityData.getExpiration()
            || !(activityData.getAboutmembers() > 0)) {
            return false;
        }
        return true;
    }

    /**
     * 检测提交按钮状态
     */
    public final boolean canSubmitActivity() {
        if (null == protocolCheckBox) {
            return false;
        }
        boolean boxState = protocolCheckBox.isChecked();
        if (!boxState) {
            return false;
        }
        if (!isActivityOpen()) {
            return false;
        }

        BlogDetailInfo detail = getBlogDetail();
        BlogActivityData activityData = detail == null ? null : detail.getActivity_data();
        if (null == activityData) {
            return false;
        }
        return activityData.checkSubmitState();
    }

    /**
     * 提交活动表单
     */
    public final void submitActivityForm() {
        BlogDetailInfo detail = getBlogDetail();
        if (null == detail) {
            return;
        }

        BlogActivityData activityData = detail.getActivity_data();
        if (null == activityData) {
            return;
        }

        // 参数集合
        List<BlogActivityData.JoinField> result = activityData.getUfield();
        if (ListUtils.isEmpty(result)) {
            return;
        }

        ForumRequests.joinActivity(this, getTid(), result, new ForumRequests
            .TimedRequestCallback<BaseStateInfo>() {
            @Override
            public void onSuccess(HttpResponse<BaseStateInfo> response) {
                BaseStateInfo info = response.getData();
                // Inside this callback, result is the server's result code, not the field list of
                // the outer method.
                int result = info.getResult();
                String message = info.getResultmsg();
                switch (result) {
                    case 0: // 成功
                        // On success, the keyboard is hidden and page 1 is reloaded so the new
                        // sign-up status and answers are shown.
                        ViewTextUtils.hideKeyboardInGroup(recyclerView);
                        loadPage(PageParams.firstPage(getPageParams()));
                        ToastUtils.showRes(R.string.msg_active_commit_success);
                        break;
                    case 2: // 未登录
                        Activity activity = getActivity();
                        // A result of 2 asks for login. Nothing happens if the activity is gone,
                        // because the login check needs it.
                        if (ActivityStateUtils.isInvalid(activity)) {
                            return;
                        }
                        StateListener listener = new StateListener() {

                            @Override
                            public void onFailure() {
                                if (!StringUtils.isEmpty(message)) {
                                    ToastUtils.showText(message);
                                }
                            }

                            @Override
                            public void onLoginResult(boolean first) {
                                // The form is sent again only when the flag is true, and
                                // submitActivityForm reads the current details again for the new
                                // request.
                                if (!first) {
                                    return;
                                }
                                BlogDetailsActiveFragment.this.submitActivityForm();
                            }
                        };
                        ConfigUtils.checkLogin(getActivity(), true, listener);
                        break;
                    // Any other result shows the server's message, when one is present.
                    default:
                        if (!StringUtils.isEmpty(message)) {
                            ToastUtils.showText(message);
                        }
                        break;
                }

            }

            @Override
            public Dialog initDialog() {
                return DialogUtils.createLoadingDialog(getActivity());
            }
        });
    }

    /**
     * Copies saved answers into the form fields by index and refreshes the button and the list.
     * With 3 fields and 2 saved answers, the third field gets null. A non-zero page only updates
     * the data and scrolls. Page 0 with clean resets the adapter and attaches it again; otherwise
     * the data is updated in place. Nothing happens after the fragment is destroyed.
     */
    @Override
    public void refreshList(boolean clean, int pageNum) {
        if (isDestroyed()) {
            return;
        }

        BlogDetailInfo detail = getBlogDetail();
        BlogActivityData activityData = detail == null ? null : detail.getActivity_data();
        List<KeyValuePair<List<String>>> userResult = detail == null ? null : detail.getActivity_userinfo();

        final List<BlogActivityData.JoinField> result = activityData == null ? null : activityData.getUfield();
        if (!ListUtils.isEmpty(result)) {
            for (int i = 0, size = ListUtils.size(result); i < size; i++) {
                BlogActivityData.JoinField joinField = result.get(i);
                KeyValuePair<List<String>> pair = null;
                if (userResult != null && i < ListUtils.size(userResult)) {
                    pair = userResult.get(i);
                }
                // A field beyond the end of the saved answers, or an answer with no value, starts
                // empty.
                joinField.initUserInfoItem(pair == null ? null : pair.getValue()); // 初始化已填充内容
            }
        }
        updateSubmitButton();

        if (pageNum != 0) {
            adapter.updateData(); // 只更新数据
            scrollToPosition(pageNum, 0);
        } else {
            if (clean) {
                adapter.resetData();
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateData();
            }
            // Checked after the list changes, because a short page may already show its last row
            // without any scrolling.
            checkLoadMore();
        }
        updateSubmitState();
    }
}
