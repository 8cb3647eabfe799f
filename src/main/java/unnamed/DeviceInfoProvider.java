/*
 * Declares the device, SIM, network and build lookups an implementation supplies, each taking the
 * Context or TelephonyManager it needs.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public interface DeviceInfoProvider {
    /**
     * Adds values into the JSONObject the caller passes instead of returning a new object.
     */
    void fillDeviceJson(Context context, JSONObject deviceJson);

    String getDeviceIdFromTelephony(TelephonyManager telephonyManager);

    String getSimSerial(TelephonyManager telephonyManager, Context context);

    int getSimState(Context context);

    String getImsi(Context context);

    String getNetworkType(Context context, boolean networkAccessSwitch);

    boolean isRooted(Context context);

    String getSerialNumber(Context context);

    String getAndroidId(Context context);

    String getSystemProperty(String propname);

    String getWifiMac(Context context);

    String getBrand();

    String getModel();

    int getTagValue();

    String getOsVersion();

    String getManufacturer();
}
