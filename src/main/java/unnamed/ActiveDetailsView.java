/*
 * Callbacks the activity post page receives from its list and its sign-up form: scrolling, updated
 * posts and floors, page changes, replies, and the enabled state of the submit button. Methods
 * such as checkNetAndLogin and isActivityOpen let callers check that the page can still act before
 * they do.
 */
package unnamed;

import android.widget.EditText;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;

/**
 * The page of an activity post (its sign-up form under the post): what its list and its form
 * tell it.
 */
public interface ActiveDetailsView {
    /**
     * isLogin tells whether the user was signed in when the list reached its end.
     */
    void onScrollToEnd(boolean isLogin);

    void onBlogItemUpdated(BlogItemInfo blogItemInfo);

    void onReplyCompleted();

    void onContentChanged();

    /**
     * Read together with setInteractive, so the form can be turned off while a request runs and
     * turned on again afterwards.
     */
    boolean isInteractive();

    void setInteractive(boolean interactive);

    void stopRefresh();

    void onFloorUpdated(BlogFloorInfo blogFloorInfo, boolean floorFirst);

    void onPageChanged(int pageNumber);

    void onBlogItemClicked(BlogItemInfo blogItemInfo);

    void updateSubmitState();

    void resumeAdapter();

    void pauseAdapter();

    void updateSubmitButton();

    void onEditTextFocused(EditText editText, boolean force);

    boolean checkNetAndLogin();

    boolean isActivityOpen();
}
