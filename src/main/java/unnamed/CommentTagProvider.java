package unnamed;

/**
 * A detail page that tells whether it opens at its comments.
 */
public interface CommentTagProvider {
    boolean isToCommentTag();
}
