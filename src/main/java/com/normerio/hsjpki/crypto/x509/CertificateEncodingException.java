package com.normerio.hsjpki.crypto.x509;

/**
 * Raised when a certificate part cannot be encoded.
 */
public class CertificateEncodingException extends Exception {

    public CertificateEncodingException() {
        super();
    }

    public CertificateEncodingException(String message) {
        super(message);
    }
}
