/*
 * A deprecated request handler whose constructor and every method throw a RuntimeException, so
 * creating one fails at once and no request, session, config or callback is ever handled.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class WebRequestHandler {
  /**
   * Every subclass constructor must call this one, so subclasses cannot be created either.
   */
  public WebRequestHandler(SessionHolder sessionHolder, RequestConfig config, RequestCallback callback) {
    throw new RuntimeException("Stub!");
  }

  /**
   * ChainException and IOException are declared, but the RuntimeException thrown here is unchecked
   * and escapes callers that catch only those two.
   */
  public void handleRequest(Session session, Chain chain, ExtractorOutput output)
      throws ChainException, IOException {
    throw new RuntimeException("Stub!");
  }

  public SslParameters getResponse() {
    throw new RuntimeException("Stub!");
  }

  public void onError(ChainException error, Chain chain) {
    throw new RuntimeException("Stub!");
  }

  public void dispatch(RequestData requestData, ExtractorOutput output) throws IOException, ChainException {
    throw new RuntimeException("Stub!");
  }

  public void setConfig(RequestConfig config) {
    throw new RuntimeException("Stub!");
  }

  public void setListener(ResponseHandler listener) {
    throw new RuntimeException("Stub!");
  }

  public void setFilter(RequestFilter filter) {
    throw new RuntimeException("Stub!");
  }

  public void setSession(SessionHolder sessionHolder) {
    throw new RuntimeException("Stub!");
  }

  public void setResponse(SslParameters response) {
    throw new RuntimeException("Stub!");
  }

  public void setCallback(RequestCallback callback) {
    throw new RuntimeException("Stub!");
  }
}
