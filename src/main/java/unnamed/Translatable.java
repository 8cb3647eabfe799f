/*
 * Lets a list item hand a copy to another screen and take that copy's changes back.
 */
package unnamed;

/**
 * An item of a list that can make a copy of itself for another screen and take back the changes
 * (praise, follow, reply count) made to that copy there.
 */
public interface Translatable<T> {
    T translate();

    void updateByItemAction(T oldItem);
}
