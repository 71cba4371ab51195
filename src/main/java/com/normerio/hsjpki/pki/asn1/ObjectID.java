package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * ASN.1 OBJECT IDENTIFIER; its value is the dotted OID string. Two ObjectIDs are equal when their
 * OIDs are.
 */
public class ObjectID extends ASN1 {
    /** PKCS#9 contentType attribute. */
    public static final ObjectID contentType = new ObjectID("1.2.840.113549.1.9.3");
    /** PKCS#9 messageDigest attribute. */
    public static final ObjectID messageDigest = new ObjectID("1.2.840.113549.1.9.4");
    /** PKCS#9 signingTime attribute. */
    public static final ObjectID signingTime = new ObjectID("1.2.840.113549.1.9.5");

    public ObjectID(String oid) {
        this.value = oid;
    }

    @Override
    ASN1Type type() {
        return ASN1Type.OBJECT_ID;
    }

    @Override
    ASN1Encodable toBC() {
        return new ASN1ObjectIdentifier((String) value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ObjectID && value.equals(((ObjectID) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return (String) value;
    }
}
