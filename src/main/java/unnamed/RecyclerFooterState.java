/*
 * Holds the load state of a list footer and shows the matching child view through a
 * BaseViewHolder. Subclasses supply the layout and the ids of the loading, error and end views.
 * setState only records the value, so applyState must be called afterwards to push it to a holder.
 * An end view id of 0 means there is no end view, which both toggleEndView and
 * isEmptyOrKeepVisible check.
 */
package unnamed;

import androidx.annotation.LayoutRes;

import androidx.annotation.IdRes;

import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;

public abstract class RecyclerFooterState {

    /**
     * 默认状态，所有视图都隐藏
     */
    public static final int STATE_DEFAULT = 1;

    /**
     * 加载中
     */
    public static final int STATE_LOADING = 2;

    /**
     * 加载失败
     */
    public static final int STATE_ERROR = 3;

    /**
     * 加载结束
     */
    public static final int STATE_END = 4;

    /**
     * Starts at STATE_DEFAULT; setState accepts any int without checking it.
     */
    public int state = STATE_DEFAULT;
    public boolean keepVisible = false;

    /**
     * @return 获得脚布局 LayoutID
     */
    @LayoutRes
    public abstract int getContentViewId();

    /**
     * 获得脚布局加载中 LoadingViewID
     */
    @IdRes
    public abstract int getLoadingViewId();


    /**
     * 获得脚布局加载失败 ErrorViewID
     */
    @IdRes
    public abstract int getErrorViewId();


    /**
     * 获得脚布局加载完成 EndViewID，为 0 时表示没有该视图
     */
    @IdRes
    public abstract int getEndViewId();

    /**
     * @return footer的加载状态是否维持
     */
    @Deprecated
    public boolean isKeepVisible() {
        return keepVisible;
    }


    public final void setKeepVisible(boolean keepVisible) {
        this.keepVisible = keepVisible;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void applyState(BaseViewHolder holder) {

        // A state outside 1 to 4 matches no case, so the views keep whatever flags they last had.
        switch (state) {
            case STATE_DEFAULT:
                toggleLoadingView(holder, false);
                toggleErrorView(holder, false);
                toggleEndView(holder, false);
                break;
            case STATE_LOADING:
                toggleLoadingView(holder, true);
                toggleErrorView(holder, false);
                toggleEndView(holder, false);
                break;
            case STATE_ERROR:
                toggleLoadingView(holder, false);
                toggleErrorView(holder, true);
                toggleEndView(holder, false);
                break;
            case STATE_END:
                toggleLoadingView(holder, false);
                toggleErrorView(holder, false);
                toggleEndView(holder, true);
                break;
        }
    }

    /**
     * 没有结束视图时返回 true，否则返回 keepVisible
     */
    public final boolean isEmptyOrKeepVisible() {
        // Example: when getEndViewId returns 0 the result is true whatever keepVisible is; with a
        // non-zero id and keepVisible false it is false.
        if (getEndViewId() == 0) {
            return true;
        }
        return keepVisible;
    }

    public final void toggleLoadingView(BaseViewHolder holder, boolean visible) {
        // The flag is passed to setGone unchanged; what true means for visibility depends on
        // BaseViewHolder.
        holder.setGone(getLoadingViewId(), visible);
    }

    public final void toggleErrorView(BaseViewHolder holder, boolean visible) {
        holder.setGone(getErrorViewId(), visible);
    }

    public final void toggleEndView(BaseViewHolder holder, boolean visible) {
        int endViewId = getEndViewId();
        // With id 0 the holder is never asked for an end view, so setGone is never called for a
        // view the layout lacks.
        if (endViewId != 0) {
            holder.setGone(endViewId, visible);
        }
    }
}
