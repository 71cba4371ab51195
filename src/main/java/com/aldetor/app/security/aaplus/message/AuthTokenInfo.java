package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * What an issued token says:
 * <pre>
 * AuthTokenInfo ::= SEQUENCE {
 *     serviceName    UTF8String,
 *     appHash        UTF8String,   -- the application's hash as the server knows it
 *     appLen         UTF8String,   -- its length, decimal
 *     randomProcess  UTF8String,
 *     serverNonce    UTF8String,
 *     clientNonce    OCTET STRING } -- the nonce of the request this token answers
 * </pre>
 */
public class AuthTokenInfo {
    private final String serviceName;
    private final String appHash;
    private final String appLen;
    private final String randomProcess;
    private final String serverNonce;
    private final byte[] clientNonce;

    AuthTokenInfo(ASN1Sequence seq) throws Exception {
        if (seq.size() < 6) {
            throw new Exception("AuthTokenInfo of " + seq.size() + " items");
        }
        serviceName = Der.text(seq, 0);
        appHash = Der.text(seq, 1);
        appLen = Der.text(seq, 2);
        randomProcess = Der.text(seq, 3);
        serverNonce = Der.text(seq, 4);
        clientNonce = Der.octets(seq, 5);
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getAPPHash() {
        return appHash;
    }

    public String getAPPLen() {
        return appLen;
    }

    public String getRandomProcess() {
        return randomProcess;
    }

    public String getServerNonce() {
        return serverNonce;
    }

    byte[] getClientNonce() {
        return clientNonce;
    }
}
