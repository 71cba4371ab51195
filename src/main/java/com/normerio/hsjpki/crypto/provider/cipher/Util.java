package com.normerio.hsjpki.crypto.provider.cipher;

/**
 * Static helpers that convert between bytes, shorts, ints and lowercase hex text. Every multi-byte
 * form is big-endian, with the most significant part first.
 */
class Util {
    /**
     * Lowercase only, so every hex string built here is lowercase. The index is always a nibble
     * from 0 to 15.
     */
    public static final char[] HEX_DIGITS =
            {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            };

    /**
     * Convert the given hex character to its value.
     */
    public static int hexCharValue(
            char hexChar) {
        if ((hexChar >= '0') && (hexChar <= '9')) {
            return hexChar - '0';
        }
        if ((hexChar >= 'A') && (hexChar <= 'F')) {
            return (hexChar - 'A') + 10;
        }
        if ((hexChar >= 'a') && (hexChar <= 'f')) {
            return (hexChar - 'a') + 10;
        }

        // Any other character yields 0 rather than an error, so hexToBytes turns non-hex text into
        // zero nibbles. isHexString is the separate check for that.
        return 0;
    }

    /**
     * Get the hex string for a single byte.
     */
    public static String byteToHex(
            byte b) {
        char[] hexChars = new char[2];

        // On a byte, >>> first widens it with sign extension, so the mask is what keeps the index
        // in 0..15. For example, (byte) 0xF3 shifts to 0x0FFFFFFF, masks to 0xF, and gives "f3".
        hexChars[0] = HEX_DIGITS[(b >>> 4) & 0xf];
        hexChars[1] = HEX_DIGITS[b & 0xf];

        return new String(hexChars);
    }

    /**
     * Get the hex string for an integer value.  No leading zeroes
     * are stripped.
     */
    public static String intToHex(
            int value) {
        // Always eight characters: 255 gives "000000ff" and -1 gives "ffffffff".
        char[] hexChars = new char[8];
        int    pos      = 0;

        hexChars[pos++] = HEX_DIGITS[(value >>> 28) & 0xf];
        hexChars[pos++] = HEX_DIGITS[(value >>> 24) & 0xf];
        hexChars[pos++] = HEX_DIGITS[(value >>> 20) & 0xf];
        hexChars[pos++] = HEX_DIGITS[(value >>> 16) & 0xf];
        hexChars[pos++] = HEX_DIGITS[(value >>> 12) & 0xf];
        hexChars[pos++] = HEX_DIGITS[(value >>> 8) & 0xf];
        hexChars[pos++] = HEX_DIGITS[(value >>> 4) & 0xf];
        hexChars[pos++] = HEX_DIGITS[value & 0xf];

        return new String(hexChars);
    }

    /**
     * Get the hex string for an array of bytes.  Each byte is
     * separated by a space.  No leading zeroes are stripped.
     */
    public static String bytesToSpacedHex(
            byte[] bytes) {
        int    length   = bytes.length;
        // Three characters per byte, so the result ends with a space. An empty array gives an
        // empty string.
        char[] hexChars = new char[length * 3];
        int    pos      = 0;

        for (int ii = 0; ii < length; ii++) {
            byte b = bytes[ii];

            hexChars[pos++] = HEX_DIGITS[(b >>> 4) & 0xf];
            hexChars[pos++] = HEX_DIGITS[b & 0xf];
            hexChars[pos++] = ' ';
        }

        return new String(hexChars);
    }

