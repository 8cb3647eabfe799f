/*
 * Bottom-anchored reply and comment input dialog for forum posts: it holds a text field, optional
 * picture grid and emoji pager, and switches between comment, reply and hidden layouts. Text
 * changes, picture deletions and span removals all lead to refreshSendState, which enables the
 * send button from the text length limits and the state of the attached pictures. Every outside
 * action (picking pictures, choosing users, sending, config lookup, sending status) goes through a
 * ControllerAgent, which does nothing or returns defaults until setControllerCallback supplies a
 * Controller. The current target and its pictures live in a BlogReplyCommentUnit set by the
 * caller, and that unit must be set before pictures are deleted.
 */
package com.dorbebex.club.module.forum.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.module.forum.activity.edit.controller.BlogEditUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BlogReplyImgAdapter;
import com.dorbebex.club.module.forum.adapter.TabEmojiPagerAdapter;
import com.dorbebex.club.module.forum.adapter.holder.EmojiGridHoder;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.listeners.BlogEditContentUpdateListener;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SimpleSpanWatcher;
import com.dorbebex.club.module.forum.listeners.SimpleTextWatcher;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.forum.parser.GifEditText;
import com.dorbebex.club.module.forum.spans.FloorEditReplacementSpan;
import com.dorbebex.club.module.forum.spans.FriendReplacementSpan;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.ConfigUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.FilterUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.utils.upload.ImageUploadAgent;
import com.dorbebex.club.view.refresh.util.DensityUtil;
import com.dorbebex.club.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BlogEditContentUpdateListener so the picture adapter and emoji agent can call back
 * into this dialog for deletions, emoji input and send-state refreshes.
 */
public class BlogReplyControllerDialog extends BaseDialog implements BlogEditContentUpdateListener {

    public final View mContainer;
    public final ScrollView mLayoutScroller;
    public final View mLayoutReply;
    public final View mBtnSend;
    public final EditText mEditPostReply;
    public final View mBtnInputEmoji;
    public final ImageView mIvInputEmoji;
    public final View mBtnInputPicture;
    public final ImageView mIvInputPicture;
    public final View mBtnInputUser;
    public final ImageView mIvInputUser;
    public final GridView mReplyImgs;
    public final TabPagerView mEmojiPager;

    public final Context mContext;
    /**
     * Starts with no controller, so every delegated call is a no-op or returns false/null until
     * setControllerCallback is called.
     */
    private final ControllerAgent mControllerAgent = new ControllerAgent(null);
    /**
     * Supplied by the caller; read for the picture list and the aid bookkeeping, and replaced with
     * a fresh unit when a floor-edit span is removed in edit mode.
     */
    private BlogReplyCommentUnit mReplyOrCommentUnit;
    /**
     * Installed on the EditText so every Editable it creates carries the span watcher defined in
     * ReplySpannableFactory.
     */
    private Editable.Factory mFactory = new ReplySpannableFactory();
    private BlogReplyImgAdapter mReplyImgAdapter;
    private TabEmojiPagerAdapter mEmojiPagerAdapter;
    private final EmojiGridHoder.EmojiCallback.EmojiAgent emojiAgent = new EmojiGridHoder.EmojiCallback.EmojiAgent(this);
    /**
     * True while the emoji pager shows the full emoji set (reply mode), false while it shows only
     * face emojis (comment mode); this lets the show methods rebuild the adapter only when the
     * mode actually changes.
     */
    private boolean isReplyOrCommentMode = true;
    boolean mIsVideoMode;

    public static BlogReplyControllerDialog createDialog(BaseActivity baseActivity) {
        return createDialog(baseActivity, false);
    }

