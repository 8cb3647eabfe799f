/*
 * A view holder for an attachment row. It finds its title area, icon, name, size and options
 * views, and registers itself as the click listener for the title area and the options button.
 * Clicks pass through the instrumentation agent's enter and exit hooks.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.NonNull;

@NBSInstrumented
public class BlogEnclosureHolder extends AbstractBaseViewHolder implements View.OnClickListener {
    public final View rootView;

    public final View titleLayout;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView sizeView;

    public final ImageView optionsView;

    /**
     * Public and never assigned inside this class, so callers set it directly.
     */
    public LinkItem linkItem;

    public BlogEnclosureHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_enclosure);
        rootView = itemView;
        // Stored as the root view's tag so code holding only the view can get back to this holder.
        rootView.setTag(this);

        titleLayout = rootView.findViewById(R.id.ll_title);
        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        nameView = (TextView) rootView.findViewById(R.id.tv_enclosure);
        sizeView = (TextView) rootView.findViewById(R.id.tv_size);
        optionsView = (ImageView) rootView.findViewById(R.id.iv_options);

        titleLayout.setOnClickListener(this);
        optionsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
