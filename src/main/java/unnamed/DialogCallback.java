/*
 * Holds the activity for as long as the listener lives; onCancel ignores which dialog fired and
 * calls finish on it.
 */
package unnamed;

import android.content.DialogInterface;

import com.dorbebex.club.GuideActivity;

/**
 * 引导页的等待框被取消时关闭引导页。
 */
public class DialogCallback implements DialogInterface.OnCancelListener {

    private final GuideActivity activity;

    public DialogCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
