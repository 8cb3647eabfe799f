/*
 * Something that writes itself to an output stream, and may fail with IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public interface OutputWritable {
    void writeTo(OutputStream outputStream) throws IOException;
}
