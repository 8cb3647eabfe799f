/*
 * Creates a non-null Fragment for the given parent ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface FragmentFactory2 {
    @NonNull
    androidx.fragment.app.Fragment createFragment(@NonNull ViewGroup parent);
}
