package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The base of the app's page adapters: a ViewPager adapter whose pages the subclasses make.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
