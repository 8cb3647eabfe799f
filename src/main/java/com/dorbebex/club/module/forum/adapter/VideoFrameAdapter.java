/*
 * Binds video cover frame thumbnails. Each row shows the frame bitmap, shows a border image only
 * when the frame's border flag is set, and gets a content description built from its rank. The
 * image and the border always receive the same width and height, derived from the screen width, so
 * they stay the same size.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.forum.activity.publish.SelectVideoCoverActivity;

import java.util.List;

import unnamed.Nullable;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.UserSession;

public class VideoFrameAdapter extends BaseQuickAdapter<SelectVideoCoverActivity.CoverFrame, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, SelectVideoCoverActivity.CoverFrame item) {

        ImageView imageView = helper.getView(R.id.image);
        ImageView borderIv = helper.getView(R.id.iv_border);

        if (item.border){
            helper.getView(R.id.iv_border).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_border).setVisibility(View.GONE);
        }

        imageView.setImageBitmap(item.bitmap);
        // Gives each thumbnail a content description that contains its rank.
        imageView.setContentDescription("第" + item.rank + "张");
        // The available width is the screen width minus the value UserSession.cachedString returns
        // for 40.0F.
        int width = ScreenUtils.getScreenWidth() - UserSession.cachedString(ResourceUtils.getContext(), 40.0F);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ViewGroup.LayoutParams borderParams = borderIv.getLayoutParams();

        // When ten frames of the 44.0F size do not fit, each frame gets a tenth of the available
        // width; otherwise it gets the 34.0F size. For example, with a screen of 1000 and results
        // of 100 and 110, 900 < 1100, so each frame is 90 wide. The height is always the 44.0F
        // result.
        if(width < UserSession.cachedString(ResourceUtils.getContext(), 44.0F) * 10){
            layoutParams.width = width / 10;
            layoutParams.height = UserSession.cachedString(ResourceUtils.getContext(), 44.0F);
            borderParams.width = width / 10;
            borderParams.height = UserSession.cachedString(ResourceUtils.getContext(), 44.0F);
        }else {
            layoutParams.width = UserSession.cachedString(ResourceUtils.getContext(), 34.0F);
            layoutParams.height = UserSession.cachedString(ResourceUtils.getContext(), 44.0F);

            borderParams.width = UserSession.cachedString(ResourceUtils.getContext(), 34.0F);
            borderParams.height = UserSession.cachedString(ResourceUtils.getContext(), 44.0F);
        }


        // The adjusted params are set back on both views so the new sizes apply.
        imageView.setLayoutParams(layoutParams);
        borderIv.setLayoutParams(borderParams);
    }

    public VideoFrameAdapter(@Nullable List<SelectVideoCoverActivity.CoverFrame> data) {
        super(R.layout.simple_image, data);
    }
}
