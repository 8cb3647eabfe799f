/*
 * Supplies RecyclerFooterState with one fixed footer layout and the ids of its loading,
 * load-failed and load-end child views; all four are constant resource references.
 */
package unnamed;

import com.dorbebex.club.R;

/**
 * 快速加载更多
 *
 */
public final class QuickLoadMoreView extends RecyclerFooterState {
    /**
     * 布局
     *
     */
    @Override
    public int getContentViewId() {
        return R.layout.brvah_quick_view_load_more;
    }

    /**
     * 正在加载中
     *
     */
    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    /**
     * 错误视图
     *
     */
    @Override
    public int getErrorViewId() {
        return R.id.load_more_load_fail_view;
    }

    /**
     * 完全加载
     *
     */
    @Override
    public int getEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
