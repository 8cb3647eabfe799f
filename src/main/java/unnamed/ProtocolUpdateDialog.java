/*
 * Bottom-anchored dialog announcing that a user agreement or privacy policy has been updated; the
 * agreement names in its message are clickable and open their pages. create stores the current
 * ProtocolRecord, sets recommend, type and updateDate, and ties the dialog to the host activity's
 * destruction. The message is built only in show, by fillMessage, which picks one of six text
 * builders from recommend and type. Every builder formats a resource string, sets it as plain
 * text, then replaces it with a spanned version, and keeps the plain text if building the spans
 * throws IndexOutOfBoundsException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.webs.PrivateProtocalActivity;
import com.dorbebex.club.webs.UserProtocalActivity;
import com.dorbebex.club.webs.recommend.RecommendPrivateProtocalActivity;
import com.dorbebex.club.webs.recommend.RecommendUserProtocalActivity;

public class ProtocolUpdateDialog extends BaseDialog {
    /**
     * Assigned in initViews from the constructor's context; the span listeners use it to start the
     * agreement activities.
     */
    public Context context;
    public TextView cancelButton;
    public View divider;
    public TextView messageView;
    public TextView okButton;
    /**
     * Chooses the recommend variants of the agreement pages, the strings, and the builder in
     * fillMessage.
     */
    public boolean recommend;
    public TextView titleView;
    /**
     * 1 links both agreements, 2 links only the privacy policy and shows a single button, and 3
     * links only the user agreement; any other value leaves the message view as the layout defines
     * it.
     */
    public int type;
    /**
     * Put into the message and rendered with Html.fromHtml, so markup in it is shown formatted
     * instead of as literal tags.
     */
    public String updateDate;
    /**
     * recommend is read when the span is clicked, not when the dialog is built.
     */
    public PrivacyClickSpan.OnSpanClickListener userProtocolClick = new PrivacyClickSpan.OnSpanClickListener() {
        @Override
        public void onSpanClick() {
            if (ProtocolUpdateDialog.this.recommend) {
                RecommendUserProtocalActivity.start(ProtocolUpdateDialog.this.context);
            } else {
                UserProtocalActivity.start(ProtocolUpdateDialog.this.context);
            }
        }
    };
    public PrivacyClickSpan.OnSpanClickListener privateProtocolClick = new PrivacyClickSpan.OnSpanClickListener() {
        @Override
        public void onSpanClick() {
            if (ProtocolUpdateDialog.this.recommend) {
                RecommendPrivateProtocalActivity.start(ProtocolUpdateDialog.this.context);
            } else {
                PrivateProtocalActivity.start(ProtocolUpdateDialog.this.context);
            }
        }
    };
    /**
     * Sends ok to onSure and cancel to onCancle. This listener does not dismiss the dialog itself,
     * and with a null callback a tap does nothing.
     */
    public SingleClick.SingleClickListener2 clickListener = new SingleClick.SingleClickListener2(new SingleClick.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    if (ProtocolUpdateDialog.this.callback != null) {
                        ProtocolUpdateDialog.this.callback.onCancle(ProtocolUpdateDialog.this);
                        return;
                    }
                    return;
                case R.id.btn_ok:
                    if (ProtocolUpdateDialog.this.callback != null) {
                        ProtocolUpdateDialog.this.callback.onSure(ProtocolUpdateDialog.this);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    });

    /**
     * Runs from every constructor. requestWindowFeature has to come before setContentView, because
     * Android rejects feature requests once content has been added.
     */
    public final void initViews(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.dialog_of_protocal_update);
        this.titleView = (TextView) findViewById(R.id.remind_title);
        this.cancelButton = (TextView) findViewById(R.id.btn_cancel);
        this.okButton = (TextView) findViewById(R.id.btn_ok);
        this.divider = findViewById(R.id.divider);
        this.messageView = (TextView) findViewById(R.id.remind_msg);
        this.cancelButton.setOnClickListener(this.clickListener);
        this.okButton.setOnClickListener(this.clickListener);
        ViewTextUtils.setBold(this.titleView, true);
        // The y offset lifts the dialog 12dp above the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().getAttributes().y = DisplayUtils.dpToPx(getContext(), 12.0f);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        // Keeps the soft keyboard hidden whenever the dialog window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A system cancel, such as the back key, reports onCancle to the callback in the same way
        // as the cancel button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (ProtocolUpdateDialog.this.callback != null) {
                    ProtocolUpdateDialog.this.callback.onCancle(ProtocolUpdateDialog.this);
                }
            }
        });
    }

    // Returns the position after the applied span, or the given start when nothing was applied.
    public final int applyClickSpan(SpannableString spannableString, String text, int start, String target, Object span) {
        int result;
        // Any result of 0 or below counts as no match, so in a chained call the next search gets
        // the same start instead of 0 or a negative index.
        int end = ViewTextUtils.setSpanAfterIndex(spannableString, text, start, target, span);
        if (end > 0) {
            result = end;
        } else {
            result = start;
        }
        return result;
    }

    /**
     * Used for type 1 without recommend. Both names go into the template twice, once inside
     * bothNames and once inside the agreed sentence, so one chained pass links the first user and
     * privacy names and a second pass links the later ones.
     */
    public final void fillUserProtocolText(TextView textView) {
        String userName = ResourceUtils.getString(R.string.protocal_of_honor_user);
        String privateName = ResourceUtils.getString(R.string.protocal_of_honor_private);
        String bothNames = ResourceUtils.formatString(R.string.protocal_and, userName, privateName);
        String date = StringUtils.normalize(this.updateDate);
        String message = ResourceUtils.formatString(R.string.dialog_remind_of_protocal_updated, bothNames, date, ResourceUtils.formatString(R.string.msg_agreed_type_1_2, userName, privateName));
        textView.setText(message);
        // If any index is out of range, the catch leaves the plain message set just above.
        try {
            Context spanContext = this.context;
            SpannableString spannableString = new SpannableString(message);
            // end is the position just after the first linked privacy name; the no-date branch
            // continues from it.
            int end = applyClickSpan(spannableString, message, applyClickSpan(spannableString, message, 0, userName, new PrivacyClickSpan(spanContext, this.userProtocolClick)), privateName, new PrivacyClickSpan(spanContext, this.privateProtocolClick));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // With no date, the second pass searches from end and the whole spanned text is used
            // as it is.
            if (StringUtils.isEmpty(date)) {
                applyClickSpan(spannableString, message, applyClickSpan(spannableString, message, end, userName, new PrivacyClickSpan(spanContext, this.userProtocolClick)), privateName, new PrivacyClickSpan(spanContext, this.privateProtocolClick));
                spannableStringBuilder.append(spannableString);
            } else {
                // The date is cut out and rebuilt as HTML, so any spans over that range are
                // dropped.
                int indexOf = message.indexOf(date);
                spannableStringBuilder.append(spannableString.subSequence(0, indexOf));
                spannableStringBuilder.append(Html.fromHtml(date));
                // The second pass restarts just after the date, so end from the first pass is not
                // used in this branch.
                int start = indexOf + this.updateDate.length();
                applyClickSpan(spannableString, message, applyClickSpan(spannableString, message, start, userName, new PrivacyClickSpan(spanContext, this.userProtocolClick)), privateName, new PrivacyClickSpan(spanContext, this.privateProtocolClick));
                // Only the part after the date is appended, which includes the spans from the
                // second pass.
                spannableStringBuilder.append(spannableString.subSequence(start, spannableString.length()));
            }
            textView.setText(spannableStringBuilder);
            // Clickable spans react to taps only when the TextView has a link movement method.
            textView.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Used for type 2 without recommend. The privacy name appears in the template and again in the
     * agreed sentence. The first pass links its first occurrence; when a date is present, a second
     * search after the date links the next one, and with no date only the first is linked.
     */
    public final void fillPrivateProtocolText(TextView textView) {
        String privateName = ResourceUtils.getString(R.string.protocal_of_honor_private);
        String date = StringUtils.normalize(this.updateDate);
        String message = ResourceUtils.formatString(R.string.dialog_remind_of_private_protocal_updated, privateName, date, ResourceUtils.formatString(R.string.msg_agreed_type_2, privateName));
        textView.setText(message);
        try {
            Context spanContext = this.context;
            SpannableString spannableString = new SpannableString(message);
            applyClickSpan(spannableString, message, 0, privateName, new PrivacyClickSpan(spanContext, this.privateProtocolClick));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (StringUtils.isEmpty(date)) {
                spannableStringBuilder.append(spannableString);
            } else {
                int indexOf = message.indexOf(date);
                spannableStringBuilder.append(spannableString.subSequence(0, indexOf));
                spannableStringBuilder.append(Html.fromHtml(date));
                int start = indexOf + this.updateDate.length();
                applyClickSpan(spannableString, message, start, privateName, new PrivacyClickSpan(spanContext, this.privateProtocolClick));
                spannableStringBuilder.append(spannableString.subSequence(start, spannableString.length()));
            }
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public ProtocolUpdateDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void show() {
        // The message is filled on every show, after super.show, so recommend, type and updateDate
        // must be set beforehand, as create does.
        super.show();
        fillMessage(this.messageView);
    }

    /**
     * The current ProtocolRecord is saved as soon as the dialog is created, before it is shown. A
     * non-null activity must be a BaseActionActivity or the cast below throws ClassCastException.
     */
    public static ProtocolUpdateDialog create(Activity activity, boolean recommend, int type, String updateDate, BaseDialog.Callbacks.ActionCallback actionCallback) {
        ProtocolRecord.Companion.save(ProtocolRecord.Companion.current());
        final ProtocolUpdateDialog protocolUpdateDialog = new ProtocolUpdateDialog(activity);
        protocolUpdateDialog.recommend = recommend;
        protocolUpdateDialog.type = type;
        protocolUpdateDialog.updateDate = updateDate;
        protocolUpdateDialog.callback = actionCallback;
        if (activity != null) {
            ((BaseActionActivity) activity).addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // When the activity is destroyed, the dialog is dismissed and both its cancel
                    // listener and its callback are cleared, so nothing more reaches the callback
                    // after that.
                    super.onActivityDestroyed(activity);
                    DialogUtils.dismissQuietly(protocolUpdateDialog);
                    protocolUpdateDialog.setOnCancelListener(null);
                    protocolUpdateDialog.callback = null;
                }
            });
        }
        return protocolUpdateDialog;
    }

    /**
     * Dispatch: without recommend, 1, 2 and 3 go to fillUserProtocolText, fillPrivateProtocolText
     * and fillUserUpdateText; with recommend they go to fillRecommendUserText,
     * fillRecommendPrivateText and fillRecommendUserUpdateText.
     */
    public final void fillMessage(TextView textView) {
        if (!this.recommend) {
            int type = this.type;
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        fillUserUpdateText(textView);
                    }
                } else {
                    // Type 2 keeps only the ok button, relabelled, which still calls onSure.
                    this.cancelButton.setVisibility(View.GONE);
                    this.divider.setVisibility(View.GONE);
                    this.okButton.setText(R.string.btn_i_know);
                    fillPrivateProtocolText(textView);
                }
            } else {
                fillUserProtocolText(textView);
            }
        } else {
            int type = this.type;
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        fillRecommendUserUpdateText(textView);
                    }
                } else {
                    this.cancelButton.setVisibility(View.GONE);
                    this.divider.setVisibility(View.GONE);
                    this.okButton.setText(R.string.btn_i_know);
                    fillRecommendPrivateText(textView);
                }
            } else {
                fillRecommendUserText(textView);
            }
        }
    }

    /**
     * Used for type 3 without recommend. The agreed sentence takes no name argument, so the single
     * pass from 0 links only the first user-agreement name.
     */
    public final void fillUserUpdateText(TextView textView) {
        String userName = ResourceUtils.getString(R.string.protocal_of_honor_user);
        String date = StringUtils.normalize(this.updateDate);
        String message = ResourceUtils.formatString(R.string.dialog_remind_of_protocal_updated, userName, date, ResourceUtils.getString(R.string.msg_agreed_type_3));
        textView.setText(message);
        try {
            Context spanContext = this.context;
            SpannableString spannableString = new SpannableString(message);
            applyClickSpan(spannableString, message, 0, userName, new PrivacyClickSpan(spanContext, this.userProtocolClick));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (StringUtils.isEmpty(date)) {
                spannableStringBuilder.append(spannableString);
            } else {
                int indexOf = message.indexOf(date);
                spannableStringBuilder.append(spannableString.subSequence(0, indexOf));
                spannableStringBuilder.append(Html.fromHtml(date));
                // The text after the date is appended without any further search for names.
                spannableStringBuilder.append(spannableString.subSequence(indexOf + this.updateDate.length(), spannableString.length()));
            }
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Uses the recommend names with an agreed sentence that has no name arguments, so one chained
     * pass links the first user name and then the privacy name after it.
     */
    public final void fillRecommendUserText(TextView textView) {
        String userName = ResourceUtils.getString(R.string.protocal_of_honor_user_recommend);
        String privateName = ResourceUtils.getString(R.string.protocal_of_honor_private_recommend);
        String bothNames = ResourceUtils.formatString(R.string.protocal_and, userName, privateName);
        String date = StringUtils.normalize(this.updateDate);
        String message = ResourceUtils.formatString(R.string.dialog_remind_of_protocal_updated, bothNames, date, ResourceUtils.getString(R.string.msg_agreed_type_1));
        textView.setText(message);
        try {
            Context spanContext = this.context;
            SpannableString spannableString = new SpannableString(message);
            applyClickSpan(spannableString, message, applyClickSpan(spannableString, message, 0, userName, new PrivacyClickSpan(spanContext, this.userProtocolClick)), privateName, new PrivacyClickSpan(spanContext, this.privateProtocolClick));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (StringUtils.isEmpty(date)) {
                spannableStringBuilder.append(spannableString);
            } else {
                int indexOf = message.indexOf(date);
                spannableStringBuilder.append(spannableString.subSequence(0, indexOf));
                spannableStringBuilder.append(Html.fromHtml(date));
                spannableStringBuilder.append(spannableString.subSequence(indexOf + this.updateDate.length(), spannableString.length()));
            }
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Formats the same template as type 1, with only the privacy name as its first argument, and
     * links names the same way fillPrivateProtocolText does.
     */
    public final void fillRecommendPrivateText(TextView textView) {
        String privateName = ResourceUtils.getString(R.string.protocal_of_honor_private_recommend);
        String date = StringUtils.normalize(this.updateDate);
        String message = ResourceUtils.formatString(R.string.dialog_remind_of_protocal_updated, privateName, date, ResourceUtils.formatString(R.string.msg_agreed_type_2, privateName));
        textView.setText(message);
        try {
            Context spanContext = this.context;
            SpannableString spannableString = new SpannableString(message);
            applyClickSpan(spannableString, message, 0, privateName, new PrivacyClickSpan(spanContext, this.privateProtocolClick));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (StringUtils.isEmpty(date)) {
                spannableStringBuilder.append(spannableString);
            } else {
                int indexOf = message.indexOf(date);
                spannableStringBuilder.append(spannableString.subSequence(0, indexOf));
                spannableStringBuilder.append(Html.fromHtml(date));
                int start = indexOf + this.updateDate.length();
                applyClickSpan(spannableString, message, start, privateName, new PrivacyClickSpan(spanContext, this.privateProtocolClick));
                spannableStringBuilder.append(spannableString.subSequence(start, spannableString.length()));
            }
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * The recommend agreed sentence repeats the user name, so when a date is present a second
     * search after the date links that later occurrence.
     */
    public final void fillRecommendUserUpdateText(TextView textView) {
        String userName = ResourceUtils.getString(R.string.protocal_of_honor_user_recommend);
        String date = StringUtils.normalize(this.updateDate);
        String message = ResourceUtils.formatString(R.string.dialog_remind_of_protocal_updated, userName, date, ResourceUtils.formatString(R.string.msg_agreed_type_reommend_3, userName));
        textView.setText(message);
        try {
            Context spanContext = this.context;
            SpannableString spannableString = new SpannableString(message);
            applyClickSpan(spannableString, message, 0, userName, new PrivacyClickSpan(spanContext, this.userProtocolClick));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (StringUtils.isEmpty(date)) {
                spannableStringBuilder.append(spannableString);
            } else {
                int indexOf = message.indexOf(date);
                spannableStringBuilder.append(spannableString.subSequence(0, indexOf));
                spannableStringBuilder.append(Html.fromHtml(date));
                int start = indexOf + this.updateDate.length();
                applyClickSpan(spannableString, message, start, userName, new PrivacyClickSpan(spanContext, this.userProtocolClick));
                spannableStringBuilder.append(spannableString.subSequence(start, spannableString.length()));
            }
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public ProtocolUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * initViews runs after super, so the cancel listener it installs is the one in effect.
     */
    public ProtocolUpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
        initViews(context);
    }
}
