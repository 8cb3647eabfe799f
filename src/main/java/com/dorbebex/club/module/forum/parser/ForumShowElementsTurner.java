/*
 * Turns forum post markup into a flat list of ForumBaseElement objects for display.
 * parserToElements first cuts bracket tags whose names are not on a fixed keep-list, recording the
 * kept tags with offsets into the shortened text. It then pairs those tags into a tree of
 * TagPairGroup nodes. Finally it walks that tree, splitting plain text into text and emoji
 * elements and mapping each kept tag name (URL, ATTACH, QUOTE, IMAGE, CLIENT_HIDE, BOLD and the
 * line tags) to its own element shape. Every offset in TagInfo and TagPairGroup refers to the
 * shortened string, so pairing and conversion must run on that same string. One Patterns instance,
 * built per parse, carries the compiled expressions through every step.
 */
package com.dorbebex.club.module.forum.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.NonNull;

/**
 * Implements IForumElementsTurner through parserToElements; the class keeps no fields of its own,
 * and each parse builds its own Patterns.
 */
public class ForumShowElementsTurner implements IForumElementsTurner<ForumBaseElement> {
    /**
     * Removes every bracket token that getTag can parse, whatever its name, and keeps all other
     * text, including bracket tokens that fail to parse, because nextTag skips over those.
     * Example: in "a[b]c[1]" the token "[b]" parses and is cut, while "[1]" fails TagNamePattern
     * and stays, giving "ac[1]". Empty input comes back as it was.
     */
    @NonNull
    private String clearAllNotGroupTag(String str, Patterns pattern) {
        if (StringUtils.isEmpty(str)) return str;
        List<TagInfo> list = new ArrayList<>();
        int startIndex = 0;
        StringBuffer result = new StringBuffer();
        TagInfo tagStartInfo;
        // Each found tag contributes the text between the previous tag's end and its own start;
        // scanning resumes right after the tag, so the tag itself is never copied.
        while ((tagStartInfo = nextTag(str, startIndex, pattern)) != null) {
            if (startIndex < tagStartInfo.indexStart) {
                result.append(str.substring(startIndex, tagStartInfo.indexStart));
            }
            startIndex = tagStartInfo.indexEnd;
        }
        // Appends the tail after the last tag, or the whole string when no tag was found.
        result.append(str.substring(startIndex));
        startIndex = StringUtils.length(str);
        return result.toString();
    }

    /**
     * Reads one group starting at the first recorded tag at or after startIndex, recursing for
     * nested tags. It returns the group or groups found, together with the index where the caller
     * should continue. tagInfos must be in order of position, because nextTag(int, List) returns
     * the first entry at or past the index.
     */
    private TemPairInfo getNextPairGroup(String str, int startIndex, List<TagInfo> tagInfos) {
        List<TagPairGroup> group = new ArrayList<>();
        TagInfo tagStartInfo = nextTag(startIndex, tagInfos);
        // No tag left: the index jumps to the end of the string with no group, which ends the loop
        // in getPairGroupInfos.
        if (tagStartInfo == null) {
            TemPairInfo info = new TemPairInfo();
            info.index = str.length();
            return info;
        }
        int lastTagEndIndex = tagStartInfo.indexEnd;
        // Only a start tag opens a group; a lone closing tag falls through to the end of the
        // method and is skipped.
        if (tagStartInfo.isStart) {
            // A self-closing tag such as "[hr/]" is a group of its own: it has no closing tag, no
            // inner text and no children, and it spans just the tag.
            if (tagStartInfo.isEnd) {
                TagPairGroup newPair = new TagPairGroup(tagStartInfo.content, tagStartInfo, null);
                newPair.tagValue = null;
                newPair.tagPairs = null;
                newPair.startIndex = tagStartInfo.indexStart;
                newPair.endIndex = tagStartInfo.indexEnd;
                lastTagEndIndex = tagStartInfo.indexEnd;
                List<TagPairGroup> groupList = new ArrayList<>();
                groupList.add(newPair);
                TemPairInfo info = new TemPairInfo();
                info.index = lastTagEndIndex;
                info.group = groupList;
                return info;
            }
            TagInfo tagEndInfo;
            // Scans the following tags until a closing tag with the same name appears.
            // lastTagEndIndex marks where the next search starts, and groups nested inside are
            // gathered into group as children.
            while ((tagEndInfo = nextTag(lastTagEndIndex, tagInfos)) != null) {
                TemPairInfo info = null;
                if (!tagEndInfo.isStart && tagEndInfo.isEnd) {
                    lastTagEndIndex = tagEndInfo.indexEnd;
                    // Example: "[q]x[b]y[/b][/q]" yields q with tagValue "x[b]y[/b]" and content
                    // covering the whole string, plus one child b whose tagValue is "y". The
                    // caller resumes after "[/q]".
                    if (StringUtils.isEqual(tagEndInfo.tagName, tagStartInfo.tagName)) {
                        // 找到同名的尾标签
                        TagPairGroup newPair = new TagPairGroup(str.substring(tagStartInfo.indexStart, tagEndInfo.indexEnd), tagStartInfo, tagEndInfo);
                        newPair.tagPairs = group;
                        newPair.tagValue = str.substring(tagStartInfo.indexEnd, tagEndInfo.indexStart);
                        newPair.startIndex = tagStartInfo.indexStart;
                        newPair.endIndex = tagEndInfo.indexEnd;
                        List<TagPairGroup> groupList = new ArrayList<>();
                        groupList.add(newPair);
                        info = new TemPairInfo();
                        info.index = lastTagEndIndex;
                        info.group = groupList;
                        return info;
                    } else {
                        // A closing tag with another name passes the text after it to a recursive
                        // call. Any group that call returns is kept as a child, and scanning
                        // resumes at the index it reports.
                        info = getNextPairGroup(str, lastTagEndIndex, tagInfos);
                        if (!ListUtils.isEmpty(info.group)) {
                            group.addAll(info.group);
                        }
                    }
                } else {
                    // Another start or self-closing tag: the recursive call begins at
                    // lastTagEndIndex, so it picks up this same tag first and returns its whole
                    // nested group, which becomes a child here.
                    info = getNextPairGroup(str, lastTagEndIndex, tagInfos);
                    // 到下一个标签的时候把下一个标签的子标签也拿给当前标签
                    if (!ListUtils.isEmpty(info.group)) {
                        group.addAll(info.group);
                    }
                }
                // Every path that does not return moves the scan to the index the recursive call
                // reported, which lies past the tag just handled.
                lastTagEndIndex = info.index;
            }
            // No matching closing tag was found: the start tag is dropped, its collected children
            // are returned at this level, and the index moves to the end of the string so the
            // caller stops.
            lastTagEndIndex = StringUtils.length(str);
            List<TagPairGroup> groupList = new ArrayList<>();
            groupList.addAll(group);
            TemPairInfo info = new TemPairInfo();
            info.group = groupList;
            info.index = lastTagEndIndex;
            return info;
        }
        // A lone closing tag is skipped with no group.
        TemPairInfo info = new TemPairInfo();
        info.index = lastTagEndIndex;
        return info;
    }

