package com.normerio.hsjpki.crypto.provider.key;

import com.normerio.hsjpki.crypto.CipherKey;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * A secret key made of a password's bytes (UTF-8), as used for MACs.
 */
public class PBEKey implements CipherKey {
    private final SecretKeySpec key;

    public PBEKey(String password) {
        key = new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "PBE");
    }

    @Override
    public Key getJcaKey() {
        return key;
    }
}
