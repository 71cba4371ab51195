/*
 * Static wrappers over Arrays.fill and System.arraycopy for zeroing byte arrays and copying byte
 * or int ranges; the private constructor prevents instances.
 */
package com.normerio.hsjpki.pki.util;

import java.util.Arrays;

/**
 * Clearing and copying of arrays.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    public static void clear(byte[] array) {
        // Sets every element to zero; a null array throws NullPointerException.
        Arrays.fill(array, (byte) 0);
    }

    public static void copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
        System.arraycopy(src, srcOffset, dst, dstOffset, length);
    }

    public static void copy(int[] src, int srcOffset, int[] dst, int dstOffset, int length) {
        System.arraycopy(src, srcOffset, dst, dstOffset, length);
    }
}
