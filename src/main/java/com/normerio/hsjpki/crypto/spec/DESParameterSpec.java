package com.normerio.hsjpki.crypto.spec;

/**
 * An initialisation vector for a block cipher mode of DES.
 */
public class DESParameterSpec implements AlgorithmParameterSpec {
    private final byte[] iv;

    public DESParameterSpec(byte[] iv) {
        this.iv = iv.clone();
    }

    public byte[] getIV() {
        return iv.clone();
    }
}
