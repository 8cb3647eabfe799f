/*
 * Robolectric tests, drawn with native graphics, that put an HnShadowLayout inside a 200-by-200
 * FrameLayout, draw the whole parent into a bitmap and read pixels back. One checks that a child
 * still paints when the shadow is turned off. The other draws two fresh layouts, setting the THICK
 * shadow type before the first layout pass in one and after it in the other, and requires the same
 * pixels down the centre column in both.
 */
package com.hihonor.uikit.hweffect.engine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HnShadowLayoutTest {

    @Test
    public void withTheShadowOffItsChildIsStillDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        HnShadowLayout layout = new HnShadowLayout(activity);
        layout.setShowShadow(false);
        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        parent.addView(layout, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(parent);
        // Measure and layout are run by hand so that the views have their 200-pixel sizes before
        // the draw call; without them the views would have no size and nothing would be drawn.
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);

        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        // (100, 100) is the centre of the 200-pixel square, where the child's red background is
        // expected to show.
        assertEquals(Color.RED, bitmap.getPixel(100, 100));
    }

    /**
     * Builds a fresh parent and layout each call and returns what they draw; typeAfterLayout picks
     * whether THICK is set before the first measure and layout, or only after them.
     */
    private static Bitmap drawn(Activity activity, boolean typeAfterLayout) {
        FrameLayout parent = new FrameLayout(activity);
        HnShadowLayout layout = new HnShadowLayout(activity);
        if (!typeAfterLayout) {
            layout.setShadowType(HnShadowLayout.THICK);
        }
        parent.addView(layout, new FrameLayout.LayoutParams(200, 200));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        if (typeAfterLayout) {
            // Setting the type on an already laid-out layout, then measuring and laying out again,
            // is the case under test: it must end with the same drawing as setting the type up
            // front.
            layout.setShadowType(HnShadowLayout.THICK);
            parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 200, 200);
        }
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aTypeSetOnALaidOutLayoutDrawsItsOwnShadow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap before = drawn(activity, false);
        Bitmap after = drawn(activity, true);
        // Every fourth row of column 100 is compared (50 rows), and the message names the row
        // whose pixel differs.
        for (int y = 0; y < 200; y += 4) {
            assertEquals("row " + y, before.getPixel(100, y), after.getPixel(100, y));
        }
    }
}
