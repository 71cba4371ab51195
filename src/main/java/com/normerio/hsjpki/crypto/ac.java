package com.normerio.hsjpki.crypto;

import java.security.Key;
import java.security.PrivateKey;

/**
 * A private key of the toolkit, under the short name the app security services use
 * (ServiceCrypto: RSA decryption). The key is JCA's.
 */
public class ac implements SigningKey {
    private final PrivateKey key;

    public ac(PrivateKey key) {
        this.key = key;
    }

    @Override
    public Key getJcaKey() {
        return key;
    }
}
