/*
 * Draws a two-colour bar whose split point reflects two counts, with a marker image centred on the
 * split. setProportion jumps to new ratios and animateProportion moves to them over 500 ms, both
 * feeding leftRatio and rightRatio, which onDraw turns into two rounded rectangles and the marker
 * position. Gradients are rebuilt in onDraw only when the dirty flags are set, which happens at
 * construction and in animateProportion; the drawing width comes from the screen width and margin,
 * not from the measured width.
 */
package com.dorbebex.club.module.mine.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.DensityUtils;
import unnamed.ScreenUtils;

@NBSInstrumented
public class PkPostLineView extends View {

    public Context context;
    public float leftRatio = 0.5f;
    public float rightRatio = 0.5f;
    public Paint leftPaint;
    public RectF leftRect;
    public RectF rightRect;
    public Paint rightPaint;
    public int leftColor = 0xff6cdbff;
    public int rightColor = 0xfffa332e;
    /**
     * Margin in dp; onDraw subtracts it plus 98 dp from the screen width to get the bar length.
     */
    public int margin = 56;
    /**
     * When set, the next onDraw rebuilds that side's gradient shader and clears the flag.
     */
    public boolean leftGradientDirty = true;
    public boolean rightGradientDirty = true;

    public PkPostLineView(Context context) {
        this(context, null);
    }

