/*
 * Hosts a vertically swiped pager of video posts. The opening post's details become the first
 * page, and further video slides are requested and appended when the user pulls past the last
 * page. Each page is a PageItem holding the slide data and, while the pager keeps it alive, its
 * BlogDetailsVideoPageItemFragment; VideoPagerAdapter creates, reuses and removes those fragments
 * itself and commits each change at once. One VideoPlayerHelper, built in the constructor, is
 * handed to every page and released in releaseResources. The requesting and loadingMore flags,
 * lastVideoId and currentPosition are reachable from outside through the static accessors at the
 * bottom, and initView must run before initData because initData fills the adapter that initView
 * creates.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.VideoPagerItemData;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.BlogReplyDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.video_player.PlayerTaskController;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupUtils;
import unnamed.AnalyticsUtils;
import unnamed.UrlUtils;
import unnamed.LoadMoreListener;
import unnamed.ToastUtils;
import unnamed.MediaStateListener;
import unnamed.HostPanelListener;
import unnamed.VideoLoadMoreCallback;
import unnamed.VideoPlayerHelper;
import unnamed.PageChangeHandler;
import unnamed.VideoPageIndexProvider;
import unnamed.LogUtils;
import unnamed.LoadMoreAnimalCallback;
import unnamed.VideoLoadCallback;
import unnamed.BlogDetailsCallbacks;
import unnamed.NetworkUtils;
import unnamed.DialogUtils;
import unnamed.ActivityUtils;
import unnamed.ActivityTracker;
import unnamed.CollectionUtils;

/**
 * 竖向滑动的视频帖子详情页
 */
public class BlogDetailsVideoPagerFragment2 extends BaseBlogDetailsFragment implements BlogDetailsCallbacks {

    public VerticalViewPager mViewPager;
    public BlogPopupWindow popupWindow;
    public BlogDetailsVideoPagerFragment2.VideoPagerAdapter pagerAdapter;
    public SmartRefreshLayout refreshLayout;

    /**
     * Single player helper shared by all pages; it serves as both the host listener and the media
     * callback of every PageItem the adapter builds.
     */
    public VideoPlayerHelper playerHelper;
    public PlayerTaskController.VideoRecord videoRecord;
    public LoadMoreAnimalCallback loadMoreListener;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public BlogDetailsVideoPageItemFragment.PageIndexProvider itemCallback;
    /**
     * Set by onLoadMore before a pull-triggered load; it is read and cleared only through the
     * static accessors.
     */
    public boolean loadingMore;
    /**
     * Guard that lets only one slide request run at a time; set in loadVideos and cleared only
     * through setRequesting.
     */
    public boolean requesting;
    /**
     * Remembers that the mobile data toast was shown, so it appears at most once per fragment
     * instance.
     */
    public boolean mobileWarningShown = false;
    /**
     * Index of the page treated as current; -1 until setCurrentPosition stores a value.
     */
    public int currentPosition = -1;
    /**
     * Slide id that the next load continues from, seeded from the player record and updated
     * through setLastVideoId.
     */
    public long lastVideoId;

    /**
     * Builds every collaborator before any view exists, because initView hands these callbacks to
     * the pager and the refresh layout; lastVideoId starts from the record returned by
     * PlayerTaskController, so loading continues from the last recorded video.
     */
    public BlogDetailsVideoPagerFragment2() {
        playerHelper = createPlayerHelper();
        loadMoreListener = new VideoLoadMoreCallback(this);
        pageChangeListener = new PageChangeHandler(this);
        itemCallback = new VideoPageIndexProvider(this);
        videoRecord = PlayerTaskController.getVideoRecord();
        lastVideoId = videoRecord.lastId;
        requesting = false;

    }

    /**
     * Attaches the helper to this fragment before any page can reach it through the adapter.
     */
    private VideoPlayerHelper createPlayerHelper() {
        VideoPlayerHelper helper = new VideoPlayerHelper();
        helper.attach(this);
        return helper;
    }

    /**
     * Shows the guide at most once while the controller flag stays set; the flag is cleared before
     * the dialog opens, so a later onResume does not show it again.
     */
    private void showGuideIfNeeded() {
        if (PlayerTaskController.getGuidNeedShow()) {
            PlayerTaskController.setGuidNeedShow(false);
            DialogUtils.showGuide(ActivityUtils.getSafeActivity(getActivity()), true);
        }
    }

