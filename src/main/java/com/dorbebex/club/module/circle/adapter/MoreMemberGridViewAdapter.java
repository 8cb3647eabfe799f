/*
 * Binds circle members to grid cells showing avatar and name, with no click handling of its own.
 * The caller's list is read directly and must not be null, since getCount calls size on it.
 */
package com.dorbebex.club.module.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.circle.bean.CircleMemberInfo;
import com.dorbebex.club.module.circle.bean.UserInfo;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.widget.CircleImageView;

import java.util.List;

public class MoreMemberGridViewAdapter extends BaseAdapter {

    static class viewHolder {
        CircleImageView ivImage = null;
        TextView tvTitle = null;
    }

    private static final String TAG = "MoreMemberGridViewAdapter:";

    private LayoutInflater mInflater;
    private Context mContext;
    private List<CircleMemberInfo> mGridData;

    public MoreMemberGridViewAdapter(Context context, List<CircleMemberInfo> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mGridData = list;
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the member; callers that need the member must look it
        // up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewholder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fans_more_member_gridview_item, null);
            viewholder = new viewHolder();
            viewholder.ivImage = (CircleImageView) convertView.findViewById(R.id.ItemImage);
            viewholder.tvTitle = (TextView) convertView.findViewById(R.id.ItemText);
            convertView.setTag(viewholder);
        } else {
            viewholder = (viewHolder) convertView.getTag();
        }
        // Reached only when a reused view carries no holder in its tag; the cell is returned
        // unbound.
        if (viewholder == null) {
            return convertView;
        }

        // Each CircleMemberInfo is read through UserInfo, and its URL goes to the avatar loader
        // whether or not it is empty.
        final UserInfo info = mGridData.get(position);
        String nickName = info.getName();
        viewholder.tvTitle.setText(nickName);
        String imageUrl = info.getHeadImageUrl();
        GlideLoaderAgent.loadAvatar(mContext, imageUrl, viewholder.ivImage);

        return convertView;
    }
}
