package com.huawei.hvi.ability.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import unnamed.AppContext;
import unnamed.Logger;
import unnamed.ReflectionUtils;
import unnamed.SystemServiceHelper;

/**
 * Network status helper
 * All interfaces that need to call reflection are unified here
 */
public final class NetworkStartup {
    private static final String TAG = "NetworkStartup";

    private static final String WIFI_TYPE = "wifi";

    private static final String CMWAP_TYPE = "cmwap";

    private static final String BLUETOOTH_TYPE = "bluetooth";

    /**
     * Created eagerly at class load, so the broadcast receiver is registered as soon as this class
     * is first used.
     */
    private static final NetworkStartup INSTANCE = new NetworkStartup();

    /**
     * Keeps its last value when no network is connected, because updateState only assigns it in
     * the connected branches.
     */
    private String apn;

    private boolean mobileConnected;

    private boolean wifiConnected;

    private boolean bluetoothConnected;

    private ConnectionChangeReceiver connectionChangeReceiver;

    private Method meteredHintMethod;

    private NetworkStartup() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionChangeReceiver = new ConnectionChangeReceiver();
        // Registered on the application context and never unregistered; state is refreshed on each
        // connectivity broadcast.
        AppContext.getContext().registerReceiver(connectionChangeReceiver, filter);
    }

    /**
     * Refresh network status
     *
     * @param networkStartup network status
     */
    public static void refreshStatus(NetworkStartup networkStartup) {
        networkStartup.updateState();
    }

    /**
     * Get the network status instance
     *
     * @return network status instance
     */
    public static NetworkStartup getInstance() {
        return INSTANCE;
    }

    /**
     * Get current APN
     *
     * @return current APN
     */
    public static String getApn() {
        return INSTANCE.apn;
    }

    /**
     * Refresh network status
     */
    public static void refresh() {
        INSTANCE.updateState();
    }

    private void updateState() {
        ConnectivityManager connManager = SystemServiceHelper.getService(Context.CONNECTIVITY_SERVICE,
                ConnectivityManager.class);
        if (connManager == null) {
            // Without the service all flags and the APN keep their previous values.
            return;
        }
        mobileConnected = isNetworkTypeConnected(connManager, ConnectivityManager.TYPE_MOBILE,
                NetworkInfo.State.CONNECTED);
        wifiConnected = isNetworkTypeConnected(connManager, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        bluetoothConnected = isNetworkTypeConnected(connManager, ConnectivityManager.TYPE_BLUETOOTH,
                NetworkInfo.State.CONNECTED);

        // Mobile takes priority: if both mobile and wifi are connected, the APN comes from the
        // active network's extra info, not "wifi".
        if (mobileConnected) {
            NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
            // May be null, for example when there is no active network, in which case isCmwapApn
            // returns false.
            apn = activeNetworkInfo != null ? activeNetworkInfo.getExtraInfo() : null;
        } else if (wifiConnected) {
            apn = WIFI_TYPE;
        } else if (bluetoothConnected) {
            apn = BLUETOOTH_TYPE;
        }
    }

    /**
     * Determine if it is now cmwap connected
     *
     * @return Is it cmwap connected
     */
    public static boolean isCmwapApn() {
        // Case-insensitive, so "CMWAP" and "cmwap" both match; a null APN gives false.
        return CMWAP_TYPE.equalsIgnoreCase(INSTANCE.apn);
    }

    /**
     * Whether the mobile network or bluetooth is connected
     *
     * @return true if the mobile network or bluetooth is connected
     */
    public static boolean isMobileOrBluetoothConnected() {
        // Reads cached flags from the last refresh, not live state.
        return getInstance().mobileConnected || getInstance().bluetoothConnected;
    }

    /**
     * Gets the status of the mobile network
     *
     * @return if true, then the mobile data is open
     */
    public static boolean isMobileDataEnabled() {
        Method method = ReflectionUtils.getMethod(ConnectivityManager.class, "getMobileDataEnabled");
        ReflectionUtils.setAccessible(method, true);
        Object result = ReflectionUtils.invoke(method,
                SystemServiceHelper.getService(Context.CONNECTIVITY_SERVICE, ConnectivityManager.class));
        // A null result, for example when the method is not found, is treated as false.
        return result instanceof Boolean ? (boolean) result : false;
    }

    /**
     * Determine if the network is connected.
     *
     * @return true if connected, false otherwise
     */
    public static boolean isNetworkConnected() {
        boolean networkStatus;
        NetworkInfo networkInfo;
        ConnectivityManager cm = SystemServiceHelper.getService(Context.CONNECTIVITY_SERVICE,
                ConnectivityManager.class);
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        } else {
            networkInfo = null;
        }
        networkStatus = networkInfo != null && networkInfo.isConnected();
        // Bluetooth counts as connected even when the active network reports otherwise, using the
        // cached flag.
        return networkStatus || getInstance().bluetoothConnected;
    }

    /**
     * Is SIM card ready?
     *
     * @return true if SIM card is ready
     */
    public static boolean isSimReady() {
        Object manager = AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager instanceof TelephonyManager) {
            return ((TelephonyManager) manager).getSimState() == TelephonyManager.SIM_STATE_READY;
        }
        return false;
    }

    /**
     * Is WiFi connected?
     *
     * @return true if WiFi is connected
     */
    public static boolean isWifiConnected() {
        Logger.info(TAG, "isWifiConn " + getInstance().wifiConnected);
        return getInstance().wifiConnected;
    }

    private boolean isNetworkTypeConnected(ConnectivityManager connMgr, int networkType, NetworkInfo.State state) {
        NetworkInfo.State networkState = null;
        NetworkInfo networkInfo = connMgr.getNetworkInfo(networkType);
        if (networkInfo != null) {
            networkState = networkInfo.getState();
        }
        // Only an exact state match counts; a missing NetworkInfo for that type gives false.
        return networkState != null && networkState == state;
    }

    /**
     * Determine if it is an SoftAp
     *
     * @return whether SoftAp
     */
    public boolean isHwMeteredHint() {
        // The reflected method is cached after the first successful lookup; a failed lookup is
        // retried on each call.
        if (meteredHintMethod == null) {
            meteredHintMethod = ReflectionUtils.getMethodByClassName("com.huawei.android.net.wifi.WifiManagerCommonEx",
                    "getHwMeteredHint", Context.class);
        }

        Logger.info(TAG, "Is mHwMeteredHintMethod null? " + (meteredHintMethod == null));

        // Invoked as a static method (null receiver) with the application context.
        Object result = ReflectionUtils.invoke(meteredHintMethod, null, AppContext.getContext());
        Logger.info(TAG, "isSoftAp: " + result);
        // Anything other than a Boolean result, including null when the method is missing, is
        // treated as false.
        return result != null && result instanceof Boolean ? (boolean) result : false;
    }

    /**
     * Broadcast Receiver to monitor network connection status
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents with no action; only CONNECTIVITY_ACTION triggers a refresh.
            if (intent != null && intent.getAction() != null) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    refreshStatus(NetworkStartup.this);
                }
            }
        }
    }
}
