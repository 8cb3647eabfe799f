package com.dorbebex.club.module.mine.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.webs.OpenSourceProtocalActivity;
import com.dorbebex.club.webs.PrivateProtocalActivity;
import com.dorbebex.club.webs.UserProtocalActivity;
import com.dorbebex.club.webs.recommend.RecommendPrivateProtocalActivity;
import com.dorbebex.club.webs.recommend.RecommendUserProtocalActivity;
import com.dorbebex.ui_agent.UiKitSwitch;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.BaseDialog;
import unnamed.CancelConfirmDialog;
import unnamed.DensityUtils;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;
import unnamed.HttpResponse;
import unnamed.Nullable;
import unnamed.NonNull;
import unnamed.PrivacyClickSpan;
import unnamed.PrivacyProtocolManager;
import unnamed.ResourceUtils;
import unnamed.SafeLinkMovementMethod;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;

/**
 * @Description ：关于
 */
public class MineAboutFragment extends MineBaseFragment implements CompoundButton.OnCheckedChangeListener {

    public TextView appVersionTv;
    public TextView appAndTv;
    public TextView openSourceTv;
    public UiKitSwitch stopSwitch;
    /**
     * Bottom dialog built by showStopServiceDialog, kept in a field so onDestroy can dismiss it
     * while it is still showing.
     */
    public AlertDialog stopDialog;
    public LinearLayout logoLayout;
    public RelativeLayout switchLayout;
    public View stubView;
    public LinearLayout bottomLayout;
    public TextView copyrightTv;
    /**
     * Pixel height read from the arguments in initView, defaulting to 56dp; it is one of the terms
     * subtracted when sizing the stub.
     */
    public int toolbarHeight;
    /**
     * Last height computed for stubView, meaning the space left over after the fixed blocks,
     * toolbar, status bar and a 56dp margin.
     */
    public int stubHeight;
    /**
     * Measured heights of the logo, switch and bottom blocks; they stay 0 until the runnable
     * posted in onViewCreated reads them after layout.
     */
    public int logoHeight;
    public int switchHeight;
    public int bottomHeight;

