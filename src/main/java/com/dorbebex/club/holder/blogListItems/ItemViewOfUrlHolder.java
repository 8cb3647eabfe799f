/*
 * Row holder for a recommended link post shown as a card with a title and an optional top image.
 * bindData uses a settings flag and the bean's image list to decide what shows, sizes the image
 * from the first image's aspect ratio, and sets paddings and the card's content description; a
 * card click passes the bean and its translated post to the listener.
 */
package com.dorbebex.club.holder.blogListItems;

import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.module.recommend.bean.RecommendBean;

import unnamed.ViewTextUtils;
import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.ImageLoadUtils;
import unnamed.PrefsCache;
import unnamed.StringUtils;
import unnamed.ItemSizeHelper;
import unnamed.ClickUtils;
import unnamed.PostCallback;

public class ItemViewOfUrlHolder extends AbstractBaseViewHolder {
    public final ViewGroup container;
    /**
     * setListener takes a raw PostCallback, so a callback of any type argument can be stored here
     * without a compile error.
     */
    public PostCallback<RecommendBean.ListBean> listener;
    public RecommendBean.ListBean data;
    public final TextView titleView;
    public final ImageView imageView;
    public final View imageLayout;
    public final View titleContainer;
    public final CardView contentCard;

    /**
     * Field initializers, including clickHandler, run after super and before this body, so
     * clickHandler is non-null when container receives it.
     */
    public ItemViewOfUrlHolder(@NonNull ViewGroup parent) {
        // 布局文件 id & 构造器复用的 parent
        super(parent, R.layout.view_of_list_item_url);

        // view 初始化
        this.container = $(R.id.subjec_item);
        this.contentCard = $(R.id.content);
        this.titleView = $(R.id.subject_title);
        this.imageLayout = $(R.id.subject_image_layout);
        this.imageView = $(R.id.subject_image_one);
        this.titleContainer = $(R.id.title_container);

        // 事件绑定
        container.setOnClickListener(clickHandler);
    }

    /**
     * 点击事件
     */
    public ClickUtils.SingleClickListener2 clickHandler = new ClickUtils.SingleClickListener2(
            new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(v == container) {
                        // With no listener the click is dropped; data itself is not checked, so a
                        // click must come after a non-null bindData.
                        if(listener == null) {
                            return;
                        }
                        // The bean's post and the bean itself are passed, with position and id
                        // both 0.
                        listener.onItemAction(data.translate(), data, 0, 0);
                    }
                }
            });

    /**
     * 绑定数据
     */
    public void bindData(RecommendBean.ListBean data,
                         ItemSizeHelper sizeHelper) {
        this.data = data;
        setSizeCallback(sizeHelper);
        // A null data returns before any view is reset, leaving the previous binding visible.
        if (data == null) {
            return;
        }

        StringBuilder contentDescription = new StringBuilder();

        // Both parts start hidden on every bind so a recycled holder does not keep the last row's
        // visibility.
        titleContainer.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);

        // 配置是否不显示图片
        boolean noPic = PrefsCache.getBooleanSafe(
                PrefsCache.getFansSettingsPrefs(),
                "no_picture_module",
                false);

        // 显示标题的条件
        if(!data.isHidetitle() || noPic || ListUtils.isEmpty(data.getImgurl())) {
            // The title is hidden only when isHidetitle is true and the image is shown, so the
            // card always shows at least one of the two.
            titleContainer.setVisibility(View.VISIBLE);
        }

        // Only the subject goes into the description, which is set on contentCard once the title
        // is bound.
        contentDescription.append("标题：" + data.getSubject());
        // The image section shows only when pictures are on and the list holds at least one image.
        if(!noPic && !ListUtils.isEmpty(data.getImgurl())) {
            // 显示图片的条件
            imageLayout.setVisibility(View.VISIBLE);

            // With an image the title gets 12 dp of top padding; without one it gets 16 dp.
            int paddingLeft = DensityUtils.dp2px(12);
            int paddingTop = DensityUtils.dp2px(12);
            int paddingRight = DensityUtils.dp2px(12);
            int paddingBottom = DensityUtils.dp2px(16);
            titleContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            // Example: with a 1080 px window and 32 dp equal to 96 px, width is 984; dividing by a
            // ratio of 1 leaves it unchanged.
            int width = getWindowWidth() - DensityUtils.dp2px(32);
            final float ratio = 1;
            width = Math.round((float)width / ratio);

            ImageView imageView = this.imageView;
            // Only the first entry of the image list is used.
            final ImgurlBean urlBean = data.getImgurl().get(0);
            float picRatio;
            // A zero width or height in the bean falls back to 0.5; otherwise the ratio is height
            // over width, so width 800 and height 600 give 0.75 and, with a 984 px width, a height
            // of 738, while the fallback gives 492.
            if(urlBean.getHeight() == 0 || urlBean.getWidth() == 0) {
                picRatio = 0.5f;
            } else {
                picRatio = (float)urlBean.getHeight() * 1f / (float)urlBean.getWidth();
            }
            int height = Math.round((float)width * picRatio);
            imageView.getLayoutParams().height = height;
            imageView.getLayoutParams().width = width;
            // The thumbnail is loaded at the computed size and rounded at the top corners.
            ImageLoadUtils.loadWithModeAndSize(
                    getUIContextTag(),
                    urlBean.getThumb(),
                    imageView,
                    0,
                    RoundTransform.RoundType.TOP,
                    new int[] {width, height});
        } else {
            int paddingLeft = DensityUtils.dp2px(12);
            int paddingTop = DensityUtils.dp2px(16);
            int paddingRight = DensityUtils.dp2px(12);
            int paddingBottom = DensityUtils.dp2px(16);
            titleContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        bindTitle(data, titleView);

        contentCard.setContentDescription(contentDescription);
    }

    /**
     * 绑定 title icon
     */
    public final void bindTitle(RecommendBean.ListBean data, TextView titleView) {
        ViewTextUtils.setBoldOutline(titleView);
        // A non-empty iconurl routes the subject through setTextWithSmiley; otherwise plain text
        // is set with a matching content description.
        if (!StringUtils.isEmpty(data.getIconurl())) {
            ViewTextUtils.setTextWithSmiley(data.getIconurl(), data.getSubject(), titleView);
        } else {
            titleView.setText(data.getSubject());
            titleView.setContentDescription(data.getSubject());
        }
    }

    /**
     * getter & setter methods
     */

    public void setListener(PostCallback listener) {
        this.listener = listener;
    }
}
