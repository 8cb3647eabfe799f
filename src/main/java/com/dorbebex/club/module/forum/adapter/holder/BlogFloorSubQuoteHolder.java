/*
 * Renders one quoted sub-floor of a forum thread. bind or bindCompact stores the floor, its parsed
 * elements and the BlogFloorData callback, sets the quote box margins, and then renderContent
 * turns the first element into styled text in quoteText. renderContent first calls applyHostStyle,
 * which reads the stored listener, so both bind methods assign listener before rendering. The text
 * colors and background captured in the constructor are restored whenever a recycled holder shows
 * a floor that is not highlighted. Tapping the row asks the listener to reply to the floor, except
 * for host posts.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementEmoji;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.spans.FansURLSpan;

import java.util.List;
import java.util.Map;

import unnamed.BlogFloorData;
import unnamed.ClickHandler;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.DensityUtils;
import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * @Description 主题贴的帖子楼层子类引用帖
 **/
public class BlogFloorSubQuoteHolder extends AbstractBaseViewHolder {
    public final Context context;
    public final View quoteLayout;
    public final TextView quoteText;
    /**
     * Set by each bind call and null until the first one, which is why the click listener and
     * applyHostStyle guard their use of it.
     */
    private BlogFloorData listener;
    public ImageView hostAgreeIcon; // 帖子被楼主赞

    public final View rootView;
    /**
     * Captured once from the freshly inflated layout, together with the background below, so
     * applyHostStyle can undo the white host styling when the holder is reused.
     */
    private final ColorStateList defaultQuoteTextColors;
    private final Drawable defaultQuoteBackground;
    private BlogFloorInfo info;
    public List<ForumBaseElement> elements;

