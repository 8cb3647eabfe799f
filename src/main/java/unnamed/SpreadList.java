/*
 * Collects values into an ArrayList. addAllSpread flattens an array, collection, iterable or
 * iterator into its elements, while add appends one value as is. toArray copies the contents out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadList {
    public final ArrayList<Object> list;

    public SpreadList(int initialCapacity) {
        this.list = new ArrayList<>(initialCapacity);
    }

    public void addAllSpread(Object obj) {
        // A null argument adds nothing, unlike add, which stores null.
        if (obj == null) {
            return;
        }
        // Only reference arrays match Object[]. A primitive array such as int[] falls through to
        // the final branch and throws.
        if (obj instanceof Object[]) {
            Object[] array = (Object[]) obj;
            if (array.length > 0) {
                this.list.ensureCapacity(this.list.size() + array.length);
                Collections.addAll(this.list, array);
            }
        } else if (obj instanceof Collection) {
            // Collection is tested before Iterable, which it extends, so collections take this
            // bulk addAll path.
            this.list.addAll((Collection) obj);
        } else if (obj instanceof Iterable) {
            for (Object item : (Iterable) obj) {
                this.list.add(item);
            }
        } else if (obj instanceof Iterator) {
            // The iterator is drained and is exhausted after the call.
            Iterator iterator = (Iterator) obj;
            while (iterator.hasNext()) {
                this.list.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + String.valueOf(obj.getClass()));
        }
    }

    public void add(Object obj) {
        this.list.add(obj);
    }

    public int size() {
        return this.list.size();
    }

    public Object[] toArray(Object[] array) {
        return this.list.toArray(array);
    }
}
