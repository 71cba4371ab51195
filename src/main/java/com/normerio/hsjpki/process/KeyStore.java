package com.normerio.hsjpki.process;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The session key sets of the E2E server side, by client id. A key set is a UtilPlainText of
 * {creation time, key, IV, client id}.
 */
public final class KeyStore {
    public static final Map<String, Object> keySets = Collections.synchronizedMap(new HashMap<String, Object>());
    public static final int keySetFieldCount = 4;

    private KeyStore() {
    }
}
