/*
 * Page holder that binds one Fragment to a pager-style container. It keeps the fragment and a
 * container id, and exposes the fragment and its view to AbstractPageHolder callers. All item
 * lifecycle callbacks are empty, so creating, attaching, showing or destroying a page leaves the
 * fragment untouched here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentHolder<ARC extends Fragment> extends AbstractPageHolder<ARC, ItemCollector> {
    public final ARC fragment;
    public final int containerId;

    public FragmentHolder(ARC fragment) {
        // Without an explicit id, the container id defaults to 0.
        this(0, fragment);
    }

    public FragmentHolder(int containerId, ARC fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
    }

    @Override
    public ARC getFragment() {
        return fragment;
    }

    @Override
    public View getFragmentView() {
        // Returns null before the fragment has created its view or after that view is destroyed,
        // as Fragment.getView does.
        return fragment.getView();
    }

    @Override
    public void onCreateItem(ViewGroup container, int position) {
    }

    @Override
    public void onSetPrimaryItem(ViewGroup container, int position) {

    }

    @Override
    public void onDestroyItem(@NonNull ViewGroup container, int position) {

    }

    @Override
    public void onFinishUpdate(ViewGroup container, int position) {
    }

    @Override
    public void onStartUpdate(ViewGroup container, int position) {

    }

    @Override
    public void onAttachItem(@NonNull ViewGroup container, int position) {

    }
}
