/*
 * Shows a shop guide image for a thread and reports taps on it. bind stores the page data and
 * loads the guide image when there is one; the root click listener reports the guide id with the
 * action "clickguide" and then hands the tap to the page data.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.ShopGuide;

import unnamed.BlogFloorData;
import unnamed.ImageLoadUtils;
import unnamed.ForumRequests;
import unnamed.NonNull;
import unnamed.ClickUtils;

public class BlogGuideHolder extends AbstractBaseViewHolder {



    public final View rootView;

    public final ImageView guideImage;

    public BlogFloorData data;

    public BlogGuideHolder(@NonNull ViewGroup container) {
        super(container, R.layout.item_blog_floor_guide);

        rootView = itemView;
        guideImage = rootView.findViewById(R.id.iv_guide);
        // The whole item is the click target; taps before bind do nothing because data is still
        // null.
        rootView.setOnClickListener(clickListener);
    }


    /**
     * Expects non-null data; with no guide the image view keeps whatever it showed before.
     */
    public void bind(BlogFloorData data) {
        this.data = data;
        ShopGuide shopGuide = data.getShopGuide();
        if (shopGuide != null) {
            ImageLoadUtils.loadCenterCropDefault(getUIContextTag(),shopGuide.getImgurl(),guideImage);
        }
    }

    public static BlogFloorData getData(BlogGuideHolder holder) {
        return holder.data;
    }

    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if(null!=BlogGuideHolder.this.data){
                ShopGuide shopGuide =BlogGuideHolder.this.data.getShopGuide();
                if (shopGuide != null) {
                    //点击引导引流
                    ForumRequests.reportGuideAction(getUIContextTag(),shopGuide.getId(),"clickguide");
                }
                // Runs whenever data is set, even without a guide, after the report when a guide
                // exists.
                BlogGuideHolder.this.data.onShopGuideClick();
            }
        }
    };


}
