/*
 * Hosts a pager of blog posts in which each page is its own item fragment, so every
 * detail-fragment callback here has an empty body or returns null and is left for the item pages.
 * The nested adapter moves the item fragments through their life: instantiating adds a fragment
 * that is not yet added and makes it visible when data exists at that position, binding records
 * the position, calls onBindPage and asks for more data near the end, hiding calls onUnbindPage,
 * and deactivation calls onPageDetach. PageProvider supplies the page count and a type for each
 * position.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.base;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.leaf.base_adapter_pager.fragment.BaseFragmentHolderPagerAdapter;

import java.util.List;

import unnamed.BlogFloorData;
import unnamed.BlogViewDelegate;
import unnamed.FragmentHolder;
import unnamed.ItemCollector;
import unnamed.LoadMoreListener;
import unnamed.Logger2;
import unnamed.NonNull;

/**
 * 博客帖子页面父类
 */
public abstract class BaseBlogPagerFragment<AG extends BlogViewDelegate> extends BaseBlogDetailsFragment<AG> {

    /**
     * The click, load, scroll and selection hooks below do nothing here; a subclass overrides only
     * the ones it needs.
     */
    public void onShareClick() {}

    public void onReplyClick() {}

    public void onFloorClick(BlogFloorInfo floorInfo) {}

    @Override
    public void onFavoriteClick() {}

    public void onPraiseClick() {}

    public void loadData() {}

    public void refreshData() {}

    public void loadMoreData() {}

    public void onScrollChanged(int scrollX, int scrollY) {}

    public void onPageSelected(int position) {}

    public void onBlogItemClick(BlogItemInfo itemInfo) {}

    public void onBlogItemLongClick(BlogItemInfo itemInfo) {}

    public void onFloorStateChanged(BlogFloorInfo floorInfo, boolean checked) {}

    @Override
    public void onRefresh() {}

    public void initView(View view) {}

