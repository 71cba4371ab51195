package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * DER encoding and decoding (BouncyCastle). Encoding runs the notifiers of the values it meets.
 */
public final class DERCoder {

    private DERCoder() {
    }

    public static byte[] encode(ASN1 asn) throws ASN1Exception {
        try {
            return asn.encode().toASN1Primitive().getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            throw new ASN1Exception("DER encoding failed: " + e.getMessage());
        }
    }

    /** {@link #encode}, under the short name the app security Signer calls. */
    public static byte[] a(ASN1 asn) throws ASN1Exception {
        return encode(asn);
    }

    public static ASN1 decode(byte[] der) throws ASN1Exception {
        try {
            return ASN1.fromBC(ASN1Primitive.fromByteArray(der));
        } catch (IOException | RuntimeException e) {
            throw new ASN1Exception("DER decoding failed: " + e.getMessage());
        }
    }
}
