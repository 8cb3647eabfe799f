/*
 * Each call creates a fresh ServiceGatewayImpl, lets StrategyLoader populate it from the context
 * and returns it, logging the start, the local load and the end. Because the method is
 * synchronized, concurrent calls run one at a time.
 */
package unnamed;

import android.content.Context;

public class StrategyControllerProvider {

    public static synchronized ServiceGateway getStrategyController(Context context) {
        PluginLogger.getInstance().info("getBPStretegyController begin");
        ServiceGatewayImpl stretegyController = new ServiceGatewayImpl();
        PluginLogger.getInstance().info("Get BPStretegyController load local class");
        StrategyLoader.load(context, stretegyController);
        PluginLogger.getInstance().info("getBPStretegyController end");
        return stretegyController;
    }
}
