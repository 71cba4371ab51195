package com.normerio.hsjpki.pki.asn1;

/**
 * Raised when ASN.1 data cannot be built, encoded or decoded. It is unchecked because encoding
 * runs the encode-time notifiers ({@link ASN1Notifier}), whose failures must reach the caller of
 * {@link DERCoder#encode(ASN1)}.
 */
public class ASN1Exception extends RuntimeException {

    public ASN1Exception() {
        super();
    }

    public ASN1Exception(String message) {
        super(message);
    }
}
