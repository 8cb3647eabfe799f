package unnamed;

/**
 * Standard HTTP context attribute keys.
 */
@Deprecated
public interface HttpContextKeys {

  /**
   * The key for the HTTP connection.
   */
  String HTTP_CONNECTION = "http.connection";

  /**
   * The key for the flag signalling if the HTTP request has been sent over a connection.
   */
  String HTTP_REQUEST_SENT = "http.request_sent";

  /*
   * The final host to which a request will be or has been sent.
   */
  String HTTP_TARGET_HOST = "http.target_host";

  /**
   * The name of the attribute which specifies the proxy host a request will be or has been routed
   * to.
   */
  String HTTP_PROXY_HOST = "http.proxy_host";

  /** The key for the actual HTTP request. */
  String HTTP_REQUEST = "http.request";

  /** The key for the actual HTTP response received for a request. */
  String HTTP_RESPONSE = "http.response";
}
