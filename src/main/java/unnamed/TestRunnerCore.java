package unnamed;

/**
 * Facade for running tests.
 *
 */
public class TestRunnerCore {
    /**
     * Shared by every run on this instance, so a listener added through addListener stays for
     * later runs too.
     */
    public final KeyVisitor notifier= new KeyVisitor();

    /**
     * Run the tests described by the <code>args</code>.
     * If all tests run successfully, exit with a status of 0. Otherwise exit with a status of 1.
     *
     * @param args command line arguments
     */
    public static void main(String... args) {
        TestRunnerCore aTestRunnerCore= new TestRunnerCore();
        RunResult result= aTestRunnerCore.runMainWithArgs(new SystemConsole(), args);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs the given action and collects its result.
     *
     * @param keyRequest the action describing the tests to be run.
     * @return result a test result
     */
    public RunResult runRequest(KeyedAction keyRequest) {
        RunResult result= new RunResult();
        TestRunListener listener= result.createListener();
        // Added first so the result listener sees each event before any other listener.
        notifier.addFirstListener(listener);
        try {
            notifier.fireRunStarted(keyRequest.createKey());
            keyRequest.apply(notifier);
            notifier.fireRunFinished(result);
        } finally {
            // Removed even when the run throws, so repeated runs on one instance don't stack
            // result listeners.
            removeListener(listener);
        }
        return result;
    }

    /**
     * Runs testClasses and outputs to stream.
     *
     * @param stream where progress updates are written
     */
    public RunResult runMainWithArgs(TestConsole stream, String ... testClasses) {
        // The console listener added below is never removed, so it stays attached for any later
        // run on this instance.
        stream.getStream().println("JUnit version " + getVersion());

        CommandLineArgs param= CommandLineArgs.parse(testClasses);

        addListener(new ConsoleListener(stream));

        TestRequest request= param.createRequest(createBuilder());
        return runRunnerSuite(request);
    }

    public static TestBuilder createBuilder() {
        return new TestBuilder();
    }

    /**
     * Runs the classes with the given builder on a new instance.
     *
     * @return result
     */
    public static RunResult runClassesStatic(TestBuilder builder, Class<?>... classes) {
        // A fresh instance is used so that no listeners from other runs are attached.
        return new TestRunnerCore().runClassesWithBuilder(builder, classes);
    }

    /**
     * @return result
     */
    public static RunResult runClassesDefault(Class<?>... classes) {
        return runClassesStatic(TestRunnerCore.createBuilder(), classes);
    }

    /**
     * Add a custom Run Listener for the JUnit run.
     */
    public void addListener(TestRunListener listener) {
        notifier.addListener(listener);
    }

    /**
     * @return the version number of the testrunner core
     */
    public String getVersion() {
        return VersionInfo.get();
    }

    /**
     * Remove a custom Run Listener for the JUnit run.
     */
    public void removeListener(TestRunListener listener) {
        notifier.removeListener(listener);
    }

    /**
     * @return result
     */
    public RunResult runClassesWithBuilder(TestBuilder builder, Class<?>... classes) {
        return runRunnerSuite(TestRequest.forClasses(builder, classes));
    }

    public RunResult runRunnerSuite(TestRequest runner) {
        return runRequest(runner.getAction());
    }

    public RunResult runDescribedRequest(TestSource runnerRequest) {
        return runRequest(new TestSourceAction(runnerRequest));
    }

    /**
     * @return result
     */
    public RunResult runClassesWithDefaultBuilder(Class<?>... classes) {
        return runClassesWithBuilder(TestRunnerCore.createBuilder(), classes);
    }
}
