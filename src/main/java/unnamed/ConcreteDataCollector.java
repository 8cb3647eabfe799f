/*
 * Pairs a fixed item type with data that starts null and is set later; setData returns the holder
 * so it can be chained.
 */
package unnamed;

/**
 * Holds the data of one item of a pager, with the item's type.
 */
public class ConcreteDataCollector<D> {
    public final int type;
    public D data;

    public ConcreteDataCollector(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public D getData() {
        return data;
    }

    public ConcreteDataCollector<D> setData(D data) {
        this.data = data;
        return this;
    }
}
