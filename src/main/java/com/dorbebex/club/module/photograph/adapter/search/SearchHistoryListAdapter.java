/*
 * Lists search-history entries and colours the first occurrence of the current keyword in each
 * entry. getView reuses a recycled row through its tagged ViewHolder or inflates a new one, always
 * hides the icon, and then sets the text as a SpannableString. The keyword set through
 * setKeywordString only affects rows bound after the call.
 */
package com.dorbebex.club.module.photograph.adapter.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.photograph.SearchTextInfo;

import java.util.List;

public class SearchHistoryListAdapter extends BaseAdapter {

    private Context mContext;
    private List<? extends SearchTextInfo> mHistoryList;
    private String mKeyWord;

    public SearchHistoryListAdapter(Context context,
        List<? extends SearchTextInfo> historyList) {
        mContext = context;
        mHistoryList = historyList;
    }

    /**
     * A null or empty keyword turns highlighting off for rows bound from then on.
     */
    public void setKeywordString(String string) {
        this.mKeyWord = string;
    }

    @Override
    public int getCount() {
        // The history list must not be null, because its size is read directly with no check.
        return mHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (position < mHistoryList.size()) {
            return mHistoryList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderTmp = null;
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mContext).inflate(R.layout.fans_search_history_item, null);
            holderTmp = new ViewHolder();
            holderTmp.historyIcon = (ImageView) convertView.findViewById(R.id.iv_search_icon);
            holderTmp.historyText = (TextView) convertView.findViewById(R.id.tv_history_text);
            convertView.setTag(holderTmp);
        } else {
            holderTmp = (ViewHolder) convertView.getTag();
        }
        // The icon is hidden on every bind, so recycled rows never show it.
        holderTmp.historyIcon.setVisibility(View.GONE);
        if (position < mHistoryList.size()) {
                SearchTextInfo info = (SearchTextInfo) getItem(position);
                if (info != null) {
                    String historyTextString = info.getText();
                    SpannableString spanString = new SpannableString(historyTextString);
                    if(!TextUtils.isEmpty(historyTextString)) {
                        if (!TextUtils.isEmpty(mKeyWord)) {
                            // indexOf is case-sensitive and finds only the first match. For
                            // example, keyword cat in "a cat cat" gives position 2, and only
                            // characters 2 to 4 are coloured.
                            int keywordPosition = historyTextString.indexOf(mKeyWord);
                            if (keywordPosition != -1) {
                                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text
                                // inserted at either edge of the span. The end index
                                // keywordPosition + length is exclusive, so 2 + 3 = 5 stops right
                                // after the match.
                                spanString.setSpan(new ForegroundColorSpan(
                                                mContext.getResources().getColor(R.color.tab_select_text_color)),
                                        keywordPosition, keywordPosition + mKeyWord.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        holderTmp.historyText.setText(spanString);
                    }
                }
        }
        return convertView;
    }

    private static class ViewHolder  {
        public ImageView historyIcon;
        public TextView historyText;
    }
}
