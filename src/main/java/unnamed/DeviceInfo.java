/*
 * Keeps per-device identifiers in the report preferences: a hashed Android ID that is computed
 * once and then reused, a temporary id seeded from the clock on first use, and a temporary uid
 * that callers set and read.
 */
package unnamed;

public class DeviceInfo {
  public static final String KEY_TEMP_ID = "TEMP_ID";
  public static final String KEY_TEMP_UID = "TEMP_UID";
  public static final String KEY_ANDROID_ID_HASH = "android_id_to_hash";

  public static String getAndroidIdHash() {
    // An empty stored value means no hash exists yet. The salt is random and is not saved, so the
    // hash stays stable only because the first result is cached here.
    String encryptedAndroidId = PrefsCache.getStringSafe(PrefsCache.getDmpaReportPrefs(), KEY_ANDROID_ID_HASH, "");
    if (StringUtils.isEmpty(encryptedAndroidId)) {
      final String androidId = DeviceInfo2.getAndroidId();
      final String salt = CryptoUtils.base64Encode(CryptoUtils.randomIv());
      encryptedAndroidId = CryptoUtils.hmacSha256Hex(androidId, salt);
      PrefsCache.putString3(PrefsCache.getDmpaReportPrefs(), KEY_ANDROID_ID_HASH, encryptedAndroidId);
    }
    return encryptedAndroidId;
  }

  public static long getTempId() {
    long id = PrefsCache.getLongSafe(PrefsCache.getDmpaReportPrefs(), KEY_TEMP_ID, 0L);
    if (id <= 0) {
      id = nowMillis();
    }
    // The id is written back on every call, even when the stored id was already positive.
    PrefsCache.putLong3(PrefsCache.getDmpaReportPrefs(), KEY_TEMP_ID, id);
    return id;
  }

  public static long nowMillis() {
    return System.currentTimeMillis();
  }

  public static long getTempUid() {
    return PrefsCache.getLongSafe(PrefsCache.getDmpaReportPrefs(), KEY_TEMP_UID, 0L);
  }

  public static void setTempUid(final long uid) {
    PrefsCache.putLong3(PrefsCache.getDmpaReportPrefs(), KEY_TEMP_UID, uid);
  }
}
