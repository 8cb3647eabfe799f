/*
 * Streaming 32-bit xxHash. update buffers input and mixes every full 16-byte stripe into four
 * accumulators. getValue starts from the rotated accumulators when more than 16 bytes were hashed,
 * and from the third accumulator plus PRIME5 otherwise. It then adds the length, folds in the
 * buffered tail and applies the final avalanche, returning the result as an unsigned value in a
 * long. getValue does not change state, so more updates can follow it; reset restores the
 * seed-derived starting state.
 */
package unnamed;

public class XxHash32 {
    private static final int PRIME1 = -1640531535;  // 0x9E3779B1
    private static final int PRIME2 = -2048144777;  // 0x85EBCA77
    private static final int PRIME3 = -1028477379;  // 0xC2B2AE3D
    private static final int PRIME4 = 668265263;
    private static final int PRIME5 = 374761393;
    /**
     * Low 32 bits set; used to turn signed int results into unsigned values held in a long.
     */
    private static final long LONG_MASK = (1L << Integer.SIZE) - 1;
    private static final int BYTE_MASK = 0xFF;
    private static final int BUFFER_SIZE = 16;
    public final byte oneByte[] = new byte[1];
    public final int[] accumulators = new int[4];
    public final byte[] buffer = new byte[BUFFER_SIZE];

    public final int seed;
    /**
     * The total amount of bytes hashed.
     */
    public int totalLength;
    /**
     * The position in the buffer for the next byte.
     */
    public int bufferSize;

    public XxHash32() {
        this(0);
    }

    /**
     * Reads four bytes in little-endian order starting at offset.
     */
    public static int readInt(byte[] buffer, int offset) {
        return (int) (readLong(buffer, offset, 4) & LONG_MASK);
    }

    public static long readLong(byte[] buffer, final int offset, final int length) {
        if (length > (Long.SIZE / Byte.SIZE)) {
            throw new IllegalArgumentException("can't read more than eight bytes into a long value");
        }
        long value = 0;
        for (int i = 0; i < length; i++) {
            // Byte i lands at bit 8*i; for example, bytes 01 02 give 0x0201.
            value |= (((long) buffer[offset + i]) & BYTE_MASK) << (i * Byte.SIZE);
        }
        return value;
    }

    /**
     * Creates a new instance of the XXHash32 algorithm.
     *
     * @param seed the seed to use.
     */
    public XxHash32(int seed) {
        this.seed = seed;
        reset();
    }

    public final void reset() {
        // The accumulators, totalLength and bufferSize all return to their initial state.
        totalLength = 0;
        bufferSize = 0;
        // Starting values for the four stripe lanes, all derived from the seed.
        accumulators[0] = (seed + PRIME1) + PRIME2;
        accumulators[1] = seed + PRIME2;
        accumulators[2] = seed;
        accumulators[3] = seed - PRIME1;
    }

    public long getValue() {
        int hash;
        int inputOffset = 0;
        // Strictly more than 16 bytes are needed to use the accumulators; at exactly 16 the else
        // branch runs.
        if (totalLength > BUFFER_SIZE) {
            hash = Integer.rotateLeft(accumulators[0], 1) +
                    Integer.rotateLeft(accumulators[1], 7) +
                    Integer.rotateLeft(accumulators[2], 12) +
                    Integer.rotateLeft(accumulators[3], 18);
        } else {
            hash = accumulators[2] + PRIME5;
        }
        hash += totalLength;

        // First folds the whole 4-byte words of the tail, then the leftover single bytes; for
        // example, bufferSize 7 gives one word and then 3 bytes.
        while (inputOffset <= (bufferSize - Integer.BYTES)) {
            hash = Integer.rotateLeft(hash + (readInt(buffer, inputOffset) * PRIME3), 17) * PRIME4;
            inputOffset += Integer.BYTES;
        }

        while (inputOffset < bufferSize) {
            hash = Integer.rotateLeft(hash + ((buffer[inputOffset] & BYTE_MASK) * PRIME5), 11) * PRIME1;
            inputOffset++;
        }

        // Avalanche steps that spread every input bit across the whole result.
        hash = (hash ^ (hash >>> 15)) * PRIME2;
        hash = (hash ^ (hash >>> 13)) * PRIME3;
        hash = hash ^ (hash >>> 16);
        return hash & LONG_MASK;
    }

    public void update(byte[] data, int start, int length) {
        // Zero or negative lengths change nothing, not even totalLength.
        if (length <= 0) {
            return;
        }

        totalLength += length;
        final int end = start + length;

        // If the buffer still cannot reach 16 bytes, the input is only buffered; for example, 10
        // buffered bytes plus 5 new ones gives 15.
        if (bufferSize + length < BUFFER_SIZE) {
            System.arraycopy(data, start, buffer, bufferSize, length);
            bufferSize += length;
            return;
        }

        int i = start;
        if (bufferSize > 0) {
            // Tops the buffer up to 16 bytes first. For example, with 10 buffered bytes and length
            // 20, 6 bytes fill the stripe, no full stripe follows, and 14 bytes remain buffered.
            i += BUFFER_SIZE - bufferSize;
            System.arraycopy(data, start, buffer, bufferSize, BUFFER_SIZE - bufferSize);
            processStripe(buffer, 0);
        }

        final int stripeEnd = end - BUFFER_SIZE;
        while (i <= stripeEnd) {
            processStripe(data, i);
            i += BUFFER_SIZE;
        }

        // When input ends exactly on a stripe boundary, bufferSize is already 0 because
        // processStripe reset it.
        if (i < end) {
            bufferSize = end - i;
            System.arraycopy(data, i, buffer, 0, bufferSize);
        }
    }

    public final void processStripe(byte[] data, int offset) {
        final int v1 = accumulators[0];
        final int v2 = accumulators[1];
        final int v3 = accumulators[2];
        final int v4 = accumulators[3];
        accumulators[0] = Integer.rotateLeft(v1 + (readInt(data, offset) * PRIME2), 13) * PRIME1;
        accumulators[1] = Integer.rotateLeft(v2 + (readInt(data, offset + 4) * PRIME2), 13) * PRIME1;
        accumulators[2] = Integer.rotateLeft(v3 + (readInt(data, offset + 8) * PRIME2), 13) * PRIME1;
        accumulators[3] = Integer.rotateLeft(v4 + (readInt(data, offset + 12) * PRIME2), 13) * PRIME1;
        // Resetting here means that after whole stripes are processed, update leaves bufferSize at
        // 0 unless it stores a leftover tail.
        bufferSize = 0;
    }
}
