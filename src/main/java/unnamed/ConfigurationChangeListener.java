/*
 * Callback that receives the new Configuration whenever a configuration change is reported to it.
 */
package unnamed;

import android.content.res.Configuration;

/**
 * <p>
 * 配置变更监听
 */
public interface ConfigurationChangeListener {

    void onConfigurationChanged(Configuration configuration);
}
