/*
 * Maps the toolkit's error keys to short English messages, held in a static map that is filled
 * once when the class loads.
 */
package com.normerio.hsjpki.common.conf;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages for the toolkit's error keys. An unknown key is returned as it is.
 */
public final class MessageBundle {
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("NOSUCH_ALGORITHM", "algorithm not found");
        MESSAGES.put("NOSUCH_PROVIDER", "provider not found");
        MESSAGES.put("INVAILD_KEY", "invalid key");
        MESSAGES.put("BAD_PADDING", "bad padding");
        MESSAGES.put("CERT_NOT_FOUND", "file not found");
        MESSAGES.put("FAIL_SIGNATURE", "signature failed");
    }

    private MessageBundle() {
    }

    /**
     * An unknown key comes back unchanged, so "X" gives "X"; a null key finds no entry and returns
     * null.
     */
    public static String getMessage(String key) {
        String message = MESSAGES.get(key);
        return message != null ? message : key;
    }
}
