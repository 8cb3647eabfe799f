/*
 * Relays a parent's visibility changes to the one child fragment given at construction, passing
 * the flag unchanged to onParentUserVisibleHint.
 */
package unnamed;

import com.dorbebex.club.base.BaseStatisticsFragment;

/**
 * 父页面可见性变化时通知子页面。
 */
public class ParentVisibleHintListener implements BaseStatisticsFragment.OnParentVisibleOrHintListener {

    private final BaseStatisticsFragment child;

    public ParentVisibleHintListener(BaseStatisticsFragment child) {
        this.child = child;
    }

    @Override
    public void onParentVisibleChanged(boolean visible) {
        child.onParentUserVisibleHint(visible);
    }
}
