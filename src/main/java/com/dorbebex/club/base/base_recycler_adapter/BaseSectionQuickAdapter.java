/*
 * Quick adapter for lists split into sections. Each SectionEntity whose isHeader is set is shown
 * with headerResId and bound through convertHeader. All other entities use the normal layout and
 * binding. Section header rows are declared as a fixed view type and are set to full span.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.view.ViewGroup;

import java.util.List;

import unnamed.SectionEntity;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public static final int HEADER_VIEW_TYPE = 0X00000444;

    public int headerResId;

    /**
     * 构造器
     *
     * @param layoutResId 布局id
     * @param data        数据列表
     */
    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.headerResId = sectionHeadResId;
    }

    @Override
    public void onBindViewHolder(K holder, int positions) {
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case HEADER_VIEW_TYPE:
                setFullSpan(holder);
                // Row positions include header-layout rows, so the header count is subtracted to
                // index the data; for example, with 1 header layout, row 5 reads item 4.
                convertHeader(holder, getItem(positions - getHeaderLayoutCount()));
                break;
            default:
                super.onBindViewHolder(holder, positions);
        }
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == HEADER_VIEW_TYPE) {
            layoutId = headerResId;
            return createBaseViewHolder(getItemView(layoutId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    public abstract void convertHeader(K helper, T item);

    @Override
    public int getDefaultItemViewType(int position) {
        // Every non-header item reports type 0, so plain rows share one layout.
        return mData.get(position).isHeader ? HEADER_VIEW_TYPE : 0;
    }

    @Override
    public boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == HEADER_VIEW_TYPE;
    }
}
