/*
 * Shows a vertically swiped pager of blog detail pages. The opening post's tid is added as page
 * one, then a request fetches more tids, which the adapter appends; each tid becomes a
 * BlogDetailsSnapPagerItemFragment. One SnapPagerPresenter is shared by the fragment and the
 * adapter and serves as every item's floor, paging and load-more listener. Its load-more callback
 * calls back into loadSnapPagers, and the loading flag keeps one request in flight at a time.
 * hasSelectedPage is set once a page past the first is selected, is passed to the presenter
 * through that listener, and decides whether new items get the presenter's cached BlogDetailInfo.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_snap;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.fragment.BaseStatisticsFragment;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerItemFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BlogPagerItemData;
import com.dorbebex.club.view.SafeVerticalViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogFloorData;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.Keep;
import unnamed.LoadMoreListener;
import unnamed.ListUtils;
import unnamed.BlogStatsTracker;
import unnamed.ItemCollector;
import unnamed.PagingListener;
import unnamed.SnapPagerPresenter;
import unnamed.ToastUtils;

/**
 * 新快照页ViewPager
 */
public class BlogDetailsSnapPagerFragment extends BaseBlogPagerFragment<SnapPagerPresenter> {

    public SafeVerticalViewPager pager;
    public SnapItemsPagerAdapter pagerAdapter;

    /**
     * Set while a tid request is outstanding. loadSnapPagers returns at once while it is true, and
     * both callbacks clear it.
     */
    public boolean loading;
    /**
     * It only ever goes from false to true; nothing in this class resets it.
     */
    public boolean hasSelectedPage; // 选中过第一页之后的页面时为true

