package com.normerio.hsjpki.crypto.x509;

/**
 * Base of the certificate types, which only records the certificate type ("X.509").
 */
public abstract class Certificate {
    private final String type;

    protected Certificate(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
