package com.normerio.hsjpki.process;

import java.security.GeneralSecurityException;

/**
 * A block cipher of fixed algorithm and mode with PKCS#5 padding, initialised per message with
 * mode 1 (encrypt) or 2 (decrypt), a key and an IV.
 */
public class SymmetricCipher {
    private final String algorithm;
    private final String mode;
    private final UtilCipher cipher = new UtilCipher();
    private boolean encrypt;

    public SymmetricCipher(String algorithm, String mode) {
        this.algorithm = algorithm;
        this.mode = mode;
    }

    public void init(int opmode, byte[] key, byte[] iv) {
        encrypt = opmode == 1;
        cipher.setInfo(algorithm, mode, "PKCS5Padding", key, iv);
    }

    public byte[] doFinal(byte[] input) throws GeneralSecurityException {
        return encrypt ? cipher.encryptByte2Byte(input) : cipher.decryptByte2Byte(input);
    }
}
