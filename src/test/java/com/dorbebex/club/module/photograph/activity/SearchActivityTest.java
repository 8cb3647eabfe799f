/*
 * Covers the search screen: entering it from the recommend tab's search box, running a search that
 * lists a matching post and stores the word in the history database, and showing keyword
 * suggestions after a single typed letter. Each test starts its own server and closes the screens
 * it built in finally, before stopping the server.
 */
package com.dorbebex.club.module.photograph.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.module.photograph.db.HistorySearchDBAdapter;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;
import com.dorbebex.club.module.recommend.fragment.FirstFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFindsThePostAndKeepsTheWordInHistory() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        List<ActivityController<?>> screens = new ArrayList<>();
        try {
            // The tab extra opens the main screen on its recommend tab, whose fragment holds the
            // search box.
            Intent tab = new Intent(RuntimeEnvironment.getApplication(), HwFansActivity.class)
                    .putExtra(HwFansActivity.EXTRA_TAB_INDEX, HwFansActivity.TAB_RECOMMEND);
            ActivityController<HwFansActivity> mainScreen = Robolectric.buildActivity(HwFansActivity.class, tab).setup();
            screens.add(mainScreen);
            FirstFragment first = (FirstFragment) mainScreen.get().getTabFragment(HwFansActivity.TAB_RECOMMEND);
            // Waiting for the tab's text makes sure its views are loaded before the box is
            // measured.
            PhotographFragmentTest.awaitText(first.getView(), "Recommend");
            // The recommend tab's search box, with its hint, opens the search screen when tapped.
            View searchBox = first.getView().findViewById(R.id.search_layout);
            // isShown and a height above zero together show the box was laid out on screen, not
            // just inflated.
            assertTrue(searchBox.isShown() && searchBox.getHeight() > 0);
            assertEquals("搜索帖子、版块、用户", ((TextView) searchBox.findViewById(R.id.et_seach_text)).getHint().toString());
            searchBox.performClick();
            // The start is read from the application's shadow, where the box's click recorded it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

            // The search screen is built from the recorded intent, so it gets any extras the box
            // added.
            ActivityController<SearchActivity> searchScreen = Robolectric.buildActivity(SearchActivity.class, next).setup();
            screens.add(searchScreen);
            SearchActivity search = searchScreen.get();
            EditText box = search.getWindow().getDecorView().findViewById(R.id.et_seach_text);
            box.setText("sunset");
            search.getWindow().getDecorView().findViewById(R.id.iv_search).performClick();

            // The results list must show the post's title within awaitText's ten seconds.
            assertTrue(PhotographFragmentTest.awaitText(search.findViewById(R.id.lv_search_result), "Sunset over the bay")
                    .contains("Sunset over the bay"));
            // The first stored history entry must be the searched word.
            assertEquals("sunset", new HistorySearchDBAdapter(search).queryAll().get(0).getText());
        } finally {
            PhotographFragmentTest.close(screens);
            server.stop();
        }
    }

    @Test
    public void typingTheFirstLetterShowsTheKeywordSuggestions() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        List<ActivityController<?>> screens = new ArrayList<>();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
            ActivityController<SearchActivity> searchScreen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
            screens.add(searchScreen);
            SearchActivity search = searchScreen.get();
            // The server's hot keywords are shown as tags; they are also the suggestions.
            ViewGroup tags = search.findViewById(R.id.intricateLayout);
            // A hand-rolled wait of at most 500 rounds of 20 ms, about ten seconds plus idle time,
            // that ends once the tag layout has any child.
            for (int i = 0; i < 500 && tags.getChildCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(tags.getChildCount() > 0);
            EditText box = search.findViewById(R.id.et_seach_text);
            box.setText("c");
            // Running the main looper lets the text change be handled, so the matching list can
            // show.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(search.findViewById(R.id.lv_keywoed_matching).isShown());
        } finally {
            PhotographFragmentTest.close(screens);
            server.stop();
        }
    }
}
