/*
 * Shows a dialog anchored to the bottom, with the reported message rendered as plain text and
 * cancel, report and copy actions. The constructor stores the content and the ConfirmListener;
 * then init inflates the layout, renders the content and wires the three click handlers. create
 * also ties the dialog to a BaseActionActivity, so the dialog is dismissed and drops its listener
 * when that activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementEmoji;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;
import java.util.Map;

public class ReportDialog extends BaseDialog {
    /**
     * Lookup from emoji code to description, loaded lazily by renderContent the first time an
     * emoji element needs it.
     */
    public Map<String,FansConfigInfo.EmojiPair> emojiMap = null;
    /**
     * Dismisses before notifying onCancle, so the listener sees a dialog that is already
     * dismissed.
     */
    public View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == cancelView) {
                dismiss();
                if (listener != null) {
                    listener.onCancle(ReportDialog.this);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Notifies onSure before dismissing through DialogUtils, the reverse of the cancel order.
     */
    public android.view.View.OnClickListener reportListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == reportView) {
                if (listener != null) {
                    listener.onSure(ReportDialog.this);
                }
                DialogUtils.dismiss(ReportDialog.this);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Copies only when the copy view was clicked, but dismisses on any click that reaches this
     * listener.
     */
    public View.OnClickListener copyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == copyView) {
                copyToClipboard(content);
            }
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public String content;
    public Bundle extras = new Bundle();
    public BaseDialog.ConfirmListener listener;

    public TextView messageView;
    public TextView cancelView;
    public TextView reportView;
    public TextView copyView;
    public Context context;

    /**
     * content and listener must be assigned before init, because init reads content to decide
     * whether to render it and show the copy view.
     */
    public ReportDialog(@NonNull Context context,String content,BaseDialog.ConfirmListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
        init(context);
    }
    /**
     * For a BaseActionActivity context, registers a lifecycle callback that dismisses the dialog
     * and clears its listener on destroy, so later clicks notify nothing. Other contexts get no
     * such cleanup.
     */
    public static ReportDialog create(Context context, final String content, BaseDialog.ConfirmListener listener) {
        final ReportDialog dialog = new ReportDialog(context, content,listener);
        if(context!=null&&context instanceof BaseActionActivity){
            BaseActionActivity actionActivity = (BaseActionActivity) context;
            actionActivity.addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    DialogUtils.dismiss(dialog);
                    dialog.listener = null;
                }
            });
        }
        return dialog;
    }

    public static ReportDialog createWithoutListener(Context context,String content){
        return create(context,content,null);
    }

    /**
     * A null content shows a failure toast and leaves the clipboard untouched. Otherwise the text
     * goes to the application's clipboard as plain text, followed by a success toast.
     */
    public void copyToClipboard(String content){
        if(content==null){
            ToastUtils.show("复制失败");
            return;
        }
        ClipboardManager clipboard =(ClipboardManager) HwFansApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("复制成功");
    }


    /**
     * Requests the no-title feature first, because window features must be requested before
     * setContentView.
     */
    public final void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.dialog_private_message_report);
        messageView = findViewById(R.id.tv_message);
        cancelView = findViewById(R.id.tv_cancle);
        reportView = findViewById(R.id.tv_report);
        copyView = findViewById(R.id.tv_copy);
        // Only non-empty content is rendered and makes the copy view visible. With empty content,
        // the message and copy views keep their layout defaults.
        if(!StringUtils.isEmpty(content)){
            renderContent(content);
            copyView.setVisibility(View.VISIBLE);
        }

        copyView.setOnClickListener(copyListener);
        cancelView.setOnClickListener(cancelListener);
        reportView.setOnClickListener(reportListener);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // Makes the window full width and wrap height, pins it to the bottom centre and raises it
        // by 16dp through the y offset.
        this.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.y=UserSession.dp2px(getContext(),16.0F);
        this.getWindow().setAttributes(lp);
    }

    /**
     * Flattens the parsed forum elements into one plain string. Example: text "hi", an emoji whose
     * map entry describes it as "smile", and an image tag produce "hismile[图片]". An emoji missing
     * from the map, or with an empty description, contributes its own content instead.
     */
    public final void renderContent(String content){
        StringBuilder sb = new StringBuilder();
        List<ForumBaseElement> elements = ForumParserUtils.parserToElements(content);
        for (ForumBaseElement ele : elements) {
            if (ele.type != ForumBaseElement.ElementType.ELEMENT_TEXT && ele.type != ForumBaseElement.ElementType.ELEMENT_TEXT_MULITE) {
                if ( ele.type == ForumBaseElement.ElementType.ELEMENT_EMOJI || ele.type == ForumBaseElement.ElementType.ELEMENT_EMOJI_TEXT ) {
                    // Refetches whenever ListUtils.isEmpty judges the cached map empty, so an
                    // unusable load is retried at the next emoji element.
                    if (ListUtils.isEmpty(emojiMap)) {
                        emojiMap = com.dorbebex.club.utils.ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                    }
                    ForumBaseElementEmoji emoji = (ForumBaseElementEmoji) ele;
                    if (emojiMap == null) { // fail to fetch emoji config, default to emoji content
                        sb.append(emoji.getContent());
                    } else if (!emojiMap.containsKey(emoji.getContent())) {
                        sb.append(emoji.getContent());
                    } else {
                        FansConfigInfo.EmojiPair emojiPair = emojiMap.get(emoji.getContent());
                        if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                            sb.append(emojiPair.getDescribe());
                        } else {
                            sb.append(emoji.getContent());
                        }
                    }
                } else if (ele.type ==  ForumBaseElement.ElementType.ELEMENT_TAG) {
                    // File and link tags use their show content when present and fall back to a
                    // placeholder otherwise. A tag that is not an image, file or link adds
                    // nothing.
                    if (ele.isImage()) {
                        sb.append("[图片]");
                    } else if (ele.isFile()) {
                        if (ele.getShowContent() != null) {
                            sb.append(ele.getShowContent());
                        } else {
                            sb.append("[文件]");
                        }
                    } else if (ele.isLink()) {
                        if (ele.getShowContent() != null) {
                            sb.append(ele.getShowContent());
                        } else {
                            sb.append("[链接]");
                        }
                    }
                }
            } else {
                // Text elements whose show content is null add nothing.
                if (ele.getShowContent() != null) {
                    sb.append(ele.getShowContent());
                }
            }
        }
        messageView.setText(sb.toString());
    }

    /**
     * Only delegates to BaseDialog.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
