/*
 * Tests that UtilKey loads the encrypted PKCS#8 test key with its password. The loaded key must
 * produce SHA-256 RSA signatures that the test certificate verifies and must decrypt PKCS#1 v1.5
 * RSA blocks. With a wrong password, loadKey must return false and leave no key behind.
 */
package com.normerio.hsjpki.process;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.normerio.TestKeys;

import org.junit.Test;

import java.security.Signature;

import javax.crypto.Cipher;

public class UtilKeyTest {

    @Test
    public void loadedKeySignsAndDecrypts() throws Exception {
        UtilKey util = new UtilKey();
        assertTrue(util.loadKey(TestKeys.keyFile(), TestKeys.KEY_FILE_PASSWORD));
        byte[] data = "to be signed".getBytes("UTF-8");

        byte[] signature = util.makeSignature(UtilKey.SHA256, data);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(TestKeys.certificate().getPublicKey());
        verifier.update(data);
        assertTrue(verifier.verify(signature));

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, TestKeys.certificate().getPublicKey());
        // The data is encrypted with the certificate's public key, so only the loaded private key
        // can give it back.
        assertArrayEquals(data, util.decrypt(rsa.doFinal(data)));
    }

    @Test
    public void wrongPasswordLoadsNoKey() throws Exception {
        UtilKey util = new UtilKey();
        assertFalse(util.loadKey(TestKeys.keyFile(), "wrong"));
        // A failed load leaves getPrivateKey null.
        assertNull(util.getPrivateKey());
    }
}
