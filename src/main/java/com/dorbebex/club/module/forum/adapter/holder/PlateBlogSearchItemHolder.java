/*
 * Binds the search header row of a forum section list: a search box plus either a follow button or
 * a join button, with icon, text and colour taken from the section details. bindData copies state
 * from PlateDetailsInfo into fields and then calls updateJoinState and updateFollowState. All
 * three clickable areas share one click listener that forwards to the PlateDataSource stored by
 * bindData. Without a data source nothing is bound and clicks are ignored.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;
import com.dorbebex.club.module.forum.parser.PlateDataMode;

import unnamed.ClickHandler;
import unnamed.PlateDataSource;
import unnamed.ResourceUtils;
import unnamed.ViewTextUtils;

public class PlateBlogSearchItemHolder extends AbstractBaseViewHolder {

    /**
     * Status used when no details are given; it differs from 3, so the follow button is shown.
     */
    public static final int DEFAULT_TYPE = 1;

    public final Context context;

    public final View itemRoot;
    public LinearLayout joinLayout;

    public ImageView joinIcon;    // 加入图标
    public LinearLayout followLayout;
    public TextView searchTextView; // 搜索文本框

    public RelativeLayout searchLayout;

    public boolean isOpenGroup;

    public int joinStatus;

    public ImageView followIcon;   // 关注图标
    public TextView followTextView;
    public TextView joinTextView;

    public PlateDataSource searchListener;

    public boolean isFollowed;
    public boolean isFavorite; // 当前是否关注
    public String keyword;
    public long favId;
    public final PlateDataMode stampMode;
    public final PlateDataMode lastPostMode;
    public final PlateDataMode datelineMode;

    public PlateDetailsInfo plateDetails;

    public PlateBlogSearchItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_search_container);
        this.stampMode = new PlateDataMode("stamp");
        this.lastPostMode = new PlateDataMode("lastpost");
        this.datelineMode = new PlateDataMode("dateline");
        this.context = parent.getContext();
        this.itemRoot = itemView;
        this.searchTextView = (TextView) itemRoot.findViewById(R.id.et_seach_text);
        this.searchLayout = (RelativeLayout) itemRoot.findViewById(R.id.search_layout);
        this.followLayout = (LinearLayout) itemRoot.findViewById(R.id.follow_layout);
        this.joinLayout = (LinearLayout) itemRoot.findViewById(R.id.join_layout);
        this.followIcon = (ImageView) itemRoot.findViewById(R.id.follow_iv);
        this.joinIcon = (ImageView) itemRoot.findViewById(R.id.join_iv);
        this.followTextView = (TextView) itemRoot.findViewById(R.id.follow_tv);
        this.joinTextView = (TextView) itemRoot.findViewById(R.id.join_tv);
        searchLayout.setOnClickListener(clickListener);
        followLayout.setOnClickListener(clickListener);
        joinLayout.setOnClickListener(clickListener);

        followTextView.getPaint().setFakeBoldText(true); // 设置关注字体加粗
        joinTextView.getPaint().setFakeBoldText(true);   // 设置加入文字加粗
    }

    /**
     * Stores the listener first; when it is null, the method returns without touching the views or
     * plateDetails, so a recycled row keeps its previous state.
     */
    public void bindData(PlateDetailsInfo plateDetailsInfo, PlateDataSource plateSearchListener) {
        this.searchListener = plateSearchListener;
        if (searchListener != null) {
            this.plateDetails = plateDetailsInfo;

            searchTextView.setText(R.string.msg_search_plates_hint);  // 更改文字提示

            // 设置关注状态
            int status = plateDetailsInfo != null ? plateDetailsInfo.getForumstatus() : DEFAULT_TYPE;
            // Only status 3 counts as followed: status 1 or 2 keeps the follow button, while 3
            // switches to the join button.
            isFollowed = status == 3;

            // 是否公开版块
            isOpenGroup = plateDetailsInfo != null && ViewTextUtils.isEqualToOne(plateDetailsInfo.getGroupisopen());
            // 是否加入这个群
            joinStatus = plateDetailsInfo != null ? plateDetailsInfo.getInthisgroup() : 0;
            // 是否关注版块
            isFavorite = plateDetailsInfo != null && plateDetailsInfo.isIsfavorite();
            // 收藏id
            favId = plateDetailsInfo != null ? plateDetailsInfo.getFavid() : 0;

            // Exactly one of the two buttons is visible: follow when not followed, join otherwise.
            followLayout.setVisibility(!isFollowed ? View.VISIBLE : View.GONE); // 是否显示关注
            joinLayout.setVisibility(!isFollowed ? View.GONE : View.VISIBLE);

            // 加入
            updateJoinState(joinStatus);
            // 关注
            updateFollowState(isFavorite);
        }

    }

    // 更新关注状态
    public final void updateFollowState(boolean isFavorite) {
        // Icon, label and colour all switch on the same flag, so they stay consistent; true gives
        // the followed icon, the follow_added label and the followed_text_cccccc colour.
        followIcon.setImageResource(isFavorite ? R.drawable.ic_followed : R.drawable.ic_plates_follow);
        followTextView.setText(isFavorite ? R.string.follow_added : R.string.btn_follow_add_plate);
        followTextView.setTextColor(ResourceUtils.getColor(isFavorite ? R.color.followed_text_cccccc : R.color.title_color));
    }

    // 更新加入状态  --- 默认：0 已加入 ： 1  审核中 ： 2
    public final void updateJoinState(int joinStatus) {
        // Only state 1 gets the followed icon; state 2 keeps the plain follow icon, and its label
        // and colour mark it as under review.
        joinIcon.setImageResource(joinStatus == 1 ? R.drawable.ic_followed : R.drawable.ic_plates_follow);
        if (joinStatus == 1) {
            joinTextView.setText(R.string.joined);
        } else if (joinStatus == 2) {
            joinTextView.setText(R.string.checking);
        } else {
            joinTextView.setText(R.string.join);
        }
        // States 1 and 2 share the followed_text_cccccc colour; every other value, including
        // unknown ones, gets the title colour.
        if (joinStatus == 1) {
            joinTextView.setTextColor(ResourceUtils.getColor(R.color.followed_text_cccccc));
        } else if (joinStatus == 2) {
            joinTextView.setTextColor(ResourceUtils.getColor(R.color.followed_text_cccccc));
        } else {
            joinTextView.setTextColor(ResourceUtils.getColor(R.color.title_color));
        }
    }

    /**
     * Dispatches by view identity; follow and join pass the details stored by the last bind that
     * had a data source, and those details may be null.
     */
    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // A row bound without a data source ignores every click.
            if (searchListener == null) {
                return;
            }
            if (v == searchLayout) {
                searchListener.openSearch(true);        // 搜索点击
            } else if (v == followLayout) {
                searchListener.onFollowClick(plateDetails);     // 点击关注
            } else if (v == joinLayout) {
                searchListener.onJoinClick(plateDetails);
            }
        }
    };
}
