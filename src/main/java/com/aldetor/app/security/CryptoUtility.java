package com.aldetor.app.security;

import com.normerio.hsjpki.process.UtilCipher;

/**
 * Symmetric encryption of the app security services (ServiceCrypto's "seed key" methods):
 * SEED-CBC with PKCS#5 padding, 16-byte key and 16-byte IV, by the toolkit's UtilCipher.
 */
public class CryptoUtility {

    public byte[] simpleEncByte(byte[] input, byte[] key, byte[] iv) throws Exception {
        UtilCipher cipher = new UtilCipher();
        cipher.setInfo("SEED", "CBC", "PKCS5Padding", key, iv);
        return cipher.encryptByte2Byte(input);
    }

    public byte[] simpleDecByte(byte[] input, byte[] key, byte[] iv) throws Exception {
        UtilCipher cipher = new UtilCipher();
        cipher.setInfo("SEED", "CBC", "PKCS5Padding", key, iv);
        return cipher.decryptByte2Byte(input);
    }
}
