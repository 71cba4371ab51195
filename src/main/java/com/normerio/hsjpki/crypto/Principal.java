package com.normerio.hsjpki.crypto;

/**
 * A named party of a certificate (issuer, subject) as the abstract X.509 bases return it.
 */
public interface Principal {
}
