/*
 * Base for actions that have a class key and can be applied to a visitor.
 */
package unnamed;

public abstract class KeyedAction implements KeyProvider {

    public int getKeyId() {
        // Calls createKey on every call, so it costs one key construction per call.
        return createKey().getId();
    }

    @Override
    public abstract ClassKey createKey();

    public abstract void apply(KeyVisitor visitor);

}
