package com.normerio.hsjpki.crypto.x509;

/**
 * Raised when a certificate is before its notBefore date.
 */
public class CertificateNotYetValidException extends Exception {

    public CertificateNotYetValidException() {
        super();
    }

    public CertificateNotYetValidException(String message) {
        super(message);
    }
}
