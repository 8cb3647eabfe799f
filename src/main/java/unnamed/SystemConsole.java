/*
 * Sends console output to System.out and exit requests directly to System.exit.
 */
package unnamed;

import java.io.PrintStream;

public class SystemConsole implements ConsoleSink {
    @Override
    public PrintStream out() {
        return System.out;
    }

    @Override
    @Deprecated
    public void exit(int status) {
        System.exit(status);
    }
}
