package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * A token issued by the integrity server:
 * <pre>
 * AuthToken ::= SEQUENCE {
 *     info       AuthTokenInfo,
 *     signature  OCTET STRING }  -- the server's SHA256withRSA signature of the DER of info
 * </pre>
 * fromASN1Object only reads it; RequestProcess.verifyToken checks the signature.
 */
public class AuthToken {
    private AuthTokenInfo info;
    private byte[] infoDer;
    private byte[] signature;

    /** Reads the DER form; data that is not an AuthToken throws. */
    public void fromASN1Object(byte[] der) throws Exception {
        ASN1Sequence seq = Der.parse(der, 2);
        infoDer = Der.encoded(seq, 0);
        info = new AuthTokenInfo(ASN1Sequence.getInstance(seq.getObjectAt(0)));
        signature = Der.octets(seq, 1);
    }

    public AuthTokenInfo getAuthTokenInfo() {
        return info;
    }

    byte[] getInfoDer() {
        return infoDer;
    }

    byte[] getSignature() {
        return signature;
    }
}