    /**
     * Get the hex string for an array of shorts.  Each short is
     * its own group of hex characters.  No leading zeroes are stripped.
     */
    public static String shortsToHex(
            short[] shorts) {
        int    length   = shorts.length;
        char[] hexChars = new char[length * 4];
        int    pos      = 0;

        for (int ii = 0; ii < length; ii++) {
            short value = shorts[ii];

            // Masking each nibble makes the short's sign extension harmless, so (short) -1 gives
            // "ffff".
            hexChars[pos++] = HEX_DIGITS[(value >>> 12) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 8) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 4) & 0xf];
            hexChars[pos++] = HEX_DIGITS[value & 0xf];
        }

        return new String(hexChars);
    }

    /**
     * Convert a hex string to the array of bytes that it represents.
     * If there are an odd number of characters, a leading zero will
     * be inserted.
     */
    public static byte[] hexToBytes(
            String str) {
        // round up in the odd case
        byte[] result       = new byte[(str.length() + 1) / 2];
        int    sourceOffset = 0;
        int    targetOffset = 0;

        // With an odd length, the first character alone forms the first byte, so "abc" gives
        // {0x0a, 0xbc}.
        if ((str.length() % 2) == 1) {
            result[targetOffset++] = (byte) hexCharValue(str.charAt(0));
            sourceOffset++;
        }

        // From here the remaining length is even, so sourceOffset + 1 always stays inside the
        // string.
        while (sourceOffset < str.length()) {
            result[targetOffset++] =
                    (byte) ((hexCharValue(str.charAt(sourceOffset)) << 4)
                            | (hexCharValue(str.charAt(sourceOffset + 1))));
            sourceOffset += 2;
        }

        return result;
    }

    /**
     * Concatenate the given four-byte groups into an array of bytes,
     * in big-endian order.
     */
    public static byte[] intsToBytes(
            int[] ints) {
        int    length = ints.length;
        byte[] result = new byte[length * 4];
        int    pos    = 0;

        for (int ii = 0; ii < length; ii++) {
            int value = ints[ii];

            // Most significant byte first, so 0x01020304 becomes {1, 2, 3, 4}.
            result[pos++] = (byte) ((value >>> 24) & 0xff);
            result[pos++] = (byte) ((value >>> 16) & 0xff);
            result[pos++] = (byte) ((value >>> 8) & 0xff);
            result[pos++] = (byte) (value & 0xff);
        }

        return result;
    }

    /**
     * Get the hex string for an array of four-byte groups.  Each group is
     * separated by a space.  No leading zeroes are stripped.
     */
    public static String intsToSpacedHex(
            int[] ints) {
        int    length   = ints.length;
        // Ten characters per int: two four-digit halves, each followed by a space. For example,
        // 0x1234abcd gives "1234 abcd ".
        char[] hexChars = new char[length * 10];
        int    pos      = 0;

        for (int ii = 0; ii < length; ii++) {
            int value = ints[ii];

            hexChars[pos++] = HEX_DIGITS[(value >>> 28) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 24) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 20) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 16) & 0xf];
            hexChars[pos++] = ' ';
            hexChars[pos++] = HEX_DIGITS[(value >>> 12) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 8) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 4) & 0xf];
            hexChars[pos++] = HEX_DIGITS[value & 0xf];
            hexChars[pos++] = ' ';
        }

        return new String(hexChars);
    }

    /**
     * Convert the given short[] to an array of bytes, in big-endian order.
     */
    public static byte[] shortsToBytes(
            short[] shorts) {
        int    length = shorts.length;
        byte[] result = new byte[length * 2];
        int    pos    = 0;

        for (int ii = 0; ii < length; ii++) {
            // Widening to int sign-extends the short, but the shifts and masks keep only its low
            // 16 bits.
            int value = shorts[ii];

            result[pos++] = (byte) ((value >>> 8) & 0xff);
            result[pos++] = (byte) (value & 0xff);
        }

        return result;
    }

    /**
     * Convert the given byte[] to an array of int in big-endian order.  The
     * byte array length need not be an even multiple of four; if it isn't,
     * the trailing bytes are ignored.
     */
    public static int[] bytesToInts(
            byte[] bytes) {
        // Integer division drops up to three trailing bytes, so seven bytes yield one int.
        int[] result = new int[bytes.length / 4];
        int   source = 0;

        for (int ii = 0; ii < result.length; ii++) {
            // The & 0xff masks stop a negative byte's sign bits from overwriting the higher bytes.
            // Java evaluates the four source++ left to right.
            result[ii] = ((bytes[source++] & 0xff) << 24)
                    | ((bytes[source++] & 0xff) << 16)
                    | ((bytes[source++] & 0xff) << 8)
                    | (bytes[source++] & 0xff);
        }

        return result;
    }

    /**
     * Convert the given bytes to a String of hex digits.
     */
    public static String bytesToHex(
            byte[] bytes) {
        int    length   = bytes.length;
        char[] hexChars = new char[length * 2];
        int    pos      = 0;

        for (int ii = 0; ii < length; ii++) {
            byte b = bytes[ii];

            hexChars[pos++] = HEX_DIGITS[(b >>> 4) & 0xf];
            hexChars[pos++] = HEX_DIGITS[b & 0xf];
        }

        return new String(hexChars);
    }

    /**
     * Get the hex string for an array of ints.
     * No leading zeroes are stripped.
     */
    public static String intsToHex(
            int[] ints) {
        int    length   = ints.length;
        char[] hexChars = new char[length * 8];
        int    pos      = 0;

        for (int ii = 0; ii < length; ii++) {
            int value = ints[ii];

            hexChars[pos++] = HEX_DIGITS[(value >>> 28) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 24) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 20) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 16) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 12) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 8) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 4) & 0xf];
            hexChars[pos++] = HEX_DIGITS[value & 0xf];
        }

        return new String(hexChars);
    }

    /**
     * Get the hex string for an array of shorts.  Each short is
     * its own group of hex characters and is separated by a space.  No
     * leading zeroes are stripped.
     */
    public static String shortsToSpacedHex(
            short[] shorts) {
        int    length   = shorts.length;
        // Five characters per short, the last always a space.
        char[] hexChars = new char[length * 5];
        int    pos      = 0;

        for (int ii = 0; ii < length; ii++) {
            short value = shorts[ii];

            hexChars[pos++] = HEX_DIGITS[(value >>> 12) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 8) & 0xf];
            hexChars[pos++] = HEX_DIGITS[(value >>> 4) & 0xf];
            hexChars[pos++] = HEX_DIGITS[value & 0xf];
            hexChars[pos++] = ' ';
        }

        return new String(hexChars);
    }

    /**
     * Return whether the given string is a valid hex string (meaning,
     * it consists solely of hex digits).
     */
    public static boolean isHexString(
            String str) {
        // An empty string returns true.
        for (int i = 0, n = str.length(); i < n; i++) {
            char ch = str.charAt(i);

            if ((ch >= '0') && (ch <= '9')) {
                continue;
            }
            if ((ch >= 'A') && (ch <= 'F')) {
                continue;
            }
            if ((ch >= 'a') && (ch <= 'f')) {
                continue;
            }

            return false;
        }

        return true;
    }

    /**
     * Convert the given byte[] to a short[] in big-endian order.  The
     * byte array length need not be an even multiple of two; if it isn't,
     * the last trailing byte is ignored.
     */
    public static short[] bytesToShorts(
            byte[] bytes) {
        // An odd trailing byte is dropped, so three bytes yield one short.
        short[] result = new short[bytes.length / 2];
        int     source = 0;

        for (int ii = 0; ii < result.length; ii++) {
            result[ii] = (short) (((bytes[source++] & 0xff) << 8)
                    | (bytes[source++] & 0xff));
        }

        return result;
    }
}
