/*
 * Turns forum markup with square-bracket tags and emoji markers into a flat list of
 * ForumBaseElement objects. parserToElements first runs clearUselessTags, which deletes every
 * recognised tag whose name is not in a fixed kept set and records the kept tags with offsets into
 * the shortened text. getPairGroupInfos then matches kept start tags to end tags of the same name
 * and builds a tree of TagPairGroup objects. turnToBaseElements walks that tree, splitting the
 * plain text between groups into text and emoji elements and handing each group to a converter
 * chosen by its tag name and by whether it has nested groups.
 */
package com.dorbebex.club.module.forum.parser;

import com.dorbebex.club.module.forum.parser.ForumBaseElement.ElementAttrType;
import com.dorbebex.club.module.forum.parser.ForumBaseElement.ElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.StringUtils;
import unnamed.UrlUtils;

/**
 * Stateless apart from the Patterns object that parserToElements creates for each call and passes
 * down to every helper.
 */
public class ForumElementsTurner implements IForumElementsTurner<ForumBaseElement> {

    /**
     * Holds the compiled regexes for one parse, built once from RegexRule when the object is
     * constructed. The private constructor means instances come only from code inside this class.
     */
    public class Patterns {
        private final Pattern TagPattern = createTagPattern();

        private final Pattern TagStartOrEndPattern = createTagStartOrEndPattern();
        private final Pattern TagSinglePattern = createRegexTagSingle();
        private final Pattern TagNamePattern = createRegexTagName();
        private final Pattern TagInfoPattern = createTagInfoPattern();
        private final Pattern SizePattern = createSizePattern();
        private final Pattern HidePattern = createRegexHide();
        private final Pattern UserPattern = createUserPattern();
        private final Pattern EmojiPattern = createEmojiPattern();

        private Patterns() {}

        private final Pattern createEmojiPattern() {
            return Pattern.compile(RegexRule.EmojiRegex.regex);
        }

        private final Pattern createRegexHide() {
            return Pattern.compile(RegexRule.RegexHide.regex);
        }

        private final Pattern createRegexTagName() {
            return Pattern.compile(RegexRule.RegexTagName.regex);
        }

        private final Pattern createRegexTagSingle() {
            return Pattern.compile(RegexRule.RegexTagSingle.regex);
        }

        private final Pattern createSizePattern() {
            return Pattern.compile(RegexRule.RegexSize.regex);
        }

        private final Pattern createTagInfoPattern() {
            return Pattern.compile(RegexRule.RegexTagInfo.regex);
        }

        private final Pattern createTagPattern() {
            return Pattern.compile(RegexRule.TagRegex.regex);
        }

        private final Pattern createTagStartOrEndPattern() {
            return Pattern.compile(RegexRule.RegexTagStartOrEnd.regex);
        }

        private final Pattern createUserPattern() {
            return Pattern.compile(RegexRule.RegexUser.regex);
        }

        /**
         * Each getter compiles a new Pattern from RegexRule on every call and does not return the
         * stored field; clearUselessTags and nextTag(String, int, Patterns) use these getters, and
         * the other methods read the fields directly.
         */
        public Pattern getEmojiPattern() {
            return createEmojiPattern();
        }

        public Pattern getHidePattern() {
            return createRegexHide();
        }

        public Pattern getSizePattern() {
            return createSizePattern();
        }

        public Pattern getTagInfoPattern() {
            return createTagInfoPattern();
        }

        public Pattern getTagNamePattern() {
            return createRegexTagName();
        }

        public Pattern getTagPattern() {
            return createTagPattern();
        }

        public Pattern getTagSinglePattern() {
            return createRegexTagSingle();
        }

        public Pattern getTagStartOrEndPattern() {
            return createTagStartOrEndPattern();
        }

        public Pattern getUserPattern() {
            return createUserPattern();
        }
    }

    public enum RegexRule {
        /**
         * Tag rules match one bracket span with no nested brackets; StartOrEnd captures the name
         * with an optional leading slash (group 1), the bare name (group 2) and the attribute
         * (group 3); TagInfo captures the name (1) and the attribute after a space or '=' (2);
         * Size captures two comma-separated integers; Hide takes the first digit run; User
         * captures the digits after "uid=" in group 2; Emoji matches {:x_y:} with "x_y" in group 1
         * and the two numbers in groups 2 and 3.
         */
        TagRegex("\\[([^\\[\\]]+)\\]")
        , RegexTagStartOrEnd("\\[(/?([^\\s=\\]]+))[\\s=]?([^\\]]*)/?\\]")
        , RegexTagSingle("\\[([^=\\s\\]]*)/\\]")
        , RegexTagName("[a-z,A-z,_]+[a-z,A-z,_,0-9]*$")
        , RegexTagInfo("\\[([^\\s=\\]]+)[\\s=]?([^\\]]*)/?\\]")
        , RegexSize("(\\d+),(\\d+)")
        , RegexHide("\\d+")
        , RegexUser("[^a-z,0-9,A-z,_,+]+(uid=)(\\d+)")
        , EmojiRegex("\\{:((\\d+)_(\\d+)):\\}");

