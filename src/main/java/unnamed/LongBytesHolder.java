/*
 * Wraps a long that is compared and hashed by value and serialized as its low 32 bits in
 * little-endian order.
 */
package unnamed;

public final class LongBytesHolder implements Cloneable {
    public long value;

    public LongBytesHolder(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof LongBytesHolder && value == ((LongBytesHolder) obj).getValue();

    }

    /**
     * The upper 4 bytes are dropped. Example: 0x0102030405L gives {0x05, 0x04, 0x03, 0x02}, since
     * each mask isolates one byte before it is shifted down.
     */
    public byte[] toBytes() {
        long value2 = value;
        byte[] t_bytes = new byte[4];
        // 按低位字节在前的顺序取出低 4 个字节
        // >> 表示右移,如果该数为正,则高位补0,若为负数,则高位补1;
        // >>> 表示无符号右移,也叫逻辑右移,即最高位无论是0还是1,经过无符号右移后,都侍候高位补0.
        t_bytes[0] = (byte) (0xffL & value2);
        t_bytes[1] = (byte) ((0xff00L & value2) >> 8);
        t_bytes[2] = (byte) ((0xff0000L & value2) >> 16);
        t_bytes[3] = (byte) ((0xff000000L & value2) >> 24);
        return t_bytes;
    }

    public long getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Truncates to the low 32 bits, which still gives equal values equal hashes.
        return (int) value;
    }
}