    /**
     * On dismiss the listener resets the dialog to its hidden default state, so the next show
     * starts from a clean layout. When the owning activity is destroyed the dialog is dismissed
     * and the listener is detached, so no reset runs against a dead activity afterwards.
     */
    public static BlogReplyControllerDialog createDialog(BaseActivity baseActivity, boolean isVideo) {
        final BlogReplyControllerDialog dialog = new BlogReplyControllerDialog(baseActivity, isVideo);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 重置为默认状态
                ((BlogReplyControllerDialog) dialogInterface).showDefaultStateDefault();
            }
        });
        if (baseActivity instanceof BaseActivity) {
            baseActivity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    DialogHelper.dismissDialog(dialog);
                    dialog.setOnDismissListener(null);
                }
            });
        }
        return dialog;
    }

    /**
     * The content view must be set before any findViewById call, and the views must be bound
     * before the init methods, which use mEditPostReply, mEmojiPager and mReplyImgs.
     */
    public BlogReplyControllerDialog(@NonNull Context mContext, boolean isVideo) {
        super(mContext);
        mIsVideoMode = isVideo;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = mContext;
        mContainer = LayoutInflater.from(this.mContext).inflate(R.layout.view_layout_reply, null, false);
        setContentView(mContainer);

        mLayoutScroller = (ScrollView) mContainer.findViewById(R.id.ll_reply_container);
        mLayoutReply = mContainer.findViewById(R.id.rl_reply_container);
        mBtnSend = mContainer.findViewById(R.id.iv_reply_send);
        mEditPostReply = (EditText) mContainer.findViewById(R.id.et_reply_text);
        mBtnInputEmoji = mContainer.findViewById(R.id.btn_input_emoji);
        mIvInputEmoji = (ImageView) mContainer.findViewById(R.id.iv_input_emoji);
        mBtnInputPicture = mContainer.findViewById(R.id.btn_input_pic);
        mIvInputPicture = (ImageView) mContainer.findViewById(R.id.iv_input_pic);
        mBtnInputUser = mContainer.findViewById(R.id.btn_input_user);
        mIvInputUser = (ImageView) mContainer.findViewById(R.id.iv_input_user);
        mReplyImgs = (GridView) mContainer.findViewById(R.id.gv_pics);
        // The picture grid shows four thumbnails per row.
        mReplyImgs.setNumColumns(4);
        mEmojiPager = (TabPagerView) mContainer.findViewById(R.id.tpv_emoji);

        // One shared listener handles every button; it tells them apart by comparing the clicked
        // view with these fields.
        mContainer.setOnClickListener(mClickListener);
        mLayoutReply.setOnClickListener(mClickListener);
        mBtnSend.setOnClickListener(mClickListener);
        mBtnInputEmoji.setOnClickListener(mClickListener);
        mBtnInputPicture.setOnClickListener(mClickListener);
        mBtnInputUser.setOnClickListener(mClickListener);

        // Makes the window span the full width at the bottom of the screen, as tall as its
        // content, with a transparent background so that only the inflated layout is drawn.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initEdit();
        initEmojiPager();
        initImageRecycler();
        // Starts hidden; a show* method makes the needed parts visible later.
        showDefaultStateDefault();
        // Hides the emoji pager when the user lifts a finger on the text field, since the soft
        // keyboard takes its place. Returning false lets the EditText still handle the touch
        // itself (focus, cursor placement).
        mEditPostReply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mEmojiPager.setVisibility(View.GONE);
                }
                return false;
            }
        });
        updateColors();
        AssistUtils.setAssist(mBtnInputPicture, R.string.ass_option_to_add_image);
        AssistUtils.setAssist(mBtnInputEmoji, R.string.ass_option_to_add_emoji);
        AssistUtils.setAssist(mBtnInputUser, R.string.ass_option_to_add_user);
    }

    /**
     * Sets the custom Editable factory and the input filters before the text watcher is added, so
     * text that passes the filters is what triggers the send-state refresh.
     */
    private void initEdit() {
        mEditPostReply.clearFocus();
        mEditPostReply.setEditableFactory(mFactory);
        FilterUtils.setInputFilter(mEditPostReply, FilterUtils.createReplyFilter(),
                FilterUtils.createSpannedClearFilter(),
                FilterUtils.createSpecialClearFilter(false),
                FilterUtils.createEmojiClearFilter(),
                FilterUtils.createEmojiFilter(mEditPostReply, (GifEditText) mEditPostReply));
        mEditPostReply.addTextChangedListener(mTextWacher);
        mEditPostReply.addTextChangedListener(mTextWacher);
    }

    /**
     * Holds the target and working data of one reply or comment. aids and daids are updated by
     * onDelPic: removing an attachment id that is in aids drops it from aids, and any other id
     * goes into daids.
     */
    public static class BlogReplyCommentUnit {
        public BlogFloorInfo floorInfo;
        public BlogEditUnit replyUnit;
        public List<Long> aids = new ArrayList<>();
        public List<Long> daids = new ArrayList<>();
        public CommentInfos.CommentItemInfo commentItemInfo;
        public boolean isCommentMode;
        public boolean isEditMode;
    }

    /**
     * Allows at most min(10, permitted upload count) pictures. Example: if 9 are permitted and 9
     * are already picked, diff is 0, so a toast showing 9 appears and false is returned; with 8
     * picked, diff is 1 and the selector may open. A negative permitted count is clamped to 0 in
     * the message.
     */
    private boolean checkPicCounts() {
        int count = getPicsCount();
        int total = Math.min(10, ImageUploadAgent.getCurrentPermittedUploadPhotoNum());
        int diff = total - count;
        if (diff <= 0) {
            diff = Math.max(0, total);
            ToastUtils.show(mContext.getResources().getString(R.string.msg_max_pic_selectable, diff));
            return false;
        }
        return true;
    }

    public void setControllerCallback(Controller controller) {
        mControllerAgent.setController(controller);
    }

    public void setReplyOrCommentUnit(BlogReplyCommentUnit replyOrCommentUnit) {
        mReplyOrCommentUnit = replyOrCommentUnit;
    }

    public BlogReplyCommentUnit getReplyOrCommentUnit() {
        return mReplyOrCommentUnit;
    }

    /**
     * Hides every section and the keyboard, then dismisses the dialog. It also runs from the
     * dismiss listener set in createDialog.
     */
    public void showDefaultStateDefault() {
        mContainer.setVisibility(View.GONE);
        mLayoutReply.setVisibility(View.GONE);
        mReplyImgs.setVisibility(View.GONE);
        mEmojiPager.setVisibility(View.GONE);
        CorelUtils.hideSoftInput(mEditPostReply);
        DialogHelper.dismissDialog(this);
    }

    /**
     * Keeps the reply bar and shows the emoji pager in place of the soft keyboard.
     */
    public void showEmojisState() {
        mContainer.setVisibility(View.VISIBLE);
        mLayoutReply.setVisibility(View.VISIBLE);
        mEmojiPager.setVisibility(View.VISIBLE);
        CorelUtils.hideSoftInput(mEditPostReply);
    }

    /**
     * The hint names the comment's author when replying to a comment, and otherwise the floor
     * position, so blogFloor must be non-null when commentInfo is null. Comment mode offers only
     * the emoji button.
     */
    public void showCommentState(BlogFloorInfo blogFloor, CommentInfos.CommentItemInfo commentInfo) {
        String hint = commentInfo != null ? mContext.getString(R.string.msg_reply_comment_user, commentInfo.getAuthor())
                : mContext.getString(R.string.msg_reply_comment, blogFloor.getPosition());
        mEditPostReply.setHint(hint);
        mContainer.setVisibility(View.VISIBLE);
        mLayoutReply.setVisibility(View.VISIBLE);
        mBtnInputEmoji.setVisibility(View.VISIBLE);
        mBtnInputPicture.setVisibility(View.GONE);
        mBtnInputUser.setVisibility(View.GONE);
        mEmojiPager.setVisibility(View.GONE);
        // Switches the pager to face emojis only when coming from reply mode, so repeated comment
        // opens don't rebuild the adapter.
        if (isReplyOrCommentMode) {
            mEmojiPagerAdapter.setEmojiModes(EmojiMap.getFaceEmoji());
            mEmojiPager.setAdapter(mEmojiPagerAdapter);
            isReplyOrCommentMode = false;
        }
        show();
        CorelUtils.showSoftInput(mEditPostReply);
    }

    /**
     * Reply mode shows all three input buttons and restores the full emoji set if the last mode
     * was comment mode.
     */
    public void showReplyState(BlogFloorInfo blogFloor) {
        mEditPostReply.setHint(R.string.msg_reply_hint_info);
        mContainer.setVisibility(View.VISIBLE);
        mLayoutReply.setVisibility(View.VISIBLE);
        mEmojiPager.setVisibility(View.GONE);
        mBtnInputEmoji.setVisibility(View.VISIBLE);
        mBtnInputPicture.setVisibility(View.VISIBLE);
        mBtnInputUser.setVisibility(View.VISIBLE);
        if (!isReplyOrCommentMode) {
            mEmojiPagerAdapter.setEmojiModes(EmojiMap.getAllEmojis());
            mEmojiPager.setAdapter(mEmojiPagerAdapter);
            isReplyOrCommentMode = true;
        }
        show();
        CorelUtils.showSoftInput(mEditPostReply);
    }

    @Override
    public void show() {
        // The window layout is adjusted only after super.show(), so the changes apply to the
        // window now on screen.
        super.show();
        updateLayout(DensityUtil.isMultiScreen());
    }

    @Override
    public void dismiss() {
        CorelUtils.hideSoftInput(mEditPostReply);
        super.dismiss();
    }

    /**
     * In multi-window mode the window resizes for the keyboard, the reply bar is pinned to the
     * bottom and the background is not dimmed. Otherwise the bar is unpinned, the resize mode is
     * left unspecified and the background is dimmed to half.
     */
    public void updateLayout(boolean isMultiScreen) {
        final View reply = mLayoutReply;
        if (reply != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reply.getLayoutParams();
            if (isMultiScreen) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                getWindow().setDimAmount(0);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                getWindow().setDimAmount(0.5f);
            }
        }
    }

    /**
     * The grid is shown only when the reply bar is visible and the adapter has at least one item,
     * so images never appear without the input bar.
     */
    public void updateReplyImages(BlogEditUnit unit) {
        if (mReplyImgAdapter != null) {
            mReplyImgAdapter.setUnit(unit);
            mReplyImgs.setVisibility(mLayoutReply.getVisibility() == View.VISIBLE && mReplyImgAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same as the overload above but takes the unit from the current reply/comment unit, or passes
     * null when none is set.
     */
    public void updateReplyImages() {
        if (mReplyImgAdapter != null) {
            final BlogEditUnit unit = mReplyOrCommentUnit != null ? mReplyOrCommentUnit.replyUnit : null;
            mReplyImgAdapter.setUnit(unit);
            mReplyImgs.setVisibility(mLayoutReply.getVisibility() == View.VISIBLE && mReplyImgAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns 0 before initImageRecycler has built the adapter.
     */
    public int getPicsCount() {
        return mReplyImgAdapter == null ? 0 : mReplyImgAdapter.getPicsCount();
    }

    /**
     * Empty or whitespace-only text fails. Otherwise the length from calculateFansTextLength must
     * be strictly greater than the minimum and at most the maximum in the config. Example: with a
     * minimum of 5 and a maximum of 100, a length of 5 fails, while 6 and 100 pass.
     */
    private boolean checkContent() {
        final CharSequence content = mEditPostReply != null ? mEditPostReply.getText() : null;
        final String contentStr = StringUtil.getString(content);
        if (StringUtil.isEmpty(contentStr) || StringUtil.isAllSpace(contentStr)) {
            return false;
        }
        final int length = StringUtil.calculateFansTextLength(contentStr);
        FansConfigInfo configInfo = mControllerAgent.getConfigInfo();
        int maxsize = ConfigUtils.getMaxpostsize(configInfo);
        return length > ConfigUtils.getMinpostsize(configInfo) && length <= maxsize;
    }

    /**
     * While a send is in progress the button stays disabled and nothing else is checked. Otherwise
     * sending needs valid text and no picture from local or the network that still lacks a tag
     * (and so has no attachment info). The grid visibility is synced here as well.
     */
    @Override
    public void refreshSendState() {
        if (mControllerAgent.isSending()) {
            mBtnSend.setEnabled(false);
            return;
        }
        boolean canSend = false;
        final BlogReplyCommentUnit replyCommentUnit = mReplyOrCommentUnit;
        final BlogEditUnit unit = replyCommentUnit != null ? replyCommentUnit.replyUnit : null;
        final List<PicItem> pictures = unit != null ? unit.getPictures() : null;
        mReplyImgs.setVisibility(mLayoutReply.getVisibility() == View.VISIBLE && !CollectionUtils.isEmpty(pictures) ? View.VISIBLE : View.GONE);
        int size = CollectionUtils.getSize(pictures);
        boolean picState = true;
        for (int i = 0; i < size; i++) {
            if (size != 0 && pictures.get(i).isFromLocalOrNet() && pictures.get(i).getTag() == null) {
                picState = false;
                break;
            }
        }
        picState = checkContent() && picState;
        canSend = picState ? true : false;
        mBtnSend.setEnabled(canSend);
    }

    @Override
    public void preview(PicItem picItem) {

    }

    /**
     * An aid above 0 comes only from a picture whose tag has attachment info. If that id is in
     * aids it is removed, using Long.valueOf so that remove(Object) is used and not remove(int
     * index); otherwise the id goes into daids. After the controller is told, the adapter is reset
     * with the unit's current pictures.
     */
    @Override
    public void onDelPic(PicItem picItem) {
        long aid = picItem != null && picItem.getTag() != null && picItem.getTag().getAttachInfo() != null ?
                picItem.getTag().getAttachInfo().getAid() : 0;
        if (aid > 0) {
            if (mReplyOrCommentUnit.aids.contains(aid)) {
                mReplyOrCommentUnit.aids.remove(Long.valueOf(aid));
            } else {
                mReplyOrCommentUnit.daids.add(aid);
            }
        }
        mControllerAgent.onDelPic(picItem);
        final BlogEditUnit unit = mReplyOrCommentUnit != null ? mReplyOrCommentUnit.replyUnit : null;
        mEditPostReply.clearFocus();
        mReplyImgAdapter.setUnit(unit);
    }

    /**
     * Collects the uid of each mention span in the text, in the order getSpans returns them; a
     * user mentioned twice gives two entries.
     */
    @Override
    public List<Long> getFollowUserUids() {
        final List<Long> uids = new ArrayList<>();
        final Editable editable = mEditPostReply.getText();
        if (!StringUtil.isEmpty(editable)) {
            FriendReplacementSpan[] uselues = editable.getSpans(0, editable.length(), FriendReplacementSpan.class);
            if (uselues != null) {
                for (FriendReplacementSpan uselue : uselues) {
                    uids.add(uselue.getUid());
                }
            }
        }
        return uids;
    }

    /**
     * A null emoji is the delete key of the emoji panel and removes the character before the
     * cursor; otherwise the emoji's name is inserted at the cursor.
     */
    @Override
    public void inputEmoji(EmojiMap.EMOJI emoji) {
        if (emoji != null) {
            CorelUtils.addOrInsetEdit(mEditPostReply, emoji.emojiName);
        } else {
            CorelUtils.deletebackEdit(mEditPostReply);
        }
    }

    /**
     * The adapter reports deletions and previews back to this dialog through setListener(this).
     * The grid starts hidden until pictures exist.
     */
    private void initImageRecycler() {
        mReplyImgAdapter = new BlogReplyImgAdapter()
                .setListener(this);
        mReplyImgs.setAdapter(mReplyImgAdapter);
        mReplyImgs.setVisibility(View.GONE);
    }

    /**
     * Starts in reply mode with all emojis, which matches isReplyOrCommentMode being true.
     */
    private void initEmojiPager() {
        isReplyOrCommentMode = true;
        mEmojiPagerAdapter = new TabEmojiPagerAdapter(mContext).setEmojiCallback(emojiAgent);
        mEmojiPagerAdapter.setEmojiModes(EmojiMap.getAllEmojis());
        mEmojiPager.setAdapter(mEmojiPagerAdapter);
    }

    private void updateColors() {
    }

    private View.OnClickListener mClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            final View v0 = v;
            // Before opening the picture selector, the current local paths and the count are read
            // from the adapter so the selector knows what is already picked; the keyboard is
            // hidden first.
            if (v0 == mBtnInputEmoji) {
                showEmojisState();
            } else if (v0 == mBtnInputPicture) {
                if (!checkPicCounts()) {
                    return;
                }
                final ArrayList<String> localPaths = mReplyImgAdapter.getLocalPaths();
                final int picsCount = mReplyImgAdapter.getPicsCount();
                CorelUtils.hideSoftInput(mEditPostReply);
                mControllerAgent.doOpenPictureSelector(localPaths, picsCount);
            } else if (v0 == mBtnInputUser) {
                mControllerAgent.doOpenFollowUser(getFollowUserUids());
            } else if (v0 == mBtnSend) {
                mControllerAgent.doSendReplyOrComment(mBtnSend);
            } else if (v0 == mContainer) {
                DialogHelper.dismissDialog(BlogReplyControllerDialog.this);
            } else if (v0 == mLayoutReply) {

            }
        }
    };

    /**
     * Remembers the last text seen and refreshes the send state only when the new text differs
     * from it, so repeated callbacks with the same text cause no extra work.
     */
    private TextWatcher mTextWacher = new SimpleTextWatcher() {

        String oldS = "";

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (!StringUtil.equals(StringUtil.getString(oldS), StringUtil.getString(s), true)) {
                oldS = StringUtil.getString(s);
                refreshSendState();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);

        }
    };

    /**
     * Each Editable made for the input field gets a span watcher set over the text's initial
     * length.
     */
    private class ReplySpannableFactory extends Editable.Factory {

        @Override
        public Editable newEditable(CharSequence source) {
            final Editable editable = super.newEditable(source);
            editable.setSpan(new SimpleSpanWatcher() {

                @Override
                public void onSpanRemoved(Spannable text, Object what, int start, int end) {
                    super.onSpanRemoved(text, what, start, end);
                    // Removing a floor-edit span while in edit mode shows a toast and replaces the
                    // unit with a fresh one that has no floor and an empty edit unit, so the next
                    // send is a plain reply. The send state is then checked again for the new
                    // unit.
                    if ((what instanceof FloorEditReplacementSpan) && mReplyOrCommentUnit != null && mReplyOrCommentUnit.isEditMode) {
                        ToastUtils.show(R.string.msg_switch_to_host_reply);
                        BlogReplyCommentUnit unit = new BlogReplyCommentUnit();
                        unit.floorInfo = null;
                        unit.replyUnit = BlogEditUnit.create();
                        setReplyOrCommentUnit(unit);
                        refreshSendState();
                    }
                }
            }, 0, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return editable;
        }
    }

    /**
     * Implemented by the host screen to carry out the dialog's requests: opening the camera or the
     * picture selector, picking users, sending, and reporting the config, the sending status and
     * picture deletions.
     */
    public interface Controller {
        boolean doOpenCamera();

        void doOpenPictureSelector(ArrayList localPaths, int picountSelected);

        void doOpenFollowUser(List<Long> uids);

        void doSendReplyOrComment(View triggerView);

        FansConfigInfo getConfigInfo();

        boolean isSending();

        void onDelPic(PicItem picItem);
    }

    /**
     * A null-safe wrapper: each call goes to the wrapped controller, or does nothing and returns
     * false or null when none is set.
     */
    public static class ControllerAgent implements Controller {

        private Controller controller;

        public ControllerAgent(Controller controller) {
            this.controller = controller;
        }

        /**
         * Ignores itself as a target, since wrapping itself would make every delegated call
         * recurse without end.
         */
        public void setController(Controller controller) {
            if (controller == this) {
                return;
            }
            this.controller = controller;
        }

        @Override
        public boolean doOpenCamera() {
            if (controller == null) {
                return false;
            }
            return controller.doOpenCamera();
        }

        @Override
        public void doOpenPictureSelector(ArrayList localPaths, int picountSelected) {
            if (controller == null) {
                return;
            }
            controller.doOpenPictureSelector(localPaths, picountSelected);
        }

        @Override
        public void doOpenFollowUser(List<Long> uids) {
            if (controller == null) {
                return;
            }
            controller.doOpenFollowUser(uids);
        }

        @Override
        public void doSendReplyOrComment(View triggerView) {
            if (controller == null) {
                return;
            }
            controller.doSendReplyOrComment(triggerView);
        }

        @Override
        public FansConfigInfo getConfigInfo() {
            if (controller == null) {
                return null;
            }
            return controller.getConfigInfo();
        }

        @Override
        public boolean isSending() {
            if (controller == null) {
                return false;
            }
            return controller.isSending();
        }

        @Override
        public void onDelPic(PicItem picItem) {
            if (controller == null) {
                return;
            }
            controller.onDelPic(picItem);
        }
    }
}
