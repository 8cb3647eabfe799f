/*
 * Shows who rewarded the host floor of a blog: a count line and up to five avatars, with taps on
 * the reward button or on the avatar row passed to a BlogFloorData presenter. The constructor
 * finds the views, including five numbered avatar slots, and keeps the item invisible until
 * bindReward makes it visible. bindReward reads the host floor's rate log and total. The click
 * listener then reuses the floor and the presenter that bindReward stored.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogGradeUserInfo;

import java.util.List;

import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.ImageLoadUtils;
import unnamed.ResourceUtils;

public class BlogRewardHolder extends AbstractBaseViewHolder {

    /**
     * Size of the three slot arrays and the number of numbered slots looked up in the layout.
     */
    public static final int MAX_AVATARS = 5;

    public final View rootView;

    public final View rewardView;
    public final TextView rewardTip;

    public final View avatarsGroup;
    public View[] rewardViews = new View[MAX_AVATARS];
    public ImageView[] avatarImages = new ImageView[MAX_AVATARS];
    public ImageView[] vipIcons = new ImageView[MAX_AVATARS];

    private BlogFloorData presenter;
    private BlogFloorInfo floorInfo;


    public BlogRewardHolder(ViewGroup parent, BlogFloorData presenter) {
        super(parent, R.layout.item_blog_floor_reward);

        this.presenter = presenter;

        rootView = itemView;

        rewardView = rootView.findViewById(R.id.tv_reward);
        rewardTip = rootView.findViewById(R.id.tv_reward_tip);
        avatarsGroup = rootView.findViewById(R.id.ll_avatars);

        // avatar slots are looked up by their numbered resource names
        String idName;
        // Each index i resolves view_i, iv_avatar_i and iv_vip_i, so the layout must define all of
        // them for 0 to MAX_AVATARS - 1.
        for (int i = 0; i < MAX_AVATARS; i++) {
            idName = "view_" + i;
            rewardViews[i] = rootView.findViewById(ResourceUtils.getIdentifier(idName, "id"));

            idName = "iv_avatar_" + i;
            avatarImages[i] = rootView.findViewById(ResourceUtils.getIdentifier(idName, "id"));

            idName = "iv_vip_" + i;
            vipIcons[i] = rootView.findViewById(ResourceUtils.getIdentifier(idName, "id"));
        }

        // rootView also gets the listener, but onSingleClick acts only on rewardView and
        // avatarsGroup.
        rootView.setOnClickListener(clickListener);
        rewardView.setOnClickListener(clickListener);
        avatarsGroup.setOnClickListener(clickListener);

        itemView.setVisibility(View.INVISIBLE);
    }

    public void bindReward(BlogFloorData presenter) {
        // Visibility is restored before the null checks, so the row appears even when there is no
        // presenter or host floor.
        itemView.setVisibility(View.VISIBLE);

        this.presenter = presenter;
        if (presenter == null) {
            return;
        }

        floorInfo = presenter.getHostFloorInfo();
        if (floorInfo == null) {
            return;
        }

        List<BlogGradeUserInfo> gradeUserInfoList = floorInfo.getRatelog();
        // With no rate log, the avatar row is hidden and the tip text is not updated.
        if (gradeUserInfoList == null || gradeUserInfoList.size() == 0) {
            avatarsGroup.setVisibility(View.GONE);
        } else {
            int totalRate = floorInfo.getTotalrate();

            rewardTip.setText(getContext().getResources().getString(R.string.msg_reward_user_count, totalRate));

            avatarsGroup.setVisibility(View.VISIBLE);
            avatarsGroup.setContentDescription(totalRate + "人打赏");


            int ratelogSize = gradeUserInfoList.size();

            String avatarUrl;
            // Slots below the log size show that user's avatar with the VIP icon hidden, and the
            // remaining slots are hidden. With 3 entries, slots 0 to 2 show and slots 3 and 4 are
            // gone; with 8 entries, only the first five users appear.
            for (int i = 0; i < MAX_AVATARS; i++) {
                if (i < ratelogSize) {
                    rewardViews[i].setVisibility(View.VISIBLE);

                    avatarUrl = gradeUserInfoList.get(i).getAvatar();

                    ImageLoadUtils.loadAvatar(getUIContextTag(), avatarUrl, avatarImages[i], true);

                    vipIcons[i].setVisibility(View.GONE);
                } else {
                    rewardViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == rewardView) {
                if (presenter == null) {
                    return;
                }

                // The reward button passes null, while the avatar row passes the floor stored by
                // the last bindReward.
                presenter.onRewardClick(null);
            } else if (view == avatarsGroup) {
                if (presenter == null) {
                    return;
                }

                presenter.onRewardUsersClick(floorInfo);
            }
        }
    };
}
