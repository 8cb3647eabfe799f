/*
 * Shows switches for optional feature modules, user-experience statistics and advertising, and
 * writes each change back to the store that owns it. initView reads the current state of each
 * setting, sets the switches, and only then attaches this fragment as the checked-change listener.
 * The three module switches use keys in the extend-business preferences and count as on when a key
 * was never written. User experience goes through BaiduStatManager and advertising through
 * AnalyticsReporter. The steps switch gets a click listener instead, and its row and divider are
 * hidden.
 */
package com.dorbebex.club.module.mine.fragment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.ui_agent.UiKitSwitch;

import unnamed.BaiduStatManager;
import unnamed.AnalyticsReporter;
import unnamed.HttpResponse;
import unnamed.PrefsCache;

public class ExtendBusinessExplainSettingFragment extends MineBaseFragment
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept as a field because widgetClick identifies this switch by reference.
     */
    public UiKitSwitch mStepsSwitch;

    @Override
    public int bindingView() {
        return R.layout.extendbusiness_explain_setting_activity;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return R.string.extendbusiness_setting_title;
    }

    @Override
    public void initView() {
        UiKitSwitch mPetalshopSwitch = (UiKitSwitch) $(
                R.id.petalshop_switch);
        // Initial states are set before any listener is attached below, so filling in the switches
        // does not trigger onCheckedChanged or write the same values back.
        mPetalshopSwitch.setChecked(
                isModuleEnabled("petal_shop_module"));
        UiKitSwitch mPivateBetaSwitch = (UiKitSwitch) $(
                R.id.peivatebeta_switch);
        mPivateBetaSwitch.setChecked(
                isModuleEnabled("picture_auto_module"));
        UiKitSwitch mFeedbackSwitch = (UiKitSwitch) $(
                R.id.feedback_switch);
        mFeedbackSwitch.setChecked(
                isModuleEnabled("feed_back_module"));
        UiKitSwitch userExperienceSwitch = (UiKitSwitch) $(
                R.id.userexperience_switch);
        userExperienceSwitch.setChecked(isUserExperienceEnabled());
        UiKitSwitch mAdvertisingSwitch = (UiKitSwitch) $(
                R.id.advertising_switch);
        mAdvertisingSwitch.setChecked(AnalyticsReporter.isAdvertisingEnabled());
        mStepsSwitch = (UiKitSwitch) $(R.id.steps_switch);
        // This switch gets a click listener rather than a checked-change listener, so toggling it
        // never passes through onCheckedChanged.
        mStepsSwitch.setOnClickListener(this);
        mPetalshopSwitch.setOnCheckedChangeListener(this);
        mPivateBetaSwitch.setOnCheckedChangeListener(this);
        mFeedbackSwitch.setOnCheckedChangeListener(this);
        userExperienceSwitch.setOnCheckedChangeListener(this);
        mAdvertisingSwitch.setOnCheckedChangeListener(this);
        hideStepsViews();
    }

    /**
     * Each view is null-checked, so a layout without the steps row or divider leaves the screen
     * unchanged instead of failing.
     */
    public final void hideStepsViews() {
        View stepsLayout = $(
                R.id.extendbusiness_explain_steps_layout);
        View stepsDivider = $(R.id.steps_divider);
        if (stepsLayout != null) {
            // GONE also frees the space the view took in the layout.
            stepsLayout.setVisibility(View.GONE);
        }
        if (stepsDivider != null) {
            stepsDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response,
                                String requestFlag) {
    }

    @Override
    public void loadDataError(HttpResponse<String> response,
                              String requestFlag) {
    }

    public final void onStepsClick() {
    }

    @Override
    public void widgetClick(View v) {
        // Matches by reference, so clicks from any other view do nothing here.
        if (v == mStepsSwitch) {
            onStepsClick();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each switch id maps to the same store that initView read it from; the three module
        // switches reuse the exact keys passed to isModuleEnabled, and any other id is ignored.
        switch (compoundButton.getId()) {
            case R.id.advertising_switch:
                AnalyticsReporter.setAdvertisingEnabled(b);
                return;
            case R.id.feedback_switch:
                setModuleEnabled("feed_back_module", b);
                return;
            case R.id.peivatebeta_switch:
                setModuleEnabled("picture_auto_module", b);
                return;
            case R.id.petalshop_switch:
                setModuleEnabled("petal_shop_module", b);
                return;
            case R.id.userexperience_switch:
                setUserExperienceEnabled(b);
                return;
            default:
                return;
        }
    }

    public static ExtendBusinessExplainSettingFragment newInstance() {
        return new ExtendBusinessExplainSettingFragment();
    }

    public final boolean isUserExperienceEnabled() {
        // Reads the same agreement flag that setUserExperienceEnabled writes through
        // BaiduStatManager.
        return BaiduStatManager.isPermitted();
    }

    public final boolean isModuleEnabled(String key) {
        // Defaults to true, so a module whose key was never stored shows as enabled, for example
        // on first launch.
        return PrefsCache.getBooleanSafe(
                PrefsCache.getExtendBusinessPrefs(),
                key,
                true);
    }

    public final void setModuleEnabled(String key, boolean enabled) {
        // Writes to the same extend-business preferences that isModuleEnabled reads, under the
        // caller's key.
        PrefsCache.putBoolean(
                PrefsCache.getExtendBusinessPrefs(),
                key,
                enabled);
    }

    public final void setUserExperienceEnabled(boolean enabled) {
        BaiduStatManager.setUserAgreement(enabled);
    }
}
