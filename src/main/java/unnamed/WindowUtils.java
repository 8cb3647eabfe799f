/*
 * Makes a window draw its own system bar backgrounds with a transparent navigation bar; setup and
 * adjustWindow do the same.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口的系统栏设置：由应用绘制系统栏背景，导航栏透明且不强制加深对比。
 */
public class WindowUtils {

    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // setNavigationBarContrastEnforced exists only from Android 10, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
    }

    public static void setup(Window window) {
        setupWindow(window);
    }

    public static void adjustWindow(Window window) {
        setupWindow(window);
    }
}
