package unnamed;

/**
 * Property reference whose value is read through its getter.
 */
public class PropertyReferenceImpl extends FunctionReferenceBase {
    /**
     * owner must be a ClassBasedContainer, or the cast throws. The flags argument is 1 when owner
     * is not a KotlinClass.
     */
    public PropertyReferenceImpl(DeclarationContainer owner, String name, String signature) {
        // flag 1 marks an owner that is not a class
        super(ReceiverDefaults.NO_RECEIVER, ((ClassBasedContainer) owner).getJavaClass(), name, signature, !(owner instanceof KotlinClass) ? 1 : 0);
    }

    @SinceKotlin(version = "1.4")
    public PropertyReferenceImpl(Class owner, String name, String signature, int flags) {
        super(ReceiverDefaults.NO_RECEIVER, owner, name, signature, flags);
    }

    @SinceKotlin(version = "1.4")
    public PropertyReferenceImpl(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public Object get() {
        // Each read calls the getter with no arguments. Nothing is cached.
        return getGetter().call();
    }
}
