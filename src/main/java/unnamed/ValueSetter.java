/*
 * Implements set by passing the target and value straight to MatcherAssertions.setValue.
 */
package unnamed;

public class ValueSetter extends BaseValueSetter {

    @Override
    public void set(Object objectField, Object value) {
        MatcherAssertions.setValue(objectField, value);
    }

}
