package com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerItemFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BlogPagerItemData;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog.BlogThemePagersData.ThemeTidData;
import com.dorbebex.club.view.SafeVerticalViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogFloorData;
import unnamed.ForumRequests;
import unnamed.JsonCallback;
import unnamed.Keep;
import unnamed.ListUtils;
import unnamed.LoadMoreListener;
import unnamed.PagingListener;
import unnamed.BlogStatsTracker;
import unnamed.ThemePagerPresenter;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.ItemCollector;

public class BlogDetailsThemePagerFragment extends BaseBlogPagerFragment<ThemePagerPresenter> {
    public ThemePagerAdapter pagerAdapter;
    public SafeVerticalViewPager viewPager;
    public static final int PAGE_SIZE = 1;
    public int pageNum = 1;
    public boolean pageSelected;
    public boolean loading;

    public static BlogDetailsThemePagerFragment newInstance(
            DetailsInitDataAgent initDataAgent) {
        BlogDetailsThemePagerFragment fragment = new BlogDetailsThemePagerFragment();
        Bundle args = BaseBlogDetailsFragment.createArgs(initDataAgent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_theme_pager;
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
    public void initActionBar() {
        super.initActionBar();
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    @Override
    public void initData() {
        pagerAdapter.addItem(BlogThemePagersData.ThemeTidData.translate(getTid(), true, isToCommentTag()));
        loadThemePagers(getTid(), true, true, false);
    }

    @Override
    public void initView() {
        viewPager = $(R.id.snap_blog_items_pager);
        ThemePagerPresenter presenter = getPresenter();
        pagerAdapter = new ThemePagerAdapter(getChildFragmentManager(), presenter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ThemePagerAdapter pagerAdapter = BlogDetailsThemePagerFragment.this.pagerAdapter;
                if (pagerAdapter == null) {
                    return;
                }
                int itemPosition = positionOffset > 0.f ? position + 1 : position - 1;
                if (itemPosition >= 0 && itemPosition < pagerAdapter.getCount()) {
                    ThemePagerItemData itemAt = pagerAdapter.getItemAt(itemPosition).getData();
                    if (itemAt == null) {
                        return;
                    }
                    BlogDetailsThemePagerItemFragment pagerItemFragment = itemAt.getFragment();
                    if (pagerItemFragment == null) {
                        return;
                    }
                    pagerItemFragment.onRelease();
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (position > 0) {
                    pageSelected = true;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新一下adapter
     */
    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dealCustomKeyBackUp() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int len = ListUtils.size(fragments);
        int i = 0;
        boolean canCAtchBack = false;
        while (i < len) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).dealCustomKeyBackUp()) {
                canCAtchBack = true;
            }
            i++;
        }
        return canCAtchBack || super.dealCustomKeyBackUp();
    }

    @Override
    public void onDealActivityResult(final int requestCode, final int resultCode, final Intent data) {
        PagerFragmentHolder holder = this.pagerAdapter.getPrimaryItem();
        BaseBlogPagerItemFragment fragment = null;
        if (holder != null) {
            fragment = holder.fragment;
        }
        if (fragment != null && !holder.fragment.isDetached()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode != 11000 && requestCode != 11001) {
            super.onDealActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BlogStatsTracker createStatsTracker() {
        return new BlogStatsTracker(true);
    }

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
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    public final void loadThemePagers(final long currentTid, final boolean isRefresh, final boolean isFromIntent, final boolean isRefreshProgress) {
        if (this.loading) {
            return;
        }
        loading = true;
        final int index = isRefresh || isFromIntent ? 1 : pageNum + 1;
        ForumRequests.getSelectedTheme(getActivity(), currentTid, index, new JsonCallback<BlogThemePagersData>() {
            @Override
            public void onError(HttpResponse<BlogThemePagersData> response) {
                super.onError(response);
                loading = false;
            }

            @Override
            public void onSuccess(HttpResponse<BlogThemePagersData> t) {
                loading = false;
                if (BlogDetailsThemePagerFragment.this.isDestroyed()) {
                    return;
                }
                BlogThemePagersData data = t.body();
                if (data.getResult() == 0) {
                    List<BlogThemePagersData.ThemeTidData> list = data.getList();
                    if (!ListUtils.isEmpty(list)) {
                        pageNum = index;
                        boolean result = pagerAdapter.replaceItems(list);
                        if (!isRefresh && !result && isRefreshProgress) {
                            loadThemePagers(currentTid, isRefresh, false, false);
                        }
                    } else {
                        pagerAdapter.replaceItems(list);
                        if (!isFromIntent && !isRefresh) {
                            ToastUtils.show(R.string.load_more_fail_no_more_data);
                        }
                    }
                }
            }
        });
    }

    /**
     * 实现一下加载更多的回调
     */
    @Override
    public ThemePagerPresenter createPresenter() {
        ThemePagerPresenter param = new ThemePagerPresenter();
        param.attachView(this);
        param.setPagingListener(new LoadMoreListener() {

            private boolean flag = false;

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadThemePagers(getTid(), false, false, false);
            }

            @Override
            public boolean canLoadMore() {
                return pageSelected;
            }

            @Override
            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            @Override
            public boolean getFlag() {
                return this.flag;
            }
        });
        return param;
    }

    public static class ThemePagerItemData extends BlogPagerItemData<ThemeTidData, BlogDetailsThemePagerItemFragment> {
        private BlogFloorData listener;
        private PagingListener normalSnapListener;
        private LoadMoreListener pagerListener;

        public static ThemePagerItemData create(ThemeTidData tidData,
                                                BlogFloorData listener,
                                                PagingListener normalSnapListener,
                                                LoadMoreListener pagerListener) {
            ThemePagerItemData data = new ThemePagerItemData(tidData);
            data.listener = listener;
            data.normalSnapListener = normalSnapListener;
            data.pagerListener = pagerListener;
            return data;
        }

        public ThemePagerItemData(ThemeTidData blogTidData) {
            super(blogTidData.getTid(), blogTidData);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            return obj instanceof ThemePagerItemData && ((ThemePagerItemData) obj).getTid() == this.tid;
        }

        @Override
        public boolean isFirstItem() {
            return blogTidData.isFirstItem();
        }

        @Override
        public void setToCommentTag(boolean toCommentTag) {
            blogTidData.setToCommentTag(toCommentTag);
        }

        @Override
        public boolean isToCommentTag() {
            return blogTidData.isToCommentTag();
        }

        @Override
        public boolean isFirstActionDone() {
            return blogTidData.isFirstActionDone();
        }
        @Override
        public BlogFloorData getListener() {
            return listener;
        }
        @Override
        public boolean isReported() {
            return blogTidData != null && blogTidData.isReported();
        }

        @Override
        public void setReported(boolean reported) {
            if (blogTidData != null) {
                blogTidData.setReported(reported);
            }
        }

        public PagingListener getNormalSnapListener() {
            return normalSnapListener;
        }

        public LoadMoreListener getPagerListener() {
            return pagerListener;
        }

        @Override
        public void setDeleted(boolean deleted) {
            blogTidData.setDeleted(deleted);
        }

        @Override
        public void setFirstActionDone(boolean firstActionDone) {
            blogTidData.setFirstActionDone(firstActionDone);
        }
    }

    public static class ThemePagerAdapter extends BaseBlogFragmentItemsPagerAdapter<ThemeTidData, ThemePagerItemData> {
        public final List<ThemeTidData> items = new ArrayList<>();
        public ThemePagerItemData currentItem;
        public ThemePagerPresenter presenter;

        public ThemePagerAdapter(FragmentManager fm, ThemePagerPresenter param) {
            super(fm, param, param);
            setPresenter(param);
        }

        @Override
        public void resetDetail(long topicId) {
            List<ItemCollector<ThemePagerItemData, PagerFragmentHolder>> holders = getItems();
            int size = ListUtils.size(holders);
            for (int i = 0; i < size; i++) {
                ItemCollector<ThemePagerItemData, PagerFragmentHolder> holder = holders.get(i);
                if (holder != null) {
                    ThemePagerItemData data = holder.getData();
                    if (data.getTid() == topicId) {
                        data.setBlogDetailInfo(null);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public boolean replaceItems(final List<ThemeTidData> newItems) {
            if (ListUtils.isEmpty(newItems)) {
                return false;
            }
            final List<ThemeTidData> needAddedItems = new ArrayList<>();
            boolean result = false;
            for (ThemeTidData tid : newItems) {
                if (!items.contains(tid)) {
                    needAddedItems.add(tid);
                    result = true;
                }
            }
            if (result) {
                items.addAll(needAddedItems);
            }
            loadItems(needAddedItems,false,true);
            return result;
        }

        @Override
        public PagerFragmentHolder createItemFragment(FragmentManager fm, @Keep ViewGroup container, int position) {
            ItemCollector<ThemePagerItemData, PagerFragmentHolder> holder = getItemAt(position);
            ThemePagerItemData item = holder.getData();
            DetailsInitDataAgent initDataAgent;
            if (position == 0 && presenter != null) {
                initDataAgent = presenter.getInitDataAgent();
            } else {
                initDataAgent = new DetailsInitDataAgent.Builder().setTid(item.getTid()).build();
            }
            BlogDetailsThemePagerItemFragment fragment = BlogDetailsThemePagerItemFragment.newInstance(item, initDataAgent, position);
            return new PagerFragmentHolder(fragment);
        }

        @Override
        public List<ItemHolder<ThemePagerItemData>> toItems(List<ThemeTidData> newItems) {
            List<ItemHolder<ThemePagerItemData>> result = new ArrayList<>();
            if (!ListUtils.isEmpty(newItems)) {
                for (ThemeTidData newItem : newItems) {
                    ThemePagerItemData item = ThemePagerItemData.create(newItem, presenter, presenter, presenter);
                    ItemHolder<ThemePagerItemData> itemHolder = new ItemHolder<ThemePagerItemData>().addItem(item);
                    result.add(itemHolder);
                }
            }
            return result;
        }

        @Override
        public ItemHolder<ThemePagerItemData> toItem(ThemePagerItemData item) {
            return new ItemHolder<ThemePagerItemData>().addItem(item);
        }

        @Override
        public void addItem(ThemeTidData item) {
            currentItem = ThemePagerItemData.create(item, presenter, presenter, presenter);
            if (presenter != null && !presenter.canLoadMore()) {
                BlogDetailInfo detailInfo = presenter.getBlogDetailInfo();
                currentItem.setBlogDetailInfo(detailInfo);
            }
            addItemData(currentItem);
        }

        public void setPresenter(ThemePagerPresenter param) {
            this.presenter = param;
            setListener(param);
            setLoadMoreListener(param);
        }

        public ThemePagerPresenter getPresenter() {
            return presenter;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
