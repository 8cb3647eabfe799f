/*
 * Writes one value to an OutputGenerator using a WriteContext; I/O failures surface as
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter extends ParserResult2 {

    void write(OutputGenerator w, Object v, WriteContext ctxt)
            throws IOException;
}
