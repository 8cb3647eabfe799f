/*
 * Declares a deprecated abstract session type whose only constructor and every method throw a
 * RuntimeException with the message "Stub!". Because of this, construction always fails and no
 * method returns normally. The request, parser cache and value fields are public and volatile. The
 * connection and session-state fields are public and non-volatile.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public abstract class AbstractSession {

    public volatile ConnectionRequest request;
    public volatile ParserCache parserCache;
    public volatile Object value;

    /**
     * Every subclass must chain to this single constructor, so constructing any subclass throws as
     * well.
     */
    public AbstractSession(ManagedConnection connection, ConnectionRequest request) {
        throw new RuntimeException("Stub!");
    }

    public Object create() {
        throw new RuntimeException("Stub!");
    }

    public void readFrom(final InputReader instream, final HttpParams params) throws IOException {
        throw new RuntimeException("Stub!");
    }

    public void parseFrom(final ConnectionRequest downstream, final InputReader inStream, final HttpParams params) throws IOException {
        throw new RuntimeException("Stub!");
    }

    public void setValue(final Object dataReceiver) {
        throw new RuntimeException("Stub!");
    }

    public void clear() {
        throw new RuntimeException("Stub!");
    }

    public void writeField(final FieldDescriptor descriptor, final boolean clientMode, final HttpParams params) throws IOException {
        throw new RuntimeException("Stub!");
    }

    public void writeEnd(final boolean enabled, final HttpParams params) throws IOException {
        throw new RuntimeException("Stub!");
    }

    public ManagedConnection connection;
    public HttpEntity sessionState;
}
