/*
 * Computes a CRC-32 over a byte range and returns it as a single-value Frame. decode does not use
 * flags or limit; they are only stored in the FrameParser fields.
 */
package unnamed;

public final class Crc32Digest extends FrameParser {
    public Crc32Digest(int flags, int limit) {
        // 32-bit checksum: mask, width in bytes, width in bits
        mask = 4294967295L;
        byteLength = 4;
        bitLength = 32;
        this.flags = flags;
        this.limit = limit;
    }

    @Override
    public Frame decode(byte[] bytes, int offset, int length) {
        final Crc32Calculator calc = new Crc32Calculator();
        calc.update(bytes, offset, length);
        return Frame.of(new long[]{calc.getValue()});
    }
}
