/*
 * Hostname verifier that takes the first peer certificate, logs its subject, and hands the host
 * and certificate to CertificateChecks.verifyHost. It returns false only when an SSLException is
 * thrown, which includes the case where the peer is unverified and getPeerCertificates itself
 * fails.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertificateHostnameVerifier implements HostnameVerifier {
  @Override
  public boolean verify(String host, SSLSession session) {
    try {
      // Index 0 of the chain is the peer's own certificate.
      X509Certificate cert =
          (X509Certificate) session.getPeerCertificates()[0];
      LogUtils.logDebug("", "verify: certificate is : " + cert.getSubjectDN().getName());
      CertificateChecks.verifyHost(host, cert, false);
      return true;
    } catch (SSLException e) {
      LogUtils.logError("", "SSLException : " + e.getMessage());
      return false;
    }
  }
}
