package com.aldetor.app.security;

import com.normerio.hsjpki.common.util.ByteArray;
import com.normerio.hsjpki.common.util.Initializer;
import com.normerio.hsjpki.toolkit.HSJUtil;

import java.security.MessageDigest;

/**
 * String helpers of the app security classes: hex, Base64 (the toolkit's HSJUtil) and hex hashes.
 */
public class StringUtility {

    /** Lower-case hex of the bytes (as ByteArray.bin2str writes it). */
    public static String bin2str(byte[] data) {
        return new ByteArray(data).bin2str().toString();
    }

    /** Standard Base64; null gives "". */
    public static String encodeB64(byte[] data) {
        return HSJUtil.encodeB64(data);
    }

    /** The bytes of standard Base64 text; text that is not Base64 gives null. */
    public static byte[] decodeB64(String text) throws Exception {
        return HSJUtil.decodeB64(text);
    }

    /** Prepares the toolkit's crypto before hashing. */
    public static void init() {
        Initializer.init();
    }

    /**
     * Lower-case hex of the data's hash: algorithm 1 is SHA-1, 2 is SHA-256 (the numbering the
     * toolkit's signers use). Another number throws.
     */
    public static String hashBin2Str(int algorithm, byte[] data) throws Exception {
        String name;
        switch (algorithm) {
            case 1: name = "SHA-1"; break;
            case 2: name = "SHA-256"; break;
            default: throw new Exception("hash algorithm not supported: " + algorithm);
        }
        return bin2str(MessageDigest.getInstance(name).digest(data));
    }
}
