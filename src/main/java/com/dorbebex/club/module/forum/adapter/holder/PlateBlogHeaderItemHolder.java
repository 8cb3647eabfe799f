/*
 * Renders the plate header at the top of a blog list: icon, total and today post counts, up to two
 * recommendation links and a join or follow button. bind combines the header BlogItemInfo with
 * optional PlateDetailsInfo and stores the recommendations, status and membership fields on the
 * holder. The shared click listener reads those fields later to choose which callback to call.
 * Status 3 gives the button group-membership labels; any other status gives follow labels.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;

import java.util.List;

import unnamed.ClickHandler;
import unnamed.ImageLoadUtils;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.PlateDataSource;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 段子列表的版块详情的Header
 */
public class PlateBlogHeaderItemHolder extends AbstractBaseViewHolder {
    public final Context context;
    public final View rootView;
    public final ImageView forumIcon;
    public final TextView totalCommentView;
    public final TextView todayCommentView;
    public final TextView recommendView1;
    public final TextView recommendView2;
    public final View forumTextView1;
    public final View forumTextView0;
    public final TextView joinView;

    public BlogItemInfo blogItem;

    /**
     * Each field keeps the last non-null recommendation bound at its position; a later bind that
     * hides that link does not clear it.
     */
    public BlogItemInfo.recommendBean recommend1;
    public BlogItemInfo.recommendBean recommend2;

    /**
     * True only when the forum status is 3; it switches the button between join and follow, both
     * in its label and in the click route.
     */
    public boolean specialStatus;
    public boolean favorite;
    /**
     * Role code read by updateJoinState: 1 is joined, 2 is checking, any other value is join.
     */
    public int groupRole;
    public boolean groupOpen;
    public long favId;
    public PlateDataSource callback;
    public PlateDetailsInfo plateDetails;


