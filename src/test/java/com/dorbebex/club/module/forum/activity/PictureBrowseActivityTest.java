/*
 * Opens the picture browser on the second of two picture URLs and checks that it starts on that
 * page. The pager must be at index 1 and the indicator must read 2, counting from one. A plain
 * Activity is built only to be the context for createIntent, and focus is given to the window
 * after setup.
 */
package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PictureBrowseActivityTest {

    @Test
    public void aPostsPicturesOpenAtTheTappedOne() throws Exception {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        PictureBrowseActivity screen = Robolectric.buildActivity(PictureBrowseActivity.class, PictureBrowseActivity.createIntent(post,
                Arrays.asList("http://127.0.0.1:18790/uploads/1", "http://127.0.0.1:18790/uploads/2"), 1)).setup().windowFocusChanged(true).get();
        await(screen.getWindow().getDecorView(), "/2");
        // Index 1 is the second URL, the start position passed to createIntent.
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals("2", screen.indicatorIndex.getText().toString());
    }
}
