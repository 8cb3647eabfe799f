/*
 * Feeds a list of ListItem rows to a multi-type RecyclerView adapter. Each item's view type, from
 * 0 to 7, picks one of eight row layouts in the constructor, and every row of a type is inflated
 * from that layout.
 */
package com.dorbebex.club.holder;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseMultiItemQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;

import java.util.List;

import unnamed.ListItem;

public class ListAdapter extends BaseMultiItemQuickAdapter<ListItem, BaseViewHolder> {

    public ListAdapter(List<ListItem> data) {
        super(data);
        // addItemType maps a type number to a layout. An item whose type has no mapping here has
        // no layout from this constructor.
        addItemType(0, R.layout.list_normal_item);
        addItemType(1, R.layout.list_single_item);
        addItemType(2, R.layout.list_text_item);
        addItemType(3, R.layout.list_photo_item);
        addItemType(4, R.layout.list_video_item);
        addItemType(5, R.layout.list_pkview_item);
        addItemType(6, R.layout.list_recommend_item);
        addItemType(7, R.layout.list_follow_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ListItem listItem) {
        // 各布局类型暂未绑定数据
        baseViewHolder.getItemViewType();
    }
}
