package unnamed;

import androidx.annotation.ColorRes;

import androidx.annotation.RestrictTo;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Interface allowing control over the tint.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface Tintable {
    /**
     * Sets the tint to be applied.
     */
    void setTintList(ColorStateList tint);

    /**
     * Sets the mode which should be used to apply the tint.
     */
    void setTintMode(PorterDuff.Mode tintMode);

    /**
     * Takes a colour resource id rather than a colour value, unlike setTintList.
     */
    void setTint(@ColorRes int tintResId);

}