        public final String regex;

        RegexRule(String regex) {
            this.regex = regex;
        }
    }

    /**
     * One recognised bracket tag; content is the whole bracket text, such as "[name=value]".
     */
    public class TagInfo {
        /**
         * Span of the tag: in clearUselessTags these are offsets in the text after dropped tags
         * are removed, and in nextTag(String, int, Patterns) they are offsets in the string being
         * searched; indexEnd is exclusive.
         */
        private int indexStart;
        private int indexEnd;
        private final String content;
        /**
         * getStartOrEndTag sets exactly one of isStart and isEnd; getSingleTag sets both for a
         * self-closing "[name/]" tag.
         */
        private boolean isStart;
        private boolean isEnd;
        private String tagName;
        private boolean isEffect;

        public TagInfo(String content) {
            this.content = content;

        }
    }

    /**
     * Result of one getNextPairGroup step: index is where the caller resumes scanning, and group
     * is null when the step consumed a tag without producing a group.
     */
    public class TemPairInfo {
        public int index;
        public List<TagPairGroup> group;
    }

    /**
     * A matched start/end tag pair, or a self-closing tag alone, in which case tagEnd is null.
     */
    public class TagPairGroup {
        public final TagInfo tagStart;
        public final TagInfo tagEnd;
        /**
         * Offsets in the stripped text: from the start tag's first char to just past the end tag
         * (or past the self-closing tag).
         */
        public int startIndex;
        public int endIndex;
        /**
         * Raw text between the start and end tags, nested tags included; null for a self-closing
         * tag.
         */
        public String tagValue;
        public final String content;
        /**
         * Nested pairs found between the start and end tags, in text order; empty or null when the
         * pair has no nested tags.
         */
        public List<TagPairGroup> tagPairs;
        public boolean hasParent;

        private TagPairGroup(String content, TagInfo tagStart, TagInfo tagEnd) {
            this.tagStart = tagStart;
            this.tagEnd = tagEnd;
            this.content = content;
        }
    }

