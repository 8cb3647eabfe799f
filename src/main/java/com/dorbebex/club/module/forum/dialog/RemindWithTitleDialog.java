/*
 * Builds a bottom-anchored confirmation dialog with an optional title, a message and two buttons,
 * and forwards show, dismiss, cancel and confirm events to one OnDialogActionListener. The public
 * create factory sets the title, message and button labels from resource ids, then stores the
 * listener. When the host is a BaseActivity, it also dismisses the dialog and drops the listener
 * once that activity is destroyed. Title and message each hold either a string or a resource id,
 * and show re-applies both to their views.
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

public class RemindWithTitleDialog extends BaseDialog {

    private String title;
    private int titleId;
    private String msg;
    private int msgId;
    private int cancleId;
    private int sureId;

    private OnDialogActionListener mListener;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor registers them. Each one reads mListener at event time, because it starts
     * null and the destroy hook clears it.
     */
    private DialogInterface.OnDismissListener mDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mListener != null) {
                mListener.onDismiss(RemindWithTitleDialog.this);
            }
        }
    };

    private DialogInterface.OnShowListener mShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (mListener != null) {
                mListener.onShow(RemindWithTitleDialog.this);
            }
        }
    };

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener hears onCancle or onSure before the dialog is dismissed, whether or not
            // a listener is set. Clicks on any other view do nothing.
            if (v == btnCancel) {
                if (mListener != null) {
                    mListener.onCancle(RemindWithTitleDialog.this);
                }
                DialogHelper.dismissDialog(RemindWithTitleDialog.this);
            } else if (v == btnOk) {
                if (mListener != null) {
                    mListener.onSure(RemindWithTitleDialog.this);
                }
                DialogHelper.dismissDialog(RemindWithTitleDialog.this);
            }
        }
    };

    private TextView remindTitle;
    private TextView remindMsg;

    private TextView btnCancel;
    private TextView btnOk;

    public static RemindWithTitleDialog create(Activity activity, int titleId, int msgId, int sureId, int cancelId, OnDialogActionListener listener) {
        // Labels are set here as resource ids, so a later setTitle(String) or setMsg(String)
        // zeroes the id and the string takes over.
        RemindWithTitleDialog dialog = create(activity);
        dialog.setTitle(titleId);
        dialog.setMsg(msgId);
        dialog.setSureId(sureId);
        dialog.setCancleId(cancelId);
        dialog.mListener = listener;
        return dialog;
    }

    private static RemindWithTitleDialog create(Activity activity) {
        RemindWithTitleDialog dialog = new RemindWithTitleDialog(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    // The dialog is dismissed first and the listener is cleared after. From then
                    // on no show, dismiss or click event of this dialog reaches the old listener.
                    DialogHelper.dismissDialog(dialog);
                    dialog.mListener = null;
                }
            });
        }
        return dialog;
    }

    public RemindWithTitleDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_with_title);
        // With BOTTOM gravity, the y offset set below is a gap above the bottom edge of the screen
        // rather than a distance from the top.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(FansCommon.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // This replaces the screen-wide width set just above. For example, an app window 1080 px
        // wide at density 3 gives 1080 - 72 = 1008 px, leaving 12 dp on each side, and y becomes
        // 48 px.
        layoutParams.width = DensityUtil.getAppWindowWidth() - DensityUtil.dp2px(24.0F);
        layoutParams.y = FansCommon.dip2px(getContext(), 16.0F);
        getWindow().setAttributes(layoutParams);

        remindTitle = (TextView) findViewById(R.id.remind_title);
        remindMsg = (TextView) findViewById(R.id.remind_msg);

        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnOk = (TextView) findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(mClick);
        btnOk.setOnClickListener(mClick);

        CorelUtils.setFakeBoldText(remindTitle, true);
        setOnDismissListener(mDismissListener);
        setOnShowListener(mShowListener);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void show() {
        // super.show() runs first and the text is applied after it, so a title and message stored
        // before the window existed are on screen when it opens.
        super.show();
        updateTitle();
        updateMsg();
    }

    public void setTitle(String title) {
        this.title = title;
        // Zeroing the id matters because updateTitle prefers any nonzero titleId over the string.
        this.titleId = 0;

        updateTitle();
    }

    @Override
    public void setTitle(int titleId) {
        this.titleId = titleId;
        // This overrides the dialog's own title setter, so the id goes into the custom title view;
        // the window title is turned off in the constructor.
        this.title = null;

        updateTitle();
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
        // The label is applied at once and is not re-applied by show.
        btnCancel.setText(cancleId);
    }

    public void setSureId(int sureId) {
        this.sureId = sureId;
        btnOk.setText(sureId);
    }

    private void updateTitle() {
        // Returns early when the view is not bound yet, for example if this runs before the
        // constructor has called findViewById.
        if (remindTitle == null) {
            return;
        }

        // The resource id wins over the string. With neither set, the title view is set to GONE.
        if (titleId != 0) {
            remindTitle.setText(titleId);
            remindTitle.setVisibility(View.VISIBLE);
        } else if (!StringUtil.isEmpty(title)) {
            remindTitle.setText(title);
            remindTitle.setVisibility(View.VISIBLE);
        } else {
            remindTitle.setVisibility(View.GONE);
        }
    }

    private void updateMsg() {
        if (remindMsg == null) {
            return;
        }

        // Unlike updateTitle, there is no branch for an empty message, so in that case the view
        // keeps its previous text and visibility.
        if (msgId != 0) {
            remindMsg.setText(msgId);
            remindMsg.setVisibility(View.VISIBLE);
        } else if (!StringUtil.isEmpty(msg)) {
            remindMsg.setText(msg);
            remindMsg.setVisibility(View.VISIBLE);
        }
    }
}
