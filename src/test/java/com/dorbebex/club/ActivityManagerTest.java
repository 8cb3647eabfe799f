/*
 * Checks that finishing down to an index keeps the activities below it and finishes the rest, in
 * both the manager and the static list.
 */
package com.dorbebex.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Test
    public void finishToIndexFinishesOnlyTheActivitiesAboveTheIndex() {
        ActivityManager.init();
        ActivityManager.Manager manager = ActivityManager.getManager();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        Activity third = Robolectric.buildActivity(Activity.class).create().get();
        manager.addActivity(first, null);
        manager.addActivity(second, null);
        manager.addActivity(third, null);

        // With three activities at indices 0, 1 and 2, index 1 keeps only first and finishes
        // second and third.
        manager.finishToIndex(1);

        assertEquals(1, manager.getActivityListSize());
        assertFalse(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(third.isFinishing());
        // The static list must also shrink to one, matching the manager's count.
        assertEquals(1, ActivityManager.getActiviys().size());
    }
}
