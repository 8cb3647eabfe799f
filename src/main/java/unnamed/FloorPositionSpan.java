/*
 * Replaces a range of text with a reply message built from a floor's position and draws it in the
 * magic_blue color. The message is formatted once, in the constructor, so later changes to the
 * floor's position are not shown.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

public class FloorPositionSpan extends ReplacementSpan {
    public boolean isNew;
    public BlogFloorInfo floorInfo;
    public String text;

    public FloorPositionSpan(BlogFloorInfo blogFloorInfo) {
        this(blogFloorInfo, false);
    }

    public FloorPositionSpan(BlogFloorInfo blogFloorInfo, boolean isNew) {
        this.isNew = isNew;
        this.floorInfo = blogFloorInfo;
        // isNew chooses msg_reply_new over msg_reply_edit, and the position is formatted into the
        // chosen string.
        this.text = HwFansApplication.getInstance().getString(this.isNew ? R.string.msg_reply_new : R.string.msg_reply_edit, Integer.valueOf(blogFloorInfo.getPosition()));
    }

    public BlogFloorInfo getFloorInfo() {
        return this.floorInfo;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // The width is the measured message width. The font metrics are left untouched, so line
        // height comes from the surrounding text.
        return (int) paint.measureText(this.text);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        paint.setColor(ResourceUtils.getColor(R.color.magic_blue));
        canvas.drawText(this.text, x, y, paint);
        canvas.restore();
    }
}
