package com.normerio.hsjpki.crypto;

/**
 * {@link Cipher} under the short names the app security services call: {@code a(name[, provider])}
 * gets the engine, {@code a(mode, key)} initialises it (1 encrypt, 2 decrypt) and {@code a(data)}
 * runs it to the end.
 */
public class ag extends Cipher {

    private ag(javax.crypto.Cipher cipher) {
        super(cipher);
    }

    public static ag a(String transformation) throws AlgorithmNotFoundException, CryptoException {
        return new ag(jcaCipher(transformation, null));
    }

    public static ag a(String transformation, String provider) throws AlgorithmNotFoundException, CryptoException {
        return new ag(jcaCipher(transformation, provider));
    }

    public void a(int mode, CryptoKey key) throws InvalidKeyException {
        init(mode, key);
    }

    public byte[] a(byte[] input) throws AlgorithmException {
        return doFinal(input);
    }
}
