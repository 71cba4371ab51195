package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSet;

/**
 * ASN.1 SET OF; in DER its components are written in sorted order.
 */
public class SET extends SEQUENCE {

    public SET() {
    }

    /** A set of the ASN.1 forms of the given structures (e.g. attributes). */
    public SET(ASN1Structure[] structures) throws ASN1Exception {
        for (ASN1Structure s : structures) {
            addComponent(s.toASN1Object());
        }
    }

    @Override
    ASN1Type type() {
        return ASN1Type.SET;
    }

    @Override
    ASN1Encodable toBC() {
        return new DERSet(encodeComponents());
    }
}
