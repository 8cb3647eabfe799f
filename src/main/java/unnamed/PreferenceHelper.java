/*
 * Gives app code typed access to several named SharedPreferences files. One lazily created helper
 * instance keeps a single object each for the data, forum and cache files, each made on its first
 * request; callers create the other file classes directly. Every file class extends BasePrefs,
 * which opens its file in private mode and guards each read and write against a null handle or an
 * empty key. Static pass-throughs let callers use PrefsCache's null-safe methods on any
 * SharedPreferences they already hold.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbebex.club.HwFansApplication;

/**
 * 配置帮助类
 * <br>
 */

public class PreferenceHelper {
    /**
     * volatile, so the double-checked locking in getInstance never lets another thread see a
     * partly built helper.
     */
    public static volatile PreferenceHelper instance;

    /**
     * 论坛数据首选项
     */
    public DataSavePrefs dataPrefs;

    /**
     * 论坛设置首选项
     */
    public ForumPrefs forumPrefs;

    /**
     * 缓存配置
     */
    public CachePrefs cachePrefs;

    /**
     * 获取单例对象
     */
    public static PreferenceHelper getInstance() {
        // The first check skips the lock once the helper exists. The second, made under the lock,
        // stops two threads that both saw null from each creating a helper.
        if (null == instance) {
            synchronized (PreferenceHelper.class) {
                if (null == instance) {
                    instance = new PreferenceHelper();
                }
            }

        }
        return instance;
    }


    /**
     * Null-safe reads and writes on a given file, the same as PrefsCache's.
     */
    public static boolean getBooleanSafe(SharedPreferences pref, String key, boolean d) {
        return PrefsCache.getBooleanSafe(pref, key, d);
    }

    public static String getStringSafe(SharedPreferences pref, String key, String d) {
        return PrefsCache.getStringSafe(pref, key, d);
    }

    public static long getLongSafe(SharedPreferences pref, String key, long d) {
        return PrefsCache.getLongSafe(pref, key, d);
    }

    /**
     * The write goes to the file passed in, not to any of the helper's own files.
     */
    public static void putBoolean2(SharedPreferences pref, String key, boolean value) {
        PrefsCache.putBoolean(pref, key, value);
    }

    public static void putString3(SharedPreferences pref, String key, String value) {
        PrefsCache.putString(pref, key, value);
    }

    public static void putLong3(SharedPreferences pref, String key, long value) {
        PrefsCache.putLong(pref, key, value);
    }

    /**
     * Every BasePrefs built from a name alone opens its file through this context, so the
     * application instance must exist before any of them is created.
     */
    public static Context getAppContext() {
        return HwFansApplication.getInstance();
    }

    /**
     * Created on the first call and kept on the singleton, so later calls share one object for
     * this file.
     */
    public static DataSavePrefs getDataPrefs() {
        PreferenceHelper helper = getInstance();
        if (null == helper.dataPrefs) {
            helper.dataPrefs = new DataSavePrefs();
        }
        return helper.dataPrefs;
    }

    public static ForumPrefs getForumPrefs() {
        PreferenceHelper helper = getInstance();
        if (null == helper.forumPrefs) {
            helper.forumPrefs = new ForumPrefs();
        }
        return helper.forumPrefs;
    }

    public static CachePrefs getCachePrefs() {
        PreferenceHelper helper = getInstance();
        if (null == helper.cachePrefs) {
            helper.cachePrefs = new CachePrefs();
        }
        return helper.cachePrefs;
    }


    /**
     * Each subclass fixes the file name. The file handle is opened once, in the constructor, and
     * never changes afterwards.
     */
    public static abstract class BasePrefs {
        public final SharedPreferences prefs;
        public final String name;

        public BasePrefs(String name) {
            this(getAppContext(), name);
        }

        public BasePrefs(Context context, String name) {
            this.name = name;
            // MODE_PRIVATE makes the file accessible only to this app.
            this.prefs = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
        }


        /**
         * Writes use commit, which saves synchronously on the calling thread, and its success
         * result is dropped. A null or empty key makes the call do nothing.
         */
        public final void putInt(String key, int val) {
            if (null != prefs && !TextUtils.isEmpty(key)) {
                prefs.edit().putInt(key, val).commit();
            }
        }

        public final int getInt(String key) {
            return getInt(key, 0);
        }

        /**
         * Returns defValue when the key is empty, the handle is null, or the read throws. A stored
         * value of another type causes that throw: reading an int from a key that holds a string
         * gives defValue.
         */
        public final int getInt(String key, int defValue) {
            int data = defValue;
            if (null != prefs && !TextUtils.isEmpty(key)) {
                try {
                    data = prefs.getInt(key, defValue);
                } catch (Exception ex) {
                    // ignore exception
                }
            }
            return data;
        }

        public final void putBoolean(String key, boolean val) {
            if (null != prefs && !TextUtils.isEmpty(key)) {
                prefs.edit().putBoolean(key, val).commit();
            }
        }

        public final boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        public final boolean getBoolean(String key, boolean defValue) {
            boolean data = defValue;
            if (null != prefs && !TextUtils.isEmpty(key)) {
                try {
                    data = prefs.getBoolean(key, defValue);
                } catch (Exception ex) {
                    // ignore exception
                }
            }
            return data;
        }

        public final void putLong(String key, long val) {
            if (null != prefs && !TextUtils.isEmpty(key)) {
                prefs.edit().putLong(key, val).commit();
            }
        }

        public final long getLong(String key) {
            return getLong(key, 0L);
        }

        public final long getLong(String key, long defValue) {
            long data = defValue;
            if (null != prefs && !TextUtils.isEmpty(key)) {
                try {
                    data = prefs.getLong(key, defValue);
                } catch (Exception ex) {
                    // ignore exception
                }
            }
            return data;
        }

