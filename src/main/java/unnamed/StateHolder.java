package unnamed;

import android.os.Parcelable;

/**
 * Saves and restores state as a {@link Parcelable}.
 */
public interface StateHolder {

    /**
     * Must not return null.
     */
    @NonNull
    Parcelable saveState();

    void restoreState(@NonNull Parcelable state);
}
