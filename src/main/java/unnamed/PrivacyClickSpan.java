/*
 * A ClickableSpan for agreement texts. A tap goes to an optional SpanClickListener, and
 * OnSpanClickListener adapts implementers whose method is named onSpanClick.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable part of an agreement or privacy text: drawn in the link colour without underline,
 * a tap runs its listener (none: the tap does nothing).
 */
public class PrivacyClickSpan extends ClickableSpan {

    /** What a tap on the span does. */
    public interface SpanClickListener {
        void onClick();
    }

    /** The same listener for callers that name the method onSpanClick. */
    public interface OnSpanClickListener extends SpanClickListener {
        void onSpanClick();

        /**
         * Lets an OnSpanClickListener be passed where a SpanClickListener is expected; onClick
         * forwards to onSpanClick.
         */
        @Override
        default void onClick() {
            onSpanClick();
        }
    }

    private final Context context;
    private final SpanClickListener listener;

    public PrivacyClickSpan(Context context, SpanClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Takes the text view's link colour so the span matches other links, and turns off the
        // underline that ClickableSpan draws by default.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
