/*
 * Fills a title-only forum list row from a BlogItemInfo and sends a click anywhere on the row to
 * the PostCallback. The constructor wires the row click once; bind stores the callback and item
 * that the click reads, and the click is ignored while either is null. The title is shown as plain
 * text, or passed with the icon url to setTextWithSmiley when one exists. TitleImageLoadListener
 * and TitleReloadRunnable load the icon with a single retry and apply a result only while the same
 * item is still bound.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogItemInfo;

import unnamed.ClickHandler;
import unnamed.InputFilterUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.LogUtils;
import unnamed.Nullable;
import unnamed.PostCallback;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class PlateBlogTitleItemHolder extends AbstractBaseViewHolder {

    private final View rootView;
    private final TextView titleView;
    private final View dividerView;
    private PostCallback listener;
    private BlogItemInfo blogInfo;

    /**
     * Reacts only to the root view; both null checks keep a click that arrives before bind, or
     * after a null bind, from reaching the callback.
     */
    private ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == PlateBlogTitleItemHolder.this.rootView) {
                if (PlateBlogTitleItemHolder.this.listener != null
                        && PlateBlogTitleItemHolder.this.blogInfo != null) {
                    PlateBlogTitleItemHolder.this.listener.onBlogClick(PlateBlogTitleItemHolder.this.blogInfo);
                }
            }
        }
    };

    public PlateBlogTitleItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_plate_blog_title);
        this.rootView = this.itemView;
        this.titleView = rootView.findViewById(R.id.tv_top_title);
        InputFilterUtils.setFilters(titleView, InputFilterUtils.createFilter(false));
        this.dividerView = rootView.findViewById(R.id.divider);
        this.rootView.setOnClickListener(this.clickListener);
    }

    /**
     * The item and callback are stored before the null check, so a null item turns off clicks
     * while the title keeps its previous text.
     */
    public void bind(BlogItemInfo info, boolean isNewPlate, PostCallback listener) {
        this.listener = listener;
        this.blogInfo = info;
        if (info == null) {
            return ;
        }
        bindTitle(info);
    }

    /**
     * The outline stroke is applied before the text is set. Without an icon url, the plain title
     * also serves as the content description.
     */
    private void bindTitle(BlogItemInfo info) {
        String title = info.getSubject();
        LogUtils.debug("dev3333 " + info.getIconurl());
        ViewTextUtils.setOutlineStroke(titleView,5);
        if (!StringUtils.isEmpty(info.getIconurl())) {
            ViewTextUtils.setTextWithSmiley(info.getIconurl(), title, titleView);
        } else {
            titleView.setText(title);
            titleView.setContentDescription(title);
        }
    }

    /**
     * Same pattern as the single-image holder: isReload is false for the first attempt and true
     * for the retry.
     */
    private void loadImage(BlogItemInfo info, String thumbKey, boolean isReload) {
        ImageLoadUtils.loadPlainTarget(getUIContextTag(), info.getIconurl(),
                new TitleImageLoadListener(isReload, info, thumbKey));
    }

    private class TitleImageLoadListener extends GlideRequestListener<Drawable> {

        private final boolean isReload;
        private final BlogItemInfo info;
        private final String thumbKey;

        public TitleImageLoadListener(boolean isReload, BlogItemInfo info, String thumbKey) {
            this.isReload = isReload;
            this.info = info;
            this.thumbKey = thumbKey;

        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
            // The first failure posts one retry through the title view; returning true marks the
            // failure as handled for Glide.
            if (!isReload) {
                PlateBlogTitleItemHolder.this.titleView.post(new TitleReloadRunnable(this));
            }
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable bitmap, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
            // The result is dropped if the holder has since been bound to a different item, so a
            // stale icon never lands on a recycled row.
            if (this.info == PlateBlogTitleItemHolder.this.blogInfo) {
                ViewTextUtils.setTextWithDefaultIcon(getContext(), PlateBlogTitleItemHolder.this.titleView, thumbKey, bitmap);
            }
            return true;
        }

        /**
         * Restarts the load from the UI queue with isReload true, so a second failure ends the
         * chain.
         */
        private class TitleReloadRunnable implements Runnable {

            private final TitleImageLoadListener listener;

            private TitleReloadRunnable(TitleImageLoadListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                PlateBlogTitleItemHolder.this.loadImage(this.listener.info, this.listener.thumbKey, true);
            }


        }
    }
}
