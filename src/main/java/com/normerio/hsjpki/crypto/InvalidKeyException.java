package com.normerio.hsjpki.crypto;

/**
 * Raised when a key does not fit the engine or mode it is given to.
 */
public class InvalidKeyException extends Exception {

    public InvalidKeyException() {
        super();
    }

    public InvalidKeyException(String message) {
        super(message);
    }
}
