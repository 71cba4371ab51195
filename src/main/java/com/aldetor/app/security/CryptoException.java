package com.aldetor.app.security;

/**
 * Raised by the app security services (Signer) when a key cannot be opened or data cannot be
 * signed.
 */
public class CryptoException extends Exception {

    public CryptoException(String message) {
        super(message);
    }
}
