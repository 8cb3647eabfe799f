/*
 * Receives the parsed JSON on success, or one typed failure per kind: malformed URL, JSON, I/O,
 * timeout, HttpClient business or result error, or other.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseCallback {

    void onSuccess(JSONObject json);

    void onMalformedUrl(MalformedURLException e);

    void onJsonError(JSONException e);

    void onIoError(IOException e);

    /**
     * SocketTimeoutException is itself an IOException, so a dispatcher must test for it before the
     * I/O case to reach this method.
     */
    void onTimeout(SocketTimeoutException e);

    void onBusinessError(HttpClient.BusinessError error);

    void onResultError(HttpClient.ResultError error);

    void onUnknownError(Exception e);

}
