/*
 * Renders one list item that shows a collapsed preview of a forum reply floor, with buttons that
 * fold and unfold it. bind stores the adapter data and the BlogFloorData presenter, then picks one
 * state: unfolded (gather-up button plus the topics holder), a hidden-reply tip, or a preview
 * built from the first non-empty show group (an emoji row, an image tip, or styled text).
 * showOnlyView switches which child view is visible, and each show method calls it first. Unfold
 * and gather-up taps flip the presenter's unfolded flag and ask it to refresh the adapter, which
 * leads to bind running again. Link spans report clicks back through onClicked, which sets the
 * expanded flag that the text's own click listener then clears.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import com.dorbebex.club.module.forum.spans.BaseEmojiSpan;
import com.dorbebex.club.module.forum.spans.BlodSpan;
import com.dorbebex.club.module.forum.spans.FloorSpannableFactory;
import com.dorbebex.club.module.forum.spans.TextReplacementSpan;
import com.dorbebex.club.module.forum.spans.EmojiImageSpan;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementEmoji;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumBaseElementText;
import com.dorbebex.club.module.forum.spans.FansURLSpan;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.List;
import java.util.Map;

import unnamed.ViewTextUtils;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.BlogFloorData;
import unnamed.VerticalImageSpan;
import unnamed.DensityUtils;
import unnamed.ActiveImageCallback;
import unnamed.ColorConstants;
import unnamed.ListUtils;
import unnamed.ImageLoadUtils;
import unnamed.ImageViewTarget;
import unnamed.LayoutConstants;
import unnamed.ImageLoadRecord;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ClickUtils;

/**
 * 贴子的折叠展开item
 */
public class BlogFloorSubGatherUpAndUnfoldHolder extends AbstractBaseViewHolder implements FansURLSpan.SpanClickListener {
    
    /**
     * Side length in dp of the square placeholder that showPlaceholder sets as both width and
     * height.
     */
    private static final int PLACE_HOLDER_SIZE = 98;
    
    private static final int ABBREVIATION_MARGIN_BOTTOM = 12; // 缩略图之后有一定的距离
    
    /**
     * Card style from the latest bind; loadImage hands it to the ActiveImageCallback.
     */
    public CardItemProvider.CardStyle cardListener;
    
    /**
     * Glide target from the latest loadImage call; showImageGroup clears its request while it is
     * still running, before a new load starts on this reused view.
     */
    public Target imageTarget;
    
    /**
     * 贴子的折叠
     */
    public final ViewGroup abbreviationContainer;
    
    /**
     * 展开栏
     */
    public final ViewGroup gatherUpLayout;
    
    /**
     * 展开按钮
     */
    public final TextView unfoldButton;
    
    /**
     * 收起按钮
     */
    public final TextView gatherUpButton;
    
    /**
     * 附图片的缩略图
     */
    public final ImageView abbreviationImage;
    
    /** 附带话题 */
    public BlogExtraInfoHolder extraInfoHolder;
    
    /**
     * Set by bind and read by the click handlers, the selection callback and the long-click
     * listener; those that can run before bind check it for null first.
     */
    public BlogFloorData presenter;
    
    /**
     * 回复主题
     */
    public TextView contentText;
    
    /**
     * 是否刚点击了文本中的链接
     */
    public boolean expanded;
    
    /**
     * 表情容器
     */
    public final ViewGroup emojiContainer;
    
    /**
     * 表情小图标
     */
    public final ImageView[] emojiImages;
    
    /**
     * 占位视图
     */
    public ImageView spaceView;
    
    /**
     * 附带有话题的布局
     */
    public final FrameLayout topicsLayout;
    
    public final Context context;
    
    /**
     * Same view as itemView; showEmojiGroup hides it entirely when given an empty group.
     */
    public final View rootView;
    
    /**
     * Emoji-to-description map, fetched from ConfigUtils only while it is null or empty and then
     * reused for later binds of this holder.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiPairMap = null;
    
    /**
     * 控制是否显示无图模式下文本里的图片, 自动控制
     */
    public boolean showImageFlag = false;
    
