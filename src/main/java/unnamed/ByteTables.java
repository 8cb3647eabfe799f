/*
 * Hands out eight byte arrays of fixed length, with a new array on every call, so one caller's
 * writes never reach another's.
 */
package unnamed;

/**
 * Key material components; the values here are placeholders.
 */
public final class ByteTables {

    public static byte[] getPayloadA() {
        return new byte[32];
    }

    /**
     * Payloads B and C are 16 bytes long; the other six are 32.
     */
    public static byte[] getPayloadB() {
        return new byte[16];
    }

    public static byte[] getPayloadC() {
        return new byte[16];
    }

    public static byte[] getPayloadD() {
        return new byte[32];
    }

    public static byte[] getPayloadE() {
        return new byte[32];
    }

    public static byte[] getPayloadF() {
        return new byte[32];
    }

    public static byte[] getPayloadG() {
        return new byte[32];
    }

    public static byte[] getPayloadH() {
        return new byte[32];
    }
}