    /**
     * Collects the top-level groups of str in order, calling getNextPairGroup from each index it
     * reports. Each call moves the index past at least one tag or to the end of the string, so the
     * loop ends. Calls that yield no group, such as one for a stray closing tag, only advance the
     * index.
     */
    private List<TagPairGroup> getPairGroupInfos(String str, int startIndex, List<TagInfo> tagInfos) {
        List<TagPairGroup> resultList = new ArrayList<>();
        if (StringUtils.isEmpty(str)) return resultList;
        TemPairInfo tempInfo = null;
        while (startIndex < str.length()) {
            tempInfo = getNextPairGroup(str, startIndex, tagInfos);
            if (tempInfo == null) break;
            startIndex = tempInfo.index;
            if (ListUtils.isEmpty(tempInfo.group)) continue;
            resultList.addAll(tempInfo.group);
        }
        return resultList;
    }

    /**
     * Splits text into ForumBaseElementText runs and ForumBaseElementEmoji elements at each emoji
     * code. Example: "hi{:1_23:}!" gives text "hi", then an emoji with key "{:1_23:}", group
     * "1_23", category 1 and code 23, then text "!". Empty input gives an empty list.
     */
    private List<ForumBaseElement> parseText(String str, Patterns patterns) {
        List<ForumBaseElement> resultList = new ArrayList<>();
        if (StringUtils.isEmpty(str)) return resultList;
        int lastIndex = 0;
        Matcher matcher = patterns.EmojiPattern.matcher(str);
        // find(lastIndex) resets the matcher and searches from the end of the previous code, so
        // any gap between codes becomes a text element.
        while (matcher.find(lastIndex)) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            String key = matcher.group();
            String group = matcher.group(1);
            String categoryCode = matcher.group(2);
            String emojiCode = matcher.group(3);
            EmojiMap.getEmoji(key);
            if (lastIndex < startIndex) {
                resultList.add(new ForumBaseElementText(str.substring(lastIndex, startIndex), ForumBaseElement.ElementType.ELEMENT_TEXT));
            }
            // A digit run too long for an int makes Integer.valueOf throw NumberFormatException.
            resultList.add(new ForumBaseElementEmoji(key, group, Integer.valueOf(categoryCode), Integer.valueOf(emojiCode)));
            lastIndex = endIndex;
        }
        if (lastIndex < str.length()) {
            resultList.add(new ForumBaseElementText(str.substring(lastIndex), ForumBaseElement.ElementType.ELEMENT_TEXT));
        }
        return resultList;
    }

    /**
     * Sets the first element's start flag and the last element's end flag and adds one to each
     * element's marking count. A single element gets both flags; an empty list is left alone.
     */
    private void setStartAndEndLines(boolean start, boolean end, List<ForumBaseElement> elements) {
        int len = ListUtils.size(elements);
        if (len > 0) {
            ForumBaseElement elesStart = elements.get(0);
            elesStart.startByLineIfText = start;
            elesStart.startByLineIfTextCount += 1;
            ForumBaseElement elesEnd = elements.get(len - 1);
            elesEnd.endByLineIfText = end;
            elesEnd.endByLineIfTextCount += 1;
        }
    }

    /**
     * Converts tagValue, a slice of the shortened string that begins at offset pos, into elements.
     * Text between groups goes through turnToBaseElementsByTextWithOutTagPair, and each group goes
     * to the converter for groups with or without children. Groups must be in order and inside the
     * slice, because their offsets are whole-string offsets shifted here by pos. An empty tagValue
     * yields an empty list even when groups are given.
     */
    private List<ForumBaseElement> turnToBaseElements(String tagValue, List<TagPairGroup> pairGroups, int pos, boolean end, Patterns patterns) {
        if (StringUtils.isEmpty(tagValue)) return new ArrayList<>();
        List<ForumBaseElement> result = new ArrayList<>();
        List<ForumBaseElement> tempList;
        int startIndex = 0;
        int len = ListUtils.size(pairGroups);
        for (int ii = 0; ii< len; ii++) {
            TagPairGroup group = pairGroups.get(ii);
            // Example: with pos 5 and a group spanning 8 to 15, the local span is 3 to 10, so
            // characters 0 to 3 become text first and the scan resumes at 10.
            int tagStartIndex = group.tagStart.indexStart - pos;
            int endStartIndex = group.endIndex - pos;
            if (startIndex < tagStartIndex) {
                String leftValue = tagValue.substring(startIndex, tagStartIndex);
                tempList = turnToBaseElementsByTextWithOutTagPair(leftValue, patterns);
                if (!ListUtils.isEmpty(tempList)) {
                    result.addAll(tempList);
                }
            }
            // Groups with no children take the leaf path; the other path recurses into the
            // children first.
            if (ListUtils.isEmpty(group.tagPairs)) {
                tempList = turnToBaseElementsByTagPairWithOutSub(group, patterns);
            } else {
                tempList = turnToBaseElementsByTagPairWithSub(group, end, patterns);
            }
            if (!ListUtils.isEmpty(tempList)) {
                result.addAll(tempList);
            }
            // For a self-closing group endIndex equals its tag end, so the scan always resumes
            // right after the group's markup.
            startIndex = endStartIndex;
        }
        // Trailing text after the last group.
        if (startIndex < StringUtils.length(tagValue)) {
            tempList = turnToBaseElementsByTextWithOutTagPair(tagValue.substring(startIndex), patterns);
            if (!ListUtils.isEmpty(tempList)) {
                result.addAll(tempList);
            }
        }
        return result;
    }

    /**
     * Converts a group with no nested groups into elements, choosing the shape by the start tag
     * name. The attribute part of the start tag, meaning the text after the name and an optional
     * '=' or space, is kept raw in tagSecondStartValue. It becomes url only when UrlUtils.isUrl
     * accepts it. Inner text is always parsed with its tags removed and emoji codes split out.
     */
    private List<ForumBaseElement> turnToBaseElementsByTagPairWithOutSub(TagPairGroup tagGroup, Patterns pattern) {
        List<ForumBaseElement> result = new ArrayList<>();
        // Groups with children belong to turnToBaseElementsByTagPairWithSub, so here they are
        // logged and produce nothing.
        if (!ListUtils.isEmpty(tagGroup.tagPairs)) {
            Logger2.log("传递错误：应该使用-->turnToBaseElementsByTagPairWithSub(pair)");
            return result;
        }
        String tagName = tagGroup.tagStart.tagName;
        String tagStartValue = tagGroup.tagStart.content;
        String tagEndValue = tagGroup.tagEnd != null ? tagGroup.tagEnd.content : null;
        String tagValue = tagGroup.tagValue;

        int width = 0;
        int height = 0;
        int client_hide = 0;
        String url = null;
        String tagSecondStartValue = null;
        boolean isUrl = false;
        // Example: a start tag "[name=value]" gives group(2) "value", and "[name]" gives an empty
        // string.
        Matcher matcher = pattern.TagInfoPattern.matcher(tagStartValue);
        if (matcher.matches()) {
            url = matcher.group(2);
            tagSecondStartValue = url;
            if (isUrl = UrlUtils.isUrl(StringUtils.nullToEmpty(tagSecondStartValue))) {
                url = tagSecondStartValue;
            } else {
                url = null;
            }
        }
        // URL: without a valid URL attribute the tag produces nothing, so its inner text is
        // dropped as well.
        if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName, tagName)) {
            if (!isUrl) {
                return result;
            }
            // Empty inner text still yields one tag element that carries the URL but no sub
            // element.
            if (StringUtils.isEmpty(tagValue)) {
                ForumBaseElementTagGroup item = new ForumBaseElementTagGroup(tagGroup.content, tagStartValue, tagEndValue, ForumBaseElement.ElementType.ELEMENT_TAG);
                item.tagValue = tagValue;
                item.tagName = tagName;
                item.url = url;
                item.subGroupElement = null;
                result.add(item);
                return result;
            }
            // Each text piece becomes its own tag element carrying the URL, with the raw inner
            // text as tagValue; emoji pieces pass through unwrapped.
            List<ForumBaseElement> tempList = turnToBaseElementsByTextWithOutTagPair(tagGroup.tagValue, pattern);
            int len = ListUtils.size(tempList);
            for (int ii = 0; ii < len; ii++) {
                ForumBaseElement element = tempList.get(ii);
                ForumBaseElement.ElementType type = element.getType();
                switch (type) {
                    case ELEMENT_TEXT: {
                        /**
                         * 文字Tag填充
                         */
                        ForumBaseElementTagGroup item = new ForumBaseElementTagGroup(tagGroup.content, tagStartValue, tagEndValue, ForumBaseElement.ElementType.ELEMENT_TAG);
                        item.tagValue = tagValue;
                        item.tagName = tagName;
                        item.url = url;
                        item.subGroupElement = element;
                        result.add(item);
                        // Inner text beginning with "@" is read as a user mention: UserPattern
                        // takes the digits after "uid=" in the URL when a character outside its
                        // class precedes them, so "?uid=42" gives uid 42.
                        if (item.tagValue.startsWith("@")) {
                            Matcher userMatcher = pattern.UserPattern.matcher(url);
                            if (userMatcher.find()) {
                                item.uid = Long.valueOf(userMatcher.group(2));
                            }
                        }
                        break;
                    }
                    case ELEMENT_EMOJI: {
                        result.add(element);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName, tagName)) {
            // ATTACH: the inner text is read as JSON into AttachInfo. When that returns null, the
            // whole tag text, tags included, is shown as plain text.
            IForumElement.AttachInfo info = JsonUtils.fromJson(tagGroup.tagValue, IForumElement.AttachInfo.class);
            if (info != null) {
                ForumBaseElementTagGroup item = new ForumBaseElementTagGroup(tagGroup.content, tagStartValue, tagEndValue, ForumBaseElement.ElementType.ELEMENT_TAG);
                item.tagValue = tagValue;
                item.tagName = tagName;
                item.attachInfo = info;
                result.add(item);
            } else {
                String fileName = tagGroup.tagStart != null ? tagGroup.tagStart.content : "";
                String url2 = tagGroup.tagEnd != null ? tagGroup.tagEnd.content : "";
                String content = tagGroup.content;
                result.add(new ForumBaseElementText(content, ForumBaseElement.ElementType.ELEMENT_TEXT));
            }
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName)) {
            // QUOTE: one element whose sub elements are the parsed inner text and whose tagValue
            // is the inner text with its tags removed.
            ForumBaseElementTagGroup item = new ForumBaseElementTagGroup(tagGroup.content, tagStartValue, tagEndValue, ForumBaseElement.ElementType.ELEMENT_TAG);
            List<ForumBaseElement> subTextList = turnToBaseElementsByTextWithOutTagPair(tagGroup.tagValue, pattern);
            item.tagValue = clearAllNotGroupTag(tagGroup.tagValue, pattern);
            item.tagName = tagName;
            // 针对含有url的引用内容
            item.subGroupElements = subTextList;
            result.add(item);
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName, tagName)) {
            // IMAGE: the address comes from the inner text when that is both a URL and an image
            // URL, otherwise from the attribute URL when it is an image URL. With neither, nothing
            // is emitted.
            String imageUrl = null;
            if (UrlUtils.isUrl(tagValue) && UrlUtils.isImageUrl(tagValue)) {
                imageUrl = tagValue;
            } else if (UrlUtils.isImageUrl(url)) {
                imageUrl = url;
            }
            if (StringUtils.isEmpty(imageUrl)) return result;
            // Size is read from the raw attribute: "300,200" gives width 300 and height 200;
            // without a match both stay 0.
            matcher = pattern.SizePattern.matcher(StringUtils.nullToEmpty(tagSecondStartValue));
            if (matcher.find()) {
                width = Integer.valueOf(matcher.group(1));
                height = Integer.valueOf(matcher.group(2));
            }
            ForumBaseElementTagGroup item = new ForumBaseElementTagGroup(tagGroup.content, tagStartValue, tagEndValue, ForumBaseElement.ElementType.ELEMENT_TAG);
            // Repeats the same choice made for imageUrl above.
            item.tagValue = UrlUtils.isUrl(tagValue) && UrlUtils.isImageUrl(tagValue) ? tagValue : UrlUtils.isImageUrl(url) ? url : "";
            item.tagName = tagName;
            item.url = url;
            item.width = width;
            item.height = height;
            result.add(item);
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName)) {
            // CLIENT_HIDE: the first digit run in the attribute sets client_hide, so "5" gives 5.
            // Zero or no digits drops the tag together with its inner text.
            matcher = pattern.HidePattern.matcher(StringUtils.nullToEmpty(tagSecondStartValue));
            if (matcher.find()) {
                client_hide = Integer.valueOf(matcher.group());
            }
            if (client_hide <= 0) return result;
            // A leaf hidden block uses type ELEMENT_TAG_PARENT and keeps its inner text raw.
            ForumBaseElementTagGroup item = new ForumBaseElementTagGroup(tagGroup.content, tagStartValue, tagEndValue, ForumBaseElement.ElementType.ELEMENT_TAG_PARENT);
            item.tagValue = tagValue;
            item.tagName = tagName;
            item.client_hide = client_hide;
            result.add(item);
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_BOLD.attrName, tagName)) {
            // BOLD: as with URL, each text piece is wrapped in its own tag element, here with
            // tagValue set to the inner text stripped of tags; emoji pieces pass through
            // unwrapped.
            List<ForumBaseElement> tempList = turnToBaseElementsByTextWithOutTagPair(tagGroup.tagValue, pattern);
            int len = ListUtils.size(tempList);
            for (int ii = 0; ii < len; ii++) {
                ForumBaseElement element = tempList.get(ii);
                ForumBaseElement.ElementType type = element.getType();
                switch (type) {
                    case ELEMENT_TEXT: {
                        /**
                         * 文字Tag填充
                         */
                        ForumBaseElementTagGroup item = new ForumBaseElementTagGroup(tagGroup.content, tagStartValue, tagEndValue, ForumBaseElement.ElementType.ELEMENT_TAG);
                        item.tagValue = clearAllNotGroupTag(tagValue, pattern);
                        item.tagName = tagName;
                        item.subGroupElement = element;
                        result.add(item);
                        break;
                    }
                    case ELEMENT_EMOJI: {
                        result.add(element);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        } else {
            // 其他都是普通标签：目前是删除
            List<ForumBaseElement> tempList = turnToBaseElementsByTextWithOutTagPair(tagValue, pattern);
            if (tempList != null) {
                boolean isTd = StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName, tagName);
                boolean isTr = StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName);
                boolean isHr = StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName);
                boolean isAlign = StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName, tagName);
                // The tags themselves vanish and only the parsed inner text remains. The first
                // element is never marked as starting a line; the last is marked as ending one
                // only for TR, HR and ALIGN.
                boolean end = isTr || isHr || isAlign;
                setStartAndEndLines(false, end, tempList);
                result.addAll(tempList);
            }
        }
        return result;
    }

    /**
     * Converts a group that has nested groups. The inner text is first converted together with its
     * children through turnToBaseElements, using the start tag's end as the offset, because
     * tagValue begins right after the start tag. The result is then reshaped by tag name. Children
     * are only attached when a start tag meets its closing tag, so tagEnd is present here.
     */
    private List<ForumBaseElement> turnToBaseElementsByTagPairWithSub(TagPairGroup tagGroup, boolean need, Patterns pattern) {
        List<ForumBaseElement> result = new ArrayList<>();
        if (tagGroup == null) return result;
        List<TagPairGroup> subGroup = tagGroup.tagPairs;
        String tagName = tagGroup.tagStart.tagName;
        String tagStartValue = tagGroup.tagStart.content;
        String content = tagGroup.content;
        // This local holds the closing tag's text, which new QUOTE and CLIENT_HIDE elements
        // receive as their end tag.
        String tagValue = tagGroup.tagEnd != null ? tagGroup.tagEnd.content : null;
        List<ForumBaseElement> elements = turnToBaseElements(tagGroup.tagValue, subGroup, tagGroup.tagStart.indexEnd, false, pattern);
        int client_hide = 0;
        String url = null;
        String tagSecondStartValue = null;
        boolean isUrl = false;

        content.contains("主题介绍：");
        // Same attribute parsing as in the leaf converter: url is kept only when UrlUtils.isUrl
        // accepts the attribute.
        Matcher matcher = pattern.TagInfoPattern.matcher(tagStartValue);
        if (matcher.matches()) {
            url = matcher.group(2);
            tagSecondStartValue = url;
            if (isUrl = UrlUtils.isUrl(url)) {
                url = tagSecondStartValue;
            } else {
                url = null;
            }
        }
        // URL with children: without a valid URL the inner elements pass through unchanged.
        if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName, tagName)) {
            if (StringUtils.isEmpty(url)) {
                result.addAll(elements);
                return result;
            }
            int len = ListUtils.size(elements);
            for (int mm = 0; mm < len; mm++) {
                ForumBaseElement pair = elements.get(mm);
                String startCotent = null;
                String endContent = null;
                ForumBaseElement.ElementType type = pair.getType();
                switch (type) {
                    case ELEMENT_TAG:
                        // Tag elements beginning with "@" keep their own URL and uid. Every other
                        // tag element gets the outer URL; each tag element built in this class is
                        // a ForumBaseElementTagGroup, which the cast relies on.
                        if(!StringUtils.isEmpty(pair.getTagValue()) && pair.getTagValue().startsWith("@")) {
                            result.add(pair);
                        } else {
                            ForumBaseElementTagGroup subPair = (ForumBaseElementTagGroup) pair;
                            subPair.url = url;
                            result.add(subPair);
                        }
                        break;
                    // Each text piece is wrapped with the outer start and closing tag texts, so
                    // the new element's content reproduces the markup around that piece.
                    case ELEMENT_TEXT:
                        startCotent = tagGroup.tagStart.content;
                        endContent = tagGroup.tagEnd.content;
                        content = startCotent + pair.content + endContent;

                        ForumBaseElementTagGroup subPair = new ForumBaseElementTagGroup(content, startCotent, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
                        subPair.subGroupElement = pair;
                        subPair.tagValue = pair.content;
                        subPair.url = url;
                        result.add(subPair);
                        break;
                    // Emoji, and any other type such as ELEMENT_TAG_PARENT from a hidden block,
                    // are dropped here.
                    case ELEMENT_EMOJI:
                        break;
                    default:
                        break;
                }
            }

        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName, tagName)) {
            // ATTACH with children keeps the inner elements as they are; IMAGE below does the
            // same.
            result.addAll(elements);
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName)) {
            // QUOTE: one element whose tagValue joins the getShowContent of every inner element.
            // The inner elements are kept as sub elements only when one of them is a URL or ATTACH
            // tag.
            boolean hasLink = false;
            int len = ListUtils.size(elements);
            StringBuffer sbContent = new StringBuffer();
            for (int ii = 0; ii < len; ii++) {
                ForumBaseElement ele = elements.get(ii);
                if (StringUtils.isEqual(ele.getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName) || StringUtils.isEqual(ele.getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                    hasLink = true;
                }
                ForumBaseElement pair = elements.get(ii);
                String showContent = pair.getShowContent();
                sbContent.append(showContent);
            }

            ForumBaseElementTagGroup fe = new ForumBaseElementTagGroup(content, tagStartValue, tagValue, ForumBaseElement.ElementType.ELEMENT_TAG);
            fe.tagValue = sbContent.toString();
            fe.tagName = tagName;
            if (hasLink) {
                fe.subGroupElements = elements;
            }
            result.add(fe);
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName, tagName)) {
            result.addAll(elements);
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName)) {
            // CLIENT_HIDE with children: a positive digit run collapses the inner elements into
            // one ELEMENT_TAG element that holds their joined show content. Otherwise the inner
            // elements pass through and stay visible.
            matcher = pattern.HidePattern.matcher(StringUtils.nullToEmpty(tagSecondStartValue));
            if (matcher.find()) {
                client_hide = Integer.valueOf(matcher.group());
            }
            if (client_hide > 0) {
                StringBuffer sbContent = new StringBuffer();
                int len = ListUtils.size(elements);
                for (int ii = 0; ii < len; ii++) {
                    ForumBaseElement pair = elements.get(ii);
                    String showContent = pair.getShowContent();
                    sbContent.append(showContent);
                }

                ForumBaseElementTagGroup fe = new ForumBaseElementTagGroup(content, tagStartValue, tagValue, ForumBaseElement.ElementType.ELEMENT_TAG);
                fe.tagValue = sbContent.toString();
                fe.tagName = tagName;
                fe.client_hide = client_hide;
                result.add(fe);
            } else {
                result.addAll(elements);
            }
        } else if (StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_BOLD.attrName, tagName)) {
            // BOLD: tag elements inside are flagged bold in place. Text pieces are wrapped in new
            // tag elements with the bold tag texts around them and the bold tag's own URL
            // attribute, if any. Emoji and other types are dropped.
            int len = ListUtils.size(elements);
            for (int ii = 0; ii < len; ii++) {
                ForumBaseElement pair = elements.get(ii);
                String boldTagStart = "";
                String boldTagEnd = "";
                ForumBaseElement.ElementType type = pair.getType();
                switch (type) {
                    case ELEMENT_TAG:
                        ForumBaseElementTagGroup curPair = (ForumBaseElementTagGroup) pair;
                        curPair.setBold(true);
                        result.add(curPair);
                        break;
                    case ELEMENT_TEXT:
                        boldTagStart = tagGroup.tagStart.content;
                        boldTagEnd = tagGroup.tagEnd.content;
                        content = boldTagStart + pair.content + boldTagEnd;

                        ForumBaseElementTagGroup fe = new ForumBaseElementTagGroup(content, boldTagStart, boldTagEnd, ForumBaseElement.ElementType.ELEMENT_TAG);
                        fe.tagName = tagName;
                        fe.subGroupElement = pair;
                        fe.url = url;
                        result.add(fe);
                        break;
                    case ELEMENT_EMOJI:
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Other kept names: the same line flags as in the leaf path, with the inner elements
            // passed through.
            boolean isTd = StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName, tagName);
            boolean isTr = StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName);
            boolean isHr = StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName);
            boolean isAlign = StringUtils.isEqual(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName, tagName);
            boolean end = isTr || isHr || isAlign;
            setStartAndEndLines(false, end, elements);
            result.addAll(elements);
        }
        return result;
    }

    /**
     * Removes every parseable tag from the text, then splits what remains into text and emoji
     * elements.
     */
    private List<ForumBaseElement> turnToBaseElementsByTextWithOutTagPair(String pairValue, Patterns pattern) {
        String tempStr = clearAllNotGroupTag(pairValue, pattern);
        return parseText(tempStr, pattern);
    }

    /**
     * 去除无用标签，保留可识别的标签
     * @param str 源字符串
     * @return 清理后的文本和保留的标签信息
     */
    public ClearInfos clearUselessTags(String str, Patterns patterns){
        // Scans every bracket token once. Tokens that do not parse stay in the text; parsed tags
        // on the keep-list below stay and are recorded; every other parsed tag is cut. diff counts
        // the characters cut so far, so recorded offsets point into the returned text. Example: a
        // kept tag found at raw offset 5 after one cut 3-character tag gets indexStart 2. Tags are
        // recorded in order of position, which the pairing step relies on.
        ClearInfos result = new ClearInfos();
        if(StringUtils.isEmpty(str)) return result;
        int len = StringUtils.length(str);
        int startIndex = 0;
        int lastIndex = 0;
        StringBuffer sb = new StringBuffer();
        int diff = 0;
        List<TagInfo> tempList = new ArrayList<>();
        Matcher matcher = patterns.getTagPattern().matcher(str);
        while (matcher.find(startIndex))
        {
            String tagStr = matcher.group();
            int tagStart = matcher.start();
            startIndex = matcher.end();
            TagInfo tagInfo = getTag(tagStr, patterns);
            // Unparseable tokens are neither recorded nor cut; lastIndex stays put, so they are
            // copied later along with the surrounding text.
            if(tagInfo == null) continue;
            tagInfo.indexStart = tagStart - diff;
            tagInfo.indexEnd = startIndex - diff;
            String tagName = tagInfo.tagName;
            // Kept tags are not copied here either; they go out with the following text when the
            // next cut or the tail is appended.
            if(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_EMOTION.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName.equals(tagName)
                    || ForumBaseElement.ElementAttrType.ELEMENT_TAG_BOLD.attrName.equals(tagName)
                    ) {
                tempList.add(tagInfo);
            } else {
                if(lastIndex < tagStart) {
                    sb.append(str.substring(lastIndex, tagStart));
                }
                // Cutting this tag shifts every later offset left by its length.
                diff += startIndex - tagStart;
                lastIndex = startIndex;
            }
        }
        if (lastIndex < len)
        {
            sb.append(str.substring(lastIndex));
        }
        result.text = sb.toString();
        result.tags = tempList;
        return result;
    }

    /**
     * Parses a self-closing "[name/]" token into a tag that both opens and closes. The name must
     * match TagNamePattern; any other token gives null.
     */
    public TagInfo getSingleTag(String str, Patterns patterns) {
        Matcher matcher = patterns.TagSinglePattern.matcher(str);
        if(matcher.matches()) {
            String tagType = matcher.group(1);
            if(patterns.TagNamePattern.matcher(tagType).matches()) {
                TagInfo tagInfo = new TagInfo(str);
                tagInfo.isStart = true;
                tagInfo.isEnd = true;
                tagInfo.tagName = tagType;
                return tagInfo;
            }
        }
        return null;
    }

    /**
     * Parses "[name...]" or "[/name...]". group(1) includes a leading slash and group(2) does not,
     * so they are equal only for an opening tag. A self-closing "[hr/]" also matches here with the
     * slash inside the name, fails TagNamePattern and returns null, so getTag then tries
     * getSingleTag.
     */
    public TagInfo getStartOrEndTag(String str, Patterns patterns) {
        Matcher matcher = patterns.TagStartOrEndPattern.matcher(str);
        if(matcher.matches()) {
            String tagStartSymbol = matcher.group(1);
            String tagType = matcher.group(2);
            if (patterns.TagNamePattern.matcher(tagType).matches()) {
                TagInfo tagInfo = new TagInfo(str);
                tagInfo.isStart = StringUtils.isEqual(tagStartSymbol, tagType);
                tagInfo.isEnd = !StringUtils.isEqual(tagStartSymbol, tagType);
                tagInfo.tagName = tagType;
                return tagInfo;
            }
        }
        return null;
    }

    /**
     * Tries the opening or closing form first, then the self-closing form; null means the token is
     * not a tag.
     */
    public TagInfo getTag(String str, Patterns patterns) {
        TagInfo tagInfo = null;
        tagInfo = getStartOrEndTag(str, patterns);
        if(tagInfo == null) tagInfo = getSingleTag(str, patterns);
        return tagInfo;
    }

    /**
     * 获取下一个标签信息
     * @param str 需要获取标签信息的源字符串
     * @param startIndex 开始查找的索引位置
     * @return 标签信息
     */
    public TagInfo nextTag(String str, int startIndex, Patterns patterns) {
        // Returns the first token at or after startIndex that getTag accepts, with offsets into
        // str. Tokens it rejects are skipped by recursing from their end, and null means no tag
        // remains. Each call compiles a fresh Pattern through getTagPattern.
        TagInfo tagInfo = null;
        int normalStartIndex = startIndex;
        int normalEndIndex;
        Matcher matcher = patterns.getTagPattern().matcher(str);
        if(matcher.find(normalStartIndex))
        {
            normalStartIndex = matcher.start();
            normalEndIndex = matcher.end();
            String tagStr = matcher.group();
            tagInfo = getTag(tagStr, patterns);
            if(tagInfo != null) {
                tagInfo.indexStart = normalStartIndex;
                tagInfo.indexEnd = normalEndIndex;
            } else {
                tagInfo = nextTag(str, normalEndIndex, patterns);
            }
        }
        matcher.reset();
        return tagInfo;
    }

    /**
     * Entry point: cuts unknown tags, pairs the kept ones and converts the result, all against the
     * shortened string so the recorded offsets stay valid. The top-level conversion starts at
     * offset 0 with the end flag true.
     */
    @Override
    public List<ForumBaseElement> parserToElements(String str) {
        Patterns p = new Patterns();
        ClearInfos clearInfo = clearUselessTags(str, p);
        String cleanStr = clearInfo.text;
        List<TagPairGroup> pairGroupInfos = getPairGroupInfos(cleanStr, 0, clearInfo.tags);
        return turnToBaseElements(cleanStr, pairGroupInfos, 0, true, p);
    }

    /**
     * Source expressions that Patterns compiles.
     */
    public enum RegexRule {
        /**
         * Any bracketed token without nested brackets; group 1 is its inside.
         */
        TagRegex("\\[([^\\[\\]]+)\\]"),
        /**
         * Opening or closing tag: group 1 is the name with an optional leading slash, group 2 the
         * bare name, and group 3 the attribute after an optional '=' or space.
         */
        RegexTagStartOrEnd("\\[(/?([^\\s=\\]]+))[\\s=]?([^\\]]*)/?\\]"),
        /**
         * Self-closing tag of the form "[name/]"; group 1 is the name.
         */
        RegexTagSingle("\\[([^=\\s\\]]*)/\\]"),
        RegexTagName("[a-z,A-z,_]+[a-z,A-z,_,0-9]*$"),
        /**
         * Start tag split into its name (group 1) and raw attribute (group 2).
         */
        RegexTagInfo("\\[([^\\s=\\]]+)[\\s=]?([^\\]]*)/?\\]"),
        /**
         * Width and height written as "w,h".
         */
        RegexSize("(\\d+),(\\d+)"),
        RegexHide("\\d+"),
        /**
         * Digits after "uid=" (group 2), which must follow at least one character outside the
         * class.
         */
        RegexUser("[^a-z,0-9,A-z,_,+]+(uid=)(\\d+)"),
        /**
         * Emoji code "{:a_b:}": group 1 is "a_b", and groups 2 and 3 are the two numbers.
         */
        EmojiRegex("\\{:((\\d+)_(\\d+)):\\}");
        public final String regex;
        RegexRule(String str) {
            this.regex = str;
        }
    }

    /**
     * Result of clearUselessTags: the shortened text and the kept tags in order of position, with
     * offsets into that text. Both default to empty, which is what empty input returns.
     */
    public class ClearInfos {
        private String text = "";
        private List<TagInfo> tags = new ArrayList<>();
    }

    /**
     * 返回列表中第一个起始位置不小于index的标签
     */
    public TagInfo nextTag(int index, List<TagInfo> list) {
        // Because the list is in order of position, the first hit is also the nearest tag; the
        // search is a linear scan.
        for (TagInfo tag : list) {
            if (tag.indexStart >= index) return tag;
        }
        return null;
    }

    /**
     * One parsed tag token: content is its raw text, and indexStart and indexEnd bound it in the
     * scanned string. isStart and isEnd say whether it opens or closes; with both set it is
     * self-closing.
     */
    public class TagInfo {
        private boolean isEffect;
        private int indexStart;
        private int indexEnd;
        private boolean isStart;
        private boolean isEnd;
        private String tagName;
        private final String content;
        public TagInfo(String tagSource) {
            content = tagSource;
        }
    }
    /**
     * Result of getNextPairGroup: the groups found, or null when none, and the index where
     * scanning resumes.
     */
    public class TemPairInfo {
        public List<TagPairGroup> group;
        public int index;
    }
    /**
     * A tag pair or a self-closing tag. startIndex and endIndex span the whole markup in
     * shortened-string offsets; for self-closing tags, tagEnd, tagValue and tagPairs are null.
     */
    public class TagPairGroup {
        public int startIndex;
        public int endIndex;
        public final TagInfo tagStart; // 起始标签
        public final TagInfo tagEnd; // 结束标签
        public final String content;//包含起止标签的完整文本
        public String tagValue;//起止标签之间的文本
        /**
         * Groups nested directly inside, in order of position, including those lifted out of
         * unclosed tags.
         */
        public List<TagPairGroup> tagPairs;
        public boolean hasParent;

        /**
         * @param tagStart   开始标签
         * @param tagEnd     结束标签
         */
        private TagPairGroup(String content, TagInfo tagStart, TagInfo tagEnd) {
            this.tagStart = tagStart;
            this.tagEnd = tagEnd;
            this.content = content;
        }
    }

    /**
     * Holds the compiled expressions for one parse; the private constructor limits creation to
     * this class, as in parserToElements. Each field is compiled once per instance, while each
     * getter compiles a new Pattern on every call.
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

        public Pattern getTagPattern() {
            return createTagPattern();
        }
        public Pattern getUserPattern() {
            return createUserPattern();
        }
        public Pattern getTagStartOrEndPattern() {
            return createTagStartOrEndPattern();
        }
        public Pattern getTagSinglePattern() {
            return createRegexTagSingle();
        }
        public Pattern getTagNamePattern() {
            return createRegexTagName();
        }
        public Pattern getTagInfoPattern() {
            return createTagInfoPattern();
        }
        public Pattern getSizePattern() {
            return createSizePattern();
        }
        public Pattern getHidePattern() {
            return createRegexHide();
        }
        public Pattern getEmojiPattern() {
            return createEmojiPattern();
        }
        /**
         * TagRegex("\\[([^\\[\\]]+)\\]");
         */
        private final Pattern createTagPattern() {
            return Pattern.compile(RegexRule.TagRegex.regex);
        }

        private final Pattern createTagStartOrEndPattern() {
            return Pattern.compile(RegexRule.RegexTagStartOrEnd.regex);
        }

        private final Pattern createRegexTagSingle() {
            return Pattern.compile(RegexRule.RegexTagSingle.regex);
        }

        private final Pattern createRegexTagName() {
            return Pattern.compile(RegexRule.RegexTagName.regex);
        }

        private final Pattern createTagInfoPattern() {
            return Pattern.compile(RegexRule.RegexTagInfo.regex);
        }

        private final Pattern createSizePattern() {
            return Pattern.compile(RegexRule.RegexSize.regex);
        }

        private final Pattern createRegexHide() {
            return Pattern.compile(RegexRule.RegexHide.regex);
        }

        private final Pattern createUserPattern() {
            return Pattern.compile(RegexRule.RegexUser.regex);
        }

        private final Pattern createEmojiPattern() {
            return Pattern.compile(RegexRule.EmojiRegex.regex);
        }
    }
}
