/*
 * Splits a flat emoji list into pages and serves one PublishPageListener holder per page inside a
 * TabPagerView. setEmojiList only stores the list, so loadItems must run afterwards to rebuild the
 * pages and notify the view. bindHolder then hands each page, together with itemListener, to its
 * holder.
 */
package com.dorbebex.club.module.forum.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.PublishPageListener;

public class TabEmojiPagerAdapter extends TabPagerView.BaseTabsAdapter {

    public static final int VIEW_TYPE_EMOJI = 1;
    /**
     * 分页后的表情列表
     */
    public final List<List<EmojiMap.EMOJI>> pages = new ArrayList<>();
    public PublishPageListener.PublishPageCallback itemListener;
    public ArrayList emojis;

    public TabEmojiPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindHolder(ViewGroup container, int index, TabPagerView.TabHolder holder) {
        // The cast holds because createHolder returns a PublishPageListener for every item type.
        PublishPageListener listener = (PublishPageListener) holder;
        listener.bindData(pages.get(index), itemListener);
    }

    @Override
    public void loadItems() {
        //分页
        List<List<EmojiMap.EMOJI>> listQ = new ArrayList<>();
        if (!ListUtils.isEmpty(emojis)) {
            // Each page holds up to 20 items: 45 emojis give pages of 20, 20 and 5, and a null or
            // empty list gives no pages. Each page is a subList view backed by the emojis list,
            // not a copy.
            int itemOfPage = 20;
            for (int start = 0; start < emojis.size(); ) {
                int end = Math.min(start + itemOfPage, emojis.size());
                List<EmojiMap.EMOJI> q = emojis.subList(start, end);
                listQ.add(q);
                start = end;
            }
        }

        // pages is replaced only after the new split is complete, and getCount reports its size.
        pages.clear();
        pages.addAll(listQ);
        notifyDataSetChanged();
    }

    public TabEmojiPagerAdapter setItemListener(PublishPageListener.PublishPageCallback itemListener) {
        this.itemListener = itemListener;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public TabPagerView.TabHolder createHolder(ViewGroup container, int itemType) {
        return new PublishPageListener(VIEW_TYPE_EMOJI, context, container);
    }

    @Override
    public int getItemType(int position) {
        return VIEW_TYPE_EMOJI;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public void setEmojiList(ArrayList emojis) {
        this.emojis = emojis;
    }

}
