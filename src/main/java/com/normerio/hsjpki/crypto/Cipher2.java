package com.normerio.hsjpki.crypto;

/**
 * The cipher as the PKCS structures and session classes obtain it; it works as {@link Cipher}.
 */
public class Cipher2 extends Cipher {

    protected Cipher2(javax.crypto.Cipher cipher) {
        super(cipher);
    }

    public static Cipher2 getInstance(String transformation, String provider)
            throws AlgorithmNotFoundException, CryptoException {
        return new Cipher2(jcaCipher(transformation, provider));
    }
}
