/*
 * Builds the blog rows of a plate details list from the PlateDataSource returned by getPlate,
 * choosing a row type id from each blog's attachment count and adding an empty-footer row when
 * there are no blogs; the constructor turns the footer on.
 */
package com.dorbebex.club.module.forum.adapter;

import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.List;

import unnamed.AdapterItem;
import unnamed.ConfigUtil;
import unnamed.PlateDataSource;

public class PlateDetailsImpAdapter extends PlateDetailsAdapter {

    public PlateDetailsImpAdapter(PlateDataSource source) {
        super(source);
        setFooterEnabled(true);
    }

    @Override
    public void onDataUpdata() {
        PlateDataSource source = getPlate();
        if (source == null) {
            return;
        }

        boolean isNoImage = ConfigUtil.isNoImageMode();
        List<BlogItemInfo> blogList = source.getBlogList();
        int size = blogList == null ? 0 : blogList.size();

        boolean allEmpty = true;
        for (int i = 0; i < size; i++) {
            allEmpty = false;
            // The count is 0 in no-image mode or when attachments are null; counts 0, 1, 2 and 3
            // or more map to ids 6, 5, 7 and 8.
            int count = !isNoImage &&  blogList.get(i).getAttachimg() != null ? blogList.get(i).getAttachimg().size() : 0;
            int type = (count == 0 ? 6 : (count == 1 ? 5 : (count == 2 ? 7 : 8)));
            AdapterItem<PlateDetailsAdapter.DetailsItemData> item = new AdapterItem<>(type);
            item.setData(new PlateDetailsAdapter.DetailsItemData().setBlog(blogList.get(i)));
            mDatas.add(item);
        }

        if ( allEmpty && isFooterEnabled()) {
            // 列表为空时，添加一个空页脚的View
            mDatas.add(new AdapterItem(11));
        }
    }

}
