/*
 * Configures a SecureStore for login data with fixed store and source names, a prefix produced by
 * decrypting three stored constants, and refresh always on.
 */
package unnamed;

import android.content.Context;

public class LoginConfig extends SecureStore {

    public static final String LOGIN_KEY = "login";

    public static final String DATA_LOGIN_KEY = "data_login";

    public static final String ENCODED_FIRST = "SoeAgNMUiMpLfM0PxiS+IwQvvICcizvnKwWn8BWAAbQ=\n";
    public static final String ENCODED_MIDDLE = "BbcsswkK//6wDPnBO3Mq9Cat2qrgURcv\n";
    public static final String ENCODED_LAST = "pg3n8oYWrRNmUsA5qLVO0Q==\n";

    @Override
    public String getPartPrefix() {
        // The prefix is decrypted again on each call. The first and last constants are
        // Base64-decoded, and the middle one is passed as text.
        return CryptoUtils.decryptAesBase64(CryptoUtils.base64Decode(ENCODED_FIRST), ENCODED_MIDDLE, CryptoUtils.base64Decode(ENCODED_LAST));
    }

    public LoginConfig(Context mContext) {
        super(mContext);
    }

    @Override
    public String getStoreName() {
        return LOGIN_KEY;
    }

    @Override
    public String getSourceName() {
        return DATA_LOGIN_KEY;
    }

    @Override
    public boolean shouldRefresh() {
        return true;
    }
}
