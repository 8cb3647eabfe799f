/*
 * Declares twelve handlers every implementer must write, plus three defaults: showPicBrowser
 * forwards to openPictureBrowser, so both names open the same browser, while followUser and
 * onRewardClick do nothing unless overridden.
 */
package unnamed;

import android.view.View;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;

import java.util.List;

/**
 * Actions on a floor or its author that the rows of a post ask the post screen to carry out.
 */
public interface FloorActionCallback {
    void onFollowClick();

    void onRewardUsersClick(BlogFloorInfo floor);

    void editFloor(BlogFloorInfo floor);

    void showFloorMenu(View anchor, BlogFloorInfo floor);

    void showTopMenu(View anchor);

    void onUserClick(long uid);

    void onUserTap(long uid);

    void onAuthorAvatarClick(BlogFloorInfo floor);

    void openPictureBrowser(List<BasePicBrowserViewPagerAdapter.BrowserPic> list, BasePicBrowserViewPagerAdapter.BrowserPic pic);

    void onHeaderActionClick();

    void onBottomActionClick();

    void refreshDetails();

    default void showPicBrowser(List<BasePicBrowserViewPagerAdapter.BrowserPic> list, BasePicBrowserViewPagerAdapter.BrowserPic pic) {
        openPictureBrowser(list, pic);
    }

    default void followUser(long uid) {
    }


    default void onRewardClick(BlogFloorInfo floor) {
    }
}
