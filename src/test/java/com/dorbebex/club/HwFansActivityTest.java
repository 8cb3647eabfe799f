/*
 * Drives the main screen's tab bar under Robolectric. A click switches the shown fragment and the
 * selected tab and sends a page-switch event, and a second tap on the current tab sends a refresh
 * event instead. A Recorder subscribed on the shared bus collects event codes so the test can
 * check what was sent.
 */
package com.dorbebex.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.Subscribe;

@RunWith(RobolectricTestRunner.class)
public class HwFansActivityTest {

    public static class Recorder {
        /**
         * Codes are kept in the order the bus delivered them; the test only checks membership.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(Event event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void tappingTabsSwitchesPagesAndTappingAgainAsksForRefresh() {
        HwFansActivity main = Robolectric.buildActivity(HwFansActivity.class).setup().get();
        Recorder recorder = new Recorder();
        // Registered before any click so the first switch event is caught.
        BusFactory.getBus().register(recorder);
        try {
            assertEquals(HwFansActivity.TAB_RECOMMEND, main.getCurrentTab());
            assertTrue(main.findViewById(R.id.tab_recommend).isSelected());

            main.findViewById(R.id.tab_photograph).performClick();

            assertEquals(HwFansActivity.TAB_PHOTOGRAPH, main.getCurrentTab());
            Fragment photo = main.getTabFragment(HwFansActivity.TAB_PHOTOGRAPH);
            Fragment recommend = main.getTabFragment(HwFansActivity.TAB_RECOMMEND);
            // Switching hides the old fragment rather than removing it, so both still exist.
            assertTrue(photo.isVisible());
            assertTrue(recommend.isHidden());
            assertFalse(main.findViewById(R.id.tab_recommend).isSelected());
            assertTrue(recorder.codes.contains(CommonEvent.EventCode.CODE_PAGE_SWITCHING));

            main.switchToTab(HwFansActivity.TAB_MINE);
            assertEquals(HwFansActivity.TAB_MINE, main.getCurrentTab());

            // Cleared so only events from the repeated tap are checked.
            recorder.codes.clear();
            // Taps closer together than the repeat guard allows are dropped, so time passes first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.findViewById(R.id.tab_mine).performClick();
            assertEquals(HwFansActivity.TAB_MINE, main.getCurrentTab());
            assertTrue(recorder.codes.contains(CommonEvent.EventCode.CLICK_REFRESH_MINE));
        } finally {
            // Unregistered in finally so a failed assertion does not leave the recorder on the
            // shared bus for later tests.
            BusFactory.getBus().unregister(recorder);
        }
    }
}
