/*
 * Binds a user's post entries into list rows. convert fills the avatar, user name, view count,
 * time and VIP badge, then picks one title decoration, tested in this order: a status icon for
 * displayorder -4 to -1, a privacy icon (only when from is "thread"), a pinned icon, a remote icon
 * from iconurl, or plain text. Each local-icon branch sets a content description of a fixed label,
 * a semicolon and the title.
 */
package com.dorbebex.club.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MinePostBean;

import java.util.List;

import unnamed.TextStyleUtils;
import unnamed.TitleIconUtils;
import unnamed.ImageLoader;
import unnamed.LogUtils;
import unnamed.NonNull;

public class MinePostAdapter extends MineBaseAdapter<MinePostBean> {
    /**
     * A null from keeps whatever value the base class gives the field; only the string "thread"
     * changes binding, by allowing the privacy icon.
     */
    public MinePostAdapter(@NonNull List<MinePostBean> list, String from) {
        super(R.layout.fans_mine_item_post, list);
        if (from != null) {
            this.from = from;
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MinePostBean minePostBean) {
        // Applies the text style on each bind, before any title text is set below.
        TextStyleUtils.applyStyle((TextView) baseViewHolder.getView(R.id.title), TextStyleUtils.getStyle(false));
        ImageLoader.loadImage(getUIContextTag(), minePostBean.getAvatar(), (ImageView) baseViewHolder.getView(R.id.face_img));
        // The VIP badge appears only for V-group users.
        baseViewHolder.setText(R.id.user_name, minePostBean.getUsername()).setText(R.id.views, minePostBean.getViews() + " 阅读").setText(R.id.time, minePostBean.getTimeStr()).getView(R.id.is_vip).setVisibility(minePostBean.isVGroup() ? View.VISIBLE : View.GONE);
        // The spoken description is a semicolon, a fixed label and the raw view count, separate
        // from the visible text.
        baseViewHolder.getView(R.id.views).setContentDescription(";阅读数：" + minePostBean.getViews());
        TextView titleView = (TextView) baseViewHolder.getView(R.id.title);
        setupItem(minePostBean);
        LogUtils.debug("getDisplayorder = " + minePostBean.getDisplayorder());
        // Negative values are checked first, and each returns after setting its drawable and
        // label. Any other value, including 0 and positive numbers, goes to the default branch.
        switch (minePostBean.getDisplayorder()) {
            case -4:
                TitleIconUtils.setTextWithIcon(HwFansApplication.getAppContext(), titleView, minePostBean.getTitle(), HwFansApplication.getAppContext().getDrawable(R.drawable.list_ic_draft));
                titleView.setContentDescription("草稿;" + minePostBean.getTitle());
                return;
            case -3:
                TitleIconUtils.setTextWithIcon(HwFansApplication.getAppContext(), titleView, minePostBean.getTitle(), HwFansApplication.getAppContext().getDrawable(R.drawable.list_ic_noraml));
                titleView.setContentDescription("审核忽略;" + minePostBean.getTitle());
                return;
            case -2:
                TitleIconUtils.setTextWithIcon(HwFansApplication.getAppContext(), titleView, minePostBean.getTitle(), HwFansApplication.getAppContext().getDrawable(R.drawable.list_ic_checking));
                titleView.setContentDescription("审核中;" + minePostBean.getTitle());
                return;
            case -1:
                TitleIconUtils.setTextWithIcon(HwFansApplication.getAppContext(), titleView, minePostBean.getTitle(), HwFansApplication.getAppContext().getDrawable(R.drawable.list_ic_delete));
                titleView.setContentDescription("已删除;" + minePostBean.getTitle());
                return;
            default:
                // For example, isprivacy 1 with from "thread" shows the privacy icon even if the
                // post is pinned; the same post with another from value falls through to the
                // pinned check.
                if (minePostBean.getIsprivacy() == 1 && "thread".equals(this.from)) {
                    TitleIconUtils.setTextWithIcon(HwFansApplication.getAppContext(), titleView, minePostBean.getTitle(), HwFansApplication.getAppContext().getDrawable(R.drawable.list_ic_privacy));
                    titleView.setContentDescription("私密;" + minePostBean.getTitle());
                    return;
                } else if (minePostBean.isIsstick()) {
                    TitleIconUtils.setTextWithIcon(HwFansApplication.getAppContext(), titleView, minePostBean.getTitle(), HwFansApplication.getAppContext().getDrawable(R.drawable.icon_post_top));
                    titleView.setContentDescription("置顶;" + minePostBean.getTitle());
                    return;
                } else if (minePostBean.getIconurl() == null) {
                    titleView.setText(minePostBean.getTitle());
                    titleView.setContentDescription(minePostBean.getTitle());
                    return;
                } else {
                    // The description here has no label prefix and is set before the icon URL is
                    // handed to TitleIconUtils.
                    titleView.setContentDescription(minePostBean.getTitle());
                    TitleIconUtils.setTextWithIconUrl(minePostBean.getIconurl(), minePostBean.getTitle(), (TextView) baseViewHolder.getView(R.id.title));
                    return;
                }
        }
    }
}
