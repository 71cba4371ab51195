package com.normerio.hsjpki.common.util;

/**
 * The toolkit's start-up under the short name the app security classes call:
 * {@code k.for_()} is {@link LibraryInitializer#initialize()}.
 */
public final class k {

    private k() {
    }

    public static void for_() {
        LibraryInitializer.initialize();
    }
}
