package unnamed;

/**
 * Marks a page of the post pagers that the pager drives.
 */
public interface BlogPagerCallback {
}
