/*
 * Opens a China DRM media DRM scheme on the device, trying the 2.0 UUID first and falling back to
 * 1.0. The opened MediaDrmShell is cached in a static field shared by all callers. getMediaDrm
 * fills that cache through createMediaDrm. getAlgorithmsMode reads the "algorithms" property from
 * the cached object to choose between AES-128 CTR and SM4 CBC, then releases it and clears the
 * cache. Every method that touches the cache is static synchronized, so checks and updates of it
 * do not interleave.
 */
package com.huawei.ca;

import com.huawei.dmpbase.DmpLog;

import java.util.UUID;

public class ChinaDrmShell {
    public static final String TAG = "HAPlayer_ChinaDrmShell";

    public static final String CHINA_DRM_1_0_UUID = "866d6c6d-df3c-4cfd-b892-32d1768dd018";

    public static final String CHINA_DRM_2_0_UUID = "3d5e6d35-9b9a-41e8-b843-dd3c6e72c42c";

    public static final int ALGORITHMSMODE_AES128CTR = 1;

    public static final int ALGORITHMSMODE_SM4CBC = 2;

    /**
     * Null until getMediaDrm succeeds, and set back to null by getAlgorithmsMode.
     */
    public static MediaDrmShell mediaDrmShell = null;

    /**
     * Returns null when the scheme is unsupported or newMediaDrm returns non-zero; only a zero
     * result yields the object.
     */
    public static synchronized MediaDrmShell createMediaDrm(UUID uuid) {
        if (!MediaDrmShell.isCryptoSchemeSupported(uuid)) {
            DmpLog.wLogcat(TAG, "not support uuid:" + uuid);
            return null;
        }

        MediaDrmShell mediaDrm = new MediaDrmShell();
        int ret = mediaDrm.newMediaDrm(uuid);
        if (ret != 0) {
            DmpLog.wLogcat(TAG, "new media drm use china drm uuid failed! ret:" + ret);
            return null;
        }

        return mediaDrm;
    }

    public static synchronized int getAlgorithmsMode() {
        MediaDrmShell mediaDrm = getMediaDrm();
        if (mediaDrm == null) {
            // When neither scheme can be opened, AES-128 CTR is returned as the default.
            return ChinaDrmShell.ALGORITHMSMODE_AES128CTR;
        }

        String algorithmsString = mediaDrm.getPropertyString("algorithms");
        int ret = ChinaDrmShell.ALGORITHMSMODE_AES128CTR;
        // Any occurrence of "SM4" selects SM4 CBC, so a value listing both an AES mode and SM4
        // yields 2.
        if (algorithmsString.contains("SM4")) {
            ret = ChinaDrmShell.ALGORITHMSMODE_SM4CBC;
        }
        // This releases the cached shared instance and clears the static field, so later
        // getMediaDrm calls open a new object.
        mediaDrm.release();
        mediaDrmShell = null;
        DmpLog.dLogcat(TAG, "getAlgorithmsMode algo:" + algorithmsString + " ret:" + ret);
        return ret;
    }

    public static synchronized MediaDrmShell getMediaDrm() {
        if (mediaDrmShell == null) {
            UUID uuid = UUID.fromString(CHINA_DRM_2_0_UUID);
            DmpLog.dLogcat(TAG, "china drm 2.0 uuid:" + uuid);

            MediaDrmShell mediaDrm = createMediaDrm(uuid);
            if (mediaDrm != null) {
                mediaDrmShell = mediaDrm;
                return mediaDrmShell;
            }

            uuid = UUID.fromString(CHINA_DRM_1_0_UUID);
            DmpLog.dLogcat(TAG, "china drm 1.0 uuid:" + uuid);

            MediaDrmShell mediaDrm1 = createMediaDrm(uuid);
            if (mediaDrm1 != null) {
                mediaDrmShell = mediaDrm1;
                return mediaDrmShell;
            }
        }

        // If both schemes fail, the cache stays null and null is returned, so the next call tries
        // both UUIDs again.
        return mediaDrmShell;
    }
}
