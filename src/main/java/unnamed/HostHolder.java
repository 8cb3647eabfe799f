/*
 * bind overwrites the one held reference and returns the holder for chaining.
 */
package unnamed;

/**
 * Holds the screen that the lists' callbacks reach, until the screen releases it with bind(null).
 */
public class HostHolder {
    private Object host;

    public HostHolder bind(Object host) {
        this.host = host;
        return this;
    }
}
