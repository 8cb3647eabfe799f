package unnamed;

import android.view.ViewGroup;

/**
 * Builds the fragment that will be hosted in the given parent.
 */
public interface FragmentFactory2 {
    @NeverNull
    androidx.fragment.app.Fragment createFragment(@NeverNull ViewGroup parent);
}
