package com.normerio.hsjpki.pki.asn1;

/**
 * A read view of the components of a constructed value (SEQUENCE or SET).
 */
public class ASN1Info {
    private final ASN1 asn;

    public ASN1Info(ASN1 asn) {
        this.asn = asn;
    }

    public int size() {
        return asn.countComponents();
    }

    public ASN1 get(int index) throws ASN1Exception {
        return asn.getComponentAt(index);
    }
}
