/*
 * Shows recently used topics in the same row layout as the topic chooser, without search
 * highlighting. Each row has the title in '#', a counts line with an optional icon, a checkbox and
 * a rounded cover image. A tap on a row's checkbox is reported, with that row's position, to the
 * listener given to setOnItemChecked. setSearchNull hides every row through getCount without
 * clearing the data.
 */
package com.dorbebex.club.module.recommend.topicchose.adapert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.module.recommend.topicchose.bean.TopicChoseBean;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.List;

public class TopicChoseRecentAdapter extends GlobalAdapter_new<TopicChoseBean.DateBean.Bean> {

    /**
     * Shadows the inherited mContext; the constructor sets both to the same context.
     */
    public Context mContext;
    List<TopicChoseBean.DateBean.Bean> mLists;
    /**
     * When true, getCount returns 0 whatever the list holds.
     */
    public boolean isSearchNull=false;

    /**
     * Typed as TopicChoseAdapter.OnItemChecked, so callers of setOnItemChecked pass that sibling
     * interface.
     */
    private TopicChoseAdapter.OnItemChecked  onItemChecked;

    public TopicChoseRecentAdapter(Context context, List<TopicChoseBean.DateBean.Bean> datas, int mItemLayoutId) {
        super(context, datas,  mItemLayoutId);
        mContext = context ;
        this.mLists = datas ;
    }

    public void setOnItemChecked ( TopicChoseAdapter.OnItemChecked  onItemChecked ){
        this.onItemChecked = onItemChecked ;
    }
    public void  setSearchNull ( boolean  null_post){
        isSearchNull = null_post;
    }

    @Override
    public int getCount() {
        return isSearchNull ? 0 : super.getCount();
    }

    @Override
    public void convert(ViewHolder holder, TopicChoseBean.DateBean.Bean item, final int  poession) {

        holder.setTextView(R.id.topic_chose_item_title,"#" + item.getTopic_name()+"#");

        TextView num = (TextView) holder.getWidget(R.id.topic_chose_item_num);
        // The title view is fetched again after its text is set so its paint can be made bold.
        TextView   title = (TextView) holder.getWidget(R.id.topic_chose_item_title);
        title.getPaint().setFakeBoldText(true);

        // Has no space after the dot, for example "12 " + text_taolun + " ·340 " + text_yuedu.
        num.setText(item.getPosts() + " " + mContext.getResources().getString(R.string.text_taolun) + " ·" + item.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu));

        // The hot flag wins when both flags equal 1; the else branch clears an icon left on a
        // reused row.
        if (item.getIs_hot() == 1) {
            Drawable ic_ding = mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            // setCompoundDrawables draws within the drawable's bounds, which are set to its
            // minimum size here.
            ic_ding.setBounds(0, 0, ic_ding.getMinimumWidth(), ic_ding.getMinimumHeight());
            num.setCompoundDrawables(null, null, ic_ding, null);
        } else if (item.getIs_new() == 1) {
            Drawable ic_ding = mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            ic_ding.setBounds(0, 0, ic_ding.getMinimumWidth(), ic_ding.getMinimumHeight());
            num.setCompoundDrawables(null, null, ic_ding, null);
        } else {
            num.setCompoundDrawables(null, null, null, null);
        }
        // A raw 20 pixels, not dp.
        num.setCompoundDrawablePadding(20);

        CheckBox  ischose = (CheckBox) holder.getWidget(R.id.topic_chose_item_ischose);
        // Set both ways on each bind, so a reused row shows only its own item's state.
        if  ( item.isIschose() ){
            ischose.setChecked( true );
        }else{
            ischose.setChecked( false );
        }

        // Reports the position once per tap, on the finger lifting; returning
        // false lets the checkbox still toggle itself. setOnItemChecked must be called before any
        // touch.
        ischose.setOnTouchListener(new View.OnTouchListener() {
            // A new listener replaces the old one on every bind, so poession is always the index
            // of the item the row now shows.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onItemChecked.isChecked(poession);
                }
                return false;
            }
        });


        ImageView topic_chose_item_img = (ImageView) holder.getWidget(R.id.topic_chose_item_img);


        // On a 1080 px screen where 33 dp is 99 px, the width is 327 px and the height rounds to
        // 222 px.
        int  icon_width = ( DensityUtil.getScreenWidth() - DensityUtil.dp2px(33) )/3;
        int  icon_height =  Math.round(icon_width *  0.6789815f);
        topic_chose_item_img.getLayoutParams().height = icon_height;
        topic_chose_item_img.getLayoutParams().width = icon_width;
        int radius = 8;

        // When StringUtil.isEmpty reports the URL empty, the ic_paihang_moren drawable is shown
        // and no load starts.
        if ( !StringUtil.isEmpty( item.getTopic_bg()) ){
            GlideLoaderAgent.loadImageNormalRound(mContext,item.getTopic_bg(),topic_chose_item_img,icon_width,icon_height,radius);
        }else{
            topic_chose_item_img.setImageResource(R.drawable.ic_paihang_moren);
        }


    }

    @Override
    public void widgetClick(View v) {

    }

    public interface OnItemChecked {
        public void isChecked ( int  poession );
    }

}
