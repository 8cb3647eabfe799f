/*
 * Animated emoji span that takes its GIF from an EmojiLoadedListener, which acts as a shared
 * cache. getDrawable asks the listener; on a miss it starts a Glide GIF load and meanwhile returns
 * a transparent placeholder. When the load completes the listener is told, the GIF is started and
 * sized, and the span is removed and set again in its attached TextView so the text redraws with
 * the real image. Without a listener no load happens and the placeholder is always drawn.
 */
package com.dorbebex.club.module.forum.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;

public class EmojiOfGifImageSpan extends BaseEmojiSpan {


    public EmojiOfGifImageSpan(HwFansApplication pThis, @NonNull EmojiMap.EMOJI item, int align) {
        super(pThis, item, align);

        setOffsetScale(0.1f);
    }

    public EmojiOfGifImageSpan(HwFansApplication pThis, @NonNull EmojiMap.EMOJI item) {
        super(pThis, item, ALIGN_TEXT_BOTTOM);

        setOffsetScale(0.1f);
    }

    private EmojiLoadedListener mListener;
    public interface EmojiLoadedListener {
        void emojiLoaded(EmojiMap.EMOJI emoji, Drawable drawable);
        Drawable getDrawable(EmojiMap.EMOJI emoji);
    }

    public void setListener(EmojiLoadedListener listener) {
        mListener = listener;
    }

    public EmojiLoadedListener getListener() {
        return mListener;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        TextView tv = getTextView();

        // Only a loaded GIF gets animation handling; any other drawable, such as the placeholder,
        // is drawn directly.
        if (drawable instanceof GifDrawable) {

            GifDrawable gifDrawable = (GifDrawable) drawable;

            // A GIF that is hidden or stopped is made visible and started; one already running is
            // left as it is.
            if (!gifDrawable.isVisible()) {
                gifDrawable.setVisible(true, true);
            }
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
            // The TextView becomes the callback, so each new frame invalidates it and triggers
            // another draw; with no attached view the callback is null.
            gifDrawable.setCallback(tv);
            // If drawing the GIF throws, the transparent placeholder is drawn in its place so the
            // line still renders.
            try {
                drawImage(canvas, x, top, y, bottom, paint, gifDrawable);
            } catch (Exception e) {
                drawImage(canvas, x, top, y, bottom, paint, TRANSPANRENT_DRAWABLE);
            }
        } else {
            drawable.setCallback(tv);
            drawImage(canvas, x, top, y, bottom, paint, drawable);
        }
    }

    @Override
    public Drawable getDrawable() {

        Drawable drawable = null;
        EmojiLoadedListener listener = getListener();
        if (listener != null) {
            // The listener is asked twice; a hit returns the cached drawable, and a miss starts a
            // load on this call and returns the placeholder.
            if (listener.getDrawable(emojiItem) != null) {
                drawable = listener.getDrawable(emojiItem);
            } else {
                loadDrawable();
            }
        }

        if (drawable == null) {
            drawable = TRANSPANRENT_DRAWABLE;
        }

        if (drawable != null) {

            Rect rect = getShowRect();
            drawable.setBounds(rect);
        }
        return drawable;
    }

    /**
     * Reads emojiItem's resource id directly, so it needs a non-null item; the listener is
     * captured now, so one set later is not told about this load.
     */
    private void loadDrawable () {
        final EmojiLoadedListener listener = getListener();
        GlideLoaderAgent.GifLoader.loadRes(emojiItem.emojiResId, new SimpleRequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable drawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.emojiLoaded(emojiItem, drawable);
                }
                if (!drawable.isVisible()) {
                    drawable.setVisible(true, true);
                }
                if (!drawable.isRunning()) {
                    drawable.start();
                }
                drawable.getFirstFrame();
                drawable.setBounds(getShowRect());
                updateDrawable();
                // Returning false lets Glide go on with its normal handling of the result.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }
        });
    }

    /**
     * Removing and re-adding the span at the same range makes the Spannable report a change, so
     * the TextView redraws it with the loaded GIF. Removing first matters for
     * FloorSpannableString, which ignores setSpan at an unchanged range.
     */
    private void updateDrawable() {
        final TextView textView = getTextView();
        if (textView != null) {
            CharSequence text = textView.getText();
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                int start = spannable.getSpanStart(this);
                int end = spannable.getSpanEnd(this);
                // Only a span still in the text at a valid range is refreshed; e.g. start -1 means
                // it is no longer attached.
                if (start >= 0 && end > start && end <= spannable.length()) {

                    try {
                        spannable.removeSpan(this);
                        spannable.setSpan(this, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch( Exception ex){

                    }
                }
            }
        }
    }
}
