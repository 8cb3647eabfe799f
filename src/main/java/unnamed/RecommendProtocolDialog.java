/*
 * Bottom-anchored confirmation dialog asking the user to accept recommendation terms. Cancel, OK
 * and back-cancel are forwarded to the callback set by create. Each time the dialog is shown, its
 * message is rebuilt from five string resources into one formatted text. Three parts are bolded
 * and two become tappable spans that open the user and privacy agreement screens. When created for
 * a BaseActionActivity, the dialog is dismissed and its callback and cancel listener dropped as
 * that activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.webs.recommend.RecommendPrivateProtocalActivity;
import com.dorbebex.club.webs.recommend.RecommendUserProtocalActivity;

import unnamed.BaseDialog.DialogListeners.DialogClickCallback;

public class RecommendProtocolDialog extends BaseDialog {

    public View cancelButton;
    public View okButton;

    public TextView titleView;

    public TextView messageView;

    /**
     * Kept for the span clicks, which start the agreement screens from this activity.
     */
    public Activity activity;

    public RecommendProtocolDialog(@NonNull Activity activity) {
        super(activity);
        initViews(activity);
    }

    public static RecommendProtocolDialog create(Activity activity, DialogClickCallback dialogClickCallback) {
        final RecommendProtocolDialog dialog = new RecommendProtocolDialog(activity);
        dialog.callback = dialogClickCallback;
        // The destroy hook clears the callback together with the cancel listener, so no listener
        // is left calling the cleared callback.
        if (activity != null && activity instanceof BaseActionActivity) {
            ((BaseActionActivity) activity).addActivityLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    DialogUtils.safeDismiss(dialog);
                    dialog.setOnCancelListener(null);
                    dialog.callback = null;
                }
            });
        }
        return dialog;
    }

    public final void initViews(Activity activity) {
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        setContentView(R.layout.dialog_of_protocal_for_recommend);
        titleView = findViewById(R.id.remind_title);
        messageView = findViewById(R.id.remind_msg);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);

        this.cancelButton.setOnClickListener(clickListener);
        this.okButton.setOnClickListener(clickListener);

        ViewTextUtils.setBold(titleView, true);

        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager.LayoutParams windowAttributes = getWindow()
            .getAttributes();
        // Vertical offset from the bottom edge, taken from UserSession.cachedString(getContext(),
        // 12f).
        windowAttributes.y = UserSession.cachedString(getContext(), 12f);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Back or outside cancellation reports the same onCancle as the cancel button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancle(RecommendProtocolDialog.this);
            }
        });
    }

    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Dispatches by view id, so only the two bound buttons reach the callback.
            switch (view.getId()){
                case R.id.btn_cancel:
                    callback.onCancle(RecommendProtocolDialog.this);
                    break;
                case R.id.btn_ok:
                    callback.onSure(RecommendProtocolDialog.this);
                    break;
            }
        }
    });

    public final void setProtocolText(TextView messageView) {
        final String versionText = ResourceUtils.getString(R.string.protocal_of_honor_recommend_newversion);
        final String activeText = ResourceUtils.getString(R.string.protocal_of_honor_recommend_active);
        final String newsText = ResourceUtils.getString(R.string.protocal_of_honor_recommend_news);
        final String privateText = ResourceUtils.getString(R.string.protocal_of_honor_private_recommend);
        final String userText = ResourceUtils.getString(R.string.protocal_of_honor_user_recommend);
        // The five parts go into the format in the order version, active, news, user, private. The
        // span calls below follow that order, because each search starts from the index the
        // previous call returned.
        String recommended = ResourceUtils.formatString(R.string.dialog_remind_of_protocal_for_recommend2, versionText, activeText, newsText, userText, privateText);
        // Plain text is set first, so the message still reads correctly if span placement throws
        // below.
        messageView.setText(recommended);
        try {
            final Activity activity = this.activity;
            SpannableString mNewSpannable = new SpannableString(recommended);
            int spanAfterIndex = ViewTextUtils.setSpanAfterIndex(mNewSpannable, recommended, 0, versionText, new StyleSpan(Typeface.BOLD));
            spanAfterIndex = ViewTextUtils.setSpanAfterIndex(mNewSpannable, recommended, spanAfterIndex, activeText, new StyleSpan(Typeface.BOLD));
            spanAfterIndex = ViewTextUtils.setSpanAfterIndex(mNewSpannable, recommended, spanAfterIndex, newsText, new StyleSpan(Typeface.BOLD));
            // The user and privacy parts become clickable spans that start their agreement screens
            // rather than bold text.
            spanAfterIndex = ViewTextUtils.setSpanAfterIndex(mNewSpannable, recommended, spanAfterIndex, userText, new PrivacyClickSpan(activity, new PrivacyClickSpan.OnSpanClickListener() {
                @Override
                public void onSpanClick() {
                    RecommendUserProtocalActivity.start(RecommendProtocolDialog.this.activity);
                }
            }));
            spanAfterIndex = ViewTextUtils.setSpanAfterIndex(mNewSpannable, recommended, spanAfterIndex, privateText, new PrivacyClickSpan(activity, new PrivacyClickSpan.OnSpanClickListener() {
                @Override
                public void onSpanClick() {
                    RecommendPrivateProtocalActivity.start(RecommendProtocolDialog.this.activity);
                }
            }));
            messageView.setText(mNewSpannable);
            // Set so the clickable spans receive taps.
            messageView.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException ignore) {
        }
    }

    @Override
    public void show() {
        super.show();
        // Rebuilt on every show, after super.show.
        setProtocolText(messageView);
    }
}
