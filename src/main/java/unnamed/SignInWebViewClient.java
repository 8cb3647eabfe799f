/*
 * Watches a sign-in page in a WebView and turns its outcomes into Handler messages: what 0 carries
 * the authorization code, and what -1 carries error, sub_error and errorDescription. URL loads are
 * first checked for an error fragment, then for a redirect to the configured callback host with a
 * matching state. A matched URL is consumed instead of loaded. When a page finishes, its URL is
 * also requested on a background thread, and an error field in the JSON reply is reported the same
 * way.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SignInWebViewClient extends NBSWebViewClient {
    /**
     * Supplies the redirect_uri and state values compared in handleRedirectUrl.
     */
    public AuthConfig configStore;
    public Handler handler;
    public Context context;

    public SignInWebViewClient(Context context, Handler handler) {
        configStore = WebViewPool.getInstance().getConfig();
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        LogUtil.info("SignInWebViewClient", "onPageFinished url = " + url, true);
        // The request runs off the calling thread; a reply without an error key makes getString
        // throw JSONException, which is only printed, so no message is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginApi.request(url, new ResultCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        LogUtil.info("SignInWebViewClient", "result = " + result, false);
                        JSONObject response;
                        try {
                            response = new JSONObject(result);
                            String error = response.getString("error");
                            if (error != null && error.length() > 0) {
                                Message message = getHandler(SignInWebViewClient.this).obtainMessage();
                                Bundle data = new Bundle();
                                message.setData(data);
                                message.what = -1;

                                data.putInt("error", Integer.parseInt(error));
                                data.putInt("sub_error", Integer.parseInt(response.getString("sub_error")));
                                data.putString("errorDescription", response.getString("error_description"));
                                getHandler(SignInWebViewClient.this).sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.info("SignInWebViewClient", "shouldOverrideUrlLoading url = " + url, true);
        // Error URLs are tried before redirects, so a URL that handleErrorUrl accepts is never
        // checked against the callback host.
        if (handleErrorUrl(url)) {
            return true;
        } else if (handleRedirectUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    public final boolean handleRedirectUrl(String url) {
        String callbackUrl = configStore.getHeader("redirect_uri");
        if (TextUtils.isEmpty(callbackUrl)) return false;
        // 登录页本身不作为回调处理
        if (url.contains(context.getString(R.string.login_url))) return false;

        try {
            // Backslashes and '#' become '/', so parameters after a fragment reach
            // getQueryParameter, e.g. …/cb#?code=A&state=S is read as …/cb/?code=A&state=S.
            url = url.replaceAll("[\\\\#]", "/");
            Uri result = Uri.parse(url);
            String host = result.getHost();

            // 获取回调地址的域名
            Uri resultUri = Uri.parse(callbackUrl);
            String resultHost = resultUri.getHost();
            LogUtil.info("SignInWebViewClient", "url=" + url + " callbackUri=" + resultUri, true);
            // 判断是否发生回调
            if (!TextUtils.equals(host, resultHost)) return false;
            String state = result.getQueryParameter("state");

            // state 必须与发起登录时保存的一致
            if (!TextUtils.equals(state, configStore.getHeader("state")))
                return false;
            String code = result.getQueryParameter("code");
            Bundle bundle = new Bundle();
            Message message = handler.obtainMessage();
            // A non-empty code means success, and sL is passed on as securityLevel.
            if (!TextUtils.isEmpty(code)) {
                String regionCode = result.getQueryParameter("region_code");
                bundle.putString("code", code);
                bundle.putString("regionCode", regionCode);
                bundle.putString("securityLevel", result.getQueryParameter("sL"));
                message.setData(bundle);
                message.what = 0;
            } else {
                String error = result.getQueryParameter("error");
                String subError = result.getQueryParameter("sub_error");
                String errorDescription = result.getQueryParameter("error_description");

                // An absent error or sub_error maps to -1, and an empty description maps to "other
                // errors". A non-numeric value throws NumberFormatException, which is caught
                // below, so false is returned and nothing is sent.
                bundle.putInt("error", !TextUtils.isEmpty(error) ? Integer.parseInt(error) : -1);
                bundle.putInt("sub_error", !TextUtils.isEmpty(subError) ? Integer.parseInt(subError) : -1);
                bundle.putString("errorDescription", TextUtils.isEmpty(errorDescription) ? "other errors" : errorDescription);
                message.setData(bundle);
                message.what = -1;
            }
            handler.sendMessage(message);
            return true;
        } catch (Exception e) {
            LogUtil.error("SignInWebViewClient", "checkRedirectUrl : " + e.getMessage(), true);
        }
        return false;
    }

    public final boolean handleErrorUrl(String url) {
        // Reads the first two pairs after '#' by position, not by name: for
        // …#error=1203&error_description=bad, code 1203 and description "bad" are sent with what
        // -1.
        if (url.contains("error")) {
            String[] urls = url.split("#");
            String errCodeString = "";
            String errDescriptionString = "";
            if (urls.length >= 2) {
                String[] err = urls[1].split("&");
                if (err.length < 2) return false;
                String[] errs = err[0].split("=");
                if (errs.length < 2) return false;
                errCodeString = errs[1];
                String[] descriptions = err[1].split("=");
                if (descriptions.length >= 2) {
                    errDescriptionString = descriptions[1];
                }
                LogUtil.info("SignInWebViewClient", "onPageFinished error = " + errCodeString +
                        " errorDescription = " + errDescriptionString, true);
            }
            // Without a '#' the code stays empty, so a URL that merely contains "error" is not
            // handled here.
            if (errCodeString != null && errCodeString.length() > 0) {
                int errCode;
                try {
                    errCode = Integer.parseInt(errCodeString);
                } catch (NumberFormatException e) {
                    // A non-numeric code is still reported, as -1.
                    errCode = -1;
                }
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.what = -1;
                bundle.putInt("error", errCode);
                bundle.putString("errorDescription", errDescriptionString);
                handler.sendMessage(message);
                return true;
            }
        }
        return false;
    }


    /**
     * Lets the anonymous callback reach the handler field through the outer instance.
     */
    public static Handler getHandler(SignInWebViewClient webViewClient) {
        return webViewClient.handler;
    }
}
