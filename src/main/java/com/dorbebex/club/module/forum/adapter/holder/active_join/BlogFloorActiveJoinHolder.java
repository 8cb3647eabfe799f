/*
 * Holds the sign-up section of an event post. bind stores the adapter listener, list position,
 * floor and callback. It then derives the blog detail, activity data and participant info list
 * from the floor, leaving each null when the step before it is null. The constructor only finds
 * the reminder text and makes it bold; bind changes no views.
 */
package com.dorbebex.club.module.forum.adapter.holder.active_join;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.KeyValuePair;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;

import java.util.List;

import unnamed.ActiveJoinCallback;
import unnamed.BlogFloorData;
import unnamed.ViewTextUtils;

public class BlogFloorActiveJoinHolder extends AbstractBaseViewHolder {

    public final Context context;

    public final View rootView;

    public TextView remindView;

    public ActiveJoinCallback callback;

    public BaseBlogDetailsAdapter.BlogDetailsData adapterListener;

    public BlogFloorData floor;

    public BlogDetailInfo detailInfo;

    public BlogActivityData activityData;

    public List<KeyValuePair<List<String>>> userInfoList;

    /**
     * The adapter position passed to bind.
     */
    public int position;

    public BlogFloorActiveJoinHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_active_to_join);
        context = itemView.getContext();
        rootView = itemView;
        remindView = rootView.findViewById(R.id.tv_join_remind);
        ViewTextUtils.setBold(remindView, true);
    }

    public void bind(BaseBlogDetailsAdapter.BlogDetailsData adapterListener, int position, BlogFloorData floor, ActiveJoinCallback callback) {
        this.adapterListener = adapterListener;
        this.floor = floor;
        this.callback = callback;
        this.position = position;
        // The three derived fields are all null when the floor is null; the activity data and user
        // info are also null when the detail is.
        this.detailInfo = floor != null ? floor.getBlogDetail() : null;
        this.activityData = detailInfo != null ? detailInfo.getActivity_data() : null;
        this.userInfoList = detailInfo != null ? detailInfo.getActivity_userinfo() : null;

    }

}
