package com.normerio.hsjpki.pki.asn1;

/**
 * The kinds of ASN.1 value this toolkit models; OTHER covers every universal type kept as read.
 */
public enum ASN1Type {
    INTEGER, OBJECT_ID, OCTET_STRING, BIT_STRING, PRINTABLE_STRING, UTC_TIME, SEQUENCE, SET, CON_SPEC, OTHER
}
