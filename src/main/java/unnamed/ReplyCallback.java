/*
 * Lets post rows ask the screen to reply, load comments, submit polls and PK votes, and toggle the
 * editor. The screen keeps the reply flag that canReplyFlag reads and setCanReplyFlag sets.
 */
package unnamed;

import android.view.View;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.module.forum.adapter.holder.BlogPKHolder;

/**
 * Replies, comments and votes that the rows of a post ask the post screen to carry out.
 */
public interface ReplyCallback {
    void onReplyClick(View anchor);

    void onReplyTo(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean showWarnMenu, boolean fromEditor);

    void onReplyToFloor(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment);

    void onCommentUserClick(boolean isAuthor, CommentInfos.CommentItemInfo comment);

    void loadComments(AbstractBaseViewHolder holder, BlogFloorInfo floor);

    boolean canReplyFlag();

    void setCanReplyFlag(boolean canReply);

    void onEditorToggled(boolean show);

    void onEditorClosed();

    boolean submitPoll(View view, String options);

    void onPkVote(BlogPKHolder holder, boolean affirm);

    /**
     * Paging is optional: by default setPageLoading, loadMore and refreshPk do nothing and
     * isPageLoading answers false, so a screen without paging reports itself never loading.
     */
    default void setPageLoading(boolean loading) {
    }

    default void loadMore() {
    }

    default boolean isPageLoading() {
        return false;
    }

    default void refreshPk(BlogPKHolder holder, boolean isResult) {
    }

}