    public PkPostLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkPostLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context,attrs);
        initPaints();
    }

    public final void initPaints(){
        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        rightPaint.setColor(leftColor);
        rightPaint.setStyle(Paint.Style.FILL);
        rightPaint.setStrokeCap(Paint.Cap.ROUND);
        rightPaint.setDither(true);
        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);
        leftPaint.setColor(rightColor);
        leftPaint.setStyle(Paint.Style.FILL);
        leftPaint.setStrokeCap(Paint.Cap.ROUND);
        leftPaint.setDither(true);

    }

    public void animateProportion(float leftNum, float rightNum) {
        float leftRatio, rightRatio;
        // Both zero splits evenly, which also keeps the division below from dividing zero by zero.
        if (leftNum == 0 && rightNum == 0) {
            leftRatio = 0.5f;
            rightRatio = 0.5f;
        } else {
            float sum = leftNum + rightNum;
            // Each ratio is the other side's share: counts 30 and 10 give rightRatio 1 - 10/40 =
            // 0.75 and leftRatio 0.25, and onDraw splits at rightRatio, so the left side gets 75
            // percent.
            rightRatio = 1f - rightNum / sum;
            leftRatio = 1f - leftNum / sum;
        }
        // Animates leftRatio from its current value; each frame stores the value and redraws.
        final ValueAnimator VAL_RIGHT_RECT_GRADIENT_DIRTY = ValueAnimator.ofFloat(this.leftRatio,leftRatio);
        leftGradientDirty = true;
        VAL_RIGHT_RECT_GRADIENT_DIRTY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PkPostLineView.this.leftRatio = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        VAL_RIGHT_RECT_GRADIENT_DIRTY.setDuration(500);
        VAL_RIGHT_RECT_GRADIENT_DIRTY.setInterpolator(new LinearInterpolator());
        VAL_RIGHT_RECT_GRADIENT_DIRTY.start();

        final ValueAnimator VAL_LEFT_RECT_GRADIENT_DIRTY = ValueAnimator.ofFloat(this.rightRatio,rightRatio);
        rightGradientDirty = true;
        VAL_LEFT_RECT_GRADIENT_DIRTY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator animation) {

                PkPostLineView.this.rightRatio = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        VAL_LEFT_RECT_GRADIENT_DIRTY.setDuration(500);
        VAL_LEFT_RECT_GRADIENT_DIRTY.setInterpolator(new LinearInterpolator());
        VAL_LEFT_RECT_GRADIENT_DIRTY.start();
        // Runs right after start(), before any frame, so the fields briefly hold the new ratios
        // until the first frame writes the animated values.
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int WIDTH = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(margin + 98);
        final int HEIGHT = DensityUtils.dp2px(93f);
        Paint paint = new Paint();

        final int LINE_Y_CENTER = HEIGHT / 2;
        Bitmap drawable = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.pk_point);
        int imageWidth = dpToPx(86);
        int imageHeight = dpToPx(93);

        // Keep the split point at least half an image away from both ends
        float offsetX;
        // Half the image width, from integer division, then used as the clamp: if imageWidth is
        // 258 px and WIDTH is 600, a rightRatio of 0.05 gives 30, below 129, so the split is
        // pinned at 129.
        float x = imageWidth / 2;
        if (WIDTH * rightRatio < x) {
            offsetX = x;
        } else if (WIDTH * rightRatio > (WIDTH - x)) {
            offsetX = WIDTH - x;
        } else {
            offsetX = WIDTH * rightRatio;
        }
        float imagePaddingLeft = offsetX - x;

        // The bar is 16 dp thick, centred on the middle of the 93 dp height.
        float top = LINE_Y_CENTER - dpToPx(16) / 2.0f;

        float bottom = LINE_Y_CENTER + dpToPx(16) / 2.0f;
        if (leftGradientDirty) {
            leftGradientDirty = false;
            // The left gradient spans 0 to 70 percent of WIDTH and the right one 30 to 100
            // percent; MIRROR makes the colours reflect beyond those ends.
            LinearGradient lg = new LinearGradient(0, 0, WIDTH * 0.7f, 0,
                    new int[]{0xFF008CFF,
                            0xff6cdbff,
                     }, new float[]{0f, 1}, Shader.TileMode.MIRROR);
            leftPaint.setShader(lg);
        }
        if (rightGradientDirty) {
            rightGradientDirty = false;
            LinearGradient lg = new LinearGradient(WIDTH * 0.3f, 0, WIDTH, 0,
                    new int[]{0xFFFFCE77,
                            0xfffa332e,
                           }, new float[]{0f, 1}, Shader.TileMode.MIRROR);
            rightPaint.setShader(lg);
        }
        leftRect = new RectF(0, top, offsetX, bottom);
        rightRect = new RectF(offsetX, top, WIDTH, bottom);
        canvas.drawRoundRect(leftRect, 10, 10, leftPaint);
        canvas.drawRoundRect(rightRect, 10, 10, rightPaint);
        // The marker is scaled to 86 by 93 dp on each draw and placed so its centre sits on the
        // split point.
        canvas.drawBitmap(Bitmap.createScaledBitmap(drawable, imageWidth, imageHeight, false), imagePaddingLeft, 0, paint);
    }

    public final int dpToPx(float dp) {
        return DensityUtils.dp2px(dp);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Keeps the parent-given width but forces the height to 93 dp, the same HEIGHT that onDraw
        // lays out in.
        int height = DensityUtils.dp2px(93f);
        setMeasuredDimension(width, height);
    }

    public final void initContext(Context context,AttributeSet attrs){
        this.context = context;
    }

    public void setProportion(float leftNum, float rightNum) {
        float leftRatio, rightRatio;
        if (leftNum == 0 && rightNum == 0) {
            leftRatio = 0.5f;
            rightRatio = 0.5f;
        } else {
            float sum = leftNum + rightNum;
            // Same ratio rule as animateProportion, but without setting the dirty flags.
            leftRatio = 1f - leftNum / sum;
            rightRatio = 1f - rightNum / sum;
        }

        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        // invalidate is only valid on the main thread, so other threads use postInvalidate.
        if(Looper.getMainLooper()==Looper.myLooper()){
            this.invalidate();
        }else{
            this.postInvalidate();
        }
    }

    /**
     * Takes effect on the next draw; nothing is invalidated here.
     */
    public void setMagin(int margin) {
        this.margin = margin;
    }
}
