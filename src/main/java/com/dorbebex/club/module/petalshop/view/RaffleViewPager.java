/*
 * Sizes a ViewPager to its current page: onMeasure measures that page at its natural height and
 * forces the pager to that height, but never below the screen height less 300dp. Pages register
 * under their position with setObjectForPosition. updateHeightForPosition switches the current
 * page and rewrites the layout height from the last measured value. scanScrollEnabled turns swipe
 * paging off by refusing both interception and touch handling.
 */
package com.dorbebex.club.module.petalshop.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.view.SafeViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.DensityUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.UserSession;

public class RaffleViewPager extends SafeViewPager {

    public static final String POSITION_KEY="position";

    /**
     * 各页面的View，用当前页面的高度来撑开自己
     * key=position,value=对应页面的View
     */
    public HashMap<Integer,View> viewsByPosition;

    /**
     * 当前页面position
     */
    public int currentPosition;

    /**
     * The current page's natural height from the last onMeasure; updateHeightForPosition reads it
     * before the new page has been measured.
     */
    public int measuredHeight =0;

    public boolean scanScrollEnabled = true;

    public RaffleViewPager(@NonNull Context context) {
        super(context);
        viewsByPosition = new LinkedHashMap<>();
    }

    public RaffleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewsByPosition = new LinkedHashMap<>();
    }

    public void setObjectForPosition(View view, int position) {
        // The size checks below treat keys as 0 to size-1, so pages should be registered under
        // consecutive positions from 0.
        viewsByPosition.put(position,view);
    }

    /**
     * 根据当前页面的高度设置自身高度，不小于屏幕高度减去300dp
     */
    public void updateHeightForPosition(int position) {
        this.currentPosition =position;
        int screenWidth;
        int screenHeight;
        Resources resources = HwFansApplication.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int distance = DensityUtils.dp2px(HwFansApplication.getInstance(), 300);
        if (viewsByPosition.size() > currentPosition) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                // The floor is screen height less 300dp: on a 2000px screen at density 3 that is
                // 2000 - 900 = 1100px, so an 800px page gets 1100 and a 1500px page keeps 1500.
                if (measuredHeight < screenHeight - distance) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            screenHeight - distance);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            measuredHeight);
                }
            } else {
                if (measuredHeight < screenHeight - distance) {
                    layoutParams.height = screenHeight - distance;
                } else {
                    layoutParams.height = measuredHeight;
                }
            }
            // setLayoutParams requests a new layout, and onMeasure then measures the page now at
            // currentPosition.
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth;
        int screenHeight;
        Resources resources = HwFansApplication.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int distance = DensityUtils.dp2px(HwFansApplication.getInstance(), 300);
        // The page at currentPosition must be registered, or get returns null.
        if (viewsByPosition.size() > currentPosition) {
            View pagerChildView = viewsByPosition.get(currentPosition);
            pagerChildView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));//大小为0，测量出它本身想要显示的大小
            measuredHeight = pagerChildView.getMeasuredHeight();//得到本身高度
        }
        // EXACTLY makes the pager take the chosen height whatever its parent offered.
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(
                measuredHeight < screenHeight - distance ? screenHeight - distance : measuredHeight,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scrolling off, && skips the superclass and returns false, so touches pass to the
        // children and no swipe starts.
        return this.scanScrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.scanScrollEnabled && super.onTouchEvent(event);
    }

    public void setScanScroll(boolean scanScrollEnabled) {
        this.scanScrollEnabled = scanScrollEnabled;
    }

}
