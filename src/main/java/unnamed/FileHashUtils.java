/*
 * Computes MD5 and SHA-256 digests of files or streams as lowercase hexadecimal strings. It
 * returns null instead of throwing when the file cannot be opened, the algorithm is unavailable or
 * reading fails. The public md5 and sha256 helpers open the source through digestFile or
 * digestFileRange, which hand the stream to digestStream or digestStreamRange. Those read it in
 * 8192-byte chunks, close it and return hex that padLeft then widens to the full digest length.
 * The range variant hashes the file as though a byte span had been overwritten with zeros, leaving
 * the file itself unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHashUtils {

  /**
   * Selects the algorithm; digestStream maps MD5 to "MD5" and SHA256 to "SHA-256", while
   * digestStreamRange accepts only SHA256.
   */
  public enum HashType {
    MD5, SHA256
  }

  public static String md5(File file) {
    String hash = digestFile(file, HashType.MD5);
    // 32 hex characters is the full width of a 128-bit MD5 digest; padLeft restores leading zeros
    // and passes a null result through unchanged.
    hash = padLeft(32, hash);
    return hash;
  }

  public static String sha256(File file) {
    String hash = digestFile(file, HashType.SHA256);
    // 64 hex characters is the full width of a 256-bit digest; digestStream pads only to 32, so
    // shorter SHA-256 strings are completed here.
    hash = padLeft(64, hash);
    return hash;
  }

  /**
   * SHA-256 of the file with the bytes in [start, end) hashed as zeros.
   */
  public static String sha256Range(File file, int start, int end) {
    // start and end are byte offsets into the file; a range that is empty or lies past the end
    // zeroes nothing, giving the same result as sha256(file).
    String hash = digestFileRange(file, HashType.SHA256, start, end);
    hash = padLeft(64, hash);
    return hash;
  }

  /**
   * The stream is read to its end and closed by digestStream, so the caller cannot reuse it
   * afterwards.
   */
  public static String sha256(InputStream stream) {
    String hash = digestStream(stream, HashType.SHA256);
    hash = padLeft(64, hash);
    return hash;
  }

  public static String digestFile(File file, HashType type) {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      Logger2.log("Exception while getting FileInputStream");
      return null;
    }
    // Ownership of fis passes to digestStream, which closes it in its finally block.
    return digestStream(fis, type);
  }

  public static String digestFileRange(File file, HashType type, int start, int end) {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      Logger2.log("Exception while getting FileInputStream");
      return null;
    }
    return digestStreamRange(fis, type, start, end);
  }

  public static String digestStream(InputStream stream, HashType type) {
    String selectedHashType = "";
    switch (type) {
      case MD5:
        selectedHashType = "MD5";
        break;
      case SHA256:
        selectedHashType = "SHA-256";
        break;
      default:
        selectedHashType = "";
    }
    // An empty name means no supported algorithm was chosen, which is reported as a null result.
    if (TextUtils.isEmpty(selectedHashType)) {
      Logger2.log("type undefined");
      return null;
    }

    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance(selectedHashType);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }

    int numRead;
    byte[] buffer = new byte[8192];
    try {
      // Reading stops at the first call that returns zero or -1; every byte before that is fed to
      // the digest in order.
      do {
        numRead = stream.read(buffer);
        if (numRead > 0) {
          digest.update(buffer, 0, numRead);
        }
      } while (numRead > 0);

      byte[] hash = digest.digest();
      // BigInteger with signum 1 reads the digest as an unsigned number, and toString(16) drops
      // leading zero digits. %32s left-pads with spaces that become '0', so an MD5 whose first
      // byte is 0x0a yields "0a..." rather than "a...".
      return String.format("%32s", new BigInteger(1, hash).toString(16)).replace(' ', '0');
    } catch (IOException e) {
      e.printStackTrace();
      Logger2.log("Unable to process file for ");
      return null;
    } finally {
      try {
        // Closing in finally releases the stream after success and after a read failure alike.
        stream.close();
      } catch (IOException e) {
        e.printStackTrace();
        Logger2.log("Exception on closing inputstream:");
      }
    }
  }

  public static String digestStreamRange(InputStream stream, HashType type, int start, int end) {
    String selectedHashType = "";
    // Only SHA256 maps to an algorithm name here; an MD5 request falls to default and returns
    // null.
    switch (type) {
      case SHA256:
        selectedHashType = "SHA-256";
        break;
      default:
        selectedHashType = "";
    }
    if (TextUtils.isEmpty(selectedHashType)) {
      Logger2.log("type undefined");
      return null;
    }

    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance(selectedHashType);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }

    int numRead;
    byte[] buffer = new byte[8192];
    try {
      // readPosition is the stream offset of buffer[0] for the chunk just read.
      int readPosition = 0;
      do {
        numRead = stream.read(buffer);
        if (numRead > 0) {
          int nextReadPosition = readPosition + numRead;
          // zero the part of this chunk that falls inside [start, end)
          if (readPosition < end && nextReadPosition > start) {
            // Example: a chunk at readPosition 8192 with numRead 8192, start 10000 and end 12000
            // gives nextReadPosition 16384. That yields writePositionStart 1808 and
            // writePositionEnd 3808, zeroing stream bytes 10000 to 11999. A chunk that begins
            // inside the range starts zeroing at index 0.
            int writePositionStart = readPosition < start ? start - readPosition : readPosition - readPosition;
            int writePositionEnd = nextReadPosition > end ? end - readPosition : nextReadPosition - readPosition;
            for (int writeIndex = writePositionStart; writeIndex < writePositionEnd; writeIndex++) {
              buffer[writeIndex] = 0;
            }
          }
          readPosition = nextReadPosition;
          // The update comes after zeroing so the digest sees zeros; the next read overwrites the
          // buffer anyway.
          digest.update(buffer, 0, numRead);
        }
      } while (numRead > 0);

      byte[] hash = digest.digest();
      return String.format("%32s", new BigInteger(1, hash).toString(16)).replace(' ', '0');
    } catch (IOException e) {
      e.printStackTrace();
      Logger2.log("Unable to process file for ");
      return null;
    } finally {
      try {
        stream.close();
      } catch (IOException e) {
        e.printStackTrace();
        Logger2.log("Exception on closing inputstream:");
      }
    }
  }

  @Keep
  public static String padLeft(int count, String hash) {
    StringBuffer result = new StringBuffer();
    // When the hash is null, null is returned as is.
    if (hash == null) {
      return null;
    }
    // Example: count 64 and a 60-character hash make the format "%04d" of 0, giving "0000" in
    // front. A hash already count characters or longer is returned unchanged.
    if (count > StringUtils.length(hash)) {
      result.append(String.format("%0" + (count - StringUtils.length(hash)) + "d", 0));
    }
    result.append(hash);
    return result.toString();
  }
}
