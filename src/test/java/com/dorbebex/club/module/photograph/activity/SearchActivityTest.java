package com.dorbebex.club.module.photograph.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.module.photograph.db.HistorySearchDBAdapter;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
            ActivityController<HwFansActivity> mainScreen = Robolectric.buildActivity(HwFansActivity.class).setup();
            screens.add(mainScreen);
            HwFansActivity main = mainScreen.get();
            // The intent the pages' search rows start (the first page and the forum tab stay out
            // of the build or don't lay out yet).
            Intent next = SearchActivity.createIntent(main);

            ActivityController<SearchActivity> searchScreen = Robolectric.buildActivity(SearchActivity.class, next).setup();
            screens.add(searchScreen);
            SearchActivity search = searchScreen.get();
            EditText box = search.getWindow().getDecorView().findViewById(R.id.et_seach_text);
            box.setText("sunset");
            search.getWindow().getDecorView().findViewById(R.id.iv_search).performClick();

            assertTrue(PhotographFragmentTest.awaitText(search.findViewById(R.id.lv_search_result), "Sunset over the bay")
                    .contains("Sunset over the bay"));
            assertEquals("sunset", new HistorySearchDBAdapter(search).queryAll().get(0).getText());
        } finally {
            PhotographFragmentTest.close(screens);
            server.stop();
        }
    }
}
