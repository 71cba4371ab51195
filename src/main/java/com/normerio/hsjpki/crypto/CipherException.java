package com.normerio.hsjpki.crypto;

/**
 * Raised when a cipher engine cannot process its input.
 */
public class CipherException extends Exception {

    public CipherException() {
        super();
    }

    public CipherException(String message) {
        super(message);
    }
}
