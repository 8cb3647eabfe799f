/*
 * Packs six header fields into one 64-bit value and converts it to and from 8 big-endian bytes.
 * From the top, the layout is: version in bits 62–63, kind in 59–61, flags in 56–58, channel in
 * 38–43, count in 27–37 and sequence in 0–26. Bits 44–55 stay zero.
 */
package com.networkbench.agent.impl.security;

public class BitPackedHeader {
    private byte kind;  //int 3位
    private byte version;  //int 2位
    private byte flags; //3位
    private int sequence;  //int  27位
    private int count; //int 11位
    private int channel; //int 6位

    // long  8字节  64位

    public BitPackedHeader(byte kind, byte version, byte flags, int sequence, int count, int chanel) {
        this.kind = kind;
        this.version = version;
        this.flags = flags;
        this.sequence = sequence;
        this.count = count;
        this.channel = chanel;
    }

    public byte[] toBytes() {
        // Inputs are not masked, so each must be non-negative and fit its width. For example,
        // count 2048 sets bit 38 and reads back as channel 1. A negative sequence is sign-extended
        // and overwrites every upper field.
        long headLong = ((long) version << 62) | ((long) kind << 59) | ((long) flags << 56) | ((long) channel << 38) | ((long) count << (27)) | sequence;
        return longToBytes(headLong);
    }

    /**
     * Reads the first 8 bytes of the array, so it needs at least 8. Each field is isolated with
     * its mask and then shifted down.
     */
    public static BitPackedHeader fromBytes(byte[] headBytes) {
        long headLong = bytesToLong(headBytes);
        byte kind = (byte) ((headLong & 0x3800000000000000l) >>> 59);
        byte version = (byte) ((headLong & 0xc000000000000000l) >>> 62);
        byte flags = (byte) ((headLong & 0x0700000000000000l) >>> 56);
        int sequence = (int) (headLong & 0x07ffffffl);
        int count = (int) ((headLong & 0x3ff8000000l) >>> 27);
        int channel = (int) ((headLong & 0x0000000fc000000000l) >>> 38);

        return new BitPackedHeader(kind, version, flags, sequence, count, channel);
    }

    private static byte[] longToBytes(long value) {
        byte[] b = new byte[8];
        // The arithmetic shift may copy the sign bit, but the byte cast keeps only the low 8 bits,
        // so the top byte is still correct.
        b[0] = (byte) ((value & 0xff00000000000000L) >> 56);
        b[1] = (byte) ((value & 0x00ff000000000000L) >> 48);
        b[2] = (byte) ((value & 0x0000ff0000000000L) >> 40);
        b[3] = (byte) ((value & 0x000000ff00000000L) >> 32);
        b[4] = (byte) ((value & 0x00000000ff000000L) >> 24);
        b[5] = (byte) ((value & 0x0000000000ff0000L) >> 16);
        b[6] = (byte) ((value & 0x000000000000ff00L) >> 8);
        b[7] = (byte) (value & 0x00000000000000ffL);
        return b;
    }

    public static long bytesToLong(byte[] buf) {
        // The & 0xFF on each byte stops sign extension from filling the upper bits; without it, a
        // byte such as 0x80 would set all higher bits.
        return (((long) buf[0] & 0xFF) << 56) |
                (((long) buf[1] & 0xFF) << 48) |
                (((long) buf[2] & 0xFF) << 40) |
                (((long) buf[3] & 0xFF) << 32) |
                (((long) buf[4] & 0xFF) << 24) |
                (((long) buf[5] & 0xFF) << 16) |
                (((long) buf[6] & 0xFF) << 8) |
                (((long) buf[7] & 0xFF));
    }

}
