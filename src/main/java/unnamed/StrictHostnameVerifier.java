/*
 * Accepts a TLS session only if the server's leaf certificate passes HostnameCertificateChecker
 * for the requested host, logging the certificate subject along the way. An SSLException from
 * either step becomes false; other exceptions, such as an index error on an empty chain, reach the
 * caller.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class StrictHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostName, SSLSession session) {
        try {
            // Element 0 of the peer chain is the server's own certificate. An unverified peer
            // makes this throw SSLPeerUnverifiedException, an SSLException, so it ends up false.
            X509Certificate ceritificate = (X509Certificate) session.getPeerCertificates()[0];
            SecureLogger.info("", "verify: certificate is : " + ceritificate.getSubjectDN().getName());
            // Returns true whenever this does not throw. Only an SSLException is turned into
            // false.
            HostnameCertificateChecker.verify(hostName, ceritificate, true);
            return true;
        } catch (SSLException e) {
            SecureLogger.error("", "SSLException : " + e.getMessage());
            // The message is logged before rejecting, so the reason a host check failed is
            // recorded.
            return false;

        }
    }
}
