/*
 * Shows a plate's top banner image and its subject in a list header row. Each bind sizes the image
 * box from the window width, and the title's top padding is smaller when an image is present; an
 * empty subject hides the title. Taps on the image, the whole item and the head container all go
 * to one listener, which forwards the top image to the bound data source.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;

import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.PlateDataSource;
import unnamed.ViewTextUtils;

public class PlateTopImageItem extends AbstractBaseViewHolder {

    private final ImageView topImageView;
    private final TextView titleView;
    private PlateDataSource topicInfo;


    public PlateTopImageItem(@NonNull ViewGroup parent, long type) {
        super(parent, R.layout.item_plate_top_image);
        View headContainer = itemView.findViewById(R.id.head_container);
        topImageView = itemView.findViewById(R.id.iv_top_head);
        topImageView.setContentDescription("论坛页图片");


        topImageView.setOnClickListener(clickListener);
        itemView.setOnClickListener(clickListener);
        titleView = itemView.findViewById(R.id.title);
        ViewTextUtils.setBoldOutline(titleView);

        headContainer.setOnClickListener(clickListener);

    }

    public void bind(PlateDataSource info) {
        this.topicInfo = info;
        // A null info leaves every view as the previous bind set it.
        if (info != null) {
            PlateDetailsInfo.TopImage topImage = info.getTopImage();
            String url = topImage == null ? null : topImage.getTopimg();

            if (!TextUtils.isEmpty(url)) {
                // Width is the window minus 32dp and height half of that, a 2:1 box; e.g. a
                // 1080-pixel window with 32dp = 96px gives 984x492, which center-crop then fills.
                int height = (getWindowWidth() - DensityUtils.dp2px(32)) / 2;
                ViewGroup.LayoutParams lp = topImageView.getLayoutParams();
                lp.width = getWindowWidth() - DensityUtils.dp2px(32);
                lp.height = height;
                topImageView.setLayoutParams(lp);
                ImageLoadUtils.loadCenterCropDefault(getContext(),
                        url, topImageView);

                // 12dp top padding when an image sits above the title, 16dp otherwise.
                titleView.setPadding(DensityUtils.dp2px(12), DensityUtils.dp2px(12),
                        DensityUtils.dp2px(12), DensityUtils.dp2px(16));

            } else {
                titleView.setPadding(DensityUtils.dp2px(12), DensityUtils.dp2px(16),
                        DensityUtils.dp2px(12), DensityUtils.dp2px(16));
            }
            if (topImage == null || TextUtils.isEmpty(topImage.getSubject())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(topImage.getSubject());
            }
        }


    }

    /**
     * Reads topicInfo at click time, so it follows the latest bind and does nothing until a
     * non-null source is bound.
     */
    protected ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (topicInfo != null) {

                topicInfo.onTopImageClick(topicInfo.getTopImage());
            }
        }

    };

}
