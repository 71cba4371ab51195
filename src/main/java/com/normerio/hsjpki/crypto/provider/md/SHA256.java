/*
 * Binds JcaDigest to the name SHA-256, passed as both constructor arguments.
 */
package com.normerio.hsjpki.crypto.provider.md;

/**
 * SHA-256 digest (JCA).
 */
public class SHA256 extends JcaDigest {

    public SHA256() {
        super("SHA-256", "SHA-256");
    }
}
