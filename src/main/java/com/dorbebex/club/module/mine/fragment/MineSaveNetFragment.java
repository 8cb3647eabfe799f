/*
 * Lets the user choose between two image-loading modes, WLAN only (0) and mobile network plus WLAN
 * (1), and stores the choice in two boolean preferences. initData turns the stored flags into a
 * mode and marks the matching icon. A click on either row goes through widgetClick, which sets the
 * saveMode field, writes the flags with saveMode(int) and redraws the icons. saveMode(int) also
 * posts a CODE_DO_NO_PHOTO event so other screens can react. updateModeIcons skips any icon view
 * that is still null, so calling it before initView has bound the views does nothing.
 */
package com.dorbebex.club.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.base.MineBaseFragment;

import unnamed.HttpResponse;
import unnamed.EventBusHelper;
import unnamed.AppPrefs;
import unnamed.NetworkUtils;

/**
 * MineSaveNetFragment
 * description: 省流量模式 fragment
 */
public class MineSaveNetFragment extends MineBaseFragment {

    /**
     * Check mark for the mobile network and WLAN row, drawn as selected for mode 1.
     */
    public ImageView gprsWlanIcon;

    /**
     * Check mark for the WLAN-only row, drawn as selected for mode 0.
     */
    public ImageView wlanIcon;

    /**
     * Clickable row; a click selects mode 1 in widgetClick.
     */
    public ViewGroup gprsWlanLayout;

    /**
     * Clickable row; a click selects mode 0 in widgetClick.
     */
    public ViewGroup wlanLayout;

    /**
     * @see MineSaveNetFragment#saveMode(int)
     * 0：仅WLAN，1：移动网络和WLAN，2：无图
     */
    public int saveMode = 1;

    public static MineSaveNetFragment newInstance() {
        MineSaveNetFragment fragment = new MineSaveNetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static MineSaveNetFragment newInstance(String param1) {
        MineSaveNetFragment fragment = new MineSaveNetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindingView () {
        return R.layout.fans_mine_fragment_save_net;
    }

    @Override
    public void initData () {
        // picture_auto_module is checked first, so when both flags are true the mode is 0.
        // saveMode(0) can leave both flags true when it runs off WLAN. Example:
        // picture_auto_module true and no_picture_module true gives 0. The mode falls back to 1
        // only when both flags are false.
        int selectedMode;
        if (AppPrefs.getInstance().getBooleanPref("picture_auto_module", false)) {
            saveMode = 0;
            selectedMode = 0;
        } else if (AppPrefs.getInstance().getBooleanPref("no_picture_module", false)) {
            saveMode = 2;
            selectedMode = 2;
        }else{
        	saveMode = 1;

        selectedMode =1;
        }

        
        // Mode 2 matches no case in updateModeIcons, so neither icon is set for it.
        updateModeIcons(selectedMode);
    }

    @Override
    public int initTitle () {
        return R.string.settings_picture_model;
    }

    @Override
    public Toolbar initToolbar () {
        return null;
    }

    @Override
    public void initView () {
        gprsWlanIcon = $(R.id.gprs_wlan_iv);
        wlanIcon = $(R.id.wlan_iv);
        gprsWlanLayout = $(R.id.gprs_wlan_layout);
        wlanLayout = $(R.id.wlan_layout);
        setOnClick(gprsWlanLayout, wlanLayout);
    }

    @Override
    public void loadDataError (HttpResponse<String> httpResponse, String tag) {

    }

    @Override
    public void loadDataSuccess (HttpResponse<String> httpResponse, String tag) {

    }

    /**
     * Marks one of the two icons as selected: 0 selects the WLAN icon and 1 selects the mobile
     * network and WLAN icon. Any other value, including 2, changes nothing. The parameter shadows
     * the field, so the caller decides which value is drawn.
     */
    public void updateModeIcons(int saveMode){
        switch (saveMode) {
            case 0:
                if (null != wlanIcon) {
                    wlanIcon.setImageResource(R.mipmap.autoplay_selected);
                }
                if (null != gprsWlanIcon) {
                    gprsWlanIcon.setImageResource(R.mipmap.autoplay_unselected);
                }
                break;
            case 1:
                if (null != wlanIcon) {
                    wlanIcon.setImageResource(R.mipmap.autoplay_unselected);
                }
                if (null != gprsWlanIcon) {
                    gprsWlanIcon.setImageResource(R.mipmap.autoplay_selected);
                }
                break;
           
        }
     
    }

    @Override
    public void networkNotConnected () {

    }

    /**
     * 保存网络模式
     * @param saveMode 模式类型
     */
    public void saveMode (int saveMode) {
        // Writes both flags for each case so that no stale combination is left behind, then posts
        // event code CODE_DO_NO_PHOTO so listeners pick up the new mode. Any value other than 0, 1
        // or 2 writes nothing and posts nothing.
        switch (saveMode) {
            case 0:
                AppPrefs.getInstance().setBooleanPref("picture_auto_module", true);
                // In mode 0 the no-picture flag follows the network at the moment of saving. On a
                // connected Wi-Fi link it is cleared; otherwise it is set.
                if (NetworkUtils.isNetworkAvailable(mContext)
                    && NetworkUtils.isWifi(mContext)) {
                    AppPrefs.getInstance()
                        .setBooleanPref("no_picture_module", false);
                } else {
                    AppPrefs.getInstance()
                        .setBooleanPref("no_picture_module", true);
                }
                EventBusHelper.getDefault().post(
                    new Event<Bundle>(CommonEvent.EventCode.CODE_DO_NO_PHOTO)
                );
                break;
            case 1:
                AppPrefs.getInstance().setBooleanPref("no_picture_module", false);
                AppPrefs.getInstance().setBooleanPref("picture_auto_module", false);
                EventBusHelper.getDefault().post(
                    new Event<Bundle>(CommonEvent.EventCode.CODE_DO_NO_PHOTO)
                );
                break;
            case 2:
                AppPrefs.getInstance().setBooleanPref("picture_auto_module", false);
                AppPrefs.getInstance().setBooleanPref("no_picture_module", true);
                EventBusHelper.getDefault().post(
                    new Event<Bundle>(CommonEvent.EventCode.CODE_DO_NO_PHOTO)
                );
                break;
                
        }
        
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
    }

    @Override
    public void widgetClick (View v) {
        switch (v.getId()) {
            case R.id.gprs_wlan_layout:
                // The field is set before the two calls so the held, stored and drawn modes all
                // agree.
                saveMode = 1;
                saveMode(saveMode);
                updateModeIcons(saveMode);
                break;
          
            case R.id.wlan_layout:
                saveMode = 0;
                saveMode(saveMode);
                updateModeIcons(saveMode);
                break;
            default:

                break;
        }
    }

    @Override
    public String getPageName () {
        return HwFansApplication.getInstance().getString(R.string.page_name_settings);
    }
}
