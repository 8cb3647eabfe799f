/*
 * Bitmap request callback that shows an indeterminate spinner dialog from the start of the request
 * until it finishes. One dialog is built in the constructor and reused each time, and touching
 * outside it does not close it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Window;

public abstract class ProgressRequestCallback extends BitmapRequestCallback {
    public ProgressDialog progressDialog;

    public ProgressRequestCallback(Activity activity) {
        super(1000, 1000);
        ProgressDialog newDialog = new ProgressDialog(activity);
        this.progressDialog = newDialog;
        // The feature must be requested before the dialog is shown.
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Style 0 is ProgressDialog.STYLE_SPINNER.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage("请求网络中...");
    }

    @Override
    public void onFinish() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart(HttpRequest<Bitmap, ? extends HttpRequest> request) {
        // The showing checks make repeated start or finish calls harmless.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }
}
