/*
 * Bundles the outcome of one OkHttp call: the Call, the raw Response, a parsed body of type T, an
 * error and a success flag. The two factories fill either the body or the error, and the accessors
 * read status, message and headers through the raw response, falling back to -1 or null when there
 * is none. Several accessors are aliases of one another.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public final class HttpResponse<T> {
    public boolean successful;
    public Call call;
    public Response response;
    public T body;
    public Throwable error;

    /**
     * successful is taken as given, not derived from the response or the error, and body stays
     * null.
     */
    public static <T> HttpResponse<T> ofError(boolean successful, Call call, Response response, Throwable error) {
        HttpResponse<T> httpResponse = new HttpResponse<>();
        httpResponse.setSuccessful(successful);
        httpResponse.setCall(call);
        httpResponse.setRawResponse(response);
        httpResponse.setError(error);
        return httpResponse;
    }

    /**
     * error stays null here, so hasNoError is true for a response built by this factory unless
     * setError is called later.
     */
    public static <T> HttpResponse<T> ofSuccess(boolean successful, T body, Call call, Response response) {
        HttpResponse<T> httpResponse = new HttpResponse<>();
        httpResponse.setSuccessful(successful);
        httpResponse.setBody(body);
        httpResponse.setCall(call);
        httpResponse.setRawResponse(response);
        return httpResponse;
    }

    public int getStatusCode() {
        // Example: a call that got no response reports -1, while a received 404 reports 404.
        return this.response == null ? -1 : this.response.code();
    }

    public int code() {
        return getStatusCode();
    }

    public String message() {
        return getMessage();
    }

    public T body() {
        return this.body;
    }

    public T getData() {
        return this.body;
    }

    public int getCode() {
        return getStatusCode();
    }

    public Throwable getException() {
        return this.error;
    }

    /**
     * Closes the raw response, if any; the parsed body stays.
     */
    public void release() {
        if (this.response != null) {
            // Closing frees the resources the Response holds for its body; the parsed body object
            // is unaffected.
            this.response.close();
        }
    }

    public Headers getHeaders() {
        return this.response == null ? null : this.response.headers();
    }

    public String getMessage() {
        return this.response == null ? null : this.response.message();
    }

    public T getBody() {
        return this.body;
    }

    public Throwable getError() {
        return this.error;
    }

    public Call getCall() {
        return this.call;
    }

    public Response getRawResponse() {
        return this.response;
    }

    public boolean isSuccessful() {
        return this.successful;
    }

    /**
     * Checks only error; it says nothing about the HTTP status or the successful flag.
     */
    public boolean hasNoError() {
        return this.error == null;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setRawResponse(Response response) {
        this.response = response;
    }
}
