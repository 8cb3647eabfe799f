/*
 * Applies the server's gray-mode setting to a page's view through GrayModeManager.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dorbebex.club.module.forum.fragment.FansConfigInfo;

/**
 * 应用服务端配置到页面：配置打开灰色模式时页面显示为灰色
 */
public class ConfigInfoHelper {

    public static void applyConfig(FansConfigInfo info, Activity activity, View view) {
        // A null config or activity leaves the view untouched; view itself is not checked here.
        if (info == null || activity == null) {
            return;
        }
        GrayModeManager.getInstance().applyGrayToView(view, info.isOpengrey());
    }
}
