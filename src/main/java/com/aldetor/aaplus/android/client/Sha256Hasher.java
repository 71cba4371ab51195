package com.aldetor.aaplus.android.client;

import com.normerio.hsjpki.toolkit.HSJUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 (JCA) for the application hash of the integrity client.
 */
public class Sha256Hasher {

    /** SHA-256 of the first length bytes of the data. */
    public byte[] hash(byte[] data, int length) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(data, 0, length);
            return sha256.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hex of the hash of "abc" (the FIPS 180-2 test vector), for the log. */
    public static String testVector() {
        byte[] abc = {'a', 'b', 'c'};
        try {
            return HSJUtil.bin2str(new Sha256Hasher().hash(abc, abc.length));
        } catch (Exception e) {
            return e.toString();
        }
    }
}
