/*
 * Builds the sort-order choices as list items. Each item pairs an ILocation order code with a
 * string resource id, which is passed to BaseItem as the item's name. The list is rebuilt on every
 * call, so each lookup returns new item objects.
 */
package com.dorbebex.club.bean.forum.blog_location;

import com.dorbebex.club.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem;

public class OrderbyItem extends BaseItem {
    public final int orderby;
    public final static int NORMAL = R.string.item_orderby_normal;
    public final static int REVERT = R.string.item_orderby_revert;
    public OrderbyItem(int orderby, int name) {
        super(name);
        this.orderby = orderby;
    }

    /**
     * Returns the item for the given code. For an unknown code it returns the normal-order item.
     * The list always holds that item, so the final null is not reached.
     */
    public static OrderbyItem getOrderByItem(int orderby) {
        final List<OrderbyItem> items = getOrderByItems();

        for (OrderbyItem item : items) {
            if (item.orderby == orderby) {
                return item;
            }
        }

        for (OrderbyItem item : items) {
            if (item.orderby == ILocation.ORDERBY_NORMAL) {
                return item;
            }
        }

        return null;
    }

    public static List<OrderbyItem> getOrderByItems() {
        final List<OrderbyItem> list = new ArrayList<>();
        list.add( new OrderbyItem(ILocation.ORDERBY_NORMAL, NORMAL));
        list.add( new OrderbyItem(ILocation.ORDERBY_REVERT, REVERT));

        return list;
    }
}
