package unnamed;

/**
 * 同时承载 Holder 和 Data 的 Collector
 */
public class ItemCollector<I_D, H extends PageHolder> extends ConcreteDataCollector<I_D> {

    /**
     * Null until setHolder is called.
     */
    public H holder;

    public ItemCollector() {
        // The collector starts with 0 passed to the superclass.
        super(0);
    }

    public H getHolder() {
        return holder;
    }

    public ItemCollector<I_D, H> setHolder(H h) {
        this.holder = h;
        return this;
    }

    /**
     * 返回当前类型以便链式调用
     */
    @Override
    public ItemCollector<I_D, H> setData(I_D dat) {
        super.setData(dat);
        return this;
    }

}
