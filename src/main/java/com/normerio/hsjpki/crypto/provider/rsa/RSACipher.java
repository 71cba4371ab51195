/*
 * Wraps a JCA PKCS#1 v1.5 RSA cipher for the toolkit's key type. init must run first, because
 * doFinal uses the cipher that init creates. Each init call replaces that cipher with a new one.
 */
package com.normerio.hsjpki.crypto.provider.rsa;

import com.normerio.hsjpki.crypto.BadPaddingException;
import com.normerio.hsjpki.crypto.CryptoKey;
import com.normerio.hsjpki.crypto.InvalidKeyException;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;

/**
 * PKCS#1 v1.5 RSA (JCA). Mode 1 encrypts, mode 2 decrypts; with a private key, encryption uses
 * block type 1 (as in signing).
 */
public class RSACipher {
    private Cipher cipher;

    public void init(int mode, CryptoKey key, SecureRandom random) throws InvalidKeyException {
        if (key == null) {
            throw new InvalidKeyException("key is null");
        }
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // The mode goes straight to the JCA Cipher, where ENCRYPT_MODE is 1 and DECRYPT_MODE
            // is 2. Any JCA or runtime failure here is reported as InvalidKeyException.
            cipher.init(mode, key.getJcaKey(), random);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new InvalidKeyException(e.getMessage());
        }
    }

    public byte[] doFinal(byte[] input, int offset, int length) throws BadPaddingException {
        try {
            // Every JCA or runtime failure is reported as BadPaddingException carrying the
            // exception's toString, whatever its real cause.
            return cipher.doFinal(input, offset, length);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new BadPaddingException(e.toString());
        }
    }
}
