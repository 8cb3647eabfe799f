/*
 * Passes array writes to the wrapped stream in pieces no larger than chunkSize, keeping their
 * order. Single-byte writes take FilterOutputStream's usual path.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 以指定大小的缓冲区分块内存数据写入输出流中
 */
public class ChunkedOutputStream extends FilterOutputStream {

    public static final int DEFAULT_CHUNK_SIZE = 4096;

    public final int chunkSize;

    public ChunkedOutputStream(OutputStream out) {
        this(out, DEFAULT_CHUNK_SIZE);
    }

    public ChunkedOutputStream(OutputStream out, int size) {
        super(out);
        // A size of zero would make each piece zero bytes long, so the write loop would never
        // finish.
        if (size <= 0) {
            throw new IllegalArgumentException();
        }
        chunkSize = size;
    }

    @Override
    public void write(byte[] buffer, int offset, int total) throws IOException {
        // A total of 10000 with chunkSize 4096 goes out as 4096, 4096 and 1808 bytes. A total of
        // zero or less writes nothing.
        while (total > 0) {
            final int currentChunkSize = Math.min(total, chunkSize);
            out.write(buffer, offset, currentChunkSize);
            total -= currentChunkSize;
            offset += currentChunkSize;
        }
    }
}
