/*
 * Implements ConfigurationChangeListener with an empty handler, so configuration changes are
 * ignored.
 */
package unnamed;

import android.content.res.Configuration;

public class NoOpConfigurationListener implements ConfigurationChangeListener {
    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }
}
