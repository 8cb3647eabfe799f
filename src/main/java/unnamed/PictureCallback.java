/*
 * Contract between the private-message picture grid, its group list and the screen hosting them;
 * PictureSelectorCallback supplies every method except openCamera from the screen's own method
 * names.
 */
package unnamed;

import com.dorbebex.club.bean.forum.PictureMode;

/**
 * What the private-message picture grid and its group list ask of their screen: whether the
 * camera tile shows, taking a photo, single selection before a pick, a pick, a long press (the
 * preview), a bound picture and a chosen group.
 */
public interface PictureCallback {
    boolean isCameraVisible();

    void openCamera();

    boolean isSingleSelection(boolean showTip);

    void onPictureClicked(PictureMode picture);

    void onPictureLongClicked(PictureMode picture);

    void onPictureBound(PictureMode picture);

    void onPictureGroupSelected(String key, String name, boolean changed);
}
