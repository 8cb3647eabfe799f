/*
 * SSLSocketFactory that creates client sockets from its own TLSv1.2 SSLContext and narrows each
 * one before returning it. Every createSocket overload delegates to the context's socket factory
 * through a matching getSocket helper, then calls setEnableSafeCipherSuites. That method limits
 * the socket to TLSv1.2 and drops enabled cipher suites whose upper-cased names contain any
 * substring in UNSAFE_CIPHER_SUITES. The static method can also be applied to sockets made
 * elsewhere.
 */
package com.huawei.hvi.ability.component.http.transport;

import com.huawei.hvi.ability.util.StringUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 配置HTTPS连接使用的TLS协议
 *
 */
public class SecureNetSSLSocketFactory extends SSLSocketFactory {

    /**
     * Used both to obtain the SSLContext and as the only protocol enabled on each socket.
     */
    private static final String PROTOCOL = "TLSv1.2";

    /**
     * Entries are compared against parts of the upper-cased suite name. A suite is removed when
     * its name contains one of these entries.
     */
    private static final Set<String> UNSAFE_CIPHER_SUITES = new HashSet<String>();

    /**
     * Set once in the constructor; every createSocket call uses its socket factory.
     */
    private SSLContext sslContext = null;

    static {
        // unsafe
        UNSAFE_CIPHER_SUITES.add("RC4");
        // Matching is by substring, so "DES" also removes suites such as
        // TLS_RSA_WITH_3DES_EDE_CBC_SHA.
        UNSAFE_CIPHER_SUITES.add("DES");
        UNSAFE_CIPHER_SUITES.add("MD5");
        // unauthenticated
        UNSAFE_CIPHER_SUITES.add("ANON");
        // NULL
        UNSAFE_CIPHER_SUITES.add("NULL");
        UNSAFE_CIPHER_SUITES.add("aNULL");
        UNSAFE_CIPHER_SUITES.add("eNULL");

        UNSAFE_CIPHER_SUITES.add("TLS_EMPTY_RENEGOTIATION_INFO_SCSV");
        // unsafe
        UNSAFE_CIPHER_SUITES.add("TEA");
        UNSAFE_CIPHER_SUITES.add("SHA0");
        UNSAFE_CIPHER_SUITES.add("MD2");
        UNSAFE_CIPHER_SUITES.add("MD4");
        UNSAFE_CIPHER_SUITES.add("RIPEMD");
        // unsafe
        UNSAFE_CIPHER_SUITES.add("GCM");
        // unsafe
        UNSAFE_CIPHER_SUITES.add("DESX");
        UNSAFE_CIPHER_SUITES.add("DES40");

        UNSAFE_CIPHER_SUITES.add("RC2");
    }

    /**
     * Key managers are passed as null, and the given trust managers decide which server
     * certificates are accepted. A missing TLSv1.2 or SHA1PRNG implementation, or a failed init,
     * surfaces as GeneralSecurityException.
     */
    public SecureNetSSLSocketFactory(TrustManager[] trust) throws GeneralSecurityException {
        this.sslContext = SSLContext.getInstance(PROTOCOL);
        this.sslContext.init(null, trust, SecureRandom.getInstance("SHA1PRNG"));
    }

    /**
     * 配置socket使用的TLS协议和加密算法
     *
     * @param socket 要配置的socket
     */
    public static void setEnableSafeCipherSuites(SSLSocket socket) {
        // A null socket, which the getSocket helpers return when their factory is null, is left as
        // is and passed back to the caller.
        if (socket == null) {
            return;
        }

        // 关闭低版本
        String[] enabledProtocols = new String[]{PROTOCOL};
        // Replaces the whole enabled-protocol list, so no other TLS or SSL version can be
        // negotiated on this socket; a socket that does not support TLSv1.2 throws
        // IllegalArgumentException here.
        socket.setEnabledProtocols(enabledProtocols);

        String[] suites = socket.getEnabledCipherSuites();
        List<String> safeSuites = new ArrayList<String>();
        // Keeps the socket's order and original spelling, and only the comparison uses the
        // upper-cased form. For example, TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256 matches no entry
        // and stays, while TLS_RSA_WITH_RC4_128_SHA contains "RC4" and is dropped. If every suite
        // matches, an empty list is set.
        for (String suite : suites) {
            String upperSuite = StringUtils.str2UpperCase(suite);
            if (!isUnsafeSuite(upperSuite)) {
                safeSuites.add(suite);
            }
        }
        socket.setEnabledCipherSuites(safeSuites.toArray(new String[safeSuites.size()]));
    }

    /**
     * Returns on the first matching entry; the set has no fixed iteration order, but the result
     * does not depend on it.
     */
    private static boolean isUnsafeSuite(String upperSuite) {
        for (String unsafe : UNSAFE_CIPHER_SUITES) {
            if (upperSuite.contains(unsafe)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Both listing methods report an empty array instead of consulting sslContext; the suites
        // in effect come from each created socket.
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        // Layers TLS over an already connected socket; autoClose is passed through, so with true,
        // closing the SSL socket also closes the underlying one.
        SSLSocket socket0 = (SSLSocket) getSocket(sslContext.getSocketFactory(), socket, host, port, autoClose);
        setEnableSafeCipherSuites(socket0);
        return socket0;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket socket = (SSLSocket) getSocket(sslContext.getSocketFactory(), host, port);
        setEnableSafeCipherSuites(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket socket = (SSLSocket) getSocket(sslContext.getSocketFactory(), host, port);
        setEnableSafeCipherSuites(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        SSLSocket socket = (SSLSocket) getSocket(sslContext.getSocketFactory(), host, port, localHost, localPort);
        setEnableSafeCipherSuites(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort) throws IOException {
        SSLSocket socket = (SSLSocket) getSocket(sslContext.getSocketFactory(), address, port, localAddress, localPort);
        setEnableSafeCipherSuites(socket);
        return socket;
    }

    /**
     * Each helper forwards to the matching overload of the given factory and returns null when
     * that factory is null. The cast to T is unchecked, so a wrong type shows up as a
     * ClassCastException at the caller's SSLSocket cast.
     */
    private < T extends Socket> T getSocket(SSLSocketFactory sslSocketFactory, Socket socket, String host, int port,
                                            boolean autoClose) throws IOException {
        if (sslSocketFactory != null) {
            return (T) sslSocketFactory.createSocket(socket, host, port, autoClose);
        }

        return null;
    }

    private < T extends Socket> T getSocket(SSLSocketFactory sslSocketFactory, String host, int port) throws IOException {
        if (sslSocketFactory != null) {
            return (T) sslSocketFactory.createSocket(host, port);
        }

        return null;
    }

    private < T extends Socket> T getSocket(SSLSocketFactory sslSocketFactory, String host, int port,
                                            InetAddress localHost, int localPort) throws IOException {
        if (sslSocketFactory != null) {
            return (T) sslSocketFactory.createSocket(host, port, localHost, localPort);
        }

        return null;
    }

    private < T extends Socket> T getSocket(SSLSocketFactory sslSocketFactory, InetAddress host, int port)
            throws IOException {
        if (sslSocketFactory != null) {
            return (T) sslSocketFactory.createSocket(host, port);
        }

        return null;
    }

    private < T extends Socket> T getSocket(SSLSocketFactory sslSocketFactory, InetAddress address, int port,
                                            InetAddress localAddress, int localPort) throws IOException {
        if (sslSocketFactory != null) {
            return (T) sslSocketFactory.createSocket(address, port, localAddress, localPort);
        }

        return null;
    }
}
