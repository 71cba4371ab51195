package com.normerio.hsjpki.pki.x509;

import com.normerio.hsjpki.crypto.CryptoKey;
import com.normerio.hsjpki.crypto.x509.CryptoException;

import java.io.ByteArrayInputStream;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * An X.509 certificate read from DER (or PEM) by JCA.
 */
public class X509Certificate {
    private final java.security.cert.X509Certificate cert;

    public X509Certificate(byte[] encoded) throws CryptoException {
        try {
            cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException | RuntimeException e) {
            throw new CryptoException("not an X.509 certificate: " + e.getMessage());
        }
    }

    /** The subject's public key. */
    public CryptoKey getPublicKey() {
        final PublicKey key = cert.getPublicKey();
        return () -> key;
    }

    public CryptoKey getSubjectPublicKey() {
        return getPublicKey();
    }

    /** The JCA name of the signature algorithm, e.g. SHA256withRSA. */
    public String getSigAlgName() {
        return cert.getSigAlgName();
    }

    /** {@link #getSigAlgName}, under the short name the app security Signer calls. */
    public String bp() {
        return getSigAlgName();
    }

    /** The DER OCTET STRING holding the extension's value, or null when absent. */
    public byte[] getExtensionValue(String oid) {
        return cert.getExtensionValue(oid);
    }

    public Principal getSubject() {
        return cert.getSubjectX500Principal();
    }
}
