/*
 * Finds a plugin by id through the PluginManager singleton on each call. It loads the plugin on
 * demand before invoking a named class, and caches the plugin's config after the first lookup that
 * finds the plugin.
 */
package unnamed;

import java.util.List;

public class PluginHolder {
    public String pluginId;

    public PluginConfig cachedConfig;

    public PluginHolder(String pluginId) {
        this.pluginId = pluginId;
    }

    /**
     * Returns null when the plugin id is unknown. Otherwise it loads the plugin first if it is not
     * yet loaded, then delegates the call to it.
     */
    public <T> T invoke(String fqcn, List<PluginParam> paramTypes) {
        PluginInfo pluginInfo = PluginManager.getInstance().getPlugin(pluginId);
        if (pluginInfo == null) {
            return null;
        }

        if (!pluginInfo.isLoaded()) {
            pluginInfo.load();
        }

        return pluginInfo.invoke(fqcn, paramTypes);
    }

    public PluginConfig getConfig() {
        // A missing plugin returns a fresh empty PluginConfig without caching it, so a later call
        // retries the lookup. A plugin with a null config caches an empty one instead.
        if (cachedConfig == null) {
            PluginInfo plugin = PluginManager.getInstance().getPlugin(this.pluginId);
            if (plugin == null) {
                return new PluginConfig();
            }
            cachedConfig = plugin.getConfig() == null ? new PluginConfig() : plugin.getConfig();
        }
        return cachedConfig;
    }

    public ClassLoader getClassLoader() {
        PluginInfo plugin = PluginManager.getInstance().getPlugin(this.pluginId);
        if (plugin == null) {
            return null;
        }
        return plugin.classLoader;
    }
}
