package com.normerio.hsjpki.crypto.x509;

/**
 * One extension entry of an X.509 object (returned by the abstract X509CertImpl.getExtension).
 */
public class X509Entry {
}
