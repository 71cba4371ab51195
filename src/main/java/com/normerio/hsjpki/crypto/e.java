package com.normerio.hsjpki.crypto;

import java.security.Key;
import java.security.PublicKey;

/**
 * A public key of the toolkit, under the short name the app security services use
 * (ServiceCrypto: RSA encryption and signature verification). The key is JCA's.
 */
public class e implements CryptoKey {
    private final PublicKey key;

    public e(PublicKey key) {
        this.key = key;
    }

    @Override
    public Key getJcaKey() {
        return key;
    }
}
