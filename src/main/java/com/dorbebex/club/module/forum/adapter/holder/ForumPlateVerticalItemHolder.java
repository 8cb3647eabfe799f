/*
 * Renders one forum plate row with its name, today's post count, a marker shown when
 * getIsmechine() is positive, and an icon, and reports taps through an OnPlateItemListener. bind
 * picks the icon source by fid: a positive fid loads a remote URL chosen by screen density, any
 * other value shows a local drawable resource. oldUrl remembers the last URL sent to the loader
 * for this recycled row, so rebinding the same plate skips a reload.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.listeners.OnPlateItemListener;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.view.refresh.util.DensityUtil;

public class ForumPlateVerticalItemHolder {
    public final View itemView;
    private final TextView itemName;
    private final ImageView itemIcon;
    private OnPlateItemListener mListener;
    private String oldUrl;
    private final ImageView ivMyPlate;
    private final TextView itemTodayCounts;
    private Context mContext;
    private PlateItemInfo plateItem;
    public ForumPlateVerticalItemHolder(ViewGroup parent) {
        mContext = parent.getContext();
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_view_plate, parent, false);
        itemName = itemView.findViewById(R.id.item_name);
        itemIcon = itemView.findViewById(R.id.item_icon);
        ivMyPlate=itemView.findViewById(R.id.iv_mine);
        itemTodayCounts=itemView.findViewById(R.id.item_bolg_count);
        itemView.setTag(this);
        itemView.setOnClickListener(mClickListener);
    }

    public void bind(PlateItemInfo item, OnPlateItemListener mListener) {
        this.mListener = mListener;
        this.plateItem = item;
        itemView.setOnClickListener(mClickListener);
        if(item!=null) {
            itemName.setText(item.getName());
            itemTodayCounts.setText(String.valueOf(item.getTodayposts()));
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without it
            // keep the same layout.
            ivMyPlate.setVisibility(item.getIsmechine()>0?View.VISIBLE:View.INVISIBLE);
            if(item.getFid()>0) {
               // Density exactly 1 selects the hdpi icon, exactly 2 selects xhdpi, and any other
               // value such as 1.5 or 3 falls back to xxhdpi.
               float density= DensityUtil.getDensity();
               String url = null;
                if(item.getIcon()!=null){
                    if(density==1){
                        url=item.getIcon().getHdpi();
                    }else if(density==2){
                        url=item.getIcon().getXhdpi();
                    }else{
                        url=item.getIcon().getXxhdpi();
                    }
                }
                // A null URL is always passed to the loader, while a non-null one is loaded only
                // when it differs from the URL of the previous bind.
                if(url==null||!url.equals(oldUrl)){
                    oldUrl=url;
                    GlideLoaderAgent.loadRoundSmallIcon(mContext, url, itemIcon, 4);
                }
            }else{
                // Clearing oldUrl makes a later remote icon load even if it matches the URL used
                // before this local icon replaced it.
                oldUrl=null;
                itemIcon.setImageResource(item.getIconResid());

            }
        }
    }
    /**
     * Reads plateItem at tap time, so the row reports whichever plate it was last bound to.
     */
    private OnSingleClickListener mClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if(mListener!=null){
                mListener.onClickPlate(plateItem);
            }
        }
    };
}
