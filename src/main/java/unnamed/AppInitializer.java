/*
 * Builds four component factories and registers them, in a fixed order, with the shared
 * ComponentRegistry, then attaches the context. The initialized flag turns every later call into a
 * no-op. Both methods are synchronized on the class, so concurrent first calls run the setup once.
 */
package unnamed;

import android.content.Context;

/**
 * Registers the component factories with the registry once.
 */
public class AppInitializer {

    public static ComponentRegistry.Factory firstFactory;
    public static ComponentRegistry.Factory secondFactory;
    public static ComponentRegistry.Factory thirdFactory;
    public static ComponentRegistry.Factory fourthFactory;
    public static boolean initialized;

    public static synchronized void createComponents(Context context) {
        firstFactory = new WorkerFactories.Factory(1);
        secondFactory = new ProcessFactories.Factory();
        thirdFactory = new ResourceFactories.Factory();
        fourthFactory = new WorkerFactories.Factory(2);
    }

    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        createComponents(context);
        // Clearing first means the registry holds only these four factories when attach is called.
        ComponentRegistry.getInstance().clear();
        ComponentRegistry.getInstance().register(firstFactory);
        ComponentRegistry.getInstance().register(secondFactory);
        ComponentRegistry.getInstance().register(thirdFactory);
        ComponentRegistry.getInstance().register(fourthFactory);
        ComponentRegistry.getInstance().attach(context);
        initialized = true;
    }
}
