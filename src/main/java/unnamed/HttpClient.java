/*
 * Two checked exceptions with no fields or messages of their own, so callers can tell them apart
 * only by type.
 */
package unnamed;

/**
 * The request layer's failures that ResponseCallback tells apart: a business error (the server
 * refused the request) and a result error (the reply's result code is not success).
 */
public class HttpClient {

    public static class BusinessError extends Exception {
    }

    public static class ResultError extends Exception {
    }
}
