/*
 * Builds the widgets' tap intent through PendingIntentHelper and returns a copy of a thumbnail
 * with rounded corners.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Shared pieces of the home-screen widgets: the "open the app" tap and the thumbnails drawn into
 * their RemoteViews.
 */
public final class WidgetHelper {
    public static PendingIntent buildOpenPendingIntent(Context context, String uri, int requestCode) {
        return PendingIntentHelper.createUriIntent(context, uri, requestCode);
    }

    /** Rounds the corners of a loaded thumbnail (4 dp); null stays null. */
    public static Bitmap processBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The radius is in pixels: 4 dp on a screen of density 2.75 gives 11 px.
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        // A new bitmap with an alpha channel leaves the cut corners transparent; the input bitmap
        // is not changed.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only matters at the edges, since the rectangle is exactly the bitmap's size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }
}
