/*
 * Wraps a JCA cipher behind the toolkit's exceptions. jcaCipher resolves a name, first among the
 * platform's providers and then in BouncyCastle, and the getInstance factories of this class and
 * its subclasses wrap the result. init must run before doFinal, and each JCA failure is rethrown
 * as the toolkit exception of the same kind.
 */
package com.normerio.hsjpki.crypto;

import com.normerio.hsjpki.crypto.spec.IvParameterSpec;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.NoSuchPaddingException;

/**
 * A cipher of the toolkit's provider, done by JCA (BouncyCastle for SEED). Modes are 1 (encrypt)
 * and 2 (decrypt). The RSA names "RSA", "RSA/1/PKCS1Padding" and "RSA/2/PKCS1Padding" give PKCS#1
 * v1.5 RSA, where the block type (1: signature, 2: encryption) follows from the key: a private key
 * encrypts with type 1 and a public key with type 2.
 */
public class Cipher {
    private final javax.crypto.Cipher cipher;

    protected Cipher(javax.crypto.Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * Shared by the subclasses' factories. A provider name other than null or the toolkit's own
     * fails with CryptoException before any lookup.
     */
    static javax.crypto.Cipher jcaCipher(String transformation, String provider)
            throws AlgorithmNotFoundException, CryptoException {
        Providers.check(provider);
        String t = transformation;
        // Every RSA name, whatever its second part, becomes the same JCA transformation, so the
        // block type comes from the key given at init and not from the name.
        if (t.equals("RSA") || t.startsWith("RSA/1/") || t.startsWith("RSA/2/")) {
            t = "RSA/ECB/PKCS1Padding";
        }
        try {
            return javax.crypto.Cipher.getInstance(t);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Reached only when the platform's providers lack the transformation, for example
            // SEED.
            try {
                return javax.crypto.Cipher.getInstance(t, Providers.bouncyCastle());
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e2) {
                throw new AlgorithmNotFoundException("cipher not supported: " + transformation);
            }
        }
    }

    public static Cipher getInstance(String transformation) throws AlgorithmNotFoundException {
        try {
            return new Cipher(jcaCipher(transformation, null));
        } catch (CryptoException e) {
            throw new AlgorithmNotFoundException(e.getMessage());
        }
    }

    public static Cipher getInstance(String transformation, String provider)
            throws AlgorithmNotFoundException, CryptoException {
        return new Cipher(jcaCipher(transformation, provider));
    }

    public void init(int mode, CryptoKey key) throws InvalidKeyException {
        // The key is read inside the try, so a null key or any runtime failure also becomes
        // InvalidKeyException.
        try {
            cipher.init(mode, key.getJcaKey());
        } catch (java.security.InvalidKeyException | RuntimeException e) {
            throw new InvalidKeyException(e.getMessage());
        }
    }

    public void init(int mode, CipherKey key, IvParameterSpec iv, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            // A null IV gives JCA no parameters, and a null random is replaced by a fresh
            // SecureRandom.
            javax.crypto.spec.IvParameterSpec spec = iv == null ? null : new javax.crypto.spec.IvParameterSpec(iv.getIV());
            cipher.init(mode, key.getJcaKey(), spec, random != null ? random : new SecureRandom());
        } catch (java.security.InvalidKeyException e) {
            throw new InvalidKeyException(e.getMessage());
        } catch (java.security.InvalidAlgorithmParameterException e) {
            throw new InvalidAlgorithmParameterException(e.getMessage());
        }
    }

    public byte[] doFinal(byte[] input) throws AlgorithmException {
        try {
            // Padding failures map to the toolkit BadPaddingException, a subclass of
            // AlgorithmException. Every other failure, including a call before init
            // (IllegalStateException), becomes AlgorithmException, whose text keeps the cause's
            // class name through toString.
            return cipher.doFinal(input);
        } catch (javax.crypto.BadPaddingException e) {
            throw new BadPaddingException(e.getMessage());
        } catch (GeneralSecurityException | IllegalStateException e) {
            throw new AlgorithmException(e.toString());
        }
    }
}
