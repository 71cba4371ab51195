package com.normerio.hsjpki.crypto;

/**
 * Raised when the crypto provider named by the caller cannot serve the request.
 */
public class CryptoException extends Exception {

    public CryptoException() {
        super();
    }

    public CryptoException(String message) {
        super(message);
    }
}
