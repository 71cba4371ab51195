/*
 * Holds an INTEGER as a BigInteger. toBC casts the stored value, so anything passed to setValue
 * must be a BigInteger, not an Integer.
 */
package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;

import java.math.BigInteger;

/**
 * ASN.1 INTEGER; its value is a BigInteger.
 */
public class INTEGER extends ASN1 {

    /**
     * Widens the int through BigInteger.valueOf so that both constructors store a BigInteger.
     */
    public INTEGER(int value) {
        this(BigInteger.valueOf(value));
    }

    public INTEGER(BigInteger value) {
        this.value = value;
    }

    @Override
    ASN1Type type() {
        return ASN1Type.INTEGER;
    }

    @Override
    ASN1Encodable toBC() {
        return new ASN1Integer((BigInteger) value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
