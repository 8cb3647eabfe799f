/*
 * Value holder for one accessibility part; the fields are final, but the Rect itself can still be
 * changed.
 */
package unnamed;

import android.graphics.Rect;

/**
 * A part of a custom-drawn view that accessibility services see as its own view: an id, the text
 * read out for it and its bounds in the view.
 */
public class VirtualViewItem {

    public final int id;

    public final String description;

    public final Rect bounds;

    public VirtualViewItem(int id, String description, Rect bounds) {
        this.id = id;
        this.description = description;
        this.bounds = bounds;
    }
}
