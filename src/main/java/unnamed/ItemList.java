/*
 * A growable list of StateStore entries that is itself a StateStore; it starts with room for 4 and
 * doubles when full, for example growing to 8 on the fifth addItem.
 */
package unnamed;

import java.util.Arrays;

public class ItemList extends StateStore {
    public StateStore[] items;
    public int size;

    public ItemList() {
        this.items = new StateStore[4];
        this.size = 0;
    }

    public void addItem(StateStore stateStore) {
        // Double the backing array when it is full
        if (this.size + 1 > this.items.length) {
            this.items = Arrays.copyOf(this.items, this.items.length * 2);
        }
        this.items[this.size] = stateStore;
        this.size++;
    }

    /**
     * Only the count is reset; old references stay in the array until later addItem calls
     * overwrite them.
     */
    public void clear() {
        this.size = 0;
    }
}
