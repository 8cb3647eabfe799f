/*
 * Supplies a key built from a fixed Class and hands that key to a visitor.
 */
package unnamed;

public class ClassKeyedAction extends KeyedAction {

    public final Class<?> type;

    public ClassKeyedAction(Class<?> type) {
        this.type = type;
    }

    @Override
    public ClassKey createKey() {
        // ClassKey.of is called anew each time.
        return ClassKey.of(type);
    }

    @Override
    public void apply(KeyVisitor visitor) {
        visitor.visit(createKey());
    }
}
