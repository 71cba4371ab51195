/*
 * Checks HSJUtil.getHash for HAS-160, SHA-1 and SHA-256 against fixed test vectors. The hash
 * helper turns each ASCII input into a lowercase hex digest for comparison.
 */
package com.normerio.hsjpki.crypto.provider.md;

import static org.junit.Assert.assertEquals;

import com.normerio.hsjpki.toolkit.HSJUtil;

import org.junit.Test;

public class DigestVectorsTest {

    private static String hash(String algorithm, String input) throws Exception {
        // The input is encoded as US-ASCII so that the digest covers exactly the given characters.
        // bin2str gives the lowercase hex that the expected values use.
        return HSJUtil.bin2str(HSJUtil.getHash(algorithm, input.getBytes("US-ASCII")));
    }

    @Test
    public void digestsMatchPublishedVectors() throws Exception {
        // HAS-160 (TTAS.KO-12.0011/R2)
        assertEquals("307964ef34151d37c8047adec7ab50f4ff89762d", hash(HSJUtil.HASH_HAS160, ""));
        assertEquals("975e810488cf2a3d49838478124afce4b1c78804", hash(HSJUtil.HASH_HAS160, "abc"));
        // The 80-character input is longer than a 64-byte block, so this vector covers processing
        // across more than one block and the padding after it.
        assertEquals("07f05c8c0773c55ca3a5a695ce6aca4c438911b5",
                hash(HSJUtil.HASH_HAS160, "12345678901234567890123456789012345678901234567890123456789012345678901234567890"));
        // FIPS 180-2
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hash(HSJUtil.HASH_SHA1, "abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hash(HSJUtil.HASH_SHA256, "abc"));
    }
}
