/*
 * Turns the protected callbacks of NineGridImageViewAdapter into public methods that subclasses
 * override; creation, display, tap and long press are passed on one to one. Display also passes
 * the number of items the grid holds, read from the parent NineGridImageView when the cell is
 * attached to one and from the list size otherwise. Subclasses must implement displayImage; the
 * click hooks do nothing by default and leave the long press unconsumed.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.dorbebex.club.module.petalshop.view.gridimageview.NineGridImageView;
import com.dorbebex.club.module.petalshop.view.gridimageview.NineGridImageViewAdapter;

import java.util.List;

/**
 * A NineGridImageViewAdapter under the names the photo lists use: each cell is drawn with the
 * cell's width and the grid's item count (more than nine means there are more works than shown).
 */
public abstract class NineGridAdapter<T> extends NineGridImageViewAdapter<T> {

    /**
     * The default returns the base class's image view; a subclass overrides this, not
     * generateImageView, to change the cells.
     */
    public ImageView createImageView(Context context) {
        return super.generateImageView(context);
    }

    public abstract void displayImage(Context context, ImageView imageView, List<T> list, int position, int width, int count);

    public void onImageClick(Context context, ImageView imageView, int position, List<T> list) {
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    public boolean onImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return false;
    }

    @Override
    protected ImageView generateImageView(Context context) {
        // Calls the public hook so that an override of createImageView takes effect; the base
        // image view is reached only through the default createImageView.
        return createImageView(context);
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, List<T> list, int index, int w, int h) {
        // A cell not yet added to a NineGridImageView falls back to list.size(); only the width w
        // is passed on, h is dropped.
        int count = imageView.getParent() instanceof NineGridImageView
                ? ((NineGridImageView<?>) imageView.getParent()).getmNum() : list.size();
        displayImage(context, imageView, list, index, w, count);
    }

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
        onImageClick(context, imageView, index, list);
    }

    @Override
    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return onImageLongClick(context, imageView, index, list);
    }
}
