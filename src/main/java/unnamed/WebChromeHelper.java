/*
 * Bridges a web page's file input to the system chooser. onShowFileChooser keeps the page's
 * callback and parameters, then either asks for storage permission through the launcher, whose
 * answer the host passes on to onPermissionResult, or opens the chooser at once. The host activity
 * must forward its results to handleActivityResult. Only one callback is pending at a time, and
 * each failure path answers it with null so the page is not left waiting.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * The app's chrome client for its web pages: keeps whether the page's progress shows, and answers
 * a page's file input by asking for the storage permission through the fragment's launcher, then
 * opening the system chooser, whose result comes back through handleActivityResult.
 */
public class WebChromeHelper extends WebChromeClient {
    /**
     * The two codes tell the permission answer apart from the chooser's activity result; each
     * handler below compares against its own code.
     */
    public static final int REQUEST_FILE_PERMISSION = 8101;
    public static final int REQUEST_FILE_CHOOSER = 8102;

    public Activity activity;
    public PermissionUtils.PermissionLauncher launcher;
    public ValueCallback<Uri[]> valueCallback;
    public FileChooserParams fileChooserParams;
    public boolean progressEnabled = true;

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void attachLauncher(PermissionUtils.PermissionLauncher launcher) {
        this.launcher = launcher;
    }

    public void setProgressVisible(boolean visible) {
        this.progressEnabled = visible;
    }

    public boolean isProgressEnabled() {
        return this.progressEnabled;
    }

    /** Replaces the pending file callback; a callback that is dropped is answered with nothing. */
    public void setValueCallback(ValueCallback<Uri[]> callback) {
        // Passing the same callback again leaves it pending; passing null answers and drops the
        // old one, which is how the failure paths below end a request.
        if (this.valueCallback != null && this.valueCallback != callback) {
            this.valueCallback.onReceiveValue(null);
        }
        this.valueCallback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams params) {
        // Without an activity there is nothing to start the chooser from, so the callback is not
        // taken.
        if (this.activity == null) {
            return false;
        }
        setValueCallback(filePathCallback);
        this.fileChooserParams = params;
        if (this.launcher != null) {
            PermissionUtils.requestWith(this.launcher, REQUEST_FILE_PERMISSION,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            openChooser();
        }
        return true;
    }

    /** The storage permission's answer: the chooser opens when it was given, else the page gets nothing. */
    public void onPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> grantedMap) {
        if (result == null || result.requestCode != REQUEST_FILE_PERMISSION || this.valueCallback == null) {
            return;
        }
        // An empty map counts as granted; a map such as {READ_EXTERNAL_STORAGE=false} does not.
        boolean granted = grantedMap != null && !grantedMap.containsValue(Boolean.FALSE);
        if (granted) {
            openChooser();
        } else {
            setValueCallback(null);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || this.valueCallback == null) {
            return;
        }
        Uri[] uris = FileChooserParams.parseResult(resultCode, data);
        // The field is cleared before answering so a later setValueCallback cannot answer the same
        // callback a second time with null.
        ValueCallback<Uri[]> callback = this.valueCallback;
        this.valueCallback = null;
        callback.onReceiveValue(uris);
    }

    private void openChooser() {
        if (this.activity == null || this.fileChooserParams == null) {
            setValueCallback(null);
            return;
        }
        try {
            this.activity.startActivityForResult(this.fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            setValueCallback(null);
        }
    }
}
