package com.normerio.hsjpki.crypto.x509;

/**
 * Raised when a certificate or CRL cannot be encoded.
 */
public class CRLException extends Exception {

    public CRLException() {
        super();
    }

    public CRLException(String message) {
        super(message);
    }
}
