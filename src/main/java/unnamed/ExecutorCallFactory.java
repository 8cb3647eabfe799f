/*
 * Adapts runner calls so their child statements run on a thread pool. adaptCall and adaptCalls
 * first let the superclass build the call, then, depending on which flag was set at construction,
 * pass it through attachExecutorShutdown. Each of the two static factories turns on exactly one
 * flag.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ExecutorCallFactory extends BaseRunnerFactory {

  public static BaseRunnerFactory createBatchFactory() {
    return new ExecutorCallFactory(true, false);
  }

  public static BaseRunnerFactory createSingleFactory() {
    return new ExecutorCallFactory(false, true);
  }

  /**
   * Only a TestClassRunner receives a scheduler, each with its own cached pool; any other
   * KeyedAction is returned unchanged.
   */
  public static KeyedAction attachExecutorShutdown(final KeyedAction call) {
    if (call instanceof TestClassRunner) {
      TestClassRunner callWithShutdown = (TestClassRunner) call;
      callWithShutdown.setScheduler(new RunnerScheduler() {
        public final ExecutorService executor = Executors.newCachedThreadPool();

        @Override
        public void shutdown() {
          try {
            // shutdown stops new submissions, and the Long.MAX_VALUE wait blocks until the
            // submitted children finish; an interrupt ends the wait early, after printing the
            // stack trace.
            executor.shutdown();
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
          } catch (InterruptedException e) {
            e.printStackTrace(System.err);
          }
        }

        @Override
        public void execute(Runnable childStatement) {
          executor.submit(childStatement);
        }
      });
    }
    return call;
  }

  public final boolean wrapSingleCalls;
  public final boolean wrapBatchCalls;

  /**
   * The batch flag comes first, so createBatchFactory passes (true, false).
   */
  public ExecutorCallFactory(boolean wrapBatchCalls, boolean wrapSingleCalls) {
    this.wrapBatchCalls = wrapBatchCalls;
    this.wrapSingleCalls = wrapSingleCalls;
  }

  @Override
  public KeyedAction adaptCall(RunnerFactory factory, Class<?> type)
          throws Throwable {
    KeyedAction call = super.adaptCall(factory, type);
    return wrapSingleCalls ? attachExecutorShutdown(call) : call;
  }

  @Override
  public KeyedAction adaptCalls(RunnerFactory factory, Class<?>[] types)
          throws InitializationError {
    KeyedAction call = super.adaptCalls(factory, types);
    return wrapBatchCalls ? attachExecutorShutdown(call) : call;
  }

}
