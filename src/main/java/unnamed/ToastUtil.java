/*
 * Adds alias names over the ToastUtils show methods. The overload that takes a context ignores it
 * and passes on only the text and duration.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.utils.ToastUtils;

/**
 * 提示工具：与 ToastUtils 相同，另有以下别名
 */
public class ToastUtil extends ToastUtils {

    public static void showText(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void show(Context context, String msg, int duration) {
        show(msg, duration);
    }
}
