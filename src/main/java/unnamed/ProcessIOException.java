package unnamed;

import java.io.IOException;

/**
 * Deprecated stub; constructing it always throws.
 */
@Deprecated
public class ProcessIOException extends IOException {

    /**
     * Always throws, so no instance can ever be created.
     */
    public ProcessIOException(String message) { throw new RuntimeException("Stub!"); }
}
