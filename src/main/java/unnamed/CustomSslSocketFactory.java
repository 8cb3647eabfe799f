/*
 * Supplies SSL sockets from an SSLContext whose only trust manager is built either from an Android
 * Context or from a certificate stream. Every socket factory method goes to the context's own
 * socket factory, and any resulting SSLSocket passes through configureSocket, which applies
 * SslUtil's protocol and cipher-suite settings. getInstance keeps one lazily created shared
 * instance. The two hostname verifiers are set up in the static block and are not used by the
 * methods here.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

@Deprecated
public class CustomSslSocketFactory extends SSLSocketFactory
{
    public static final X509HostnameVerifier BROWSER_COMPAT_VERIFIER;
    public static final X509HostnameVerifier STRICT_VERIFIER;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile CustomSslSocketFactory INSTANCE;

    public SSLContext sslContext = null;
    public Context context;

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Deprecated
    public static CustomSslSocketFactory getInstance(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            IllegalAccessException, KeyManagementException
    {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from both constructing it. The Context from the first call is
        // kept, and later arguments are ignored.
        if (INSTANCE == null) {
            synchronized (CustomSslSocketFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CustomSslSocketFactory(context);
                }
            }
        }
        return INSTANCE;
    }

    public CustomSslSocketFactory(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            KeyManagementException, IllegalAccessException
    {
        this.context = context;
        // Initialized with no key managers and the default random source, so only the trust side
        // is customized.
        sslContext = SslUtil.createSslContext();
        final ContextTrustManager userTrustManager = new ContextTrustManager(this.context);
        sslContext.init(null, new X509TrustManager[]{userTrustManager}, null);
    }

    @Deprecated
    public CustomSslSocketFactory(InputStream inputStream, String str)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            KeyManagementException
    {
        sslContext = SslUtil.createSslContext();
        // The stream and string go straight to StreamTrustManager; this constructor leaves the
        // context field null.
        final StreamTrustManager userTrustManager = new StreamTrustManager(inputStream, str);
        sslContext.init(null, new X509TrustManager[]{userTrustManager}, null);
    }

    public final void configureSocket(Socket socket) {
        // The cast is unchecked here; the callers in this class pass only sockets that have passed
        // an SSLSocket instanceof check.
        final SSLSocket sslSocket = (SSLSocket)socket;
        SslUtil.setEnabledProtocols(sslSocket);
        SslUtil.setSafeCipherSuites(sslSocket);
    }

    @Override
    public Socket createSocket(String str, int i) throws IOException, UnknownHostException {
        final Socket socket = sslContext.getSocketFactory().createSocket(str, i);
        if (socket instanceof SSLSocket) {
            configureSocket(socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        // Connects by the address's textual form, so the String overload does the work, including
        // its configuration step.
        return createSocket(inetAddress.getHostAddress(), i);
    }

    @Override
    public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // Layers TLS over a socket that is already connected; the boolean is passed on unchanged
        // as the autoClose flag.
        final Socket createSocket = sslContext.getSocketFactory().createSocket(socket, str, i, z);
        if (createSocket instanceof SSLSocket) {
            configureSocket(createSocket);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException
    {
        // The local address and port are ignored, and the socket is created exactly as the
        // two-argument String overload creates it.
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort)
            throws IOException
    {
        // Likewise drops the local binding and reuses the two-argument path through the host's
        // textual address.
        return createSocket(host.getHostAddress(), port);
    }

    static {
        BROWSER_COMPAT_VERIFIER = new BrowserCompatHostnameVerifier();
        STRICT_VERIFIER = new StrictHostnameVerifier();
        INSTANCE = null;
    }
}
