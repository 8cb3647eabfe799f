/*
 * Shows short text messages as toasts, centred or near the bottom of the screen, from any thread.
 * Each public entry point drops empty text, picks a builder and calls showDelayed, which posts
 * work to a Handler on the main looper. That work cancels the current toast, builds a new one from
 * the builder, stores it in the singleton's toast field and shows it. The many alias methods all
 * end in showBottomText or showBottomResource, which default to Toast.LENGTH_SHORT and no delay.
 * Resource variants first turn the id into a string through ResourceUtils.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbebex.club.R;

public class ToastUtils {

    /**
     * Created once through double-checked locking in getInstance; volatile makes the published
     * reference visible to threads that skip the lock.
     */
    public static volatile ToastUtils instance;
    /**
     * Bound to the main looper, so toasts are built and shown on the UI thread whatever thread the
     * caller runs on.
     */
    public Handler handler;
    /**
     * The toast shown most recently; each posted show replaces it, and cancel acts on it.
     */
    public Toast toast;

    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                    instance.handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }


    /**
     * Static synchronized methods lock ToastUtils.class, the same monitor getInstance uses, and
     * the lock covers only the posting, not the showing.
     */
    public static final synchronized void showCenterResource(final int resId) {
        showCenterText(ResourceUtils.getString(resId));
    }


    public static final synchronized void showCenterResource(final int resId, final int duration) {
        showCenterText(ResourceUtils.getString(resId), duration);
    }

    public static final synchronized void showCenterText(final String text) {
        showCenterText(text, Toast.LENGTH_SHORT);
    }


    public static final synchronized void showCenterText(final String text, final int duration) {
        // Text rejected by StringUtils.isEmpty is dropped and nothing is shown.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        prepare(text);
        // Even with zero delay the show is posted, so the toast appears on a later turn of the
        // main loop, not before this call returns.
        getDefault().showDelayed(new ToastUtils.CenterToastBuilder().setText(text), duration, 0L);
    }

    public static void prepare(final String text) {
    }


    public static final synchronized void showBottomResource(final int resId) {
        showBottomText(ResourceUtils.getString(resId), Toast.LENGTH_SHORT, 0L);
    }


    public static final synchronized void showBottomResource(final int resId, final int duration) {
        showBottomText(ResourceUtils.getString(resId), duration, 0L);
    }


    /**
     * delayTime is in milliseconds and goes straight to Handler.postDelayed.
     */
    public static final synchronized void showBottomResource(final int resId, final int duration, final long delayTime) {
        showBottomText(ResourceUtils.getString(resId), duration, delayTime);
    }


    public static final synchronized void showBottomText(final String text) {
        showBottomText(text, Toast.LENGTH_SHORT, 0L);
    }


    /**
     * Same as the three-argument form with a delay of 0.
     */
    public static final synchronized void showBottomText(final String text, final int duration) {
        if (StringUtils.isEmpty(text))
            return;
        getDefault().showDelayed(new ToastUtils.BottomToastBuilder().setText(text), duration, 0L);
    }


    public static final synchronized void showBottomText(final String text, final int duration, final long delayTime) {
        if (StringUtils.isEmpty(text))
            return;
        getDefault().showDelayed(new ToastUtils.BottomToastBuilder().setText(text), duration, delayTime);
    }

    /**
     * Runs on whichever instance it is called on, yet always posts through the singleton's handler
     * and stores the toast in the singleton, so all toasts share one slot.
     */
    public final void showDelayed(final ToastBuilder builder, final int duration, long timeDelay) {
        ToastUtils.getInstance().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancelling first dismisses the previous toast, so a rapid series shows only the
                // newest message instead of a queue of them.
                cancel();
                setToast(getDefault(), builder.build(duration));
                // Any exception from show() is swallowed, leaving the new toast stored but
                // possibly never shown.
                try {
                    getToast(getDefault()).show();
                } catch (Exception e) {
                }
            }
        }, timeDelay);
    }

    /**
     * The names the callers use for the plain bottom toast.
     */
    public static void show(final int resId) {
        showBottomResource(resId);
    }

    public static void show(final String text) {
        showBottomText(text);
    }

    public static void show(final String text, final int duration) {
        showBottomText(text, duration);
    }

    public static void showText(final String text) {
        showBottomText(text);
    }

    public static void showText(final String text, final int duration) {
        showBottomText(text, duration);
    }

    public static void showToast(final String text) {
        showBottomText(text);
    }

    public static void showToast(final String text, final int duration) {
        showBottomText(text, duration);
    }

    public static void showToast(final int resId) {
        showBottomResource(resId);
    }

    public static void showToastDuration(final int resId, final int duration) {
        showBottomResource(resId, duration);
    }

    public static void showRes(final int resId) {
        showBottomResource(resId);
    }

    /**
     * showShort and showLong fix the duration to LENGTH_SHORT and LENGTH_LONG respectively.
     */
    public static void showShort(final int resId) {
        showBottomResource(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(final int resId) {
        showBottomResource(resId, Toast.LENGTH_LONG);
    }

    public static void showMessage(final String text) {
        showBottomText(text);
    }

    public static void showMessageRes(final int resId) {
        showBottomResource(resId);
    }

    public static void showResource(final int resId) {
        showBottomResource(resId);
    }

    public static void showToastRes(final int resId) {
        showBottomResource(resId);
    }

    public static void showTextRes(final int resId) {
        showBottomResource(resId);
    }

    public static void showToastText(final String text) {
        showBottomText(text);
    }

    public static void showToastMessage(final String text) {
        showBottomText(text);
    }

    /**
     * Both custom builders pass their text through here before display.
     */
    public static String formatText(String text) {
        return replaceSymbols(text);
    }

    public static String replaceSymbols(String text) {
        // Example: in Chinese mode +5 -3 becomes 加5 减3; otherwise the text is returned unchanged.
        return SettingsUtil.isChineseMode() ? text.replace("+", "加").replace("-", "减") : text;
    }


    /**
     * Before cancelling, the children of the toast view's parent view group are removed, which
     * detaches the custom layout; with no toast yet, nothing happens.
     */
    public static synchronized void cancel() {
        if (getDefault().toast != null) {
            View view = getDefault().toast.getView();

            final ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }

            getDefault().toast.cancel();
        }
    }

    public static final class BottomToastBuilder extends ToastBuilder {
        @Override
        public BottomToastBuilder setText(String text) {
            super.setText(text);
            return this;
        }

        @Override
        public Toast build(int duration) {
            // Inflates toast_message with no parent and puts the formatted text in its message
            // view. The toast is anchored at the bottom centre, raised by 70 dp converted to
            // pixels.
            Toast toast = new Toast(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_message, null, false);
            TextView message = view.findViewById(com.leaf.log.R.id.message);
            message.setText(formatText(text));

            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(70.0F));

            return toast;
        }

    }

    public static final class CenterToastBuilder extends ToastBuilder {

        @Override
        public CenterToastBuilder setText(String text) {
            super.setText(text);
            return this;
        }

        @Override
        public Toast build(int duration) {
            Toast toast = new Toast(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_message, null, false);
            TextView message = view.findViewById(com.leaf.log.R.id.message);
            message.setText(formatText(text));

            toast.setView(view);
            toast.setDuration(duration);
            // Same layout as the bottom builder, but centred with no offset.
            toast.setGravity(Gravity.CENTER, 0, 0);


            return toast;
        }

    }

    /**
     * The base builder uses the platform's standard Toast.makeText. The subclasses override build
     * with the custom layout and narrow setText's return type so calls can be chained.
     */
    public static class ToastBuilder {
        public String text;

        public ToastBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public Toast build(int duration) {
            return Toast.makeText(getContext(), text, duration);
        }
    }

    /**
     * All toasts are built against the context that ResourceUtils provides.
     */
    public static Context getContext() {

        return ResourceUtils.getContext();
    }

    /**
     * Static accessors for the toast field of a given instance; showDelayed uses them with the
     * singleton.
     */
    public static Toast setToast(ToastUtils toastUtils, Toast toast) {
        toastUtils.toast = toast;
        return toast;
    }

    public static Toast getToast(ToastUtils toastUtils) {
        return toastUtils.toast;
    }

    public static ToastUtils getDefault() {
        return getInstance();
    }

}
