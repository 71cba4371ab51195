package com.normerio.hsjpki.pki.util;

import java.util.Arrays;

/**
 * Array helpers.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The first length bytes of the array. */
    public static byte[] truncate(byte[] array, int length) {
        return Arrays.copyOf(array, length);
    }

    /** A copy of the array with the new length and the same element type, padded with nulls. */
    public static Object[] resize(Object[] array, int length) {
        return Arrays.copyOf(array, length);
    }

    /** Hex of up to length bytes from offset, bytes separated by a colon. */
    public static String bytesToString(byte[] array, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        int end = Math.min(array.length, offset + length);
        for (int i = offset; i < end; i++) {
            if (i > offset) {
                sb.append(':');
            }
            sb.append(String.format("%02x", array[i] & 0xff));
        }
        return sb.toString();
    }

    public static String toString(byte[] array, int offset, int length) {
        return bytesToString(array, offset, length);
    }
}
