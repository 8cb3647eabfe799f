/*
 * Draws a pill-shaped on/off switch and animates its knob when tapped. onDraw builds an outline
 * shape at full size and a fill shape inset by outLineWidth, colors them from the check state, and
 * draws the knob at circleX. A tap starts SwitchAnimator, which re-posts itself on a handler,
 * moves circleX by stepSize and redraws on each run until the knob reaches the opposite end. Only
 * then does check flip and the listener hear the new state. Taps during a move are ignored through
 * the animator's animating flag.
 */
package com.dorbebex.club.module.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.HandlerTask;

/**
 * 自定义 Switch
 */

public class SettingSwitch extends View {
    /**
     * 当前是否处于选中状态
     */
    public boolean check;
    /**
     * 选中时背景颜色
     */
    public int checkColor;
    /**
     * 没有选中时的背景颜色
     */
    public int noCheckColor;
    /**
     * 圆圈颜色
     */
    public int circleColor;
    public int circleColorFalse;
    /**
     * 外边框大小
     */
    public float outLineWidth;
    /**
     * 外边框颜色
     */
    public int outLineColor;

    /**
     * 选中时背景颜色
     */
    public int defaultCheckColor = 0xFFFF4081;

    /**
     * 圆圈颜色
     */
    public int defaultCircleColor = 0xFFFFFFFF;
    public int defaultCircleColorFalse = 0xFFFF4081;
    /**
     * 没有选中时的背景颜色
     */
    public int defaultNoCheckColor = 0xFFFFFFFF;
    /**
     * 默认外边框大小
     */
    public float defaultOutLineWidth = 2f;
    /**
     * 默认外边框颜色
     */
    public int defaultOutLineColor = 0x74747400;

    /**
     * 默认当前是否处于选中状态
     */
    public boolean defaultCheck = false;
    /**
     * view的宽度
     */
    public int viewWidth;
    /**
     * view的高度
     */
    public int viewHeight;

    /**
     * Notified once per finished animation with the new state; setCheck does not notify it.
     */
    public OnCheckChangeListener switchListener;

    public Path outlinePath = new Path();

    public Paint outlinePaint = new Paint();

    public Path fillPath = new Path();

    public Paint fillPaint = new Paint();

    public Paint circlePaint = new Paint();

    /**
     * Knob center x in pixels. 0 means the knob has not been placed yet, and onDraw then puts it
     * at the end that matches check; once it is set, only the animator moves it.
     */
    public int circleX = 0;

    public SwitchAnimator animator = new SwitchAnimator();

    public int getCheckColor() {
        return checkColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleColorFalse() {
        return circleColorFalse;
    }

    public int getNoCheckColor() {
        return noCheckColor;
    }

    public int getOutLineColor() {
        return outLineColor;
    }

    public float getOutLineWidth() {
        return outLineWidth;
    }

    public OnCheckChangeListener getSwithOnClickListener() {
        return switchListener;
    }

    public boolean isChecked() {
        return check;
    }

    /**
     * 设置当前开关的状态
     *
     * @param check true:开关打开 ， false:开关关闭
     */
    public void setCheck(boolean check) {
        // Only stores the flag: no redraw is requested. onDraw places the knob only while circleX
        // is 0, so a knob that has already been drawn stays where it was until the next animation.
        this.check = check;
    }

    /**
     * 设置选中时的背景颜色
     */
    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
    }

    /**
     * 设置圆圈的颜色
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleColorFalse(int circleColorFalse) {
        this.circleColorFalse = circleColorFalse;
    }

    /**
     * 设置没有选中状态时背景的颜色
     */
    public void setNoCheckColor(int noCheckColor) {
        this.noCheckColor = noCheckColor;
    }

