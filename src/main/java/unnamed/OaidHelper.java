/*
 * Answers OAID requests with an error and then onFinish, posted to the main thread. The answer
 * always comes after getOaid returns, even when it is called from the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 取设备的匿名广告标识（OAID）。OAID 由手机厂商的系统服务提供，这里的 JVM 与模拟环境中没有这个服务，
 * 所以请求总是以错误结束；结果在主线程回调，最后都回调 onFinish。
 */
public class OaidHelper {

    /**
     * Set by init; the request path never reads it.
     */
    private static Context appContext;

    /** OAID 请求的结果。 */
    public abstract static class OaidCallback {
        public void onSuccess(String oaid) {
        }

        public void onError(Exception e) {
            // By default an error is passed on to onFailure, so a callback may override either
            // method.
            onFailure(e);
        }

        public void onFailure(Exception e) {
        }

        public void onFinish() {
        }
    }

    public static void init(Context context) {
        // Keeping the application context means an activity passed in is never held in this static
        // field.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void getOaid(Context context, final OaidCallback callback) {
        // A null callback returns before anything is posted, so nothing is ever called.
        if (callback == null) {
            return;
        }
        // Posting keeps the callback off the caller's stack: the result arrives only after getOaid
        // has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new IllegalStateException("no OAID provider on this device"));
                callback.onFinish();
            }
        });
    }

    public static void requestOaid(Context context, OaidCallback callback) {
        getOaid(context, callback);
    }
}
