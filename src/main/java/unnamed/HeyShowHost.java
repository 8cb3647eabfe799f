/*
 * Lets the hosting page keep the web row, lock its list's layout and report its orientation.
 */
package unnamed;

import com.dorbebex.club.module.forum.adapter.holder.BlogWebViewHeyShowHolder;

/**
 * The hey-show page that holds the web row: it keeps the row, and locks the list's layout while
 * the page is shown full screen.
 */
public interface HeyShowHost {
    void registerHolder(BlogWebViewHeyShowHolder holder);

    void setLayoutLocked(boolean locked);

    boolean isLandscape();
}
