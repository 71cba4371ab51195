/*
 * Wraps BouncyCastle's IssuerAndSerialNumber behind the toolkit's ASN1Structure interface,
 * crossing between the two ASN.1 models through DER. decode encodes the toolkit tree and parses it
 * with BouncyCastle; toASN1Object encodes the BouncyCastle value and decodes it back into a
 * toolkit tree.
 */
package com.normerio.hsjpki.pki.pkcs;

import com.normerio.hsjpki.pki.asn1.ASN1;
import com.normerio.hsjpki.pki.asn1.ASN1Exception;
import com.normerio.hsjpki.pki.asn1.ASN1Structure;
import com.normerio.hsjpki.pki.asn1.DERCoder;

/**
 * PKCS#7 IssuerAndSerialNumber: the issuer's name and the serial number of the signer's
 * certificate (parsed by BouncyCastle).
 */
public class IssuerAndSerialNumber implements ASN1Structure {
    private org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber value;

    public IssuerAndSerialNumber(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    @Override
    public void decode(ASN1 asn) throws ASN1Exception {
        try {
            // Replaces value; BouncyCastle's parse errors arrive as IllegalArgumentException and
            // are rethrown as ASN1Exception.
            value = org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber.getInstance(DERCoder.encode(asn));
        } catch (IllegalArgumentException e) {
            throw new ASN1Exception("not an IssuerAndSerialNumber: " + e.getMessage());
        }
    }

    @Override
    public ASN1 toASN1Object() throws ASN1Exception {
        try {
            return DERCoder.decode(value.getEncoded());
        } catch (java.io.IOException e) {
            throw new ASN1Exception(e.getMessage());
        }
    }

    @Override
    public String toString() {
        // Two labelled lines: the issuer name, then the serial number in decimal as BigInteger
        // prints it.
        return "발급자: " + value.getName() + "\n일련번호: " + value.getCertificateSerialNumber().getValue() + "\n";
    }
}
