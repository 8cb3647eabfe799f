/*
 * Wraps the platform link handling so that a RuntimeException from a touch is swallowed. Returning
 * false reports the event as not handled.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/** Makes the links of a text view tappable; a touch that the text can't take is ignored. */
public class SafeLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
