/*
 * Declares a serializable comparator over Request2 values; as written, both the constructor and
 * compare throw RuntimeException whenever called.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

@Deprecated
public class SortOrderComparator implements Serializable, Comparator<Request2> {
    public SortOrderComparator() { throw new RuntimeException("Stub!"); }

    @Override
    public int compare(Request2 a, Request2 b) { throw new RuntimeException("Stub!"); }
}
