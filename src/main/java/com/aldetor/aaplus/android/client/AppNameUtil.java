package com.aldetor.aaplus.android.client;

import java.io.File;

import com.normerio.hsjpki.toolkit.HSJUtil;

/**
 * Helpers of the integrity client: the licence check, file names and file reading.
 */
public class AppNameUtil {
    public static String utilLogTag = "AAPLUS_LOG Utility ";

    /**
     * The licence check of the package's licence key. The vendor's licence algorithm is not in the
     * project, and a key cannot be checked without it, so every key is refused: this returns false
     * whatever it is given. (A key is never accepted unchecked.)
     */
    public static boolean checkLicense(String packageName, String licenseKey) {
        TrustAppClient.debugLog(utilLogTag, "checkLicense: licence algorithm not available, key refused");
        return false;
    }

    /** The part of the path after its last '/'. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file's bytes, or null when it is missing or cannot be read. */
    public static byte[] readFileBytes(String path) {
        if (!new File(path).isFile()) {
            return null;
        }
        try {
            return HSJUtil.readFile(path);
        } catch (Exception e) {
            TrustAppClient.errorLog(utilLogTag, "readFileBytes " + path + ": " + e);
            return null;
        }
    }
}
