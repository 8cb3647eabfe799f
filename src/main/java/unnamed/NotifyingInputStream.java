/*
 * Wraps an InputStream and hands every byte that passes through it to each registered observer, in
 * the order they were added, before the read returns. Single-byte reads call onByte, and array
 * reads call onBytes with only the bytes actually filled. skip is turned into reads so that
 * skipped bytes are reported too. An IOException from an observer stops the loop and comes out of
 * the read.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers of every byte that is read through it.
 */
public class NotifyingInputStream extends FilterInputStream {

    public abstract static class Observer {

        public abstract void onByte(int b) throws IOException;

        public abstract void onBytes(byte[] b, int offset, int length) throws IOException;
    }

    /**
     * Iterated on every read, so observers are best added before reading starts.
     */
    public final List<Observer> observers = new ArrayList<>();

    public NotifyingInputStream(InputStream in) {
        super(in);
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // -1 is the end of the stream and is not reported.
        if (b != -1) {
            for (Observer o : observers) {
                o.onByte(b);
            }
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        // Only the n bytes filled from off are passed on; a read of 0 or -1 reports nothing.
        if (n > 0) {
            for (Observer o : observers) {
                o.onBytes(b, off, n);
            }
        }
        return n;
    }

    /**
     * Skipped bytes are read too, so that the observers see every byte of the stream.
     */
    @Override
    public long skip(long n) throws IOException {
        // The buffer is capped at 4096 bytes, so a skip of 10000 reads 4096, 4096 and then 1808.
        byte[] buffer = new byte[(int) Math.min(n, 4096)];
        long skipped = 0;
        while (skipped < n) {
            // Calls this class's read, not the wrapped stream's skip, so the observers are told of
            // the skipped bytes.
            int r = read(buffer, 0, (int) Math.min(buffer.length, n - skipped));
            // Stops at the end of the stream, so the count returned can be less than n.
            if (r < 0) {
                break;
            }
            skipped += r;
        }
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // Mark and reset would replay bytes the observers have already seen, so both are reported
        // as unsupported.
        return false;
    }
}
