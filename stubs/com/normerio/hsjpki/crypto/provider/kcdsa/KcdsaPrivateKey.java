package com.normerio.hsjpki.crypto.provider.kcdsa;

import com.normerio.hsjpki.crypto.SigningKey;

/**
 * STAND-IN for the vendor's KCDSA private key. KCDSA is the vendor's own signature algorithm suite,
 * which no served library provides, so this toolkit cannot sign with it: the signature engines refuse
 * "SHA-1/KCDSA" and "SHA-256/KCDSA" with AlgorithmNotFoundException. Nothing in the project creates
 * such a key; the class exists for the key-type checks of SignerInfo and SignerInfoAdobe.
 */
public class KcdsaPrivateKey implements SigningKey {

    @Override
    public java.security.Key getJcaKey() {
        throw new UnsupportedOperationException("KCDSA is not supported");
    }
}
