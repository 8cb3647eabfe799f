/*
 * Maps each PictureCallback method to a differently named screen method through default methods,
 * so a screen implements only the methods declared here plus openCamera.
 */
package unnamed;

import com.dorbebex.club.bean.forum.PictureMode;

/**
 * The private-message picture screen's side of {@link PictureCallback}, under the names the
 * screen implements: the grid's calls reach them through the defaults below.
 */
public interface PictureSelectorCallback extends PictureCallback {
    boolean supportsPreview();

    boolean clearSelection(boolean resetAdapterData);

    boolean canSelectMore();

    int indexOfSelected(PictureMode item);

    void onPictureSelectChanged(PictureMode item);

    void onPicturePreview(PictureMode item);

    void onGroupSelected(String key, String text, boolean canPreview);

    @Override
    default boolean isCameraVisible() {
        return supportsPreview();
    }

    @Override
    default boolean isSingleSelection(boolean showTip) {
        // The showTip flag arrives as resetAdapterData, and clearSelection's result is what the
        // grid receives.
        return clearSelection(showTip);
    }

    @Override
    default void onPictureClicked(PictureMode picture) {
        onPictureSelectChanged(picture);
    }

    @Override
    default void onPictureLongClicked(PictureMode picture) {
        onPicturePreview(picture);
    }

    @Override
    default void onPictureBound(PictureMode picture) {
        // Binding only triggers indexOfSelected; onPictureBound returns nothing to the grid.
        indexOfSelected(picture);
    }

    @Override
    default void onPictureGroupSelected(String key, String name, boolean changed) {
        onGroupSelected(key, name, changed);
    }
}
