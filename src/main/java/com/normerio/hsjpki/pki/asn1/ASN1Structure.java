package com.normerio.hsjpki.pki.asn1;

/**
 * A structure that reads itself from, and writes itself to, an ASN.1 value.
 * <p>
 * The toolkit's structures use two sets of names for this, {@code decode}/{@code toASN1Object} and
 * {@code fromASN1}/{@code toASN1}; each name is the other's default, so an implementation overrides
 * one name of each pair.
 */
public interface ASN1Structure {

    default void decode(ASN1 asn) throws ASN1Exception {
        fromASN1(asn);
    }

    default void fromASN1(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    default ASN1 toASN1Object() throws ASN1Exception {
        return toASN1();
    }

    default ASN1 toASN1() throws ASN1Exception {
        return toASN1Object();
    }
}