    /**
     * The DetailsInitDataAgent is packed into the arguments by BaseBlogDetailsFragment.createArgs.
     */
    public static BlogDetailsSnapPagerFragment newInstance(DetailsInitDataAgent agent) {
        BlogDetailsSnapPagerFragment fragment = new BlogDetailsSnapPagerFragment();
        Bundle bundle = BaseBlogDetailsFragment.createArgs(agent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SnapPagerPresenter createPresenter() {
        SnapPagerPresenter p = new SnapPagerPresenter();
        p.attachView(this);
        // The listener lets the presenter start a non-clearing load-more fetch and read
        // hasSelectedPage. onRefresh does nothing, and the selected flag is only stored inside
        // this listener.
        p.setPagerListener(new LoadMoreListener() {
            public boolean selected = false;
            @Override
            public void onRefresh() {
            }

            @Override
            public void loadMore() {
                loadSnapPagers(getTid(), false, false, false);
            }

            @Override
            public boolean isHasSelectedPage() {
                return hasSelectedPage;
            }

            @Override
            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            @Override
            public boolean isSelected() {
                return selected;
            }
        });
        return p;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The activity's support action bar is hidden, and the fragment also gives no title or
        // toolbar (initTitle returns 0, initToolbar returns null).
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    @Override
    public void initData() {
        // The opening tid is added locally as the first item before any reply, so page one exists
        // at once. It goes through addItem, not replaceItems, so it is never recorded in
        // loadedTids.
        pagerAdapter.addItem(BlogSnapPagersData.SnapTidData.translate(getTid(), true, isToCommentTag()));
        // clear and isFirstInit are true, so an empty reply shows no toast here.
        loadSnapPagers(getTid(), true, true, false);
    }

    @Override
    public void initView() {
        pager = (SafeVerticalViewPager) $(R.id.snap_blog_items_pager);
        SnapPagerPresenter presenter = getPresenter();
        pagerAdapter = new SnapItemsPagerAdapter(getChildFragmentManager(), presenter);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pagerAdapter == null) {
                    return;
                }

                // 根据滑动预测切换的目标
                int switchTarget;
                if (positionOffset > 0) {
                    switchTarget = position + 1;
                } else {
                    switchTarget = position - 1;
                }
                if (switchTarget < 0 || switchTarget >= pagerAdapter.getCount()) {
                    return;
                }
                BlogPagerItemData item = pagerAdapter.getItemAt(switchTarget).getData();
                if (item == null) {
                    return;
                }
                BlogDetailsSnapPagerItemFragment fragment = (BlogDetailsSnapPagerItemFragment) item.getFragment();
                if (fragment == null) {
                    return;
                }
                // onRelease is called on the page being swiped towards, provided its fragment has
                // already been created.
                fragment.onRelease();
            }

            @Override
            public void onPageSelected(int position) {
                // The enter and exit calls bracket this handler for the NBS instrumentation agent
                // and must stay paired.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Selecting any page other than index 0 latches hasSelectedPage; going back to
                // page 0 does not clear it.
                if(position > 0){
                    hasSelectedPage = true;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * Fetches tids for tid through ForumRequests.removeHandPhoto and hands them to the adapter.
     * clear and isFirstInit only decide whether an empty reply shows the no-more-data toast and
     * whether a retry may follow. isLoadNewer allows one repeat request when a reply adds nothing
     * new.
     */
    public final void loadSnapPagers(long tid, boolean clear, final boolean isFirstInit, final boolean isLoadNewer) {
        if (loading) {
            return;
        }
        loading = true;
        ForumRequests.removeHandPhoto(getActivity(),
                tid,
                new JsonCallback<BlogSnapPagersData>() {
            @Override
            public void onError(HttpResponse<BlogSnapPagersData> response) {
                super.onError(response);
                loading = false;
            }

            @Override
            public void onSuccess(HttpResponse<BlogSnapPagersData> response) {
                // loading is cleared before the destroyed check, so an ignored reply still lets
                // the next request run.
                loading = false;
                if (isDestroyed()) {
                    return;
                }
                BlogSnapPagersData data = response.getData();
                // A non-zero result code drops the reply, and the pager keeps its current pages.
                if (data.getResult() != 0) {
                    return;
                }
                List<BlogSnapPagersData.SnapTidData> tids = data.getTids();
                if (ListUtils.isEmpty(tids)) {
                    // With an empty list, replaceItems returns false and changes nothing. The
                    // toast shows only for load-more calls, where clear and isFirstInit are both
                    // false.
                    pagerAdapter.replaceItems(tids);
                    if (!isFirstInit && !clear) {
                        ToastUtils.show(R.string.load_more_fail_no_more_data);
                    }
                    return;
                }
                // replaceItems returns true only when the reply held at least one entry not
                // already in loadedTids.
                boolean replaceItems = pagerAdapter.replaceItems(tids);
                // If nothing new came back and isLoadNewer was set, one more request goes out with
                // isLoadNewer false, so it cannot repeat again. loading is already false at this
                // point, so the guard lets the request through.
                if (!clear && !replaceItems &&  isLoadNewer) {
                    loadSnapPagers(tid,clear, false, false);
                }
            }
        });
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes first to the page now shown, if its fragment is still attached. Codes
        // 11000 and 11001 then stop here, while every other code also reaches the base class.
        PagerFragmentHolder h = pagerAdapter.getPrimaryItem();
        BaseStatisticsFragment fragment = null;
        if (h != null) {
            fragment = h.fragment;
        }
        if (fragment != null && !h.fragment.isDetached()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 11000:
            case 11001: {
                break;
            }
            default: {
                super.onDealActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRootViewSizeChanged(int right, int bottom, int oldRight, int oldBottom) {
        // Rebuilds the pages after the root view resizes. The null check covers a resize that
        // happens before initView has created the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void receiveEvent(Event event) {
        // The listed codes are swallowed in the snap pager; every other code goes to the base
        // handler.
        switch (event.getCode()) {
            // 以下事件在快照页中忽略
            case CommonEvent.EventCode.CODE_DO_SCORE_RESULT:
            case CommonEvent.EventCode.CODE_DO_SEND_ALL_PUBLISH_PLATE_DATA:
            case CommonEvent.EventCode.CODE_DO_AT_FOLLOW_USER_PUBLISH:
            case CommonEvent.EventCode.CODE_DO_ADD_PIC:
            case CommonEvent.EventCode.CODE_DO_PUBLISH_EDIT_SUCCESS:
            case CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS:
            case 1069073:
                break;
            default:
                super.receiveEvent(event);
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_snap_pager;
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
    public BlogStatsTracker createStatsTracker() {
        return new BlogStatsTracker(true);
    }


    /**
     * 数据从网络加载来的每一个Item分类
     */
    public static class SnapPagerItemData extends BlogPagerItemData<BlogSnapPagersData.SnapTidData, BlogDetailsSnapPagerItemFragment> {
        /**
         * The adapter creates every item with its presenter as this listener, as
         * normalSnapListener and as pagerListener.
         */
        private BlogFloorData listener;

        private PagingListener normalSnapListener;

        private LoadMoreListener pagerListener;

        public static SnapPagerItemData create(BlogSnapPagersData.SnapTidData snapTidData, BlogFloorData listener, PagingListener normalSnapListener, LoadMoreListener pagerListener) {
            SnapPagerItemData itemData = new SnapPagerItemData(snapTidData);
            itemData.listener = listener;
            itemData.normalSnapListener = normalSnapListener;
            itemData.pagerListener = pagerListener;
            return itemData;
        }

        /**
         * Two items are equal when their tids match, whatever their listeners or flags are; null
         * or an object of another type gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            } else if (obj instanceof SnapPagerItemData) {
                return ((SnapPagerItemData)obj).tid == tid;
            }
            return false;
        }

        @Override
        public void setReported(boolean isReported) {
            if (blogTidData != null) {
                blogTidData.setReported(isReported);
            }
        }

        /**
         * The tid is read from the data here, so a null SnapTidData fails at construction.
         */
        public SnapPagerItemData(BlogSnapPagersData.SnapTidData blogTidData) {
            super(blogTidData.getTid(), blogTidData);
        }

        @Override
        public BlogFloorData getListener() {
            return listener;
        }

        public PagingListener getNormalSnapListener() {
            return normalSnapListener;
        }

        public LoadMoreListener getPagerListener() {
            return pagerListener;
        }

        /**
         * This and the flag accessors below read and write the wrapped SnapTidData, so the state
         * lives on that tid entry rather than on the item.
         */
        @Override
        public boolean isFirstActionDone() {
            return blogTidData.isFirstActionDone();
        }

        @Override
        public boolean isFirstItem() {
            return blogTidData.isFirstItem();
        }

        @Override
        public boolean isReported() {
            return blogTidData != null && blogTidData.isReported();
        }

        @Override
        public boolean isToCommentTag() {
            return blogTidData.isToCommentTag();
        }

        @Override
        public void setDeleted(boolean deleted) {
            blogTidData.setDeleted(deleted);
        }

        @Override
        public void setFirstActionDone(boolean isFirstActionDone) {
            blogTidData.setFirstActionDone(isFirstActionDone);
        }

        @Override
        public void setToCommentTag(boolean isToCommentTag) {
            blogTidData.setToCommentTag(isToCommentTag);
        }
    }

    /**
     * Turns SnapTidData entries into SnapPagerItemData items and creates a page fragment for each
     * position. loadedTids remembers the entries already taken in by replaceItems, so a repeated
     * entry is not appended twice.
     */
    public static class SnapItemsPagerAdapter extends BaseBlogFragmentItemsPagerAdapter<BlogSnapPagersData.SnapTidData, SnapPagerItemData> {
        // Item当前状态数据
        public SnapPagerItemData currentItem;

        public SnapPagerPresenter presenter;

        public final List<BlogSnapPagersData.SnapTidData> loadedTids = new ArrayList<>();

        public SnapItemsPagerAdapter(FragmentManager fm, SnapPagerPresenter presenter) {
            super(fm, presenter, presenter);
            // The super constructor already received the presenter. setPresenter also stores it in
            // the field and registers it as both the listener and the load-more listener.
            setPresenter(presenter);
        }

        @Override
        public PagerFragmentHolder createItemFragment(FragmentManager fm, @Keep ViewGroup container, int position) {
            SnapPagerItemData itemData = getItemAt(position).getData();
            DetailsInitDataAgent data;
            // Page 0 reuses the presenter's init agent. Every other page gets a new agent that
            // holds only its tid.
            if (position == 0 && presenter != null) {
                data = presenter.getInitDataAgent();
            } else {
                data = new DetailsInitDataAgent.Builder().setTid(itemData.getTid())
                        .build();
            }
            BlogDetailsSnapPagerItemFragment fragment = BlogDetailsSnapPagerItemFragment.newInstance(itemData, data, position);
            return new PagerFragmentHolder(fragment);
        }

        @Override
        public void addItem(BlogSnapPagersData.SnapTidData blogTidData) {
            // currentItem always points at the last item added through this method.
            currentItem = SnapPagerItemData.create(blogTidData, presenter, presenter, presenter);
            // The presenter's cached BlogDetailInfo is attached only while no page past the first
            // has been selected, as for the initial item added in initData.
            if (presenter != null && !presenter.isHasSelectedPage()) {
                BlogDetailInfo detailInfo = presenter.getBlogDetailInfo();
                currentItem.setBlogDetailInfo(detailInfo);
            }
            addItemData(currentItem);
        }

        @Override
        public List<ItemHolder<SnapPagerItemData>> toItems(List<BlogSnapPagersData.SnapTidData> data) {
            List<ItemHolder<SnapPagerItemData>> list = new ArrayList<>();
            // A null or empty list gives an empty result.
            if (!ListUtils.isEmpty(data)) {
                for (BlogSnapPagersData.SnapTidData blogTidData : data) {
                    SnapPagerItemData itemData = SnapPagerItemData.create(blogTidData, presenter, presenter, presenter);
                    list.add(new ItemHolder<SnapPagerItemData>().addItem(itemData));
                }
            }
            return list;
        }

        @Override
        public ItemHolder<SnapPagerItemData> toItem(SnapPagerItemData data) {
            return new ItemHolder<SnapPagerItemData>().addItem(data);
        }

        @Override
        public void resetDetail(long tid) {
            List<ItemCollector<SnapPagerItemData, PagerFragmentHolder>> items = getItems();
            int size = ListUtils.getSize(items);
            for (int i = 0; i < size; i++) {
                ItemCollector<SnapPagerItemData, PagerFragmentHolder> entry = items .get(i);
                if (entry != null) {
                    SnapPagerItemData itemData = entry.getData();
                    // Every item with this tid loses its cached BlogDetailInfo, so the next build
                    // of its page runs without it.
                    if (itemData.getTid() == tid) {
                        itemData.setBlogDetailInfo(null);
                    }
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * 加载更多Tid时的数据设置
         */
        @Override
        public boolean replaceItems(List<BlogSnapPagersData.SnapTidData> blogTidDatas) {
            // An empty or null list returns false without calling loadItems.
            if (ListUtils.isEmpty(blogTidDatas)) {
                return false;
            }

            boolean loadMoreResult = false;
            List<BlogSnapPagersData.SnapTidData> loadMoreItems = new ArrayList<>();
            for (BlogSnapPagersData.SnapTidData blogTidData : blogTidDatas) {
                // Example: loadedTids holds entries A and B and the reply is B, C. Only C is
                // appended and the method returns true; a reply of A, B appends nothing and
                // returns false.
                if (!loadedTids.contains(blogTidData)) {
                    loadMoreItems.add(blogTidData);
                    loadMoreResult = true;
                }
            }

            if (loadMoreResult) {   // 有更新的加入已载入Tid
                loadedTids.addAll(loadMoreItems);
            }

            // loadItems still runs, with an empty list, when nothing in the reply is new.
            loadItems(loadMoreItems, false, true);
            return loadMoreResult;
        }

        public void setPresenter(SnapPagerPresenter presenter) {
            this.presenter = presenter;
            setListener(presenter);
            setLoadMoreListener(presenter);
        }

        public SnapPagerPresenter getPresenter() {
            return presenter;
        }
    }

}
