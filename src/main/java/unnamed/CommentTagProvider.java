/*
 * Adds to BlogPagerCallback a question the pager can ask a page: whether it should open at its
 * comments.
 */
package unnamed;

/**
 * A page of the post pagers that tells whether it opens at its comments.
 */
public interface CommentTagProvider extends BlogPagerCallback {
    boolean isToCommentTag();
}
