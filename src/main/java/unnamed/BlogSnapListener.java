/*
 * One callback with the BlogSnapItem the user picked.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogSnapItem;

/**
 * Told which snapshot of a snapshot post was chosen.
 */
public interface BlogSnapListener {
    void onBlogSnapSelected(BlogSnapItem blogSnapItem);
}
