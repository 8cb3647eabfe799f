/*
 * Replacement span that hides the covered text and shows in its place a string resource formatted
 * with the floor's position, drawn in the emui5_blue colour. It carries the BlogFloorInfo so
 * callers can read back which floor it refers to.
 */
package com.dorbebex.club.module.forum.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

/**
 * 底部menu-楼编辑Span
 */
public class FloorEditReplacementSpan extends ReplacementSpan {

    private String mReplacementCharSequence;

    private BlogFloorInfo floorInfo;

    private boolean isReplyOrEdit;

    public FloorEditReplacementSpan(BlogFloorInfo floorInfo) {
        this(floorInfo, false);
    }

    public FloorEditReplacementSpan(BlogFloorInfo floorInfo, boolean isReplyOrEdit) {
        super();
        this.isReplyOrEdit = isReplyOrEdit;
        this.floorInfo = floorInfo;
        // True selects msg_reply_new and false selects msg_reply_edit; floorInfo must be non-null,
        // and the text is formatted once here, so later position changes do not show.
        this.mReplacementCharSequence = HwFansApplication.getContext().getString(isReplyOrEdit ? R.string.msg_reply_new : R.string.msg_reply_edit, floorInfo.getPosition());
    }


    public BlogFloorInfo getFloorInfo() {
        return floorInfo;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        canvas.save();


        // The colour is set on the paint supplied by the layout rather than on a copy.
        paint.setColor(HwFansApplication.getContext().getResources().getColor(R.color.emui5_blue));
        canvas.drawText(this.mReplacementCharSequence, x, y, paint);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Width is the measured replacement string, truncated to int, whatever the number of
        // covered characters; fm is left untouched, so line height follows the surrounding text.
        float width = paint.measureText(this.mReplacementCharSequence);
        return (int) width;
    }
}
