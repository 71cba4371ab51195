package com.normerio.hsjpki.process;

import com.normerio.hsjpki.crypto.InvalidKeyException;
import com.normerio.hsjpki.crypto.SigningKey;
import com.normerio.hsjpki.crypto.provider.rsa.RSAPrivateKey;
import com.normerio.hsjpki.pki.pkcs.EncPrivateKeyInfo;

/**
 * Private key file helpers under the short names the roaming service calls: {@code a(keyFile,
 * password)} gives the key's random number ("R value", null when the file has none) and
 * {@code if_(keyFile, password)} checks the password. A wrong password throws.
 */
public final class o {

    private o() {
    }

    public static byte[] a(byte[] encPrivateKey, String password) throws Exception {
        SigningKey key = if_(encPrivateKey, password);
        return key instanceof RSAPrivateKey ? ((RSAPrivateKey) key).getRandomNum() : null;
    }

    public static SigningKey if_(byte[] encPrivateKey, String password) throws Exception {
        if (encPrivateKey == null || password == null) {
            throw new InvalidKeyException("no key file or password");
        }
        return new EncPrivateKeyInfo(encPrivateKey).decrypt(password.toCharArray());
    }
}
