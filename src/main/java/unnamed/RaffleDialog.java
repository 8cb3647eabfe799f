/*
 * Dialog showing the outcome of a raffle attempt, with one visible confirm button whose text and
 * action depend on the card data, mode and code. The constructor inflates and wires the views
 * once. create fills the fields afterwards, so each show re-runs updateContent to reflect them.
 * For BaseActionActivity hosts, create also dismisses the dialog when the activity is destroyed.
 * Button presses are forwarded to the callback held by BaseDialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.petalshop.bean.PetalShopCardsStateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RaffleDialog extends BaseDialog {

    /**
     * Option codes passed to callback.onOtherOption so the receiver can tell an invite request (1)
     * from a request for more petals (2).
     */
    public static final int TYPE_INVITE = 1;
    public static final int TYPE_PETAL = 2;
    public ImageView image;
    public TextView cancelButton;
    public PetalShopCardsStateBean.CardActivityData cardData;
    public int mode;
    public String message;
    public TextView titleView;
    public TextView confirmButton;
    public ViewGroup container;
    public int code;

    public RaffleDialog(@NonNull Context context) {

        super(context, R.style.edit_AlertDialog_style);

        initView();
    }

    /**
     * Shared listener first put on both buttons; only the cancel button reacts here, and
     * updateContent replaces the confirm button's listener on every show.
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {

            if (v == cancelButton && callback != null) {
                callback.onCancle(RaffleDialog.this);
            }
        }
    });

    public static RaffleDialog create(Activity context, PetalShopCardsStateBean.CardActivityData data, int mode, int code, String message, BaseDialog.ConfirmListener.DialogClickCallback<RaffleDialog, PetalShopCardsStateBean.CardActivityData> l) {

        // Returns null instead of building a dialog for a missing or destroyed activity, so
        // callers must check the result.
        if (context == null || context.isDestroyed()) return null;

        final RaffleDialog dialog = new RaffleDialog(context);

        dialog.cardData = data;

        dialog.mode = mode;

        dialog.code = code;

        dialog.message = message;

        dialog.setCallback(l);

        dialog.setCanceledOnTouchOutside(true);

        // Automatic dismissal on activity destruction is registered only for BaseActionActivity
        // hosts; other activities get no such hook.
        if (context instanceof BaseActionActivity) {
            ((BaseActionActivity) context).registerLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    DialogUtils.dismiss(dialog);
                }
            });
        }

        return dialog;
    }

    /**
     * Writes a zero horizontal offset, a 40-pixel vertical offset, full width and centred gravity
     * into the window's attribute object.
     */
    public final void applyWindowLayout() {

        WindowManager.LayoutParams params = getWindow().getAttributes();//获得窗口属性
        params.x = 0;
        params.y = 40;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void show() {
        // super.show runs before updateContent, so the content uses the field values as they stand
        // when the dialog is shown.
        super.show();

        updateContent();
    }

    public final void initView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View root = inflater.inflate(R.layout.fans_petalshop_raffle_dialog, null);

        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(root);

        container = findViewById(com.leaf.log.R.id.container);

        image = findViewById(R.id.img);

        titleView = findViewById(com.leaf.log.R.id.title);

        confirmButton = findViewById(R.id.edit_username_next);
        cancelButton = findViewById(R.id.edit_username_cancel);

        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        // Calls applyWindowLayout again only when the container's size changes, not on a pure
        // move; for example, bounds shifting from 0..300 to 10..310 keep width 300 and skip the
        // call.
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                final int width = Math.abs(right - left);
                final int height = Math.abs(top - bottom);
                final int oldWidth = Math.abs(oldRight - oldLeft);
                final int oldHeight = Math.abs(oldBottom - oldTop);

                if (width != oldWidth || height != oldHeight) {

                    RaffleDialog.this.applyWindowLayout();
                }
            }
        });

        applyWindowLayout();
    }

    public final void updateContent() {

        // Cancel and image are hidden on every update, which leaves the confirm button as the only
        // action.
        cancelButton.setVisibility(View.GONE);

        image.setVisibility(View.GONE);

        int addnum = 0;

        // Missing card data counts as zero extra chances, which rules out the invite branch.
        if (null != cardData) {
            addnum = cardData.getAddnum();
        }

        // The invite prompt wins when there are extra chances and mode is 0. Otherwise code 10116
        // offers more petals with the given message, and any other case shows the message with an
        // acknowledgement that calls onCancle. For example, addnum 2, mode 1 and code 10116 select
        // the petal branch.
        if (addnum > 0 && mode == 0) {
            titleView.setText("邀请好友参与活动，即可再获得" + addnum + "次抽奖机会");
            confirmButton.setText("邀请好友集卡");

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each confirm handler wraps its callback between the instrumentation enter
                    // and exit calls.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (RaffleDialog.this.callback != null) {
                        callback.onOtherOption(RaffleDialog.this, cardData, TYPE_INVITE);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (code == 10116) {
            titleView.setText(message);
            confirmButton.setText(R.string.get_more_petals);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (RaffleDialog.this.callback != null) {
                        callback.onOtherOption(RaffleDialog.this, cardData, TYPE_PETAL);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            titleView.setText(message);
            confirmButton.setText("好的");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (RaffleDialog.this.callback != null) {
                        callback.onCancle(RaffleDialog.this);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Runs on each show after the texts are set, in addition to the call made in initView.
        applyWindowLayout();
    }
}
