/*
 * Shows one post of a vertical snap pager as a full-screen image browser. The host floor's image
 * elements become pages of an inner vertical ViewPager, overlaid by an author header, follow
 * buttons, a more-menu popup and a comments panel that slides up. Data comes either from a
 * BlogDetailInfo handed in before start or from requestFloorPage, whose success path merges the
 * detail, updates PageParams and calls refreshList, which rebuilds the image pages, header and
 * bottom actions. The parent pager drives the page through onBindPage, onPageDetach and
 * setPageVisible. snapData is the shared state linking this item to the pager: tid, deletion flag,
 * first-item guide flags, to-comment flag and the full-screen listener.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_snap;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.KeyValuePair;
import com.dorbebex.club.bean.forum.Wearmedal;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogSnapDetailsInPagerAdapter;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerItemFragment;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.forum.widget.PushImageView;
import com.dorbebex.club.module.forum.widget.ZoomImageView;
import com.dorbebex.club.view.SafeVerticalViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import unnamed.ActivityLifecycleAdapter;
import unnamed.ActivityStateUtils;
import unnamed.FloorController;
import unnamed.BlogDetailPresenter;
import unnamed.BlogDetailView;
import unnamed.BlogFloorData;
import unnamed.BlogPagerCallback;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.BaseDialog;
import unnamed.DialogUtils;
import unnamed.ErrorHandler;
import com.dorbebex.club.module.forum.dialog.ImageExifInfoDialog;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.ImagePickerDialog;
import unnamed.ItemCallback;
import unnamed.PictureSaver;
import unnamed.ViewImageTarget;
import unnamed.JsonCallback;
import unnamed.Keep;
import unnamed.ListUtils;
import unnamed.LoadMoreListener;
import unnamed.LoginCallbackDefaults;
import unnamed.LoginStatus;
import unnamed.LongClickHolder;
import unnamed.DialogFactory;
import unnamed.NonNull;
import unnamed.PageParams;
import unnamed.PermissionUtils;
import unnamed.PopupMenuItem;
import unnamed.PopupActionListener;
import unnamed.PopupWindowUtils;
import unnamed.PreferenceHelper;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;
import unnamed.StoragePermissionChecker;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewTextUtils;

/**
 * Implements the page view, pager callback and item callback interfaces, so one instance fills
 * every role that createPresenter attaches to the presenter.
 */