    public PlateBlogHeaderItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_header_container);
        context = parent.getContext();
        rootView = itemView;
        forumIcon = rootView.findViewById(R.id.iv_forum_icon);
        totalCommentView = rootView.findViewById(R.id.tv_total_comment);
        todayCommentView = rootView.findViewById(R.id.tv_today_comment);
        recommendView1 = (TextView) rootView.findViewById(R.id.tv_recommend1);
        recommendView2 = (TextView) rootView.findViewById(R.id.tv_recommend2);
        forumTextView1 = rootView.findViewById(R.id.forum_text_1);
        forumTextView0 = rootView.findViewById(R.id.forum_text_0);
        joinView = (TextView) rootView.findViewById(R.id.tv_forum_focus);
        recommendView1.setOnClickListener(clickListener);
        recommendView2.setOnClickListener(clickListener);
        joinView.setOnClickListener(clickListener);
    }

    /**
     * The callback is called without a null check, so bind must have set a non-null one before any
     * tap. In special status the button joins the group; otherwise it follows or unfollows the
     * plate.
     */
    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == recommendView1) {
                callback.onRecommendClick(recommend1);
            } else if (v == recommendView2) {
                callback.onRecommendClick(recommend2);
            } else if (v == joinView) {
                if (specialStatus) {
                    callback.onJoinGroup(plateDetails);
                } else {
                    callback.onFollowClick(plateDetails);
                }
            }
        }
    };

    /**
     * A null header hides the view. When plateDetailsInfo is null, status defaults to 1 and the
     * group and follow fields take their default values.
     */
    public void bind(BlogItemInfo headerInfo, PlateDetailsInfo plateDetailsInfo, PlateDataSource callback) {
        this.blogItem = headerInfo;
        this.plateDetails = plateDetailsInfo;
        this.callback = callback;
        if (headerInfo == null) {
            rootView.setVisibility(View.GONE);
            return;
        }

        Logger2.debug("BlogItemInfo======" + headerInfo.toString());
        // A null icon skips the load, so the view keeps its previous image; otherwise it loads as
        // a 48 dp square with a corner value of 8.
        if (headerInfo.getIcon() != null) {
            ImageLoadUtils.loadRoundedSized(getUIContextTag(), headerInfo.getIcon(), forumIcon,
                    UserSession.dpToPx(context, 48), UserSession.dpToPx(context, 48), 8);
        }

        // An empty posts value shows the label followed by "0"; anything else goes through
        // formatCountString, and the value must not be null because isEmpty is called on it.
        if (!headerInfo.getPosts().isEmpty()) {
            totalCommentView.setText(HwFansApplication.getInstance().getString(R.string.forum_list_header_total_comment)
                    + UserSession.formatCountString(headerInfo.getPosts()));
        } else {
            totalCommentView.setText(HwFansApplication.getInstance().getString(R.string.forum_list_header_total_comment)
                    + "0");
        }
        if (!headerInfo.getTodayposts().isEmpty()) {
            todayCommentView.setText(HwFansApplication.getInstance().getString(R.string.forum_list_header_today_comment)
                    + UserSession.formatCountString(headerInfo.getTodayposts()));
        } else {
            todayCommentView.setText(HwFansApplication.getInstance().getString(R.string.forum_list_header_today_comment)
                    + "0");
        }

        List<BlogItemInfo.recommendBean> recommends = headerInfo.getRecommend();
        int recommendSize = ListUtils.size(recommends);
        // The first link shows only when the list has a non-null item at index 0.
        if (recommendSize <= 0 || recommends.get(0) == null) {
            recommendView1.setVisibility(View.GONE);
        } else {
            recommendView1.setVisibility(View.VISIBLE);
            recommendView1.setText(recommends.get(0).getTitle());
            recommend1 = recommends.get(0);
        }

        // The second link and the separator view forumTextView1 appear together, only when a
        // non-null item sits at index 1; a one-item list hides both.
        if (recommendSize <= 1 || recommends.get(1) == null) {
            recommendView2.setVisibility(View.GONE);
            forumTextView1.setVisibility(View.GONE);
        } else {
            recommendView2.setVisibility(View.VISIBLE);
            forumTextView1.setVisibility(View.VISIBLE);
            recommendView2.setText(recommends.get(1).getTitle());
            recommend2 = recommends.get(1);
        }
        // Without details the status is 1, which is not 3, so the button uses follow mode with
        // favorite false and shows the plain follow label.
        int forumstatus = plateDetailsInfo != null ? plateDetailsInfo.getForumstatus() : 1;
        specialStatus = forumstatus == 3;

        // The group counts as open only when ViewTextUtils finds the value equal to one.
        groupOpen = plateDetailsInfo != null && ViewTextUtils.isEqualToOne(plateDetailsInfo.getGroupisopen());
        groupRole = plateDetailsInfo != null ? plateDetailsInfo.getInthisgroup() : 0;
        favorite = plateDetailsInfo != null && plateDetailsInfo.isIsfavorite();
        favId = plateDetailsInfo != null ? plateDetailsInfo.getFavid() : 0;

        if (specialStatus) {
            updateJoinState(groupRole);
        } else {
            updateFollowState(favorite);
        }
        // All five text views get the outline stroke of 5 again on every bind.
        applyStyle(totalCommentView, todayCommentView, recommendView1, recommendView2, joinView);
    }

    /**
     * 描边
     **/
    public final void applyStyle(TextView... items) {
        for (TextView item : items) {
            ViewTextUtils.setOutlineStroke(item, 5);
        }
    }

    /**
     * 更新关注版块的状态
     */
    public final void updateFollowState(boolean favorite) {
        // Only the label changes here; the favorite field itself is set in bind.
        joinView.setText(favorite ? R.string.follow_added : R.string.follow);
    }

    /**
     * 更新加入版块的状态
     */
    public final void updateJoinState(int groupRole) {
        // For example, groupRole 2 shows the checking label, while 0 or any other code shows join.
        if (groupRole == 1) {
            joinView.setText(R.string.joined);
        } else if (groupRole == 2) {
            joinView.setText(R.string.checking);
        } else {
            joinView.setText(R.string.join);
        }
    }
}
