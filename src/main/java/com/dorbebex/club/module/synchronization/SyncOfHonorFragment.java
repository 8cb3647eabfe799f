/*
 * Presents a sync screen: it fetches title and message texts from the server, shows them with
 * local fallbacks, and offers an agree checkbox whose appended link opens SynchroMsgActivity. The
 * agree button stays disabled until the box is checked. Tapping it runs submitSync once
 * checkNetAndLoginState passes; submitSync shows a syncing dialog and sends a request keyed by the
 * current user id. The exit button opens a reusable dialog that can either submit or close the
 * activity. syncBean is the shared state: loadSyncInfo sets or clears it, and updateSyncTexts
 * renders from it.
 */
package com.dorbebex.club.module.synchronization;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.bean.HonorSyncBean;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ViewTextUtils;
import unnamed.JsonCallback;
import unnamed.ToastUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import unnamed.GetRequest;
import unnamed.StringUtils;
import unnamed.ForumRequests;
import unnamed.UserSession;
import unnamed.DialogUtils;
import unnamed.BaseDialog;
import unnamed.OneButtonDialog;
import unnamed.TwoButtonDialog;
import unnamed.LinkSpan;

public class SyncOfHonorFragment extends BaseActionFragment {
    /**
     * Argument key read in onCreate; NO_POSITION marks a fragment created without a usable
     * position.
     */
    public static final String ARG_POSITION = "position";
    public static final int NO_POSITION = -1;

    /**
     * Filled from the arguments in onCreate, and also written as the root view's tag by
     * onViewToSetTag.
     */
    public int position = NO_POSITION;
    /**
     * True only for positions of 0 or more: newInstance(0) gives true, while newInstance(-1) or
     * missing arguments give false.
     */
    public boolean hasPosition = false;
    /**
     * Both dialogs are built lazily on first use and then reused, so their callbacks are fixed
     * when they are created.
     */
    public TwoButtonDialog exitDialog;
    public OneButtonDialog syncingDialog;

    /**
     * The last successful result of loadSyncInfo; it is null before a result arrives and after any
     * failure, and updateSyncTexts reads it.
     */
    public HonorSyncBean syncBean;

    public View exitButton;
    public TextView titleView;
    public TextView infoView;
    public TextView agreeButton;
    public TextView agreeShadowButton;
    public View submitLayout;
    public View progressView;

    public CheckedTextView agreeCheckBox;
    /**
     * Becomes true when the link span reports a press; each checkbox click resets it to false.
     */
    public boolean agreeLinkClicked;

    public static SyncOfHonorFragment newInstance(int position) {
        SyncOfHonorFragment f = new SyncOfHonorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        f.setArguments(args);
        return f;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_sync_of_to_honor;
    }

    @Override
    public void onViewToSetTag(View contentView) {
        // A null view is ignored; otherwise the tag is the boxed position, which is -1 when no
        // position was given.
        if(contentView == null) {
            return;
        }
        contentView.setTag(this.position);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The click listener below reads agreeButton, which is assigned further down; that works
        // because clicks are handled on the main thread only after initView returns.
        agreeCheckBox = (CheckedTextView) $(R.id.ctv_sync);
        agreeCheckBox.setText(R.string.msg_agree_sych);
        // The link text gets its own span over its full length, from 0 to length, and is appended
        // after the agree text, so only that tail acts as a link.
        String linkText = getString(R.string.msg_agree_link);
        SpannableString link = new SpannableString(linkText);
        LinkSpan span = new LinkSpan();
        span.setListener(new LinkSpan.Listener() {
            @Override
            public void onLinkPressed() {
                agreeLinkClicked = true;
            }

            @Override
            public boolean onLinkClick() {
                // Opens the info screen; the false result goes back to LinkSpan unchanged.
                SynchroMsgActivity.startFrom(getActivity());
                return false;
            }
        });
        link.setSpan(span, 0, linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreeCheckBox.append(link);
        agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                agreeLinkClicked = false;
                // Toggles the box and copies the new state to agreeButton. An unchecked box
                // becomes checked with the button enabled, and a second click disables it again.
                boolean b = !agreeCheckBox.isChecked();
                agreeCheckBox.setChecked(b);
                agreeButton.setEnabled(b);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ViewTextUtils.enableLinkMovement(agreeCheckBox);

        progressView = $(R.id.ly_progress);
        // Hidden here, and hidden again in the onFinish callback of loadSyncInfo.
        progressView.setVisibility(View.GONE);

        exitButton = $(R.id.btn_exit);
        exitButton.setOnClickListener(this);

        titleView = (TextView) $(R.id.honor_title);
        infoView = (TextView) $(R.id.honor_info);

        submitLayout = $(R.id.ll_submit);
        agreeButton = (TextView) $(R.id.btn_agree);
        // Disabled until the checkbox is checked, so a submit from this button needs the box
        // checked first.
        agreeButton.setEnabled(false);
        agreeButton.setOnClickListener(this);


        agreeShadowButton = (TextView) $(R.id.btn_agree_shadow);

        ViewTextUtils.setBold(titleView, true);

        // Runs last, after every view that updateSyncTexts and onFinish use has been found.
        loadSyncInfo();
    }

    /**
     * Title and message fall back independently. A bean with an empty title and the message "abc"
     * shows the default title with "abc", and a null bean shows both defaults.
     */
    public final void updateSyncTexts() {
        if (syncBean == null) {
            titleView.setText(R.string.title_of_sync_activity);
            infoView.setText(R.string.msg_info_of_sync);
        } else {
            if (!StringUtils.isEmpty(syncBean.getGetSyncTitle())) {
                titleView.setText(syncBean.getGetSyncTitle());
            } else {
                titleView.setText(R.string.title_of_sync_activity);
            }
            if (!StringUtils.isEmpty(syncBean.getGetSyncMsg())) {
                infoView.setText(syncBean.getGetSyncMsg());
            } else {
                infoView.setText(R.string.msg_info_of_sync);
            }

        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: position -1 and hasPosition false.
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt(ARG_POSITION, NO_POSITION);
            hasPosition = position > NO_POSITION;
        }

    }


    @Override
    public void widgetClick(View v) {
        if (v == agreeButton) {
            // checkNetAndLoginState must return true before a request is sent; otherwise nothing
            // happens here.
            if (checkNetAndLoginState()) {
                submitSync();
            }
        } else if (v == exitButton) {
            showExitDialog();
        } else if (v == agreeCheckBox) {
            agreeLinkClicked = false;
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }
    }

    public final void showExitDialog() {
        if (exitDialog == null) {
            // The dialog is created once and reused. Choosing "continue" calls submitSync when the
            // box is checked and the network/login check passes, and
            // choosing "exit" finishes the activity unless it is already finishing.
            exitDialog = TwoButtonDialog.create(
                        getActivity(),
                        R.string.dialog_title_exit,
                        R.string.dialog_msg_sync_exit,
                        R.string.dialog_btn_sync_continue,
                        R.string.dialog_btn_sync_exit,
                        new BaseDialog.ConfirmListener.DialogClickCallback<TwoButtonDialog, Object> () {

                            @Override
                            public void onCancle(TwoButtonDialog dialog) {
                                DialogUtils.dismiss(dialog);
                                // getActivity can be null once the fragment is detached, and
                                // finish is skipped when the activity is already finishing.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().finish();

                                }
                            }

                            @Override
                            public void onSure(TwoButtonDialog dialog) {
                                DialogUtils.dismiss(dialog);
                                // Submitting from the dialog also needs the box checked, the same
                                // condition that enables the agree button.
                                if (agreeCheckBox.isChecked() && checkNetAndLoginState()) {
                                    submitSync();
                                }
                            }
                        }

                );
        }
        DialogUtils.show(exitDialog, true);
    }

