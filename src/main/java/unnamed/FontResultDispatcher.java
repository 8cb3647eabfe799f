/*
 * Delivers the outcome of a font request to a FontCallback by posting it onto a Handler, so the
 * callback runs on that handler's thread and never on the caller's. dispatchResult chooses between
 * the success and failure paths.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public class FontResultDispatcher {

    @NonNull
    public final FontProvider.FontCallback callback;

    @NonNull
    public final Handler handler;

    public FontResultDispatcher(@NonNull FontProvider.FontCallback callback) {
        // Uses the handler from DefaultHandlerProvider.create().
        this(callback, DefaultHandlerProvider.create());
    }

    public FontResultDispatcher(@NonNull FontProvider.FontCallback callback,
                                @NonNull Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * reason is final so the posted Runnable can read it later. Each call posts its own Runnable.
     */
    public final void notifyFailed(final int reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFailed(reason);
            }
        });
    }

    public void dispatchResult(@NonNull FontLoader.FontRequestResult result) {
        // A successful result sends its typeface to the callback. Any other result sends its
        // resultCode as the failure reason.
        if (result.isSuccess()) {
            notifySuccess(result.typeface);
        } else {
            notifyFailed(result.resultCode);
        }
    }

    public final void notifySuccess(@NonNull final Typeface typeface) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTypefaceRetrieved(typeface);
            }
        });
    }

}
