/*
 * Encrypts and decrypts with AES-CBC. init stores the key and IV, and each call builds a new JCA
 * cipher from them, so calls share no stream state.
 */
package com.normerio.hsjpki.crypto.provider.cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS#5 padding (JCA); the key length (16, 24 or 32 bytes) picks AES-128,
 * -192 or -256.
 */
public class AES {
    private SecretKeySpec key;
    private IvParameterSpec iv;

    public void init(byte[] key, byte[] iv) {
        this.key = new SecretKeySpec(key, "AES");
        this.iv = new IvParameterSpec(iv);
    }

    public byte[] encrypt(byte[] input) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, input);
    }

    public byte[] decrypt(byte[] input) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, input);
    }

    /**
     * PKCS5 padding rounds up to whole 16-byte blocks, so 20 bytes encrypt to 32; the IV must be
     * 16 bytes.
     */
    private byte[] run(int mode, byte[] input) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, key, iv);
        return c.doFinal(input);
    }
}
