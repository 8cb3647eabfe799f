/*
 * Tracks the state of a push-service connection and reports connection failures to a callback.
 * notifyFailed logs the result code, converts it with ErrorEnum.fromCode and delivers it through
 * the listener on the looper of the executor's handler. It calls onConnectFailed at once when
 * already on that looper, and otherwise posts a FailureNotifier. The shared state counter starts
 * at 1, and isConnecting reports true only for 3 or 4.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.hihonor.push.framework.aidl.IPushInvoke;
import com.hihonor.push.sdk.common.data.ErrorEnum;

import java.util.concurrent.atomic.AtomicInteger;

public class AidlConnection implements PushConnection {
    private static final String TAG = "AIDLConnection";

    public final Context context;
    public final PushConnection.ConnectionCallback listener;
    public PushBinder binder;
    public volatile IPushInvoke pushInvoke;
    public final AtomicInteger state;

    public AidlConnection(Context context, PushConnection.ConnectionCallback listener) {
        this.state = new AtomicInteger(1);
        this.context = context;
        this.listener = listener;
    }

    public final void notifyFailed(int result) {
        ErrorLogger.log(TAG, "notifyFailed result: " + result);
        PushConnection.ConnectionCallback callback = this.listener;
        if (callback != null) {
            // The cast means any non-null listener must be a PushExecutor.ConnectCallback, or a
            // ClassCastException is thrown here.
            PushExecutor.ConnectCallback connectCallback = (PushExecutor.ConnectCallback) callback;
            // Report directly when already on the handler's thread, otherwise post to it
            if (Looper.myLooper() == connectCallback.executor.handler.getLooper()) {
                connectCallback.onConnectFailed(ErrorEnum.fromCode(result));
                return;
            }
            connectCallback.executor.handler.post(new FailureNotifier(connectCallback, result));
        }
    }

    public boolean isConnecting() {
        return this.state.get() == 3 || this.state.get() == 4;
    }


}
