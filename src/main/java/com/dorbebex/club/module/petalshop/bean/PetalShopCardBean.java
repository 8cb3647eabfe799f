/*
 * Card record with an id, a name, two image strings and an owned count; it carries the same five
 * values as PetalShopCardsStateBean.CardlistItem under camel-case names, except card_bigimg, and
 * every accessor passes its value straight through.
 */
package com.dorbebex.club.module.petalshop.bean;

public class PetalShopCardBean {

    private int cardId;
    private String cardImg;
    private String cardName;
    private String card_bigimg;
    /**
     * Starts at 0, and setOwnNumber accepts any int, negative included.
     */
    private int ownNumber;

    public int getCardId() {
        return cardId;
    }

    public String getCardImg() {
        return cardImg;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCard_bigimg() {
        return card_bigimg;
    }

    public int getOwnNumber() {
        return ownNumber;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCard_bigimg(String card_bigimg) {
        this.card_bigimg = card_bigimg;
    }

    public void setOwnNumber(int ownNumber) {
        this.ownNumber = ownNumber;
    }
}
