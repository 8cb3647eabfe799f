/*
 * Holds a float rate and applies it as a straight-line decrease over a number of steps, with
 * equality and hashing based on that rate.
 */
package unnamed;

import java.util.Objects;

public class DecayingFloat implements StepTransform<Float> {
    public static final float DEFAULT_VALUE = 0;

    public float value;

    public DecayingFloat( ) {
        this.value = DEFAULT_VALUE;
    }

    public DecayingFloat(float value) {
        super();
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public Float apply(Float value, int time) {
        // Subtracts rate times steps: input 10 with rate 0.5 and time 4 gives 8. A null input
        // throws NullPointerException on unboxing.
        float newValue = value - this.value * time;
        return newValue;
    }


    @Override
    public int hashCode() {
        return Objects.hash(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DecayingFloat that = (DecayingFloat) obj;
        return Float.compare(that.value, this.value) == 0;
    }

}
