/*
 * On API 28 and later, setup sets the short-edges cutout mode on the activity's window attributes
 * and writes them back to the window. On older versions it does nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets a full-screen page draw into the display cutout, so pictures reach the screen's edges.
 */
public class ImmersiveUtils {

    public static void setup(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28, so older versions leave the window as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // setAttributes is what pushes the changed attributes to the window. Editing the
            // returned params alone does not apply them.
            activity.getWindow().setAttributes(params);
        }
    }
}
