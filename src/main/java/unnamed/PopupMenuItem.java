/*
 * A popup menu row named either by a string resource or by plain text, and useTextRes tells the
 * popup which one to show. Order rows also carry the sort order they select; createOrderItems and
 * ofOrder build those rows.
 */
package unnamed;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.popup.PopupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a BasePopupWindow menu (a PopupItem): a string resource (which also tells rows apart)
 * or a plain text; an order row also carries the PageParams order it selects.
 */
public class PopupMenuItem extends PopupItem {
    /**
     * Stays 0 for rows made from plain text. With the suffix constructor it still identifies the
     * row, while text holds the label that is shown.
     */
    public int textId;
    public String text;
    /**
     * Only the orderBy constructor changes it; every other row keeps ORDER_DEFAULT.
     */
    public int orderBy = PageParams.ORDER_DEFAULT;

    public PopupMenuItem(int textId) {
        super(textId);
        this.textId = textId;
    }

    public PopupMenuItem(String text) {
        super(text);
        this.text = text;
    }

    /** The label with a suffix after it, such as the count of a delete entry. */
    public PopupMenuItem(int textId, String suffix) {
        super(textId);
        this.textId = textId;
        this.text = HwFansApplication.getContext().getString(textId) + suffix;
    }

    public PopupMenuItem(int textId, int orderBy) {
        super(textId);
        this.textId = textId;
        this.orderBy = orderBy;
    }

    public int getTextId() {
        return textId;
    }

    public int getTextResId() {
        return textId;
    }

    /**
     * True only when no text was given, as with the resource and order constructors. The suffix
     * constructor sets text, so its row shows the built label.
     */
    public boolean useTextRes() {
        return text == null;
    }

    public String getText() {
        return text;
    }

    /** The two orders of a post's replies: the default order, then newest first. */
    public static List<PopupMenuItem> createOrderItems() {
        List<PopupMenuItem> items = new ArrayList<>();
        items.add(ofOrder(PageParams.ORDER_DEFAULT));
        items.add(ofOrder(PageParams.ORDER_BY_NEW));
        return items;
    }

    public static PopupMenuItem ofOrder(int orderBy) {
        // Any value other than ORDER_BY_NEW, an unknown one included, gives the default-order row.
        return orderBy == PageParams.ORDER_BY_NEW
                ? new PopupMenuItem(R.string.item_orderby_new, PageParams.ORDER_BY_NEW)
                : new PopupMenuItem(R.string.item_orderby_default, PageParams.ORDER_DEFAULT);
    }
}
