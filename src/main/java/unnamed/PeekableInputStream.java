package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * An input stream that lets callers inspect upcoming bytes without consuming them.
 */
public class PeekableInputStream extends RingBufferInputStream {

    public PeekableInputStream(InputStream in) {
        super(in);
    }

    public PeekableInputStream(InputStream in, int bufferSize) {
        super(in, bufferSize);
    }

    /**
     * The request may not exceed the internal buffer size. The buffer is filled once if it holds
     * fewer bytes than requested, and the result comes from that single attempt.
     */
    public boolean peek(byte[] buffer) throws IOException {
        Objects.requireNonNull(buffer, "Buffer");
        if (buffer.length > bufferSize) {
            throw new IllegalArgumentException("Peek request size of " + buffer.length + " bytes exceeds buffer size of " + bufferSize + " bytes");
        }

        // If the buffer doesn't hold enough bytes yet, fill it first.
        if (this.buffer.getByteCount() < buffer.length) {
            fillBuffer();
        }

        return this.buffer.peek(buffer, 0, buffer.length);
    }

    /**
     * The size check and the fill decision use the length argument, not the whole array's length.
     */
    public boolean peekRange(byte[] buffer, int offset, int length) throws IOException {
        Objects.requireNonNull(buffer, "Buffer");
        if (length > bufferSize) {
            throw new IllegalArgumentException("Peek request size of " + length + " bytes exceeds buffer size of " + bufferSize + " bytes");
        }

        // If the buffer doesn't hold enough bytes yet, fill it first.
        if (this.buffer.getByteCount() < length) {
            fillBuffer();
        }

        return this.buffer.peek(buffer, offset, length);
    }
}
