/*
 * Base for a single page in the blog pager; the pager adapter drives it through setPageVisible,
 * onBindPage, onUnbindPage and onPageDetach, which subclasses implement. It builds the post's
 * subject line with a leading icon, picking a local state drawable, plain text, a smiley span, or
 * an image loaded with Glide that replaces the plain text once it arrives. The tip view's
 * visibility follows isSlideEnabled, and clicks on it are routed to onTipClick.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;

import unnamed.BlogViewDelegate;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public abstract class BaseBlogPagerItemFragment<AG extends BlogViewDelegate> extends BaseBlogDetailsFragment<AG> {

    /**
     * 释放资源
     */
    public abstract void onRelease();

    public abstract boolean isSlideEnabled();

    public abstract View getClickableView();

    public abstract void onTipClick();

    public abstract void setPageVisible(boolean visible, boolean anim);

    public abstract void onUnbindPage();

    public abstract void onBindPage();

    public abstract void onPageDetach();

    /**
     * A null builder leaves the view's current text as it is.
     */
    public void setSpannableText(TextView tv, SpannableStringBuilder b) {
        if (b == null) {
            return;
        }

        tv.setText(b);
    }

    public final void loadIconAndText(final Context context, final TextView tv, final String iconName, final String text) {
        // The plain text is shown at once so the view is not empty while the icon loads; if
        // loading fails it stays plain.
        tv.setText(text);
        ImageLoadUtils.loadPlainTarget(context, iconName, new GlideRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning true tells Glide the event is handled, so the result is not passed on
                // to the target.
                return true;
            }

            @Override
            public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Posting runs the rebuild from the view's message queue, using the text and
                // drawable captured here.
                tv.post(new Runnable() {
                    @Override
                    public void run() {
                        SpannableStringBuilder b = ViewTextUtils.buildIconSpannable(ResourceUtils.getAppContext(), text, null, resource);
                        setSpannableText(tv, b);
                    }
                });
                return true;
            }
        });
    }

    public void updateTipVisibility() {
        View clickableView = getClickableView();
        if (clickableView == null) {
            return;
        }

        clickableView.setVisibility(isSlideEnabled() ? View.VISIBLE : View.GONE);
        // The description is set only while the tip is shown; hiding it keeps whatever description
        // it had before.
        if (isSlideEnabled()) {
            clickableView.setContentDescription("上下滑动，切换内容");
        }
    }

    public void bindSubject(TextView tv) {
        BlogFloorInfo hostFloorInfo = getHostFloorInfo();
        // With no host floor the subject is cleared instead of keeping stale text.
        if (hostFloorInfo == null) {
            tv.setText("");
            return;
        }

        String subject = hostFloorInfo.getSubject();
        BlogDetailInfo blogDetailInfo = getBlogDetail();
        int stateResId = blogDetailInfo.getStateResId();
        String iconName = blogDetailInfo.getIconurl();

        SpannableStringBuilder b;

        // A positive state resource id wins over the icon url; an empty url gives the bare
        // subject; otherwise a smiley span is tried, and when that yields null the icon is loaded
        // remotely instead.
        if (stateResId > 0) {
            b = ViewTextUtils.buildIconSpannable(ResourceUtils.getAppContext(), subject, null, ResourceUtils.getDrawable(stateResId));
        } else if (StringUtils.isEmpty(iconName)) {
            b = new SpannableStringBuilder().append(subject);
        } else {
            b = ViewTextUtils.buildSmileySpan(iconName, subject);

            if (b == null) {
                loadIconAndText(getContext(), tv, iconName, subject);
                return;
            }
        }

        setSpannableText(tv, b);
        return;
    }

    @Override
    public void widgetClick(View v) {
        // Clicks on the tip view go to onTipClick; every other view goes to the superclass
        // handler.
        if (v == getClickableView()) {
            onTipClick();
        } else {
            super.widgetClick(v);
        }
    }
}
