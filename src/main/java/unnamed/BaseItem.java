/*
 * Holds one string resource id for a list item's title, fixed at construction.
 */
package unnamed;

/**
 * An item of a choice list that shows a title from the string resources.
 */
public class BaseItem {
    private final int itemTitleRes;

    public BaseItem(int itemTitleRes) {
        this.itemTitleRes = itemTitleRes;
    }

    public int getItemTitleRes() {
        return itemTitleRes;
    }
}
