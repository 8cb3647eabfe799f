/*
 * Lets a post page serve as the web row's host. The three HeyShowHost calls are answered through
 * the page's own methods, and the rest of the interface is what the page exposes for pausing, the
 * bottom bar, comments and fullscreen handling.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.adapter.holder.BlogWebViewHeyShowHolder;

/**
 * A post page whose content is a web view held by a holder of type H: its content, its bottom bar
 * and its comment list. It is the web row's HeyShowHost: the row registers with it and asks it
 * for the screen's orientation.
 */
public interface WebViewCallback<H extends BlogWebViewHeyShowHolder> extends HeyShowHost {
    @Override
    @SuppressWarnings("unchecked")
    default void registerHolder(BlogWebViewHeyShowHolder holder) {
        setupWebView((H) holder);
    }

    /** The row unlocks its layout while it resizes and locks it again once laid out. */
    @Override
    default void setLayoutLocked(boolean locked) {
        // The lock flag is stored as the user-ready flag, so isUserReady reports the last lock
        // state.
        setUserReady(locked);
    }

    @Override
    default boolean isLandscape() {
        // Any mode that is not portrait counts as landscape.
        return !isPortraitMode();
    }

    void pauseContent();

    void resumeContent();

    void releaseWebHolder();

    void setAutoLoadConfig(boolean enable, int min2nd, int pre2nd);

    void updateFullscreenFlag(boolean portrait);

    void onPraiseChanged(BlogFloorInfo floor, boolean praiseFlag);

    void setupWebView(H holder);

    boolean isUserReady();

    void setUserReady(boolean ready);

    int getTopOffset();

    void resetBottomBar();

    void onFooterChanged();

    void onLoadStart();

    void stopRefreshing();

    void updateBottomBar();

    void setWebAttached(boolean flag);

    void setDefaultPoster(Bitmap posterBitmap);

    void onRecommendExposed(BlogItemInfo blogItem);

    void onFloorDeleted(int position);

    boolean isPortraitMode();

    void scrollToComments(boolean jumpTop);

    void onRecommendClick(BlogItemInfo blogItem);
}
