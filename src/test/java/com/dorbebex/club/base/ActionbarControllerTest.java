/*
 * Checks, in a Robolectric activity whose support action bar is a Toolbar, that
 * ActionbarController.setDisplayOptions hides its custom title view when the mask includes the
 * title bit but the options value leaves that bit clear.
 */
package com.dorbebex.club.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionbarControllerTest {

    @Test
    public void aMaskedBitLeftOutOfTheOptionsHidesTheTitle() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Toolbar toolbar = new Toolbar(activity);
        activity.setContentView(toolbar);
        activity.setSupportActionBar(toolbar);
        ActionbarController bar = new ActionbarController(activity, activity.getSupportActionBar());

        // Options 0 with mask DISPLAY_SHOW_TITLE clears the title bit and leaves every other
        // option as it was.
        bar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        assertEquals(View.GONE, bar.customLayout.titleView.getVisibility());
    }
}
