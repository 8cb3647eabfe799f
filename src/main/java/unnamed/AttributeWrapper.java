/*
 * Deprecated AttributeContext implementation. Both constructors and all three attribute methods
 * throw RuntimeException("Stub!"), so creating one fails at once and no attribute can ever be
 * stored, read or removed through it.
 */
package unnamed;

@Deprecated
public class AttributeWrapper implements AttributeContext {
    public AttributeWrapper() {
        throw new RuntimeException("Stub!");
    }

    public AttributeWrapper(AttributeContext parent) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setAttribute(String key, Object value) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object getAttribute(String key) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object removeAttribute(String key) {
        throw new RuntimeException("Stub!");
    }
}
