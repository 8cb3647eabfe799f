/*
 * Declares an HTTP connection base for ProtocolConnection whose method bodies do no work: every
 * concrete method and the constructor throw RuntimeException. Because a subclass constructor must
 * call this constructor, creating any instance, including one of a subclass, fails with that
 * exception.
 */
package unnamed;

import java.io.IOException;

// 存根实现，除抽象方法外的所有方法调用时都会抛出异常
@Deprecated
public abstract class AbstractHttpConnection implements ProtocolConnection {

    public AbstractHttpConnection() {
        throw new RuntimeException("Stub!");
    }

    public SessionInputBuffer getInputBuffer() {
        throw new RuntimeException("Stub!");
    }

    public RequestExecutor getOutputBuffer() {
        throw new RuntimeException("Stub!");
    }

    public HttpRequest parseRequestHead(RequestLine requestLine, RequestExecutor requestExecutor, SslParameters sslParameters) {
        throw new RuntimeException("Stub!");
    }

    public HttpResponse writeResponseHead(StatusLine statusLine, SslParameters sslParameters) {
        throw new RuntimeException("Stub!");
    }

    public void ensureReadable() throws IOException {
        throw new RuntimeException("Stub!");
    }

    /**
     * The only abstract member; every other method here throws when called.
     */
    public abstract void ensureOpen() throws IllegalStateException;

    public void sendResponseHead(RequestLine requestLine, StatusLine statusLine, SslParameters sslParameters) {
        throw new RuntimeException("Stub!");
    }


    public Codec getCodec() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void flush() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public TimeSource getMetrics() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isStale() {
        throw new RuntimeException("Stub!");
    }

    /**
     * sendRequest, sendHeader, sendBody and getResponse all throw RuntimeException before any
     * declared ChainException or IOException can arise.
     */
    @Override
    public void sendRequest(Chain httpRequestHeaders) throws ChainException, IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void sendHeader(SessionHolder sessionHolder) throws ChainException, IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void sendBody(Chain request) throws ChainException, IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Session getResponse() throws ChainException, IOException {
        throw new RuntimeException("Stub!");
    }
}
