package com.normerio.hsjpki.common.util;

/**
 * The identity (VID) check under the short name the roaming service calls:
 * {@code if_(identity, rValue, certificate)} is
 * {@link SubjectAltNameVerifier#verifyAgainstCertificate}.
 */
public class f extends SubjectAltNameVerifier {

    public boolean if_(byte[] identity, byte[] rValue, byte[] certificate) throws Exception {
        return verifyAgainstCertificate(identity, rValue, certificate);
    }
}
