/*
 * Adds one header slot to BaseRecyclerAdapter. A HEADER_VIEW_TYPE position gets a HeadHolder, a
 * FrameLayout that hosts whichever HeadSubHolder the adapter currently keeps. The setters replace
 * the kept sub holder: they first pull the old one's view out of its parent, then call updateData.
 * On bind, the header holder moves the sub holder's view into its container and notifies it
 * through onStateChanged(true).
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.AppContext;
import unnamed.NonNull;

/**
 * 主页推荐带头部的
 */

public abstract class BaseRecyclerHeaderAdapter<T> extends BaseRecyclerAdapter<T> {
    //定义头部itemType
    public static final int HEADER_VIEW_TYPE = Integer.MAX_VALUE;
    public static final int SECONDARY_VIEW_TYPE = Integer.MAX_VALUE / 2;
    /**
     * The single header content holder, shared by whichever HeadHolder is bound at the header
     * position.
     */
    public HeadSubHolder headSubHolder;

    /**
     * Inflates with the application context and no parent, so the new view is unattached until a
     * header bind adds it. Its onStateChanged does nothing.
     */
    public HeadSubHolder createHeadSubHolderFromLayout(int layout) {
        if (headSubHolder != null) {
            headSubHolder.detachFromParent();
        }
        headSubHolder = new HeadSubHolder(AppContext.getContext(), null, layout) {
            @Override
            public void onStateChanged(boolean isBind) {

            }
        };
        updateData();
        return headSubHolder;
    }

    public HeadSubHolder setHeadSubHolderView(View layout) {
        if (headSubHolder != null) {
            headSubHolder.detachFromParent();
        }
        headSubHolder = new HeadSubHolder(layout.getContext(), layout) {
            @Override
            public void onStateChanged(boolean isBind) {

            }
        };
        updateData();
        return headSubHolder;
    }

    public HeadSubHolder setHeadSubHolder(HeadSubHolder holder) {
        // The old holder is detached only when it differs from the new one, so passing the current
        // holder again leaves its view where it is.
        if (headSubHolder != null && holder != headSubHolder) {
            headSubHolder.detachFromParent();
        }
        headSubHolder = holder;
        updateData();
        return headSubHolder;
    }

    /**
     * Every holder gets the adapter's tag callback, but only header-type holders receive the sub
     * holder.
     */
    public final void bindHeadHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        holder.setTagUICallback(getTagUICallback());
        if (type == HEADER_VIEW_TYPE) {//相当于获得headerView对应的HeaderHolder，并将headView传递给它
            ((HeadHolder) holder).attachSubHolder(headSubHolder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        bindHeadHolder(holder, position);
    }

    @Override
    @NonNull
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHeadViewHolder(parent, viewType);
    }

    public HeadSubHolder getHeadSubHolder() {
        return headSubHolder;
    }

    @NonNull
    //判断视图type，并返回对应的ViewHolder
    public final AbstractBaseViewHolder createHeadViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every other view type yields null from this method.
        if (viewType == HEADER_VIEW_TYPE) {
            return new HeadHolder(AppContext.getContext());
        }
        return null;
    }

    public abstract static class HeadSubHolder extends AbstractBaseViewHolder {
        public HeadSubHolder(@NonNull Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public abstract void onStateChanged(boolean isBind);

        /**
         * Does nothing when the view has no parent.
         */
        public void detachFromParent() {
            ViewGroup parent = (ViewGroup) itemView.getParent();
            if (parent != null) {
                //从组中移除视图
                parent.removeView(itemView);
            }
        }

        public HeadSubHolder(@NonNull ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        public HeadSubHolder(@NonNull Context context, @NonNull View itemView) {
            super(context, itemView);
        }

    }

    public static class HeadHolder extends AbstractBaseViewHolder {
        //定义一个Framelayout容器，用来存放每个主页不同的Headview(见{@HeadSubHolder)}
        public FrameLayout container;

        public HeadHolder(@NonNull Context context) {
            //创建该ViewHolder的itemView为一个FrameLayout
            super(context, new FrameLayout(context));
            //容器初始化
            container = (FrameLayout) itemView;
            //设置容器的布局参数LayoutParams
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        //绑定子holder
        public void attachSubHolder(HeadSubHolder holder) {
            // A null sub holder leaves the container's current contents untouched.
            if (holder == null) {
                return;
            }
            //获取holder的itemView当前的父布局
            ViewGroup parent = (ViewGroup) holder.itemView.getParent();
            //尚未被添加到任何父布局
            if (parent == null) {
                //首先移除容器里的所有视图
                container.removeAllViews();
                //将holder的itemView添加到容器,布局参数为match_parent*wrap_content
                container.addView(holder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //通知holder已绑定
                holder.onStateChanged(true);
            } else if (parent != holder.itemView) {//已被添加到其他父布局
                // A View can have only one parent, so it is removed from the old parent before
                // addView. This branch also runs when the view already sits in this container: it
                // is removed, added back, and onStateChanged(true) fires again.
                container.removeAllViews();
                //从原父布局中移除
                parent.removeView(holder.itemView);
                //添加到容器
                container.addView(holder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //通知holder已绑定
                holder.onStateChanged(true);
            }
        }
    }

}
