/*
 * Sets two things on an activity's window: the app draws behind the system bars, and the layout
 * resizes when the keyboard shows; a null activity is ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 页面窗口的统一样式：系统栏背景由应用自己绘制，输入法弹出时调整布局。
 */
public class WindowStyler {
    public static void applyStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
