/*
 * Holds a UTCTime as its encoded text, such as the string fromBC reads. DERUTCTime builds the
 * encoding from that text.
 */
package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERUTCTime;

/**
 * ASN.1 UTCTime; its value is a String.
 */
public class UTCTime extends ASN1 {

    public UTCTime(String value) {
        this.value = value;
    }

    @Override
    ASN1Type type() {
        return ASN1Type.UTC_TIME;
    }

    @Override
    ASN1Encodable toBC() {
        return new DERUTCTime((String) value);
    }
}
