/*
 * An EditText for forum input that keeps emoji drawables and redraws animated GIF emojis in place.
 * As emoji spans report loaded drawables, they are cached per emoji key behind weak references,
 * and getDrawable reads them back. When a GifDrawable asks for invalidation, the first image span
 * holding a drawable is set again over its own range so the text redraws. init registers the view
 * as its own text watcher, enables high-quality line breaking on API 23 and up, and installs the
 * input filters.
 */
package com.dorbebex.club.module.forum.parser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dorbebex.club.module.forum.spans.EmojiOfGifImageSpan;
import com.dorbebex.club.utils.FilterUtils;
import com.dorbebex.club.view.EditTextForSoft;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.NonNull;
import unnamed.StringUtils;

public class GifEditText extends EditTextForSoft implements EmojiOfGifImageSpan.EmojiLoadedListener, TextWatcher {

    /**
     * Weak references let loaded drawables be collected; once that happens, getDrawable returns
     * null for that emoji until emojiLoaded stores a new one.
     */
    private final Map<EmojiMap.EMOJI, WeakReference<Drawable>> EmojiDrawableMap = new HashMap<>();

    public GifEditText(Context context) {
        super(context);
        init();
    }

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Re-applies the current break strategy before every edit, only on API 23 (M) and up,
        // where these methods exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBreakStrategy(getBreakStrategy());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void emojiLoaded(EmojiMap.EMOJI emoji, Drawable drawable) {
        // A second load for the same emoji replaces the earlier entry.
        this.EmojiDrawableMap.put(emoji, new WeakReference<>(drawable));
    }

    @Override
    public Drawable getDrawable(EmojiMap.EMOJI emoji) {
        // A null key returns null without touching the cache, as does a key never loaded.
        if (emoji == null) {
            return null;
        }
        Drawable result = null;
        Reference<Drawable> ref = EmojiDrawableMap.get(emoji);
        if (ref != null) {
            result = ref.get();
        }
        return result;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Default invalidation runs first; only GIF drawables also trigger the span refresh.
        super.invalidateDrawable(drawable);
        if (drawable instanceof GifDrawable) {
            invalidateTextGifDrawable();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable sup = super.onSaveInstanceState();
        // Only the superclass state is kept, wrapped in a plain BaseSavedState; the drawable cache
        // is not saved.
        return new BaseSavedState(sup);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The custom listener's return value is ignored, so default touch handling always runs
        // after it.
        if (onCustomTouchListener != null) {
            onCustomTouchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取第一个有效的ImageSpan
     */
    private EmojiOfGifImageSpan getImageSpan() {
        // Returns the first span, in the order getSpans gives, whose drawable is non-null, or null
        // when there is none.
        EmojiOfGifImageSpan[] spans = getImageSpans();
        EmojiOfGifImageSpan result = null;
        if (spans.length > 0) {
            for (EmojiOfGifImageSpan span : spans) {
                if (span.getDrawable() != null) {
                    result = span;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Shared empty result, so getImageSpans never returns null and needs no allocation when the
     * text is empty.
     */
    private static final EmojiOfGifImageSpan[] EmptySpans = new EmojiOfGifImageSpan[0];

    /**
     * 获取可填充的ImageSpan
     */
    private EmojiOfGifImageSpan[] getImageSpans() {
        EmojiOfGifImageSpan[] spans = EmptySpans;
        CharSequence text = getText();
        // Spans are read only from non-empty Spanned text, over its full length.
        if (!StringUtils.isEmpty(text) && (text instanceof Spanned)) {
            spans = ((Spanned) text).getSpans(0, text.length(), EmojiOfGifImageSpan.class);
        }
        return spans;
    }

    private void init() {
        addTextChangedListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
        }
        // The emoji filter receives this view for both of its arguments.
        FilterUtils.setInputFilter(this
                , FilterUtils.createSpannedClearFilter()
                , FilterUtils.createSpecialClearFilter(false)
                , FilterUtils.createEmojiClearFilter()
                , FilterUtils.createEmojiFilter(this, this));
    }

    private void invalidateTextGifDrawable() {
        EmojiOfGifImageSpan drawableSpan = getImageSpan();
        if (drawableSpan != null) {
            Editable text = getText();
            if (!StringUtils.isEmpty(text) && (text instanceof Editable)) {
                int start = text.getSpanStart(drawableSpan);
                int end = text.getSpanEnd(drawableSpan);
                // Setting the span again over the same range fires a span-change notification that
                // makes the view redraw it; the flags become exclusive-exclusive whatever they
                // were before.
                text.setSpan(drawableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void invalidateTextGifDrawables() {
        EmojiOfGifImageSpan drawableSpan = getImageSpan();
        if (drawableSpan != null) {
            Editable text = getText();
            if (!StringUtils.isEmpty(text)) {
                int start = text.getSpanStart(drawableSpan);
                int end = text.getSpanEnd(drawableSpan);
                // Unlike invalidateTextGifDrawable, this keeps the span's existing flags.
                int mFlag = text.getSpanFlags(drawableSpan);
                // getSpanStart and getSpanEnd return -1 for a span no longer attached to the text,
                // and such a span is not set again.
                if (start >= 0 && end >= 0) {
                    text.setSpan(drawableSpan, start, end, mFlag);
                }
            }
        }
    }

    private View.OnTouchListener onCustomTouchListener;

    public void setOnCustomTouchListener(View.OnTouchListener listener) {
        this.onCustomTouchListener = listener;
    }
}
