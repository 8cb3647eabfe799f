/*
 * Common base for emoji spans: an ImageAlignSpan built from the emoji's resource id that sizes its
 * image to a 24dp square by default and can remember the TextView it is shown in. getShowRect
 * falls back to the default square when no rect is set, and draw passes getDrawable through the
 * parent's alignment logic, so subclasses mainly supply getDrawable.
 */
package com.dorbebex.club.module.forum.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.view.refresh.util.DensityUtil;

public abstract class BaseEmojiSpan extends ImageAlignSpan {

    /**
     * Pixel sizes computed once, when the class loads, from dp values; the floor and comment sizes
     * are both 18dp.
     */
    public static final Rect EMOJI_RECT_DEFAULT = new Rect(0, 0, DensityUtil.dp2px(24.0f), DensityUtil.dp2px(24.0f));
    public static final Rect EMOJI_RECT_FLOOR = new Rect(0, 0, DensityUtil.dp2px(18.0f), DensityUtil.dp2px(18.0f));
    public static final Rect EMOJI_RECT_COMMENT = new Rect(0, 0, DensityUtil.dp2px(18.0f), DensityUtil.dp2px(18.0f));

    private TextView textView = null;
    /**
     * 偏移量的缩放
     */
    private float offsetScale = 0.0f;

    public final EmojiMap.EMOJI emojiItem;

    public BaseEmojiSpan(HwFansApplication pThis, @NonNull EmojiMap.EMOJI item, int align) {
        // A null item passes resource id 0.
        super(pThis, (item != null) ? item.emojiResId : 0, align);
        emojiItem = item;
        setRect(EMOJI_RECT_DEFAULT);
    }

    @Override
    public Rect getShowRect() {
        Rect rect = getRect();
        if (rect != null) {
            return rect;
        }
        return EMOJI_RECT_DEFAULT;

    }


    @Override
    public void setOffsetScale(float offsetScale) {
        if (offsetScale > 1.0f || offsetScale < 0) {
            offsetScale = 0.0f;
        }
        this.offsetScale = offsetScale;
    }

    public TextView getTextView() {
        return textView;
    }

    public EmojiMap.EMOJI getEmojiItem() {
        return emojiItem;
    }

    /**
     * Records the view that shows this span; the GIF subclass uses it as the drawable callback and
     * to set the span again once loaded.
     */
    public final void setAttachView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        drawImage(canvas, x, top, y, bottom, paint, getDrawable());
    }
}
