/*
 * Builds PKCS#1 v1.5 signatures by hand. create parses the name and picks the digest and its OID,
 * and initSign checks the key and clears the digest. update feeds the toolkit digest, and sign
 * wraps the hash in a DER DigestInfo and encrypts it with the RSA private key. The key stored by
 * initSign is state that sign requires.
 */
package com.normerio.hsjpki.crypto;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;

import java.util.Locale;

/**
 * Signatures named "DIGEST/RSA" (SHA-1, SHA-256, MD5, HAS160): PKCS#1 v1.5, i.e. the DigestInfo of
 * the toolkit digest, RSA-encrypted with the private key (block type 1) by JCA. KCDSA is the
 * vendor's own algorithm suite, which no served library has: "DIGEST/KCDSA" is refused with
 * AlgorithmNotFoundException.
 */
public class Signature {
    private final Digest digest;
    private final String digestOid;
    private SigningKey key;

    protected Signature(Digest digest, String digestOid) {
        this.digest = digest;
        this.digestOid = digestOid;
    }

    /**
     * The second flag makes the factory return a Signature2, which Signature2.getInstance casts
     * to.
     */
    static Signature create(String algorithm, String provider, boolean second)
            throws CryptoException, AlgorithmNotFoundException {
        Providers.check(provider);
        int slash = algorithm.indexOf('/');
        // A name without a slash leaves scheme empty and is refused before substring(0, slash)
        // could run with -1. For example, "SHA256/rsa" gives scheme "RSA" and digest name
        // "SHA256".
        String scheme = slash < 0 ? "" : algorithm.substring(slash + 1).toUpperCase(Locale.ROOT);
        if (!scheme.equals("RSA")) {
            throw new AlgorithmNotFoundException("signature not supported: " + algorithm);
        }
        Digest digest = Providers.getDigest(algorithm.substring(0, slash), provider);
        String oid;
        // The DigestInfo OID follows the digest's own algorithm name; any name not listed falls to
        // the default.
        switch (digest.getAlgorithm()) {
            case "SHA-1": oid = "1.3.14.3.2.26"; break;
            case "SHA-256": oid = "2.16.840.1.101.3.4.2.1"; break;
            case "MD5": oid = "1.2.840.113549.2.5"; break;
            default: oid = "1.2.410.200004.1.2"; break; // HAS160
        }
        return second ? new Signature2(digest, oid) : new Signature(digest, oid);
    }

    public static Signature getInstance(String algorithm, String provider)
            throws CryptoException, AlgorithmNotFoundException {
        return create(algorithm, provider, false);
    }

    public void initSign(SigningKey key) throws InvalidKeyException {
        if (key == null || !(key.getJcaKey() instanceof java.security.interfaces.RSAPrivateKey)) {
            throw new InvalidKeyException("an RSA private key is needed");
        }
        this.key = key;
        // Resetting here drops any data fed in before initSign, so the signature covers only what
        // was updated after it.
        digest.reset();
    }

    public void update(byte[] data) {
        digest.update(data);
    }

    public byte[] sign() throws SignatureVerifyException {
        // A call to sign before any initSign fails here rather than inside JCA.
        if (key == null) {
            throw new SignatureVerifyException("not initialised for signing");
        }
        try {
            AlgorithmIdentifier id = new AlgorithmIdentifier(new ASN1ObjectIdentifier(digestOid), DERNull.INSTANCE);
            byte[] digestInfo = new DigestInfo(id, digest.digest()).getEncoded(ASN1Encoding.DER);
            javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, key.getJcaKey());
            return rsa.doFinal(digestInfo);
        } catch (Exception e) {
            throw new SignatureVerifyException("signing failed: " + e);
        }
    }
}
