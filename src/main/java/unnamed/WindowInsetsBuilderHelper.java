/*
 * Static pass-through that sets visibility for the typeMask inset types and returns the builder's
 * result.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsBuilderHelper {
    public static WindowInsets.Builder setVisible(WindowInsets.Builder builder,
            int typeMask, boolean isVisible) {
        return builder.setVisible(typeMask, isVisible);
    }
}
