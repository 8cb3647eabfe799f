/*
 * Shows a full-width dialog anchored to the bottom, with cancel and confirm buttons, and forwards
 * each press to an optional ConfirmListener. The constructor runs initView, which sets the layout,
 * wires the two click listeners and sets the window's gravity, size and offset. createWithCallback
 * also hooks into the destruction of a BaseActionActivity, dismissing the dialog and dropping the
 * listener then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Map;

/**
 * 举报举报弹框显示,使用方式如下:若context不是BaseActionActivity，不会自动destroyed，所以要手动调用dismiss()
 * <pre>
 * ReportRemindDialog dialog=ReportRemindDialog.createWithCallback(this, new BaseDialog.ConfirmListener() {
 *       public void onSure(BaseDialog dialog) {
 *       }
 *       public void onCancle(BaseDialog dialog) {
 *       }
 *  });
 *  dialog.show();
 * </pre>
 * */
public class ReportRemindDialog extends BaseDialog {

    /**
     * May be null, because create passes null and the destroy hook clears it; both click handlers
     * check it before calling.
     */
    public BaseDialog.ConfirmListener callback;

    public TextView cancelButton;

    public Context context;

    public TextView confirmButton;

    public Bundle extras = new Bundle();

    public Map<String, FansConfigInfo.EmojiPair> emojiPairs = null;

    public ReportRemindDialog(@NonNull Context context, ConfirmListener callback) {
        super(context);
        this.callback = callback;
        // Field initializers, including the two click listeners below, have already run once super
        // returns, so initView attaches non-null listeners.
        initView(context);
    }

    public static ReportRemindDialog create(Context context) {
        return createWithCallback(context, null);
    }

    /**
     * 根据指定的context创建对应的dialog,如果当前context是BaseActionActivity，那么会等到销毁的时候取消掉该窗口，避免出现无主的窗口存在
     */
    public static ReportRemindDialog createWithCallback(Context context, ConfirmListener callback) {
        final ReportRemindDialog dialog = new ReportRemindDialog(context, callback);
        if (context != null && context instanceof BaseActionActivity) {
            BaseActionActivity activity = (BaseActionActivity) context;
            activity.addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    // Nulling callback after dismissing means a click that still reaches the
                    // dialog calls no listener.
                    DialogUtils.dismiss(dialog);
                    dialog.callback = null;
                }
            });
        }
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void initView(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.dialog_message_report_remind);

        cancelButton = (TextView) this.findViewById(R.id.tv_cancle);
        confirmButton = (TextView) this.findViewById(R.id.tv_confirm);

        cancelButton.setOnClickListener(cancelClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
        //设置点击弹框外部是否可以取消
        setCanceledOnTouchOutside(true);
        //设置弹框是否可以点击返回键消失
        setCancelable(false);
        //设置弹框在底部显示,并设置距底部的偏移
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Because gravity includes BOTTOM, y lifts the dialog up from the bottom edge; the 16 dp
        // value is converted to pixels first.
        params.y = DensityUtils.dp2px(getContext(), 16.0F);

        // The params are written back so that the changed y takes effect on the window.
        getWindow().setAttributes(params);
    }

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter and exit calls bracket the handler for the instrumentation agent; exit
            // runs even when the view is not the cancel button.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (view == cancelButton) {
                // The dialog is dismissed before the listener is notified, so onCancle sees a
                // dialog that is no longer showing.
                ReportRemindDialog.this.dismiss();

                if (callback != null) {
                    callback.onCancle(ReportRemindDialog.this);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == confirmButton) {
                // Here the listener runs first and the dialog is dismissed afterwards, the reverse
                // of the cancel order, so onSure runs while the dialog is still showing.
                if (callback != null) {
                    callback.onSure(ReportRemindDialog.this);
                }
                DialogUtils.dismiss(ReportRemindDialog.this);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

}
