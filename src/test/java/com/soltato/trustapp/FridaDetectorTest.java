/*
 * Tests FridaDetector under Robolectric. On the test host the detector must report nothing at
 * first. It must report a find once a process is running whose executable is named frida-server.
 * The process is a copy of /bin/sleep, run for 30 s, and the detect helper waits for the callback
 * result.
 */
package com.soltato.trustapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FridaDetectorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reportsNothingHereAndAProcessNamedFridaServer() throws Exception {
        assertEquals(Boolean.FALSE, detect());

        File fridaServer = tmp.newFile("frida-server");
        // The copy runs exactly like sleep. Only the executable's name differs.
        Files.copy(new File("/bin/sleep").toPath(), fridaServer.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        fridaServer.setExecutable(true);
        Process process = new ProcessBuilder(fridaServer.getPath(), "30").start();
        try {
            assertEquals(Boolean.TRUE, detect());
        } finally {
            // The process is destroyed in finally so that a failed check does not leave it running
            // for 30 s.
            process.destroy();
        }
    }

    private static Boolean detect() throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        FridaDetector.with(RuntimeEnvironment.getApplication(), true, true, true)
                .detect((isExist, err) -> result.set(isExist));
        // The loop polls up to 250 times, 20 ms apart, which is about 5 s. Each pass idles the
        // main looper, so any result posted to the main thread reaches the callback.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null result here means the callback never ran within the wait.
        assertNotNull("no report", result.get());
        return result.get();
    }
}