    public final void submitSync() {
        // The syncing dialog is shown before the request is sent. The callbacks below don't
        // dismiss it; the user closes it with its single button.
        showSyncingDialog();
        // Passes this fragment together with the id from UserSession.getUid().
        ForumRequests.requestByUid(this, UserSession.getUid(),
                new JsonCallback<BaseStateInfo>() {

                    @Override
                    public void onError(HttpResponse<BaseStateInfo> response) {
                        super.onError(response);
                        ToastUtils.showRes(R.string.load_more_fail);
                    }

                    @Override
                    public void onSuccess(HttpResponse<BaseStateInfo> response) {
                        BaseStateInfo body = response.body();
                        int result = body.getResult();
                        String resultmsg = body.getResultmsg();

                        // A result of 0 is success. The texts are re-rendered from the current
                        // syncBean, not from this response, and the server message is shown as a
                        // toast, or a default success text when it is empty. Any other code goes
                        // to ErrorHandler together with the message.
                        if (result == 0) {
                            updateSyncTexts();
                            if (!StringUtils.isEmpty(resultmsg)) {
                                ToastUtils.showText(resultmsg);
                            } else {
                                ToastUtils.showRes(R.string.msg_option_success);
                            }

                        } else {
                            ErrorHandler.checkError(result, resultmsg);
                        }
                    }
                });

    }

    public final void showSyncingDialog() {
        // Created only once; later calls just show it again.
        if (syncingDialog == null) {
            syncingDialog = OneButtonDialog.create(
                    getActivity(),
                    R.string.dialog_msg_syncing,
                    R.string.dialog_msg_know,
                    new BaseDialog.ConfirmListener.DialogClickCallback<OneButtonDialog, Object>() {
                        @Override
                        public void onSure(OneButtonDialog dialog) {
                            DialogUtils.dismiss(dialog);
                        }

                    });

        }
        DialogUtils.show(syncingDialog, true);
    }


    /**
     * 请求同步信息
     */
    public final void loadSyncInfo() {
        // Both failure paths, a transport error and a nonzero result, clear syncBean and show the
        // default texts. onFinish hides the progress view in every case.
        ForumRequests.getDefaultData(this, new JsonCallback<HonorSyncBean>() {

            @Override
            public void onStart(GetRequest<HonorSyncBean, ? extends  GetRequest> request) {
                super.onStart(request);
            }

            @Override
            public void onError(HttpResponse<HonorSyncBean> response) {
                super.onError(response);
                syncBean = null;
                updateSyncTexts();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onSuccess(HttpResponse<HonorSyncBean> response) {
                HonorSyncBean body = response.body();
                int result = body.getResult();
                String resultmsg = body.getResultmsg();

                if (result == 0) {
                    syncBean = body;
                    updateSyncTexts();

                } else {
                    ErrorHandler.checkError(result, resultmsg);
                    syncBean = null;
                    updateSyncTexts();
                }
            }
        });
    }
}
