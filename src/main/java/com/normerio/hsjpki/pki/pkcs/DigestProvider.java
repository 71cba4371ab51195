package com.normerio.hsjpki.pki.pkcs;

import com.normerio.hsjpki.pki.asn1.AlgorithmID;

/**
 * The container a SignerInfo belongs to: it gives the digest of the signed content.
 */
public interface DigestProvider {

    byte[] getMessageDigest(AlgorithmID digestAlgorithm) throws Exception;
}
