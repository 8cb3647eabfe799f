/*
 * Character style that renders text with fake bold through the paint, without changing the
 * typeface.
 */
package com.dorbebex.club.module.forum.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class BlodSpan extends CharacterStyle {


    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
    }

    @Override
    public CharacterStyle getUnderlying() {
        return super.getUnderlying();
    }
}
