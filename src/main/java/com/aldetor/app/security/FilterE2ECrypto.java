package com.aldetor.app.security;

import com.normerio.hsjpki.common.util.Initializer;

/**
 * Start-up of the E2E crypto that the integrity toolkits run first (TrustAppToolkit, both
 * AAPToolkits, TrustAppClient.initAppHash). Nothing in the project shows more of this filter than
 * its start-up: init prepares the toolkit's crypto provider. The arguments (a settings text, empty
 * in every call, and a flag, false in every call) are not used. Callers ignore a failure.
 */
public class FilterE2ECrypto {
    private static FilterE2ECrypto instance;

    private FilterE2ECrypto() {
    }

    public static synchronized FilterE2ECrypto getInstance() {
        if (instance == null) {
            instance = new FilterE2ECrypto();
        }
        return instance;
    }

    public void init(String settings, boolean flag) throws Exception {
        Initializer.init();
    }
}