    /**
     * Starts one request for slides after vid. While a request is pending every further call is
     * dropped, so the callback side must call setRequesting(false), or no later load ever starts.
     */
    private void loadVideos(long vid, final boolean refresh) {
        if (requesting) {
            // For a pull-triggered load the footer animation is stopped, so the refresh layout
            // does not keep spinning for a request that was never sent.
            if (refresh) {
                stopSmart(refreshLayout);
            }
            return;
        }
        requesting = true;
        long index = getTid();
        long startVid = videoRecord.startPosition;
        long endVid = videoRecord.endPosition;
        // Only a vid beyond the record's end position is sent as the start point; otherwise 0 is
        // sent. With endPosition 100, vid 150 sends 150 and vid 50 sends 0.
        long pos = (vid > endVid) ? vid : 0;
        // The callback gets the record's start and end bounds, the position actually sent and the
        // original vid.
        VideoLoadCallback callback = new VideoLoadCallback(this, startVid, endVid, pos, vid);
        ActivityTracker.loadVideoSlides(this, index, pos, callback);
    }


    /**
     * Decides whether the mobile data toast is due. It returns true when there is no host activity
     * and false when no network is available. Otherwise it returns true only when Wi-Fi is not
     * connected and the toast has not been shown yet.
     */
    private boolean needNetworkWarning() {
        LogUtils.Printer.i("*************************needCheckByNetRemindDialog");
        if (getActivity() == null) {
            return true;
        }
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            return false;
        }
        boolean warning = NetworkUtils.isWifiConnected();
        return !mobileWarningShown && !warning;
    }

    /**
     * 检查当前是否为移动网络
     */
    private boolean checkMobileNetwork() {
        // The flag is set before the toast is shown, which keeps it to one showing; the method
        // returns false whatever the network state.
        if (needNetworkWarning()) {
            mobileWarningShown = true;
            ToastUtils.showMessage("当前正使用移动网络播放，请注意流量消耗");
        }
        return false;
    }



    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_pager2;
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void onItemClick(BlogItemInfo blogItemInfo) {

    }

    @Override
    public void onItemLongClick(BlogItemInfo blogItemInfo) {

    }

    /**
     * Gives the current video's cover image for sharing only when the post allows image sharing
     * and the chosen item's mType is 1 to 4; a null item or any other type yields null.
     */
    @Override
    public String getShareImageUrl(ShareDialog.ShareItem item, ResolveInfo resolveInfo) {
        BlogDetailInfo blogInfo = getBlogInfo();
        if (!(blogInfo != null && blogInfo.isShareuseimg())) {
            return null;
        }

        boolean link = item != null && item.mType == 1;
        boolean qzone = item != null && item.mType == 2;
        boolean weibo = item != null && item.mType == 3;
        boolean moments = item != null && item.mType == 4;
        if (!(link || qzone || weibo || moments)) {
            return null;
        }

        // The cover is taken from the page on screen, not the opening post, so sharing after a
        // swipe uses the swiped-to video.
        int currentPage = mViewPager.getCurrentItem();
        if (currentPage >= 0) {
            VideoPagerItemData itemData = pagerAdapter.getItemAt(currentPage);
            if (itemData != null) {
                return itemData.videoslide.getVideo().getVideoimg();
            }
        }
        return null;
    }

    @Override
    public void onPageChanged(int index) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onReplyClick() {

    }

    @Override
    public void onScrolled(int direction, int value) {

    }

    @Override
    public void onNetworkChanged() {

    }

    @Override
    public void onReplyStateChanged(boolean isReply, int position) {

    }

    @Override
    public void onFloorClick(BlogFloorInfo blogFloorInfo) {

    }

    /**
     * Ends any pull animation once loading is reported finished.
     */
    @Override
    public void onLoadFinished() {
        stopSmart(refreshLayout);
    }

    /**
     * Dismisses the popup so it does not stay over a paused page.
     */
    @Override
    public void onPagePause() {
        super.onPagePause();
        PopupUtils.dismiss(popupWindow);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    /**
     * Hides the support action bar, since initToolbar supplies none; a host that is not an
     * AppCompatActivity makes the cast throw ClassCastException.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    /**
     * Resets the pager to the single page built from the opening post, then requests the slides
     * after lastVideoId. Refresh is false because no pull animation runs yet.
     */
    @Override
    public void initData() {
        pagerAdapter.setBlogInfo(getBlogInfo());
        loadVideos(lastVideoId, false);
    }

    @Override
    public void initView() {
        mViewPager = (VerticalViewPager) $(R.id.vertical_pager);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout_video);
        // Auto pre-load is off, so more slides load only from a real pull; the load-more switch,
        // refresh switch and drag rate set here are settled again by configureRefresh at the end
        // of this method.
        refreshLayout.setEnableAutoPreLoadMore(false);
        //在小于目标位置Item的时候就可以请求刷新了
        refreshLayout.setAutoMinTotalCountLoadMore(10);
        refreshLayout.setAutoPreCountLoadMore(1);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0f);
        refreshLayout.setEnableLoadMore(true);
        // This fragment receives the refresh and load-more calls, and loadMoreListener is told
        // when the load-more animation ends.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setLoadMoreAnimalEnded(loadMoreListener);

        //当前显示位置
        mViewPager.setOnPageChangeListener(pageChangeListener);
        // Built on the child fragment manager, so page fragments are nested under this fragment.
        pagerAdapter = new BlogDetailsVideoPagerFragment2.VideoPagerAdapter(getChildFragmentManager(), playerHelper, itemCallback,getContext());

        // With an offscreen limit of 1 the pager keeps one neighbour on each side created, so the
        // next video's fragment exists before the swipe completes.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);

        initCommonView();
        replyAdapter = new BlogReplyDetailsAdapter();

        onFloorLoaded(null, false);
        // Final settings: pull refresh on, drag rate 1 and a 60 high footer for load more.
        configureRefresh(true, true, false);

    }

    /**
     * Applies pull settings. pullEnd switches pull refresh. direction true gives a footer height
     * of 0 and pure scroll mode, while false gives a 60 high footer. Load more stays enabled and
     * auto pre-load stays off in every case.
     */
    private void configureRefresh(boolean pullEnd, boolean loadMore, boolean direction) {
        refreshLayout.setEnableRefresh(pullEnd);
        refreshLayout.setDragRate(1f);
        refreshLayout.setFooterHeight(!direction ? 60f : 0f);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnablePureScrollMode(direction);
        refreshLayout.setEnableAutoPreLoadMore(false);
    }

    /**
     * Locks or unlocks swiping in the pager and the refresh layout together; any running pull is
     * stopped first, so a footer is not left showing while input is locked.
     */
    @Override
    public void setScrollLocked(boolean value) {
        logCurrentMethod();
        stopSmart(refreshLayout);
        mViewPager.setScrollable(!value);
        refreshLayout.setScrollable(!value);
        mViewPager.setEnabled(!value);
        refreshLayout.setEnabled(!value);
    }


    /**
     * Forwards the update to the first page whose slide tid equals the given value and stops
     * there; if that page currently has no fragment, nothing is forwarded.
     */
    @Override
    public void onVideoUpdated(long ctime) {
        long tid;
        for (BlogDetailsVideoPagerFragment2.PageItem item : pagerAdapter.items) {
            tid = item.getVideoslide().getTid();
            if (tid != ctime) {
                continue;
            }
            if (item != null && item.getVideoslide() != null && item != null) {
                if (item.getFragment() != null) {
                    item.getFragment().onVideoUpdated(ctime);
                }
            }
            break;
        }

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    /**
     * Adds keep-screen-on to the host window, so the display stays lit during playback, then
     * checks whether the mobile data toast is due.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        checkMobileNetwork();
    }

    @Override
    public void onFloorLoaded(BlogFloorInfo mInfo, boolean noMore) {

    }

    /**
     * Results go only to the page now shown, through its fragment when it has one; other pages
     * never receive them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BlogDetailsVideoPagerFragment2.PageItem itemData = pagerAdapter.getItemAt(mViewPager.getCurrentItem());
        if (itemData != null) {
            if (itemData.getFragment() != null) {
                itemData.getFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, but the guide opens at most once because showGuideIfNeeded
        // clears the flag.
        showGuideIfNeeded();
    }

    @Override
    public void receiveEvent(Event msg) {
        super.receiveEvent(msg);
        // For events with this code the mobile data check runs again; the toast still appears at
        // most once per fragment.
        if (msg.getCode() == 1069092) {
            checkMobileNetwork();
        }
    }

    @Override
    public void widgetClick(View v) {
        // The back view closes the host activity; when detached, the click does nothing.
        if (v == mBackView) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        } else {
            super.widgetClick(v);
        }
    }

    /**
     * Tears down in a fixed order. It clears the blog info, detaches the load-more callback,
     * releases the shared player, passes null to both controllers and dismisses the guide. It
     * drops the popup before the base class releases its own resources.
     */
    @Override
    public void releaseResources() {
        onBlogDetailLoaded(null);
        if (refreshLayout != null) {
            refreshLayout.setLoadMoreAnimalEnded(null);
        }
        if (playerHelper != null) {
            playerHelper.release();
        }
        if (mController != null) {
            mController.a(null);
        }
        if (detailController != null) {
            detailController.a(null);
        }
        DialogUtils.dismissGuide();
        if (popupWindow != null) {
            popupWindow = null;
        }
        super.releaseResources();
    }

    @Override
    public void onBlogDetailLoaded(BlogDetailInfo info) {
        super.onBlogDetailLoaded(info);
    }

    /**
     * Sets the info only when none is held yet; a non-null info never replaces an existing one,
     * and null never clears it.
     */
    private void applyInfoIfAbsent(BlogDetailInfo info) {
        if (getBlogInfo() == null && info != null) {
            onBlogDetailLoaded(info);
        }
    }

    /**
     * Refreshes the page at currentPosition only when that position is above zero, so both the
     * default -1 and the first page are passed over; a page without a fragment is skipped.
     */
    @Override
    public void refreshCurrentVideo() {
        int position = currentPosition;
        if (position > 0) {
            BlogDetailsVideoPagerFragment2.PageItem fourItem = pagerAdapter.getItemAt(position);
            if (fourItem != null) {
                if (fourItem.getFragment() != null) {
                    fourItem.getFragment().refreshAll();
                }
            }
        }
    }

    /**
     * Acts only for this fragment's own layout: ends the pull and shows the no-more message; calls
     * from other layouts are ignored.
     */
    @Override
    public void onLoadMoreNoMore(@NonNull LoadMoreListener refreshLayout) {
        if (refreshLayout == this.refreshLayout) {
            stopSmart(refreshLayout);
            ToastUtils.show(R.string.msg_video_no_more_history);
        }
    }


    /**
     * Marks loadingMore before checking which layout called, then loads from lastVideoId with
     * refresh true, so a request already in flight just stops the footer.
     */
    @Override
    public void onLoadMore(@NonNull LoadMoreListener refreshLayout) {
        loadingMore = true;
        if (refreshLayout == this.refreshLayout) {
            loadVideos(lastVideoId, true);
        }
    }



    /**
     * One pager entry. It holds the slide and optional post details kept by the base class, plus
     * the listener and media callback handed to its fragment. It also holds the fragment itself,
     * which is linked in instantiateItem and cleared in destroyItem.
     */
    public static class PageItem extends VideoPagerItemData {
        public HostPanelListener listener;
        public MediaStateListener videoListCallback;
        public BlogDetailsVideoPageItemFragment fragment;

        public PageItem(@NonNull VideoSlideListData.Videoslide slide, BlogDetailInfo topicDetail, HostPanelListener listener, MediaStateListener callback) {
            super(slide, topicDetail);
            this.listener = listener;
            this.videoListCallback = callback;
        }

        public PageItem(@NonNull VideoSlideListData.Videoslide slide, BlogDetailInfo topicDetail) {
            super(slide, topicDetail);
        }

        public static HostPanelListener getListener(BlogDetailsVideoPagerFragment2.PageItem item) {
            return item.listener;
        }

        public void setFragment(BlogDetailsVideoPageItemFragment fragment) {
            this.fragment = fragment;
        }

        public BlogDetailsVideoPageItemFragment getFragment() {
            return fragment;
        }

        /**
         * Wraps a slide from a load result; such pages carry no post details.
         */
        public static BlogDetailsVideoPagerFragment2.PageItem fromVideoslide(VideoSlideListData.Videoslide video, HostPanelListener listener, MediaStateListener callback) {
            return new BlogDetailsVideoPagerFragment2.PageItem(video, null, listener, callback);
        }

        /**
         * Builds the opening page from full post details; returns null when the details cannot be
         * turned into a slide, and setBlogInfo then adds no page.
         */
        public static BlogDetailsVideoPagerFragment2.PageItem fromBlogDetail(BlogDetailInfo detail, HostPanelListener listener, MediaStateListener callback) {
            VideoSlideListData.Videoslide video = VideoSlideListData.Videoslide.translate(detail);
            if (video != null) {
                return new BlogDetailsVideoPagerFragment2.PageItem(video, detail, listener, callback);
            }
            return null;
        }
    }

    /**
     * Takes over FragmentPagerAdapter's page handling. The pager's page object is the PageItem
     * rather than the fragment. Each create or destroy opens its own transaction and commits it
     * immediately through finishUpdate, so the fragments match items before the pager moves on.
     */
    public static class VideoPagerAdapter extends FragmentPagerAdapter {

        public final FragmentManager mFragmentManager;
        public FragmentTransaction mCurTransaction = null;
        public VideoPlayerHelper helper;
        public final List<BlogDetailsVideoPagerFragment2.PageItem> items;
        public BlogDetailsVideoPageItemFragment.PageIndexProvider callback;
        /**
         * True until the first primary page is set, so reportVideoView runs only for the first
         * video shown.
         */
        public boolean first;
        /**
         * Fragment of the page currently primary; compared in setPrimaryItem to detect a real page
         * change.
         */
        public Fragment mCurrentPrimaryItem = null;


        public VideoPagerAdapter(FragmentManager fm, VideoPlayerHelper helper, BlogDetailsVideoPageItemFragment.PageIndexProvider callback, Context mContext) {
            super(fm);
            first = true;
            this.mFragmentManager = fm;
            this.helper = helper;
            this.callback = callback;
            this.items = new ArrayList<>();
        }

        /**
         * Reports the slide's subject with the post URL built from its tid; a missing item or
         * slide reports nothing.
         */
        private void reportVideoView(BlogDetailsVideoPagerFragment2.PageItem item) {
            if (item != null && item.getVideoslide() != null) {
                long tid = item.getVideoslide().getTid();
                AnalyticsUtils.reportVideoPlay(item.getVideoslide().getSubject(), UrlUtils.getBlogUrl(tid));
            }
        }

        /**
         * Uses the tag format of FragmentPagerAdapter so a fragment still held by the manager can
         * be found again; view id 5 with item id 2 gives android:switcher:5:2. getItemId is not
         * overridden, so the id is the position.
         */
        public static String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }

        /**
         * Appends one page per slide in list order and registers each video's URL and file size
         * with the player cache; an empty list changes nothing, and the pager is notified once
         * after all slides are added.
         */
        public void addVideos(List<VideoSlideListData.Videoslide> videos) {
            if (CollectionUtils.isEmpty(videos)) {
                return;
            }
            BlogDetailsVideoPagerFragment2.PageItem data;
            VideoSlideListData.Videoslide slide;
            for (int i = 0, n = CollectionUtils.size(videos); i < n; i++) {
                slide = videos.get(i);
                data = BlogDetailsVideoPagerFragment2.PageItem.fromVideoslide(slide, helper, helper);
                items.add(data);
                String url = slide.getVideo().getVideourl();
                long fileSize = slide.getVideo().getFilesize();
                PlayerTaskController.getCache().addCache(url, fileSize);
            }
            notifyDataSetChanged();
        }

        /**
         * Removes a page: stops its player, takes its fragment out in a transaction, unlinks the
         * fragment from the PageItem so a later instantiateItem builds or finds one again, and
         * commits immediately.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            LogUtils.Printer.i("5********************************destroyItem\t" + position);
            BlogDetailsVideoPagerFragment2.PageItem data = (BlogDetailsVideoPagerFragment2.PageItem) object;

            if (mCurTransaction == null) {
                LogUtils.Printer.i("\t\t" + position);
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            BlogDetailsVideoPageItemFragment itemFragment = data.getFragment();
            // Player release comes before the fragment is taken out, so playback stops first.
            itemFragment.releasePlayer();

            mCurTransaction.B(itemFragment);
            data.setFragment(null);

            // Commits now instead of waiting for the pager's own finishUpdate call.
            finishUpdate(null);
            if (object == mCurrentPrimaryItem) {
                mCurrentPrimaryItem = null;
            }
        }

        /**
         * Commits the pending transaction synchronously and allows state loss, so it can run after
         * state is saved; the container is ignored, which lets this adapter pass null.
         */
        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            if (mCurTransaction != null) {
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;
            }
        }

        /**
         * Discards every page and, when the info converts to a slide, makes it the only page; for
         * null or unconvertible info the list stays empty and the pager is not notified.
         */
        public void setBlogInfo(BlogDetailInfo info) {
            items.clear();
            if (info != null) {
                BlogDetailsVideoPagerFragment2.PageItem data = BlogDetailsVideoPagerFragment2.PageItem.fromBlogDetail(info, helper, helper);
                if (data != null) {
                    items.add(data);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Reports each PageItem's index in items; since loads only append, existing pages keep
         * their index after notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return items.indexOf(object);
        }

        /**
         * Reuses a fragment the manager still holds under this position's tag, or creates one with
         * getItem and registers it under that tag. Unless it is already primary, it is marked not
         * visible. It is then linked to the PageItem, given the listener and index provider, and
         * committed before the PageItem is returned as the page object.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BlogDetailsVideoPagerFragment2.PageItem data = items.get(position);

            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }

            String fragmentTag;
            BlogDetailsVideoPageItemFragment fragment;
            long id = getItemId(position);
            int viewId = container.getId();
            fragmentTag = makeFragmentName(viewId, id);
            fragment = (BlogDetailsVideoPageItemFragment) mFragmentManager.findFragmentByTag(fragmentTag);

            if (fragment != null) {
                LogUtils.Printer.i("1_1********************************instantiateItem\t" + position);
                mCurTransaction.y(fragment);
            } else {
                LogUtils.Printer.i("1_2********************************instantiateItem\t" + position);
                fragment = getItem(position);
                mCurTransaction.a(viewId, fragment, makeFragmentName(viewId, id));
            }
            if (fragment != mCurrentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }

            data.setFragment(fragment);

            fragment.setHostPanelListener(BlogDetailsVideoPagerFragment2.PageItem.getListener(data));
            fragment.setPageIndexProvider(callback);

            finishUpdate(null);

            return data;
        }

        /**
         * Matches a view to its PageItem through the linked fragment; a page whose fragment was
         * unlinked owns no view.
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            Fragment fragment = ((BlogDetailsVideoPagerFragment2.PageItem) object).getFragment();
            if (fragment == null) {
                return false;
            }
            return view == fragment.getView();
        }

        /**
         * Acts only when the primary fragment changes: the old fragment loses menu visibility,
         * visible hint and visible state, the new one gains all three, and the first change also
         * reports the video view.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            BlogDetailsVideoPagerFragment2.PageItem data = (BlogDetailsVideoPagerFragment2.PageItem) object;
            BlogDetailsVideoPageItemFragment fragment = data.getFragment();

            Fragment oldFragment = mCurrentPrimaryItem;
            mCurrentPrimaryItem = fragment;

            if (fragment != oldFragment) {
                if (first) {
                    first = false;
                    reportVideoView(data);
                }

                LogUtils.Printer.i("********************************setPrimaryItem\t" + position);

                if (oldFragment != null) {
                    oldFragment.setMenuVisibility(false);
                    oldFragment.setUserVisibleHint(false);
                }
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
                fragment.setUserVisibleState(true);
                if (oldFragment != null) {
                    ((BlogDetailsVideoPageItemFragment)oldFragment).setUserVisibleState(false);
                }
            }
        }

        /**
         * Reads items directly, so a position outside 0 to size minus 1, such as -1, throws
         * IndexOutOfBoundsException.
         */
        public BlogDetailsVideoPagerFragment2.PageItem getItemAt(int position) {
            return items.get(position);
        }

        /**
         * Creates a fresh page fragment from the item's data and position; instantiateItem calls
         * it when no fragment exists under the tag.
         */
        @Override
        public BlogDetailsVideoPageItemFragment getItem(int position) {
            VideoPagerItemData data = getItemAt(position);
            VideoSlideListData.Videoslide slide = data.videoslide;
            data.getBlogDetailInfo();
            return BlogDetailsVideoPageItemFragment.newInstance(data, position);
        }
    }

    /**
     * Static accessors give code outside the class access to the fragment's view, adapter and load
     * state; each setter returns the value it stored.
     */
    public static VerticalViewPager getViewPager(BlogDetailsVideoPagerFragment2 fragment) {
        return fragment.mViewPager;
    }

    public static BlogDetailsVideoPagerFragment2.VideoPagerAdapter getPagerAdapter(BlogDetailsVideoPagerFragment2 fragment) {
        return fragment.pagerAdapter;
    }

    public static int getCurrentPosition(BlogDetailsVideoPagerFragment2 fragment) {
        return fragment.currentPosition;
    }

    public static long getLastVideoId(BlogDetailsVideoPagerFragment2 fragment) {
        return fragment.lastVideoId;
    }

    public static void loadVideosStatic(BlogDetailsVideoPagerFragment2 fragment, long videoId, boolean refresh) {
        fragment.loadVideos(videoId, refresh);
    }

    public static PlayerTaskController.VideoRecord getVideoRecord(BlogDetailsVideoPagerFragment2 fragment) {
        return fragment.videoRecord;
    }

    public static SmartRefreshLayout getRefreshLayout(BlogDetailsVideoPagerFragment2 fragment) {
        return fragment.refreshLayout;
    }

    public static long setLastVideoId(BlogDetailsVideoPagerFragment2 fragment, long lastVideoId) {
        fragment.lastVideoId = lastVideoId;
        return lastVideoId;
    }

    public static void stopRefresh(BlogDetailsVideoPagerFragment2 fragment, LoadMoreListener refreshLayout) {
        fragment.stopSmart(refreshLayout);
    }

    public static boolean isLoadingMore(BlogDetailsVideoPagerFragment2 fragment) {
        return fragment.loadingMore;
    }

    public static boolean setLoadingMore(BlogDetailsVideoPagerFragment2 fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
        return loadingMore;
    }

    /**
     * Apart from the constructor, this is the only place shown that clears the requesting guard
     * set in loadVideos.
     */
    public static boolean setRequesting(BlogDetailsVideoPagerFragment2 fragment, boolean requesting) {
        fragment.requesting = requesting;
        return requesting;
    }

    public static int setCurrentPosition(BlogDetailsVideoPagerFragment2 fragment, int currentPosition) {
        fragment.currentPosition = currentPosition;
        return currentPosition;
    }

    public static void configureRefreshStatic(BlogDetailsVideoPagerFragment2 fragment, boolean pullEnd, boolean loadMore, boolean direction) {
        fragment.configureRefresh(pullEnd, loadMore, direction);
    }

    /**
     * Points the location at one page by using position as both page bounds, stores flags as its
     * destination position, updates it with info and returns this.
     */
    private BlogDetailsVideoPagerFragment2 updateLocation(BlogDetailInfo info, int position, int flags) {
        getLocation().setCurrentPages(position, position).setDesPosition(flags);
        getLocation().update(info);
        return this;
    }

    /**
     * Sets the detail info first, so initData can build the opening page from it, and then records
     * the position and flags in the location.
     */
    public static BlogDetailsVideoPagerFragment2 newInstance(BlogDetailInfo info, int position, int flags) {
        BlogDetailsVideoPagerFragment2 fragment = new BlogDetailsVideoPagerFragment2();
        fragment.applyInfoIfAbsent(info);
        fragment.initDetailInfo(info);
        fragment.updateLocation(info, position, flags);
        return fragment;
    }


}