    /**
     * 外部边框的颜色
     */
    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
    }

    /**
     * 外部边框的宽度
     */
    public void setOutLineWidth(float outLineWidth) {
        // outlinePaint's stroke width is set once in the constructor, so a new value reaches the
        // drawing only through the insets onDraw computes.
        this.outLineWidth = outLineWidth;
    }

    /**
     * 设置状态改变的监听器
     */
    public void setSwithOnClickListener(OnCheckChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    public SettingSwitch(Context context) {
        super(context);
    }

    public SettingSwitch(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paints, attribute values and the click listener are set up only in this constructor, so
        // a switch built with either of the other two constructors has all colors at 0 and ignores
        // taps. Each attribute is read by its styleable index and falls back to the matching
        // default field.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SettingSwitch);
        checkColor = typedArray.getColor(0, defaultCheckColor);
        check = typedArray.getBoolean(3, defaultCheck);
        noCheckColor = typedArray.getColor(4,
                defaultNoCheckColor);
        circleColor = typedArray.getColor(1,
                defaultCircleColor);
        outLineWidth = typedArray.getDimension(6,
                defaultOutLineWidth);
        outLineColor = typedArray.getColor(5,
                defaultOutLineColor);
        circleColorFalse = typedArray.getColor(2,
                defaultCircleColorFalse);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStrokeWidth(outLineWidth);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap while the knob is moving is dropped, so the state flips at most once per
                // completed animation.
                if (!animator.animating) {
                    animator.start();

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Recycled only after all reads, as TypedArray requires.
        typedArray.recycle();

    }

    public SettingSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read on every draw, so the animator's end positions follow the latest canvas
        // size.
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        fillPath.reset();
        outlinePath.reset();
        // Fill is two end circles of diameter viewHeight - 2 * outLineWidth joined by a rectangle,
        // all inset by outLineWidth. Example with width 100, height 40 and outline 2: the circles
        // sit in (2,2,38,38) and (62,2,98,38), and the rectangle spans x 22 to 78, since
        // viewHeight / 2 is integer division.
        fillPath.addArc(outLineWidth, outLineWidth, viewHeight - outLineWidth,
                viewHeight - outLineWidth, 0, 360);
        fillPath.addArc(viewWidth - viewHeight + outLineWidth, outLineWidth,
                viewWidth - outLineWidth, viewHeight - outLineWidth, 0, 360);
        fillPath.addRect(viewHeight / 2 + outLineWidth, outLineWidth, viewWidth - viewHeight / 2
                - outLineWidth, viewHeight - outLineWidth, Path.Direction.CW);

        // The outline covers the full bounds, so once the fill is drawn over it, only a rim
        // outLineWidth wide stays in outLineColor.
        outlinePath.addArc(0, 0, viewHeight, viewHeight, 90, 270);
        outlinePath.addArc(viewWidth - viewHeight, 0, viewWidth, viewHeight, 180, 360);
        outlinePath.addRect(viewHeight / 2, 0, viewWidth - viewHeight / 2, viewHeight, Path.Direction.CW);
        if (check) {
            fillPaint.setColor(checkColor);
            circlePaint.setColor(circleColor);
            // A checked knob rests at the right end: 100 - 2 - 20 = 78 in the example above.
            if (circleX == 0) {
                circleX = (int) (viewWidth - outLineWidth - viewHeight / 2);

            }
        } else {
            circlePaint.setColor(circleColorFalse);
            fillPaint.setColor(noCheckColor);
            if (circleX == 0) {
                // An unchecked knob rests at the left end: 2 + 20 = 22 in the example above.
                circleX = (int) (outLineWidth + viewHeight / 2);
            }
        }
        outlinePaint.setColor(outLineColor);
        // Drawing order matters: outline first, then the fill on top, then the knob, whose radius
        // is viewHeight / 3 in integer division, 13 for height 40.
        canvas.drawPath(outlinePath, outlinePaint);
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawCircle(circleX, viewHeight / 2, viewHeight / 3, circlePaint);

    }

    /**
     * 切换时逐步修改圆圈位置并重绘来实现动画
     */
    public class SwitchAnimator extends HandlerTask {
        public boolean animating = false;
        public int stepSize;

        @Override
        public void release() {
            handler.removeCallbacks(this);
            // Once released, the handler is null, so start must not be called again.
            handler = null;
        }

        @Override
        public void start() {
            // Splits the knob's travel into about 30 moves, with a minimum of 1. In the example
            // the travel is 78 - 22 = 56 and 56 / 30 is 1, so the move takes 56 runs. Before the
            // first draw viewWidth is 0, the travel is negative, and the step falls back to 1.
            stepSize = Math.max(1, ((int) (viewWidth - outLineWidth - viewHeight / 2) - (int) (outLineWidth + viewHeight / 2)) / 30);
            handler.post(this);
            animating = true;
        }

        @Override
        public void finish() {
            handler.removeCallbacks(this);
            if (switchListener != null) {
                // Reports the value check already holds, because run flips it just before calling
                // finish.
                switchListener.onCheckedChanged(check);

            }
            // Cleared last, so a new tap is accepted only after the listener has run.
            animating = false;
        }

        @Override
        public void run() {
            // Removing and then posting keeps exactly one pending run. The post happens before the
            // end-position check, so finish must remove it again for the loop to stop.
            handler.removeCallbacks(this);
            handler.post(this);
            if (check) {
                // Moving left from checked. The test only checks that the knob has reached the
                // left rest position, so it can stop up to stepSize - 1 pixels past it; moving
                // right behaves the same way.
                if (circleX > (int) (outLineWidth + viewHeight / 2)) {
                    circleX -= stepSize;

                } else {
                    check = false;
                    finish();

                }
            } else {
                if (circleX < viewWidth - outLineWidth - viewHeight / 2) {
                    circleX += stepSize;
                } else {
                    check = true;
                    finish();
                }
            }
            // Redraws on every run, so onDraw picks up the new circleX and, on the last run, the
            // colors of the new state.
            SettingSwitch.this.invalidate();
        }

    }

    /**
     * 设置选中状态改变监听器
     */
    public interface OnCheckChangeListener {
        void onCheckedChanged(boolean check);
    }


}
