/*
 * The contract between list rows and the card decoration: each row exposes a CardStyle, and the
 * decoration compares neighbouring rows' group ids to find where a card starts and ends. CardStyle
 * is a mutable builder whose setters return the style itself, so a style is usually made with
 * create and configured in one chain. Rows merge by equal group id alone, whether they share one
 * style object or hold separate ones.
 */
package com.dorbebex.club.widget.card_recycler;

/**
 * A list row that tells the card decoration how to draw it: rows whose styles share a group id
 * form one card.
 */
public interface CardItemProvider {

    CardStyle getCardStyle();

    /**
     * Insets, background and corners of one card group. Sizes are in pixels.
     */
    class CardStyle {
        /**
         * The group id is fixed at construction and is the only field compared between rows. Two
         * rows with different padding or colors still merge into one card when their ids are
         * equal.
         */
        public final int groupId;
        public int paddingLeft, paddingTop, paddingRight, paddingBottom;
        /**
         * Margins lie outside the drawn background and become the space around the card.
         */
        public int marginLeft, marginTop, marginRight, marginBottom;
        /**
         * Color int as Paint.setColor takes it. The default of 0 leaves the card undrawn.
         */
        public int backgroundColor;
        /**
         * The radius is applied only to the group's outer corners. A value of 0 or less gives
         * square corners.
         */
        public int cornerRadius;

        public CardStyle(int groupId) {
            this.groupId = groupId;
        }

        public static CardStyle create(int groupId) {
            return new CardStyle(groupId);
        }

        public int getGroupId() {
            return groupId;
        }

        public CardStyle setPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        public CardStyle setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        /**
         * Same as setMargin; both names set all four margins.
         */
        public CardStyle setMargins(int left, int top, int right, int bottom) {
            return setMargin(left, top, right, bottom);
        }

        public CardStyle setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public CardStyle setCornerRadius(int radius) {
            cornerRadius = radius;
            return this;
        }

        public int getPaddingLeft() {
            return paddingLeft;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public int getPaddingRight() {
            return paddingRight;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        public int getMarginLeft() {
            return marginLeft;
        }

        public int getMarginTop() {
            return marginTop;
        }

        public int getMarginRight() {
            return marginRight;
        }

        public int getMarginBottom() {
            return marginBottom;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getCornerRadius() {
            return cornerRadius;
        }
    }
}