public class BlogDetailsSnapPagerItemFragment extends BaseBlogPagerItemFragment<BlogDetailPresenter>
        implements BlogDetailView, BlogPagerCallback, ItemCallback {
    public View moreBtnContainer;
    public int contentHeight;
    public View titleContainer;
    public ImageView guideButton;
    public BaseBlogDetailsFragment.BottomActionsHolder bottomActions;
    /**
     * Comments panel, created lazily by showCommentsPanel and then reused; most methods here check
     * it for null before use because it may not exist yet.
     */
    public FloorController actionDialog;
    /**
     * Created on the first showPagePopup and then reused, getting a fresh item list each time it
     * is shown.
     */
    public BlogPopupWindow blogPopupWindow;
    /**
     * Set by setPageVisible, and by onPageSelected when a multi-image post reaches its first image
     * (false) or last image (true); read by tryLoadMoreIfAtEnd.
     */
    public boolean pageFromEnd;
    /**
     * One-shot request, set when this page is selected as the last one and consumed by
     * scrollToPendingPage to jump to the final image.
     */
    public boolean pendingScrollToEnd;
    /**
     * True between onBindPage and onPageDetach. Statistics codes 1 and 2 are recorded only while
     * it is true, and code 3 only while it is false or the fragment is destroyed.
     */
    public boolean isPageActive;
    public BlogImagePagerAdapter traceViewPagerAdapter;
    public SafeVerticalViewPager viewPager;
    /**
     * Per-item record owned by the parent pager and set through newInstance; getTid, the guide
     * flags and full-screen handling all read it and fall back when it is null.
     */
    public BlogDetailsSnapPagerFragment.SnapPagerItemData snapData;
    public View hostInfoContainer;
    public View actionBar;
    public View hostInfoLayout;
    public TextView imageIndexText;
    public TextView remindText;
    public View openDetailsButton;
    public View followButton;
    public TextView addFollowText;
    public TextView delFollowText;
    public ImageView hostAvatar;
    public ImageView wearMedalImage;
    public ImageView bigVImage;
    public TextView groupNameText;
    public TextView hostNameText;
    /**
     * Saves the picture now on screen once storage access is available. onPermissionGetted passes
     * the current holder's picture and load state to PictureSaver, and does nothing when there is
     * no current holder. Requests use code 8006, which onActivityPermissionResult matches in order
     * to retry the save.
     */
    public final PermissionUtils.PermissionCallbackBuilder storagePermission = new PermissionUtils.PermissionCallbackBuilder<>().setDelegate(new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionGetted() {
            BasePicBrowserViewPagerAdapter.PicHolder holder = traceViewPagerAdapter.getCurrentHolder();
            if (holder != null) {
                BasePicBrowserViewPagerAdapter.BrowserPic pic = holder.getPicData();
                int state = holder.getState();
                PictureSaver.save(getActivity(), pic, state);
            }
        }

        @Override
        public int getRemindMsgResid() {
            return R.string.msg_of_storage_permission_for_store_image;
        }

        @Override
        public void toGetPermission(String... permissions) {
            PermissionUtils.requestWith(getLauncherHelper(), 8006, permissions);
        }
    });
    /**
     * Opens the comments panel on an upward swipe over an image, either from a long enough drag or
     * from a fling.
     */
    public final PushImageView.GestureDelegate swipeGestureHandler = new PushImageView.GestureDelegate().setDelegate(new GestureDetector.OnGestureListener() {
        public int scrollThreshold;
        public int lastX;
        public int lastY;
        public int scrollDistance = 0;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distanceY as the previous position minus the current one, so
            // positive values mean upward finger movement and only those are added up. With a
            // touch slop of 8 px the threshold is 160 px, so the panel opens once one gesture has
            // dragged upward more than 160 px in total.
            if (distanceY > 0) {
                scrollDistance += distanceY;
                scrollThreshold = ViewConfiguration.getTouchSlop() * 20;
                if (scrollDistance > scrollThreshold) {
                    showCommentsPanel();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch resets the running distance, so separate short drags never add up to
            // the threshold.
            scrollDistance = 0;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A positive velocityY is a downward fling and is left to the pager. Every other fling
            // opens the comments, including one with zero vertical speed.
            if (velocityY > 0) {
                return false;
            }
            showCommentsPanel();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    });
    public View.OnLayoutChangeListener titleLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (v == titleContainer) {
                int width = right - left;
                // The title container's width is stored in contentHeight, and refreshHeader uses
                // it as the space available for the host name and medal.
                if (width > 0 && width != contentHeight) {
                    contentHeight = width;
                    // Resizing waits until a host floor exists, because refreshHeader measures the
                    // author name against the new width.
                    if (getHostFloorInfo() != null) {
                        refreshHeader();
                        // The relayout is posted instead of requested inside onLayoutChange, so it
                        // is queued after the current layout pass rather than issued during it.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                v.requestLayout();
                            }
                        });
                    }
                }
            }
        }
    };
    /**
     * Routes clicks by view identity. Back finishes the activity, the avatar opens the author,
     * either follow button toggles follow once a detail is loaded, the expand button opens the
     * comments panel and the more button shows the page popup.
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mBackView) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
                return;
            }
            if (v == hostAvatar) {
                BlogFloorInfo floor = getHostFloorInfo();
                onAuthorAvatarClick(floor);
                return;
            }
            if (v == delFollowText || v == addFollowText) {
                if (getBlogDetail() != null) {
                    onFollowClick();
                }
                return;
            }
            if (v == openDetailsButton) {
                // false opens the panel without scrolling it to the bottom; see
                // setCommentPanelVisible.
                setCommentPanelVisible(false);
                return;
            }
            if (v == moreBtnContainer) {
                showPagePopup(moreBtnContainer);
            }
        }
    });
    /**
     * Long-pressing an image asks the user to confirm saving, then goes through the storage
     * permission check before anything is written.
     */
    public final LongClickHolder saveImageLongClick = new LongClickHolder().setListener(new View.OnLongClickListener() {
        public void showSaveDialog() {
            BasePicBrowserViewPagerAdapter.PicHolder holder = traceViewPagerAdapter.getCurrentHolder();
            if (holder != null) {
                BasePicBrowserViewPagerAdapter.BrowserPic data = holder.getPicData();
                int state = holder.getState();
                // Picks the URL that would be saved. The thumbnail is used when there is no
                // original; otherwise the original is used only for holder states 3, 6 or 7 and
                // the thumbnail for any other state. For example, a picture with an original URL
                // in state 7 picks the original, and the same picture in state 2 picks the
                // thumbnail. The URL only aborts the flow when it is empty; with no current holder
                // the dialog is shown without this check.
                String url = StringUtils.isEmpty(data.getOriginalUrl()) ? data.getThumbUrl()
                        : state != 3 && state != 6 && state != 7 ? data.getThumbUrl() : data.getOriginalUrl();
                if (StringUtils.isEmpty(url)) {
                    return;
                }
            }
            DialogFactory.createConfirmDialog(getActivity(), R.string.popup_save_image,
                    android.R.string.ok, android.R.string.cancel,
                    new BaseDialog.ConfirmListener.DialogClickCallback() {
                        @Override
                        public void onShow(Dialog dialog) {
                            super.onShow(dialog);
                            // Centres the message text; a missing view or any exception leaves the
                            // dialog's default layout.
                            try {
                                TextView textView = (TextView) dialog.findViewById(R.id.remind_msg);
                                if (textView != null) {
                                    textView.setGravity(Gravity.CENTER);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onSure(Dialog dialog) {
                            super.onSure(dialog);
                            // Passes true for needCheck here, while the retry from
                            // onActivityPermissionResult passes false.
                            checkStoragePermissionAndSave(true);
                        }
                    }).show();
        }

        @Override
        public boolean onLongClick(View v) {
            showSaveDialog();
            // Returning true marks the long press as consumed, so no click is delivered after it.
            return true;
        }
    });
    /**
     * A single tap on an image flips the pager-wide full-screen flag and applies it to the window
     * at once through onRelease. Double and long taps do nothing here.
     */
    public final ZoomImageView.ClickCallbackWrapper zoomListener = new ZoomImageView.ClickCallbackWrapper(new ZoomImageView.ClickCallback() {
        @Override
        public void onSingleTap(View view) {
            if (snapData == null) {
                return;
            }
            LoadMoreListener pagerListener = snapData.getPagerListener();
            if (pagerListener == null) {
                return;
            }
            pagerListener.setFullScreen(!pagerListener.isFullScreen());
            onRelease();
        }

        @Override
        public void onDoubleTap(View view) {
        }

        @Override
        public void onLongTap(View view) {
        }
    });

    /**
     * Arguments come from the data agent through BaseBlogDetailsFragment.createArgs. snapData is
     * set directly on the instance rather than stored in the arguments bundle.
     */
    public static BlogDetailsSnapPagerItemFragment newInstance(@NonNull BlogDetailsSnapPagerFragment.SnapPagerItemData data, DetailsInitDataAgent dataAgent, int position) {
        BlogDetailsSnapPagerItemFragment itemFragment = new BlogDetailsSnapPagerItemFragment();
        itemFragment.setArguments(BaseBlogDetailsFragment.createArgs(dataAgent));
        itemFragment.setSnapData(data);
        return itemFragment;
    }

    /**
     * No title resource and no toolbar; the header views are found in initView instead.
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
     * Parses the floors of an already loaded detail on a background task, then refreshes on the
     * main thread. For the first item before any user action, getPosition() becomes refreshList's
     * action offset, which onFloorSelected uses (values above 1 open the comments panel);
     * otherwise 0 refreshes without that step. The task is cancelled when the activity is
     * destroyed.
     */
    @Override
    public void parseFloorsAsync(final BlogDetailInfo blogDetailInfo) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                BlogDetailInfo.parserFloors(blogDetailInfo);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                boolean guideTip = snapData != null && snapData.isFirstItem() && !snapData.isFirstActionDone();
                refreshList(true, guideTip ? getPosition() : 0);
            }
        }.execute();

        addLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                task.cancel(true);
            }
        });
    }

    /**
     * Ignores the success flag. Refreshes comment availability without resetting the panel, then
     * refreshes the bottom action bar if it exists.
     */
    @Override
    public void refreshAdapter(boolean success) {
        updateReplyState(false);
        if (bottomActions != null) {
            bottomActions.refresh();
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_snap_pager_item;
    }

    @Override
    public void loadPage(PageParams pager) {
        // Counts as an item click only for position 1 of a full listing that is neither host-only
        // nor a load-more, for example position 1 with hostOnly false and loadMore false. On
        // success, requestFloorPage then sets the has-more flag.
        boolean itemClick = pager.getPosition() == 1 && !pager.isHostOnly() && !pager.isLoadMore();
        requestFloorPage(pager, itemClick);
    }

    /**
     * Fills the author header from the host floor and the detail, hiding or clearing each part
     * when the floor or detail is missing. Follow controls show only when getIsself() is 0, and
     * getIsfollow() above 0 swaps which of add and delete is visible. INVISIBLE keeps the hidden
     * button's space, so the pair does not shift.
     */
    @Override
    public void refreshHeader() {
        BlogFloorInfo floorInfo = getHostFloorInfo();
        bindSubject(imageIndexText);
        BlogDetailInfo blogDetailInfo = getBlogDetail();
        followButton.setVisibility(blogDetailInfo != null && blogDetailInfo.getIsself() == 0 ? View.VISIBLE : View.GONE);
        boolean isAddFollow = blogDetailInfo != null && blogDetailInfo.getIsfollow() > 0;
        addFollowText.setVisibility(isAddFollow ? View.INVISIBLE : View.VISIBLE);
        delFollowText.setVisibility(isAddFollow ? View.VISIBLE : View.INVISIBLE);
        String imageUrl = floorInfo == null ? null : floorInfo.getAvatar();
        ImageLoadUtils.loadAvatar(getActivity(), imageUrl, hostAvatar, true);
        Wearmedal wearmedal = floorInfo == null ? null : floorInfo.getWearmedal();
        String wearMedalUrl = wearmedal != null ? wearmedal.getImage() : null;
        wearMedalImage.setVisibility(wearmedal != null ? View.VISIBLE : View.GONE);
        if (wearmedal != null) {
            ImageLoadUtils.loadAdaptive(getActivity(), wearMedalUrl, wearMedalImage);
        }
        boolean isVGroup = floorInfo == null ? false : ViewTextUtils.isEqualToOne(floorInfo.getIsVGroup());
        bigVImage.setVisibility(isVGroup ? View.VISIBLE : View.GONE);
        String hostName = floorInfo == null ? null : floorInfo.getAuthor();
        // The title container width (kept in contentHeight) is compared with the measured name
        // plus 19 dp when a medal is shown. With a 600 px container, a 400 px name and a 57 px
        // medal (19 dp at density 3), 600 > 457, so the name wraps its content. A 560 px name
        // would instead get weight 1 and width 0, limiting it to the space that is left. Before
        // the first layout contentHeight is 0, so the weighted branch is taken.
        int wearmedalNameWidth = contentHeight;
        int wearmedalPx = wearmedal != null ? DensityUtils.dp2px(19.0F) : 0;
        int hostNameMaxWidth = ViewTextUtils.getTextWidthOfView(hostNameText, hostName);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hostNameText.getLayoutParams();
        if (wearmedalNameWidth > hostNameMaxWidth + wearmedalPx) {
            layoutParams.weight = 0;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            hostNameText.setText(hostName);
        } else {
            layoutParams.weight = 1;
            layoutParams.width = 0;
            hostNameText.setText(hostName);
        }
        String hostTitle = floorInfo == null ? null : floorInfo.getAuthortitle();
        groupNameText.setText(hostTitle);
        groupNameText.requestLayout();
    }

    @Override
    public void refreshActions() {
        // Unlike refreshAdapter, this dereferences bottomActions without a null check, so it
        // relies on initView having run first.
        bottomActions.refresh();
        updateReplyState(false);
    }

    @Override
    public void onFloorsUpdated() {
    }

    /**
     * Only reports play progress (code 2 through reportPlayProgress), and only while the page is
     * visible to the user. It reports for a single-page post, or when the current index is the
     * last one. For example, with 5 images index 4 reports. With pageFromEnd true at index 0 the
     * outer check matches but the inner one does not, so nothing is reported.
     */
    public final void tryLoadMoreIfAtEnd() {
        if (viewPager == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        BasePicBrowserViewPagerAdapter adapter = traceViewPagerAdapter;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (!getUserVisibleHint()) {
            return;
        }
        if (count <= 1) {
            reportPlayProgress();
            return;
        }
        if (count > 1 && ((pageFromEnd && current == 0) || (!pageFromEnd && current == count - 1))) {
            if (current == count - 1) {
                reportPlayProgress();
            }
        }
    }

    /**
     * Returns the EXIF pairs of the picture now shown, or null when there is no adapter, no
     * current holder or no picture data.
     */
    public List<KeyValuePair<String>> getCurrentPicExif() {
        BasePicBrowserViewPagerAdapter.PicHolder holder = this.traceViewPagerAdapter != null ? this.traceViewPagerAdapter
                .getCurrentHolder() : null;
        return holder != null && holder.getPicData() != null ? holder.getPicData().getExif() : null;
    }

    /**
     * Fetches one page of floors for this tid. A null pager, or a host-only request before any
     * detail is known, only clears the loading state. Host-only requests filter by the known
     * author id; all others send 0. current is the PageParams in force before the request, kept so
     * a load-more that returns the same page range can be detected.
     */
    public void requestFloorPage(final PageParams pager, final boolean itemClick) {
        if (pager == null) {
            hideLoadingState();
            return;
        }
        final BlogDetailInfo blogDetail = getBlogDetail();
        final int postid = pager.getPostId();
        final boolean isHostPost = pager.isHostOnly();
        final boolean replyPrior = pager.isReplyPrior();
        final int pagerPos = pager.getPosition();
        final int pageSize = pager.getPageSize();
        long authorid = 0;
        if (isHostPost) {
            if (blogDetail == null) {
                hideLoadingState();
                return;
            }
            authorid = blogDetail.getAuthorid();
        }
        final PageParams current = getPageParams();
        ForumRequests.requestBlogDetail(getActivity(), authorid, getTid(), pageSize, postid, pager.getFilter(), new ForumRequests.TimedRequestCallback<BlogDetailInfo>() {
            @Override
            public BlogDetailInfo convertResponse(Response response) throws Throwable {
                // Parses floor content inside the response conversion, so onSuccess receives
                // floors that are already parsed; the log call records the time of this step.
                BlogDetailInfo detailInfo = super.convertResponse(response);
                BlogDetailInfo.parserFloors(detailInfo);
                logTime("请求数据处理转换步骤二（帖子，回帖解析）--->");
                return detailInfo;
            }

            @Override
            public void onError(HttpResponse<BlogDetailInfo> response) {
                super.onError(response);
                // Marks the comments panel as having no comments before showing the failure toast;
                // onFinish separately hides the loading state.
                onRequestError();
                ToastUtils.show(R.string.msg_load_more_fail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingState();
            }

            @Override
            public void onSuccess(HttpResponse<BlogDetailInfo> response) {
                // A response that arrives after the fragment is destroyed is dropped without
                // touching any views.
                if (isDestroyed()) {
                    return;
                }
                BlogDetailInfo detailInfo = response.body();
                // Stores the poll's clock offset as local time minus the server's Date header. For
                // example, a local time of 1,000,600 ms against a header of 1,000,000 ms gives
                // 600.
                if (detailInfo != null && detailInfo.getPoll() != null) {
                    long nt = response.getRawResponse().headers().getDate("Date").getTime();
                    long cs = System.currentTimeMillis() - nt;
                    detailInfo.getPoll().setCs_OffsetTime(cs);
                }
                if (detailInfo == null) {
                    return;
                }
                // A non-zero result code replaces the page with the server message through
                // onLoadFailed.
                int errorCode = detailInfo.getResult();
                String errorMsg = detailInfo.getMsg();
                if (errorCode != 0) {
                    onLoadFailed(errorMsg);
                    return;
                }
                // Merges the new page into the existing detail according to the pager, and the
                // merged object becomes this fragment's detail.
                BlogDetailInfo blogData = BlogDetailInfo.update(getBlogDetail(), detailInfo, pager);
                setBlogDetail(blogData);
                if (pager.isRefresh() || blogData != null) {
                    updateTitle(blogData);
                    // When handleHostResult returns true, everything below is skipped, including
                    // the pager update and the list refresh.
                    if (handleHostResult(blogData, pagerPos, pager)) {
                        return;
                    }
                }
                // If the merged detail still has no host floor, floor 1 is requested separately.
                if (getHostFloorInfo() == null) {
                    loadFloor(1);
                }
                // The scroll target is read before pager.update(blogData) and later becomes
                // refreshList's action offset.
                int resumeAfter = pager.hasScrollTarget() ? pager.getScrollTarget() : 0;
                pager.update(blogData);
                // A load-more whose page range equals the range from before the request, or any
                // positioned request that returned an empty post list, shows the no-more-data
                // toast. The data is still applied below.
                if (current != null && pager.isLoadMore() && current.getStartPage() == pager.getStartPage() && current.getEndPage() == pager.getEndPage()) {
                    ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                } else if (pagerPos > 0 && ListUtils.isEmpty(detailInfo.getPostlist())) {
                    ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                }
                if (itemClick) {
                    setHasMoreFlag(true);
                }
                onFloorsUpdated();
                setPageParams(pager);
                // success is true when any floors are loaded, and in that case refreshList
                // reattaches the adapter. preloadNextIfNeeded runs last with the original
                // position.
                refreshList(pager.getLoadedCount() > 0, resumeAfter);
                preloadNextIfNeeded(pager, pagerPos);
            }

            @Override
            public Dialog initDialog() {
                return null;
            }
        });
    }

    @Override
    public void onLoadFailed(String error) {
        // The failure closes the activity when getEntryTid() equals this page's tid; otherwise only
        // this page is marked deleted and emptied.
        if (getEntryTid() == getTid()) {
            // With no snapData, getTid and getEntryTid both return 0, so this branch is taken and
            // the activity closes.
            finishActivity();
            return;
        }
        // In the other case, the pager's record for this item is marked deleted and loses its
        // detail, the page is emptied, posting is disabled and the server message is shown over
        // the page.
        if (snapData != null) {
            snapData.setDeleted(true);
            snapData.setBlogDetailInfo(null);
        }
        setBlogDetail(null);
        setPageParams(PageParams.of(null));
        refreshList(true, 0);
        setAllowPost(false);
        remindText.setText(error);
        remindText.setVisibility(View.VISIBLE);
        // Rebuilds the image pages after the error text is set; a null host floor yields the
        // single empty placeholder page.
        BlogImagePagerAdapter.refresh(traceViewPagerAdapter, getHostFloorInfo());
    }

    /**
     * Records the exit statistic (code 3) when the page is no longer active or the fragment is
     * destroyed. onPageDetach clears isPageActive just before calling this, so a detach always
     * records it.
     */
    @Override
    public void trackExit() {
        if (!isPageActive || isDestroyed()) {
            getStatsTracker().track(getTid(), 3);
        }
    }

    @Override
    public void reportPlayProgress() {
        // Records code 2 only for an active page whose detail is loaded.
        if (isPageActive && getBlogDetail() != null) {
            getStatsTracker().track(getTid(), 2);
        }
    }

    /**
     * Builds the reply editor once a base activity exists and wires its actions. The camera opens
     * only when checkPicCount allows another picture. Picture selection and mentions return
     * through activity results with request codes 11001 and 0. Sending goes to onImageSelected,
     * removed pictures leave the uploader, and canSend mirrors the inherited publishing flag.
     */
    public final void initPictureSelector() {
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
            public void submitPics(ArrayList<String> pics, int pId) {
                PictureSelectorActivity.startForResult(getActivity(), getEventTag(), pics, pId, false, 11001);
            }

            @Override
            public void onUsersMentioned(List<Long> array) {
                Intent intent = FollowUsersActivity.newIntent(getEventTag(), array);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onSendButtonClick(View target) {
                onImageSelected(target, false);
            }

            @Override
            public void onPicRemoved(PicItem pic) {
                imageUploader.remove(pic);
            }

            @Override
            public FansConfigInfo getFansConfig() {
                return getReplyFansConfig();
            }

            @Override
            public boolean canSend() {
                return publishing;
            }
        });
    }

    @Override
    public void trackPraiseClick() {
        // Records code 1 only for an active page with a loaded detail; onBindPage calls it each
        // time the page is bound.
        if (isPageActive && getBlogDetail() != null) {
            getStatsTracker().track(getTid(), 1);
        }
    }

    @Override
    public BlogDetailPresenter createPresenter() {
        // The same fragment is the presenter's view, callback, listener and host, so presenter
        // calls land on the overrides in this class.
        BlogDetailPresenter presenter = new BlogDetailPresenter();
        presenter.attachView(this);
        presenter.attachCallback(this);
        presenter.attachListener(this);
        presenter.attachHost(this);
        return presenter;
    }

    /**
     * An action above 1 counts as the first user action on the first item and opens the comments
     * panel. The panel, if it exists, is then scrolled by action and position. refreshList feeds
     * its action offset here with position 0.
     */
    @Override
    public void onFloorSelected(int action, int position) {
        if (action > 1) {
            if (snapData != null) {
                snapData.setFirstActionDone(true);
            }
            showCommentsPanel();
        }
        if (actionDialog == null) {
            return;
        }
        actionDialog.scrollTo(action, position);
    }

    @Override
    public boolean isSlideEnabled() {
        // The slide guide is active only on the first item while the guide_snap preference is
        // still true, which is also its default. updateTipVisibility locks vertical paging while
        // the guide is active.
        return snapData != null && snapData.isFirstItem() ? PreferenceHelper.getForumPrefs().getBoolean("guide_snap", true) : false;
    }

    @Override
    public void scrollToTop(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.scrollToTop();
        }
    }

    @Override
    public void onListScrolled(int newState) {
        if (actionDialog == null) {
            return;
        }
        actionDialog.onScrollStateChanged(newState);
    }

    @Override
    public void onBindPage() {
        // Called when the parent pager shows this page. It marks the page active, reapplies the
        // full-screen window state, then records statistics while isPageActive is already true.
        isPageActive = true;
        onRelease();
        trackPraiseClick();
        tryLoadMoreIfAtEnd();
    }

    /**
     * Parses one floor's content on a background task, then refreshes with getPosition() as the
     * action offset. Like parseFloorsAsync, the task is cancelled when the activity is destroyed.
     */
    public void parseFloorAsync(final BlogFloorInfo floorInfo) {
        if (floorInfo == null) {
            return;
        }

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                floorInfo.toParser();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshList(true, getPosition());
            }
        }.execute();

        addLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                task.cancel(true);
            }
        });
    }

    @Override
    public void onUnbindPage() {
        if (traceViewPagerAdapter != null) {
            traceViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCommentsPanel() {
        if (getActivity() == null) {
            return;
        }
        // With no detail, the panel is hidden instead. Otherwise it is created once, given the
        // presenter, and shown.
        BlogDetailInfo blogDetailInfo = getBlogDetail();
        if (blogDetailInfo == null) {
            hidePopup();
        } else {
            if (actionDialog == null) {
                actionDialog = FloorController.create(getActivity(), this, new BlogSnapDetailsInPagerAdapter());
                actionDialog.setPresenter(getPresenter());
            }
            DialogUtils.show(actionDialog, true);
        }
    }

    @Override
    public void scrollToBottom(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.scrollToBottom();
        }
    }

    @Override
    public void onPageDetach() {
        // Order matters: clearing isPageActive first lets trackExit record the exit. onTipClick
        // then writes guide_snap as false, so the slide guide is not shown again.
        isPageActive = false;
        onRelease();
        trackExit();
        onTipClick();
    }

    /**
     * Moves the header below the status bar by setting its top margin to the status bar height. It
     * is reapplied when the page becomes visible and after a text action mode starts.
     */
    public void applyTopMargin() {
        if (hostInfoContainer != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hostInfoContainer.getLayoutParams();
            params.topMargin = ViewTextUtils.getStatusBarHeight(HwFansApplication.getContext());
            hostInfoContainer.requestLayout();
        }
    }

    @Override
    public void onListItemScroll(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter, long itemId) {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.scrollToBottomDelayed(itemId);
        }
    }

    @Override
    public void setPageVisible(boolean isSelected, boolean isLast) {
        // isSelected becomes pageFromEnd. A page selected as the last one also queues a jump to
        // its final image for the next scrollToPendingPage.
        setPageFromEnd(isSelected);
        if (isSelected && isLast) {
            pendingScrollToEnd = true;
        }
    }

    public final void showExifDialog() {
        // The EXIF list may be null when no picture data is shown; it is passed to the dialog as
        // is.
        List<KeyValuePair<String>> exif = getCurrentPicExif();
        DialogUtils.show(ImageExifInfoDialog.create(getActivity(), exif), true);
    }

    @Override
    public void onTipClick() {
        PreferenceHelper.getForumPrefs().putBoolean("guide_snap", false);
        updateTipVisibility();
    }

    public final void checkStoragePermissionAndSave(final boolean needCheck) {
        // If storage is already granted, the save runs at once through the same callback that a
        // later grant would use.
        if (!StoragePermissionChecker.isGranted()) {
            PermissionUtils.requestPermissions(getActivity(), needCheck, storagePermission,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            storagePermission.onPermissionGetted();
        }
    }

    @Override
    public void updateTipVisibility() {
        super.updateTipVisibility();
        // Needs viewPager to be set; initView calls this only after it has created the pager.
        viewPager.setScrollable(!isSlideEnabled());
    }

    /**
     * Resets the panel only when asked. It then sets hasComments to true when the detail reports
     * replies and its loaded post list holds at least one non-host floor. It never sets it to
     * false here; onRequestError does that. Finally the panel list is redrawn.
     */
    public final void updateReplyState(boolean isVisible) {
        if (actionDialog == null) {
            return;
        }
        if (isVisible) {
            actionDialog.reset();
        }
        BlogDetailInfo blogDetail = getBlogDetail();
        if (blogDetail != null && blogDetail.getReplies() > 0) {
            List<BlogFloorInfo> list = blogDetail.getPostlist();
            if (!ListUtils.isEmpty(list)) {
                for (BlogFloorInfo info : list) {
                    if (!info.isHostPost()) {
                        actionDialog.setHasComments(true);
                        break;
                    }
                }
            }
        }
        actionDialog.notifyList(false, 0);
    }

    /**
     * Adopts a detail handed in from outside only when none is loaded yet, and records that
     * initial info exists.
     */
    public final void applyBlogDetailIfAbsent(BlogDetailInfo info) {
        if (getBlogDetail() == null && info != null) {
            setHasInitialInfo(true);
            setBlogDetail(info);
        }
    }

    /**
     * Prefixes the subject with the image counter. For example, item index 1 of 5 images gives
     * "2/5", then two spaces, then the subject, with only the "2" drawn at 20 sp.
     */
    @Override
    public void setSpannableText(TextView textView, SpannableStringBuilder blogSubject) {
        BlogFloorInfo floorInfo = getHostFloorInfo();
        String subject = floorInfo != null ? floorInfo.getSubject() : "";
        // With no builder, nothing is written to the view; with no host floor, the index text is
        // cleared.
        if (blogSubject == null) {
            new SpannableStringBuilder().append(subject);
            return;
        }
        if (floorInfo == null) {
            imageIndexText.setText("");
            return;
        }

        int currentIndex = viewPager.getCurrentItem() + 1;
        int count = traceViewPagerAdapter.getCount();
        String currentIndexString = StringUtils.toText(currentIndex);
        String countString = StringUtils.toText(count);

        blogSubject.insert(0, "  ");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(currentIndexString).append("/").append(count);

        SpannableString indexSpan = new SpannableString(stringBuffer);
        indexSpan.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                        ResourceUtils.getResources().getDisplayMetrics())), 0,
                currentIndexString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        blogSubject.insert(0, indexSpan);
        textView.setText(blogSubject);
        // The spoken description is built from the index, count and subject, and the polite live
        // region lets screen readers announce it when the image changes.
        textView.setContentDescription("第" + currentIndexString + "张," + "共" + countString + "张,"
                + subject);
        textView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    /**
     * Narrows the page range to the single given page at the given floor position, then updates it
     * from info. It returns this so calls can be chained.
     */
    public final BlogDetailsSnapPagerItemFragment bindPageData(BlogDetailInfo info, int page, int position) {
        getPageParams().setPageRange(page, page).setFloorPosition(position);
        getPageParams().update(info);
        return this;
    }

    /**
     * Applies the pager's full-screen flag to the window. Full screen uses immersive flags that
     * hide the status bar and, on Android P and later, lets content extend into short-edge display
     * cutouts. Otherwise the layout stays full-screen and stable with the status bar visible. The
     * action bar and host info follow the same flag. It does nothing without an activity, snapData
     * or pager listener.
     */
    @Override
    public void onRelease() {
        if (getActivity() == null) {
            return;
        }
        if (snapData == null) {
            return;
        }

        LoadMoreListener listener = snapData.getPagerListener();
        if (listener == null) {
            return;
        }
        boolean fullScreen = listener.isFullScreen();
        if (fullScreen) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams params = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(params);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        actionBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        hostInfoLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Consumes pendingScrollToEnd by jumping to the last image; for example, a count of 4 gives
     * index 3. Otherwise it sets the current item again after an adapter refresh.
     */
    public final void scrollToPendingPage() {
        int currentItem;
        BasePicBrowserViewPagerAdapter adapter = traceViewPagerAdapter;
        int count = adapter != null ? adapter.getCount() : 0;
        if (pendingScrollToEnd) {
            pendingScrollToEnd = false;
            if (viewPager != null) {
                currentItem = count - 1;
                viewPager.setCurrentItem(currentItem);
            }
        } else {
            if (viewPager != null) {
                currentItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentItem);
            }
        }
    }

    @Override
    public void setCommentsVisible(boolean isShow) {
        // Showing the comments clears the pager's to-comment request, so later refreshes do not
        // open the panel again.
        super.setCommentsVisible(isShow);
        if (snapData == null) {
            return;
        }
        if (isShow) {
            snapData.setToCommentTag(false);
        }
    }

    @Override
    public void onListLayoutChanged(boolean fromDrag, int dx, int dy) {
        if (actionDialog != null) {
            actionDialog.updateScrollState(fromDrag, dx, dy);
        }
    }

    /**
     * A floor that is not the host's only refreshes comment state. For the host floor, or null,
     * the panel is reset only when it is showing and isVisible is true. The bottom actions stay
     * hidden while the panel shows and otherwise follow isVisible.
     */
    @Override
    public void onFloorAction(BlogFloorInfo floorInfo, boolean isVisible) {
        boolean hostFloor = floorInfo == null || floorInfo.isHostPost();
        if (!hostFloor) {
            refreshAdapter(false);
        } else {
            boolean isShowing = actionDialog != null && actionDialog.isShowing();
            updateReplyState(isShowing && isVisible);
            if (bottomActions != null) {
                bottomActions.setVisible(isShowing ? false : isVisible);
            }
        }
    }

    /**
     * Chooses the first data path. Only the first item before any user action uses the requested
     * page and position; every other case starts at 0. A page index above 1 parses the host floor,
     * if present, and loads that page even when a detail exists. Otherwise a preloaded detail is
     * parsed locally, and with nothing loaded the page is requested. For example, a getPage2() of
     * 3 loads page 3.
     */
    @Override
    public void initData() {
        BlogDetailInfo detail = getBlogDetail();
        boolean updatePage = snapData != null && snapData.isFirstItem() && !snapData.isFirstActionDone();
        int pageIndex = updatePage ? getPage2() : 0;
        int position = updatePage ? getPosition() : 0;
        if (pageIndex > 1) {
            BlogFloorInfo floorInfo = getHostFloorInfo();
            if (floorInfo != null) {
                parseFloorAsync(floorInfo);
            }
            PageParams params = PageParams.forPage(getPageParams(), pageIndex, position);
            loadPage(params);
        } else if (detail != null) {
            parseFloorsAsync(detail);
        } else {
            PageParams params = PageParams.forPage(getPageParams(), pageIndex, position);
            loadPage(params);
        }
    }

    @Override
    public void initView() {
        hostInfoContainer = $(R.id.rl_host_info_container);
        actionBar = $(R.id.layout_actionbar);
        hostInfoLayout = $(R.id.ly_host_info);
        // Needs hostInfoContainer, which is found just above.
        applyTopMargin();
        mBackView = (ImageView) $(R.id.noedit_break);
        moreBtnContainer = $(R.id.ll_more_btn_container);
        titleContainer = $(R.id.title_container);
        hostAvatar = (ImageView) $(R.id.iv_host_head_image);
        groupNameText = (TextView) $(R.id.tv_group_name);
        wearMedalImage = (ImageView) $(R.id.iv_wearmedal);
        bigVImage = (ImageView) $(R.id.iv_big_v);
        hostNameText = (TextView) $(R.id.tv_host_name);
        imageIndexText = (TextView) $(R.id.tv_blog_img_index);
        remindText = (TextView) $(R.id.tv_remind_info);
        addFollowText = (TextView) $(R.id.btn_add_follow);
        delFollowText = (TextView) $(R.id.btn_del_follow);
        followButton = $(R.id.btn_follow);
        openDetailsButton = $(R.id.btn_open_details);
        ViewTextUtils.setOutlineStroke(addFollowText, 5);
        ViewTextUtils.setOutlineStroke(delFollowText, 5);
        openDetailsButton.setOnClickListener(clickListener);
        openDetailsButton.setContentDescription("展开");
        delFollowText.setOnClickListener(clickListener);
        addFollowText.setOnClickListener(clickListener);
        hostAvatar.setOnClickListener(clickListener);
        mBackView.setOnClickListener(clickListener);
        moreBtnContainer.setOnClickListener(clickListener);

        BlogDetailPresenter presenter = getPresenter();
        // Inflates the bottom action bar into the simple bottom container and binds it to the
        // presenter, so refreshActions and refreshAdapter can refresh it later.
        bottomActions = new BaseBlogDetailsFragment.BottomActionsHolder(getContext(),
                (ViewGroup) $(R.id.fl_bottom_layout_simple), R.layout.view_blog_details_actions_translate);
        bottomActions.bind(presenter);
        // Width changes of the title container drive header resizing through titleLayoutListener.
        titleContainer.addOnLayoutChangeListener(titleLayoutListener);
        ViewTextUtils.enableLinkMovement(hostNameText);
        initPictureSelector();
        bindHeaderView();
        // Long-pressing the counter and subject line copies the host floor's subject as plain
        // text. An empty subject leaves the long press unconsumed.
        imageIndexText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BlogFloorInfo floorInfo = getHostFloorInfo();
                String str = floorInfo == null ? null : floorInfo.getSubject();
                if (!StringUtils.isEmpty(str)) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, str));
                    ToastUtils.show(R.string.msg_copy_success);
                    return true;
                }
                return false;
            }
        });
        viewPager = (SafeVerticalViewPager) $(R.id.snap_blog_detail_pager);
        // The adapter starts with no pictures; refreshList fills it from the host floor.
        traceViewPagerAdapter = new BlogImagePagerAdapter(null, zoomListener, swipeGestureHandler);
        traceViewPagerAdapter.setContextProvider(getTagForUICallback());
        traceViewPagerAdapter.setLongClickListener(saveImageLongClick);
        viewPager.setAdapter(traceViewPagerAdapter);
        // Any page change notifies the parent pager, updates the counter text, reports progress
        // and dismisses the slide guide. In a multi-image post, reaching the first or last image
        // also records which end the user is at.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void notifyPagerSelected() {
                if (snapData == null) {
                    return;
                }
                LoadMoreListener pagerListener = snapData.getPagerListener();
                if (pagerListener == null) {
                    return;
                }
                pagerListener.onPageChanged();
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                notifyPagerSelected();
                bindSubject(imageIndexText);
                tryLoadMoreIfAtEnd();
                int count = traceViewPagerAdapter != null ? traceViewPagerAdapter.getCount() : 0;
                if (count > 1) {
                    if (position == 0) {
                        setPageFromEnd(false);
                    } else if (position == count - 1) {
                        setPageFromEnd(true);
                    }
                }
                onTipClick();
            }
        });
        guideButton = (ImageView) $(R.id.btn_guide);
        guideButton.setOnClickListener(this);
        // Runs after the pager exists because it toggles the pager's scrollability.
        updateTipVisibility();
    }

    @Override
    public void showPagePopup(View anchor) {
        // Needs a detail, a host floor and an activity; without any one of them no popup is shown.
        BlogDetailInfo detail = getBlogDetail();
        if (detail == null) {
            return;
        }
        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The popup is created once, anchored to the first anchor passed, and dismissed whenever
        // the activity pauses.
        if (blogPopupWindow == null) {
            blogPopupWindow = new BlogPopupWindow(getActivity());
            final BlogPopupWindow temp = blogPopupWindow;
            blogPopupWindow.setListener(orderMenuListener);
            blogPopupWindow.setAnchorView(anchor);
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(temp);
                }
            });
        }
        // Menu flags: isFail when the current picture's state is 2, isPic when a non-empty picture
        // is shown, and hasExif when it carries EXIF data. createDir is true only for the user's
        // own post with a non-empty mtype and no debate. The moderator flag needs both a non-zero
        // ismoderator and moderator menus.
        BasePicBrowserViewPagerAdapter.PicHolder holder = traceViewPagerAdapter != null ? traceViewPagerAdapter.getCurrentHolder() : null;
        int state = holder != null ? holder.getState() : 0;
        boolean isFail = state == 2;
        holder = traceViewPagerAdapter.getCurrentHolder();
        boolean isPic = holder != null && holder.getPicData() != null && !holder.getPicData().isEmpty();
        boolean hasExif = !ListUtils.isEmpty(getCurrentPicExif());
        boolean hostAvailable = StringUtils.isEmpty(floorInfo.getMtype());
        boolean isSelf = isSelf(floorInfo.getAuthorid());
        boolean hastDebate = detail.getDebate() != null;
        boolean createDir = !hostAvailable && !hastDebate && isSelf;

        boolean isModrator = ViewTextUtils.isNonZero(detail.getIsmoderator())
                && !ListUtils.isEmptyOrNull(detail.getModemenus());
        blogPopupWindow.setItems(BlogPopupWindow.buildImageMenu(isFail, isPic, hasExif, isSelf, createDir, isModrator, detail));
        PopupWindowUtils.show(blogPopupWindow, -DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    @Override
    public void onActionModeCreated(TextView text, ActionMode action) {
        super.onActionModeCreated(text, action);
        applyTopMargin();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Applies the full-screen state as soon as the activity exists.
        super.onActivityCreated(savedInstanceState);
        onRelease();
    }

    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> map) {
        // 8006 is the code used by storagePermission.toGetPermission; the retry passes false for
        // needCheck.
        if (result.requestCode == 8006) {
            checkStoragePermissionAndSave(false);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the listeners held by the helper fields and releases all image holders before
        // the base class tears down.
        storagePermission.reset();
        saveImageLongClick.setListener(null);
        swipeGestureHandler.setDelegate(null);
        if (traceViewPagerAdapter != null) {
            traceViewPagerAdapter.releaseAll();
        }
        zoomListener.release();
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        // Pull-to-refresh and load-more both build their request from the current PageParams, with
        // true for refresh and false for load-more.
        PageParams request = PageParams.forLoad(getPageParams(), true);
        loadPage(request);
    }

    @Override
    public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
        // Returns the thumbnail URL of the first picture, always position 0 rather than the
        // current one. It does so only for share targets of type 1 to 4 when the post allows image
        // sharing; every other case returns null.
        BlogDetailInfo blog = getBlogDetail();
        boolean shareuseimg = blog != null && blog.isShareuseimg();
        if (!shareuseimg) {
            return null;
        }
        boolean allowWechat = target != null && target.type == 1;
        boolean allowQQ = target != null && target.type == 2;
        boolean allowWeibo = target != null && target.type == 3;
        boolean allowZone = target != null && target.type == 4;
        if (!allowWechat && !allowQQ && !allowWeibo && !allowZone) {
            return null;
        }
        if (traceViewPagerAdapter != null && traceViewPagerAdapter.getCount() > 0) {
            int position = 0;
            BasePicBrowserViewPagerAdapter.PicHolder holder = traceViewPagerAdapter.getHolder(position);
            if (holder == null) {
                return null;
            }
            if (holder.getPicData() == null) {
                return null;
            }

            return holder.getPicData().getThumbUrl();
        }
        return null;
    }

    @Override
    public boolean isToCommentTag() {
        if (snapData == null) {
            return false;
        }
        return snapData.isToCommentTag();
    }

    @Override
    public void receiveEvent(Event event) {
        // Events are ignored while the fragment is detached or hidden.
        if (isDetached() || !isVisible()) {
            return;
        }
        // Event CODE_DO_PUBLISH_EDIT_SUCCESS for this fragment's tag reloads the first page only
        // when its data is this page's tid.
        if (event.getCode() == CommonEvent.EventCode.CODE_DO_PUBLISH_EDIT_SUCCESS) {
            if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                Object data = ((ForumEvent) event.getData()).getData();
                if (data instanceof Long && (Long) data == getTid()) {
                    reloadDetails(true);
                }
            }
        } else {
            super.receiveEvent(event);
        }
    }

    @Override
    public void setCommentPanelVisible(boolean shown) {
        // true scrolls the panel to the bottom: at once if it is already showing, otherwise by
        // opening it and then calling scrollToBottomDelayed. false only opens the panel. In both
        // cases the comments are marked visible.
        if (shown) {
            if (actionDialog != null && actionDialog.isShowing()) {
                actionDialog.scrollToBottom();
            } else {
                showCommentsPanel();
                if (actionDialog != null) {
                    actionDialog.scrollToBottomDelayed(50L);
                }
            }
        } else {
            showCommentsPanel();
        }
        setCommentsVisible(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            applyTopMargin();
        }
    }

    /**
     * Central refresh after any data change. It hides the error text, rebuilds the image pages
     * from the host floor (reattaching the adapter when success is true), applies any pending
     * jump, then refreshes actions, header and progress reporting. A non-zero actionDragOffset is
     * passed to onFloorSelected. Otherwise a pending to-comment request opens the panel once, if
     * the comments are not visible yet.
     */
    @Override
    public void refreshList(boolean success, int actionDragOffset) {
        if (isDestroyed()) {
            return;
        }
        remindText.setVisibility(View.GONE);
        if (success) {
            BlogImagePagerAdapter.refresh(traceViewPagerAdapter, getHostFloorInfo());
            viewPager.setAdapter(traceViewPagerAdapter);
            scrollToPendingPage();
        } else {
            BlogImagePagerAdapter.refresh(traceViewPagerAdapter, getHostFloorInfo());
            scrollToPendingPage();
        }
        refreshActions();
        refreshHeader();
        tryLoadMoreIfAtEnd();
        if (actionDragOffset != 0) {
            refreshAdapter(success);
            onFloorSelected(actionDragOffset, 0);
        } else if (isToCommentTag()) {
            refreshAdapter(success);
            boolean isShow = areCommentsVisible();
            if (!isShow) {
                setCommentsVisible(true);
                setCommentPanelVisible(false);
            }
        } else {
            refreshAdapter(success);
        }
    }

    @Override
    public void onDataReset() {
    }

    public void hidePopup() {
        if (actionDialog != null) {
            DialogUtils.dismiss(actionDialog);
        }
    }

    @Override
    public void checkBlogExists() {
        // Asks the server for this tid's state; on a network error only a failure toast is shown.
        ForumRequests.requestBlogState(this, getTid(), new JsonCallback<BaseStateInfo>() {
            @Override
            public void onError(HttpResponse<BaseStateInfo> response) {
                super.onError(response);
                ToastUtils.show(R.string.msg_operation_fail);
            }

            @Override
            public void onSuccess(HttpResponse<BaseStateInfo> response) {
                BaseStateInfo state = response.body();
                int result = state.getResult();
                if (result != 0) {
                    // Result 2 asks the user to log in and checks the state again after a
                    // successful login; other non-zero results show the error and report the
                    // post as missing or failed. Result 0 means it exists and leaves the page as it is.
                    if (result != 2) {
                        ErrorHandler.showErrorMessage(state.getResult(), state.getResultmsg());
                        onLoadFailed(ResourceUtils.getString(R.string.msg_blog_error_or_unexist));
                    } else {
                        // Skips the login prompt when the activity is already finishing.
                        if (ActivityStateUtils.isFinishing(getActivity())) {
                            return;
                        }
                        LoginStatus.login(getActivity(), true, new LoginStatus.Listener() {
                            @Override
                            public void onLoginStart() {
                                LoginCallbackDefaults.onLoginStart(this);
                            }

                            @Override
                            public void onLoginFailed() {
                                ErrorHandler.showErrorMessage(state.getResult(), state.getResultmsg());
                            }

                            @Override
                            public void onLoginCanceled() {
                                LoginCallbackDefaults.onLoginCanceled(this);
                            }

                            @Override
                            public void onLoginResult(boolean success) {
                                // A successful login repeats the check. A failed login only shows
                                // the original error, and a cancelled one leaves the page as it
                                // is.
                                if (success) {
                                    checkBlogExists();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public View getClickableView() {
        return guideButton;
    }

    public final void setSnapData(@NonNull BlogDetailsSnapPagerFragment.SnapPagerItemData data) {
        this.snapData = data;
    }

    public boolean isPopupShowing() {
        return actionDialog != null && actionDialog.isShowing();
    }

    @Override
    public long getTid() {
        // Returns 0 when no snap data is set.
        return snapData != null ? snapData.getTid() : 0;
    }

    @Override
    public void onFloorInfoChanged(BlogFloorInfo floorInfo) {
        super.setFloorInfo(floorInfo);
    }

    /** The tid that the pager was opened with, from the pager's own start data. */
    public long getEntryTid() {
        BlogFloorData pager = snapData != null ? snapData.getListener() : null;
        DetailsInitDataAgent agent = pager != null ? pager.getInitDataAgent() : null;
        // Returns 0 when the pager listener, the agent or snapData is missing.
        return agent != null ? agent.tid : 0L;
    }

    public void setPageFromEnd(boolean last) {
        this.pageFromEnd = last;
    }

    @Override
    public void onItemClick(BlogItemInfo blogItemInfo) {
    }

    @Override
    public void onBlogItemClick(BlogItemInfo info) {
        onItemClick(info);
    }

    @Override
    public void onItemLongClick(BlogItemInfo info) {
        onBlogItemLongClick(info);
    }

    @Override
    public void onFloorChanged(BlogFloorInfo floor) {
        onFloorInfoChanged(floor);
    }

    @Override
    public View getGuideView() {
        return getClickableView();
    }

    @Override
    public String getShareImageUrl(ShareDialog.ShareTarget channel, ResolveInfo resolveInfo) {
        return getSummaryFor(channel, resolveInfo);
    }

    @Override
    public void onTextSelectionChanged(TextView instance, ActionMode actionMode) {
        onActionModeCreated(instance, actionMode);
    }

    @Override
    public void onBlogItemLongClick(BlogItemInfo itemInfo) {
    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        PageParams request = PageParams.forLoad(getPageParams(), false);
        loadPage(request);
    }

    @Override
    @Keep
    public PopupActionListener createMainPopupListener() {
        // Dispatches more-menu items by their text resource id. The popup is dismissed afterwards,
        // except when an edit check returns early.
        return new PopupActionListener<PopupMenuItem>() {
            @Override
            public void onItemClick(BasePopupWindow popup, PopupMenuItem item, final int position) {
                final int id = item.getTextId();
                switch (id) {
                    case R.string.popup_check_exif:
                        showExifDialog();
                        break;
                    case R.string.popup_edit:
                        // Editing requires network and login, a host floor, an author who is not
                        // forbidden, and a post not banned from editing. Each failed check stops
                        // the edit, with a toast or silently.
                        if (!checkNetAndLoginState()) {
                            return;
                        }
                        BlogFloorInfo floorInfo = getHostFloorInfo();
                        if (floorInfo == null) {
                            return;
                        }
                        if (floorInfo.isAuthorForbidden()) {
                            ToastUtils.show(R.string.msg_author_fobidden);
                            return;
                        }
                        if (getHostFloorInfo().isSd_is_banpost()) {
                            ToastUtils.show(R.string.msg_blog_unable_to_edit);
                            return;
                        }
                        editBlogEntry();
                        break;
                    case R.string.popup_to_reward:
                        onRewardClick(null);
                        break;
                    case R.string.popup_mananger:
                        manageFloor(getHostFloorInfo());
                        break;
                    case R.string.popup_load_source_image:
                        if (traceViewPagerAdapter != null) {
                            // Loads the original image for the picture now on screen.
                            traceViewPagerAdapter.loadOriginalImage(traceViewPagerAdapter.getCurrentHolder());
                        }
                        break;
                    case R.string.popup_jubao:
                        reportFloorDirect(getHostFloorInfo());
                        break;
                    case R.string.popup_top_self:
                        setTopState(true);
                        break;
                    case R.string.popup_top_self_cancle:
                        setTopState(false);
                        break;
                    case R.string.popup_save_image:
                        checkStoragePermissionAndSave(true);
                        break;
                    case R.string.popup_to_del_my_thread:
                        confirmDeleteThread();
                        break;
                    case R.string.popup_follow_add:
                        followAuthor();
                        break;
                    case R.string.popup_follow_cancel:
                        unfollowAuthor();
                        break;
                    default:
                        break;
                }
                PopupWindowUtils.dismissListPopup(popup);
            }
        };
    }

    @Override
    public void hideLoadingState() {
        if (actionDialog != null) {
            actionDialog.hideLoading();
        }
    }

    @Override
    public void onPageRecycled() {
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    @Override
    public void onRequestError() {
        // A failed floor request marks the panel as having no comments.
        if (actionDialog != null) {
            actionDialog.setHasComments(false);
        }
    }

    /**
     * Image pager for the host floor. Each image element becomes one BrowserPic page shown in a
     * ZoomImageView, with the thumbnail drawn dimmed as the background while the original loads
     * into the image.
     */
    public static class BlogImagePagerAdapter extends BasePicBrowserViewPagerAdapter<ImageView, BasePicBrowserViewPagerAdapter.BrowserPic> {
        public BlogFloorInfo floorInfo;
        public View.OnLongClickListener longClickListener;
        public final List<BasePicBrowserViewPagerAdapter.BrowserPic> picList = new ArrayList<>();
        public ZoomImageView.ClickCallbackWrapper singleClickListener;

        public BlogImagePagerAdapter(List<BasePicBrowserViewPagerAdapter.BrowserPic> set, ZoomImageView.ClickCallbackWrapper singleListener, GestureDetector.OnGestureListener gestureListener) {
            super(set);
            // Only the single-tap wrapper is kept here; the long-click listener is set later
            // through setLongClickListener.
            this.singleClickListener = singleListener;
        }

        /**
         * Only a host floor yields pictures. For each show group, its first element decides; a tag
         * group that is an image and not a link becomes a picture numbered by a running index.
         * EXIF and watermark come from its attach info, and the original URL and file size are set
         * together only when an original URL exists. For example, groups [image, text, linked
         * image, image] give pictures 0 and 1.
         */
        public final void buildPicList(BlogFloorInfo floor) {
            floorInfo = floor;
            picList.clear();
            int index = 0;
            if (floor != null && floor.isHostPost()) {
                List<List<ForumBaseElement>> groups = floor.getShowGroups();
                int size = ListUtils.size(groups);
                for (int position = 0; position < size; position++) {
                    List<ForumBaseElement> elements = groups.get(position);
                    if (ListUtils.isEmpty(elements)) {
                        continue;
                    }
                    IForumElement base = elements.get(0);
                    if (base == null) {
                        continue;
                    }
                    switch (base.getShowType()) {
                        case ELEMENT_TAG:
                            ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) base;
                            boolean isImage = tagGroup.isImage() && !tagGroup.isLink();
                            if (isImage) {
                                BrowserPic picData = BrowserPic.createBrowserPic(tagGroup.getImageUrl(), index);
                                IForumElement.AttachInfo attachInfo = tagGroup.getAttachInfo();
                                if (attachInfo != null) {
                                    picData.setExif(attachInfo.getExif());
                                    picData.setWatermarkurl(attachInfo.getWatermarkurl());
                                    if (!StringUtils.isEmpty(attachInfo.getOriginalurl())) {
                                        picData.setOriginalUrl(attachInfo.getOriginalurl());
                                        picData.setImageFileSize(attachInfo.getFilesize());
                                    }
                                }
                                picList.add(picData);
                                index++;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // An empty result gets one empty placeholder picture, so the pager always has at least
            // one page; refreshHolder skips that placeholder.
            if (ListUtils.isEmpty(picList)) {
                BrowserPic placeholder = BrowserPic.createEmptyPic(index);
                picList.add(placeholder);
            }
        }

        public final void refreshPics(BlogFloorInfo floor) {
            // Rebuilds the list, hands it to the base adapter, then redraws the pages.
            buildPicList(floor);
            setItems(picList);
            notifyDataSetChanged();
        }

        @Override
        public View createItemView(PicHolder holder, ViewGroup container) {
            // Each page is a ZoomImageView carrying the shared long-click and single-tap handlers.
            ZoomImageView itemView = new ZoomImageView(container.getContext());
            itemView.setOnLongClickListener(longClickListener);
            itemView.setOnSingleClickCallback(singleClickListener);
            itemView.setJumpClick(true);
            return itemView;
        }

        @Override
        public void refreshHolder(PicHolder holder, boolean isCurrent) {
            // Placeholder and missing pictures skip the base refresh entirely.
            if (holder == null || holder.getPicData() == null || holder.getPicData().isEmpty()) {
                return;
            }
            super.refreshHolder(holder, isCurrent);
        }

        /**
         * adapter must not be null; callers pass the field created in initView.
         */
        public static void refresh(BlogImagePagerAdapter adapter, BlogFloorInfo floor) {
            adapter.refreshPics(floor);
        }

        public void setLongClickListener(View.OnLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        @Override
        public ViewImageTarget<ImageView> createThumbTarget(ImageView imageView) {
            // The thumbnail is shown as the view's background at alpha 150 of 255, behind the
            // image. If it fails to load, the background turns black.
            return new ViewImageTarget<ImageView>(imageView) {
                @Override
                public void setResource(Drawable drawable) {
                    View view = getView();
                    drawable.setAlpha(150);
                    view.setBackground(drawable);
                }

                @Override
                public void setDefaultState(Drawable errorDrawable) {
                    getView().setBackgroundColor(Color.BLACK);
                }
            };
        }

        @Override
        public ViewImageTarget<ImageView> createOriginalTarget(ImageView image) {
            return new ViewImageTarget<ImageView>(image) {
                @Override
                public void setResource(Drawable drawable) {
                    // When the original finishes loading into the current page's view, that
                    // holder's state becomes 7, one of the states for which showSaveDialog picks
                    // the original URL.
                    PicHolder holder = getCurrentHolder();
                    if (holder != null && holder.getImageView() == getView()) {
                        holder.setState(7);
                    }
                    ImageView imageView = getView();
                    // Images narrower than a fifth of the screen width are centred and never
                    // enlarged; on a 1080 px screen that means anything under 216 px wide. Wider
                    // images are fitted to the view.
                    if (drawable.getIntrinsicWidth() < DensityUtils.getScreenWidth() * 0.2f) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageView.setImageDrawable(drawable);
                    } else {
                        DensityUtils.getScreenWidth();
                        DensityUtils.getScreenHeight();
                        drawable.getIntrinsicWidth();
                        drawable.getIntrinsicHeight();
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(drawable);
                    }
                }
            };
        }

        @Override
        public ViewImageTarget<ImageView> createTargetFor(PicHolder holder) {
            // Every holder loads through the original-image target.
            return createOriginalTarget(holder.getImageView());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public ImageView createImage(PicHolder holder, View image) {
            // The item view built by createItemView is itself the image, so it is only cast.
            return (ImageView) image;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }
}
