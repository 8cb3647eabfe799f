/*
 * Builds CheckableDialog twice from one Builder, with a title, a message, and positive and
 * negative buttons. Both buttons share a listener that records the button code and dismisses the
 * dialog. The first dialog is confirmed with its check box ticked and the second is cancelled
 * unticked. The test checks that each one closes, that each reports its own check state, and that
 * the listener saw the positive code and then the negative code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.dorbebex.club.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckableDialogTest {

    @Test
    public void theDialogShowsThenConfirmsOrCancelsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answers = new ArrayList<>();
        // Dismissing inside the listener is what makes the isShowing checks read false after each
        // click.
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            answers.add(which);
            dialog.dismiss();
        };
        CheckableDialog.Builder builder = new CheckableDialog.Builder(activity)
                .setTitle("Use mobile data?")
                .setMessage("Do not ask again")
                .setPositiveButton("OK", answer)
                .setNegativeButton("Cancel", answer);

        CheckableDialog confirm = builder.create();
        confirm.show();
        assertTrue(confirm.isShowing());
        // The check box is ticked through the dialog's field, and isNoReminderChecked still
        // reports that state after the dialog has been dismissed.
        confirm.checkBox.setChecked(true);
        confirm.findViewById(R.id.positive_button).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(confirm.isNoReminderChecked());

        // A second create gives a new dialog whose check box starts unticked, so
        // isNoReminderChecked is false after the cancel.
        CheckableDialog cancel = builder.create();
        cancel.show();
        cancel.findViewById(R.id.negative_button).performClick();
        assertFalse(cancel.isShowing());
        assertFalse(cancel.isNoReminderChecked());

        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), answers);
    }
}
