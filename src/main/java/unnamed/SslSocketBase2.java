/*
 * Deprecated SslSocketBase subclass whose only constructor throws RuntimeException, so no instance
 * can be built.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

@Deprecated
public class SslSocketBase2 extends SslSocketBase {
    public SslSocketBase2(Socket socket, int sslFlags, SslParameters clientParameters) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
