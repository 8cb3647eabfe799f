/*
 * Shows a user's medals in a grid. Each cell has a name, an image, a state button and a state
 * badge. The action type first sets the button's text, background and visibility, the badge and
 * the accessibility description. Ownership then overrides this. An owned medal hides the button,
 * shows the wear badge only when worn, and loads the colored image. A medal not owned shows the
 * badge only while under review and loads the grey image. loadMedalImage sizes the image from the
 * screen width and loads it through Glide without disk caching.
 */
package com.dorbebex.club.module.mine.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineMedalBean;

import java.util.List;

import unnamed.ImageRequestListener;
import unnamed.Logger;
import unnamed.Nullable;
import unnamed.StatusBarUtil;

public class MineMedalAdapter extends MineBaseAdapter<MineMedalBean>{
    public MineMedalAdapter(int layoutResId, @Nullable List<MineMedalBean> data) {
        super(layoutResId, data);
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(BaseViewHolder holder, MineMedalBean item) {
        ImageView image = (ImageView) holder.getView(R.id.mymedal_iv);
        ImageView medalstate = (ImageView) holder.getView(R.id.mymedal_state);
        holder.setText(R.id.mymedal_tv, item.getName());
        image.getLayoutParams().width = StatusBarUtil.getScreenWidth(mContext)/6;
        image.getLayoutParams().height = StatusBarUtil.getScreenWidth(mContext)/6;
        Logger.debug("minemedaladapter    name = "+item.getName()+"       type = "+item.getType());
        String dotypeStr = "";
            // getDotype() must not return null here, because a switch on a null String throws
            // NullPointerException.
            switch (item.getDotype()) {
                 // "buy" and "apply" fall into the same branch and show the same apply button.
                 case "buy":
                case "apply":
                    holder.setTextRes(R.id.state_tv, R.string.medal_apply_for);
                    holder.setBackgroundRes(R.id.state_tv, R.drawable.medal_button_select);
                    ((TextView) holder.getView(R.id.state_tv)).setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
                    holder.setVisible(R.id.state_tv, true);
                    holder.setVisible(R.id.mymedal_state, false);
                    dotypeStr = "可申请";
                    break;
                case "draw":
                    holder.setTextRes(R.id.state_tv, R.string.welfare_take_out);
                    holder.setBackgroundRes(R.id.state_tv, R.drawable.medal_button_normal);
                    holder.setTextColor(R.id.state_tv, Color.WHITE);
                    holder.setVisible(R.id.state_tv, true);
                    holder.setVisible(R.id.mymedal_state, false);
                    dotypeStr = "可领取";
                    break;
                case "moderate":
                    holder.setTextRes(R.id.state_tv, R.string.medal_to_audit);
                    holder.setBackgroundRes(R.id.state_tv, R.drawable.medal_button_select);
                    ((TextView) holder.getView(R.id.state_tv)).setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
                    // A medal under review shows the audit badge instead of the button.
                    medalstate.setImageResource(R.mipmap.icon_audit);
                    holder.setVisible(R.id.state_tv, false);
                    holder.setVisible(R.id.mymedal_state, true);
                    dotypeStr = "待审核";
                break;
                // An unknown action type hides both the button and the badge and gives an empty
                // state description.
                default:
                    dotypeStr = "";
                    holder.setVisible(R.id.mymedal_state,false);
                    holder.setVisible(R.id.state_tv, false);
                    break;
            }
            // Screen readers hear the state text chosen above; for an unknown type only the fixed
            // prefix is read.
            holder.getView(R.id.state_tv).setContentDescription("勋章状态:"+dotypeStr);

         // For an owned medal, the wear icon replaces any audit icon set above, and the button is
         // hidden whatever the action type was.
         if(item.isHaved()){
             holder.setVisible(R.id.state_tv,false);
             holder.setVisible(R.id.mymedal_state,item.isWeared());
             medalstate.setImageResource(R.mipmap.icon_wear);
            loadMedalImage(image, item.getImage());
             ((TextView)holder.getView(R.id.state_tv)).setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));

        }else{
             // Sets the badge again from the action type alone: only a medal under review shows
             // it.
             if("moderate".equals(item.getDotype())){
                 holder.setVisible(R.id.mymedal_state,true);
             }else{
                 holder.setVisible(R.id.mymedal_state,false);
             }
            loadMedalImage(image,item.getGreyimage());
        }
    }

    private void loadMedalImage(ImageView image, String url) {
        // The square side is a fixed fraction of the screen width; for example, 1080 px gives
        // round(210.0000006) = 210 px.
        int size = Math.round(StatusBarUtil.getScreenWidth(mContext)*0.19444445f);
        image.getLayoutParams().height = size;
        image.getLayoutParams().width = size;

        // Images are not stored on disk, so each load goes to memory cache or the network. A
        // missing or failed image shows the same fallback drawable used while loading.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable)
                .error(R.mipmap.ic_huafans_diable);
        Glide.with(mContext).load(url)
                .apply(options)
                .listener(imageListener)
                .into(image);
    }

    /**
     * Both callbacks return false, so Glide still does its normal handling and puts the loaded
     * image or the error drawable into the view.
     */
    private ImageRequestListener<Drawable> imageListener = new ImageRequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };
}
