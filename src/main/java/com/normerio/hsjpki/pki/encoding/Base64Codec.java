package com.normerio.hsjpki.pki.encoding;

import java.util.Base64;

/**
 * Standard Base64 (RFC 4648) without line breaks.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    /** Null in gives null out. */
    public static byte[] encode(byte[] data) {
        return data == null ? null : Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return Base64.getDecoder().decode(data);
    }
}
