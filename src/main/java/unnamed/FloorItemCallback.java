/*
 * Declares ten tap, long-press and exposure handlers and no defaults, so every implementer must
 * supply all of them; the exposure handler also receives the data, position and type of the item.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.Recommendshopdetail;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;

/**
 * Taps on what a post links to: recommended posts, shop entries, topics and the plate.
 */
public interface FloorItemCallback {
    void onBlogItemTap(BlogItemInfo info);

    void onBlogItemLong(BlogItemInfo info);

    void onBlogItemShown(BlogItemInfo info);

    void onBlogItemExposed(BlogItemInfo info, Object data, int position, int type);

    void onRecommendBlogClick(BlogItemInfo info);

    void onBlogAuthorClick(BlogItemInfo info);

    void onRecommendShopClick(Recommendshopdetail shop);

    void onShopGuideClick();

    void onTopicClick(LinkItem item);

    void onForumClick();
}
