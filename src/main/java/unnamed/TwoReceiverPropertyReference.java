/*
 * Kotlin property reference taking two receivers, whose get calls the getter with both receivers.
 */
package unnamed;

public class TwoReceiverPropertyReference extends PropertyReference2 {
    public TwoReceiverPropertyReference(KDeclarationContainer owner, String name, String signature) {
        // The owner must be a ClassBasedDeclarationContainer or the cast fails; flags is 1 when
        // the owner is not a KClass and 0 otherwise.
        super(((ClassBasedDeclarationContainer) owner).getJClass(), name, signature, !(owner instanceof KClass) ? 1 : 0);
    }

    @SinceKotlin(version = "1.4")
    public TwoReceiverPropertyReference(Class container, String name, String signature, int flags) {
        super(container, name, signature, flags);
    }

    @Override
    public Object get(Object receiver, Object extension) {
        return getGetter().call(receiver, extension);
    }
}
