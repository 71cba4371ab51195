package com.normerio.hsjpki.crypto;

/**
 * Raised when decrypted data does not carry the expected padding.
 */
public class BadPaddingException extends AlgorithmException {

    public BadPaddingException() {
        super();
    }

    public BadPaddingException(String message) {
        super(message);
    }
}
