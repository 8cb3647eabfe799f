/*
 * A FloatFunction that ignores its percentage input and always returns one stored value, which
 * setValue changes in place.
 */
package unnamed;

public class ConstantFloat implements FloatFunction {

    public float value;

    public ConstantFloat(float value) {
        this.value = value;
    }

    public ConstantFloat setValue(float value) {
        this.value = value;
        return this;
    }

    @Override
    public float apply(float percentage) {
        return value;
    }
}
