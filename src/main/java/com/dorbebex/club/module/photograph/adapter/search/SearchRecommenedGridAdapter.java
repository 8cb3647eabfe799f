/*
 * Shows recommended search terms in a grid, one text cell per SearchTextInfo. getView reuses a
 * recycled cell through its tagged ViewHolder or inflates a new one. It then sets both the visible
 * text and the content description to the entry's text.
 */
package com.dorbebex.club.module.photograph.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.photograph.SearchTextInfo;

import java.util.List;

public class SearchRecommenedGridAdapter extends BaseAdapter {

    private List<SearchTextInfo> mRecommendList;
    private Context mContext;

    public SearchRecommenedGridAdapter(Context context, List<SearchTextInfo> recommendList) {
        mContext = context;
        this.mRecommendList = recommendList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid simply shows nothing.
        return mRecommendList != null ? mRecommendList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check here, so List.get throws IndexOutOfBoundsException for a
        // position outside the list, and a null list throws too.
        return mRecommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id, so ids are unique only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holderTmp = null;
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mContext).inflate(R.layout.fans_search_recommend_grid_item,
                    null);
                holderTmp = new ViewHolder();
                holderTmp.recommendText = (TextView) convertView
                        .findViewById(R.id.tv_search_recommend_text);
                convertView.setTag(holderTmp);
        } else {
            holderTmp = (ViewHolder) convertView.getTag();
        }

        // The guard skips binding for a position past the end; the cell is still returned with
        // whatever text it held.
        if (position < mRecommendList.size()) {

            holderTmp.recommendText.setText(mRecommendList.get(position).getText());
            // Using the same text as the content description lets accessibility services read each
            // cell aloud.
            holderTmp.recommendText.setContentDescription(mRecommendList.get(position).getText());
        }
        return convertView;
    }
    private static class ViewHolder {
        public TextView recommendText;
    }
}
