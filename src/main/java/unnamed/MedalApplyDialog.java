/*
 * Builds the dialog from a MineMedalBean on top of the medal share layout, and leaves showing it
 * to the caller: the static show wires it but never calls show(). initViews loads the grey image
 * with Glide and routes the close and action clicks to the callback. getButtonId turns the medal's
 * dotype into an action code. bindButton derives the label, clickability and background from that
 * code. markApplied rewrites the type so that the same button turns inactive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.bean.MineMedalBean;

/**
 * The dialog of a medal that the user does not own yet: its grey image, name and description, and
 * one button that applies for it (button 1, types "apply" and "buy") or claims it (button 2, type
 * "draw"); a medal under review ("moderate") shows that state and no action.
 */
public class MedalApplyDialog extends BaseDialog {

    public static final int BUTTON_APPLY = 1;
    public static final int BUTTON_OBTAIN = 2;

    /**
     * Set by show before initViews runs; initViews and getButtonId read it without a null check.
     */
    public MineMedalBean medal;
    public long uid;
    public TextView actionButton;

    public MedalApplyDialog(@NonNull Context context) {
        super(context, R.style.edit_AlertDialog_style);
    }

    /**
     * Null when the activity is gone.
     */
    public static MedalApplyDialog show(Activity activity, MineMedalBean medal, long uid,
                                        BaseDialog.ConfirmListener.DialogClickCallback<MedalApplyDialog, MineMedalBean> callback) {
        // A null medal also gives null, since initViews reads it at once.
        if (activity == null || activity.isDestroyed() || medal == null) {
            return null;
        }
        MedalApplyDialog dialog = new MedalApplyDialog(activity);
        dialog.medal = medal;
        dialog.uid = uid;
        // Both click listeners read callback at click time, not when they are attached, so a later
        // setCallback also takes effect.
        dialog.setCallback(callback);
        dialog.setCanceledOnTouchOutside(true);
        dialog.initViews();
        return dialog;
    }

    public final void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.medal_share_dialog, null);
        setContentView(root);
        // Reuses the detail layout: its new-medal tag, time text and share button are hidden, and
        // wear_medal serves as the single action button.
        root.findViewById(R.id.new_medal_tv).setVisibility(View.GONE);
        root.findViewById(R.id.medal_text).setVisibility(View.GONE);
        root.findViewById(R.id.share_medal_img).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.medal_name)).setText(medal.getName());
        ((TextView) root.findViewById(R.id.medal_title)).setText(medal.getDescription());
        Glide.with(getContext()).load(medal.getGreyimage()).into((ImageView) root.findViewById(R.id.medal_icon));
        root.findViewById(R.id.close_botton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the close button dismisses directly; with one, closing is
                // left to onCancle.
                if (callback != null) {
                    callback.onCancle(MedalApplyDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        actionButton = root.findViewById(R.id.wear_medal);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on each click, so after markApplied the code is 0 and nothing is sent,
                // in addition to the button being made non-clickable.
                int button = getButtonId();
                if (button != 0 && callback != null) {
                    callback.onOtherOption(MedalApplyDialog.this, medal, button);
                }
            }
        });
        bindButton();
    }

    /**
     * The button that the medal's type asks for; 0 when there is nothing to do.
     */
    public final int getButtonId() {
        String type = medal.getDotype();
        // Example: dotype "buy" gives 1, "draw" gives 2, and "moderate", null or any other value
        // gives 0; equals is called on the literals, so a null type gives 0 without an exception.
        if ("apply".equals(type) || "buy".equals(type)) {
            return BUTTON_APPLY;
        }
        if ("draw".equals(type)) {
            return BUTTON_OBTAIN;
        }
        return 0;
    }

    public final void bindButton() {
        int button = getButtonId();
        if (button == BUTTON_APPLY) {
            actionButton.setText(R.string.medal_apply_for);
        } else if (button == BUTTON_OBTAIN) {
            actionButton.setText(R.string.welfare_take_out);
        } else {
            actionButton.setText(R.string.medal_to_audit);
        }
        // Code 0 shows the under-review label and turns the button off, so label and state both
        // follow from the one type string.
        actionButton.setClickable(button != 0);
        actionButton.setBackground(ResourceUtils.getDrawable(button != 0 ? R.drawable.medal_botton_bg : R.drawable.btn_fous_medal_nomal));
    }

    /**
     * The application was sent: the medal is under review now.
     */
    public final void markApplied() {
        // Changes the bean itself, so every other holder of this MineMedalBean also sees the new
        // type.
        medal.setDotype("moderate");
        bindButton();
    }
}
