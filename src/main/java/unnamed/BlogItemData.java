package unnamed;

/**
 * The data of a post row with the author shown below the post.
 */
public interface BlogItemData extends BlogModel {
}
