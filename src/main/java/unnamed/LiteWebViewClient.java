/*
 * Watches navigation in an authorization WebView and reports to the Handler passed in: when a
 * loaded URL's host matches the host of the configured "redirect_uri" and its "state" query
 * parameter equals the configured "state", it takes the "code" parameter, posts it as message
 * what=0 and stops the load. Load errors are posted as what=-1 with an "errorCode" entry, and
 * sometimes an "errorDescription" entry, in the message data. The config is read once, in the
 * constructor, so later config changes do not reach an existing client.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LiteWebViewClient extends NBSWebViewClient {
    public Handler handler;
    public AuthConfig settings;
    public LiteWebViewClient(Handler handler) {
        this.settings = WebViewPool.getInstance().getConfig();
        this.handler = handler;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.info("LiteWebViewClient", "onPageStarted", true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.info("LiteWebViewClient", "errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl, true);
        // The message always carries the same Bundle, which setData attaches before it is filled;
        // the entries added below are still seen because the message is sent only after the branch
        // ends.
        Message message = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        message.what = -1;
        message.setData(bundle);
        // The code is tested by its decimal text, so 404 or 500 take the else branch, while
        // WebView codes such as -2 start with "-" and are treated as a JSON error description. The
        // "errorCode" entry is an int in this branch and a String in the else branch, so the
        // receiver must read it by type.
        if (!String.valueOf(errorCode).startsWith("4") && !String.valueOf(errorCode).startsWith("5")) {
            try {
                JSONObject errorJson = new JSONObject(description);
                // A description that is not JSON, lacks either key, or has a non-numeric
                // "sub_error" gives -100 only in the first two cases. A non-numeric "sub_error"
                // throws NumberFormatException, which this catch does not handle.
                bundle.putInt("errorCode", Integer.parseInt(errorJson.getString("sub_error")));
                bundle.putString("errorDescription", errorJson.getString("error_description"));
            } catch (JSONException e) {
                e.printStackTrace();
                bundle.putInt("errorCode", -100);
            }
        } else {
            String code = String.valueOf(errorCode);
            bundle.putString("errorCode", code);
        }

        this.handler.sendMessage(message);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.info("LiteWebViewClient", "shouldOverrideUrlLoading url = "+url, true);
        try {
            url = url.replaceAll("[\\\\#]", "/");
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Uri callbackUri = Uri.parse(this.settings.getString("redirect_uri"));
            String callbackHost = callbackUri.getHost();
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("url=");
            logMessage.append(url);
            logMessage.append(" callbackUri=");
            logMessage.append(callbackUri);
            LogUtil.info("LiteWebViewClient", logMessage.toString(), true);
            // A URL with no host gives a null host, so equals throws; the catch below then lets
            // the load continue normally. TextUtils.equals also matches when both state values are
            // null.
            if (host.equals(callbackHost) && TextUtils.equals(uri.getQueryParameter("state"), this.settings.getString("state"))) {
                String code = uri.getQueryParameter("code");
                Message message = this.handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                message.setData(bundle);
                message.what = 0;
                this.handler.sendMessage(message);
                // Returning true keeps the WebView from loading the redirect target once the code
                // has been posted.
                return true;
            }
        } catch (Exception e) {
            LogUtil.error("LiteWebViewClient", "shouldOverrideUrlLoading : " + e.getMessage(), true);
        }

        // The rewritten URL, not the original one, is passed to the default handling.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
