/*
 * A SurfaceView that turns on drawing in each of its four constructors. Its touch handling passes
 * the superclass result through only for ACTION_DOWN and reports every other action as not
 * consumed.
 */
package com.dorbebex.club.video_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {

    public VideoSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // 允许绘制
        setWillNotDraw(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理触摸事件
        boolean result = super.onTouchEvent(event);

        // 只有按下事件返回父类的处理结果，其余事件不消费
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return result;
        }

        // Returning false for move, up and cancel leaves those events unconsumed by this view.
        return false;
    }
}
