/*
 * Holds a PrintableString as text, which DERPrintableString encodes in toBC. Any value passed to
 * setValue must therefore be a String.
 */
package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERPrintableString;

/**
 * ASN.1 PrintableString; its value is a String.
 */
public class PrintableString extends ASN1 {

    public PrintableString(String value) {
        this.value = value;
    }

    @Override
    ASN1Type type() {
        return ASN1Type.PRINTABLE_STRING;
    }

    @Override
    ASN1Encodable toBC() {
        return new DERPrintableString((String) value);
    }
}
