/*
 * Persists one StateRecord per key. The constructor loads the record or creates it, and the report
 * methods stamp token, time and flags onto it and rewrite the JSON under the key. The getters read
 * the stored state back, and subclasses supply the loaded, uploaded, expired and recordable flags.
 * Separately, static obtain and save keep a RecordInfo under a fixed key.
 */
package unnamed;

/**
 * Keeps one StateRecord per key and writes it to prefs as JSON after changes. A null record
 * turns every method into a no-op, and the getters then return 0.
 */
public abstract class RecordManager {

    public final StateRecord record;
    public final String key;


    public RecordManager(String key) {
        // key is assigned before initRecord because readStoredRecord reads this.key. An initRecord
        // override also runs before any subclass field initializers.
        this.key = key;
        this.record = initRecord(key);
    }

    /**
     * 开始
     */
    public final void reportStart() {
        Logger2.logger.logCallSite();
        String key = this.key;
        StateRecord record = this.record;
        if (record == null) {
            return;
        }
        // Each report method refreshes the token and lastTime, sets flag and ready, and zeroes
        // level and startTime. They differ only in visible and paused: start sets both, finish
        // sets paused only and cancel sets visible only. None of them sets a flag back to false.
        record.setToken(ResourceUtils.getToken());
        record.setReady(true);
        record.setVisible(true);
        record.setPaused(true);
        record.setLastTime(System.currentTimeMillis());
        record.setFlag(true);
        record.setLevel(0);
        record.setStartTime(0);
        // The whole record is serialized and stored on every call, overwriting the previous JSON
        // under this key.
        PrefsCache.putString(PrefsCache.getPrefs(), key, JsonUtils.toJson(record));
        Logger2.logger.logTrace(this.key + "protocal---1---->" + JsonUtils.toJson(record));
    }


    /**
     * 结束
     */
    public final void reportFinish() {
        Logger2.logger.logCallSite();
        String key = this.key;
        StateRecord record = this.record;
        if (record == null) {
            return;
        }
        record.setToken(ResourceUtils.getToken());
        record.setPaused(true);
        record.setReady(true);
        record.setLastTime(System.currentTimeMillis());
        record.setFlag(true);
        record.setLevel(0);
        record.setStartTime(0);
        PrefsCache.putString(PrefsCache.getPrefs(), key, JsonUtils.toJson(record));
        Logger2.logger.logTrace(this.key + "protocal---1---->" + JsonUtils.toJson(record));
    }

    /**
     * 取消
     */
    public final void reportCancel() {
        Logger2.logger.logCallSite();
        String key = this.key;
        StateRecord record = this.record;
        if (record == null) {
            return;
        }
        record.setToken(ResourceUtils.getToken());
        record.setVisible(true);
        record.setReady(true);
        record.setLastTime(System.currentTimeMillis());
        record.setFlag(true);
        record.setLevel(0);
        record.setStartTime(0);
        PrefsCache.putString(PrefsCache.getPrefs(), key, JsonUtils.toJson(record));
        Logger2.logger.logTrace(this.key + "protocal---1---->" + JsonUtils.toJson(record));
    }

    /**
     * 返回状态
     */
    public final int getStatus() {
        Logger2.logger.logCallSite();
        StateRecord record = this.record;
        return record != null ? record.getState() : 0;
    }

    /**
     * 返回次数
     */
    public final int getCount() {
        Logger2.logger.logCallSite();
        StateRecord record = this.record;
        // The count lives in the record's code field, which reportProgress writes.
        return record != null ? record.getCode() : 0;
    }

    public StateRecord initRecord(String key) {
        Logger2.logger.logCallSite();
        // A stored record wins. Only when none parses is a new record, carrying just the key,
        // created and written back at once so later reads find it.
        StateRecord record = this.readStoredRecord();
        if (record == null) {
            record = new StateRecord();
            record.setKey(key);
            PrefsCache.putString(PrefsCache.getPrefs(), key, JsonUtils.toJson(record));
        }
        return record;
    }

    public final StateRecord readStoredRecord() {
        Logger2.logger.logCallSite();
        String key = this.key;
        StateRecord record = JsonUtils.fromJson(PrefsCache.getString(PrefsCache.getPrefs(), key), StateRecord.class);
        if (record != null) {
            // Loading a ready record sets active to true and persists it. The write happens on the
            // first load after ready is set, not on later loads.
            if (record.isReady()) {
                if (record.isActive() == false) {//只激活一次.
                    record.setActive(true);
                    PrefsCache.putString(PrefsCache.getPrefs(), key, JsonUtils.toJson(record));
                }
            }
        }
        return record;
    }

    /**
     * 完成
     */
    public final void completeRecord() {
        Logger2.logger.logCallSite();
        StateRecord record = this.record;
        if (record == null) {
            return;
        }
        // reset changes only the in-memory record; nothing is written here, so the stored JSON
        // keeps the old values until a report method saves again.
        record.reset();
    }

    /**
     * 操作者进度
     */
    public final void reportProgress(int status, int count, long progress) {
        Logger2.logger.logCallSite();
        String key = this.key;
        StateRecord record = this.record;
        if (record == null) {
            return;
        }
        // Example: reportProgress(2, 3, 500) stores state 2, code 3 and retryTime 500, so
        // getStatus returns 2 and getCount returns 3.
        record.setState(status);
        record.setCode(count);
        record.setRetryTime(progress);
        PrefsCache.putString(PrefsCache.getPrefs(), key, JsonUtils.toJson(record));
        Logger2.logger.logTrace(this.key + "protocal---5---->" + JsonUtils.toJson(record));
    }

    public StateRecord getRecord() {
        return record;
    }


    public abstract boolean isRunning();

    public abstract boolean isLoaded();

    public abstract boolean isRecordable();

    public abstract boolean isExpired();

    public abstract boolean isUploaded();

    public abstract void setLoaded(boolean loaded);

    public abstract void setUploaded(boolean uploaded);

    public abstract void setExpired(boolean expired);

    public abstract void setRecordable(boolean resumable);

    public static final String VIDEO_RECORD_KEY = "video_slide_record";

    /** The video pager's saved place: the id range already seen and the last id shown. */
    public static RecordInfo obtain() {
        // If nothing parses, a new RecordInfo is used. Its lastId is 0, so initialId also becomes
        // 0, and the other ids stay -1.
        RecordInfo info = JsonUtils.parse(PrefsCache.getString(PrefsCache.getPrefs(), VIDEO_RECORD_KEY), RecordInfo.class);
        if (info == null) {
            info = new RecordInfo();
        }
        // The next fetch starts after the last id that was shown.
        info.initialId = info.lastId;
        return info;
    }

    public static void save(RecordInfo info) {
        // A null info is ignored; it does not clear the stored entry.
        if (info != null) {
            PrefsCache.putString(PrefsCache.getPrefs(), VIDEO_RECORD_KEY, JsonUtils.toJson(info));
        }
    }

    public static class RecordInfo {
        /**
         * obtain overwrites this from lastId every time, so the saved value is never read back.
         */
        public long initialId;
        /**
         * -1 marks a bound not yet seen, while lastId and initialId start at 0.
         */
        public long minId = -1L;
        public long maxId = -1L;
        public long newestId = -1L;
        public long oldestId = -1L;
        public long lastId;

        public void setNewestId(long newestId) {
            this.newestId = newestId;
        }

        public void setOldestId(long oldestId) {
            this.oldestId = oldestId;
        }

        public void setLastId(long lastId) {
            this.lastId = lastId;
        }
    }
}
