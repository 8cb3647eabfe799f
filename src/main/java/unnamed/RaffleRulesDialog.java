/*
 * Dialog that shows raffle rules text in a scrollable TextView with a close area. create builds it
 * for an activity, stores the rules bean and callback, and ties dismissal to the activity's
 * destruction. The text is filled in from the stored bean only when show is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.petalshop.bean.PetalShopRaffleDetalsBean;

public class RaffleRulesDialog extends BaseDialog {
    private PetalShopRaffleDetalsBean raffleBean;

    private LinearLayout closeLayout;

    private TextView rulesText;

    public RaffleRulesDialog(@NonNull Context context) {
        super(context, R.style.edit_AlertDialog_style);
        initView();
    }

    public static RaffleRulesDialog create(Activity activity, PetalShopRaffleDetalsBean raffleBean,ConfirmListener.DialogClickCallback<RaffleRulesDialog, Object> callback) {
        // A missing or destroyed activity gives null, so callers must check the result before
        // showing it.
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        final RaffleRulesDialog dialog = new RaffleRulesDialog(activity);
        dialog.raffleBean = raffleBean;
        dialog.setCallback(callback);
        dialog.setCanceledOnTouchOutside(true);
        // Only BaseActionActivity hosts get the destroy hook that dismisses the dialog. For other
        // activities, dismissal is up to the caller.
        if (activity instanceof BaseActionActivity) {
            ((BaseActionActivity)activity).registerLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    DialogUtils.dismiss(dialog);
                }
            });
        }
        return dialog;
    }

    public final void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fans_petalshop_rules_dialog, null);


        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);

        closeLayout = findViewById(R.id.click_close_layout);
        rulesText = findViewById(com.leaf.log.R.id.text);
        rulesText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // clickListener is set by a field initializer, which runs before the constructor body
        // calls initView, so it is already set here.
        closeLayout.setOnClickListener(clickListener);

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    public void show() {
        super.show();
        if (rulesText != null) {
            // The text is set after super.show on every show, from the bean stored by create.
            rulesText.setText(raffleBean.getRule_explain());
        }
    }


    private ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Only the close area reacts. The dialog does not dismiss itself here and leaves that
            // to the callback's onCancle.
            if(v == closeLayout){
                if(callback != null){
                    callback.onCancle(RaffleRulesDialog.this);
                }
            }

        }
    });

}
