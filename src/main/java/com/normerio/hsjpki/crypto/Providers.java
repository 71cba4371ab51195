package com.normerio.hsjpki.crypto;

import com.normerio.hsjpki.crypto.provider.md.HAS160;
import com.normerio.hsjpki.crypto.provider.md.JcaDigest;
import com.normerio.hsjpki.crypto.provider.md.SHA1;
import com.normerio.hsjpki.crypto.provider.md.SHA256;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Provider;
import java.util.Locale;

/**
 * The toolkit's provider ("hsjpki"). Its engines hand on to JCA, and to BouncyCastle for what JCA
 * lacks (SEED). BouncyCastle is used as a provider object, not by name, so that the platform's own
 * "BC" provider on Android is not picked by mistake.
 */
public final class Providers {
    public static final String NAME = "hsjpki";

    private static Provider bouncyCastle;

    private Providers() {
    }

    /** A null provider name means this toolkit's provider. */
    static void check(String provider) throws CryptoException {
        if (provider != null && !NAME.equalsIgnoreCase(provider)) {
            throw new CryptoException("provider not found: " + provider);
        }
    }

    public static synchronized Provider bouncyCastle() {
        if (bouncyCastle == null) {
            bouncyCastle = new BouncyCastleProvider();
        }
        return bouncyCastle;
    }

    /** Digest names are taken with or without the dash: SHA1/SHA-1/SHA, SHA256/SHA-256/SHA2, HAS160, MD5. */
    public static Digest getDigest(String algorithm, String provider)
            throws CryptoException, AlgorithmNotFoundException {
        check(provider);
        String name = algorithm == null ? "" : algorithm.replace("-", "").toUpperCase(Locale.ROOT);
        switch (name) {
            case "SHA":
            case "SHA1":
                return new SHA1();
            case "SHA2":
            case "SHA256":
                return new SHA256();
            case "HAS160":
                return new HAS160();
            case "MD5":
                return new JcaDigest("MD5", "MD5");
            default:
                throw new AlgorithmNotFoundException("digest not supported: " + algorithm);
        }
    }
}
