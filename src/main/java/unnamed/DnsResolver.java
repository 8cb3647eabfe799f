/*
 * Declares a host-name lookup that returns one InetAddress or throws IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;

public interface DnsResolver {

    InetAddress resolve(String host) throws IOException;
}
