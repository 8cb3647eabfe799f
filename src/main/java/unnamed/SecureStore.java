/*
 * Persists one string value under three encryption layers, each checked by an HMAC over a stored
 * random salt. The key is the subclass prefix plus two AES-decrypted fragments, one from the map
 * loaded for getSourceName() and one from the cache map; that key decrypts the intermediate data,
 * which decodes to the result's AES key. An empty field or failed check leads to a refresh, which
 * at most once notifies the listener and retries the step with secondFailed false, else yields
 * null. writeValue regenerates every salt, IV and the intermediate key and overwrites all entries;
 * restoreFromParts fills the same entries from the two maps.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public abstract class SecureStore {

    /* ================= KEYS ================= */

    public static final String KEY_CHECK1 = "_key_check1";
    /**
     * Suffixes numbered 1 guard the assembled key, 2 the encrypted intermediate data and 3 the
     * final result. Each is appended to getStoreName(), so stores with different names keep
     * separate entries.
     */
    public static final String KEY_CHECK_RANDOM1 = "_key_check_random1";
    public static final String KEY_RANDOM2 = "_random2";
    public static final String KEY_DATA2 = "_data2";
    public static final String KEY_CHECK2 = "_check2";
    public static final String KEY_CHECK_RANDOM2 = "_check_random2";
    public static final String KEY_RESULT_RANDOM3 = "_result_random3";
    public static final String KEY_RESULT_DATA3 = "_result_data3";
    public static final String KEY_RESULT_CHECK3 = "_result_check3";
    public static final String KEY_RESULT_CHECK_RANDOM3 = "_result_check_random3";
    public static final String KEY_FIRST_CHANGED = "_first_changed";

    /* ================= STATE ================= */

    public final Context appContext;
    /**
     * Filled lazily by getCacheMap from the data file for this store name; clearCache empties it
     * so the next getCacheMap queries again.
     */
    public Map<String, String> cache;
    /**
     * Told before a retry after a failed check. May be null: the data and result retries still
     * run, but refreshKey then returns null without retrying.
     */
    public Listener listener;

    public SecureStore(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /* ================= ABSTRACT ================= */

    public abstract String getStoreName();

    public abstract String getSourceName();

    public abstract String getPartPrefix();

    /**
     * Consulted by decryptAndVerify when a stored result field is empty: false sends that case to
     * reloadValue, true returns null directly.
     */
    public abstract boolean shouldRefresh();

    /* ================= LISTENER ================= */

    public interface Listener {
        /**
         * secondFailed is true when a key or data refresh notifies and false for a result reload.
         */
        void onRefresh(SecureStore store, boolean secondFailed);
    }

    public SecureStore setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /* ================= PUBLIC ================= */

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public final String readValue(boolean secondFailed) {
        // Always passes true, so a failed data check may be retried once here whatever the
        // caller's flag.
        String dataJson = readData(true);
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        }
        // The decrypted data is the Base64 of the 32 random bytes writeValue generated, so
        // decoding yields the AES key for the result.
        byte[] data = CryptoUtil.base64Decode(dataJson);
        return decryptAndVerify(data, secondFailed);
    }

    /**
     * combine key -> decrypt data -> restore result
     *
     * @param data         结果的密钥
     * @param secondFailed 是否能被刷新
     * @return 解密后的结果
     */
    public final String decryptAndVerify(byte[] data, boolean secondFailed) {
        String encryptedResult = PreferenceHelper.getDataPrefs()
                .getString(getStoreName() + KEY_RESULT_DATA3);
        String encryptedResultCheck = PreferenceHelper.getDataPrefs()
                .getString(getStoreName() + KEY_RESULT_CHECK3);
        String encryptedResultRandom = PreferenceHelper.getDataPrefs()
                .getString(getStoreName() + KEY_RESULT_RANDOM3);
        String encryptedResultCheckRandom = PreferenceHelper.getDataPrefs()
                .getString(getStoreName() + KEY_RESULT_CHECK_RANDOM3);

        boolean needReloadResultCheckAndEncrypt;
        String result = null;
        if (TextUtils.isEmpty(encryptedResult)
                || TextUtils.isEmpty(encryptedResultCheck)
                || TextUtils.isEmpty(encryptedResultRandom)) {
            // 若类成员为空，是否需要刷新
            needReloadResultCheckAndEncrypt = !shouldRefresh();
        } else {
            // Round-tripping through base64Decode and base64Encode puts the stored text in the
            // form base64Encode produced when writeValue computed the HMAC.
            String resultRandom = CryptoUtil.base64Encode(CryptoUtil.base64Decode(encryptedResultCheckRandom));
            String resultCheck = CryptoUtil.base64Encode(CryptoUtil.base64Decode(encryptedResultCheck));
            result = CryptoUtil.decryptAesBase64(
                    data,
                    encryptedResult,
                    CryptoUtil.base64Decode(encryptedResultRandom));
            // Reload is needed when decryption gives an empty string or the HMAC of the plaintext
            // under the stored salt differs from the stored check.
            needReloadResultCheckAndEncrypt = !(
                    // 解密成功
                    !TextUtils.isEmpty(result)
                            // HMAC 验证成功
                            && resultCheck.equals(CryptoUtil.hmacBase64(result, resultRandom)));
        }
        // Example: with secondFailed true and a bad check, the listener gets onRefresh(this,
        // false), then loadValue(false) rereads; a second failure returns null, which loadValue
        // still writes back.
        return needReloadResultCheckAndEncrypt ? reloadValue(secondFailed) : result;
    }

    /**
     * 刷新key -> data -> result
     *
     * @param secondFailed 是否能被刷新
     * @return 解密后的内容
     */
    public final String loadValue(boolean secondFailed) {
        String value = readValue(secondFailed);
        // Writing back regenerates every salt, IV and the intermediate key, so each load
        // re-encrypts the value under fresh random material.
        writeValue(value);
        return value;
    }

    /**
     * 获取缓存map
     *
     * @return 缓存map
     */
    public Map<String, String> getCacheMap() {
        if (cache == null || cache.isEmpty()) {
            // Requeries whenever the map is null or empty, so an empty result from the file is
            // queried again on every call.
            cache = DataSaveStore.queryTagData(DataSaveStore.getDataFile(appContext), getStoreName());
        }
        return cache;
    }

    /**
     * combine local -> cache key part
     *
     * @param secondFailed 是否能进行一次刷新
     * @return local + cache
     */
    public final String buildKey(boolean secondFailed) {
        System.currentTimeMillis();
        // Fragment part1_2 comes from the source-name map and part1_3 from the cache map. For
        // each, the decoded _0 entry is the AES key, the plain entry the ciphertext and the
        // decoded _1 entry the IV, the same argument order as in decryptAndVerify.
        Map<String, String> sharePref = PreferencesUtils.loadMap(appContext, getSourceName());
        Map<String, String> dataPref = getCacheMap();

        // part 1
        String part1 = getPartPrefix();
        // part 2
        String part21 = CryptoUtil.decryptAesBase64(
                CryptoUtil.base64Decode(sharePref.get("part1_2_0")),
                sharePref.get("part1_2"), CryptoUtil.base64Decode(sharePref.get("part1_2_1")));
        // part3
        String part22 = CryptoUtil.decryptAesBase64(
                CryptoUtil.base64Decode(dataPref.get("part1_3_0")),
                dataPref.get("part1_3"), CryptoUtil.base64Decode(dataPref.get("part1_3_1")));

        // Example: prefix "ab" with fragments "cd" and "ef" gives the key "abcdef".
        String key = part1 + part21 + part22;

        String keyCheck = PreferenceHelper.getDataPrefs().getString(getStoreName() + KEY_CHECK1);
        String keyCheckRandom = PreferenceHelper.getDataPrefs().getString(getStoreName() + KEY_CHECK_RANDOM1);
        // Any empty piece or missing check field counts as no key and goes straight to refreshKey.
        boolean ifExitSecretKey = !TextUtils.isEmpty(part1)
                                        && !TextUtils.isEmpty(part21)
                                        && !TextUtils.isEmpty(part22)
                                        && !TextUtils.isEmpty(key)
                                        && !TextUtils.isEmpty(keyCheck)
                                        && !TextUtils.isEmpty(keyCheckRandom);

        String secretKey;
        if (!ifExitSecretKey) {
            secretKey = refreshKey(secondFailed);
        } else {
            String keyCheckRandomBase64 = CryptoUtil.base64Encode(CryptoUtil.base64Decode(keyCheckRandom));
            String keyCheckBase64 = CryptoUtil.base64Encode(CryptoUtil.base64Decode(keyCheck));
            // The key is kept only if its HMAC under the stored salt matches check1; otherwise
            // refreshKey decides.
            secretKey = keyCheckBase64.equals(CryptoUtil.hmacBase64(key, keyCheckRandomBase64))
                        ? key
                        : refreshKey(secondFailed);
        }
        return secretKey;
    }

    public final String refreshKey(boolean secondFailed) {
        // Unlike refreshData and reloadValue, this retries only when a listener is set; the retry
        // passes false, so a second failure returns null instead of recursing.
        if (secondFailed && listener != null) {
            listener.onRefresh(this, true);
            return buildKey(false);
        } else {
            return null;
        }
    }

    /**
     * 解密三段内容并拼接
     *
     * @return 拼接后的内容
     */
    public final String combineParts(String dataKey, String dataValue, String dataIv
            , String other, String other1, String other2
            , String other3, String other4, String other5) {
        System.currentTimeMillis();
        PreferencesUtils.loadMap(appContext, getSourceName());
        // This call still fills cache when it was null or empty.
        getCacheMap();
        // Each part is decrypted with the decoded second argument of its trio as key, the first as
        // ciphertext and the decoded third as IV; for example part1 uses dataValue as key and
        // dataKey as ciphertext.
        String part1 = CryptoUtil.decryptAesBase64(
                CryptoUtil.base64Decode(dataValue),
                dataKey,
                CryptoUtil.base64Decode(dataIv)
        );

        String part2 = CryptoUtil.decryptAesBase64(
                CryptoUtil.base64Decode(other1),
                other,
                CryptoUtil.base64Decode(other2)
        );

        String part3 = CryptoUtil.decryptAesBase64(
                CryptoUtil.base64Decode(other4),
                other3,
                CryptoUtil.base64Decode(other5));
        return part1 + part2 + part3;
    }


    public final String readData(boolean secondFailed) {
        // Always builds the key with false, so a failed key check gives null here and is handled
        // by refreshData below rather than by refreshKey.
        String secretKey = buildKey(false);

        String encryptedData = PreferenceHelper.getDataPrefs().getString(getStoreName() + KEY_DATA2);
        String encryptedDataCheck = PreferenceHelper.getDataPrefs().getString(getStoreName() + KEY_CHECK2);
        String encryptedDataIv = PreferenceHelper.getDataPrefs().getString(getStoreName() + KEY_RANDOM2);
        String encryptedDataCheckRandom = PreferenceHelper.getDataPrefs().getString(getStoreName() + KEY_CHECK_RANDOM2);
        if (!TextUtils.isEmpty(secretKey)
                && !TextUtils.isEmpty(encryptedData)
                && !TextUtils.isEmpty(encryptedDataCheck)
                && !TextUtils.isEmpty(encryptedDataIv)
                && !TextUtils.isEmpty(encryptedDataCheckRandom)) {
            // 正常加密的逻辑
            String data = CryptoUtil.decryptAesFromBase64(
                    secretKey,
                    encryptedData,
                    CryptoUtil.base64Decode(encryptedDataIv));
            // An empty decryption is treated like a failed HMAC.
            if (TextUtils.isEmpty(data)) {
                return refreshData(secondFailed);
            }
            String dataCheckRandom = CryptoUtil.base64Encode(CryptoUtil.base64Decode(encryptedDataCheckRandom));
            String dataCheck = CryptoUtil.base64Encode(CryptoUtil.base64Decode(encryptedDataCheck));
            return dataCheck.equals(CryptoUtil.hmacBase64(data, dataCheckRandom))
                           ? data
                           : refreshData(secondFailed);
        }
        return refreshData(secondFailed);
    }

    public final String refreshData(boolean secondFailed) {
        // Unlike refreshKey, the retry runs even without a listener and rereads the same stored
        // fields.
        if (secondFailed) {
            if (listener != null) {
                listener.onRefresh(this, true);
            }
            return readData(false);
        } else {
            return null;
        }
    }

    public final String reloadValue(boolean secondFailed) {
        if (secondFailed) {
            if (listener != null) {
                listener.onRefresh(this, false);
            }
            // Goes through loadValue, so the retried value is also written back.
            return loadValue(false);
        } else {
            return null;
        }
    }

    public boolean hasStoredResult() {
        // Only the encrypted result field is checked; the key and data fields may still be empty.
        return !StringUtils.isEmpty(PreferenceHelper.getDataPrefs().getString(getStoreName() + KEY_RESULT_DATA3, ""));
    }

    public final boolean isFirstChanged() {
        return PreferenceHelper.getDataPrefs().getBoolean(getStoreName() + KEY_FIRST_CHANGED, false);
    }

    /* ================= WRITE ================= */

    /**
     * 从已保存的各部分恢复key、data和result
     *
     * @param force 是否在已写入过的情况下仍然恢复
     */
    public final void restoreFromParts(boolean force) {
        // Runs only once unless forced: KEY_FIRST_CHANGED is set at the end here and by
        // writeValue, so after any write the parts are not copied again.
        if (force || !isFirstChanged()) {
            Map<String, String> sharePref = PreferencesUtils.loadMap(appContext, getSourceName());
            Map<String, String> dataPref = getCacheMap();
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_CHECK_RANDOM1, dataPref.get("checkrandom1"));
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_CHECK1, dataPref.get("check1"));
            // The encrypted data is split across both maps: part2_1 from the source-name map is
            // prepended to part2_2 from the cache.
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_DATA2, sharePref.get("part2_1") + dataPref.get("part2_2"));
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RANDOM2, dataPref.get("random2"));
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_CHECK2, dataPref.get("check2"));
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_CHECK_RANDOM2, dataPref.get("checkrandom2"));
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RESULT_RANDOM3, dataPref.get("random3"));
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RESULT_DATA3, dataPref.get("whole3"));
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RESULT_CHECK3, dataPref.get("check3"));
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RESULT_CHECK_RANDOM3, dataPref.get("checkrandom3"));
            PreferenceHelper.getDataPrefs().putBoolean3(getStoreName() + KEY_FIRST_CHANGED, true);
        }
    }

    /**
     * 保存内容
     *
     * @param value 内容
     */
    public final void writeValue(String value) {
        // Exceptions are only logged, so a failure partway leaves some entries newly written and
        // the rest as before.
        try {
            // checkRandom1
            String keyCheckRandom = CryptoUtil.base64Encode(CryptoUtil.randomIv());
            // Passing true lets a failed key check notify the listener and retry once.
            String secretKey = buildKey(true);  // key
            String keyCheck = CryptoUtil.hmacBase64(secretKey, keyCheckRandom);  // check key

            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_CHECK_RANDOM1, keyCheckRandom);
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_CHECK1, keyCheck);
            // random2 is the IV for encrypting the intermediate key and is stored as Base64 under
            // KEY_RANDOM2.
            byte[] random2 = CryptoUtil.randomBytes(16);
            String encRandomAes1 = CryptoUtil.base64Encode(random2);
            // A fresh 32-byte key encrypts the value. Only its Base64 form is stored, encrypted
            // under secretKey, and this is what readData later returns.
            byte[] key = CryptoUtil.randomBytes(32);
            String dataBase64 = CryptoUtil.base64Encode(key);
            String dataEncrypt = CryptoUtil.encryptAes(secretKey, dataBase64, random2);

            // check data
            String dataCheckRandom = CryptoUtil.base64Encode(CryptoUtil.randomIv());
            // The HMAC covers the Base64 plaintext, which readData checks after decryption.
            String dataCheck = CryptoUtil.hmacBase64(dataBase64, dataCheckRandom);

            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_DATA2, dataEncrypt);
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_CHECK2, dataCheck);
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RANDOM2, encRandomAes1);
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_CHECK_RANDOM2, dataCheckRandom);

            // random3 is the IV for the result, read back by decryptAndVerify from
            // KEY_RESULT_RANDOM3.
            byte[] random3 = CryptoUtil.randomBytes(16);
            String encryptedResult = CryptoUtil.encryptAesBase64(key, value, random3);
            String encRandomAes2 = CryptoUtil.base64Encode(random3);

            String resultCheckRandom = CryptoUtil.base64Encode(CryptoUtil.randomIv());
            String resultCheck = CryptoUtil.hmacBase64(value, resultCheckRandom);

            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RESULT_RANDOM3, encRandomAes2);
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RESULT_DATA3, encryptedResult);
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RESULT_CHECK3, resultCheck);
            PreferenceHelper.getDataPrefs().putString4(getStoreName() + KEY_RESULT_CHECK_RANDOM3, resultCheckRandom);

            // Marks the store as written, so restoreFromParts without force no longer overwrites
            // it.
            PreferenceHelper.getDataPrefs().putBoolean3(getStoreName() + KEY_FIRST_CHANGED, true);

        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }

}
