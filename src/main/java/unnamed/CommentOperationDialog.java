/*
 * Shows a bottom-anchored dialog for one forum floor, or one comment inside a floor, with reply,
 * copy, report and moderation buttons. bindComment records the target and parses its markup into
 * elements. From these it builds a display string (author prefix plus text, emoji descriptions and
 * tag placeholders) and a copyable plain text, hides copy when certain tags are present, reveals
 * moderation buttons from the supplied list, and then shows the dialog. Each button click closes
 * the dialog and forwards the stored target and action through a ListenerHolder, which drops calls
 * while no listener is set. createDialog ties the dialog to the activity lifecycle so it is
 * detached and dismissed on destruction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElement.ElementAttrType;
import com.dorbebex.club.module.forum.parser.ForumBaseElementEmoji;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;

import java.util.List;
import java.util.Map;

/**
 * 评论操作弹层
 */
public class CommentOperationDialog extends BaseDialog {

    /**
     * Never null itself; the real receiver is swapped in through setListener, and callbacks are
     * silently ignored while it holds null.
     */
    public final ListenerHolder listeners;
    public final Context context;
    public final View rootView;
    public final TextView contentTv;// 内容
    /**
     * Set on every bindComment that gets a non-null floor, and passed to every floor-related
     * callback.
     */
    public BlogFloorInfo blogFloor;
    /**
     * Null when the dialog targets the floor itself, otherwise the comment being operated on.
     */
    public CommentInfos.CommentItemInfo commentItem;
    public boolean fromBlog;// true 操作楼层本身  false 操作楼中评论
    public String commentText = "";//当前内容
    /**
     * Null until bindComment runs. It then holds text, emoji codes and bold text, but no tag
     * placeholders and no author prefix; this is what copy hands to onCopy.
     */
    public StringBuffer plainText;// 可复制的纯文本内容(包含表情)
    public String authorPrefix = "";// 作者前缀(作者名加冒号)

    public final TextView replyTv;// 回复
    public final TextView copyTv;// 复制
    public final TextView reportTv;// 举报
    public final TextView deleteTv;// 删除
    public final TextView stickTv;// 置顶
    public final TextView warnTv;// 警告
    public final TextView banTv;// 禁言

    /**
     * Set by bindComment from the moderation list; a button is visible only when its action was
     * assigned during the latest bind.
     */
    public ModerateTypes.ModerationItem banAction;
    public ModerateTypes.ModerationItem warnAction;
    public ModerateTypes.ModerationItem deleteAction;
    public ModerateTypes.ModerationItem stickAction;

    public boolean flag;

