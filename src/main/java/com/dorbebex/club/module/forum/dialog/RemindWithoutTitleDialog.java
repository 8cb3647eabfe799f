/*
 * Builds a bottom-anchored confirmation dialog with a bold message and two buttons, and forwards
 * show, dismiss, cancel and confirm events to one OnDialogActionListener. The public create
 * factory sets the message and button labels from resource ids, then stores the listener. When the
 * host is a BaseActivity, it also dismisses the dialog and drops the listener once that activity
 * is destroyed. The message holds either a string or a resource id, button labels are kept as ids,
 * and show re-applies both after the window appears.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.view.refresh.util.DensityUtil;

public class RemindWithoutTitleDialog extends BaseDialog {

    private String msg;
    private int msgId;
    private int cancleId;
    private int sureId;

    private OnDialogActionListener mListener;

    /**
     * Created as field initializers, so these listeners exist before the constructor registers
     * them. mListener is read on each event because it starts null and the destroy hook clears it.
     */
    private DialogInterface.OnDismissListener mDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mListener != null) {
                mListener.onDismiss(RemindWithoutTitleDialog.this);
            }
        }
    };

    private DialogInterface.OnShowListener mShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (mListener != null) {
                mListener.onShow(RemindWithoutTitleDialog.this);
            }
        }
    };

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener gets onCancle or onSure first, and the dialog is dismissed afterwards
            // whether or not a listener is set.
            if (v == btnCancel) {
                if (mListener != null) {
                    mListener.onCancle(RemindWithoutTitleDialog.this);
                }
                DialogHelper.dismissDialog(RemindWithoutTitleDialog.this);
            } else if (v == btnOk) {
                if (mListener != null) {
                    mListener.onSure(RemindWithoutTitleDialog.this);
                }
                DialogHelper.dismissDialog(RemindWithoutTitleDialog.this);
            }
        }
    };

    private TextView remindMsg;

    private TextView btnCancel;
    private TextView btnOk;

    public static RemindWithoutTitleDialog create(Activity activity, int msgId, int sureId, int cancelId, OnDialogActionListener listener) {
        RemindWithoutTitleDialog dialog = create(activity);
        // A msgId of 0 leaves neither an id nor a string, so the message view is hidden until a
        // string or a nonzero id is set.
        dialog.setMsg(msgId);
        dialog.setSureId(sureId);
        dialog.setCancleId(cancelId);
        dialog.mListener = listener;
        return dialog;
    }

    private static RemindWithoutTitleDialog create(Activity activity) {
        RemindWithoutTitleDialog dialog = new RemindWithoutTitleDialog(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    // The dialog is dismissed before the listener is cleared. After that, no event
                    // from this dialog reaches the old listener.
                    DialogHelper.dismissDialog(dialog);
                    dialog.mListener = null;
                }
            });
        }
        return dialog;
    }

    public RemindWithoutTitleDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_without_title);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(FansCommon.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // This replaces the screen-wide width set above with the app window width minus 24 dp; for
        // example, 1080 px at density 3 gives 1008 px. Because gravity is BOTTOM, y lifts the
        // window 16 dp off the bottom edge.
        layoutParams.width = DensityUtil.getAppWindowWidth() - DensityUtil.dp2px(24.0F);
        layoutParams.y = FansCommon.dip2px(getContext(), 16.0F);
        getWindow().setAttributes(layoutParams);

        remindMsg = (TextView) findViewById(R.id.remind_msg);

        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnOk = (TextView) findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(mClick);
        btnOk.setOnClickListener(mClick);

        // Here the message, not a title, is drawn in fake bold.
        CorelUtils.setFakeBoldText(remindMsg, true);
        setOnDismissListener(mDismissListener);
        setOnShowListener(mShowListener);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void show() {
        // Text is re-applied after super.show(), so a message and labels stored before the window
        // existed are on screen when it opens.
        super.show();
        updateMsg();
        updateBtns();
    }

    public void setMsg(String msg) {
        this.msg = msg;
        this.msgId = 0;

        updateMsg();
    }

    public void setMsg(int msgId) {
        this.msgId = msgId;
        this.msg = null;

        updateMsg();
    }

    public void setCancleId(int cancleId) {
        this.cancleId = cancleId;
        // Both labels are refreshed together because updateBtns handles them as a pair.
        updateBtns();
    }

    public void setSureId(int sureId) {
        this.sureId = sureId;
        updateBtns();
    }

    private void updateBtns() {
        // A zero id is skipped, so the button keeps the text from its layout. For example, passing
        // cancelId 0 keeps the layout's cancel text while a nonzero sureId still applies.
        if (cancleId != 0) {
            btnCancel.setText(cancleId);
        }

        if (sureId != 0) {
            btnOk.setText(sureId);
        }
    }

    private void updateMsg() {
        // Returns early when the view is not bound yet, for example if this runs before the
        // constructor has called findViewById.
        if (remindMsg == null) {
            return;
        }

        // The resource id wins over the string. With neither set, the message view is set to GONE.
        if (msgId != 0) {
            remindMsg.setText(msgId);
            remindMsg.setVisibility(View.VISIBLE);
        } else if (!StringUtil.isEmpty(msg)) {
            remindMsg.setText(msg);
            remindMsg.setVisibility(View.VISIBLE);
        } else {
            remindMsg.setVisibility(View.GONE);
        }
    }
}
