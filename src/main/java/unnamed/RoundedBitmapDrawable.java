/*
 * Draws a bitmap inside a rounded rectangle with fixed 40-pixel corner radii by using the bitmap
 * as the paint's shader and filling the rectangle recorded by setBounds. Alpha and colour filter
 * are applied to that same paint, and the intrinsic size is the bitmap's.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {


    public Bitmap bitmap;

    public Paint paint;

    public RectF bounds;

    public RoundedBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // CLAMP extends the edge pixels and the shader is not scaled, so bounds larger than the
        // bitmap show its edge colours stretched past it.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Drawable.setBounds(Rect) also lands in this overload, so both forms update bounds; draw
        // needs one of them called first, because bounds starts out null.
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, 40.0F, 40.0F, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
       paint.setColorFilter(colorFilter);
    }
}