    /**
     * Returns no share content by default, just as getSummaryFor does for the summary.
     */
    @Override
    public String getContentFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
        return null;
    }

    /**
     * Returns no share summary by default.
     */
    @Override
    public String getSummaryFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
        return null;
    }

    /**
     * The pager shows no popup of its own; each item page shows its own.
     */
    @Override
    public void showPagePopup(View anchor) {}

    /**
     * The pager has no pages of floors to preload; each item page loads its own.
     */
    @Override
    public void preloadPage(int page) {}

    /**
     * The pager has no floor list to scroll; each item page scrolls its own.
     */
    @Override
    public void scrollToPosition(int position, int offset) {}

    /**
     * The pager's own details need nothing more once loaded; each item page shows its own.
     */
    @Override
    public void onDetailsLoaded() {}

    /**
     * The pager has no header, follow button or action bar of its own; each item page has them.
     */
    @Override
    public void updateHeaderViews() {}

    /**
     * Empty for the same reason as updateHeaderViews.
     */
    @Override
    public void refreshFollowState() {}

    @Override
    public void refreshActionBar() {}

    public void onLoadingChanged(boolean loading) {}

    /**
     * Both the success flag and the count are ignored here.
     */
    @Override
    public void refreshList(boolean success, int count) {}

    /**
     * 页面提供者
     */
    public interface PageProvider {

        /**
         * 获取item数量
         *
         * @return 数量
         */
        int getPageCount();

        /**
         * 获取页面type
         *
         * @param position 位置
         * @return 页面类型
         */
        int getPageType(int position);
    }


    /**
     * Wraps one item fragment for the pager adapter, which reads the wrapped fragment field
     * directly and checks it for null before use.
     */
    public static class PagerFragmentHolder extends FragmentHolder<BaseBlogPagerItemFragment> {

        public PagerFragmentHolder(BaseBlogPagerItemFragment fragment) {
            super(fragment);
        }
    }

    /**
     * getHolder ignores its argument and returns this collector, and addItem hands the item to
     * setData and returns this so that calls can be chained.
     */
    public static class ItemHolder<I_D> extends ItemCollector<I_D, PagerFragmentHolder> {

        public ItemHolder<I_D> getHolder(PagerFragmentHolder holder) {
            return this;
        }

        public ItemHolder<I_D> addItem(I_D item) {
            setData(item);
            return this;
        }
    }

    /**
     * D is the element type of the list the adapter shows, and I_D is the per-page item data type
     * that ItemHolder collects.
     */
    public static abstract class BaseBlogFragmentItemsPagerAdapter<D, I_D>
            extends BaseFragmentHolderPagerAdapter<PagerFragmentHolder, List<D>, I_D, ItemHolder<I_D>> {

        /**
         * Starts at 0 and is overwritten on every bind, so it holds the last bound position.
         */
        public int currentPosition = 0;
        public BlogFloorData listener;
        public LoadMoreListener loadMoreListener;
        public I_D item;

        public abstract boolean replaceItems(List<D> items);

        public abstract void addItem(D item);

        public abstract void resetDetail(long tid);

        /**
         * Stores the fragment manager and both listeners through the setters, so later setListener
         * or setLoadMoreListener calls simply replace them.
         */
        public BaseBlogFragmentItemsPagerAdapter(FragmentManager fm, BlogFloorData listener, LoadMoreListener loadMoreListener) {
            super();
            setFragmentManager(fm);
            setListener(listener);
            setLoadMoreListener(loadMoreListener);
        }

        @Override
        public void onItemDestroy(FragmentManager fm, @NonNull ViewGroup container, int position, @NonNull PagerFragmentHolder holder) {
            // Stops here so the superclass destroy step never gets a holder without a fragment.
            if (holder == null || holder.fragment == null) {
                return;
            }

            super.onItemDestroy(fm, container, position, holder);
        }

        @Override
        public void onItemInstantiate(FragmentManager fm, ViewGroup container, int position, PagerFragmentHolder holder) {
            Logger2.Companion.d("onInstantiateItem-->" + position);
            // Only a fragment not yet added is attached; an already added fragment skips both the
            // transaction and the visibility call. commitAllowingStateLoss lets the add go through
            // even after the host's state was saved.
            if (!holder.fragment.isAdded()) {
                fm
                        .beginTransaction()
                        .add(container.getId(), holder.fragment)
                        .commitAllowingStateLoss();

                // Makes the page visible only when data exists at that position: with 5 data
                // items, position 4 is shown and position 5 is not.
                boolean isBinding = getDataSize() > position;
                BaseBlogPagerItemFragment e = holder.fragment;
                if (!isBinding || e == null) {
                    return;
                }
                e.setPageVisible(true, true);
            }
        }

        @Override
        public void onItemBind(FragmentManager fm, ViewGroup container, int position, PagerFragmentHolder holder, PagerFragmentHolder lastHolder) {
            Logger2.Companion.d("onItemBind-->" + position);
            super.onItemBind(fm, container, position, holder, lastHolder);
            // Recorded before the load-more check so getCurrentPosition already reports this page.
            currentPosition = position;
            BaseBlogPagerItemFragment e = holder.fragment;
            if (e != null)
                //执行绑定..
                e.onBindPage();
            // 界面切换到倒数第二个就请求加载更多
            if (position > getCount() - 1 - 2 && loadMoreListener != null) {
                loadMoreListener.loadMore();
            }
        }

        @Override
        public void onItemVisibilityChanged(FragmentManager fm, ViewGroup container, int position, PagerFragmentHolder holder, boolean show) {
            super.onItemVisibilityChanged(fm, container, position, holder, show);
            // A page that becomes hidden is unbound; a page being shown stays bound.
            BaseBlogPagerItemFragment e = holder.fragment;
            if (e != null && !show)
                e.onUnbindPage();
        }

        @Override
        public void onItemDeactivated(FragmentManager fm, ViewGroup container, int position, PagerFragmentHolder holder) {
            super.onItemDeactivated(fm, container, position, holder);
            // A page that stops being the primary one detaches.
            BaseBlogPagerItemFragment e = holder.fragment;
            if (e != null)
                e.onPageDetach();
        }

        /**
         * Returns the same listener that the constructor and setListener store.
         */
        public BlogFloorData getListener2() {
            return listener;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public I_D getItemData() {
            return item;
        }

        public LoadMoreListener getLoadMoreListener() {
            return loadMoreListener;
        }

        public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        public void setListener(BlogFloorData listener) {
            this.listener = listener;
        }
    }
}
