/*
 * Wraps an input stream and keeps a running total of the bytes that pass through it. The total
 * grows from the onBytesRead callback of DelegatingInputStream and from skip. Callers can read the
 * total, or read it and reset it; the int variants throw ArithmeticException when the total
 * exceeds Integer.MAX_VALUE.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ByteCountingInputStream extends DelegatingInputStream {

    /**
     * Public and writable; direct access skips the lock that the synchronized accessors take.
     */
    public long byteCount;

    /**
     * 构造函数
     *
     * @param stream 输入流
     */
    public ByteCountingInputStream(InputStream stream) {
        super(stream);
    }

    /**
     * 读取数据之后虚函数调用
     *
     * @param count 读取的字节数
     */
    @Override
    public synchronized void onBytesRead(int count) {
        // A count of -1 signals end of stream, so it adds nothing to the total.
        if (count != -1) {
            byteCount += count;
        }
    }

    /**
     * 读取的字节数
     *
     * @return 读取的字节数
     */
    public synchronized long getByteCount() {
        return byteCount;
    }


    /**
     * 或读取的字节数
     *
     * @return 读取的字节数
     */
    public int getCount() {
        final long result = getByteCount();
        if (result > Integer.MAX_VALUE) {
            throw new ArithmeticException("The byte count " + result + " is too large to be converted to an int");
        }
        return (int) result;
    }

    /**
     * 重置数据且或此时读取的字节数
     *
     * @return 读取的字节数
     */
    public synchronized long getAndResetByteCount() {
        // Reading and zeroing happen under one lock, so no bytes counted between the two steps can
        // be lost.
        final long result = byteCount;
        byteCount = 0;
        return result;
    }


    /**
     * 重置数据且或此时读取的字节数
     *
     * @return 读取的字节数
     */
    public int getAndResetCount() {
        final long result = getAndResetByteCount();
        if (result > Integer.MAX_VALUE) {
            throw new ArithmeticException("The byte count " + result + " is too large to be converted to an int");
        }
        return (int) result;
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        // Adds the number of bytes actually skipped, which can be smaller than n.
        long built = super.skip(n);
        byteCount += built;
        return built;
    }


}
