package unnamed;

import java.io.Reader;

public class SafeCloseReader extends DelegatingReader {

    public SafeCloseReader(Reader reader) {
        super(reader);
    }

    /**
     * Later reads see the empty reader, and the wrapped reader is never closed here; whoever
     * opened it must close it.
     */
    @Override
    public void close() {
        // swap in a closed reader instead of closing the wrapped one
        in = EofReader.NULL_READER;
    }
}
