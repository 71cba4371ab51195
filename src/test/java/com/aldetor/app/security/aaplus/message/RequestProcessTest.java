/*
 * Tests RequestProcess with application IDs, device IDs and tokens built in the test. Each of
 * these is a DER sequence of an info structure and its SHA256withRSA signature, signed by the test
 * key that the application ID names as the server key. makeTokenMsgByHash must refuse a device ID
 * issued for another service name. verifyToken must return 0 only when the server key signed the
 * token and the token echoes the request's own client nonce.
 */
package com.aldetor.app.security.aaplus.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normerio.TestKeys;

import org.bouncycastle.asn1.ASN1Sequence;
import org.junit.Test;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

public class RequestProcessTest {
    private static final String PACKAGE = "com.syvorio.bookclublounge";

    @Test
    public void tokenPassesOnlyWithTheServersSignatureForThisRequest() throws Exception {
        PrivateKey serverKey = TestKeys.privateKey();
        // The application ID is an inner info sequence, holding the service name, package, a time
        // string, a URL, the server public key and an empty string, followed by an empty
        // signature.
        String appId = b64(Der.sequence(Der.sequence("lounge", PACKAGE, "20261217000000",
                "http://127.0.0.1:1/", TestKeys.certificate().getPublicKey().getEncoded(), ""), new byte[0]));
        RequestProcess request = new RequestProcess("Android", "15", "0000000000", "user");

        // a device ID of another service is refused with the text the toolkits retry on
        assertEquals(3, request.makeTokenMsgByHash(appId, deviceId(serverKey, "other")));
        assertTrue(request.getErrorDesc().contains("ServiceName is not equal"));

        // Once the device ID matches the service name, the request has a client nonce that the
        // tokens below must echo.
        assertEquals(0, request.makeTokenMsgByHash(appId, deviceId(serverKey, "lounge")));
        PrivateKey otherKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        // Here the nonce is right but the key is foreign, so the signature check fails with code
        // 5.
        assertEquals(5, request.verifyToken(signed(otherKey, tokenInfo(request.getClientNonce()))));
        // Here the signature is right but the nonce is 16 zero bytes instead of the request's own,
        // so the nonce check fails with code 6.
        assertEquals(6, request.verifyToken(signed(serverKey, tokenInfo(new byte[16]))));
        assertEquals(0, request.verifyToken(signed(serverKey, tokenInfo(request.getClientNonce()))));
    }

    private static String deviceId(PrivateKey key, String service) throws Exception {
        return b64(signed(key, ReqDeviceIDInfo.encode(service, PACKAGE, "Android", "15", "0", "u", new byte[16])));
    }

    private static byte[] tokenInfo(byte[] clientNonce) {
        return Der.sequence("lounge", "hash", "100", "rp", "nonce", clientNonce);
    }

    private static byte[] signed(PrivateKey key, byte[] info) throws Exception {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(key);
        s.update(info);
        // The info bytes are parsed back into a sequence, so the signed structure holds the info
        // as a nested sequence followed by the signature bytes.
        return Der.sequence(ASN1Sequence.getInstance(info), s.sign());
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
