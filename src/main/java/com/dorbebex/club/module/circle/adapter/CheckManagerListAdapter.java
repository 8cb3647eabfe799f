/*
 * Lists entries awaiting an agree or reject decision, one row per CheckManagerBean with avatar,
 * nickname and two buttons. Each row's buttons show whether the entry was already agreed or
 * rejected. A click hands the decision to the hosting CircleManagerActivity together with the row
 * position and the user id. The adapter reads the caller's list directly, so changes the caller
 * makes appear once the list redraws.
 */
package com.dorbebex.club.module.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.circle.activity.CircleManagerActivity;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.widget.CircleImageView;

import java.util.List;

public class CheckManagerListAdapter extends BaseAdapter {

    static class viewHolder {
        CircleImageView image = null;
        Button btAgree = null;
        TextView tvNickName = null;
        Button btReject = null;
    }

    private static final String TAG = "CheckManagerListAdapter:";

    private LayoutInflater mInflater;
    private Context mContext;
    private List<CheckManagerBean> mListData;

    public CheckManagerListAdapter(Context context, List<CheckManagerBean> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListData = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewholder = null;
        if (convertView == null) {
            // Inflated without a parent, so the row has no layout params; the next step gives it
            // full width and the fixed list item height.
            convertView = mInflater.inflate(R.layout.fans_check_manager_list_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(
                    R.dimen.list_item_height)));
            viewholder = new viewHolder();
            viewholder.image = (CircleImageView) convertView.findViewById(R.id.iv_praised_head_image);
            viewholder.tvNickName = (TextView) convertView.findViewById(R.id.tv_check_item_username);
            viewholder.btAgree = (Button) convertView.findViewById(R.id.btn_agree);
            viewholder.btReject = (Button) convertView.findViewById(R.id.btn_reject);
            convertView.setTag(viewholder);
        } else {
            viewholder = (viewHolder) convertView.getTag();
        }
        // Reached only when a reused view carries no holder in its tag; the view is returned
        // unbound.
        if (viewholder == null) {
            return convertView;
        }
        final CheckManagerBean bean = mListData.get(position);
        GlideLoaderAgent.loadAvatar(mContext, bean.getAvaterurl(), viewholder.image);
        String nickName = bean.getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            viewholder.tvNickName.setText(nickName);
        }
        // Agreed is checked before rejected, so a bean with both flags set shows as agreed. The
        // decided button is disabled and relabelled, while the other is hidden but keeps its
        // space.
        if (bean.getIsAgree()) {
            viewholder.btAgree.setVisibility(View.VISIBLE);
            viewholder.btAgree.setEnabled(false);
            viewholder.btAgree.setText(mContext.getString(R.string.circle_agreed));
            viewholder.btReject.setVisibility(View.INVISIBLE);
        } else if (bean.getIsReject()) {
            viewholder.btReject.setVisibility(View.VISIBLE);
            viewholder.btReject.setEnabled(false);
            viewholder.btReject.setText(mContext.getString(R.string.circle_rejected));
            viewholder.btAgree.setVisibility(View.INVISIBLE);
        } else {
            viewholder.btAgree.setEnabled(true);
            viewholder.btAgree.setText(mContext.getString(R.string.circle_agree));
            viewholder.btAgree.setVisibility(View.VISIBLE);
            viewholder.btReject.setVisibility(View.VISIBLE);
            viewholder.btReject.setEnabled(true);
            viewholder.btReject.setText(mContext.getString(R.string.circle_reject));
        }

        viewholder.btAgree.setTag(position);
        // The cast requires the adapter to be built with a CircleManagerActivity as its context.
        // Agree passes 1 and reject passes 2, along with the position and uid captured for this
        // bind.
        viewholder.btAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((CircleManagerActivity) mContext).submitAudit(1, position, bean.getUid());
            }
        });
        viewholder.btReject.setTag(position);
        viewholder.btReject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((CircleManagerActivity) mContext).submitAudit(2, position, bean.getUid());
            }
        });
        return convertView;
    }
}
