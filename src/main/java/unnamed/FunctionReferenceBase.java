/*
 * Reference to a property with no receiver argument: invoking it returns get(), while delegate and
 * getter come from the reflected KProperty0 that Reflection.property0 builds on demand via
 * computeReflected.
 */
package unnamed;

public abstract class FunctionReferenceBase extends PropertyReference implements KProperty0 {
    public FunctionReferenceBase() {
    }

    @SinceKotlin(version = "1.1")
    public FunctionReferenceBase(Object boundReceiver) {
        super(boundReceiver);
    }

    @SinceKotlin(version = "1.4")
    public FunctionReferenceBase(Object boundReceiver, Class owner, String name, String signature, int flags) {
        super(boundReceiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        return get();
    }

    @Override
    @SinceKotlin(version = "1.1")
    public Object getDelegate() {
        // The result of getReflected is cast, so it must be a KProperty0 or this throws
        // ClassCastException.
        return ((KProperty0) getReflected()).getDelegate();
    }

    @Override
    public KProperty0.Getter getGetter() {
        return ((KProperty0) getReflected()).getGetter();
    }

    @Override
    public KCallable computeReflected() {
        return Reflection.property0(this);
    }
}
