package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * The application's identity issued by the integrity service (asset ApplicationID.aap, Base64):
 * <pre>
 * ApplicationID ::= SEQUENCE { info OCTET STRING,        -- the DER of ApplicationInfo
 *                               signature OCTET STRING }  -- the issuer's
 * </pre>
 * Only read here; the server judges the signature.
 */
public class ApplicationID {
    private ApplicationInfo info;

    /** Reads the DER form; data that is not an ApplicationID throws. */
    public void fromASN1Object(byte[] der) throws Exception {
        ASN1Sequence seq = Der.parse(der, 2);
        info = new ApplicationInfo(Der.parse(Der.octets(seq, 0), 0));
    }

    public ApplicationInfo getApplicationInfo() {
        return info;
    }
}
