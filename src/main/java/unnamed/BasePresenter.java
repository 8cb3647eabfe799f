/*
 * Routes a post page's callbacks through BlogViewDelegate and forwards every paging call and
 * paging query to a single LoadMoreListener, while keeping the full-screen flag itself. The three
 * setters for that listener all write the same field, so the last one called wins.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogDetailInfo;

/**
 * The presenter of a post page: routes the page's callbacks through BlogViewDelegate to the
 * attached page, and for post pagers keeps the paging state that all their pages share
 * (full screen, the selected page) and forwards paging to the pager's listener.
 */
public class BasePresenter extends BlogViewDelegate implements LoadMoreListener {
    /**
     * With no listener set, forwarded calls do nothing and the boolean queries answer false;
     * canLoadMore is the exception and answers true.
     */
    public LoadMoreListener pagingListener;
    /**
     * Held by the presenter itself rather than forwarded to the listener.
     */
    public boolean fullScreen;

    /**
     * BlogViewDelegate's attachAll does the attaching; BaseSnapView's onRelease undoes it through
     * detachAll.
     */
    public void attachView(BlogFloorData view) {
        attachAll(view);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.pagingListener = listener;
    }

    public void setPagingListener(LoadMoreListener listener) {
        setLoadMoreListener(listener);
    }

    public void setPagerListener(LoadMoreListener listener) {
        setLoadMoreListener(listener);
    }

    public BlogDetailInfo getBlogDetailInfo() {
        return getDetailInfo();
    }

    @Override
    public void loadMore() {
        if (pagingListener != null) {
            pagingListener.loadMore();
        }
    }

    @Override
    public void onLoadMore() {
        if (pagingListener != null) {
            pagingListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (pagingListener != null) {
            pagingListener.onRefresh();
        }
    }

    @Override
    public boolean canLoadMore() {
        // Answers true when no listener is set, so loading more is stopped only by a listener that
        // says no.
        return pagingListener == null || pagingListener.canLoadMore();
    }

    @Override
    public void onPageChanged() {
        if (pagingListener != null) {
            pagingListener.onPageChanged();
        }
    }

    @Override
    public void onPageSelected() {
        if (pagingListener != null) {
            pagingListener.onPageSelected();
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public boolean isSelected() {
        return pagingListener != null && pagingListener.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        if (pagingListener != null) {
            pagingListener.setSelected(selected);
        }
    }

    @Override
    public boolean isHasSelectedPage() {
        return pagingListener != null && pagingListener.isHasSelectedPage();
    }

    @Override
    public boolean isUserScrolled() {
        return pagingListener != null && pagingListener.isUserScrolled();
    }

    @Override
    public void setUserScrolled(boolean userScrolled) {
        if (pagingListener != null) {
            pagingListener.setUserScrolled(userScrolled);
        }
    }

    @Override
    public boolean isScrolled() {
        return pagingListener != null && pagingListener.isScrolled();
    }
}
