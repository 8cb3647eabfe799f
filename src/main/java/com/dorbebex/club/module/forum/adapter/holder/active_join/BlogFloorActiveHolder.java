/*
 * Shows an event card inside a blog detail: an optional cover image, then up to five key/value
 * rows for time, sign-up deadline, headcount, type and place. The constructor finds five
 * containers in the layout by name and inflates one ActiveRowHolder into each. bind pulls the
 * activity data from the floor, hides the card when there is none, starts the image load and fills
 * the rows. loadImage and bindRows read fields that bind sets, so they must run after it.
 */
package com.dorbebex.club.module.forum.adapter.holder.active_join;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.KeyValuePair;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActiveImageCallback;
import unnamed.BlogFloorData;
import unnamed.ColorConstants;
import unnamed.DensityUtils;
import unnamed.DateUtil;
import unnamed.ImageLoadUtils;
import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;

public class BlogFloorActiveHolder extends AbstractBaseViewHolder {

    public final Context context;

    public final View rootView;

    public CardItemProvider.CardStyle cardListener;

    public BaseBlogDetailsAdapter.BlogDetailsData adapterListener;

    public BlogFloorData floor;

    public BlogDetailInfo detailInfo;

    public BlogActivityData activityData;

    public ImageView activeImage;

    /**
     * One row per container, in the same order as lineContainers; the count is fixed at
     * construction.
     */
    public final List<ActiveRowHolder> rowHolders = new ArrayList<>();

    public final List<ViewGroup> lineContainers = new ArrayList<>();

    public BlogFloorActiveHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_active);
        context = itemView.getContext();
        rootView = itemView;
        activeImage = rootView.findViewById(R.id.iv_active);
        int maxRowCount = 5;
        for (int i = 0; i < maxRowCount; i++) {
            // The ids are looked up by name at run time, so the layout must define active_lines_0
            // through active_lines_4.
            int id = ResourceUtils.getResourceId("active_lines_" + i, "id");
            ViewGroup linesContainer = rootView.findViewById(id);
            lineContainers.add(rootView.findViewById(id));
            ActiveRowHolder rowHolder = new ActiveRowHolder(linesContainer);
            linesContainer.addView(rowHolder.itemView);
            rowHolders.add(rowHolder);
        }
    }

    public void bind(BaseBlogDetailsAdapter.BlogDetailsData adapterListener, CardItemProvider.CardStyle cardStyle, BlogFloorData floor) {
        this.adapterListener = adapterListener;
        this.cardListener = cardStyle;
        this.floor = floor;
        // Each step is null-guarded, so a null floor, detail or activity hides the whole card.
        detailInfo = floor != null ? floor.getBlogDetail() : null;
        activityData = detailInfo != null ? detailInfo.getActivity_data() : null;
        if (activityData == null) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        activeImage.setVisibility(!StringUtils.isEmpty(activityData.getAttachurl())
                ? View.VISIBLE : View.GONE);


        loadImage();

        bindRows(activityData);

    }

    /***展示加载图片*/
    public final void loadImage() {
        String imageUrl = activityData.getAttachurl();
        if (StringUtils.isEmpty(imageUrl)) {
            activeImage.setVisibility(View.GONE);
            return;
        }

        int maxSize = getImageWidth();

        int maxWrapHeightPx = new Canvas().getMaximumBitmapHeight()
                / 32; //图片最大高度限制

        // The callback gets the host floor and both listeners. It shows the default placeholder
        // before loading begins.
        ActiveImageCallback imageTarget = new ActiveImageCallback(activeImage,
                imageUrl, detailInfo.getHostFloorInfo(), adapterListener, cardListener);
        imageTarget.setPresenter(floor);
        imageTarget.onResourceLoading(ColorConstants.DEFAULT_PLACEHOLDER);
        // The requested width is the content width from getImageWidth, and the image is
        // center-cropped into the target.
        ImageLoadUtils.loadCenterCropTarget(getUIContextTag(), imageUrl,
                maxSize, null, imageTarget);
    }

    public static int getImageWidth() {
        // Screen width minus the page margin on both sides. For example, a 1080px screen with
        // margins that convert to 96px in total gives 984.
        return DensityUtils.getScreenWidth() - DensityUtils.dp2px(LayoutConstants.getPageMargin() * 2);
    }

    public final void bindRows(BlogActivityData activityData) {
        List<KeyValuePair<String>> lines = new ArrayList<>();
        //活动时间
        String startTime = DateUtil.formatDateTime(activityData.getBegintime());
        String endTime = DateUtil.formatDateTime(activityData.getEndtime());
        //报名时间
        String expiration = DateUtil.formatDateTime(activityData.getExpiration());
        // With an end time, the start text becomes the combined range from the format string;
        // otherwise only the start time shows.
        if (activityData.getEndtime() > 0) {
            startTime = HwFansApplication.getInstance().getResources()
                    .getString(R.string.value_blog_activity_time, startTime, endTime);
        }
        String place = activityData.getPlace();
        String typename = activityData.getTypename();
        String numberChar = activityData.getNumberchar();
        String defaultValue = HwFansApplication.getInstance().getResources().getString(R.string.value_default);
        // numberchar is used when present. Otherwise the number is used if positive, e.g. 30 shows
        // "30", and 0 shows the default value.
        if (StringUtils.isEmpty(numberChar)) {
            numberChar = activityData.getNumber() > 0 ? StringUtils.toStringValue(activityData.getNumber()) : defaultValue;
        }

        lines.add(KeyValuePair.createPair(R.string.key_blog_activity_time, startTime));
        lines.add(KeyValuePair.createPair(R.string.key_blog_activity_join_time, expiration));
        lines.add(KeyValuePair.createPair(R.string.key_blog_activity_join_count, numberChar));
        lines.add(KeyValuePair.createPair(R.string.key_blog_activity_type, typename));
        // Only the place falls back to the default value; an empty typename is shown as is.
        lines.add(KeyValuePair.createPair(R.string.key_blog_activity_address, StringUtils.isEmpty(place) ? defaultValue : place));

        if (ListUtils.isEmpty(lines)) {
            return;
        }

        int lineCount = ListUtils.size(lines);
        int itemCount = ListUtils.size(rowHolders);
        // Rows are filled in order and rows without a line are hidden. Because of the break, at
        // most itemCount lines (five) are ever shown; with 3 lines, rows 3 and 4 become GONE.
        int maxSize = Math.max(lineCount, itemCount);
        for (int i = 0; i < maxSize; i++) {
            if (i >= itemCount) {
                break;
            }
            ActiveRowHolder mainholder = rowHolders.get(i);
            if (i < lineCount) {
                KeyValuePair<String> line = lines.get(i);
                mainholder.itemView.setVisibility(View.VISIBLE);
                mainholder.keyView.setText(line.getKey());
                mainholder.valueView.setText(line.getValue());
                continue;
            }

            mainholder.itemView.setVisibility(View.GONE);
        }

    }

    /**
     * Each row inflates its own sub-item layout with its line container as parent; the outer
     * holder adds it to the container.
     */
    public class ActiveRowHolder extends AbstractBaseViewHolder {
        public TextView keyView;

        public TextView valueView;

        public ActiveRowHolder(ViewGroup parent) {
            super(parent, R.layout.item_blog_active_sub_item);
            keyView = itemView.findViewById(R.id.row_key);
            valueView = itemView.findViewById(R.id.row_value);
        }

    }

}
