/*
 * Converts plugin registration and dependency data between JSON text and the plugin entity
 * classes. getPluginRegisterValue and registerListToJson use the same seven keys under a "plugins"
 * array, so a list written by one can be read back by the other. Parse errors are logged and give
 * null; serialisation errors give an empty string.
 */
package com.huawei.util;

import com.huawei.dmpbase.DmpLog;
import com.huawei.playerinterface.entity.PluginsDepend;
import com.huawei.playerinterface.entity.PluginsRegisterEntity;
import com.huawei.playerinterface.entity.PluginsRegisterListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    public static final String TAG = "StringUtils";

    /**
     * Returns null when str is not a JSON object or has no "plugins" array. Entries that are not
     * objects are skipped, and optString turns a missing key into "". For example,
     * {"plugins":[{"name":"p"},5]} gives one entity whose name is "p" and whose other fields are
     * all empty.
     */
    public static PluginsRegisterListEntity getPluginRegisterValue(String str) {
        try {
            JSONArray pluginArray = new JSONObject(str).optJSONArray("plugins");
            if (pluginArray == null) {
                return null;
            }
            PluginsRegisterListEntity pluginsRegisterListEntity = new PluginsRegisterListEntity();
            List<PluginsRegisterEntity> plugins = new ArrayList<>();
            for (int i = 0; i < pluginArray.length(); i++) {
                JSONObject pluginObject = pluginArray.optJSONObject(i);
                if (pluginObject != null) {
                    PluginsRegisterEntity pluginsRegisterEntity = new PluginsRegisterEntity();
                    pluginsRegisterEntity.setName(pluginObject.optString("name"));
                    pluginsRegisterEntity.setDesc(pluginObject.optString("desc"));
                    pluginsRegisterEntity.setVersion(pluginObject.optString("version"));
                    pluginsRegisterEntity.setClassloadentry(pluginObject.optString("classloadentry"));
                    pluginsRegisterEntity.setInstalltime(pluginObject.optString("installtime"));
                    pluginsRegisterEntity.setLastupgradetime(pluginObject.optString("lastupgradetime"));
                    pluginsRegisterEntity.setPlayerversion(pluginObject.optString("playerversion"));
                    plugins.add(pluginsRegisterEntity);
                }
            }
            pluginsRegisterListEntity.setPlugins(plugins);
            return pluginsRegisterListEntity;
        } catch (JSONException e) {
            DmpLog.wLogcat(TAG, "get plugin register value error:" + e);
            return null;
        }
    }

    /**
     * Reads three keys from a top-level object. Missing keys become "", and text that is not a
     * JSON object gives null.
     */
    public static PluginsDepend getPluginsDependValue(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            PluginsDepend pluginsDepend = new PluginsDepend();
            pluginsDepend.setMinplayerversion(jsonObject.optString("minplayerversion"));
            pluginsDepend.setVersion(jsonObject.optString("version"));
            pluginsDepend.setClassloadentry(jsonObject.optString("classloadentry"));
            return pluginsDepend;
        } catch (JSONException e) {
            DmpLog.wLogcat(TAG, "get plugin depend value error:" + e);
            return null;
        }
    }

    /**
     * A null or empty list gives "" rather than JSON with an empty array. Passing that "" to
     * getPluginRegisterValue fails to parse and returns null.
     */
    public static String registerListToJson(List<PluginsRegisterEntity> list) {
        if (list != null) {
            if (list.size() != 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (PluginsRegisterEntity entity : list) {
                        JSONObject pluginObject = new JSONObject();
                        // JSONObject.put with a null value removes the key instead of storing it,
                        // so a null field is left out of the output and reads back as "".
                        pluginObject.put("name", entity.getName());
                        pluginObject.put("desc", entity.getDesc());
                        pluginObject.put("version", entity.getVersion());
                        pluginObject.put("classloadentry", entity.getClassloadentry());
                        pluginObject.put("lastupgradetime", entity.getLastupgradetime());
                        pluginObject.put("installtime", entity.getInstalltime());
                        pluginObject.put("playerversion", entity.getPlayerversion());
                        jsonArray.put(pluginObject);
                    }
                    jsonObject.put("plugins", jsonArray);
                    // Indented by four spaces per level; getPluginRegisterValue parses this layout
                    // the same way as compact JSON.
                    return jsonObject.toString(4);
                } catch (JSONException e) {
                    DmpLog.wLogcat(TAG, "register list toJson error:" + e);
                    return "";
                }
            }
        }
        return "";
    }
}
