/*
 * Shows a blog entry as a title line with an optional small icon and a divider, and reports a tap
 * on the row to a post callback. bind stores the item and callback, sets the title and its input
 * filter, and fixes the icon sizes. It then starts an asynchronous image load. The icon stays
 * hidden unless that load succeeds.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogItemInfo;

import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.PostCallback;
import unnamed.InputFilterUtils;

/**
 * 图标
 */
public class IconTitleItemHolder<T> extends AbstractBaseViewHolder {
    public final View rootView;
    public final TextView titleView;
    public final ViewGroup iconLayout;
    public final ImageView iconView;
    public final View divider;

    public PostCallback callback;
    /**
     * Holds the item from the last bind; the click listener reads it, so binding null turns taps
     * into no-ops.
     */
    public BlogItemInfo blogItem;

    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == rootView) {
                // The click is passed on only when both the callback and the item are non-null.
                if (callback != null && blogItem != null) {
                    callback.onBlogClick(blogItem);
                }
            }
        }
    };


    public IconTitleItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_icon_title);
        rootView = itemView;
        titleView = rootView.findViewById(R.id.tv_title);
        iconLayout = rootView.findViewById(R.id.layout_icon);
        iconView = rootView.findViewById(R.id.iv_icon);
        divider = rootView.findViewById(R.id.divider);
        rootView.setOnClickListener(clickListener);
    }

    public void bind(BlogItemInfo blogItem, boolean hideDivider, PostCallback callback) {
        this.callback = callback;
        this.blogItem = blogItem;
        divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
        // For a null item only the divider changes; the title and icon keep whatever an earlier
        // bind left in this recycled view.
        if (blogItem == null) {
            return;
        }

        String title = blogItem.getSubject();
        titleView.setText(title);
        InputFilterUtils.setFilters(titleView, InputFilterUtils.createFilter(false));

        // Heights are set in dp through DensityUtils: 15 for the image and 19 for its container.
        iconView.getLayoutParams().height = DensityUtils.toPx(15);
        iconLayout.getLayoutParams().height = DensityUtils.toPx(19);
        // Hiding the icon first means a recycled row shows no stale icon while the new one loads,
        // or if the load fails.
        iconView.setVisibility(View.GONE);
        ImageLoadUtils.loadPlainTarget(getUIContextTag(), blogItem.getIconurl(), new GlideRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                iconView.setVisibility(View.GONE);
                // Returning true tells Glide the listener has handled the result, so Glide applies
                // nothing to the target itself; on success the drawable is set by hand below.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(resource);
                return true;
            }
        });
    }
}
