package com.normerio.hsjpki.crypto;

/**
 * The signature as the PKCS structures obtain it; it works as {@link Signature}.
 */
public class Signature2 extends Signature {

    protected Signature2(Digest digest, String digestOid) {
        super(digest, digestOid);
    }

    public static Signature2 getInstance(String algorithm, String provider)
            throws CryptoException, AlgorithmNotFoundException {
        return (Signature2) create(algorithm, provider, true);
    }
}
