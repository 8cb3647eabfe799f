/*
 * Shows a grid of the user's photo posts with their praise counts. Each image is sized to half the
 * window width less 40 dp, with its height following the image's aspect ratio and capped at 376
 * dp, and is then loaded with rounded corners.
 */
package com.dorbebex.club.module.mine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MinePhotoBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;

public class MinePhotoAdapter extends MineBaseAdapter<MinePhotoBean> {

    public MinePhotoAdapter(List<MinePhotoBean> data) {
        super(R.layout.fans_mine_item_photo, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MinePhotoBean item) {
        TextView praiseNum = holder.getView(R.id.praise_num);
        // The same praise text is set as the view's text and as its accessibility description.
        praiseNum.setContentDescription("获得了" + item.getPerfect() + "个赞");
        holder.setText(R.id.praise_num, "获得了" + item.getPerfect() + "个赞");
        ImageView imageView = holder.getView(R.id.image_item);
        loadPhotoImage(imageView, item);
        ImageView imageView1 = holder.getView(R.id.image_item);
        // The description gives a position counted from 1.
        imageView1.setContentDescription("当前第" + (holder.getAdapterPosition() + 1) + "个美图贴");
    }

    public final void loadPhotoImage(ImageView imageView, MinePhotoBean item) {

        //给控件进行赋值和修改
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (null == layoutParams)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // For example, a 1080 px window at density 3 leaves 960 px, so each image is 480 px wide.
        int windowWidth = getWindowWidth() - DensityUtils.dp2px(40);

        //图片高度设置最大高度
        int maxHeight = DensityUtils.dp2px(376);
        // A 1000x1500 image gives a rate of 1.5, so a 480 px wide image is 720 px high, below the
        // 1128 px cap. A zero width makes the rate infinite, which rounds to the maximum int and
        // is then capped; zero over zero gives NaN, which rounds to 0.
        float rate = (float) item.getmImageHeight() / (float) item.getmImageWidth();
        int imageWidth = windowWidth / 2;

        int imageHeight = Math.round(imageWidth * rate);
        if (imageHeight > maxHeight) {
            imageHeight = maxHeight;
        }

        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;

        imageView.setLayoutParams(layoutParams);

        // The item's color is passed along with the computed box size, so the load matches the
        // layout set above.
        ImageLoadUtils.loadWithModeAndSize(getUIContextTag(), item.getmUrl(), imageView, item.getColor(), RoundTransform.RoundType.ALL, new int[]{imageWidth, imageHeight});
        Logger2.log("我的美摄会3：---" + item.toString() + imageWidth + "...." + imageHeight);
    }
}
