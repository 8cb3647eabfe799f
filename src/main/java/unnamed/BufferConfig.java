/*
 * Holds a deprecated default buffer size constant of 512.
 */
package unnamed;

@Deprecated
public final class BufferConfig {
    @Deprecated
    public static final int DEFAULT_BUFFER_SIZE = 512;
}
