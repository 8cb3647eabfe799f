/*
 * Size span that behaves exactly like AbsoluteSizeSpan; every constructor and the draw-state
 * override pass straight through to the parent.
 */
package com.dorbebex.club.module.forum.spans;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

import unnamed.NonNull;

public class TextLocationSpan extends AbsoluteSizeSpan {

    public TextLocationSpan(int size) {
        super(size);
    }

    public TextLocationSpan(int size, boolean dip) {
        super(size, dip);
    }

    public TextLocationSpan(@NonNull Parcel src) {
        super(src);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
    }

}
