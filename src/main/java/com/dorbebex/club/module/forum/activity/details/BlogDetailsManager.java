/*
 * Caps the number of live blog detail pages at MAX_BLOG_DETAILS_SHOWING: each created
 * BlogDetailsActivity is appended to a shared Vector and dropped when destroyed, and registering
 * past the cap removes the oldest pages and calls detachRelease(true) on them.
 */
package com.dorbebex.club.module.forum.activity.details;

import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 微博详情页面级别管理，保持内存中只有指定数量的页面
 */
public class BlogDetailsManager {
    public static final int MAX_BLOG_DETAILS_SHOWING = 3;
    private final Vector<IDetailsPage> Stacks = new Vector<>();

    public interface IDetailsPage {

        void detachRelease(boolean isFinish);

        void attachAgain();

    }

    public void registActivityOnCreate(final BlogDetailsActivity activity) {
        Stacks.add(activity);
        activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                if (Stacks.contains(activity)) {
                    Stacks.remove(activity);
                }
            }
        });
        int count = CollectionUtils.getSize(Stacks);
        if (count > MAX_BLOG_DETAILS_SHOWING) {
            // With 5 pages and a cap of 3, subList(0, 2) takes the two oldest; they are copied
            // first because removeAll changes Stacks, which would leave the sublist view unusable.
            List<IDetailsPage> subList = Stacks.subList(0, count - MAX_BLOG_DETAILS_SHOWING);
            List<IDetailsPage> removeDetails = new ArrayList<>();
            removeDetails.addAll(subList);
            Stacks.removeAll(removeDetails);
            for (IDetailsPage page : removeDetails) {
                page.detachRelease(true);
            }
        }
    }
}
