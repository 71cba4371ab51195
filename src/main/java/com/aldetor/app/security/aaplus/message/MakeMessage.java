package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The envelope of the messages to and from the integrity server: each request is encrypted with a
 * new AES-128 session key, which goes to the server encrypted with its RSA key; the answer comes
 * back encrypted with the same session key.
 * <pre>
 * RequestData  ::= SEQUENCE { encryptedKey OCTET STRING,  -- RSA PKCS#1 v1.5 of the session key
 *                             iv OCTET STRING, data OCTET STRING }  -- AES-128-CBC, PKCS#5
 * ResponseData ::= SEQUENCE { resCode INTEGER,             -- 0: resData is the answer,
 *                             iv OCTET STRING, data OCTET STRING }  -- else an error text
 * </pre>
 * Result codes: 0 done, 1 bad server key, 2 not initialised, 3 encryption failed, 4 the answer is
 * not a response to this request.
 */
public class MakeMessage {
    private PublicKey serverKey;
    private byte[] sessionKey;
    private byte[] requestData;
    private int resCode = -1;
    private byte[] resData;
    private String errorDesc = "";

    public int init(byte[] serverPublicKey) {
        try {
            serverKey = Der.rsaPublicKey(serverPublicKey);
            return ok();
        } catch (Exception e) {
            serverKey = null;
            return error(1, "server public key error: " + e);
        }
    }

    public int makeRequestData(byte[] message) {
        if (serverKey == null) {
            return error(2, "MakeMessage is not initialised");
        }
        try {
            SecureRandom random = new SecureRandom();
            sessionKey = new byte[16];
            random.nextBytes(sessionKey);
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, serverKey);
            requestData = Der.sequence(rsa.doFinal(sessionKey), iv, aes(Cipher.ENCRYPT_MODE, iv, message));
            return ok();
        } catch (Exception e) {
            return error(3, "request encryption error: " + e);
        }
    }

    /** 0 only when the answer decrypts with this request's session key. */
    public int parseResponseData(byte[] response) {
        resCode = -1;
        resData = null;
        if (sessionKey == null) {
            return error(2, "no request was made");
        }
        try {
            ASN1Sequence seq = Der.parse(response, 3);
            byte[] data = aes(Cipher.DECRYPT_MODE, Der.octets(seq, 1), Der.octets(seq, 2));
            resCode = Der.integer(seq, 0);
            resData = data;
            return ok();
        } catch (Exception e) {
            return error(4, "response parse error: " + e.getMessage());
        }
    }

    private byte[] aes(int mode, byte[] iv, byte[] data) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(iv));
        return aes.doFinal(data);
    }

    private int ok() {
        errorDesc = "";
        return 0;
    }

    private int error(int code, String desc) {
        errorDesc = desc;
        return code;
    }

    public byte[] getRequestData() {
        return requestData;
    }

    /** The server's result code; -1 before a response was parsed. */
    public int getResCode() {
        return resCode;
    }

    public byte[] getResData() {
        return resData;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
