/*
 * A Reader that never yields data: close, mark, read, ready, reset and skip each throw the one
 * stored IOException, which is either supplied by the caller or a default one with a fixed
 * message.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public class BrokenReader extends Reader {
    public BrokenReader(IOException error) {
        this.error = error;
    }

    /**
     * Every overriding method rethrows this same instance, so repeated calls surface one identical
     * exception object rather than new ones.
     */
    public final IOException error;

    public BrokenReader() {
        this(new IOException("Broken reader"));
    }

    @Override
    public void close() throws IOException {
        throw error;
    }

    @Override
    public void mark(int readLimit) throws IOException {
        throw error;
    }

    @Override
    public int read(char[] chars, int location, int len) throws IOException {
        throw error;
    }

    @Override
    public boolean ready() throws IOException {
        throw error;
    }

    @Override
    public synchronized void reset() throws IOException {
        throw error;
    }

    @Override
    public long skip(long len) throws IOException {
        throw error;
    }
}
