/*
 * Sends form-encoded HTTPS POST requests on a new background thread per call and reports the
 * outcome on the main thread. post configures the connection, writes the body built by
 * getRequestData and reads a 200 response through getStringFromInputStream. It routes the success
 * text, an error-code message or an exception message to callListener, which posts the Listener
 * call to a Handler bound to the main looper. Streams are closed on the success path and again in
 * finally if an exception left them open.
 */
package com.dorbebex.club.utils;

import android.os.Handler;
import android.os.Looper;

import com.dorbebex.club.HwFansApplication;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpUrlConnectionUtil {
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread calls
     * post.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public interface Listener{
        void onPostFailed(String postFailedString);
        void onPostSuccess(String postSuccessString);
    }

    public static void post(final String postUrl, final Map<String, String> params, final Listener listener){
        LogUtil.i(postUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsURLConnection conn = null;
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    URL url = new URL(postUrl);
                    // The cast requires an https URL; an http URL makes the cast throw, which the
                    // catch turns into an onPostFailed call.
                    conn = (HttpsURLConnection) url.openConnection();
                    SecureSSLSocketFactory secureSSLSocketFactory = SecureSSLSocketFactory.getInstance(HwFansApplication.getContext());
                    // When the secure factory is available the connection uses it with strict
                    // hostname checking; otherwise the default HTTPS settings apply.
                    if(null != secureSSLSocketFactory){
                        conn.setSSLSocketFactory(secureSSLSocketFactory);
                        conn.setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                    }
                    conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                    conn.setRequestMethod("POST");
                    // Timeouts are in milliseconds: 10 seconds to connect, 5 seconds between
                    // reads.
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    outputStream = conn.getOutputStream();
                    if (outputStream != null){
                        outputStream.write(getRequestData(params, "utf-8"));
                        outputStream.close();
                        // Nulling the stream after close keeps the finally block from closing it a
                        // second time.
                        outputStream = null;
                    }
                    int responseCode = conn.getResponseCode();
                    if(responseCode == HttpsURLConnection.HTTP_OK){
                        inputStream = conn.getInputStream();
                        if (inputStream != null) {
                            String result = getStringFromInputStream(inputStream);
                            callListener(listener, true, result);
                            inputStream.close();
                            inputStream = null;
                        }
                    }else {
                        // For example, a 404 reply gives "ERROR CODE:404 MSG:Not Found" when the
                        // server sends that reason phrase.
                        String errMsg = "ERROR CODE:" + responseCode + " MSG:" + conn.getResponseMessage();
                        callListener(listener, false, errMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The message can be null for exceptions that carry none.
                    callListener(listener, false, e.getLocalizedMessage());
                } finally {
                    if (outputStream != null){
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        outputStream = null;
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        inputStream = null;
                    }
                }
            }
        }).start();
    }

    private static void callListener(final Listener listener, final boolean isSuccess, final String result){
        // With a null listener nothing is posted, making the request fire-and-forget.
        if (listener == null)
            return;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess){
                    listener.onPostSuccess(result);
                }else{
                    listener.onPostFailed(result);
                }
            }
        });
    }

    /**
     * Builds key=value pairs joined by '&' in the map's iteration order, URL-encoding only the
     * values; for a="x y" and b=null it yields a=x+y&b=.
     */
    private static byte[] getRequestData(Map<String, String> params, String encode){
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for(Map.Entry<String, String> entry : params.entrySet()){
                if (entry.getValue() == null) {
                    stringBuffer.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode("", encode)).append("&");
                } else {
                    stringBuffer.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue(), encode)).append("&");
                }
            }
            // Drops the trailing '&'; on an empty map the index is -1, the exception is caught and
            // the body is empty.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return stringBuffer.toString().getBytes();
    }

    private static String getStringFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while((len = is.read(buffer)) != -1){
            bos.write(buffer, 0, len);
        }
        is.close();
        // Decodes the bytes with the platform default charset.
        String message = bos.toString();
        bos.close();
        return message;
    }
}
