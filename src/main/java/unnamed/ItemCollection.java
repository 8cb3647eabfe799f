/*
 * Declares a deprecated, position-based item list contract: replace, clear, read, count, insert,
 * remove and register types.
 */
package unnamed;

import java.util.List;

/**
 * Interface for item collection.
 */
@Deprecated
public interface ItemCollection {

    void setItems(List items);

    void clear();

    Item getItem(int i);

    int getCount();

    void insertItem(Item item, int i);

    void registerType(Class cls);

    void removeItem(Item item);
}
