/*
 * Shows a short notice row for a thread floor, either a fixed author-only message or the text of
 * the floor's first parsed element. bind picks the branch by the adapter's item view type, while
 * bindPlain picks it by whether the element list is empty. Both first store the floor, the
 * elements and the listener, and adjust the margins of the content layout.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;

import java.util.List;

import unnamed.BlogFloorData;
import unnamed.DensityUtils;
import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.ViewTextUtils;

/**
 * @Description 主题贴的帖子楼层子类提示帖
 **/
public class BlogFloorSubRemindHolder extends AbstractBaseViewHolder {
    public BlogFloorData listener;

    public final Context context;
    public final View contentLayout;
    public final ImageView hideIcon;
    public final TextView hideTipsText;
    public ImageView hostAgreeIcon; // 帖子被楼主赞

    public final View rootView;
    public BlogFloorInfo info;
    public List<ForumBaseElement> elements;
    
    public BlogFloorSubRemindHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_sub_remind);
        context = itemView.getContext();
        rootView = itemView;
        contentLayout = rootView.findViewById(R.id.rl_no_pic_tips_layout);
        hideIcon = rootView.findViewById(R.id.iv_hide_icon);
        hideTipsText = rootView.findViewById(R.id.tv_hide_tips);
        hostAgreeIcon = rootView.findViewById(R.id.iv_host_agree);
    }

    /**
     * info must be non-null because isHostPost() is read before any branch. View type 6 shows the
     * author-only message, and type 11 shows the first element and updates the liked icon; any
     * other type changes neither the text nor the icon.
     */
    public void bind(BlogFloorInfo info, List<ForumBaseElement> elements, boolean isAppend, BlogFloorData listener) {
        this.listener = listener;
        this.info = info;
        this.elements = elements;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();

        if (info.isHostPost()) {
            layoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());
            layoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());
            layoutParams.topMargin = DensityUtils.dp2px(LayoutConstants.getHostTopMargin(isAppend));
            layoutParams.bottomMargin = DensityUtils.dp2px(LayoutConstants.getHostBottomMargin(isAppend));
        } else {
            layoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getReplyRightMargin());
            layoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getReplyLeftMargin());
            layoutParams.topMargin = DensityUtils.dp2px(LayoutConstants.getReplyTopMargin(isAppend));
            layoutParams.bottomMargin = DensityUtils.dp2px(LayoutConstants.getReplyBottomMargin(isAppend));
        }

        if (getItemViewType() == 6) {
            showAuthorOnlyTip();
        } else if (getItemViewType() == 11) {
            showText(this.elements.get(0));
            //显示倍赞图标
            boolean isBeenLiked = !info.isHostPost() && ViewTextUtils.isNonZero(info.getIsaccept());
            hostAgreeIcon.setVisibility(isAppend && isBeenLiked ? View.VISIBLE : View.GONE);
            info.isSd_is_banpost();
        }
    }

    /**
     * Sets only the side margins, using host values whatever the floor kind. An empty list falls
     * through to the author-only message and leaves hostAgreeIcon as it was; otherwise
     * elements.get(0) is shown.
     */
    public void bindPlain(BlogFloorInfo info, List<ForumBaseElement> elements, boolean isAppend, BlogFloorData listener) {
        this.listener = listener;
        this.info = info;
        this.elements = elements;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());
        layoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());

        if (ListUtils.isEmpty(this.elements)) {
            showAuthorOnlyTip();
        } else {
            showText(this.elements.get(0));
            //显示倍赞图标
            boolean isBeenLiked = !info.isHostPost() && ViewTextUtils.isNonZero(info.getIsaccept());
            // Visible only when isAppend is true and a non-host floor has a non-zero isaccept
            // value; every other case gives GONE.
            hostAgreeIcon.setVisibility(isAppend && isBeenLiked ? View.VISIBLE : View.GONE);
            info.isSd_is_banpost();
        }
    }

    public final void showAuthorOnlyTip() {
        hideTipsText.setText(R.string.msg_visible_only_for_author);
    }

    /**
     * Displays the element's show content as it is; a null content leaves the TextView empty.
     */
    public void showText(ForumBaseElement forumElement) {
        hideTipsText.setText(forumElement.getShowContent());
    }
    
}
