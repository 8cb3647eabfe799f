/*
 * Drives SmartRefreshLayout inside the inflated WelfareStampsFragmentBinding page, using synthetic
 * touches and RecyclerView scrolls. showPage fills the list and installs a listener that records
 * each callback in calls and finishes at once. It also measures the page at 480x800 so the header
 * and list have definite sizes. The tests check the RefreshState sequence of a pull-down refresh,
 * and that load-more fires once at the end of the list and not again after setNoMoreData.
 */
package com.dorbebex.club.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbebex.club.holder.ListAdapter;
import com.dorbebex.club.view.refresh.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.WelfareStampsFragmentBinding;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartRefreshLayoutTest {
    /**
     * Shared by showPage's listener and the assertions. JUnit creates a new test instance for each
     * test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private WelfareStampsFragmentBinding showPage(int itemCount) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelfareStampsFragmentBinding binding = WelfareStampsFragmentBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            items.add(new ListItem<Integer>(0).setData(i));
        }
        binding.welfareList.setLayoutManager(new LinearLayoutManager(activity));
        binding.welfareList.setAdapter(new ListAdapter(items));
        binding.smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                calls.add("refresh");
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                calls.add("loadMore");
                layout.finishLoadMore();
            }
        });
        View root = binding.getRoot();
        // A fixed 480x800 measure and layout gives the views real sizes, so the drag distances and
        // scroll offsets below do not depend on the emulated screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return binding;
    }

    private static MotionEvent touch(int action, float y) {
        // Every event uses the current uptime and a fixed x of 100, so only y changes and the drag
        // distance is simply the difference in y.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    @Test
    public void aPullDownPastTheHeaderRefreshesAndFinishingClosesIt() {
        SmartRefreshLayout layout = showPage(3).smartRefresh;

        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200));
        // The pull covers 500 px in two steps (from 100 to 200, then to 600). The test expects
        // this to pass the release point, so the state reads ReleaseToRefresh before the finger
        // lifts.
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 600));
        assertSame(RefreshState.ReleaseToRefresh, layout.getState());
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 600));

        assertEquals(List.of("refresh"), calls);
        // The listener has already called finishRefresh, yet the state still reads Refreshing, so
        // the close is deferred until the main looper runs.
        assertSame(RefreshState.Refreshing, layout.getState());
        shadowOf(Looper.getMainLooper()).idle();
        // In Robolectric, SystemClock.sleep advances the emulated clock by one second, so the
        // second idle runs the delayed close and the state returns to None.
        SystemClock.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(RefreshState.None, layout.getState());
    }

    @Test
    public void scrollingToTheEndOfTheListLoadsMoreAndNoMoreDataStopsIt() {
        WelfareStampsFragmentBinding page = showPage(60);
        SmartRefreshLayout layout = page.smartRefresh;
        layout.setEnableLoadMore(true);

        // With 60 items the list is expected to be taller than the page, so this large scroll
        // stops at the list's end and triggers load-more.
        page.welfareList.scrollBy(0, 100000);
        assertEquals(List.of("loadMore"), calls);
        // isLoading is still true right after the scroll, even though the listener has already
        // called finishLoadMore.
        assertTrue(layout.isLoading());
        shadowOf(Looper.getMainLooper()).idle();

        layout.setNoMoreData(true);
        // Scrolling up and then back down to the end would trigger load-more again if it were
        // still allowed. With no more data, the call count stays at 1 and the state stays at None.
        page.welfareList.scrollBy(0, -10);
        page.welfareList.scrollBy(0, 10);
        assertEquals(1, calls.size());
        assertSame(RefreshState.None, layout.getState());
    }
}
