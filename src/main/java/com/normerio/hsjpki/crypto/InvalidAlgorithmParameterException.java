package com.normerio.hsjpki.crypto;

/**
 * Raised when algorithm parameters (such as an IV) do not fit the engine.
 */
public class InvalidAlgorithmParameterException extends Exception {

    public InvalidAlgorithmParameterException() {
        super();
    }

    public InvalidAlgorithmParameterException(String message) {
        super(message);
    }
}
