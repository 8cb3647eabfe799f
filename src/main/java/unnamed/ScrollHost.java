package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚动宿主接口
 */

public interface ScrollHost {

    /**
     * 滚动事件监听
     * @param listener 监听回调
     */
    void setOnScrollListener(ScrollCallback listener);

    /**
     * 是否支持拖拽
     * @param enabled 是否支持
     */
    void setDragEnabled(boolean enabled);

    /**
     * 传递触摸事件
     * @param event 触摸事件
     */
    void onTouch(MotionEvent event);

    ValueAnimator.AnimatorUpdateListener createUpdateListener(int dxTotal);

    /**
     * 获取滚动内容
     * @return 滚动内容
     */
    @NonNull
    View getContentView();

    boolean isExpanded();

    /**
     * 返回当前视图对象
     * @return 当前视图
     */
    @NonNull
    View getView();

    /**
     * Offsets and duration are passed together, so an implementation can spread the move over
     * time.
     */
    void scrollBy(int deltaX, int deltaY, int duration);

    boolean isReady();

    /**
     * Hands over the views the host works on, before getContentView and getView are used.
     */
    void bindViews(ScrollLayout layoutBinding, View scrollView, View contentView);


}
