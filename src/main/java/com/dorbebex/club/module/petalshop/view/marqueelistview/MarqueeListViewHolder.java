/*
 * Holds one marquee row from the item_smooth_scroll layout and fills its nickname, gift name and
 * avatar from a MarqueeItem.
 */
package com.dorbebex.club.module.petalshop.view.marqueelistview;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.ImageLoadUtils;
import unnamed.MarqueeItem;

public class MarqueeListViewHolder extends AbstractBaseViewHolder {
    public TextView nickName;
    public TextView giftName;
    public ImageView avatar;

    public MarqueeListViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_smooth_scroll);
        // Views are looked up once here, so each bind only sets values.
        this.nickName = (TextView) this.itemView.findViewById(R.id.nick_name);
        this.giftName = (TextView) this.itemView.findViewById(R.id.gift_name);
        this.avatar = (ImageView) this.itemView.findViewById(R.id.avatar);
    }

    /**
     * The avatar load uses the holder's UI context tag; MarqueeListAdapter sets the holder's
     * callback just before calling this, on every bind.
     */
    public void bind(MarqueeItem item) {
        this.nickName.setText(item.getNickName());
        this.giftName.setText(item.getGiftName());
        ImageLoadUtils.loadAvatar(getUIContextTag(), item.getAvatar(), this.avatar);
    }
}
