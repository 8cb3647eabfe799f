/*
 * Shows a dialog pinned to the bottom of the screen. It previews one forum floor or one comment as
 * text prefixed with the author. It offers reply, copy and report, plus delete, stick, warn and
 * ban when management modes allow them. A caller builds it through createDialog or initDialog,
 * sets a Controller with setControllerCallback, then calls showCommentTitle, which fills the
 * preview, chooses the visible buttons and shows the window. Each button tap first dismisses the
 * dialog, then passes the stored floor, comment and mode to the ControllerAgent, which forwards to
 * the Controller only while one is set.
 */
package com.dorbebex.club.module.forum.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementEmoji;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.transform.DialogHelper;

import java.util.List;
import java.util.Map;

/**
 * 评论操作弹窗;
 */
public class BlogCommentOperationDialog extends BaseDialog {
    public final Context mContext;

    public final View mContainer;

    public final TextView mTvContent;
    public final TextView mTvReply;
    public final TextView mTvCopy;
    public final TextView mTvReport;
    public final TextView mTvDelete;

    public final TextView mTvStick;
    public final TextView mTvWarn;
    public final TextView mTvBan;
    /**
     * Comment the buttons act on; set to null when the floor itself was chosen, so reply, report
     * and delete then receive null for it.
     */
    private CommentInfos.CommentItemInfo commentItemInfo;
    /**
     * Raw comment or floor markup, parsed into elements to build both the preview and the copy
     * text.
     */
    private String commentText = "";
    private String authorText = "";
    /**
     * Text handed to the copy action: plain text, bold text and raw emoji content only, without
     * the author prefix or any placeholder; rebuilt on each showCommentTitle call and null before
     * the first one.
     */
    private StringBuffer copyStr;
    private BlogFloorInfo floorInfo;
    /**
     * True when the floor author's message was chosen rather than a comment; warn and ban then
     * send null in place of the comment.
     */
    private boolean isReply;

    /**
     * Modes picked from the list in showCommentTitle and handed back to the controller by the
     * matching button; each field keeps the last matching mode it was given.
     */
    private BlogManageTypeListDialog.ManageMode stickModel;
    private BlogManageTypeListDialog.ManageMode warnModel;
    private BlogManageTypeListDialog.ManageMode banModel;
    private BlogManageTypeListDialog.ManageMode deleteModel;

    public static BlogCommentOperationDialog createDialog(BaseActivity activity) {
        return initDialog(activity);
    }

