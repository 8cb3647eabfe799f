/*
 * Runtime exception for HTTP failures, built either from a plain message or from a response whose
 * code and message it records.
 */
package unnamed;

public class HttpException extends RuntimeException {
    private static final long serialVersionUID = 8773734741709178425L;
    private int code;
    private String message;
    /**
     * Marked transient, so the response is left out when the exception is serialized, and a
     * deserialized copy returns null from getResponse.
     */
    public transient HttpResponse<?> response;

    /**
     * Leaves code at 0 and message null, so getStatusCode and getErrorMessage carry no HTTP
     * details for exceptions built from a message alone.
     */
    public HttpException(String message) {
        super(message);
    }

    public HttpException(HttpResponse<?> response) {
        super(buildMessage(response));
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    public static HttpException create(String message) {
        return new HttpException(message);
    }

    public static String buildMessage(HttpResponse<?> response) {
        NetworkUtils.checkNotNull(response, "response == null");
        // For code 404 and message "Not Found" this yields "HTTP 404 Not Found".
        return "HTTP " + response.code() + " " + response.message();
    }

    public static HttpException networkError() {
        return new HttpException("network error! http response code is 404 or 5xx!");
    }

    public int getStatusCode() {
        return this.code;
    }

    public String getErrorMessage() {
        return this.message;
    }

    public HttpResponse<?> getResponse() {
        return this.response;
    }
}
