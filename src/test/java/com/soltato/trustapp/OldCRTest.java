/*
 * Robolectric test that expects OldCR.checkRooting with both flags set to return 0 on the test
 * host.
 */
package com.soltato.trustapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldCRTest {

    @Test
    public void rootDetectionFindsNoRootHere() {
        assertEquals(0, OldCR.checkRooting(true, true));
    }
}
