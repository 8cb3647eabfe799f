/*
 * Binds blog search results into list rows. Each title highlights the first case-insensitive match
 * of the current keyword and, when the post has an icon URL, is prefixed with that icon. convert
 * picks the path. The icon variants set the plain title at once and load the icon with Glide. When
 * the icon arrives they rebuild the title as a placeholder character plus a space, with an image
 * span over the first character. The TextView's tag holds the bound BlogInfo, so a late icon load
 * for a recycled row is dropped.
 */
package com.dorbebex.club.module.photograph.adapter.search;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.bean.photograph.BlogInfo;

import java.util.List;

import com.dorbebex.club.module.forum.spans.VerticalImageSpan;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.StringUtils;
import unnamed.TextColorUtils;
import unnamed.UserSession;

/**
 * 搜索结果帖子列表适配器
 */

public class ForumSearchResultListAdapter extends BaseQuickAdapter<BlogInfo, BaseViewHolder> {
    /**
     * Search term to highlight, set through setKeyword before the rows are bound.
     */
    public String keyword;

    public ForumSearchResultListAdapter(int layoutResId, @Nullable List<BlogInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BlogInfo item) {
        TextView textView = helper.getView(R.id.tv_search_result_list_itme_title);
        // Tagging the view with its item lets the Glide callbacks detect that the row was rebound
        // before the icon arrived.
        textView.setTag(item);
        // The default colour is applied before any early return, so every bound row gets it.
        int defaultTextColor = TextColorUtils.getTextColor(false);
        TextColorUtils.setTextColor(textView, defaultTextColor);

        if (mData == null || mData.size() <= 0 || item == null) {
            return;
        }
        String title = item.getTitle();
        boolean iconUrl = item.getIconUrl() != null && !TextUtils.isEmpty(item.getIconUrl());

        if (!TextUtils.isEmpty(title)) {
            String str = title;
            SpannableString spanString = new SpannableString(str);

            if (TextUtils.isEmpty(keyword)) {
                return;
            }

            // Both strings are lowercased with the configured locale, so matching ignores case.
            // Example: title "Night Sky" and keyword "sky" give index 6, which colours characters
            // 6 up to 9.
            String title_new = title.toLowerCase(mContext.getResources().getConfiguration().locale);
            String keyword_new = keyword.toLowerCase(mContext.getResources().getConfiguration().locale);
            int searchIndex = title_new.indexOf(keyword_new);

            if (searchIndex != -1) {
                spanString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.tab_select_text_color)), searchIndex,
                        searchIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The highlighted text is set first. With an icon, setHighlightedTitleWithIcon
                // then shows the plain title until the icon loads and the highlight is rebuilt on
                // the prefixed text.
                helper.setText(R.id.tv_search_result_list_itme_title, spanString);
                if (iconUrl) {
                    setHighlightedTitleWithIcon((TextView) helper.getView(R.id.tv_search_result_list_itme_title), item,
                            searchIndex, keyword);
                }
            } else {
                // With no match, the row shows the title either with its icon or as plain text.
                if (iconUrl) {
                    setTitleWithIcon((TextView) helper.getView(R.id.tv_search_result_list_itme_title), item);
                } else {
                    helper.setText(R.id.tv_search_result_list_itme_title, spanString);
                }
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Shows the plain title at once, then loads the icon asynchronously. The callback compares the
     * tag by identity with info, so a row rebound to another item in the meantime keeps its new
     * content.
     */
    public final void setTitleWithIcon(final TextView view, final BlogInfo info) {
        view.setTag(info);
        view.setText(info.getTitle());
        view.setContentDescription(info.getTitle());
        String iconUrl = info.getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        Glide.with(getUIContextTag()).load(iconUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull final Drawable placeholder,
                                        @Nullable Transition<? super Drawable> transition) {
                if (view.getTag() != info) {
                    return;
                }
                runIconTitle(ForumSearchResultListAdapter.this, placeholder, view, info);
            }
        });
    }

    /**
     * Works like setTitleWithIcon, but carries the match start and keyword into the callback so
     * the highlight can be redrawn after the two-character prefix.
     */
    public final void setHighlightedTitleWithIcon(final TextView view, final BlogInfo info, final int start,
                                             final String keyword) {
        view.setTag(info);
        view.setText(info.getTitle());
        view.setContentDescription(info.getTitle());
        String iconUrl = info.getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        Glide.with(getUIContextTag()).load(iconUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable placeholder,
                                        @Nullable Transition<? super Drawable> transition) {
                if (view.getTag() != info) {
                    return;
                }
                runHighlightedIconTitle(ForumSearchResultListAdapter.this, placeholder, view, info, start, keyword);
            }
        });
    }

    /**
     * Static forwarders called from the Glide targets. They only delegate to the matching apply
     * methods.
     */
    public static void runIconTitle(ForumSearchResultListAdapter adapter, Drawable drawable, TextView view, BlogInfo info) {
        adapter.applyIconTitle(drawable, view, info);
    }

    public static void runHighlightedIconTitle(ForumSearchResultListAdapter adapter, Drawable drawable, TextView view, BlogInfo info, int start, String keyword) {
        adapter.applyHighlightedIconTitle(drawable, view, info, start, keyword);
    }

    public final void applyIconSpan(Drawable placeholder, TextView view, SpannableString spanString) {
        int iconSize = UserSession.dp2px(mContext, 15.0F);
        // Scales the icon to a height of 15dp and keeps its aspect ratio. At 3x density a 40x20
        // drawable gets a height of 45px and a width of 40 * 45 / 20 = 90px.
        placeholder.setBounds(0, 0, placeholder.getIntrinsicWidth() * iconSize / placeholder.getIntrinsicHeight(), iconSize);
        int targetStartIndex = 0;
        int targetEndIndex = spanString.length();
        // Only the first character is covered, which leaves the space as a gap between the icon
        // and the title.
        int endTarget = targetStartIndex + 1;
        // the leading placeholder character is replaced by the icon
        spanString.setSpan(new VerticalImageSpan(placeholder, 1), targetStartIndex, endTarget,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanString);

    }

    public final void applyIconTitle(Drawable placeholder, TextView view, BlogInfo info) {
        // The "p" is the character the image span replaces, and the space separates it from the
        // title.
        String placeholderText = "p " + info.getTitle();
        SpannableString spanString = new SpannableString(placeholderText);
        applyIconSpan(placeholder, view, spanString);
    }

    public final void applyHighlightedIconTitle(Drawable placeholder, TextView view, BlogInfo info, int start, String keyword) {
        try {
            String placeholderText = "p " + info.getTitle();
            SpannableString spanString = new SpannableString(placeholderText);
            // Offsets shift by 2 for the "p " prefix. A match at 6 with keyword "sky" colours
            // characters 8 up to 11. If setting up the span throws, the exception is caught and
            // the view keeps the plain title set before the load.
            spanString.setSpan(
                    new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.tab_select_text_color)),
                    start + 2, start + StringUtils.safeLength(keyword) + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            applyIconSpan(placeholder, view, spanString);
        } catch (Exception e) {

        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id, so ids follow position rather than the blog item.
        return position;
    }
}
