/*
 * Loads config.properties from the app's assets into a static Properties cache through init, and
 * answers string, int and boolean lookups from it. Each typed getter reads through getValueByKey,
 * so every lookup falls back to its default until init has loaded the file successfully.
 */
package com.dorbebex.club.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.dorbebex.club.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取config.properties文件的工具类。
 */
public final class ConfigHelper
        implements ConfigKey
{

    /**
     * 配置文件读取器及缓存。
     */
    private static Properties defaultConfig;

    private static final String TAG = "ConfigHelper";

    /**
     * 不做实例化。
     */
    private ConfigHelper()
    {
    }

    /**
     * 读取config.properties文件
     * @param context Context
     */
    public static void init(Context context)
    {
        // Each call builds a fresh Properties and replaces the cache. If open fails, the previous
        // cache, which is null on first use, stays in place. If load fails partway, the new,
        // possibly partial, set is kept.
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        try
        {
            //读取配置文件名为  ConfigKey.CONFIG_FILE_NAME  的文件。
            inputStream = assetManager.open(CONFIG_FILE_NAME);
            //创建读取对象。
            defaultConfig = new Properties();
            //将文件读入。
            defaultConfig.load(inputStream);

        }
        catch (IOException e)
        {
            LogUtil.e("ConfigHelper" + "Fail to load config because of an io exception: ");

        }
        finally
        {
            // Closing in finally releases the asset stream whether loading succeeded or not; the
            // null check covers the case where open itself threw.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    LogUtil.e("init error");
                }
            }
        }
    }

    /**
     * 通过键读取配置文件中的值。
     * @param key 参数键。
     * @return 返回配置文件中对应Key的值，当Key不存在，或读取时出现问题时，返回空串""。
     */
    public static String getValueByKey(String key)
    {
        return getValueByKey(key, "");
    }

    /**
     * 通过键读取配置文件中的值。
     * @param key 参数键。
     * @param defaultValue 没读取到时的默认值
     * @return 返回配置文件中对应Key的值，不存在时返回defaultValue。
     */
    public static String getValueByKey(String key, String defaultValue)
    {
        // The cache is null before init runs or when the first open failed, and then every lookup
        // returns its default.
        if (defaultConfig == null)
        {
            return defaultValue;
        }
        return defaultConfig.getProperty(key, defaultValue);
    }

    /**
     * 通过键读取配置文件中的整数值。
     * @param key 参数键。
     * @param defaultValue 没读取到时的默认值
     * @return 返回配置文件中对应Key的整数值，当Key不存在或无法解析时，返回defaultValue。
     */
    public static int getIntValueByKey(String key, int defaultValue)
    {
        // A missing key yields "", which parseInt rejects, so the default is returned. For example
        // "12" gives 12, while "abc" or "2147483648" (beyond int range) both give defaultValue.
        String strValue = getValueByKey(key);
        int value = defaultValue;
        try
        {
            value = Integer.parseInt(strValue);
        }
        catch (NumberFormatException e)
        {
            value = defaultValue;
        }
        return value;
    }

    /**
     * 通过键读取配置文件的Boolean值。
     *
     * @param key 参数键。
     * @param defaultVal 默认值。
     * @return 如果是true返回true，如果是false或者其他值返回false，不存在时返回默认值。
     */
    public static boolean getBoolValueByKey(String key, boolean defaultVal)
    {
        // A missing key round-trips through String.valueOf to the default. A present value is true
        // only if it equals "true" ignoring case, so "TRUE" gives true and "yes" gives false.
        String strValue = getValueByKey(key, String.valueOf(defaultVal));
        return Boolean.parseBoolean(strValue);
    }
}
