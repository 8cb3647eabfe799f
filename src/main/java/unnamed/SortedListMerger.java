/*
 * Merges two lists, each expected to be sorted by the comparator, into one new list by repeatedly
 * taking the smaller of the two head elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SortedListMerger<T> implements BiFunctionThrowing<List<T>, List<T>, List<T>> {
  public final Comparator<? super T> comparator;

  public SortedListMerger(Comparator<? super T> comparator) {
    this.comparator = comparator;
  }

  @Override public List<T> apply(List<T> t, List<T> u) {
    int size = t.size() + u.size();
    if (size == 0) return new ArrayList<>();

    List<T> result = new ArrayList<>(size);

    Iterator<T> ti = t.iterator();
    Iterator<T> ui = u.iterator();

    T tn = ti.hasNext() ? ti.next() : null;
    T un = ui.hasNext() ? ui.next() : null;

    // For t=[1,4] and u=[2,3,5], the loop adds 1,2,3,4, and then 5 is added after it.
    while (tn != null && un != null) {
      // Only a strictly smaller t element wins, so on ties the u element comes first.
      if (comparator.compare(tn, un) < 0) {
        result.add(tn);
        tn = ti.hasNext() ? ti.next() : null;
      } else {
        result.add(un);
        un = ui.hasNext() ? ui.next() : null;
      }
    }

    // one of them is empty
    if (tn != null) {
      // The head still held from the loop is added first, then the rest of its list in order.
      result.add(tn);
      while (ti.hasNext()) result.add(ti.next());
    } else {
      result.add(un);
      while (ui.hasNext()) result.add(ui.next());
    }

    return result;
  }
}
