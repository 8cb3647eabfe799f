/*
 * Shows a full-width confirm dialog at the bottom of the screen. Its message is the file name
 * plus, when the size is known, the formatted size, and the two buttons and a system cancel go to
 * a ConfirmListener. create() fills the fields in an order that matters: the listener and the
 * length go in before setFileName, because the message is built from contentLength at that moment.
 * With no listener, either button only dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;

/**
 * Asks before a download: shows the file name and size, sure starts it and cancel drops it.
 */
public class DownloadDialog extends BaseDialog {
    public TextView messageView;
    public TextView cancelButton;
    public TextView sureButton;
    public String fileName;
    public long contentLength;
    public ConfirmListener<DownloadDialog, String> listener;

    /**
     * An instance initializer runs before the constructor body, so this listener is already set
     * when the buttons receive it below. When a listener exists the dialog stays open here, and
     * closing it is left to the listener.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                DialogUtils.dismiss(DownloadDialog.this);
            } else if (v == sureButton) {
                listener.onSure(DownloadDialog.this);
            } else if (v == cancelButton) {
                listener.onCancle(DownloadDialog.this);
            }
        }
    };

    public static DownloadDialog create(Activity activity, String fileName, long contentLength,
                                        ConfirmListener<DownloadDialog, String> listener) {
        DownloadDialog dialog = new DownloadDialog(activity);
        dialog.listener = listener;
        // Must come before setFileName, because a length set afterwards would not appear in the
        // message.
        dialog.contentLength = contentLength;
        dialog.setFileName(fileName);
        return dialog;
    }

    public DownloadDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_without_title);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The transparent window background leaves only the layout's own background visible, and
        // MATCH_PARENT makes the dialog span the screen width.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView = findViewById(R.id.remind_msg);
        cancelButton = findViewById(R.id.btn_cancel);
        sureButton = findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);
        // A system cancel, such as the back key, reaches the listener as onCancleDialog, which is
        // separate from the cancel button's onCancle.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancleDialog(DownloadDialog.this);
                }
            }
        });
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        // A length of zero or below counts as unknown and adds nothing. For example, a length of
        // 2048 appends a space and the Formatter's size text in parentheses after the name.
        String size = contentLength > 0 ? " (" + Formatter.formatFileSize(getContext(), contentLength) + ")" : "";
        messageView.setText(StringUtils.valueOf(fileName) + size);
    }
}
