package com.normerio.hsjpki.crypto;

/**
 * A secret key for symmetric ciphers and MACs.
 */
public interface CipherKey extends CryptoKey {
}
