/*
 * Callback that reports whether it is active and is handed blog snap items.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogSnapItem;

public interface PagingListener {
    boolean isActive();
    void handleSnapItem(BlogSnapItem snapItem);
}
