/*
 * Shows a spinner dialog, built in the constructor, while a request runs: onStart shows it and
 * onFinish dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Window;

public abstract class NetworkRequestCallback extends ProgressRequestCallback {
    public ProgressDialog progressDialog2;

    public NetworkRequestCallback(Activity activity) {
        super(activity);
        progressDialog2 = new ProgressDialog(activity);
        progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close it, so it stays until onFinish. The isShowing checks
        // mean repeated start or finish calls neither show it twice nor dismiss it twice.
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog2.setMessage("请求网络中...");
    }

    @Override
    public void onFinish() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {

            progressDialog2.dismiss();
        }

    }

    @Override
    public void onStart(NetRequest<Bitmap, ? extends NetRequest> request) {
        if (progressDialog2 != null && !progressDialog2.isShowing()){
            progressDialog2.show();
        }
    }
}
