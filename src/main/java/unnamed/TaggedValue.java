/*
 * Pairs an EventBusHelper source with an arbitrary tag object, both fixed at construction in final
 * fields.
 */
package unnamed;

public final class TaggedValue {
    public final EventBusHelper source;
    public final Object tag;

    public TaggedValue(EventBusHelper source, Object tag) {
        this.source = source;
        this.tag = tag;
    }
}
