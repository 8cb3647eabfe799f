/*
 * Draws RecyclerView items during drag and swipe, lifting the touched item above its siblings and
 * moving it by the gesture offsets. onDraw stores the item's original elevation in a view tag the
 * first time the item is actively drawn, then raises it to one more than the highest other child.
 * clearView restores that stored elevation, clears the tag and resets the translation. The tag is
 * the only state passed between these two calls, so if clearView is skipped the tag stays set and
 * a later drag will not raise the view again.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ElevationItemTouchUi implements ItemTouchUi {

    public static final ItemTouchUi INSTANCE = new ElevationItemTouchUi();

    /**
     * Scans only the attached children and skips the item itself; returns 0 when there are no
     * others. Siblings at 2 and 4 give 4, so onDraw sets 5.
     */
    public static float findMaxElevation(RecyclerView recyclerView,
                                          View itemView) {
        final int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            Object originalElevation = view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation);
            // The null check makes the lift happen once per gesture; later frames keep the raised
            // value instead of stacking another 1 on top.
            if (originalElevation == null) {
                originalElevation = ViewCompat.getElevation(view);
                float newElevation = 1f + findMaxElevation(recyclerView, view);
                ViewCompat.setElevation(view, newElevation);
                view.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }

        // Translation is applied even when the gesture is not active, so the item still follows
        // the settle animation after release.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    }

    @Override
    public void clearView(View view) {
        final Object tag = view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation);
        // Elevation is restored only from a Float tag, but the tag is cleared in every case.
        if(tag != null && tag instanceof Float){
            ViewCompat.setElevation(view, (Float) tag);
        }
        view.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void onSelected(View view) {

    }
}
