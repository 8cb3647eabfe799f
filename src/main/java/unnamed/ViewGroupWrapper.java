/*
 * Wraps a ViewGroup in a BaseViewOverlay and routes add and remove to the inherited overlayGroup.
 * obtain casts whatever BaseViewOverlay.from returns, so it throws ClassCastException when that
 * object is another type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewGroupWrapper extends BaseViewOverlay implements GroupOverlay {
    public ViewGroupWrapper(Context context, ViewGroup haloContext, View haloLayout) {
        super(context, haloContext, haloLayout);
    }

    /**
     * Get ViewGroupWrapper
     *
     * @param haloLayout halolayout
     * @return obtain ViewGroupWrapper
     */
    public static ViewGroupWrapper obtain(ViewGroup haloLayout) {
        return (ViewGroupWrapper) BaseViewOverlay.from(haloLayout);
    }

    @Override
    public void add(@NonNull View view) {
        overlayGroup.add(view);
    }

    @Override
    public void remove(@NonNull View view) {
        overlayGroup.remove(view);
    }
}
