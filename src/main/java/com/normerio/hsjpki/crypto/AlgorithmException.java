package com.normerio.hsjpki.crypto;

/**
 * Raised when an algorithm fails while processing data.
 */
public class AlgorithmException extends Exception {

    public AlgorithmException() {
        super();
    }

    public AlgorithmException(String message) {
        super(message);
    }
}
