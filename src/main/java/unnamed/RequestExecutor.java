package unnamed;

/**
 * Interface for executing HTTP requests.
 */
@Deprecated
public interface RequestExecutor {

  /**
   * Executes an HTTP request.
   *
   * @param request the HTTP request
   * @return the response of the executed request
   */
  Session execute(HttpRequest request) throws RequestException;

  /**
   * Executes a request described by two strings.
   */
  Session executeRequest(String method, String uri) throws RequestException;

}
