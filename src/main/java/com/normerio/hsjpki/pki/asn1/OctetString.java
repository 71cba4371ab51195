package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;

/**
 * ASN.1 OCTET STRING; its value is a byte[].
 */
public class OctetString extends ASN1 {

    /** An empty value, usually filled by a notifier when it is encoded. */
    public OctetString() {
    }

    public OctetString(byte[] value) {
        this.value = value;
    }

    @Override
    ASN1Type type() {
        return ASN1Type.OCTET_STRING;
    }

    @Override
    ASN1Encodable toBC() {
        return new DEROctetString(value == null ? new byte[0] : (byte[]) value);
    }
}
