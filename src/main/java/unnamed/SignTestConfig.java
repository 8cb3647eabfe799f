/*
 * SecureStore settings with fixed store and source names and no refresh. getPartPrefix does not
 * cache its result, so every call repeats the base64 decoding and the decryption through
 * CryptoUtils.
 */
package unnamed;

import android.content.Context;

public class SignTestConfig extends SecureStore {
    public final static String SIGN_TEST_NAME = "sign_test";
    public final static String DATA_SIGN_TEST_NAME = "data_sign_test";

    public final static String VALUE_KEY = "jmacbp7Zo6sFpwywKuHE/OHE0Z9utxnT\n";
    public final static String ENCRYPTED_VALUE = "/RxtXmlqFmI/vhPx7FjxK60WCXgbpp6A+5OPaeqSDpo=\n";
    public final static String VALUE_IV = "eQtJooORmtaAz2kkRXbBow==\n";

    public SignTestConfig(Context context) {
        super(context);
    }

    @Override
    public String getPartPrefix() {
        // The ciphertext and the IV are base64-decoded before decryption, while the key constant
        // is passed as text.
        return CryptoUtils.decrypt(CryptoUtils.base64Decode(ENCRYPTED_VALUE), VALUE_KEY,
                CryptoUtils.base64Decode(VALUE_IV));
    }

    @Override
    public String getStoreName() {
        return SIGN_TEST_NAME;
    }

    @Override
    public String getSourceName() {
        return DATA_SIGN_TEST_NAME;
    }

    @Override
    public boolean shouldRefresh() {
        return false;
    }
}
