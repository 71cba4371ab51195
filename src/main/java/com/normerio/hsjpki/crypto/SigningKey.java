package com.normerio.hsjpki.crypto;

/**
 * A private key that signs (and, for RSA, decrypts).
 */
public interface SigningKey extends CryptoKey {
}
