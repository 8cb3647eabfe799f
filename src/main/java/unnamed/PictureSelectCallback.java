/*
 * Contract between the picture picker screen and its lists. The lists ask whether picking is on,
 * whether one more pick fits and where a picture stands among the picks. They report camera taps,
 * picture taps, pick changes and album changes.
 */
package unnamed;

import com.dorbebex.club.bean.forum.PictureMode;

/**
 * The picture picker screen as its lists see it: the camera cell, how many more pictures may be
 * picked, and the picks, taps and album changes they hand back.
 */
public interface PictureSelectCallback {
    void onTakePhoto();

    /** Whether the picks so far leave room for another. */
    boolean canSelectMore();

    /** Whether one more new picture may be picked; with showTip, says why not. */
    boolean checkSelectable(boolean showTip);

    boolean isSelectionEnabled();

    void onGroupSelected(String key, String name, boolean changed);

    void onPictureClicked(PictureMode mode);

    void onSelectionChanged(PictureMode mode);

    int indexOfSelected(PictureMode mode);
}
