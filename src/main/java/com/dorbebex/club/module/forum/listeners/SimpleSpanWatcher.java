/*
 * Empty SpanWatcher whose three callbacks do nothing, so a subclass overrides only the span event
 * it needs, as the anonymous watcher in FloorSpannableFactory does.
 */
package com.dorbebex.club.module.forum.listeners;

import android.text.SpanWatcher;
import android.text.Spannable;

public class SimpleSpanWatcher implements SpanWatcher {
    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {

    }
}
