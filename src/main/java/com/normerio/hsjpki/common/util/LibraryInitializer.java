package com.normerio.hsjpki.common.util;

import com.normerio.hsjpki.crypto.Providers;

/**
 * Prepares the toolkit's crypto provider (which loads BouncyCastle) before first use.
 */
public final class LibraryInitializer {

    private LibraryInitializer() {
    }

    public static void initialize() {
        Providers.bouncyCastle();
    }
}
