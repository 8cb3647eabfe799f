/*
 * Contract for checking a signature string against data bytes, using a given key and algorithm.
 */
package unnamed;

public interface SignatureVerifier {
  boolean verify(byte[] data, String signature, String publicKey, String algorithm);
}
