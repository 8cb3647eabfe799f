/*
 * Lays out a row of three recommended blog posts, each as a thumbnail with its subject beneath it,
 * and reports taps on a thumbnail to a PostCallback. The constructor looks up the three image
 * views and three text views and gives the texts a bold outline. bindThemes stores the list and
 * the callback, derives a column size from the window width, and fills each column from the
 * matching list index. clickListener reads that same stored list and callback, and it is attached
 * only inside bindThemes, so taps are forwarded only after a bind with a non-null list.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.AttachImg;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.ItemSizeHelper;
import unnamed.ImageLoadUtils;
import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.PostCallback;
import unnamed.ResourceUtils;
import unnamed.ViewTextUtils;

public class BlogRecommendThemeHolder extends AbstractBaseViewHolder {

    public View rootView;
    public ImageView themeImage1;
    public ImageView themeImage2;

    public TextView themeName1;
    public TextView themeName2;
    public TextView themeName3;

    private PostCallback callback;
    /**
     * Items last passed to bindThemes; clickListener maps thumbnails 1, 2 and 3 to indexes 0, 1
     * and 2 of this list.
     */
    private List<BlogItemInfo> blogItems;
    public ImageView themeImage3;


    public BlogRecommendThemeHolder(ViewGroup parent) {
        super(parent, R.layout.item_recommend_theme);

        rootView = itemView;

        themeImage1 = rootView.findViewById(R.id.iv_theme_image_1);
        themeImage2 = rootView.findViewById(R.id.iv_theme_image_2);
        themeImage3 = rootView.findViewById(R.id.iv_theme_image_3);

        themeName1 = rootView.findViewById(R.id.tv_theme_name_1);
        themeName2 = rootView.findViewById(R.id.tv_theme_name_2);
        themeName3 = rootView.findViewById(R.id.tv_theme_name_3);

        ViewTextUtils.setBoldOutline(themeName1);
        ViewTextUtils.setBoldOutline(themeName2);
        ViewTextUtils.setBoldOutline(themeName3);

    }

    /**
     * Stores the list and callback before the null check, so a null list still replaces the
     * earlier ones, then sizes and fills each of the three columns. The list must hold at least
     * three items, because indexes 0 to 2 are read directly.
     */
    public void bindThemes(List<BlogItemInfo> dataList, ItemSizeHelper sizeListener, PostCallback callback) {
        blogItems = dataList;

        this.callback = callback;
        setSizeCallback(sizeListener);

        if (blogItems == null) {
            return;
        }

        // three columns share the window width minus the outer and inner margins
        int itemSize = (getWindowWidth() - DensityUtils.dp2px(32.0F) - DensityUtils.dp2px(24.0F)) / 3;
        // Thumbnails are twice as tall as they are wide: if dp2px scales by 3 on a 1080px-wide
        // window, itemSize is (1080 - 96 - 72) / 3 = 304 and height is 608.
        int height = itemSize * 2;

        List<AttachImg> attachImgList1 = blogItems.get(0).getAttachimg();
        List<AttachImg> attachImgList2 = blogItems.get(1).getAttachimg();
        List<AttachImg> attachImgList3 = blogItems.get(2).getAttachimg();

        // A column with no attachment, or with a null first thumbnail, shows the placeholder icon
        // centred on a rounded background at the full column size, and its subject text is left as
        // it was.
        if (ListUtils.isEmpty(attachImgList1) || attachImgList1.get(0).getThumb() == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, height);
            themeImage1.setLayoutParams(layoutParams);
            themeImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            themeImage1.setImageResource(R.mipmap.ic_huafans_diable);

            themeImage1.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_e8_20dp));
        } else {
            // Only the first attachment's thumbnail is loaded, at the column size; the subject
            // then becomes both the caption and the image's content description for accessibility.
            ImageLoadUtils.loadRoundedSized(getContext(), attachImgList1.get(0).getThumb(), themeImage1, itemSize, height, 12);

            String subject = blogItems.get(0).getSubject();

            themeName1.setText(subject);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dp2px(6.0F);
            themeName1.setLayoutParams(layoutParams);

            // Taps are wired only for columns that got a thumbnail.
            themeImage1.setOnClickListener(clickListener);
            themeImage1.setContentDescription(subject);
        }

        // The second column repeats the first one's logic for index 1.
        if (ListUtils.isEmpty(attachImgList2) || attachImgList2.get(0).getThumb() == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, height);
            themeImage2.setLayoutParams(layoutParams);
            themeImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            themeImage2.setImageResource(R.mipmap.ic_huafans_diable);
            themeImage2.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_e8_20dp));
        } else {
            ImageLoadUtils.loadRoundedSized(getContext(), attachImgList2.get(0).getThumb(), themeImage2, itemSize, height, 12);

            String subject = blogItems.get(1).getSubject();

            themeName2.setText(subject);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dp2px(6.0F);
            themeName2.setLayoutParams(layoutParams);

            themeImage2.setOnClickListener(clickListener);
            themeImage2.setContentDescription(subject);
        }

        // The third column repeats the same logic for index 2.
        if (ListUtils.isEmpty(attachImgList3) || attachImgList3.get(0).getThumb() == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, height);
            themeImage3.setLayoutParams(layoutParams);
            themeImage3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            themeImage3.setImageResource(R.mipmap.ic_huafans_diable);
            themeImage3.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_e8_20dp));
        } else {
            ImageLoadUtils.loadRoundedSized(getContext(), attachImgList3.get(0).getThumb(), themeImage3, itemSize, height, 12);

            String subject = blogItems.get(2).getSubject();

            themeName3.setText(subject);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dp2px(6.0F);
            themeName3.setLayoutParams(layoutParams);

            themeImage3.setOnClickListener(clickListener);
            themeImage3.setContentDescription(subject);
        }
    }

    /**
     * Sends the item at the tapped thumbnail's index to the callback, and a null callback drops
     * the tap. The NBSActionInstrumentation enter and exit calls bracket the whole handler, and no
     * branch returns early, so exit runs on every click.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (view == themeImage1) {
                if (callback != null) {
                    callback.onBlogClick(blogItems.get(0));
                }
            }else if (view == themeImage2) {
                if (callback != null) {
                    callback.onBlogClick(blogItems.get(1));
                }
            } else if (view == themeImage3) {
                if (callback != null) {
                    callback.onBlogClick(blogItems.get(2));
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
