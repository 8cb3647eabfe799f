/*
 * Declares a deprecated single-connection implementation of ClientConnectionManager, with two
 * inner classes and the fields such a manager keeps. Every constructor and method, the inner ones
 * included, throws a RuntimeException with the message "Stub!", so creating or calling anything
 * here fails at run time. Only the message constant and the field declarations carry content.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@Deprecated
public class SingleClientConnManager implements ClientConnectionManager {
    /**
     * The message text says a connection must be released before another one is allocated.
     */
    public static final String CONNECTION_STILL_ALLOCATED_MESSAGE = "Invalid use of SingleClientConnManager: connection still allocated.\nMake sure to release the connection before allocating another one.";
    public boolean forceShutdown;
    public ConnectionFactory connectionFactory;
    public long releaseTime;
    /**
     * Volatile, so a write to it from one thread is seen by reads on other threads.
     */
    public volatile boolean shutDown;
    public long expiryTime;
    public ConnectionAdapter connectionAdapter;
    public SchemeRegistry schemeRegistry;
    public PoolEntry poolEntry;

    public class ConnectionAdapter extends AbstractConnAdapter {
        /**
         * Calls the super constructor with nulls and then throws, so no adapter instance can be
         * created.
         */
        public ConnectionAdapter(PoolEntry entry, RouteKey route) {
            super(null, null);
            throw new RuntimeException("Stub!");
        }
    }

    public class PoolEntry extends AbstractSession {
        /**
         * Calls the super constructor with nulls and then throws, so no entry instance can be
         * created.
         */
        public PoolEntry() {
            super(null, null);
            throw new RuntimeException("Stub!");
        }

        public void closeConnection() throws IOException {
            throw new RuntimeException("Stub!");
        }

        public void shutdownConnection() throws IOException {
            throw new RuntimeException("Stub!");
        }
    }

    public SingleClientConnManager(SslParameters params, SchemeRegistry schreg) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void closeIdleConnections(long idletime, TimeUnit tunit) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void closeExpiredConnections() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void releaseConnection(HttpConnectionRoute conn, long keepalive, TimeUnit tunit) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public SchemeRegistry getSchemeRegistry() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Final, so subclasses can't replace this method, and like every other method it throws.
     */
    @Override
    public final ConnectionReference requestConnection(RouteKey route, Object state) {
        throw new RuntimeException("Stub!");
    }

    public final void assertNotAllocated() throws IllegalStateException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void finalize() throws Throwable {
        throw new RuntimeException("Stub!");
    }

    public ConnectionFactory createConnection(SchemeRegistry schreg) {
        throw new RuntimeException("Stub!");
    }

    public HttpConnectionRoute getPoolEntry(RouteKey route, Object state) {
        throw new RuntimeException("Stub!");
    }

    public void revokeConnection() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void shutdown() {
        throw new RuntimeException("Stub!");
    }
}
