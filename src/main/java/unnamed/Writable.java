package unnamed;

import java.io.IOException;

/**
 * An object that can write itself out to an {@link Appendable}.
 */
public interface Writable {
    /**
     * Writes this object out to the given {@link Appendable}.
     *
     * @param writer {@link Appendable} instance to write the data to
     * @throws IOException if writing to {@code writer} fails
     */
    void writeTo(Appendable writer) throws IOException;
}
