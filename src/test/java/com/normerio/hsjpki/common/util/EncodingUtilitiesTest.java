/*
 * Checks that HSJUtil, Hex and ByteArray encode one byte array to lowercase hex and to Base64, and
 * decode those strings back to the same bytes.
 */
package com.normerio.hsjpki.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.normerio.hsjpki.toolkit.HSJUtil;

import org.junit.Test;

public class EncodingUtilitiesTest {

    @Test
    public void hexAndBase64RoundTrip() throws Exception {
        // The bytes include a leading zero, values with the high bit set (0xa0, 0xff) and one
        // below 0x80. This catches sign and padding errors in hex.
        byte[] data = {0x00, 0x1f, (byte) 0xa0, (byte) 0xff, 0x7e};

        assertEquals("001fa0ff7e", HSJUtil.bin2str(data));
        assertArrayEquals(data, HSJUtil.str2bin("001fa0ff7e"));
        assertEquals("001fa0ff7e", new String(Hex.encode(data), "US-ASCII"));
        assertArrayEquals(data, Hex.decode("001fa0ff7e"));

        // Five bytes make two full 3-byte groups less one byte, so the output is 8 characters
        // ending in a single '='. The result uses the standard '+' and '/' alphabet.
        assertEquals("AB+g/34=", HSJUtil.encodeB64(data));
        assertArrayEquals(data, HSJUtil.decodeB64("AB+g/34="));

        ByteArray bytes = new ByteArray(data);
        // add appends the new bytes after the existing ones, and bin2str gives the hex of the
        // whole array.
        bytes.add(new byte[] {0x01});
        assertEquals("001fa0ff7e01", bytes.bin2str().toString());
    }
}
