/*
 * Holds the dp spacing of a post's detail rows and builds the card style for each section. Many
 * getters are aliases returning one of four constants, and every top or bottom getter goes through
 * space, so changing a constant moves every row that uses it. The values stay in dp until
 * cardStyle converts them to pixels with DensityUtils.dp2px; the margin getters return dp, so
 * their callers convert.
 */
package unnamed;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

/**
 * Margins (in dp) of the rows of a post's details page, and the card style of each section. The
 * index given to a style is its group id: rows that share it are drawn as one card.
 */
public final class LayoutConstants {
    /** Space between a card and the screen edge. */
    public static final float PAGE_MARGIN = 12;
    /** Space between a card's edge and the host post's content. */
    public static final float HOST_SIDE_MARGIN = 12;
    /** A reply's content is indented under the replier's avatar. */
    public static final float REPLY_LEFT_MARGIN = 56;
    /**
     * Equal to HOST_SIDE_MARGIN at 12dp but kept apart, so a reply's right inset can change
     * without moving the host post's sides.
     */
    public static final float REPLY_RIGHT_MARGIN = 12;
    /** Space above and below a content row; an appended row (answer, agree) sits closer. */
    public static final float CONTENT_SPACE = 8;
    /**
     * Half of CONTENT_SPACE, so an appended row sits 4dp from its neighbour instead of 8dp.
     */
    public static final float APPEND_SPACE = 4;
    /**
     * CARD_SPACE and CARD_CORNER are whole dp values used only by cardStyle, which converts them
     * to pixels.
     */
    public static final int CARD_SPACE = 6;
    public static final int CARD_CORNER = 8;

    /**
     * Only static members, so there is never an instance.
     */
    private LayoutConstants() {
    }

    /**
     * Every top and bottom margin getter ends here, so they always agree: append true gives 4,
     * false gives 8.
     */
    private static float space(boolean append) {
        return append ? APPEND_SPACE : CONTENT_SPACE;
    }

    public static float getPageMargin() {
        return PAGE_MARGIN;
    }

    public static float getHostSideMargin() {
        return HOST_SIDE_MARGIN;
    }

    /**
     * getHostHorizontalMargin, getHorizontalMargin and hostFloorMargin all return the same 12dp as
     * getHostSideMargin.
     */
    public static float getHostHorizontalMargin() {
        return HOST_SIDE_MARGIN;
    }

    public static float getHorizontalMargin() {
        return HOST_SIDE_MARGIN;
    }

    public static float hostFloorMargin() {
        return HOST_SIDE_MARGIN;
    }

    /**
     * Host rows and reply rows share the same vertical spacing through space.
     */
    public static float getHostTopMargin(boolean append) {
        return space(append);
    }

    public static float getHostBottomMargin(boolean append) {
        return space(append);
    }

    public static float getReplyLeftMargin() {
        return REPLY_LEFT_MARGIN;
    }

    /**
     * getSideMarginLeft, getSubSideMarginLeft and floorLeftMargin are aliases of the 56dp reply
     * indent.
     */
    public static float getSideMarginLeft() {
        return REPLY_LEFT_MARGIN;
    }

    public static float getSubSideMarginLeft() {
        return REPLY_LEFT_MARGIN;
    }

    public static float floorLeftMargin() {
        return REPLY_LEFT_MARGIN;
    }

    public static float getReplyRightMargin() {
        return REPLY_RIGHT_MARGIN;
    }

    /**
     * These and floorRightMargin are aliases of the 12dp reply right margin.
     */
    public static float getSideMarginRight() {
        return REPLY_RIGHT_MARGIN;
    }

    public static float getSubSideMarginRight() {
        return REPLY_RIGHT_MARGIN;
    }

    public static float floorRightMargin() {
        return REPLY_RIGHT_MARGIN;
    }

    public static float getReplyTopMargin(boolean append) {
        return space(append);
    }

    /**
     * getTopMargin, getSubTopMargin and the bottom variants below behave exactly like the reply
     * getters: 4dp when appended, 8dp otherwise.
     */
    public static float getTopMargin(boolean append) {
        return space(append);
    }

    public static float getSubTopMargin(boolean append) {
        return space(append);
    }

    public static float getReplyBottomMargin(boolean append) {
        return space(append);
    }

    public static float getBottomMargin(boolean append) {
        return space(append);
    }

    public static float getSubBottomMargin(boolean append) {
        return space(append);
    }

    /**
     * A white rounded card inset from the screen edges, spaced from its neighbours.
     */
    public static CardItemProvider.CardStyle cardStyle(int index, boolean flat) {
        // Converted on each call through DensityUtils.dp2px; the style itself never receives dp
        // values.
        int margin = DensityUtils.dp2px(PAGE_MARGIN);
        int space = DensityUtils.dp2px(CARD_SPACE);
        // PAGE_MARGIN fills the first and third margin slots and CARD_SPACE the second and fourth;
        // flat drops the corner radius to 0, otherwise CARD_CORNER's 8dp is converted and used.
        return CardItemProvider.CardStyle.create(index)
                .setMargin(margin, space, margin, space)
                .setBackgroundColor(ResourceUtils.getColor(R.color.color_dn_ff_26))
                .setCornerRadius(flat ? 0 : DensityUtils.dp2px(CARD_CORNER));
    }

    /**
     * Every named style below passes flat as false except getShopStyle and createBottomStyle, so
     * they draw the same rounded card and differ only by the index they are given.
     */
    public static CardItemProvider.CardStyle cardStyleFor(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle getHostStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle getTipStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle getFloorStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle getGuessLikeStyle(int index) {
        return cardStyle(index, false);
    }

    /**
     * The caller chooses whether this card has square corners.
     */
    public static CardItemProvider.CardStyle getShopStyle(int index, boolean flat) {
        return cardStyle(index, flat);
    }

    public static CardItemProvider.CardStyle topStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle titleStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle contentStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle listStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle hostCard(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle titleCard(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle activeTitleCard(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle replyCard(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle createTopStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle createHeaderStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle createEmptyStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle createItemStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle createHostStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle createTitleStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle createSeparatorStyle(int index) {
        return cardStyle(index, false);
    }

    public static CardItemProvider.CardStyle createFloorStyle(int index) {
        return cardStyle(index, false);
    }

    /**
     * Like getShopStyle, the caller decides flat; true gives a corner radius of 0.
     */
    public static CardItemProvider.CardStyle createBottomStyle(int index, boolean flat) {
        return cardStyle(index, flat);
    }
}
