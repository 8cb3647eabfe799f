/*
 * Turns one forum floor, given as a list of parsed elements, into styled text inside a freshly
 * inflated TextView that fills contentContainer. bindFloor sets the container margins and calls
 * renderContent for the full text, while bindPreview calls renderSummary, which stops early to
 * build a short excerpt. Both walk the elements in order and append to one SpannableStringBuilder:
 * plain text, emoji images or descriptions, file, user and URL links, and bold runs. Both fill the
 * emojiMap cache on first need and keep it across binds. Taps on the text and container reply
 * through the bound BlogFloorData, and link spans report back through onClicked so the next text
 * tap is swallowed instead of replying.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import com.dorbebex.club.module.forum.spans.BaseEmojiSpan;
import com.dorbebex.club.module.forum.spans.BlodSpan;
import com.dorbebex.club.module.forum.spans.FloorSpannableFactory;
import com.dorbebex.club.module.forum.spans.TextReplacementSpan;
import com.dorbebex.club.module.forum.spans.EmojiImageSpan;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementEmoji;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumBaseElementText;
import com.dorbebex.club.module.forum.spans.FansURLSpan;

import java.util.List;
import java.util.Map;

import unnamed.ViewTextUtils;
import unnamed.InputFilterUtils;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.BlogFloorData;
import unnamed.VerticalImageSpan;
import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.LayoutConstants;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ClickUtils;

/**帖子的楼层内容view  话题的第一楼 以及回复 以及回复中的回复*/
public class BlogFloorSubInfoHolder extends AbstractBaseViewHolder implements FansURLSpan.SpanClickListener {

    private ImageView agreeIcon;//是被采纳的图标
    /**
     * Loaded on first need and loaded again while it is null or empty; kept between binds so later
     * floors reuse it.
     */
    private Map<String, FansConfigInfo.EmojiPair> emojiMap= null;//表情包
    private LinearLayout contentContainer;//外面的容器 显示内容
    /**
     * Set by onClicked when a FansURLSpan in the full text reports a tap; the next click on
     * contentText clears it instead of replying, so a link tap does not also open a reply.
     */
    public boolean expanded;
    /**
     * Replaced by a newly inflated view on every render; the click and selection callbacks compare
     * against or read from whichever view is current.
     */
    private TextView contentText;
    /**
     * Receives the reply and action-mode calls for this floor; the margin and action-mode code
     * allow it to be null.
     */
    private BlogFloorData fragment;
    private BlogFloorInfo floorInfo;
    private List<ForumBaseElement> elements;
    /**
     * One factory per holder, installed on each full-content TextView so setText builds its
     * Spannable through FloorSpannableFactory.
     */
    private Spannable.Factory spannableFactory = new FloorSpannableFactory();
    /**
     * Java runs field initializers after the superclass constructor, so itemView is already set
     * when these two are read.
     */
    private final Context context = itemView.getContext();
    private final View rootView = itemView;

