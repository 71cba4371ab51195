/*
 * Tests a client E2ESessionCrypto set up with a fixed AES key and IV against an E2ECryptoProcess
 * server given the same key and IV under the client's ID. The client's message begins with "CID:",
 * then the client ID and '#'. The server uses that ID to decrypt the message, and each side must
 * read what the other encrypts, including Korean text.
 */
package com.normerio.hsjpki.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normerio.TestKeys;

import org.junit.Test;

import java.net.URLDecoder;

public class E2ESessionCryptoTest {

    @Test
    public void presetSessionEncryptsForTheServerAndReadsItsReply() throws Exception {
        String keyHex = "00112233445566778899aabbccddeeff";
        String ivHex = "0f0e0d0c0b0a09080706050403020100";
        E2ESessionCrypto client = E2ESessionCrypto.getInstance();
        // The server certificate is passed as hex of its DER encoding. The last two arguments are
        // the preset key and IV in hex.
        client.initWithKeys(TestKeys.hex(TestKeys.certificate().getEncoded()), true, "127.0.0.1", 8080,
                "/e2e/key_regist", "127.0.0.1", 20, false, keyHex, ivHex);

        String message = client.encryptString("abc 가나다");
        assertTrue(message, message.startsWith("CID:an12"));
        // The ID runs from just after "CID:" (index 4) up to the first '#'.
        String clientId = message.substring(4, message.indexOf('#'));

        E2ECryptoProcess server = new E2ECryptoProcess();
        server.createKeySet(clientId, com.normerio.hsjpki.toolkit.HSJUtil.str2bin(keyHex),
                com.normerio.hsjpki.toolkit.HSJUtil.str2bin(ivHex));
        // decryptData returns URL-encoded text, so it is decoded before it is compared.
        assertEquals("abc 가나다", URLDecoder.decode(server.decryptData(message, "UTF-8"), "UTF-8"));
        assertEquals(clientId, server.getClientID());

        assertEquals("응답 ok", client.decrypt(server.encryptData("응답 ok", "UTF-8")));
    }
}
