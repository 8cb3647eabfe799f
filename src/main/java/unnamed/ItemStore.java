/*
 * Contract for a mutable collection of Item objects that can be read, replaced, added to and
 * removed from.
 */
package unnamed;

import java.util.List;

public interface ItemStore {
    List<Item> getItems();
    void setItems(List<Item> left);
    boolean removeItem(Item itemToSearch);
    void addItem(Item item);
}
