/*
 * Builds a TLS socket factory whose certificate checks come only from a TrustManagerHolder made
 * for the given context, and exposes the platform's default host name verifier to go with it. Each
 * call makes a new SSLContext, so factories share no TLS state.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The TLS socket factory and host name check for the report client: TLS over the certificates that
 * TrustManagerHolder trusts.
 */
public class SslSocketFactoryHelper {
    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static SSLSocketFactory createSocketFactory(Context context) throws IOException, NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers means no client certificate is offered, and a null SecureRandom lets the
        // provider use its default source.
        sslContext.init(null, new TrustManager[] {new TrustManagerHolder(context)}, null);
        return sslContext.getSocketFactory();
    }
}
