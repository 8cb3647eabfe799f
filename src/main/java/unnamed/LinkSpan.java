/*
 * A clickable text span that draws in the paint's link colour with no underline and forwards
 * clicks to a single optional listener.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text: drawn in the link colour, it tells its listener when it is pressed and
 * when it is clicked.
 */
public class LinkSpan extends ClickableSpan {

    public interface Listener {
        void onLinkPressed();

        /** True when the click is used up by the link. */
        boolean onLinkClick();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            // Both are called in this order on every click; the boolean from onLinkClick is not
            // used here.
            listener.onLinkPressed();
            listener.onLinkClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
