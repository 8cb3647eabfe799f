/*
 * Runs the private-beta list screen against a local forum server, which each test starts for
 * itself, and signs in before opening the screen. Each test starts the server and opens the screen
 * through openSignedIn, which adds the screen's controller to a list. In finally it closes every
 * listed screen before stopping the server, so no screen outlives the server it reads from. The
 * first test waits for a thread title and checks the open-beta counter; the second pages through
 * the list with the refresh layout's load-more.
 */
package com.dorbebex.club.module.privatebeta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;
import com.dorbebex.club.view.refresh.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateBetaActivityTest {

    @Test
    public void betaPageListsTheThreadsAndCountsTheOpenBetas() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        // Controllers are collected as they are built, so finally can close them even when an
        // assertion fails partway.
        List<ActivityController<?>> screens = new ArrayList<>();
        try {
            PrivateBetaActivity betas = openSignedIn(screens);

            assertTrue(PhotographFragmentTest.awaitText(betas.findViewById(R.id.private_recycleview), "Sunset over the bay")
                    .contains("Sunset over the bay"));
            // The counter is read only after the list has shown a title, so the page's data has
            // arrived by then.
            assertEquals("1", ((TextView) betas.findViewById(R.id.runactivitynum)).getText().toString());
        } finally {
            PhotographFragmentTest.close(screens);
            server.stop();
        }
    }

    @Test
    public void loadingMorePastTheLastThreadStopsAtTheEmptyPage() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        List<ActivityController<?>> screens = new ArrayList<>();
        try {
            PrivateBetaActivity betas = openSignedIn(screens);
            PhotographFragmentTest.awaitText(betas.findViewById(R.id.private_recycleview), "Sunset over the bay");

            // The forum's 21 threads fill the first page and two more; the third load-more gets an
            // empty page, which asks for no page after it.
            for (int i = 0; i < 3; i++) {
                // Each load must report that it started and then settle back to None before the
                // next begins, so the three loads never overlap.
                assertTrue(betas.smartRefreshLayout.autoLoadMore());
                PetalShopGiftActivityTest.await(() -> betas.smartRefreshLayout.getState() == RefreshState.None);
            }
            // A further second of real time with the main looper drained gives any load that the
            // empty page might still trigger time to run, so pageIndex is read only once the
            // paging is at rest.
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The index must end at 3; any extra load after the empty page would have moved it.
            assertEquals(3, betas.pageIndex);
        } finally {
            PhotographFragmentTest.close(screens);
            server.stop();
        }
    }

    /** Signs in and opens the page by the intent the app's router builds for a private-beta entry. */
    private static PrivateBetaActivity openSignedIn(List<ActivityController<?>> screens) throws Exception {
        PetalShopGiftActivityTest.signIn();
        // setup() runs create, start and resume before the screen is handed back to the test.
        ActivityController<PrivateBetaActivity> betaScreen = Robolectric.buildActivity(PrivateBetaActivity.class,
                PrivateBetaActivity.createIntent(RuntimeEnvironment.getApplication(), "内测")).setup();
        screens.add(betaScreen);
        return betaScreen.get();
    }
}
