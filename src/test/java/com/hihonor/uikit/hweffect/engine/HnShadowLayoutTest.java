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
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);

        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(100, 100));
    }
}
