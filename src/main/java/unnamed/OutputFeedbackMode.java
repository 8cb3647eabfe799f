/*
 * Chains blocks over a BlockCipher. Before encryption, each plaintext block is XORed with the
 * feedback buffer, and the ciphertext produced becomes the next feedback. Decryption reverses
 * this: it decrypts a block, XORs it with the previous ciphertext, and then takes that ciphertext
 * as the new feedback. init must run first to store the IV and seed the feedback from it.
 * saveState and restoreState copy the feedback out and back, which rolls the chain back to a saved
 * point.
 */
package unnamed;

import java.security.InvalidKeyException;

public class OutputFeedbackMode extends BlockCipherMode {
    public byte[] keyStream;
    public byte[] feedback;
    public byte[] savedIv = null;

    public OutputFeedbackMode(BlockCipher blockCipher) {
        super(blockCipher);
        this.keyStream = new byte[this.blockSize];
        this.feedback = new byte[this.blockSize];
    }

    @Override
    public void resetFeedback() {
        System.arraycopy(this.iv, 0, this.feedback, 0, this.blockSize);
    }

    @Override
    public void init(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException {
        // The IV must be exactly one block long, because resetFeedback copies blockSize bytes from
        // it.
        if (key == null || iv == null || iv.length != this.blockSize) {
            throw new InvalidKeyException("Internal error");
        }
        // The IV array is kept by reference, so resetFeedback re-seeds from whatever that array
        // holds when it runs.
        this.iv = iv;
        resetFeedback();
        this.cipher.init(decrypting, algorithm, key);
    }

    @Override
    public void encrypt(byte[] in, int inOffset, int length, byte[] out, int outOffset) {
        // length must be a multiple of blockSize, because each pass consumes a whole block. For
        // example, length 32 with 16-byte blocks runs exactly two passes.
        int end = length + inOffset;
        while (inOffset < end) {
            for (int i = 0; i < this.blockSize; i++) {
                this.keyStream[i] = (byte) (in[i + inOffset] ^ this.feedback[i]);
            }
            this.cipher.encryptBlock(this.keyStream, 0, out, outOffset);
            // The ciphertext block just written becomes the feedback for the next block.
            System.arraycopy(out, outOffset, this.feedback, 0, this.blockSize);
            int step = this.blockSize;
            inOffset += step;
            outOffset += step;
        }
    }

    @Override
    public void saveState() {
        if (this.savedIv == null) {
            // savedIv is allocated on the first save and reused by later ones.
            this.savedIv = new byte[this.blockSize];
        }
        System.arraycopy(this.feedback, 0, this.savedIv, 0, this.blockSize);
    }

    @Override
    public void decrypt(byte[] in, int inOffset, int length, byte[] out, int outOffset) {
        int end = length + inOffset;
        // When decrypting in place, keep the original ciphertext for the feedback.
        byte[] inCopy = null;
        // When in == out and the output starts at most one block before the input, writing a
        // decrypted block overwrites ciphertext that is still needed as feedback. For example,
        // with inOffset == outOffset == 0, bytes 0 to 15 would be replaced by plaintext before
        // being copied. The array is cloned once to keep the ciphertext.
        if (in == out && inOffset >= outOffset && inOffset - outOffset < this.blockSize) {
            inCopy = (byte[]) in.clone();
        }
        while (inOffset < end) {
            // The block is decrypted into keyStream first, so writing to out afterwards cannot
            // disturb the cipher's input.
            this.cipher.decryptBlock(in, inOffset, this.keyStream, 0);
            for (int i = 0; i < this.blockSize; i++) {
                out[i + outOffset] = (byte) (this.keyStream[i] ^ this.feedback[i]);
            }
            byte[] feedback = this.feedback;
            if (inCopy == null) {
                System.arraycopy(in, inOffset, feedback, 0, this.blockSize);
            } else {
                System.arraycopy(inCopy, inOffset, feedback, 0, this.blockSize);
            }
            int step = this.blockSize;
            inOffset += step;
            outOffset += step;
        }
    }

    @Override
    public void restoreState() {
        // saveState must have run at least once before this, because savedIv stays null until
        // then.
        System.arraycopy(this.savedIv, 0, this.feedback, 0, this.blockSize);
    }
}
