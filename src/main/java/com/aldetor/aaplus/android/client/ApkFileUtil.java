package com.aldetor.aaplus.android.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.normerio.hsjpki.toolkit.HSJUtil;

/**
 * Finds and reads an installed package's APK for the token check of the demo (TokenActivity).
 */
public class ApkFileUtil {

    /**
     * The first line that the platform's package manager prints for {@code pm path <package>},
     * e.g. "package:/data/app/.../base.apk"; "" when there is none.
     */
    public static String getPackagePath(String packageName) throws Exception {
        Process process = Runtime.getRuntime().exec(new String[] {"pm", "path", packageName});
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line = reader.readLine();
            process.waitFor();
            return line == null ? "" : line.trim();
        }
    }

    public static byte[] readAppFile(String path) throws Exception {
        return HSJUtil.readFile(path);
    }
}
