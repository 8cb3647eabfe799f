/*
 * Builds ordered lists of popup menu entries for a blog detail screen, and declares the popup
 * window that shows them. Each static builder creates a fresh list of MenuItem objects. It picks
 * entries from its flags and from BlogDetailInfo fields, choosing one label from each state pair
 * (stick or unstick, follow or unfollow, favorite or unfavorite). Every builder but buildEditMenu
 * ends the same way: when its gating flag is set and the thread menus hold a non-empty delete-self
 * list, it appends a delete item last, carrying the first entry's name as its suffix. The builders
 * share no state, so they can be called in any order.
 */
package com.dorbebex.club.module.forum.popup;

import android.app.Activity;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.ThreadMenus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PopupMenuItem;
import unnamed.ViewTextUtils;

/**
 * Blog 详情页
 */
public class BlogPopupWindow extends BasePopupWindow<BlogPopupWindow.MenuItem> {

    /**
     * Entry type for the blog popups. Every constant is a string resource id, and a builder picks
     * one id per slot. The first group serves the more-options menus and the second serves menus
     * opened on an image.
     */
    public static class MenuItem extends PopupMenuItem {
        public static final int
                // 1. more
                topSelf = R.string.popup_top_self,
                topSelfCancel = R.string.popup_top_self_cancle,
                justHost = R.string.popup_just_host,
                all = R.string.popup_all,
                favoritToAdd = R.string.popup_favorit_to_add,
                favoritedToDel = R.string.popup_favorited_to_del,
                jumpPage = R.string.popup_jump_page,
                followAdd = R.string.popup_follow_add,
                followCancel = R.string.popup_follow_cancel,
                report = R.string.popup_jubao,
                manager = R.string.popup_mananger,
                edit = R.string.popup_edit,
                share = R.string.popup_share,
                toDelMyThread = R.string.popup_to_del_my_thread,
                // 2. image bottom popup window
                loadSourceImage = R.string.popup_load_source_image,
                saveImage = R.string.popup_save_image,
                checkExif = R.string.popup_check_exif,
                toReward = R.string.popup_to_reward
        ;

        public MenuItem(int resId) {
            super(resId);
        }

        /**
         * Used only for the delete-my-thread entry, with the name of the first delete-self menu as
         * the suffix.
         */
        public MenuItem(int resId, String msgSuffix) {
            super(resId, msgSuffix);
        }
    }

    /**
     * Fixed order: all or justHost (by favor), jumpPage, report, then the follow toggle, which is
     * followAdd when info is null. Example: isOwner false, favor true, info null gives all,
     * jumpPage, report, followAdd.
     */
    public static List<MenuItem> buildBlogMenu(boolean isOwner, boolean favor, BlogDetailInfo info) {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(favor ? MenuItem.all : MenuItem.justHost));
        items.add(new MenuItem(MenuItem.jumpPage));
        items.add(new MenuItem(MenuItem.report));
        items.add(new MenuItem(info != null && info.isIsfavorite() ? MenuItem.followCancel : MenuItem.followAdd));

