package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.Nullable;
import unnamed.ViewAnimator;

public class SmallGSYVideoPlayer extends StyledPlayerView {

    public boolean needAnimal = true;

    public SmallGSYVideoPlayer(Context context) {
        super(context);
    }

    public SmallGSYVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallGSYVideoPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playAnimation() {
        if (!needAnimal) {
            return;
        }

        final ObjectAnimator fadeAnimator = ViewAnimator.createAlphaAnimator(this);
        fadeAnimator.setDuration(ViewConfiguration.getTapTimeout() * 4);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setNoNeedAnimal();
                if (fadeAnimator != null) {
                    fadeAnimator.removeAllListeners();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ViewAnimator.startAnimator(fadeAnimator);
    }

    public void setNoNeedAnimal() {
        needAnimal = false;
        setAlpha(1f);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
