package com.normerio.hsjpki.process;

/**
 * The provider name the app security classes ask signature engines from, under its short name:
 * {@code h.e} is {@link ProcessConfig#SIGNATURE_PROVIDER}.
 */
public final class h {
    public static final String e = ProcessConfig.SIGNATURE_PROVIDER;

    private h() {
    }
}
