/*
 * Splits a flat list of forum elements into display groups. Consecutive text-like elements (plain,
 * multi-line and emoji text) share one group, consecutive emoji elements are bundled at most four
 * to a group, and every other element stands alone. Group order follows element order. Turning raw
 * text into elements is left to the IForumElementsTurner handed to AbForumParser, which is a
 * ForumShowElementsTurner when the no-argument constructor is used.
 */
package com.dorbebex.club.module.forum.parser;

import com.dorbebex.club.module.forum.parser.ForumBaseElement.ElementType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.NonNull;

/**
 * The type Forum show parser.
 */
public class ForumShowParser extends AbForumParser {

    /**
     * Caps an emoji group at four elements; for example, six emojis in a row become a group of
     * four followed by a group of two.
     */
    private static final int MaxEmojiGroupCount = 4;

    public ForumShowParser(@NonNull IForumElementsTurner turner) {
        super(turner);
    }

    @Override
    public List<List<ForumBaseElement>> getElementGroups(List<ForumBaseElement> elements) {
        List<List<ForumBaseElement>> result = new ArrayList<>();

        List<ForumBaseElement> groupList = new ArrayList<>();
        for (int i = 0, size = ListUtils.getSize(elements); i < size; i++) {
            ForumBaseElement curElement = elements.get(i);
            groupList.add(curElement);
            ElementType curType = curElement.getShowType();

            boolean hasConfig = false;
            boolean canConfig = false;
            // Only text-like and emoji elements may absorb the elements after them; any other type
            // is closed as a one-element group on the else branch.
            switch (curType) {
                case ELEMENT_TEXT:
                case ELEMENT_TEXT_MULITE:
                case ELEMENT_EMOJI_TEXT:
                case ELEMENT_EMOJI:
                    canConfig = true;
                    break;
                default:
                    canConfig = false;
                    break;
            }

            if (canConfig) {
                int lastIndex = i;
                // Scans forward from i, appending each matching element to the open group and
                // recording the last absorbed index in lastIndex.
                for (int j = i + 1; j < size; j++) {
                    ForumBaseElement target = elements.get(j);
                    ElementType targetType = target.getShowType();

                    if (targetType == ElementType.ELEMENT_EMOJI) {
                        ForumBaseElementEmoji curEmoji = (ForumBaseElementEmoji) target;
                    }

                    switch (curType) {
                        case ELEMENT_TEXT:
                        case ELEMENT_TEXT_MULITE:
                        case ELEMENT_EMOJI_TEXT:
                            hasConfig = (targetType == ElementType.ELEMENT_TEXT_MULITE
                                    || targetType == ElementType.ELEMENT_TEXT
                                    || targetType == ElementType.ELEMENT_EMOJI_TEXT);
                            break;
                        case ELEMENT_EMOJI:
                            // The group size so far is lastIndex + 1 - i, so another emoji joins
                            // only while fewer than four are in: with i = 2 and lastIndex = 4 the
                            // size is 3 and one more fits, but at lastIndex = 5 the size is 4 and
                            // the run stops.
                            hasConfig = ((targetType == ElementType.ELEMENT_EMOJI) && (lastIndex + 1 - i < MaxEmojiGroupCount));
                            break;
                        default:
                            hasConfig = false;
                            break;
                    }
                    if (!hasConfig) {
                        // the outer loop's increment moves on to lastIndex + 1
                        i = lastIndex;
                        result.add(groupList);
                        groupList = new ArrayList<>();
                        break;
                    }
                    groupList.add(target);
                    lastIndex = j;
                }
                // Reached when the scan ran to the end of the list, or when i is the last index so
                // no scan happened; the group is still open and is closed here, moving i to its
                // last element. After an early break groupList is already empty, so this step is
                // skipped.
                if (!ListUtils.isEmpty(groupList)) {
                    i = lastIndex;
                    result.add(groupList);
                    groupList = new ArrayList<>();
                }
            } else {
                result.add(groupList);
                groupList = new ArrayList<>();
            }
        }
        // This adds the trailing list when it still holds elements; for an empty input the
        // result is one empty group.
        if (!ListUtils.isEmpty(groupList) || result.isEmpty()) {
            result.add(groupList);
        }
        return result;
    }

    /**
     * Default wiring, using a ForumShowElementsTurner as the text-to-elements turner.
     */
    public ForumShowParser() {
        super(new ForumShowElementsTurner());
    }
}
