/*
 * Holds one untyped value that callers store with set and read back with get.
 */
package unnamed;

public interface ValueHolder2 {
   void set(Object val);
   Object get();
}
