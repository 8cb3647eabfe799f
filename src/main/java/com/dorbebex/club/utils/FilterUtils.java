/*
 * Builds Android InputFilter objects for text fields and attaches them to a TextView. Each factory
 * method returns a fresh filter. addInputFilter appends to the view's existing chain, while
 * setInputFilter replaces the chain. The filters turn {:n_n:} codes into image or text spans, cap
 * input length by two different measures, strip listed special characters or a set of emoji
 * ranges, drop every span except FriendReplacementSpan, and keep typing out of a
 * FloorEditReplacementSpan. They follow the InputFilter contract: null keeps the typed text, an
 * empty string rejects it, and any other value replaces it.
 */
package com.dorbebex.club.utils;

import android.graphics.Rect;
import android.text.InputFilter;
import android.text.NoCopySpan;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.forum.spans.BaseEmojiSpan;
import com.dorbebex.club.module.forum.spans.EmojiImageSpan;
import com.dorbebex.club.module.forum.spans.EmojiOfGifImageSpan;
import com.dorbebex.club.module.forum.spans.FloorEditReplacementSpan;
import com.dorbebex.club.module.forum.spans.FriendReplacementSpan;
import com.dorbebex.club.module.forum.spans.TextReplacementSpan;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterUtils {

    /**
     * Returns true only for a non-empty Spanned source that carries at least one NoCopySpan. In
     * that case the emoji and span-clearing filters return null, so such text passes through
     * unchanged.
     */
    private static boolean hasNoCopySpans(CharSequence source) {
        if (StringUtil.isEmpty(source)) {
            return false;
        } else {
            if (source instanceof Spanned) {
                return ((Spanned) source).getSpans(0, source.length(), NoCopySpan.class).length > 0;
            } else {
                return false;
            }
        }
    }

    private static boolean isEmpty(CharSequence source) {
        return StringUtil.isEmpty(source);
    }

    public static InputFilter createSpannedClearFilter() {
        return new SpannaleInputClearFilter();
    }

    public static InputFilter createSpecialClearFilter(boolean clearSpaceLines) {
        return new SpacialInputClearFilter(clearSpaceLines);
    }

    public static InputFilter createEmojiClearFilter() {
        return new EmojiInputClearFilter();
    }

    public static InputFilter createMaxEmsFilter(int max) {
        return new MaxEmsInputFilter(max);
    }

    public static InputFilter createMaxLenghtFilter(int max) {
        return new MaxLenghtInputFilter(max);
    }

    /**
     * Uses the platform length filter with a fixed cap of 11 UTF-16 chars, not the StringUtil
     * length measures used by the other caps.
     */
    public static InputFilter createPhoneLenghtFilter() {
        return new InputFilter.LengthFilter(11);
    }

    public static InputFilter createEmojiFilter(TextView view, EmojiOfGifImageSpan.EmojiLoadedListener emojiLoadedListener) {
        return new LocalEmojiInputFilter(view, null, false, emojiLoadedListener);
    }

    /**
     * Static-only lookup, with every span sized to BaseEmojiSpan.EMOJI_RECT_FLOOR and no load
     * listener attached.
     */
    public static InputFilter createFaceEmojiFilter(TextView view) {
        return new LocalEmojiInputFilter(view, BaseEmojiSpan.EMOJI_RECT_FLOOR, true, null);
    }

    /**
     * Static-only lookup, with every span drawn in a 19dp square built from DensityUtil.
     */
    public static InputFilter createMessageEmojiFilter(TextView view, EmojiOfGifImageSpan.EmojiLoadedListener emojiLoadedListener) {
        return new LocalEmojiInputFilter(view, new Rect(0, 0, DensityUtil.dp2px(19.0F), DensityUtil.dp2px(19.0F)), true, null);
    }

    public static InputFilter createReplyFilter() {

        return new ReplyFilterFilter();
    }


    /**
     * Appends the new filters after the view's current ones, so the earlier filters keep running
     * first. Example: 2 existing filters plus 1 new one give a 3-slot array, with the old filters
     * at 0 and 1 and the new one at 2. When there is nothing to add, setFilters is never called,
     * so a null or empty argument leaves the chain untouched.
     */
    public static void addInputFilter(TextView textView, InputFilter... filters) {
        if (textView == null) {
            return;
        }
        InputFilter[] old_filters = textView.getFilters();
        int count_old = old_filters == null ? 0 : old_filters.length;
        int count_add = filters == null ? 0 : filters.length;

        InputFilter[] new_filters = new InputFilter[old_filters == null ? count_add : (old_filters.length + count_add)];
        if (count_add > 0) {
            if (count_old > 0) {
                System.arraycopy(old_filters, 0, new_filters, 0, count_old); // 将old_filters拷贝到new_filters中

            }

            System.arraycopy(filters, 0, new_filters, count_old, count_add);
            textView.setFilters(new_filters);

        }
    }

    /**
     * Replaces the whole chain. A null or empty argument is ignored rather than clearing the
     * existing filters.
     */
    public static void setInputFilter(TextView textView, InputFilter... filter) {
        if (textView == null || CollectionUtils.isEmpty(filter)) {
            return;
        }
        textView.setFilters(filter);
    }

    /**
     * Rewrites {:n_n:} codes in inserted text as spans drawn on textView. justStatic is passed to
     * the EmojiMap lookup, and emojiRect sizes each image span; it is null when the filter comes
     * from createEmojiFilter.
     */
    public static class LocalEmojiInputFilter implements InputFilter {
        /**
         * Passed to each span's constructor when the span is made. setAlign only affects spans
         * created after it is called.
         */
        private int align = 3;
        /**
         * Filled from ConfigUtils the first time a code has no local emoji. It is fetched again
         * whenever it is still empty.
         */
        Map<String, FansConfigInfo.EmojiPair> pairMap = null;
        private TextView textView;
        private EmojiOfGifImageSpan.EmojiLoadedListener listener;
        private boolean justStatic;
        private Rect emojiRect;

        public LocalEmojiInputFilter(TextView textView, Rect emojiRect, boolean justStatic,
                EmojiOfGifImageSpan.EmojiLoadedListener listener) {
            this.textView = textView;
            this.listener = listener;
            this.justStatic = justStatic;
            this.emojiRect = emojiRect;
        }

        public void setAlign(int align) {
            this.align = align;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (FilterUtils.isEmpty(source)) {
                return null;
            }
            if (FilterUtils.hasNoCopySpans(source)) {
                return null;
            }
            // 匹配 {:数字_数字:} 形式的表情码
            Matcher m = Pattern.compile("\\{:((\\d+)_(\\d+)):\\}").matcher(source);
            // temp collects the rebuilt text, and temp_index marks how far source has been copied.
            // The whole source is scanned; the start and end arguments are not used.
            SpannableStringBuilder temp = new SpannableStringBuilder();
            int temp_index = 0;
            boolean isReplaced = false;
            // Example: for "a{:1_2:}b" the loop copies "a", appends the 7-char code with a span
            // over all of it, and sets temp_index to 8. The tail copy after the loop then adds
            // "b".
            while (m.find(temp_index)) {
                String emojiStr = m.group();
                int s = m.start();
                int e = m.end();
                if (temp_index < s) {
                    temp.append(source.subSequence(temp_index, s));
                }
                temp_index = e;

                SpannableString spanStr = new SpannableString(emojiStr);
                // A local emoji takes priority. GIF entries get an EmojiOfGifImageSpan that also
                // receives the listener; all other entries get a static EmojiImageSpan.
                EmojiMap.EMOJI emoji = EmojiMap.getEmoji(emojiStr, justStatic);
                if (emoji != null) {
                    if (emoji.isGif) {
                        EmojiOfGifImageSpan span = new EmojiOfGifImageSpan(HwFansApplication.getContext(), emoji, align);
                        span.setRect(emojiRect);
                        span.setAttachView(textView);
                        span.setListener(listener);
                        spanStr.setSpan(span, 0, emojiStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp.append(spanStr);
                    } else {
                        EmojiImageSpan span = new EmojiImageSpan(HwFansApplication.getContext(), emoji, align);
                        span.setRect(emojiRect);
                        span.setAttachView(textView);
                        spanStr.setSpan(span, 0, emojiStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp.append(spanStr);
                    }
                } else {
                    // 本地没有对应表情时，使用配置中的文字描述代替
                    if (CollectionUtils.isEmpty(pairMap)) {
                        pairMap = ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                    }
                    FansConfigInfo.EmojiPair pair = pairMap == null ? null : pairMap.get(emojiStr);
                    // With no description, the raw code is appended and isReplaced is left
                    // unchanged. Text that holds only unknown codes therefore returns null and is
                    // kept as typed.
                    if (pair == null || StringUtil.isEmpty(pair.getDescribe())) {
                        temp.append(emojiStr);
                        continue;
                    }
                    spanStr.setSpan(new TextReplacementSpan(pair.getDescribe()), 0, emojiStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    temp.append(spanStr);
                }
                isReplaced = true;
            }

            if (temp_index < source.length()) {
                temp.append(source.subSequence(temp_index, source.length()));
            }

            // Returning null when nothing was replaced lets the framework insert source with its
            // original spans instead of the rebuilt copy.
            if (isReplaced) {
                return temp;
            } else {
                return null;
            }
        }
    }

    /**
     * Stops insertions that fall before the end of the first FloorEditReplacementSpan in the
     * field. In pasted SpannableString text, it removes such spans unless they start at index 0.
     */
    public static class ReplyFilterFilter implements InputFilter {


        /**
         * @param source 要输入的内容（GUI输入）
         * @param start  source其实位置，一般为0
         * @param end    source结束位置，实际上为source字符串的长度
         * @param des    已有的内容
         * @param dstart 光标起始位置
         * @param dend   光标结束位置
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned des, int dstart, int dend) {

            if (StringUtil.isEmpty(source)) {
                return source;
            }

            if (source == null || des == null) {
                return null;
            }

            int Len = des.length();

            Object[] dataSpans = des.getSpans(0, Len, FloorEditReplacementSpan.class);
            // Only the first span's end is checked. Replacing a non-empty selection is always
            // allowed through. A plain insertion before se is rejected. Example: with the span
            // over 0..6, a cursor at 3 returns "" and nothing is inserted, while a cursor at 6
            // falls through to the source checks.
            if (CollectionUtils.getSize(dataSpans) > 0) {
                int ss = des.getSpanStart(dataSpans[0]);
                int se = des.getSpanEnd(dataSpans[0]);
                if (dstart != dend) {
                    return null;
                }

                if (dstart < se) {
                    return "";
                }
            }

            // Spans that start after index 0 are removed in place from source itself. The
            // requested slice is then returned, so the edit uses the cleaned text. A span at index
            // 0 is kept.
            if (source instanceof SpannableString) {
                SpannableString sourceSp = (SpannableString) source;
                Object[] contentSpans = sourceSp.getSpans(0, sourceSp.length(), FloorEditReplacementSpan.class);
                if (CollectionUtils.getSize(contentSpans) > 0) {
                    for (int i = 0; i < contentSpans.length; i++) {
                        if (sourceSp.getSpanStart(contentSpans[i]) > 0) {
                            sourceSp.removeSpan(contentSpans[i]);
                        }
                    }
                    return source.subSequence(start, end);
                }
            }
            return null;
        }
    }

    /**
     * Caps the field at maxLenght units as measured by StringUtil.getLenght. Input that is too
     * long is trimmed to the room left instead of being rejected whole.
     */
    public static class MaxLenghtInputFilter implements InputFilter {

        final int           maxLenght; // 最大字符个数

        public MaxLenghtInputFilter(int maxLenght) {
            this.maxLenght = maxLenght;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (StringUtil.isEmpty(source)) {
                return source;
            }

            int source_len = StringUtil.getLenght(source);

            int dest_len = StringUtil.getLenght(dest);

            int dest_dend_dstart_len = dstart == dend ? 0 : StringUtil.getLenght(StringUtil.getString(dest.subSequence(dstart, dend)));
            // The room left is the limit minus whatever stays after the selection is replaced.
            // Example: maxLenght 10, dest length 8 and 2 selected give 10 - (8 - 2) = 4, so a
            // 6-unit paste is cut to the prefix that measures 4.
            int canInput_count = maxLenght - (dest_len - dest_dend_dstart_len);
            if (source_len > canInput_count) { // 不截断会超出字符限制个数
                return getFilterCharSequenceStart(source, canInput_count);
            } else {
                return null;
            }

        }


        /**
         * Grows a prefix one char at a time. A prefix that measures exactly canInput_count is
         * returned as is. On overshoot, the prefix before it is returned, or "" if even the first
         * char overshoots, which rejects the input. Null, which keeps the whole source, is reached
         * only if no prefix meets or passes the limit.
         */
        private CharSequence getFilterCharSequenceStart(CharSequence source, int canInput_count) {
            int lenght = StringUtil.getLenght(source);
            for (int i = 0; i < lenght; i++) {
                int tempLenght = StringUtil.getLenght(source.subSequence(0, i + 1));
                if (tempLenght > canInput_count) {
                    return i > 0 ? source.subSequence(0, i) : "";
                } else if (tempLenght == canInput_count) {
                    return source.subSequence(0, i + 1);
                }
            }
            return null;
        }
    }

    /**
     * Uses the same trimming scheme as MaxLenghtInputFilter, but every length comes from
     * StringUtil.calculateFansTextLength applied to String copies. Units therefore follow that
     * method rather than the char count.
     */
    public static class MaxEmsInputFilter implements InputFilter {

        final int           maxLenght;

        public MaxEmsInputFilter(int maxLenght) {
            this.maxLenght = maxLenght;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (FilterUtils.isEmpty(source)) {
                return source;
            }

            int source_len = StringUtil.calculateFansTextLength(StringUtil.getString(source));

            int dest_len = StringUtil.calculateFansTextLength(StringUtil.getString(dest));

            // Only the replaced range of dest is measured when a selection exists; an insertion at
            // a caret subtracts nothing.
            int dest_dend_dstart_len = dstart == dend ? 0 : StringUtil.calculateFansTextLength(StringUtil.getString(dest.subSequence(dstart, dend)));
            int canInput_count = maxLenght - (dest_len - dest_dend_dstart_len);
            if (source_len > canInput_count) { // 不截断会超出字符限制个数
                return getFilterCharSequenceStart(source, canInput_count);
            } else {
                return null;
            }
        }


        /**
         * Works like the prefix search in MaxLenghtInputFilter. The loop still runs over the
         * getLenght of source, while each prefix is measured with calculateFansTextLength.
         */
        private CharSequence getFilterCharSequenceStart(CharSequence source, int canInput_count) {
            int lenght = StringUtil.getLenght(source);
            for (int i = 0; i < lenght; i++) {
                int tempLenght = StringUtil.calculateFansTextLength(StringUtil.getString(source.subSequence(0, i + 1)));
                if (tempLenght > canInput_count) {
                    return i > 0 ? source.subSequence(0, i) : "";
                } else if (tempLenght == canInput_count) {
                    return source.subSequence(0, i + 1);
                }
            }
            return null;
        }

        private CharSequence getFilterCharSequenceCenter(CharSequence source, int canInput_count) {
            int low = 0;
            int lenght = StringUtil.getLenght(source);
            int high = lenght;
            int mid = (low + high) / 2;
            while (high > low) {

                if (StringUtil.calculateFansTextLength(StringUtil.getString(source.subSequence(0, mid))) < canInput_count) {// mid点的左边字符数小于可输入字符数
                    for (int i = mid + 1; i < lenght; i++) { // 逐个扩大右边界
                        if (StringUtil.calculateFansTextLength(StringUtil.getString(source.subSequence(0, i))) > canInput_count) {
                            mid = i - 1;
                            return source.subSequence(0, mid);
                        }
                    }
                } else {// mid点的左边字符数不小于可输入字符数,二分查找前端选取
                    high = mid;
                }
                mid = (low + high) / 2;
            }
            return "";
        }
    }

    /**
     * Removes every character that the pattern matches and shows the emoji_unsupported toast once
     * per filtered input. Input with no matches is kept unchanged.
     */
    public static class EmojiInputClearFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (StringUtil.isEmpty(source)) {
                return source;
            }
            SpannableStringBuilder temp = new SpannableStringBuilder();

            // Java reads each surrogate pair written in the pattern as one code point. A match in
            // the first three classes therefore covers a whole pair; the last class matches single
            // BMP chars.
            Matcher m = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2600-\u27FF]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(source);
            int temp_index = 0;
            boolean isFilter = false;
            // Text between matches is copied and the matches are dropped. An input made only of
            // matching characters becomes empty, which deletes it.
            while (m.find(temp_index)) {
                isFilter = true;

                int s = m.start();

                if (temp_index < s) {
                    temp.append(source.subSequence(temp_index, s));
                }

                temp_index = m.end();
            }

            if (temp_index < source.length()) {
                temp.append(source.subSequence(temp_index, source.length()));
            }

            // Null means nothing matched and the input stays. Otherwise the stripped text replaces
            // it, after the toast.
            if (isFilter) {
                ToastUtils.show(R.string.emoji_unsupported);
                return temp;
            } else {
                return null;
            }
        }
    }


    /**
     * Removes the chars listed in its fields from each insertion, and also CR and LF when
     * clearSpaceLines is set. Only the removed characters are lost; everything else is copied in
     * order.
     */
    public static class SpacialInputClearFilter implements InputFilter {
        /**
         * These chars go verbatim inside a regex character class, so the hyphenated pairs are
         * ranges and the rest are single chars, not a literal string.
         */
        private final String upper = "\u0300-\u036f\u0e31\u0e34-\u0e3a\u0e47-\u0e4e";
        private final String objStr;
        private final String lineBreaks;           //处理换行
        private final String leftToRightMark;
        private final String rightToLeftMark;
        private final String zeroWidthNonJoiner;
        private final String zeroWidthJoiner;

        /**
         * When true, \r and \n are added to the class, so typed or pasted line breaks are removed.
         */
        private final boolean clearSpaceLines; //是否干掉换行符

        public SpacialInputClearFilter(boolean clearSpaceLines) {
            char[] tempChars = new char[]{(char) 0xfffc};
            objStr = String.valueOf(tempChars);
            lineBreaks = "\r\n";
            leftToRightMark = "\u200E";
            rightToLeftMark = "\u200F";
            zeroWidthNonJoiner = "\u200C";
            zeroWidthJoiner = "\u200D";

            this.clearSpaceLines = clearSpaceLines;

        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (FilterUtils.isEmpty(source)) {
                return null;
            }

            // Unlike the other filters, this one always returns sb for non-empty input, even when
            // nothing matched. The inserted text is therefore always replaced by the rebuilt copy.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            Pattern sPattern = getSpecialCharPattern();

            Matcher m = sPattern.matcher(source);
            int total_len = source.length();

            // temp_index drives the next find and last_index marks where copying resumes. Both
            // equal m.end() after each match, so consecutive matches copy nothing between them.
            int temp_index = 0;
            int last_index = 0;
            // 去掉匹配到的特殊字符，保留其余内容
            while (m.find(temp_index)) {
                int s = m.start();
                temp_index = m.end();

                String span = m.group();

                if (last_index < s) {
                    sb.append(source, last_index, s);
                }

                last_index = temp_index;
            }


            if (last_index < total_len) {
                // A failure while appending the tail is caught and its message shown as a toast.
                // sb is still returned, holding only the text copied before the tail.
                try {
                    sb.append(source, last_index, total_len);
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            }

            return sb;
        }

        /**
         * Rebuilt on every filter call from the fields, as one bracketed character class. The
         * line-break pair is added only when clearSpaceLines is true.
         */
        private Pattern getSpecialCharPattern() {
            StringBuffer sbBuffer = new StringBuffer();
            sbBuffer.append("[");
            sbBuffer.append(upper);
            sbBuffer.append(leftToRightMark);
            sbBuffer.append(rightToLeftMark);
            sbBuffer.append(zeroWidthNonJoiner);
            sbBuffer.append(zeroWidthJoiner);
            sbBuffer.append(objStr);
            sbBuffer.append(clearSpaceLines ? lineBreaks : "");
            sbBuffer.append("]");
            return Pattern.compile(sbBuffer.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    /**
     * Acts only on SpannableStringBuilder sources. It returns a copy with every span except
     * FriendReplacementSpan removed and leaves the source itself untouched. Any other CharSequence
     * type returns null and is inserted unchanged.
     */
    public static class SpannaleInputClearFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (FilterUtils.isEmpty(source)) {
                return null;
            }
            if (FilterUtils.hasNoCopySpans(source)) {
                return null;
            }
            if (source != null && source instanceof Spanned && source instanceof SpannableStringBuilder) {
                SpannableStringBuilder temp = new SpannableStringBuilder(source);
                int lenght = StringUtil.getLenght(source);
                // Spans are collected from the copy, so removing them there never changes the
                // spans of the incoming source.
                for (Object span : temp.getSpans(0, lenght, Object.class)) {
                    if (!(span instanceof FriendReplacementSpan)){
                        temp.removeSpan(span);
                    }
                }
                return temp;
            }
            return null;
        }
    }
}
