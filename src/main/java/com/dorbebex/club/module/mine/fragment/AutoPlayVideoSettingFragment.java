/*
 * Lets the user choose one of three video auto-play modes and stores the choice in the app-wide
 * AppPrefs singleton. initView looks up three clickable rows and their three indicator icons and
 * routes row clicks to widgetClick. initData reads the stored mode and redraws the icons through
 * updateSelection. A click sets autoPlayMode, writes it to AppPrefs and then redraws, so the icons
 * and the stored value change together.
 */
package com.dorbebex.club.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.base.MineBaseFragment;

import unnamed.AppPrefs;
import unnamed.HttpResponse;

public class AutoPlayVideoSettingFragment extends MineBaseFragment {
    public ViewGroup gprsWlanLayout;
    public ViewGroup wlanLayout;
    public ViewGroup closeAutoPlayLayout;
    public ImageView gprsWlanIv;
    public ImageView wlanIv;
    public ImageView closeIv;
    /**
     * Holds the mode of the last row clicked; it starts at 1 and initData does not copy the stored
     * mode into it, so until a click it can differ from the saved value.
     */
    public int autoPlayMode = 1;

    public static AutoPlayVideoSettingFragment newInstance() {
        AutoPlayVideoSettingFragment fragment = new AutoPlayVideoSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static AutoPlayVideoSettingFragment newInstanceWithType(
            String str) {
        AutoPlayVideoSettingFragment fragment = new AutoPlayVideoSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void widgetClick(View v) {
        // Only the three row ids are handled and any other view is ignored; each branch writes the
        // preference before redrawing, so the icon shown matches what was saved.
        switch (v.getId()) {
            case R.id.gprs_wlan_layout:
                autoPlayMode = 0;
                setAutoPlayMode(autoPlayMode);
                updateSelection(autoPlayMode);
                break;
            case R.id.wlan_layout:
                autoPlayMode = 1;
                setAutoPlayMode(autoPlayMode);
                updateSelection(autoPlayMode);
                break;
            case R.id.close_auto_play:
                autoPlayMode = 2;
                setAutoPlayMode(autoPlayMode);
                updateSelection(autoPlayMode);
                break;
        }
    }

    public void setAutoPlayMode(int mode) {
        // The value written here is what initData reads back through getAutoPlay the next time the
        // screen loads its data.
        AppPrefs.getInstance().setAutoPlay(mode);
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_auto_play_setting;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return R.string.settings_auto_play_video_model;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_settings);
    }

    @Override
    public void initView() {
        // updateSelection null-checks every icon, so if it runs before these lookups it changes
        // nothing instead of failing.
        gprsWlanIv = (ImageView) $(R.id.gprs_wlan_iv);
        wlanIv = (ImageView) $(R.id.wlan_iv);
        closeIv = (ImageView) $(R.id.close_iv);

        gprsWlanLayout = (ViewGroup) $(R.id.gprs_wlan_layout);
        wlanLayout = (ViewGroup) $(R.id.wlan_layout);
        closeAutoPlayLayout = (ViewGroup) $(R.id.close_auto_play);

        // setOnClick registers the three rows so that their clicks arrive in widgetClick.
        setOnClick(gprsWlanLayout, wlanLayout, closeAutoPlayLayout);
    }

    @Override
    public void initData() {
        // The stored mode goes straight to the icons; autoPlayMode keeps its initial 1 until the
        // user clicks a row.
        int mode = AppPrefs.getInstance().getAutoPlay();
        updateSelection(mode);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response,
                                String requestFlag) {
    }

    @Override
    public void loadDataError(HttpResponse<String> response,
                              String requestFlag) {
    }

    @Override
    public void networkNotConnected() {
    }

    // Modes: 0 = mobile data and WLAN, 1 = WLAN only, 2 = off.
    public void updateSelection(int mode) {
        // Exactly one icon gets the selected image and the other two the unselected one; for
        // example mode 1 marks wlanIv and unmarks gprsWlanIv and closeIv, while a value outside 0
        // to 2 leaves all three icons as they were.
        switch (mode) {
            case 0:
                if (gprsWlanIv != null) {
                    gprsWlanIv.setImageResource(R.mipmap.autoplay_selected);
                }
                if (wlanIv != null) {
                    wlanIv.setImageResource(R.mipmap.autoplay_unselected);
                }
                if (closeIv != null) {
                    closeIv.setImageResource(R.mipmap.autoplay_unselected);
                }
                break;
            case 1:
                if (gprsWlanIv != null) {
                    gprsWlanIv.setImageResource(R.mipmap.autoplay_unselected);
                }
                if (wlanIv != null) {
                    wlanIv.setImageResource(R.mipmap.autoplay_selected);
                }
                if (closeIv != null) {
                    closeIv.setImageResource(R.mipmap.autoplay_unselected);
                }
                break;
            case 2:
                if (gprsWlanIv != null) {
                    gprsWlanIv.setImageResource(R.mipmap.autoplay_unselected);
                }
                if (wlanIv != null) {
                    wlanIv.setImageResource(R.mipmap.autoplay_unselected);
                }
                if (closeIv != null) {
                    closeIv.setImageResource(R.mipmap.autoplay_selected);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
