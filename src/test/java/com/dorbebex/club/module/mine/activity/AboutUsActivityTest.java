/*
 * Checks that tapping the about entry on the mine tab starts AboutUsActivity, and that the page
 * then shows the year-range text and the version name. A fresh MineTab is built before the test
 * and closed after it.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private MineTab tab;

    @Before
    public void open() throws Exception {
        tab = new MineTab();
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void theAboutEntryOnTheMineTabOpensTheAboutPage() throws Exception {
        // The entry is found by substring, so the first visible text on the tab that contains this
        // label is the one tapped.
        tab.tapEntry("关于");
        AboutUsActivity about = tab.follow(tab.main, AboutUsActivity.class);

        waitFor(() -> findText(about, "2021-2023") != null);
        // The version the manifest gives.
        waitFor(() -> findText(about, "10.0.25.010") != null);
    }
}
