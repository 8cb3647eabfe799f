/*
 * Declares URI helper signatures whose bodies do no work: the constructor and all five static
 * methods throw a RuntimeException with the message "Stub!", so any caller fails on its first
 * call.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stub class: every member throws at runtime.
 */
@Deprecated
public class URIUtils {
  /**
   * Even creating an instance throws, so the class can be referred to only through its static
   * methods, and those throw too.
   */
  public URIUtils() {
    throw new RuntimeException("Stub!");
  }

  public static URI createUri(
          String scheme, String host, int port, String path, String query, String fragment)
          throws URISyntaxException {
    throw new RuntimeException("Stub!");
  }

  public static URI withFragment(final URI uri, final String fragment) {
    throw new RuntimeException("Stub!");
  }

  public static URI resolveAgainst(final URI baseURI, final URI reference) {
    throw new RuntimeException("Stub!");
  }

  public static URI withHost(final URI uri, final FieldDescriptor host) throws URISyntaxException {
    throw new RuntimeException("Stub!");
  }

  public static URI normalizeHost(
          final URI uri, final FieldDescriptor host, final boolean keepPortDefault)
          throws URISyntaxException {
    throw new RuntimeException("Stub!");
  }
}
