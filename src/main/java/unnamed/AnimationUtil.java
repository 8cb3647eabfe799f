/*
 * Builds configured Android view animations and starts them on views. The create methods each
 * return one alpha, scale or rotate animation with its duration set, and the start/play methods
 * combine them into shakes, endless pulses or a fade-out. Scale and rotate pivot on the view's own
 * centre. Everything is static and keeps no state between calls.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class AnimationUtil {
    /**
     * 创建透明度动画
     *
     * @param from 0.0f~1.0f
     * @param to   0.0f~1.0f
     * @param duration  millisecond
     */
    public static AlphaAnimation createAlphaAnimation(float from, float to, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    /**
     * 创建缩放动画
     *
     * @param from 起始缩放比例
     * @param to   结束缩放比例
     * @param duration  millisecond
     */
    public static ScaleAnimation createScaleAnimation(float from, float to, long duration) {
        // Both axes use the same from/to factors, so the view keeps its aspect ratio. The pivot is
        // 0.5 of the view's own width and height, so it grows or shrinks around its centre rather
        // than its top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(from, to, from, to,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        // Fill-before applies the start transform before the first frame is drawn, so a start
        // delay or a repeat does not show the view at its unscaled size.
        scaleAnimation.setFillBefore(true);
        return scaleAnimation;
    }

    /**
     * 创建旋转动画
     *
     * @param from 0.0~n°
     * @param to   0.0~n°
     * @param duration  millisecond
     */
    public static RotateAnimation createRotateAnimation(int from,int to, long duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        // REVERSE with a repeat count of 1 plays the rotation forward and then back once, so the
        // view ends at its start angle and the total time is twice the duration.
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setFillBefore(true);
        rotateAnimation.setRepeatCount(1);
        return rotateAnimation;
    }
    /**
     * 播放抖动动画
     *
     * @param view 需要添加动画的对象
     */
    public static void startShakeAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // Rotating from 0 to -20 degrees over 200 ms, then reversing, gives one tilt-and-return
        // shake lasting about 400 ms.
        RotateAnimation rotateAnimation = createRotateAnimation(0,-20,200);
        animationSet.addAnimation(rotateAnimation);
        view.startAnimation(animationSet);
    }
    /**
     * 播放循环缩放动画
     *
     * @param view 需要添加动画的对象
     */
    public static void startRepeatingScaleAnimation(View view) {
        float paddingLeft = DensityUtils.dpToPx(24.0f);
        float paddingFull = DensityUtils.dpToPx(16.0f);
        float screenWidth = DensityUtils.getScreenWidth();
        // The target factor is the ratio of the content width with 16 dp margins to the width with
        // 24 dp margins. For example, on a 1080 px screen at density 3 the margins are 48 px and
        // 72 px, so the factor is (1080-96)/(1080-144) = 984/936 ≈ 1.051.
        Animation anim = AnimationUtil.createScaleAnimation(1.0f, (screenWidth - 2 * paddingFull) / (screenWidth - 2 * paddingLeft), 400);
        anim.setRepeatMode(Animation.REVERSE);
        // INFINITE repeats together with REVERSE make the view pulse between 1.0 and the factor,
        // 400 ms each way, until its animation is cleared or replaced.
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }

    /**
     * 播放渐隐动画
     * @param view 需要添加动画的对象
     */
    public static void playFadeOutAndHide(final ImageView view) {
        float scaleTo = 5.0f;
        long durationMillis = 300;
        float alphaFrom = 0.5f;
        float alphaTo = 0.0f;
        AnimationSet set = new AnimationSet(true);
        // The scale to 5x and the fade from 0.5 to 0 share the 300 ms duration, so the view
        // balloons outward while vanishing.
        ScaleAnimation scaleAnimation = createScaleAnimation(1.0f, scaleTo, durationMillis);
        AlphaAnimation alphaAnimation = createAlphaAnimation(alphaFrom, alphaTo, durationMillis);
        set.setFillBefore(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        view.startAnimation(set);
        // The visibility changes live in the listener: the view is made visible when the set
        // starts and invisible when it ends. Without the end step the view would be drawn again at
        // its normal state once the set finished, since no fill-after is set.
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

}
