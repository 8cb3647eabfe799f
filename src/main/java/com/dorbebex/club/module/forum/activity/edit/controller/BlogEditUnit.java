/*
 * Holds one editor unit: a styled paragraph followed by its pictures, optionally bound to a
 * BlogEditUnitHolder that is asked to refresh after each picture change. toEditUnits walks parsed
 * ForumBaseElement items in order and starts a new unit whenever text follows an image, while
 * toEditUnit folds all items into one unit. In both, image tag groups become PicItem entries, user
 * tag groups become FriendReplacementSpan text, and other elements add their edit content as plain
 * text.
 */
package com.dorbebex.club.module.forum.activity.edit.controller;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.holder.BlogEditUnitHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.spans.FriendReplacementSpan;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行文本+N个图片
 */
public class BlogEditUnit {
    /**
     * Null on a unit made by create() alone, including the extra empty units toEditUnits appends.
     */
    private SpannableStringBuilder paragraphs;
    /**
     * Created on the first add; null until then, and so null on units with no images.
     */
    private List<PicItem> pictures;
    /**
     * Bound view; while null, picture changes do not reach any view.
     */
    private BlogEditUnitHolder mholder;

    private BlogEditUnit() {
    }


    public SpannableStringBuilder getParagraphs() {
        return paragraphs;
    }

    public void updateHolder(BlogEditUnitHolder holder) {
        this.mholder = holder;
    }

    public BlogEditUnitHolder getHolder() {
        return mholder;
    }

    public void setParagraphs(SpannableStringBuilder paragraphs) {
        this.paragraphs = paragraphs;
    }

    public List<PicItem> getPictures() {
        return pictures;
    }

    /**
     * updatePics runs even when items is null or empty.
     */
    public void addPictures(List<PicItem> items) {
        if (CollectionUtils.isEmpty(pictures)) {
            pictures = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(items)) {
            pictures.addAll(items);
        }
        updatePics();
    }

    public void addPicture(PicItem item) {
        if (CollectionUtils.isEmpty(pictures)) {
            pictures = new ArrayList<>();
        }
        pictures.add(item);
        updatePics();
    }


    /**
     * Removes the first equal item; the holder is refreshed even if nothing was removed.
     */
    public void removePicture(PicItem item) {
        if (!CollectionUtils.isEmpty(pictures)) {
            pictures.remove(item);
        }
        updatePics();
    }

    public static BlogEditUnit create() {
        return new BlogEditUnit();
    }

