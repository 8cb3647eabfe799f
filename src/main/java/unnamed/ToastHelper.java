/*
 * Two entry points that forward to the ToastUtils bottom toasts, one for a string resource id and
 * one for ready text.
 */
package unnamed;

/** Shows a toast at the bottom of the screen, by string resource or text (see ToastUtils). */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(int resId) {
        ToastUtils.showBottomResource(resId);
    }

    public static void showText(String text) {
        ToastUtils.showBottomText(text);
    }
}
