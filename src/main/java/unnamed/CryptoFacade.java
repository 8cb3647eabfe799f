/*
 * Static pass-through methods that route signing and digest calls to CryptoCore and encryption and
 * wrapping calls to CryptoExtras. Each operation has two overloads: one forwards raw key bytes
 * unchanged, and the other calls KeyProvider.getKey() on every invocation and forwards the result,
 * so a provider may supply a different key from call to call. No state is held and no argument is
 * checked here, so the handling of null or empty input is left to the target method.
 */
package unnamed;

/** Facade for {@link CryptoCore} and {@link CryptoExtras} */
public class CryptoFacade {

    /**
     * keyProvider must not be null, because getKey() is dereferenced before the call is delegated.
     */
    public static String signText(String text, KeyProvider keyProvider) {
        return CryptoCore.signText(text, keyProvider.getKey());
    }

    public static String signText(String text, byte[] key) {
        return CryptoCore.signText(text, key);
    }

    /**
     * others is forwarded unchanged as the third argument.
     */
    public static byte[] signBytes(byte[] data, KeyProvider keyProvider, byte[] others) {
        return CryptoCore.signBytes(data, keyProvider.getKey(), others);
    }

    public static byte[] signBytes(byte[] data, byte[] key, byte[] others) {
        return CryptoCore.signBytes(data, key, others);
    }

    public static byte[] encryptBytes(byte[] data, KeyProvider keyProvider, byte[] others) {
        return CryptoExtras.encryptBytes(data, keyProvider.getKey(), others);
    }

    public static byte[] encryptBytes(byte[] data, byte[] key, byte[] others) {
        return CryptoExtras.encryptBytes(data, key, others);
    }

    public static String encryptText(String text, KeyProvider keyProvider) {
        return CryptoExtras.encryptText(text, keyProvider.getKey());
    }

    public static String encryptText(String text, byte[] key) {
        return CryptoExtras.encryptText(text, key);
    }

    public static String digestText(String text, KeyProvider keyProvider) {
        return CryptoCore.digestText(text, keyProvider.getKey());
    }

    public static String digestText(String text, byte[] key) {
        return CryptoCore.digestText(text, key);
    }

    /**
     * cumulative is forwarded as given; whether it is read or filled in is decided by CryptoCore.
     */
    public static byte[] digestBytes(byte[] data, KeyProvider keyProvider, byte[] cumulative) {
        return CryptoCore.digestBytes(data, keyProvider.getKey(), cumulative);
    }

    public static byte[] digestBytes(byte[] data, byte[] key, byte[] cumulative) {
        return CryptoCore.digestBytes(data, key, cumulative);
    }

    public static byte[] wrapBytes(byte[] data, KeyProvider keyProvider, byte[] cumulative) {
        return CryptoExtras.wrapBytes(data, keyProvider.getKey(), cumulative);
    }

    public static byte[] wrapBytes(byte[] data, byte[] key, byte[] cumulative) {
        return CryptoExtras.wrapBytes(data, key, cumulative);
    }

    public static String wrapText(String text, KeyProvider keyProvider) {
        return CryptoExtras.wrapText(text, keyProvider.getKey());
    }

    public static String wrapText(String text, byte[] key) {
        return CryptoExtras.wrapText(text, key);
    }
}