    /**
     * Set on each newly created contentText in showTextGroup, so the text the view holds is built
     * by FloorSpannableFactory.
     */
    public Spannable.Factory spannableFactory = new FloorSpannableFactory();
    
    /**
     * Custom action mode for selecting text in contentText, installed by showTextGroup; it only
     * reports creation and destruction to the presenter and adds no menu handling of its own.
     */
    public ActionMode.Callback selectionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false here cancels the action mode, so no selection toolbar appears once
            // the presenter is missing or destroyed.
            if (presenter == null || presenter.isDestroyed()) {
                return false;
            }
            presenter.onActionModeCreated(contentText, mode);
            return true;
        }
        
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }
        
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // False tells the framework that this callback did not handle the menu item.
            return false;
        }
        
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (presenter != null) {
                presenter.onActionModeDestroyed(mode);
            }
            
            // Moving the selection to offset 0 collapses any highlighted range, so the text does
            // not stay selected after the toolbar closes.
            CharSequence text = contentText.getText();
            if (!StringUtils.isEmpty(text) && text instanceof Spannable) {
                Selection.setSelection((Spannable)text, 0);
            }
        }
    };
    
    /**
     * One listener serves the unfold button, the gather-up button, the root view and contentText;
     * all work is done in the overridden onClick, and onSingleClick is left empty.
     */
    public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
        
        @Override
        public void onClick(View v) {
            if (v == unfoldButton) {
                if (presenter == null) {
                    return;
                }
                // Flips the stored state, then shows the opposite button and the topics.
                // notifyChanged(true) rebinds the item, and bind recomputes the layout from
                // isUnfolded().
                presenter.setUnfolded(!presenter.isUnfolded());
                
                // 展开隐藏按钮、显示收起按钮
                unfoldButton.setVisibility(View.GONE);
                gatherUpButton.setVisibility(View.VISIBLE);
                topicsLayout.setVisibility(View.VISIBLE);
                presenter.refreshAdapter(true);
                
            } else if (v == gatherUpButton) {
                if (presenter == null) {
                    return;
                }
                // Mirror of the unfold branch: the state is toggled back, the topics are hidden
                // again, and the item is rebound.
                presenter.setUnfolded(!presenter.isUnfolded());
                
                // 收起显示收起按钮，隐藏展开
                unfoldButton.setVisibility(View.VISIBLE);
                gatherUpButton.setVisibility(View.GONE);
                topicsLayout.setVisibility(View.GONE);
                presenter.refreshAdapter(true);
                
            } else if (v == contentText) {
                // contentText gets this listener in showTextGroup; a tap that follows a link click
                // clears the flag that onClicked set.
                if (expanded) {
                    // 链接点击之后重置标记
                    expanded = false;
                }
            }
            
        }
        
        @Override
        public void onSingleClick(View v) {
        }
    };
    
    /**
     * Copied from blogData.floorInfo in bind; the long-click listener and the hidden-reply check
     * read it.
     */
    public BlogFloorInfo blogInfo;
    
    public BaseBlogDetailsAdapter.BlogDetailsData blogData;
    
    /**
     * Inflates item_blog_gatherup_unfold, finds the child views, and nests a BlogExtraInfoHolder
     * in topicsLayout, which starts hidden until bind shows it for an unfolded floor.
     */
    public BlogFloorSubGatherUpAndUnfoldHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_gatherup_unfold);
        context = itemView.getContext();
        this.rootView = itemView;
        this.gatherUpLayout = (ViewGroup)itemView.findViewById(R.id.layout_gatherup);
        abbreviationContainer = (ViewGroup)itemView.findViewById(R.id.abbreviation_container);
        unfoldButton = (TextView)itemView.findViewById(R.id.btn_unfold);
        gatherUpButton = (TextView)itemView.findViewById(R.id.btn_gatherup);
        abbreviationImage = (ImageView)itemView.findViewById(R.id.iv_abbreviation);
        spaceView = (ImageView)itemView.findViewById(R.id.space);
        // Exactly four emoji slots, so showEmojiGroup can show at most four emoji from a group.
        this.emojiImages = new ImageView[] {(ImageView)itemView.findViewById(R.id.iv_emoji_0),
            (ImageView)itemView.findViewById(R.id.iv_emoji_1), (ImageView)itemView.findViewById(R.id.iv_emoji_2),
            (ImageView)itemView.findViewById(R.id.iv_emoji_3)};
        emojiContainer = (ViewGroup)itemView.findViewById(R.id.fl_emoji);
        this.topicsLayout = (FrameLayout)itemView.findViewById(R.id.fl_topics);
        
        // The extra-info holder is created once here and bound again on every bind, so its view is
        // never added twice.
        extraInfoHolder = new BlogExtraInfoHolder(topicsLayout);
        topicsLayout.addView(extraInfoHolder.itemView);
        topicsLayout.setVisibility(View.GONE);
        
        gatherUpButton.setOnClickListener(clickListener);
        unfoldButton.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
        
    }
    
    /**
     * 单个回帖UI展现
     */
    public void bind(BaseBlogDetailsAdapter.BlogDetailsData blogData, CardItemProvider.CardStyle cardStyle,
        BlogFloorData info) {
        
        // When info or blogData is null, bind returns before storing anything, so the fields keep
        // the values from the previous bind.
        if (info == null) {
            return;
        }
        
        if (blogData == null) {
            return;
        }
        
        this.blogData = blogData;
        this.cardListener = cardStyle;
        this.presenter = info;
        
        // A null floorInfo stops here, after the fields are stored but before any view is changed.
        blogInfo = blogData.floorInfo;
        if (blogInfo == null) {
            return;
        }
        
        // Sets the two buttons' selected states on every bind, whichever state is shown below.
        gatherUpButton.setSelected(true);
        unfoldButton.setSelected(false);
        
        extraInfoHolder.bind(info);
        final int padding = UserSession.dp2px(HwFansApplication.getAppContext(), 16.0f);
        // Top padding is used only when unfolded. Left, bottom and the unfolded top get 16 dp, and
        // the right side always gets 0. The topics show only when unfolded, as the taps set them,
        // also on a holder made anew by the refresh.
        extraInfoHolder.itemView.setPadding(padding, info.isUnfolded() ? padding : 0, 0, padding);
        topicsLayout.setVisibility(info.isUnfolded() ? View.VISIBLE : View.GONE);
        
        // 状态 1 已经展开
        if (info.isUnfolded()) {
            // Unfolded takes priority over the hidden-reply check and the group preview, so an
            // unfolded floor shows only the gather-up button and the topics.
            showOnlyView(gatherUpButton);
        }
        // 状态 2 回帖仅作者可见
        else if (ViewTextUtils.isNonZero(blogInfo.getNeedhiddenreply())) {
            showHiddenTip();
        }
        // 状态 3 其他 “合并或显示组”
        else {
            // Only the first group that is non-empty and has a non-null head is rendered, because
            // every switch branch returns; for groups [[], [emoji, emoji]] the empty first group
            // is skipped and showEmojiGroup receives the second. If no group qualifies, no view is
            // changed here.
            List<List<ForumBaseElement>> groups = blogInfo.getShowGroups();
            final int groupSize = groups.size();
            for (int i = 0; i < groupSize; i++) {
                List<ForumBaseElement> group = groups.get(i);
                if (!ListUtils.isEmpty(group)) {
                    ForumBaseElement groupHead = group.get(0);
                    if (groupHead != null) {
                        switch (groupHead.getShowType()) {
                            // 表情合并
                            case ELEMENT_EMOJI:
                                showEmojiGroup(group);
                                return;
                            case ELEMENT_TAG: {
                                // 引用语
                                ForumBaseElementTagGroup tag = (ForumBaseElementTagGroup)groupHead;
                                // Quote and client-hide tags lead to the same text preview as
                                // plain text, while an image tag shows only the "[图片]" tip and
                                // never loads the image.
                                if (tag.isQuote()) {
                                    showTextGroup(blogInfo, group); // 当做普通文本显示
                                    return;
                                }
                                // 客户端隐藏说明
                                if (tag.isClientHide()) {
                                    showTextGroup(blogInfo, group); // 当做普通文本显示
                                    return;
                                }
                                // 图片组
                                if (tag.isImage()) {
                                    showImageTip();
                                    return;
                                }
                                // 文本合并
                                showTextGroup(blogInfo, group);
                            }
                                return;
                            // 其他按文本显示
                            default:
                                showTextGroup(blogInfo, group);
                                return;
                        }
                    }
                }
                
            }
        }
        
    }
    
    /**
     * Fills the emoji slots from the group's elements by index. Each emoji is resolved through
     * EmojiMap first, then from the element's own image URL when it is a tag group, then from a
     * fallback icon.
     */
    public final void showEmojiGroup(List<ForumBaseElement> group) {
        
        // Called before the empty check, so even an empty group switches the visible child to the
        // emoji container before the whole item is hidden.
        showOnlyView(emojiContainer);
        
        if (ListUtils.isEmpty(group)) {
            rootView.setVisibility(View.GONE);
            return;
        }
        
        int emojiImageCount = emojiImages.length;
        int emojiSize = group.size();
        // Unused slots become INVISIBLE, not GONE, so they keep their space: a group of 2 fills
        // slots 0 and 1 and blanks slots 2 and 3, and a group of 6 shows only its first four.
        for (int i = 0; i < emojiImageCount; i++) {
            if (i >= emojiSize) {
                emojiImages[i].setVisibility(View.INVISIBLE);
                continue;
            }
            
            emojiImages[i].setVisibility(View.VISIBLE);
            
            // 表情对应组中元素
            ForumBaseElement shm = group.get(i);
            
            // 表情标识
            String emoji = group.get(i).content;
            EmojiMap.EMOJI realEmoji = EmojiMap.getEmoji(emoji);
            
            // 显示表情
            if (realEmoji != null) {
                if (realEmoji.isGif) {
                    // The loop index is copied to a final local because the anonymous target reads
                    // it after the loop has moved on, once the GIF finishes loading.
                    final int index = i;
                    ImageLoadUtils.GifLoader.loadGif(realEmoji.emojiResId, null,
                        new ImageViewTarget<ImageView, GifDrawable>(emojiImages[i]) {
                            @Override
                            public void onResourceReady(@NonNull GifDrawable res,
                                @Nullable Transition<? super GifDrawable> transition) {
                                // The loaded GifDrawable is stored on the EmojiMap entry and
                                // started, so it animates as soon as it is shown.
                                realEmoji.setDrawable(res);
                                emojiImages[index].setScaleType(ImageView.ScaleType.FIT_CENTER);
                                emojiImages[index].setImageDrawable(res);
                                res.start();
                            }
                        });
                } else {
                    emojiImages[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                    emojiImages[i].setImageResource(realEmoji.emojiResId);
                }
                
            } else {
                // 还原失败之后从服务器请求
                if (shm instanceof ForumBaseElementTagGroup) {
                    // Emoji that EmojiMap does not know are loaded from the tag group's image URL,
                    // center-cropped into this slot.
                    ForumBaseElementTagGroup emojiShm = (ForumBaseElementTagGroup)shm;
                    ImageLoadUtils.loadCenterCrop(getUIContextTag(), emojiShm.getImageUrl(), emojiImages[i]);
                }
                // 其他情况
                else {
                    // Any other element that cannot be resolved shows the R.mipmap.ic_diable icon.
                    emojiImages[i].setImageResource(R.mipmap.ic_diable);
                }
            }
        }
    }
    
    /**
     * Shows one image element in abbreviationImage. It first stops any earlier work on this reused
     * view, then either shows a placeholder or starts a load.
     */
    public final void showImageGroup(final ForumBaseElementTagGroup imageShm, final BlogFloorInfo reply) {
        
        showOnlyView(abbreviationImage);
        
        final boolean isGif = imageShm.isGif();
        String url = imageShm.getImageUrl();
        
        // Per the comment below, a null sizeInfo means this URL has not been loaded before;
        // together with no-picture mode it decides between the placeholder and a real load.
        ImageLoadRecord.ImageSizeInfo sizeInfo = presenter.getImageLoaded(url);
        
        // 清除请求
        if (imageTarget != null && imageTarget.getRequest() != null && imageTarget.getRequest().isRunning()) {
            imageTarget.getRequest().clear();
        }
        
        // A GIF left running from an earlier bind is stopped before the view gets new content.
        if (abbreviationImage.getDrawable() != null && abbreviationImage.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable)abbreviationImage.getDrawable();
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
        
        // 增加无图模式之后, 需要评估文本里的图片显示是否受无图模式的控制
        showImageFlag = ViewTextUtils.isNoPictureMode();
        
        // 无图模式且图片未加载过
        if (showImageFlag && sizeInfo == null) {
            // In no-picture mode an image that has not been loaded shows only the tap placeholder,
            // and no network request is made.
            showPlaceholder(abbreviationImage);
            return;
        }
        
        loadImage(blogData, reply, url);
    }
    
    /**
     * Shows a one-line "[图片]" text in a fresh TextView with a 12 dp bottom margin, in place of the
     * actual image.
     */
    public final void showImageTip() {
        abbreviationContainer.setPadding(0, 0, 0, DensityUtils.dipToPx(ABBREVIATION_MARGIN_BOTTOM));
        showOnlyView(abbreviationContainer);
        createTextView();
        contentText.setText("[图片]");
    }
    
    /**
     * Same layout as showImageTip, but the text says the reply is visible only to its author.
     */
    public final void showHiddenTip() {
        abbreviationContainer.setPadding(0, 0, 0, DensityUtils.dipToPx(ABBREVIATION_MARGIN_BOTTOM));
        showOnlyView(abbreviationContainer);
        createTextView();
        contentText.setText(R.string.msg_visible_only_for_author);
    }
    
    /**
     * Concatenates every element of the group into one SpannableStringBuilder, with links, emoji
     * spans and bold text. It shows the result in a new contentText and then wires up clicks,
     * selection and span callbacks.
     */
    public final void showTextGroup(BlogFloorInfo info, List<ForumBaseElement> group) {
        
        showOnlyView(abbreviationContainer);
        abbreviationContainer.setPadding(0, 0, 0, DensityUtils.dipToPx(ABBREVIATION_MARGIN_BOTTOM));
        createTextView();
        
        // The factory and the selection callback are set again on each call because createTextView
        // replaces contentText every time.
        contentText.setSpannableFactory(spannableFactory);
        contentText.setCustomSelectionActionModeCallback(selectionCallback);
        
        // If the group is empty, the loop and all the wiring below are skipped, leaving the new
        // TextView blank.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!ListUtils.isEmpty(group)) {
            
            final int groupSize = ListUtils.size(group);
            for (int i = 0; i < groupSize; i++) {
                // 组中的某个元素
                ForumBaseElement groupItem = group.get(i);
                
                // 1 文本
                if (groupItem instanceof ForumBaseElementText) {
                    String content = groupItem.getShowContent(); // 取得某个文本元素的显示
                    int contentIndex = 0;
                    int contentLength = StringUtils.length(content);
                    int lastIndex = groupSize - 1;
                    
                    // 去掉文本第一个\n或者\r\n
                    if (builder.length() == 0) {
                        // The leading newline is stripped only when nothing has been appended yet,
                        // so it applies to the first element that produces text. The loop runs
                        // once and removes at most one "\n" or "\r\n".
                        final int lines = 1; // 只去掉头1个\n或\r\n
                        int removeLines = 0;
                        while (removeLines < lines) {
                            if (content.substring(contentIndex).startsWith("\n")) {
                                contentIndex += 1;
                            } else if (content.substring(contentIndex).startsWith("\r\n")) {
                                contentIndex += 2;
                            }
                            removeLines++;
                        }
                    }
                    
                    // 去掉组最后的\n或\r\n
                    if (i == lastIndex) {
                        // Only the group's last element loses a trailing newline. For
                        // "\r\nHello\n" as the sole element, contentIndex becomes 2 and
                        // contentLength becomes 7, giving "Hello".
                        if (content.endsWith("\r\n")) {
                            contentLength -= 2;
                        } else if (content.endsWith("\n")) {
                            contentLength -= 1;
                        }
                    }
                    
                    // The guard drops elements that trimming emptied: a lone "\n" gives index 1
                    // and length 0, so nothing is appended.
                    if (contentLength >= contentIndex) {
                        content = content.substring(contentIndex, contentLength);
                        builder.append(content);
                    }
                }
                // 2 表情区
                else if (groupItem instanceof ForumBaseElementEmoji) {
                    // An emoji becomes one of three forms: its text description from the pair map,
                    // an image span over its code, or the raw code.
                    final ForumBaseElementEmoji shm = (ForumBaseElementEmoji)groupItem;
                    final EmojiMap.EMOJI realEmoji = shm.getEmoji();
                    final String emoji = shm.getContent();
                    // 1 成功还原的表情
                    if (realEmoji != null) {
                        // Logged-in users get the pair map's description (or the raw code when
                        // there is none) for emoji known locally; logged-out users get an
                        // EmojiImageSpan that draws the emoji over its code text.
                        if (UserSession.isLoggedIn(context)) {
                            if (ListUtils.isEmptyMap(emojiPairMap)) {
                                emojiPairMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                            }
                            
                            FansConfigInfo.EmojiPair emojiPair =
                                (emojiPairMap != null) ? emojiPairMap.get(emoji) : null;
                            if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                                builder.append(emojiPair.getDescribe());
                            } else {
                                builder.append(emoji);
                            }
                        } else {
                            SpannableString ss = new SpannableString(emoji);
                            final Rect percent = BaseEmojiSpan.EMOJI_RECT_COMMENT;
                            // The span uses the comment-sized rect and is attached to the current
                            // contentText, which is the view that will hold this text.
                            EmojiImageSpan span = new EmojiImageSpan(HwFansApplication.getInstance(), realEmoji);
                            span.setRect(percent);
                            span.setAttachView(contentText);
                            
                            ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(ss);
                        }
                    }
                    // 2 远程还原的表情
                    else {
                        // Emoji unknown to EmojiMap depend only on the pair map: a known
                        // description is shown as plain text when logged in, or through a
                        // TextReplacementSpan over the code when logged out. Without a description
                        // the raw code is appended.
                        if (ListUtils.isEmptyMap(emojiPairMap)) {
                            emojiPairMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                        }
                        SpannableString ss = new SpannableString(emoji);
                        FansConfigInfo.EmojiPair emojiPair = (emojiPairMap != null) ? emojiPairMap.get(emoji) : null;
                        // 如果映射关系存在
                        if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                            if (UserSession.isLoggedIn(context)) {
                                builder.append(emojiPair.getDescribe());
                                
                            } else {
                                TextReplacementSpan span = new TextReplacementSpan(emojiPair.getDescribe());
                                ss.setSpan(span, 0, emoji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(ss);
                            }
                        } else {
                            builder.append(emoji);
                        }
                    }
                    
                }
                // 3 标签组
                else if (groupItem instanceof ForumBaseElementTagGroup) {
                    ForumBaseElementTagGroup shm = (ForumBaseElementTagGroup)groupItem;
                    
                    // A file tag becomes " " + file name. The URL span covers the whole string,
                    // and an image span replaces the leading space with a 24 by 17 dp file icon.
                    if (shm.isFile()) {
                        String fileName = shm.getfileName();
                        String displayText = " " + fileName;
                        SpannableString ss = new SpannableString(displayText);
                        
                        FansURLSpan span = new FansURLSpan(shm.getFileUrl(), true);
                        // The end fileName.length() + 1 includes the leading space, so the icon is
                        // part of the link: for "a.pdf" the span runs over all 6 characters.
                        ss.setSpan(span, 0, fileName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        
                        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_file_link);
                        drawable.setBounds(0, 0, DensityUtils.dipToPx(24.0F), DensityUtils.dipToPx(17.0F));
                        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, 0);
                        ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        String text = StringUtils.asString(builder);
                        // Newlines are added before the file link (unless the text is empty or
                        // already ends in one) and after it, so the link sits on a line of its
                        // own.
                        if (!StringUtils.isEmpty(text) && !text.endsWith("\n")) {
                            builder.append("\n");
                        }
                        builder.append(ss);
                        builder.append("\n");
                    } else if (shm.isUser()) {
                        // User tags and text-URL tags both become link spans over their displayed
                        // text, and both point at shm.getUrl().
                        String name = shm.getTagValue();
                        SpannableString ss = new SpannableString(name);
                        FansURLSpan span = new FansURLSpan(shm.getUrl());
                        ss.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(ss);
                    } else if (shm.isTextUrl()) {
                        String name = groupItem.getShowContent();
                        SpannableString ss = new SpannableString(groupItem.getShowContent());
                        FansURLSpan span = new FansURLSpan(shm.getUrl());
                        ss.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(ss);
                    } else {
                        // 一般可以按照文本处理
                        String displayText = groupItem.getShowContent();
                        
                        // 先判断文本标签,是否加粗绘制
                        boolean isBold = shm.isBold();
                        
                        // Other tags are handled like plain text, with the same trimming of the
                        // first leading and the last trailing newline, plus an optional bold span.
                        int textIndex = 0;
                        int textLength = StringUtils.length(displayText);
                        int lastIndex = groupSize - 1;
                        
                        // 去掉第一个元素\n或者\r\n,并且不管第一个元素是文本还是标签等,都计算进去
                        if (builder.length() == 0) {
                            final int lines = 1; // 只去掉头1个\n或\r\n
                            int removeLines = 0;
                            while (removeLines < lines) {
                                if (displayText.substring(textIndex).startsWith("\n")) {
                                    textIndex += 1;
                                } else if (displayText.substring(textIndex).startsWith("\r\n")) {
                                    textIndex += 2;
                                }
                                removeLines++;
                            }
                        }
                        
                        // 去掉组最后的\n或\r\n
                        if (i == lastIndex) {
                            if (displayText.endsWith("\r\n")) {
                                textLength -= 2;
                            } else if (displayText.endsWith("\n")) {
                                textLength -= 1;
                            }
                        }
                        
                        if (textLength >= textIndex) {
                            displayText = displayText.substring(textIndex, textLength);
                            // 加粗显示
                            if (isBold) {
                                SpannableString ss = new SpannableString(displayText);
                                BlodSpan boldSpan = new BlodSpan();
                                ss.setSpan(boldSpan, 0, displayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(ss);
                            } else {
                                builder.append(displayText);
                            }
                        }
                    }
                    
                }
                
            }
            
            // The built text goes through StringUtils.limitLines with a limit of 2 before it is
            // set.
            setFormattedText(builder, 2);
            
            // Registered so that a tap on the text reaches the contentText branch of clickListener
            // and resets expanded.
            contentText.setOnClickListener(clickListener);
            // Long-press to reply is added only for floors that are not the host post; host posts
            // get text selection instead.
            if (blogInfo != null && !blogInfo.isHostPost()) {
                contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        presenter.onReplyTo(blogInfo, null, false, true);
                        return true;
                    }
                });
            }
            
            // 主贴才可以选择文本
            contentText.setTextIsSelectable(info.isHostPost());
            // 使文本里的连接可点击
            ViewTextUtils.enableLinkMovement(contentText);
            // 对里面的Span添加点击监听,将事件交由外层统一处理
            CharSequence text = contentText.getText();
            // Spans are read back from the text the view now holds, after setText. Each
            // FansURLSpan gets this holder as its listener, so a link tap calls onClicked.
            if (text != null && text instanceof Spannable) {
                FansURLSpan[] spans = ((Spannable)text).getSpans(0, text.length(), FansURLSpan.class);
                int len = spans != null ? spans.length : 0;
                for (int i = 0; i < len; i++) {
                    spans[i].clickListener = this;
                }
            }
        }
    }
    
    /**
     * Clears abbreviationContainer and inflates a new TextView into it, so contentText always
     * refers to the container's only child.
     */
    public final void createTextView() {
        abbreviationContainer.removeAllViews();
        // Inflated with a null parent, so layout attributes on the root of
        // item_blog_floor_sub_text are not applied.
        contentText = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_sub_text, null);
        // Single-line mode with an ellipsis at the end truncates the preview; line spacing and a
        // 15 sp size are set after the view is added.
        contentText.setSingleLine();
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        abbreviationContainer.addView(contentText);
        contentText.setLineSpacing(0.0F, 1.5F);
        contentText.setTextSize(15.0F);
    }
    
    /**
     * Starts a center-cropped Glide load of url into abbreviationImage and keeps the returned
     * target in imageTarget.
     */
    public final void loadImage(BaseBlogDetailsAdapter.BlogDetailsData data, BlogFloorInfo info, String url) {
        // The request width is the screen width minus two page margins converted from dp. If the
        // margin is 12 dp and dipToPx turns 24 dp into 72 px, a 1080 px screen gives 1008.
        int placeholderWidth = DensityUtils.getScreenWidth() - DensityUtils.dipToPx(LayoutConstants.getPageMargin() * 2);
        
        final int reqWidth = (placeholderWidth);
        Canvas canvas = new Canvas();
        final int reqHeight = canvas.getMaximumBitmapHeight() / 32;

        // The callback gets the floor, the adapter data, the card style and the presenter, and
        // shows the loading drawable before the request starts.
        final ActiveImageCallback callback =
            new ActiveImageCallback(abbreviationImage, url, info, data, cardListener);
        callback.setPresenter(presenter);
        callback.onResourceLoading(ColorConstants.loadingDrawable);

        imageTarget = ImageLoadUtils.loadCenterCropTarget(getUIContextTag(), url, reqWidth, null, callback);
    }
    
    /**
     * Replaces contentText's text with the line-limited copy of originText.
     */
    public final void setFormattedText(SpannableStringBuilder originText, final int maxLines) {
        final SpannableStringBuilder text = StringUtils.limitLines(originText, maxLines);
        contentText.setText(text);
    }
    
    /**
     * Turns iv into a fixed 98 dp square showing the ic_click icon, padded and centered with
     * CENTER_INSIDE on the placeholder background color.
     */
    public final void showPlaceholder(ImageView iv) {
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // The width and height are written into the existing LayoutParams object, so this expects
        // iv to already have layout params.
        layoutParams.width = DensityUtils.dipToPx(PLACE_HOLDER_SIZE);
        layoutParams.height = DensityUtils.dipToPx(PLACE_HOLDER_SIZE);
        
        final int padding = ColorConstants.placeholderPadding;
        abbreviationImage.setImageResource(R.mipmap.ic_click);
        iv.setPadding(padding, padding, padding, padding);
        abbreviationImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setBackgroundColor(ColorConstants.placeholderColor);
    }
    
    /**
     * 显示指定View
     * 
     * @param view 要显示的View
     */
    public final void showOnlyView(View view) {
        // gatherUpLayout always takes the opposite state to gatherUpButton. For example,
        // showOnlyView(emojiContainer) hides the button, shows the layout and the emoji container,
        // and hides the other two. unfoldButton is never changed here.
        gatherUpButton.setVisibility(view == gatherUpButton ? View.VISIBLE : View.GONE);
        gatherUpLayout.setVisibility(view == gatherUpButton ? View.GONE : View.VISIBLE);
        abbreviationContainer.setVisibility(view == abbreviationContainer ? View.VISIBLE : View.GONE);
        emojiContainer.setVisibility(view == emojiContainer ? View.VISIBLE : View.GONE);
        abbreviationImage.setVisibility(view == abbreviationImage ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Called by a FansURLSpan when its link is tapped; the flag stays set until the next tap on
     * contentText clears it.
     */
    @Override
    public void onClicked() {
        this.expanded = true;
    }
}