    /**
     * Removes every bracket span that getTag accepts and keeps everything else, so "x[name]y"
     * becomes "xy" while a bracket whose name fails RegexTagName stays as literal text. Null or
     * empty input is returned unchanged.
     */
    @NonNull
    private String clearAllNotGroupTag(String text, Patterns patterns) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        List<TagInfo> tagPairs = new ArrayList<>();
        StringBuffer content = new StringBuffer();
        int index = 0;
        while (true) {
            // nextTag skips bracket spans that are not tags, so a null here means no tag is left
            // and the rest of the text is copied.
            TagInfo nextTagInfo = nextTag(text, index, patterns);
            if (nextTagInfo == null) {
                content.append(text.substring(index));
                break;
            }

            if (index < nextTagInfo.indexStart) {
                content.append(text.substring(index, nextTagInfo.indexStart));
            }
            // Continue after the tag, which drops the tag text from the output.
            index = nextTagInfo.indexEnd;
        }
        return content.toString();
    }

    /**
     * Recursive matcher working on the kept tags from clearUselessTags, which are in text order.
     * Trace for "[outer]a[inner]b[/inner][/outer]" with both names kept: the call at 0 takes outer
     * (0..7) and sees inner at 8, so it recurses; that call pairs inner with "[/inner]" (16..24)
     * and returns index 24; back in the outer call, "[/outer]" closes the pair, which ends at 32
     * and holds the nested inner group and tagValue "a[inner]b[/inner]".
     */
    private TemPairInfo getNextPairGroup(String contentText, int currentIndex, List<TagInfo> tagPairs) {
        List<TagPairGroup> groups0 = new ArrayList<>();
        // tagPairs is scanned from the front for the first tag starting at or after currentIndex,
        // so this relies on the list being ordered by position.
        TagInfo start = nextTag(currentIndex, tagPairs);
        if (start == null) {
            TemPairInfo temPairInfo = new TemPairInfo();
            temPairInfo.index = contentText.length();
            return temPairInfo;
        }

        int nextStartIndex = start.indexEnd;
        // A lone end tag is skipped: no group, and scanning resumes just past it.
        if (start.isStart) {
            // A self-closing tag forms a group on its own, with no value and no nested pairs.
            if (start.isEnd) {
                TagPairGroup result = new TagPairGroup(start.content, start, null);
                result.tagValue =  null;
                result.tagPairs = null;
                result.startIndex = start.indexStart;
                result.endIndex = start.indexEnd;
                int index0 = start.indexEnd;

                List<TagPairGroup> groups = new ArrayList<>();
                groups.add(result);
                TemPairInfo temPairInfo = new TemPairInfo();
                temPairInfo.index = index0;
                temPairInfo.group = groups;
                return temPairInfo;
            }

            // Loops until an end tag with the same name appears, collecting nested groups in
            // groups0 as it goes.
            while (true) {
                TagInfo end = nextTag(nextStartIndex, tagPairs);
                // When the text ends without a matching end tag, the start tag is dropped and only
                // the nested groups collected so far are returned, so they rise one level.
                if (end == null) {
                    int index0 = StringUtils.length(contentText);
                    List<TagPairGroup> groups = new ArrayList<>();
                    groups.addAll(groups0);
                    TemPairInfo temPairInfo = new TemPairInfo();
                    temPairInfo.group = groups;
                    temPairInfo.index = index0;
                    return temPairInfo;

                }

                if (!end.isStart && end.isEnd) {
                    int index0 = end.indexEnd;
                    // Names are compared exactly, so an end tag closes only a start tag with the
                    // same name.
                    boolean isPair = StringUtils.equals(end.tagName, start.tagName);
                    if (isPair) {
                        TagPairGroup result = new TagPairGroup(contentText.substring(start.indexStart, end.indexEnd), start, end);
                        result.tagPairs = groups0;
                        result.tagValue = contentText.substring(start.indexEnd, end.indexStart);
                        result.startIndex = start.indexStart;
                        result.endIndex = end.indexEnd;

                        List<TagPairGroup> groups = new ArrayList<>();
                        groups.add(result);
                        TemPairInfo temPairInfo = new TemPairInfo();
                        temPairInfo.index = index0;
                        temPairInfo.group = groups;
                        return temPairInfo;
                    } else {
                        // A closing tag with a different name is passed over: the recursive call
                        // starts just past it, and any group it builds joins the nested list.
                        TemPairInfo groupReslt = getNextPairGroup(contentText, index0, tagPairs);
                        if (!ListUtils.isEmpty(groupReslt.group)) {
                            groups0.addAll(groupReslt.group);
                        }
                        nextStartIndex = groupReslt.index;
                    }
                } else {
                    // Another start tag: the recursive call picks it up (its start is at or after
                    // nextStartIndex), builds its whole nested group, and scanning resumes where
                    // that group ended.
                    TemPairInfo groupReslt = getNextPairGroup(contentText, nextStartIndex, tagPairs);
                    if (!ListUtils.isEmpty(groupReslt.group)) {
                        groups0.addAll(groupReslt.group);
                    }
                    nextStartIndex = groupReslt.index;
                }
            }
        } else {
            TemPairInfo temPairInfo = new TemPairInfo();
            temPairInfo.index = nextStartIndex;
            return temPairInfo;
        }
    }

    /**
     * Calls getNextPairGroup repeatedly to collect the top-level groups. Each step returns an
     * index past at least one tag, or the text length, so the loop always moves forward and ends.
     */
    private List<TagPairGroup> getPairGroupInfos(String contentText, int currentIndex, List<TagInfo> tagPairs) {
        List<TagPairGroup> groups = new ArrayList<>();
        if (StringUtils.isEmpty(contentText)) {
            return groups;
        }
        int index = currentIndex;
        // Stops once the index reaches the text length, which is also what getNextPairGroup
        // returns when no tag is left.
        while (index < contentText.length()) {
            TemPairInfo temPairInfo = getNextPairGroup(contentText, index, tagPairs);
            if (temPairInfo == null) {
                break;
            }
            index = temPairInfo.index;
            if (!ListUtils.isEmpty(temPairInfo.group)) {
                groups.addAll(temPairInfo.group);
            }
        }
        return groups;
    }

    /**
     * Splits text at emoji markers: "ab{:1_2:}c" yields text "ab", an emoji element with value
     * "1_2", x 1 and y 2, then text "c". Empty input gives an empty list.
     */
    private List<ForumBaseElement> parseText(String content, Patterns patterns) {
        List<ForumBaseElement> elements = new ArrayList<>();

        if (StringUtils.isEmpty(content)) {
            return elements;
        }
        int start = 0;
        EmojiMap.EMOJI emoji = null;
        Matcher matcher = patterns.EmojiPattern.matcher(content);
        // find(start) resumes just past the previous marker, so markers never overlap; a digit run
        // too long for int makes Integer.valueOf throw NumberFormatException.
        while (matcher.find(start)) {
            int endIndex = matcher.start();
            int nextStartIndex = matcher.end();
            String emojiText = matcher.group();
            String emojiValue = matcher.group(1);
            String indexX = matcher.group(2);
            String indexY = matcher.group(3);
            emoji = EmojiMap.getEmoji(emojiText);
            if (emoji != null) {
                if (start < endIndex) {
                    String plainText = content.substring(start, endIndex);
                    elements.add(new ForumBaseElementText(plainText, ElementType.ELEMENT_TEXT));
                }
                elements.add(new ForumBaseElementEmoji(emojiText, emojiValue, Integer.valueOf(indexX), Integer.valueOf(indexY)));
            } else {
                if (start < endIndex) {
                    String plainText = content.substring(start, endIndex);
                    elements.add(new ForumBaseElementText(plainText, ElementType.ELEMENT_TEXT));
                }
                elements.add(new ForumBaseElementEmoji(emojiText, emojiValue, Integer.valueOf(indexX), Integer.valueOf(indexY)));
            }
            start = nextStartIndex;
        }

        // Any text after the last marker, or the whole string when there is no marker, becomes a
        // final text element.
        if (start < content.length()) {
            String plainText = content.substring(start);
            elements.add(new ForumBaseElementText(plainText, ElementType.ELEMENT_TEXT));
        }

        return elements;
    }

    /**
     * Sets the line flags on the first and last element of a list; with one element, that element
     * gets both. Empty or null lists are left alone.
     */
    private void setStartAndEndLines(boolean startLines, boolean endLines, List<ForumBaseElement> list) {
        int listSize = ListUtils.size(list);
        if (listSize > 0) {
            ForumBaseElement element = list.get(0);
            element.startByLineIfText = startLines;
            // The counts are incremented on every call, so an element at the edge of several
            // nested tags accumulates a count for each level.
            element.startByLineIfTextCount++;
            listSize--;
            element = list.get(listSize);
            element.endByLineIfText = endLines;
            element.endByLineIfTextCount++;
        }
    }

    /**
     * content is either the whole stripped text (parentStartIndex 0) or a group's tagValue
     * (parentStartIndex = that group's start-tag end). Because group offsets are absolute,
     * subtracting parentStartIndex maps them into content; in the outer/inner example, inner at
     * 8..24 becomes 1..17 inside "a[inner]b[/inner]".
     */
    private List<ForumBaseElement> turnToBaseElements(String content,
                                                      List<TagPairGroup> tagPairs,
                                                      int parentStartIndex,
                                                      boolean hasParent, Patterns patterns) {
        if (StringUtils.isEmpty(content)) {
            return new ArrayList<>();
        }
        int index = 0;
        List<ForumBaseElement> retList = new ArrayList<>();
        int size = ListUtils.size(tagPairs);
        for (int i = 0; i < size; i++) {
            TagPairGroup item = tagPairs.get(i);
            int startIndex = item.tagStart.indexStart - parentStartIndex;
            int endIndex = item.endIndex - parentStartIndex;
            // Text before this group has no kept pairs, but it may still hold tags that are not
            // pairs, which turnToBaseElementsByTextWithOutTagPair strips before splitting out
            // emoji.
            if (index < startIndex) {
                List<ForumBaseElement> textItems = turnToBaseElementsByTextWithOutTagPair(content.substring(index, startIndex), patterns);
                if (!ListUtils.isEmpty(textItems)) {
                    retList.addAll(textItems);
                }
            }
            // Leaf groups and groups with nested pairs go to different converters, since the
            // nested ones need a recursive turnToBaseElements call.
            if (ListUtils.isEmpty(item.tagPairs)) {
                List<ForumBaseElement> tagItemWithoutSubs = turnToBaseElementsByTagPairWithOutSub(item, patterns);
                if (!ListUtils.isEmpty(tagItemWithoutSubs)) {
                    retList.addAll(tagItemWithoutSubs);
                }
            } else {
                List<ForumBaseElement> tagItemWithSubs = turnToBaseElementsByTagPairWithSub(item, hasParent, patterns);
                if (!ListUtils.isEmpty(tagItemWithSubs)) {
                    retList.addAll(tagItemWithSubs);
                }
            }
            // Resume after the whole group, end tag included, so its raw text is never emitted as
            // plain text.
            index = endIndex;
        }
        if (index < StringUtils.length(content)) {
            List<ForumBaseElement> tagItemWithoutS = turnToBaseElementsByTextWithOutTagPair(content.substring(index), patterns);
            if (!ListUtils.isEmpty(tagItemWithoutS)) {
                retList.addAll(tagItemWithoutS);
            }
        }
        return retList;
    }

    /**
     * Converts a pair with no nested pairs into elements according to its tag name. The start
     * tag's attribute (the part after a space or '=') is read once; it counts as the link url only
     * when UrlUtils.isHttp accepts it.
     */
    private List<ForumBaseElement> turnToBaseElementsByTagPairWithOutSub(TagPairGroup tagPairs,
                                                                         Patterns patterns) {
        List<ForumBaseElement> groupElements = new ArrayList<>();
        if (!ListUtils.isEmpty(tagPairs.tagPairs)) {
            Logger2.error("传递错误：应该使用-->turnToBaseElementsByTagPairWithSub(pair)");
            return groupElements;
        }
        String tagName = tagPairs.tagStart.tagName;
        String tagStartContent = tagPairs.tagStart.content;
        String tagEndContent = null;
        if (tagPairs.tagEnd != null) {
            tagEndContent = tagPairs.tagEnd.content;
        }
        String tagContentValue = tagPairs.tagValue;
        String url = null;
        String tagValue = null;
        boolean isHttp = false;
        Matcher matcher = patterns.TagInfoPattern.matcher(tagStartContent);
        if (matcher.matches()) {
            tagValue = matcher.group(2);
            isHttp = UrlUtils.isHttp(StringUtils.nullToEmpty(tagValue));
            if (isHttp) {
                url = tagValue;
            }
        }

        // For the url tag, nothing is emitted unless the attribute is an http url.
        if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_URL.attrName, tagName)) {
            if (isHttp) {
                if (StringUtils.isEmpty(tagContentValue)) {
                    ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagPairs.content,
                            tagStartContent,
                            tagEndContent,
                            ElementType.ELEMENT_TAG);

                    groupElement.tagValue = tagContentValue;
                    groupElement.tagName = tagName;
                    groupElement.url = url;
                    groupElement.subGroupElement = null;
                    groupElements.add(groupElement);
                } else {
                    // The inner text is split into text and emoji pieces; each text piece is
                    // wrapped in its own group element carrying the url and the full inner text,
                    // and emoji pieces are added as they are.
                    List<ForumBaseElement> subElements = turnToBaseElementsByTextWithOutTagPair(tagPairs.tagValue, patterns);
                    int pieceCount = ListUtils.size(subElements);
                    for (int m = 0; m < pieceCount; m++) {
                        ForumBaseElement piece = subElements.get(m);
                        switch (piece.getType()) {
                            case ELEMENT_TEXT:
                                ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagPairs.content,
                                        tagStartContent,
                                        tagEndContent,
                                        ElementType.ELEMENT_TAG);
                                groupElement.tagValue = tagContentValue;
                                groupElement.tagName = tagName;
                                groupElement.url = url;
                                groupElement.subGroupElement = piece;
                                // A link text starting with "@" is read as a user mention: the uid
                                // is the digit run after "uid=" in the url, taken from RegexUser
                                // group 2.
                                if (tagContentValue.startsWith("@")) {
                                    Matcher userUi = patterns.UserPattern.matcher(url);
                                    if (userUi.find()) {
                                        groupElement.uid = Long.valueOf(userUi.group(2));
                                    }
                                }
                                groupElements.add(groupElement);
                                break;
                            case ELEMENT_EMOJI:
                                groupElements.add(piece);
                                break;
                        }
                    }
                }
            }
        } else if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_ATTACH.attrName, tagName)) {
            // The inner text is parsed as JSON into AttachInfo; if parsing yields null, the whole
            // raw pair is emitted as plain text.
            IForumElement.AttachInfo attachInfo = JsonUtils.fromJson(tagPairs.tagValue, IForumElement.AttachInfo.class);
            if (attachInfo != null) {
                ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagPairs.content, tagStartContent, tagEndContent, ElementType.ELEMENT_TAG);
                groupElement.tagValue = tagContentValue;
                groupElement.tagName = tagName;
                groupElement.attachInfo = attachInfo;
                groupElements.add(groupElement);
            } else {
                if (tagPairs.tagStart != null) {
                    tagStartContent = tagPairs.tagStart.content;
                }
                if (tagPairs.tagEnd != null) {
                    tagStartContent = tagPairs.tagEnd.content;
                }
                String plainText = tagPairs.content;
                groupElements.add(new ForumBaseElementText(plainText, ElementType.ELEMENT_TEXT));
            }
        } else if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName)) {
            // The quote value is the inner text with every recognised tag removed.
            ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagPairs.content, tagStartContent, tagEndContent, ElementType.ELEMENT_TAG);
            groupElement.tagValue = clearAllNotGroupTag(tagContentValue, patterns);
            groupElement.tagName = tagName;
            groupElements.add(groupElement);
        } else if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_IMAGE.attrName, tagName)) {
            // The image source is the inner text when it is an http image url, otherwise the
            // attribute when it is an image url; if neither applies, the pair produces no element.
            String imageUrl = null;
            if (UrlUtils.isHttp(tagContentValue) && UrlUtils.isImageUrl(tagContentValue)) {
                imageUrl = tagContentValue;

            } else if (UrlUtils.isImageUrl(url)) {
                imageUrl = url;
            }

            if (!StringUtils.isEmpty(imageUrl)) {
                int width = 0;
                int height = 0;
                // Size comes from the first "digits,digits" in the attribute, such as "300,200"
                // giving width 300 and height 200; without a match both stay 0.
                Matcher matcherSize = patterns.SizePattern.matcher(StringUtils.nullToEmpty(tagValue));
                if (matcherSize.find()) {
                    width = Integer.valueOf(matcherSize.group(1));
                    height = Integer.valueOf(matcherSize.group(2));
                }
                ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagPairs.content, tagStartContent, tagEndContent, ElementType.ELEMENT_TAG);
                groupElement.tagValue = (UrlUtils.isHttp(tagContentValue) && UrlUtils.isImageUrl(tagContentValue)) ? tagContentValue : UrlUtils.isImageUrl(url) ? url : "";
                groupElement.tagName = tagName;
                groupElement.url = url;
                groupElement.width = width;
                groupElement.height = height;
                groupElements.add(groupElement);

            }
        } else if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName)) {
            // The hide value is the first digit run in the attribute; a pair is emitted only when
            // it is above 0, so a missing or zero value produces nothing.
            int hiden = 0;
            Matcher matcherHide = patterns.HidePattern.matcher(StringUtils.nullToEmpty(tagValue));
            if (matcherHide.find()) {
                hiden = Integer.valueOf(matcherHide.group());
            }
            if (hiden > 0) {
                ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagPairs.content, tagStartContent, tagEndContent, ElementType.ELEMENT_TAG);
                groupElement.tagValue = tagContentValue;
                groupElement.tagName = tagName;
                groupElement.client_hide = hiden;
                groupElements.add(groupElement);
            }

        } else {
            // For every other kept tag the inner text is emitted as plain elements; the first is
            // marked as not starting a line, and the last is marked as ending a line only for the
            // tr, hr and align tags.
            List<ForumBaseElement> textItems = turnToBaseElementsByTextWithOutTagPair(tagContentValue, patterns);
            if (textItems != null) {
                setStartAndEndLines(false, StringUtils.equals(ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                        || StringUtils.equals(ElementAttrType.ELEMENT_TAG_HR.attrName, tagName)
                        || StringUtils.equals(ElementAttrType.ELEMENT_TAG_ALIGN.attrName, tagName)
                        , textItems);

                groupElements.addAll(textItems);
            }
        }
        return groupElements;
    }

    /**
     * Converts a pair that has nested pairs: the inner text is first converted recursively, with
     * the nested groups positioned relative to the end of the start tag, and the result is then
     * reshaped according to the pair's tag name.
     */
    private List<ForumBaseElement> turnToBaseElementsByTagPairWithSub(TagPairGroup tagPairs,
                                                                      boolean hasParent,
                                                                      Patterns patterns) {
        List<ForumBaseElement> groupElements = new ArrayList<>();
        if (tagPairs == null) {
            return groupElements;
        }
        String tagName = tagPairs.tagStart.tagName;
        String tagGroupContent = tagPairs.content;
        String tagStartContent = tagPairs.tagStart.content;
        String tagEndContent = null;
        if (tagPairs.tagEnd != null) {
            tagEndContent = tagPairs.tagEnd.content;
        }
        List<TagPairGroup> subTagPairs = tagPairs.tagPairs;

        List<ForumBaseElement> subElements = turnToBaseElements(tagPairs.tagValue, subTagPairs, tagPairs.tagStart.indexEnd, false, patterns);
        String url = null;
        String tagInfoValue = null;

        Matcher matcher = patterns.TagInfoPattern.matcher(tagStartContent);
        if (tagPairs.content.contains("主题介绍：")) {

        }
        if (matcher.matches()) {
            tagInfoValue = matcher.group(2);
            if (UrlUtils.isHttp(tagInfoValue)) {
                url = tagInfoValue;
            }
        }
        // With an http attribute, child tag elements take over this url unless their value starts
        // with "@", so a nested mention keeps its own link. Text children are wrapped in new group
        // elements, and children of other types are not added.
        if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_URL.attrName, tagName)) {

            if (!StringUtils.isEmpty(url)) {
                int subSize = ListUtils.size(subElements);
                for (int kk = 0; kk < subSize; kk++) {
                    ForumBaseElement child = subElements.get(kk);

                    if (child.getType() == ElementType.ELEMENT_TAG) {
                        if (!StringUtils.isEmpty(child.getTagValue()) && child.getTagValue().startsWith("@")) {
                            groupElements.add(child);
                            continue;
                        }
                        ForumBaseElementTagGroup childTag = (ForumBaseElementTagGroup) child;
                        childTag.url = url;
                        groupElements.add(childTag);
                    } else if (child.getType() == ElementType.ELEMENT_TEXT) {
                        // tagEnd is set here because groups with nested pairs are built only when
                        // a matching end tag was found.
                        tagStartContent = tagPairs.tagStart.content;
                        tagEndContent = tagPairs.tagEnd.content;
                        tagGroupContent = tagStartContent + child.content + tagEndContent;
                        ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagGroupContent, tagStartContent, tagEndContent, ElementType.ELEMENT_TAG);
                        groupElement.subGroupElement = child;
                        groupElement.tagValue = child.content;
                        groupElement.url = url;
                        groupElements.add(groupElement);
                    }
                }
            } else {
                groupElements.addAll(subElements);
            }
        } else if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_ATTACH.attrName, tagName)) {
            groupElements.addAll(subElements);
        } else if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName)) {
            // The quote's value joins the display content of all children; the child elements
            // themselves are kept only when one of them is a url or attach tag.
            StringBuffer valueBuilder = new StringBuffer();
            int size = ListUtils.size(subElements);
            boolean hasSubGroup = false;
            for (int i = 0; i < size; i++) {
                IForumElement element = subElements.get(i);
                if (StringUtils.equals(element.getTagName(), ElementAttrType.ELEMENT_TAG_URL.attrName)
                        || StringUtils.equals(element.getTagName(), ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                    hasSubGroup = true;
                }
                valueBuilder.append(subElements.get(i).getShowContent());
            }
            ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagGroupContent, tagStartContent, tagEndContent, ElementType.ELEMENT_TAG);
            groupElement.tagValue = valueBuilder.toString();
            groupElement.tagName = tagName;
            if (hasSubGroup) {
                groupElement.subGroupElements = subElements;
            }
            groupElements.add(groupElement);
        } else if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_IMAGE.attrName, tagName)) {
            groupElements.addAll(subElements);
        } else if (StringUtils.equals(ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName)) {
            // Same hide rule as the leaf case; when the value is 0 or missing, the children are
            // emitted directly instead of being dropped.
            int hiden = 0;
            Matcher matcherHide = patterns.HidePattern.matcher(StringUtils.nullToEmpty(tagInfoValue));
            if (matcherHide.find()) {
                hiden = Integer.valueOf(matcherHide.group());
            }
            if (hiden > 0) {
                StringBuffer valueBuilder = new StringBuffer();
                int size = ListUtils.size(subElements);
                for (int i = 0; i < size; i++) {
                    valueBuilder.append(subElements.get(i).getShowContent());
                }
                ForumBaseElementTagGroup groupElement = new ForumBaseElementTagGroup(tagGroupContent, tagStartContent, tagEndContent, ElementType.ELEMENT_TAG);
                groupElement.tagValue = valueBuilder.toString();
                groupElement.tagName = tagName;
                groupElement.client_hide = hiden;
                groupElements.add(groupElement);
            } else {
                groupElements.addAll(subElements);
            }
        } else {

            // Other tags add nothing of their own: their children get the same line flags as in
            // the leaf case and are added directly.
            setStartAndEndLines(false, StringUtils.equals(ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                    || StringUtils.equals(ElementAttrType.ELEMENT_TAG_HR.attrName, tagName)
                    || StringUtils.equals(ElementAttrType.ELEMENT_TAG_ALIGN.attrName, tagName)
                    , subElements);

            groupElements.addAll(subElements);

        }
        return groupElements;
    }

    /**
     * Strips any remaining recognised tags, then splits the text around emoji markers.
     */
    private List<ForumBaseElement> turnToBaseElementsByTextWithOutTagPair(String content, Patterns patterns) {
        String cleanedContent = clearAllNotGroupTag(content, patterns);
        return parseText(cleanedContent, patterns);
    }

    /**
     * Removes recognised tags whose names are not in the kept set and returns the shortened text
     * together with the kept tags in text order. Bracket spans that getTag rejects stay in the
     * text and are not collected.
     */
    public ClearInfos clearUselessTags(String htmlString, Patterns patterns) {
        ClearInfos resutlInfo = new ClearInfos();
        if (StringUtils.isEmpty(htmlString)) {
            return resutlInfo;
        }
        int subStart = 0;
        int htmlLenght = StringUtils.length(htmlString);
        int itemStart = 0;
        int itemEnd = 0;
        StringBuffer result = new StringBuffer();
        String tagItem = null;
        int removeLength = 0;
        List<TagInfo> pairTags = new ArrayList<>();
        TagInfo pairTagItemInfo = null;
        Matcher matcher = patterns.getTagPattern().matcher(htmlString);
        // find(itemEnd) restarts after the previous bracket span, so each span is looked at once.
        while (matcher.find(itemEnd)) {
            tagItem = matcher.group();
            itemStart = matcher.start();
            itemEnd = matcher.end();
            pairTagItemInfo = getTag(tagItem, patterns);
            if (pairTagItemInfo != null) {
                // removeLength is the number of chars dropped so far, which moves kept offsets
                // into the output text; after a 3-char and a 4-char dropped tag, a kept tag found
                // at 9 is recorded at 2.
                pairTagItemInfo.indexStart = itemStart - removeLength;
                pairTagItemInfo.indexEnd = itemEnd - removeLength;
                String tagName = pairTagItemInfo.tagName;
                // Tags with any of these names are kept for pairing; every other recognised tag is
                // cut out below.
                if (!ElementAttrType.ELEMENT_TAG_URL.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_ATTACH.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_QUOTE.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_IMAGE.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_EMOTION.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_HR.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_TD.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_TR.attrName.equals(tagName) &&
                        !ElementAttrType.ELEMENT_TAG_ALIGN.attrName.equals(tagName)
                ) {
                    // Copy the text between the previous cut and this tag before dropping the tag.
                    if (subStart < itemStart) {
                        String noTagString = htmlString.substring(subStart, itemStart);
                        result.append(noTagString);
                    }
                    removeLength = removeLength + (itemEnd - itemStart);
                    subStart = itemEnd;
                } else {
                    pairTags.add(pairTagItemInfo);
                }
            }
        }
        // Append what follows the last dropped tag; if nothing was dropped, this copies the whole
        // input.
        if (subStart < htmlLenght) {
            result.append(htmlString.substring(subStart));
        }
        resutlInfo.text = result.toString();
        resutlInfo.tags = pairTags;
        return resutlInfo;
    }

    /**
     * Accepts only a whole "[name/]" tag whose name passes RegexTagName; otherwise returns null.
     */
    public TagInfo getSingleTag(String value, Patterns patterns) {
        TagInfo item = null;
        Matcher m = patterns.TagSinglePattern.matcher(value);
        if (m.matches()) {
            String tag = m.group(1);
            if (patterns.TagNamePattern.matcher(tag).matches()) {
                item = new TagInfo(value);
                item.isStart = true;
                item.isEnd = true;
                item.tagName = tag;
            }
        }
        return item;
    }

    /**
     * A leading "/" makes group 1 differ from group 2, which marks an end tag: "[/name]" gives an
     * end tag and "[name=v]" a start tag. Names that fail RegexTagName give null.
     */
    public TagInfo getStartOrEndTag(String value, Patterns patterns) {
        TagInfo item = null;
        Matcher m = patterns.TagStartOrEndPattern.matcher(value);
        if (m.matches()) {
            String tag = m.group(1);
            String tagName = m.group(2);

            if (patterns.TagNamePattern.matcher(tagName).matches()) {
                item = new TagInfo(value);
                item.isStart = StringUtils.equals(tag, tagName);
                item.isEnd = !StringUtils.equals(tag, tagName);
                item.tagName = tagName;
            }
        }
        return item;
    }

    /**
     * The start/end form is tried first, and the self-closing form only if it fails.
     */
    public TagInfo getTag(String value, Patterns patterns) {
        TagInfo item = getStartOrEndTag(value, patterns);
        if (item == null) {
            item = getSingleTag(value, patterns);
        }
        return item;
    }


    /**
     * Finds the first recognised tag at or after startIndex in content, or null if none is left;
     * offsets refer to content itself.
     */
    public TagInfo nextTag(String content, int startIndex, Patterns patterns) {
        TagInfo result = null;
        Matcher matcher = patterns.getTagPattern().matcher(content);
        // The loop body runs at most once because of the break; it serves only as an if around
        // find.
        while (matcher.find(startIndex)) {
            int indexStart = matcher.start();
            int indexEnd = matcher.end();
            String tagInfoContent = matcher.group();
            TagInfo item = getTag(tagInfoContent, patterns);
            if (item != null) {
                item.indexStart = indexStart;
                item.indexEnd = indexEnd;
                result = item;
            } else {
                // A bracket span that is not a tag is skipped by searching again just past it,
                // with one level of recursion for each such span.
                result = nextTag(content, indexEnd, patterns);
            }
            break;
        }
        matcher.reset();
        return result;
    }

    /**
     * Entry point: every call creates its own Patterns, strips tags that are not kept, pairs the
     * kept ones, then converts the whole text with the top-level groups.
     */
    @Override
    public List<ForumBaseElement> parserToElements(String content) {
        Patterns patterns = new Patterns();
        ClearInfos clearInfos = clearUselessTags(content, patterns);
        String strippedText = clearInfos.text;
        List<TagInfo> tagPairs = clearInfos.tags;
        List<TagPairGroup> infos = getPairGroupInfos(strippedText, 0, tagPairs);
        return turnToBaseElements(strippedText, infos, 0, true, patterns);
    }

    /**
     * Linear search of an ordered tag list for the first tag starting at or after startIndex;
     * returns null when there is none.
     */
    public TagInfo nextTag(int startIndex, List<TagInfo> tags) {
        for (TagInfo it : tags) {
            if (it.indexStart >= startIndex) {
                return it;
            }
        }
        return null;
    }

    /**
     * Output of clearUselessTags; empty input leaves the defaults, an empty string and an empty
     * list.
     */
    public class ClearInfos {
        private String text = "";
        private List<TagInfo> tags = new ArrayList<>();
    }
}
