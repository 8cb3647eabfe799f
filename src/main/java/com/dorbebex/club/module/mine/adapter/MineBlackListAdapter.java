/*
 * Binds each blacklisted user row with an avatar, a name and a button. A click on the button hands
 * the user's uid and bean to the OnItemDeleteListener given at construction.
 */
package com.dorbebex.club.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineBlackListBean;

import java.util.List;

import unnamed.ClickUtils;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.OnItemDeleteListener;

public class MineBlackListAdapter extends MineBaseAdapter<MineBlackListBean> {

    public OnItemDeleteListener listener;

    public MineBlackListAdapter(int layoutResId, @Nullable List<MineBlackListBean> data, OnItemDeleteListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final MineBlackListBean item) {
        ImageLoadUtils.loadAvatarImage(getUIContextTag(), item.getAvatar(), (ImageView) helper.getView(R.id.follow_face_iv));
        helper.setText(R.id.follow_title_iv, item.getUsername());
        helper.getView(R.id.focus_on_group).setOnClickListener(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With a null listener the click does nothing. The bean is the final one captured
                // for this bind; each bind replaces the click listener on a recycled view.
                if (null != listener) {
                    listener.onDelete(item.getUid(), item);
                }
            }
        });
    }
}
