/*
 * Wraps a JCA Mac found among the platform's providers only, after the same provider-name check
 * the other engines use. Call getInstance, then init with a secret key, then doFinal; JCA resets
 * the Mac after doFinal, so the engine can be reused with the same key.
 */
package com.normerio.hsjpki.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

/**
 * A MAC of the toolkit's provider, done by JCA. "HmacSHA" is HMAC with SHA-1.
 */
public class MacEngine {
    private final Mac mac;

    private MacEngine(Mac mac) {
        this.mac = mac;
    }

    public static MacEngine getInstance(String algorithm, String provider)
            throws CryptoException, AlgorithmNotFoundException {
        Providers.check(provider);
        // Only "HmacSHA", in any letter case, is renamed; every other name goes to JCA as given.
        String name = algorithm.equalsIgnoreCase("HmacSHA") ? "HmacSHA1" : algorithm;
        try {
            return new MacEngine(Mac.getInstance(name));
        } catch (NoSuchAlgorithmException e) {
            throw new AlgorithmNotFoundException("MAC not supported: " + algorithm);
        }
    }

    public void init(CipherKey key) throws InvalidKeyException {
        try {
            mac.init(key.getJcaKey());
        } catch (java.security.InvalidKeyException e) {
            throw new InvalidKeyException(e.getMessage());
        }
    }

    public byte[] doFinal(byte[] data) {
        return mac.doFinal(data);
    }
}
