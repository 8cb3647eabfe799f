/*
 * A ListItem that also carries a card style read by the card decoration. setStyle and setData both
 * return the row itself, so the row can be built in one chain after the constructor.
 */
package com.dorbebex.club.widget.card_recycler;

import unnamed.ListItem;

/**
 * A list row that carries its card style.
 */
public class CardItem<T> extends ListItem<T> implements CardItemProvider {
    public CardStyle cardStyle;

    public CardItem(int viewType) {
        super(viewType);
    }

    public CardItem<T> setStyle(CardStyle cardStyle) {
        this.cardStyle = cardStyle;
        return this;
    }

    @Override
    public CardItem<T> setData(T data) {
        super.setData(data);
        return this;
    }

    @Override
    public CardStyle getCardStyle() {
        return cardStyle;
    }
}
