package com.normerio.hsjpki.process;

import com.normerio.hsjpki.crypto.Cipher;
import com.normerio.hsjpki.pki.pkcs.EncPrivateKeyInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the E2E server side. The server's RSA private key is read from the encrypted key
 * file (PKCS#8) named by the setting {@value #PRIVATE_KEY_FILE}, with the password in
 * {@value #PRIVATE_KEY_PASSWORD}; getRsaCipher gives a cipher that decrypts with it.
 */
public final class CryptoRegistry {
    public static final String PRIVATE_KEY_FILE = "PRIVATE_KEY_FILE";
    public static final String PRIVATE_KEY_PASSWORD = "PRIVATE_KEY_PASSWORD";

    private static CryptoRegistry instance;

    private final Map<String, String> settings = new HashMap<>();

    private CryptoRegistry() {
    }

    public static synchronized CryptoRegistry getInstance() {
        if (instance == null) {
            instance = new CryptoRegistry();
        }
        return instance;
    }

    public synchronized void saveSetting(String key, String value) {
        settings.put(key, value);
    }

    /** A cipher in decrypt mode (PKCS#1 v1.5 RSA) with the configured private key. */
    public synchronized Cipher getRsaCipher() throws Exception {
        String file = settings.get(PRIVATE_KEY_FILE);
        String password = settings.get(PRIVATE_KEY_PASSWORD);
        if (file == null || password == null) {
            throw new Exception("server key not configured (" + PRIVATE_KEY_FILE + ", " + PRIVATE_KEY_PASSWORD + ")");
        }
        EncPrivateKeyInfo keyInfo;
        try (InputStream in = new FileInputStream(file)) {
            keyInfo = new EncPrivateKeyInfo(in);
        }
        Cipher rsa = Cipher.getInstance("RSA/2/PKCS1Padding", ProcessConfig.PROVIDER);
        rsa.init(2, keyInfo.decrypt(password.toCharArray()));
        return rsa;
    }
}
