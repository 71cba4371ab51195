package com.normerio.hsjpki.crypto.x509;

/**
 * Raised when a certificate cannot be read or used.
 */
public class CryptoException extends Exception {

    public CryptoException() {
        super();
    }

    public CryptoException(String message) {
        super(message);
    }
}
