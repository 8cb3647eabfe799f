/*
 * Wraps another InputStream and keeps a running count, bytesRead, of bytes taken through read and
 * skip, so that reads return -1 once the count reaches limit; a negative limit, as the
 * one-argument constructor passes with -1, turns the cap off. Every read path checks the count
 * against limit before it delegates. mark and reset save and restore the count alongside the
 * wrapped stream's own mark, so the cap still holds after a rewind.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * 限制最多可读取字节数的 InputStream 包装类，limit 为负数时不限制。
 */
public class LimitedInputStream extends InputStream {

    public final long limit;
    public long bytesRead;
    /**
     * Count saved by mark; -1 until mark is first called.
     */
    public long markPosition;
    public final InputStream wrapped;
    /**
     * Defaults to true, so close closes the wrapped stream unless setCloseUnderlying(false) is
     * called first.
     */
    public boolean closeUnderlying = true;

    public LimitedInputStream(InputStream inputStream, long limit) {
        this.bytesRead = 0L;
        this.markPosition = -1L;
        this.closeUnderlying = true;
        this.limit = limit;
        this.wrapped = inputStream;
    }

    public LimitedInputStream(InputStream inputStream) {
        this(inputStream, -1L);
    }

    @Override
    public int available() throws IOException {
        // Once the cap is reached, this reports nothing available, even if the wrapped stream
        // still has data.
        if (this.limit >= 0L && this.bytesRead >= this.limit) {
            return 0;
        }
        return this.wrapped.available();
    }

    @Override
    public void close() throws IOException {
        if (this.closeUnderlying) {
            this.wrapped.close();
        }
    }

    @Override
    public synchronized void mark(int n) {
        this.wrapped.mark(n);
        this.markPosition = this.bytesRead;
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (this.limit >= 0L && this.bytesRead >= this.limit) {
            return -1;
        }
        final int read = this.wrapped.read();
        ++this.bytesRead;
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        this.wrapped.reset();
        // Rewinds the count to the value saved by mark, so bytes read again after reset count
        // against limit only once.
        this.bytesRead = this.markPosition;
    }

    @Override
    public long skip(long n) throws IOException {
        if (this.limit >= 0L) {
            // Clamps the request to what the cap still allows, e.g. limit 10, bytesRead 7 and n
            // 100 skip at most 3; the count then grows by the amount actually skipped.
            n = Math.min(n, this.limit - this.bytesRead);
        }
        final long skip = this.wrapped.skip(n);
        this.bytesRead += skip;
        return skip;
    }

    public boolean getCloseUnderlying() {
        return this.closeUnderlying;
    }

    public void setCloseUnderlying(boolean closeUnderlying) {
        this.closeUnderlying = closeUnderlying;
    }

    @Override
    public String toString() {
        return this.wrapped.toString();
    }

    @Override
    public int read(byte[] array) throws IOException {
        return this.read(array, 0, array.length);
    }

    @Override
    public int read(byte[] array, final int off, final int len) throws IOException {
        if (this.limit >= 0L && this.bytesRead >= this.limit) {
            return -1;
        }
        int read;
        if (this.limit >= 0L) {
            // Cuts the request to the bytes left under the cap, e.g. limit 100, bytesRead 95 and
            // len 4096 ask the wrapped stream for 5. The cast cannot overflow, because the min is
            // never above len.
            read = (int) Math.min(len, this.limit - this.bytesRead);
        } else {
            read = len;
        }
        final int read2 = this.wrapped.read(array, off, read);
        // End of stream passes through without changing the count.
        if (read2 == -1) {
            return -1;
        }
        this.bytesRead += read2;
        return read2;
    }
}
