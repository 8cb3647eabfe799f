/*
 * Exposes one process-wide executor that runs submitted tasks one at a time on a single thread
 * made by PriorityThreadFactory.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    public static final Executor executor =
            Executors.newSingleThreadScheduledExecutor(new PriorityThreadFactory());

    public static Executor getExecutor() {
        return executor;
    }
}
