package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.RestrictTo;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Implemented by views that accept a tint list and a tint mode.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface TintSupportView {
    /**
     * @param tint the tint list to apply.
     */
    void setTintList(@Nullable ColorStateList tint);

    /**
     * May return null, and callers must handle that.
     */
    @Nullable
    ColorStateList getTintList();

    /**
     * @param tintMode the {@link PorterDuff.Mode} to apply.
     */
    void setTintMode(@Nullable PorterDuff.Mode tintMode);

    /**
     * May return null, and callers must handle that.
     */
    @Nullable
    PorterDuff.Mode getTintMode();
}
