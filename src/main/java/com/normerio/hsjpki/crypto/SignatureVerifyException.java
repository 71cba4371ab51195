package com.normerio.hsjpki.crypto;

/**
 * Raised when a signature cannot be made or checked.
 */
public class SignatureVerifyException extends Exception {

    public SignatureVerifyException() {
        super();
    }

    public SignatureVerifyException(String message) {
        super(message);
    }
}