    /**
     * Stores the pixel height under the exact key that initView reads; if the spelling differs on
     * either side, the 56dp default is used instead.
     */
    public static MineAboutFragment createWithToolbarHeight(int statusHeight) {
        MineAboutFragment fragment = new MineAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("toobarHeight", statusHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Puts only a type string in the arguments, so initView falls back to the 56dp toolbar height;
     * this class never reads the type key.
     */
    public static MineAboutFragment createWithType(String typeName) {
        MineAboutFragment fragment = new MineAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void bindCopyrightText(TextView view) {
        view.setText(ResourceUtils.getFormattedString(R.string.app_copyright, 2021, 2023));
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_about;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_about);
    }

    @Override
    public void initData() {
        // Needs appAndTv and openSourceTv, which initView binds.
        initAgreementSpans();
    }

    /**
     * Formats the agreement sentence from the app_and pattern, which takes the four titles as
     * arguments in this order, then marks each title with a click span that opens its own protocol
     * activity. Each title must occur in the formatted text. Because indexOf finds only the first
     * occurrence, a title that also appears inside earlier text gets linked at that earlier spot.
     */
    public final void initAgreementSpans() {
        String serviceRules = ResourceUtils.getString(R.string.service_rules1);
        String and = ResourceUtils.getString(R.string.app_and);
        String privacy = ResourceUtils.getString(R.string.privacy_title_policy1);
        String userService = ResourceUtils.getString(R.string.recommend_service);
        String userPrivate = ResourceUtils.getString(R.string.recommend_service_private);
        String content = String.format(and, serviceRules, privacy, userService, userPrivate);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        // Start offsets in the order serviceRules, privacy, userService, userPrivate; the setSpan
        // calls below read this array in the same order.
        int[] startIndex = new int[]{content.indexOf(serviceRules), content.indexOf(privacy), content.indexOf(userService), content.indexOf(userPrivate)};
        // Four separate span objects are needed because setting one span instance again on a
        // Spannable moves it rather than adding a second range.
        PrivacyClickSpan span = new PrivacyClickSpan(getContext(), new PrivacyClickSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick() {
                UserProtocalActivity.launch(getActivity());
            }
        });
        PrivacyClickSpan spanPrivacy = new PrivacyClickSpan(getContext(), new PrivacyClickSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick() {
                PrivateProtocalActivity.launch(getActivity());
            }
        });
        PrivacyClickSpan spanUserService = new PrivacyClickSpan(getContext(), new PrivacyClickSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick() {
                RecommendUserProtocalActivity.launch(getActivity());
            }
        });
        PrivacyClickSpan spanPrivate = new PrivacyClickSpan(getContext(), new PrivacyClickSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick() {
                RecommendPrivateProtocalActivity.launch(getActivity());
            }
        });
        // For example, a title starting at 5 with length 4 covers [5, 9).
        stringBuilder.setSpan(span, startIndex[0], startIndex[0] + serviceRules.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(spanPrivacy, startIndex[1], startIndex[1] + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(spanUserService, startIndex[2], startIndex[2] + userService.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(spanPrivate, startIndex[3], startIndex[3] + userPrivate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        appAndTv.setText(stringBuilder);
        // Installs the movement method that routes touches on the text to its spans, so the links
        // respond to taps.
        appAndTv.setMovementMethod(new SafeLinkMovementMethod());
        // Highlight color 0 is fully transparent, so a tapped link gets no colored background.
        appAndTv.setHighlightColor(0);
        String openSource = ResourceUtils.getString(R.string.setting_opensuorce);
        SpannableStringBuilder builder = new SpannableStringBuilder(openSource);
        PrivacyClickSpan spanOpenSource = new PrivacyClickSpan(getContext(), new PrivacyClickSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick() {
                OpenSourceProtocalActivity.launch(getActivity());
            }
        });

        // A string's indexOf of itself returns 0, so the span covers the whole label; for example,
        // a 12-character label gets the range [0, 12).
        int startIndexOpenSource = openSource.indexOf(openSource);
        builder.setSpan(spanOpenSource, startIndexOpenSource, startIndexOpenSource + openSource.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        openSourceTv.setText(builder);
        openSourceTv.setMovementMethod(new SafeLinkMovementMethod());
        openSourceTv.setHighlightColor(0);
    }

    /**
     * Attaches object to the first occurrence of key in textContent and returns early for an empty
     * key. A key that does not occur gives a start of -1, and setSpan then throws
     * IndexOutOfBoundsException, which setStopServiceText catches.
     */
    public final void setSpanForText(SpannableString spannableString, String textContent, String key, Object object) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        int start = textContent.indexOf(key);
        spannableString.setSpan(object, start, start + key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int initTitle() {
        return R.string.page_name_about;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String luan) {
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> data, String luan) {

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only turning the switch on opens the dialog. The dialog callbacks turn it back off with
        // setChecked(false), which re-enters here with isChecked false and is ignored, so no
        // second dialog opens.
        if (compoundButton.getId() == R.id.stop_switch && isChecked) {
            showCancelConfirmDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it is still showing and the activity is alive and not
        // finishing, then drops the reference.
        if (mActivity != null && !mActivity.isFinishing() && stopDialog != null && stopDialog.isShowing()) {
            DialogUtils.dismissDialog(stopDialog, true);
            stopDialog = null;
        }
    }

    @Override
    public void initView() {
        // getArguments must be non-null, so the fragment has to be created through one of the two
        // factory methods.
        this.toolbarHeight = getArguments().getInt("toobarHeight", DensityUtils.dp2px(56.0f));
        appVersionTv = (TextView) $(R.id.tv_app_version);
        appAndTv = (TextView) $(R.id.tv_app_and);
        openSourceTv = (TextView) $(R.id.tv_app_opensource);
        appVersionTv.setText(ResourceUtils.getAppVersion());
        stopSwitch = (UiKitSwitch) $(R.id.stop_switch);
        stopSwitch.setOnCheckedChangeListener(this);
        logoLayout = (LinearLayout) $(R.id.ll_logo);
        switchLayout = (RelativeLayout) $(R.id.rl_switch);
        stubView = $(R.id.v_stub);
        bottomLayout = (LinearLayout) $(R.id.ll_bottom);
        copyrightTv = (TextView) $(R.id.tv_app_copyright);
        logoLayout.setContentDescription("星河社区,版本" + ResourceUtils.getAppVersion());
        switchLayout.setContentDescription("停止服务" + (stopSwitch.isChecked() ? "选中" : "未选中"));
        bindCopyrightText(copyrightTv);
        logoLayout.setContentDescription("星河社区版本：" + ResourceUtils.getAppVersion());
        switchLayout.setContentDescription("停止服务");
    }

    /**
     * Subtracts the logo, switch, bottom, a fixed 56dp, the toolbar and the status bar from the
     * new root height, then clamps the result at 0. Example: 2000 - (400+150+300+168+168+80) =
     * 734.
     */
    @Override
    public void onRootViewSizeChanged(int w, int h2, int oldw, int oldh) {
        super.onRootViewSizeChanged(w, h2, oldw, oldh);
        getSizeCallback().getWindowHeight();
        this.stubHeight = h2 - ((this.logoHeight + this.switchHeight + this.bottomHeight + DensityUtils.dp2px(56.0f) + this.toolbarHeight) + StatusBarUtils.getStatusBarHeight(getContext()));
        if (this.stubHeight < 0) {
            this.stubHeight = 0;
        }
        updateStubLayout(this.stubHeight);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the measurement until after layout, when getHeight returns real sizes
        // instead of 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                MineAboutFragment.this.logoHeight = MineAboutFragment.this.logoLayout.getHeight();
                MineAboutFragment.this.switchHeight = MineAboutFragment.this.switchLayout.getHeight();
                MineAboutFragment.this.bottomHeight = MineAboutFragment.this.bottomLayout.getHeight();
                // This first pass uses the full screen height, not the root height that
                // onRootViewSizeChanged receives. For example, a screen of 2400 minus
                // 400+150+300+168+168+80 leaves 1134.
                int h = DensityUtils.getScreenHeight();
                MineAboutFragment.this.stubHeight = h - ((MineAboutFragment.this.logoHeight + MineAboutFragment.this.switchHeight + MineAboutFragment.this.bottomHeight + DensityUtils.dp2px(56.0f) + MineAboutFragment.this.toolbarHeight) + StatusBarUtils.getStatusBarHeight(MineAboutFragment.this.getContext()));
                MineAboutFragment.this.updateStubLayout(MineAboutFragment.this.stubHeight);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Builds the message for the stop-service dialog. When the agreement has been given, it uses
     * the two-argument resource naming both agreements; otherwise it uses the one-argument
     * resource. Each named agreement is then linked to its activity.
     */
    public final void setStopServiceText(TextView tv, boolean isHuafenStatementAgreed) {
        String stopService = ResourceUtils.getString(R.string.guide_privacy_huafen_agreement);
        String userService = ResourceUtils.getString(R.string.recommend_service);
        String content = isHuafenStatementAgreed ? ResourceUtils.getFormattedString(R.string.termination_app_content1, stopService, userService) : ResourceUtils.getFormattedString(R.string.termination_app_content, stopService);
        // Plain text is set first so the label still shows the message if span setup throws and
        // the catch below swallows the exception.
        tv.setText(content);
        try {
            SpannableString builder = new SpannableString(content);
            setSpanForText(builder, content, stopService, new PrivacyClickSpan(getContext(), new PrivacyClickSpan.OnSpanClickListener() {
                @Override
                public void onSpanClick() {
                    UserProtocalActivity.launch(MineAboutFragment.this.getActivity());
                }
            }));
            // The userService title exists only in the two-argument text, so its span is added
            // only in that case.
            if (isHuafenStatementAgreed) {
                setSpanForText(builder, content, userService, new PrivacyClickSpan(getContext(), new PrivacyClickSpan.OnSpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        RecommendUserProtocalActivity.launch(MineAboutFragment.this.getActivity());
                    }
                }));
            }
            tv.setText(builder);
            tv.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException ex) {
        }
    }

    /**
     * Inflates a custom dialog whose text depends on whether privacy has been agreed, shows it,
     * then moves its window to the bottom with a 16dp offset and a 0.6 dim. Its stop button clears
     * app data; its cancel button and cancellation dismiss the dialog and turn the switch back
     * off.
     */
    public final void showStopServiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View stopDialogView = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.stop_fans_service_dialog, null);
        TextView stopTv = (TextView) stopDialogView.findViewById(R.id.stop_tv);
        TextView stopContentTv = (TextView) stopDialogView.findViewById(R.id.stop_content);
        TextView cancelTv = (TextView) stopDialogView.findViewById(R.id.cancel_tv);
        setStopServiceText(stopContentTv, PrivacyProtocolManager.hasPrivacyAgreed());
        builder.setView(stopDialogView);
        stopDialog = builder.create();
        // Outside touches do not close the dialog, so it closes only through its buttons or
        // cancellation such as the back key.
        stopDialog.setCanceledOnTouchOutside(false);
        stopDialog.show();
        WindowManager.LayoutParams lp = stopDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // x is a raw 10 pixels, while y is converted from 16dp into pixels.
        lp.x = 10;
        lp.y = DensityUtils.dp2px(16.0f);
        lp.dimAmount = 0.6f;
        stopDialog.getWindow().setAttributes(lp);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DialogUtils.dismissDialog(stopDialog, true);
                getStopSwitch(MineAboutFragment.this).setChecked(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        stopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DeviceInfo2.clearAppDataWithCallback();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        stopDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                DialogUtils.dismissDialog(stopDialog, true);
                getStopSwitch(MineAboutFragment.this).setChecked(false);
            }
        });
    }

    /**
     * Shows the dialog that the switch opens. Sure clears app data, while both the cancel callback
     * and cancellation of the dialog turn the switch off, so it does not stay on without a
     * confirmed stop.
     */
    public final void showCancelConfirmDialog() {
        Dialog cancelDialog = new CancelConfirmDialog(getActivity(), new BaseDialog.ConfirmListener.DialogClickCallback() {
            @Override
            public void onCancle(Dialog dialog) {
                super.onCancle(dialog);
                getStopSwitch(MineAboutFragment.this).setChecked(false);
            }

            @Override public void onSure(Dialog dialog) {
                super.onSure(dialog);
                DeviceInfo2.clearAppDataWithCallback();
            }
        });
        // Handles cancellation of the dialog itself, such as the back key, in addition to the
        // cancel button callback above.
        cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                getStopSwitch(MineAboutFragment.this).setChecked(false);
            }
        });
        DialogUtils.show(cancelDialog);
    }

    public final void updateStubLayout(int height) {
        // The cast requires stubView to sit directly in a LinearLayout; calling setLayoutParams
        // below makes the new height take effect on the next layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stubView.getLayoutParams();
        params.height = height;
        stubView.setLayoutParams(params);
    }

    /**
     * Static accessors let the anonymous classes reach fields by passing the fragment explicitly;
     * each setter returns the value it stored.
     */
    public static int getStubHeight(MineAboutFragment fragment) {
        return fragment.stubHeight;
    }

    public static int setStubHeight(MineAboutFragment fragment, int value) {
        fragment.stubHeight = value;
        return value;
    }

    public static int getToolbarHeight(MineAboutFragment fragment) {
        return fragment.toolbarHeight;
    }

    public static void applyStubHeight(MineAboutFragment fragment, int value) {
        fragment.updateStubLayout(value);
    }

    public static UiKitSwitch getStopSwitch(MineAboutFragment fragment) {
        return fragment.stopSwitch;
    }

    public static int getLogoHeight(MineAboutFragment fragment) {
        return fragment.logoHeight;
    }

    public static int setLogoHeight(MineAboutFragment fragment, int value) {
        fragment.logoHeight = value;
        return value;
    }

    public static LinearLayout getLogoLayout(MineAboutFragment fragment) {
        return fragment.logoLayout;
    }

    public static int getSwitchHeight(MineAboutFragment fragment) {
        return fragment.switchHeight;
    }

    public static int setSwitchHeight(MineAboutFragment fragment, int value) {
        fragment.switchHeight = value;
        return value;
    }

    public static RelativeLayout getSwitchLayout(MineAboutFragment fragment) {
        return fragment.switchLayout;
    }

    public static int getBottomHeight(MineAboutFragment fragment) {
        return fragment.bottomHeight;
    }

    public static int setBottomHeight(MineAboutFragment fragment, int value) {
        fragment.bottomHeight = value;
        return value;
    }

    public static LinearLayout getBottomLayout(MineAboutFragment fragment) {
        return fragment.bottomLayout;
    }
}
