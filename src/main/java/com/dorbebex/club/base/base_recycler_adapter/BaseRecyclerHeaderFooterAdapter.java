/*
 * Extends BaseRecyclerAdapter with at most one header and one footer. Each is a HeadFootSubHolder
 * kept by the adapter. When RecyclerView binds a HEADER_VIEW_TYPE or FOOTER_VIEW_TYPE row, its
 * view is moved into that row's FrameLayout HeadFootHolder container. Setting a new header or
 * footer detaches the old view and calls updateData, so onDataUpdata must add rows with these
 * types to mDatas. The base create and bind methods handle only these two types, so subclasses
 * route all other types.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.NonNull;
import unnamed.ResourceUtils;

public abstract class BaseRecyclerHeaderFooterAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Both types sit at the top of the int range; subclass rows must not use these values.
     */
    public static final int HEADER_VIEW_TYPE = Integer.MAX_VALUE;
    public static final int FOOTER_VIEW_TYPE = Integer.MAX_VALUE - 1;

    /**
     * Lives outside RecyclerView's pool, so one sub-holder survives rebinding and moves between
     * container holders.
     */
    public HeadFootSubHolder headerHolder = null;

    public HeadFootSubHolder footerHolder = null;

    public HeadFootSubHolder addFooterLayout(int layoutId) {
        if (footerHolder != null) {
            // Detaching first takes the old view out of any container that still holds it.
            footerHolder.detach();
        }
        // Inflated with ResourceUtils.getContext() and a null parent, so no parent layout params
        // are applied here. attachSubHolder later adds the view at MATCH_PARENT width and
        // WRAP_CONTENT height.
        footerHolder = new HeadFootSubHolder(ResourceUtils.getContext(), null, layoutId) {
            @Override
            public void onAttached(boolean superResult) {
            }
        };
        // updateData rebuilds mDatas and notifies a full change, so the footer appears only if
        // onDataUpdata adds a FOOTER_VIEW_TYPE row.
        updateData();
        return footerHolder;
    }

    public HeadFootSubHolder addFooterView(@NonNull View itemView) {
        if (footerHolder != null) {
            footerHolder.detach();
        }
        footerHolder = new HeadFootSubHolder(itemView.getContext(), itemView) {
            @Override
            public void onAttached(boolean superResult) {
            }
        };
        updateData();
        return footerHolder;
    }

    public HeadFootSubHolder setFooterHolder(HeadFootSubHolder holder) {
        // Passing the current holder again skips detach and only rebuilds. Passing null removes
        // the footer, and containers then stay empty because attachSubHolder ignores null.
        if (footerHolder != null && holder != footerHolder) {
            footerHolder.detach();
        }
        footerHolder = holder;
        updateData();
        return footerHolder;
    }


    public HeadFootSubHolder addHeaderLayout(int layoutId) {
        if (headerHolder != null) {
            headerHolder.detach();
        }
        headerHolder = new HeadFootSubHolder(ResourceUtils.getContext(), null, layoutId) {
            @Override
            public void onAttached(boolean superResult) {
            }
        };
        updateData();
        return headerHolder;
    }

    public HeadFootSubHolder addHeaderView(@NonNull View itemView) {
        if (headerHolder != null) {
            headerHolder.detach();
        }
        headerHolder = new HeadFootSubHolder(itemView.getContext(), itemView) {
            @Override
            public void onAttached(boolean superResult) {
            }
        };
        updateData();
        return headerHolder;
    }

    public HeadFootSubHolder setHeaderHolder(HeadFootSubHolder holder) {
        if (headerHolder != null && holder != headerHolder) {
            headerHolder.detach();
        }
        headerHolder = holder;
        updateData();
        return headerHolder;
    }

    public final void bindHeadFoot(@NonNull AbstractBaseViewHolder holder, int position) {
        // The callbacks go to the container holder, not to the sub-holder, and every row type that
        // passes through here receives them.
        int itemViewType = getItemViewType(position);
        holder.setTagUICallback(getTagUICallback());
        holder.setSizeCallback(getSizeCallback());
        switch (itemViewType) {
            case FOOTER_VIEW_TYPE:
                ((HeadFootHolder) holder).attachSubHolder(footerHolder);
                break;
            case HEADER_VIEW_TYPE:
                ((HeadFootHolder) holder).attachSubHolder(headerHolder);
                break;
            // Ordinary rows get only the callbacks here.
            default:

        }
    }

    @NonNull
    public final AbstractBaseViewHolder createHeadFootHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case FOOTER_VIEW_TYPE:
                // Each call creates a new empty container, and the sub-holder's view moves into
                // whichever container is bound last.
                return new HeadFootHolder(ResourceUtils.getContext());
            case HEADER_VIEW_TYPE:
                return new HeadFootHolder(ResourceUtils.getContext());
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        bindHeadFoot(holder, position);
    }

    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHeadFootHolder(parent, viewType);
    }

    public HeadFootSubHolder getFooterHolder() {
        return footerHolder;
    }

    public HeadFootSubHolder getHeaderHolder() {
        return headerHolder;
    }

    public static class HeadFootHolder extends AbstractBaseViewHolder {
        public FrameLayout container;

        public HeadFootHolder(@NonNull Context context) {
            super(context, new FrameLayout(context));
            container = (FrameLayout) itemView;
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void attachSubHolder(HeadFootSubHolder subHolder) {
            // A null sub-holder leaves the container's current content as it is.
            if (subHolder == null) return;
            ViewGroup parent = (ViewGroup) subHolder.itemView.getParent();
            // An unparented view is added straight after the container is cleared, then
            // onAttached(true) is called.
            if (parent == null) {
                container.removeAllViews();
                container.addView(subHolder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                subHolder.onAttached(true);
            } else if (parent != subHolder.itemView) {
                container.removeAllViews();
                parent.removeView(subHolder.itemView);
                container.addView(subHolder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                subHolder.onAttached(true);
            }
        }
    }

    public static abstract class HeadFootSubHolder extends AbstractBaseViewHolder {

        public HeadFootSubHolder(@NonNull Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        public HeadFootSubHolder(@NonNull ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        public HeadFootSubHolder(@NonNull Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * Called with true after each attach into a container; the anonymous holders built by the
         * add methods do nothing here.
         */
        public abstract void onAttached(boolean superResult);

        public void detach() {
            // Does nothing when the view has no parent, and leaves the sub-holder free to be
            // attached again later.
            ViewGroup parent = (ViewGroup) itemView.getParent();
            if (parent != null) {
                parent.removeView(itemView);
            }
        }
    }
}
