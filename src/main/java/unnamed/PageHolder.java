/*
 * Lets a pager adapter hand each page's life cycle to one object, which keeps the page's position,
 * its collector and its root view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a pager adapter: made for a position, bound to that position's collector, made the
 * primary page and destroyed; its root view is the page's view.
 */
public interface PageHolder<C> {
    void setPosition(int position);

    int getPosition();

    void instantiate(ViewGroup container, int position);

    void setPrimary(ViewGroup container, int position);

    void destroy(ViewGroup container, int position);

    void bindCollector(C collector);

    C getCollector();

    View getRootView();

    /**
     * Where the page stands after the adapter's data changed: it keeps its place by default.
     */
    default int getItemPosition() {
        // POSITION_UNCHANGED makes the ViewPager keep this page where it is on
        // notifyDataSetChanged; returning POSITION_NONE instead makes it destroy and rebuild the
        // page.
        return androidx.viewpager.widget.PagerAdapter.POSITION_UNCHANGED;
    }
}
