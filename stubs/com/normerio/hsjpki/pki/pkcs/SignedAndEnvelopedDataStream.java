package com.normerio.hsjpki.pki.pkcs;

import com.normerio.hsjpki.crypto.CipherKey;
import com.normerio.hsjpki.pki.asn1.AlgorithmID;

/**
 * STAND-IN for PKCS#7 SignedAndEnvelopedData (streaming form), which no served library
 * implements (BouncyCastle has no such class) and which nothing in the project builds. Only what
 * SignerInfo and SignerInfoAdobe read of it is here: the content-encryption algorithm and key with
 * which they encrypt a signature. It gives no content digest: getMessageDigest throws.
 */
public class SignedAndEnvelopedDataStream implements DigestProvider {
    EncryptedContentInfo encryptedContentInfo;
    CipherKey symmetricKey;

    @Override
    public byte[] getMessageDigest(AlgorithmID digestAlgorithm) throws Exception {
        throw new UnsupportedOperationException("signed-and-enveloped data is not supported");
    }
}
