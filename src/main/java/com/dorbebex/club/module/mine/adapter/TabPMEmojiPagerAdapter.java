/*
 * Splits the face emoji list into pages of 20 for a tab pager, with one PublishPageListener holder
 * per page. loadItems rebuilds the pages and notifies the pager. bindHolder hands each page and
 * the current listener to its holder.
 */
package com.dorbebex.club.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PublishPageListener;

/**
 * 私信 表情符号
 */
public class TabPMEmojiPagerAdapter extends TabPagerView.BaseTabsAdapter {
    public static final int TYPE_EMOJI = 1;
    /**
     * Pages are subList views into the list returned by getFaceEmoji, not copies.
     */
    public final List<List<EmojiMap.EMOJI>> pages = new ArrayList<>();
    public PublishPageListener.PublishPageCallback listener;

    public TabPMEmojiPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindHolder(ViewGroup parent, int position, TabPagerView.TabHolder itemHolder) {
        PublishPageListener tabHolder = (PublishPageListener) itemHolder;
        tabHolder.bindEmojis(pages.get(position), listener);
    }

    @Override
    public void loadItems() {
        ArrayList<EmojiMap.EMOJI> faceEmoji = EmojiMap.getFaceEmoji();
        List<List<EmojiMap.EMOJI>> newPages = new ArrayList<>();
        int pageSize = 20;
        // Example: 45 emojis give the ranges 0 to 20, 20 to 40 and 40 to 45, so three pages; an
        // empty list gives no pages.
        for (int i = 0; i < faceEmoji.size(); i+= pageSize) {
            int end = Math.min(i + pageSize, faceEmoji.size());
            newPages.add(faceEmoji.subList(i, end));
        }
        // The new pages are built first and swapped in only once they are complete.
        pages.clear();
        pages.addAll(newPages);
        notifyDataSetChanged();
    }

    public TabPMEmojiPagerAdapter setListener(PublishPageListener.PublishPageCallback l) {
        listener = l;
        // Notifies the pager so pages can be bound again with the new listener.
        notifyDataSetChanged();
        return this;
    }

    @Override
    public TabPagerView.TabHolder createHolder(ViewGroup parent, int type) {
        TabPagerView.TabHolder result;
        // Every type, known or not, gets the same holder.
        switch (type) {
            case TYPE_EMOJI:
            default:
                result = new PublishPageListener(1, context, parent);
                break;
        }
        return result;
    }

    @Override
    public int getItemType(int position) {
        // Every page uses this single type.
        return TYPE_EMOJI;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

}
