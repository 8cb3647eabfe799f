/*
 * Holds one unit's text, as a list of forum elements, and its pictures, and rebuilds editable text
 * from those elements. Every picture change calls updatePics(true), which does nothing here, so
 * subclasses refresh their holder there; getHolder and setHolder are likewise inert until
 * overridden.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import android.text.Spanned;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AtUserSpan;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.StringUtils;

public class BasePublishUnit<H extends AbPublishUnitHolder> {

    /**
     * 文本段落(可空)
     */
    private String paragraphs;
    /**
     * 文本内容: String/标签化的字符序列
     */
    private List<ForumBaseElement> subTextElements;
    /**
     * 图片项(可空)
     */
    private List<PicItem> pictures;

    public BasePublishUnit() {
    }

    /**
     * Shares the source's picture and element lists by reference rather than copying them, and
     * leaves paragraphs unset.
     */
    public BasePublishUnit(@NonNull BasePublishUnit source) {
        pictures = source.pictures;
        subTextElements = source.subTextElements;
    }

    public void setHolder(H holder) {
    }

    public H getHolder() {
        return null;
    }

    public String getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(String paragraphs) {
        this.paragraphs = paragraphs;
    }

    public List<PicItem> getPictures() {
        return pictures;
    }

    /**
     * A null or empty list is replaced by a new one before adding; updatePics runs even when pics
     * is empty.
     */
    public void addPictures(List<PicItem> pics) {
        if (ListUtils.isEmpty(pictures)) pictures = new ArrayList<>();
        if (!ListUtils.isEmpty(pics)) pictures.addAll(pics);
        updatePics(true);
    }

    public void addPicture(PicItem pic) {
        if (ListUtils.isEmpty(pictures)) pictures = new ArrayList<>();
        pictures.add(pic);
        updatePics(true);
    }

    public void removePicture(PicItem picture) {
        // Removes the first equal item, and still refreshes when nothing was removed.
        if (!ListUtils.isEmpty(pictures)) pictures.remove(picture);
        updatePics(true);
    }

    public void updatePics(boolean saveInput) {
    }

    public void setTextElements(List<ForumBaseElement> textElements) {
        subTextElements = textElements;
    }

    public SpannableStringBuilder getTextByElements() {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int size = ListUtils.getSize(subTextElements);
        for (int i = 0; i < size; i++) {
            ForumBaseElement element = subTextElements.get(i);
            ForumBaseElementTagGroup tagGroup = null;
            if (element instanceof ForumBaseElementTagGroup)
                tagGroup = (ForumBaseElementTagGroup) element;
            // Only user tags become spans; every other element, other tag groups included, is
            // appended as plain edit text.
            if (tagGroup != null && tagGroup.isUser()) {
                SpannableString ss = new SpannableString(tagGroup.getEditContent());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the mention out of
                // its span.
                ss.setSpan(new AtUserSpan(tagGroup.getTagValue(), tagGroup.getUid()), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
            } else {
                String temp = element.getEditContent();
                // leading line breaks are dropped while the text is still empty
                if (StringUtils.isEmpty(ssb)) {
                    // Example: "\r\n\nab" loses two characters, then one, leaving "ab". If an
                    // element shrinks to nothing the builder stays empty, so the next element is
                    // trimmed as well.
                    while (temp.startsWith("\n") || temp.startsWith("\r\n")) {
                        if (temp.startsWith("\n")) {
                            temp = temp.substring(1);
                        } else {
                            temp = temp.substring(2);
                        }
                    }
                    ssb.append(temp);
                } else {
                    ssb.append(temp);
                }
            }
        }
        return ssb;
    }
}
