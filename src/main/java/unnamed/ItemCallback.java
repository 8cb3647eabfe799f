/*
 * Declares the operations one video post page exposes: its floor list, comment panel, header and
 * actions, scrolling and layout, sharing, text selection and item clicks. Only signatures are
 * given, so call order and threading are left to implementers.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;

/**
 * A video post page of the post pager: its floors, its comment panel, its list and its sharing.
 */
public interface ItemCallback {
    void onFloorsUpdated();

    void refreshActions();

    void refreshHeader();

    void showCommentsPanel();

    /**
     * Receives the list view, its adapter and the key of the first visible item in one call.
     */
    void onListItemScroll(RecyclerView listView, BaseBlogDetailsAdapter blogAdapter, long firstVisibleKey);

    void hideLoadingState();

    void onRequestError();

    void setCommentPanelVisible(boolean needScroll);

    void onFloorSelected(int floor, int type);

    void onListScrolled(int height);

    void onListLayoutChanged(boolean refresh, int l, int offset);

    void onDataReset();

    void onFloorAction(BlogFloorInfo item, boolean viewRank);

    void trackPraiseClick();

    void reportPlayProgress();

    /**
     * Both the chosen channel and the resolved app come in, so the returned image URL can depend
     * on either.
     */
    String getShareImageUrl(ShareDialog.ShareTarget channel, ResolveInfo resolveInfo);

    void onPageRecycled();

    void onTextSelectionChanged(TextView instance, ActionMode actionMode);

    void checkBlogExists();

    View getGuideView();

    void onFloorInfoChanged(BlogFloorInfo info);

    void onBlogItemClick(BlogItemInfo info);

    void onBlogItemLongClick(BlogItemInfo info);
}
