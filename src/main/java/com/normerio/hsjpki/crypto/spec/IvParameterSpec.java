package com.normerio.hsjpki.crypto.spec;

/**
 * An initialisation vector for a block cipher mode.
 */
public class IvParameterSpec implements AlgorithmParameterSpec {
    private final byte[] iv;

    public IvParameterSpec(byte[] iv) {
        this.iv = iv.clone();
    }

    public byte[] getIV() {
        return iv.clone();
    }
}
