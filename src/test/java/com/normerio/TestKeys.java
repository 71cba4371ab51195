package com.normerio;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * The test RSA key pair: test-rsa.p12 (self-signed certificate CN=localhost, 4096-bit key,
 * store password "changeit") and test-rsa.key, the same private key as an encrypted PKCS#8 file
 * (PBES2, AES-128-CBC, HMAC-SHA256; password "keypass1"), both made with keytool/openssl.
 */
public final class TestKeys {
    public static final char[] STORE_PASSWORD = "changeit".toCharArray();
    public static final String KEY_FILE_PASSWORD = "keypass1";

    private TestKeys() {
    }

    public static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = TestKeys.class.getResourceAsStream("test-rsa.p12")) {
            ks.load(in, STORE_PASSWORD);
        }
        return ks;
    }

    public static X509Certificate certificate() throws Exception {
        return (X509Certificate) keyStore().getCertificate("test");
    }

    public static PrivateKey privateKey() throws Exception {
        return (PrivateKey) keyStore().getKey("test", STORE_PASSWORD);
    }

    public static String keyFile() throws Exception {
        return new File(TestKeys.class.getResource("test-rsa.key").toURI()).getPath();
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
