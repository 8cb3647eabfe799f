/*
 * Gathers the forum list's callbacks into one screen interface. The search, plate, author and
 * topic clicks from the narrower listener interfaces default onto the open… methods, so a screen
 * implements only those. Impl sits between the adapter and the screen and forwards each call while
 * a screen is attached. Once setFragment(null) has run, it drops the calls instead. Post taps are
 * the exception: Impl turns onBlogClick into openBlogDetail rather than passing it on.
 */
package unnamed;

import android.view.View;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;

import java.util.List;

/**
 * What the forum tab's list asks of its screen: search, a plate, a post, its author, topic or
 * pictures. The search row, plate columns and post rows reach the screen through it.
 */
public interface ForumFragmentListener extends SearchTitleListener, PlateSelectListener, PostCallback<BlogItemInfo> {

    void openSearch(String title);

    void openAuthorCenter(BlogItemInfo item);

    void openBlogDetail(BlogItemInfo item);

    void openPictureBrowse(List<String> picUrls, int index);

    void openTopicRecommend(BlogItemInfo item);

    void onPlateClick(PlateItemInfo plate);

    @Override
    default void onSearchClick(View view) {
        // A search started from the search row carries no preset title, hence the null.
        openSearch(null);
    }

    @Override
    default void onPlateSelected(PlateItemInfo plate) {
        onPlateClick(plate);
    }

    @Override
    default void onAuthorClick(BlogItemInfo item) {
        openAuthorCenter(item);
    }

    @Override
    default void onTopicClick(BlogItemInfo item) {
        openTopicRecommend(item);
    }

    /**
     * Hands the list's calls on to the screen until the screen lets go with setFragment(null), so
     * the adapter keeps no detached screen.
     */
    class Impl implements ForumFragmentListener {
        /**
         * Null after release, and every forwarding method checks it, so calls made after release
         * do nothing.
         */
        private ForumFragmentListener fragment;

        public Impl(ForumFragmentListener fragment) {
            this.fragment = fragment;
        }

        /**
         * Pass null when the screen goes away, or a screen to reattach. The same Impl keeps
         * working across both.
         */
        public void setFragment(ForumFragmentListener fragment) {
            this.fragment = fragment;
        }

        @Override
        public void openSearch(String title) {
            if (fragment != null) {
                fragment.openSearch(title);
            }
        }

        @Override
        public void openAuthorCenter(BlogItemInfo item) {
            if (fragment != null) {
                fragment.openAuthorCenter(item);
            }
        }

        @Override
        public void openBlogDetail(BlogItemInfo item) {
            if (fragment != null) {
                fragment.openBlogDetail(item);
            }
        }

        @Override
        public void openPictureBrowse(List<String> picUrls, int index) {
            if (fragment != null) {
                fragment.openPictureBrowse(picUrls, index);
            }
        }

        @Override
        public void openTopicRecommend(BlogItemInfo item) {
            if (fragment != null) {
                fragment.openTopicRecommend(item);
            }
        }

        @Override
        public void onPlateClick(PlateItemInfo plate) {
            if (fragment != null) {
                fragment.onPlateClick(plate);
            }
        }

        /** A post row's tap opens the post (the screen's own onBlogClick is left empty). */
        @Override
        public void onBlogClick(BlogItemInfo item) {
            // Goes through openBlogDetail so that method's null check also covers post taps.
            openBlogDetail(item);
        }

        @Override
        public void onShareClick(BlogItemInfo item) {
            if (fragment != null) {
                fragment.onShareClick(item);
            }
        }
    }
}
