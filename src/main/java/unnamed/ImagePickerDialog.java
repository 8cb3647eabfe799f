/*
 * A bottom-anchored reply dialog with a text field, an emoji pager, a picture grid and buttons for
 * emoji, pictures, mentions and sending. The constructor runs initDialog, whose findViews wires
 * the clicks, input filters and adapters and then hides the panel. User actions go through
 * ReplyListenerProxy, whose delegate may be null; calls are dropped when it is. The reply state
 * lives in ReplyDraft. showProgress recomputes whether the send button is enabled after text
 * changes, picture removals and span removals. For a BaseActionActivity, createWithMode clears the
 * delegate and dismisses the dialog when the activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.TabEmojiPagerAdapter;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.listeners.SimpleSpanWatcher;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.GifEditText;
import com.dorbebex.club.widget.TabPagerView;
import com.dorbebex.club.module.forum.spans.FriendReplacementSpan;
import com.dorbebex.club.utils.FilterUtils;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerDialog extends BaseDialog implements PublishView {
	public final Context context;

	public EditText getReplyEditText() {
		return replyEditText;
	}

	public View getReplyContainer() {
		return replyContainer;
	}

	/**
	 * Every editable this factory creates carries a span watcher that covers the whole text.
	 */
	public class SpanAwareEditableFactory extends Editable.Factory {

		@Override
		public Editable newEditable(CharSequence source) {
			Editable text = super.newEditable(source);
			// Removing the floor position span switches the reply back to the thread host.
			text.setSpan(new SimpleSpanWatcher() {

				@Override
				public void onSpanRemoved(Spannable text, Object what, int start, int end) {
					super.onSpanRemoved(text, what, start, end);
					if (what instanceof FloorPositionSpan) {
						// Acts only when a draft exists with hostReply set. It swaps in a fresh
						// draft with no floor info and an empty picture unit, then refreshes the
						// send button.
						if (getDraftOf(ImagePickerDialog.this) != null && getDraftOf(ImagePickerDialog.this).hostReply) {
							ToastUtils.showShort(R.string.msg_switch_to_host_reply);
							ReplyDraft d = new ReplyDraft();
							d.floorInfo = null;
							d.pics = BlogEditUnit.create();
							setDraft(d);
							showProgress();
						}
					}
				}
			}, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return text;
		}
	}

	/**
	 * One factory instance, installed on the reply field by initEditText.
	 */
	public Editable.Factory editableFactory = new SpanAwareEditableFactory();

	@Override
	public void setPublishConfig(BlogEditUnit config) {
		// Goes through sendReply, which checks the picture limit before submitting.
		sendReply();
	}

	public interface ReplyActions {
		void submitPics(ArrayList<String> paths, int forumId);

		void onUsersMentioned(List<Long> atList);

		void onSendButtonClick(View sendBtn);

		void onPicRemoved(PicItem item);

		void doOpenCamera();

		FansConfigInfo getFansConfig();

		boolean canSend();
	}

	/**
	 * When the delegate is null, void calls do nothing, getFansConfig returns null and canSend
	 * returns false. This lets late UI events after activity destruction pass harmlessly.
	 */
	public static class ReplyListenerProxy implements ReplyActions {
		public ReplyActions delegate;

		public ReplyListenerProxy(ReplyActions replyListener) {
			delegate = replyListener;
		}

		@Override
		public void submitPics(ArrayList<String> paths, int forumId) {
			if (delegate == null) {
				return;
			}

			delegate.submitPics(paths, forumId);
		}

		@Override
		public void onUsersMentioned(List<Long> atList) {
			if (delegate == null) {
				return;
			}

			delegate.onUsersMentioned(atList);
		}

		@Override
		public void onSendButtonClick(View sendBtn) {
			if (delegate == null) {
				return;
			}

			delegate.onSendButtonClick(sendBtn);
		}

		@Override
		public void onPicRemoved(PicItem item) {
			if (delegate == null) {
				return;
			}
			delegate.onPicRemoved(item);
		}

		@Override
		public void doOpenCamera() {
			if (delegate == null) {
				return;
			}
			delegate.doOpenCamera();
		}

		@Override
		public FansConfigInfo getFansConfig() {
			if (delegate == null) {
				return null;
			}

			return delegate.getFansConfig();
		}

		@Override
		public boolean canSend() {
			if (delegate == null) {
				return false;
			}

			return delegate.canSend();
		}

		public void setDelegate(ReplyActions delegate) {
			// Refuses itself as delegate, which would make every forwarded call recurse forever.
			if (delegate == this) {
				return;
			}

			this.delegate = delegate;
		}
	}

	/**
	 * Has no delegate until setListener is called.
	 */
	public final ReplyListenerProxy listenerProxy = new ReplyListenerProxy(null);

	public View rootView;
	public View replyContainer;
	public View replySendView;
	public EditText replyEditText;

	public View emojiButton;
	public TabPagerView emojiPager;
	public GridView picGrid;
	public ImageView emojiIcon;

	public View picButton;
	public ImageView picIcon;

	public View userButton;
	public ImageView userIcon;

	public TabEmojiPagerAdapter emojiAdapter;
	public PicGridAdapter picAdapter;

	public boolean commentMode;


	public static class ReplyDraft {
		public CommentInfos.CommentItemInfo commentInfo;
		public BlogFloorInfo floorInfo;
		public boolean hostReply;
		public BlogEditUnit pics;
		public boolean uploading;

		/**
		 * addPicture removes an aid from selectedAids if it is there; otherwise it appends the aid
		 * to addedAids.
		 */
		public List<Long> selectedAids = new ArrayList<Long>();
		public List<Long> addedAids = new ArrayList<Long>();
		public boolean isEdit;
		public boolean isComment;
	}

	public ReplyDraft draft;

	public int getPicCount() {
		// Zero before initPicGrid has created the adapter.
		return picAdapter == null ? 0 : picAdapter.countPics();
	}

	public ImagePickerDialog(@NonNull Context context, boolean commentMode) {
		super(context);
		this.context = context;
		initDialog(commentMode);
	}

	public static ImagePickerDialog create(BaseActivity activity) {
		return createWithMode(activity, false);
	}


	public static ImagePickerDialog createWithMode(Activity activity, boolean commentMode) {
		final ImagePickerDialog dialog = new ImagePickerDialog(activity, commentMode);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				((ImagePickerDialog) dialogInterface).hideReply();
			}
		});

		// Only a BaseActionActivity gets the cleanup hook. The delegate is cleared and the dismiss
		// listener removed before dismissing, so that dismissal does not run hideReply again.
		if (activity instanceof BaseActionActivity) {
			((BaseActionActivity) activity).registerLifecycleCallback(new ActivityLifecycleAdapter() {
				@Override
				public void onActivityDestroyed(@NonNull Activity activity) {
					super.onActivityDestroyed(activity);
					getListenerOf(dialog).setDelegate(null);
					dialog.setOnDismissListener(null);

					DialogUtils.dismiss(dialog);
				}
			});
		}

		return dialog;
	}

	public void requestNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public final void reservedHook() {
	}

	public static ReplyListenerProxy getListenerOf(ImagePickerDialog instance) {
		return instance.listenerProxy;
	}

	public static ReplyDraft getDraftOf(ImagePickerDialog instance) {
		return instance.draft;
	}

	public static View getEmojiButtonOf(ImagePickerDialog instance) {
		return instance.emojiButton;
	}

	public static View getPicButtonOf(ImagePickerDialog instance) {
		return instance.picButton;
	}

	public static void triggerSend(ImagePickerDialog instance) {
		instance.sendReply();
	}

	public static View getUserButtonOf(ImagePickerDialog instance) {
		return instance.userButton;
	}

	public static View getSendButtonOf(ImagePickerDialog instance) {
		return instance.replySendView;
	}

	public static View getRootViewOf(ImagePickerDialog instance) {
		return instance.rootView;
	}

	public static View getReplyContainerOf(ImagePickerDialog instance) {
		return instance.replyContainer;
	}

	public static TabPagerView getEmojiPagerOf(ImagePickerDialog instance) {
		return instance.emojiPager;
	}

	public final PublishPageListener.PublishPageCallback.EmojiClickListener emojiSelectListener = new PublishPageListener.PublishPageCallback.EmojiClickListener(this);

	public void initDialog(boolean commentMode) {
		this.commentMode = commentMode;
		// Android requires window features to be requested before setContentView, so this comes
		// before initLayout; findViews needs rootView from initLayout.
		requestNoTitle();
		initLayout();
		onInitView();
		findViews();
	}


	/**
	 * Combines the typed text with each tagged picture's edit content. The combined string must
	 * pass both StringUtils checks. Its measured length must then be above minLength and at most
	 * maxLength: with min 5 and max 100, lengths 6 to 100 pass.
	 */
	public final boolean isTextLengthValid() {
		String content = StringUtils.textOf(replyEditText != null ? replyEditText.getText() : null);
		StringBuffer sb = new StringBuffer();
		sb.append(content);
		// With no draft or pictures, only the typed text is measured.
		List<PicItem> picItems = draft != null && draft.pics != null ? draft.pics.getPics() : null;

		int picSize = ListUtils.size(picItems);
		if (picItems != null) {
			for (int i = 0; i < picSize; i++) {
				PicItem pic = picItems.get(i);
				ForumBaseElementTagGroup tag = pic.getTag();
				if (tag != null) {
					String eidtContent = tag.getEditContent();
					sb.append(eidtContent);
				}
			}
		}
		String editContent = sb.toString();
		if (StringUtils.isNullOrEmpty(editContent) || StringUtils.isNullOrBlank(editContent)) {
			return false;
		}

		// Counts code points, so a surrogate-pair character counts as one.
		int textLength = StringUtils.codePointCount(editContent);
		FansConfigInfo fansConfigInfo = listenerProxy.getFansConfig();

		int maxLength = ConfigUtils.getMaxpostsize(fansConfigInfo);
		int minLength = ConfigUtils.getMinpostsize(fansConfigInfo);

		return textLength > minLength && textLength <= maxLength;
	}

	public void initLayout() {
		// Inflates the layout, then makes the found root the content view; findViews reads every
		// child from this rootView.
		setContentView(R.layout.view_layout_reply);
		setContentView(rootView = findViewById(R.id.rl_root_reply));
	}

	public final void initEditText() {
		replyEditText.clearFocus();
		replyEditText.setEditableFactory(editableFactory);
		// Applies five filters together to the reply field, one of them tied to the field as a
		// GifEditText.
		FilterUtils.setInputFilter(replyEditText, FilterUtils.createReplyFilter(), FilterUtils.createSpannedClearFilter(), FilterUtils.createSpecialClearFilter(false), FilterUtils.createEmojiClearFilter(), FilterUtils.createEmojiFilter(replyEditText, (GifEditText) replyEditText));
		replyEditText.addTextChangedListener(textWatcher);
		replyEditText.addTextChangedListener(textWatcher);
	}

	/**
	 * Flipped by the two show methods: showReplyToComment reloads the emoji list when it is true
	 * and clears it, while showFloorReply reloads when it is false and sets it. Switching between
	 * the two modes therefore reloads the pager.
	 */
	public boolean emojiPending = true;
	/**
	 * Stores the text and recomputes the send button state only when the StringUtils comparison
	 * with the last stored text fails.
	 */
	public TextWatcher textWatcher = new TextWatcherAdapter() {

		// Starts empty, so the first non-empty text triggers a recompute.
		private String lastText = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			super.beforeTextChanged(s, start, count, after);
		}

		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			if (!StringUtils.textEquals(StringUtils.textOf(lastText), StringUtils.textOf(s), true)) {
				lastText = StringUtils.textOf(s);
				showProgress();
			}
		}
	};

	public final void initEmojiPager() {
		// Set so the first showReplyToComment reloads the emoji list.
		emojiPending = true;
		emojiAdapter = new TabEmojiPagerAdapter(context).setItemListener(emojiSelectListener);
		emojiAdapter.setEmojiList(EmojiMap.getFaceEmoji());
		emojiPager.setAdapter(emojiAdapter);
	}

	public final void initPicGrid() {
		// This dialog receives the grid's picture callbacks; the grid starts hidden.
		picAdapter = new PicGridAdapter().setPicListener(this);
		picAdapter.setActivityProvider(getActivityProvider());
		picGrid.setAdapter(picAdapter);
		picGrid.setVisibility(View.GONE);
	}

	@Override
	public void showProgress() {
		// If the delegate reports canSend as true, the button is disabled and no other check runs;
		// with no delegate, canSend is false and the checks go on.
		if (listenerProxy.canSend()) {
			replySendView.setEnabled(false);
			return;
		}
		List<PicItem> picList = draft != null && draft.pics != null ? draft.pics.getPics() : null;
		boolean isPicAllReady = true;
		int picSize = ListUtils.size(picList);
		// Only pictures from local storage or the network need a tag. Example: with three such
		// pictures and the second untagged, the loop stops there and sending stays disabled.
		for (int i = 0; i < picSize; i++) {
			if (picList != null && picList.get(i).isFromLocalOrNet()) {

				if (picList.get(i).getTag() == null) {
					isPicAllReady = false;
					break;
				}
			}
		}
		if (!isPicAllReady) {
			replySendView.setEnabled(false);
			return;
		}

		boolean isTextLengthValid = isTextLengthValid();
		// By this point every picture is ready, so the text length alone decides.
		replySendView.setEnabled(isPicAllReady && isTextLengthValid);
	}

	public void findViews() {
		replyContainer = rootView.findViewById(R.id.rl_reply_container);
		replySendView = rootView.findViewById(R.id.iv_reply_send);

		replyEditText = (EditText) rootView.findViewById(R.id.et_reply_text);
		emojiButton = rootView.findViewById(R.id.btn_input_emoji);
		emojiIcon = (ImageView) rootView.findViewById(R.id.iv_input_emoji);

		picButton = rootView.findViewById(R.id.btn_input_pic);
		picIcon = (ImageView) rootView.findViewById(R.id.iv_input_pic);

		userButton = rootView.findViewById(R.id.btn_input_user);
		userIcon = (ImageView) rootView.findViewById(R.id.iv_input_user);

		picGrid = (GridView) rootView.findViewById(R.id.gv_pics);
		// The picture grid shows four pictures per row.
		picGrid.setNumColumns(4);
		emojiPager = (TabPagerView) rootView.findViewById(R.id.tpv_emoji);

		// One listener serves every button and tells them apart by view identity; see
		// clickListener.
		rootView.setOnClickListener(clickListener);
		replyContainer.setOnClickListener(clickListener);
		replySendView.setOnClickListener(clickListener);
		emojiButton.setOnClickListener(clickListener);
		picButton.setOnClickListener(clickListener);
		userButton.setOnClickListener(clickListener);

		initEditText();
		initEmojiPager();
		initPicGrid();
		// The panel starts hidden until one of the show methods is called.
		hideReply();

		replyEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Lifting the finger on the text field hides the emoji pager; returning false lets
				// the field still handle the touch.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					getEmojiPagerOf(ImagePickerDialog.this).setVisibility(View.GONE);
				}
				return false;
			}
		});

		reservedHook();

		AssistUtils.setAssist(picButton, R.string.ass_option_to_add_image);
		AssistUtils.setAssist(emojiButton, R.string.ass_option_to_add_emoji);
		AssistUtils.setAssist(userButton, R.string.ass_option_to_add_user);
	}

	public final void sendReply() {
		if (!canAddPic()) {
			return;
		}
		// The paths and the picture count go to the delegate, with the count as the second
		// argument.
		ArrayList<String> picUrls = picAdapter.getPicPaths();
		int forumId = picAdapter.countPics();

		// The keyboard is hidden before the pictures are handed to the delegate.
		ViewTextUtils.hideKeyboard(replyEditText);

		listenerProxy.submitPics(picUrls, forumId);
	}

	/**
	 * Runs in this order: the emoji button opens the panel, the picture button runs sendReply, the
	 * user button sends the mentioned uids and the send button goes to the delegate. A tap on the
	 * root outside the container dismisses. The container gets this listener too, so its taps land
	 * in the last branch and do not reach the root.
	 */
	public View.OnClickListener clickListener = new ClickHandler.SingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			if (v == getEmojiButtonOf(ImagePickerDialog.this)) {
				showEmojiPanel();
			} else if (v == getPicButtonOf(ImagePickerDialog.this)) {
				triggerSend(ImagePickerDialog.this);
			} else if (v == getUserButtonOf(ImagePickerDialog.this)) {
				getListenerOf(ImagePickerDialog.this).onUsersMentioned(getFollowUserUids());
			} else if (v == getSendButtonOf(ImagePickerDialog.this)) {
				getListenerOf(ImagePickerDialog.this).onSendButtonClick(getSendButtonOf(ImagePickerDialog.this));
			} else if (v == getRootViewOf(ImagePickerDialog.this)) {
				DialogUtils.dismiss(ImagePickerDialog.this);
			} else {
				getReplyContainerOf(ImagePickerDialog.this);
			}
		}
	};

	public void showReplyToComment(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo) {
		String hintText;
		// A comment reply names the comment's author; otherwise the hint uses the floor position,
		// so floorInfo must then be non-null.
		if (commentInfo != null) {
			hintText = ResourceUtils.getString(R.string.msg_reply_comment_user, commentInfo.getAuthor());

		} else {
			hintText = context.getString(R.string.msg_reply_comment, floorInfo.getPosition());
		}
		replyEditText.setHint(hintText);

		rootView.setVisibility(View.VISIBLE);
		replyContainer.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.VISIBLE);
		// In comment mode only the emoji button stays visible.
		picButton.setVisibility(View.GONE);
		userButton.setVisibility(View.GONE);
		emojiPager.setVisibility(View.GONE);
		picGrid.setVisibility(View.GONE);

		if (emojiPending) {
			emojiAdapter.setEmojiList(EmojiMap.getFaceEmoji());
			emojiPager.setAdapter(emojiAdapter);
			emojiPending = false;
		}
		show();

		// The keyboard is requested only after show has attached the window.
		ViewTextUtils.showKeyboardDelayed(replyEditText);
	}

	public void hideReply() {
		rootView.setVisibility(View.GONE);
		replyContainer.setVisibility(View.GONE);
		// The picture grid is made visible even though the whole root is hidden.
		picGrid.setVisibility(View.VISIBLE);

		emojiPager.setVisibility(View.GONE);

		ViewTextUtils.hideKeyboard(replyEditText);

		DialogUtils.dismiss(this);
	}

	public void showEmojiPanel() {
		rootView.setVisibility(View.VISIBLE);
		replyContainer.setVisibility(View.VISIBLE);

		emojiPager.setVisibility(View.VISIBLE);

		// Hiding the keyboard leaves room for the emoji pager to show in its place.
		ViewTextUtils.hideKeyboard(replyEditText);
	}

	public void showFloorReply(BlogFloorInfo info) {
		replyEditText.setHint(R.string.msg_reply_hint_info);

		rootView.setVisibility(View.VISIBLE);
		replyContainer.setVisibility(View.VISIBLE);
		emojiPager.setVisibility(View.GONE);
		emojiButton.setVisibility(View.VISIBLE);
		// Floor replies show all three input buttons.
		picButton.setVisibility(View.VISIBLE);
		userButton.setVisibility(View.VISIBLE);
		if (!emojiPending) {
			emojiAdapter.setEmojiList(EmojiMap.getFaceEmoji());
			emojiPager.setAdapter(emojiAdapter);
			emojiPending = true;
		}
		show();

		ViewTextUtils.showKeyboardDelayed(replyEditText);
	}

	@Override
	public void onInitView() {
		// Anchors the window to the bottom at full width with no decor padding.
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		int dialogBackgroundColor = ResourceUtils.getColor(R.color.color_dn_ff_26);
		getWindow().setBackgroundDrawable(new ColorDrawable(dialogBackgroundColor));
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
	}

	@Override
	public void show() {
		super.show();

		adjustSoftInput(DensityUtils.isDarkMode());
	}

	public void adjustSoftInput(boolean darkMode) {
		// Dark mode resizes for the keyboard, pins the container to the bottom and removes the
		// dim. Otherwise the window dims by half and the pin is removed. Nothing happens before
		// findViews has set replyContainer.
		if (replyContainer != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) replyContainer.getLayoutParams();
			if (darkMode) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				getWindow().setDimAmount(0.0f);
			} else {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				getWindow().setDimAmount(0.5f);
			}
		}
	}

	public void refreshPicItems() {
		if (picAdapter != null) {
			picAdapter.setData5(draft != null ? draft.pics : null);
		}
	}

	public void setPics(BlogEditUnit pics) {
		if (picAdapter != null) {
			picAdapter.setData5(pics);
		}
	}

	@Override
	public void addPicture(PicItem pic) {
		// The aid is 0 when the picture, its tag or its attach info is missing, and an aid of 0 is
		// not tracked. Example: aid 7 already in selectedAids is removed from it; otherwise 7 is
		// appended to addedAids.
		final long aid = pic != null && pic.getTag() != null && pic.getTag().getAttachInfo() != null ? pic.getTag().getAttachInfo().getAid() : 0;
		if (aid > 0) {
			if (draft.selectedAids.contains(aid)) {
				draft.selectedAids.remove(Long.valueOf(aid));
			} else {
				draft.addedAids.add(aid);
			}
		}
		// Despite its name, this path reports the picture as removed to the delegate, then redraws
		// the grid from the draft and rechecks sending.
		listenerProxy.onPicRemoved(pic);

		BlogEditUnit pics = draft != null ? draft.pics : null;

		replyEditText.clearFocus();

		picAdapter.setData5(pics);

		showProgress();
	}

	@Override
	public void dismiss() {
		// Hides the keyboard while the field is still attached, before the window goes away.
		ViewTextUtils.hideKeyboard(replyEditText);
		super.dismiss();
	}

	@Override
	public void preview(PicItem pic) {

	}

	/**
	 * One entry per FriendReplacementSpan, so a user mentioned twice appears twice. Empty text gives an empty
	 * list.
	 */
	@Override
	public List<Long> getFollowUserUids() {
		// Reads the uid from every FriendReplacementSpan in the text.
		List<Long> uids = new ArrayList<>();

		Editable text = replyEditText.getText();
		if (StringUtils.isNullOrEmpty(text)) {
			return uids;
		}

		int end = text.length();
		FriendReplacementSpan[] spans = text.getSpans(0, end, FriendReplacementSpan.class);
		if (spans != null) {
			for (FriendReplacementSpan span : spans) {
				uids.add(span.getUid());
			}
		}

		return uids;
	}

	@Override
	public void inputEmoji(EmojiMap.EMOJI emoji) {
		// A non-null emoji inserts its name at the cursor; null acts as a backspace.
		if (emoji != null) {
			ViewTextUtils.insertTextAtCursor(replyEditText, emoji.emojiName);
		} else {

			ViewTextUtils.deleteBackward(replyEditText);
		}
	}

	public void setListener(ReplyActions listener) {
		listenerProxy.setDelegate(listener);
	}

	public final boolean canAddPic() {
		int uploadedsize = getPicCount();
		// The cap is 50 or the remaining upload count, whichever is smaller. Example: 10 remaining
		// with 10 pictures gives 0, so a toast names 10 and the check fails; a negative remainder
		// is shown as 0.
		int max = Math.min(50, ImageUploader.getRemainingUploadCount());

		int size = max - uploadedsize;

		if (size <= 0) {
			ToastUtils.show(ResourceUtils.getString(R.string.msg_max_pic_selectable, Math.max(0, max)));
			return false;
		}

		return true;
	}

	public void setDraft(ReplyDraft d) {
		draft = d;
	}

	public ReplyDraft getDraft() {
		return draft;
	}

	/**
	 * The reply panel does not fit a window split with another app, so it is closed then.
	 */
	public void onMultiWindowModeChanged(boolean inMultiWindow) {
		if (inMultiWindow) {
			hideReply();
		}
	}
}
