/*
 * Groups the app's SharedPreferences files behind typed wrappers. A process-wide SpAgents
 * singleton, created with double-checked locking, lazily holds one agent per preference file. Each
 * agent subclass fixes a file name and its key constants, and inherits from SpAgent the put, get
 * and clear methods, which ignore empty keys, write synchronously with commit, and fall back to a
 * default when a read fails. The files are opened through HwFansApplication.getContext(), so that
 * context must be available before any agent is first created.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbebex.club.HwFansApplication;

/**
 * (SharedPreferences统一管理）
 */
public class SpAgents {
    /**
     * Volatile so that a thread which sees a non-null instance outside the lock also sees a fully
     * constructed object.
     */
    private volatile static SpAgents instance = null;

    /**
     * Each agent field starts null and is filled on first request by its matching static getter,
     * then reused for later calls.
     */
    private SpForumAgent forumAgent;
    private SpForumCacheAgent forumCacheAgent;
   private SpDataSaveWorkAgent dataSaveWorkAgent;

    public static Context getContext() { return HwFansApplication.getContext(); }

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both passed the outer test from creating two instances.
     */
    public static SpAgents getInstance() {
        if (instance == null) {
            synchronized (SpAgents.class) {
                if (instance == null) instance = new SpAgents();
            }
        }
        return instance;
    }

    private SpAgents() { }


    /**
     * Description: SharedPreferences基类。实现了基本的数据操作方法。
     */
    private static abstract class SpAgent {
        /**
         * Name of the preferences file this agent reads and writes.
         */
        public final String name;
        public final SharedPreferences spAgent;

