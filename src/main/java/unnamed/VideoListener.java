/*
 * Visibility callbacks that a video control gets for its list item.
 */
package unnamed;

/**
 * The video control's own listener for the visibility of its item.
 */
public interface VideoListener {

    void onVisibilityUpdated(boolean isVisible);

    void onVisibilityChanged(boolean visible);
}
