/*
 * Shows one recommended topic: the constructor inflates the topic layout into this LinearLayout
 * and keeps its image, title, view-count and icon children, and setData fills them from a
 * TopiclistBean. setData can run again on the same view, because each call sets the icon's
 * visibility afresh.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.bean.RecommendBean;

import unnamed.DensityUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 类描述：特别推荐自定义view
 */

public class TopicRecommendView extends LinearLayout {

    public ImageView thumbImage;//主题帖子图片
    public TextView titleView,viewsView;//主题帖标题、阅读数
    /**
     * Kept for reading resources and converting dp in setData.
     */
    public Context context;
    public ImageView iconView;

    public TopicRecommendView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.topic_reconmend, this);
        thumbImage = (ImageView) findViewById(R.id.ItemImage);
        titleView = (TextView) findViewById(R.id.recommend_topic_title);
        iconView = (ImageView) findViewById(R.id.text_icon_img);
        ViewTextUtils.setOutlineStroke(titleView,5);
        viewsView = (TextView) findViewById(R.id.recommend_topic_views);
    }

    public void setData(RecommendBean.ListBean.TopiclistBean bean) {
        titleView.setText(bean.getTopic_name());
        // The view count is followed by two spaces and the localized reading label.
        viewsView.setText(bean.getViews() + "  " + context.getResources().getString(R.string.text_yuedu));
        // Hot wins over new; when neither flag equals 1, the title's compound drawables are
        // cleared and the icon is hidden, so a reused view keeps no stale icon.
        if (bean.getIs_hot() ==1){
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_topic_huo);
            iconView.setImageDrawable(drawable);
            iconView.setVisibility(VISIBLE);
        }else if (bean.getIs_new() == 1){
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_topic_xin);
            iconView.setImageDrawable(drawable);
            iconView.setVisibility(VISIBLE);
        }
        else {
            titleView.setCompoundDrawables(null,null,null,null);
            iconView.setVisibility(GONE);
        }

        int padding = UserSession.dp2px(context, 4.0F);
        titleView.setCompoundDrawablePadding(padding);
        // Caps the title width at screen width minus 139 dp; on a 1080 px screen at 3 px per dp
        // that is 1080 − 417 = 663 px.
        int width = DensityUtils.getScreenWidth() - UserSession.dp2px(context, 139.0F);

        titleView.setMaxWidth(width);

    }
}
