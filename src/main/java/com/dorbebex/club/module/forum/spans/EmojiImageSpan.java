/*
 * Static emoji span that loads the emoji resource anew on each getDrawable call, uses a
 * transparent drawable when none is found, and sizes the result to the show rect; both
 * constructors set a 0.15 offset scale.
 */
package com.dorbebex.club.module.forum.spans;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.module.forum.parser.EmojiMap;

public class EmojiImageSpan extends BaseEmojiSpan {


    public EmojiImageSpan(HwFansApplication pThis, @NonNull EmojiMap.EMOJI item) {
        super(pThis, item, ALIGN_TEXT_BOTTOM);
        setOffsetScale(0.15f);
    }

    public EmojiImageSpan(HwFansApplication pThis, @NonNull EmojiMap.EMOJI item, int align) {
        super(pThis, item, align);
        setOffsetScale(0.15f);
    }


    @Override
    public Drawable getDrawable() {
        Drawable drawable = null;

        if (emojiItem != null) {
            drawable = HwFansApplication.getContext().getDrawable(emojiItem.emojiResId);
        }
        // The fallback keeps drawing and layout working when the item is null or the resource
        // yields no drawable.
        if (drawable == null) {
            drawable = TRANSPANRENT_DRAWABLE;
        }

        if (drawable != null) {

            Rect rect = getShowRect();
            drawable.setBounds(rect);
        }
        return drawable;
    }


}
