package com.aldetor.app.security;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The messages of the certificate roaming service (RoamingClientServiceV3). The roaming server's
 * protocol is not in the project, so this client writes and reads its own DER layout
 * (BouncyCastle), which agrees with a server that speaks the same layout only:
 * <pre>
 * DownloadInit     ::= SEQUENCE { kind INTEGER (1), codeHash OCTET STRING }   -- SHA-256 of the code
 * DownloadResponse ::= SEQUENCE { iv OCTET STRING, data OCTET STRING }
 *     -- data: AES-128-CBC under the first 16 bytes of SHA-256(access code) of
 *     --       SEQUENCE { certificates OCTET STRING, keys OCTET STRING }
 * UploadInit       ::= SEQUENCE { kind INTEGER (2), id UTF8String, codeHash OCTET STRING }
 * (server answer: its certificate, DER)
 * RequestUpload    ::= SEQUENCE { encryptedKey OCTET STRING,  -- RSA (server certificate) of an AES-128 key
 *                                 iv OCTET STRING, data OCTET STRING } -- AES-128-CBC of
 *                                 SEQUENCE { certificates OCTET STRING, keys OCTET STRING }
 * UploadResponse   ::= SEQUENCE { status INTEGER (0: stored), message UTF8String }
 * </pre>
 */
public class MakeRoamingMessage {
    private byte[] cert;
    private byte[] key;
    private String errorMsg = "";

    public byte[] makeDownloadInit(String code) throws Exception {
        return sequence(new ASN1Integer(1), new DEROctetString(sha256(code.getBytes(StandardCharsets.UTF_8))));
    }

    /** 0 when the answer decrypts with the access code and holds certificates and keys. */
    public int parseResponseDownload(byte[] response, byte[] accessCode) {
        cert = null;
        key = null;
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(response);
            byte[] iv = ASN1OctetString.getInstance(seq.getObjectAt(0)).getOctets();
            byte[] data = ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets();
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(accessCode), 0, 16, "AES"), new IvParameterSpec(iv));
            ASN1Sequence material = ASN1Sequence.getInstance(aes.doFinal(data));
            cert = ASN1OctetString.getInstance(material.getObjectAt(0)).getOctets();
            key = ASN1OctetString.getInstance(material.getObjectAt(1)).getOctets();
            errorMsg = "";
            return 0;
        } catch (Exception e) {
            errorMsg = "download response error: " + e;
            return 1;
        }
    }

    public byte[] getCert() {
        return cert;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] makeUploadInit(String id, String code) throws Exception {
        return sequence(new ASN1Integer(2), new DERUTF8String(id), new DEROctetString(sha256(code.getBytes(StandardCharsets.UTF_8))));
    }

    /** The server's certificate (DER); anything else throws. */
    public byte[] parseServerCert(byte[] response) throws Exception {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(response));
        return certificate.getEncoded();
    }

    public byte[] makeRequestUpload(byte[] certificates, byte[] keys, byte[] serverCert) throws Exception {
        X509Certificate server = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(serverCert));
        SecureRandom random = new SecureRandom();
        byte[] sessionKey = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(sessionKey);
        random.nextBytes(iv);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, server.getPublicKey());
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(iv));
        byte[] material = sequence(new DEROctetString(certificates), new DEROctetString(keys == null ? new byte[0] : keys));
        return sequence(new DEROctetString(rsa.doFinal(sessionKey)), new DEROctetString(iv),
                new DEROctetString(aes.doFinal(material)));
    }

    /** Returns when the server says the upload was stored; otherwise throws with its message. */
    public void parseResponseUpload(byte[] response) throws Exception {
        ASN1Sequence seq = ASN1Sequence.getInstance(response);
        int status = ASN1Integer.getInstance(seq.getObjectAt(0)).intValueExact();
        String message = seq.size() > 1 ? ((ASN1String) seq.getObjectAt(1)).getString() : "";
        if (status != 0) {
            errorMsg = "upload refused (" + status + "): " + message;
            throw new Exception(errorMsg);
        }
        errorMsg = "";
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] sequence(org.bouncycastle.asn1.ASN1Encodable... items) throws Exception {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (org.bouncycastle.asn1.ASN1Encodable item : items) {
            v.add(item);
        }
        return new DERSequence(v).getEncoded(ASN1Encoding.DER);
    }
}
