/*
 * Binds each MinePhotoBean to a fans_mine_item_photo row. convert writes the like-count text and
 * passes the image view to loadImage. loadImage sizes the view to half of the screen width less
 * 40dp, keeps the photo's aspect ratio, and then loads the image at exactly that size.
 */
package com.dorbebex.club.module.photograph.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.dorbebex.club.module.mine.bean.MinePhotoBean;

import java.util.List;

import unnamed.CornerTransform;
import unnamed.ImageLoaderUtil;
import unnamed.Logger;
import unnamed.StatusBarUtil;

public class SnapPhotoAdapter extends MineBaseAdapter<MinePhotoBean> {

    /***
     * 构造函数
     */
    public SnapPhotoAdapter(List<MinePhotoBean> list) {
        super(R.layout.fans_mine_item_photo, list);
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, MinePhotoBean bean) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A view without params gets wrap_content ones, so that width and height can be set below.
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int imageWidth = StatusBarUtil.getScreenWidth(mContext) - StatusBarUtil.dp2px(mContext, 40f);
        // Multiplying by 1f forces float division. Example: on a 1080px-wide screen where dp2px
        // gives 120 for 40dp, imageWidth is 960 and the column is 480. An 800-wide, 600-high photo
        // then gives a ratio of 0.75 and a height of 360.
        float ratio = bean.getmImageHeight() / (bean.getmImageWidth() * 1f);
        int height = Math.round(ratio * (imageWidth / 2));
        layoutParams.width = imageWidth / 2;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        ImageLoaderUtil.loadImageWithSize(mContext, bean.getmUrl(), imageView, bean.getColor(), CornerTransform.CornerType.ALL, new int[]{imageWidth / 2, height});
        Logger.log("我的美摄会3：---" + bean.toString() + (imageWidth / 2) + "...." + height);
    }

    @Override
    public void convert(BaseViewHolder helper, MinePhotoBean item) {
        helper.setText(R.id.praise_num, "获得了" + item.getPerfect() + "个赞");
        ImageView imageView = helper.getView(R.id.image_item);
        loadImage(imageView, item);
    }
}
