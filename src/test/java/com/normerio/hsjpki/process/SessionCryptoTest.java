/*
 * Tests a key exchange from a client SessionCrypto to an E2ECryptoProcess server. The client wraps
 * a session key for the server certificate and sends it along with the data. The server is given
 * the matching private key file and password through saveSetting. It unwraps the key, decrypts the
 * message and encrypts a reply that the client must read.
 */
package com.normerio.hsjpki.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normerio.TestKeys;

import org.junit.Test;

import java.net.URLDecoder;

public class SessionCryptoTest {

    @Test
    public void sessionKeyReachesTheServerAndBothWaysDecrypt() throws Exception {
        SessionCrypto client = SessionCrypto.getInstance();
        client.initSession(TestKeys.hex(TestKeys.certificate().getEncoded()), true);
        String message = client.encrypt("세션 text", "UTF-8");
        // The KEY field has 1024 hex characters, which is 512 bytes. That is the size of one RSA
        // block under the 4096-bit test certificate.
        assertTrue(message, message.matches("CID:[0-9a-f]{30}#KEY:[0-9a-f]{1024}#DATA:[0-9a-f]+"));

        // the server unwraps the session key with its private key, then decrypts the data
        E2ECryptoProcess.saveSetting(CryptoRegistry.PRIVATE_KEY_FILE, TestKeys.keyFile());
        E2ECryptoProcess.saveSetting(CryptoRegistry.PRIVATE_KEY_PASSWORD, TestKeys.KEY_FILE_PASSWORD);
        E2ECryptoProcess server = new E2ECryptoProcess();
        assertEquals("세션 text", URLDecoder.decode(server.decryptData(message, "UTF-8"), "UTF-8"));

        assertEquals("reply 답", client.decrypt(server.encryptData("reply 답", "UTF-8"), "UTF-8"));
    }
}
