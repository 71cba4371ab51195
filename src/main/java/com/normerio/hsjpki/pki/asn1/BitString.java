/*
 * Holds a BIT STRING as raw bytes. DERBitString writes them at encode time with zero unused bits.
 */
package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERBitString;

/**
 * ASN.1 BIT STRING; its value is a byte[].
 */
public class BitString extends ASN1 {

    public BitString(byte[] value) {
        this.value = value;
    }

    @Override
    ASN1Type type() {
        return ASN1Type.BIT_STRING;
    }

    @Override
    ASN1Encodable toBC() {
        return new DERBitString((byte[]) value);
    }
}