    /**
     * Does nothing until bind has stored info, and ignores host posts; for any other floor it
     * calls onReplyToFloor with a null second argument.
     */
    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (info != null && !info.isHostPost()) {
                listener.onReplyToFloor(info, null);
            }
        }
    };
    
    public BlogFloorSubQuoteHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_sub_quote);
        context = itemView.getContext();
        rootView = itemView;
        quoteLayout = rootView.findViewById(R.id.ly_quote);
        quoteText = rootView.findViewById(R.id.tv_quote_text);
        hostAgreeIcon = rootView.findViewById(R.id.iv_host_agree);
        defaultQuoteTextColors = quoteText.getTextColors();
        defaultQuoteBackground = quoteLayout.getBackground();
        rootView.setOnClickListener(clickListener);
    }

    /**
     * Expects a non-null info and a non-empty elements list, since info.isHostPost() is read
     * without a check and elements.get(0) is rendered. The margins are written into the quote
     * layout's existing params object.
     */
    public void bind(BlogFloorInfo info, List<ForumBaseElement> elements, boolean isAppend, BlogFloorData listener) {
        this.listener = listener;
        this.info = info;
        this.elements = elements;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) quoteLayout.getLayoutParams();
        // Host posts get symmetric side margins from getHostSideMargin(); other floors use separate left and right
        // values, and top and bottom depend on isAppend.
        if (info.isHostPost()) {
            layoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());
            layoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());
            layoutParams.topMargin = DensityUtils.dp2px(LayoutConstants.getHostTopMargin(isAppend));
            layoutParams.bottomMargin = DensityUtils.dp2px(LayoutConstants.getHostBottomMargin(isAppend));
        } else {
            layoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getReplyRightMargin());
            layoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getReplyLeftMargin());
            layoutParams.topMargin = DensityUtils.dp2px(LayoutConstants.getReplyTopMargin(isAppend));
            layoutParams.bottomMargin = DensityUtils.dp2px(LayoutConstants.getReplyBottomMargin(isAppend));
        }

        // Only the first element is shown in the quote; any further entries in the list are not
        // rendered here.
        renderContent(info, this.elements.get(0));
        //显示倍赞图标
        boolean isBeenLiked = !info.isHostPost() && ViewTextUtils.isNonZero(info.getIsaccept());
        // Example: with isAppend true, a non-host floor whose isaccept is non-zero shows the icon;
        // a host post, or isAppend false, hides it with GONE so it takes no space.
        hostAgreeIcon.setVisibility(isAppend && isBeenLiked ? View.VISIBLE : View.GONE);
    }

    /**
     * Emoji code to description map, filled lazily when the first emoji element is met and
     * reloaded only while it is still empty; later renderContent calls on this holder reuse it.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiMap = null;

    /**
     * Makes the quote box visible and restyles it, then sets text only when the element is a tag
     * group; for other element kinds quoteText keeps whatever it held before. Sub-elements are
     * concatenated in order: links and attachments become FansURLSpan runs, emojis become their
     * text description, and anything else adds its show content when that is non-null.
     */
    public void renderContent(BlogFloorInfo item, ForumBaseElement forumElement) {
        quoteLayout.setVisibility(View.VISIBLE);
        applyHostStyle(item);

        if (forumElement instanceof ForumBaseElementTagGroup) {
            List<ForumBaseElement> subElementList = ((ForumBaseElementTagGroup) forumElement).getSubGroupElements();
            // With a null item or an empty group, the group's own show content is shown as plain
            // text instead.
            if (item != null && !ListUtils.isEmpty(subElementList)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                for (ForumBaseElement element : subElementList) {
                    // Link and attachment tags are matched by comparing tag names against the
                    // enum's attrName, while the emoji branch checks the element type instead.
                    if (StringUtils.textEquals(element.getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName)) {
                        String showText = element.getShowContent();
                        SpannableString spanableInfo = new SpannableString(element.getShowContent());
                        FansURLSpan myspan = new FansURLSpan(element.getUrl());
                        int len = showText.length();
                        // The span covers the whole run, so for a 9-character label it spans 0 to
                        // 9 and the entire label is tappable.
                        spanableInfo.setSpan(myspan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spanableInfo);
                    } else if (StringUtils.textEquals(element.getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                        String originalurl = element.getAttachInfo().getOriginalurl();  //文件名原始URL，点击时调用
                        // Falls back to the plain url when the original one is null or empty.
                        if (StringUtils.isNullOrEmpty(originalurl)) {
                            originalurl = element.getAttachInfo().getUrl();
                        }
                        String filename = element.getAttachInfo().getFilename();
                        SpannableString spanableInfo = new SpannableString(filename);
                        FansURLSpan myspan = new FansURLSpan(originalurl);
                        spanableInfo.setSpan(myspan, 0, filename.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spanableInfo);
                    } else if (element.getType() == ForumBaseElement.ElementType.ELEMENT_EMOJI) {
                        String contentVal = ((ForumBaseElementEmoji) element).getContent();
                        if (ListUtils.isEmpty(emojiMap)) {
                            emojiMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                        }
                        // When no pair is found, or its description is empty, the raw emoji
                        // content is appended unchanged.
                        FansConfigInfo.EmojiPair emojiMode = emojiMap == null ? null : emojiMap.get(contentVal);
                        if (emojiMode != null && !StringUtils.isNullOrEmpty(emojiMode.getDescribe())) {
                            contentVal = emojiMode.getDescribe();
                        }
                        builder.append(contentVal);
                    } else {
                        if (element.getShowContent() != null) {
                            builder.append(element.getShowContent());
                        }
                    }
                }
                quoteText.setText(builder);
                // 设置响应链接在textView中点击
                ViewTextUtils.enableLinkMovement(quoteText);
            } else {
                quoteText.setText(forumElement.getShowContent());
            }
        }
    }
    
    /**
     * Runs at the start of every renderContent, so each rebind resets the styling; before any
     * listener is bound, the default look is used.
     */
    public final void applyHostStyle(BlogFloorInfo info) {
        // The white text and background are applied only when f0() holds for a host post;
        // otherwise the layout's original text colors and background are restored.
        boolean isAuthor = listener != null && listener.shouldHighlightHost() && info.isHostPost();
        if (isAuthor) {
            //白色字体
            ViewTextUtils.setTextColorRes(quoteText, R.color.textcolor_white);
            quoteLayout.setBackgroundResource(R.drawable.shape_cornor_f7_p10);
        } else {
            quoteText.setTextColor(defaultQuoteTextColors);
            quoteLayout.setBackground(defaultQuoteBackground);
        }
    }
    
    /**
     * Variant of bind that sets only the side margins, using the host values for every floor; the
     * top and bottom margins keep whatever the params already held. It needs the same non-null
     * info and non-empty elements as bind.
     */
    public void bindCompact(BlogFloorInfo info, List<ForumBaseElement> elements, boolean isAppend, BlogFloorData listener) {
        this.listener = listener;
        this.info = info;
        this.elements = elements;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) quoteLayout.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());
        layoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());

        renderContent(info, this.elements.get(0));
        //显示倍赞图标
        boolean isBeenLiked = !info.isHostPost() && ViewTextUtils.isNonZero(info.getIsaccept());
        hostAgreeIcon.setVisibility(isAppend && isBeenLiked ? View.VISIBLE : View.GONE);
    }
}