        if(isOwner) {
            // A null info or missing thread menus leaves out the delete entry instead of failing.
            // Only the first delete-self entry is read, even when the list holds more.
            ThreadMenus threadMenus =  info == null ? null : info.getThreadmenus();
            boolean selfSubject = threadMenus != null && !ListUtils.isEmpty(threadMenus.getDeleteself());
            if(selfSubject) {
                items.add(new MenuItem(MenuItem.toDelMyThread, threadMenus.getDeleteself().get(0).getName()));
            }
        }
        return items;
    }

    /**
     * para gates both ends of the list: the stick toggle placed first and the delete entry placed
     * last. Example: para true, mypostisstick non-zero, not a favorite, one delete-self entry
     * gives topSelfCancel, favoritToAdd, share, toDelMyThread.
     */
    public static List<MenuItem> buildMyBlogMenu(boolean para, @NonNull BlogDetailInfo info) {
        List<MenuItem> items = new ArrayList<>();
        if(para) {
            // topSelf is offered while isNonZero reports false for mypostisstick; otherwise the
            // cancel label is used.
            items.add(new MenuItem(!ViewTextUtils.isNonZero(info.getMypostisstick()) ? MenuItem.topSelf : MenuItem.topSelfCancel));
        }

        // This slot uses the favorite add and remove labels rather than the follow pair the other
        // builders use, though both read isIsfavorite.
        items.add(new MenuItem(info != null && info.isIsfavorite() ? MenuItem.favoritedToDel : MenuItem.favoritToAdd));
        items.add(new MenuItem(MenuItem.share));

        if(para) {
            ThreadMenus threadMenus =  info == null ? null : info.getThreadmenus();
            boolean selfSubject = threadMenus != null && !ListUtils.isEmpty(threadMenus.getDeleteself());
            if(selfSubject) {
                items.add(new MenuItem(MenuItem.toDelMyThread, threadMenus.getDeleteself().get(0).getName()));
            }
        }

        return items;
    }

    /**
     * Single-entry menu holding only the edit item.
     */
    public static List<MenuItem> buildEditMenu() {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(MenuItem.edit));
        return items;
    }

    /**
     * Example: selfArticle true, zhimei true, favor false, owner false, admin true, post not
     * stuck, not a favorite gives topSelf, justHost, report, followAdd, manager, then the delete
     * entry if a delete-self menu exists.
     */
    public static List<MenuItem> buildManagerMenu(boolean selfArticle, boolean zhimei, boolean favor, boolean owner, boolean admin, @NonNull BlogDetailInfo info) {
        List<MenuItem> items = new ArrayList<>();
        // Both branches add the all or justHost entry. selfArticle only puts the stick toggle
        // ahead of it, so that toggle is first whenever present.
        if(selfArticle) {
            items.add(new MenuItem(!ViewTextUtils.isNonZero(info.getMypostisstick()) ? MenuItem.topSelf : MenuItem.topSelfCancel));
            items.add(new MenuItem(favor ? MenuItem.all : MenuItem.justHost));
        } else {
            items.add(new MenuItem(favor ? MenuItem.all : MenuItem.justHost));
        }
        // Setting zhimei removes only the jump-to-page entry.
        if(!zhimei) items.add(new MenuItem(MenuItem.jumpPage));
        items.add(new MenuItem(MenuItem.report));
        items.add(new MenuItem(info != null && info.isIsfavorite() ? MenuItem.followCancel : MenuItem.followAdd));
        if(owner) items.add(new MenuItem(MenuItem.edit));
        if(admin)  items.add(new MenuItem(MenuItem.manager));

        if(selfArticle) {
            ThreadMenus threadMenus =  info == null ? null : info.getThreadmenus();
            boolean selfSubject = threadMenus != null && !ListUtils.isEmpty(threadMenus.getDeleteself());
            if(selfSubject) {
                items.add(new MenuItem(MenuItem.toDelMyThread, threadMenus.getDeleteself().get(0).getName()));
            }
        }
        return items;
    }

    // 图片菜单
    public static List<MenuItem> buildImageMenu(boolean loadSource, boolean save, boolean exifData, boolean selfSubject, boolean owner, boolean admin, @NonNull BlogDetailInfo info) {
        // Image entries come first, each behind its own flag. Then come reward, stick toggle,
        // report, follow toggle, edit, manager and delete, in that order. With every flag false
        // and no reward, the list holds just report and the follow entry.
        List<MenuItem> items = new ArrayList<>();
        if(loadSource)  items.add(new MenuItem(MenuItem.loadSourceImage));
        if(save)        items.add(new MenuItem(MenuItem.saveImage));
        if(exifData)    items.add(new MenuItem(MenuItem.checkExif));
        // The reward entry appears only when ViewTextUtils.isEqualToOne accepts isreward.
        if(ViewTextUtils.isEqualToOne(info.getIsreward())) {
            items.add(new MenuItem(MenuItem.toReward));
        }
        if(selfSubject) {
            items.add(new MenuItem(!ViewTextUtils.isNonZero(info.getMypostisstick()) ? MenuItem.topSelf : MenuItem.topSelfCancel));
        }
        items.add(new MenuItem(MenuItem.report));
        items.add(new MenuItem(info.isIsfavorite() ? MenuItem.followCancel : MenuItem.followAdd));
        if(owner) items.add(new MenuItem(MenuItem.edit));
        if(admin) items.add(new MenuItem(MenuItem.manager));

        if(selfSubject) {
            ThreadMenus threadMenus =  info == null ? null : info.getThreadmenus();
            boolean selfSubject2 = threadMenus != null && !ListUtils.isEmpty(threadMenus.getDeleteself());
            if(selfSubject2) {
                items.add(new MenuItem(MenuItem.toDelMyThread, threadMenus.getDeleteself().get(0).getName()));
            }
        }
        return items;
    }

    // 图片菜单
    public static List<MenuItem> buildImageMenuAlt(boolean loadSource, boolean saveAuthorized, boolean exifData, boolean selfSubject, boolean owner, boolean admin, @NonNull BlogDetailInfo info) {
        // Gives the same entries in the same order as buildImageMenu for equal arguments. The
        // follow ternary is written negated but selects the same label.
        List<MenuItem> items = new ArrayList<>();
        if(loadSource) items.add(new MenuItem(MenuItem.loadSourceImage));
        if(saveAuthorized) items.add(new MenuItem(MenuItem.saveImage));
        if(exifData) items.add(new MenuItem(MenuItem.checkExif));
        if(ViewTextUtils.isEqualToOne(info.getIsreward())) {
            items.add(new MenuItem(MenuItem.toReward));
        }
        if(selfSubject) items.add(new MenuItem(!ViewTextUtils.isNonZero(info.getMypostisstick()) ? MenuItem.topSelf : MenuItem.topSelfCancel));
        items.add(new MenuItem(MenuItem.report));
        items.add(new MenuItem(!info.isIsfavorite() ? MenuItem.followAdd : MenuItem.followCancel));
        if(owner) items.add(new MenuItem(MenuItem.edit));
        if(admin) items.add(new MenuItem(MenuItem.manager));

        if(selfSubject) {
            ThreadMenus threadMenus =  info == null ? null : info.getThreadmenus();
            boolean selfSubject2 = threadMenus != null && !ListUtils.isEmpty(threadMenus.getDeleteself());
            if(selfSubject2) {
                items.add(new MenuItem(MenuItem.toDelMyThread, threadMenus.getDeleteself().get(0).getName()));
            }
        }
        return items;
    }

    /**
     * Same sequence as the image menus minus the three image-specific entries.
     */
    public static List<MenuItem> buildRewardMenu(boolean selfSubject, boolean owner, boolean admin, @NonNull BlogDetailInfo info) {
        List<MenuItem> items = new ArrayList<>();
        if(ViewTextUtils.isEqualToOne(info.getIsreward())) {
            items.add(new MenuItem(MenuItem.toReward));
        }
        if(selfSubject) items.add(new MenuItem(!ViewTextUtils.isNonZero(info.getMypostisstick()) ? MenuItem.topSelf : MenuItem.topSelfCancel));
        items.add(new MenuItem(MenuItem.report));
        items.add(new MenuItem(!info.isIsfavorite() ? MenuItem.followAdd : MenuItem.followCancel));
        if(owner) items.add(new MenuItem(MenuItem.edit));
        if(admin) items.add(new MenuItem(MenuItem.manager));

        if(selfSubject) {
            ThreadMenus threadMenus =  info == null ? null : info.getThreadmenus();
            boolean selfSubject2 = threadMenus != null && !ListUtils.isEmpty(threadMenus.getDeleteself());
            if(selfSubject2) {
                items.add(new MenuItem(MenuItem.toDelMyThread, threadMenus.getDeleteself().get(0).getName()));
            }
        }
        return items;
    }

    /**
     * favor, not owner, gates the delete entry here, while owner adds the manager entry. Example:
     * favor false, owner true, info null gives report, followAdd, manager.
     */
    public static List<MenuItem> buildOwnerMenu(boolean favor, boolean owner, BlogDetailInfo info) {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(MenuItem.report));
        items.add(new MenuItem(info != null && info.isIsfavorite() ? MenuItem.followCancel : MenuItem.followAdd));
        if(owner) items.add(new MenuItem(MenuItem.manager));

        if(favor) {
            ThreadMenus threadMenus =  info == null ? null : info.getThreadmenus();
            boolean selfSubject = threadMenus != null && !ListUtils.isEmpty(threadMenus.getDeleteself());
            if(selfSubject) {
                items.add(new MenuItem(MenuItem.toDelMyThread, threadMenus.getDeleteself().get(0).getName()));
            }
        }

        return items;
    }

    /**
     * Builds the same list as buildOwnerMenu for the same arguments.
     */
    public static List<MenuItem> buildOwnerMenuAlt(boolean favor, boolean owner, BlogDetailInfo info) {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(MenuItem.report));
        items.add(new MenuItem(info != null && info.isIsfavorite() ? MenuItem.followCancel : MenuItem.followAdd));
        if(owner) items.add(new MenuItem(MenuItem.manager));

        if(favor) {
            ThreadMenus threadMenus =  info == null ? null : info.getThreadmenus();
            boolean selfSubject = threadMenus != null && !ListUtils.isEmpty(threadMenus.getDeleteself());
            if(selfSubject) {
                items.add(new MenuItem(MenuItem.toDelMyThread, threadMenus.getDeleteself().get(0).getName()));
            }
        }

        return items;
    }

    /**
     * Passes null, 0 and the popup_of_details style to the base constructor. Entries come from the
     * static builders, not from construction.
     */
    public BlogPopupWindow(@NonNull Activity activity) {
        super(activity, null, 0, R.style.popup_of_details);
    }
}
