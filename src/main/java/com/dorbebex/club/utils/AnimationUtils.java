/*
 * Plays two preset view animations built from private factory helpers: a short tilt that rotates a
 * view about its centre and swings back, and a shadow pulse that grows an image fivefold while
 * fading it out. Each public method builds an AnimationSet that shares its interpolator and starts
 * it on the view at once. The pulse also switches the image's visibility around the run.
 */
package com.dorbebex.club.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class AnimationUtils {
    /**
     * Rotates from 0 to -20 degrees (counter-clockwise) in 200 ms. Because the rotation repeats
     * once in REVERSE mode, it then returns to 0 in another 200 ms, about 400 ms in all.
     */
    public static void startAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(createRotateAnimation(0, -20, 200));
        view.startAnimation(animationSet);
    }

    /**
     * Scales the image from 1x to 5x about its centre while alpha falls from 0.5 to 0, both over
     * the same 300 ms. setFillBefore keeps the start transform applied before the first frame.
     */
    public static void startShadowAnimaiton(final ImageView view){
        AnimationSet set=new AnimationSet(true);
        ScaleAnimation scaleAnimation=createScaleAnimation(1f,5f,300);
        AlphaAnimation alphaAnimation=createAlphaAnimation(0.5f,0.f,300);
        set.setFillBefore(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Without fillAfter the view snaps back to full size and full alpha once the set
                // ends, so hiding it at the end stops that last frame from showing.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private static AlphaAnimation createAlphaAnimation(float form, float to, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(form, to);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }


    /**
     * The pivot is the view's own centre (0.5 of its width and height). With repeat count 1 and
     * REVERSE mode, the rotation plays forward once and then backward once.
     */
    private static RotateAnimation createRotateAnimation(int from, int to, long duration) {
        RotateAnimation animation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE); // 动画重复模式
        animation.setFillBefore(true);
        animation.setRepeatCount(1); // 重复次数
        return animation;
    }

    /**
     * Applies the same factor on both axes and pivots on the view's centre, so the view grows
     * evenly in every direction.
     */
    private static ScaleAnimation createScaleAnimation(float fromScale,float toScale, long duration){
        ScaleAnimation animation=new ScaleAnimation(fromScale,toScale,fromScale,toScale,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(duration);
        animation.setFillBefore(true);
        return animation;
    }
}
