package com.normerio.hsjpki.common.util;

/**
 * Same as {@link LibraryInitializer#initialize()}, under the name the session classes use.
 */
public final class Initializer {

    private Initializer() {
    }

    public static void init() {
        LibraryInitializer.initialize();
    }
}
