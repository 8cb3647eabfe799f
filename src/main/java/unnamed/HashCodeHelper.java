/*
 * Deprecated class exposing the constants INITIAL_VALUE and MULTIPLIER. Every constructor and
 * method here throws a RuntimeException when called, so only the two constants are usable.
 */
package unnamed;

@Deprecated
public final class HashCodeHelper {
  public static final int INITIAL_VALUE = 17;
  public static final int MULTIPLIER = 37;

  public HashCodeHelper() {
    throw new RuntimeException("Stub!");
  }

  public static boolean isEqual(Object x, Object y) {
    throw new RuntimeException("Stub!");
  }

  public static boolean isEqualArray(Object[] x, Object[] y) {
    throw new RuntimeException("Stub!");
  }

  public static int combineInt(int hashCode, int fieldValue) {
    throw new RuntimeException("Stub!");
  }

  public static int combineObject(int hashCode, Object fieldValue) {
    throw new RuntimeException("Stub!");
  }

  public static int combineBoolean(int hashCode, boolean fieldValue) {
    throw new RuntimeException("Stub!");
  }
}
