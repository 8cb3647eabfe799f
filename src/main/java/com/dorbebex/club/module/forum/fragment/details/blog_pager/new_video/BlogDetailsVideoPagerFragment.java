/*
 * Shows video posts as a vertical pager, one child fragment per post. The post that opened the
 * screen becomes page 0, and later pages come from ForumRequests.getVideoSlide, fetched in id
 * order and checked against a seen range that RecordManager keeps. The page-change listener does
 * several jobs: it releases the neighbour page while scrolling, pauses the player of the page
 * being left, records the furthest page reached, and asks for more slides on the last page.
 * Several fields are shared between the pager callbacks, the refresh layout callbacks and the
 * request callback: loading, startId, noMoreNew, userScrolled and recordInfo.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.fragment.BaseStatisticsFragment;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerItemFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BlogPagerItemData;
import com.dorbebex.club.view.SafeVerticalViewPager;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import unnamed.BlogDetailView;
import unnamed.BlogDetailsVideoPresenter;
import unnamed.BlogFloorData;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ItemCollector;
import unnamed.JsonCallback;
import unnamed.Keep;
import unnamed.ListUtils;
import unnamed.LoadMoreListener;
import unnamed.Logger2;
import unnamed.NetUtil;
import unnamed.NonNull;
import unnamed.RecordManager;
import unnamed.RefreshLayout;
import unnamed.BlogStatsTracker;
import unnamed.ToastUtils;

public class BlogDetailsVideoPagerFragment extends BaseBlogPagerFragment<BlogDetailsVideoPresenter> implements BlogDetailView {

    /**
     * Builds the arguments through BaseBlogDetailsFragment.createArgs, so the agent is packed the
     * same way as for the other blog detail fragments.
     */
    public static BlogDetailsVideoPagerFragment newInstance(DetailsInitDataAgent agent) {
        BlogDetailsVideoPagerFragment fragment = new BlogDetailsVideoPagerFragment();
        Bundle bundle = BaseBlogDetailsFragment.createArgs(agent);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SafeVerticalViewPager itemsPager;
    private VideoPagerAdapter adapter2;
    private SmartRefreshLayout refreshLayout;

    /**
     * Set just before a slide request is sent and cleared only in onError and onSuccess, so a
     * second request made in between is dropped.
     */
    private boolean loading;
    /**
     * Becomes true once any page after the first is selected. The presenter reads it through
     * isUserScrolled, and addItem copies the presenter's loaded detail only while it is still
     * false.
     */
    private boolean userScrolled;
    /**
     * Chooses what happens when a fetched page holds nothing new: a toast when true, a retry or
     * setting it when false.
     */
    private boolean noMoreNew;

    /**
     * Since id for the next request. It starts from the saved record's initialId and becomes the
     * last id of each non-empty page that comes back.
     */
    private long startId;

    /**
     * Saved range of ids already seen (minId, maxId, newestId, oldestId, last id). It is changed
     * in place and written back through RecordManager.save.
     */
    private RecordManager.RecordInfo recordInfo;

    /**
     * Obtains the record in the constructor so that startId is ready before initData sends the
     * first request.
     */
    public BlogDetailsVideoPagerFragment(){
        recordInfo = RecordManager.obtain();
        startId = recordInfo.initialId;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_pager;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * The cast needs an AppCompatActivity host, or a ClassCastException is thrown. The support
     * action bar is hidden so the video pages fill the screen.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        mActionBar = activity.getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    @Override
    public int initTitle() {
        return 0;
    }

    /**
     * Relies on adapter2, which initView creates. If the current post can't be turned into a
     * slide, the activity is closed and nothing is fetched. Otherwise that slide becomes page 0
     * and the first request starts from startId.
     */
    @Override
    public void initData() {
        VideoSlideListData.Videoslide slide = VideoSlideListData.Videoslide.translate(getBlogDetail(), true, isToCommentTag());
        if (slide == null) {
            finishActivity();
            return;
        }
        adapter2.addItem(slide);
        requestVideoSlides(startId, false);
    }

    /**
     * Leaves pull-to-refresh off, load-more on and the drag rate at 0, so the layout can't be
     * dragged until updateRefreshState sets the rate to 1.0 after the first page selection or
     * request.
     */
    @Override
    public void initView() {
        refreshLayout = $(R.id.refresh_layout_video);
        refreshLayout.setEnableAutoPreLoadMore(false);
        refreshLayout.setAutoMinTotalCountLoadMore(10);
        refreshLayout.setAutoPreCountLoadMore(1);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.0f);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        itemsPager = $(R.id.blog_items_pager);
        BlogDetailsVideoPresenter presenter2 = getPresenter();
        adapter2 = new VideoPagerAdapter(getChildFragmentManager(), presenter2);
        itemsPager.setAdapter(adapter2);
        itemsPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Keeps the screen on for the whole host window while videos play.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        remindIfMobileNetwork();
    }

    /**
     * The result goes to the current page only while its fragment is still attached.
     */
    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        BaseStatisticsFragment pageFragment = null;
        BaseBlogPagerFragment.PagerFragmentHolder currentPager = adapter2.getPrimaryItem();
        if(currentPager != null){
            pageFragment = currentPager.fragment;
        }
        if (pageFragment != null && !currentPager.fragment.isDetached()) {
            pageFragment.onActivityResult(requestCode, resultCode, data);
        }
        // these request codes are only forwarded to the current page
        if(requestCode != 11000
                && requestCode != 11001){
            super.onDealActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The listed event codes are swallowed here and never reach the base class. A network switch
     * repeats the mobile data reminder.
     */
    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_SCORE_RESULT:
            case CommonEvent.EventCode.CODE_DO_SEND_ALL_PUBLISH_PLATE_DATA:
            case CommonEvent.EventCode.CODE_DO_AT_FOLLOW_USER_PUBLISH:
            case CommonEvent.EventCode.CODE_DO_ADD_PIC:
            case CommonEvent.EventCode.CODE_DO_PUBLISH_EDIT_SUCCESS:
            case CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS:
            case 1069073:
                return;
            case CommonEvent.EventCode.CODE_NETWORK_SWITCH:
                remindIfMobileNetwork();
                return;
            default:
                super.receiveEvent(event);
        }
    }

    @Override
    public BlogStatsTracker createStatsTracker() {
        return new BlogStatsTracker(true);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        // Highest page index selected so far, so the saved last id only moves forward.
        private int lastPosition = 0;

        @Override
        public void onPageScrolled(int position, float percent, int offsetPixel) {
            if(adapter2 == null){
                return;
            }
            position += percent > 0.0f ? 1 : -1;
            int count = adapter2.getCount();
            if (position >= 0 && position < count) {
                VideoPagerItemData holder = adapter2.getItemAt(position).getData();
                if (holder == null) {
                    return;
                }
                BlogDetailsVideoPagerItemFragment fragment = holder.getFragment();
                if (fragment == null) {
                    return;
                }
                fragment.onRelease();
            }
        }

        @Override
        public void onPageSelected(int i) {
            boolean loadNext = false;
            if (i > 0) {
                userScrolled = true;
            }
            if (i == adapter2.getCount() - 1) {
                loadNext = true;
            }
            updateRefreshState(true,false,false);
            if (lastPosition < i) {
                lastPosition = i;
                updateRecordId(lastPosition);
            }
            if (!loadNext) {
                noMoreNew = false;
            } else {
                requestVideoSlides(startId, false);
            }
            if (i != adapter2.getCurrentPosition() && adapter2 != null
                    && adapter2.getPrimaryItem() != null) {
                BaseBlogPagerItemFragment fragment = adapter2.getPrimaryItem().fragment;
                if (fragment instanceof BlogDetailsVideoPagerItemFragment) {
                    ((BlogDetailsVideoPagerItemFragment) fragment).pausePlayer();
                }
            }
        }
    };

    /**
     * Only positive ids are saved. When minId is negative, the newest and oldest ids are passed
     * back through their setters before the last id is set. For example, selecting page 4 with id
     * 5123 saves a last id of 5123.
     */
    private void updateRecordId(int item){
        long tid = adapter2.getItemAt(item).getData().blogTidData.getId();
        Logger2.logger.log("updateRecordId lastid-------------------------------->" + tid);
        if(tid > 0) {
            if(recordInfo.minId < 0){
                recordInfo.setNewestId(recordInfo.newestId);
                recordInfo.setOldestId(recordInfo.oldestId);
            }
            recordInfo.setLastId(tid);
            RecordManager.save(recordInfo);
        }
    }

    /**
     * i becomes the since id only when it is above the saved maxId; otherwise 0 is sent. With
     * maxId 900, i = 1200 sends 1200 and i = 800 sends 0. minId and maxId are read before the
     * call, and the callback compares against those values.
     */
    private void requestVideoSlides(long i, boolean refresh){
        // A load already in flight wins. For a user load-more, the footer animation is stopped so
        // it doesn't spin with no request behind it.
        if(loading){
            if(refresh) {
                stopSmart(refreshLayout);
            }
            return;
        }
        loading = true;
        long tid = getTid();
        long minId = recordInfo.minId;
        long maxId = recordInfo.maxId;

        long sid = 0L;
        if(i > maxId){
            sid = i;
        }
        final long sinceId = sid;
        ForumRequests.getVideoSlide(this, tid, sid, new JsonCallback<VideoSlideListData>() {
            @Override
            public void onFinish(){
                super.onFinish();
                stopSmart(refreshLayout);
                updateRefreshState(true,true, false);
            }

            @Override
            public void onError(HttpResponse<VideoSlideListData> response){
                ToastUtils.show(R.string.data_failed_tips);
                clearLoading();
                super.onError(response);
            }

            @Override
            public VideoSlideListData convertResponse(Response response) throws Throwable {
                return super.convertResponse(response);
            }

            @Override
            public void onSuccess(HttpResponse<VideoSlideListData> response) {
                // Cleared first so that the retries below, which call requestVideoSlides(0,
                // false), aren't dropped by the loading check.
                clearLoading();

                long newMinId = minId;
                long newMaxId = maxId;

                VideoSlideListData data = response.getData();
                // A result of 0 is handled as a usable list; any other result only resets the
                // refresh state.
                if(data.getResult() == 0){
                    List<VideoSlideListData.Videoslide> videoslide = data.getVideoslide();
                    if(!ListUtils.isEmpty(videoslide)){
                        int size = videoslide.size();
                        long newminid = videoslide.get(0).getId();
                        int lastIndex = size;
                        long newmaxid = videoslide.get(size - 1).getId();
                        startId = newmaxid;

                        // A since id of 0 fetches from the top, so the record range is rebuilt.
                        // For example, first id 1500, newestId 1400 and minId 1000 give newestId
                        // 1500 and oldestId 1000, so minId becomes 1500 and maxId becomes 1000.
                        if(sinceId == 0){

                            recordInfo.newestId = Math.max(newminid, recordInfo.newestId);
                            recordInfo.oldestId = Math.max(recordInfo.minId, -1L);

                            recordInfo.minId = recordInfo.newestId;
                            recordInfo.maxId = recordInfo.oldestId;

                            newMinId = recordInfo.minId;
                            newMaxId = recordInfo.maxId;
                        }
                        // When the first id is not above the saved maxId, nothing on the page is
                        // new. The last id is reset to 0 and saved. A retry only happens when i
                        // was positive, and the retry passes 0, which fails that test, so it can't
                        // chain.
                        if (newminid <= newMaxId) {
                            recordInfo.setNewestId(recordInfo.newestId);
                            recordInfo.setOldestId(recordInfo.oldestId);
                            recordInfo.setLastId(0);
                            RecordManager.save(recordInfo);
                            if(noMoreNew) {
                                ToastUtils.show(R.string.msg_video_no_more_new);
                            } else if(i > 0){
                                requestVideoSlides(0, false);
                            } else {
                                noMoreNew = true;
                            }
                            return;
                        }

                        // cut the page at the first item already covered by the saved range
                        if (newmaxid <= newMinId) {
                            lastIndex = size;
                            for (int index = 0; index < size; index++) {
                                if (videoslide.get(index).getId() <= newMaxId) {
                                    lastIndex = index;
                                    break;
                                }
                            }
                        }
                        // When the cut loop does not run, lastIndex is still size, and
                        // subList(0, lastIndex) keeps every entry. A lastIndex of 0 adds nothing.
                        if (lastIndex > 0) {
                            if (adapter2 != null) {
                                adapter2.replaceItems(data.getVideoslide().subList(0, lastIndex));
                                noMoreNew = false;
                            }
                        } else if(i > 0){
                            noMoreNew = false;
                            requestVideoSlides(0, false);
                        }
                    } else if(i > 0){
                        noMoreNew = false;
                        requestVideoSlides(0, false);
                    }
                } else {
                    updateRefreshState(true,true, false);
                }
            }

            private void clearLoading(){
                loading = false;
            }
        });
    }

    /**
     * Attaches this fragment to the presenter as its view. The listener's onLoadMore and onRefresh
     * do nothing; isUserScrolled reports this fragment's userScrolled, while setUserScrolled and
     * isScrolled use a flag kept inside the listener.
     */
    @Override
    public BlogDetailsVideoPresenter createPresenter() {
        BlogDetailsVideoPresenter presenter = new BlogDetailsVideoPresenter();
        presenter.attachAll(this);
        presenter.setLoadMoreListener(new LoadMoreListener() {
            public boolean scrolled = false;
            @Override
            public void onLoadMore() {}
            @Override
            public void onRefresh() {}
            @Override
            public boolean isUserScrolled(){
                return userScrolled;
            }

            @Override
            public void setUserScrolled(boolean b){
                scrolled = b;
            }

            @Override
            public boolean isScrolled() {
                return scrolled;
            }
        });
        return presenter;
    }

    /**
     * Returns when no activity is attached, because the check can also run from receiveEvent.
     */
    private void remindIfMobileNetwork() {
        if (getActivity() == null) {
            return;
        }
        boolean network = NetUtil.isConnected();
        boolean nt = NetUtil.isMobileNetwork();
        // The toast appears only when a network is available and isMobileNetwork returns true.
        if (network && nt) {
            ToastUtils.showLong(R.string.msg_remind_of_net_to_play);
        }
    }

    /**
     * The first argument turns pull-to-refresh on or off. The third hides the footer (height 0)
     * and switches to pure scroll mode when true, and uses a 60-high footer otherwise. Load-more
     * always stays on and the drag rate goes back to 1.0.
     */
    private void updateRefreshState(boolean enablePreload,boolean autoPreLoad, boolean enableLoadNext) {
        refreshLayout.setEnableRefresh(enablePreload);
        refreshLayout.setDragRate(1.0f);
        refreshLayout.setFooterHeight(enableLoadNext ? 0 : 60);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnablePureScrollMode(enableLoadNext);
        refreshLayout.setEnableAutoPreLoadMore(false);
    }

    /**
     * noMoreNew is set before the request, so if the result is already covered by the saved range,
     * the 'no more new' toast is shown. refresh = true stops the footer if another load is already
     * running.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        noMoreNew = true;
        if (refreshLayout == this.refreshLayout) {
            requestVideoSlides(startId, true);
        }
    }

    /**
     * There are no older videos to load, so a pull-down only stops the animation and shows a
     * toast.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (refreshLayout == this.refreshLayout) {
            stopSmart(refreshLayout);
            ToastUtils.show(R.string.msg_video_no_more_history);
        }
    }

    /**
     * Page data for one slide, keyed by the slide's tid. The adapter passes its presenter as both
     * the floor listener and the pager listener.
     */
    public static class VideoPagerItemData extends BlogPagerItemData<VideoSlideListData.Videoslide, BlogDetailsVideoPagerItemFragment> {
        private BlogFloorData listener;

        private LoadMoreListener pagerListener;

        public VideoPagerItemData(VideoSlideListData.Videoslide tTidData) {
            super(tTidData.getTid(), tTidData);
        }

        public static VideoPagerItemData create(VideoSlideListData.Videoslide tTidData, BlogFloorData listener, LoadMoreListener listener2) {
            VideoPagerItemData t = new VideoPagerItemData(tTidData);
            t.listener = listener;
            t.pagerListener = listener2;
            return t;
        }

        @Override
        public void setReported(boolean b) {
            if (this.blogTidData != null) {
                this.blogTidData.setReported(b);
            }
        }

        @Override
        public boolean isReported() {
            return this.blogTidData != null && this.blogTidData.isReported();
        }

        @Override
        public boolean isFirstActionDone() {
            return this.blogTidData.isFirstActionDone();
        }

        @Override
        public void setFirstActionDone(boolean b) {
            this.blogTidData.setFirstActionDone(b);
        }

        @Override
        public boolean isFirstItem() {
            return this.blogTidData.isFirstItem();
        }

        @Override
        public BlogFloorData getListener() {
            return listener;
        }

        public LoadMoreListener getPagerListener() {
            return pagerListener;
        }

        @Override
        public void setToCommentTag(boolean b) {
            this.blogTidData.setToCommentTag(b);
        }

        @Override
        public boolean isToCommentTag() {
            return this.blogTidData.isToCommentTag();
        }

        @Override
        public void setDeleted(boolean b) {
            this.blogTidData.setDeleted(b);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            return (obj instanceof VideoPagerItemData) && ((VideoPagerItemData) obj).tid == this.tid;
        }
    }

    /**
     * Pager adapter that turns slides into page items and builds a
     * BlogDetailsVideoPagerItemFragment for each position, with the presenter acting as listener
     * for every item.
     */
    public static class VideoPagerAdapter extends BaseBlogFragmentItemsPagerAdapter<VideoSlideListData.Videoslide, VideoPagerItemData> {
        private BlogDetailsVideoPresenter presenter;
        /**
         * Slides already appended by replaceItems, used to skip repeats. Matching uses
         * Videoslide.equals, and slides added through addItem aren't recorded here.
         */
        private final List<VideoSlideListData.Videoslide> videos = new ArrayList();

        /**
         * setPresenter runs after super so that the field and both listener setters point at the
         * same presenter.
         */
        public VideoPagerAdapter(FragmentManager fm, BlogDetailsVideoPresenter presenter) {
            super(fm, presenter, presenter);
            setPresenter(presenter);
        }

        @Override
        public void resetDetail(long tid) {
            List<ItemCollector<VideoPagerItemData, PagerFragmentHolder>> items = getItems();
            int size = ListUtils.size(items);
            for (int i = 0; i < size; i++) {
                ItemCollector<VideoPagerItemData, PagerFragmentHolder> entry = items.get(i);
                if (entry != null) {
                    VideoPagerItemData item = entry.getData();
                    if (item.getTid() == tid) {
                        item.setBlogDetailInfo(null);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ItemHolder<VideoPagerItemData> toItem(VideoPagerItemData item) {
            return new ItemHolder<VideoPagerItemData>().addItem(item);
        }

        @Override
        public PagerFragmentHolder createItemFragment(FragmentManager fm, @Keep ViewGroup container, int position) {
            VideoPagerItemData item = getItemAt(position).getData();
            DetailsInitDataAgent.Builder builder =new DetailsInitDataAgent.Builder().setTid(item.getTid());
            return new PagerFragmentHolder(BlogDetailsVideoPagerItemFragment.newInstance(item, (position != 0 || this.presenter == null) ? builder.build() : this.presenter.getInitDataAgent(), position));
        }

        @Override
        public List<ItemHolder<VideoPagerItemData>> toItems(List<VideoSlideListData.Videoslide> items) {
            List<ItemHolder<VideoPagerItemData>> holders = new ArrayList();
            if (!ListUtils.isEmpty(items)) {
                for (VideoSlideListData.Videoslide item : items) {
                    holders.add(toItem(VideoPagerItemData.create(item, this.presenter, this.presenter)));
                }
            }
            return holders;
        }

        public BlogDetailsVideoPresenter getPresenter() {
            return this.presenter;
        }

        /**
         * One presenter serves as the field, the floor listener and the load-more listener.
         */
        public void setPresenter(BlogDetailsVideoPresenter presenter) {
            this.presenter = presenter;
            setListener(presenter);
            setLoadMoreListener(presenter);
        }

        @Override
        public void addItem(VideoSlideListData.Videoslide slide){
            VideoPagerItemData data = VideoPagerItemData.create(slide, presenter, presenter);
            if(presenter != null && !presenter.isUserScrolled()){
                data.setBlogDetailInfo(presenter.getBlogDetailInfo());
            }
            addItemData(data);
        }

        @Override
        public boolean replaceItems(List<VideoSlideListData.Videoslide> slides){
            boolean added = false;
            if(ListUtils.isEmpty(slides)){
                return added;
            }
            List<VideoSlideListData.Videoslide> items = new ArrayList<>();

            for(VideoSlideListData.Videoslide videoslide : slides){
                if(!videos.contains(videoslide)){
                    items.add(videoslide);
                    added = true;
                }
            }

            if(added){
                videos.addAll(items);
            }
            loadItems(items, false, true);
            return added;
        }
    }

}
