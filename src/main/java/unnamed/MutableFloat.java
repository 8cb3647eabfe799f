/*
 * A mutable holder for one float, readable and writable through the public field or the getter and
 * setter.
 */
package unnamed;

public final class MutableFloat {
    public float value = 0;

    public MutableFloat(float f) {
        this.setValue(f);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
