package com.aldetor.app.security;

import com.normerio.hsjpki.common.util.ByteArray;

/**
 * String helpers of the app security classes. Only bin2str is here, as the toolkit's session
 * classes use it; the other helpers belong with the app security package's own work.
 */
public class StringUtility {

    /** Lower-case hex of the bytes (as ByteArray.bin2str writes it). */
    public static String bin2str(byte[] data) {
        return new ByteArray(data).bin2str().toString();
    }
}
