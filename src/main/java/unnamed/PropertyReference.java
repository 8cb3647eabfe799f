/*
 * Base for property references. The lateinit and const flags are deferred to the KProperty
 * returned by getReflected, and identity is defined by owner, name, signature and bound receiver.
 * equals also accepts a plain KProperty by comparing it with the computed reflection object.
 * toString falls back to a fixed text when computing yields this reference itself.
 */
package unnamed;

public abstract class PropertyReference extends CallableReference implements KProperty {
    public PropertyReference() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public PropertyReference(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(
            version = "1.4"
    )
    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        // Only the lowest bit of flags is passed on, as the boolean argument of the super
        // constructor.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    @SinceKotlin(
            version = "1.1"
    )
    public KProperty getReflected() {
        return (KProperty)super.getReflected();
    }

    @Override
    @SinceKotlin(
            version = "1.1"
    )
    public boolean isLateinit() {
        return this.getReflected().isLateinit();
    }

    @Override
    @SinceKotlin(
            version = "1.1"
    )
    public boolean isConst() {
        return this.getReflected().isConst();
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof PropertyReference) {
            PropertyReference that = (PropertyReference)other;
            return !this.getOwner().equals(that.getOwner()) || !this.getName().equals(that.getName()) || !this.getSignature().equals(that.getSignature()) || !Intrinsics.areEqual(this.getBoundReceiver(), that.getBoundReceiver()) ? false : true;
        } else if (other instanceof KProperty) {
            return ((KProperty)other).equals(this.compute());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Leaves out the bound receiver, so references that are equal, and so share owner, name
        // and signature, get the same hash.
        return (this.getOwner().hashCode() * 31 + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
    }

    public String toString() {
        KCallable reflected = this.compute();
        if (reflected != this) {
            return reflected.toString();
        } else {
            return "property " + this.getName() + " (Kotlin reflection is not available)";
        }
    }
}
