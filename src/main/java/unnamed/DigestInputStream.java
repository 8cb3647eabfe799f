/*
 * Wraps an input stream and registers a DigestUpdater observer that forwards each single byte or
 * byte range it is notified of into a MessageDigest. The digest therefore accumulates over exactly
 * the data reported to observers.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestInputStream extends NotifyingInputStream {
    public static class DigestUpdater extends Observer {
        public final MessageDigest digest;
 
        public DigestUpdater(MessageDigest digest) {
            this.digest = digest;
        }
 
        @Override
        public void onByte(int b) throws IOException {
            // The int parameter carries one byte; casting keeps only its low 8 bits.
            digest.update((byte) b);
        }
 
        @Override
        public void onBytes(byte[] b, int offset, int length) throws IOException {
            digest.update(b, offset, length);
        }
    }

    public final MessageDigest digest;
 
    public DigestInputStream(InputStream in, MessageDigest digest) {
        super(in);
        this.digest = digest;
        addObserver(new DigestUpdater(digest));
    }
 
    public DigestInputStream(InputStream in, String algorithm) throws NoSuchAlgorithmException {
        this(in, MessageDigest.getInstance(algorithm));
    }
 
    public DigestInputStream(InputStream in) throws NoSuchAlgorithmException {
        // With no algorithm given, MD5 is used.
        this(in, MessageDigest.getInstance("MD5"));
    }

    /**
     * Returns the same instance the observer updates, so calling digest() on it resets the
     * accumulated state.
     */
    public MessageDigest getDigest() {
        return digest;
    }
}
