package com.normerio.hsjpki.crypto;

/**
 * Raised when no engine serves the requested algorithm name.
 */
public class AlgorithmNotFoundException extends Exception {

    public AlgorithmNotFoundException() {
        super();
    }

    public AlgorithmNotFoundException(String message) {
        super(message);
    }
}
