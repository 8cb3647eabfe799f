/*
 * Deprecated raw Iterator that also hands out elements as ActionResult values.
 */
package unnamed;

import java.util.Iterator;

@Deprecated
public interface ElementIterator extends Iterator {

    @Override
    boolean hasNext();

    ActionResult nextElement();
}
