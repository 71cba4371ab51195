package com.normerio.hsjpki.crypto;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Locale;

/**
 * A signature engine under the short names the app security services call: {@code a(name,
 * provider)} gets it, {@code if__3(key)} starts signing, {@code a(key)} starts verifying,
 * {@code a(data)} adds data, {@code a()} signs and {@code if__6(signature)} verifies. Names are
 * "DIGEST/RSA" as for {@link Signature} (PKCS#1 v1.5, done by JCA); SHA-1, SHA-256 and MD5 are
 * served, other digests and KCDSA are refused with AlgorithmNotFoundException.
 */
public class al {
    private final java.security.Signature signature;

    private al(java.security.Signature signature) {
        this.signature = signature;
    }

    public static al a(String algorithm, String provider) throws CryptoException, AlgorithmNotFoundException {
        Providers.check(provider);
        String name = algorithm == null ? "" : algorithm.toUpperCase(Locale.ROOT).replace("-", "");
        String jca;
        switch (name) {
            case "SHA1/RSA": case "SHA/RSA": jca = "SHA1withRSA"; break;
            case "SHA256/RSA": jca = "SHA256withRSA"; break;
            case "MD5/RSA": jca = "MD5withRSA"; break;
            default: throw new AlgorithmNotFoundException("signature not supported: " + algorithm);
        }
        try {
            return new al(java.security.Signature.getInstance(jca));
        } catch (GeneralSecurityException e) {
            throw new AlgorithmNotFoundException("signature not supported: " + algorithm);
        }
    }

    /** Starts signing with the private key. */
    public void if__3(SigningKey key) throws InvalidKeyException {
        try {
            signature.initSign((PrivateKey) key.getJcaKey());
        } catch (GeneralSecurityException | ClassCastException | NullPointerException ex) {
            throw new InvalidKeyException("a private key is needed: " + ex.getMessage());
        }
    }

    /** Starts verifying with the public key. */
    public void a(CryptoKey key) throws InvalidKeyException {
        try {
            signature.initVerify((PublicKey) key.getJcaKey());
        } catch (GeneralSecurityException | ClassCastException | NullPointerException ex) {
            throw new InvalidKeyException("a public key is needed: " + ex.getMessage());
        }
    }

    public void a(byte[] data) throws SignatureVerifyException {
        try {
            signature.update(data);
        } catch (GeneralSecurityException ex) {
            throw new SignatureVerifyException("not initialised: " + ex.getMessage());
        }
    }

    public byte[] a() throws SignatureVerifyException {
        try {
            return signature.sign();
        } catch (GeneralSecurityException ex) {
            throw new SignatureVerifyException("signing failed: " + ex.getMessage());
        }
    }

    /** True only when the signature verifies; a malformed signature or no verify key gives false. */
    public boolean if__6(byte[] signatureBytes) {
        try {
            return signature.verify(signatureBytes);
        } catch (java.security.SignatureException ex) {
            return false;
        }
    }
}