    /**
     * Inflates the floor layout through the base holder and keeps the container and accepted icon;
     * the content TextView is only created when a bind renders.
     */
    public BlogFloorSubInfoHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_sub_info);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.ll_content_container);
        agreeIcon = (ImageView) rootView.findViewById(R.id.iv_host_agree);//是被采纳的图标
    }

    /**
     * Stores the floor, elements and fragment in fields for later clicks, sets container margins
     * by floor kind, renders the full text and then sets the accepted icon. Host posts get side
     * margins from getHostSideMargin; other floors use the separate left, right, top and bottom
     * values from LayoutConstants, each converted from dp to px.
     */
    public void bindFloor(BlogFloorInfo floorInfo, List<ForumBaseElement> elements, boolean isAnswer, BlogFloorData fragment) {
        this.fragment = fragment;
        this.floorInfo = floorInfo;
        this.elements = elements;//forumbaseelement的集合
        // Margins are changed in place on the container's existing layout params; bindFloor sets
        // all four, bindPreview only the two sides.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        // Only reply floors make the container clickable; host posts get a null listener, which
        // clears any listener left from an earlier bind of this reused holder.
        contentContainer.setOnClickListener((floorInfo != null && !floorInfo.isHostPost()) ? clickListener : null);

        if (floorInfo.isHostPost()) {
            if (fragment != null && fragment.isFullWidth()) {
                lp.rightMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());
                lp.leftMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());
                // Full-width host layout uses a fixed 16dp top margin instead of getHostTopMargin.
                lp.topMargin = DensityUtils.dpToPx(16);
                lp.bottomMargin = DensityUtils.dpToPx(LayoutConstants.getHostBottomMargin(isAnswer));

            } else {

                lp.rightMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());
                lp.leftMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());
                lp.topMargin = DensityUtils.dpToPx(LayoutConstants.getHostTopMargin(isAnswer));
                lp.bottomMargin = DensityUtils.dpToPx(LayoutConstants.getHostBottomMargin(isAnswer));

            }
        } else {

                lp.rightMargin = DensityUtils.dpToPx(LayoutConstants.getSideMarginRight());
                lp.leftMargin = DensityUtils.dpToPx(LayoutConstants.getSideMarginLeft());
                lp.topMargin = DensityUtils.dpToPx(LayoutConstants.getTopMargin(isAnswer));
                lp.bottomMargin = DensityUtils.dpToPx(LayoutConstants.getBottomMargin(isAnswer));

        }

        renderContent(floorInfo, elements);
        // The icon shows only when isAnswer is true, the floor is not the host post and
        // getIsaccept passes ViewTextUtils.isNonZero; any other combination hides it, e.g. a host
        // post with an accepted flag stays GONE.
        agreeIcon.setVisibility(!isAnswer || floorInfo.isHostPost() || !ViewTextUtils.isNonZero(this.floorInfo.getIsaccept()) ? View.GONE : View.VISIBLE);

    }

    /**
     * 算出列表里预览内容并显示
     */
    public void bindPreview(BlogFloorInfo floorInfo, List<ForumBaseElement> elements, boolean isAnswer, BlogFloorData fragment) {
        this.fragment = fragment;
        this.floorInfo = floorInfo;
        this.elements = elements;//forumbaseelement的集合
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        contentContainer.setOnClickListener((floorInfo != null && !floorInfo.isHostPost()) ? clickListener : null);

        // Only the side margins are set here; top and bottom keep whatever the layout params
        // already hold, which for a reused holder can be values from an earlier bindFloor.
        lp.rightMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());
        lp.leftMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());

        renderSummary(floorInfo, elements);
        // Previews never show the accepted icon.
        agreeIcon.setVisibility(View.GONE);
    }

    /**
     * Same element rules as renderContent, but it stops at the first known emoji, file link, plain
     * or bold tag group or unhandled element, and once more than 200 characters are collected.
     * Text is set without line trimming and links get no click listener, so a link tap here never
     * sets expanded.
     */
    private void renderSummary(BlogFloorInfo floorInfo, List<ForumBaseElement> elements) {
        //显示数据摘要内容
        contentContainer.removeAllViews();
        // Inflating with a null parent drops the layout_* attributes of the item's root, so
        // addView gives it the container's default layout params.
        contentText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_sub_text, null);
        // The excerpt is never selectable, unlike a host post in renderContent.
        contentText.setTextIsSelectable(false);
        InputFilterUtils.setFilters(contentText, InputFilterUtils.createFilter(false));
        contentContainer.addView(contentText);

        // Host posts use a 1.3 line-spacing multiplier and 15sp here, replies 1.1 and 14sp.
        contentText.setLineSpacing(0, floorInfo.isHostPost() ? 1.3f : 1.1f);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, floorInfo.isHostPost() ? 15 : 14);


        SpannableStringBuilder str = new SpannableStringBuilder();

        // With a null or empty list nothing below runs: the TextView stays empty and the container
        // keeps its previous visibility.
        if(!ListUtils.isEmpty(elements)){
            int preViewLength = 200;
            int elementSize = ListUtils.size(elements);


            loop:
            for (int position = 0; position < elementSize; position++) {
                // The length check runs before each element, so the last element appended is not
                // cut: with 150 characters collected, a 300-character text element is appended
                // whole (450) and the next pass stops.
                if (str.length() > preViewLength) {//预览显示的文字长度
                    break loop;
                }

                ForumBaseElement element = elements.get(position);

                if (element instanceof ForumBaseElementText) {
                    String content = element.getShowContent();
                    int whiteRowNum =  1;
                    int startIndex = 0;
                    // One leading line break is skipped only while nothing has been collected;
                    // whiteRowNum is 1, so the loop runs once, e.g. "\nhi" starts at 1 and
                    // "\r\nhi" at 2.
                    if (str.length() == 0) {
                        for (int num = 0; num < whiteRowNum; num++) {
                            String sub = content.substring(startIndex);
                            if (sub.startsWith("\n")) {
                                startIndex = startIndex + 1;
                            } else if (sub.startsWith("\r\n")) {
                                startIndex = startIndex + 2;
                            }
                        }
                    } else {
                        startIndex = 0;
                    }

                    // endIndex starts at the element's length (spaces between links stay).
                    int endIndex = StringUtils.getTrimmedLength(content);

                    // For the last element, a trailing line break is cut off, e.g. "ab\n" gives "ab".
                    if (position == elementSize - 1) {
                        if (content.endsWith("\r\n")) {
                            endIndex = endIndex - 2;
                        } else if (content.endsWith("\n")) {
                            endIndex = endIndex - 1;
                        }
                    }

                    // Skips the append when the trimmed end falls before the start, where
                    // substring would throw, e.g. startIndex 1 with endIndex 0.
                    if (endIndex >= startIndex) {
                        str.append(content.substring(startIndex, endIndex));
                    }
                } else if (element instanceof ForumBaseElementEmoji) {//表情
                    ForumBaseElementEmoji elementEmoji = (ForumBaseElementEmoji) element;
                    EmojiMap.EMOJI emoji = elementEmoji.getEmoji();
                    String content = elementEmoji.getContent();
                    // A non-null emoji has a local image: signed-in users get its text
                    // description, or the raw code when none is mapped, and others get an
                    // EmojiImageSpan sized by EMOJI_RECT_FLOOR. Either way it ends the excerpt.
                    if (emoji != null) {
                        if (UserSession.isLoggedIn(context)) {
                            // Tried again each time the map is null or empty, so a failed load is
                            // repeated on the next emoji.
                            if (ListUtils.isEmpty(emojiMap)) {
                                emojiMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                            }
                            //根据emojiMap获取描述
                            FansConfigInfo.EmojiPair emojiPair = emojiMap == null ? null : emojiMap.get(content);
                            if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                                str.append(emojiPair.getDescribe());
                                break loop;
                            } else {
                                str.append(content);
                                break loop;
                            }
                        } else {
                            SpannableString emojiStr = new SpannableString(content);
                            Rect rect = BaseEmojiSpan.EMOJI_RECT_FLOOR;
                            EmojiImageSpan emojiSpan = new EmojiImageSpan(HwFansApplication.getInstance(), emoji);
                            emojiSpan.setRect(rect);
                            // The span is tied to the TextView inflated earlier in this same
                            // render.
                            emojiSpan.setAttachView(contentText);
                            emojiStr.setSpan(emojiSpan, 0, emojiStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            str.append(emojiStr);
                            break loop;
                        }
                    } else {
                        // Emoji without a local image are resolved only through emojiMap:
                        // signed-in users get the description as plain text, others keep the raw
                        // code under a TextReplacementSpan holding the description, and with no
                        // mapping the raw code is appended. This branch does not end the excerpt.
                        if (ListUtils.isEmpty(emojiMap)) {
                            emojiMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();

                        }
                        SpannableString emojiStr = new SpannableString(content);
                        //根据emojiMap获取描述
                        FansConfigInfo.EmojiPair emojiPair = emojiMap == null ? null : emojiMap.get(content);
                        if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                            if (UserSession.isLoggedIn(context)) {
                                str.append(emojiPair.getDescribe());
                            } else {
                                emojiStr.setSpan(new TextReplacementSpan(emojiPair.getDescribe()), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                str.append(emojiStr);
                            }
                        } else {
                            str.append(content);
                        }
                    }
                } else if (element instanceof ForumBaseElementTagGroup) {
                    ForumBaseElementTagGroup group = (ForumBaseElementTagGroup) element;
                    if (group.isFile()) {
                        String fileName = group.getfileName();
                        // The leading space is a slot for the file icon: the link span covers the
                        // space plus the name (fileName.length() + 1), the image span only index 0
                        // to 1.
                        SpannableString spannableString = new SpannableString(" " + fileName);
                        FansURLSpan span;
                        span = new FansURLSpan(group.getFileUrl(), true);//file
                        spannableString.setSpan(span, 0, fileName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_file_link);
                        // Bounds of 24 by 17 dp give the icon span a fixed size regardless of the
                        // drawable's own size.
                        drawable.setBounds(0, 0, DensityUtils.dpToPx(24), DensityUtils.dpToPx(17));
                        spannableString.setSpan(new VerticalImageSpan(drawable, 0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String plainText = StringUtils.toPlainText(str);
                        // Puts the file link on its own line: a newline goes before it unless the
                        // collected plain text is empty or already ends with one, and one always
                        // follows it.
                        if (!StringUtils.isEmpty(plainText) && !plainText.endsWith("\n")) {
                            str.append("\n");
                        }
                        str.append(spannableString);
                        str.append("\n");
                        // A file link ends the excerpt.
                        break loop;
                    } else if (group.isUser()) {
                        String value = group.getTagValue();
                        SpannableString spannableString = new SpannableString(value);
                        // User tags show their tag value as a link to the group's URL; URL-text
                        // tags below link their shown content the same way.
                        FansURLSpan span = new FansURLSpan(group.getUrl());

                        spannableString.setSpan(span, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str.append(spannableString);
                    } else if (group.isTextUrl()) {
                        String content = element.getShowContent();
                        SpannableString spannableString = new SpannableString(element.getShowContent());
                        FansURLSpan span = new FansURLSpan(group.getUrl());

                        spannableString.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str.append(spannableString);
                    } else {
                        // Any other tag group is handled like a text element, with the same
                        // leading and trailing line-break trimming, and is wrapped in a BlodSpan
                        // when marked bold.
                        String content = element.getShowContent();
                        boolean isBold = group.isBold();
                        int whiteRowNum =  1;
                        int startIndex = 0;
                        int endIndex = StringUtils.getTrimmedLength(content);

                        if (str.length() == 0) {
                            for (int num = 0; num < whiteRowNum; num++) {
                                String sub = content.substring(startIndex);
                                if (sub.startsWith("\n")) {
                                    startIndex = startIndex + 1;
                                } else if (sub.startsWith("\r\n")) {
                                    startIndex = startIndex + 2;
                                }
                            }
                        }

                        if (position == elementSize - 1) {
                            if (content.endsWith("\r\n")) {
                                endIndex = endIndex - 2;
                            } else if (content.endsWith("\n")) {
                                endIndex = endIndex - 1;
                            }
                        }

                        if (endIndex >= startIndex) {
                            String text = content.substring(startIndex, endIndex);
                            if (isBold) {
                                SpannableString spannableString = new SpannableString(text);
                                BlodSpan span = new BlodSpan();

                                spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                str.append(spannableString);
                            } else {
                                str.append(content.substring(startIndex, endIndex));
                            }
                        }
                        // Ends the excerpt even when trimming left nothing to append.
                        break loop;
                    }
                } else {
                    // Element types not handled above end the excerpt.
                    break loop;
                }
            }

            // A blank result hides the whole container so an empty floor takes no space.
            if (StringUtils.isBlank(str)) {
                contentContainer.setVisibility(View.GONE);
            } else {
                contentContainer.setVisibility(View.VISIBLE);
            }

            contentText.setText(str);
        }
    }

    /**
     * Renders every element with the same rules as renderSummary but never stops early, then shows
     * at most 2 lines through applyText, wires reply clicks for reply floors and hooks every
     * FansURLSpan back to this holder. Host posts get 16sp and selectable text here, and the
     * TextView uses spannableFactory and selectionCallback.
     */
    private void renderContent(BlogFloorInfo floorInfo, List<ForumBaseElement> elements) {
        contentContainer.removeAllViews();
        contentText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_sub_text, null);

        InputFilterUtils.setFilters(contentText, InputFilterUtils.createFilter(false));
        // White text only for the host post in full-width mode.
        if (fragment != null && fragment.isFullWidth() && floorInfo.isHostPost()) {
            ViewTextUtils.setTextColorRes(contentText, R.color.textcolor_white);
        }
        contentContainer.addView(contentText);
        contentText.setLineSpacing(0, floorInfo.isHostPost() ? 1.3f : 1.1f);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, floorInfo.isHostPost() ? 16 : 14);
        // Set before setText so the factory builds the Spannable the TextView keeps, which the
        // span lookup after applyText reads back.
        contentText.setSpannableFactory(spannableFactory);
        // Selection menus go through selectionCallback, which hands the action mode to the
        // fragment.
        contentText.setCustomSelectionActionModeCallback(selectionCallback);


        SpannableStringBuilder str = new SpannableStringBuilder();

        if(!ListUtils.isEmpty(elements)){
            int elementSize = ListUtils.size(elements);
            for (int position = 0; position < elementSize; position++) {

                ForumBaseElement element = elements.get(position);

                if (element instanceof ForumBaseElementText) {

                    String content = element.getShowContent();
                    int whiteRowNum =  1;
                    int startIndex = 0;
                    if (str.length() == 0) {
                        for (int num = 0; num < whiteRowNum; num++) {
                            String sub = content.substring(startIndex);
                            if (sub.startsWith("\n")) {
                                startIndex = startIndex + 1;
                            } else if (sub.startsWith("\r\n")) {
                                startIndex = startIndex + 2;
                            }
                        }
                    } else {
                        startIndex = 0;
                    }

                    int endIndex = StringUtils.getTrimmedLength(content);

                    if (position == elementSize - 1) {
                        if (content.endsWith("\r\n")) {
                            endIndex = endIndex - 2;
                        } else if (content.endsWith("\n")) {
                            endIndex = endIndex - 1;
                        }
                    }

                    if (endIndex >= startIndex) {
                        str.append(content.substring(startIndex, endIndex));
                    }
                } else if (element instanceof ForumBaseElementEmoji) {//表情
                    ForumBaseElementEmoji elementEmoji = (ForumBaseElementEmoji) element;
                    EmojiMap.EMOJI emoji = elementEmoji.getEmoji();
                    String content = elementEmoji.getContent();
                    // Same emoji rules as the excerpt, except no branch ends the loop.
                    if (emoji != null) {
                        if (UserSession.isLoggedIn(context)) {
                            if (ListUtils.isEmpty(emojiMap)) {
                                emojiMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                            }
                            FansConfigInfo.EmojiPair emojiPair = emojiMap == null ? null : emojiMap.get(content);
                            if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                                str.append(emojiPair.getDescribe());
                            } else {
                                str.append(content);
                            }
                        } else {
                            SpannableString emojiStr = new SpannableString(content);
                            Rect rect = BaseEmojiSpan.EMOJI_RECT_FLOOR;
                            EmojiImageSpan emojiSpan = new EmojiImageSpan(HwFansApplication.getInstance(), emoji);
                            emojiSpan.setRect(rect);
                            emojiSpan.setAttachView(contentText);
                            emojiStr.setSpan(emojiSpan, 0, emojiStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            str.append(emojiStr);
                        }
                    } else {
                        if (ListUtils.isEmpty(emojiMap)) {
                            emojiMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                        }
                        SpannableString emojiStr = new SpannableString(content);
                        FansConfigInfo.EmojiPair emojiPair = emojiMap == null ? null : emojiMap.get(content);
                        if (emojiPair != null && !StringUtils.isEmpty(emojiPair.getDescribe())) {
                            if (UserSession.isLoggedIn(context)) {
                                str.append(emojiPair.getDescribe());
                            } else {
                                emojiStr.setSpan(new TextReplacementSpan(emojiPair.getDescribe()), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                str.append(emojiStr);
                            }
                        } else {
                            str.append(content);
                        }
                    }
                } else if (element instanceof ForumBaseElementTagGroup) {
                    ForumBaseElementTagGroup group = (ForumBaseElementTagGroup) element;
                    // Unlike in the excerpt, a file link does not end the loop; later elements
                    // follow on the line after it.
                    if (group.isFile()) {
                        String fileName = group.getfileName();
                        SpannableString spannableString = new SpannableString(" " + fileName);
                        FansURLSpan span;
                        span = new FansURLSpan(group.getFileUrl(), true);//file

                        spannableString.setSpan(span, 0, fileName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_file_link);
                        drawable.setBounds(0, 0, DensityUtils.dpToPx(24), DensityUtils.dpToPx(17));
                        spannableString.setSpan(new VerticalImageSpan(drawable, 0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String plainText = StringUtils.toPlainText(str);
                        if (!StringUtils.isEmpty(plainText) && !plainText.endsWith("\n")) {
                            str.append("\n");
                        }
                        str.append(spannableString);
                        str.append("\n");
                    } else if (group.isUser()) {
                        String value = group.getTagValue();
                        SpannableString spannableString = new SpannableString(value);
                        FansURLSpan span = new FansURLSpan(group.getUrl());

                        spannableString.setSpan(span, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str.append(spannableString);
                    } else if (group.isTextUrl()) {
                        String content = element.getShowContent();

                        SpannableString spannableString = new SpannableString(element.getShowContent());
                        FansURLSpan span = new FansURLSpan(group.getUrl());

                        spannableString.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str.append(spannableString);

                    } else {
                        String content = element.getShowContent();
                        boolean isBold = group.isBold();
                        int whiteRowNum =  1;
                        int startIndex = 0;
                        int endIndex = StringUtils.getTrimmedLength(content);

                        if (str.length() == 0) {
                            for (int num = 0; num < whiteRowNum; num++) {
                                String sub = content.substring(startIndex);
                                if (sub.startsWith("\n")) {
                                    startIndex = startIndex + 1;
                                } else if (sub.startsWith("\r\n")) {
                                    startIndex = startIndex + 2;
                                }
                            }
                        }

                        if (position == elementSize - 1) {
                            if (content.endsWith("\r\n")) {
                                endIndex = endIndex - 2;
                            } else if (content.endsWith("\n")) {
                                endIndex = endIndex - 1;
                            }
                        }

                        if (endIndex >= startIndex) {
                            String text = content.substring(startIndex, endIndex);
                            if (isBold) {
                                SpannableString spannableString = new SpannableString(text);
                                BlodSpan span = new BlodSpan();

                                spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                str.append(spannableString);
                            } else {
                                str.append(content.substring(startIndex, endIndex));
                            }
                        }
                    }
                }

            }

            if (StringUtils.isBlank(str)) {
                contentContainer.setVisibility(View.GONE);
            } else {
                contentContainer.setVisibility(View.VISIBLE);
            }

            // The text shown is what StringUtils.trimLines returns for this builder with maxLine
            // 2.
            applyText(str, 2);//将String 设置给view

            // Reply actions are wired only for reply floors: a tap goes through clickListener and
            // a long press asks the fragment to reply with the last two flags false and true.
            if (floorInfo != null && !floorInfo.isHostPost()) {
                contentText.setOnClickListener(clickListener);
                contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Reads the floorInfo field when pressed, so it uses the floor of the
                        // latest bind.
                        fragment.onReplyTo(BlogFloorSubInfoHolder.this.floorInfo, null, false, true);
                        return true;
                    }
                });
            }
            // Host posts are selectable so their text can be copied through selectionCallback;
            // this runs before enableLinkMovement because setTextIsSelectable on Android sets its
            // own movement method and would replace one installed earlier.
            contentText.setTextIsSelectable(floorInfo.isHostPost());
            ViewTextUtils.enableLinkMovement(contentText);

            //手动也拦截一次
            Spannable ss = contentText.getText() != null && contentText.getText() instanceof Spannable ? (Spannable) contentText.getText() : null;
            // Reads the spans back from the TextView's own text and hooks each FansURLSpan to this
            // holder so a link tap calls onClicked; when the text is not a Spannable, length stays
            // 0 and nothing is hooked.
            FansURLSpan[] fansURLSpans = ss != null ? ss.getSpans(0, contentText.getText().length(), FansURLSpan.class) : null;
            int length = fansURLSpans == null ? 0 : fansURLSpans.length;
            for (int index = 0; index < length; index++) {
                fansURLSpans[index].setClickListener(this);
            }

        }
    }

    /**
     * 设置内容
     */
    private void applyText(SpannableStringBuilder str, int maxLine) {
        // renderContent is the only caller shown and passes maxLine 2; the result replaces the
        // whole text of the current contentText.
        SpannableStringBuilder resultText = StringUtils.trimLines(str, maxLine);
        contentText.setText(resultText);
    }

    /**
     * Lets the fragment own the text-selection action mode of the current contentText.
     */
    private ActionMode.Callback selectionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false aborts the action mode, so no selection menu appears when there is
            // no fragment or it is destroyed.
            if (fragment != null && !fragment.isDestroyed()) {
                fragment.onActionModeCreated(contentText, mode);
                return true;
            }
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false leaves menu item clicks to be handled elsewhere; this callback
            // changes no menu items itself.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (fragment != null) {
                fragment.onActionModeDestroyed(mode);
            }
            // Placing the cursor at 0 collapses the selection so the highlight does not remain
            // after the mode ends; skipped for empty or non-Spannable text.
            CharSequence text = contentText.getText();
            if (!StringUtils.isEmpty(text) && text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                Selection.setSelection(spannable, 0);
            }
        }
    };

    /**
     * Shared by contentContainer and contentText and told apart by identity; onClick is overridden
     * directly and onSingleClick is left empty, so all handling is in onClick.
     */
    private View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {

        }

        @Override
        public void onClick(View v) {
            if (v == contentContainer) {
                // A container tap on a reply floor opens a reply to that floor through
                // replyToFloor.
                if (floorInfo != null && !floorInfo.isHostPost()) {
                    fragment.replyToFloor(floorInfo);
                }
            } else if (v == contentText) {
                // A text tap right after a link tap only clears expanded; otherwise a reply floor
                // opens onReplyToFloor with a null second argument.
                if (expanded) {
                    expanded = false;
                } else if (floorInfo != null && !floorInfo.isHostPost()) {//回复
                    fragment.onReplyToFloor(floorInfo, null);
                }
            }
        }
    };

    @Override
    public void onClicked() {
        expanded = true;
    }
}
