/*
 * Binds each recommended video item to a list row: author, view and reply counts and title as text
 * with spoken descriptions, a cover sized to the screen width, and an avatar. Tapping a row opens
 * the post detail screen for the item's tid through the hosting Activity. The no-picture flag
 * switches image loading to gray placeholders for rows bound after it is set.
 */
package com.dorbebex.club.module.HeyShow.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.GlobalAdapter;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.bean.HeyShow.HeyShowBean;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.utils.glide_agent.GlideConstance;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.target.DefaultDrawableTarget;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.List;

public class HeyShowAdapter extends GlobalAdapter<HeyShowBean.HeylistBean> {
    /**
     * Read in convert on each bind, so a change only reaches rows that are bound again.
     */
    private Boolean mode = false;
    public Context mContext;
    public Activity mActivity;

    /**
     * Takes an Activity so that one object serves as the Context for measuring and image loading
     * and as the launcher for the detail screen.
     */
    public HeyShowAdapter(Activity context, List<HeyShowBean.HeylistBean> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
        this.mActivity = context;
    }

    public void setNoPictureMode(Boolean isOpen) {
        this.mode = isOpen;
    }

    public void setHeight(int height) {
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder viewHolder, final HeyShowBean.HeylistBean itemBean) {
        viewHolder.setTextView(R.id.username, itemBean.getAuthor());
        viewHolder.setTextView(R.id.PlayNumber, itemBean.getViews() + "");
        viewHolder.setTextView(R.id.replays, itemBean.getReplies() + "");
        viewHolder.setTextView(R.id.ViewTitle, itemBean.getTitle());
        LinearLayout layout = (LinearLayout) viewHolder.getWidget(R.id.heyshow_layout_item);
        // The position is shifted by one so the spoken label counts from 1; position 0 is
        // announced as the first option.
        layout.setContentDescription("当前推荐视频第" + (viewHolder.getPosition() + 1) + "个选项");
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tid comes from the bean captured for this bind, and each bind sets a new
                // listener, so a recycled row opens its current item.
                long tid = itemBean.getmTid();
                mActivity.startActivity(BlogDetailsActivity.createIntent(mActivity, tid));
            }
        });
        TextView username = (TextView) viewHolder.getWidget(R.id.username);
        TextView playnumber = (TextView) viewHolder.getWidget(R.id.PlayNumber);
        TextView replays = (TextView) viewHolder.getWidget(R.id.replays);
        TextView viewtitle = (TextView) viewHolder.getWidget(R.id.ViewTitle);
        username.setContentDescription("用户：" + itemBean.getAuthor());
        playnumber.setContentDescription("播放数：" + itemBean.getViews());
        replays.setContentDescription("回复数：" + itemBean.getReplies());
        viewtitle.setContentDescription("标题：" + itemBean.getTitle());

        ImageView imageView = (ImageView) viewHolder.getWidget(R.id.heyshow_image);
        ImageView avator = (ImageView) viewHolder.getWidget(R.id.iv_hew_show_head_image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Width is the screen width minus 32 dp of margins, and height keeps a fixed ratio to it.
        // For example, on a 1080 px screen where dp2px(32) gives 96, this yields 984 x 549 px.
        int widthPx = (FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(32)) / 1;
        int heightPx = Math.round(widthPx * 0.55792683f);
        layoutParams.height = heightPx;
        layoutParams.width = widthPx;
        imageView.setLayoutParams(layoutParams);

        // In no-picture mode the cover and avatar both get the gray placeholder instead of a
        // download.
        if (mode) {
            GlideLoaderAgent.DefaultLoader.loadUrl(mContext, null, 0, 0, null, new DefaultDrawableTarget(
                    imageView, GlideConstance.PADDING_NORMAL, GlideConstance.COLOR_BACKGROUND_GRAY));
            GlideLoaderAgent.DefaultLoader.loadUrl(mContext, null, 0, 0, null, new DefaultDrawableTarget(
                    avator, GlideConstance.PADDING_NORMAL, GlideConstance.COLOR_BACKGROUND_GRAY));
        } else {
            // Normal mode fetches the cover and the avatar from the item's URLs through the shared
            // loader helpers.
            GlideLoaderAgent.loadImageHeyshow(mContext, itemBean.getImgurl(), imageView);
            GlideLoaderAgent.loadAvatar(mContext, itemBean.getAvatar(), avator);
        }
    }

    @Override
    public void widgetClick(View v) {
    }

}
