package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorbebex.club.R;

import unnamed.Nullable;
import unnamed.NonNull;

public class VideoActionButton extends AppCompatImageView {

    public int initialVisibility;
    public PlayStateCallback playStateCallback;

    public boolean imageShown;

    public boolean needShow = true;

    public VideoActionButton(@NonNull Context context) {
        super(context);
        initVisibility();
    }

    public VideoActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVisibility();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        imageShown = true;
        return super.dispatchTouchEvent(event);
    }

    public VideoActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVisibility();
    }

    public void initVisibility() {
        initialVisibility = getVisibility();
        setNeedShow(false);
    }

    public void setNeedShow(boolean needShow) {
    }

    public void setImageShow(boolean imageShow) {
        this.imageShown = imageShow;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (imageShown && null != playStateCallback && playStateCallback.isPlaying()) {
            super.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));
        } else {
            super.setImageDrawable(null);
        }
    }

    public void setPlayStateCallback(PlayStateCallback playStateCallback) {
        this.playStateCallback = playStateCallback;
        setImageDrawable(null);
    }

    public interface PlayStateCallback {
        boolean isPlaying();
    }
}
