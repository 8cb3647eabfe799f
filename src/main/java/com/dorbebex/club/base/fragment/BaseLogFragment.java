/*
 * Wraps each fragment lifecycle callback so that, when a subclass turns it on, the callback's name
 * is logged through Logger2, and the create, create-view, start, resume and pause steps are
 * reported to the NBS instrumentation classes. Where both begin and end calls exist, the order is
 * begin report, optional log, super call, end report, so the measured span covers the super call.
 * Every override hands its arguments to super unchanged and returns super's result as is.
 */
package com.dorbebex.club.base.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.Logger2;

/**
 * @desc 打印log的Fragment基类
 */
@NBSInstrumented
public class BaseLogFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Final, so every lifecycle override shares one gate: nothing is logged unless
     * needLogCurrentMethod returns true.
     */
    public final void logCurrentMethod() {
        if (needLogCurrentMethod()) {
            // The class name and this object's toString are joined with no separator, then Logger2
            // is asked to print the current method.
            Logger2.INSTANCE.log(getClass().getName() + this);
            Logger2.INSTANCE.printCurrentMethod();
        }
    }

    /**
     * 是否打印生命周期方法的日志，默认不打印，需要的话由子类重写
     */
    public boolean needLogCurrentMethod() {
        // Off by default; a subclass returns true to log every wrapped callback.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported to the session before the base Fragment records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        logCurrentMethod();
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        logCurrentMethod();
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before logging and super.onCreate, so the create step lies inside the
        // trace that fragmentOnCreateEnd closes.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        logCurrentMethod();
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The runtime subclass name is reported together with this base class's fixed name; the
        // matching end call follows super.onCreateView.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.dorbebex.club.base.fragment.BaseLogFragment", container);
        logCurrentMethod();
        // The view from the base Fragment may be null and is returned unchanged.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.dorbebex.club.base.fragment.BaseLogFragment");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logCurrentMethod();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        logCurrentMethod();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The session start is reported before super.onStart and fragmentStartEnd after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.dorbebex.club.base.fragment.BaseLogFragment", this);
        logCurrentMethod();
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dorbebex.club.base.fragment.BaseLogFragment");
    }

    @Override
    public void onResume() {
        // Resume is bracketed by begin and end reports around super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.dorbebex.club.base.fragment.BaseLogFragment");
        logCurrentMethod();
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dorbebex.club.base.fragment.BaseLogFragment");
    }

    @Override
    public void onPause() {
        // Pause has only a begin report, made before super.onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        logCurrentMethod();
        super.onPause();
    }

    @Override
    public void onStop() {
        // From here on, callbacks only log and delegate, with no instrumentation.
        logCurrentMethod();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        logCurrentMethod();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        logCurrentMethod();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        logCurrentMethod();
        super.onDetach();
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The animation returned by super is passed through untouched.
        logCurrentMethod();
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        logCurrentMethod();
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        logCurrentMethod();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        logCurrentMethod();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logCurrentMethod();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        logCurrentMethod();
        super.onSaveInstanceState(outState);
    }
}
