/*
 * Deprecated subclass that adds nothing of its own: its constructor passes the context to
 * SecureX509TrustManager2 and lets that constructor's checked exceptions propagate.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

@Deprecated
public class LegacyKeyStore extends SecureX509TrustManager2 {

    @Deprecated
    public LegacyKeyStore(Context context) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalAccessException {
        super(context);
    }
}
