/*
 * Shows a list of topics to choose from. Each row has the name wrapped in '#', a posts-and-views
 * line with an optional hot or new icon, a checkbox matching the item's chosen flag and a rounded
 * cover image sized to a third of the screen. In search mode, set with isSearch and setSearchKey,
 * the first case-insensitive match of the key in the title is coloured blue. setSearchNull makes
 * the list report no rows while keeping its data. These settings are read inside convert, so new
 * values show on rows bound after they change.
 */
package com.dorbebex.club.module.recommend.topicchose.adapert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class TopicChoseAdapter extends GlobalAdapter_new<TopicChoseBean.DateBean.Bean> {

    /**
     * Shadows the mContext inherited from GlobalAdapter_new; the constructor sets both to the same
     * context.
     */
    public Context mContext;
    List<TopicChoseBean.DateBean.Bean> mLists;
    String mKeyWord;
    /**
     * When true, getCount returns 0, so the list shows no rows even while mLists holds items.
     */
    public boolean isSearchNull=false;
    boolean isSearch ;
    private OnItemChecked  onItemChecked;

    public TopicChoseAdapter(Context context, List<TopicChoseBean.DateBean.Bean> datas, int mItemLayoutId) {
        super(context, datas,  mItemLayoutId);
        mContext = context ;
        this.mLists = datas ;
    }

    /**
     * Chooses between the plain title and the highlighted title in convert.
     */
    public void isSearch ( boolean  search ){
        isSearch = search ;
    }
    /**
     * The key matched against titles when search mode is on; null or empty leaves titles
     * unhighlighted.
     */
    public void setSearchKey ( String  key ){

        this.mKeyWord = key ;
    }

    public void setOnItemChecked ( OnItemChecked  onItemChecked ){
        this.onItemChecked = onItemChecked ;
    }
    public void  setSearchNull ( boolean  null_post){
        isSearchNull = null_post;
    }

    @Override
    public int getCount() {
        return isSearchNull?0:super.getCount();
    }

    @Override
    public void convert(ViewHolder holder, TopicChoseBean.DateBean.Bean  item , final int  poession) {

        TextView   title = (TextView) holder.getWidget(R.id.topic_chose_item_title);
        // Fake bold is set on the paint at every bind, so all titles draw bold whichever branch
        // runs.
        title.getPaint().setFakeBoldText(true);
        if  (!isSearch) {
            title.setText("#" + item.getTopic_name()+"#");
            title.setTextColor(mContext.getResources().getColor(R.color.title_color));
        }else {
            String keyWord = "#" + item.getTopic_name()+"#";
            title.setTextColor(mContext.getResources().getColor(R.color.title_color));
            if (!TextUtils.isEmpty(keyWord)) {
                SpannableString spannable = new SpannableString(keyWord);
                // With search mode on but an empty keyword, the title is shown without a
                // highlight.
                if (!TextUtils.isEmpty(mKeyWord)) {
                    // highlight the search keyword, case-insensitively
                    int possion = keyWord.toLowerCase(mContext.getResources().getConfiguration().locale).indexOf(mKeyWord.toLowerCase(mContext.getResources().getConfiguration().locale));
                    // For topic "Android" and key "and", the title "#Android#" lowercases to
                    // "#android#". The key is found at index 1, so the span covers indexes 1 to 4
                    // and colours "And".
                    if (possion != -1) {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), possion, (possion + mKeyWord.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        title.setText(spannable);
                    } else {
                        // With no match the spannable is still set, so the title never keeps text
                        // from an earlier item.
                        title.setText(spannable);
                    }
                } else {
                    title.setText(spannable);
                }
            }

        }

        TextView   num = (TextView) holder.getWidget(R.id.topic_chose_item_num);
        // Produces posts, label, " · ", views, label, for example "12 " + text_taolun + " · 340 "
        // + text_yuedu.
        num.setText(item.getPosts() + " " + mContext.getResources().getString(R.string.text_taolun) + " · " + item.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu));

        // The hot flag wins over the new flag when both equal 1.
        if (item.getIs_hot() == 1) {
            Drawable ic_ding = mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            // Bounds are set because setCompoundDrawables sizes the icon from them.
            ic_ding.setBounds(0, 0, ic_ding.getMinimumWidth(), ic_ding.getMinimumHeight());
            num.setCompoundDrawables(null, null, ic_ding, null);
        } else if (item.getIs_new() == 1) {
            Drawable ic_ding = mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            ic_ding.setBounds(0, 0, ic_ding.getMinimumWidth(), ic_ding.getMinimumHeight());
            num.setCompoundDrawables(null, null, ic_ding, null);
        } else {
            // Clearing keeps a reused row from showing an earlier item's icon.
            num.setCompoundDrawables(null, null, null, null);
        }

        // This padding is a raw 20 pixels, not converted from dp.
        num.setCompoundDrawablePadding(20);

        CheckBox  ischose = (CheckBox) holder.getWidget(R.id.topic_chose_item_ischose);
        // The box is set both ways on every bind, so a reused row never shows another item's
        // chosen state.
        if  ( item.isIschose() ) {
            ischose.setChecked( true );
        }else{
            ischose.setChecked( false );
        }


        ImageView topic_chose_item_img = (ImageView) holder.getWidget(R.id.topic_chose_item_img);


        // Three images share the screen width minus 33 dp. On a 1080 px screen where 33 dp is 99
        // px, each is (1080 - 99) / 3 = 327 px wide.
        int  icon_width = ( DensityUtil.getScreenWidth() - DensityUtil.dp2px(33) )/3;
        // Continuing the example, 327 * 0.6789815 rounds to 222 px high.
        int  icon_height =  Math.round(icon_width *  0.6789815f);
        topic_chose_item_img.getLayoutParams().height = icon_height;
        topic_chose_item_img.getLayoutParams().width = icon_width;
        int radius = 8;

        // When StringUtil.isEmpty reports the background empty, the ic_paihang_moren drawable is
        // shown and no load starts.
        if ( !StringUtil.isEmpty( item.getTopic_bg()) ){
            GlideLoaderAgent.loadImageNormalRound(mContext,item.getTopic_bg(),topic_chose_item_img,icon_width,icon_height,radius);
        }else{
            topic_chose_item_img.setImageResource(R.drawable.ic_paihang_moren);
        }

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Callback that receives the position of a row whose checkbox was tapped;
     * TopicChoseRecentAdapter uses this type for its listener.
     */
    public interface OnItemChecked {
         void isChecked ( int poession );
    }

}
