/*
 * Lets HostListener objects be registered and removed, and exposes a Context that may be null.
 */
package unnamed;

import android.content.Context;

public interface ListenerHost {
    void addListener(@NonNull HostListener listener);

    @Nullable
    Context getContext();

    void removeListener(@NonNull HostListener listener);
}
