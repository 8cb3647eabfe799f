package unnamed;

import com.dorbebex.club.bean.forum.BlogItemInfo;

/**
 * The data of a post row in a list: it shows as a BlogItemInfo and takes back the changes made
 * to that copy.
 */
public interface BlogModel extends Translatable<BlogItemInfo> {
}
