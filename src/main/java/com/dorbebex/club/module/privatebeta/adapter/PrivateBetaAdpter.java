/*
 * Binds forum thread entries into rows with title, author, view count, avatar and a rounded cover
 * image, and gives each text view a labelled content description. The cover is a third of the
 * screen width after a 48 dp margin, and its height is a fixed fraction of that width.
 */
package com.dorbebex.club.module.privatebeta.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.GlobalAdapter;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.module.privatebeta.bean.PrivateBetaBean;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.List;

public class PrivateBetaAdpter extends GlobalAdapter<PrivateBetaBean.ThreadslistBean> {

    public PrivateBetaAdpter(Context context, List<PrivateBetaBean.ThreadslistBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setList(List<PrivateBetaBean.ThreadslistBean> list)
    {
        super.setList(list);
    }

    @Override
    public void convert(ViewHolder holder, PrivateBetaBean.ThreadslistBean itemBean)
    {
        holder.setTextView(R.id.title,itemBean.getTitle());
        holder.setTextView(R.id.author,itemBean.getAuthor());
        holder.setTextView(R.id.views,itemBean.getViews()+"");

        TextView title=(TextView)holder.getWidget(R.id.title);
        title.setContentDescription("标题："+itemBean.getTitle());

        TextView author=(TextView)holder.getWidget(R.id.author);
        author.setContentDescription("作者："+itemBean.getAuthor());

        TextView views=(TextView)holder.getWidget(R.id.views);
        views.setContentDescription("浏览数："+itemBean.getViews());

        //加载头像
        GlideLoaderAgent.loadAvatar(mContext, itemBean.getAvatar(), (ImageView) holder.getWidget(R.id.header));

        String imageUrl=itemBean.getImgurl();
        // Example: on a 1080 px screen where dp2px(48) gives 144 px, the width is (1080 - 144) / 3
        // = 312 px and the height is round(312 × 0.8528846) = 266 px.
        int imageMargin =  DensityUtil.dp2px(48);
        //屏幕适配，以px为单位
        float length = (FansCommon.getScreenWidth(mContext) - imageMargin) / (float) 3;
        int itemWidth = Math.round(length);
        int itemHeight = Math.round(length*0.8528846f);
        // Layout params are written only when they differ. The loader gets the same width and
        // height, so the request matches the view size.
        if (holder.getWidget(R.id.iv_forum_image).getLayoutParams().width != itemWidth) {
            holder.getWidget(R.id.iv_forum_image).getLayoutParams().width = itemWidth;
        }
        if (holder.getWidget(R.id.iv_forum_image).getLayoutParams().height != itemHeight) {
            holder.getWidget(R.id.iv_forum_image).getLayoutParams().height = itemHeight;
        }
        GlideLoaderAgent.loadImageNormalRound(mContext, imageUrl,  (ImageView) holder.getWidget(R.id.iv_forum_image)
                , itemWidth, itemHeight, 8);

    }

    @Override
    public void widgetClick(View v) {

    }

}
