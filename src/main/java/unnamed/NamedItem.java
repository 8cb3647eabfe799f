/*
 * Contract for objects that report a name and a description as strings.
 */
package unnamed;

public interface NamedItem {
    String getDescription();

    String getName();
}