        /**
         * Defaults to null, while the one-argument int, long and boolean reads default to 0, 0L
         * and false.
         */
        public final String getString(String key) {
            return getString(key, null);
        }

        public final String getString(String key, String defValue) {
            String data = defValue;
            if (null != prefs && !TextUtils.isEmpty(key)) {
                try {
                    data = prefs.getString(key, defValue);
                } catch (Exception ex) {
                    // ignore exception
                }
            }
            return data;
        }

        public final void putString(String key, String val) {
            if (null != prefs && !TextUtils.isEmpty(key)) {
                prefs.edit().putString(key, val).commit();
            }
        }

        /**
         * Removes every key in this file only; the other named files are untouched.
         */
        public final void clear() {
            if (null != prefs) {
                prefs.edit().clear().commit();
            }
        }
    }

    /**
     * 论坛数据首选项
     */
    public static class DataSavePrefs extends BasePrefs {
        /**
         * Changing this name points the class at a new file, and data stored under the old name is
         * no longer read.
         */
        public static final String FILE_NAME = "data_save_work_2022-9-2";

        public DataSavePrefs() {
            super(FILE_NAME);
        }
    }



    /**
     * 论坛设置首选项
     */
    public static class ForumPrefs extends BasePrefs {
        /**
         * 文件名称
         */
        public static final String FILE_NAME = "forum_sp";

        /**
         * 保存发送图片内相关的数据
         */
        public static final String KEY_HAND_PHOTO_FID = "handphotofid";
        /**
         * 保存当日上传图片的数量
         */
        public static String KEY_TODAY_UPLOAD_COUNT = "today_upload_image_count";
        /**
         * 上次上传图片的时间
         */
        public static String KEY_LAST_UPLOAD_COUNT_TIME = "last_time_upload_image_count";
        /**
         * 最近浏览的博文
         */
        public static final String KEY_BLOG_HISTORIES = "sp_key_blog_histories";
        /**
         * 最近浏览的话题
         */
        public static String KEY_TOPIC_HISTORIES = "sp_key_topic_histories";
        /**
         * 最近浏览的推荐
         */
        public static final String KEY_RECOM_HISTORIES = "sp_key_recom_histories";
        /**
         * 上次成功发布的时间
         */
        public static final String KEY_LAST_PUBLISH_TIME = "last_success_publish_time";


        /**
         * 录制视频记录
         */
        public static final String KEY_VIDEO_RECORD = "video_record";

        /**
         * 录制视频说明是否显示
         */
        public static final String KEY_VIDEO_GUIDE_SHOWN = "video_guid_need_show";
        /**
         * 博文临时草稿
         */
        public static final String KEY_BLOG_TEMP_DRAFT = "blog_temp_draft";

        /**
         * 博文发布草稿
         */
        public static final String KEY_BLOG_PUBLISH_DRAFTS = "blog_publish_drafts";
        /**
         * 发帖引导1
         */
        public static final String KEY_GUIDE_FEEDBACK= "guide_feedback";
        /**
         * 发帖引导2
         */
        public static final String KEY_GUIDE_SNAP= "guide_snap";



        public ForumPrefs() {
            super(FILE_NAME);
        }
    }


    /**
     * 论坛缓存已经配置首选项
     */
    public static class CachePrefs extends BasePrefs {
        /**
         * 文件名称
         */
        public static final String FILE_NAME = "forum_cache";
        /**
         * 板块缓存
         */
        public static final String KEY_CACHE_PLATES = "cache_plates";
        /**
         * 热门缓存
         */
        public static final String KEY_CACHE_HOT = "cache_hot";

        /**
         * 服务端配置的缓存时间
         */
        public static final String KEY_CACHE_CONFIG_TIME = "cache_config_time";
        /**
         * 服务端配置的缓存
         */
        public static final String KEY_CACHE_CONFIG = "cache_config";

        public CachePrefs() {
            super(FILE_NAME);
        }
    }

    /**
     * 论坛设置首选项
     */
    public static class SettingsPrefs extends BasePrefs {
        /**
         * 文件名称
         */
        public static final String FILE_NAME = "settings";

        /**
         * The helper has no cached getter for this class or for FansPrefs, so callers create their
         * own instances.
         */
        public SettingsPrefs() {
            super(FILE_NAME);
        }
    }

    /**
     * 发烧友设置存储类
     */
    public static class FansPrefs extends BasePrefs {
        /**
         * 文件名称
         */
        public static final String FILE_NAME = "fans_my_setttings";
        /**
         * "无图模式"
         */
        public static final String KEY_NO_PICTURE = "no_picture_module";
        /**
         * 接收推送
         */
        public static final String KEY_PUSH_STATE = "push_state_module";
        /**
         * 是否自动加载图片
         */
        public static final String KEY_PICTURE_AUTO = "picture_auto_module";

        /**
         * 百度统计
         */
        public static final String KEY_BAIDU_STATE = "baidu_statistics_state_module";

        /**
         * 百度统计的版本
         */
        public static final String KEY_BAIDU_STATE_VERSION = "baidu_statistics_state_module_version";
        /**
         * 相机统计
         */
        public static final String KEY_CAMERA_STATE = "cammera_statistics_state_module";

        public FansPrefs() {
            super(FILE_NAME);
        }
    }

    /** Keys of the picture upload counts, per user. */
    public static class Keys {
        /**
         * Key names only; nothing here reads or writes them.
         */
        public static final String UPLOAD_TIME = "upload_time";
        public static final String UPLOAD_COUNT = "upload_count";
    }
}
