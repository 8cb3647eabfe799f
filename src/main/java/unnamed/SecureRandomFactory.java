/*
 * Creates a SecureRandom. Below Android API 26 it is the default one; otherwise it comes from
 * SecureRandom.getInstanceStrong, with a fallback to the default and an error log when
 * NoSuchAlgorithmException is thrown.
 */
package unnamed;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

public final class SecureRandomFactory {
  public static SecureRandom create() {
    SecureRandom random;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      LogUtil.debug("SecureRandomFactory", "Android API 26 use SecureRandom", true);
      random = new SecureRandom();
    } else {
      try {
        random = SecureRandom.getInstanceStrong();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256, random);
      } catch (NoSuchAlgorithmException e) {
        LogUtil.error("SecureRandomFactory", "getInstanceStrong NoSuchAlgorithmException", true);
        random = new SecureRandom();
      }
    }

    return random;
  }
}
