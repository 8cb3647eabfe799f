/*
 * Shows a dialog for editing the user name, with a name field, a repeat hint, and next and cancel
 * buttons. onCreateView inflates the layout, clears the window background and binds the views, and
 * only then attaches click listeners, because those listeners use the bound fields. The fragment
 * registers with EventBusHelper when its view is created; in onDestroy it unregisters and cancels
 * requests keyed to itself. NBS instrumentation calls bracket each lifecycle step for tracing.
 */
package com.dorbebex.club.module.mine.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.EventBusHelper;
import unnamed.Logger2;
import unnamed.RequestFactory;

@NBSInstrumented
@SuppressLint("ValidFragment")
public class MineEditUserDiaLogFragment extends DialogFragment {
    public boolean isSubmitting = false;
    public TextView nextButton;
    public TextView cancelButton;
    public EditText usernameEdit;
    public TextView repeatHintTv;
    public LinearLayout contentLayout;
    public String profileImgPath;
    public String mUsername;
    public String oldUsername;
    public NBSTraceUnit traceUnit;

    /**
     * Cancel dismisses the dialog and next delegates to onNextClick. This must run after
     * bindViews, otherwise the button fields are still null.
     */
    public final void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onNextClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public final void bindViews(View view) {
        nextButton = (TextView) view.findViewById(R.id.edit_username_next);
        cancelButton = (TextView) view.findViewById(R.id.edit_username_cancel);
        usernameEdit = (EditText) view.findViewById(R.id.up_username);
        repeatHintTv = (TextView) view.findViewById(R.id.username_repeat);
    }

    /**
     * Static route to onNextClick for code holding a fragment reference.
     */
    public static void performNextClick(MineEditUserDiaLogFragment fragment) {
        fragment.onNextClick();
    }

    public final void onNextClick() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Sets the dialog style and the Holo light DialogWhenLarge no-action-bar theme in
        // onCreate, because setStyle must be called before the dialog is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.dorbebex.club.module.mine.fragment.MineEditUserDiaLogFragment", container);
        EventBusHelper.getInstance().register(this);
        View view = inflater.inflate(R.layout.fans_mine_dialog_edit_username, null);
        // A transparent window background lets the inflated layout's own background show.
        // getDialog() is non-null only when the fragment is shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(view);
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.dorbebex.club.module.mine.fragment.MineEditUserDiaLogFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView and cancels requests keyed to this fragment
        // once it is destroyed.
        EventBusHelper.getInstance().unregister(this);
        RequestFactory.getInstance().cancelRequests(this);
        Logger2.d("editusernamedialog destroy");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.dorbebex.club.module.mine.fragment.MineEditUserDiaLogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dorbebex.club.module.mine.fragment.MineEditUserDiaLogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.dorbebex.club.module.mine.fragment.MineEditUserDiaLogFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dorbebex.club.module.mine.fragment.MineEditUserDiaLogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
