/*
 * Gives each context one helper that queries DisplayManager for a single display by id, for the
 * displays in a category, or for all displays. Helpers are kept in a weak map keyed by the
 * caller's context, and each helper holds the application context.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public final class DisplayHelper {
    /**
     * Weak keys let an entry drop once its keying context is collected. Every access is
     * synchronized on the map itself, because WeakHashMap is not thread-safe.
     */
    public static final WeakHashMap<Context, DisplayHelper> INSTANCES = new WeakHashMap<>();
    public static final String PRESENTATION_CATEGORY = "android.hardware.display.category.PRESENTATION";
    public final Context context;

    public DisplayHelper(Context context) {
        this.context = context;
    }

    @NonNull
    public static DisplayHelper getInstance(@NonNull Context context) {
        DisplayHelper displayHelper;
        synchronized (INSTANCES) {
            displayHelper = INSTANCES.get(context);
            if (displayHelper == null) {
                // The stored value holds the application context rather than the key, so the value
                // never keeps its own weak key alive.
                displayHelper = new DisplayHelper(context.getApplicationContext());
                INSTANCES.put(context, displayHelper);
            }
        }
        return displayHelper;
    }

    @Nullable
    public Display getDisplay2(int displayId) {
        // Returns null when no display has this id.
        return ((DisplayManager) context.getSystemService("display")).getDisplay(displayId);
    }

    @NonNull
    public Display[] getDisplaysByCategory(@Nullable String category) {
        // A null category returns all displays; PRESENTATION_CATEGORY is the value to pass for
        // presentation displays.
        return ((DisplayManager) context.getSystemService("display")).getDisplays(category);
    }

    @NonNull
    public Display[] getDisplays2() {
        return ((DisplayManager) context.getSystemService("display")).getDisplays();
    }
}
