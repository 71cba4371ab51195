package com.normerio.hsjpki.pki.pkcs;

import com.normerio.hsjpki.pki.asn1.AlgorithmID;

/**
 * STAND-IN, part of the PKCS#7 signed-and-enveloped data stand-in (see SignedAndEnvelopedData):
 * the content-encryption algorithm of an enveloped content.
 */
public class EncryptedContentInfo {
    private final AlgorithmID contentEncryptionAlgorithm;

    public EncryptedContentInfo(AlgorithmID contentEncryptionAlgorithm) {
        this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
    }

    public AlgorithmID getContentEncryptionAlgorithm() {
        return contentEncryptionAlgorithm;
    }
}
