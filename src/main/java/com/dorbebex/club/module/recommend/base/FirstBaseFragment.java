/*
 * Turns both fragment visibility signals, the user visible hint and show/hide changes, into
 * onVisible or onInvisible calls, and onVisible runs lazyLoad, which subclasses override to load
 * data only when shown.
 */
package com.dorbebex.club.module.recommend.base;

import com.dorbebex.club.base.fragment.BaseTabSubFragment;

/**
 * 类描述 ：Fragment基类实现，处理Fragment懒加载等问题
 */
public abstract class FirstBaseFragment extends BaseTabSubFragment {

    //1、在user visible时触发
    public void onVisible(){
        lazyLoad();
    }
    //2、在user invisible触发
    public void onInvisible(){
    }
    /*
     *此方法用于数据的懒加载，只有在fragment visiable时才进行加载
     */
    public void lazyLoad(){
    }



    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        // Runs on every hint change, so lazyLoad may run again each time the hint becomes true.
        if (isUserVisibleHint) {
            onVisible();
        } else {
            onInvisible();
        }
    }


    /*
     * 在show时，触发onVisible()；在hide时，触发onInvisible()
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        logCurrentMethod();
        super.onHiddenChanged(hidden);
        // Showing after a hide also reaches lazyLoad.
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Tab refresh notifications are ignored here.
     */
    @Override
    public void onTabRefreshState(boolean visible, int groupId, boolean useAnimation) {
    }
}
