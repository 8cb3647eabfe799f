/*
 * Turns a list of parsed forum elements into editor units, each holding spannable text plus its
 * own picture list. fromElements folds every element into one unit, while splitElements starts a
 * new unit whenever text follows pictures. Image tags become PicItems, user tags become text
 * spanned by a FriendReplacementSpan, and other elements contribute their plain edit content.
 * Every picture change calls notifyHolder, which refreshes the bound view holder if one is set.
 */
package unnamed;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.holder.BlogEditUnitHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.spans.FriendReplacementSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 博客编辑单元
 */
public class BlogEditUnit {

    public BlogEditUnitHolder holder;
    public SpannableStringBuilder text;
    public List<PicItem> pics;

    /**
     * Text and pictures are collected separately, so the order of images relative to the text is
     * not kept in the result.
     */
    public static BlogEditUnit fromElements(List<ForumBaseElement> list) {
        BlogEditUnit unit = create();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int size = ListUtils.size(list);
        for (int i = 0; i < size; i++) {
            ForumBaseElement element = list.get(i);
            ForumBaseElementTagGroup tag = null;
            boolean isImage = false;

            if (element instanceof ForumBaseElementTagGroup) {
                tag = (ForumBaseElementTagGroup) element;
                isImage = tag.isImage();
            }

            if (isImage) {
                unit.addPic(PicItem.create(tag));
            } else if (tag != null && tag.isUser()) {
                SpannableString spannableString = new SpannableString(tag.getEditContent());
                // The span covers the whole mention, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed
                // at either edge out of it.
                spannableString.setSpan(new FriendReplacementSpan(tag.getTagValue(), tag.getUid()), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } else {
                String content = element.getEditContent();
                // Only the first element loses its leading newlines, so the text does not open
                // with blank lines, while later newlines stay as separators.
                if (i == 0) {
                    // 去除前面的换行
                    while (content.startsWith("\n")) {
                        content = content.substring(1);
                    }
                    builder.append(content);
                } else {
                    builder.append(content);
                }
            }
        }

        unit.setText(builder);
        return unit;
    }

    /**
     * Example: [text A, img1, img2, text B, img3] gives unit(A, [img1, img2]), then unit(B,
     * [img3]), then an extra empty unit because the last unit has pictures. An empty or null list
     * gives a single empty unit.
     */
    public static List<BlogEditUnit> splitElements(List<ForumBaseElement> list) {
        List<BlogEditUnit> units = new ArrayList<>();
        BlogEditUnit current = null;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        int size = ListUtils.size(list);
        // Becomes true right after a picture is added, and a following non-image element closes
        // the current unit.
        boolean isLastPic = false;
        for (int i = 0; i < size; i++) {
            ForumBaseElement element = list.get(i);

            ForumBaseElementTagGroup tag = null;
            boolean isImage = false;

            if (element instanceof ForumBaseElementTagGroup) {
                tag = (ForumBaseElementTagGroup) element;
                isImage = tag.isImage();
            }

            // 生成新单元
            if (isLastPic && !isImage) {
                if (current != null) {
                    // The finished unit takes the accumulated text, and the new unit's builder is
                    // seeded with the current element's content.
                    current.setText(builder);
                    units.add(current);
                    current = create();
                    builder = new SpannableStringBuilder();

                    if (tag != null && tag.isUser()) {
                        SpannableString spannableString = new SpannableString(tag.getEditContent());
                        spannableString.setSpan(new FriendReplacementSpan(tag.getTagValue(), tag.getUid()), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    } else {
                        String content = element.getEditContent();
                        if (i == 0) {
                            // 去除前面的换行
                            while (content.startsWith("\n")) {
                                content = content.substring(1);
                            }
                            builder.append(content);
                        } else {
                            builder.append(content);
                        }
                    }
                }
                isLastPic = false;
                // Skips the normal handling below because this element has already gone into the
                // new unit.
                continue;
            }

            // Only the first element processed finds current still null.
            if (current == null) {
                current = create();
                builder = new SpannableStringBuilder();
                isLastPic = false;
            }

            if (isImage) {
                current.addPic(PicItem.create(tag));
                isLastPic = true;
            } else if (tag != null && tag.isUser()) {
                SpannableString spannableString = new SpannableString(tag.getEditContent());
                spannableString.setSpan(new FriendReplacementSpan(tag.getTagValue(), tag.getUid()), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } else {
                String content = element.getEditContent();
                // Empty plain content is dropped and does not change isLastPic.
                if (StringUtils.isEmpty(content)) continue;
                if (i == 0) {
                    // 去除前面的换行
                    while (content.startsWith("\n")) {
                        content = content.substring(1);
                    }
                    builder.append(content);
                } else {
                    builder.append(content);
                }
            }
        }

        if (current != null) {
            current.setText(builder);
            units.add(current);
            // A trailing empty unit gives the user a text-only unit after the final pictures.
            if (!ListUtils.isEmpty(current.getPics())) {
                units.add(create());
            }
        } else {
            units.add(create());
        }


        return units;
    }

    public void addPic(PicItem item) {
        // pics starts out null, and an empty list is also replaced with a fresh one before adding.
        if (ListUtils.isEmpty(pics)) {
            pics = new ArrayList<>();
        }
        pics.add(item);
        // Has no effect when no holder is bound.
        notifyHolder();
    }

    public void addPics(List<PicItem> list) {
        if (ListUtils.isEmpty(pics)) {
            pics = new ArrayList<>();
        }
        // A null or empty list adds nothing, but the holder is still notified.
        if (!ListUtils.isEmpty(list)) {
            pics.addAll(list);
        }
        notifyHolder();
    }

    public void removePic(PicItem item) {
        if (!ListUtils.isEmpty(pics)) {
            pics.remove(item);
        }
        notifyHolder();
    }

    public void notifyHolder() {
        if (holder != null) {
            holder.updatePics();
        }
    }

    public static BlogEditUnit create() {
        return new BlogEditUnit();
    }

    public BlogEditUnitHolder getHolder() {
        return holder;
    }

    public void setHolder(BlogEditUnitHolder holder) {
        this.holder = holder;
    }

    public SpannableStringBuilder getText() {
        return text;
    }

    public List<PicItem> getPics() {
        return pics;
    }

    public void setText(SpannableStringBuilder text) {
        this.text = text;
    }
}
