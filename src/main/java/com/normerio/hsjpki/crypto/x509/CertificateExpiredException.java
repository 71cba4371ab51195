package com.normerio.hsjpki.crypto.x509;

/**
 * Raised when a certificate is past its notAfter date.
 */
public class CertificateExpiredException extends Exception {

    public CertificateExpiredException() {
        super();
    }

    public CertificateExpiredException(String message) {
        super(message);
    }
}
