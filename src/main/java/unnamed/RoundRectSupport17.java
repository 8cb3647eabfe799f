/*
 * Installs into the shared RoundRectHelper.painter a painter that draws straight through
 * Canvas.drawRoundRect, using one radius for both axes; each initPainter call replaces whatever
 * painter was set before.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.RequiresApi;

/**
 * Implementation of RoundRectPainter for API17+, which just calls Canvas.drawRoundRect().
 */
@RequiresApi(17)
public class RoundRectSupport17 extends RoundRectBase {

    @Override
    public void initPainter(){
        RoundRectHelper.painter = new RoundRectHelper.RoundRectPainter(){
            @Override
            public void draw(Canvas canvas, RectF bounds, float radius, Paint paint) {
                canvas.drawRoundRect(bounds, radius, radius, paint);
            }
        };
    }
}
