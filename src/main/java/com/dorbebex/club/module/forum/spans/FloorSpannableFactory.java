/*
 * Spannable factory whose strings skip redundant setSpan calls. Each new string gets a no-op
 * SpanWatcher over its full length, and FloorSpannableString.setSpan returns early when a span is
 * set again at its current range and drops calls with a negative start or end.
 */
package com.dorbebex.club.module.forum.spans;

import android.text.Spannable;
import android.text.SpannableString;

import com.dorbebex.club.module.forum.listeners.SimpleSpanWatcher;

public class FloorSpannableFactory extends Spannable.Factory {
    @Override
    public Spannable newSpannable(CharSequence source) {

        FloorSpannableString spannableString = new FloorSpannableString(source);

        spannableString.setSpan(new SimpleSpanWatcher() {
            @Override
            public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
                super.onSpanChanged(text, what, ostart, oend, nstart, nend);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static class FloorSpannableString extends SpannableString {
        public FloorSpannableString(CharSequence source) {
            super(source);
        }

        @Override
        public void setSpan(Object what, int start, int end, int flags) {
            int oStart = getSpanStart(what);
            int oEnd = getSpanEnd(what);
            // E.g. a span at 3..7 set again at 3..7 is ignored, even with different flags; a
            // removed span reports -1, so re-adding it goes through.
            if (oStart == start && oEnd == end) {
                return;
            }
            if (start >= 0 && end >= 0) {
                super.setSpan(what, start, end, flags);
            }
        }
    }
}
