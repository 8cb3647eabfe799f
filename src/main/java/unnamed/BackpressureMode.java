package unnamed;

/**
 * Backpressure handling strategies.
 */
public enum BackpressureMode {
    /**
     * Reordering constants changes ordinal() values.
     */
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
