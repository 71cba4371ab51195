/*
 * Holds a transformation, key and IV set by setInfo, and runs one whole-message encryption or
 * decryption per call on a newly fetched Cipher. Calls therefore share no cipher state, but
 * setInfo must come first.
 */
package com.normerio.hsjpki.process;

import com.normerio.hsjpki.crypto.Providers;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A block cipher given by algorithm, mode and padding names (e.g. SEED, CBC, PKCS5Padding), done
 * by JCA, or by BouncyCastle where JCA lacks the algorithm (SEED).
 */
public class UtilCipher {
    private String transformation;
    private SecretKeySpec key;
    private IvParameterSpec iv;

    public void setInfo(String algorithm, String mode, String padding, byte[] key, byte[] iv) {
        this.transformation = algorithm + "/" + mode + "/" + padding;
        this.key = new SecretKeySpec(key, algorithm);
        // A null IV stays null and reaches Cipher.init as no parameters, as modes without an IV
        // such as ECB expect.
        this.iv = iv == null ? null : new IvParameterSpec(iv);
    }

    public byte[] encryptByte2Byte(byte[] input) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, input);
    }

    public byte[] decryptByte2Byte(byte[] input) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, input);
    }

    private byte[] run(int mode, byte[] input) throws GeneralSecurityException {
        Cipher c;
        try {
            // Tries the default providers first; a missing algorithm or padding, both
            // GeneralSecurityException, retries with BouncyCastle, e.g. for SEED/CBC/PKCS5Padding.
            c = Cipher.getInstance(transformation);
        } catch (GeneralSecurityException notInJca) {
            c = Cipher.getInstance(transformation, Providers.bouncyCastle());
        }
        c.init(mode, key, iv);
        return c.doFinal(input);
    }
}
