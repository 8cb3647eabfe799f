/*
 * Replacement span that shows a given mention text in place of the covered characters and carries
 * a user id for callers. In single-line mode its width is the text's tight bounds plus 3dp on each
 * side, and drawing shifts the text right by 3dp, so the text sits centred in that width.
 */
package com.dorbebex.club.module.forum.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;

public class FriendReplacementSpan extends ReplacementSpan {

    private String mReplacementCharSequence;

    private long uid;

    public FriendReplacementSpan(String replacement, long uid) {
        super();
        this.mReplacementCharSequence = replacement;
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    private float spaceDp = 3.0f;

    boolean singleLine = true;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        canvas.save();

        // Converted to px on every draw; with the 6dp added in getSize, this leaves 3dp on each
        // side.
        float addSpacePx = FansCommon.dip2px(HwFansApplication.getContext(), spaceDp);

        canvas.drawText(this.mReplacementCharSequence, x + addSpacePx, y, paint);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (singleLine) {
            Rect rp = new Rect();
            paint.getTextBounds(this.mReplacementCharSequence, 0, this.mReplacementCharSequence.length(), rp);

            int addSpacePx = FansCommon.dip2px(HwFansApplication.getContext(), spaceDp * 2.0f);

            // E.g. text bounds 100px wide at density 2 give 12 + 100 = 112.
            return addSpacePx + Math.abs(rp.left - rp.right);
        }

        // Used only when singleLine is false, and no padding is added then.
        float width = paint.measureText(this.mReplacementCharSequence);
        return (int) width;
    }
}
