/*
 * Picks a device identifier and its type by trying the subclass's UDID, then its IMEI, then its
 * alternate id, and finally falling back to cached or freshly read values chosen by bit flags.
 * getDeviceId drives the choice. hasStoredFlag decides whether the alternate id is returned as a
 * serial number or passed through deriveUdid, and whether the flag-based fallback goes through
 * resolveIdByFlags or getFallbackDeviceId. The load methods share one DeviceInfoCache from
 * DeviceCacheManager, so a value read once is reused by later calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public abstract class DeviceIdentifier {

    public SessionInfo getDeviceId(Context context) {
        String udid = getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new SessionInfo(DeviceIdType.UDID, udid);
        }
        String imei = getImei();
        if (!TextUtils.isEmpty(imei)) {
            return new SessionInfo(DeviceIdType.IMEI, imei);
        }

        // The flag is checked before the alternate id so both branches below can use it; the check
        // also fills the cached flag as a side effect.
        boolean hasIdFlag = hasStoredFlag();
        String id = getAlternateId();
        if (!TextUtils.isEmpty(id)) {
            if (hasIdFlag) {
                return new SessionInfo(DeviceIdType.SN, id);
            } else {
                // Without a stored flag, the alternate id is not returned as is; it goes through
                // the subclass's deriveUdid and is labeled UDID.
                return new SessionInfo(DeviceIdType.UDID, deriveUdid(id));
            }
        } else {
            if (hasIdFlag) {
                return resolveIdByFlags(getIdFlags(), context);
            } else {
                return getFallbackDeviceId(getIdFlags(), context);
            }
        }
    }

    public abstract String getUdid();

    public abstract String getImei();

    public abstract String getAlternateId();

    public abstract String deriveUdid(String input);

    public abstract int getIdFlags();

    /**
     * True only when the cache holds a non-empty id flag after at most one read from
     * DeviceIdReader; an empty read leaves the cache empty, so the next call reads again.
     */
    public final boolean hasStoredFlag() {
        DeviceInfoCache deviceInfoCache = DeviceCacheManager.getInstance().getDeviceInfoCache();
        if (TextUtils.isEmpty(deviceInfoCache.getIdFlag())) {
            deviceInfoCache.setIdFlag(DeviceIdReader.readIdFlag());
        }
        return !TextUtils.isEmpty(deviceInfoCache.getIdFlag());
    }

    public final SessionInfo getFallbackDeviceId(int mode, Context context) {
        String outId = "";
        // Bits 4 and 1 together take precedence over every other bit: mode 5 returns a UDID
        // derived from the serial number without checking whether that serial is empty.
        if ((mode & 4) != 0 && (mode & 1) != 0) {
            String sn = loadSerialNumber(context);
            return new SessionInfo(DeviceIdType.UDID, deriveUdid(sn));
        }
        if ((mode & 1) != 0) {
            outId = loadSerialNumber(context);
            if (!TextUtils.isEmpty(outId)) {
                return new SessionInfo(DeviceIdType.SN, outId);
            }
        }
        // Reached when bit 1 is unset or the serial was empty; the IMEI result is returned even
        // when empty, e.g. mode 3 with no serial gives IMEI.
        if ((mode & 2) != 0) {
            outId = loadImei(context);
            return new SessionInfo(DeviceIdType.IMEI, outId);
        }
        // Modes 0 and 4 end here with type EMPTY and an empty id.
        return new SessionInfo(DeviceIdType.EMPTY, outId);
    }

    public final SessionInfo resolveIdByFlags(int mode, Context context) {
        String outId = "";
        // Any non-zero mode tries the cached UDID first, whichever bits are set.
        if (mode != 0) {
            outId = loadUdid();
            if (!TextUtils.isEmpty(outId)) {
                return new SessionInfo(DeviceIdType.UDID, outId);
            }
        }

        if ((mode & 2) != 0) {
            outId = loadImei(context);
            if (!TextUtils.isEmpty(outId)) {
                return new SessionInfo(DeviceIdType.IMEI, outId);
            }
        }
        // Serial number comes last and is returned even when empty, e.g. mode 1 with no UDID
        // yields SN.
        if ((mode & 1) != 0) {
            outId = loadSerialNumber(context);
            return new SessionInfo(DeviceIdType.SN, outId);
        }
        return new SessionInfo(DeviceIdType.EMPTY, outId);
    }

    /**
     * Reads through DeviceIdReader only while the cached value is empty; loadImei and
     * loadSerialNumber follow the same read-once pattern for their own fields.
     */
    public final String loadUdid() {
        DeviceInfoCache deviceInfoCache = DeviceCacheManager.getInstance().getDeviceInfoCache();
        if (TextUtils.isEmpty(deviceInfoCache.getUdid())) {
            deviceInfoCache.setUdid(DeviceIdReader.readUdid());
        }
        return deviceInfoCache.getUdid();
    }

    public final String loadImei(Context context) {
        DeviceInfoCache deviceInfoCache = DeviceCacheManager.getInstance().getDeviceInfoCache();
        if (TextUtils.isEmpty(deviceInfoCache.getImei())) {
            deviceInfoCache.setImei(DeviceIdReader.readImei(context));
        }
        return deviceInfoCache.getImei();
    }

    public final String loadSerialNumber(Context context) {
        DeviceInfoCache deviceInfoCache = DeviceCacheManager.getInstance().getDeviceInfoCache();
        if (TextUtils.isEmpty(deviceInfoCache.getSerialNumber())) {
            deviceInfoCache.setSerialNumber(DeviceIdReader.readSerialNumber(context));
        }
        return deviceInfoCache.getSerialNumber();
    }

}
