/*
 * Binds each card cell: the image is sized to a sixth of the screen width, loaded fit-center from
 * its URL, and dimmed with its count badge hidden when the user owns none. Only the first cell
 * gets an extra 47dp left margin, and only when itemCount is above four. The constructor seeds
 * itemCount from the list size, and setItemCount must be called whenever the bound list changes.
 */
package com.dorbebex.club.module.petalshop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopCardsStateBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.UserSession;

/**
 * 卡片列表适配器
 */
public class PetalShopCardAdapter extends MineBaseAdapter<PetalShopCardsStateBean.CardlistItem> {
    /**
     * Card total read only by convert for the first-cell margin rule; it does not follow later
     * changes to the adapter data by itself.
     */
    public int itemCount;

    public PetalShopCardAdapter(int layoutResId, @Nullable List<PetalShopCardsStateBean.CardlistItem> data) {
        super(layoutResId, data);
        setItemCount(data == null ? 0 : data.size());
    }

    @Override
    public void convert(BaseViewHolder helper, PetalShopCardsStateBean.CardlistItem dataBean) {
        ImageView avatarView = helper.getView(R.id.card_img);
        dataBean.getCard_name();
        // An owned card shows its count at full opacity; a zero count hides the badge and halves
        // the image alpha so the card reads as not yet collected.
        if (dataBean.getOwn_number() != 0) {
            helper.setVisible(R.id.card_num, true);
            helper.setText(R.id.card_num, String.valueOf(dataBean.getOwn_number()));
            avatarView.setAlpha(1.0f);
            dataBean.getOwn_number();
        } else {
            helper.setVisible(R.id.card_num, false);
            avatarView.setAlpha(0.5f);
        }
        // Height keeps a fixed ratio to width: on a 1080-pixel-wide screen the width is 180 and
        // the height is round(180 × 1.2833333) = 231.
        int width = Math.round(UserSession.getScreenWidth(mContext) / 6);
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = Math.round(width * 1.2833333f);
        avatarView.setLayoutParams(layoutParams);
        ImageLoadUtils.loadFitCenter(getUIContextTag(), dataBean.getCard_img(), avatarView);

        // Rows are recycled, so the else branch must reset the margin to zero; otherwise a view
        // first bound at position 0 would keep its 47dp offset when reused at another position.
        if (helper.getLayoutPosition() == 0 && itemCount > 4) {
            View itemLayout = helper.getView(R.id.item_layout);
            ((ViewGroup.MarginLayoutParams) itemLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(mContext, 47.0f), 0, 0, 0);
            itemLayout.setContentDescription("");
        } else {
            View itemLayout = helper.getView(R.id.item_layout);
            ((ViewGroup.MarginLayoutParams) itemLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
