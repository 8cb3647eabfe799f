/*
 * Base for ranking adapters: setData stores the list and listener and calls updateData,
 * onDataUpdata wraps each element in a card from createDefaultItem, which subclasses may restyle,
 * and holders fetch the listener through getListener on each tap.
 */
package com.dorbebex.club.module.recommend.topicrank.adapter;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.widget.card_recycler.CardItem;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.ResourceUtils;

public abstract class TopicRankDataAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Replaced by reference in setData, not copied; onDataUpdata reads it when rows are rebuilt.
     */
    public List<T> dataList = new ArrayList<>();
    public OnItemSelectedListener listener;

    public CardItem<T> createDefaultItem() {
        CardItemProvider.CardStyle cardStyle = CardItemProvider.CardStyle.create(1);
        cardStyle.setPadding(DensityUtils.dp(16), DensityUtils.dp(0), DensityUtils.dp(16), DensityUtils.dp(12));
        cardStyle.setMargin(DensityUtils.dp(12), DensityUtils.dp(0), DensityUtils.dp(12), DensityUtils.dp(0));
        cardStyle.setBackgroundColor(ResourceUtils.getColor(R.color.color_dn_ff_26));
        return new CardItem<T>(0).setStyle(cardStyle);
    }

    public void setData(List<T> dataList, OnItemSelectedListener<T> listener) {
        this.listener = listener;
        this.dataList = dataList;
        updateData();
    }

    public OnItemSelectedListener getListener() {
        return listener;
    }

    @Override
    public void onDataUpdata() {
        int size = ListUtils.size(dataList);
        for (int i = 0; i < size; i++) {
            // A fresh card and style per element, so rows share no style object.
            CardItem<T> defaultItem = createDefaultItem();
            defaultItem.setData(dataList.get(i));
            mDatas.add(defaultItem);
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T obj);
    }

    public CardItemProvider getCardAt(int position) {
        // Throws ClassCastException if the item at position is not a CardItemProvider.
        return (CardItemProvider) getItemData(position);
    }


    /**
     * Passes selections on to a replaceable target and drops them while no target is set.
     */
    public static class ForwardingListener<T> implements OnItemSelectedListener<T> {

        public OnItemSelectedListener listener;

        public void clearListener() {
            setListener(null);
        }

        public ForwardingListener<T> setListener(OnItemSelectedListener<T> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onItemSelected(T obj) {
            if (listener == null) {
                return;
            }
            listener.onItemSelected(obj);
        }
    }

}
