/*
 * Shows up to ten circle members in a grid, one cell each with avatar and name, and opens a
 * member's personal center when the cell is tapped. The constructor fixes the list once: null
 * becomes empty, and a longer list is cut to its first MAX_NUM entries. ToDBC is a separate static
 * text helper.
 */
package com.dorbebex.club.module.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.circle.bean.CircleMemberInfo;
import com.dorbebex.club.module.circle.bean.UserInfo;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberInDetailGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<CircleMemberInfo> mUserList;
    private int mFid;
    private static final String TAG = "MemberInDetailGridAdapter:";
    private static final int MAX_NUM = 10;

    public MemberInDetailGridAdapter(Context context, List<CircleMemberInfo> list, int fid) 
    {
        this.mContext = context;
        this.mUserList = list;
        if (mUserList == null) {
        	mUserList = new ArrayList<CircleMemberInfo>();
        }
        this.mFid = fid;
        if(mUserList.size()>MAX_NUM){
        	// subList returns a view backed by the caller's list, so that list should not change
        	// structurally while this adapter uses it.
        	mUserList = mUserList.subList(0, MAX_NUM);
        }
    }

    @Override
    public int getCount() {
        if (mUserList == null) {
            return 0;
        }
        return mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_head_imageview, null);
            holder = new ViewHolder();
            holder.headtext = (TextView) convertView.findViewById(R.id.iv_praised_head_text);
            holder.headImageView = (CircleImageView) convertView.findViewById(R.id.iv_praised_head_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each CircleMemberInfo is used through its UserInfo type for the avatar URL, the name and
        // the id.
        final UserInfo clickItem = mUserList.get(position);
        GlideLoaderAgent.loadAvatar(mContext, clickItem.getHeadImageUrl(), holder.headImageView);
        holder.headtext.setText(clickItem.getName());

        // Set on every bind, so a recycled cell opens the member it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                openFriendUserCenter(clickItem);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView headtext;
        public CircleImageView headImageView;
    }

    /**
     * 打开好友用户中心
     *
     * @param user 好友
     */
    private void openFriendUserCenter(UserInfo user) {

        // A null user opens nothing; otherwise HisCenterActivity receives the member id under the
        // "uid" extra.
        if (null != user) {
            Intent intent = new Intent(mContext, HisCenterActivity.class);
            Bundle b = new Bundle();
            b.putInt("uid", user.getId());
            intent.putExtras(b);
            mContext.startActivity(intent);
        }
    }

    /**
     * Walks the characters once. 12288 becomes 32, a space. Each char strictly between 65280 and
     * 65375 moves down by 65248, so 65281 becomes 33 and 65374 becomes 126. All other chars are
     * kept, and a null input throws.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

}