    /**
     * Inflates the layout, bolds every button label and routes every click through the shared
     * clickListener. clickListener is already assigned here because field initializers run before
     * the constructor body. The holder starts empty, so clicks before setListener reach no one.
     */
    public CommentOperationDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        listeners = new ListenerHolder(null);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_layout_comment_operation, null, false);
        this.setContentView(rootView);
        contentTv = rootView.findViewById(R.id.content_tv);
        replyTv = rootView.findViewById(R.id.reply_tv);
        replyTv.getPaint().setFakeBoldText(true);
        copyTv = rootView.findViewById(R.id.copy_tv);
        copyTv.getPaint().setFakeBoldText(true);
        reportTv = rootView.findViewById(R.id.report_tv);
        reportTv.getPaint().setFakeBoldText(true);
        deleteTv = rootView.findViewById(R.id.delete_tv);
        deleteTv.getPaint().setFakeBoldText(true);
        stickTv = rootView.findViewById(R.id.stick_tv);
        stickTv.getPaint().setFakeBoldText(true);
        warnTv = rootView.findViewById(R.id.warn_tv);
        warnTv.getPaint().setFakeBoldText(true);
        banTv = rootView.findViewById(R.id.ban_tv);
        banTv.getPaint().setFakeBoldText(true);
        replyTv.setOnClickListener(clickListener);
        copyTv.setOnClickListener(clickListener);
        reportTv.setOnClickListener(clickListener);
        deleteTv.setOnClickListener(clickListener);
        stickTv.setOnClickListener(clickListener);
        warnTv.setOnClickListener(clickListener);
        banTv.setOnClickListener(clickListener);

        // Anchors the window at bottom center, full width, with the height wrapping the content.
        this.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With bottom gravity, y lifts the window up from the bottom edge by the value returned
        // from UserSession.cachedString.
        WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
        wlp.y = UserSession.cachedString(getContext(), 16.0F);
        this.getWindow().setAttributes(wlp);
    }


    /**
     * 创建弹层，并在activity销毁时解除监听、关闭弹层
     */
    public static CommentOperationDialog createDialog(BaseActionActivity activity) {
        // A null activity yields null, so callers must null-check the result.
        if (activity == null) {
            return null;
        }
        CommentOperationDialog dialog = new CommentOperationDialog(activity);
        // Every dismissal of the dialog also runs closeDialog.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((CommentOperationDialog) dialog).closeDialog();
            }
        });
        // On destruction the listener is cleared first so no callback reaches the destroyed
        // activity. The dialog is then dismissed and its dismiss listener removed.
        activity.addLifecycleListener(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                dialog.setListener(null);
                DialogUtils.dismiss(dialog);
                dialog.setOnDismissListener(null);
            }
        });
        return dialog;
    }

    /**
     * Delegates to createDialog; this compiles only because BaseActivity is assignable to
     * BaseActionActivity.
     */
    public static CommentOperationDialog createFor(BaseActivity activity) {
        return createDialog(activity);
    }

    /**
     * A null blog makes the call do nothing. When comment is false, item must be non-null because
     * its text and author are read. The comment flag becomes fromBlog, where true means the floor
     * itself.
     */
    public void bindComment(BlogFloorInfo blog, CommentInfos.CommentItemInfo item, boolean authorized, List<ModerateTypes.ModerationItem> moderationList, boolean admin, boolean comment, Map<String, FansConfigInfo.EmojiPair> emojiPairMap) {
        if (blog == null) {
            return;
        }
        setBlogFloor(blog);
        fromBlog = comment;// true 操作楼层本身  false 操作楼中评论
        StringBuffer showStr = new StringBuffer();//所有的文本内容(包含表情)
        plainText = new StringBuffer();//要保留的文本内容(包含表情)
        // Floor mode clears commentItem, so callbacks receive null for it.
        if (comment) {
            commentItem = null;
            commentText = blog.getMessage();
            showStr.append(blog.getAuthor());
            showStr.append("：");
        } else {
            commentItem = item;
            commentText = item.getComment();
            showStr.append(item.getAuthor());
            showStr.append("：");
        }
        Logger2.logError("commentText===" + commentText);
        // Captures only the prefix, before any body text is appended.
        authorPrefix = showStr.toString();
        //解析文本内容
        boolean isTag = false;//是否含有图片、文件、链接、引用等标签 有则不允许复制
        // Example: author "A" whose text parses to a text element "hi" and an emoji whose code
        // maps to the describe "[smile]". This yields the display "A：hi[smile]" and the plain text
        // "hi" followed by the emoji code.
        List<ForumBaseElement> elements = ForumParserUtils.parserToElements(commentText);//帖子解析成元素数组
        for (ForumBaseElement each : elements) {
            if (each.type == ForumBaseElement.ElementType.ELEMENT_TEXT ||
                    each.type == ForumBaseElement.ElementType.ELEMENT_TEXT_MULITE) {
                //纯文本 直接显示
                if (each.getShowContent() != null) {
                    showStr.append(each.getShowContent());
                    plainText.append(each.getShowContent());
                }
            } else if (each.type == ForumBaseElement.ElementType.ELEMENT_EMOJI || each.type == ForumBaseElement.ElementType.ELEMENT_EMOJI_TEXT) {
                //表情
                ForumBaseElementEmoji ele = (ForumBaseElementEmoji) each;
                // The raw emoji code always goes into the copy text, even when a description
                // replaces it on screen.
                plainText.append(ele.getContent());
                // Falls back to the raw code when the map is empty, lacks the key, or the mapped
                // pair has no description.
                if (!ListUtils.isEmpty(emojiPairMap) && emojiPairMap.containsKey(ele.getContent())) {
                    FansConfigInfo.EmojiPair emojiPair = emojiPairMap.get(ele.getContent());
                    if (emojiPair == null || StringUtils.isEmpty(emojiPair.getDescribe())) {
                        showStr.append(ele.getContent());
                    } else {
                        showStr.append(emojiPair.getDescribe());
                    }
                } else {
                    showStr.append(ele.getContent());
                }
            } else if (each.type == ForumBaseElement.ElementType.ELEMENT_TAG) {
                //标签
                if (each.isImage()) {
                    showStr.append("[图片]");
                } else if (each.isFile()) {
                    if (each.getShowContent() != null) {
                        showStr.append(each.getShowContent());
                    } else {
                        showStr.append("[文件]");
                    }
                } else if (each.isLink()) {
                    if (each.getShowContent() != null) {
                        showStr.append(each.getShowContent());
                    } else {
                        showStr.append("[链接]");
                    }
                } else if (each.getTagName().equals(ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                    if (each.isImage()) {
                        showStr.append("[图片]");
                    } else if (each.isFile()) {
                        if (each.getShowContent() != null) {
                            showStr.append(each.getShowContent());
                        } else {
                            showStr.append("[文件]");
                        }
                    }
                } else if (each.getTagName().equals(ElementAttrType.ELEMENT_TAG_QUOTE.attrName)) {
                    if (each.getShowContent() != null) {
                        showStr.append(each.getShowContent());
                    } else {
                        showStr.append("[引用]");
                    }
                } else if (each.getTagName().equals(ElementAttrType.ELEMENT_TAG_URL.attrName)) {
                    if (each.getShowContent() != null) {
                        showStr.append(each.getShowContent());
                    } else {
                        showStr.append("[链接]");
                    }
                } else {
                    // 加粗及其他标签不影响复制
                    if (each.getTagName().equals(ElementAttrType.ELEMENT_TAG_BOLD.attrName)) {
                        if (each.getShowContent() != null) {
                            showStr.append(each.getShowContent());
                            plainText.append(each.getShowContent());
                        }
                    }
                    continue;
                }
                isTag = true;
            }
        }
        contentTv.setText(showStr);
        //含标签时隐藏复制
        if (isTag) {
            copyTv.setVisibility(View.GONE);
        } else {
            copyTv.setVisibility(View.VISIBLE);
        }

        // Moderation buttons are reset to hidden on each bind, so a reused dialog shows only the
        // actions from this call.
        deleteTv.setVisibility(View.GONE);
        stickTv.setVisibility(View.GONE);
        warnTv.setVisibility(View.GONE);
        banTv.setVisibility(View.GONE);
        // Without authorization, or with a null or empty list, no moderation button appears. When
        // several items map to one button, the last one in the list is the one later passed to the
        // callback.
        if (authorized && moderationList != null && moderationList.size() != 0) {
            for (ModerateTypes.ModerationItem action : moderationList) {
                // Delete, warn and ban each accept two types; types with no case are ignored.
                switch (action.type) {
                    case DELCOMMENT:
                    case DELPOST:
                        deleteAction = action;
                        deleteTv.setVisibility(View.VISIBLE);
                        break;
                    case STICKREPLY://置顶
                        stickAction = action;
                        stickTv.setVisibility(View.VISIBLE);
                        break;
                    case WARN:
                    case WARNCOMENT:
                        warnAction = action;
                        warnTv.setVisibility(View.VISIBLE);
                        break;
                    case BANPOST:
                    case BANCOMMENT:
                        banAction = action;
                        banTv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        rootView.setVisibility(View.VISIBLE);
        show();
    }

    public void closeDialog() {
        DialogUtils.dismiss(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //关闭弹层
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Every branch requests closing the dialog before notifying the listener.
     */
    public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == replyTv) {//回复
                closeDialog();
                listeners.onReply(getBlogFloor(), getCommentItem());
            } else if (v == copyTv) {//复制
                closeDialog();
                // Passes null if bindComment never built plainText.
                listeners.onCopy(contentTv == null ? null : getPlainText() == null ? null : getPlainText().toString());
            } else if (v == reportTv) {//举报
                closeDialog();
                listeners.onReport(getBlogFloor(), getCommentItem(), isFromBlog());
            } else if (v == deleteTv) {//删除
                closeDialog();
                listeners.onDelete(getDeleteAction(), getBlogFloor(), getCommentItem(), isFromBlog());
            } else if (v == stickTv) {// 置顶
                closeDialog();
                listeners.onStick(getStickAction(), getBlogFloor());
            } else if (v == warnTv) {// 警告
                closeDialog();
                // In floor mode, warn and ban receive null instead of the comment item. Report and
                // delete get the stored item together with the fromBlog flag.
                listeners.onWarn(getWarnAction(), getBlogFloor(), isFromBlog() ? null : getCommentItem());
            } else if (v == banTv) {//禁言
                closeDialog();
                listeners.onBan(getBanAction(), getBlogFloor(), isFromBlog() ? null : getCommentItem());
            }
        }
    };

    public BlogFloorInfo getBlogFloor() {
        return blogFloor;
    }

    /**
     * Returns this so calls can be chained.
     */
    public CommentOperationDialog setBlogFloor(BlogFloorInfo blog) {
        this.blogFloor = blog;
        return this;
    }

    /**
     * Replaces the receiver inside the holder; passing null disconnects all callbacks.
     */
    public void setListener(Listener listener) {
        this.listeners.setListener(listener);
    }

    public interface Listener {
        void onCancel();// 取消

        void onReply(BlogFloorInfo blog, CommentInfos.CommentItemInfo commentItem);//回复

        void onBan(ModerateTypes.ModerationItem action, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItem);//禁言

        void onDelete(ModerateTypes.ModerationItem action, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItem, boolean fromBlog);//删除

        void onWarn(ModerateTypes.ModerationItem action, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItem);//警告

        void onReport(BlogFloorInfo blog, CommentInfos.CommentItemInfo commentItem, boolean fromBlog);//举报

        void onStick(ModerateTypes.ModerationItem action, BlogFloorInfo blogFloorInfo);//置顶

        void onCopy(String plainText);//复制
    }

    /**
     * A null-safe forwarder: each callback returns early while no listener is set, so the dialog
     * never checks for null itself.
     */
    public static class ListenerHolder implements Listener {

        public CommentOperationDialog.Listener listener;

        public ListenerHolder(CommentOperationDialog.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onCancel() {
            if (listener == null) {
                return;
            }
            listener.onCancel();
        }

        @Override
        public void onReply(BlogFloorInfo blog, CommentInfos.CommentItemInfo commentItem) {
            if (listener == null) {
                return;
            }
            listener.onReply(blog, commentItem);
        }

        @Override
        public void onBan(ModerateTypes.ModerationItem action, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItem) {
            if (listener == null) {
                return;
            }
            listener.onBan(action, blogFloorInfo, commentItem);
        }

        @Override
        public void onDelete(ModerateTypes.ModerationItem action, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItem, boolean fromBlog) {
            if (listener == null) {
                return;
            }
            listener.onDelete(action, blogFloorInfo, commentItem, fromBlog);
        }

        @Override
        public void onWarn(ModerateTypes.ModerationItem action, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItem) {
            if (listener == null) {
                return;
            }
            listener.onWarn(action, blogFloorInfo, commentItem);
        }

        @Override
        public void onReport(BlogFloorInfo blog, CommentInfos.CommentItemInfo commentItem, boolean fromBlog) {
            if (listener == null) {
                return;
            }
            listener.onReport(blog, commentItem, fromBlog);
        }

        @Override
        public void onStick(ModerateTypes.ModerationItem action, BlogFloorInfo blogFloorInfo) {
            if (listener == null) {
                return;
            }
            listener.onStick(action, blogFloorInfo);
        }

        @Override
        public void onCopy(String plainText) {
            if (listener == null) {
                return;
            }
            listener.onCopy(plainText);
        }

        public void setListener(Listener listener) {
            // Refuses itself as target, because a holder forwarding to itself would recurse on
            // every callback until the stack overflows.
            if (listener == this) {
                return;
            }
            this.listener = listener;
        }
    }

    private boolean isFromBlog() {
        return fromBlog;
    }

    private CommentInfos.CommentItemInfo getCommentItem() {
        return commentItem;
    }

    private StringBuffer getPlainText() {
        return plainText;
    }


    private ModerateTypes.ModerationItem getBanAction() {
        return banAction;
    }

    private ModerateTypes.ModerationItem getWarnAction() {
        return warnAction;
    }

    private ModerateTypes.ModerationItem getDeleteAction() {
        return deleteAction;
    }

    private ModerateTypes.ModerationItem getStickAction() {
        return stickAction;
    }
}
