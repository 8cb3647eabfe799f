/*
 * bindData rebuilds the picture row from scratch on each bind. It clears the old entries and
 * views, then makes a browser entry for every tag group but image views only for the first
 * MAX_COUNT. Each image view carries its BrowserPic as its tag, so the one shared click listener
 * knows which picture was tapped. The browser then opens over the full list.
 */
package com.dorbebex.club.module.forum.adapter.holder.reply;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogFloorData;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListUtils;
import unnamed.ResourceUtils;

/**
 * The pictures of a reply, gathered in one row of squares under the reply's text; a tap opens
 * them in the picture browser at the tapped one.
 */
public class ReplyLinesHolder extends AbstractBaseViewHolder {
    /**
     * The most image views shown in the row; pictures past this are reached only in the browser.
     */
    public static final int MAX_COUNT = 3;
    public final LinearLayout imageContainer;
    public final List<BasePicBrowserViewPagerAdapter.BrowserPic> pics = new ArrayList<>();
    public BlogFloorData floorData;

    public ReplyLinesHolder(ViewGroup parent) {
        super(parent, R.layout.item_reply_lines);
        imageContainer = itemView.findViewById(R.id.ll_reply_images);
    }

    public void bindData(BlogFloorData floorData, BaseBlogDetailsAdapter.BlogDetailsData data,
                         List<ForumBaseElementTagGroup> tagGroups) {
        this.floorData = floorData;
        pics.clear();
        imageContainer.removeAllViews();
        // Example: with 5 tag groups, count is 3 while pics below gets all 5 entries.
        int count = Math.min(ListUtils.getSize(tagGroups), MAX_COUNT);
        int size = DensityUtils.dp2px(96);
        int space = DensityUtils.dp2px(4);
        // Each entry records its index i, so the browser can open at the picture that was tapped.
        for (int i = 0; i < ListUtils.getSize(tagGroups); i++) {
            pics.add(BasePicBrowserViewPagerAdapter.BrowserPic.createBrowserPic(tagGroups.get(i).getImageUrl(), i));
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Every view, including the last, gets the 4dp right margin.
            params.rightMargin = space;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(ResourceUtils.getString(R.string.ass_reply_image));
            // The tag is the BrowserPic at the same index, which the click listener reads back.
            imageView.setTag(pics.get(i));
            imageView.setOnClickListener(clickListener);
            imageContainer.addView(imageView, params);
            ImageLoadUtils.loadRounded(getUIContextTag(), tagGroups.get(i).getImageUrl(), imageView, 4);
        }
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before the first bind, floorData is null and taps do nothing.
            if (floorData != null) {
                floorData.openPictureBrowser(pics, (BasePicBrowserViewPagerAdapter.BrowserPic) v.getTag());
            }
        }
    };
}
