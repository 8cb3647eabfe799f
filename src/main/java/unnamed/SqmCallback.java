/*
 * The data comes as an Object, so the receiver casts it according to type.
 */
package unnamed;

/** Receives the player's service-quality counts (a type and its data). */
public interface SqmCallback {
    void sqmCountCallback(int type, Object data);
}
