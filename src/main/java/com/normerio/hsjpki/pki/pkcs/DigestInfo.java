/*
 * Builds or reads a PKCS#1 DigestInfo by moving between the toolkit's ASN1 model and
 * BouncyCastle's DigestInfo through DER bytes. The BouncyCastle object holds the state, and
 * toByteArray gives its DER encoding.
 */
package com.normerio.hsjpki.pki.pkcs;

import com.normerio.hsjpki.pki.asn1.ASN1;
import com.normerio.hsjpki.pki.asn1.ASN1Exception;
import com.normerio.hsjpki.pki.asn1.AlgorithmID;
import com.normerio.hsjpki.pki.asn1.DERCoder;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;

/**
 * PKCS#1 DigestInfo: SEQUENCE { digestAlgorithm, digest OCTET STRING } (BouncyCastle).
 */
public class DigestInfo {
    private final org.bouncycastle.asn1.x509.DigestInfo value;

    public DigestInfo(AlgorithmID algorithm, byte[] digest) throws ASN1Exception {
        // The AlgorithmID is DER-encoded, which runs any notifiers on its parts, and then reparsed
        // as a BouncyCastle AlgorithmIdentifier.
        value = new org.bouncycastle.asn1.x509.DigestInfo(
                AlgorithmIdentifier.getInstance(DERCoder.encode(algorithm.toASN1Object())), digest);
    }

    public DigestInfo(ASN1 asn) throws ASN1Exception {
        try {
            // Reencodes the parsed value to DER. A structure that BouncyCastle rejects becomes an
            // ASN1Exception.
            value = org.bouncycastle.asn1.x509.DigestInfo.getInstance(DERCoder.encode(asn));
        } catch (IllegalArgumentException e) {
            throw new ASN1Exception("not a DigestInfo: " + e.getMessage());
        }
    }

    public byte[] getDigest() {
        return value.getDigest();
    }

    public byte[] toByteArray() throws ASN1Exception {
        try {
            return value.getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            throw new ASN1Exception(e.getMessage());
        }
    }
}
