/*
 * Supplies TLS parts for network connections from one lazily created shared instance: a hostname
 * verifier, a socket factory and an X509 trust manager. Each call logs which part it hands out.
 * Failures to build the factory or the trust manager are logged and turned into IOException, so
 * callers handle a single exception type.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class SecureNetworkClient {
    public static SecureNetworkClient instance;

    public static final SecureNetworkClient getInstance() {
        // The whole check runs under the class lock on every call, so two threads can't create two
        // instances.
        synchronized (SecureNetworkClient.class) {
            if (instance == null) {
                instance = new SecureNetworkClient();
            }
            return instance;
        }
    }

    public HostnameVerifier getHostnameVerifier(String url) {
        LogUtil.d("NetworkClient", "product getSafeIPHostnameVerifier SafeIPHostnameVerifier", true);
        // Returns the one verifier held by SslContextProvider, shared by all callers.
        return SslContextProvider.HOSTNAME_VERIFIER;
    }

    public SSLSocketFactory getSslSocketFactory(Context context) throws IOException {
        LogUtil.d("NetworkClient", "product getSSLSocketFactory CloudServiceTrustManagerFactory", true);
        try {
            return SslContextProvider.createSocketFactory(context);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error("NetworkClient", "exception in getSSLSocketFactory, NoSuchAlgorithmException", true);
        } catch (KeyManagementException e) {
            LogUtil.error("NetworkClient", "exception in getSSLSocketFactory, KeyManagementException", true);
        } catch (KeyStoreException e) {
            LogUtil.error("NetworkClient", "exception in getSSLSocketFactory, KeyStoreException", true);
        } catch (CertificateException e) {
            LogUtil.error("NetworkClient", "exception in getSSLSocketFactory, CertificateException", true);
        } catch (IllegalAccessException e) {
            LogUtil.error("NetworkClient", "exception in getSSLSocketFactory, IllegalAccessException", true);
        }
        // Reached only after one of the five caught exceptions, each logged by its type above. The
        // thrown IOException does not carry that exception as its cause.
        throw new IOException("getSSLSocketFactory");
    }

    public X509TrustManager getTrustManager(Context context) throws IOException {
        LogUtil.d("NetworkClient", "product getX509TrustManager SecureX509TrustManager", true);
        try {
            return new SecureX509TrustManager2(context);
        } catch (Exception e) {
            LogUtil.error("NetworkClient", "Failed to new SecureX509TrustManager instance :" + e.getMessage(), true);
            // Unlike the socket-factory path, this keeps the original exception as the cause.
            throw new IOException("Failed to get SecureX509TrustManager instance", e);
        }
    }
}
