package unnamed;

import java.io.PrintStream;

/**
 * Provides a print stream.
 * */
public interface PrintStreamProvider {
    /**
     * Return stream that's used to output
     * */
    PrintStream getStream();

    /**
     * Sets print level for stream
     * */
    @Deprecated
    void setLevel(int level);
}