    /**
     * Example: [text A, image P1, image P2, text B, image P3] gives {A; P1, P2}, {B; P3} and then
     * an empty unit, since the last unit has pictures. An empty list gives one empty unit.
     */
    public static List<BlogEditUnit> toEditUnits(List<ForumBaseElement> elements) {
        List<BlogEditUnit> result = new ArrayList<>();
        BlogEditUnit current = null;
        SpannableStringBuilder paragraphs = new SpannableStringBuilder();
        int length = CollectionUtils.getSize(elements);
        // Only a change from image to text starts a new unit, so consecutive images share a unit
        // and text after text joins the same paragraph.
        boolean isLastElementIsImage = false;
        ForumBaseElementTagGroup group;
        for (int i = 0; i < length; i++) {//将elements转换成编辑单元
            boolean isImage = false;
            ForumBaseElement element = elements.get(i);
            group = null;
            if (element instanceof ForumBaseElementTagGroup) {
                group = (ForumBaseElementTagGroup) element;
                isImage = group.isImage();
            }
            // current is non-null here, because the flag becomes true only after the other branch
            // has created a unit.
            if (isLastElementIsImage && !isImage) {//需要创建Unit
                //如果当前Unit存在，提交
                if (current != null) {
                    current.setParagraphs(paragraphs);
                    result.add(current);
                    //创建新的Unit
                    current = BlogEditUnit.create();
                    paragraphs = new SpannableStringBuilder();

                    // A mention keeps its tag value and uid in a FriendReplacementSpan;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at its edges out of the span.
                    if (group != null && group.isUser()) {//增加SPAN以及其他信息
                        SpannableString span = new SpannableString(group.getEditContent());
                        FriendReplacementSpan friendSpan = new FriendReplacementSpan(group.getTagValue(), group.getUid());
                        span.setSpan(friendSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        paragraphs.append(span);

                    } else {
                        String text = element.getEditContent();
                        if (i == 0) {
                            while (text.startsWith("\n")) {
                                text = text.substring(1);
                            }
                            paragraphs.append(text);
                        } else {
                            paragraphs.append(text);
                        }
                    }


                }
                isLastElementIsImage = false;
            } else {
                //创建Unit
                if (current == null) {
                    current = BlogEditUnit.create();
                    paragraphs = new SpannableStringBuilder();
                    isLastElementIsImage = false;
                }
                isLastElementIsImage = isImage;
                if (isImage) {//图片
                    PicItem pic = PicItem.create(group);
                    current.addPicture(pic);
                } else {//文字
                    if (group != null && group.isUser()) {//增加SPAN以及其他信息
                        SpannableString span = new SpannableString(group.getEditContent());
                        FriendReplacementSpan friendSpan = new FriendReplacementSpan(group.getTagValue(), group.getUid());
                        span.setSpan(friendSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        paragraphs.append(span);
                    } else {
                        String text = element.getEditContent();
                        // Empty text is skipped, and only element 0 of the whole list loses
                        // leading newlines: "\n\nHi" first becomes "Hi", while at a later index it
                        // stays as is.
                        if (!StringUtil.isEmpty(text)) {
                            if (i == 0) {
                                while (text.startsWith("\n")) {
                                    text = text.substring(1);
                                }
                                paragraphs.append(text);
                            } else {
                                paragraphs.append(text);
                            }
                        }
                    }
                }

            }
        }

        // When the last unit has pictures, an empty unit follows it, giving the editor a text line
        // after the last image; with no elements a single empty unit is returned. These extra
        // units come from create() alone, so their paragraphs and pictures are null.
        if (current != null) {
            current.setParagraphs(paragraphs);
            result.add(current);
            if (!CollectionUtils.isEmpty(current.getPictures())) {
                result.add(BlogEditUnit.create());
            }
        } else {
            result.add(BlogEditUnit.create());
        }
        return result;
    }

    /**
     * Joins all text into one paragraph and all images into one picture list, so where images sat
     * between text is lost: [A, P1, B] gives text "AB" with P1. No empty unit is added, and an
     * empty list gives a unit with empty text and null pictures.
     */
    public static BlogEditUnit toEditUnit(List<ForumBaseElement> elements) {
        BlogEditUnit current = BlogEditUnit.create();
        SpannableStringBuilder paragraphs = new SpannableStringBuilder();
        int length = CollectionUtils.getSize(elements);
        for (int i = 0; i < length; i++) {
            boolean isImg = false;
            ForumBaseElementTagGroup group = null;
            ForumBaseElement element = elements.get(i);
            if (element instanceof ForumBaseElementTagGroup) {
                group = (ForumBaseElementTagGroup) element;
                isImg = group.isImage();

            }
            if (isImg) {//图片
                PicItem pic = PicItem.create(group);
                current.addPicture(pic);
            } else {
                if (group != null && group.isUser()) {//增加SPAN以及其他信息
                    SpannableString span = new SpannableString(group.getEditContent());
                    FriendReplacementSpan friendSpan = new FriendReplacementSpan(group.getTagValue(), group.getUid());
                    span.setSpan(friendSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    paragraphs.append(span);
                } else {//文字
                    String text = element.getEditContent();
                    if (i == 0) {//去掉第一行开头的空行
                        while (text.startsWith("\n")) {
                            text = text.substring(1);
                        }
                        paragraphs.append(text);
                    } else {
                        paragraphs.append(text);
                    }
                }
            }

        }
        current.setParagraphs(paragraphs);

        return current;
    }


    /**
     * Forwards to the bound holder; does nothing until updateHolder gives a non-null holder.
     */
    public void updatePics() {
        if (this.mholder != null) {
            mholder.updatePics();
        }
    }
}
