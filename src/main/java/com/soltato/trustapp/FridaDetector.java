/*
 * Runs up to three checks on a background thread, stopping at the first hit. They look at process
 * command lines under /proc, at the TCP tables for a socket listening on port 27042, and at the
 * files mapped into this process. Each check returns a description or null. The outcome is posted
 * through a main-looper Handler, so onResult always runs on the main thread. An IOException ends
 * the checks and is reported as the message, with isExist false.
 */
package com.soltato.trustapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Looks on this device for a Frida instrumentation toolkit: a running process whose command line
 * names it, its server's default port (27042) listening on this machine, or its library loaded in
 * this process. The three checks are chosen with {@link #with}; the result is reported on the main
 * thread.
 */
public class FridaDetector {

    /**
     * With isExist true, err holds the finding's description; with false, it holds an
     * IOException's text, or an empty string when nothing was found.
     */
    public interface OnFridaDetectorListener {
        void onResult(boolean isExist, String err);
    }

    /** The toolkit's own file and process names: frida-server, frida-helper, frida-agent, frida-gadget. */
    private static final Pattern NAME = Pattern.compile("frida-(server|helper|agent|gadget)");
    /**
     * The port in the four-digit uppercase hex that /proc/net/tcp uses: 27042 becomes 69A2.
     */
    private static final String SERVER_PORT_HEX = String.format(Locale.US, "%04X", 27042);
    /**
     * State code of a listening socket in the st column of /proc/net/tcp.
     */
    private static final String TCP_LISTEN = "0A";

    private final boolean checkProcesses;
    private final boolean checkPort;
    private final boolean checkLibraries;

    private FridaDetector(boolean checkProcesses, boolean checkPort, boolean checkLibraries) {
        this.checkProcesses = checkProcesses;
        this.checkPort = checkPort;
        this.checkLibraries = checkLibraries;
    }

    /**
     * Only stores the flags; the checks run when detect is called, on a new thread for each call.
     */
    public static FridaDetector with(Context context, boolean checkProcesses, boolean checkPort, boolean checkLibraries) {
        return new FridaDetector(checkProcesses, checkPort, checkLibraries);
    }

    public void detect(final OnFridaDetectorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String found = null;
                String err = "";
                try {
                    if (checkProcesses) found = findProcess();
                    // found == null gates each later check, so the order processes, port,
                    // libraries decides which finding is reported.
                    if (found == null && checkPort) found = findListeningPort();
                    if (found == null && checkLibraries) found = findLibrary();
                } catch (IOException e) {
                    // An IOException from one check skips the remaining checks.
                    err = e.toString();
                }
                final boolean isExist = found != null;
                final String result = isExist ? found : err;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(isExist, result);
                    }
                });
            }
        }, "FridaDetector").start();
    }

    private static String findProcess() throws IOException {
        File[] entries = new File("/proc").listFiles();
        if (entries == null) return null;
        for (File entry : entries) {
            // Only numeric entries are processes, named by their pid.
            if (!entry.getName().matches("\\d+")) continue;
            String cmdline;
            try {
                // Arguments in cmdline are NUL-separated; turning NULs into spaces gives one
                // searchable line, which is lowercased before matching.
                cmdline = read(new File(entry, "cmdline")).replace('\0', ' ');
            } catch (IOException e) {
                continue; // the process ended or is not readable
            }
            if (NAME.matcher(cmdline.toLowerCase(Locale.US)).find()) {
                return "process " + entry.getName() + ": " + cmdline.trim();
            }
        }
        return null;
    }

    private static String findListeningPort() throws IOException {
        for (String table : new String[]{"/proc/net/tcp", "/proc/net/tcp6"}) {
            File file = new File(table);
            if (!file.exists()) continue;
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                reader.readLine(); // header
                for (String line; (line = reader.readLine()) != null; ) {
                    // Fields are sl, local_address as hexIP:hexPort, rem_address and st; e.g. a
                    // local_address ending in :69A2 with st 0A is a listener on port 27042. Both
                    // the IPv4 and IPv6 tables are scanned.
                    String[] fields = line.trim().split("\\s+");
                    if (fields.length > 3 && fields[1].endsWith(":" + SERVER_PORT_HEX) && TCP_LISTEN.equals(fields[3])) {
                        return "port 27042 listening";
                    }
                }
            }
        }
        return null;
    }

    private static String findLibrary() throws IOException {
        File maps = new File("/proc/self/maps");
        if (!maps.exists()) return null;
        try (BufferedReader reader = new BufferedReader(new FileReader(maps))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (NAME.matcher(line.toLowerCase(Locale.US)).find()) {
                    // The text after the last space of a maps line is the mapped file's path.
                    return "library " + line.substring(line.lastIndexOf(' ') + 1);
                }
            }
        }
        return null;
    }

    private static String read(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[1024];
        try (InputStream in = new FileInputStream(file)) {
            // Reads to the end of the stream rather than by file length; each chunk is decoded as
            // UTF-8 on its own.
            for (int n; (n = in.read(buffer)) > 0; ) text.append(new String(buffer, 0, n, "UTF-8"));
        }
        return text.toString();
    }
}
