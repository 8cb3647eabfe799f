/*
 * Starts the app the way the launcher does, with the package's launch intent into SplashActivity.
 * It then follows the first link of the privacy guide text to ExtendBusinessExplainActivity. It
 * checks that the feedback switch starts checked, that turning it off stores false under
 * "feed_back_module" in the extend-business prefs, and that the back icon finishes the page. No
 * MineTab is used, so no server is started and there is nothing to close.
 */
package com.dorbebex.club.module.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.ui_agent.UiKitSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class ExtendBusinessExplainActivityTest {

    @Test
    public void theFirstLaunchsExtendedBusinessLinkShowsTheSwitchesAndStoresOneTurnedOff() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idles the main looper so the work the splash screen posted during setup has run before
        // its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView privacy = splash.findViewById(R.id.guide_privacy_tv_start7);
        // The privacy text's first link is the extended business explanation.
        ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class)[0].onClick(privacy);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent but does not launch it, so the test builds the
        // explanation screen from that intent itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ExtendBusinessExplainActivity explain = Robolectric.buildActivity(ExtendBusinessExplainActivity.class, next).setup().get();
        UiKitSwitch feedback = explain.findViewById(R.id.feedback_switch);
        assertTrue(feedback.isChecked());

        feedback.performClick();

        // The default is true, so the check passes only if false was actually written; a missing
        // key would read as true.
        assertFalse(PrefsCache.getBoolean(PrefsCache.getExtendBusinessPrefs(), "feed_back_module", true));
        explain.findViewById(R.id.icon_back).performClick();
        assertTrue(explain.isFinishing());
    }
}
