/*
 * Reports page start and end to BaiduStatManager for fragments that opt in. A page counts as shown
 * only while the fragment is resumed, its own user-visible hint is true and its parent is visible.
 * mOnPageStarted makes each start pair with at most one end. Parent visibility flows down a chain:
 * on attach a child registers a listener with its parent. The parent then forwards both its own
 * setUserVisibleHint values and the parent states it receives. Each child's
 * onParentUserVisibleHint recomputes its own page state.
 */
package com.dorbebex.club.base.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorbebex.club.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaiduStatManager;
import unnamed.BaseWindowFragment;
import unnamed.PermissionUtils;

/**
 * @desc 用户路径统计的Fragment基类
 */
public abstract class BaseStatisticsFragment extends BaseWindowFragment {


    /**
     * 标记当前的Fragment是否处于resume状态
     */
    private boolean mIsOnResume = false;

    /**
     * 表示onPageStart()方法已经执行
     * 即onPageStart()和onPageEnd()尽量成对出现
     */
    private boolean mOnPageStarted = false;

    /**
     * 父类的可见状态
     * 作用：避免子Fragment单独设置可见，而没有设置父类可见时，出现错误的统计时长
     */
    private boolean mParentVisibleOrHint = true;

    /**
     * 父{@code Fragment} 用户是否可见的回调监听
     */
    private final List<ParentVisibleListener> mParentVisibleOrHintListeners = new ArrayList<>();

    /**
     * 获取当前的Fragment对应的pageName值
     */
    public abstract String getPageName();

    /**
     * 是否需要进行用户路径流程统计，如果需要，则pageName值不应该为空
     */
    public abstract boolean needStatisticsPage();

    /**
     * 注册的回调监听
     */
    private void addParentUserVisibleOrHintListener() {
        // Runs from onAttach before super.onAttach; fragments that do not track pages never
        // register with a parent.
        if (!needStatisticsPage()) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof BaseFragment) {
                final BaseStatisticsFragment baseFragment = (BaseStatisticsFragment) parentFragment;
                baseFragment.addParentVisibleOrHintListener(new ParentVisibleListener() {
                    @Override
                    public void onVisibleHintChanged(boolean isVisible) {
                        BaseStatisticsFragment.this.onParentUserVisibleHint(isVisible);
                    }
                });
                //注册后，为了防止错过监听，所以手动调一次
                onParentUserVisibleHint(baseFragment.getUserVisibleHint());
            }
        }
    }

    private void onPageEnd() {
        if (!needStatisticsPage()) {
            return;
        }
        // The flag makes repeated ends no-ops; onPause followed by setUserVisibleHint(false)
        // tracks only one end.
        if (mOnPageStarted) {
            mOnPageStarted = false;
            String pageName = getPageName();
            BaiduStatManager.trackPageEnd(getClass().getName(), pageName);
        }
    }

    private void onPageStart() {
        if (!needStatisticsPage()) {
            return;
        }
        // Likewise a second start without an end in between is ignored.
        if (!mOnPageStarted) {
            mOnPageStarted = true;
            String pageName = getPageName();
            BaiduStatManager.trackPageStart(getClass().getName(), pageName);
        }
    }

    /**
     * 父Fragment可见性改变的回调
     *
     * @param isVisible 是否可见
     */
    private void onParentUserVisibleHint(boolean isVisible) {
        // The new parent state is stored, this page is re-evaluated, and then the state is passed
        // on to this fragment's own children.
        mParentVisibleOrHint = isVisible;
        updatePageState();
        //这里需要回调给要监听的子Fragment进行处理
        for (ParentVisibleListener listener : mParentVisibleOrHintListeners) {
            listener.onVisibleHintChanged(isVisible);
        }
    }

    /**
     * 更新路径页面的状态，如开始、结束
     */
    private void updatePageState() {
        // All three must hold: resumed and hinted visible but with the parent hidden, the page is
        // ended.
        if (mParentVisibleOrHint && mIsOnResume && getUserVisibleHint()) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    /**
     * 注册父Fragment的监听
     *
     * @param listener 监听
     */
    public void addParentVisibleOrHintListener(ParentVisibleListener listener) {
        // Null and equal listeners are skipped. Each listener made in
        // addParentUserVisibleOrHintListener is a new object, though, so repeated attaches each
        // add one.
        if (listener != null && !mParentVisibleOrHintListeners.contains(listener)) {
            mParentVisibleOrHintListeners.add(listener);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // With no host or a null host intent, neither super nor onDealActivityResult runs. The
        // method is final, so subclasses handle results in onDealActivityResult.
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        onDealActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> map) {

    }

    @Override
    public void onAttach(Context context) {
        addParentUserVisibleOrHintListener();
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Only listeners that children registered here are cleared; this fragment's listener stays
        // in its parent's list.
        clearParentVisibleOrHintListener();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        clearParentVisibleOrHintListener();
        super.onDetach();
    }

    public void onDealActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onFoldFoldableDeviceChanged(boolean folding) {

    }

    @Override
    public void onMultiWindowModeChangedByCheck(boolean isInMultiWindowMode) {

    }

    @Override
    public void onPause() {
        // The flag is cleared and the page ended before super.onPause runs.
        mIsOnResume = false;
        updatePageState();
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs first, then the page may start.
        super.onResume();
        mIsOnResume = true;
        updatePageState();
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Children receive this fragment's own hint as their parent state, whatever this
        // fragment's parent state is, before this page is re-evaluated.
        for (ParentVisibleListener listener : mParentVisibleOrHintListeners) {
            listener.onVisibleHintChanged(isVisibleToUser);
        }
        updatePageState();
    }

    @Override
    public void onWindowSizeChanged(int w, int h) {

    }

    public void clearParentVisibleOrHintListener() {
        // Drops every child listener; children are not told.
        mParentVisibleOrHintListeners.clear();
    }

    public interface ParentVisibleListener {

        /**
         * 回调接口
         * 子监听器需要通过注册的方法来添加监听，
         * {@link BaseStatisticsFragment#addParentVisibleOrHintListener(ParentVisibleListener)}
         */
        void onVisibleHintChanged(boolean isVisible);
    }

}
