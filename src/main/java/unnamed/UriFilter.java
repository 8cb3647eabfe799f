/*
 * Deprecated URI filter API whose constructor and every method throw RuntimeException when called,
 * so no instance can be built or used.
 */
package unnamed;

import java.net.URI;

@Deprecated
public class UriFilter {
    public UriFilter() {
        throw new RuntimeException("Stub!");
    }

    public void add(URI uri) {
        throw new RuntimeException("Stub!");
    }

    public boolean contains(URI uri) {
        throw new RuntimeException("Stub!");
    }

    public boolean isBlocked(URI uri) {
        throw new RuntimeException("Stub!");
    }
}
