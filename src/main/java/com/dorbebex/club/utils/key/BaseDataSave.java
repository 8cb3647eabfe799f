/*
 * Keeps one entry's data in the "data_save" prefs, under names prefixed by getTagName(), guarded
 * by a random work key. The root key is rebuilt on every check from part 1, the database row for
 * getTag(), the XML values and the tag name. A change in any of these inputs makes the stored
 * check fail. getData and update refuse to act until the work key passes checkWorkKey, so
 * saveWorkKeyFirst has to run before they can succeed.
 */
package com.dorbebex.club.utils.key;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbebex.club.utils.LogUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * One stored entry: its data sits in private prefs under getTagName(), behind a work key whose
 * check is an HMAC under the root key (getPart1() plus the entry's row of the bundled database and
 * its element of xml/save_datas). An entry whose part 1 is empty fails its check unless
 * resultCanBeEmpty(), and the failure goes to the ICheckFailedCallback.
 */
public abstract class BaseDataSave {
    private static final String PREFS_NAME = "data_save";
    private static final String KEY_WORK_KEY = "_work_key";
    private static final String KEY_WORK_KEY_CHECK = "_work_key_check";
    private static final String KEY_DATA = "_data";

    protected final Context mContext;
    /**
     * The cached database row for getTag(). An empty map counts as not loaded and is reread on its
     * next use, and clearDataBaseMap forces that reread.
     */
    private Map<String, String> mDataBaseMap;
    private ICheckFailedCallback mICheckFailedCallback;

    public interface ICheckFailedCallback {
        void getDataFailedCallback(BaseDataSave dataSave, boolean fromInit);
    }

    public BaseDataSave(Context context) {
        mContext = context.getApplicationContext();
    }

    protected abstract String getPart1();

    protected abstract String getTag();

    protected abstract String getTagName();

    protected abstract boolean resultCanBeEmpty();

    public void setICheckFailedCallback(ICheckFailedCallback callback) {
        mICheckFailedCallback = callback;
    }

    public void clearDataBaseMap() {
        if (mDataBaseMap != null) {
            mDataBaseMap.clear();
        }
    }

    private Map<String, String> getDataBaseMap() {
        if (mDataBaseMap == null || mDataBaseMap.isEmpty()) {
            mDataBaseMap = DataBaseReader.getData(DataBaseReader.getCopyFile(mContext), getTag());
        }
        return mDataBaseMap;
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when part 1 is empty and the entry does not accept an empty result.
     */
    private String getRootKey() {
        String part1 = getPart1();
        if (TextUtils.isEmpty(part1) && !resultCanBeEmpty()) {
            return null;
        }
        StringBuilder key = new StringBuilder(part1 == null ? "" : part1);
        // Values are appended in key order through TreeMap, so the root key does not depend on the
        // order the sources return. Example: part 1 "p", row {b=2, a=1}, XML {x=9} and tag name
        // "T" give "p129T".
        for (String value : new TreeMap<>(getDataBaseMap()).values()) {
            key.append(value);
        }
        for (String value : new TreeMap<>(XmlParserUtil.getValueFromDataSaves(mContext, getTagName())).values()) {
            key.append(value);
        }
        return key.append(getTagName()).toString();
    }

    private boolean checkWorkKey() {
        String rootKey = getRootKey();
        String workKey = getPrefs().getString(getTagName() + KEY_WORK_KEY, null);
        String check = getPrefs().getString(getTagName() + KEY_WORK_KEY_CHECK, null);
        // Any missing piece fails the check, including a null root key, so an entry without part 1
        // never passes unless it accepts empty results.
        if (rootKey == null || TextUtils.isEmpty(workKey) || TextUtils.isEmpty(check)) {
            return false;
        }
        try {
            return check.equals(AlgorithmUtil.hashMac(workKey, rootKey));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return false;
        }
    }

    /**
     * Makes and saves a work key when there is none, or always when renew is set; a failed check
     * is reported once, as a failure during init, and not again on the renewal.
     */
    public void saveWorkKeyFirst(boolean renew) {
        if (renew || TextUtils.isEmpty(getPrefs().getString(getTagName() + KEY_WORK_KEY, null))) {
            String rootKey = getRootKey();
            String workKey = AlgorithmUtil.getBase64String(AlgorithmUtil.createRawKey());
            String check = null;
            if (rootKey != null) {
                try {
                    check = AlgorithmUtil.hashMac(workKey, rootKey);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
            // Replacing the work key also removes the stored data, so a renewal discards it. If
            // the root key was null or hashing failed, a null check is stored and later checks
            // fail. apply() updates the in-memory prefs at once, so the check below already sees
            // the new values.
            getPrefs().edit().putString(getTagName() + KEY_WORK_KEY, workKey)
                    .putString(getTagName() + KEY_WORK_KEY_CHECK, check)
                    .remove(getTagName() + KEY_DATA).apply();
        }
        // The check is skipped on renew, so a failure right after a renewal is not reported to the
        // callback.
        if (!renew && !checkWorkKey() && mICheckFailedCallback != null) {
            mICheckFailedCallback.getDataFailedCallback(this, true);
        }
    }

    public boolean hasData() {
        return !TextUtils.isEmpty(getData(false));
    }

    /**
     * The stored data, or null when the work key fails its check; with retry set, a failure is
     * reported once and the read is tried again.
     */
    public String getData(boolean retry) {
        if (checkWorkKey()) {
            return getPrefs().getString(getTagName() + KEY_DATA, null);
        }
        // The callback runs once with fromInit false. The single retry passes false, so it cannot
        // loop, and it returns null if the callback did not restore a passing key.
        if (retry && mICheckFailedCallback != null) {
            mICheckFailedCallback.getDataFailedCallback(this, false);
            return getData(false);
        }
        return null;
    }

    public void update(String newData) {
        if (checkWorkKey()) {
            // Writes are dropped without notice while the work key fails its check.
            getPrefs().edit().putString(getTagName() + KEY_DATA, newData).apply();
        }
    }
}
