/*
 * Declares a Serializable comparator of Request2 values, but its constructor and compare both
 * throw a RuntimeException whenever called.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

@Deprecated
public class SerializableComparator implements Serializable, Comparator<Request2> {
    public SerializableComparator() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public int compare(Request2 a, Request2 b) {
        throw new RuntimeException("Stub!");
    }
}
