package com.normerio.hsjpki.crypto;

/**
 * A key of this toolkit. The keys are held by the platform's JCA key objects, which the engines
 * (Cipher, Signature, MacEngine) hand on to.
 */
public interface CryptoKey {

    /** The JCA key that holds this key's material. */
    java.security.Key getJcaKey();
}
