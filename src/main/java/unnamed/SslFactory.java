/*
 * Supplies the SSL pieces for network calls. createSslSocketFactory builds an SSLSocketFactory
 * whose trust manager is loaded from a keystore asset. createHostnameVerifier returns a strict
 * hostname verifier.
 */
package unnamed;

import android.content.Context;

import com.hihonor.framework.common.SecureSSLSocketFactory;
import com.hihonor.framework.common.SecureX509TrustManager;
import com.hihonor.framework.common.StrictHostnameVerifier;
import com.hihonor.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class SslFactory {

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        InputStream inputStream = null;
        SecureX509TrustManager x509TrustManager = null;
        SecureSSLSocketFactory secureSSLSocketFactory = null;
        try {
            // The string returned by GrsApp's getBrand("/") is prepended to grs_sp.bks to form the
            // asset path. The opened stream goes straight to the trust manager constructor.
            inputStream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            x509TrustManager = new SecureX509TrustManager(inputStream, "");
            secureSSLSocketFactory = new SecureSSLSocketFactory(x509TrustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Any failure to open the asset or set up the trust manager or socket factory is
            // rethrown as an unchecked AssertionError wrapping the cause. Callers therefore see no
            // checked exceptions.
            throw new AssertionError(e);
        }

        return secureSSLSocketFactory;
    }

    public static HostnameVerifier createHostnameVerifier() {
        // A new verifier instance is created on each call.
        return new StrictHostnameVerifier();
    }
}
