/*
 * Decides whether a TLS peer matches the requested hostname by passing the first peer certificate
 * to CertificateChecker.verify after logging its subject name; an SSLException from either call
 * becomes false, otherwise true.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate, since the chain is ordered end-entity first.
            // When the peer is unverified this throws SSLPeerUnverifiedException, a subclass
            // caught below.
            X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
            NetLogger.info("", "verify: certificate is : "
                + cert.getSubjectDN().getName());
            // throws SSLException when the certificate does not match the host
            CertificateChecker.verify(hostname, cert, false);
            return true;
        } catch (SSLException e) {
            NetLogger.error("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}
