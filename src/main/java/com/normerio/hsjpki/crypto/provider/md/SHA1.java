/*
 * Binds JcaDigest to the name SHA-1, passed as both constructor arguments.
 */
package com.normerio.hsjpki.crypto.provider.md;

/**
 * SHA-1 digest (JCA).
 */
public class SHA1 extends JcaDigest {

    public SHA1() {
        super("SHA-1", "SHA-1");
    }
}