    /**
     * Adds two hooks before returning. Any dismissal runs showDefaultStateDefault. When the
     * activity is destroyed, the agent's controller is cleared, the dialog is dismissed and the
     * dismiss listener is dropped, so no button action reaches a controller after the activity is
     * gone.
     */
    public static BlogCommentOperationDialog initDialog(BaseActivity activty) {
        final BlogCommentOperationDialog dialog = new BlogCommentOperationDialog(activty);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener receives the dialog it was registered on, so this cast always
                // holds.
                BlogCommentOperationDialog realDialog = (BlogCommentOperationDialog) dialog;
                realDialog.showDefaultStateDefault();
            }
        });
        if (activty instanceof BaseActivity) {
            activty.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    // Cleared before dismissing so nothing can be forwarded to the controller of a
                    // destroyed activity while the dialog closes.
                    dialog.mControllerAgent.controller = null;
                    DialogHelper.dismissDialog(dialog);
                    dialog.setOnDismissListener(null);
                }
            });
        }
        return dialog;
    }

    public BlogCommentOperationDialog setBlogFloorInfo(BlogFloorInfo floorInfo) {
        this.floorInfo = floorInfo;
        return this;
    }

    public BlogFloorInfo getFloorInfo() {
        return floorInfo;
    }

    public BlogCommentOperationDialog(@NonNull Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        // Inflated without a parent; setContentView then places the view in the dialog's window.
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.view_layout_comment_operation, null, false);
        setContentView(mContainer);

        mTvContent = (TextView) mContainer.findViewById(R.id.content_tv);

        mTvReply = (TextView) mContainer.findViewById(R.id.reply_tv);
        mTvReply.getPaint().setFakeBoldText(true);
        mTvCopy = (TextView) mContainer.findViewById(R.id.copy_tv);
        mTvCopy.getPaint().setFakeBoldText(true);
        mTvReport = (TextView) mContainer.findViewById(R.id.report_tv);
        mTvReport.getPaint().setFakeBoldText(true);
        mTvDelete = (TextView) mContainer.findViewById(R.id.delete_tv);
        mTvDelete.getPaint().setFakeBoldText(true);

        mTvStick = (TextView) mContainer.findViewById(R.id.stick_tv);
        mTvStick.getPaint().setFakeBoldText(true);
        mTvWarn = (TextView) mContainer.findViewById(R.id.warn_tv);
        mTvWarn.getPaint().setFakeBoldText(true);
        mTvBan = (TextView) mContainer.findViewById(R.id.ban_tv);
        mTvBan.getPaint().setFakeBoldText(true);

        // All seven buttons share one listener, which tells them apart by comparing the clicked
        // view with each field.
        mTvReply.setOnClickListener(mClickListener);
        mTvCopy.setOnClickListener(mClickListener);
        mTvReport.setOnClickListener(mClickListener);
        mTvDelete.setOnClickListener(mClickListener);

        mTvStick.setOnClickListener(mClickListener);
        mTvWarn.setOnClickListener(mClickListener);
        mTvBan.setOnClickListener(mClickListener);

        // Full width, content height and anchored to the bottom; with bottom gravity params.y is
        // the gap from the bottom edge, so the dialog sits 16dp above it.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = FansCommon.dip2px(this.getContext(), 16.0F);
        getWindow().setAttributes(params);
    }

    boolean mIsVideoMode;

    /**
     * Returns without showing anything when floorInfo is null. With isReplyForTitle set, the
     * floor's message and author are used and item is ignored; otherwise item supplies both and
     * must be non-null. The preview text, the copy text, the visible buttons and the stored modes
     * are all refreshed before show is called.
     */
    public void showCommentTitle(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo item,
        boolean showFloorMessageIcon, List<BlogManageTypeListDialog.ManageMode> modes, boolean isVideoMode,
        boolean isReplyForTitle, Map<String, FansConfigInfo.EmojiPair> emojiMap) {
        if (floorInfo == null) {
            return;
        }
        setBlogFloorInfo(floorInfo);
        isReply = isReplyForTitle;

        // buffer collects the on-screen preview and starts with the author and a full-width colon;
        // copyStr collects only text that can be copied.
        final StringBuffer buffer = new StringBuffer();
        copyStr = new StringBuffer();
        if (isReply) {
            // 点击的楼层层主；
            this.commentItemInfo = null;
            commentText = floorInfo.getMessage();
            buffer.append(floorInfo.getAuthor());
            buffer.append("：");
        } else {
            // 点击的评论；
            this.commentItemInfo = item;
            commentText = item.getComment();
            buffer.append(item.getAuthor());
            buffer.append("：");
        }

        LogUtil.e("commentText===" + commentText);

        // Taken before any content is appended, so authorText holds just the author prefix.
        authorText = buffer.toString();
        boolean hasRichText = false;
        List<ForumBaseElement> elements = ForumParserUtils.parserToElements(commentText);
        // For example, with author X, a text element "hi" and an emoji whose content maps to a
        // non-empty describe D, the preview reads X：hiD while copyStr holds hi followed by the
        // emoji's raw content.
        for (ForumBaseElement element : elements) {
            if (element.type == ForumBaseElement.ElementType.ELEMENT_TEXT
                || element.type == ForumBaseElement.ElementType.ELEMENT_TEXT_MULITE) {
                if (element.getShowContent() != null) {
                    buffer.append(element.getShowContent());
                    copyStr.append(element.getShowContent());
                }
            } else if (element.type == ForumBaseElement.ElementType.ELEMENT_EMOJI
                || element.type == ForumBaseElement.ElementType.ELEMENT_EMOJI_TEXT) {
                ForumBaseElementEmoji emoji = (ForumBaseElementEmoji) element;
                copyStr.append(emoji.getContent());
                // The describe replaces the emoji only when the map has a non-empty one for its
                // content; an empty map, a missing key or a null pair falls back to the raw
                // content.
                if (CollectionUtils.isEmpty(emojiMap) || !emojiMap.containsKey(emoji.getContent())) {
                    buffer.append(emoji.getContent());
                } else {
                    FansConfigInfo.EmojiPair emojiPair = emojiMap.get(emoji.getContent());
                    if (emojiPair != null && !StringUtil.isEmpty(emojiPair.getDescribe())) {
                        buffer.append(emojiPair.getDescribe());
                    } else {
                        buffer.append(emoji.getContent());
                    }
                }
            } else if (element.type == ForumBaseElement.ElementType.ELEMENT_TAG) {
                if (element.isImage()) {
                    hasRichText = true;
                    buffer.append("[图片]");
                } else if (element.isFile()) {
                    hasRichText = true;
                    if (element.getShowContent() != null) {
                        buffer.append(element.getShowContent());
                    } else {
                        buffer.append("[文件]");
                    }
                } else if (element.isLink()) {
                    hasRichText = true;
                    if (element.getShowContent() != null) {
                        buffer.append(element.getShowContent());
                    } else {
                        buffer.append("[链接]");
                    }
                } else if (element.getTagName().equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                    hasRichText = true;
                    if (element.isImage()) {
                        buffer.append("[图片]");
                    } else if (element.isFile()) {
                        if (element.getShowContent() != null) {
                            buffer.append(element.getShowContent());
                        } else {
                            buffer.append("[文件]");
                        }
                    }
                } else if (element.getTagName().equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName)) {
                    hasRichText = true;
                    if (element.getShowContent() != null) {
                        buffer.append(element.getShowContent());
                    } else {
                        buffer.append("[引用]");
                    }
                } else if (element.getTagName().equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName)) {
                    hasRichText = true;
                    if (element.getShowContent() != null) {
                        buffer.append(element.getShowContent());
                    } else {
                        buffer.append("[链接]");
                    }
                } else if (element.getTagName().equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_BOLD.attrName)) {
                    if (element.getShowContent() != null) {
                        buffer.append(element.getShowContent());
                        copyStr.append(element.getShowContent());
                    }
                }
            }
        }
        mTvContent.setText(buffer);
        // Copy is hidden as soon as any rich tag is found, so copying is offered only for content
        // made of text, emoji and bold parts.
        if (hasRichText) {
            mTvCopy.setVisibility(View.GONE);
        } else {
            mTvCopy.setVisibility(View.VISIBLE);
        }

        // Management buttons are hidden on every call and reappear only for matching modes when
        // showFloorMessageIcon is true; a null or empty list leaves all four hidden.
        mTvDelete.setVisibility(View.GONE);

        mTvStick.setVisibility(View.GONE);
        mTvWarn.setVisibility(View.GONE);
        mTvBan.setVisibility(View.GONE);
        if (showFloorMessageIcon && modes != null) {
            if (modes.size() != 0) {
                for (BlogManageTypeListDialog.ManageMode mode : modes) {
                    // Post and comment variants of delete, warn and ban share one button each; if
                    // both appear, the later one in the list is the one stored. Other menu values
                    // show nothing.
                    switch (mode.menuInfo) {
                        case DELPOST:
                        case DELCOMMENT:
                            deleteModel = mode;
                            mTvDelete.setVisibility(View.VISIBLE);
                            break;
                        case STICKREPLY:
                            stickModel = mode;
                            mTvStick.setVisibility(View.VISIBLE);
                            break;
                        case WARN:
                        case WARNCOMENT:
                            warnModel = mode;
                            mTvWarn.setVisibility(View.VISIBLE);
                            break;
                        case BANPOST:
                        case BANCOMMENT:
                            banModel = mode;
                            mTvBan.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
        mContainer.setVisibility(View.VISIBLE);
        show();
    }

    private View.OnClickListener mClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // Every branch dismisses first and then forwards through the agent, using the state
            // stored by the last showCommentTitle call.
            if (v == mTvReply) {
                showDefaultStateDefault();
                mControllerAgent.reply(floorInfo, commentItemInfo);
            } else if (v == mTvCopy) {
                showDefaultStateDefault();
                if (mTvContent != null) {
                    // copyStr is null only if showCommentTitle never got past its null check, in
                    // which case null is passed on.
                    mControllerAgent.copy(copyStr != null ? copyStr.toString() : null);
                } else {
                    mControllerAgent.copy(null);
                }
            } else if (v == mTvReport) {
                showDefaultStateDefault();
                mControllerAgent.report(getFloorInfo(), commentItemInfo, isReply);
            } else if (v == mTvDelete) {
                showDefaultStateDefault();
                mControllerAgent.delete(deleteModel, floorInfo, commentItemInfo, isReply);
            } else if (v == mTvStick) {
                showDefaultStateDefault();
                mControllerAgent.stick(stickModel, floorInfo);
            } else if (v == mTvWarn) {
                showDefaultStateDefault();
                // For a chosen floor, warn and ban receive a null comment so only the floor is
                // targeted.
                mControllerAgent.warn(warnModel, floorInfo, isReply ? null : commentItemInfo);
            } else if (v == mTvBan) {
                showDefaultStateDefault();
                mControllerAgent.ban(banModel, floorInfo, isReply ? null : commentItemInfo);
            }
        }
    };

    /**
     * Starts with no controller, so taps made before setControllerCallback do nothing.
     */
    private final ControllerAgent mControllerAgent = new ControllerAgent(null);
    public void setControllerCallback(Controller controller) {
        mControllerAgent.setController(controller);
    }

    /**
     * Only dismisses; the dismiss listener added in initDialog routes back here too.
     */
    public void showDefaultStateDefault() {
        DialogHelper.dismissDialog(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 代理，用来顾虑destroy之后回调的调用；
     */
    public static class ControllerAgent implements Controller {
        private Controller controller;

        public ControllerAgent(Controller controller) {
            this.controller = controller;
        }

        public void setController(Controller controller) {
            // The agent as its own controller is ignored, since each forwarded call would then
            // call itself without end.
            if (controller == this) {
                return;
            }
            this.controller = controller;
        }

        @Override
        public void showManagerButtons() {
            if (controller == null) {
                return;
            }
            controller.showManagerButtons();
        }

        @Override
        public void reply(BlogFloorInfo info, CommentInfos.CommentItemInfo item) {
            if (controller == null) {
                return;
            }
            controller.reply(info, item);
        }

        @Override
        public void copy(String content) {
            if (controller == null) {
                return;
            }
            controller.copy(content);
        }

        @Override
        public void report(BlogFloorInfo info, CommentInfos.CommentItemInfo item, boolean isReply) {
            if (controller == null) {
                return;
            }
            controller.report(info, item, isReply);
        }

        @Override
        public void delete(BlogManageTypeListDialog.ManageMode mode, BlogFloorInfo info, CommentInfos.CommentItemInfo item, boolean isReply) {
            if (controller == null) {
                return;
            }
            controller.delete(mode, info, item, isReply);
        }

        @Override
        public void stick(BlogManageTypeListDialog.ManageMode mode, BlogFloorInfo info) {
            if (controller == null) {
                return;
            }
            controller.stick(mode, info);
        }

        @Override
        public void warn(BlogManageTypeListDialog.ManageMode mode, BlogFloorInfo info, CommentInfos.CommentItemInfo item) {
            if (controller == null) {
                return;
            }
            controller.warn(mode, info, item);
        }

        @Override
        public void ban(BlogManageTypeListDialog.ManageMode mode, BlogFloorInfo info, CommentInfos.CommentItemInfo item) {
            if (controller == null) {
                return;
            }
            controller.ban(mode, info, item);
        }
    }

    /**
     * Actions the host implements; item is null when the floor was chosen, and isReply tells
     * report and delete which target was meant.
     */
    public interface Controller {
        /**
         * 显示管理操作按钮；
         */
        void showManagerButtons();

        void reply(BlogFloorInfo info, CommentInfos.CommentItemInfo item);

        void copy(String content);

        void report(BlogFloorInfo info, CommentInfos.CommentItemInfo item, boolean isReply);

        void delete(BlogManageTypeListDialog.ManageMode manageMode, BlogFloorInfo info, CommentInfos.CommentItemInfo item, boolean isReply);

        void stick(BlogManageTypeListDialog.ManageMode mode, BlogFloorInfo info);

        void warn(BlogManageTypeListDialog.ManageMode mode, BlogFloorInfo info, CommentInfos.CommentItemInfo item);

        void ban(BlogManageTypeListDialog.ManageMode mode, BlogFloorInfo info, CommentInfos.CommentItemInfo item);

    }

}
