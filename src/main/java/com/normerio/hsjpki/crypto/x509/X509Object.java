package com.normerio.hsjpki.crypto.x509;

import com.normerio.hsjpki.crypto.collection.ObjectSet;

/**
 * What X.509 certificates and CRLs have in common.
 */
public interface X509Object {

    byte[] getExtensionValue(String oid);

    ObjectSet signature();

    ObjectSet hashAlgorithm();

    boolean hasUnsupportedCriticalExtension();
}
