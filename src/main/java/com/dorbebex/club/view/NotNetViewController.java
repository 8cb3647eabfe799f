/*
 * Manages a no-network panel inflated into a caller's container. The panel starts hidden and
 * show() reveals it. One button opens system network settings and the other asks the owner to
 * retry. A retry runs only when a ControllerCallback is set and CorelUtils.checkNet(false) passes,
 * and it disables the refresh button until the owner reports the result through refreshed().
 * refreshed() re-enables the button and hides the panel only if the network is back.
 */
package com.dorbebex.club.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.utils.CorelUtils;

/**
 * 无网络 管理类
 */

public class NotNetViewController {

    public static final String SETTINGS_ACTION = "android.settings.SETTINGS";

    private Activity mActivity;

    // 无网络无法连接 顶层view
    private View mContainer;
    // 提示刷新的progress
    private View mProgress;
    private View mBtnToRefresh;
    private View mBtnToSetNet;
    private ControllerCallback mControllerCallback;

    public NotNetViewController(Activity activity, @NonNull ViewGroup container) {

        this.mActivity = activity;
        // attachToRoot is false, so the returned view is the layout root itself, letting the
        // lookups and visibility below apply to it before it is added to the container.
        this.mContainer = LayoutInflater.from(mActivity).inflate(R.layout.fans_no_network_view,
                container, false);
        mBtnToSetNet = mContainer.findViewById(R.id.fans_bt_set_network);
        mBtnToRefresh = mContainer.findViewById(R.id.fans_wifi_refresh_view);
        mProgress = mContainer.findViewById(R.id.fans_no_network_refresh_view);

        mContainer.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);

        // mClick is a field initializer, so it is already built when the constructor body runs
        // here.
        mBtnToSetNet.setOnClickListener(mClick);
        mBtnToRefresh.setOnClickListener(mClick);

        container.addView(mContainer);
    }

    private View.OnClickListener mClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (mBtnToRefresh == v) {
                if (null != mControllerCallback) {
                    if (!CorelUtils.checkNet(false)) {
                        return;
                    }
                    // Disabled to block repeated retries until refreshed() re-enables it.
                    mBtnToRefresh.setEnabled(false);
                    mControllerCallback.doRefreshToInit();
                }
            } else if (mBtnToSetNet == v) {
                // From API 26 the wireless settings screen is opened with a use_emui_ui extra;
                // older versions open the general settings action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.putExtra("use_emui_ui", true);
                    intent.setSelector(null);
                    mActivity.startActivity(intent);
                }else {
                    Intent intent = new Intent(SETTINGS_ACTION);
                    intent.setSelector(null);
                    mActivity.startActivity(intent);
                }
            }
        }
    };

    public void setControllerCallback(ControllerCallback controllerCallback) {
        mControllerCallback = controllerCallback;
    }

    public void show() {
        mContainer.setVisibility(View.VISIBLE);
    }

    /**
     * With hasNet false the panel stays visible and the re-enabled button allows another retry.
     */
    public void refreshed(boolean hasNet) {
        mProgress.setVisibility(View.GONE);
        mBtnToRefresh.setEnabled(true);
        if (hasNet) {
            mContainer.setVisibility(View.GONE);
        }
    }

    public interface ControllerCallback {
        void doRefreshToInit();
    }
}
