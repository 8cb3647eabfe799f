/*
 * Adapts the PageHolder interface to fragment-backed pages. instantiate, setPrimary and destroy
 * forward to the abstract onCreateItem, onSetPrimaryItem and onDestroyItem, and getRootView
 * returns getFragmentView. Position and collector are plain fields written by whoever manages the
 * holder. onFinishUpdate, onStartUpdate and onAttachItem are declared for subclasses but never
 * called from this class.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A pager page held by a fragment: the page calls become the fragment page's item callbacks, and
 * the fragment's view is the page's root view.
 */
public abstract class AbstractPageHolder<F extends Fragment, C> implements PageHolder<C> {
    /**
     * position is 0 and collector is null until setPosition and bindCollector are called; nothing
     * here checks them.
     */
    private int position;
    private C collector;

    public abstract F getFragment();

    public abstract View getFragmentView();

    public abstract void onCreateItem(ViewGroup container, int position);

    public abstract void onSetPrimaryItem(ViewGroup container, int position);

    public abstract void onDestroyItem(ViewGroup container, int position);

    public abstract void onFinishUpdate(ViewGroup container, int position);

    public abstract void onStartUpdate(ViewGroup container, int position);

    public abstract void onAttachItem(ViewGroup container, int position);

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void instantiate(ViewGroup container, int position) {
        // The position passed in is given to the hook and is not stored; getPosition changes only
        // through setPosition.
        onCreateItem(container, position);
    }

    @Override
    public void setPrimary(ViewGroup container, int position) {
        onSetPrimaryItem(container, position);
    }

    @Override
    public void destroy(ViewGroup container, int position) {
        onDestroyItem(container, position);
    }

    @Override
    public void bindCollector(C collector) {
        this.collector = collector;
    }

    @Override
    public C getCollector() {
        return collector;
    }

    @Override
    public View getRootView() {
        // The page's root view is whatever the subclass's fragment view currently is, fetched on
        // every call.
        return getFragmentView();
    }
}
