/*
 * Implementors report an int type for each item, so one list can hold rows of several kinds.
 */
package unnamed;

/**
 * An item of a list whose rows differ by type.
 */
public interface MultiItem {
    int getItemType();
}
