/*
 * Runs TrustAppToolkit's integrity process inside a Robolectric application and checks two things:
 * that the process ends with an exception whose message carries (AAP000), and that setServerValue
 * still returns a non-zero value afterwards.
 */
package com.soltato.trustapp;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrustAppToolkitTest {

    @Test
    public void integrityProcessEndsInTheToolkitsRefusal() {
        Application app = RuntimeEnvironment.getApplication();
        TrustAppToolkit.init(app, true, false);
        TrustAppToolkit toolkit = new TrustAppToolkit();
        try {
            toolkit.process(app, "lounge", "licence-key", true);
            // fail throws an AssertionError, which catch (Exception) does not catch, so a process
            // that returns normally fails the test instead of being swallowed.
            fail("the integrity process passed");
        } catch (Exception e) {
            // no licence key can be checked, so the process stops at the licence error
            assertTrue(e.getMessage(), e.getMessage().contains("(AAP000)"));
        }
        assertNotEquals(0, toolkit.setServerValue("server answer"));
    }
}
