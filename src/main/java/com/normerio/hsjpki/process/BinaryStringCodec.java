/*
 * Converts between byte arrays and their text form: the static and instance methods both delegate
 * to HSJUtil.bin2str and HSJUtil.str2bin. The two pairs behave the same, so callers can use either
 * form.
 */
package com.normerio.hsjpki.process;

import com.normerio.hsjpki.toolkit.HSJUtil;

public class BinaryStringCodec
{
    public BinaryStringCodec() {
    }

    public static String encodeBinary(byte[] data) throws Exception {
        return HSJUtil.bin2str(data);
    }

    public static byte[] decodeBinary(String hexText) throws Exception {
        return HSJUtil.str2bin(hexText);
    }

    public byte[] decode(String s) throws Exception {
        return HSJUtil.str2bin(s);
    }

    public String encode(byte[] bytes) throws Exception {
        return HSJUtil.bin2str(bytes);
    }
}
