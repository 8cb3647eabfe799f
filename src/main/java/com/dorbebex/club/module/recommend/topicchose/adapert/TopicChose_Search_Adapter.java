/*
 * Binds topic search results to rows that look like the topic chooser's. Each row shows the plain
 * topic name without '#', a counts line, a hot or new icon, a checkbox matching the item's chosen
 * flag and a rounded cover image. It extends GlobalAdapter, so convert receives the holder and
 * item but no position. The search key given to the constructor is kept in mSearchKey.
 */
package com.dorbebex.club.module.recommend.topicchose.adapert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.GlobalAdapter;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.module.recommend.topicchose.bean.TopicChoseBean;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.List;

public class TopicChose_Search_Adapter extends GlobalAdapter<TopicChoseBean.DateBean.Bean> {

    /**
     * Shadows any mContext from GlobalAdapter; it is set to the constructor's context.
     */
    public Context mContext;
    String  mSearchKey ;

    public TopicChose_Search_Adapter(Context context, List<TopicChoseBean.DateBean.Bean> datas, int mItemLayoutId, String searchKey) {
        super(context, datas,  mItemLayoutId);
        mContext = context ;
        this.mSearchKey =searchKey ;
    }

    @Override
    public void convert(ViewHolder holder, TopicChoseBean.DateBean.Bean item ) {

        // The title is the bare name, unlike the '#'-wrapped titles of the other topic lists.
        holder.setTextView(R.id.topic_chose_item_title, item.getTopic_name());
        // The first number shown here comes from getPosts, as in the other lists.
        holder.setTextView(R.id.topic_chose_item_num,   item.getPosts()+" " + mContext.getResources().getString(R.string.text_taolun) + "·" + item.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu));

        TextView num = (TextView) holder.getWidget(R.id.topic_chose_item_num);

        // Hot wins over new when both equal 1; the else branch clears an icon left from a reused
        // row.
        if (item.getIs_hot() == 1) {
            Drawable ic_ding = mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            // Bounds must be set because setCompoundDrawables sizes the icon from them.
            ic_ding.setBounds(0, 0, ic_ding.getMinimumWidth(), ic_ding.getMinimumHeight());
            num.setCompoundDrawables(null, null, ic_ding, null);
        } else if (item.getIs_new() == 1) {
            Drawable ic_ding = mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            ic_ding.setBounds(0, 0, ic_ding.getMinimumWidth(), ic_ding.getMinimumHeight());
            num.setCompoundDrawables(null, null, ic_ding, null);
        } else {
            num.setCompoundDrawables(null, null, null, null);
        }

        CheckBox ischose = (CheckBox) holder.getWidget(R.id.topic_chose_item_ischose);
        // Set both ways each bind so a reused row never shows another item's state.
        if (item.isIschose()) {
            ischose.setChecked(true);
        } else {
            ischose.setChecked(false);
        }
        ischose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        ImageView topic_chose_item_img = (ImageView) holder.getWidget(R.id.topic_chose_item_img);
        // On a 1080 px screen where 33 dp is 99 px, the width is 327 px; the next line gives 222
        // px height.
        int  icon_width = ( DensityUtil.getScreenWidth() - DensityUtil.dp2px(33) )/3;
        int  icon_height =  Math.round(icon_width *  0.6789815f);
        topic_chose_item_img.getLayoutParams().height = icon_height;
        topic_chose_item_img.getLayoutParams().width = icon_width;
        int radius = 8;
        // The image is loaded at the computed size with a corner radius of 8, whatever getTopic_bg
        // returns.
        GlideLoaderAgent.loadImageNormalRound(mContext,item.getTopic_bg(),topic_chose_item_img,icon_width,icon_height,radius);

    }

    @Override
    public void widgetClick(View v) {

    }




}
