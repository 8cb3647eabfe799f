/*
 * Binds the first recommended product of a blog post into a card: icon, name, optional rule
 * description, price, and a struck-through original price when discounted. bindData reads the list
 * from the floor's blog detail and caches it, so the card's click passes the same first product to
 * BlogFloorData.onRecommendShopClick. It also builds one spoken description for the product
 * layout.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.Recommendshopdetail;

import java.util.List;

import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * 商品推荐
 *
 */
public class BlogRecommendProductHolder extends AbstractBaseViewHolder {
    public BlogFloorData floorData;
    /**
     * Set by bindData and read by the click handler. A bind that stops because the blog detail is
     * missing leaves the previous list in place.
     */
    public List<Recommendshopdetail> shopDetails;

    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(final View v) {
            //跳转产品(不存在产品信息, 则点击无效)
            if (floorData == null) return;
            // A missing or empty list, or a null first entry, makes the click do nothing.
            if (ListUtils.isEmpty(shopDetails)) return;

            final Recommendshopdetail p = shopDetails.get(0);
            if (p == null) return;
            floorData.onRecommendShopClick(p);
        }
    });

    public ImageView iconView;
    public TextView nameView;
    public TextView descView;
    public TextView priceView;
    public TextView oldPriceView;
    public TextView priceTagView;
    public LinearLayout productLayout;

    public BlogRecommendProductHolder(@NonNull final ViewGroup parent) {
        super(parent, R.layout.item_blog_recommend_product);
        iconView = $(R.id.iv_icon);
        nameView = $(R.id.tv_prd_info);
        descView = $(R.id.tv_prd_info2);
        priceView = $(R.id.tv_price);
        oldPriceView = $(R.id.tv_price_old);
        priceTagView = $(R.id.tv_price_tag);
        productLayout = $(R.id.ll_recommend_prd);

        itemView.setOnClickListener(clickListener);
    }

    /**
     * 仅显示第一个产品
     */
    public void bindData(final BlogFloorData floorData){
        this.floorData = floorData;
        final BlogDetailInfo detailInfo = (floorData == null ? null : floorData.getBlogDetail());
        // Early returns leave every view as the previous bind set it.
        if(detailInfo == null) return;
        shopDetails = detailInfo.getRecommendshopdetail();
        if(ListUtils.isEmpty(shopDetails)) return;
        final Recommendshopdetail p = shopDetails.get(0);
        final float orderPrice = p.getOrderPrice(), unitPrice = p.getUnitPrice();
        // A discount means the unit price is strictly below the order price; equal prices count as
        // no discount.
        final boolean isDiscount = unitPrice < orderPrice;

        int roundOrder = Math.round(orderPrice);
        int roundUnit = Math.round(unitPrice);

        // Whole prices drop the decimal part. 99.0 rounds to 99, compares equal and shows "99",
        // while 99.5 rounds to 100, differs and shows "99.5".
        final String unitStr = StringUtils.stringOf((roundUnit == unitPrice ? (Object) Integer.valueOf(roundUnit) : Float.valueOf(unitPrice)));
        final String orderStr = StringUtils.stringOf((roundOrder == orderPrice ? (Object) Integer.valueOf(roundOrder) : Float.valueOf(orderPrice)));

        // Both prices are prefixed with the yen/yuan sign.
        final String unitPriceStr = new StringBuffer().append("\u00a5").append(unitStr).toString();
        final String orderPriceStr = new StringBuffer().append("\u00a5").append(orderStr).toString();

        priceView.setText(unitPriceStr);
        nameView.setText(p.getSbomName());
        descView.setText(p.getRuleDescription());
        oldPriceView.setText(orderPriceStr);
        // When discounted, the struck-through original price is shown and the price tag is hidden;
        // otherwise it is the reverse.
        oldPriceView.setVisibility(isDiscount ? View.VISIBLE : View.GONE);
        priceTagView.setVisibility(isDiscount ? View.GONE : View.VISIBLE);
        final boolean hasRuleDesc = !StringUtils.isBlank(p.getRuleDescription());
        descView.setVisibility(hasRuleDesc ? View.VISIBLE : View.GONE);

        ViewTextUtils.setStrikeThrough(oldPriceView);
        //icon
        ImageLoadUtils.loadCenterCrop(getUIContextTag(), p.getImageurl(), iconView);

        String ruleDesc = hasRuleDesc ? p.getRuleDescription() : "";
        String priceDesc =  !isDiscount ? unitPriceStr + "起" : "单价" + unitPriceStr +
                ";原价" + orderPriceStr;
        // This is the accessibility text, joined by semicolons. For example, unit 99 and order 129
        // give name;rule;单价¥99;原价¥129, and without a discount the last part is ¥99起. A blank rule
        // leaves an empty slot between two semicolons.
        String contentDesc = p.getSbomName() + ";" + ruleDesc + ";" + priceDesc;
        //设置商品总的描述
        productLayout.setContentDescription(contentDesc);
    }
}
