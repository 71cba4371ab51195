package com.aldetor.aaplus.toolkit;

import com.aldetor.aaplus.android.client.TrustAppClient;

/**
 * The integrity client's trace of its app-hash work (paths, files, hashes, library bit width).
 * Entries go to the debug log when the client's debug log is on.
 */
public class TrustAppLog {
    private static final String TAG = "TRUSTAPP_LOG Trace ";

    public static void addLog(String key, String value) {
        TrustAppClient.debugLog(TAG, key + "=" + value);
    }

    public static void setApkPath(String path) {
        addLog("APK_PATH", path);
    }

    public static void setAppHashHex(String hash) {
        addLog("APP_HASH", hash);
    }

    public static void setSystemBits(String bits) {
        addLog("SYSTEM_BITS", bits);
    }
}
