/*
 * Lets the host activity bind, start and mark the fragment visible, and read the visible flag
 * back.
 */
package unnamed;

/**
 * Calls from the post screen's host activity to the details fragment it shows.
 */
public interface BlogHostListener {
    void onHostBind();

    void onStart2();

    void setVisibleFlag(boolean visibleFlag);

    boolean isVisibleFlag();
}