        SpAgent(Context context, String name) {
            this.name = name;
            // MODE_PRIVATE limits the file to this app, and the same name yields the same file, so
            // any two agents built with one name share their data.
            this.spAgent = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /**
         * Convenience constructor that takes the context from getContext(), letting subclasses
         * pass only a file name.
         */
        SpAgent(String name) {
            this(getContext(), name);
        }

        /*=================================== Base operation ==============================*/

        public final void putInt(String key, int value) {
            // Null or empty keys are dropped silently; commit writes to disk on the calling thread
            // and its success result is discarded.
            if (spAgent != null && !TextUtils.isEmpty(key)) spAgent.edit().putInt(key, value).commit();
        }

        public final int getInt(String key) {
            return getInt(key, 0);
        }

        public final int getInt(String key, int defValue) {
            if (spAgent == null || TextUtils.isEmpty(key)) return defValue;
            // SharedPreferences throws ClassCastException when the stored value has another type;
            // for example, after putString("k", "x"), getInt("k", 5) lands in the catch and
            // returns 5.
            try {
                return spAgent.getInt(key, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }


        public final void putLong(String key, long value) {
            if (spAgent != null && !TextUtils.isEmpty(key)) spAgent.edit().putLong(key, value).commit();
        }

        public final long getLong(String key) {
            return getLong(key, 0);
        }

        public final long getLong(String key, long defValue) {
            if (spAgent == null || TextUtils.isEmpty(key)) return defValue;
            try {
                return spAgent.getLong(key, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }


        public final void putString(String key, String value) {
            if (spAgent != null && !TextUtils.isEmpty(key)) spAgent.edit().putString(key, value).commit();
        }

        public final String getString(String key) {
            // Absent keys yield null here, so callers must handle null rather than an empty
            // string.
            return getString(key, null);
        }

        public final String getString(String key, String defValue) {
            if (spAgent == null || TextUtils.isEmpty(key)) return defValue;
            try {
                return spAgent.getString(key, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }


        public final void putBoolean(String key, boolean value) {
            if (spAgent != null && !TextUtils.isEmpty(key)) spAgent.edit().putBoolean(key, value).commit();
        }

        public final boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        public final boolean getBoolean(String key, boolean defValue) {
            if (spAgent == null || TextUtils.isEmpty(key)) return defValue;
            try {
                return spAgent.getBoolean(key, defValue);
            } catch (Exception e) {
                return defValue;
            }
        }


        /**
         * Removes every key in this one file and leaves other preference files untouched.
         */
        public final void clear() {
            if (spAgent != null) spAgent.edit().clear().commit();
        }
    }

    /*========================================================= Base Sp classes ========================================================*/



    /**
     * Description: 综合模块的Sp管理类。
     */
    public static class SpForumAgent extends SpAgent {
        /**
         * File name passed to SpAgent; the KEY_ constants below name entries inside this file.
         */
        public static final String SP_NAME = "forum_sp";

        public static final String KEY_GUIDE_FEEDBACK     = "guide_feedback";
        public static final String KEY_VIDEO_GUID_NEEDSHOW= "video_guid_need_show";
        public static final String KEY_LAST_PUBLIC_TIME   = "last_success_publish_time";
        public static final String KEY_SNAP_SHOT_ID       = "handphotofid";
        public static final String KEY_BLOG_HISTORYS      = "sp_key_blog_histories";
        public static final String KEY_RECOM_HISTORYS     = "sp_key_recom_histories";
        public static final String KEY_TEMP_DRAFT         = "blog_temp_draft";
        public static final String KEY_DRAFTS             = "blog_publish_drafts";
        /**
         * Unlike the final keys around them, these three are mutable statics, so assigning one
         * changes the key every later caller uses.
         */
        public static String KEY_TOPIC_HISTORYS =  "sp_key_topic_histories";
        public static String KEY_LAST_TIME_UPLOAD_IMAGE_COUNT = "last_time_upload_image_count";
        public static String KEY_TODAY_UPLOAD_IMAGE_COUNT = "today_upload_image_count";
        public final static String KEY_VIDEO_RECORD = "video_record";

        /**
         * Private constructor, so instances come only from getForumAgent.
         */
        private SpForumAgent() { super(SP_NAME); }
    }


    /**
     * Description: 综合模块的缓存的Sp管理类。
     */
    public static class SpForumCacheAgent extends SpAgent {
        public static final String SP_NAME = "forum_cache";

        public static final String KEY_CACHE_PLATES = "cache_plates";
        public static final String KEY_CACHE_CONFIG_TIME = "cache_config_time";
        public static final String KEY_CACHE_CONFIG = "cache_config";
        public static final String KEY_CHACHE_HOTS = "cache_hot";

        private SpForumCacheAgent() { super(SP_NAME); }
    }
    /**
     * Creates the forum agent on the first call and caches it on the singleton, so every later
     * call returns the same object.
     */
    public static SpForumAgent getForumAgent() {
        SpAgents that = getInstance();
        if (that.forumAgent == null) that.forumAgent = new SpForumAgent();
        return that.forumAgent;
    }

    /**
     * Same lazy create-then-cache pattern as getForumAgent, applied to the cache file.
     */
    public static SpForumCacheAgent getForumCacheAgent() {
        SpAgents that = getInstance();
        if (that.forumCacheAgent == null) that.forumCacheAgent = new SpForumCacheAgent();
        return that.forumCacheAgent;
    }

    public static class SpFansSettingAgent extends SpAgent {
        public static final String SP_NAME = "fans_my_setttings";

        public static final String KEY_PUSH_STATE_MODE = "push_state_module";
        public static final String NO_PICTURE_MODULE = "no_picture_module";
        public static final String PICTURE_AUTO_MODULE = "picture_auto_module";
        public static final String BAIDU_STATISTICS_STATE_MODULE = "baidu_statistics_state_module";
        public static final String BAIDU_STATISTICS_STATE_MODULE_VERSION= "baidu_statistics_state_module_version";
        public static final String CAMMERA_STATISTICS_STATE_MODULE = "cammera_statistics_state_module";


        private SpFansSettingAgent() { super(SP_NAME); }
    }

    public static class SpSettingAgent extends SpAgent {
        public static final String SP_NAME = "settings";

        private SpSettingAgent() { super(SP_NAME); }
    }

    public static class SpDataSaveWorkAgent extends SpAgent {
        public static final String SP_NAME = "data_save_work";

        private SpDataSaveWorkAgent() { super(SP_NAME); }
    }


    /**
     * Same lazy create-then-cache pattern, applied to the data_save_work file.
     */
    public static SpDataSaveWorkAgent getDataSaveWorkAgent() {
        SpAgents that = getInstance();
        if (that.dataSaveWorkAgent == null) that.dataSaveWorkAgent = new SpDataSaveWorkAgent();
        return that.dataSaveWorkAgent;
    }

}
