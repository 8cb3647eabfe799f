/*
 * An SSLSocketFactory that wraps the socket factory of a TLS SSLContext. createSocketFactory
 * builds that context with a TrustManagerHolder for the given context as its only trust manager.
 * Every cipher-suite query and each of the five createSocket overloads goes straight to that
 * delegate. The private constructor leaves createSocketFactory as the only way to get an instance.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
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
 * TLS 套接字工厂：用 TrustManagerHolder 校验服务器证书
 */
public class SslHelper extends SSLSocketFactory {
    /**
     * Read once when the class loads, from HttpsURLConnection's default verifier at that time.
     */
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private final SSLSocketFactory delegate;

    private SslHelper(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    public static SslHelper createSocketFactory(Context context) throws IOException, NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and a null random source let the installed providers supply their
        // defaults. Exceptions from creating or initializing the context reach the caller
        // unchanged.
        sslContext.init(null, new TrustManager[]{new TrustManagerHolder(context)}, null);
        return new SslHelper(sslContext.getSocketFactory());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
