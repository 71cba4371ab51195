package com.normerio.hsjpki.process;

/**
 * Provider names the toolkit's processes ask their engines from.
 */
public final class ProcessConfig {
    public static final String PROVIDER = "hsjpki";
    public static final String SIGNATURE_PROVIDER = "hsjpki";

    private ProcessConfig() {
    }
}
