/*
 * Base for pages shown at an index inside a container. It reads that index from the arguments,
 * tags the root view with it, and turns visibility-hint changes into onVisible or onHidden plus a
 * bus event. Lifecycle steps are bracketed by performance-tracing calls around the super call.
 * readArguments runs from dealArgs, so position stays -1 until then.
 */
package com.dorbebex.club.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PositionProvider;

/**
 * 创建fragment基类
 */
@NBSInstrumented
public abstract class BaseSubWebFragment extends WebActivity.NormalFragment
        implements PositionProvider {

	public static final String POSITION_KEY = "position";
	public static final int DEFAULT_POSITION = -1;

    /**
     * Set only by readArguments; it stays false when there are no arguments.
     */
    private boolean positionValid;
    public NBSTraceUnit traceUnit;
    public int position = DEFAULT_POSITION;

    public boolean isPositionValid() {
        return positionValid;
    }

    public final boolean hasPosition() {
        return getPosition() > DEFAULT_POSITION;
    }

    /**
     * A missing key gives -1; e.g. position 0 makes the page valid, while -1 or an absent key does
     * not.
     */
    public final void readArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            this.position = arguments.getInt(POSITION_KEY, DEFAULT_POSITION);

            this.positionValid = getPosition() > DEFAULT_POSITION;
        }
    }

    @Override
    public void dealArgs(Bundle bundle) {
        super.dealArgs(bundle);
        // super.dealArgs runs first, then the index is read from the fragment's arguments.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dorbebex.club.base.fragment.BaseSubWebFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view is tagged with the boxed index so a container can look the view up by its
        // index.
        view.setTag(getPosition());
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dorbebex.club.base.fragment.BaseSubWebFragment");
        return view;
    }

    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Event CODE_PAGE_SWITCHING carries the boolean and is posted on every call, even an
        // unchanged hint, before onVisible or onHidden runs.
        BusFactory.getBus().post(new Event<Object>(CommonEvent.EventCode.CODE_PAGE_SWITCHING, isVisibleToUser));
        // Every call runs one of the two hooks, so a repeated true calls onVisible again.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onHidden();
        }
    }

    public final int getPosition() {
		return position;
	}

    public abstract void onHidden();

    public abstract void onVisible();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is timed.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dorbebex.club.base.fragment.BaseSubWebFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dorbebex.club.base.fragment.BaseSubWebFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.dorbebex.club.base.fragment.BaseSubWebFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dorbebex.club.base.fragment.BaseSubWebFragment");
    }
}
