/*
 * Covers the save-data question. Opening the main screen on mobile data starts the dialog,
 * agreeing with the no-reminder box ticked stores both settings, and declining stores neither.
 */
package com.dorbebex.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NetSettings;

@RunWith(RobolectricTestRunner.class)
public class SaveNetDialogActivityTest {

    @Test
    public void onMobileDataAScreenAsksToSaveDataAndKeepsTheAnswer() {
        // Robolectric's device is on mobile data: opening a page sends the save-net broadcast.
        Robolectric.buildActivity(HwFansActivity.class).setup();
        // Idling the main looper lets the posted work run so the dialog's start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(ask);
        assertEquals(SaveNetDialogActivity.class.getName(), ask.getComponent().getClassName());

        // Building the dialog from the recorded intent keeps any extras the app put on it.
        SaveNetDialogActivity dialog = Robolectric.buildActivity(SaveNetDialogActivity.class, ask).setup().get();
        ((CheckBox) dialog.findViewById(R.id.fans_no_reminder)).setChecked(true);
        dialog.findViewById(R.id.positive_button).performClick();

        // A fresh NetSettings reads what the dialog stored, not state held in the dialog.
        NetSettings settings = new NetSettings(RuntimeEnvironment.getApplication());
        assertTrue(settings.isEnabled());
        assertTrue(settings.isNoReminder());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void decliningLeavesSavingOff() {
        // Here the dialog is started directly, without the main screen, and no box is ticked.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), SaveNetDialogActivity.class);
        SaveNetDialogActivity dialog = Robolectric.buildActivity(SaveNetDialogActivity.class, ask).setup().get();

        dialog.findViewById(R.id.negative_button).performClick();

        NetSettings settings = new NetSettings(RuntimeEnvironment.getApplication());
        assertFalse(settings.isEnabled());
        // No-reminder stays off because declining alone does not set it.
        assertFalse(settings.isNoReminder());
        assertTrue(dialog.isFinishing());
    }
}
