/*
 * Wraps a Reader so subclasses can watch reads and decide how failures surface. Every read variant
 * calls beforeRead with the requested count, delegates to the wrapped reader, then passes the
 * count actually read to afterRead. Every delegated call sends an IOException through
 * handleException. If a subclass override returns instead of throwing, reads return -1, ready
 * returns false and skip returns 0.
 */
package unnamed;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

public abstract class AbstractCountingReader extends FilterReader {

    public AbstractCountingReader(Reader in) {
        super(in);
    }

    public void afterRead(int n) throws IOException {
    }

    public void beforeRead(int n) throws IOException {
    }

    @Override
    public void close() throws IOException {
        try {
            in.close();
        } catch (IOException e) {
            handleException(e);
        }
    }

    /**
     * By default the exception is rethrown unchanged, so the wrapper behaves like a plain
     * FilterReader until a subclass overrides this.
     */
    public void handleException(IOException e) throws IOException {
        throw e;
    }

    @Override
    public synchronized void mark(int readAheadLimit) throws IOException {
        try {
            in.mark(readAheadLimit);
        } catch (IOException e) {
            handleException(e);
        }
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            beforeRead(1);
            int result = in.read();
            // The single-char read reports 1 for a char and -1 at end of stream, which matches the
            // count convention of the bulk reads.
            afterRead(result != -1 ? 1 : -1);
            return result;
        } catch (IOException e) {
            handleException(e);
            // Reached only when handleException returns instead of throwing; the caller then sees
            // -1, the same as end of stream.
            return -1;
        }
    }

    @Override
    public int read(char[] cbuf) throws IOException {
        try {
            beforeRead(IOUtils.length(cbuf));
            int n = in.read(cbuf);
            afterRead(n);
            return n;
        } catch (IOException e) {
            handleException(e);
            return -1;
        }
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        try {
            beforeRead(len);
            int n = in.read(cbuf, off, len);
            afterRead(n);
            return n;
        } catch (IOException e) {
            handleException(e);
            return -1;
        }
    }

    @Override
    public int read(CharBuffer target) throws IOException {
        try {
            beforeRead(IOUtils.length(target));
            int n = in.read(target);
            afterRead(n);
            return n;
        } catch (IOException e) {
            handleException(e);
            return -1;
        }
    }

    @Override
    public boolean ready() throws IOException {
        boolean result = false;
        try {
            result = in.ready();
        } catch (IOException e) {
            handleException(e);
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        try {
            in.reset();
        } catch (IOException e) {
            handleException(e);
        }
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        try {
            skipped = in.skip(n);
        } catch (IOException e) {
            handleException(e);
        }
        return skipped;
    }

}
